/*
 * Tests how TCSResultParser and EFEResultParser turn tax-calculation and e-file XML into result
 * objects, and how IRFilingStatus derives its scenario code, display texts and reject-code support
 * from those e-file results. The tcs and efe helpers run a fresh parser over a string through
 * IRXMLUtil.handleParser and hand back the result it collected. The status helper then feeds a
 * code-0 e-file answer with the given federal and state statuses into a new IRFilingStatus. setUp
 * calls AppDriver.application() before every test, and one test later reads a string resource
 * through the running application.
 */
package com.intuit.instantreturn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.service.result.EFEServiceResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.service.resultparser.EFEResultParser;
import com.intuit.instantreturn.service.resultparser.TCSResultParser;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.vo.IRFilingStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The refund and e-file answers the dashboard shows: how they are read, and what the filing status makes of them. */
@RunWith(RobolectricTestRunner.class)
public class FilingRulesTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.application();
    }

    /**
     * A new TCSResultParser is built for each string, so nothing collected from an earlier parse
     * carries into this result.
     */
    private static TCSResult tcs(String xml) {
        TCSResultParser parser = new TCSResultParser();
        IRXMLUtil.handleParser(parser, xml);
        return parser.getTcsResult();
    }

    private static EFEServiceResult efe(String xml) {
        EFEResultParser parser = new EFEResultParser();
        IRXMLUtil.handleParser(parser, xml);
        return parser.getEfeResult();
    }

    /**
     * Builds a status from a code-0 answer whose header is H and whose message is M.
     * aHeldAnswerIsReplacedOnlyByAValidOne relies on that H as the header that must survive a
     * turned-away answer.
     */
    private static IRFilingStatus status(String federal, String state) {
        IRFilingStatus status = new IRFilingStatus();
        // The federal and state words are pasted into the XML unescaped, so callers pass plain
        // status words with no markup characters.
        status.updateWithEFileResultData(efe("<R><Code>0</Code><FederalStatus>" + federal + "</FederalStatus><StateStatus>"
                + state + "</StateStatus><Header>H</Header><Message>M</Message></R>"));
        return status;
    }

    @Test
    public void taxFiguresGoToTheBlockOpenedLast() {
        // The newlines and indentation between elements must not leak into the values: the federal
        // TotalIncome still reads exactly 42000.00.
        TCSResult r = tcs("<TaxResponse><TotalIncome>1</TotalIncome><Status>Success</Status>\n"
                + "  <Federal>\n    <TotalIncome>42000.00</TotalIncome>\n    <RefundAmount>3400.00</RefundAmount>\n  </Federal>\n"
                + "  <State><AmountOwed>120.50</AmountOwed><CodeDescription>x</CodeDescription></State>\n"
                + "  <Credits>7</Credits></TaxResponse>");
        assertEquals("Success", r.getTransactionStatus());
        assertEquals("42000.00", r.getFederal().getTotalIncome());
        // RefundAmount comes back as a float, so 3400.00 compares as 3400f with zero tolerance,
        // while TotalIncome above is kept as the literal string.
        assertEquals(3400f, r.getFederal().getRefundAmount(), 0);
        // A block without an AmountOwed element leaves it null rather than zero.
        assertNull(r.getFederal().getAmountOwed());
        assertEquals(120.5f, r.getState().getAmountOwed(), 0);
        // a figure after the State block still counts for the state; one before any block counts nowhere
        assertEquals("7", r.getState().getCredits());
        assertNull(r.getState().getTotalIncome());
        // The CodeDescription inside State surfaces as the result's error text rather than as a
        // state figure.
        assertEquals("x", r.getError());
    }

    @Test
    public void eFileAnswerIsReadIgnoringCaseAndKeepsTheWholeMessage() {
        // The element names are in mixed case (r, STATUS, code) and must still match. The Message
        // holds the &amp; and &apos; entities, which have to be decoded.
        EFEServiceResult r = efe("<r><STATUS>Success</STATUS><code>0</code><FederalStatusCode>502</FederalStatusCode>"
                + "<FederalStatus>ACK_REJECTED</FederalStatus><StateStatus>ACK_SUCCEEDED</StateStatus>"
                + "<Message>Wages &amp; EIN don&apos;t match</Message></r>");
        // The single Code element feeds both the transaction code and the app return code, so both
        // read 0.
        assertEquals("0", r.getTransactionCode());
        assertEquals("0", r.getIrAppReturnCode());
        assertEquals("502", r.getFederalRefundStatusCode());
        assertEquals("ACK_REJECTED", r.getFederalRefundStatus());
        // The whole decoded sentence must come back, even though a SAX parser may deliver text
        // split into several character chunks around the entities.
        assertEquals("Wages & EIN don't match", r.getDisplayMessage());
    }

    @Test
    public void filingOutcomeFollowsBothReturns() {
        // Both returns accepted gives complete. An accepted return beside a pending one gives
        // in-process. A reject on either side gives error, even when the other return is
        // NOT_FILED.
        assertEquals(IRFilingStatus.kEFEComplete, status("ACK_SUCCEEDED", "ACK_SUCCEEDED").getEFEStatusScenarioCode());
        assertEquals(IRFilingStatus.kEFEInProcess, status("ACK_SUCCEEDED", "PENDING").getEFEStatusScenarioCode());
        assertEquals(IRFilingStatus.kEFEError, status("ACK_SUCCEEDED", "ACK_REJECTED").getEFEStatusScenarioCode());
        assertEquals(IRFilingStatus.kEFEError, status("ACK_REJECTED", "NOT_FILED").getEFEStatusScenarioCode());

        // an in-progress status is looked at again each time it is asked
        IRFilingStatus pending = status("PENDING", "NOT_FILED");
        assertTrue(pending.getIsFilingInProgress());
        // Only the setter changes the federal status here, with no new e-file answer, and the next
        // scenario query already reports complete.
        pending.setFederalRefundStatus("ACK_SUCCEEDED");
        assertEquals(IRFilingStatus.kEFEComplete, pending.getEFEStatusScenarioCode());

        pending.reset();
        assertEquals(IRFilingStatus.kFilingNotInitiatied, pending.getEFEStatusScenarioCode());
        assertFalse(pending.isEFileInProgressOrCompleted());
    }

    @Test
    public void aHeldAnswerIsReplacedOnlyByAValidOne() {
        // Starts from a valid code-0 pending answer, whose header H is the one held.
        IRFilingStatus status = status("PENDING", "PENDING");
        // no code: turned away, the pending filing stays
        status.updateWithEFileResultData(efe("<R><Status>Failure</Status><Header>Down</Header><Message>Try later</Message></R>"));
        assertEquals(IRFilingStatus.kEFEInProcess, status.getEFEStatusScenarioCode());
        // The turned-away answer's own header, Down, is not taken either.
        assertEquals("H", status.getDisplayHeader());

        // 1003 is valid: the filing fails with the service's own texts
        status.updateWithEFileResultData(efe("<R><Code>1003</Code><Header>No return</Header><Message>Not found</Message></R>"));
        assertEquals(IRFilingStatus.kEFEError, status.getEFEStatusScenarioCode());
        assertEquals("No return", status.getDisplayHeader());
        // After a coded failure, couldRetrieveLatestStatusFromEFE reports true.
        assertTrue(status.couldRetrieveLatestStatusFromEFE());

        // once failed, any answer is taken; without its texts the generic ones show
        status.updateWithEFileResultData(efe("<R><Code>0</Code><FederalStatus>PENDING</FederalStatus></R>"));
        // This code-0 answer carries no Header or Message, so the header falls back to the app's
        // unhandled_dashboard_error_title string, looked up through the running application.
        assertEquals(IRFilingStatus.kEFEInProcess, status.getEFEStatusScenarioCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.intuit.instantreturn.R.string.unhandled_dashboard_error_title),
                status.getDisplayHeader());
    }

    @Test
    public void onlyTheKnownFederalRejectCodesAreSupported() {
        IRFilingStatus status = new IRFilingStatus();
        // Each of the seven listed codes must be supported. The code is passed as the assertion
        // message, so a failure names it.
        for (String code : new String[] {"500", "502", "503", "510", "522", "523", "679"}) {
            status.setFederalRefundStatusCode(code);
            assertTrue(code, status.isFederalRejectCodeSupported());
        }
        // Matching is on the exact string, so 0502 is unsupported although 502 is. A null code
        // gives false rather than an exception.
        status.setFederalRefundStatusCode("0502");
        assertFalse(status.isFederalRejectCodeSupported());
        status.setFederalRefundStatusCode(null);
        assertFalse(status.isFederalRejectCodeSupported());
    }
}
