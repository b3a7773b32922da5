/*
 * Marks key data as private by subclassing KeyData; each constructor forwards its arguments
 * unchanged to the matching KeyData constructor, adding no state or behaviour.
 */
package com.elrizo.mail.common.datamodel;

import com.elrizo.mail.common.datamodel.base.KeyData;

public class PrivateKeyData extends KeyData
{
    public PrivateKeyData() { super(); }
    public PrivateKeyData(String email, String keySignature, String keyData) { super(email, keySignature, keyData); }
    public PrivateKeyData(int keyId, String email, String keySignature, String keyData) { super(keyId, email, keySignature, keyData); }
}
