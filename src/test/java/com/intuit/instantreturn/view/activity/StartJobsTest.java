package com.intuit.instantreturn.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.service.intentservice.ContinueOnTTOIntentService;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** The start of the app: launcher, licence, start-over broadcast and the "about you" questions. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Static, so one server outlives the per-test instances; null means it has not been started
     * yet.
     */
    private static HttpServer server;
    private static Path stubData;
    private InstantReturn app;
    private IRDataAccessor db;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.application();
        db = app.getDatabaseAccessor();
    }

    @AfterClass
    public static void stopServer() {
        // The guard is needed because the server stays null whenever the TTO test did not run.
        if (server != null) {
            server.stop(0);
            // Reset so that a later start in the same JVM creates a new server.
            server = null;
        }
    }

    /** From the launcher of a first run: licence, then every question; row 3 (home) gets homeAnswer. */
    private AppDriver answerForSingleFilerInCalifornia(int homeAnswer) {
        // Row 1 is marital status, answered with position 0. Rows 2 to 5 each take position 0,
        // except row 3, which takes homeAnswer. A homeAnswer of 0 reaches LoginActivity; 1 reaches
        // the disqualification screen.
        AppDriver d = new AppDriver().launch().click("agreeButton");
        d.item("android:list", 1).item("ItemsListView", 0);
        for (int row = 2; row <= 5; row++) {
            d.item("android:list", row).item("ItemsListView", row == 3 ? homeAnswer : 0);
        }
        // State row, state of residence (row 5 = California), all income from that state.
        d.item("android:list", 6).item("android:list", 0).item("ItemsListView", 5);
        // Row 1 of the state list is answered before done, because done completes the answers only
        // when the state answers are filled.
        d.item("android:list", 1).item("ItemsListView", 0);
        return d.click("doneButton");
    }


    @Test
    public void aFirstRunGoesFromTheLauncherToTheLicence() {
        // The launch alone records the startup type and clears the first-run flag, while the
        // licence stays unaccepted.
        AppDriver d = new AppDriver().launch();
        d.top(StartActivity.class);
        assertTrue(d.text("licenseText").startsWith("End-user licence agreement"));
        assertEquals(4, db.getStartupType());
        assertFalse(db.isApplicationFirstRun());
        assertFalse(db.checkIfLicenseAccepted());
    }

    @Test
    public void theLauncherRoutesByWhatIsStoredAndFinishSplashExits() {
        // Each step below adds one more stored fact and relaunches. The order matters: facts added
        // later take precedence over earlier ones, so the disqualification message overrides the
        // signed-in route.
        db.setLicenseAccepted();
        assertEquals(ScenarioDetailsActivity.class.getName(), routed().getComponent().getClassName());
        db.setStartupType(0);
        assertEquals(LoginActivity.class.getName(), routed().getComponent().getClassName());
        db.setUserName("ann@example.org");
        Intent next = routed();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("LaunchFromSplash", false));
        db.setPrequalDisqualMessage("You had dependents.\n");
        next = routed();
        assertEquals(DisqualScenarioManyReasonsTaxes.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplashScreen", false));
        assertEquals("AboutYou", next.getStringExtra("DisqualificationScenario"));
        assertEquals("You had dependents.\n", next.getStringExtra("DISQUALIFY_CONDITIONS"));

        // Back from a screen (finishSplash) ends the app; a reset to sign-in routes again.
        ActivityController<SplashActivity> root = Robolectric.buildActivity(SplashActivity.class).setup();
        // Consumes the start made by setup, so the next read returns the start caused by
        // newIntent.
        shadowOf(root.get()).getNextStartedActivity();
        root.newIntent(new Intent(app, SplashActivity.class));
        assertEquals(DisqualScenarioManyReasonsTaxes.class.getName(),
                shadowOf(root.get()).getNextStartedActivity().getComponent().getClassName());
        // A plain new intent routes again without finishing the root splash; only the finishSplash
        // extra ends it.
        assertFalse(root.get().isFinishing());
        root.newIntent(new Intent(app, SplashActivity.class).putExtra("finishSplash", true));
        assertTrue(root.get().isFinishing());
        // The extra also ends a splash that is being created, not just one that is already
        // running.
        assertTrue(splash(new Intent().putExtra("finishSplash", true)).isFinishing());
    }

    private SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Where a fresh launch goes. */
    private Intent routed() {
        // Each call builds a new SplashActivity from an empty intent, so it routes purely on what
        // the database holds at that moment.
        return shadowOf(splash(new Intent())).getNextStartedActivity();
    }

    @Test
    public void agreeingToTheLicenceOpensTheAboutYouList() {
        AppDriver d = new AppDriver().launch().click("agreeButton");
        ScenarioDetailsActivity details = d.top(ScenarioDetailsActivity.class);
        assertTrue(db.checkIfLicenseAccepted());
        // Before marital status is answered, the list shows only two rows; row 1 is marital
        // status.
        assertEquals(2, details.getListAdapter().getCount());
        assertEquals("Marital status", ((BasicListViewItemVO) details.getListAdapter().getItem(1)).getFieldName());
    }

    @Test
    public void aMarriedAnswerSurvivesTheAboutYouListBeingRecreated() throws Exception {
        ActivityController<ScenarioDetailsActivity> first = Robolectric.buildActivity(ScenarioDetailsActivity.class).setup();
        // The married answer is written to the shared scenario first, because the result intent
        // carries only the row position.
        app.getScenarioVO().setAttributeByName("isSingle", false);
        shadowOf(first.get()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("POSITION", 2));
        // Android destroys the list while an answer screen is open, then recreates it for the answer.
        Bundle saved = new Bundle();
        // pause, saveInstanceState, stop and destroy follow the lifecycle order, so the bundle
        // holds what the list saves before it is destroyed.
        first.pause().saveInstanceState(saved).stop().destroy();
        ScenarioDetailsActivity details = Robolectric.buildActivity(ScenarioDetailsActivity.class).setup(saved).get();
        shadowOf(details).callOnActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("POSITION", 3));
        // The second result goes to the recreated list, which grows to 8 rows with Filing status
        // at index 2; this only happens if the married answer survived the recreation.
        assertEquals(8, details.getListAdapter().getCount());
        assertEquals("Filing status", ((BasicListViewItemVO) details.getListAdapter().getItem(2)).getFieldName());
        assertEquals(Boolean.FALSE, app.getScenarioVO().isSingle());
    }

    @Test
    public void decliningTheLicenceLeavesTheAppWithoutAcceptingIt() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // Back on the licence finishes StartActivity and starts the splash with finishSplash, so
        // the splash ends too.
        start.get().onBackPressed();
        assertTrue(start.get().isFinishing());
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("finishSplash", false));
        assertFalse(db.checkIfLicenseAccepted());
    }

    @Test
    public void aSingleFilerInOneStateReachesTheNextScreen() {
        AppDriver d = answerForSingleFilerInCalifornia(0);
        d.top(LoginActivity.class);
        assertTrue(db.checkIfAboutActivityCompleted());
        // The state of residence is stored on the scenario saved under "Main", and an empty
        // message means nothing disqualified the filer.
        assertEquals("CA", db.getSavedScenarioVO("Main").getStateCode());
        assertEquals("", db.getPrequalDisqualMessage());
    }

    @Test
    public void aDisqualifyingAnswerOpensTheDisqualificationScreen() {
        AppDriver d = answerForSingleFilerInCalifornia(1);
        d.top(DisqualScenarioManyReasonsTaxes.class);
        // The screen shows each stored reason as a bullet line, while the database keeps the bare
        // text.
        assertEquals("\u2022 You owned a home or other real estate.", d.text("conditionsText"));
        assertFalse(db.checkIfAboutActivityCompleted());
        assertTrue(db.getPrequalDisqualMessage().startsWith("You owned a home"));
    }

    @Test
    public void theStartOverBroadcastOpensTheLicence() {
        app.sendBroadcast(new Intent("intuit.action.START_OVER"));
        // The broadcast is delivered on the main looper, so it must be idled before the started
        // activity can be read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The licence is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        new AppDriver().start(started).top(StartActivity.class);
    }

    @Test
    public void continueOnTtoSendsTheEmail() throws Exception {
        if (server == null) {
            stubData = Files.createTempDirectory("stub-data");
            server = BackendStub.start(URI.create(Configuration.getIrAppTtoServer()).getPort(), stubData);
        }
        // A signed-in user (start over after sign-in) who answers a disqualifying question.
        IRAuthVO user = new IRAuthVO();
        user.setUserid("ann@example.org");
        user.setPassword("secret1");
        user.setEmail("ann@example.org");
        user.setSecurityQuestion("q");
        user.setSecurityAnswer("a");
        // The sign-up result fills the application's auth VO, so the service later sends a valid
        // AuthId and ticket.
        app.getAuthVO().copyDataFromAuthResult(app.getIrServiceAccessor().signUpUser(user));
        Intent disqual = new Intent(app, DisqualScenarioManyReasonsTaxes.class)
                .putExtra("DisqualificationScenario", "AboutYou").putExtra("DISQUALIFY_CONDITIONS", "You had dependents.\n");
        ActivityController<DisqualScenarioManyReasonsTaxes> screen = Robolectric.buildActivity(DisqualScenarioManyReasonsTaxes.class, disqual).setup();

        screen.get().findViewById(R.id.continueTTO).performClick();
        // The e-mail prompt is an AlertActivity started for a result; receiveResult then plays
        // back the address the user typed.
        IntentForResult emailDialog = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(AlertActivity.class.getName(), emailDialog.intent.getComponent().getClassName());
        shadowOf(screen.get()).receiveResult(emailDialog.intent, Activity.RESULT_OK,
                new Intent().putExtra("inputString", "ann.new@example.org"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("ann.new@example.org", service.getStringExtra("email-id"));
        // Robolectric does not run started services on its own, so the captured intent is handled
        // here directly.
        Robolectric.buildIntentService(ContinueOnTTOIntentService.class, service).create().handleIntent();
        // Idling runs the work the service posted to the main thread, including the start of the
        // confirmation dialog.
        ShadowLooper.idleMainLooper();

        String log = new String(Files.readAllBytes(stubData.resolve("tto.log")), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("continue " + app.getAuthVO().getAuthid() + " ann.new@example.org"));
        Intent done = shadowOf(app).getNextStartedActivity();
        // The confirmation is the next activity the application started; building it from that
        // intent shows the title it was given.
        TextView title = Robolectric.buildActivity(AlertActivity.class, done).setup().get().findViewById(R.id.dialogTitleText);
        assertEquals("Email sent", title.getText().toString());
    }
}
