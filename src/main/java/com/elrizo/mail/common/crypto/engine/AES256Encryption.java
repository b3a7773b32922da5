package com.elrizo.mail.common.crypto.engine;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class AES256Encryption
{
    private static final String KEYALG = "AES";
    private static final String DIGEST = "SHA256"; // 256-bit digest
    private static final String CYPHER = "AES/CBC/PKCS5Padding"; // AES256 + CBC + Padding
    private static final byte[] IV = new byte[] {12, -45, 17, 120, -98, -45, 37, -17, 2, 0, -59, -1, -88, 28, 123, -10};
        
    static
    {
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }
    
    /**
     * Utility function to encrypt a cleartext and return the hex encoded
     * ciphertext using AES256 encryption and SHA-256 digests.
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
        catch (InvalidAlgorithmParameterException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        catch (NoSuchProviderException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        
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
        catch (InvalidAlgorithmParameterException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
                
        return cleartext;
    }
    
    /**
     * Returns a SHA-256 digest of seed and the resulting value as another seed suitable for AES256
     * @param seed The bytes to digest
     * @return The raw key bytes
     * @throws NoSuchAlgorithmException If the digest is not available
     */
    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException 
    {
        MessageDigest md = MessageDigest.getInstance(DIGEST);
        byte[] mdBytes = md.digest(seed);
        SecretKey skey = new SecretKeySpec(mdBytes, KEYALG);
        byte[] raw = skey.getEncoded();
        return raw;
    }

    /**
     * Encrypt clear with AES256, using raw as the key bytes
     * @param raw The raw key, as bytes, to use
     * @param clear The cleartext to encrypt
     * @return The encrypted ciphertext
     * @throws InvalidKeyException If the key is incorrect
     * @throws IllegalBlockSizeException If there is a bad block size
     * @throws BadPaddingException If the padding is bad
     * @throws NoSuchAlgorithmException If the algorithm is not available
     * @throws NoSuchPaddingException If the padding scheme is not available
     * @throws InvalidAlgorithmParameterException If the IV is rejected
     * @throws NoSuchProviderException If the provider is not available
     */
    private static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchProviderException 
    {
        IvParameterSpec ivspec = new IvParameterSpec(IV);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, KEYALG);
        Cipher cipher = Cipher.getInstance(CYPHER);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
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
     * @throws InvalidAlgorithmParameterException If the IV is rejected
     */
    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException 
    {
        IvParameterSpec ivspec = new IvParameterSpec(IV);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, KEYALG);
        Cipher cipher = Cipher.getInstance(CYPHER);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
