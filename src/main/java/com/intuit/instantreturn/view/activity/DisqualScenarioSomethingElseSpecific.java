package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

/**
 * Shows a specific disqualification reason
 */
public class DisqualScenarioSomethingElseSpecific extends Activity {

	/**
	 * Initializes the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // The sound plays before layout and extras, so it is heard even if the screen then exits
        // or finishes.
        IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_disqual);

		try {
			// Any Throwable while inflating goes to IRGeneralUtil.doExit and stops setup.
			setContentView(R.layout.disqual_reason_somethingelse_specific);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(DisqualScenarioSomethingElseSpecific.this);

			return;
		}

		// Get the information for the dialog from the intent object
		String disqualTitle = getIntent().getStringExtra("DisqualificationTitle");
		String disqualHeader = getIntent().getStringExtra("DisqualificationHeader");
		String disqualCondition = getIntent().getStringExtra("DISQUALIFY_CONDITIONS");

		// If something is wrong, don't attempt to show the activity
		if (disqualTitle == null || disqualHeader == null || disqualCondition == null) {
			// A missing title, header or condition finishes the screen even though its layout is
			// already set.
			finish();

			return;
		}

		((TextView) findViewById(R.id.title)).setText(disqualTitle);
		((TextView) findViewById(R.id.disqual_reason_header)).setText(disqualHeader);
		((TextView) findViewById(R.id.conditionsText)).setText(disqualCondition);

		((Button)findViewById(R.id.dismiss)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisqualScenarioSomethingElseSpecific.this.finish();
            }
        });
		
	}

	/**
	 * Called when activity ondisplay
	 */
	@Override
	protected void onResume() {

		// Call the base class
		super.onResume();

		// Check whether the app is in landscape or portrait
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);

		} else {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);

		}

	}

	/**
	 * Back finishes; search and camera are consumed with no action.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Check against hardware keys to determine the pressed key
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			// finish the activity
			finish();

			return true;
		}

		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_CAMERA: {

			return true;
		}

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null newConfig takes the transparent branch.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Handle configuration change - Orientation
		if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);

		} else {

			((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);

		}

	}
}
