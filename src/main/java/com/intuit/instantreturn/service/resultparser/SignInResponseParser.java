/*
 * A SAX handler that fills one AuthResult from a sign-in XML response as the parser pushes events
 * into it. startElement records the element's local name and clears the shared text buffer. On a
 * FeatureBlockedAgencies tag it also sets a new agency list on the result; on an Agency tag it
 * creates a FeatureBlockedAgency named from the tag's name attribute. characters routes text to
 * the AuthResult, to its app ratings, or to the agency being built. endElement adds a finished
 * agency to whatever list getFeatureBlockedAgencies returns and clears the element name.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.vo.FeatureBlockedAgency;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SignInResponseParser extends DefaultHandler {
	/**
	 * Local name of the most recently opened element. It is set to empty on every end tag, so text
	 * found between tags matches no branch in characters.
	 */
	private String currentElement;
	private AuthResult authResult = new AuthResult();
	/**
	 * The agency being built between an Agency start tag and its end tag; it is null before the
	 * first Agency and after each one closes.
	 */
	private FeatureBlockedAgency featureBlockedAgency;
	/**
	 * Gathers the text of message elements across several characters() calls, so a message split
	 * into chunks is stored whole.
	 */
	private final StringBuilder textBuffer = new StringBuilder();
	
	public AuthResult getAuthResult() {
		return authResult;
	}

	public void setAuthResult(AuthResult authResult) {
		this.authResult = authResult;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String data = new String(ch, start, length);
		// Element names match ignoring case here. Each text chunk replaces the field's previous
		// value, except for the messages, which collect all chunks of the element.
		if(currentElement.equalsIgnoreCase("StatusCode")){
			authResult.setStatusCode(data);
		}else if(currentElement.equalsIgnoreCase("AuthID")){
			authResult.setAuthid(data);
		}else if(currentElement.equalsIgnoreCase("EncryptedAuthID")){
			authResult.setEncryptedauthid(data);
		}else if(currentElement.equalsIgnoreCase("Ticket")){
			authResult.setTicketNbr(data);
		}else if(currentElement.equalsIgnoreCase("Error")){
			textBuffer.append(data);
			authResult.setErrorMsg(textBuffer.toString());
		}else if(currentElement.equalsIgnoreCase("VersionUpgradeMessage")){
			textBuffer.append(data);
			authResult.setVersionUpgradeMsg(textBuffer.toString());
		}else if(currentElement.equalsIgnoreCase("BroadcastMessage")){
			textBuffer.append(data);
			authResult.setBroadcastMessage(textBuffer.toString());
		}else if(currentElement.equalsIgnoreCase("TaxOfferingId")){
			authResult.setTaxOfferingId(data);
		}else if(currentElement.equalsIgnoreCase("Email")){
			authResult.setEmail(data);
		}else if(currentElement.equalsIgnoreCase("TaxCalcBlock")){
			// Only the text true, in any letter case, sets the block; any other text stores false.
			featureBlockedAgency.setBlockTaxCalc(data.equalsIgnoreCase("true"));
		}else if(currentElement.equalsIgnoreCase("TaxCalcBlockMessage")){
			textBuffer.append(data);
			featureBlockedAgency.setBlockTaxCalcMessage(textBuffer.toString());
		}else if(currentElement.equalsIgnoreCase("EFileBlock")){
			featureBlockedAgency.setBlockFiling(data.equalsIgnoreCase("true"));
		}else if(currentElement.equalsIgnoreCase("EFileBlockMessage")){
			textBuffer.append(data);
			featureBlockedAgency.setBlockFilingMessage(textBuffer.toString());
		} else if(currentElement.equalsIgnoreCase("Rate")) {
            authResult.getAppRatings().setRatingRatio(data);
		} else if(currentElement.equalsIgnoreCase("Facebook")) {
            authResult.getAppRatings().setFbRatio(data);
		} else if(currentElement.equalsIgnoreCase("Survey")) {
            authResult.getAppRatings().setSurveyRatio(data);
		} else if(currentElement.equalsIgnoreCase("None")) {
            authResult.getAppRatings().setNoneRatio(data);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		currentElement = localName;
		// Emptying the buffer at every start tag gives each message element its own text; without
		// it, a message would begin with the text of the previous message.
		textBuffer.setLength(0);
		if(localName.equalsIgnoreCase("FeatureBlockedAgencies")){
			authResult.setFeatureBlockedAgencies(new ArrayList<FeatureBlockedAgency>());
		}else if(localName.equalsIgnoreCase("Agency")){
			featureBlockedAgency = new FeatureBlockedAgency();
			// getValue returns null when the tag has no name attribute, so the agency name can be
			// null.
			String agencyName = attributes.getValue("name");
			featureBlockedAgency.setAgencyName(agencyName);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("Agency")){
			// The agency is added only when it closes, after its flags and messages have been set.
			// Dropping the reference means the next Agency start tag builds a new object instead
			// of changing one already in the list.
			authResult.getFeatureBlockedAgencies().add(featureBlockedAgency);
			featureBlockedAgency = null;
		}
		// Clearing the name makes the whitespace after a closing tag fall through every branch of
		// characters.
		currentElement = "";
	}

}
