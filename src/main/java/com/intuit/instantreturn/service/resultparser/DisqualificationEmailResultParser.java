package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.vo.DisqualificationEmail;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a DisqualificationEmail from Subject and Body text; the getter returns the instance being
 * filled, so read it after parsing.
 */
public class DisqualificationEmailResultParser extends DefaultHandler{
	private String currentElement = "";
	private DisqualificationEmail disqualificationEmail = new DisqualificationEmail();
	public DisqualificationEmail getDisqualificationEmail(){
		return disqualificationEmail;
	}
	public void characters(char[] ch, int start, int length) throws SAXException{
		if(currentElement.equals("Subject")){
			disqualificationEmail.setSubject(new String(ch, start, length));
		}
		else if(currentElement.equals("Body")){
			disqualificationEmail.setBody(new String(ch, start, length));
		}
		// Only the first characters call after a start tag is kept, so a Body split into several
		// chunks keeps just its first chunk.
		currentElement = "";
	}
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException{
		// localName is filled only when the parser is namespace-aware; an empty name matches no
		// branch.
		currentElement = localName;
	}
}
