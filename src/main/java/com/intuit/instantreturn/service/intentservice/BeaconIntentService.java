/*
 * Posts one beacon per intent on the IntentService worker thread: the Payload extra is sent to the
 * configured beacon URL and the response is logged. Any exception is logged and swallowed, so the
 * service still goes on to handle the next intent.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.Log;

/**
 * Intent Service for Beaconing
 * 
 */
public class BeaconIntentService extends IntentService {

	public static final String PAYLOAD_STRING = "Payload";
	private static final String TAG = "BeaconIntentService";

	public BeaconIntentService() {
		super("BeaconIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			String beacon_payload;

			beacon_payload = intent.getStringExtra(PAYLOAD_STRING);
			String str = IRNetworkUtil.postBeacon(Configuration.getBeaconpostUrl(), beacon_payload);
			Log.v("InstantReturn", "BEACON RESPONSE: " + str);
		} catch (Exception e) {
			 final String msg = "Error sending beacon event";
			 Log.e(TAG, msg, e);
		}
	}
}
