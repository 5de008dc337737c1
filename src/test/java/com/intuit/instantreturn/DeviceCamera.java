package com.intuit.instantreturn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test side: Robolectric's camera (ShadowCamera) as a phone's camera behaves, for the snap screens
 * (robolectric.properties names it for every test): autofocus is answered and the picture is delivered after
 * the call returns, on the main looper, as the JPEG in {@link #picture}. With it, the steps a phone
 * takes by itself: the window creating the screen's surfaces, and the phone held steady.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    /** The JPEG the next picture delivers. */
    public static byte[] picture = jpeg(64, 48);

    @RealObject private Camera camera;

    @Implementation
    protected void autoFocus(final Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
        new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(picture, camera));
    }

    /** The window shows the view tree: each SurfaceView's surface is created at 480x800. */
    public static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The phone has an accelerometer. */
    public static Sensor accelerometer(Context c) {
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sm = shadowOf((SensorManager) c.getSystemService(Context.SENSOR_SERVICE));
        sm.addSensor(s);
        return s;
    }

    /** Held still: the same reading every 20 ms (of the clock the app reads), while anything listens. */
    public static void holdSteady(Context c, Sensor s) throws InterruptedException {
        ShadowSensorManager sm = shadowOf((SensorManager) c.getSystemService(Context.SENSOR_SERVICE));
        for (int i = 0; i < 20 && !sm.getListeners().isEmpty(); i++) {
            Thread.sleep(20);
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(s).setValues(new float[] {0.2f, 0.3f, 9.8f}).build());
        }
    }

    public static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
