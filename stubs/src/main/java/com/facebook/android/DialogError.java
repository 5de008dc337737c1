/*
 * Stand-in for the Facebook Android SDK v1 (com.facebook.android). That SDK version is not on a
 * package registry and sign-in is an outside service, so a small stand-in lets the share screen
 * run; see Facebook.java.
 */
package com.facebook.android;

/**
 * A failure of a Facebook dialog.
 */
public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
