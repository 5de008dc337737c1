/*
 * Holds one Form1099Int record as strings bound to XML by Simple: an index attribute plus owner,
 * issuer, box 1 and in-state elements. getIncome converts the box 1 text to a Double and counts a
 * missing value as zero. Java serialization uses the default field layout and registers a
 * validation callback on read.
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

@Root(name = "Form1099Int")
public class IRTaxForm1099INT extends ReflectionEnabledVO implements Cloneable, ObjectInputValidation 
{
	private static final long serialVersionUID = 1L;

	@Attribute(required=false)
	private String index;

	@Element(required = false)
	private String ownerID;

	@Element(required = false)
	private String issuer;

	@Element(required = false)
	private String box1Amount;

	/**
	 * Stored as text, not as a Boolean; nothing in this class reads its value.
	 */
	@Element(required = false)
	private String isLocatedInState;
	
	public IRTaxForm1099INT() {
		super();
	}

	/**
	 * Cloneable interface
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone provides the base copy. isLocatedInState is not reassigned, so the copy
		// keeps the reference super.clone gave it, while the other four strings get fresh
		// instances.
		IRTaxForm1099INT form1099Clone = (IRTaxForm1099INT) super.clone();

		form1099Clone.ownerID = cloneString(ownerID);
		form1099Clone.issuer = cloneString(issuer);
		form1099Clone.box1Amount = cloneString(box1Amount);
		form1099Clone.index = cloneString(index);

		return form1099Clone;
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

	public void setBox1Amount(String box1Interest) {
		this.box1Amount = box1Interest;
	}

	public String getBox1Amount() {
		return box1Amount;
	}

	public void setIssuer(String box2BankName) {
		this.issuer = box2BankName;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}

	public String getOwnerID() {
		return ownerID;
	}

	public Double getIncome() {
		// Null becomes 0.0 and "87.10" becomes 87.1; an empty or non-numeric string throws
		// NumberFormatException.
		String incomeVal = (box1Amount != null) ? box1Amount : "0.0";
		return new Double(incomeVal);
	}

	public void setIsLocatedInState(String isLocatedInState) {
	    this.isLocatedInState = isLocatedInState;
    }

	public String getIsLocatedInState() {
	    return this.isLocatedInState;
    }
	
	/**
	 * Custom serialization hooks
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Registering first queues validateObject to run once the full object graph is
		// deserialized.
		s.registerValidation(this, 0);
		s.defaultReadObject();
	}

	public void validateObject() throws InvalidObjectException {
	}
}
