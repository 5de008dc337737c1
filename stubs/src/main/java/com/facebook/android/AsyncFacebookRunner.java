/*
 * Stand-in for the Facebook Android SDK v1 (com.facebook.android.AsyncFacebookRunner). That SDK
 * version is not on a package registry and sign-in is an outside service, so this stand-in ends
 * the stand-in session of Facebook.java without any network call.
 */
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs Facebook requests off the calling thread and reports to a RequestListener from a
 * background thread.
 */
public class AsyncFacebookRunner {

	/**
	 * Result of a request.
	 */
	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onMalformedURLException(MalformedURLException e);

		void onFacebookError(FacebookError e);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * Ends the session at once; the listener then gets "true" from a background thread.
	 */
	public void logout(Context context, final RequestListener listener) {
		facebook.clearSession();
		new Thread() {
			@Override
			public void run() {
				listener.onComplete("true");
			}
		}.start();
	}
}
