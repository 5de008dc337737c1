/*
 * A SAX handler that reads a tax calculation response into one TCSResult. startElement records the
 * element's local name; for Federal or State it also records which CalculatedData the following
 * amounts belong to. characters stores transaction fields directly on the result and amount fields
 * on the federal or state object chosen by that set. All element names are matched
 * case-sensitively.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.vo.CalculatedData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TCSResultParser extends DefaultHandler {

	private String currentElement = "";
	/**
	 * Holds empty, Federal or State. It is never cleared, so amount elements go to the last set
	 * opened; amount elements that appear before any set are dropped.
	 */
	private String currentSet = "";
	
	private TCSResult tcsResult = new TCSResult();
	/**
	 * The federal and state objects are fetched from tcsResult once, when the handler is built,
	 * and every amount setter below writes to them.
	 */
	private CalculatedData federal = tcsResult.getFederal();
	private CalculatedData state = tcsResult.getState();
	
	public TCSResult getTcsResult() {
		return tcsResult;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement.equals("Status")){
			tcsResult.setTransactionStatus(new String(ch, start, length));
		} else if(currentElement.equals("Code")){
			tcsResult.setTransactionCode(new String(ch, start, length));
		} else if(currentElement.equals("CodeDescription")){
			tcsResult.setError(new String(ch, start, length));
		} else if(currentElement.equals("Detail")){
			tcsResult.setTransactionDetail(new String(ch, start, length));
		} else if(currentElement.equals("TotalIncome")){
			if(currentSet.equals("Federal"))
				federal.setTotalIncome(new String(ch, start, length));
			else if(currentSet.equals("State"))
				state.setTotalIncome(new String(ch, start, length));
		} else if(currentElement.equals("TaxableIncome")){
			if(currentSet.equals("Federal"))
				federal.setTaxableIncome(new String(ch, start, length));
			else if(currentSet.equals("State"))
				state.setTaxableIncome(new String(ch, start, length));
		} else if(currentElement.equals("Credits")){
			if(currentSet.equals("Federal"))
				federal.setCredits(new String(ch, start, length));
			else if(currentSet.equals("State"))
				state.setCredits(new String(ch, start, length));
		} else if(currentElement.equals("DeductionsAndExemptions")){
			if(currentSet.equals("Federal"))
				federal.setDeductionsAndExemptions(new String(ch, start, length));
			else if(currentSet.equals("State"))
				state.setDeductionsAndExemptions(new String(ch, start, length));
		} else if(currentElement.equals("AmountOwed")){
			if(currentSet.equals("Federal"))
				federal.setAmountOwed(new Float(new String(ch, start, length)));
			else if(currentSet.equals("State"))
				state.setAmountOwed(new Float(new String(ch, start, length)));
		} else if(currentElement.equals("RefundAmount")){
			if(currentSet.equals("Federal"))
				federal.setRefundAmount(new Float(new String(ch, start, length)));
			else if(currentSet.equals("State"))
				state.setRefundAmount(new Float(new String(ch, start, length)));
		}
		
		// Clearing the name after the first chunk means only the first characters() call after a
		// start tag is stored. Whitespace between later tags then matches nothing, and any further
		// chunk of the same element's text is dropped.
		currentElement = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = localName;
		
		// Only these two tags change the set; every other element leaves currentSet as it was.
		if(localName.equals("Federal") || localName.equals("State"))
			currentSet = localName;
	}

}
