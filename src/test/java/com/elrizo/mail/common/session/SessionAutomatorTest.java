package com.elrizo.mail.common.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrizo.mail.stubs.KeyServerStub;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SessionAutomatorTest {
	private static final String HOST = "localhost";
	private static final String USER = "user@gmail.com";
	private static final String PASSWORD = "secret";
	private static final String PUBLIC_KEY = "-----BEGIN PGP PUBLIC KEY BLOCK-----\npublic\n-----END PGP PUBLIC KEY BLOCK-----";
	private static final String PRIVATE_KEY = "-----BEGIN PGP PRIVATE KEY BLOCK-----\nprivate\n-----END PGP PRIVATE KEY BLOCK-----";
	private KeyServerStub server;
	private int port;

	@Before
	public void setUp() throws Exception {
		server = new KeyServerStub(0);
		port = server.getPort();
		assertTrue(SessionAutomator.enrollUser(HOST, port, USER, PASSWORD).isSuccess());
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	@Test
	public void enrolledUserIsVerifiedOnlyWithItsPassword() {
		SessionResult ok = SessionAutomator.verifyUser(HOST, port, USER, PASSWORD);
		assertTrue(ok.isSuccess());
		assertEquals(SessionResult.MSG_USER_AUTHENTICATED, ok.getMessage());
		SessionResult wrong = SessionAutomator.verifyUser(HOST, port, USER, "wrong");
		assertFalse(wrong.isSuccess());
		assertEquals(SessionResult.MSG_AUTHENTICATION_ERROR, wrong.getMessage());
	}

	@Test
	public void secondEnrolmentOfTheSameIdFails() {
		SessionResult again = SessionAutomator.enrollUser(HOST, port, USER, "other");
		assertFalse(again.isSuccess());
		assertEquals(SessionResult.MSG_USER_EXISTS, again.getMessage());
	}

	@Test
	public void keysAreStoredFetchedDownloadedAndDeleted() {
		assertEquals(SessionResult.MSG_KEY_SET,
				SessionAutomator.setKey(HOST, port, USER, PASSWORD, PUBLIC_KEY, "bob@example.com", "1234", false).getMessage());
		assertTrue(SessionAutomator.setKey(HOST, port, USER, PASSWORD, PRIVATE_KEY, "bob@example.com", "1234", true).isSuccess());

		SessionResult pub = SessionAutomator.getKey(HOST, port, USER, PASSWORD, "Bob@Example.COM", false);
		assertEquals(SessionResult.MSG_KEY_RETRIEVED, pub.getMessage());
		assertEquals(PUBLIC_KEY, pub.getPayload());
		assertEquals(PRIVATE_KEY, SessionAutomator.getKey(HOST, port, USER, PASSWORD, "1234", true).getPayload());
		SessionResult missing = SessionAutomator.getKey(HOST, port, USER, PASSWORD, "9999", true);
		assertFalse(missing.isSuccess());
		assertEquals("", missing.getPayload());

		SessionResult all = SessionAutomator.syncToClient(HOST, port, USER, PASSWORD);
		assertTrue(all.isSuccess());
		assertEquals(new HashSet<Object>(Arrays.asList(PUBLIC_KEY, PRIVATE_KEY)), new HashSet<Object>((List<?>) all.getPayload()));

		SessionResult deleted = SessionAutomator.deleteKeys(HOST, port, USER, PASSWORD);
		assertEquals(SessionResult.MSG_KEYS_DELETED, deleted.getMessage());
		assertEquals("", SessionAutomator.getKey(HOST, port, USER, PASSWORD, "bob@example.com", false).getPayload());
		assertEquals(Collections.emptyList(), SessionAutomator.syncToClient(HOST, port, USER, PASSWORD).getPayload());
	}

	@Test
	public void refusedDeletionFailsAndTheConnectionIsClosed() throws Exception {
		final ServerSocket refusing = new ServerSocket(0);
		FutureTask<SessionResult> delete = new FutureTask<SessionResult>(new Callable<SessionResult>() {
			public SessionResult call() {
				return SessionAutomator.deleteKeys(HOST, refusing.getLocalPort(), USER, PASSWORD);
			}
		});
		new Thread(delete).start();
		Socket sock = refusing.accept();
		sock.setSoTimeout(5000);
		EmailSession session = new EmailSession(sock);
		assertEquals("AUTHENTICATE", session.promptAndRead("READY"));
		session.promptAndRead("USER");
		session.promptAndRead("PASSWORD");
		session.reply("SUCCESS");
		assertEquals("DEL_ALL", session.promptAndRead("READY"));
		session.reply("FAILURE");
		assertEquals("CLOSE", session.readCommand());

		assertFalse(delete.get().isSuccess());
		// the client has closed its end, so the stream ends instead of waiting out the timeout
		assertEquals(-1, sock.getInputStream().read());
		refusing.close();
	}

	@Test
	public void keyCallsWithAWrongPasswordAreRefused() {
		SessionResult set = SessionAutomator.setKey(HOST, port, USER, "wrong", PUBLIC_KEY, "bob@example.com", "1234", false);
		assertFalse(set.isSuccess());
		assertEquals(SessionResult.MSG_AUTHENTICATION_ERROR, set.getMessage());
		assertEquals("", SessionAutomator.getKey(HOST, port, USER, PASSWORD, "bob@example.com", false).getPayload());
	}

	@Test
	public void noServerIsAServerError() throws Exception {
		ServerSocket unused = new ServerSocket(0);
		unused.close();
		assertEquals(SessionResult.MSG_SERVER_ERROR, SessionAutomator.verifyUser(HOST, unused.getLocalPort(), USER, PASSWORD).getMessage());
	}
}
