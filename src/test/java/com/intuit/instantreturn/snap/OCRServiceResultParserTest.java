/*
 * Runs OCR answer fragments through the same parse path the service accessor uses, then checks
 * what lands in the result's W-2 and in the primary filer of the application's current tax return.
 * The parser writes the employee's name and SSN into that return, not into the result. So each
 * test first installs a fresh or pre-filled return on the shared application. The parse helper
 * wraps the fragment in one root element, hands it to IRXMLUtil, then runs the complex-field
 * check, so the assertions see values only after both passes.
 */
package com.intuit.instantreturn.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.service.resultparser.OCRServiceResultParser;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that turn an OCR answer into a W-2 and the filer's data. */
@RunWith(RobolectricTestRunner.class)
public class OCRServiceResultParserTest {
    /** The application the parser reads the filer from: the one the app keeps in its static field. */
    private final InstantReturn app = (InstantReturn) InstantReturn.getIRApplicationContext();

    /** As OCRServiceAccessor does with the answer's body. */
    private OCRServiceResult parse(String answer) {
        // A fresh result per call, so values from an earlier parse never reach a later assertion.
        OCRServiceResult result = new OCRServiceResult();
        OCRServiceResultParser parser = new OCRServiceResultParser(app);
        parser.setResult(result);
        // The fragments have no root element of their own, so one is added around them; the whole
        // answer is read before the complex fields are checked.
        IRXMLUtil.handleParser(parser, "<OCRResponse>" + answer + "</OCRResponse>");
        parser.validateComplexFields();
        return result;
    }

    @Test
    public void validFieldsFillTheW2AndTheFilerNotYetEntered() {
        // A new return has no filer data yet, so the recognized name and SSN may be copied into
        // it.
        app.setTaxReturn(new IRTaxReturn());
        OCRServiceResult r = parse("<Status>Success</Status><Code>0</Code><FieldsRecognized>9</FieldsRecognized>"
                + "<EmployerIDNumber>12-3456789</EmployerIDNumber><EmployerName>Acme Tools</EmployerName>"
                + "<EmployeeFirstName>Ann</EmployeeFirstName><EmployeeLastName>Lee</EmployeeLastName>"
                + "<EmployeeSSN>123-45-6789</EmployeeSSN><Box1>52000.50</Box1><Box2>-3.25</Box2>"
                + "<Box12ACode>D</Box12ACode><Box12AAmount>1500</Box12AAmount>"
                + "<Box14Desc>SDI</Box14Desc><Box14Desc>UNION</Box14Desc><Box14Amount>120</Box14Amount>");

        assertTrue(r.getIsSuccess());
        assertEquals(9, r.getFieldsRecognized());
        IRTaxFormW2 w2 = r.getW2();
        assertEquals("12-3456789", w2.getEmployerIdentificationNumber());
        assertEquals("Acme Tools", w2.getEmployerName());
        // Box 1 and box 2 keep the text sent: a plain decimal and a negative value both pass
        // unchanged.
        assertEquals("52000.50", w2.getWages());
        assertEquals("-3.25", w2.getIncomeTaxWithheld());
        assertEquals("D", w2.getBox12A().getCode());
        assertEquals("1500", w2.getBox12A().getAmount());
        // Two Box14Desc tags fill slots 0 and 1 in order; the single amount goes to slot 0 and is
        // written with two decimals, 120 becoming 120.00, while the box 12 amount 1500 stays as
        // sent.
        assertEquals("SDI", w2.getBox14().getOther(0));
        assertEquals("UNION", w2.getBox14().getOther(1));
        assertEquals("120.00", w2.getBox14().getOtherAmount(0));
        // The filer was empty, so the recognized name and SSN were written into the return's
        // primary filer.
        IRTaxFiler filer = app.getTaxReturn().getPrimaryFiler();
        assertEquals("123-45-6789", filer.getSocialSecurityNumber());
        assertEquals("Ann", filer.getFirstName());
        assertEquals("Lee", filer.getLastName());
    }

    @Test
    public void invalidValuesAreDroppedAndEnteredFilerDataKept() {
        // Filer data entered before the snap must survive a parse that carries other values for
        // the same fields.
        IRTaxReturn taxReturn = new IRTaxReturn();
        taxReturn.getPrimaryFiler().setFirstName("Bea");
        taxReturn.getPrimaryFiler().setLastName("Roe");
        taxReturn.getPrimaryFiler().setSocialSecurityNumber("987-65-4321");
        app.setTaxReturn(taxReturn);
        OCRServiceResult r = parse("<Status>success</Status><Code>E7</Code><FieldsRecognized>6</FieldsRecognized>"
                + "<EmployerIDNumber>123456789</EmployerIDNumber><Box1>52,000.50</Box1><Box2>12.5.0</Box2>"
                + "<EmployeeSSN>123-45-6789</EmployeeSSN><EmployeeFirstName>Ann</EmployeeFirstName>"
                + "<EmployeeLastName>Lee</EmployeeLastName>");

        // With a lowercase status and a code that is not a number, the result is not a success and
        // its code reads 0.
        assertFalse(r.getIsSuccess());
        assertEquals(0, r.getResultCode());
        // An EIN without its dash, a wage with a thousands comma and a number with two points are
        // all dropped, leaving the W-2 fields null rather than holding the raw text.
        assertNull(r.getW2().getEmployerIdentificationNumber());
        assertNull(r.getW2().getWages());
        assertNull(r.getW2().getIncomeTaxWithheld());
        // The entered SSN and names win over the recognized ones.
        assertEquals("987-65-4321", taxReturn.getPrimaryFiler().getSocialSecurityNumber());
        assertEquals("Bea", taxReturn.getPrimaryFiler().getFirstName());
        assertEquals("Roe", taxReturn.getPrimaryFiler().getLastName());

        // With the SSN cleared, a recognized SSN separated by spaces is still refused, so this
        // null comes from the format check and not from the rule that keeps entered data.
        taxReturn.getPrimaryFiler().setSocialSecurityNumber(null);
        parse("<EmployeeSSN>123 45 6789</EmployeeSSN>");
        assertNull(taxReturn.getPrimaryFiler().getSocialSecurityNumber());
    }

    @Test
    public void anEmployerNameWithAnEntityIsKeptWhole() {
        app.setTaxReturn(new IRTaxReturn());
        // The entity must decode to a single ampersand, with the name kept as one value around it.
        OCRServiceResult r = parse("<Status>Success</Status><EmployerName>Smith &amp; Sons</EmployerName>");
        assertEquals("Smith & Sons", r.getW2().getEmployerName());
    }
}
