/*
 * Shows the details of one PGP key passed in the launching intent's "key" extra and, for public
 * keys, lets the user send that key on. onCreate parses the text, fills the name, email,
 * algorithm, short id, fingerprint and date views, and sets publicKeyString only when a public key
 * was read. That field then decides whether the upload and email buttons stay visible, and both
 * click handlers hand it to uploadKey or sendKey. uploadKey posts the key to a key server on a
 * background thread, while sendKey writes it to a file and offers it to a mail app. For unpaid
 * users a banner ad is added, and the lifecycle methods pause, resume and destroy it.
 */
package com.elrizo.mail.cryptoclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elrizo.mail.common.crypto.PGPUtils;
import com.elrizo.mail.cryptoclient.common.ToastRunner;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Security;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.spongycastle.bcpg.PublicKeyAlgorithmTags;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openpgp.PGPException;
import org.spongycastle.openpgp.PGPPublicKey;
import org.spongycastle.openpgp.PGPPublicKeyRing;
import org.spongycastle.openpgp.PGPUtil;

public class KeyDetailActivity extends Activity {
	static {
		// Runs once when the class is loaded; inserting the Spongy Castle provider at position 1
		// makes it the first provider the JCA consults.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}
	private TextView txtKeyUserName;
	private TextView txtKeyEmail;
	private TextView txtKeyAlgorithm;
	private TextView txtKeyFingerprint;
	private TextView txtKeyDate;
	/**
	 * Stays null for paid users, which is why every lifecycle method checks it before use.
	 */
	private AdView adView = null;
	private Button btnUpload;
	private Button btnEmail;
	private GlobalAppData context;
	/**
	 * Armored public key text, set only when the intent carried a public key that parsed; null
	 * means there is nothing to send.
	 */
	private String publicKeyString = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_detail);
		// The cast relies on the application object being a GlobalAppData.
		this.context = (GlobalAppData) this.getApplicationContext();
		
		// The action bar exists only from Honeycomb on, so the up arrow is enabled only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		txtKeyUserName = (TextView) findViewById(R.id.txtKeyUserName);
		txtKeyEmail = (TextView) findViewById(R.id.txtKeyEmail);
		txtKeyAlgorithm = (TextView) findViewById(R.id.txtKeyAlgorithm);
		txtKeyFingerprint = (TextView) findViewById(R.id.txtKeyFingerprint);
		txtKeyDate = (TextView) findViewById(R.id.txtKeyDate);
		btnUpload = (Button) findViewById(R.id.btnSendToServer);
		btnEmail = (Button) findViewById(R.id.btnSendViaEmail);
	
		Intent i = getIntent();
		String key = i.getStringExtra("key");
		
