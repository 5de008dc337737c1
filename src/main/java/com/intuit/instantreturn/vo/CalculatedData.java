/*
 * Carries the computed totals of a return. Income, taxable income, deductions and exemptions, and
 * credits are strings, while refund and amount owed are Float values. @Default(required=false)
 * lets the Simple XML parser map every field without demanding any of them, so absent fields stay
 * null. Java serialization uses the default form, with a validation callback registered on read.
 */
package com.intuit.instantreturn.vo;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required=false)
public class CalculatedData implements Serializable,ObjectInputValidation { 
	private static final long serialVersionUID = 1L;

	private String  totalIncome;
	private String  taxableIncome;
	private String  deductionsAndExemptions;  
	private String  credits;
	/**
	 * These are boxed Float rather than float, so a missing value reads as null instead of 0.
	 * Callers that unbox it must check for null first.
	 */
	private Float refundAmount ;
	private Float amountOwed ;

	
	
	

	public Float getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(Float refundAmount) {
		this.refundAmount = refundAmount;
	}
	public Float getAmountOwed() {
		return amountOwed;
	}
	public void setAmountOwed(Float amountOwed) {
		this.amountOwed = amountOwed;
	}

	public String getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
	public String getTaxableIncome() {
		return taxableIncome;
	}
	public void setTaxableIncome(String taxableIncome) {
		this.taxableIncome = taxableIncome;
	}
	public String getDeductionsAndExemptions() {
		return deductionsAndExemptions;
	}
	public void setDeductionsAndExemptions(String deductionsAndExemptions) {
		this.deductionsAndExemptions = deductionsAndExemptions;
	}
	
	
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	private void readObject(ObjectInputStream in) throws IOException,
	ClassNotFoundException {
		// Registered before defaultReadObject so that validateObject runs after the full graph is
		// restored.
		in.registerValidation(this, 0);
		in.defaultReadObject();
	}
	@Override
	public void validateObject() throws InvalidObjectException {

		
	}
}
