package com.elrizo.mail.common.session;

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
		String msg = SessionResult.MSG_SERVER_ERROR;
		boolean status = false;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith("READY")) {
				session.reply("AUTHENTICATE");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							msg = SessionResult.MSG_USER_AUTHENTICATED;
							status = true;
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply("CLOSE");
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}


	public static SessionResult enrollUser(String server, int port, String userid, String password) {
		String msg = SessionResult.MSG_SERVER_ERROR;
		boolean status = false;
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith("READY")) {
				session.reply("ENROLL");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							msg = SessionResult.MSG_USER_CREATED;
							status = true;
						} else {
							msg = SessionResult.MSG_USER_EXISTS;
						}
					}
				} 
			}
			session.reply("CLOSE");
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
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
			if (session.readResponse().startsWith("READY")) {
				session.reply("AUTHENTICATE");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							// delete keys
							if (session.readResponse().startsWith("READY")) {
								session.reply("DEL_ALL");
								if (session.readResponse().startsWith("SUCCESS")) {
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
			session.reply("CLOSE");
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg);
	}
	
	
	public static SessionResult syncToClient(String server, int port, String userid, String password) {
		boolean result = false;
		String msg = null;
		List<String> keys = new ArrayList<String>();
		EmailSession session = null;
		try {
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith("READY")) {
				session.reply("AUTHENTICATE");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							if (session.readResponse().startsWith("READY")) {
								session.reply("DOWNLOAD");
							     do {
									 String key = parseKey(session, password);
									 if (key.length() > 0) {
										 keys.add(key);
									 }
							     } while (session.readResponse().equals("NEXTKEY"));
							     result = true;
							     msg = SessionResult.MSG_KEYS_DOWNLOADED;
							 }
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply("CLOSE");
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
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
			if (isPrivateKey) {
				keyCommand = "SET_PRIVKEY";
			} else {
				keyCommand = "SET_PUBKEY";
			}
			String keyPrompt;
			if (isPrivateKey) {
				keyPrompt = "PRIVKEY";
			} else {
				keyPrompt = "PUBKEY";
			}
			Socket sock = new Socket(server, port);
			session = new EmailSession(sock);
			if (session.readResponse().startsWith("READY")) {
				session.reply("AUTHENTICATE");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							if (session.readResponse().startsWith("READY")) {
								session.reply(keyCommand);
								if (session.readResponse().equals("EMAIL")) {
									session.reply(EncryptionTools.encrypt(email, password));
									if (session.readResponse().equals("KEYID")) {
										session.reply(EncryptionTools.encrypt(keyid, password));
										if (session.readResponse().equals(keyPrompt)) {
											session.reply(EncryptionTools.encrypt(key, password));
											session.reply("ENDKEY");
											status = true;
											msg = SessionResult.MSG_KEY_SET;										}
									}
								}
							}
						} else {
							msg = SessionResult.MSG_AUTHENTICATION_ERROR;
						}
					}
				} 
			}
			session.reply("CLOSE");
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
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
			command = "GET_PRIVKEY";
		} else {
			command = "GET_PUBKEY";
		}
		String prompt;
		if (isPrivateKey) {
			prompt = "KEYID";
		} else {
			prompt = "EMAIL";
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
			if (session.readResponse().startsWith("READY")) {
				session.reply("AUTHENTICATE");
				if (session.readResponse().startsWith("USER")) {
					session.reply(userid);
					if (session.readResponse().startsWith("PASSWORD")) {
						session.reply(EncryptionTools.getPasswordHash(password));
						if (session.readResponse().startsWith("SUCCESS")) {
							if (session.readResponse().startsWith("READY")) {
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
			session.reply("CLOSE");
			
		} catch (Exception e) {
			MailLogger.err("COMMON", e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return new SessionResult(status, msg, key);
	}
	
	
	private static String parseKey(EmailSession session, String password) throws IOException {
		String key = new String();
		boolean done = false;
		while (!done) {
			String response = session.readResponse();
			if (response.equals("ENDKEY") || response.equals("FAILURE") || response.equals("ENDKEYS")) {
				done = true;
			} else {
				String encryptedKey = response.substring(0, response.length() -1);
				key = EncryptionTools.decrypt(encryptedKey, password);
			}
		}
		return key;
	}
}
