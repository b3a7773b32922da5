package com.elrizo.mail.common.crypto.engine;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class AES128Encryption
{
    private static final String AES = "AES";
    private static final String DIGEST = "MD5";
    
    /**
     * Utility function to encrypt a cleartext and return the hex encoded
     * ciphertext using AES128 encryption and MD5 digests.
     * @param cleartext The cleartext to use.
     * @param password The key in cleartext.
     * @return The resulting ciphertext, hex encoded, or null upon error.
     */
    public static String encrypt(String cleartext, String password)
    {
        String ciphertext = null;
        
        try 
        {
            byte[] rawKey = getRawKey(password.getBytes());
            byte[] result = encrypt(rawKey, cleartext.getBytes());
            ciphertext = new String(Hex.encodeHex(result));
        } 
        catch (NoSuchAlgorithmException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (InvalidKeyException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (IllegalBlockSizeException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (BadPaddingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (NoSuchPaddingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        
        return ciphertext;
    }
    
    /**
     * Utility function to decrypt a ciphertext and return the cleartext
     * @param encrypted The ciphertext, as a hex-encoded byte string
     * @param password The password to decrypt the ciphertext
     * @return The decrypted, resulting cleartext, or null upon error
     */
    public static String decrypt(String encrypted, String password)
    {
        String cleartext = null;
        
        try 
        {
            byte[] rawKey = getRawKey(password.getBytes());
            byte[] enc = Hex.decodeHex(encrypted.toCharArray());
            byte[] result = decrypt(rawKey, enc);
            cleartext = new String(result);
        } 
        catch (NoSuchAlgorithmException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (DecoderException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (InvalidKeyException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (NoSuchPaddingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (IllegalBlockSizeException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); } 
        catch (BadPaddingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
                
        return cleartext;
    }

    /**
     * Returns a MD5 digest of seed and the resulting value as another seed suitable for AES128
     * @param seed The bytes to digest
     * @return The raw key bytes
     * @throws NoSuchAlgorithmException If the digest is not available
     */
    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException 
    {
        MessageDigest md = MessageDigest.getInstance(DIGEST);
        byte[] mdBytes = md.digest(seed);
        SecretKey skey = new SecretKeySpec(mdBytes, AES);
        byte[] raw = skey.getEncoded();
        return raw;
    }

    /**
     * Encrypt clear with AES128, using raw as the key bytes
     * @param raw The raw key, as bytes, to use
     * @param clear The cleartext to encrypt
     * @return The encrypted ciphertext
     * @throws InvalidKeyException If the key is incorrect
     * @throws IllegalBlockSizeException If there is a bad block size
     * @throws BadPaddingException If the padding is bad
     * @throws NoSuchAlgorithmException If the algorithm is not available
     * @throws NoSuchPaddingException If the padding scheme is not available
     */
    private static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException 
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    /**
     * Decrypt a ciphertext using raw to get a clear decypted text
     * @param raw The raw key data, as bytes, to use
     * @param encrypted The encrypted ciphertext
     * @return The decrypted cleartext (in bytes)
     * @throws InvalidKeyException If the key is bad
     * @throws NoSuchAlgorithmException If the algorithm is not available
     * @throws NoSuchPaddingException If the padding scheme is not available
     * @throws IllegalBlockSizeException If there is a bad block size
     * @throws BadPaddingException If the padding is bad
     */
    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException 
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
