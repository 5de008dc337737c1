package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.IDEW2ProviderResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Copies the transaction status and provider details from the response into one
 * IDEW2ProviderResult, which is read afterwards through the getter.
 */
public class IDEW2ProviderResultParser extends DefaultHandler {
	
	private String currentElement = "";
	private IDEW2ProviderResult iDEW2ProviderResult = new IDEW2ProviderResult();
	
	public IDEW2ProviderResult getiDEW2ProviderResult() {
		return iDEW2ProviderResult;
	}

	public void characters(char[] ch, int start, int length) throws SAXException{
		// Comparison is exact and case-sensitive, so Code and CodeDescription never collide.
		if (currentElement.equals("Status")) {
			this.iDEW2ProviderResult.setTransactionStatus(new String(ch,start,length));
		} else if(currentElement.equals("Code")){
			this.iDEW2ProviderResult.setTransactionCode(new String(ch, start, length));
		} else if(currentElement.equals("CodeDescription")){
			this.iDEW2ProviderResult.setError(new String(ch, start, length));
		} else if (currentElement.equals("Id")) {
			this.iDEW2ProviderResult.setId(new String(ch,start,length));
		} else if (currentElement.equals("Name")) {
			this.iDEW2ProviderResult.setName(new String(ch,start,length));
		} else if (currentElement.equals("UserIdDisplayText")) {
			this.iDEW2ProviderResult.setUserIdDisplayText(new String(ch,start,length));
		} else if (currentElement.equals("UserIdType")) {
			this.iDEW2ProviderResult.setUserIdType(new String(ch,start,length));
		} else if (currentElement.equals("PasswordDisplayText")) {
			this.iDEW2ProviderResult.setPasswordDisplayText(new String(ch,start,length));
		} else if (currentElement.equals("PasswordType")) {
			this.iDEW2ProviderResult.setPasswordType(new String(ch,start,length));
		} else if (currentElement.equals("SSNDisplayText")) {
			this.iDEW2ProviderResult.setSsnDisplayText(new String(ch,start,length));
		} else if (currentElement.equals("SSNType")) {
			this.iDEW2ProviderResult.setSSNType(new String(ch,start,length));
		}
		// Only the first text chunk after a start tag is stored; later chunks and whitespace
		// between tags match nothing.
		currentElement = "";
	}
	
	public void startElement(
            String uri,
		    String localName,
			String name,
			Attributes attributes) throws SAXException {
		// localName depends on namespace-aware parsing. Without it the name is empty and all text
		// is ignored.
		currentElement = localName;
	}
}
