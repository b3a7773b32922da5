package com.elrizo.mail.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.elrizo.mail.common.crypto.engine.AES128Encryption;
import com.elrizo.mail.common.crypto.engine.DESEncryption;

import org.junit.Test;

public class EncryptionToolsTest {
	private static final String TEXT = "alice@example.com";

	@Test
	public void passwordHashIsHexSha256() throws Exception {
		assertEquals("5e884898da28047151d0e56f8dc6292773603d0d6aabbdd62a11ef721d1542d8",
				EncryptionTools.getPasswordHash("password"));
	}

	@Test
	public void aes256RoundTripsDeterministically() {
		String cipher = EncryptionTools.encrypt(TEXT, "secret");
		assertNotEquals(TEXT, cipher);
		assertEquals(cipher, EncryptionTools.encrypt(TEXT, "secret"));
		assertEquals(TEXT, EncryptionTools.decrypt(cipher, "secret"));
		assertNull(EncryptionTools.decrypt(cipher, "wrong"));
	}

	@Test
	public void aes128RoundTrips() {
		String cipher = AES128Encryption.encrypt(TEXT, "secret");
		assertEquals(TEXT, AES128Encryption.decrypt(cipher, "secret"));
		assertNull(AES128Encryption.decrypt(cipher, "wrong"));
	}

	@Test
	public void desGivesOneLineAndRoundTrips() {
		String cipher = DESEncryption.encrypt("READY\nmore", "secret");
		assertFalse(cipher.contains("\n"));
		assertEquals("READY\nmore", DESEncryption.decrypt(cipher, "secret"));
		assertEquals("READY\nmore", DESEncryption.decrypt(cipher, DESEncryption.getKey("secret")));
		assertNull(DESEncryption.decrypt(cipher, "wrong"));
	}
}
