package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.intuit.instantreturn.R;

/**
 * Shows the captured W-2 photo for review.
 */
public class SnapReviewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_review);
	}
}
