/*
 * Sends the application's tax return, auth object and the email extra to the service accessor's
 * SendTTOData on the worker thread, then reports the outcome through callbacks on the
 * InstantReturn application.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.result.TransferToTTOServiceResult;

/**
 * Intent Service for Transferring To TTO
 * 
 */
public class TransferToTTOIntentService extends IntentService {

	public static final String EMAIL = "email";

	public TransferToTTOIntentService() {
		super("TransferToTTOIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		final InstantReturn app = (InstantReturn) getApplicationContext();
		String email = intent.getStringExtra(EMAIL);
		final TransferToTTOServiceResult ttoResult = app.getIrServiceAccessor()
				.SendTTOData(app.getTaxReturn(), app.getAuthVO(), email);

		// Null result: no callback; null transaction code: ttoTransferFailed; "2000":
		// userSessionInvalid(true), unlike the continue service, which passes false; any other
		// code: success callback plus transfer beacon.
		if (ttoResult != null) {
			// Check authentication failure
			String transactionCode = ttoResult.getTransactionCode();
			if (transactionCode == null)
				app.ttoTransferFailed();
			else {
				if ("2000".equals(transactionCode))
					// Session invalid 
					app.userSessionInvalid(true);
				else {
					// Success
					app.ttoTranferComplete();
					BeaconUtil.sendTransferToTTOPayload();
				}
			}

		}
	}

}
