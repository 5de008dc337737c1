/*
 * Stand-in for the InMobi ad-campaign tracker (com.inmobi.InMobiAndroidTrackerHTTPRequest). The
 * SDK is proprietary and not available from a package registry, and ad tracking is an outside
 * service, so this stand-in makes no connection.
 */
package com.inmobi;

import android.content.Context;

/**
 * Registers an install with an ad publisher id. Nothing is sent, so the registration never
 * succeeds.
 */
public class InMobiAndroidTrackerHTTPRequest {

	public InMobiAndroidTrackerHTTPRequest(Context context, String publisherId) {
	}

	/**
	 * @return false: no registration was made
	 */
	public boolean setupConnection() {
		return false;
	}
}
