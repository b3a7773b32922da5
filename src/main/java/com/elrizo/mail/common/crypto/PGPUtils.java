package com.elrizo.mail.common.crypto;

import com.elrizo.mail.common.crypto.helper.DecryptedMessageData;
import com.elrizo.mail.common.crypto.helper.PublicKeyRetriever;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.spongycastle.bcpg.ArmoredInputStream;
import org.spongycastle.bcpg.ArmoredOutputStream;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openpgp.PGPCompressedData;
import org.spongycastle.openpgp.PGPCompressedDataGenerator;
import org.spongycastle.openpgp.PGPEncryptedData;
import org.spongycastle.openpgp.PGPEncryptedDataGenerator;
import org.spongycastle.openpgp.PGPEncryptedDataList;
import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPKeyFlags;
import org.spongycastle.openpgp.PGPKeyPair;
import org.spongycastle.openpgp.PGPKeyRingGenerator;
import org.spongycastle.openpgp.PGPLiteralData;
import org.spongycastle.openpgp.PGPLiteralDataGenerator;
import org.spongycastle.openpgp.PGPObjectFactory;
import org.spongycastle.openpgp.PGPOnePassSignature;
import org.spongycastle.openpgp.PGPOnePassSignatureList;
import org.spongycastle.openpgp.PGPPrivateKey;
import org.spongycastle.openpgp.PGPPublicKey;
import org.spongycastle.openpgp.PGPPublicKeyEncryptedData;
import org.spongycastle.openpgp.PGPPublicKeyRing;
import org.spongycastle.openpgp.PGPPublicKeyRingCollection;
import org.spongycastle.openpgp.PGPSecretKey;
import org.spongycastle.openpgp.PGPSecretKeyRing;
import org.spongycastle.openpgp.PGPSecretKeyRingCollection;
import org.spongycastle.openpgp.PGPSignature;
import org.spongycastle.openpgp.PGPSignatureGenerator;
import org.spongycastle.openpgp.PGPSignatureList;
import org.spongycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.spongycastle.openpgp.PGPUtil;
import org.spongycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.spongycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;
import org.spongycastle.util.io.Streams;

/**
 * Helper methods for working with PGP keys and messages
 */
public class PGPUtils {

	// TODO:
	//    - Handle the case where the private keyring has multiple keys 
	//      (only the last is used right now)
	
	private static final String ERR_WRONG_KEY = "No matching secret key";
	private static final String ERR_INTEGRITY_CHECK = "Integrity check failed";
	private static final String ERR_NO_ENCRYPT_KEY = "Can't find encryption key";

	private static final String BOUNCY_CASTLE_VERSION = "1.47";
	
	/**
	 * Decrypt a pgp message using the given private key and its passphrase
	 * @param cyphertext encrypted message
	 * @param privateKey armored private keyring 
	 * @param passphrase passphrase for the private keyring
	 * @param signatureVerificationKeyRetriever used to verify the signature if the message is signed
	 * @return decrypted message and its signature state
	 * @throws IllegalArgumentException if the keyring does not match the encrypted message
	 */
	public static DecryptedMessageData decryptPgpMessage(String cyphertext, String privateKey, String passphrase, 
		    PublicKeyRetriever signatureVerificationKeyRetriever) 
			throws IOException, NoSuchProviderException, PGPException {
		InputStream in = new ByteArrayInputStream(cyphertext.getBytes());
		// The keyring string must be ASCII armored, since it is read through ArmoredInputStream.
		// The ciphertext may be armored or binary, because getDecoderStream detects which.
		InputStream keyIn = new ArmoredInputStream(new ByteArrayInputStream(privateKey.getBytes()));
		return decryptStream(in, keyIn, passphrase.toCharArray(), signatureVerificationKeyRetriever);
	}
	
