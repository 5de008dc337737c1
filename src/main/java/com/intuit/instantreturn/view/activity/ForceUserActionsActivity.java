/*
 * Shows a full-screen blocking notice whose title, message and single action button are chosen by
 * the integer extra DIALOG_TYPE. The timeout screen returns to sign-in. The upgrade screen starts
 * the logout service and opens the app's market listing. The two exit screens either finish or
 * call resetToexit. A type matching none of the four constants leaves the layout's own texts and
 * gives the button no listener. Back resets to sign-in for every type, while search and camera
 * keys are swallowed.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.service.intentservice.LogoutIntentService;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.constant.ViewConstant;

public class ForceUserActionsActivity extends Activity {

	/**
	 * Used only by the fallback dialog, when the market: scheme below cannot be opened.
	 */
	private static final String HTTP_MARKET_URL = "http://market.android.com/details?id=";

	/** The Constant MARKET_URL. */
	private static final String MARKET_URL = "market://details?id=";

	/**
	 * Starts as TIMEOUT_DIALOG, the same default given to getIntExtra, so an intent without the
	 * extra shows the timeout screen.
	 */
	private int dialogType = TIMEOUT_DIALOG;

	/**
	 * Dialog id for showDialog and onCreateDialog. It shares the value 0 with TIMEOUT_DIALOG, but
	 * the two are compared in different places and never meet.
	 */
	private static final int MARKET_APPLICATION_NOT_INSTALLED = 0;

	/** The Constant DIALOG_TYPE. */
	public static final String DIALOG_TYPE = "DialogType";

	public static final String VERSION_MSG = "VersionMsg";

	/**
	 * The four type values are distinct, so in onCreate at most one branch sets up the screen.
	 */
	public static final int TIMEOUT_DIALOG = 0;

	public static final int FORCE_UPGRADE = 1;

	public static final int FORCE_EXIT = 2;

	public static final int FORCE_EXIT_EXCEPTION = 3;

	protected static final int MARKET_REQUEST = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_alert_action);

		Intent myIntent = getIntent();

		dialogType = myIntent.getIntExtra(DIALOG_TYPE, TIMEOUT_DIALOG);

		if (dialogType == TIMEOUT_DIALOG) {
			// set the title text view
			((TextView) findViewById(R.id.TitleTextView)).setText(R.string.logout_activity_title);
			// set the message body text view
			((TextView) findViewById(R.id.MessageBodyTextView)).setText(R.string.logout_activity_content);
			// Set up the button
			((Button) findViewById(R.id.actionButton)).setText(R.string.logout_activity_button_name);
			((Button) findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IRGeneralUtil.resetToSignIn(ForceUserActionsActivity.this);
				}
			});
		} else if (dialogType == FORCE_UPGRADE) {
			// Upgrade text comes from the caller through VERSION_MSG rather than from resources.
			String versionUpgradeMsg = myIntent.getStringExtra(VERSION_MSG);
			// set the title text view
			((TextView) findViewById(R.id.TitleTextView)).setText(R.string.upgrade_message_title);
			// set the message body text view
			((TextView) findViewById(R.id.MessageBodyTextView)).setText(versionUpgradeMsg);
			// Set up the button
			((Button) findViewById(R.id.actionButton)).setText(R.string.upgrade_message_button_name);
			((Button) findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Log out, then send the user to the market page of the app
					Intent logoutIntent = new Intent(ForceUserActionsActivity.this, LogoutIntentService.class);
					// Logout starts before the market attempt, so it goes ahead even when the
					// market app is missing.
					startService(logoutIntent);
					
					String appUrl = MARKET_URL + ViewConstant.ACTIVITY_PACKAGE;

					// Try to go to the market place application
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						// Reached only when startActivity did not throw. On
						// ActivityNotFoundException the screen stays open and shows the fallback
						// dialog instead.
						finish();
					} catch (ActivityNotFoundException anf) {
						Log.e("DashboardActivity", "Market application not installed. Must be an emulator.", anf);
						showDialog(MARKET_APPLICATION_NOT_INSTALLED);
					}

				}
			});
		} else if (dialogType == FORCE_EXIT) {
			((TextView) findViewById(R.id.TitleTextView)).setText(R.string.error_delete_start_over_title);
			// set the message body text view
			((TextView) findViewById(R.id.MessageBodyTextView)).setText(R.string.error_delete_start_over_message);
			// Set up the button
			((Button) findViewById(R.id.actionButton)).setText(R.string.forceexit_activity_button_name);
			((Button) findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ForceUserActionsActivity.this.finish();
				}
			});

		}

		// A separate if rather than else-if; with distinct type values, this branch still runs
		// alone.
		if (dialogType == FORCE_EXIT_EXCEPTION) {
			// set the title text view
			((TextView) findViewById(R.id.TitleTextView)).setText(R.string.forceexit_activity_title);
			// set the message body text view
			((TextView) findViewById(R.id.MessageBodyTextView)).setText(R.string.error_delete_message);
			// Set up the button
			((Button) findViewById(R.id.actionButton)).setText(R.string.forceexit_activity_button_name);
			((Button) findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IRGeneralUtil.resetToexit(ForceUserActionsActivity.this);
				}
			});
		}

	}

	@Override
	protected AlertDialog onCreateDialog(int id) {
		// Builds one AlertDialog per id. An id other than MARKET_APPLICATION_NOT_INSTALLED gets a
		// dialog with no message or buttons.
		AlertDialog alertDialog = new AlertDialog.Builder(ForceUserActionsActivity.this).create();

		switch (id) {

		case MARKET_APPLICATION_NOT_INSTALLED:
			alertDialog.setMessage(getString(R.string.error_market_app_not_installed));
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String efileKeyUrl = HTTP_MARKET_URL + ViewConstant.ACTIVITY_PACKAGE;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(efileKeyUrl));
					// Keeps the launched listing out of recents and lets it be cleared when the
					// task is reset.
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivityForResult(intent, MARKET_REQUEST);

					// This screen closes right after launching the http listing, in the same
					// click.
					ForceUserActionsActivity.this.finish();
				}
			});

			break;
		}

		return alertDialog;

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_CAMERA: {
			return true;
		}

		// Back leads to sign-in even on the upgrade and exit screens, so their buttons are not the
		// only way out.
		case KeyEvent.KEYCODE_BACK:
			IRGeneralUtil.resetToSignIn(this);
			return true;

		default:
			return super.onKeyDown(keyCode, event);

		}
	}

}