		try {
			PGPPublicKey pubKey;
			// Text containing "PUBLIC", as in the header of an armored public key block, is parsed
			// as a public key ring; any other text is treated as a private key, and its public key
			// is taken from it.
			if(key.contains("PUBLIC")) {
				// the ring's primary key, the one whose id, fingerprint and user id name the key
				pubKey = new PGPPublicKeyRing(PGPUtil.getDecoderStream(new ByteArrayInputStream(key.getBytes()))).getPublicKey();
				publicKeyString = key;
			} else {
				pubKey = PGPUtils.getPublicKeyFromPrivateKeyString(key);
				// A private key is never offered for sending, so both send buttons are hidden and
				// publicKeyString is left null.
				btnUpload.setVisibility(Button.GONE);
				btnEmail.setVisibility(Button.GONE);
			}
			String keyAlgorithm = "";
			int keySize = pubKey.getBitStrength();
			
			// Each group of tags collapses to one family name; a tag outside these cases shows as
			// "Unknown".
			switch(pubKey.getAlgorithm()) {
				case PublicKeyAlgorithmTags.RSA_ENCRYPT:
				case PublicKeyAlgorithmTags.RSA_GENERAL:
				case PublicKeyAlgorithmTags.RSA_SIGN:
					keyAlgorithm = "RSA";
					break;
				case PublicKeyAlgorithmTags.ELGAMAL_ENCRYPT:
				case PublicKeyAlgorithmTags.ELGAMAL_GENERAL:
					keyAlgorithm = "ElGamal";
					break;
				case PublicKeyAlgorithmTags.DSA:
					keyAlgorithm = "DSA";
					break;
				default:
					keyAlgorithm = "Unknown";
					break;
			}
			
			Date keyDate = pubKey.getCreationTime();
			byte[] fingerprint = pubKey.getFingerprint();
			long keyId = pubKey.getKeyID();
			
			// Only the first user id is shown; the cast relies on the iterator returning String
			// values.
			String userId = (String) pubKey.getUserIDs().next();
			// a user id may be a bare name, without "<email>"
			String name = userId.indexOf('<') < 0 ? userId : userId.substring(0, userId.indexOf('<')).trim();
			// For "A B <c@d>" the name is "A B" (text before '<', trimmed) and the email is "c@d"
			// (text between '<' and '>'); a bare "A B" gives name "A B" and an empty email.
			String email = userId.indexOf('<') < 0 ? "" : userId.substring(userId.indexOf('<')+1, userId.indexOf('>'));
			
			this.txtKeyUserName.setText(name);
			this.txtKeyEmail.setText(email);
			// The key id is printed as 16 uppercase hex digits, a negative id as its unsigned
			// two's complement, and only the last 8 are kept as the short id; a 2048-bit RSA key
			// with id 0x0123456789ABCDEF shows "2048-bit RSA/89ABCDEF".
			this.txtKeyAlgorithm.setText(keySize + "-bit " + keyAlgorithm + "/" + String.format("%016X", keyId).substring(8));
			this.txtKeyFingerprint.setText("Fingerprint:\n" + bytesToFingerprint(fingerprint));
			// Uses Date.toString, so the text follows the device's default time zone.
			this.txtKeyDate.setText("" + keyDate);

		} catch (PGPException e) {
			// On a parse failure the views keep their layout text and publicKeyString stays null,
			// so the check below hides both buttons.
			Log.e("SecureMail", "Error loading key", e);
		} catch (IOException e) {
			Log.e("SecureMail", "Error loading key", e);
		}
		// a key that could not be read leaves nothing to send
		if (publicKeyString == null) {
			btnUpload.setVisibility(Button.GONE);
			btnEmail.setVisibility(Button.GONE);
		}
		
