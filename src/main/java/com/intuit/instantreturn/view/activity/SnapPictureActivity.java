/*
 * Shows a full-screen camera preview and takes a photo only after the device has been held steady.
 * Pressing the snap button registers an accelerometer listener and shows a hold-steady hint. Each
 * sensor reading feeds a shake estimate in updateCordinates, and enough calm readings in a row
 * post SNAP_PICTURE to the handler. The handler then runs auto-focus, the picture callback hands
 * the image bytes to a background task, and that task opens the review screen. Camera failures
 * open AlertActivity and close this screen.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.widget.CameraView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen displays CameraView and captures current event.
 */
public class SnapPictureActivity extends Activity implements
		Camera.PictureCallback, Camera.AutoFocusCallback, Camera.ErrorCallback,SensorEventListener {
	
	/**
	 * Runs the hand-off of captured image bytes and is created fresh for each picture taken.
	 */
	private ImageProcessAsyncTask asyncTask;
	private CameraView cameraView;
	/**
	 * Extra key for the form number; the instruction screen sets it to -1 when it starts this
	 * activity.
	 */
	public final static String EXTRA_W2_FORM_NUMBER = "com.intuit.instantreturn.view.activity.SnapPictureActivity.EXTRA_W2_FORM_NUMBER";
	private static final String LOG_TAG = "InstantReturn:SnapPictureActivity";
	/**
	 * Message codes for handler, which runs each matching action on the thread the activity was
	 * created on.
	 */
	private static final int AUTO_FOCUS_FAILED_SNAP=200;
	private static final int SNAP_PICTURE=101;
	private static final int CLEAR_LED=300;
	private static final int REGISTER_SENSORS=400;
	protected static final int REMOVE_PHOTO_ERROR_IMAGE = 500;
	/**
	 * Sequential sensor ids 0, 1 and 2.
	 */
	public static final int ORIENTATION_SENSOR = 0;
    public static final int ACCELEROMETER_SENSOR = SnapPictureActivity.ORIENTATION_SENSOR + 1;
    public static final int LIGHT_SENSOR = SnapPictureActivity.ACCELEROMETER_SENSOR + 1;
    public static final int PROGRESS_DIALOG = 103;
    /**
     * Keyed by the index into sensorName, not by sensor type.
     */
    private HashMap<Integer, Boolean> isSensorRegistered = new HashMap<Integer, Boolean>();
    /**
     * Sensor types to listen for; addSensorsAndRegister fills it with the accelerometer only, and
     * DeRegisterListener sets it to null.
     */
    private ArrayList<Integer>  sensorName = new ArrayList<Integer>();
    private boolean inAutoFocus = false;
    private boolean isTakingPicture = false;
    /**
     * Notification id that clearLED cancels.
     */
    private int LED_NOTIFICATION_ID = 102;
    private SensorManager sensorManager;
    /**
     * Time of the last reading counted, in ms; -1 until the first sensor event.
     */
    private long lastUpdate = -1;
    private float last_x = 0;
	private float last_y = 0;
	private float last_z = 0;
	/**
	 * SHAKE_THRESHOLD is compared with the speed estimate, STEADY_COUNT with the run of calm
	 * readings, and TIME_INTERVAL is the minimum gap between counted readings in ms.
	 */
	private final int SHAKE_THRESHOLD = 10;
	private final int STEADY_COUNT = 5;
	private final int TIME_INTERVAL = 10;
	/**
	 * Length of the current run of calm readings; reset to 0 on a shake or after a snap.
	 */
	private int counter = 0;
	private ImageView photoErrorImage;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try{
			setContentView(R.layout.camera_preview);
		}catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		cameraView = (CameraView) findViewById(R.id.cameraView);
		final ImageButton snapButton = (ImageButton) findViewById(R.id.snapButton);
		snapButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener is removed after the first press, so the sensors are
						// registered and the snap is triggered only once per screen.
						addSensorsAndRegister();
						//Remove click listener
						snapButton.setOnClickListener(null);
					}
				});
		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						shutdownGracefully();
					}
				});
		photoErrorImage = (ImageView)findViewById(R.id.photoErrorImage); 
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	/**
	 * Lets the sensor callback and other code queue work as messages instead of calling it
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case CLEAR_LED:
				clearLED();
				break;
			case SnapPictureActivity.SNAP_PICTURE:
				snapPicture();
				break;
			case SnapPictureActivity.AUTO_FOCUS_FAILED_SNAP:
				Log.d("InstantReturn", "AutoFocus Failed");
				// Takes the picture without focusing, but only if the camera is still available.
				if (inAutoFocus == false && cameraView != null && cameraView.getCamera() != null)
					cameraView.getCamera().takePicture(null, null, SnapPictureActivity.this);
				break;
			case REGISTER_SENSORS:
				registerSensorListeners();
				break;
			case REMOVE_PHOTO_ERROR_IMAGE:
				photoErrorImage.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Auto-focus leads to onAutoFocus, which takes the picture; if autoFocus throws, the picture
	 * is taken directly, and if that also fails the camera-error alert is shown.
	 */
	private void snapPicture() {
		try{
			cameraView.getCamera().autoFocus(SnapPictureActivity.this);
			
		}catch (Exception e) {
			Log.e("InstantReturn", "autoFocus failed");
			try {
				if (cameraView != null && cameraView.getCamera() != null)
					cameraView.getCamera().takePicture(null, null, this);
				else
					finish();
			} catch (Exception e1) {
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
				AlertActivity.setDialogTitle(SnapPictureActivity.this.getApplicationContext(), R.string.cameraerrortitle);
				AlertActivity.setDialogContent(SnapPictureActivity.this.getApplicationContext(), R.string.cameraerrorcontent);
				AlertActivity.setDialogPositiveButtonText(SnapPictureActivity.this.getApplicationContext(), R.string.ok_caps);
				startActivity(new Intent( SnapPictureActivity.this.getApplicationContext(), AlertActivity.class));   
				finish();
			}
		}
	}

	/**
	 * Takes the picture whether or not focus succeeded, then shows a blocking progress screen
	 * under PROGRESS_DIALOG, which onPictureTaken closes with the same request code.
	 */
	public void onAutoFocus(boolean success, Camera camera) {
		try {
			if(cameraView!=null && cameraView.getCamera()!=null){
				cameraView.getCamera().takePicture(null, null, SnapPictureActivity.this);
				Intent newIntent = new Intent(SnapPictureActivity.this, ProgressDialogActivity.class);
				newIntent.putExtra("Title", getString(R.string.snap_image));
				newIntent.putExtra("Message", getString(R.string.snap_image_progress_msg));
 				newIntent.putExtra("isBlocking", true);
 				newIntent.putExtra("RemoveHeader", true);
				startActivityForResult(newIntent,PROGRESS_DIALOG);
			}
		} catch (Exception e) {
			Log.e("InstantReturn", "SnapPictureActivity : take Picture failed : " + e.getMessage());
			onError(Camera.CAMERA_ERROR_UNKNOWN, camera);
		}
	}

	/**
	 * Logs the accelerometer values and passes them on to the steadiness check.
	 * Always returns false.
	 * */
	private boolean analyzeVauesAcc(int x, int y, int z) {
		// The result stays false; a snap is triggered from inside updateCordinates instead.
		boolean isSensorSteady = false;
		Log.i(LOG_TAG, "Analyzing Accelerometer values : "+x+", "+y+", "+z);
		updateCordinates(x,y,z);
		return isSensorSteady;
	}
	
	
     @Override
     protected void onPause() {
    	 super.onPause();
    	 // Unregisters but keeps sensorManager, so onResume can register again.
    	 if (sensorManager != null)
    		 sensorManager.unregisterListener(this);
     }

     @Override
     protected void onResume() {
    	 super.onResume();
    	 // sensorManager is non-null only between the snap press and steady detection, so
    	 // listening resumes only while waiting for a steady hold.
    	 if (sensorManager != null)
    		 registerSensorListeners();
     }

     @Override
     protected void onDestroy() {
    	 super.onDestroy();
    	 DeRegisterListener();
     }
     
	private void addSensorsAndRegister(){
		sensorName = new ArrayList<Integer>();
	     sensorName.add(Sensor.TYPE_ACCELEROMETER);
	     // Registration is posted to the handler rather than done inline.
	     handler.sendEmptyMessage(REGISTER_SENSORS);
	     photoErrorImage.setVisibility(View.VISIBLE);
	     photoErrorImage.setImageResource(R.drawable.hold_steady);
	}
	
	/*
	 * 
	 * Method regsters all sensors
	 */
	private void registerSensorListeners() {
		if (sensorName != null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// Each available sensor is checked against every wanted type, and each match is
			// registered at UI rate.
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
			Log.i(LOG_TAG, "TOTAL SENSORS = " + (sensors != null ? sensors.size() : 0));
			for (int j = 0; j < sensors.size(); j++) {
				Log.i(LOG_TAG, "Sensors = " + sensors.get(j).getName());
				for (int k = 0; k < sensorName.size(); k++) {
					if (sensors.get(j).getType() == sensorName.get(k)) {
						Sensor ourSensor = sensors.get(j);
						Log.i(LOG_TAG, "Registering sensor " + ourSensor.getName());
						// Slower rate SENSOR_DELAY_NORMAL
						// medium rate SENSOR_DELAY_UI
						// Faster rate SENSOR_DELAY_GAME
						// Fastest rate - SENSOR_DELAY_FASTEST
						sensorManager.registerListener(this, ourSensor,
								SensorManager.SENSOR_DELAY_UI);
						isSensorRegistered.put(k, true);
					}
				}

			}
		}
	}
	
	/**
	 * Clearing sensorManager and sensorName makes later onResume and registerSensorListeners calls
	 * do nothing.
	 */
	private void DeRegisterListener() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
			sensorName = null;
		}
	}
	
	/*
	 * Takes the picture once the device has been steady for enough readings.
	 */
	private void updateCordinates(float x, float y, float z){
		 // Estimates shake from the change in the summed axes per ms, scaled by 10000. For
		 // example, if the sum changes by 1 over 100 ms, speed is 1/100*10000 = 100, which counts
		 // as a shake. A reading is calm only if the change stays under 10, which means a gap of
		 // more than 1000 ms per unit of change. The first reading has lastUpdate -1 and zero last
		 // values, so its huge diffTime makes it count as calm.
		 long curTime = System.currentTimeMillis();
		 // only allow one update every 10ms.
         long diffTime = (curTime - lastUpdate);
         if (diffTime >= TIME_INTERVAL) {
                lastUpdate = curTime;
                float speed = Math.abs(x + y + z - last_x - last_y - last_z)/ diffTime * 10000;
                
                if (speed >= SHAKE_THRESHOLD) {
                     counter = 0;
                } else {
                	counter++;
                	// Six calm readings in a row (counter > 5) trigger the snap.
                	if (counter > STEADY_COUNT) {
                		counter = 0;
                		// Listening stops before the snap is sent, so later readings cannot post a
                		// second snap.
                		DeRegisterListener();
                		photoErrorImage.setVisibility(View.GONE);
                		//Send snap picture msg
                		handler.sendEmptyMessage(SNAP_PICTURE);
                	}
                }
                last_x = x;
                last_y = y;
                last_z = z;
           } else {
        	   // Readings that come less than 10 ms apart push the window forward without being
        	   // counted.
        	   lastUpdate = System.currentTimeMillis();
           }
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Values are truncated to whole numbers, so small jitter within one unit does not change
		// the sum.
		int X = (int)sensorEvent.values[0];
        int Y = (int)sensorEvent.values[1];
        int Z = (int)sensorEvent.values[2];
        analyzeVauesAcc(X,Y,Z);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	public void onPictureTaken(byte[] imageData, Camera c) {
        // Closes the progress screen started in onAutoFocus.
        finishActivity(PROGRESS_DIALOG);
        asyncTask = new ImageProcessAsyncTask();
        // The bytes are handled off the UI thread.
        asyncTask.execute(imageData);
	}

	/**
	 * Listeners are removed before finishing.
	 */
	public void shutdownGracefully(){
		Log.i(LOG_TAG, "Camera is unavailable..Shutting down gracefully");
		DeRegisterListener();
		finish();
		return ;
	}
	
	 /**
     * Clears the LED notification.
     */
    private void clearLED(){
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(LED_NOTIFICATION_ID);
    }
    

	/* Stores the captured image and opens the review screen. */
	private class ImageProcessAsyncTask extends
			AsyncTask<byte[], Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(byte[]... params) {
			((InstantReturn) SnapPictureActivity.this.getApplicationContext()).setImageData(params[0]);
			Intent i = new Intent(getApplicationContext(), SnapReviewActivity.class);
			// Passes -1 as the form number.
			i.putExtra("com.intuit.instantreturn.view.activity.ProgressStatusActivity.EXTRA_W2_FORM_NUMBER",-1);
			startActivity(i);
			SnapPictureActivity.this.finish();
			return null;
		}
		
	}

	@Override
	public void onError(int error, Camera camera) {
		// Sets the alert's mode, title, text and button on AlertActivity before starting it, then
		// finishes this screen.
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
		AlertActivity.setDialogTitle(SnapPictureActivity.this.getApplicationContext(), R.string.cameraerrortitle);
		AlertActivity.setDialogContent(SnapPictureActivity.this.getApplicationContext(), R.string.cameraerrorcontent);
		AlertActivity.setDialogPositiveButtonText(SnapPictureActivity.this.getApplicationContext(), R.string.ok_caps);
		startActivity(new Intent( SnapPictureActivity.this.getApplicationContext(), AlertActivity.class));   
		finish();
		
	}
	
	/**
	 * To handle the hard key Event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The search and camera keys are swallowed so they cannot leave or disturb the capture
		// screen.
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH: // To handle search key
				return true;
			case KeyEvent.KEYCODE_CAMERA: // To handle camera key
				return true;
			default:
				return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
