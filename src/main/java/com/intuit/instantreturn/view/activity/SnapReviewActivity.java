package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;

/**
 * Shows the captured W-2 photo for review. Retake goes back to the camera; done sends the photo
 * (kept in the application object) to OCR on ProgressStatusActivity. Either way this screen ends.
 */
public class SnapReviewActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_review);
		byte[] imageData = ((InstantReturn) getApplicationContext()).getImageData();
		if (imageData != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			((ImageView) findViewById(R.id.previewImage)).setImageBitmap(
					IRGeneralUtil.loadResizedBitmap(imageData, metrics.widthPixels, metrics.heightPixels));
		}
		findViewById(R.id.retake).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent i;
		if (v.getId() == R.id.retake) {
			i = new Intent(getApplicationContext(), SnapPictureActivity.class);
			i.putExtra(SnapPictureActivity.EXTRA_W2_FORM_NUMBER, -1);
		} else {
			i = new Intent(getApplicationContext(), ProgressStatusActivity.class);
			i.putExtra(ProgressStatusActivity.EXTRA_W2_FORM_NUMBER,
					getIntent().getIntExtra(ProgressStatusActivity.EXTRA_W2_FORM_NUMBER, -1));
		}
		startActivity(i);
		finish();
	}
}
