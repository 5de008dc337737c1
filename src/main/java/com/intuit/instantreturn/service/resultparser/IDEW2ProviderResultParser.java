/*
 * Builds an IDEW2ProviderResult from an XML reply. startElement records the element name and
 * empties a text buffer. characters appends each chunk and stores the whole buffer in the matching
 * field, and endElement stops the matching. Callers read the result through the getter once
 * parsing ends.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.IDEW2ProviderResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IDEW2ProviderResultParser extends DefaultHandler {
	
	private String currentElement = "";
	private IDEW2ProviderResult iDEW2ProviderResult = new IDEW2ProviderResult();
	private StringBuilder currentText = new StringBuilder();
	
	public IDEW2ProviderResult getiDEW2ProviderResult() {
		return iDEW2ProviderResult;
	}

	public void characters(char[] ch, int start, int length) throws SAXException{
		// The chunk is appended before the name check, so a value split across callbacks is stored
		// in full: each later chunk rewrites the field with the longer buffer.
		currentText.append(ch, start, length);
		if (currentElement.equals("Status")) {
			this.iDEW2ProviderResult.setTransactionStatus(currentText.toString());
		} else if(currentElement.equals("Code")){
			this.iDEW2ProviderResult.setTransactionCode(currentText.toString());
		} else if(currentElement.equals("CodeDescription")){
			this.iDEW2ProviderResult.setError(currentText.toString());
		} else if (currentElement.equals("Id")) {
			this.iDEW2ProviderResult.setId(currentText.toString());
		} else if (currentElement.equals("Name")) {
			this.iDEW2ProviderResult.setName(currentText.toString());
		} else if (currentElement.equals("UserIdDisplayText")) {
			this.iDEW2ProviderResult.setUserIdDisplayText(currentText.toString());
		} else if (currentElement.equals("UserIdType")) {
			this.iDEW2ProviderResult.setUserIdType(currentText.toString());
		} else if (currentElement.equals("PasswordDisplayText")) {
			this.iDEW2ProviderResult.setPasswordDisplayText(currentText.toString());
		} else if (currentElement.equals("PasswordType")) {
			this.iDEW2ProviderResult.setPasswordType(currentText.toString());
		} else if (currentElement.equals("SSNDisplayText")) {
			this.iDEW2ProviderResult.setSsnDisplayText(currentText.toString());
		} else if (currentElement.equals("SSNType")) {
			// SSNType is the last name checked. Any other element, such as a wrapper, only grows
			// the buffer.
			this.iDEW2ProviderResult.setSSNType(currentText.toString());
		}
	}

	public void endElement(String uri, String localName, String name) throws SAXException {
		// All text chunks up to the end tag are stored; whitespace between tags matches nothing.
		currentElement = "";
	}
	
	public void startElement(
            String uri,
		    String localName,
			String name,
			Attributes attributes) throws SAXException {
		currentElement = localName;
		// Emptying the buffer at each start tag keeps the previous element's text, and whitespace
		// before this tag, out of this element's value.
		currentText.setLength(0);
	}
}
