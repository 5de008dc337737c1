/*
 * Exercises My Info input kinds that the federal and state row tests do not reach: nested e-file
 * answers, a refund sent to a bank account, a growing list, a disqualifying answer, a check list
 * with an exclusive item, and the rule that marks a row invalid. Most tests drive the screens
 * through MyInfoSupport and read back the preview, the tax return and the request XML. The last
 * test calls IRMyInfoUtil.isOptionSetInvalid directly with hand-built row definitions, against a
 * return changed in place between calls.
 */
package com.intuit.instantreturn.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.security.SecurityUtils;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.IRMyInfoUtil;
import com.intuit.instantreturn.vo.CalculatedData;
import com.intuit.instantreturn.vo.IRTaxReturn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input types and rules of My Info that the federal and state row tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoInputTypesTest {

    @After
    public void dropCipher() {
        // The direct deposit test creates a cipher in SecurityUtils, which is static state, so it
        // is cleared after every test.
        SecurityUtils.clearCiphers();
    }

    @Test
    public void efileNeedsLastYearsReturnPinAndAgreement() {
        MyInfoSupport m = new MyInfoSupport("SD", true).openList();
        m.open("Filing method").open("How to file").choose(0);
        m.open("Return status").choose(0);
        // Choice 2 on this row is stored as "1040", per the assert below.
        m.open("Last year's form").choose(2);
        m.type("inputText", "25000").save();
        m.open("E-file PIN").type("inputText", "24680").save();
        m.d.click("saveButton");
        // Without the federal agreement the list does not complete: the preview stays empty and
        // the dirty flag is never set.
        assertEquals("", m.preview("Filing method"));
        assertNull(m.taxReturn().getIsFilingInfoDirty());

        // Opening the agreement and saving it is enough to accept it; the second save then
        // completes the list.
        m.open("Filing method").open("Federal agreement").save();
        m.d.click("saveButton");
        assertEquals("E-file", m.preview("Filing method"));
        assertEquals("EFILE", m.taxReturn().getFilingMethod());
        assertEquals("1040", m.taxReturn().getLastYearTaxFormFiled());
        assertEquals("25000.00", m.taxReturn().getLastYearAGI());
    }

    @Test
    public void directDepositTakesAMatchingAccountNumber() {
        MyInfoSupport m = new MyInfoSupport("SD", true);
        // The cipher, the storage engine and a saved calculation with a federal refund of 120 are
        // set up before openList, so the Refund row has a refund to route.
        SecurityUtils.createCipher("test");
        IRPersistDataAccessor.getInstance().setPersistDataEngine(new IRPersistDataEngine());
        TCSResult result = new TCSResult();
        CalculatedData federal = new CalculatedData();
        federal.setRefundAmount(120f);
        result.setFederal(federal);
        IRPersistDataAccessor.getInstance().saveTCSResult(result);
        m.openList();
        m.open("Refund").open("Refund method").choose(0);
        m.open("Routing number").type("inputText", "011000015").save();
        m.open("Account number").type("inputText", "12345678").type("reEnterText", "12345670").save();
        // A mismatch between the two entries is refused with a toast, and the screen stays open
        // for correction.
        assertEquals("The account numbers do not match.", m.toast());
        // Only the re-entry is retyped; the first entry is kept from before.
        m.type("reEnterText", "12345678").save();
        m.d.click("saveButton");
        assertEquals("Direct deposit", m.preview("Refund"));
        assertEquals("DIRECTDEPOSIT", m.taxReturn().getRefundMethod());
        assertEquals("12345678", m.taxReturn().getBankAccountNumber());
    }

    @Test
    public void growingListAddsTheItemItsEditorFilled() throws Exception {
        MyInfoSupport m = new MyInfoSupport("IN", true).openList();
        m.open("Renter's deduction").open("Paid rent").choose(0);
        m.open("Rentals").open("Add a rental");
        IRTaxReturn r = m.taxReturn();
        // The temporary renter item is filled by attribute path instead of by typing, and the
        // first save adds it to the list at adapter position 1.
        r.setAttributeByName("stateInfo.tempRentersInfo.numberOfMonthsRented", "12");
        r.setAttributeByName("stateInfo.tempRentersInfo.rentPaid", "500");
        r.setAttributeByName("stateInfo.tempRentersInfo.landlordName", "Bo Fox");
        m.save();
        assertEquals("Bo Fox", ((com.intuit.instantreturn.view.vo.MyInfoGrowingListItemVO)
                ((ListView) m.d.view("ItemsListView")).getAdapter().getItem(1)).getPreviewText1());
        m.save();
        m.d.click("saveButton");
        assertEquals("Yes", m.preview("Renter's deduction"));
        String xml = m.requestXml();
        // The rentPaid of 500 reaches the XML as totalRent in float form, 500.0.
        assertTrue(xml, xml.contains("<totalRent>500.0</totalRent>") && xml.contains("<numberOfMonthsRented>12</numberOfMonthsRented>"));
    }

    @Test
    public void partYearAnswerOpensTheDisqualification() {
        MyInfoSupport m = new MyInfoSupport("NY", true).openList();
        // On this row choice 0 is the answer that disqualifies.
        m.open("Part-year resident").choose(0);
        Intent disqual = shadowOf(m.app).getNextStartedActivity();
        while (disqual != null && !disqual.getComponent().getClassName().endsWith("DisqualScenarioManyReasonsTaxes")) {
            disqual = shadowOf(m.app).getNextStartedActivity();
        }
        assertEquals("Part-year New York residents cannot file with this app.", disqual.getStringExtra("DISQUALIFY_CONDITIONS"));
        // Besides opening the screen, the answer marks the return with a state-specific
        // disqualification.
        assertTrue(m.taxReturn().isStateSpecificDisqualification());
    }

    @Test
    public void noneOfTheAboveClearsTheOtherRentItems() {
        MyInfoSupport m = new MyInfoSupport("NY", true).openList();
        m.open("Renter's credit").open("Rented over 6 months").choose(0);
        m.open("Included in rent");
        ListView list = (ListView) m.d.view("ItemsListView");
        // Each item is both marked checked and clicked; item 5 is chosen after item 0, and
        // choosing it clears item 0.
        list.setItemChecked(0, true);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.setItemChecked(5, true);
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        assertFalse(list.isItemChecked(0));
        m.save();
        assertEquals(true, m.state("includedRentNoneofAbove"));
        assertEquals(false, m.state("includedInRentHeat"));
        assertEquals(true, m.state("isGasRentSelected"));
    }

    @Test
    public void requiredRowsAreInvalidUntilAnswered() throws Exception {
        MyInfoSupport m = new MyInfoSupport("SD", true);
        IRTaxReturn r = m.taxReturn();
        // Each array is a row definition; optional and phone differ only in their second element,
        // and only the "true" one is invalid while no phone is set.
        String[] optional = {"Phone", "false", "", "", "", "phoneNumber", "PhoneInput", "", "13"};
        String[] phone = {"Phone", "true", "", "", "", "phoneNumber", "PhoneInput", "", "13"};
        String[] yesNo = {"Fund", "true", "", "", "", "primaryFiler.presidentialFund", "YesNo", "Yes", "No"};
        String[] pick = {"County", "true", "", "", "", "phoneNumber", "Picklist", "county_ms", ""};
        String[] list = {"Filing", "true", "", "", "", "", "ActionList", "", "", "", "", "NonModal", "", "isFilingInfoDirty"};
        String[] refund = {"Refund", "true", "", "", "", "", "ConditionalAction", "my_info_refund_paths", "isRefundAvailable"};
        String[] employer = {"Employer", "true", "", "", "", "emailAddress", "NameAddressInput", "", "phoneNumber", "", "", ""};

        assertFalse(IRMyInfoUtil.isOptionSetInvalid(optional, m.app));
        assertTrue(IRMyInfoUtil.isOptionSetInvalid(phone, m.app));
        // The ActionList row is invalid while isFilingInfoDirty, named in its last element, is
        // unset, and becomes valid once it is false.
        assertTrue(IRMyInfoUtil.isOptionSetInvalid(list, m.app));
        // The refund row passes even with nothing answered.
        assertFalse(IRMyInfoUtil.isOptionSetInvalid(refund, m.app));
        r.setPhoneNumber("605-555-1234");
        r.setIsFilingInfoDirty(false);
        r.setEmailAddress(null);
        assertFalse(IRMyInfoUtil.isOptionSetInvalid(phone, m.app));
        // This picklist row is keyed to phoneNumber, which now has a value.
        assertFalse(IRMyInfoUtil.isOptionSetInvalid(pick, m.app));
        assertFalse(IRMyInfoUtil.isOptionSetInvalid(list, m.app));
        assertTrue(IRMyInfoUtil.isOptionSetInvalid(employer, m.app));
        r.setEmailAddress("Acme");
        // The employer row stays invalid after emailAddress gets a name, so one filled path does
        // not satisfy it.
        assertTrue(IRMyInfoUtil.isOptionSetInvalid(employer, m.app));
        r.getPrimaryFiler().setPresidentialFund(null);
        // A null Yes/No answer is invalid, while false, an answered No, is valid.
        assertTrue(IRMyInfoUtil.isOptionSetInvalid(yesNo, m.app));
        r.getPrimaryFiler().setPresidentialFund(false);
        assertFalse(IRMyInfoUtil.isOptionSetInvalid(yesNo, m.app));
    }
}
