/*
 * Feeds fixed XML answers through the app's response parsers to pin down the error and
 * missing-field cases that the screens branch on. parse runs any SAX handler over a string through
 * IRXMLUtil.handleParser and returns that same handler, so each test reads whichever result getter
 * that parser offers. efileScenario goes one step further and turns an e-file answer into an
 * IRFilingStatus scenario code. Each answer gets a newly constructed parser.
 */
package com.intuit.instantreturn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.intuit.instantreturn.service.resultparser.ContinueOnTTOResultParser;
import com.intuit.instantreturn.service.resultparser.EFEResultParser;
import com.intuit.instantreturn.service.resultparser.FPSResultParser;
import com.intuit.instantreturn.service.resultparser.OCRServiceResultParser;
import com.intuit.instantreturn.service.resultparser.TCSResultParser;
import com.intuit.instantreturn.service.resultparser.TransferToTTOResultParser;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.vo.IRFilingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.DefaultHandler;

/** The response parsers' error paths that the screens act on. */
@RunWith(RobolectricTestRunner.class)
public class ServiceResponseErrorsTest {

    /**
     * Generic over DefaultHandler, so the caller gets its own parser type back and can call its
     * specific getter.
     */
    private static <T extends DefaultHandler> T parse(T parser, String xml) {
        IRXMLUtil.handleParser(parser, xml);
        return parser;
    }

    private static int efileScenario(String xml) {
        IRFilingStatus status = new IRFilingStatus();
        status.updateWithEFileResultData(parse(new EFEResultParser(), xml).getEfeResult());
        return status.getEFEStatusScenarioCode();
    }

    @Test
    public void failureStatus() {
        // A Failure status keeps its Detail as the transaction detail.
        TCSResult tcs = parse(new TCSResultParser(),
                "<TaxResponse><Status>Failure</Status><Code>100</Code><Detail>No return</Detail></TaxResponse>").getTcsResult();
        assertEquals("Failure", tcs.getTransactionStatus());
        assertEquals("No return", tcs.getTransactionDetail());

        OCRServiceResultParser ocr = parse(new OCRServiceResultParser(RuntimeEnvironment.getApplication()),
                "<OCRResponse><Status>Failure</Status><Code>1</Code></OCRResponse>");
        // With a Failure status, the OCR result is not a success even though a Code is present.
        assertFalse(ocr.getResult().getIsSuccess());
    }

    @Test
    public void sessionInvalidCode2000() {
        // One answer with a generic Response root. Each parser must still read its Code, whatever
        // the root element is called.
        String response = "<Response><Status>Failure</Status><Code>2000</Code><Detail>session</Detail></Response>";
        assertEquals("2000", parse(new TCSResultParser(), response).getTcsResult().getTransactionCode());
        assertEquals("2000", parse(new EFEResultParser(), response).getEfeResult().getIrAppReturnCode());
        assertEquals("2000", parse(new FPSResultParser(), response).getFpsResult().getTransactionCode());
        assertEquals("2000", parse(new TransferToTTOResultParser(), response).getTTOResult().getTransactionCode());
        assertEquals("2000", parse(new ContinueOnTTOResultParser(), response).getTTOResult().getTransactionCode());
        OCRServiceResult ocr = parse(new OCRServiceResultParser(RuntimeEnvironment.getApplication()), response).getResult();
        // The OCR result holds the code as the int 2000, while the other results keep it as a
        // string.
        assertEquals(2000, ocr.getResultCode());
    }

    @Test
    public void missingFields() {
        // no Code: the e-file result is a failure, not a filing in progress
        assertEquals(IRFilingStatus.kEFEError, efileScenario("<EFEResponse><Status>Success</Status></EFEResponse>"));
        // no StateStatus: the state return counts as not filed, so an accepted federal one completes
        assertEquals(IRFilingStatus.kEFEComplete,
                efileScenario("<EFEResponse><Code>0</Code><FederalStatus>ACK_SUCCEEDED</FederalStatus><Header>H</Header><Message>M</Message></EFEResponse>"));

        TCSResult tcs = parse(new TCSResultParser(),
                "<TaxResponse><Status>Success</Status><Code>0</Code><Federal><RefundAmount>12.50</RefundAmount></Federal></TaxResponse>").getTcsResult();
        // Elements absent from the answer stay null. When no State block appears, the state
        // figures stay null as well.
        assertNull(tcs.getFederal().getAmountOwed());
        assertNull(tcs.getState().getRefundAmount());

        // no Code: the transfer and continue services report a failed call
        assertNull(parse(new TransferToTTOResultParser(), "<TTOResponse><Status>Success</Status></TTOResponse>").getTTOResult().getTransactionCode());
        assertNull(parse(new ContinueOnTTOResultParser(), "<TTOResponse><Status>Success</Status></TTOResponse>").getTTOResult().getTransactionCode());

        OCRServiceResult ocr = parse(new OCRServiceResultParser(RuntimeEnvironment.getApplication()),
                "<OCRResponse><Code>0</Code><FieldsRecognized>x</FieldsRecognized></OCRResponse>").getResult();
        // Without a Status element, the OCR result is not a success even with Code 0. The
        // non-numeric FieldsRecognized reads as 0.
        assertFalse(ocr.getIsSuccess());
        assertEquals(0, ocr.getFieldsRecognized());
    }

    @Test
    public void anIndentedEfileAnswerIsReadLikeACompactOne() {
        // The whitespace between elements must not change the outcome: the same fields as a
        // compact answer still give kEFEComplete.
        assertEquals(IRFilingStatus.kEFEComplete, efileScenario("<EFEResponse>\n  <Status>Success</Status>\n"
                + "  <Code>0</Code>\n  <FederalStatus>ACK_SUCCEEDED</FederalStatus>\n"
                + "  <Header>H</Header>\n  <Message>M</Message>\n</EFEResponse>"));
    }
}
