/*
 * Drives the tax forms list screen with AppDriver and checks what each job leaves in the
 * application's tax return. The jobs are typing a W-2, editing it on a copy, deleting it after an
 * alert, and typing 1099-INT, 1099-G and 1098-E forms, plus the screens that disqualify a return.
 * The before-hook resets the application to a single Texas scenario saved in the database, with a
 * fresh return and persist engine. Tests needing another status or state call scenario again
 * before opening the list. Rows and form fields are opened by position, so the numbers used here
 * follow the order the screens lay out, which shifts as forms are added or an owner row appears.
 */
package com.intuit.instantreturn.taxforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.DisqualScenarioManyReasonsTaxes;
import com.intuit.instantreturn.view.activity.DisqualScenarioSomethingElse;
import com.intuit.instantreturn.view.activity.DisqualScenarioSomethingElseSpecific;
import com.intuit.instantreturn.view.activity.SomethingElseToEnterActivity;
import com.intuit.instantreturn.view.activity.TaxFormsActivity;
import com.intuit.instantreturn.view.activity.W2DataInputActivity;
import com.intuit.instantreturn.view.activity.W2DetailsActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tax forms list and its jobs: typing the forms in, editing, removing, and the hand-overs. */
@RunWith(RobolectricTestRunner.class)
public class TaxFormsJobsTest {
    private final InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
    private AppDriver d;

    /**
     * Every test starts single in Texas; the hand-over test calls this again after signing up.
     */
    @Before
    public void singleInTexas() throws Exception {
        scenario(true, "TX");
    }

    /** The "about you" answers and an empty return, as the app holds them after the pre-qualification. */
    private void scenario(boolean single, String state) throws Exception {
        AppDriver.application();
        app.setDatabaseAccessor(new IRDataAccessor(app));
        // The persist accessor is reached through getInstance and so outlives a single test; each
        // test gives it a new engine.
        IRPersistDataAccessor.getInstance().setPersistDataEngine(new IRPersistDataEngine());
        ScenarioVO scenario = new ScenarioVO();
        scenario.setSingle(single);
        scenario.setStateCode(state);
        app.getDatabaseAccessor().saveScenarioVO(scenario, "Main");
        // The in-memory scenario is cleared, leaving the saved copy as the one the screens can
        // read.
        app.setScenarioVO(null);
        app.setTaxReturn(new IRTaxReturn());
        // The flag is static on TaxFormsActivity, so it is set again for each test.
        TaxFormsActivity.setResetNeeded(false);
    }

    private AppDriver open() {
        // Keeps the driver in the field, so row, enter and toast act on whatever screen is now on
        // top.
        return d = new AppDriver().start(new Intent(app, TaxFormsActivity.class));
    }

    private void row(int position) {
        d.item("android:id/list", position);
    }

    /** Opens a field of the form on screen, types the value and saves it. */
    private void enter(int position, String text) {
        row(position);
        d.type("inputText", text);
        d.click("saveButton");
    }

    private String toast() {
        // Validation messages arrive as a custom toast, and the text is read from its
        // validationDialogText view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.validationDialogText)).getText().toString();
    }

    /**
     * Fills every field the refusal test finds missing, plus the employer name, so the single
     * failure counted in the malformed local tax test comes only from the field that test breaks.
     */
    private static IRTaxFormW2 w2(String employer, String wages) {
        IRTaxFormW2 w2 = new IRTaxFormW2();
        w2.setOwnerID("PRIMARY");
        w2.setEmployerName(employer);
        w2.setEmployerIdentificationNumber("12-3456789");
        IRStreetAddress a = new IRStreetAddress();
        a.setStreetLine1("1 Main St");
        a.setCity("Austin");
        a.setState("TX");
        a.setZipPlusFour("78701");
        w2.setEmployerAddress(a);
        w2.setWages(wages);
        return w2;
    }

    @Test
    public void aW2TypedInIsListedAndKeptInTheReturn() {
        open();
        // Row 0 on the empty list adds a W-2.
        row(0);
        d.item("ItemsListView", 1); // type it, rather than snap it
        d.top(W2DetailsActivity.class);
        // The EIN is typed without its dash and saved with it; the state typed as tx is saved as
        // TX, and 50000 is saved as 50000.00.
        enter(1, "123456789");
        enter(2, "Acme");
        row(3);
        d.type("street1", "1 Main St").type("city", "Austin").type("state", "tx").type("zipcode", "78701");
        d.click("saveButton");
        enter(5, "50000");
        d.click("approveButton");

        d.top(TaxFormsActivity.class);
        // The screen dump quotes each text, so this checks the row shows the employer and the
        // wages as currency.
        assertTrue(d.screen(), d.screen().contains("\"Acme\"") && d.screen().contains("\"$50,000.00\""));
        IRTaxFormW2 w2 = app.getTaxReturn().getFormW2s().get(0);
        assertEquals("12-3456789", w2.getEmployerIdentificationNumber());
        assertEquals("50000.00", w2.getWages());
        assertEquals("TX", w2.getEmployerAddress().getState());
        assertEquals("PRIMARY", w2.getOwnerID());
        assertEquals(50000.0, app.getTaxReturn().getTotalIncome(), 0.001);
    }

