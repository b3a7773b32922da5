/*
 * Holds one stored key as a serializable abstract base: the owner's email, a signature string, the
 * key text and a numeric id. Identity rests only on the numeric id, which both equals and hashCode
 * use. The FIELD constants are name strings for these values, and FIELD_KEY_SIG maps the signature
 * to the name "key_id".
 */
package com.elrizo.mail.common.datamodel.base;

import java.io.Serializable;

public abstract class KeyData implements Serializable {
	protected String keySignature;
	protected String email;				// key owner email address
	protected String keyData;			// key text (public or private)
	/**
	 * Stays 0 when the no-argument or three-argument constructor is used, so all such objects
	 * compare equal until setKeyId gives them distinct ids.
	 */
	protected int keyId;
	
	public final static String FIELD_KEY_PK = "key_pk";
	public final static String FIELD_KEY_SIG = "key_id";
	public final static String FIELD_EMAIL = "email";
	public final static String FIELD_KEY_DATA = "key_data";
	public final static String FIELD_USER_ID = "user_key";
	 
	public KeyData() {
	}

	public KeyData(String email, String keySignature, String keyData) {
		this.email = email;
		this.keySignature = keySignature;
		this.keyData = keyData;
	}
	
	public KeyData(int keyId, String email, String keySignature, String keyData) {
		this.keyId = keyId;
		this.email = email;
		this.keySignature = keySignature;
		this.keyData = keyData;
	}
	
	public String getKeySignature() {
		return keySignature;
	}

	public void setKeySignature(String keySignature) {
		this.keySignature = keySignature;
	}

	public int getKeyId() {
		return keyId;
	}

	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getKeyData() {
		return keyData;
	}

	public void setKeyData(String keyData) {
		this.keyData = keyData;
	}

	/**
	 * Uses only keyId, to match equals; for example keyId 7 gives 31 * 1 + 7 = 38.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + keyId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so two different subclasses with the same keyId are
		// never equal.
		if (getClass() != obj.getClass())
			return false;
		KeyData other = (KeyData) obj;
		if (keyId != other.keyId)
			return false;
		return true;
	}

}
