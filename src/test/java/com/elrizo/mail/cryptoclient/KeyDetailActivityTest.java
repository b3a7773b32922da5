package com.elrizo.mail.cryptoclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrizo.mail.common.crypto.TestKeys;
import com.elrizo.mail.stubs.HkpServerStub;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.spongycastle.openpgp.PGPPublicKey;
import org.spongycastle.openpgp.PGPPublicKeyRing;
import org.spongycastle.openpgp.PGPUtil;

@RunWith(RobolectricTestRunner.class)
public class KeyDetailActivityTest {
	private String publicKey;

	@Before
	public void setUp() throws Exception {
		publicKey = TestKeys.publicKey("Carol");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pubKeyServer", "localhost").commit();
	}

	private KeyDetailActivity show(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyDetailActivity.class).putExtra("key", key);
		return Robolectric.buildActivity(KeyDetailActivity.class, intent).setup().get();
	}

	private String text(KeyDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String awaitToast(String prefix) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		String toast = ShadowToast.getTextOfLatestToast();
		while ((toast == null || !toast.startsWith(prefix)) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			toast = ShadowToast.getTextOfLatestToast();
		}
		return toast;
	}

	@Test
	public void showsAPublicKeyWithItsButtons() throws Exception {
		KeyDetailActivity activity = show(publicKey);
		PGPPublicKey key = TestKeys.ring("Carol").getPublicKey();

		assertEquals("Carol", text(activity, R.id.txtKeyUserName));
		assertEquals("carol@example.com", text(activity, R.id.txtKeyEmail));
		assertEquals("2048-bit RSA/" + String.format("%08X", key.getKeyID() & 0xFFFFFFFFL), text(activity, R.id.txtKeyAlgorithm));
		String hex = KeyDetailActivity.bytesToFingerprint(key.getFingerprint());
		assertEquals("Fingerprint:\n" + hex, text(activity, R.id.txtKeyFingerprint));
		assertTrue(hex.matches("([0-9A-F]{4} ){5}\n([0-9A-F]{4} ){4}[0-9A-F]{4}"));
		assertEquals("" + key.getCreationTime(), text(activity, R.id.txtKeyDate));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSendToServer).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSendViaEmail).getVisibility());
	}

	@Test
	public void privateKeyShowsItsPublicPartWithoutButtons() throws Exception {
		KeyDetailActivity activity = show(TestKeys.privateKey("Carol"));
		assertEquals("carol@example.com", text(activity, R.id.txtKeyEmail));
		assertEquals(View.GONE, activity.findViewById(R.id.btnSendToServer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnSendViaEmail).getVisibility());
	}

	@Test
	public void keyFromAnotherProgramShowsItsPrimaryKeyAndAnAddresslessUserId() throws Exception {
		// a sign-only primary key with an encryption subkey, and a user id without "<email>"
		String ring = TestKeys.rings(PGPPublicKey.RSA_SIGN, "Dave")[1];
		KeyDetailActivity activity = show(ring);
		assertEquals("Dave", text(activity, R.id.txtKeyUserName));
		assertEquals("", text(activity, R.id.txtKeyEmail));
		long primaryId = new PGPPublicKeyRing(PGPUtil.getDecoderStream(new ByteArrayInputStream(ring.getBytes()))).getPublicKey().getKeyID();
		assertEquals("1024-bit RSA/" + String.format("%08X", primaryId & 0xFFFFFFFFL), text(activity, R.id.txtKeyAlgorithm));
	}

	@Test
	public void unreadableKeyHidesBothSendButtons() {
		KeyDetailActivity activity = show("-----BEGIN PGP PUBLIC KEY BLOCK-----\n\ngarbage\n-----END PGP PUBLIC KEY BLOCK-----\n");
		assertEquals(View.GONE, activity.findViewById(R.id.btnSendToServer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnSendViaEmail).getVisibility());
	}

	@Test
	public void submitPostsTheKeyToTheKeyServer() throws Exception {
		HkpServerStub hkp = new HkpServerStub(HkpServerStub.HKP_PORT);
		try {
			show(publicKey).findViewById(R.id.btnSendToServer).performClick();
			assertEquals("Key Successfully Submitted", awaitToast("Key "));
			assertEquals(TestKeys.ring("Carol").getPublicKey().getKeyID(), hkp.getKeys().get(0).getKeyID());
		} finally {
			hkp.stop();
		}
	}

	@Test
	public void submitWithNoServerReportsTheError() throws Exception {
		show(publicKey).findViewById(R.id.btnSendToServer).performClick();
		assertTrue(awaitToast("Error").startsWith("Error sending key: "));
	}

	@Test
	public void sendViaEmailAttachesTheKeyFile() throws Exception {
		KeyDetailActivity activity = show(publicKey);
		activity.findViewById(R.id.btnSendViaEmail).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(attachment.getPath());
		assertEquals("publickey.asc", file.getName());
		assertEquals(publicKey, new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void unpaidAppShowsTheAdStripAndSettingsOpen() throws Exception {
		KeyDetailActivity activity = show(publicKey);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.relativeLayoutKeyDetail);
		View ad = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(ad instanceof AdView);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		PreferenceActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		assertEquals("Key Server Address", screen.findPreference("address").getTitle().toString());
		assertEquals("Key Server Port", screen.findPreference("port").getTitle().toString());
		assertEquals("Public Key Server", screen.findPreference("pubKeyServer").getTitle().toString());
		assertEquals("crypto.mailhost.example", ((EditTextPreference) screen.findPreference("address")).getText());
		assertEquals("5678", ((EditTextPreference) screen.findPreference("port")).getText());
		assertEquals("localhost", ((EditTextPreference) screen.findPreference("pubKeyServer")).getText());
	}
}
