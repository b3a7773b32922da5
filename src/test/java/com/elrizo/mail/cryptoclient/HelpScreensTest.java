package com.elrizo.mail.cryptoclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
	private String helpText(Class<? extends Activity> screen, int viewId) {
		Activity activity = Robolectric.setupActivity(screen);
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	@Test
	public void keyHelpNamesTheActions() {
		String help = helpText(KeyHelpActivity.class, R.id.textViewHelpData);
		assertFalse(help.contains("$"));
		for (String label : new String[] {"Import Key", "Copy Keys from Server", "Copy Keys to Server",
				"Delete Keys on Server", "Delete Local Keys", "Generate New Key"}) {
			assertTrue(label, help.contains(label));
		}
	}

	@Test
	public void settingsHelpNamesTheSettings() {
		String help = helpText(SettingsHelpActivity.class, R.id.textViewSettingsHelpData);
		assertFalse(help.contains("$"));
		for (String label : new String[] {"Use Remote Private Keys", "Use Remote Public Keys", "Public Key Server",
				"Sign Messages", "Send Email as Attachment"}) {
			assertTrue(label, help.contains(label));
		}
	}
}
