/*
 * Collects the Subject and Body text of an XML reply into a DisqualificationEmail through SAX
 * callbacks. startElement and endElement both empty the shared buffer, so each element's text
 * starts from nothing.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.vo.DisqualificationEmail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DisqualificationEmailResultParser extends DefaultHandler{
	private String currentElement = "";
	private DisqualificationEmail disqualificationEmail = new DisqualificationEmail();
	private StringBuilder currentText = new StringBuilder();
	public DisqualificationEmail getDisqualificationEmail(){
		return disqualificationEmail;
	}
	public void characters(char[] ch, int start, int length) throws SAXException{
		if(currentElement.equals("Subject")){
			// Each chunk is appended and the setter is called again with the whole buffer, so for
			// "Hel" then "lo" the last call stores "Hello".
			currentText.append(ch, start, length);
			disqualificationEmail.setSubject(currentText.toString());
		}
		else if(currentElement.equals("Body")){
			currentText.append(ch, start, length);
			disqualificationEmail.setBody(currentText.toString());
		}
		// Text is gathered until the end tag, so a Body split into several chunks is kept whole.
	}
	public void endElement(String uri, String localName, String name) throws SAXException{
		// Resetting here keeps whitespace between tags from being matched to the element just
		// closed.
		currentElement = "";
		currentText.setLength(0);
	}
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException{
		currentElement = localName;
		currentText.setLength(0);
	}
}
