package com.intuit.instantreturn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test side (robolectric.properties): Robolectric's activity, plus a record of finishActivity(requestCode),
 * which Robolectric ignores, so that AppDriver finishes the sub-activity as Android does.
 */
@Implements(Activity.class)
public class PhoneActivity extends ShadowActivity {
    /** The finishActivity calls not yet carried out: the calling activity and the request code. */
    static final List<Object[]> finishRequests = new ArrayList<>();

    @RealObject private Activity activity;

    @Implementation
    protected void finishActivity(int requestCode) {
        // a sub-activity started but not created yet leaves the log; one already created is for AppDriver
        List<IntentForResult> pending = ReflectionHelpers.getField(shadowOf(
                ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()), "startedActivitiesForResults");
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).requestCode == requestCode) {
                pending.remove(i);
                // Android still tells the caller that its request ended
                new Handler(Looper.getMainLooper()).post(() ->
                        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null));
                return;
            }
        }
        finishRequests.add(new Object[] {activity, requestCode});
    }
}
