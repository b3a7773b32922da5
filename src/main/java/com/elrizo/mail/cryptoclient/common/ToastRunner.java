package com.elrizo.mail.cryptoclient.common;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunner {
	/**
	 * Shows a short toast of the text on the activity's UI thread, so worker threads may call it.
	 */
	public static void runToastOnMainThread(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
