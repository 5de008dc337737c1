package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
* This activity class provides interface for user to review 
* the instructions related to how image of sensitive document   
* should be captured and provide interface for navigating 
* the steps dynamically as per the users selection.
*/
public class SnapInstructionActivity extends Activity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener{

	private MediaPlayer mMediaPlayer;// Player object
	private SurfaceView mPreview;// Surface to render the player
	private SurfaceHolder holder;// To hold the surface view
	private Button mBtnBack;// Back button
	private Button mBtnNext;// Next button
	private int mVideoWidth;// Width of video
	private int mVideoHeight;// Height of video
	private boolean mIsVideoSizeKnown = false; // To check if video size is known
	private boolean mIsVideoReadyToBePlayed = false; // Whether the video is ready to be played
	private int mStepsCounter = 0; // Increment/ decrement count of snap steps
	/** Media sequence timers for each steps using in instructional video snap process*/
	private static final int STEP1_START_DURATION = 0;
	/**
	 * Each step seeks to its START value in ms, and a timer then pauses the video DURATION ms
	 * after the seek completes. For example, step 2 plays from 4200 to about 6700 and step 4 from
	 * 12300 to about 15800.
	 */
	private static final int STEP1_DURATION = 3800; 
	private static final int STEP2_START_DURATION = 4200;
	private static final int STEP2_DURATION = 2500;
	private static final int STEP3_START_DURATION = 9000;
	private static final int STEP3_DURATION = 3200;
	private static final int STEP4_START_DURATION = 12300;
	private static final int STEP4_DURATION = 3500;
	private ImageView mBackImageView; // To show instruction image
	private Dialog mDialog; // To hold the custom dialog
	private ImageButton mDialogbackButton;// Back button on dialog
	private boolean preferenceStatus = false; // Whether OCR has succeeded once, so the instructions can be skipped
	
	private Timer mTimer; // Timer to pause player on given time 
	/**
	 * Static, so this flag and mCurrentDuration below are shared by every instance of this
	 * activity and outlive any one of them.
	 */
	private static boolean mIsTimerActivated = false;// Whether the timer is activated
	private static int mCurrentDuration = 0;// Play duration of the current step

	/** Called When activity is invoked. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		try{
			setContentView(R.layout.snap_instruction);
		}catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		mPreview =  (SurfaceView) findViewById(R.id.surface);
		holder = mPreview.getHolder();
		holder.addCallback(this);// Add the callback to the surface
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// Set the type of surface
		setupUiControlles();
	}

	/** To initialize various UI Controllers*/
	private void setupUiControlles(){
		mBtnBack = (Button)findViewById(R.id.btn_Back);
		Boolean ocrOnce = IRPersistDataAccessor.getInstance().getSavedIRMapStore().isOcrSuccessfulOnce(); 
		// The stored flag can be null, and null counts as not yet successful.
		if (ocrOnce != null && ocrOnce) {
			mBtnBack.setBackgroundResource(R.drawable.btn_skip_selection);//Skip button
			preferenceStatus = true;
		}
		mBtnBack.setOnClickListener(this);
		mBtnNext = (Button)findViewById(R.id.btn_Next);
		mBtnNext.setOnClickListener(this);
		mBackImageView = (ImageView)findViewById(R.id.imageView_back);
		showCustomDialog();
	}
	