	public static String encryptPgpMessage(String plaintext, String publicKey) 
			throws NoSuchProviderException, IOException, PGPException, NoSuchAlgorithmException, SignatureException {
		PGPPublicKey key = PGPUtils.getPublicKeyFromPublicKeyString(publicKey);
		// The armor header placeholder is replaced with the version constant followed by an extra
		// Comment header line.
		return new String(encrypt(plaintext.getBytes(), key)).replace("@RELEASE_NAME@", BOUNCY_CASTLE_VERSION + "\nComment: Secure Mail by Example Vendor");
	}
	
	public static String encryptAndSignPgpMessage(String plaintext, String publicKey, String privateKey, String passphrase) 
			throws IOException, PGPException, NoSuchProviderException, NoSuchAlgorithmException, SignatureException {
		PGPPublicKey key = PGPUtils.getPublicKeyFromPublicKeyString(publicKey);
		return new String(encrypt(plaintext.getBytes(), key, true, privateKey, passphrase)).replace("@RELEASE_NAME@", BOUNCY_CASTLE_VERSION + "\nComment: Secure Mail by Example Vendor");
	}
	
	/**
	 * Decrypt a pgp encrypted message
	 * @param encryptedStream input stream containing the encrypted message 
	 * @param keyStream input stream containing the key to use to decrypt the message 
	 * @param passphrase the passphrase for the keyStream stream
	 * @param signatureVerificationKeyRetriever used to verify the signature if the message is signed
	 * @return decrypted message
	 * @throws IllegalArgumentException if the keyring does not match the encrypted message
	 * @throws PGPException if the integrity check fails
	 */
	@SuppressWarnings("rawtypes")
	private static DecryptedMessageData decryptStream(InputStream encryptedStream, 
		    InputStream keyStream, char[] passphrase, PublicKeyRetriever signatureVerificationKeyRetriever) 
		    throws IOException, NoSuchProviderException, PGPException {
		String decryptedMsg = null;
		boolean hasSignature = false;
		boolean signatureGood = false;
				
		InputStream decoderStream = PGPUtil.getDecoderStream(encryptedStream);
		PGPObjectFactory pgpFactory = new PGPObjectFactory(decoderStream);
	    PGPEncryptedDataList encryptedDataList;
	    Object pgpObject = pgpFactory.nextObject();

	    // the first object may be a marker packet
	    if (pgpObject instanceof PGPEncryptedDataList) {
	    	encryptedDataList = (PGPEncryptedDataList) pgpObject;
	    }
	    else {
	    	encryptedDataList = (PGPEncryptedDataList) pgpFactory.nextObject();
	    }

		Iterator encryptedObjectIterator = encryptedDataList.getEncryptedDataObjects();
		PGPPrivateKey privateKey = null;
		PGPPublicKeyEncryptedData publicKeyEncryptedData = null;
		PGPSecretKeyRingCollection pgpSecKeyRing = new PGPSecretKeyRingCollection(
		    PGPUtil.getDecoderStream(keyStream));
				
		// find secret key
		while (privateKey == null && encryptedObjectIterator.hasNext()) {
			publicKeyEncryptedData = (PGPPublicKeyEncryptedData) encryptedObjectIterator.next();
			privateKey = findSecretKey(pgpSecKeyRing, publicKeyEncryptedData.getKeyID(), passphrase);
		}

		// Also reached when the message lists no recipients at all.
		if (privateKey == null) {
			throw new IllegalArgumentException(ERR_WRONG_KEY);
		}

		// get the stream of "clear" data
		InputStream clear = publicKeyEncryptedData.getDataStream(
				new JcePublicKeyDataDecryptorFactoryBuilder().setProvider(BouncyCastleProvider.PROVIDER_NAME).build(privateKey));		
		PGPObjectFactory factory = new PGPObjectFactory(clear);
	    
		// extract compressed stream (if present)
		pgpObject = factory.nextObject();

		// Only one level of compression is unwrapped.
		if (pgpObject instanceof PGPCompressedData) {
			PGPCompressedData compressedData = (PGPCompressedData) pgpObject;		
			factory = new PGPObjectFactory(compressedData.getDataStream());
			pgpObject = factory.nextObject();
		}

		PGPOnePassSignatureList onePassSignatureList = null;
		PGPSignatureList signatureList = null;

		// just pull items from the factory to process them
		while (pgpObject != null) {
			if (pgpObject instanceof PGPOnePassSignatureList) {
				onePassSignatureList = (PGPOnePassSignatureList) pgpObject;
			}
			else if (pgpObject instanceof PGPLiteralData) {
				PGPLiteralData literalData = (PGPLiteralData) pgpObject;
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream(512); // just a guess for now
				InputStream unc = literalData.getInputStream();
				OutputStream fOut = new BufferedOutputStream(byteStream);
				try {
					Streams.pipeAll(unc, fOut);
				} finally {
					fOut.close();
				}
				// store the message so that we can validate any signatures after this loop
				decryptedMsg = byteStream.toString(); 
			}
			else if (pgpObject instanceof PGPSignatureList) {
				signatureList = (PGPSignatureList) pgpObject;
			}		
			pgpObject = factory.nextObject();
		}
		// TODO add support for multiple signature lists
		
		// verify signatures
		if (onePassSignatureList != null && signatureList != null) {
			// message is signed
			hasSignature = true;
			
			try {
				for (int i = 0; i < onePassSignatureList.size(); i++) {
					PGPOnePassSignature ops = onePassSignatureList.get(i);
					// The key id is passed as a signed decimal string, so ids with the top bit set
					// come out negative; for example, id 0xFFFFFFFFFFFFFFFF becomes "-1". The
					// signature is checked with the key of that id in the ring returned.
					String verifyKeyString = signatureVerificationKeyRetriever.getPublicKeyById(String.valueOf(ops.getKeyID()));
					PGPPublicKey verifyKey = new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(
							new ByteArrayInputStream(verifyKeyString.getBytes()))).getPublicKey(ops.getKeyID());
					if (verifyKey != null) {
						ops.init(new JcaPGPContentVerifierBuilderProvider().setProvider(BouncyCastleProvider.PROVIDER_NAME), verifyKey);						
						ops.update(decryptedMsg.getBytes());
		
						PGPSignature signature = signatureList.get(i);
		
						if (ops.verify(signature)) {
							signatureGood = true;
						}
						else {
							signatureGood = false;
						}
					}
				}
			}
			catch (Exception e) {
				// the signature cannot be validated
				signatureGood = false;
			}
		}

