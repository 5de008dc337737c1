/*
 * Holds Oklahoma's answers as optional XML elements: out-of-state sales tax, military deductions
 * for each filer and each half, and a political deduction. Alongside them are unannotated preview
 * fields that screens fill in. Each public method normalizes the entered strings, turning blank
 * values into null, and then sets a preview or paired field, so it must be called after its inputs
 * change to keep the two in step. The political method reads the filing status from the shared
 * application context.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class OKStateInfo extends StateInfo {

	@Element(required = false)
	String outOfStateSalesTax;

	@Element(required = false)
	String firstHalfPrimaryMilitaryDeduction;

	@Element(required = false)
	String firstHalfSpouseMilitaryDeduction;

	@Element(required = false)
	String secondHalfPrimaryMilitaryDeduction;

	@Element(required = false)
	String secondHalfSpouseMilitaryDeduction;

	String totalFirstHalfMilitaryDeduction;

	String totalSecondHalfMilitaryDeduction;

	String militaryDeductionPreview = "";

	String spouseMilitaryDeductionPreview = "";

	@Element(required = false)
	Boolean noOutOfStateSalesTax;

	@Element(required = false)
	public String politicalDeduction;

	String politicalDeductionPreview;

	public OKStateInfo() {
		name = "Oklahoma";
		stateIdentifier = "OK";
		// Starts as true, so a return with no sales tax amount reports no out-of-state sales tax.
		noOutOfStateSalesTax = true;
	}
	
	/**
	 * A blank value, or one that parses to zero or less, is dropped to null and the flag is left
	 * as it is; a positive amount such as "12.50" is kept and the flag is set to null.
	 */
	public void setOutOfStateSalesTax() {
		if ((IRGeneralUtil.checkNullOrEmpty(outOfStateSalesTax)
				&& Double.valueOf(outOfStateSalesTax) <= 0)
				|| IRGeneralUtil.isEmpty(outOfStateSalesTax)) {
			outOfStateSalesTax = null;
		} else {
			noOutOfStateSalesTax = null;
		}
	}
	
	/**
	 * Sets the preview to "Yes" when either half holds a positive amount, and nulls blank halves;
	 * for example, a first half of "0" and a second half of "300" give "Yes".
	 */
	public void isPrimaryMilitaryDedComplete() {
		boolean check = false;
		if(IRGeneralUtil.checkNullOrEmpty(firstHalfPrimaryMilitaryDeduction) && Double.valueOf(firstHalfPrimaryMilitaryDeduction) > 0) {
			check = true;
		}
		if(IRGeneralUtil.isEmpty(firstHalfPrimaryMilitaryDeduction)) {
			firstHalfPrimaryMilitaryDeduction = null;
		}
		
		if(IRGeneralUtil.checkNullOrEmpty(secondHalfPrimaryMilitaryDeduction) && Double.valueOf(secondHalfPrimaryMilitaryDeduction) > 0) {
			check = true;
		}
		if(IRGeneralUtil.isEmpty(secondHalfPrimaryMilitaryDeduction)) {
			secondHalfPrimaryMilitaryDeduction = null;
		}
		
		if(check) {
			militaryDeductionPreview = "Yes";
		} else {
			militaryDeductionPreview = "";
		}
	}
	
	/**
	 * Applies the same rule as the primary version to the spouse's two halves.
	 */
	public void isSpouseMilitaryDedComplete() {
		boolean check = false;
		if(IRGeneralUtil.checkNullOrEmpty(firstHalfSpouseMilitaryDeduction) && Double.valueOf(firstHalfSpouseMilitaryDeduction) > 0) {
			check = true;
		}
		if(IRGeneralUtil.isEmpty(firstHalfSpouseMilitaryDeduction)) {
			firstHalfSpouseMilitaryDeduction = null;
		}
		
		if(IRGeneralUtil.checkNullOrEmpty(secondHalfSpouseMilitaryDeduction) && Double.valueOf(secondHalfSpouseMilitaryDeduction) > 0) {
			check = true;
		}
		if(IRGeneralUtil.isEmpty(secondHalfSpouseMilitaryDeduction)) {
			secondHalfSpouseMilitaryDeduction = null;
		}
		
		if(check) {
			spouseMilitaryDeductionPreview = "Yes";
		} else {
			spouseMilitaryDeductionPreview = "";
		}
	}
	
	public void setPoliticalDeductionPreview() {
		// Cleared first, so a missing or non-positive preview leaves no deduction.
		politicalDeduction = null;
		InstantReturn app = (InstantReturn) InstantReturn.getIRApplicationContext();
		if (app.getScenarioVO().isSingle()) {
			if (IRGeneralUtil.checkNullOrEmpty(politicalDeductionPreview) && Double.valueOf(politicalDeductionPreview) > 0 ) {
				// The uncapped amount is stored before the preview is clamped: a single filer
				// entering "150" gets politicalDeduction "150" and a preview of "100".
				politicalDeduction = politicalDeductionPreview;
				if (Double.valueOf(politicalDeductionPreview) > 100) {
					politicalDeductionPreview = "100";
				}
			}
		} else {
			if (IRGeneralUtil.checkNullOrEmpty(politicalDeductionPreview) && Double.valueOf(politicalDeductionPreview) > 0 ) {
				politicalDeduction = politicalDeductionPreview;
				// Non-single returns clamp the preview at 200 instead of 100.
				if (Double.valueOf(politicalDeductionPreview) > 200) {
					politicalDeductionPreview = "200";
				}
			}
		}
	}
}
