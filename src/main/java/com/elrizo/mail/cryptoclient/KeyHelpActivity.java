/*
 * Shows a help page for the key management tools as formatted HTML. The text carries $NAME$
 * markers that onCreate swaps for string resources before rendering, so each tool name in the page
 * is read from the app's resources rather than being fixed in the prose.
 */
package com.elrizo.mail.cryptoclient;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class KeyHelpActivity extends Activity {
	/**
	 * Each marker appears once in HELP_DATA and is replaced in onCreate by the matching string
	 * resource; the dollar signs keep a marker from matching ordinary words.
	 */
	private final static String IMPORT_KEY = "$IMPORT_KEY$";
	private final static String COPY_KEYS_FROM_SERVER = "$COPY_KEYS_FROM_SERVER$";
	private final static String COPY_KEYS_TO_SERVER = "$COPY_KEYS_TO_SERVER$";
	private final static String DELETE_KEYS_ON_SERVER = "$DELETE_KEYS_ON_SERVER$";
	private final static String DELETE_LOCAL_KEYS = "$DELETE_LOCAL_KEYS$";
	private final static String GENERATE_NEW_KEY = "$GENERATE_NEW_KEY$";

	/**
	 * Paragraphs with bold headings; each marker sits inside a bold span, so the resolved tool
	 * name shows as that paragraph's heading.
	 */
	private final static String HELP_DATA =
        "<p>Secure Mail offers various tools for dealing with encryption keys.</p>" +
        "<p><b>" + IMPORT_KEY + "</b> will allow you to import keys that are stored as a file on your phone or tablet. " +
        "You can also import a key directly from your email client by selecting to open the attachment with Secure Mail.</p>" +
        "<p><b>" + COPY_KEYS_FROM_SERVER + "</b> will copy keys from the remote key server to your local Android device. " +
        "NOTE: For this to work, you will need to have previously copied your keys to the remote server.</p>" +
        "<p><b>" + COPY_KEYS_TO_SERVER + "</b> copies the keys on your local Android device to the remote key server. " +
        		"The remote key server is a proprietary server that stores your private and public keys securely by using strong 256-bit AES encryption. " +
        		"It is impossible for anyone to retrieve your keys without your password.</p>" +
        "<p><b>" + DELETE_KEYS_ON_SERVER + "</b> deletes all keys that you have previously stored on the remote key server.</p>" +
        "<p><b>" + DELETE_LOCAL_KEYS + "</b> clears your local database of all keys.</p>" +
        "<p><b>" + GENERATE_NEW_KEY + "</b> is used to create a new PGP encryption key. This key will automatically be added to your local database.</p>" +
	    "<p><b>How To Copy Keys to Another Device</b> If you wish to sync your keys from one device to another, copy the keys to the remote server and " +
	    "then copy them from the server to your second Android device. Then, if you don't wish to have your keys remain on the server, you can remove " +
	    "them from the remote server by running the command to delete the remote keys.</p>" +      
        "<p><b>How to Use Remote Keys Only</b> If you want to use remote keys only, first import all of your keys on to your local device. " +
        "Then, upload the keys to the remote server, and delete all the local keys. From the settings menu, you can then enable the options to " +
        "use remote keys. This feature will prevent anyone who has access to your phone from being able to access any of your encryption keys.</p>";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_help);
		
		// The action bar exists only from Honeycomb on, so the up arrow is enabled only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.getActionBar().setDisplayHomeAsUpEnabled(true);
		
		TextView helpText = (TextView)findViewById(R.id.textViewHelpData);
		
		// String.replace swaps every literal occurrence and does not use regular expressions, so
		// the '$' in each marker needs no escaping.
		String help = HELP_DATA;
		help = help.replace(IMPORT_KEY, this.getResources().getString(R.string.import_key));
		help = help.replace(COPY_KEYS_FROM_SERVER, this.getResources().getString(R.string.sync_to_local));
		help = help.replace(COPY_KEYS_TO_SERVER, this.getResources().getString(R.string.sync_to_server));
		help = help.replace(DELETE_KEYS_ON_SERVER, this.getResources().getString(R.string.delete_server_keys));
		help = help.replace(DELETE_LOCAL_KEYS, this.getResources().getString(R.string.delete_local_keys));
		help = help.replace(GENERATE_NEW_KEY, this.getResources().getString(R.string.create_new_key));
		// Html.fromHtml turns the p and b tags into styled text, which the TextView then displays.
		helpText.setText(Html.fromHtml(help));
	}
}
