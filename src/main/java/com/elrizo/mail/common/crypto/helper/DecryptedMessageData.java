/*
 * Carries the result of a decryption as a mutable, serializable value: the recovered text plus two
 * flags recording whether a signature was present and whether it verified. Any field can be
 * replaced through its setter after construction.
 */
package com.elrizo.mail.common.crypto.helper;

import java.io.Serializable;

public class DecryptedMessageData implements Serializable
{
    private String decryptedMessage;
    private boolean signed;
    /**
     * Set independently of signed; neither the constructor nor the setters keep the two flags
     * consistent with each other.
     */
    private boolean signatureGood;
    
    public DecryptedMessageData(String decryptedMessage, boolean signed, boolean signatureGood)
    {
        this.decryptedMessage = decryptedMessage;
        this.signed = signed;
        this.signatureGood = signatureGood;
    }
    
    public boolean isSigned() { return signed; }
    public void setSigned(boolean signed) { this.signed = signed; }
    
    public String getDecryptedMessage() { return decryptedMessage; }
    public void setDecryptedMessage(String decryptedMessage) { this.decryptedMessage = decryptedMessage; }
    
    public boolean isSignatureGood() { return signatureGood; }
    public void setSignatureGood(boolean signatureGood) { this.signatureGood = signatureGood; }
}
