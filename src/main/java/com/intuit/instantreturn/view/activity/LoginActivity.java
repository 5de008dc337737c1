/*
 * Acts as the entry screen: when no user name is stored or the startup type is a new return it
 * shows the welcome layout with the price text and sign-up and sign-in buttons, and otherwise it
 * forwards straight to SignInActivity and finishes. The layout is rebuilt on configuration change,
 * with landscape folding the price line into the second text line. A static flag limits the splash
 * sound to once per process.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

public class LoginActivity extends Activity {

	/**
	 * Static, so it outlives recreation of this activity and the sound is not replayed on each
	 * launch of the screen.
	 */
	public static boolean soundPlayed = false;
	public static final String DOLLAR_SYMBOL = "$";
	public static final String SPACE = " ";
	private static final String TAG = "LoginActivity";

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// An empty stored user name means no account is known yet.
		if (((InstantReturn) getApplicationContext()).getDatabaseAccessor()
				.getUserName().equals("") || ((InstantReturn) getApplicationContext()).getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN) {
			setContentView(R.layout.login);
			setupFields();
			setupOrientationSpecificFields();
			if(!soundPlayed) {
				IRGeneralUtil.playSound(getApplicationContext(),R.raw.sound_splash);
				soundPlayed = true;
			}
		} else {
			Intent i = new Intent(LoginActivity.this, SignInActivity.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Sets the price line and wires both buttons, each of which finishes this screen so Back does
	 * not return to it.
	 */
	private void setupFields() {

		TextView text3 = (TextView) findViewById(R.id.TextView_Line_3);

		String appPrice = getAppPrice();

		String t3 = getResources().getString(R.string.login_title31) + appPrice
				+ getResources().getString(R.string.login_title32);

		text3.setText(t3);

		Button createAccountButton = (Button) findViewById(R.id.createAccountButton);
		createAccountButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, SignUpActivity.class);
				startActivity(i);
				finish();
			}
		});

		Button signInButton = (Button) findViewById(R.id.signInButton);
		signInButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, SignInActivity.class);
				// The sign-in intent from this button carries FromLoginScreen true, unlike the
				// automatic redirect in onCreate, which sets no extra.
				i.putExtra("FromLoginScreen", true);
				startActivity(i);
				finish();
			}
		});
	}
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is inflated again, so fields are set up from scratch and the orientation step
		// then overrides the texts and logo.
		setContentView(R.layout.login);
		setupFields();
		setupOrientationSpecificFields();
		super.onConfigurationChanged(newConfig);
	}
	
	private void setupOrientationSpecificFields() {
		TextView text3 = (TextView) findViewById(R.id.TextView_Line_3);
		TextView text2 = (TextView) findViewById(R.id.TextView_Line_2);
		ImageView logo= (ImageView) findViewById(R.id.logo);
		
		// In landscape the third line is hidden and its price text is appended to the second line
		// after a space.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			String t2 = getResources().getString(R.string.login_title2) + " " + getResources().getString(R.string.login_title31) + getAppPrice()
			 + getResources().getString(R.string.login_title32);
			text3.setVisibility(TextView.GONE);
			text2.setText(t2);
			logo.setImageResource(R.drawable.welcome_landscape_logo);
		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			text3.setVisibility(TextView.VISIBLE);
			String t3 = getResources().getString(R.string.login_title31) + getAppPrice()
			 + getResources().getString(R.string.login_title32);
			text3.setText(t3);
			text2.setText(getResources().getString(R.string.login_title2));
			logo.setImageResource(R.drawable.welcome_portrait_logo);
		}
	}

	@Override
	public void onBackPressed() {
		// Back starts SplashActivity with finishSplash set before this activity finishes.
		Intent i = new Intent(LoginActivity.this, SplashActivity.class);
		i.putExtra("finishSplash", true);
		startActivity(i);
		super.onBackPressed();
	}
	
	/**
	 * Pads the price with a space on each side, so a configured price of 9.99 gives " $9.99 ";
	 * before the configuration is loaded a single space keeps the surrounding strings apart.
	 */
	private String getAppPrice()
	{
		String appPrice = SPACE;

		if (com.intuit.instantreturn.util.Configuration.isConfigLoaded()) {
			Log.v(TAG,
					"Getting app price from pre-loaded configuration");
			StringBuffer buff = new StringBuffer();
			buff.append(SPACE);
			buff.append(DOLLAR_SYMBOL);
			buff.append(com.intuit.instantreturn.util.Configuration.getAppPrice());
			buff.append(SPACE);
			appPrice = buff.toString();
		}
		
		return appPrice;
	}
	
	/**
	 * Search and camera keys are swallowed here as well.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA)
                return true;

        return super.onKeyDown(keyCode, event);
    }
}
