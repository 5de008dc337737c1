package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.Log;

public class FAQactivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Call the base class
		super.onCreate(savedInstanceState);

		BeaconUtil.sendViewFaqPayload();
		// Set the content for the activity
		setContentView(R.layout.faq_layout);

		// Get reference to web view
		WebView webview = (WebView) findViewById(R.id.faqwebview);

		// Enable automatic fading for scrollbars on the web view
		webview.setScrollbarFadingEnabled(true);

		// Set the style for the scrollbars on the web view
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

		String stateID = "";
		// Getting the user's state value from the database
		InstantReturn irbagInstance = (InstantReturn) getApplicationContext();

		stateID = irbagInstance.getDatabaseAccessor().getStateCode("Main");

		// A null state code becomes empty, so the URL still ends in "?state=".
		if (stateID == null) {
			stateID = "";
		}

		try {
			String mFileName = Configuration.getFaqsUrl();

			// With state code "CA" the request is the FAQ URL followed by "?state=CA".
			mFileName += "?state=" + stateID;
			// Load the url into the web view
			webview.loadUrl(mFileName);

		} catch (Exception e) {
			Log.e("InstantReturn", "Error on FAQ loadUrl: " + e.getMessage());
		}

		// enable javascript responses
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Refuse to load the page on certificate errors
		webview.setWebViewClient(new WebViewClient() {
			// Any certificate error cancels the load; the page is never shown over an invalid
			// connection.
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				handler.cancel();
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {

				((ProgressBar) findViewById(R.id.progress_horizontal)).setProgress(progress);
				// Above 95 percent the bars and info text are set GONE and nothing shows them
				// again, so later page loads have no progress display.
				if (progress > 95) {
					// Hide the progress bar
					findViewById(R.id.PreviewProgressBar).setVisibility(View.GONE);
					(findViewById(R.id.progress_horizontal)).setVisibility(View.GONE);
					findViewById(R.id.InfoText).setVisibility(View.GONE);

				}
			}
		});

		// Set the click listener for the back button
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// finish this activity
				finish();
			}
		});

	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		// Call the base class
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result closes the FAQ screen, whatever its code.
		finish();
	}

	/**
	 * Search and camera are consumed; back falls through to the default.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check against hardware keys to determine the pressed key
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_CAMERA: {
			return true;
		}

		}

		return super.onKeyDown(keyCode, event);
	}
}
