/*
 * Base for asynchronous Facebook request callbacks that turns each of its four failure callbacks
 * into an error log under the "Facebook" tag, passing the exception's message and the exception
 * itself. Subclasses inherit this logging and implement the remaining callbacks themselves.
 */
package com.intuit.instantreturn.facebook;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.intuit.instantreturn.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
	
	@Override
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage(), e);
	}
	
	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
		Log.e("Facebook", e.getMessage(), e);
	}
	
	@Override
	public void onIOException(IOException e) {
		Log.e("Facebook", e.getMessage(), e);
	}
	
	@Override
	public void onMalformedURLException(MalformedURLException e) {
		Log.e("Facebook", e.getMessage(), e);
	}
}
