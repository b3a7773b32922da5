/*
 * Runs the client side of the line protocol for each account operation, and each call opens its
 * own socket and EmailSession and closes it before returning. Each call waits for the ready
 * prompt, sends a command, and answers the user and password prompts with the id and a password
 * hash. It checks every server line before the next step, and a mismatch skips straight to sending
 * the close command. Emails, key ids and keys travel encrypted with the user's password, and
 * parseKey decrypts keys. Exceptions are logged and leave the default failure values in the
 * returned SessionResult.
 */
package com.elrizo.mail.common.session;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;
import com.elrizo.mail.common.crypto.EncryptionTools;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SessionAutomator {
	
	/**
	 * Automates a user session with the server. Used to verify the user's credentials.
	 */
	public static SessionResult verifyUser(String server, int port, String userid, String password) {
		// Starts as the server error message, which remains if any prompt fails to match or an
		// exception is thrown; only the last reply chooses between authenticated and wrong
		// password.
		String msg = SessionResult.MSG_SERVER_ERROR;
		boolean status = false;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_AUTHENTICATE);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							msg = SessionResult.MSG_USER_AUTHENTICATED;
							status = true;
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			// Sent whether or not the exchange succeeded; if a read threw earlier this is skipped,
			// but the finally block still closes the socket.
			session.reply(MailConstants.COMMAND_CLOSE);
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}


	/**
	 * Follows the same steps as verifyUser with the enroll command, and reports any final reply
	 * other than success as an existing user.
	 */
	public static SessionResult enrollUser(String server, int port, String userid, String password) {
		String msg = SessionResult.MSG_SERVER_ERROR;
		boolean status = false;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_ENROLL_NEW_USER);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							msg = SessionResult.MSG_USER_CREATED;
							status = true;
						} else {
							msg = SessionResult.MSG_USER_EXISTS;
						}
					}
				} 
			}
			session.reply(MailConstants.COMMAND_CLOSE);
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}

	
	public static SessionResult deleteKeys(String server, int port, String userid, String password) {
		String msg = SessionResult.MSG_SERVER_ERROR;
		boolean status = false;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_AUTHENTICATE);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							// delete keys
							if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
								session.reply(MailConstants.COMMAND_DELETE_ALL_KEYS);
								// A reply other than success leaves status false and the message
								// at server error.
								if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
									status = true;
									msg = SessionResult.MSG_KEYS_DELETED;
								}
							}
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply(MailConstants.COMMAND_CLOSE);
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}
	
	
	public static SessionResult syncToClient(String server, int port, String userid, String password) {
		boolean result = false;
		// Unlike the other operations this starts null, so a prompt mismatch before login returns
		// a null message.
		String msg = null;
		List<String> keys = new ArrayList<String>();
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_AUTHENTICATE);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
								session.reply(MailConstants.COMMAND_SYNC_TO_CLIENT);
							     // Each pass reads one key up to an end marker, and keeps going
							     // while the following line equals NEXT_KEY. Empty results, as
							     // when the server answers FAILURE or ends before any key line,
							     // are not added.
							     do {
									 String key = parseKey(session, password);
									 if (key.length() > 0) {
										 keys.add(key);
									 }
							     } while (session.readResponse().equals(MailConstants.NEXT_KEY));
							     // Marked successful even when the list is empty, for example when
							     // the server has no keys to send.
							     result = true;
							     msg = SessionResult.MSG_KEYS_DOWNLOADED;
							 }
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply(MailConstants.COMMAND_CLOSE);
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(result, msg, keys);
	}


	public static SessionResult setKey(String server, int port, String userid, String password, String key, String email, String keyid, boolean isPrivateKey) {
		boolean status = false;
		String msg = SessionResult.MSG_SERVER_ERROR;
		EmailSession session = null;
		try {
			String keyCommand;
			// The command and the matching prompt that is expected later are both chosen by
			// isPrivateKey.
			if (isPrivateKey) {
				keyCommand = MailConstants.COMMAND_SET_PRIVATE_KEY;
			} else {
				keyCommand = MailConstants.COMMAND_SET_PUBLIC_KEY;
			}
			String keyPrompt;
			if (isPrivateKey) {
				keyPrompt = MailConstants.PROMPT_PRIVKEY;
			} else {
				keyPrompt = MailConstants.PROMPT_PUBKEY;
			}
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_AUTHENTICATE);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
								session.reply(keyCommand);
								// These checks need an exact match, unlike the prefix checks used
								// during login.
								if (session.readResponse().equals(MailConstants.PROMPT_EMAIL)) {
									// The email, key id and key are each encrypted with the plain
									// password, so the server only ever receives them in encrypted
									// form.
									session.reply(EncryptionTools.encrypt(email, password));
									if (session.readResponse().equals(MailConstants.PROMPT_KEYID)) {
										session.reply(EncryptionTools.encrypt(keyid, password));
										if (session.readResponse().equals(keyPrompt)) {
											session.reply(EncryptionTools.encrypt(key, password));
											// END_KEY closes the key text; success is set without
											// reading any server reply to the upload.
											session.reply(MailConstants.END_KEY);
											status = true;
											msg = SessionResult.MSG_KEY_SET;
										}
									}
								}
							}
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply(MailConstants.COMMAND_CLOSE);
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}
	

	public static SessionResult getKey(String server, int port, String userid, String password, String id, boolean isPrivateKey) {
		boolean status = false;
		String msg = SessionResult.MSG_SERVER_ERROR;
		String command;
		if (isPrivateKey) {
			command = MailConstants.COMMAND_GET_PRIVATE_KEY;
		} else {
			command = MailConstants.COMMAND_GET_PUBLIC_KEY;
		}
		String prompt;
		if (isPrivateKey) {
			prompt = MailConstants.PROMPT_KEYID;
		} else {
			prompt = MailConstants.PROMPT_EMAIL;
		}
		String keyid;
		if (isPrivateKey) {
			keyid = id;
		} else {
			keyid = id.toLowerCase();
		}
		String key = null;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
				session.reply(MailConstants.COMMAND_AUTHENTICATE);
				if (session.readResponse().startsWith(MailConstants.PROMPT_USER)) {
					session.reply(userid);
					if (session.readResponse().startsWith(MailConstants.PROMPT_PASSWORD)) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith(MailConstants.REPLY_SUCCESS)) {
							if (session.readResponse().startsWith(MailConstants.PROMPT_READY)) {
								session.reply(command);
								if (session.readResponse().startsWith(prompt)) {
									session.reply(EncryptionTools.encrypt(keyid, password));
									key = parseKey(session, password);
									// an empty key means the server answered FAILURE: it holds no such key
									if (key.length() > 0) {
										status = true;
										msg = SessionResult.MSG_KEY_RETRIEVED;
									}
								}
							}
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply(MailConstants.COMMAND_CLOSE);
			
		} catch (Exception e) {
			MailLogger.err(MailConstants.LOG_COMMON_TAG, e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// The key stays null if any step before parseKey fails, so the payload is null whenever
		// status is false for that reason.
		return new SessionResult(status, msg, key);
	}
	
	
	/**
	 * Reads until END_KEY, FAILURE or END_KEYS. Every other line loses its last character and is
	 * decrypted, and only the last such line is kept. If a marker comes first, the result is the
	 * empty string.
	 */
	private static String parseKey(EmailSession session, String password) throws IOException {
		String key = new String();
		boolean done = false;
		while (!done) {
			String response = session.readResponse();
			if (response.equals(MailConstants.END_KEY) || response.equals(MailConstants.REPLY_FAILURE) || response.equals(MailConstants.END_KEYS)) {
				done = true;
			} else {
				// For example, a line of 9 characters passes 8 to decryption; an empty line would
				// make substring throw StringIndexOutOfBoundsException.
				String encryptedKey = response.substring(0, response.length() -1);
				key = EncryptionTools.decrypt(encryptedKey, password);
			}
		}
		return key;
	}
}
