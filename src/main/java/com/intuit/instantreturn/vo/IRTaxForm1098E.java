/*
 * Holds one Form1098E record: an index attribute and owner, issuer and box 1 strings bound to XML
 * by Simple. Both numeric getters return Double. Income is fixed at 0.0, and interest is parsed
 * from box 1.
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

@Root(name="Form1098E")
public class IRTaxForm1098E extends ReflectionEnabledVO implements Cloneable, ObjectInputValidation
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Mapped to an XML attribute on the Form1098E root, not to an element.
	 */
	@Attribute(required=false)
	private String index;
	
	@Element(required=false)
	private String ownerID;
	
	@Element(required=false)
	private String issuer;
	
	@Element(required=false)
	private String box1Amount;
	
	public IRTaxForm1098E() {
		super();
	}
	
	/**
     * Cloneable interface
     */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Builds a new instance through the constructor instead of super.clone, so only the four
		// fields copied below carry over from this object.
		IRTaxForm1098E form1098Clone = new IRTaxForm1098E();

        form1098Clone.ownerID = cloneString(ownerID);
        form1098Clone.issuer = cloneString(issuer);
        form1098Clone.box1Amount = cloneString(box1Amount);
        form1098Clone.index = cloneString(index);

        return form1098Clone;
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

	public void setIssuer(String issuer)
	{
		this.issuer = issuer;
	}
	
	
	public String getIssuer()
	{
		return issuer;
	}
	
	
	public void setBox1Amount(String boxAmount)
	{
		this.box1Amount = boxAmount;
	}
	
	
	public String getBox1Amount()
	{
		return box1Amount;
	}
	
	
	public void setOwnerID(String ownerID)
	{
		this.ownerID = ownerID;
	}
	
	
	public String getOwnerID()
	{
		return ownerID;
	}
	
	public Double getIncome()
    {
	    // Returns 0.0 whatever the box values are; this form's amount is exposed through
	    // getInterest.
	    return new Double("0.0");
    }
	
	public Double getInterest()
    {
		// A null box counts as zero. Any other text must parse as a Double, so "125.50" gives
		// 125.5, while "" or "$10" throws NumberFormatException.
		String interestVal = (box1Amount != null) ? box1Amount : "0.0";  
	    return new Double(interestVal);
    }
	
	/**
	 * Custom serialization hooks
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Queues validateObject to run after the whole object graph is read.
		s.registerValidation(this, 0);
		s.defaultReadObject();
	}
	
	public void validateObject() throws InvalidObjectException {
    }
}
