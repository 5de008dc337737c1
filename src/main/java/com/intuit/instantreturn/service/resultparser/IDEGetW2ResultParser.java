/*
 * Fills an IDEGetW2Result from an XML list of W-2 forms using SAX callbacks. startElement tracks
 * the element name, opens a new IRTaxFormW2 with its own employer address at each W2 tag, resets
 * the per-form counters, and switches currentSet at EMPLOYER and EMPLOYEE tags. characters then
 * writes each element's text into the transaction fields, the shared primary filer, or the current
 * form. Form fields need a W2 start tag first, because formW2 is null until one is seen.
 */
package com.intuit.instantreturn.service.resultparser;

import com.intuit.instantreturn.service.result.IDEGetW2Result;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxFormW2;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IDEGetW2ResultParser extends DefaultHandler{
	private static final String EMPLOYER = "EMPLOYER";
	private static final String EMPLOYEE = "EMPLOYEE";
	/**
	 * Counts LOCALINFO elements within the current W2. Only the first one's locality, wages and
	 * tax are stored.
	 */
	private int localInfoCounter = 0;
	/**
	 * Counts CODE elements within the current W2 and picks which of Box 12 A to D the next
	 * CODEAMOUNT fills.
	 */
	private int box12Counter = 0;
	private String currentElement = "";
	private String currentSet = ""; // Reports whether we are parsing employee address or employer address
	private IDEGetW2Result ideGetW2Result = new IDEGetW2Result();
	/**
	 * The filer and form list come from the result object, so writes through these fields show up
	 * in the returned result.
	 */
	private IRTaxFiler primaryFiler = ideGetW2Result.getPrimaryFiler();
	private ArrayList<IRTaxFormW2> w2FormList = ideGetW2Result.getW2FormList();
	/**
	 * Each form gets its own employer address object, attached to the form when the form starts.
	 */
	private IRStreetAddress employerAddress = new IRStreetAddress();

	private IRTaxFormW2 formW2;
	
	/**
	 * Every W2 shares this single employee address, so a later form's EMPLOYEE values overwrite an
	 * earlier form's.
	 */
	private IRStreetAddress employeeAddress = primaryFiler.getAddress();
	private String code; // Used for Box 12 CODEAMOUNT and CODE
	private String other; // Used for Box 14 

	public IDEGetW2Result getIdeGetW2Result(){
		return ideGetW2Result;
	}
	
	/* This handler works for both employeeAddress and employerAddress;
	 * currentSet selects which of the two receives the address fields. */
	public void characters(char[] ch, int start, int length) throws SAXException{
		if (currentElement.equals("Status")) {
			ideGetW2Result.setTransactionStatus(new String(ch,start,length));
			
		} else if(currentElement.equals("Code")){
			ideGetW2Result.setTransactionCode(new String(ch, start, length));
		} else if(currentElement.equals("CodeDescription")){
			ideGetW2Result.setError(new String(ch, start, length));
		} else if(currentElement.equals("TAXYEAR")) {

		} else if(currentElement.equals("FEDIDNUMBER")) {
			formW2.setEmployerIdentificationNumber(new String(ch, start, length));
		} else if(currentElement.equals("SSN")) {
			// SSN, FIRSTNAME and LASTNAME go to the one primary filer, whichever form they appear
			// in.
			primaryFiler.setSocialSecurityNumber(new String(ch, start, length));
		} else if (currentElement.equals("NAME1")) {
			formW2.setEmployerName(new String(ch, start, length));
		} else if (currentElement.equals("NAME2")) {

		} else if (currentElement.equals("FIRSTNAME")) {
			primaryFiler.setFirstName(new String(ch, start, length));
		} else if (currentElement.equals("LASTNAME")) {
			primaryFiler.setLastName(new String(ch,start,length));
		} else if(currentElement.equals("ADDR1")) {
			// Until an EMPLOYER or EMPLOYEE tag has been seen, currentSet is empty and address
			// text is dropped.
			if (currentSet.equals(EMPLOYER))
				employerAddress.setStreetLine1(new String(ch, start, length));
			else if (currentSet.equals(EMPLOYEE))
				employeeAddress.setStreetLine1(new String(ch, start, length));
		} else if(currentElement.equals("ADDR2")) {
			
		}else if(currentElement.equals("CITY")) {
			if (currentSet.equals(EMPLOYER))
				employerAddress.setCity(new String(ch, start, length));
			else if (currentSet.equals(EMPLOYEE))
				employeeAddress.setCity(new String(ch,start,length));
		}else if(currentElement.equals("STATE")) {
			if (currentSet.equals(EMPLOYER)) 
				employerAddress.setState(new String(ch, start, length));
			else if (currentSet.equals(EMPLOYEE))
				employeeAddress.setState(new String(ch,start,length));
		}else if(currentElement.equals("POSTALCODE")) {
			if (currentSet.equals(EMPLOYER)) 
				employerAddress.setZipPlusFour(new String(ch, start, length));
			else if (currentSet.equals(EMPLOYEE))
				employeeAddress.setZipPlusFour(new String(ch,start,length));
		}else if(currentElement.equals("WAGES")){
			formW2.setWages(new String(ch,start,length));
		} else if(currentElement.equals("FEDTAXWH")){
			formW2.setIncomeTaxWithheld(new String(ch,start,length));
		} 
		else if(currentElement.equals("SSWAGES")){
			formW2.setSocialSecurityWages(new String(ch,start,length));
		}
		else if(currentElement.equals("SSTAXWH")){
			formW2.setSocialSecurityTaxWitheld(new String(ch,start,length));
		}
		else if(currentElement.equals("MEDICAREWAGES")){
			formW2.setMedicareWages(new String(ch,start,length));
		}
		else if(currentElement.equals("MEDICARETAXWH")){
			formW2.setMedicareTaxWithheld(new String(ch,start,length));
		}
		else if(currentElement.equals("CODE")) {
			code = new String(ch,start,length); 
			// For a form with codes D, E and W, the amounts land in 12A, 12B and 12C. A fifth code
			// pair is not stored.
			++box12Counter;
		}
		else if(currentElement.equals("CODEAMOUNT")) {
			IRBoxCode box = new IRBoxCode();
			// Pairs the amount with the last CODE text read, so CODE must come before its
			// CODEAMOUNT.
			box.setCode(code);
			box.setAmount(new String(ch,start,length));
			if (box12Counter == 1)
				formW2.setBox12A(box);
			else if (box12Counter == 2)
				formW2.setBox12B(box);
			else if (box12Counter == 3)
				formW2.setBox12C(box);
			else if (box12Counter == 4)
				formW2.setBox12D(box);		
		}
		else if(currentElement.equals("OTHERDESC")) {
			other = new String(ch,start,length);
		}
		else if(currentElement.equals("OTHERAMOUNT")) {
			IRBoxOther box14 = new IRBoxOther();
			// Only an OTHERDESC of exactly "BOX 14" is kept, at index 0. Other Box 14 entries are
			// dropped, and each match replaces the form's earlier box.
			if (other.equals("BOX 14")) {
				box14.setOther(0, "BOX 14");
				box14.setOtherAmount(0, new String(ch,start,length)); 
				formW2.setBox14(box14);
			}
		}
		else if(currentElement.equals("RETIREMENTPLAN")) {
			formW2.setBox13RetirementPlan(new String(ch,start,length));
		}
		else if(currentElement.equals("STATECODE")) {
			formW2.setState(new String(ch,start,length));	
		}
		else if(currentElement.equals("EMPLOYERSTID")) {
			formW2.setStateId(new String(ch,start,length));	
		}
		else if(currentElement.equals("STATEWAGES")) {
			formW2.setStateWages(new String(ch,start,length));	
		}
		else if(currentElement.equals("STATETAXWH")) {
			formW2.setStateIncomeTax(new String(ch,start,length));	
		}
		else if(currentElement.equals("LOCALITY") && localInfoCounter == 1) {
			// The counter equals 1 only inside the first LOCALINFO of the form. A second LOCALINFO
			// makes it 2, so its fields are skipped.
			formW2.setLocalityName(new String(ch,start,length));
		} 
		else if(currentElement.equals("LOCALWAGES") && localInfoCounter == 1) {
			formW2.setLocalWages(new String(ch,start,length));	
		}
		else if(currentElement.equals("LOCALTAXWH") && localInfoCounter == 1) {
			formW2.setLocalIncomeTax(new String(ch,start,length));	
		}
		// Clearing the name here means whitespace before the next tag is ignored and each value
		// comes from its first text callback.
		currentElement = "";
	}
	
	public void startElement(
            String uri,
		    String localName,
			String name,
			Attributes attributes) throws SAXException {
		currentElement = localName;
		if (localName.equals("W2")) {
			formW2 = new IRTaxFormW2();
			w2FormList.add(formW2);
			employerAddress = new IRStreetAddress();
			formW2.setEmployerAddress(employerAddress);
			// The counters restart so that Box 12 slots and local info are counted within this W2
			// only.
			box12Counter = 0;
			localInfoCounter = 0;
		}
		else if (localName.equals("LOCALINFO"))
			++localInfoCounter;
		// This check sits outside the W2 chain, so currentSet keeps its value until the next
		// EMPLOYER or EMPLOYEE tag, even across forms.
		if (localName.equals(EMPLOYER) || localName.equals(EMPLOYEE))
			currentSet = localName;
		}
}
