/*
 * Maps the application header to XML through Simple XML annotations: an ApplicationSource element
 * that holds a version attribute and a fixed text value, followed by a Timestamp element.
 */
package com.intuit.instantreturn.service.request.header;

import com.intuit.instantreturn.util.ServiceXMLUtil;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Text;

public class ApplicationArea {
	static class  ApplicationSource
	{
		@Attribute
		private String version = ServiceXMLUtil.Application_Version;
		@Text 
		private String value = "Android SnapTax";
	}
	@Element(name="ApplicationSource")
	ApplicationSource applicationSource = new ApplicationSource();
	
	/**
	 * Formatted once at construction in the device's default locale style, so the text differs
	 * between locales.
	 */
	@Element(name="Timestamp")
	String timestamp = DateFormat.getDateTimeInstance().format(new Date());
}
