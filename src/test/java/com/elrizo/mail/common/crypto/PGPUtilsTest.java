package com.elrizo.mail.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrizo.mail.common.crypto.helper.DecryptedMessageData;
import com.elrizo.mail.common.crypto.helper.PublicKeyRetriever;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPPublicKey;
import org.spongycastle.openpgp.PGPPublicKeyRing;
import org.spongycastle.openpgp.PGPUtil;

public class PGPUtilsTest {
	private static final String MESSAGE = "Meet me at noon.";

	@Test
	public void createdKeyPairExportsAndReadsBack() throws Exception {
		String privateKey = TestKeys.privateKey("Alice");
		String publicKey = TestKeys.publicKey("Alice");
		long keyId = TestKeys.ring("Alice").getSecretKey().getKeyID();

		assertTrue(privateKey.startsWith("-----BEGIN PGP PRIVATE KEY BLOCK-----"));
		assertTrue(publicKey.contains("PUBLIC"));
		assertTrue(PGPUtils.readPrivateKeyIdsFromString(privateKey).contains(keyId));
		assertEquals("alice@example.com", PGPUtils.getPrivateKeyEmailFromPrivateKeyString(privateKey));
		PGPPublicKey fromPrivate = PGPUtils.getPublicKeyFromPrivateKeyString(privateKey);
		PGPPublicKey fromPublic = PGPUtils.getPublicKeyFromPublicKeyString(publicKey);
		assertEquals(keyId, fromPrivate.getKeyID());
		assertEquals(keyId, fromPublic.getKeyID());
		assertEquals(2048, fromPublic.getBitStrength());
		assertEquals("alice@example.com", PGPUtils.getPublicKeyEmailAddress(fromPublic));
	}

	@Test
	public void messageRoundTripsToItsKey() throws Exception {
		String cyphertext = PGPUtils.encryptPgpMessage(MESSAGE, TestKeys.publicKey("Alice"));

		assertTrue(cyphertext.startsWith("-----BEGIN PGP MESSAGE-----"));
		assertFalse(cyphertext.contains(MESSAGE));
		assertEquals(TestKeys.ring("Alice").getPublicKey().getKeyID(), PGPUtils.getKeyIdForMessage(cyphertext));
		DecryptedMessageData data = PGPUtils.decryptPgpMessage(cyphertext, TestKeys.privateKey("Alice"), TestKeys.PASSPHRASE, null);
		assertEquals(MESSAGE, data.getDecryptedMessage());
		assertFalse(data.isSigned());
	}

	@Test
	public void wrongKeyOrPassphraseIsRefused() throws Exception {
		String cyphertext = PGPUtils.encryptPgpMessage(MESSAGE, TestKeys.publicKey("Alice"));
		try {
			PGPUtils.decryptPgpMessage(cyphertext, TestKeys.privateKey("Bob"), TestKeys.PASSPHRASE, null);
			fail("decrypted with another key");
		} catch (IllegalArgumentException e) {
			assertEquals("No matching secret key", e.getMessage());
		}
		try {
			PGPUtils.decryptPgpMessage(cyphertext, TestKeys.privateKey("Alice"), "wrong", null);
			fail("decrypted with a wrong passphrase");
		} catch (PGPException e) {
			// refused
		}
	}

	@Test
	public void signatureIsCheckedThroughTheRetriever() throws Exception {
		final String signerId = String.valueOf(TestKeys.ring("Alice").getSecretKey().getKeyID());
		String cyphertext = PGPUtils.encryptAndSignPgpMessage(MESSAGE, TestKeys.publicKey("Alice"),
				TestKeys.privateKey("Alice"), TestKeys.PASSPHRASE);

		DecryptedMessageData good = PGPUtils.decryptPgpMessage(cyphertext, TestKeys.privateKey("Alice"), TestKeys.PASSPHRASE,
				new PublicKeyRetriever() {
					public String getPublicKeyById(String keyid) {
						try {
							return keyid.equals(signerId) ? TestKeys.publicKey("Alice") : null;
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
		assertEquals(MESSAGE, good.getDecryptedMessage());
		assertTrue(good.isSigned());
		assertTrue(good.isSignatureGood());

		DecryptedMessageData forged = PGPUtils.decryptPgpMessage(cyphertext, TestKeys.privateKey("Alice"), TestKeys.PASSPHRASE,
				new PublicKeyRetriever() {
					public String getPublicKeyById(String keyid) {
						try {
							return TestKeys.publicKey("Bob");
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
		assertEquals(MESSAGE, forged.getDecryptedMessage());
		assertTrue(forged.isSigned());
		assertFalse(forged.isSignatureGood());
	}

	@Test
	public void signatureIsCheckedWithTheSigningKeyOfTheRing() throws Exception {
		// the primary key only signs and the subkey encrypts, as in keys from other PGP programs
		final String[] rings = TestKeys.rings(PGPPublicKey.RSA_SIGN, "Frank <frank@example.com>");
		final String signerId = String.valueOf(new PGPPublicKeyRing(PGPUtil.getDecoderStream(
				new ByteArrayInputStream(rings[1].getBytes()))).getPublicKey().getKeyID());
		String cyphertext = PGPUtils.encryptAndSignPgpMessage(MESSAGE, rings[1], rings[0], TestKeys.PASSPHRASE);

		DecryptedMessageData data = PGPUtils.decryptPgpMessage(cyphertext, rings[0], TestKeys.PASSPHRASE,
				new PublicKeyRetriever() {
					public String getPublicKeyById(String keyid) {
						return keyid.equals(signerId) ? rings[1] : null;
					}
				});
		assertEquals(MESSAGE, data.getDecryptedMessage());
		assertTrue(data.isSignatureGood());
	}
}