    @Test
    public void aW2IsEditedOnACopyAndRemovedAfterConfirming() {
        // Holding the stored object lets the test see whether cancel wrote into the return's own
        // W-2.
        app.getTaxReturn().getFormW2s().add(w2("Acme", "50000.00"));
        IRTaxFormW2 stored = app.getTaxReturn().getFormW2s().get(0);
        open();
        row(1);
        enter(5, "52000");
        // Cancel after a saved field change leaves the stored W-2 at 50000.00, so the details
        // screen works on a copy.
        d.click("cancelButton");
        assertEquals("50000.00", stored.getWages());

        row(1);
        enter(5, "52000");
        // Approve writes the copy back: the return's W-2 now reads 52000.00 and the row shows it.
        d.click("approveButton");
        assertEquals("52000.00", app.getTaxReturn().getFormW2s().get(0).getWages());
        assertTrue(d.screen().contains("\"$52,000.00\""));

        ListView list = (ListView) d.view("android:id/list");
        // The delete icon is inside the row view, so the test builds row 1 from the adapter and
        // clicks the icon, then settles so the confirmation alert starts.
        list.getAdapter().getView(1, null, list).findViewById(R.id.fieldIcon).performClick();
        d.settle();
        d.top(AlertActivity.class);
        // The alert's save button confirms the removal.
        d.click("saveButton");
        d.top(TaxFormsActivity.class);
        assertTrue(app.getTaxReturn().getFormW2s().isEmpty());
        assertFalse(d.screen().contains("\"W-2\""));
    }

    @Test
    public void anInvalidEinOrAMissingFieldIsRefused() {
        open();
        row(0);
        d.item("ItemsListView", 1);
        row(1);
        // Four digits fail the nine-digit EIN rule, so the input screen stays on top showing the
        // EIN message.
        d.type("inputText", "1234");
        d.click("saveButton");
        d.top(W2DataInputActivity.class);
        assertEquals(app.getString(R.string.ein_validator_ein_mustbe_nine), toast());
        d.click("cancelButton");

        // Only the employer name is entered, so approve refuses the form and nothing is added to
        // the return.
        enter(2, "Acme");
        d.click("approveButton");
        d.top(W2DetailsActivity.class);
        // EIN, address and wages are still missing
        assertEquals("Oops. 3 fields need your attention.", toast());
        assertTrue(app.getTaxReturn().getFormW2s().isEmpty());
    }

    @Test
    public void aSnappedW2WithAMalformedLocalTaxIsRefused() {
        IRTaxFormW2 snapped = w2("Acme", "50000.00");
        snapped.setLocalIncomeTax("12x");
        snapped.setLocalityName("Austin");
        // A W-2 handed in as a Parcelable extra, the way a snapped form arrives, opens the details
        // screen directly; its only bad field is the local tax 12x.
        d = new AppDriver().start(new Intent(app, W2DetailsActivity.class).putExtra("paramW2Form", (Parcelable) snapped));
        d.click("approveButton");
        d.top(W2DetailsActivity.class);
        assertEquals("Oops. 1 field needs your attention.", toast());
        assertTrue(app.getTaxReturn().getFormW2s().isEmpty());
    }

