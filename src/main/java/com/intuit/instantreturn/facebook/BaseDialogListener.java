/*
 * Base for Facebook dialog callbacks that logs both error kinds under the "Facebook" tag with the
 * message and the exception, and leaves the other callbacks to subclasses.
 */
package com.intuit.instantreturn.facebook;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.intuit.instantreturn.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {

	@Override
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage(), e);
	}

	@Override
	public void onError(DialogError e) {
		Log.e("Facebook", e.getMessage(), e);
	}

	/**
	 * A cancel is treated as normal and produces no log.
	 */
	@Override
	public void onCancel() {
	}
}
