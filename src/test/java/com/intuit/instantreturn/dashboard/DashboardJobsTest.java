package com.intuit.instantreturn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.DashboardActivity;
import com.intuit.instantreturn.view.activity.PreviewActivity;
import java.lang.reflect.Method;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's jobs against the back-end stand-in, from a signed-in user's return with two W-2s. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    private SignedInReturn given;

    @Before
    public void setUp() throws Exception {
        given = new SignedInReturn();
    }

    @After
    public void tearDown() {
        given.stop();
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheRefundCalculatedFromTwoW2s() {
        AppDriver d = given.dashboard();
        assertEquals("3,400", text(d, "fedRefundTextView"));
        assertEquals("1,100", text(d, "stateRefundTextView"));
        assertEquals("2 forms added", text(d, "taxformstatus"));
    }

    @Test
    public void previewSummaryShowsTheReturn() {
        AppDriver d = given.dashboard().click("previewButton");
        d.top(PreviewActivity.class);
        assertEquals("Pat Lee", text(d, "PfilerName").replaceAll(" +", " ").trim());
        assertEquals("$42,000", text(d, "previewFedTotalIncome"));
        assertEquals("3,400", text(d, "previewFedRefundAmount"));
    }

    @Test
    public void emailingTheFormsReportsSuccess() throws Exception {
        AppDriver d = given.dashboard().click("previewButton").click("emailPDFButton").click("saveButton");
        SignedInReturn.until(d, () -> d.top() instanceof AlertActivity);
        assertEquals("Email sent", text(d, "dialogTitleText"));
        assertEquals(1, given.outbox().size());
        assertTrue(given.outbox().get(0).startsWith("preview:"));
    }

    /** The dashboard with the preview approved, so its file button is on. */
    private AppDriver readyToFile() {
        return given.dashboard().click("previewButton").click("doneSummaryButton");
    }

    /** Goes on where the licence-key check hands on when the key app answers OK and the user confirms. */
    private static void confirmedBehindTheKeyCheck(AppDriver d, int requestCode) throws Exception {
        Method onResult = DashboardActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(d.top(DashboardActivity.class), requestCode, Activity.RESULT_OK, null);
        d.settle();
    }

    @Test
    public void filingWithoutTheKeyAppShowsTheBuyDialogAndFilesNothing() throws Exception {
        AppDriver d = readyToFile().click("fileNowButton");
        d.top(AlertActivity.class);
        assertEquals("Pay and file", text(d, "dialogTitleText"));
        assertEquals("E-file your federal and state returns for $14.99:", text(d, "headerText"));
        assertFalse(Files.exists(given.data.resolve("efile.properties")));
        assertTrue(given.outbox().isEmpty());
        assertFalse(given.app.getTaxReturn().getIsInAppPurchaseComplete());
    }

    @Test
    public void eFilingBehindTheKeyCheckIsRecordedAndALaterStatusCheckShowsItAccepted() throws Exception {
        AppDriver d = readyToFile();
        confirmedBehindTheKeyCheck(d, 110);
        SignedInReturn.until(d, () -> Files.exists(given.data.resolve("efile.properties"))
                && given.app.getTaxReturn().getFilingStatus() != null);
        assertEquals(1, given.app.getTaxReturn().getFilingStatus().getEFEStatusScenarioCode());
        assertTrue(given.outbox().get(0).startsWith("efile:"));

        d.start(new Intent(given.app, DashboardActivity.class));
        assertEquals("Return accepted", text(d, "dashBoardEFileSuccessTitle"));
    }

    @Test
    public void filingByMailBehindTheKeyCheckSendsTheMailForm() throws Exception {
        AppDriver d = readyToFile();
        confirmedBehindTheKeyCheck(d, 113);
        SignedInReturn.until(d, () -> d.top() instanceof AlertActivity);
        assertEquals("Email sent", text(d, "dialogTitleText"));
        assertTrue(given.outbox().get(0).startsWith("manualfile:"));
        assertTrue(given.app.getTaxReturn().getFileByMailStatus(false));
    }
}
