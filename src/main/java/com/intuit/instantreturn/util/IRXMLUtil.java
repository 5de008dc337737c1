package com.intuit.instantreturn.util;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/*
 * This class replaces the XML special characters in given string with their escaped forms specified in array
 * 
 */
public class IRXMLUtil {
	
	/**
	 * "&" must stay first. Otherwise the ampersands produced by later replacements would be
	 * escaped again, e.g. "<" becoming "&amp;lt;".
	 */
	private final static String[][] escapedCharacters = {{"&","&amp;"},{"\"","&quot;"},{"\'","&#39;"},{"<","&lt;"},{">","&gt;"}};
	
	public static String getXMLEscapedString(String contentToEscape){
		// Null input yields an empty string.
		String escapedContent="";
		try{					
			if(contentToEscape != null)
			{ 
				escapedContent = contentToEscape;
				for(String []charset:escapedCharacters)
					escapedContent = escapedContent.replace(charset[0],charset[1]);
			}
		}catch(Exception e){}
		
		return escapedContent;
	}

	/**
	 * Parse errors are logged and not rethrown, so the handler may have received only part of the
	 * document.
	 */
	public static void handleParser(DefaultHandler parser,String responseXML){
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();
			
			//parsing through sax
			XMLReader xr = sp.getXMLReader();
			// external entities resolve to empty content
			xr.setEntityResolver(new EntityResolver() {
				// External entities and DTDs resolve to empty input, so nothing is fetched while
				// parsing.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xr.setContentHandler(parser);
			StringReader reader = new StringReader(responseXML);
			xr.parse(new InputSource(reader));
			
		} catch (ParserConfigurationException e) {			
			Log.e("InstantReturn",e.getMessage());
		} catch (SAXException e) {			
			Log.e("InstantReturn",e.getMessage());
		} catch(IOException e){
			Log.e("InstantReturn",e.getMessage());
		}
	}
}
