/*
 * Runs the dashboard's jobs against BackendStub: refund display, preview, emailing forms, the PDF
 * viewer, rotating over an alert, buying, filing and rating. Each test starts from a
 * SignedInReturn fixture that is made before it and stopped after it. Screens are driven through
 * AppDriver. The filing paths behind the licence-key check are entered by calling the dashboard's
 * onActivityResult directly, with a request code read from a named static field. Results are
 * checked in screen text, in files the stub writes to its data directory, and in the fixture's
 * outbox and beacon log.
 */
package com.intuit.instantreturn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.LauncherScreen;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.DashboardActivity;
import com.intuit.instantreturn.view.activity.ForceUserActionsActivity;
import com.intuit.instantreturn.view.activity.PreviewActivity;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.sun.net.httpserver.HttpServer;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The dashboard's jobs against the back-end stand-in, from a signed-in user's return with two W-2s. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * Replaced within a test when the stub must start with other settings. tearDown stops
     * whichever instance is current.
     */
    private SignedInReturn given;

    @Before
    public void setUp() throws Exception {
        given = new SignedInReturn();
    }

    @After
    public void tearDown() {
        given.stop();
    }


    @Test
    public void dashboardShowsTheRefundCalculatedFromTwoW2s() {
        AppDriver d = given.dashboard();
        // The dashboard shows refunds with grouping separators and no currency sign. The preview's
        // income below adds a dollar sign.
        assertEquals("3,400", d.text("fedRefundTextView"));
        assertEquals("1,100", d.text("stateRefundTextView"));
        assertEquals("2 forms added", d.text("taxformstatus"));
    }

    @Test
    public void previewSummaryShowsTheReturn() {
        AppDriver d = given.dashboard().click("previewButton");
        d.top(PreviewActivity.class);
        // Collapses runs of spaces and trims the ends, so only the words of the filer's name are
        // compared.
        assertEquals("Pat Lee", d.text("PfilerName").replaceAll(" +", " ").trim());
        assertEquals("$42,000", d.text("previewFedTotalIncome"));
        assertEquals("3,400", d.text("previewFedRefundAmount"));
    }

    @Test
    public void emailingTheFormsReportsSuccess() throws Exception {
        // Opens the preview, asks to email the PDF, then confirms in the dialog. The outbox then
        // holds one entry tagged preview.
        AppDriver d = given.dashboard().click("previewButton").click("emailPDFButton").click("saveButton");
        assertEquals("Email sent", d.text("dialogTitleText"));
        assertEquals(1, given.outbox().size());
        assertTrue(given.outbox().get(0).startsWith("preview:"));
    }

    @Test
    @Config(shadows = LauncherScreen.PhoneWebView.class)
    public void aFormsPageRetriedAfterAnErrorIsCheckedAndAsksWithOneMemoryElement() throws Exception {
        // The stub is stopped before the first viewer request, so that request fails and its retry
        // dialog is confirmed. A new stub on the same port, with the same data, then answers the
        // retried request.
        AppDriver d = given.dashboard().click("previewButton");
        given.stop();
        d.click("pdfViewerButton").click("saveButton");
        // A server that has lost the session answers with its error page.
        HttpServer again = BackendStub.start(BackendStub.DEFAULT_PORT, given.data);
        try {
            d.click("pdfViewerButton");
            // The error page must not be shown, so the web view stays hidden.
            assertNotEquals(View.VISIBLE, d.view("pdfwebview").getVisibility());
            String request = ReflectionHelpers.getField(d.top(PreviewActivity.class), "pdfViewRequestXml");
            // The number of split pieces minus one is the number of MemoryAvailable tags. One tag
            // gives two pieces, so a request carrying the element twice fails this check.
            assertEquals(request, 1, request.split("<MemoryAvailable>").length - 1);
        } finally {
            again.stop(0);
        }
    }

    @Test
    public void turningThePhoneOverTheStartOverAlertBuildsNoDashboard() {
        // An empty scenario makes the dashboard start ForceUserActionsActivity instead of building
        // its content.
        given.app.getDatabaseAccessor().saveScenarioVO(new ScenarioVO(), "Main");
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals(ForceUserActionsActivity.class.getName(), shadowOf(given.app).getNextStartedActivity().getComponent().getClassName());
        // Rotating to landscape recreates the activity. The new instance must not inflate the
        // dashboard layout either.
        RuntimeEnvironment.setQualifiers("+land");
        dashboard.configurationChange();
        assertNull(dashboard.get().findViewById(R.id.taxFormsButton));
    }

    /** The dashboard with the preview approved, so its file button is on. */
    private AppDriver readyToFile() {
        // Approving the preview summary turns on fileNowButton.
        return given.dashboard().click("previewButton").click("doneSummaryButton");
    }

    /**
     * Goes on where the licence-key check hands on once the key app has answered OK: the user
     * confirms the filing that the check's success asked about (the dialog under this request code).
     */
    private static void confirmedBehindTheKeyCheck(AppDriver d, String requestCode) {
        // The code is read from DashboardActivity's static field by name, so the test uses
        // whatever value the activity defines.
        int code = ReflectionHelpers.getStaticField(DashboardActivity.class, requestCode);
        // Calls the protected callback reflectively with RESULT_OK and no data, as the key app's
        // OK answer would arrive.
        ReflectionHelpers.callInstanceMethod(d.top(DashboardActivity.class), "onActivityResult",
                ClassParameter.from(int.class, code), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, null));
        // Runs the posted work so that the filing call and its dialogs are finished before the
        // caller checks.
        d.settle();
    }

    @Test
    public void filingWithoutTheKeyAppShowsTheBuyDialogAndFilesNothing() throws Exception {
        // Without the key app, fileNowButton leads to the purchase alert instead of filing.
        AppDriver d = readyToFile().click("fileNowButton");
        d.top(AlertActivity.class);
        assertEquals("Pay and file", d.text("dialogTitleText"));
        assertEquals("E-file your federal and state returns for $14.99:", d.text("headerText"));
        // No efile.properties in the stub's data directory means no filing reached the stub.
        assertFalse(Files.exists(given.data.resolve("efile.properties")));
        assertTrue(given.outbox().isEmpty());
        assertFalse(given.app.getTaxReturn().getIsInAppPurchaseComplete());
    }

    @Test
    public void eFilingBehindTheKeyCheckIsRecordedAndALaterStatusCheckShowsItAccepted() throws Exception {
        AppDriver d = readyToFile();
        confirmedBehindTheKeyCheck(d, "FILE_NOW_ACTIVITY_REQUEST_CODE");
        assertTrue(Files.exists(given.data.resolve("efile.properties")));
        assertTrue(given.outbox().get(0).startsWith("efile:"));
        assertEquals("Return received", d.text("dashBoardEFileSuccessTitle"));
        assertTrue(given.beacons(), given.beacons().contains("[File]"));

        // Opening the dashboard again reads the filing status, which the stub now reports as
        // accepted.
        d.start(new Intent(given.app, DashboardActivity.class));
        assertEquals("Return accepted", d.text("dashBoardEFileSuccessTitle"));
    }

    @Test
    public void eFilingAReturnWithTaxDueSendsTheAmountOwed() throws Exception {
        // The fixture is rebuilt with a higher tax rate, set only while its stub starts, so the
        // return owes tax instead of getting a refund.
        given.stop();
        System.setProperty("stub.taxRate", "0.2");
        try {
            given = new SignedInReturn();
        } finally {
            System.clearProperty("stub.taxRate");
        }
        confirmedBehindTheKeyCheck(readyToFile(), "FILE_NOW_ACTIVITY_REQUEST_CODE");
        Properties filed = new Properties();
        try (Reader in = Files.newBufferedReader(given.data.resolve("efile.properties"))) {
            filed.load(in);
        }
        // The filed return is read back as properties, and the federal line must state the amount
        // owed, here 5000.
        assertTrue(filed.toString(), filed.toString().contains("Federal: amount owed 5000."));
    }

    @Test
    public void filingByMailBehindTheKeyCheckSendsTheMailForm() throws Exception {
        AppDriver d = readyToFile();
        confirmedBehindTheKeyCheck(d, "FILE_BY_MAIL_REQUEST_CODE");
        assertEquals("Email sent", d.text("dialogTitleText"));
        assertTrue(given.outbox().get(0).startsWith("manualfile:"));
        assertTrue(given.beacons(), given.beacons().contains("[File]"));
        // Dismissing the email dialog leaves the dashboard in its filed-by-mail state.
        assertEquals("File by mail", d.click("saveButton").text("dashBoardEFileSuccessTitle"));
    }

    @Test
    public void rateNowOnThePromptOverTheEmailSentDialogOpensTheMarket() throws Exception {
        AppDriver d = readyToFile();
        DashboardActivity dashboard = d.top(DashboardActivity.class);
        confirmedBehindTheKeyCheck(d, "FILE_BY_MAIL_REQUEST_CODE");
        // 3 s after the mail is sent the survey opens; three times in four (Math.random) it is the rating prompt
        ReflectionHelpers.callInstanceMethod(dashboard, "showMarketPageToRate");
        // The first saveButton answers the prompt on top, after which the email-sent dialog is
        // still showing. It is then closed as well.
        assertEquals("Email sent", d.settle().click("saveButton").text("dialogTitleText"));
        d.click("saveButton");
        // The next started activity opens the app's own market page.
        assertEquals("market://details?id=com.intuit.instantreturn", shadowOf(given.app).getNextStartedActivity().getDataString());
        assertTrue(given.beacons(), given.beacons().contains("[RateApp]"));
    }
}
