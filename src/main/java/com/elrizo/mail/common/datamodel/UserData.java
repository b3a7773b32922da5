package com.elrizo.mail.common.datamodel;

import java.io.Serializable;

public class UserData implements Serializable {
	private String userId;
	private String passwordHash;

	public UserData(String userId, String passwordHash) {
		this.userId = userId;
		this.passwordHash = passwordHash;
	}

	public String getUserId() {
		return userId;
	}

	public String getPasswordHash() {
		return passwordHash;
	}
}
