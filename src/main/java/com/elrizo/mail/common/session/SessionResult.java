/*
 * Carries an operation's outcome: a success flag, one of the MSG display texts and an optional
 * payload. The payload's type depends on the caller; syncToClient stores a list of key strings and
 * getKey a single key string. The two-argument constructor leaves the payload null.
 */
package com.elrizo.mail.common.session;

import java.io.Serializable;

public class SessionResult implements Serializable {

	public final static String MSG_SERVER_ERROR = "Server Error";
	public final static String MSG_USER_AUTHENTICATED = "User Authenticated";
	/**
	 * Shown whenever the server rejects the login, whatever the actual cause.
	 */
	public final static String MSG_AUTHENTICATION_ERROR = "Wrong password";
	public final static String MSG_USER_CREATED = "User Created";
	public final static String MSG_USER_EXISTS = "User Already Exists";
	public final static String MSG_KEYS_DELETED = "Keys Deleted";
	public final static String MSG_KEYS_DOWNLOADED = "Keys Downloaded";
	public final static String MSG_KEY_SET = "Key Uploaded";
	public final static String MSG_KEY_RETRIEVED = "Key Downloaded";
	
	private boolean success;
	private String message;
	private Object payload;
	
	public SessionResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}
	
	public SessionResult(boolean success, String message, Object payload) {
		this.payload = payload;
		this.success = success;
		this.message = message;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}	
	
	
}
