/*
 * Asks the service accessor to email the user about continuing on TTO, using the email-id extra
 * and the application's auth object, then reports the outcome through callbacks on the
 * InstantReturn application.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.result.ContinueOnTTOServiceResult;

/**
 * Intent Service for Continue To TTO
 * 
 */
public class ContinueOnTTOIntentService extends IntentService {

	public static final String EMAIL_ID = "email-id";

	public ContinueOnTTOIntentService() {
		super("ContinueOnTTOIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		final InstantReturn app = (InstantReturn) getApplicationContext();
		final String email = intent.getStringExtra(EMAIL_ID);
		final ContinueOnTTOServiceResult ctoResult = app.getIrServiceAccessor().emailUserForContinueOnTTO(email, app.getAuthVO());

		// A null result triggers no callback at all; a null code means failure, "2000" means an
		// invalid session (reported with false), and any other code counts as success and also
		// sends a beacon.
		if (ctoResult != null) {
			// Check authentication failure
			String transactionCode = ctoResult.getTransactionCode();
			if (transactionCode == null)
				app.continueOnTTOServiceFailed();
			else {
				if ("2000".equals(transactionCode))
					// Session invalid 
					app.userSessionInvalid(false);
				else {
					// Success
					app.continueOnTTOComplete();
					BeaconUtil.sendContinueToTTOBeacon();
				}
			}
		}
	}

}
