/*
 * A SAX handler that copies the Status and Code text of a transfer response into one
 * TransferToTTOServiceResult. startElement remembers the element name, and characters stores the
 * first text chunk that follows it.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.TransferToTTOServiceResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TransferToTTOResultParser extends DefaultHandler {

	private String currentElement = "";
	
	private TransferToTTOServiceResult ttoResult = new TransferToTTOServiceResult();
	
	public TransferToTTOServiceResult getTTOResult() {
		return ttoResult;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement.equals("Status")){
			ttoResult.setTransactionStatus(new String(ch, start, length));
		}else if(currentElement.equals("Code")){
			ttoResult.setTransactionCode(new String(ch, start, length));
		}
		
		// Resetting the name here keeps the whitespace after a closing tag, or a second text
		// chunk, from overwriting the stored value.
		currentElement = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = localName;
	}

}
