/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent). The SDK is
 * proprietary and not available from a package registry, and analytics is an outside service,
 * so this stand-in accepts the session calls and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Analytics session calls; both do nothing.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