		// Listeners are attached even when the buttons are hidden; a button set to GONE cannot be
		// clicked.
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadKey(publicKeyString);
			}
		});
		
		btnEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendKey(publicKeyString);
			}
		});
	
        // h is 50 dp converted to pixels, e.g. 100 px at density 2.0; the table gets that bottom
        // margin so the banner, pinned to the parent's bottom with the same height, sits below it
        // instead of over it.
        if(!context.isPaid()) {
	        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayoutKeyDetail);
	        TableLayout tl = (TableLayout) layout.findViewById(R.id.tableLayoutKeyDetail);
	        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tl.getLayoutParams();
	        int h=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
	        rlp.setMargins(rlp.leftMargin, rlp.topMargin, rlp.rightMargin, h);
	        layout.updateViewLayout(tl, rlp);
	
	        adView = new AdView(this.context);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("YOUR_AD_UNIT_ID");
	        
	        RelativeLayout.LayoutParams adParams =
	            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        layout.addView(adView, adParams);		
			// Requests from the emulator and from the listed device are marked as test requests.
			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
			adView.loadAd(adRequest);
        }
	}
	
	@Override
	public void onPause() {
	    // The ad view follows the activity's pause, resume and destroy; it is null when no ad was
	    // added.
	    if (adView != null) {
	    	adView.pause();
	    }
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    if (adView != null) {
	    	adView.resume();
	    }
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.key_detail, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is handled here; every item, this one included, still goes on to
		// the superclass.
		if(item.getItemId() == R.id.action_settings) {
			Intent settings = new Intent(this.context, SettingsActivity.class);
			startActivity(settings);
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Indexed by a 4-bit value 0 to 15 to get its uppercase hex digit.
	 */
	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Expects at least 20 bytes: the grouping reads only hex digits 0 to 40, so longer input shows
	 * its first 20 bytes and shorter input makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String bytesToFingerprint(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and yields "FF"
	        // instead of a negative index.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    
	    String fingerprintString = new String(hexChars);
	    StringBuffer sb = new StringBuffer();
	    // Forms ten space-separated groups of four digits with a line break after the fifth, e.g.
	    // "0123 4567 89AB CDEF 0123 \n4567 ..."; the fifth group keeps a trailing space before the
	    // break.
	    sb.append(fingerprintString.substring( 0,  4) + " ");
	    sb.append(fingerprintString.substring( 4,  8) + " ");
	    sb.append(fingerprintString.substring( 8, 12) + " ");
	    sb.append(fingerprintString.substring(12, 16) + " ");
	    sb.append(fingerprintString.substring(16, 20) + " \n");
	    sb.append(fingerprintString.substring(20, 24) + " ");
	    sb.append(fingerprintString.substring(24, 28) + " ");
	    sb.append(fingerprintString.substring(28, 32) + " ");
	    sb.append(fingerprintString.substring(32, 36) + " ");
	    sb.append(fingerprintString.substring(36, 40));
	    
	    return sb.toString();
	}
	
	private void uploadKey(final String key) {
		// Network I/O is not allowed on Android's main thread, so the post runs on its own thread;
		// progress and results reach the user through ToastRunner.
		Thread uploadThread = new Thread() {
			@Override
			public void run() {
				ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Sending public key");
				HttpURLConnection con = null;
				try {    
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(KeyDetailActivity.this.context);
					// The host comes from the "pubKeyServer" preference, falling back to a public
					// key server; port 11371 with /pks/add is the HKP key submission endpoint.
					String keyServer = prefs.getString("pubKeyServer", "pgp.mit.edu");
					String url = "http://" + keyServer + ":11371/pks/add";
					URL obj = new URL(url);
					con = (HttpURLConnection) obj.openConnection();
					con.setRequestMethod("POST");

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The server reads the armored key from the form field named keytext.
					params.add(new BasicNameValuePair("keytext", key));
					 
					// setDoOutput must be set before getOutputStream for the request to carry a
					// body.
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					// After URL encoding the body is all ASCII, so writeBytes, which keeps only
					// each char's low byte, loses nothing.
					wr.writeBytes(getQuery(params));
					wr.flush();
					wr.close();

					// getResponseCode completes the request and waits for the reply; any 2xx
					// status counts as accepted.
					int responseCode = con.getResponseCode();
					if(responseCode >= 200 && responseCode < 300) {
						ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Key Successfully Submitted");
					} else {
						ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Server Returned Error: " + responseCode);
					}
				} catch (MalformedURLException e) {
					ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Error sending key: " + e.getMessage());
				} catch (ProtocolException e) {
					ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Error sending key: " + e.getMessage());
				} catch (IOException e) {
					ToastRunner.runToastOnMainThread(KeyDetailActivity.this, "Error sending key: " + e.getMessage());
				} finally {
					// The finally block disconnects on success and on every caught failure alike.
					if (con != null) {
						con.disconnect();
					}
				}
			}
			
			// Builds a form-urlencoded body: names and values are URL-encoded as UTF-8 and the
			// pairs joined with "&", so a single keytext pair with value "a b\n" becomes
			// "keytext=a+b%0A".
			String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException
			{
			    StringBuilder result = new StringBuilder();
			    boolean first = true;

			    for (NameValuePair pair : params)
			    {
			        if (first)
			            first = false;
			        else
			            result.append("&");

			        result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			        result.append("=");
			        result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			    }

			    return result.toString();
			}
		};
		uploadThread.start();
	}
	
	private void sendKey(String key) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		i.setType("message/rfc822");
		// Stored in the app's external files directory as publickey.asc; opening with append false
		// overwrites any earlier copy.
		File file = new File(this.context.getExternalFilesDir(null), "publickey.asc");
		try {
			FileOutputStream fos = new FileOutputStream(file, false);
			OutputStreamWriter out = new OutputStreamWriter(fos);
			try {
				// The writer uses the platform default charset and is closed in finally even if
				// the write fails.
				out.write(key);
			} finally {
				out.close();
			}
			i.putExtra(Intent.EXTRA_SUBJECT, "PGP Public Key");
			i.putExtra(Intent.EXTRA_TEXT, "Attached is my public PGP key.");
			Uri attachment = Uri.fromFile(file);
			i.putExtra(Intent.EXTRA_STREAM, attachment);
			
        	// The chooser lists matching apps under the msg_send_mail title; if no app can take
        	// the intent, the ActivityNotFoundException branch shows msg_no_email_client.
        	this.startActivity(Intent.createChooser(i, getResources().getString(R.string.msg_send_mail)));
		} catch (ActivityNotFoundException ex) {
			ToastRunner.runToastOnMainThread(this, getResources().getString(R.string.msg_no_email_client));
		} catch (FileNotFoundException e) {
			ToastRunner.runToastOnMainThread(this, e.getMessage());
		} catch (IOException e) {
			ToastRunner.runToastOnMainThread(this, e.getMessage());
		}
	}
}
