/*
 * Exercises each state input kind through a row of a real state's list, one test per kind. Each
 * test opens the list for a state with MyInfoSupport, answers one row, and checks the row preview,
 * the value stored on that state's info by attribute path, and a fragment of the tax calculation's
 * request XML through assertXml. The Rhode Island helper enters a landlord, so two tests can
 * differ only in the phone format and the later rent answer.
 */
package com.intuit.instantreturn.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.intuit.instantreturn.view.vo.PicklistItemVO;
import com.intuit.instantreturn.view.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The state rows of My Info, one test an input kind, each through a real state's row: the answer
 * lands in that state's StateInfo and in the request XML of the tax calculation.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoStateRowsTest {

    private static void assertXml(MyInfoSupport m, String fragment) {
        String xml = m.requestXml();
        // The whole XML goes into the failure message so a missing fragment can be traced.
        assertTrue(fragment + " not in " + xml, xml.contains(fragment));
    }

    @Test
    public void yesNoRow() {
        MyInfoSupport m = new MyInfoSupport("OH", true).openList();
        // On this row choice 0 is Yes, the reverse of the federal student row.
        m.open("Political party fund").choose(0);
        assertEquals(true, m.state("politicalPartyFund"));
        assertEquals("Yes", m.preview("Political party fund"));
        assertXml(m, "<politicalPartyFund>true</politicalPartyFund>");
    }

    @Test
    public void amountRowFeedsTheStateTotal() {
        MyInfoSupport m = new MyInfoSupport("NM", false).openList();
        m.open("Military pay").type("inputText", "250").save();
        m.open("Spouse military pay").type("inputText", "100").save();
        assertEquals("$250.00", m.preview("Military pay"));
        // On the joint list the two amounts add up: 250 + 100 gives the state total 350.0.
        assertEquals("350.0", m.state("totalMilitaryDeduction"));
        assertXml(m, "<totalMilitaryDeduction>350.0</totalMilitaryDeduction>");
    }

    @Test
    public void singleChoiceRowSetsTheFund() {
        MyInfoSupport m = new MyInfoSupport("KY", true).openList();
        m.open("Campaign fund").choose(1);
        assertEquals("Republican", m.preview("Campaign fund"));
        // The preview shows a short label, while the stored and sent value is the full name.
        assertEquals("Republican Party", m.state("politicalFund"));
        assertXml(m, "<politicalFund>Republican Party</politicalFund>");
    }

    @Test
    public void pickListWithLetterSections() {
        MyInfoSupport m = new MyInfoSupport("PA", true).openList();
        m.open("School district");
        ListView list = (ListView) m.d.view("ItemsListView");
        PicklistItemVO first = (PicklistItemVO) list.getAdapter().getItem(0);
        assertTrue(first.isHeader());
        assertEquals("P", first.getFieldName());
        // Positions count section headers: item 0 is the "P" header, so Pittsburgh sits at 2.
        int pittsburgh = 2;
        assertEquals("Pittsburgh", ((PicklistItemVO) list.getAdapter().getItem(pittsburgh)).getFieldName());
        m.choose(pittsburgh);
        assertEquals("Pittsburgh", m.preview("School district"));
        // The pick stores a code rather than the label, and it also fills county.
        assertEquals("02790", m.state("schoolDistrict"));
        assertEquals("02", m.state("county"));
        assertXml(m, "<schoolDistrict>02790</schoolDistrict>");
    }

    @Test
    public void sectionedChoiceRow() {
        MyInfoSupport m = new MyInfoSupport("VT", true).openList();
        m.open("School district");
        // A section entry is chosen by opening its label, and the label is stored as it is.
        m.open("Burlington");
        assertEquals("Burlington", m.state("schoolDistrict"));
        assertXml(m, "<schoolDistrict>Burlington</schoolDistrict>");
    }

    @Test
    public void multipleChoiceRow() {
        MyInfoSupport m = new MyInfoSupport("MA", true).openList();
        m.open("Veteran");
        ((ListView) m.d.view("ItemsListView")).setItemChecked(1, true);
        // Checking item 1 and saving stores that one choice and shows its label as the preview.
        m.save();
        assertEquals("Iraqi Freedom", m.preview("Veteran"));
        assertEquals(true, m.state("veteranIraqiFreedom"));
        assertXml(m, "<veteranIraqiFreedom>true</veteranIraqiFreedom>");
    }

    /** A Rhode Island renter who paid rent, with the landlord's name, address and this phone entered. */
    private static MyInfoSupport rhodeIslandRenterWithLandlord(String phone) {
        MyInfoSupport m = new MyInfoSupport("RI", true).openList();
        m.open("Renter's credit").open("Paid rent").choose(0);
        m.open("Landlord").type("name", "Ann Ray").type("street1", "2 Elm St").type("city", "Providence")
                .type("state", "RI").type("zipcode", "02903").type("phone", phone).save();
        return m;
    }

    @Test
    public void landlordDialogInRentersCredit() {
        // The phone is stored as typed, and the typed zip code goes out as zipPlusFour.
        MyInfoSupport m = rhodeIslandRenterWithLandlord("401-555-0100");
        m.open("Rent paid").type("inputText", "6000").save();
        m.open("Rental address").type("street1", "5 Oak St").type("city", "Providence").save();
        m.d.click("saveButton");
        assertEquals("Yes", m.preview("Renter's credit"));
        assertEquals("401-555-0100", m.state("landlordPhone"));
        assertEquals("Providence", m.state("landlordAddress.city"));
        assertXml(m, "<landlordName>Ann Ray</landlordName>");
        assertXml(m, "<zipPlusFour>02903</zipPlusFour>");
    }

    @Test
    public void landlordIsLeftOutWhenNoRentWasPaid() {
        // The landlord is entered first and rent is then answered No, so the landlord phone has to
        // be dropped because of that answer.
        MyInfoSupport m = rhodeIslandRenterWithLandlord("(401) 555-0100");
        m.open("Paid rent").choose(1);
        String xml = m.requestXml();
        assertFalse(xml, xml.contains("<landlordPhone>"));
    }

    @Test
    public void renterAndLandlordAddressDialogs() {
        MyInfoSupport m = new MyInfoSupport("DC", true).openList();
        m.open("Renter's credit").open("Paid rent").choose(0);
        m.open("Same place all year").choose(0);
        m.open("Rental type").choose(1);
        m.open("December rent").type("inputText", "900").save();
        m.open("Rental address").type("street1", "7 K St").type("city", "Washington").type("state", "DC").type("zipcode", "20001").save();
        m.open("Landlord").type("name", "Bo Fox").type("street1", "1 M St").type("aptnum", "4").type("city", "Washington")
                .type("state", "DC").type("zipcode", "20002").save();
        m.open("Landlord phone").type("inputText", "202-555-0100").save();
        m.d.click("saveButton");
        assertEquals("Yes", m.preview("Renter's credit"));
        // Rental type choice 1 is stored as "apartment", and the typed apartment number as aptNo.
        assertEquals("apartment", m.state("rentalType"));
        assertEquals("4", m.state("landlordAddress.aptNo"));
        assertXml(m, "<landlordName>Bo Fox</landlordName>");
        assertXml(m, "<city>Washington</city>");
        assertXml(m, "<zipPlusFour>20002</zipPlusFour>");
    }

    @Test
    public void agreementRowInTheEfileList() {
        MyInfoSupport m = new MyInfoSupport("NY", true).openList();
        m.open("Filing method").open("How to file").choose(0);
        m.open("NY agreement");
        assertTrue(m.d.view("agreementTextView").toString().length() > 0);
        // Saving the agreement screen by itself records the agreement.
        m.save();
        assertEquals(true, m.state("didAgreeToEFileAgreement"));
        assertXml(m, "<didAgreeToEFileAgreement>true</didAgreeToEFileAgreement>");
    }

    @Test
    public void dateRowStoresTheDateText() {
        MyInfoSupport m = new MyInfoSupport("CT", true).openList();
        m.open("Vehicle 1 property tax").open("Vehicle").type("inputText", "2008 Ford").save();
        m.open("Tax paid").type("inputText", "300").save();
        m.open("Date paid");
        ((DatePicker) m.d.view("datePicker")).updateDate(2010, 6, 15);
        m.save();
        m.d.click("saveButton");
        // The tax paid becomes the row preview and goes out with two decimals.
        assertEquals("$300.00", m.preview("Vehicle 1 property tax"));
        assertXml(m, "<vehicle1FeePaid>300.00</vehicle1FeePaid>");
        assertXml(m, "<vehicle1DatePaid>");
    }

    @Test
    public void illinoisLicenseNameRow() {
        MyInfoSupport m = new MyInfoSupport("IL", true).openList();
        m.open("Illinois PIN").open("Have PIN").choose(1);
        // The three name parts are typed in separate fields after the PIN question is answered
        // with choice 1.
        m.open("Name on license").type("firstNameInput", "Pat").type("middleNameInput", "Quinn").type("lastNameInput", "Lee").save();
        assertEquals("Pat", m.state("driversLicenseFirstName"));
        assertXml(m, "<driversLicenseMiddleName>Quinn</driversLicenseMiddleName>");
    }

    @Test
    public void employerNameAndAddressRow() {
        MyInfoSupport m = new MyInfoSupport("AL", true).openList();
        m.open("Employer").type("name", "Acme").type("street1", "3 Elm St").type("city", "Mobile").type("state", "AL").type("zipcode", "36602").save();
        assertEquals("Mobile", m.state("currentEmployerAddress.city"));
        // The fragment is contiguous, so the order of name, street and city elements is pinned
        // too.
        assertXml(m, "<employerName>Acme</employerName><streetLine1>3 Elm St</streetLine1><city>Mobile</city>");
    }

    @Test
    public void homeAddressWithSameAsLastYearChoice() {
        MyInfoSupport m = new MyInfoSupport("GA", true).openList();
        m.open("Home address").type("street1", "4 Peach St").type("city", "Macon").type("state", "GA").type("zipcode", "31201");
        ((ListView) m.d.view("optionsList")).setItemChecked(1, true);
        m.save();
        assertEquals(false, m.state("addressIsTheSame"));
        assertEquals("Macon", m.taxReturn().getPrimaryFiler().getAddress().getCity());
        assertXml(m, "<addressIsTheSame>false</addressIsTheSame>");
    }

    @Test
    public void numberRowOnTheJointList() {
        MyInfoSupport m = new MyInfoSupport("IA", false).openList();
        m.open("Income share").type("inputText", "60").save();
        // A number row previews the bare value, unlike the currency-formatted amount rows.
        assertEquals("60", m.preview("Income share"));
        assertXml(m, "<incomePercent>60</incomePercent>");
    }

    @Test
    public void conditionalRowTakesThePathItsMethodPicks() {
        MyInfoSupport m = new MyInfoSupport("MT", true).openList();
        // Before anything is answered the row previews None, and opening it shows a message
        // instead of an input.
        assertEquals("None", m.preview("Tip deduction"));
        m.open("Tip deduction");
        assertEquals("You have no tips on a W-2.", ((android.widget.TextView) m.d.view("messageTextView")).getText().toString());
        m.save();
        // Saving that message screen sends a zero deduction.
        assertXml(m, "<tipDeduction>0</tipDeduction>");
    }
}
