package com.elrizo.mail.common.crypto.engine;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;

import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class DESEncryption
{
    // Salt
    private static byte[] SALT = new byte[]{ 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };

    // Iteration count
    private static final int KEY_GENERATOR_ITERATION_COUNT = 15;

    static final String DES_CYPHER = "PBEWithMD5AndDES";
    static final AlgorithmParameterSpec PARAMSPEC = new PBEParameterSpec(SALT, KEY_GENERATOR_ITERATION_COUNT);


    /**
     * Get an encryption key from the given password string
     * @param password The password string to convert to an encryption key
     * @return The key created, null on failure
     */
    public static SecretKey getKey(String password)
    {
        return getKey(password, DES_CYPHER);
    }

    /**
     * Get an encyption key from the given password string, using a specific cyphering algorithm
     * @param password The password to use
     * @param cypher The cypher to use
     * @return The generated key, null on failure
     */
    private static SecretKey getKey(String password, String cypher)
    {
        SecretKey key = null;

        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), SALT, KEY_GENERATOR_ITERATION_COUNT);

        try { key = SecretKeyFactory.getInstance(cypher).generateSecret(keySpec); }
        catch (InvalidKeySpecException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        catch (NoSuchAlgorithmException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }

        return key;
    }

    /**
     * Encrypt text using a password
     * @param plaintext The plain text to encrypt
     * @param password The password to use to encrypt
     * @return The encrypted string
     */
    public static String encrypt(String plaintext, String password)
    {
        return encrypt(plaintext, getKey(password, DES_CYPHER));
    }

    /**
     * Take in some encrypted text and the password to decrypt it, to return the
     * original plaintext
     * @param cipher The ciphered text
     * @param password The password to use to decrypt the text
     * @return The clear text of the decrypted string
     */
    public static String decrypt(String cipher, String password)
    {
        return decrypt(cipher, getKey(password, DES_CYPHER));
    }

    /**
     * Encrypt text using a given secret key
     * @param plaintext The plain text to encrypt
     * @param key The secret key to use
     * @return The encrypted text
     */
    public static String encrypt(String plaintext, SecretKey key)
    {
        DesEncrypter encrypter = new DesEncrypter(key);
        return encrypter.encrypt(plaintext);
    }

    /**
     * Takes in some ciphered text and the secret key and returns the decrypted text
     * @param cipher The ciphertext to decrypt
     * @param key The secret key to use to decrypt
     * @return The decrypted string
     */
    public static String decrypt(String cipher, SecretKey key)
    {
        DesEncrypter encrypter = new DesEncrypter(key);
        return encrypter.decrypt(cipher);
    }
}
