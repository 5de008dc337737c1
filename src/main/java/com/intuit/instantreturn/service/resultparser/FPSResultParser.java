/*
 * Maps the Status, Code, CodeDescription and Detail text of an XML reply onto a BaseServiceResult.
 * startElement records the element name, and characters uses it once.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.BaseServiceResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FPSResultParser extends DefaultHandler{
	private String currentElement = "";
	private BaseServiceResult fpsResult = new BaseServiceResult();  // default constructor
	
	public BaseServiceResult getFpsResult(){
		return fpsResult;
	}
	public void characters(char[] ch, int start, int length) throws SAXException{
		if (currentElement.equals("Status")) {
			fpsResult.setTransactionStatus(new String(ch,start,length));
			
		}else if(currentElement.equals("Code")){
			fpsResult.setTransactionCode(new String(ch, start, length));
			
		} else if(currentElement.equals("CodeDescription")){
			fpsResult.setError(new String(ch, start, length));
			
		} else if(currentElement.equals("Detail")){
			fpsResult.setTransactionDetail(new String(ch, start, length));
			
		}
		// Clearing the name means whitespace or other text before the next start tag cannot
		// overwrite the value just stored.
		currentElement = "";
	}
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException{
		currentElement = localName;
	}
}
