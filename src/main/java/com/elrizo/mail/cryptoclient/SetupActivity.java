/*
 * Registers the account for this app's Google id with the mail server, or checks an existing
 * registration. The password is typed twice. On a button click, the listener reads the server
 * address and port from the default shared preferences. It then starts a worker thread that calls
 * SessionAutomator to enroll or verify. On success, the thread disables both buttons and calls
 * markAsSetup on the UI thread. The result message is toasted either way. A static initializer
 * inserts the BouncyCastleProvider at position 1 when the class loads.
 */
package com.elrizo.mail.cryptoclient;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrizo.mail.common.MailConstants;
import com.elrizo.mail.common.session.SessionAutomator;
import com.elrizo.mail.common.session.SessionResult;
import com.elrizo.mail.cryptoclient.common.ToastRunner;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class SetupActivity extends Activity 
{
	static { Security.insertProviderAt(new BouncyCastleProvider(), 1); }

	/**
	 * The application object, cast to GlobalAppData. It supplies the Google id and records that
	 * setup finished.
	 */
	private GlobalAppData context;
	/**
	 * Read once in onCreate. The worker thread uses it for both enroll and verify.
	 */
	private String googleId;
	private TextView txtGoogleId;
	private EditText txtPassword1;
	private EditText txtPassword2;
	private Button btnEnroll;
	private Button btnExisting;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		context = (GlobalAppData) getApplicationContext();

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			final ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		txtGoogleId = (TextView) findViewById(R.id.txtGoogleUserName);
		txtPassword1 = (EditText) findViewById(R.id.edtPassword1);
		txtPassword2 = (EditText) findViewById(R.id.edtPassword2);
		btnEnroll = (Button) findViewById(R.id.btnEnroll);
		btnExisting = (Button) findViewById(R.id.btnExisting);
		
		googleId = context.getGoogleId();
		txtGoogleId.setText(googleId);

		// One listener class serves both buttons. The flag picks verify (false) or enroll (true).
		btnExisting.setOnClickListener(new VerifyOrEnrollButtonListener(false));
		btnEnroll.setOnClickListener(new VerifyOrEnrollButtonListener(true));
	}

	class VerifyOrEnrollButtonListener implements View.OnClickListener
	{
		private boolean newUser;

		public VerifyOrEnrollButtonListener(boolean newUser) 
		{
			this.newUser = newUser;
		}

		@Override
		public void onClick(View v) 
		{
			String pw1 = txtPassword1.getText().toString();
			String pw2 = txtPassword2.getText().toString();

			// A thread starts only if the passwords match and are non-empty. For example,
			// "abc"/"abc" starts one. Both ""/"" and "abc"/"abd" show the mismatch toast.
			if ( pw1.equals(pw2) && pw1.length() > 0)
			{
				// launch enrollment thread
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				// Both settings are stored as strings, with defaults used when a key is absent.
				String server = prefs.getString("address", "crypto.mailhost.example");
				// Integer.valueOf throws NumberFormatException if the stored port text is not
				// numeric. This happens inside the click handler.
				int port = Integer.valueOf(prefs.getString("port", String.valueOf(MailConstants.DEFAULT_PORT)));

				// Network work runs off the UI thread. Every valid click starts a new thread, so
				// clicks made before a success disables the buttons can start several threads.
				EnrollOrVerifyThread t = new EnrollOrVerifyThread(server, port, pw1, newUser);
				t.start();
			}
			else
			{
				Toast.makeText(context, "Passwords do not match", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class EnrollOrVerifyThread extends Thread
	{
		private String server;
		private int port;
		private String password;
		boolean newUser;

		public EnrollOrVerifyThread(String server, int port, String password,boolean newUser)
		{
			this.server = server;
			this.port = port;
			this.password = password;
			this.newUser = newUser;
		}

		public void run()
		{
			SessionResult result;
			// This is a blocking call on the worker thread. Its result's message is toasted
			// whether or not it succeeded.
			if ( newUser )
			{
				result = SessionAutomator.enrollUser(server, port, googleId, password);
			}
			else
			{
				result = SessionAutomator.verifyUser(server, port, googleId, password);
			}

			// update button state
			if ( result.isSuccess() )
			{
				// Views may only be changed on the UI thread. So disabling the buttons and marking
				// setup as done are posted through runOnUiThread, and only on success.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						// disable all buttons
						btnEnroll.setEnabled(false);
						btnExisting.setEnabled(false);
						context.markAsSetup();
					}
				}
				);
			}

			// let user know the new status
			ToastRunner.runToastOnMainThread(SetupActivity.this, result.getMessage());
		}
	}
}
