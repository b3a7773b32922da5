/*
 * Wraps one socket as a line channel. Each line written is encrypted with a DES key derived from a
 * fixed password and ends with a newline, and each line read is decrypted. Callers alternate reply
 * with readResponse or readCommand in prompt-and-answer order. The user and authentication flag
 * are stored for callers, and close releases the reader, the writer and the socket.
 */
package com.elrizo.mail.common.session;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;
import com.elrizo.mail.common.crypto.engine.DESEncryption;
import com.elrizo.mail.common.datamodel.UserData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import javax.crypto.SecretKey;

/* 
 * This class handles communication between client and server
 */

public class EmailSession {

	// encrypt all communication between the client and server
	private static final boolean ENCRYPT_DEBUG = false;
	/**
	 * Both ends must agree on this flag, since a line is encrypted and decrypted only when it is
	 * set.
	 */
	private static boolean ENCRYPT_IO = true;
	private static final String ENCRYPT_PASSWORD = "ENCRYPTION_PASSWORD_PLACEHOLDER";
	private UserData user;
	private boolean isAuthenticated = false;
	private Socket sock; //connection to other side
	/**
	 * Each session derives this key from the same password, so both ends hold matching keys
	 * without exchanging one.
	 */
	private SecretKey encryptionKey;
	private BufferedWriter output;
	private BufferedReader input; 
	private String remoteId;
	
	public EmailSession(Socket sock) {	
		this.sock = sock;
		// Builds the host:port text used in error logs and in the end-of-stream message.
		remoteId = sock.getInetAddress().getHostAddress() + ":" + sock.getPort();
		encryptionKey = DESEncryption.getKey(ENCRYPT_PASSWORD);
		try {
			output = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream()));
			input = new BufferedReader(new InputStreamReader(sock.getInputStream()));
		} catch (IOException e) {
			MailLogger.err(remoteId, e);
		}	
	}

	public String getRemoteId() {
		return remoteId;
	}


	public UserData getUser() {
		return user;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public boolean isAuthenticated() {
		return isAuthenticated;
	}

	public void setAuthenticated(boolean isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}

	public String promptAndRead(String prompt) throws IOException {
		writeLine(prompt);
		return readLine();
	}

	/**
	 * Joins the lines, each followed by "\n", until one equals END_KEY; the marker itself is left
	 * out. If the peer disconnects first, readLine throws EOFException.
	 */
	public String promptAndReadKey(String prompt) throws IOException {
		writeLine(prompt);
		String key = new String();
		String line = readLine();
		while (!line.equals(MailConstants.END_KEY)) {
			key += line +"\n";
			line = readLine();
		}
		return key;
	}
	
	public void reply(String message) throws IOException {
		writeLine(message);
	}

	public String readResponse() throws IOException {
		return readLine();
	}

	public String readCommand() throws IOException {
		return readResponse();
	}

	/**
	 * Reports whether buffered input can be read without blocking; an IOException counts as not
	 * ready.
	 */
	public boolean available() {
		boolean result = false;
		try {
			result = input.ready();
		} catch (IOException e) {
			// do nothing here 
		}
		return result;
	}
	
	/**
	 * Each close is tried on its own, so a failure closing the reader still lets the writer and
	 * socket close.
	 */
	public void close() {
		try {
			input.close();
		} catch (IOException e) {
			// do nothing here 
		}
		try {
			output.close();
		} catch (IOException e) {
			// do nothing here 
		}
		if (sock != null) {
			try {
				sock.close();
			} catch (IOException e) {
				// do nothing here 
			}
		}
	}
	
	private void writeLine(String text) throws IOException {
		String outputString = text;
		if (ENCRYPT_IO) {
			outputString = DESEncryption.encrypt(text, encryptionKey);
		}
		// The newline goes after encryption so that the peer's readLine finds the line boundary;
		// this relies on the encrypted text holding no line break.
		output.write(outputString + "\n"); 
		output.flush();
	}
	
	private String readLine() throws IOException {
		String inputString = input.readLine();
		// A null from readLine means end of stream; raising EOFException stops callers' read loops
		// instead of passing null on.
		if (inputString == null) {
			throw new EOFException(remoteId + " closed the connection");
		}
		if (ENCRYPT_IO) {
			inputString = DESEncryption.decrypt(inputString, encryptionKey);
		}
		return inputString;
	}
	
}
