package com.elrizo.mail.common.crypto;

import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openpgp.PGPSecretKeyRing;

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
}
