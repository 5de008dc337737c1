/*
 * Checks TaxFormUtil's rules on a tax return built in memory. It covers how setTotalIncome totals
 * one kind of form per code, when boxes 8 to 13 or a W-2's state disqualify the return, and the
 * income limit for single and married filers. It also covers the per-filer AGI split and the
 * validators the W-2 screens use. Each test calls start first, which resets the application, gives
 * it a database accessor, saves the scenario under "Main" and installs an empty return.
 * TaxFormUtil reads the filing status and state from the application, not from arguments. Totals
 * and flags are asserted after a setTotalIncome or setStateMismatch call that reflects the forms
 * as they stand at that moment.
 */
package com.intuit.instantreturn.taxforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.validator.IRBoxOtherValidator;
import com.intuit.instantreturn.validator.IRStateValidator;
import com.intuit.instantreturn.view.activity.W2DetailsActivity;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxForm1098E;
import com.intuit.instantreturn.vo.IRTaxForm1099G;
import com.intuit.instantreturn.vo.IRTaxForm1099INT;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.intuit.instantreturn.vo.ValidationResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** TaxFormUtil's totals and disqualification rules, and the W-2 checks the form screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaxFormRulesTest {
    private final InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
    /**
     * The same application, kept as a plain Context for the validators, which need nothing more.
     */
    private final Context c = app;

    /**
     * Returns the application's new empty return, which the tests fill with forms; calling it
     * again replaces the scenario and the return.
     */
    private IRTaxReturn start(boolean single, String state) throws Exception {
        AppDriver.application();
        app.setDatabaseAccessor(new IRDataAccessor(app));
        ScenarioVO scenario = new ScenarioVO();
        scenario.setSingle(single);
        scenario.setStateCode(state);
        // Saved and also set in memory as the same object, so a later change through
        // getScenarioVO, as in the AGI test, is seen by TaxFormUtil.
        app.getDatabaseAccessor().saveScenarioVO(scenario, "Main");
        app.setScenarioVO(scenario);
        app.setTaxReturn(new IRTaxReturn());
        return app.getTaxReturn();
    }

    /**
     * A W-2 with only owner, wages and state set; a null state stands for an empty box.
     */
    private static IRTaxFormW2 w2(String owner, String wages, String state) {
        IRTaxFormW2 w2 = new IRTaxFormW2();
        w2.setOwnerID(owner);
        w2.setWages(wages);
        w2.setState(state);
        return w2;
    }

    @Test
    public void w2TotalsAndTheBox8To13Rule() throws Exception {
        // Wages total 30000.00 + 20000.50 = 50000.5. The box 16 total counts only the state wages
        // that are set, 30000. State tax counts 500, while the empty string on the first W-2 adds
        // nothing.
        IRTaxReturn r = start(true, "TX");
        IRTaxFormW2 a = w2("PRIMARY", "30000.00", null);
        a.setStateWages("30000.00");
        a.setStateIncomeTax("");
        IRTaxFormW2 b = w2("PRIMARY", "20000.50", null);
        b.setStateIncomeTax("500");
        // codes of the list pass in either case
        IRBoxCode listed = new IRBoxCode();
        listed.setCode("aa");
        listed.setAmount("10");
        b.setBox12A(listed);
        r.getFormW2s().add(a);
        r.getFormW2s().add(b);
        // Each flag asserted below reflects the W-2s as they stand at the call just before it. A
        // code outside the list in box 12D, a statutory employee in box 13, and allocated tips in
        // box 8 each set it.
        TaxFormUtil.setTotalIncome(104, app);
        assertEquals(50000.5, r.getW2Total(), 0.001);
        assertEquals(30000.0, r.getW2Box16Total(), 0.001);
        assertEquals(500.0, r.getTotalStateIncomeTax(), 0.001);
        assertFalse(r.isBox8to13Disqualified());

        // DD is not one of the listed codes, so box 12 alone disqualifies.
        IRBoxCode other = new IRBoxCode();
        other.setCode("DD");
        other.setAmount("10");
        b.setBox12D(other);
        TaxFormUtil.setTotalIncome(108, app);
        assertTrue(r.isBox8to13Disqualified());

        // Each case first clears the one before, so every assertion shows a single cause.
        b.setBox12D(null);
        b.setBox13StatutoryEmployee("true");
        TaxFormUtil.setTotalIncome(100, app);
        assertTrue(r.isBox8to13Disqualified());

        b.setBox13StatutoryEmployee(null);
        // Allocated tips are box 8, the low end of the range.
        a.setAllocatedTips("5");
        TaxFormUtil.setTotalIncome(100, app);
        assertTrue(r.isBox8to13Disqualified());
        assertEquals(app.getString(R.string.error_w2_box_8_to_13), TaxFormUtil.getBox8to13DisqualficationString(app));
    }

    @Test
    public void eachCodeTotalsOnlyItsOwnForm() throws Exception {
        IRTaxReturn r = start(true, "TX");
        IRTaxForm1099INT interest = new IRTaxForm1099INT();
        interest.setBox1Amount("120.50");
        r.getForm1099INTs().add(interest);
        IRTaxForm1099G unemployment = new IRTaxForm1099G();
        unemployment.setBox1Amount("4000");
        unemployment.setStateIncomeTax("150");
        r.getForm1099Gs().add(unemployment);
        r.getFormW2s().add(w2("PRIMARY", "1000", null));

        // Code 109 totals interest only: the 1099-G total stays 0 until code 110 runs, and code
        // 112 leaves the W-2 total at 0 though a 1000 wage W-2 is on the return.
        TaxFormUtil.setTotalIncome(109, app);
        assertEquals(120.5, r.getForm1099INTTotal(), 0.001);
        assertEquals(0.0, r.getForm1099GTotal(), 0.001);
        TaxFormUtil.setTotalIncome(110, app);
        assertEquals(4000.0, r.getForm1099GTotal(), 0.001);
        assertEquals(150.0, r.getForm1099GStateTax(), 0.001);
        TaxFormUtil.setTotalIncome(112, app);
        assertEquals(0.0, r.getW2Total(), 0.001);
    }

    @Test
    public void aW2FromAnotherStateDisqualifies() throws Exception {
        IRTaxReturn noTax = start(true, "TX");
        // On a Texas return a W-2 with an empty state or the same state in lowercase passes; a
        // different state code sets the mismatch.
        noTax.getFormW2s().add(w2("PRIMARY", "100", ""));
        noTax.getFormW2s().add(w2("PRIMARY", "100", "tx"));
        TaxFormUtil.setStateMismatch(app);
        assertFalse(noTax.isW2StateMismatch());
        noTax.getFormW2s().add(w2("PRIMARY", "100", "CA"));
        TaxFormUtil.setStateMismatch(app);
        assertTrue(noTax.isW2StateMismatch());
        assertEquals(app.getString(R.string.error_w2_state_mismatch), TaxFormUtil.getStateMismatchDisqualificationString(app));

        // a state with income tax needs the state on every W-2
        IRTaxReturn taxed = start(true, "CA");
        taxed.getFormW2s().add(w2("PRIMARY", "100", "ca"));
        TaxFormUtil.setStateMismatch(app);
        assertFalse(taxed.isW2StateMismatch());
        taxed.getFormW2s().add(w2("PRIMARY", "100", null));
        TaxFormUtil.setStateMismatch(app);
        assertTrue(taxed.isW2StateMismatch());
        // A field marked state_specific_required is required on the CA return and not on the TX
        // one; a field marked plain true stays required in TX.
        assertFalse(TaxFormUtil.isNotRequiredForState(new String[] {"State", "state_specific_required"}, app));
        // start replaces the scenario, so the next calls read TX.
        start(true, "TX");
        assertTrue(TaxFormUtil.isNotRequiredForState(new String[] {"State", "state_specific_required"}, app));
        assertFalse(TaxFormUtil.isNotRequiredForState(new String[] {"Wages", "true"}, app));
    }

    @Test
    public void incomeLimitDependsOnTheFilingStatus() throws Exception {
        // The single limit is 80,000: exactly 80000.00 passes with an empty message, while one
        // cent over gives the income message with the limit written as $80,000 and a trailing
        // newline.
        IRTaxReturn single = start(true, "TX");
        single.getFormW2s().add(w2("PRIMARY", "80000.00", null));
        TaxFormUtil.setTotalIncome(100, app);
        assertFalse(single.isUserIncomeHigh());
        assertEquals("", TaxFormUtil.getDisqualificationString(app));
        single.getFormW2s().get(0).setWages("80000.01");
        TaxFormUtil.setTotalIncome(100, app);
        assertEquals(app.getString(R.string.error_income_exceed) + "$80,000\n", TaxFormUtil.getDisqualificationString(app));

        // On a married return the limit is 100,000 on both filers' wages together: 90000.00 alone
        // is eligible, and the spouse's 10000.01 brings the sum to 100000.01, one cent over.
        IRTaxReturn married = start(false, "TX");
        married.getFormW2s().add(w2("PRIMARY", "90000.00", null));
        TaxFormUtil.setTotalIncome(100, app);
        assertTrue(married.isUserEligibleForTaxFiling());
        married.getFormW2s().add(w2("SPOUSE", "10000.01", null));
        TaxFormUtil.setTotalIncome(100, app);
        assertEquals(app.getString(R.string.error_income_exceed) + "$100,000\n", TaxFormUtil.getIncomeDisqualificationString(app));
    }

    @Test
    public void agiSplitsJointInterestAndCapsStudentLoanInterestPerFiler() throws Exception {
        IRTaxReturn r = start(false, "TX");
        r.getFormW2s().add(w2("PRIMARY", "40000", null));
        r.getFormW2s().add(w2(null, "1000", null));
        r.getFormW2s().add(w2("SPOUSE", "30000", null));
        IRTaxForm1099INT joint = new IRTaxForm1099INT();
        joint.setOwnerID("JOINT");
        joint.setBox1Amount("300");
        r.getForm1099INTs().add(joint);
        IRTaxForm1099G spouseG = new IRTaxForm1099G();
        spouseG.setOwnerID("SPOUSE");
        spouseG.setBox1Amount("2000");
        r.getForm1099Gs().add(spouseG);
        for (String[] loan : new String[][] {{"PRIMARY", "1800"}, {"PRIMARY", "1200"}, {"SPOUSE", "100"}}) {
            IRTaxForm1098E e = new IRTaxForm1098E();
            e.setOwnerID(loan[0]);
            e.setBox1Amount(loan[1]);
            r.getForm1098Es().add(e);
        }
        // Primary AGI is 40000 in own wages, plus 1000 from the W-2 with no owner, which counts as
        // the primary's, plus half of the 300 joint interest. From that, student loan interest is
        // subtracted, capped at 2500 though 1800 + 1200 = 3000 were paid.
        assertEquals(40000 + 1000 + 150 - 2500, TaxFormUtil.calculatePrimaryFilerAGI(app), 0.001);
        // Spouse AGI is 30000 in wages, plus the other 150 of joint interest, plus the 2000 on the
        // spouse's 1099-G, minus the 100 of loan interest, which is under the cap.
        assertEquals(30000 + 150 + 2000 - 100, TaxFormUtil.calculateSecondaryFilerAGI(app), 0.001);
        // Once the scenario is single, the spouse's AGI is 0 whatever forms are marked SPOUSE.
        app.getScenarioVO().setSingle(true);
        assertEquals(0.0, TaxFormUtil.calculateSecondaryFilerAGI(app), 0.001);
    }

    @Test
    public void w2CrossChecksRefuseTheFormOnDone() throws Exception {
        IRTaxReturn r = start(true, "CA");
        IRTaxFormW2 w2 = w2("PRIMARY", "50000.00", null);
        w2.setEmployerName("Acme");
        w2.setEmployerIdentificationNumber("12-3456789");
        IRStreetAddress a = new IRStreetAddress();
        a.setStreetLine1("1 Main St");
        a.setCity("Fresno");
        a.setState("CA");
        a.setZipPlusFour("93650");
        w2.setEmployerAddress(a);
        // Federal tax withheld is one cent above the wages, which is one of the four failures
        // counted below.
        w2.setIncomeTaxWithheld("50000.01");
        w2.setLocalityName("Fresno");
        r.getFormW2s().add(w2);
        // The details screen opens on form 0 of the return, and approving it runs every field
        // check at once.
        AppDriver d = new AppDriver().start(new Intent(app, W2DetailsActivity.class)
                .putExtra(W2DetailsActivity.EXTRA_W2_FORM_NUMBER, 0));
        d.click("approveButton");
        // federal tax over the wages, a locality without its tax, no state and no state wages
        assertEquals("Oops. 4 fields need your attention.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.validationDialogText)).getText().toString());
        // The refused form keeps the details screen on top.
        d.top(W2DetailsActivity.class);
    }

    @Test
    public void boxAndStateValidatorEdgeCases() {
        String nl = System.getProperty("line.separator");
        IRBoxOther other = new IRBoxOther();
        other.setOther(0, "Union dues");
        other.setOtherAmount(0, "120");
        // Box 14 passes when a filled slot has both a description and an amount; an amount in slot
        // 2 with no description fails with the message asking for both.
        assertTrue(new IRBoxOtherValidator(c).validate(other).isSuccess());
        other.setOtherAmount(2, "5");
        ValidationResult r = new IRBoxOtherValidator(c).validate(other);
        assertFalse(r.isSuccess());
        assertEquals(c.getString(R.string.box_validator_descriptionnamount_tobe_entered), r.getMessage());

        IRStateValidator state = new IRStateValidator(c);
        // Lowercase ca is accepted. ZZ has two letters but is not a state, CAL has three letters,
        // and null asks for a state. The first two messages end with the platform line separator,
        // and the null one does not.
        assertTrue(state.validate("ca").isSuccess());
        assertEquals(c.getString(R.string.enter_valid_state_code) + nl, state.validate("ZZ").getMessage());
        assertEquals(c.getString(R.string.states_two_letters) + nl, state.validate("CAL").getMessage());
        assertEquals(c.getString(R.string.enter_state), state.validate(null).getMessage());
    }
}
