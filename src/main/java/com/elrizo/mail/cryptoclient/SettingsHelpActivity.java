/*
 * Shows the settings help page, with each help paragraph headed by the same label the settings
 * screen uses. HELP_DATA holds HTML with placeholder tokens. onCreate replaces each token with the
 * matching preference-header string resource, then renders the result into the help TextView.
 * Changing a label in the string resources therefore changes it here too, with no edit to this
 * class.
 */
package com.elrizo.mail.cryptoclient;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class SettingsHelpActivity extends Activity
{
	/**
	 * Tokens embedded in HELP_DATA. String.replace substitutes every occurrence, so each token
	 * must be a distinct string that appears nowhere else in the help text.
	 */
	private static final String REMOTE_PRIVATE_KEYS = "$REMOTE_PRIV_KEY$";
	private static final String REMOTE_PUBLIC_KEYS = "$REMOTE_PUB_KEY$";
	private static final String PUBLIC_KEY_SERVER = "$PUB_KEY_SERVER$";
	private static final String SIGN_MESSAGES = "$SIGN_MESSAGES$";
	private static final String SEND_EMAIL_AS_ATTACHMENT = "$EMAIL_ATTACHMENT$";

	/**
	 * HTML template. Each bold heading is one of the tokens above, swapped out in onCreate.
	 * Paragraph order here is the order shown on screen.
	 */
	private static final String HELP_DATA = 
			"<p>The following options control how Secure Mail works. Some options only apply to Secure Mail Pro users.</p>" +
			"<p><b>" + REMOTE_PRIVATE_KEYS + "</b> This option will use the private keys you have stored on the remote server. NOTE: This only works if you have previously uploaded your keys to the remote server from the key management activity. This is useful if you don't wish to keep your private keys stored on your local Android device. First, import your keys, then upload the keys to the server. If you wish, you can then delete the keys from your local database and use only the keys on the remote server.</p>" +
			"<p><b>" + REMOTE_PUBLIC_KEYS + "</b> Same as above, but with your public keys</p>" +
			"<p><b>" + PUBLIC_KEY_SERVER + "</b> From the key detail screen, you have the option to upload your public keys to a key server. This address is where the keys will go. This is useful when you want other PGP users to be able to find your public key so they can send you private, encrypted email messages</p>" +
			"<p><b>" + SIGN_MESSAGES + "</b> Add a digital signature to your outgoing message. This proves to the recipient that the message comes from the person who signed it. NOTE: This option is not currently available if you are using remote private keys.</p>" +
			"<p><b>" + SEND_EMAIL_AS_ATTACHMENT + "</b> Secure Mail works best with encrypted messages sent as attachments. However, users of other email clients may prefer the messages to be sent inline. this option will control how the encrypted message is sent.</p>";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_help);

        // getActionBar only exists from API 11 (Honeycomb), so older devices skip enabling the up
        // arrow.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
        {
              ActionBar actionBar = getActionBar();
              actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        TextView helpText = (TextView)findViewById(R.id.textViewSettingsHelpData);
        // Strings are immutable, so each replace result is reassigned. The five replacements can
        // run in any order because no token contains another.
        String help = HELP_DATA;
        help = help.replace(REMOTE_PRIVATE_KEYS, getResources().getString(R.string.pref_header_remote_private));
        help = help.replace(REMOTE_PUBLIC_KEYS, getResources().getString(R.string.pref_header_remote_public));
        help = help.replace(PUBLIC_KEY_SERVER, getResources().getString(R.string.pref_header_pub_server));
        help = help.replace(SIGN_MESSAGES, getResources().getString(R.string.pref_header_sign_message));
        help = help.replace(SEND_EMAIL_AS_ATTACHMENT, getResources().getString(R.string.pref_header_email_attachment));
        
        // Html.fromHtml turns the p and b tags into styled spans. Passing the raw string to
        // setText would show the tags as literal text.
        helpText.setText(Html.fromHtml(help));
    }
}
