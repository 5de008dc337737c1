/*
 * Fetches the disqualification email content from the server URL and turns the XML response into a
 * DisqualificationEmail through a result parser. A null response skips parsing, and the caller
 * gets whatever the fresh parser holds.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.resultparser.DisqualificationEmailResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.DisqualificationEmail;

public class AdditionalServiceDataAccessor extends BaseServiceAccessor {

    public AdditionalServiceDataAccessor(String serverURL) {
        super(serverURL);
    }

    public DisqualificationEmail getDisqualificationEmail() {
        String xmlContent = IRNetworkUtil.getDisqualificationContent(this.getServerURL());
        return parseDisqualResult(xmlContent);

    }

    public String getURLForAddingReviews() {
        return null;
    }

    /**
     * Both branches read the result from the same new parser, so null content gives the parser's
     * untouched result rather than a parsed one.
     */
    private DisqualificationEmail parseDisqualResult(String xmlContent) {
        DisqualificationEmailResultParser parser = new DisqualificationEmailResultParser();
        
        DisqualificationEmail disqualificationEmail = null;
        
        if (xmlContent == null) {
            disqualificationEmail = parser.getDisqualificationEmail();
        } else {
            Log.v("InstantReturn", "DisqualificationEmail RESPONSE : " + xmlContent);
            // Wrap embedded HTML in CDATA so it parses as text
            xmlContent = xmlContent.replace("<html>", "<![CDATA[<html>");
            // The opening and closing markers must both be replaced, or the CDATA section is left
            // open and the XML will not parse.
            xmlContent = xmlContent.replace("</html>", "</html>]]>");
            // Removes the phrase "Unauthorized Request" wherever it occurs and then trims; for
            // example "  <r/>Unauthorized Request" becomes "<r/>".
            xmlContent = xmlContent.replace("Unauthorized Request", "").trim();
            IRXMLUtil.handleParser(parser, xmlContent);
            disqualificationEmail = parser.getDisqualificationEmail();
        }
        
        return disqualificationEmail;
    }
    
}
