package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.service.intentservice.TransferToTTOIntentService;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.validator.IREmailValidator;

/**
 * Shows a disqualification reason and offers to transfer the data to TTO
 */
public class DisqualScenarioSomethingElse extends Activity {

	/* request codes for started activities */
	private static final int BUSY_DIALOG_FINISHTTO = 100;
	/**
	 * Request codes must stay distinct. Only the email code is acted on in onActivityResult, and
	 * the busy dialog is closed by its code (100) through finishActivity.
	 */
	private final static int TTO_CONFIRM_ACTIVITY_REQUEST_CODE = 101;
	private final static int TTO_EMAIL_ACTIVITY_REQUEST_CODE = 102;

	/**
	 * Initializes the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // The sound plays before the extras are checked, so it is heard even when the screen
        // finishes at once.
        IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_disqual);

		// Get the information for the dialog from the intent object
		String disqualTitle = getIntent().getStringExtra("DisqualificationTitle");
		String disqualHeader = getIntent().getStringExtra("DisqualificationHeader");
		String disqualCondition = getIntent().getStringExtra("DISQUALIFY_CONDITIONS");

		// If something is wrong, don't attempt to show the activity
		if (disqualTitle == null || disqualHeader == null || disqualCondition == null) {
			// All three extras are required. Finishing here, before setContentView, means no
			// layout is ever shown.
			finish();

			return;
		}

		try {
			// Any Throwable while inflating, errors included, goes to IRGeneralUtil.doExit and
			// stops setup.
			setContentView(R.layout.disqual_reason_somethingelse);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(DisqualScenarioSomethingElse.this);

			return;
		}

		((TextView) findViewById(R.id.title)).setText(disqualTitle);
		((TextView) findViewById(R.id.disqual_reason_header)).setText(disqualHeader);
		((TextView) findViewById(R.id.conditionsText)).setText(disqualCondition);

		((Button)findViewById(R.id.dismiss)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisqualScenarioSomethingElse.this.finish();
            }
        });

		((Button)findViewById(R.id.finishTTO)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTTOConfirmationDialog();
            }
        });
	}

	/**
	 * Displays The TTO confirmation dialog.
	 */
	protected void showTTOConfirmationDialog() {

		// AlertActivity is set up only through static setters, so each setting must be made before
		// the start call at the end of this method.
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
		AlertActivity.setDialogTitle(this, R.string.transfer_my_info);
		AlertActivity.setDialogContent(this, R.string.transfer_instructions_text);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);

