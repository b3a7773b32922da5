/*
 * Hashes passwords into lowercase hex and passes encryption and decryption straight through to
 * AES256Encryption.
 */
package com.elrizo.mail.common.crypto;

import com.elrizo.mail.common.crypto.engine.AES256Encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import org.apache.commons.codec.binary.Hex;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class EncryptionTools {

	static {
		// Runs once when the class loads and puts this provider first, so algorithm lookups in
		// this JVM try it before any other.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}
	
	public static String getPasswordHash(String password) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA256");
		// getBytes uses the platform default charset, so non-ASCII passwords can hash differently
		// on other JVMs.
		byte[] mdBytes = md.digest(password.getBytes());
		// A 32-byte digest becomes 64 hex characters.
		return new String(Hex.encodeHex(mdBytes));
	}
	
	public static String encrypt(String plaintext, String password) {
		return AES256Encryption.encrypt(plaintext, password);
	}
	
	public static String decrypt(String cipher, String password) {
		return AES256Encryption.decrypt(cipher, password);
	}
}