	/**
	 * Callback function for Surface View
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, 
			int j, int k) {
	}
	
	/**
	 * To start the timer after given duration
	 */
	private void startTimer(int timerInterval) {
		 mIsTimerActivated = true;
		 // A new Timer is made on every call, since a cancelled Timer cannot schedule again.
		 mTimer = new Timer();
		 // The task runs on the Timer's own thread, not the UI thread, and pauses the player from
		 // there.
		 mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mIsTimerActivated = false;//Time out
				pauseMediaPlayer();// Pause the player
				}
			}, timerInterval);
	}
	
	/**
	 * To pause the media player
	 */
	private void pauseMediaPlayer() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
		}
	}
		
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Callback function for surface view
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder){
		playVideo();
	}
	
	/**
	 * Callback function for surface view
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder){
	}

	/**
	 * To play the video
	 */
	private void playVideo() {
		// Both ready flags start false so onPrepared waits for a fresh size report from this
		// player.
		doCleanUp();
		try {
			Uri video = Uri.parse("android.resource://" + getPackageName() + "/2131034121");
			mMediaPlayer = new MediaPlayer();
			boolean flag = false;
			String arr[] = getResources().getStringArray(R.array.devicename);
			Log.i("InstantReturn:SnapInstructionActivity:", "Current Device Name: " +Build.MODEL);
			// Substring match: any Build.MODEL containing an entry of R.array.devicename gets the
			// second video resource.
			for (int i = 0; i < arr.length; i++) { // check Current Device and maps with items of devicename array
				String s1 = arr[i];
				if (Build.MODEL.contains(s1)) {
					flag = true;
					Log.v("InstantReturn:SnapInstructionActivity:", " Device Matched");
					break;
				}
			}
			if (flag) { // use the alternate video for listed devices
				video = Uri.parse("android.resource://" + getPackageName() + "/2131034122");
			}
			if (mMediaPlayer != null) {
				mMediaPlayer.setDataSource(this, video);
				mMediaPlayer.setDisplay(holder);
				// prepare() blocks until the player is ready or throws. Any failure is only
				// logged, leaving the screen without video.
				mMediaPlayer.prepare();
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnVideoSizeChangedListener(this);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
		} catch (Exception e) {
			Log.e("InstantReturn", "Error in Playing Video: " + e.getMessage(), e);
		}
	}

	/**
	 * Callback function which called when player size changed
	 */
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// A zero dimension is ignored and the size stays unknown, so onPrepared will not start
		// playback on it.
		if(width == 0 || height == 0) {
			return;
		}
		else {
			mIsVideoSizeKnown = true;
			mVideoWidth = width;
			mVideoHeight = height;
		}
	}

	/**
	 * Callback function when video player is ready to play
	 */
	public void onPrepared(MediaPlayer mediaplayer) {
		mIsVideoReadyToBePlayed = true;
		// Playback starts only when the size is already known. If the size arrives after this,
		// nothing here starts the video.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
			Timer timer = new Timer(); // Pause play back after 700ms while the dialog is shown
			timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on a Timer thread, and the player may be released by then, so any exception
				// is caught and logged.
				try{
					if(mDialog != null && mDialog.isShowing() && mMediaPlayer != null){
						mMediaPlayer.pause();
					}
				} catch (Exception e) {
					Log.e("InstantReturn", "Exception to pause player in illegal state: "+ e.getMessage());
				}
			}
		}, 700);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// Any failure in the teardown is swallowed, and finish() below always runs, so leaving
		// this screen ends it.
		try{
			super.onPause();
			stopTimer();
			releaseMediaPlayer();
			doCleanUp();
		} catch (Exception e) {
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			stopTimer();
			mTimer = null;
			releaseMediaPlayer();
			doCleanUp();
		} catch (Exception e){
		}
	}

	/* Release the MediaPlayer object.
	 */
	private void releaseMediaPlayer(){
		if (mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/* 
	 * Reset the video size and ready state.
	 */
	private void doCleanUp(){
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	/* start playing video.
	*/
	private void startVideoPlayback(){
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
	}
	
	/**
	 * Stop timer activity, if any
	 */
	private void stopTimer() {
		// Cancels the timer whether or not its pause has fired, so its thread ends.
		if (mTimer != null) {
			mTimer.cancel();
			mIsTimerActivated = false;
		}
	}
	
	/**
	 * To start the player with given seek time 
	 */
	private void startFromSeekPoint(float seekTime, final int duration) {
		try {
			if (mMediaPlayer != null) {
				// The listener is set before seekTo so the completion is caught. It removes itself
				// so later seeks don't restart playback or the timer on their own.
				mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mediaPlayer) {
					mMediaPlayer.start();
					startTimer(mCurrentDuration);		
					mMediaPlayer.setOnSeekCompleteListener(null);
				}
				});
				// The seek-complete listener reads this when the seek ends, so it must be set
				// before seekTo.
				mCurrentDuration = duration;
				// Fractional milliseconds are dropped.
				int sTime = (int) seekTime;
				// Cancels a pending pause from the previous step so it can't cut into the new one.
				stopTimer();
				mMediaPlayer.seekTo(sTime);
			}
		} catch (Exception e) {
		}
	}
	
	/*
	 * to pause the player
	 */ 
	private void pausePlayer() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			}
		}
		stopTimer();
	}
	
	
	/**
	 * on click listener to handle click event
	 * Back/ Close button
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) 
		{
		// Closing the intro dialog starts step 1. The return skips the step switch below, which
		// would otherwise seek again.
		case R.id.btn_backimage: // Back button on dialog
			mDialog.dismiss(); // dismiss the dialog
			try {
				startFromSeekPoint(STEP1_START_DURATION,STEP1_DURATION);
			} catch (Exception e) {
			}
			return;
		case R.id.btn_Back:
			// After one successful OCR, the back button acts as Skip and goes straight to capture
			// with -1 as the form number.
			if(preferenceStatus){
				Intent i = new Intent(getApplicationContext(), SnapPictureActivity.class);
				i.putExtra(SnapPictureActivity.EXTRA_W2_FORM_NUMBER, -1);
				startActivity(i); // Invoke next activity
				finish(); // Finish current activity
			}
			else{
				// At step 0 this finishes the screen, but the counter still drops to -1, which
				// matches no case below.
				if (mStepsCounter == 0) {
					finish();// Finish the current activity
				}
				mStepsCounter--;
				try{
					pausePlayer();
				}
				catch (Exception e){
				}
			}
			break;
		case R.id.btn_Next:
			// No upper bound here: reaching 4 launches the capture screen below.
			mStepsCounter++;
			try{
				pausePlayer();
			}catch (Exception e){
			}
			break;
		default:
			break;
		}

		// Reset to Next for every step; step 3 switches it back to Snap.
		mBtnNext.setBackgroundResource(R.drawable.btn_next_selection);
		Resources objResource = getResources();
		/** Start respective video by change the instruction images */
		switch (mStepsCounter) {
			// Each step swaps the instruction image, then seeks the video. If the image fails to
			// load, the app exits and no seek happens.
			case 0:
				try{
					mBackImageView.setBackgroundDrawable(objResource	.getDrawable(R.drawable.step1));
				}catch (Throwable e) {
					Log.v("InstantReturn", e.getMessage());
					IRGeneralUtil.doExit(this);
					break;
				}
				startFromSeekPoint(STEP1_START_DURATION,STEP1_DURATION);
				break;
			
			case 1:
				try{
					mBackImageView.setBackgroundDrawable(objResource	.getDrawable(R.drawable.step2));
				}catch (Throwable e) {
					Log.v("InstantReturn", e.getMessage());
					IRGeneralUtil.doExit(this);
					break;
				}
				startFromSeekPoint(STEP2_START_DURATION, STEP2_DURATION);
				break;
				
			case 2:
				try{
					mBackImageView.setBackgroundDrawable(objResource	.getDrawable(R.drawable.step3));
				}catch (Throwable e) {
					Log.v("InstantReturn", e.getMessage());
					IRGeneralUtil.doExit(this);
					break;
				}
				startFromSeekPoint(STEP3_START_DURATION, STEP3_DURATION);
				break;
				
			case 3:
				try{
					mBackImageView.setBackgroundDrawable(objResource	.getDrawable(R.drawable.step4));
				}catch (Throwable e) {
					Log.v("InstantReturn", e.getMessage());
					IRGeneralUtil.doExit(this);
					break;
				}
				startFromSeekPoint(STEP4_START_DURATION, STEP4_DURATION);
				mBtnNext.setBackgroundResource(R.drawable.btn_snap_selection);// Snap button
				break;
				
			// Moving past the last step goes to capture with form number -1 and ends this screen.
			case 4:
				mBtnNext.setBackgroundResource(R.drawable.btn_snap_selection);
				Intent i = new Intent(getApplicationContext(), SnapPictureActivity.class);
				i.putExtra(SnapPictureActivity.EXTRA_W2_FORM_NUMBER, -1);
				startActivity(i);
				finish();
				break;
		}
	}
	
	/*
	 * to show custom dialog
	 * it consists of player with background image 
	 */
	public void showCustomDialog() {
		// Translucent overlay shown on top of the video. Its back button leads into step 1 through
		// onClick.
		mDialog = new Dialog(this, android.R.style.Theme_Translucent);
		try{
			mDialog.setContentView(R.layout.snap_dialog);// Set the view
		}catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		mDialogbackButton = (ImageButton) mDialog.findViewById(R.id.btn_backimage);
		mDialogbackButton.setOnClickListener(this); // Set the click event
		mDialog.show(); // Show the dialog
	}
	
	/**
	 * To handle the hard key Event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
			// Search and camera keys are consumed so they do nothing on this screen.
			case KeyEvent.KEYCODE_SEARCH: // To handle search key
				return true;
			case KeyEvent.KEYCODE_CAMERA: // To handle camera key
				return true;
			default:
				return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
