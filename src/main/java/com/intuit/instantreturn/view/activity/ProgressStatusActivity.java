/*
 * Shows a progress screen while a captured W-2 image is sent for OCR, then sends the user on
 * according to the result. onCreate starts a PerformOCRAsyncTask on the image bytes held by the
 * application object. It also starts a background thread that feeds progressHandler one tick at a
 * time to fill the progress bar. The first focus change starts a frame animation and a one-shot
 * timer whose message to handler swaps in a second animation. When the task ends, onPostExecute
 * logs out, passes the result to updateProgress, or shows the failure dialog. closeResources stops
 * the animations, timer, thread and task when the activity is destroyed.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.media.MediaPlayerWrapper;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that displays the progress of the OCR operation after the user has taken a photo of the W2 form.
 */
public class ProgressStatusActivity extends Activity {

	public static final String EXTRA_W2_FORM_NUMBER = "com.intuit.instantreturn.view.activity.ProgressStatusActivity.EXTRA_W2_FORM_NUMBER";
	
    /**
     * Request code for every activity launched from this screen with startActivityForResult, both
     * the alert dialogs and W2DetailsActivity.
     */
    private static final int PROGRESS_STATUS_ACTIVITY_RESULT_CODE = 100;
	
	public static final String EXTRA_IMAGE_DATA = "EXTRA_IMAGE_DATA";

	public static final int NUMBER_OF_FIELDS_DETECTED = 0;

	/**
	 * First animation, played from the first window-focus change until the timer fires; handler
	 * stops it and sets it to null, after which focus changes no longer restart anything.
	 */
	private AnimationDrawable progressAnimation;
	private AnimationDrawable progressAnimation2;
	/**
	 * Created once by StartTimer; the null check there stops later focus changes from scheduling a
	 * second switch.
	 */
	private Timer mTimer = null;
	private boolean mIsTimerActivated = false;
	private Thread background;

	private PerformOCRAsyncTask asyncOCRTask;

	public static boolean ocrResultDone = false;

	/**
	 * Created on the main thread, so its messages run there and may touch views even though the
	 * background thread sends them. Each message adds one to the bar and picks the caption: a
	 * value of 12 shows the sending text, 20 or more the extracting text, and 5 or less leaves the
	 * caption as it was.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressBar progress = (ProgressBar) findViewById(R.id.progress_horizontal);
			progress.incrementProgressBy(1);
			int progressBarValue = progress.getProgress();
			TextView infoText = (TextView) findViewById(R.id.InfoText);
			if (progressBarValue > 5 && progressBarValue < 20)
				infoText.setText("Securely Sending Image");
			else if (progressBarValue >= 20) {
				infoText.setText("Extracting W-2 Fields");
			}

		}
	};

	/*
	 * Use this handler to switch between the animations
	 */
	Handler handler = new Handler() {

		// Runs on the main thread after the timer's thread posts to it, so the view changes below
		// happen on the UI thread. The first animation is stopped before the ImageView background
		// is replaced; the local ImageView shadows the field of the same name.
		public void handleMessage(Message msg) {
			mIsTimerActivated = false;
			if (progressAnimation != null) {
				progressAnimation.stop();
				progressAnimation = null;
			}

			ImageView progressAnimation = (ImageView) findViewById(R.id.progressAnimation);
			progressAnimation.setBackgroundResource(R.anim.filing_animation_2);

			progressAnimation2 = (AnimationDrawable) progressAnimation.getBackground();
			if (progressAnimation2 != null)
				progressAnimation2.start();
		}
	};

	/**
	 * Runs the OCR call off the main thread and plays a scanning sound meanwhile; stopMedia,
	 * pauseMedia and restartMedia each check the media handle for null first.
	 */
	private class PerformOCRAsyncTask extends AsyncTask<byte[], Void, OCRServiceResult> {

		MediaPlayerWrapper.Media media = null;

		/**
		 * Holds the image bytes weakly, so the task does not itself keep them reachable; the
		 * application holds its own reference until onPostExecute clears it.
		 */
		WeakReference<byte[]> reference = null;

		public PerformOCRAsyncTask(WeakReference<byte[]> ref) {
			this.reference = ref;
		}

		protected void stopMedia() {
			if (media != null)
				media.stopPlaying();
		}

		protected void pauseMedia() {
			if (media != null)
				media.pausePlaying();
		}

