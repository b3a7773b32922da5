/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder, with only the members that
 * KeyDetailActivity calls. A request built here is never sent anywhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	private AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
