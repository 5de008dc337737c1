/*
 * Stand-in for the Facebook Android SDK v1 (com.facebook.android). That SDK version is not on a
 * package registry and sign-in is an outside service, so a small stand-in lets the share screen
 * run; see Facebook.java.
 */
package com.facebook.android;

/**
 * An error reported by Facebook.
 */
public class FacebookError extends Throwable {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