    @Test
    public void aMarriedW2KeepsItsOwnerAndBoxes12To14AndAStatutoryEmployeeIsDisqualified() throws Exception {
        scenario(false, "TX");
        app.getTaxReturn().getFormW2s().add(w2("Acme", "50000.00"));
        open();
        row(1);
        // On a married return row 0 of the details screen asks whose W-2 it is.
        row(0);
        d.item("ItemsListView", 1); // your spouse
        // Rows 17, 21 and 22 are box 12A, box 13 and box 14 in this layout. Box 13 gets two
        // choices, shown as Multiple, of which statutory employee is set and third-party sick pay
        // is not.
        row(17);
        d.type("codeText", "D").type("amountText", "100");
        d.click("saveButton");
        row(21);
        d.item("ItemsListView", 0).item("ItemsListView", 1);
        d.click("saveButton");
        row(22);
        d.type("inputText1", "Dues").type("inputText2", "55");
        d.click("saveButton");
        String screen = d.screen();
        assertTrue(screen, screen.contains("\"Your spouse\"") && screen.contains("\"D $100.00\"")
                && screen.contains("\"Multiple\"") && screen.contains("\"Dues $55.00\""));
        d.click("approveButton");

        IRTaxFormW2 w2 = app.getTaxReturn().getFormW2s().get(0);
        assertEquals("SPOUSE", w2.getOwnerID());
        assertEquals("100.00", w2.getBox12A().getAmount());
        assertEquals("true", w2.getBox13StatutoryEmployee());
        assertNull(w2.getBox13ThirdPartySickPay());
        assertEquals("Dues $55.00", w2.getBox14().toString());
        // The statutory employee makes the box 8 to 13 reason the only bullet on the screen.
        d.top(DisqualScenarioManyReasonsTaxes.class);
        assertEquals("\u2022 " + app.getString(R.string.error_w2_box_8_to_13).trim(),
                ((TextView) d.view("conditionsText")).getText().toString().trim());
    }

    @Test
    public void aMarriedOklahomaReturnAsksWhoseInterestItIsAndWhereThePayerIs() throws Exception {
        scenario(false, "OK");
        open();
        row(1);
        row(0);
        // Item 2, both of you, saves the 1099-INT owner as JOINT. With the owner row added, the
        // issuer field moves from 1 to 2.
        d.item("ItemsListView", 2); // both of you
        enter(2, "First Bank");
        row(3);
        // The Oklahoma return also asks whether the payer is in the state, and yes is saved as the
        // string true.
        d.item("ItemsListView", 0); // yes
        enter(5, "10");
        d.click("saveButton");
        assertEquals("JOINT", app.getTaxReturn().getForm1099INTs().get(0).getOwnerID());
        assertEquals("true", app.getTaxReturn().getForm1099INTs().get(0).getIsLocatedInState());
    }

    @Test
    public void interestOverTheTennesseeLimitShowsItsScreenOnce() throws Exception {
        scenario(true, "TN");
        open();
        row(1);
        enter(1, "First Bank");
        // 1250.01 of interest on a single Tennessee return is over the limit, so saving shows the
        // Tennessee screen and sets its flag.
        enter(3, "1250.01");
        d.click("saveButton");
        d.top(DisqualScenarioManyReasonsTaxes.class);
        assertEquals("\u2022 " + app.getString(R.string.error_tn_1099INT_limit_exceeded_single).trim(),
                ((TextView) d.view("conditionsText")).getText().toString().trim());
        assertTrue(app.getTaxReturn().isTNForm1099INTLimitExceeded());
        d.click("dismiss");

        // With the flag set, a second form for 10 goes back to the list without the screen.
        row(1);
        enter(1, "Second Bank");
        enter(3, "10");
        d.click("saveButton");
        d.top(TaxFormsActivity.class);
    }

    @Test
    public void interestOnAMarriedNewHampshireReturnOverTheIncomeLimitShowsTheIncomeScreenOnce() throws Exception {
        scenario(false, "NH");
        // 150000 in wages is over the married limit, and setTotalIncome records that before the
        // list opens.
        app.getTaxReturn().getFormW2s().add(w2("Acme", "150000.00"));
        TaxFormUtil.setTotalIncome(100, app);
        open();
        // The add-interest row is 2 here because the W-2 already takes a row; for the second form
        // it is 3, one further down, now that the first interest form is listed.
        row(2);
        row(0);
        d.item("ItemsListView", 0); // you
        enter(2, "First Bank");
        enter(4, "100");
        d.click("saveButton");
        d.top(DisqualScenarioManyReasonsTaxes.class);
        // The income screen records that it was shown, and with that set the next interest form is
        // saved without it.
        assertTrue(app.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome());
        d.click("dismiss");

        row(3);
        row(0);
        d.item("ItemsListView", 0);
        enter(2, "Second Bank");
        enter(4, "10");
        d.click("saveButton");
        d.top(TaxFormsActivity.class);
    }

