package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.intuit.instantreturn.util.Log;

import java.io.IOException;

/**
 * Live camera preview. The camera is opened when the surface is created, previews while the
 * surface exists and is released when the surface is destroyed. getCamera() returns null while
 * there is no surface or when the camera could not be opened.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Needed for camera previews before Android 3.0; ignored since.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public Camera getCamera() {
		return camera;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera != null) {
				// The screen showing the preview hears the camera's errors (SnapPictureActivity.onError).
				if (getContext() instanceof Camera.ErrorCallback) {
					camera.setErrorCallback((Camera.ErrorCallback) getContext());
				}
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			Log.e("InstantReturn", "CameraView: preview display failed", e);
			releaseCamera();
		} catch (RuntimeException e) {
			// The camera is missing or held by another application.
			Log.e("InstantReturn", "CameraView: camera could not be opened", e);
			releaseCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
			camera.startPreview();
		} catch (RuntimeException e) {
			Log.e("InstantReturn", "CameraView: preview could not be started", e);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (RuntimeException e) {
				// no preview was running
			}
			camera.release();
			camera = null;
		}
	}
}