		protected void restartMedia() {
			if (media != null)
				media.restart();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Starts the scanning sound on the main thread before doInBackground begins; the
			// handle is kept so the activity can restart or stop it.
			media = IRGeneralUtil.playSoundAsync(ProgressStatusActivity.this.getApplicationContext(),
					R.raw.sound_scanninglong);

		}

		@Override
		protected OCRServiceResult doInBackground(byte[]... params) {
			// Times the OCR call in milliseconds; the bytes come from the weak reference, not from
			// the execute argument.
			long tStart = Calendar.getInstance().getTimeInMillis();

			OCRServiceResult result = ((InstantReturn) ProgressStatusActivity.this.getApplicationContext())
					.getIrServiceAccessor().ocrW2Image(ProgressStatusActivity.this.getApplicationContext(),
							this.reference.get(), true,
							((InstantReturn) ProgressStatusActivity.this.getApplicationContext()).getAuthVO());
			long tEnd = Calendar.getInstance().getTimeInMillis();
			long tElapsed = tEnd - tStart;
			// Stored in whole seconds by integer division, so 2500 ms becomes 2 and anything under
			// a second becomes 0; a zero span leaves the field unset.
			if (tElapsed > 0L) {
				result.setOcrUploadTimeInSeconds(tElapsed / 1000L);
			}
			return result;

		}

		@Override
		protected void onPostExecute(OCRServiceResult result) {
			// Runs on the main thread when the call returns. The beacon and the clearing of the
			// application's image bytes at the end happen on every path, including a null result.
			if (media != null)
				media.stopPlaying();

			// Result code 2000 logs the user out and closes the screen; any other non-null result
			// goes to updateProgress, and a null one to the failure dialog.
			if (result != null) {
				int transactionCode = result.getResultCode();
				if (2000 == transactionCode) {
					doLogout();
					finish();
				} else {
					updateProgress(result);
				}
			} else
				onOCRFailed();

			// send OCR payload beacon
			BeaconUtil.sendOCRPayload(result);

			((InstantReturn) getApplicationContext()).setImageData(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inner catch takes any Throwable from inflating the layout or casting the background,
		// exits through IRGeneralUtil.doExit and returns, so no OCR or progress thread starts; the
		// outer catch only logs and setup continues.
		try {
			super.onCreate(savedInstanceState);

			try {
				setContentView(R.layout.progress_status);

				ImageView progressAnimationImg = (ImageView) findViewById(R.id.progressAnimation);
				progressAnimationImg.setBackgroundResource(R.anim.filing_animation);

				this.progressAnimation = (AnimationDrawable) progressAnimationImg.getBackground();
			} catch (Throwable t) {
				Log.v("InstantReturn", t.getMessage());
				IRGeneralUtil.doExit(this);
				return;
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		// prevent multiple OCR operation calls. If activity is restarted
		// respect the async task being done opposed to calling execute
		// again.
		if (getLastNonConfigurationInstance() != null) {
			// A retained task that is still pending or running is reused, and onCreate returns
			// without a second OCR call or another progress thread; a finished one is replaced by
			// a fresh call below.
			this.asyncOCRTask = (PerformOCRAsyncTask) getLastNonConfigurationInstance();
			if ((this.asyncOCRTask.getStatus() == AsyncTask.Status.RUNNING)
					|| (this.asyncOCRTask.getStatus() == AsyncTask.Status.PENDING))
				return;
		}

		performOCROperations();

		// Sends 98 ticks, sleeping longer as the bar fills: 200 ms up to i = 60, then bands of
		// 500, 1000, 3000, 5000 and 10000 ms; i equal to 70, 80 or 90 falls to the 200 ms branch.
		// A full run takes about 103 seconds.
		background = new Thread(new Runnable() {
			public void run() {
				try {
					// advance the progress bar, slowing down as it fills
					for (int i = 0; i < 98; i++) {
						if (i > 60 && i < 70) {
							Thread.sleep(500);
						} else if (i > 70 && i < 80) {
							Thread.sleep(1000);
						} else if (i > 80 && i < 90) {
							Thread.sleep(3000);
						} else if (i > 90 && i < 95) {
							Thread.sleep(5000);
						} else if (i >= 95) {
							Thread.sleep(10000);
						} else {
							Thread.sleep(200);
						}
						// Update the Progress Bar
						Handler h = progressHandler;
						// The field is read on every tick, so once closeResources nulls it the
						// thread stops sending updates.
						if (h != null)
							h.sendMessage(h.obtainMessage());
					}
				}// try
				catch (InterruptedException e) {

				}// catch
			}// run()
		});// Thread
		// The thread ends early when interrupted, because sleep throws InterruptedException and
		// the empty catch leaves run.
		background.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost; while the first animation is still set it is
		// started again, and StartTimer schedules the switch only the first time.
		if (this.progressAnimation != null) {
			this.progressAnimation.start();
			StartTimer();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		closeResources();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Any pause finishes the activity, so once the screen leaves the foreground it is
		// destroyed and onDestroy's cleanup runs.
		finish();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// show progress bar when we get to this activity
		ProgressBar progress = (ProgressBar) findViewById(R.id.progress_horizontal);
		progress.setProgressDrawable(getResources().getDrawable(R.drawable.ir_progress_horizontal));
		progress.setVisibility(View.VISIBLE);

		// Restarts only the task's sound; the animations are driven by focus changes.
		resumeAnimationAndSound();
	}

	/*
	 * This method will start the timer for animation flow switching
	 */
	private void StartTimer() {
		if (mTimer == null) {
			// The delay is the sum of the first animation's frame durations, so the switch comes
			// after one pass; for example, 12 frames of 100 ms give 1200 ms.
			int timeoutInMilliseconds = 0;
			for (int i = 0; i < this.progressAnimation.getNumberOfFrames(); i++) {
				timeoutInMilliseconds += this.progressAnimation.getDuration(i);
			}

			mTimer = new Timer();
			mIsTimerActivated = true;
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Runs on the Timer's own thread, so it only posts a message and leaves
						// the view work to handler.
						handler.sendEmptyMessage(0);
					} catch (Exception ex) {
						Log.e("", ex.toString());
					}

				}
			}, timeoutInMilliseconds);
		}

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the task to the next instance after a configuration change; onCreate reads it back
		// with getLastNonConfigurationInstance.
		return asyncOCRTask;
	}

