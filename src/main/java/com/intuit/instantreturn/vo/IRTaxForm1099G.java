/*
 * Holds one Form1099G record as strings bound to XML by Simple: an index attribute plus owner, box
 * 1, federal withholding and state income tax elements. getIncome and getStateTaxAmount turn box 1
 * and the state tax text into Doubles and count a missing value as zero. The federal withholding
 * has only its string accessors. clone starts from super.clone and then gives each string field
 * its own copy. The serialization hooks register validateObject when an object is read.
 */
package com.intuit.instantreturn.vo;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Form1099G")
public class IRTaxForm1099G extends ReflectionEnabledVO implements Cloneable, ObjectInputValidation
{
	private static final long serialVersionUID = 1L;

	@Attribute(required=false)
	private String index;
	
	@Element(required=false)
	private String ownerID;

	@Element(required=false)
	private String fedTaxWithheld;

	@Element(required=false)
	private String box1Amount;
	
	@Element(required=false)
	private String stateIncomeTax; // State Income Tax
	
	public IRTaxForm1099G() {
		super();
	}
	
	/**
     * Cloneable interface
     */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Starts from the copy super.clone returns, then replaces each of the five string fields
		// with its own instance.
		IRTaxForm1099G form1099GClone = (IRTaxForm1099G) super.clone();

        form1099GClone.ownerID = cloneString(ownerID);
        form1099GClone.box1Amount = cloneString(box1Amount);
        form1099GClone.fedTaxWithheld = cloneString(fedTaxWithheld);
        form1099GClone.stateIncomeTax = cloneString(stateIncomeTax);
        form1099GClone.index = cloneString(index);

        return form1099GClone;
	}
	
    private String cloneString(String sourceText) {
    	return (sourceText != null) ? new String(sourceText) : null;
    }
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setBox1Amount(String box1UnemploymentIncome)
	{
		this.box1Amount = box1UnemploymentIncome;
	}
	
	
	public String getBox1Amount()
	{
		return box1Amount;
	}
	
	
	public void setFedTaxWithheld(String box2FederalTax)
	{
		this.fedTaxWithheld = box2FederalTax;
	}
	
	
	public String getFedTaxWithheld()
	{
		return fedTaxWithheld;
	}
	
	
	public void setOwnerID(String ownerID)
	{
		this.ownerID = ownerID;
	}
	
	
	public String getOwnerID()
	{
		return ownerID;
	}
	
	
	public void setStateIncomeTax(String stateIncomeTax)
	{
		this.stateIncomeTax = stateIncomeTax;
	}
	
	
	public String getStateIncomeTax()
	{
		return stateIncomeTax;
	}
	
	public Double getIncome()
    {
		// A null box 1 yields 0.0 and "1200" yields 1200.0; text that is not a number throws
		// NumberFormatException.
		String incomeVal = (box1Amount != null) ? box1Amount : "0.0";  
        return new Double(incomeVal);
    }
	
	public Double getStateTaxAmount()
    {
		// Applies the same rule to the state tax: null gives 0.0 and "45.25" gives 45.25.
		String stateTaxAmount = (stateIncomeTax != null) ? stateIncomeTax : "0.0";  
        return new Double(stateTaxAmount);
    }

	
	/**
	 * Custom serialization hooks
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Registering before defaultReadObject makes validateObject run after the whole object
		// graph is restored.
		s.registerValidation(this, 0);
		s.defaultReadObject();
	}
	
	public void validateObject() throws InvalidObjectException {
    }
}
