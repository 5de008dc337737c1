package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.EFEServiceResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EFEResultParser extends DefaultHandler{
	
	private String currentElement = "";
	private EFEServiceResult efeResult = new EFEServiceResult();  // default constructor
	
	/**
	 * The defaults are written into the result itself, so calling this before parsing already
	 * stores "-1".
	 */
	public EFEServiceResult getEfeResult(){
		// a missing return code is reported as failure ("-1"); otherwise an empty state status becomes NOT_FILED
		if(this.efeResult.getIrAppReturnCode() == null){
			this.efeResult.setIrAppReturnCode("-1");
		}else if(this.efeResult.getStateRefundStatus() == null || 
				this.efeResult.getStateRefundStatus().length() == 0){
			this.efeResult.setStateRefundStatus("NOT_FILED");
		}

		return efeResult;
	}
	
	// every element's character value get set in the appropriate result attribute
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// Matching ignores case but is exact, so CodeDescription and FederalStatusCode never fall
		// into the shorter Code or FederalStatus branches.
		if (currentElement.equalsIgnoreCase("Status")) {
			efeResult.setTransactionStatus(new String(ch,start,length));
		} else if (currentElement.equalsIgnoreCase("Code")) {
			// Code feeds both fields, so a Code element with text is what keeps the "-1" default
			// from applying.
			String code = new String(ch, start, length);
			efeResult.setTransactionCode(code);
			efeResult.setIrAppReturnCode(code);

		} else if (currentElement.equalsIgnoreCase("CodeDescription")) {
			this.efeResult.setError(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("Detail")) {
			this.efeResult.setTransactionDetail(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("FederalStatusCode")) {
			this.efeResult.setFederalRefundStatusCode(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("FederalStatus")) {
			this.efeResult.setFederalRefundStatus(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("StateStatusCode")) {
			this.efeResult.setStateRefundStatusCode(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("StateStatus")) {
				this.efeResult.setStateRefundStatus(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("Header")) {
			this.efeResult.setDisplayHeader(new String(ch, start, length));
		} else if (currentElement.equalsIgnoreCase("Message")) {
			// message text may arrive in several chunks, so append to what is already there
			String message = this.efeResult.getDisplayMessage();
			if(message != null){
				message = message + new String(ch, start, length);
			}else{
				message = new String(ch, start, length);
			}

			this.efeResult.setDisplayMessage(message);
		} 
	}
	
	//every start element's value get set in current element.
	public void startElement(
			    String uri,
				String localName,
				String name,
				Attributes attributes) throws SAXException {
		// currentElement is not cleared after text here, which is what lets Message collect every
		// chunk.
		currentElement = localName;
		}

	// text after a closing tag belongs to no element, so stop collecting it
	public void endElement(String uri, String localName, String name) throws SAXException {
		currentElement = "";
	}

}
