package com.elrizo.mail.common.crypto.engine;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.MailLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class DesEncrypter
{
    private Cipher ecipher;
    private Cipher dcipher;

    /**
     * Prepares the DES ciphers of DESEncryption for the given key
     * @param key The secret key to use
     */
    public DesEncrypter(SecretKey key)
    {
        try
        {
            ecipher = Cipher.getInstance(DESEncryption.DES_CYPHER);
            dcipher = Cipher.getInstance(DESEncryption.DES_CYPHER);
            ecipher.init(Cipher.ENCRYPT_MODE, key, DESEncryption.PARAMSPEC);
            dcipher.init(Cipher.DECRYPT_MODE, key, DESEncryption.PARAMSPEC);
        }
        catch (GeneralSecurityException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
    }

    /**
     * Encrypt a string
     * @param plaintext The cleartext to encrypt
     * @return The ciphertext, hex encoded on one line, or null upon error
     */
    public String encrypt(String plaintext)
    {
        String ciphertext = null;

        try
        {
            byte[] enc = ecipher.doFinal(plaintext.getBytes("UTF-8"));
            ciphertext = new String(Hex.encodeHex(enc));
        }
        catch (GeneralSecurityException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        catch (UnsupportedEncodingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }

        return ciphertext;
    }

    /**
     * Decrypt a string
     * @param ciphertext The hex encoded ciphertext
     * @return The cleartext, or null upon error
     */
    public String decrypt(String ciphertext)
    {
        String cleartext = null;

        try
        {
            byte[] dec = dcipher.doFinal(Hex.decodeHex(ciphertext.toCharArray()));
            cleartext = new String(dec, "UTF-8");
        }
        catch (GeneralSecurityException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        catch (DecoderException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }
        catch (UnsupportedEncodingException e) { MailLogger.err(MailConstants.LOG_COMMON_TAG, e); }

        return cleartext;
    }
}
