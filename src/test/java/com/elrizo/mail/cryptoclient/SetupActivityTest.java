package com.elrizo.mail.cryptoclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrizo.mail.common.session.SessionAutomator;
import com.elrizo.mail.stubs.KeyServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	private static final String USER = "user@gmail.com";
	private KeyServerStub server;
	private SetupActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new KeyServerStub(0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("address", "localhost").putString("port", String.valueOf(server.getPort())).commit();
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(USER, "com.google"));
		activity = Robolectric.setupActivity(SetupActivity.class);
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	private void click(int buttonId, String pw1, String pw2) {
		((EditText) activity.findViewById(R.id.edtPassword1)).setText(pw1);
		((EditText) activity.findViewById(R.id.edtPassword2)).setText(pw2);
		activity.findViewById(buttonId).performClick();
	}

	private String awaitToast() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void showsTheGoogleAccount() {
		assertEquals(USER, ((TextView) activity.findViewById(R.id.txtGoogleUserName)).getText().toString());
	}

	@Test
	public void unequalOrEmptyPasswordsAreRefused() {
		click(R.id.btnEnroll, "one", "two");
		assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(R.id.btnExisting, "", "");
		assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newUserEnrolsAndMarksSetup() throws Exception {
		click(R.id.btnEnroll, "secret", "secret");
		assertEquals("User Created", awaitToast());
		assertFalse(((Button) activity.findViewById(R.id.btnEnroll)).isEnabled());
		assertFalse(((Button) activity.findViewById(R.id.btnExisting)).isEnabled());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("setup", false));
	}

	@Test
	public void existingUserIsVerifiedOnlyWithItsPassword() throws Exception {
		SessionAutomator.enrollUser("localhost", server.getPort(), USER, "secret");
		click(R.id.btnExisting, "wrong", "wrong");
		assertEquals("Wrong password", awaitToast());
		assertTrue(((Button) activity.findViewById(R.id.btnEnroll)).isEnabled());
		assertTrue(((Button) activity.findViewById(R.id.btnExisting)).isEnabled());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("setup", false));

		ShadowToast.reset();
		click(R.id.btnExisting, "secret", "secret");
		assertEquals("User Authenticated", awaitToast());
		assertFalse(((Button) activity.findViewById(R.id.btnEnroll)).isEnabled());
		assertFalse(((Button) activity.findViewById(R.id.btnExisting)).isEnabled());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("setup", false));
	}
}