		AlertActivity.setPositiveOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a non-empty stored address skips the prompt; both null and "" ask for an
				// email.
				String emailS = ((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress();
				if (emailS == null || emailS.length() == 0) {
					showEnterEmailDialog();
				} else {
					invokeTransferToTTOService(emailS);
				}
			}
		});

		startActivityForResult(new Intent(this, AlertActivity.class), TTO_CONFIRM_ACTIVITY_REQUEST_CODE);
	}

	/**
	 * Displays the Enter Email Dialog.
	 */
	protected void showEnterEmailDialog() {
		AlertActivity.setDialogTitle(this, R.string.enter_your_email);
		AlertActivity.setHeaderText(this, R.string.enter_your_email);
		AlertActivity.setInputHintText(this, R.string.enter_your_email);
		// Content is set to "" because the confirmation dialog, which shares the same static
		// setters, had just set it.
		AlertActivity.setDialogContent("");
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INPUT);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
		// Set validator to check for valid email address
		AlertActivity.setValidator(this, new IREmailValidator(getApplicationContext()));
		AlertActivity.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

		String disqualScenario = getIntent().getStringExtra("DisqualificationScenario");
		// Only the "Other" scenario pre-fills the input with the stored address.
		if ("Other".equals(disqualScenario)) {
			AlertActivity.setIntialText(((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress());
		}

		startActivityForResult(new Intent(this, AlertActivity.class), TTO_EMAIL_ACTIVITY_REQUEST_CODE);
	}

	/**
	 * Processes TTO email request
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only the email request is handled. The confirmation dialog acts through its static
		// positive listener, and busy-dialog results are ignored.
		case TTO_EMAIL_ACTIVITY_REQUEST_CODE: {

			if (resultCode == RESULT_OK) {

				// A cancelled or data-less result starts no transfer.
				if (null != data) { // user has entered email, try to invoke TTO
									// service
					String emailS = data.getStringExtra("inputString");

					Log.i("InstantReturn", "Email: " + emailS);
					// A missing "inputString" extra passes null on to the service.
					invokeTransferToTTOService(emailS);
				}
			}
		}
		}
	}

	/**
	 * show Progress dialog
	 * 
	 * @param id
	 */
	private void showProgressDialog(int id) {

		// Select the dialog to display according to the id passed to this
		// method
		switch (id) {
		// Progress Dialog: displayed when transferring data to TTO
		case BUSY_DIALOG_FINISHTTO: {
			// Started for result so it can later be closed with
			// finishActivity(BUSY_DIALOG_FINISHTTO).
			Intent i = new Intent(this, ProgressDialogActivity.class);
			i.putExtra("Message", getString(R.string.transfer_to_tto));
			i.putExtra("isBlocking", true);
			i.putExtra("RemoveHeader", true);
			startActivityForResult(i, BUSY_DIALOG_FINISHTTO);
			break;
		}
		}
	}

	/**
	 * Shows the busy dialog and starts the TTO transfer service
	 * 
	 * @param emailS
	 */
	private void invokeTransferToTTOService(String emailS) {
		// display the busy dialog for TTO transfer
		showProgressDialog(BUSY_DIALOG_FINISHTTO);

		InstantReturn irbagInstance = (InstantReturn) getApplicationContext();
		Intent serviceIntent = new Intent(irbagInstance, TransferToTTOIntentService.class);
		serviceIntent.putExtra("email", emailS);

		// Start the service
		irbagInstance.setTTOServiceComplete(false);
		// Completion is cleared before running is set and the service starts, so onResume cannot
		// mistake an old completion for this run.
		irbagInstance.setTTOServiceRunning(true);
		startService(serviceIntent);
	}

	/**
	 * Called when activity ondisplay
	 */
	@Override
	protected void onResume() {

		// Call the base class
		super.onResume();

		// set the handler
		((InstantReturn) getApplicationContext()).setDisqualHandler(handler);
		// The flags live on the application object and outlive this activity. The busy dialog is
		// closed and the flag reset so a completion is handled once.
		InstantReturn irbagInstance = ((InstantReturn) getApplicationContext());

		// if the TTO service was run and completed while we were gone, handle
		// this
		if (irbagInstance.isTTOServiceComplete() && !irbagInstance.isTTOServiceRunning()) {
			try {
				finishActivity(BUSY_DIALOG_FINISHTTO);
			} catch (Exception e) {
				Log.e("InstantReturn", "Busy Dialog was already dismissed: " + e.getMessage());
			}

			// reset the flag
			irbagInstance.setTTOServiceComplete(false);
		}

		// Check whether the app is in landscape or portrait
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);

		} else {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);

		}

	}

	/**
	 * Back finishes; search and camera are consumed and do nothing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Check against hardware keys to determine the pressed key
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			// finish the activity
			finish();

			return true;
		}

		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_CAMERA: {

			return true;
		}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handler used to process messages and post them onto the calling thread
	 * from the TTO service
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (null == msg) {
				return;
			}

			// dismiss busy dialog
			try {
				// The busy dialog is closed for every message, whatever its what value.
				DisqualScenarioSomethingElse.this.finishActivity(BUSY_DIALOG_FINISHTTO);
			} catch (Exception e) {
				Log.e("InstantReturn", "Busy Dialog was already dismissed: " + e.getMessage());
			}

			// A what of 2000 logs out. Any other value clears the completion flag and shows the
			// transfer notice.
			if (msg.what == IRConstants.USER_SESSION_INVALID_CODE) {
				doLogout();
			} else {
				// get the app object from the application context
				InstantReturn irbagInstance = (InstantReturn) getApplicationContext();
				irbagInstance.setTTOServiceComplete(false);

				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
				AlertActivity.setDialogTitle(DisqualScenarioSomethingElse.this, R.string.transfertotto_activity_title);
				AlertActivity.setDialogContent(DisqualScenarioSomethingElse.this, R.string.transfertotto_activity_content);
				AlertActivity.setDialogPositiveButtonText(DisqualScenarioSomethingElse.this, R.string.ok_caps);
				// Started without a request code, so its outcome never comes back here.
				startActivity(new Intent(DisqualScenarioSomethingElse.this, AlertActivity.class));
			}
		}
	};

	/**
	 * Clears the handler registered in onResume so the application object stops holding this
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		((InstantReturn) getApplicationContext()).setDisqualHandler(null);

		super.onDestroy();
	}

	/**
	 * Same rule as onResume: landscape uses the list item colour, anything else, including a null
	 * config, is transparent.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Handle configuration change - Orientation
		if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);

		} else {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);

		}

	}
	
	private void doLogout() {
		IRGeneralUtil.doLogout(DisqualScenarioSomethingElse.this);
	}
}