    @Test
    public void a1099IntA1099GAndA1098EAreTypedIn() {
        open();
        // On a single return the 1099-INT fields are 1 and 3. The 1099-G and 1098-E add rows are 3
        // and 5 because each earlier form adds a row. Amounts come back with two decimals, and a
        // 1099-G federal tax left blank stays null.
        row(1);
        enter(1, "First Bank");
        enter(3, "120.5");
        d.click("saveButton");
        row(3);
        enter(1, "4000");
        enter(3, "150");
        d.click("saveButton");
        row(5);
        enter(1, "Loan Co");
        enter(2, "600");
        d.click("saveButton");

        IRTaxReturn r = app.getTaxReturn();
        assertEquals("First Bank", r.getForm1099INTs().get(0).getIssuer());
        assertEquals("120.50", r.getForm1099INTs().get(0).getBox1Amount());
        assertEquals("4000.00", r.getForm1099Gs().get(0).getBox1Amount());
        assertEquals("150.00", r.getForm1099Gs().get(0).getStateIncomeTax());
        assertNull(r.getForm1099Gs().get(0).getFedTaxWithheld());
        assertEquals("600.00", r.getForm1098Es().get(0).getBox1Amount());
        String screen = d.screen();
        assertTrue(screen, screen.contains("\"First Bank\"") && screen.contains("\"$4,000.00\"") && screen.contains("\"Loan Co\""));

        // The student loan totals are read after the back button leaves the list.
        d.click("backButton");
        assertEquals(600.0, r.getStudentLoanInterestTotal(), 0.001);
        assertEquals(600.0, r.getPrimaryFiler().getPrimaryStudentLoanInterestTotal(), 0.001);
    }

    @Test
    public void somethingElseToEnterOpensItsDisqualificationScreens() {
        open();
        // On an empty list row 5 is something else to enter. Stock sales leads to the general
        // screen with the 1099-B header, and charitable donations leads to the specific screen
        // with the charity text.
        row(5);
        d.top(SomethingElseToEnterActivity.class);
        d.click("btnStockSales");
        d.top(DisqualScenarioSomethingElse.class);
        assertEquals(app.getString(R.string.form_1099_b_header), ((TextView) d.view("disqual_reason_header")).getText().toString());
        // Looking the view up checks that the stock sales screen offers finishTTO.
        d.view("finishTTO");
        d.back();

        d.click("btnCharitableDonation");
        d.top(DisqualScenarioSomethingElseSpecific.class);
        assertEquals(app.getString(R.string.disqual_reason_charity_description), ((TextView) d.view("conditionsText")).getText().toString());
    }

    @Test
    public void incomeOverTheLimitHandsTheReturnOverToTTO() throws Exception {
        Path data = Files.createTempDirectory("stub");
        HttpServer stub = BackendStub.start(BackendStub.DEFAULT_PORT, data);
        try {
            IRAuthVO auth = new IRAuthVO();
            // A user id made unique by the clock keeps sign-up from meeting a user made by an
            // earlier run.
            auth.setUserid("kim" + System.nanoTime());
            auth.setPassword("Secret123");
            auth.setEmail("kim@example.test");
            auth.setSecurityQuestion("Pet?");
            auth.setSecurityAnswer("Rex");
            AuthResult signedUp = app.getIrServiceAccessor().signUpUser(auth);
            auth.copyDataFromAuthResult(signedUp);
            app.setAuthVO(auth);
            // Rebuilds the single Texas return after signing up, then gives it an e-mail address
            // and one W-2.
            singleInTexas();
            app.getTaxReturn().setEmailAddress("kim@example.test");
            app.getTaxReturn().getFormW2s().add(w2("Acme", "50000.00"));

            open();
            row(1);
            // Raising the wages to 90000 puts a single filer over $80,000, so approve shows the
            // income reason.
            enter(5, "90000");
            d.click("approveButton");
            d.top(DisqualScenarioManyReasonsTaxes.class);
            assertEquals("\u2022 " + app.getString(R.string.error_income_exceed) + "$80,000",
                    ((TextView) d.view("conditionsText")).getText().toString());

            // finishTTO opens a confirming alert; saving it leads to a second alert with the
            // hand-over text.
            d.click("finishTTO");
            d.top(AlertActivity.class);
            d.click("saveButton");
            d.top(AlertActivity.class);
            assertEquals(app.getString(R.string.transfertotto_activity_content), ((TextView) d.view("contentText")).getText().toString());
            // The backend writes the export as exports/<authid>.xml under its data directory, and
            // the edited wage appears there with two decimals.
            String export = new String(Files.readAllBytes(data.resolve("exports").resolve(auth.getAuthid() + ".xml")), "UTF-8");
            assertTrue(export, export.contains("<wages>90000.00</wages>"));
        } finally {
            stub.stop(0);
        }
    }
}
