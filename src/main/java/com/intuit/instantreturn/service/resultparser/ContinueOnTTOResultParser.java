/*
 * Parses an XML reply with SAX, copying the text of the Status and Code elements into one
 * ContinueOnTTOServiceResult, which the caller reads through the getter once parsing ends.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.ContinueOnTTOServiceResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContinueOnTTOResultParser extends DefaultHandler{
	private String currentElement = "";
	private ContinueOnTTOServiceResult ttoResult = new ContinueOnTTOServiceResult(); 
	public ContinueOnTTOServiceResult getTTOResult(){
		return ttoResult;
	}
	public void characters(char[] ch, int start, int length) throws SAXException{
		// Names match case-sensitively, and only the first text callback after a start tag is
		// used, because currentElement is cleared at the end of this method.
		if (currentElement.equals("Status")) {
			ttoResult.setTransactionStatus(new String(ch,start,length));
		}else if(currentElement.equals("Code")){
			ttoResult.setTransactionCode(new String(ch, start, length));
		} 
		currentElement = "";
	}
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException{
		currentElement = localName;
	}
}
