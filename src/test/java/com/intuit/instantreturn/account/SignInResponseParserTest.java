/*
 * Feeds hand-written XML responses to SignInResponseParser through IRXMLUtil.handleParser and
 * checks the AuthResult it builds. The cases cover a successful sign-in, a refusal carrying an
 * error, entity references in the error text, per-agency feature blocks, and app rating ratios.
 * Runs as a plain JUnit test without the Robolectric runner.
 */
package com.intuit.instantreturn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.resultparser.SignInResponseParser;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.vo.FeatureBlockedAgency;

import org.junit.Test;

/** The branches of the sign-in and sign-up response handler, fed as the ID manager accessor feeds it. */
public class SignInResponseParserTest {

    /**
     * Takes the same route as the real accessor: the parser goes to handleParser with the raw XML,
     * then its result is read. A new parser per call keeps results apart.
     */
    private static AuthResult parse(String xml) {
        SignInResponseParser parser = new SignInResponseParser();
        IRXMLUtil.handleParser(parser, xml);
        return parser.getAuthResult();
    }

    @Test
    public void aSignedInAnswerFillsTheSessionAndTheMessages() {
        // The newlines and indentation between elements check that whitespace text does not end up
        // in the values.
        AuthResult r = parse("<MobileTaxResponse>\n  <StatusCode>200</StatusCode>\n  <authid>A1</authid>\n"
                + "  <EncryptedAuthID>E1</EncryptedAuthID>\n  <Ticket>T1</Ticket>\n  <Email>ann@example.org</Email>\n"
                + "  <TaxOfferingId>SnapTax</TaxOfferingId>\n  <VersionUpgradeMessage>Please update</VersionUpgradeMessage>\n"
                + "  <BroadcastMessage>Filing opens soon</BroadcastMessage>\n</MobileTaxResponse>");
        assertEquals("200", r.getStatusCode());
        assertEquals("A1", r.getAuthid());
        assertEquals("E1", r.getEncryptedauthid());
        assertEquals("T1", r.getTicketNbr());
        assertEquals("ann@example.org", r.getEmail());
        assertEquals("SnapTax", r.getTaxOfferingId());
        assertEquals("Please update", r.getVersionUpgradeMsg());
        assertEquals("Filing opens soon", r.getBroadcastMessage());
        // With no Error element the error stays null, while the message fields below default to
        // empty strings.
        assertNull(r.getErrorMsg());
    }

    @Test
    public void aRefusalCarriesTheErrorAndNoSession() {
        AuthResult r = parse("<MobileTaxResponse><StatusCode>401</StatusCode><Error>Invalid user ID or password.</Error></MobileTaxResponse>");
        assertEquals("401", r.getStatusCode());
        assertEquals("Invalid user ID or password.", r.getErrorMsg());
        // A refusal carries no auth id.
        assertNull(r.getAuthid());
        // No message elements: the screens read these without a null check.
        assertEquals("", r.getVersionUpgradeMsg());
        assertEquals("", r.getTaxOfferingId());
    }

    @Test
    public void anErrorWithEntitiesIsKeptWhole() {
        AuthResult r = parse("<MobileTaxResponse><StatusCode>401</StatusCode>"
                + "<Error>User ID &amp; password don&apos;t match.</Error></MobileTaxResponse>");
        // The error holds entity references. The whole decoded string must be kept, not only the
        // last piece read.
        assertEquals("User ID & password don't match.", r.getErrorMsg());
    }

    @Test
    public void eachBlockedAgencyKeepsItsOwnBlocksAndMessages() {
        AuthResult r = parse("<MobileTaxResponse><AuthID>A1</AuthID><FeatureBlockedAgencies>\n"
                + "<Agency name=\"FED\"><EFileBlock>TRUE</EFileBlock><EFileBlockMessage>E-file is closed.</EFileBlockMessage>"
                + "<TaxCalcBlock>no</TaxCalcBlock></Agency>\n"
                + "<Agency name=\"CA\"><TaxCalcBlock>true</TaxCalcBlock><TaxCalcBlockMessage>CA figures are late.</TaxCalcBlockMessage></Agency>\n"
                + "</FeatureBlockedAgencies></MobileTaxResponse>");
        // Agencies keep document order: FED first, CA second.
        assertEquals(2, r.getFeatureBlockedAgencies().size());
        FeatureBlockedAgency fed = r.getFeatureBlockedAgencies().get(0);
        assertEquals("FED", fed.getAgencyName());
        // Both TRUE and true read as on, and no reads as off. A missing block element also reads
        // as off, as with CA's filing block.
        assertTrue(fed.isBlockFiling());
        assertEquals("E-file is closed.", fed.getBlockFilingMessage());
        assertFalse(fed.isBlockTaxCalc());
        FeatureBlockedAgency ca = r.getFeatureBlockedAgencies().get(1);
        assertEquals("CA", ca.getAgencyName());
        assertTrue(ca.isBlockTaxCalc());
        assertEquals("CA figures are late.", ca.getBlockTaxCalcMessage());
        assertFalse(ca.isBlockFiling());
    }

    @Test
    public void theRatingRatiosGoToTheAppRatings() {
        AuthResult r = parse("<MobileTaxResponse><AppRatings><Rate>40</Rate><Facebook>30</Facebook>"
                + "<Survey>20</Survey><None>10</None></AppRatings></MobileTaxResponse>");
        // Ratios stay as the strings sent: Rate 40 gives a ratingRatio of "40", and each element
        // fills one ratio field.
        assertEquals("40", r.getAppRatings().getRatingRatio());
        assertEquals("30", r.getAppRatings().getFbRatio());
        assertEquals("20", r.getAppRatings().getSurveyRatio());
        assertEquals("10", r.getAppRatings().getNoneRatio());
    }
}
