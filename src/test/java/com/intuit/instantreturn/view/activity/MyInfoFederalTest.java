/*
 * Drives the federal My Info list through MyInfoSupport, which opens the list for a state and
 * filing status, answers rows, and reads back previews, toasts, the tax return and the request
 * XML. Each test answers rows and then checks preview text and what landed on the tax return, and
 * in some cases the finish result or a started disqualification screen. The tests pair true with a
 * single filer and false with a list that also has spouse rows.
 */
package com.intuit.instantreturn.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.validator.IRSSNValidator;
import com.intuit.instantreturn.view.widget.DatePicker;
import com.intuit.instantreturn.vo.stateinfo.NYStateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The federal My Info rows, through MyInfoDetailsActivity and MyInfoDataInputActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFederalTest {

    @Before
    public void clearDisqualFlags() {
        // Static flags outlive a single test, so a disqualifying date from one test would
        // otherwise carry into the next.
        MyInfoDetailsActivity.foundDateDisqual = false;
        MyInfoDetailsActivity.spcfoundDateDisqual = false;
    }

    /** Approving a complete list closes it with RESULT_OK; with a field missing it stays open. */
    private static void approveCompletes(MyInfoSupport m) {
        // Taken before the click, because the screen that closes is the one checked afterwards.
        Activity details = m.d.top();
        m.d.click("approveButton");
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void singleFilerInNoTaxStateCompletesTheList() {
        MyInfoSupport m = new MyInfoSupport("SD", true).openList();
        m.filer("").contact();
        m.d.click("approveButton");
        // the student question and the filing method
        assertEquals("Oops. 2 fields need your attention.", m.toast());
        // On the student row choice 1 is Yes, as the preview and the XML confirm.
        m.open("Student").choose(1);
        m.fileByMail();
        assertEquals("Yes", m.preview("Student"));
        assertEquals("Pat Lee", m.preview("Name"));
        assertEquals("File by mail", m.preview("Filing method"));
        // Nothing in this test sets up a refund, so the row reads No refund.
        assertEquals("No refund", m.preview("Refund"));
        approveCompletes(m);
        assertEquals("123-45-6789", m.taxReturn().getPrimaryFiler().getSocialSecurityNumber());
        assertEquals("Pierre", m.taxReturn().getPrimaryFiler().getAddress().getCity());
        assertEquals("FILEBYMAIL", m.taxReturn().getFilingMethod());
        assertTrue(m.requestXml().contains("<isStudent>true</isStudent>"));
    }

    @Test
    public void marriedCoupleCompletesTheJointList() {
        MyInfoSupport m = new MyInfoSupport("SD", false).openList();
        m.filer("").filer("Spouse ").contact().fileByMail();
        // Choice 0 answers No for the primary filer and choice 1 answers Yes for the spouse, as
        // the last two asserts check.
        m.open("Student").choose(0).open("Spouse Student").choose(1);
        assertEquals("Pat Lee", m.preview("Spouse Name"));
        approveCompletes(m);
        assertEquals("223-45-6789", m.taxReturn().getSecondaryFiler().getSocialSecurityNumber());
        assertEquals("Teacher", m.taxReturn().getSecondaryFiler().getOccupation());
        assertEquals(false, m.taxReturn().getPrimaryFiler().isStudent());
        assertEquals(true, m.taxReturn().getSecondaryFiler().isStudent());
    }

    @Test
    public void newYorkHouseholdMemberIsAddedAndListed() {
        MyInfoSupport m = new MyInfoSupport("NY", true).openList();
        m.open("Household members");
        ListView members = m.d.top(HouseholdInputActivity.class).getListView();
        // Clicking item 0 starts the member editor, which has to be up before type can reach its
        // fields.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        m.d.settle();
        m.type("HouseHoldName", "Sam Lee").type("HouseHoldSSN", "323-45-6789").type("HouseholdYearOfBirth", "1990").save();
        // The saved member shows at position 2 of the same adapter, and after going back the row's
        // preview counts 2.
        assertEquals("Sam Lee", ((TextView) members.getAdapter().getView(2, null, members).findViewById(R.id.fieldPreviewText)).getText().toString());
        m.d.click("backButton");
        assertEquals("2", m.preview("Household members"));
        NYStateInfo ny = (NYStateInfo) m.taxReturn().getStateinfo();
        assertEquals("323-45-6789", ny.getHouseHoldMemberNYs().get(0).getSocialSecurityNumber());
    }

    @Test
    public void invalidSsnIsRefusedWithItsMessage() {
        MyInfoSupport m = new MyInfoSupport("SD", true).openList();
        // One digit short of the 3-2-4 form.
        m.open("Social Security number").type("inputText", "123-45-678").save();
        assertTrue(m.d.top() instanceof MyInfoDataInputActivity);
        // The expected toast comes from the validator itself, so the test holds whatever the
        // message says.
        String expected = new IRSSNValidator(m.app).validate("123-45-678").getMessage();
        assertEquals(expected, m.toast());
        assertNull(m.taxReturn().getPrimaryFiler().getSocialSecurityNumber());
    }

    @Test
    public void birthDateOutOfRangeDisqualifies() {
        MyInfoSupport m = new MyInfoSupport("SD", true).openList();
        m.open("Date of birth");
        ((DatePicker) m.d.view("datePicker")).updateDate(1940, 5, 1);
        m.save();
        assertTrue(m.taxReturn().isDateLimitExceeded());
        Intent disqual = shadowOf(m.app).getNextStartedActivity();
        // Other activities may be started first, so queued intents are drained until the
        // disqualification screen; if none comes, the loop ends on null and the next line fails.
        while (disqual != null && !disqual.getComponent().getClassName().endsWith("DisqualScenarioManyReasonsTaxes")) {
            disqual = shadowOf(m.app).getNextStartedActivity();
        }
        assertEquals(m.app.getString(R.string.date_disqual), disqual.getStringExtra("DISQUALIFY_CONDITIONS"));
        assertFalse(m.taxReturn().isUserEligibleForTaxFiling());
    }
}
