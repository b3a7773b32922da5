/*
 * Public counterpart of PrivateKeyData: the same three constructors forward unchanged to KeyData,
 * so the two types differ only by class.
 */
package com.elrizo.mail.common.datamodel;

import com.elrizo.mail.common.datamodel.base.KeyData;

public class PublicKeyData extends KeyData
{
    public PublicKeyData() { super(); }
    public PublicKeyData(String email, String keySignature, String keyData) { super(email, keySignature, keyData); }
    public PublicKeyData(int keyId, String email, String keySignature, String keyData) { super(keyId, email, keySignature, keyData); }
}
