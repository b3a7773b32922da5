package com.elrizo.mail.cryptoclient;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.preference.PreferenceManager;

public class GlobalAppData extends Application {
	private static final String PREF_SETUP = "setup";

	// No purchase flow exists in this code, so nothing records a purchase.
	private boolean paid = false;

	/**
	 * Returns the name of the device's first Google account, or null when there is none.
	 */
	public String getGoogleId() {
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : null;
	}

	public void markAsSetup() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_SETUP, true).commit();
	}

	public boolean isPaid() {
		return paid;
	}
}
