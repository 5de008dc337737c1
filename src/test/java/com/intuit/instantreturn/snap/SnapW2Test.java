/*
 * Drives the W-2 snapping screens through AppDriver under Robolectric: the instruction video and
 * its pages, a photo from DeviceCamera, the review screen with retake and use, and the upload to a
 * local HTTP backend. Screens that change after background work are reached by settling the driver
 * in a bounded loop until the expected activity is on top. The upload test signs a user up against
 * BackendStub and sets a scenario and the photo on the application before it opens the review
 * screen.
 */
package com.intuit.instantreturn.snap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.DeviceCamera;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.ProgressStatusActivity;
import com.intuit.instantreturn.view.activity.SnapInstructionActivity;
import com.intuit.instantreturn.view.activity.SnapPictureActivity;
import com.intuit.instantreturn.view.activity.SnapReviewActivity;
import com.intuit.instantreturn.view.activity.W2DetailsActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Snap a W-2: instruction video, photo, review, OCR upload. */
@RunWith(RobolectricTestRunner.class)
public class SnapW2Test {
    /**
     * One driver per test; app is the application it runs under, cast to reach the app's own
     * getters and setters.
     */
    private final AppDriver d = new AppDriver();
    private final InstantReturn app = (InstantReturn) d.app;

    @Test
    public void instructionPlaysTheVideoThenOpensTheCamera() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer Robolectric creates, so the test can take the last one made,
        // which is the instruction screen's video.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        d.start(new Intent(app, SnapInstructionActivity.class));
        MediaPlayer video = players.get(players.size() - 1);
        // The source is an android.resource URI built from the package name and a raw resource id;
        // the next line ties that id to the entry named v4, so a changed id fails here rather than
        // silently.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/2131034121"),
                shadowOf(video).getDataSource());
        assertEquals("v4", app.getResources().getResourceEntryName(2131034121));

        d.click("btn_backimage");
        assertTrue(video.isPlaying());
        // Four Next taps page through the instructions; after the fourth the camera screen is on
        // top.
        for (int step = 0; step < 4; step++) {
            d.click("btn_Next");
        }
        d.top(SnapPictureActivity.class);
    }

    @Test
    public void snapReachesTheReviewWithThePhoto() throws Exception {
        d.start(new Intent(app, SnapPictureActivity.class));
        // The shot completes asynchronously: steady lets the pending work run, then waitFor keeps
        // settling until the review screen appears.
        d.click("snapButton");
        d.steady();
        waitFor(SnapReviewActivity.class);

        // The application holds exactly the bytes the camera returned, and the preview shows them
        // decoded as a bitmap.
        assertArrayEquals(DeviceCamera.picture, app.getImageData());
        ImageView photo = d.top().findViewById(R.id.previewImage);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void retakeReturnsToTheCamera() {
        // The review screen reads the photo from the application, so it is set before the screen
        // starts.
        app.setImageData(DeviceCamera.picture);
        d.start(new Intent(app, SnapReviewActivity.class));
        d.click("retake");
        d.top(SnapPictureActivity.class);
    }

    @Test
    public void usingThePhotoUploadsItAndOffersTheAnswersNextStep() throws Exception {
        // A local backend on the default port with a fresh temporary data directory; it is stopped
        // in finally so a failing assertion does not leave the port bound for later tests.
        HttpServer stub = BackendStub.start(BackendStub.DEFAULT_PORT, Files.createTempDirectory("stub"));
        try {
            IRAuthVO auth = new IRAuthVO();
            auth.setUserid("snapper");
            auth.setPassword("Secret123");
            auth.setEmail("snapper@example.com");
            // The sign-up answer fills in the rest of the auth object before it is set on the
            // application.
            auth.copyDataFromAuthResult(app.getIrServiceAccessor().signUpUser(auth));
            app.setAuthVO(auth);
            ScenarioVO scenario = new ScenarioVO();
            scenario.setSingle(true);
            app.setScenarioVO(scenario);
            app.setImageData(DeviceCamera.picture);
            d.start(new Intent(app, SnapReviewActivity.class)
                    .putExtra(ProgressStatusActivity.EXTRA_W2_FORM_NUMBER, -1));
            d.click("done");
            waitFor(AlertActivity.class);
            // The stand-in reads no field from a JPEG: the photo didn't work, try again or type it.
            assertTrue(d.screen(), d.screen().contains(app.getString(R.string.photo_didnt_work)));
            // Cancel picks typing the W-2 by hand, which opens the details screen.
            d.click("cancelButton");
            d.top(W2DetailsActivity.class);
        } finally {
            stub.stop(0);
        }
    }

    /**
     * Settles the driver up to 250 times, stopping as soon as the wanted screen is on top; the
     * message names both screens, so a timeout shows where the flow stopped.
     */
    private void waitFor(Class<?> screen) {
        for (int i = 0; i < 250 && !screen.isInstance(d.top()); i++) {
            d.settle();
        }
        assertTrue("expected " + screen.getSimpleName() + ", got " + d.top(), screen.isInstance(d.top()));
    }
}
