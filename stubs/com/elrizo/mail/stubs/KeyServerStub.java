/*
 * Stand-in for the remote key server, a separate server program that can't be had here. It is a
 * small working key server on loopback that speaks the line protocol of SessionAutomator over the
 * common library's own EmailSession, and keeps users and keys in memory. Its main also starts the
 * public key server stand-in, HkpServerStub.
 */
package com.elrizo.mail.stubs;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.datamodel.PrivateKeyData;
import com.elrizo.mail.common.datamodel.PublicKeyData;
import com.elrizo.mail.common.datamodel.UserData;
import com.elrizo.mail.common.datamodel.base.KeyData;
import com.elrizo.mail.common.session.EmailSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyServerStub {
	private final ServerSocket serverSocket;
	private final Map<String, UserData> users = new HashMap<String, UserData>();
	private final Map<String, List<KeyData>> keys = new HashMap<String, List<KeyData>>();

	/** Listens on loopback at port, or at a free port when port is 0. */
	public KeyServerStub(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread() {
			public void run() {
				try {
					while (true) {
						final Socket sock = serverSocket.accept();
						new Thread() {
							public void run() {
								serve(new EmailSession(sock));
							}
						}.start();
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private void serve(EmailSession session) {
		try {
			String command;
			while ((command = session.promptAndRead(MailConstants.PROMPT_READY)) != null
					&& !command.equals(MailConstants.COMMAND_CLOSE)) {
				if (command.equals(MailConstants.COMMAND_ENROLL_NEW_USER)) {
					String userId = session.promptAndRead(MailConstants.PROMPT_USER);
					String hash = session.promptAndRead(MailConstants.PROMPT_PASSWORD);
					session.reply(enroll(userId, hash) ? MailConstants.REPLY_SUCCESS : MailConstants.REPLY_FAILURE);
				} else if (command.equals(MailConstants.COMMAND_AUTHENTICATE)) {
					String userId = session.promptAndRead(MailConstants.PROMPT_USER);
					String hash = session.promptAndRead(MailConstants.PROMPT_PASSWORD);
					UserData user = authenticate(userId, hash);
					session.setUser(user);
					session.setAuthenticated(user != null);
					session.reply(user != null ? MailConstants.REPLY_SUCCESS : MailConstants.REPLY_FAILURE);
				} else if (!session.isAuthenticated()) {
					session.reply(MailConstants.REPLY_FAILURE);
				} else {
					keyCommand(session, command, session.getUser().getUserId());
				}
			}
		} catch (IOException | RuntimeException e) {
			// the client went away
		} finally {
			session.close();
		}
	}

	private void keyCommand(EmailSession session, String command, String userId) throws IOException {
		if (command.equals(MailConstants.COMMAND_SET_PUBLIC_KEY) || command.equals(MailConstants.COMMAND_SET_PRIVATE_KEY)) {
			boolean isPrivate = command.equals(MailConstants.COMMAND_SET_PRIVATE_KEY);
			String email = session.promptAndRead(MailConstants.PROMPT_EMAIL);
			String keyId = session.promptAndRead(MailConstants.PROMPT_KEYID);
			String key = session.promptAndReadKey(isPrivate ? MailConstants.PROMPT_PRIVKEY : MailConstants.PROMPT_PUBKEY);
			synchronized (this) {
				userKeys(userId).add(isPrivate ? new PrivateKeyData(email, keyId, key) : new PublicKeyData(email, keyId, key));
			}
		} else if (command.equals(MailConstants.COMMAND_GET_PUBLIC_KEY) || command.equals(MailConstants.COMMAND_GET_PRIVATE_KEY)) {
			boolean isPrivate = command.equals(MailConstants.COMMAND_GET_PRIVATE_KEY);
			String id = session.promptAndRead(isPrivate ? MailConstants.PROMPT_KEYID : MailConstants.PROMPT_EMAIL);
			KeyData found = findKey(userId, id, isPrivate);
			if (found == null) {
				session.reply(MailConstants.REPLY_FAILURE);
			} else {
				session.reply(found.getKeyData());
				session.reply(MailConstants.END_KEY);
			}
		} else if (command.equals(MailConstants.COMMAND_SYNC_TO_CLIENT)) {
			List<KeyData> all;
			synchronized (this) {
				all = new ArrayList<KeyData>(userKeys(userId));
			}
			for (int i = 0; i < all.size(); i++) {
				if (i > 0) {
					session.reply(MailConstants.NEXT_KEY);
				}
				session.reply(all.get(i).getKeyData());
				session.reply(MailConstants.END_KEY);
			}
			session.reply(MailConstants.END_KEYS);
		} else if (command.equals(MailConstants.COMMAND_DELETE_ALL_KEYS)) {
			synchronized (this) {
				keys.remove(userId);
			}
			session.reply(MailConstants.REPLY_SUCCESS);
		} else {
			session.reply(MailConstants.REPLY_ERROR);
		}
	}

	private synchronized boolean enroll(String userId, String hash) {
		if (userId == null || hash == null || users.containsKey(userId)) {
			return false;
		}
		users.put(userId, new UserData(userId, hash));
		return true;
	}

	private synchronized UserData authenticate(String userId, String hash) {
		UserData user = users.get(userId);
		return user != null && user.getPasswordHash().equals(hash) ? user : null;
	}

	private synchronized KeyData findKey(String userId, String id, boolean isPrivate) {
		for (KeyData key : userKeys(userId)) {
			if (key instanceof PrivateKeyData == isPrivate
					&& id.equals(isPrivate ? key.getKeySignature() : key.getEmail())) {
				return key;
			}
		}
		return null;
	}

	private List<KeyData> userKeys(String userId) {
		List<KeyData> list = keys.get(userId);
		if (list == null) {
			list = new ArrayList<KeyData>();
			keys.put(userId, list);
		}
		return list;
	}

	/** Starts the key server on the port given (MailConstants.DEFAULT_PORT by default) and the HKP stand-in. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : MailConstants.DEFAULT_PORT;
		new KeyServerStub(port);
		new HkpServerStub(HkpServerStub.HKP_PORT);
		System.out.println("Key server stand-in on localhost:" + port + ", HKP stand-in on localhost:" + HkpServerStub.HKP_PORT);
		Thread.currentThread().join();
	}
}
