package com.intuit.instantreturn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.inmobi.InMobiAndroidTrackerHTTPRequest;

/**
 * InstantReturn class for handling marketing/analytics functionality
 * 
 */
public class MarketingUtil {

	/**
	 * Set only by startFlurry; endFlurry ends the session with whichever context was stored last.
	 */
	private static Context lastFlurryContext;

	/**
	 * Registers the application with the InMobi Publisher ID.
	 */
	public static void registerInmobi(final Context appContext) {

		final SharedPreferences prefs = appContext
				.getSharedPreferences("InMobi_Prefs_key", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();

		String inmobiPersistentString = prefs.getString("InMobi_Prefs_key",
				null);
		// Registration is retried on every call until one succeeds, because only a successful
		// setupConnection stores the flag that skips it.
		if (inmobiPersistentString == null) {
			// Create a new thread for this
			Thread t = new Thread() {

				@Override
				public void run() {
					InMobiAndroidTrackerHTTPRequest httpRequest = new InMobiAndroidTrackerHTTPRequest(
							appContext, Configuration.getInMobiPublisherID());

					boolean success = httpRequest.setupConnection();
					if (success) {
						editor.putString("InMobi_Prefs_key",
								"InMobiAdCampaign");
						editor.commit();
					}
				}
			};
			// The request runs on its own thread, so the caller does not wait for it.
			t.start();
		}
	}

	/**
	 * Registers the application with the Flurry Publisher ID and starts session
	 */
	public static void startFlurry(final Context context) {
		FlurryAgent.onStartSession(context, Configuration.getFlurryPubID());
		lastFlurryContext = context;
	}

	/**
	 * Ends Flurry session.
	 * startFlurry should be called before calling this to avoid any exception
	 */
	public static void endFlurry() {
		// Before any startFlurry call this passes null.
		FlurryAgent.onEndSession(lastFlurryContext);
	}
}
