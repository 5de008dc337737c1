/*
 * A SAX handler that copies the Email, EncryptedAuthID and AuthID text of a response into one
 * UserEmailResult. startElement remembers the element name, and characters stores the text that
 * follows it; names are matched case-sensitively.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.UserEmailResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserEmailResultParser extends DefaultHandler {
	
	private String currentElement = "";
	private UserEmailResult userEmailResult = new UserEmailResult ();
	
	public UserEmailResult getUserEmailResult() {
		return userEmailResult;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement.equals("Email")){
			userEmailResult.setEmail(new String(ch, start, length));
		}else if(currentElement.equals("EncryptedAuthID")){
			userEmailResult.setEncryptedAuthID(new String(ch, start, length));
		} else if(currentElement.equals("AuthID")){
			userEmailResult.setAuthID(new String(ch, start, length));
		}
		
		// Only the first chunk after a start tag is kept. Clearing the name makes later chunks,
		// and the whitespace between tags, fall through every branch.
		currentElement = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = localName;
	}
}