	private void performOCROperations() {
		InstantReturn app = ((InstantReturn) getApplicationContext());
		// image bytes should be set
		if (app.getImageData() != null) {
			// With no bytes set on the application, the failure dialog appears at once and no task
			// is created.
			byte[] imageData = app.getImageData();
			WeakReference<byte[]> reference = new WeakReference<byte[]>(imageData);
			this.asyncOCRTask = new PerformOCRAsyncTask(reference);
			this.asyncOCRTask.execute((byte[]) null);
		} else {
			onOCRFailed();
		}
	}

	/**
	 * callback method for ocr operation completion
	 * 
	 * @param result
	 *            : ocr result wrapper
	 */
	public void updateProgress(OCRServiceResult result) {

		if (result == null) {
			onOCRFailed();
			return;
		}

		if (result.getIsSuccess()) {
			// A successful call that recognized no fields offers retry or manual entry; the
			// dialog's mode, text, buttons and listeners are set through static setters on
			// AlertActivity before it is launched.
			if (result.getFieldsRecognized() == 0) {
				// failure dialog so user can send to retry (or type in)
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
				AlertActivity.setDialogTitle(getApplicationContext(), R.string.photo_didnt_work);
				AlertActivity.setDialogContent(getApplicationContext(), R.string.photo_didnt_work_message);
				AlertActivity.setDialogNegativeButtonText(getApplicationContext(), R.string.type_it_myself);
				AlertActivity.setDialogPositiveButtonText(getApplicationContext(), R.string.try_again);
				AlertActivity.setNegativeOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(getApplicationContext(), W2DetailsActivity.class);
						i.putExtra("com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER", -1);
						i.putExtra("TaxFormRefresh", true);
						startActivityForResult(i, PROGRESS_STATUS_ACTIVITY_RESULT_CODE);
						finish();
					}
				});
				AlertActivity.setPositiveOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Retry returns to SnapInstructionActivity with form number -1.
						Intent i = new Intent(getApplicationContext(), SnapInstructionActivity.class);
						i.putExtra("com.intuit.instantreturn.view.activity.SnapInstructionActivity.EXTRA_W2_FORM_NUMBER",
								-1);
						startActivity(i);
						finish();
					}
				});
				startActivityForResult(new Intent(getApplicationContext(), AlertActivity.class),
						PROGRESS_STATUS_ACTIVITY_RESULT_CODE);
			} else {
				// remember that OCR has succeeded at least once
				IRPersistDataAccessor.getInstance().getSavedIRMapStore().setOcrSuccessfulOnce(true);

				// At least one field was recognized: the flag is saved, the completion sound
				// plays, and W2DetailsActivity receives the parsed W-2 as a Parcelable with the
				// field count.
				IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_complete);
				// pass the OCR result to the W2 details screen
				Intent i = new Intent(getApplicationContext(), W2DetailsActivity.class);
				i.putExtra("com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER", -1);
				i.putExtra("DetermineDisqual", true);
				i.putExtra("w2DetailsTitle", getString(R.string.ocrw2formtitle));
				i.putExtra("w2DetailsHeader", getString(R.string.ocrw2detailsheader));
				i.putExtra("paramW2Form", (Parcelable) result.getW2());
				i.putExtra("fields_success", result.getFieldsRecognized());
				startActivity(i);

				// finish current activity
				finish();
			}
		} else {
			// An unsuccessful call gets the same dialog as a null result.
			onOCRFailed();
		}
	}

	private void onOCRFailed() {
		// Single-button info dialog whose OK opens W2DetailsActivity for manual entry, the same
		// target as the manual-entry choice in updateProgress.
		IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_disqual);
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
		AlertActivity.setDialogTitle(getApplicationContext(), R.string.photo_failure);
		AlertActivity.setDialogContent(getApplicationContext(), R.string.photo_failure_message);
		AlertActivity.setDialogPositiveButtonText(getApplicationContext(), R.string.ok_caps);
		AlertActivity.setPositiveOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), W2DetailsActivity.class);
				i.putExtra("com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER", -1);
				i.putExtra("TaxFormRefresh", true);
				startActivityForResult(i, PROGRESS_STATUS_ACTIVITY_RESULT_CODE);
				finish();
			}
		});

		startActivityForResult(new Intent(getApplicationContext(), AlertActivity.class),
				PROGRESS_STATUS_ACTIVITY_RESULT_CODE);
	}

	// To Disable Hardware Buttons
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;
		switch (keyCode) {
		// swallow search and camera keys
		case KeyEvent.KEYCODE_SEARCH: {
			retValue = true;
			break;
		}
		case KeyEvent.KEYCODE_CAMERA: {
			retValue = true;
			break;
		}
		// Back is consumed and only shows a please-wait toast, so the user cannot leave this way
		// while OCR runs.
		case KeyEvent.KEYCODE_BACK: {
			Toast.makeText(ProgressStatusActivity.this, R.string.pleasewaittoast, Toast.LENGTH_SHORT).show();
			retValue = true;
			break;
		}

		default: {
			retValue = super.onKeyDown(keyCode, event);
		}
		}
		return retValue;
	}

	private void resumeAnimationAndSound() {
		if (asyncOCRTask != null) {
			asyncOCRTask.restartMedia();
		}
	}

	/**
	 * releases resources held by this activity
	 */
	private void closeResources() {

		// stop animations
		if (progressAnimation != null) {
			if (progressAnimation.isRunning()) {
				progressAnimation.stop();
			}
		}
		if (progressAnimation2 != null) {
			if (progressAnimation2.isRunning()) {
				progressAnimation2.stop();
			}
		}
		this.progressAnimation = null;
		this.progressAnimation2 = null;

		// stop timer
		if (mTimer != null) {
			// Cancelling drops a pending animation switch that has not fired yet.
			mTimer.cancel();
			this.mIsTimerActivated = false;
		}

		// release the progress handler
		if (progressHandler != null) {
			progressHandler = null;
		}

		// stop background thread
		if (background != null) {
			try {
				background.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			background = null;
		}

		// stop AsyncTask if running
		if (this.asyncOCRTask != null) {
			this.asyncOCRTask.stopMedia();
			// cancel(true) may interrupt the OCR call; a cancelled AsyncTask does not run
			// onPostExecute, so the application's image bytes are not cleared there.
			this.asyncOCRTask.cancel(true);
			this.asyncOCRTask = null;
		}
	}

	private void doLogout() {
		IRGeneralUtil.doLogout(this);
	}

}
