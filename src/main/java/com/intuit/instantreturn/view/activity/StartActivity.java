/*
 * Reads the licence HTML from an asset file into a text view, showing an error string if the file
 * cannot be read. Agreeing finishes this screen, so pressing back from the questions cannot return
 * to the licence.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

import java.io.IOException;

/**
 * Licence screen. Agreeing records the acceptance and opens the "about you" questions; back
 * declines and leaves the app.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the platform rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license);

		TextView licenseText = (TextView) findViewById(R.id.licenseText);
		try {
			// If the file fails to load, the agree button still works, so acceptance never depends
			// on the text being shown.
			licenseText.setText(Html.fromHtml(IRGeneralUtil.readFile(IRConstants.ASSESTS_LICENSE_FILE)));
		} catch (IOException e) {
			Log.e("InstantReturn", getString(R.string.error_loading_license_file));
			licenseText.setText(R.string.error_loading_license_file);
		}

		((Button) findViewById(R.id.agreeButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((InstantReturn) getApplicationContext()).getDatabaseAccessor().setLicenseAccepted();
				startActivity(new Intent(StartActivity.this, ScenarioDetailsActivity.class));
				finish();
			}
		});
	}

	/**
	 * Declining: the licence stays unaccepted and the splash screen is told to finish the app.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(StartActivity.this, SplashActivity.class);
		// SplashActivity finishes itself when it sees this flag, in onCreate or onNewIntent.
		// super.onBackPressed then finishes this screen.
		i.putExtra(IRConstants.finishSplash, true);
		startActivity(i);
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks these keys as handled, so their system actions never start from the
		// licence screen.
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA)
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
