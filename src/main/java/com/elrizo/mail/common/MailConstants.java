/*
 * Fixed values shared by both ends of the mail connection: the default port, the session timeout,
 * database config paths, and the plain string tokens that the server sends as prompts and replies
 * and the client sends as commands.
 */
package com.elrizo.mail.common;

public class MailConstants {

	public static final int DEFAULT_PORT = 5678;
	/**
	 * Evaluates to 300000, so any reader must treat it as milliseconds.
	 */
	public static final int SESSION_TIMEOUT = 5 * 60 * 1000; //5 minutes
	public static final String LOG_COMMON_TAG = "COMMON";
	public static final String LOCALHOST = "localhost";

	public static final String DEFAULT_DBCONF = "conf/db.conf";
	public static final String LIVE_DBCONF = "conf/live.conf";

	// prompts sent by server
	public static final String PROMPT_USER = "USER";
	public static final String PROMPT_PASSWORD = "PASSWORD";
	public static final String PROMPT_EMAIL = "EMAIL";
	public static final String PROMPT_PUBKEY = "PUBKEY";
	public static final String PROMPT_PRIVKEY = "PRIVKEY";
        public static final String PROMPT_KEYID = "KEYID";
	public static final String PROMPT_READY = "READY";

	// prompts sent as replies from server
	public static final String REPLY_SUCCESS = "SUCCESS";
	public static final String REPLY_FAILURE = "FAILURE";
	public static final String REPLY_ERROR = "ERROR";
	/**
	 * Same text as COMMAND_CLOSE, so a received "CLOSE" matches both constants by value alone.
	 */
	public static final String REPLY_CLOSE = "CLOSE";
	
	// options sent by client
	public static final String COMMAND_ENROLL_NEW_USER = "ENROLL";
	public static final String COMMAND_AUTHENTICATE = "AUTHENTICATE";
	public static final String COMMAND_CLOSE = "CLOSE";

	public static final String COMMAND_SET_PUBLIC_KEY = "SET_PUBKEY";
	public static final String COMMAND_SET_PRIVATE_KEY = "SET_PRIVKEY";
	public static final String COMMAND_GET_PUBLIC_KEY = "GET_PUBKEY";
	public static final String COMMAND_GET_PRIVATE_KEY = "GET_PRIVKEY";

	public static final String COMMAND_SYNC_TO_CLIENT = "DOWNLOAD";
	public static final String COMMAND_DELETE_ALL_KEYS = "DEL_ALL";

	/**
	 * END_KEY is a prefix of END_KEYS, so matching with startsWith instead of equals would confuse
	 * the two markers.
	 */
	public static final String END_KEY = "ENDKEY";
	public static final String END_KEYS = "ENDKEYS";
	public static final String NEXT_KEY = "NEXTKEY";
}
