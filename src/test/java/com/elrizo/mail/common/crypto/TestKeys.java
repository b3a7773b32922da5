package com.elrizo.mail.common.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.spongycastle.bcpg.ArmoredOutputStream;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openpgp.PGPEncryptedData;
import org.spongycastle.openpgp.PGPKeyPair;
import org.spongycastle.openpgp.PGPKeyRingGenerator;
import org.spongycastle.openpgp.PGPPublicKey;
import org.spongycastle.openpgp.PGPSecretKeyRing;
import org.spongycastle.openpgp.PGPSignature;

/** Key pairs made once and shared by the tests, since RSA key generation is slow. */
public class TestKeys {
	public static final String PASSPHRASE = "correct horse";
	private static final Map<String, PGPSecretKeyRing> RINGS = new HashMap<String, PGPSecretKeyRing>();

	static { Security.insertProviderAt(new BouncyCastleProvider(), 1); }

	public static synchronized PGPSecretKeyRing ring(String name) throws Exception {
		if (!RINGS.containsKey(name)) {
			RINGS.put(name, PGPUtils.createKeyPair(name, name.toLowerCase() + "@example.com", PASSPHRASE));
		}
		return RINGS.get(name);
	}

	public static String privateKey(String name) throws Exception {
		return PGPUtils.exportPrivateKey(ring(name).getSecretKey());
	}

	public static String publicKey(String name) throws Exception {
		return PGPUtils.exportPublicKey(ring(name).getPublicKey());
	}

	/**
	 * Whole armored rings {secret, public}, as other PGP programs export them: a primary key of the
	 * given algorithm with the given user id, and an RSA subkey that encrypts.
	 */
	public static String[] rings(int primaryAlgorithm, String userId) throws Exception {
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", BouncyCastleProvider.PROVIDER_NAME);
		rsa.initialize(1024);
		PGPKeyRingGenerator gen = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION,
				new PGPKeyPair(primaryAlgorithm, rsa.generateKeyPair(), new Date()), userId, PGPEncryptedData.AES_256,
				PASSPHRASE.toCharArray(), true, null, null, new SecureRandom(), BouncyCastleProvider.PROVIDER_NAME);
		gen.addSubKey(new PGPKeyPair(PGPPublicKey.RSA_GENERAL, rsa.generateKeyPair(), new Date()));
		return new String[] { armor(gen.generateSecretKeyRing().getEncoded()), armor(gen.generatePublicKeyRing().getEncoded()) };
	}

	private static String armor(byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ArmoredOutputStream armored = new ArmoredOutputStream(out);
		armored.write(data);
		armored.close();
		return out.toString();
	}
}
