/*
 * Logs the current user out by passing the application's stored auth object to the service
 * accessor's logoutUser on the worker thread; the intent's extras and any result are ignored.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;

public class LogoutIntentService extends IntentService {

	public static final String EMAIL = "email";

	public LogoutIntentService() {
		super("LogoutIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {

		final InstantReturn app = (InstantReturn) getApplicationContext();
		app.getIrServiceAccessor().logoutUser(app.getAuthVO());

	}

}
