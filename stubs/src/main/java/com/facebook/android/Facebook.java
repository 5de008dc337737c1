/*
 * Stand-in for the Facebook Android SDK v1 (com.facebook.android.Facebook). That SDK version is
 * not on a package registry and sign-in and wall posts are an outside service, so this stand-in
 * signs in without asking anyone, keeps the posts it is given in memory (getPosts) and answers
 * each with a new post id. Listeners are called back on the main thread, as a dialog's would be.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A Facebook application session: sign-in and the feed dialog.
 */
public class Facebook {

	/**
	 * Result of a sign-in or other dialog.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final List<Bundle> posts = Collections.synchronizedList(new ArrayList<Bundle>());
	private static int lastPostId;

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs in at once: the listener gets a Bundle with the new "access_token".
	 */
	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		final Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * Sign-in never goes through another activity here, so there is no result to finish.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Shows the dialog named by action. "feed" and "stream.publish" post the parameters to the
	 * wall and complete with their "post_id"; without a session, or for another action, the
	 * listener gets onError.
	 */
	public void dialog(Context context, String action, Bundle parameters, final DialogListener listener) {
		final Bundle values = new Bundle();
		final DialogError error;
		if (accessToken == null) {
			error = new DialogError("Not signed in");
		} else if ("feed".equals(action) || "stream.publish".equals(action)) {
			error = null;
			posts.add(new Bundle(parameters));
			values.putString("post_id", appId + "_" + nextPostId());
		} else {
			error = new DialogError("Unsupported dialog: " + action);
		}
		post(new Runnable() {
			public void run() {
				if (error != null) {
					listener.onError(error);
				} else {
					listener.onComplete(values);
				}
			}
		});
	}

	/**
	 * @return the parameters of every post made so far, oldest first
	 */
	public static List<Bundle> getPosts() {
		return posts;
	}

	/**
	 * Ends the session; used by AsyncFacebookRunner.logout.
	 */
	void clearSession() {
		accessToken = null;
	}

	private static synchronized int nextPostId() {
		return ++lastPostId;
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
