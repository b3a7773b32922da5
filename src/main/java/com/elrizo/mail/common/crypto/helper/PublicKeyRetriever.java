package com.elrizo.mail.common.crypto.helper;

public interface PublicKeyRetriever
{
    /**
     * Returns a PGP Public Key, as an armored PEM String, for the given 
     * keyid
     * @param keyid The id of the key to look up
     * @return The armored public key
     */
    public String getPublicKeyById(String keyid);
}
