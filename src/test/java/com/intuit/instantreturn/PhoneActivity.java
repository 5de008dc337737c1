package com.intuit.instantreturn;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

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
        finishRequests.add(new Object[] {activity, requestCode});
    }
}
