package com.intuit.instantreturn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric as Android would join it: activities and IntentServices that the
 * app starts are created in turn, results go back to the activity that asked for them, finished
 * activities leave the stack. Used by the start command (LauncherScreen) and by the tests.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The activity that started each one on the stack (none for a start from outside). */
    private final List<Activity> callers = new ArrayList<>();
    /** Results that came for an activity while it was below the top: Android hands them over when it resumes. */
    private final Map<Activity, List<Runnable>> results = new IdentityHashMap<>();
    public final Application app = RuntimeEnvironment.getApplication();
    /** The last activity created: the started-activity log it reads is the whole app's. */
    private Activity last;
    /** How many of the app's toasts a screen has printed. */
    private int toastsShown;

    /** The phone's accelerometer, which the camera screen reads to wait for a steady hand. */
    private final Sensor accelerometer = DeviceCamera.accelerometer(app);

    public AppDriver() {
        application();
        PhoneActivity.finishRequests.clear();
        PhoneActivity.callers.clear();
        // a background task runs where the app starts it, so each step ends with its answer on screen
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // videos and sounds play for 16 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(16000, 0));
    }

    /** The test's application, at which the app's static context is pointed: Robolectric makes a new one for each test. */
    public static InstantReturn application() {
        InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(InstantReturn.class, "irApplicationContext", app);
        return app;
    }

    /** Starts the launcher activity that the manifest names. */
    public AppDriver launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        return start(launch);
    }

    /** Starts the activity that the intent names, as if an app component had started it. */
    public AppDriver start(Intent intent) {
        push(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, got " + (a == null ? "none" : a.getClass().getSimpleName()));
        }
        return (T) a;
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog d = ShadowDialog.getLatestDialog();
        View v = null;
        if (d != null && d.isShowing()) {
            v = d.findViewById(id);
        }
        if (v == null && top() != null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view #" + idName + " on " + top());
        }
        return v;
    }

    /** The text that a view shows. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public AppDriver click(String idName) {
        return press(view(idName));
    }

    /** A finger can't press a disabled view. */
    private AppDriver press(View v) {
        if (!v.isEnabled()) {
            throw new AssertionError("#" + app.getResources().getResourceEntryName(v.getId()) + " is disabled");
        }
        v.performClick();
        return settle();
    }

    /** Clicks the n-th view (from 0, in screen order) with that id, e.g. a button inside list row n. */
    public AppDriver click(String idName, int n) {
        List<View> found = new ArrayList<>();
        collect(layout(top()), view(idName).getId(), found);
        if (n >= found.size()) {
            throw new AssertionError("only " + found.size() + " views #" + idName + " on screen");
        }
        return press(found.get(n));
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** Lays the activity's window out on a phone-sized screen. */
    private static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** Types into a text field; into a group of fields (e.g. a date) the words of the text go one a field. */
    public AppDriver type(String idName, String text) {
        View v = view(idName);
        if (!v.isEnabled()) {
            throw new AssertionError("#" + idName + " is disabled");
        } else if (v instanceof TextView) {
            ((TextView) v).setText(text);
        } else {
            List<View> fields = new ArrayList<>();
            collect(v, EditText.class, fields);
            String[] words = text.trim().split("\\s+");
            for (int i = 0; i < words.length && i < fields.size(); i++) {
                ((EditText) fields.get(i)).setText(words[i]);
            }
        }
        return settle();
    }

    private static void collect(View v, Class<?> cls, List<View> found) {
        if (cls.isInstance(v) && v.isEnabled()) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, found);
            }
        }
    }

    public AppDriver item(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        if (position >= list.getCount() || (list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(position))) {
            throw new AssertionError("#" + idName + " has no row " + position + " that can be pressed");
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        return settle();
    }

    /** The phone is held still for a moment. */
    public AppDriver steady() throws InterruptedException {
        DeviceCamera.holdSteady(app, accelerometer);
        return settle();
    }

    /** The back key, pressed and released: the activity's onKeyDown sees it, then onBackPressed. */
    public AppDriver back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** Runs what the app has queued until nothing more is started: looper tasks, services, activities, results. */
    public AppDriver settle() {
        for (int round = 0; round < 200; round++) {
            ShadowLooper.idleMainLooper();
            boolean moved = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                runService(service);
                moved = true;
            }
            while (!PhoneActivity.finishRequests.isEmpty()) {
                Object[] r = PhoneActivity.finishRequests.remove(0);
                finishSubActivity((Activity) r[0], (Integer) r[1]);
            }
            // the log hands out the newest start first
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult next;
            while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            for (IntentForResult s : started) {
                push(s.intent, s.requestCode);
                moved = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    remove(i);
                    moved = true;
                }
            }
            if (!moved) {
                if (!shadowOf(Looper.getMainLooper()).isIdle() || round < 3) {
                    sleep();
                    continue;
                }
                return this;
            }
        }
        return this;
    }

    private void push(Intent intent, int requestCode) {
        Activity caller = PhoneActivity.callers.remove(intent);
        String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (cls == null) {
            System.out.println("(outside the app: " + describe(intent) + ")");
            return;
        }
        try {
            Class<? extends Activity> c = Class.forName(cls).asSubclass(Activity.class);
            // CLEAR_TOP, or a singleTask activity already running: the activities above it go, it gets the intent
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == c) {
                        while (stack.size() > i + 1) {
                            stack.remove(stack.size() - 1).pause().stop().destroy();
                            requestCodes.remove(requestCodes.size() - 1);
                            callers.remove(callers.size() - 1);
                        }
                        resume(stack.get(i).newIntent(intent));
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(c, intent).setup());
            last = top();
            DeviceCamera.createSurfaces(last.getWindow().getDecorView());
            requestCodes.add(requestCode);
            callers.add(caller);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An intent with its extras (e.g. the intent that a chooser offers). */
    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
            Object value = extras.get(key);
            sb.append("\n    ").append(key).append(" = ").append(value instanceof Intent ? describe((Intent) value)
                    : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return sb.toString();
    }

    /** Android finishes the newest activity that the caller started for this request code. */
    private void finishSubActivity(Activity caller, int requestCode) {
        for (int i = stack.size() - 1; i >= 0 && stack.get(i).get() != caller; i--) {
            if (requestCodes.get(i) == requestCode) {
                stack.get(i).get().finish();
                return;
            }
        }
    }

    /**
     * A finished activity leaves the stack; its result goes to the activity that asked for it, when that one
     * next resumes (a result for an activity that is gone is dropped). The one below resumes if it is now on top.
     */
    private void remove(int i) {
        boolean wasTop = i == stack.size() - 1;
        ActivityController<? extends Activity> done = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity caller = callers.remove(i);
        Activity finished = done.get();
        done.pause().stop().destroy();
        if (requestCode >= 0 && caller != null) {
            int resultCode = shadowOf(finished).getResultCode();
            Intent data = shadowOf(finished).getResultIntent();
            results.computeIfAbsent(caller, a -> new ArrayList<>()).add(() ->
                    shadowOf(caller).callOnActivityResult(requestCode, resultCode, data));
        }
        if (i > 0 && wasTop) {
            resume(stack.get(i - 1));
        }
    }

    /** An activity back on top gets the results that came for it, then resumes. */
    private void resume(ActivityController<? extends Activity> c) {
        List<Runnable> waiting = results.remove(c.get());
        for (Runnable result : waiting == null ? new ArrayList<Runnable>() : waiting) {
            result.run();
        }
        c.resume();
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(c)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) c, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(c, intent).create().startCommand(0, 1).destroy();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What the screen shows: the top activity's views and a showing dialog, one line a view; then the new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        if (a == null) {
            return "(the app has exited: launch starts it again)\n" + toasts();
        }
        layout(a);
        sb.append("activity: ").append(a.getClass().getSimpleName()).append("  title=\"").append(a.getTitle()).append("\"\n");
        dump(sb, a.getResources(), a.findViewById(android.R.id.content), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("dialog:\n");
            dump(sb, a.getResources(), d.getWindow().getDecorView(), 1);
        }
        return sb.append(toasts()).toString();
    }

    /** The toasts shown since the last screen, each once: a plain toast's text, or the text views of its own view (IRToast). */
    private String toasts() {
        StringBuilder sb = new StringBuilder();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsShown < shown.size(); toastsShown++) {
            Toast t = shown.get(toastsShown);
            String text = ReflectionHelpers.getField(shadowOf(t), "text");
            if (t.getView() != null) {
                List<View> views = new ArrayList<>();
                collect(t.getView(), TextView.class, views);
                text = "";
                for (View v : views) {
                    text += ((TextView) v).getText() + "\n";
                }
            }
            sb.append("toast: ").append(String.valueOf(text).trim().replace("\n", "\n       ")).append('\n');
        }
        return sb.toString();
    }

    private static void dump(StringBuilder out, Resources res, View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        // ids that the app sets itself (no resource package) have no name
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                sb.append(" #").append(res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            sb.append(" \"").append(t.getText()).append('"');
            if (v instanceof EditText && t.getHint() != null) {
                sb.append(" hint=\"").append(t.getHint()).append('"');
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
        }
        if (sb.toString().trim().matches("(LinearLayout|FrameLayout|RelativeLayout|ScrollView|TableLayout|TableRow)")) {
            sb.setLength(0);
        } else {
            out.append(sb).append(v.isEnabled() ? "" : " (disabled)").append('\n');
            depth++;
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            // the page's text, as the web view shows it
            String page = shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
            out.append(sb.toString().replaceAll("\\S.*", "")).append("  \"")
                    .append(page.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append("\"\n");
        }
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            Adapter ad = list.getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) {
                StringBuilder row = new StringBuilder();
                for (int k = 0; k < depth; k++) {
                    row.append("  ");
                }
                out.append(row).append("- item ").append(i).append(":\n");
                View item = ad.getView(i, null, list);
                item.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                dump(out, res, item, depth + 1);
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(out, res, g.getChildAt(i), depth);
            }
        }
    }
}
