package com.intuit.instantreturn;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test side (robolectric.properties): Robolectric's activity, plus a record of finishActivity(requestCode),
 * which Robolectric ignores, so that AppDriver finishes the sub-activity as Android does, and of the
 * activity that started each intent, which Robolectric's log leaves out, so that the result goes back to it.
 */
@Implements(Activity.class)
public class PhoneActivity extends ShadowActivity {
    /** The finishActivity calls not yet carried out: the calling activity and the request code. */
    static final List<Object[]> finishRequests = new ArrayList<>();

    /** The activity that started each intent (the very object that the app passed). */
    static final Map<Intent, Activity> callers = new IdentityHashMap<>();

    @RealObject private Activity activity;

    /** Every startActivity and startActivityForResult of an activity ends here. */
    @Implementation
    protected void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        callers.put(intent, activity);
        reflector(ActivityReflector.class, activity).startActivityForResult(intent, requestCode, options);
    }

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

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void startActivityForResult(Intent intent, int requestCode, Bundle options);
    }
}