		// data without integrity protection carries no check that can be verified
		// TODO: allow user to decide if they want to use the message if it is unverified
		if (!publicKeyEncryptedData.isIntegrityProtected() || !publicKeyEncryptedData.verify()) {
			throw new PGPException(ERR_INTEGRITY_CHECK);
		}

		return new DecryptedMessageData(decryptedMsg, hasSignature, signatureGood);
	}
		
	/**
	 * Encrypt the clear data
	 * @param clearData data to be encrypted
	 * @param encKey public key to use to encrypt the data
	 * @return encrypted data
	 * @throws NoSuchProviderException 
	 * @throws NoSuchAlgorithmException 
	 * @throws SignatureException 
	 */
	private static byte[] encrypt(byte[] clearData, PGPPublicKey encKey) 
			throws NoSuchProviderException, NoSuchAlgorithmException, IOException, PGPException, SignatureException {
		return encrypt(clearData, encKey, false, null, null); 
	}
			
	/**
	 * Layers the output as armor, then encrypted data, then compressed data, then the literal
	 * packet. When signing, a one-pass signature header goes before the literal packet and the
	 * signature after it. The whole compressed packet is buffered first, so its length is known
	 * when encryption starts.
	 */
	private static byte[] encrypt(
			byte[] clearData, 
			PGPPublicKey encKey, 
			boolean sign,
			String privateKeyString,
			String passphrase) 
					throws IOException, PGPException, NoSuchProviderException, NoSuchAlgorithmException, SignatureException {
		String fileName = PGPLiteralData.CONSOLE; // hard coded for now
		
		ByteArrayOutputStream encOut = new ByteArrayOutputStream();
		OutputStream armoredOutputStream = new ArmoredOutputStream(encOut);
		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
		PGPCompressedDataGenerator compressedDataGenerator = new PGPCompressedDataGenerator(PGPCompressedData.ZIP);
		OutputStream compressedDataStream = compressedDataGenerator.open(byteArrayOutput);
		PGPLiteralDataGenerator literalDataGenerator = new PGPLiteralDataGenerator();
		
		if (sign) {
			PGPSecretKey pgpSecKey = getSecretKeyFromPrivateKeyString(privateKeyString);
			PGPPrivateKey pgpPrivKey = pgpSecKey.extractPrivateKey(passphrase.toCharArray(), BouncyCastleProvider.PROVIDER_NAME);
			// Signs with SHA-256, using the public key algorithm of the signing key.
			PGPSignatureGenerator signatureGenerator = new PGPSignatureGenerator(pgpSecKey.getPublicKey().getAlgorithm(), PGPUtil.SHA256, BouncyCastleProvider.PROVIDER_NAME);
			signatureGenerator.initSign(PGPSignature.BINARY_DOCUMENT, pgpPrivKey);
		    Iterator i = pgpSecKey.getPublicKey().getUserIDs();
		    // The signer user id subpacket is added only when the key has a user id, and only the
		    // first one is used.
		    if (i.hasNext()) {
		    	String userId = (String)i.next();
		    	PGPSignatureSubpacketGenerator spGen = new PGPSignatureSubpacketGenerator();
		    	spGen.setSignerUserID(false, userId);
		    	signatureGenerator.setHashedSubpackets(spGen.generate());
		    }			
			// The one-pass header must come before the literal data so a reader can hash while
			// streaming; decryptStream expects it in this position.
			signatureGenerator.generateOnePassVersion(false).encode(compressedDataStream);

			OutputStream generatorOutputStream = literalDataGenerator.open(compressedDataStream, PGPLiteralData.BINARY, fileName, clearData.length, new Date());
			generatorOutputStream.write(clearData);
			// The signature covers exactly the bytes written as the literal body; both must get
			// the same array.
			signatureGenerator.update(clearData);
			// Closing the literal generator ends the literal packet, so the signature written next
			// follows it instead of landing inside the literal body.
			literalDataGenerator.close();
			
			// Generate the signature, compress, encode
			signatureGenerator.generate().encode(compressedDataStream);
			// Closing the compression generator finishes the compressed packet in byteArrayOutput,
			// so it must come before toByteArray below or the buffer would be incomplete.
			compressedDataGenerator.close();
		}
		else {
			OutputStream generatorOutputStream = literalDataGenerator.open(compressedDataStream, PGPLiteralData.BINARY, fileName, clearData.length, new Date());
			generatorOutputStream.write(clearData);
			literalDataGenerator.close();
			compressedDataGenerator.close();
		}

		// The true argument adds an integrity check packet, which decryptStream requires; data
		// encrypted without it is rejected there.
		PGPEncryptedDataGenerator encryptedDataGenerator = new PGPEncryptedDataGenerator(PGPEncryptedData.CAST5, 
				true, new SecureRandom(), BouncyCastleProvider.PROVIDER_NAME);
		
		encryptedDataGenerator.addMethod(encKey);

		byte[] bytes = byteArrayOutput.toByteArray();
		// The plaintext is fully buffered, so the encrypted packet is written with a definite
		// length.
		OutputStream cOut = encryptedDataGenerator.open(armoredOutputStream, bytes.length);

		cOut.write(bytes); // obtain the actual bytes from the compressed stream
		cOut.close();
		// Closing the armor writes its trailer, so encOut is read only after this and after cOut
		// is closed.
		armoredOutputStream.close();
		
		return encOut.toByteArray();
	}
	
	
	/**
	 * Returns the key id of the first recipient only, or 0 when the message lists no recipients.
	 * Leading objects are handled as in decryptStream.
	 */
	@SuppressWarnings("rawtypes")
	public static long getKeyIdForMessage(String cyphertext) 
			throws IOException, PGPException {
		InputStream in = null;
		long keyId = 0;

		try {
			in = PGPUtil.getDecoderStream(new ByteArrayInputStream(cyphertext.getBytes()));
			PGPObjectFactory pgpFactory = new PGPObjectFactory(in);
		    PGPEncryptedDataList encryptedDataList;
		    Object pgpObject = pgpFactory.nextObject();
		    
		    // the first object may be a marker packet
		    if (pgpObject instanceof PGPEncryptedDataList) {
		    	encryptedDataList = (PGPEncryptedDataList) pgpObject;
		    }
		    else {
		    	encryptedDataList = (PGPEncryptedDataList) pgpFactory.nextObject();
		    }

		    Iterator encryptedDataObjectIterator = encryptedDataList.getEncryptedDataObjects();
		    PGPPublicKeyEncryptedData pbe;
		    
		    if (encryptedDataObjectIterator.hasNext()) {
		    	pbe = (PGPPublicKeyEncryptedData) encryptedDataObjectIterator.next();
		    	keyId = pbe.getKeyID();
		    }
		}
		finally {
			if (in != null) {
				in.close();
			}
		}
		
		return keyId;
	}
	
	
	/**
	 * Collects the ids of every secret key in every ring, primary keys and subkeys alike, in ring
	 * order.
	 */
	@SuppressWarnings("rawtypes")
	public static List<Long> readPrivateKeyIdsFromString(String privateKeyString) throws IOException, PGPException {
		List<Long> keys = new ArrayList<Long>();
		InputStream keyIn = new ArmoredInputStream(new ByteArrayInputStream(privateKeyString.getBytes()));
		PGPSecretKeyRingCollection secRing = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(keyIn));
		Iterator keyRingIter = secRing.getKeyRings();
		while (keyRingIter.hasNext()) {
			PGPSecretKeyRing secretKeyRing = (PGPSecretKeyRing)keyRingIter.next();
			Iterator keyIter = secretKeyRing.getSecretKeys();
			while (keyIter.hasNext()) {
				PGPSecretKey secretKey = (PGPSecretKey)keyIter.next();
				keys.add(secretKey.getKeyID());
			}
		}
		return keys;
	}
	
	/**
	 * Create a PGPPrivateKey object from the keyRing, keyId, and passphrase string
	 * @param pgpSec secret keyring collection to search
	 * @param keyID id of the wanted key
	 * @param pass passphrase for the key
	 * @return private key, or null if the collection has no key with that id
	 * @throws PGPException
	 * @throws NoSuchProviderException
	 */
	private static PGPPrivateKey findSecretKey(PGPSecretKeyRingCollection pgpSec, long keyID, char[] pass)
			throws PGPException, NoSuchProviderException {
		PGPSecretKey pgpSecKey = pgpSec.getSecretKey(keyID);

		if (pgpSecKey == null) {
			return null;
		}
		else {
			return pgpSecKey.extractPrivateKey(pass, BouncyCastleProvider.PROVIDER_NAME);
		}
	}
	
	
	public static PGPPublicKey getPublicKeyFromPublicKeyString(String publicKeyString) throws IOException, PGPException {
		InputStream keyStream = new ByteArrayInputStream(publicKeyString.getBytes());
		PGPPublicKey publicKey = readPublicKey(keyStream);
		return publicKey;
	}
	
	/**
	 * Each ring overwrites the result, so the last ring's primary public key is returned. Returns
	 * null when the keyring holds no rings.
	 */
	@SuppressWarnings("rawtypes")
	public static PGPPublicKey getPublicKeyFromPrivateKeyString(String privateKeyString) throws IOException, PGPException {
		PGPPublicKey publicKey = null;
		InputStream keyIn = new ArmoredInputStream(new ByteArrayInputStream(privateKeyString.getBytes()));
		PGPSecretKeyRingCollection secRing = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(keyIn));
		Iterator it = secRing.getKeyRings();
		while (it.hasNext()) {
			PGPSecretKeyRing keyRing = (PGPSecretKeyRing)it.next();			
			publicKey = keyRing.getPublicKey();			
		}
		return publicKey;
	}
	
	/**
	 * Returns the primary secret key of the last ring, or null when there are no rings; encrypt
	 * signs with this key.
	 */
	@SuppressWarnings("rawtypes")
	private static PGPSecretKey getSecretKeyFromPrivateKeyString(String privateKeyString) throws IOException, PGPException {
		PGPSecretKey key = null;
		InputStream keyIn = new ArmoredInputStream(new ByteArrayInputStream(privateKeyString.getBytes()));
		PGPSecretKeyRingCollection secRing = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(keyIn));
		Iterator it = secRing.getKeyRings();
		while (it.hasNext()) {
			PGPSecretKeyRing keyRing = (PGPSecretKeyRing)it.next();			
			key = keyRing.getSecretKey();			
		}
		return key;
	}
	
	/**
	 * Returns the address from the last ring's primary key, or null when there are no rings.
	 */
	@SuppressWarnings("rawtypes")
	public static String getPrivateKeyEmailFromPrivateKeyString(String privateKeyString) throws IOException, PGPException {
		String email = null;
		InputStream keyIn = new ArmoredInputStream(new ByteArrayInputStream(privateKeyString.getBytes()));
		PGPSecretKeyRingCollection secRing = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(keyIn));
		Iterator it = secRing.getKeyRings();
		while (it.hasNext()) {
			PGPSecretKeyRing keyRing = (PGPSecretKeyRing)it.next();			
			email = getPublicKeyEmailAddress(keyRing.getPublicKey());		
		}
		return email;
	}
	
	/**
	 * Uses only the first user id and expects the "name <email>" form built by createKeyPair; for
	 * example, "x <y>" gives "y". A user id without angle brackets makes substring throw
	 * StringIndexOutOfBoundsException. A key with no user id makes next() throw
	 * NoSuchElementException.
	 */
	@SuppressWarnings("rawtypes")
	public static String getPublicKeyEmailAddress(PGPPublicKey key) {
		String userId = (String) key.getUserIDs().next();
		return userId.substring(userId.indexOf('<') + 1, userId.indexOf('>'));
	}
	
	/**
	 * Read in a public key from an input stream.  If there are multiple encryption keys in the stream the first will be returned
	 * @param input stream containing public key
	 * @return public key contained in the input stream
	 * @throws IOException on error reading from the stream
	 * @throws PGPException on error retrieving the public key from the stream
	 * @throws IllegalArgumentException if the stream contains no encryption key
	 */
	@SuppressWarnings("rawtypes")
	private static PGPPublicKey readPublicKey(InputStream input) throws IOException, PGPException
	{
	    PGPPublicKeyRingCollection pgpPublicKeyRing = new PGPPublicKeyRingCollection( PGPUtil.getDecoderStream(input));
	    Iterator keyRingIter = pgpPublicKeyRing.getKeyRings();
	    while (keyRingIter.hasNext()) {
	    	PGPPublicKeyRing keyRing = (PGPPublicKeyRing)keyRingIter.next();
	    	Iterator keyIter = keyRing.getPublicKeys();
	        while (keyIter.hasNext()) {
	        	PGPPublicKey key = (PGPPublicKey)keyIter.next();
	            if (key.isEncryptionKey()) {
	            	// the first encryption key is returned
	                return key;
	            }
	        }
	    }
	    throw new IllegalArgumentException( ERR_NO_ENCRYPT_KEY );
	}
	
	/**
	 * Generates two RSA 2048-bit pairs: the first becomes the primary key, certified with the user
	 * id "name <email>", and the second is added as a subkey. Both secret keys are protected with
	 * AES-256 under the password. The true argument selects a SHA-1 checksum for the secret key
	 * data.
	 */
	public static PGPSecretKeyRing createKeyPair(
			String name, 
			String email, 
			String password)
					throws PGPException, NoSuchAlgorithmException, NoSuchProviderException {
		PGPKeyPair primaryKeyPair;
		PGPKeyPair subKeyPair; 
		
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", BouncyCastleProvider.PROVIDER_NAME);		
		keyPairGen.initialize(2048);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		KeyPair keyPair2 = keyPairGen.generateKeyPair();
		
		PGPSignatureSubpacketGenerator hashedGen = new PGPSignatureSubpacketGenerator();

        // These flags and preferences go into the hashed subpackets of the self-signature.
        hashedGen.setKeyFlags(true, PGPKeyFlags.CAN_CERTIFY | PGPKeyFlags.CAN_SIGN
                | PGPKeyFlags.CAN_ENCRYPT_COMMS | PGPKeyFlags.CAN_ENCRYPT_STORAGE);
        hashedGen.setPreferredCompressionAlgorithms(false, new int[]{PGPCompressedData.ZIP});
        hashedGen.setPreferredHashAlgorithms(false, new int[]{PGPUtil.SHA256}); 
        hashedGen.setPreferredSymmetricAlgorithms(false, new int[]{PGPEncryptedData.AES_256});
		
		primaryKeyPair = new PGPKeyPair(PGPPublicKey.RSA_GENERAL, keyPair, new Date());
		subKeyPair = new PGPKeyPair(PGPPublicKey.RSA_GENERAL, keyPair2, new Date());

		final PGPKeyRingGenerator keyRingGen = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, 
				primaryKeyPair, 
				name + " <" + email + ">", 
				PGPEncryptedData.AES_256, 
				password.toCharArray(), 
				true, 
				hashedGen.generate(), 
				null, 
				new SecureRandom(), 
				BouncyCastleProvider.PROVIDER_NAME);
		
		keyRingGen.addSubKey(subKeyPair);
		
		return keyRingGen.generateSecretKeyRing();
	}
	
	/**
	 * Export a secret key as an ASCII armored string
	 * @param key secret key to export
	 * @return armored key string
	 * @throws IOException on error
	 */
	public static String exportPrivateKey(PGPSecretKey key) throws IOException {
		// The armored stream is closed before baos is read so the armor trailer is included.
		// Unlike the message methods, only the version constant replaces the placeholder here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		OutputStream oos = new ArmoredOutputStream(baos);
		try {
			key.encode(oos);
			oos.flush();
			baos.flush();
		}
		finally {
			oos.close();
			baos.close();
		}
		return new String(baos.toByteArray()).replace("@RELEASE_NAME@", BOUNCY_CASTLE_VERSION);
	}
	
	/**
	 * Export a public key as an ASCII armored string
	 * @param key public key to export
	 * @return armored key string
	 * @throws IOException on error
	 */
	public static String exportPublicKey(PGPPublicKey key) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		OutputStream oos = new ArmoredOutputStream(baos);
		try {
			key.encode(oos);
			oos.flush();
			baos.flush();
		}
		finally {
			oos.close();
			baos.close();
		}
		return new String(baos.toByteArray()).replace("@RELEASE_NAME@", BOUNCY_CASTLE_VERSION);
	}
}
