/*
 * Holds Oregon's answers as optional XML elements: military deductions earned inside and outside
 * the state for each filer, a political credit and related flags. Each set method adds the two
 * parts into a formatted total and derives a "Yes" or "None" preview from that total. The
 * constructor reads the filing status from the shared application context, so that context must be
 * ready before an instance is created.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class ORStateInfo extends StateInfo {
	@Element(required = false)
	String totalPrimaryDeduction = "0";
	@Element(required = false)
	String militaryDeductionInside;
	@Element(required = false)
	String militaryDeductionOutside;

	@Element(required = false)
	String totalSpouseDeduction;
	@Element(required = false)
	String spouseMilitaryDeductionInside;
	@Element(required = false)
	String spouseMilitaryDeductionOutside;
	@Element(required = false)
	String politicalCredit;
	Boolean answeredPoliticalCredit;
	@Element(required = false)
	Boolean personalInfoChanged;
	String primaryMilitaryDeductionPreview;
	String spouseMilitaryDeductionPreview;
	
	public ORStateInfo() {
		name = "Oregon";
		stateIdentifier = "OR";

		// Determine if spouse military deduction is applicable or not
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		boolean isSingleFiler = appContext.getScenarioVO().isSingle();
		// Only non-single returns start with a spouse total; for single filers it stays null.
		if (!isSingleFiler) {
			totalSpouseDeduction = "0";
		}
	}

	/**
	 * Blank parts count as zero, so an inside amount of "1000" with a blank outside amount sums to
	 * 1000.0, which formatCurrency turns into the stored total. The preview is "Yes" only when
	 * that total parses above zero.
	 */
	public void setSpouseTotalMilitaryDeduction() {
		Double spouseTotalMilitaryDeductionAmount = new Double(0);
		Double spouseMilitaryDeductionInsideAmount = new Double(0);
		Double spouseMilitaryDeductionOutsideAmount = new Double(0);
		if (IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeductionInside)) {
			spouseMilitaryDeductionInsideAmount = Double.valueOf(spouseMilitaryDeductionInside);
		}
		if (IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeductionOutside)) {
			spouseMilitaryDeductionOutsideAmount = Double.valueOf(spouseMilitaryDeductionOutside);
		}
		spouseTotalMilitaryDeductionAmount = spouseMilitaryDeductionInsideAmount + spouseMilitaryDeductionOutsideAmount;
		totalSpouseDeduction = IRGeneralUtil.formatCurrency(spouseTotalMilitaryDeductionAmount.toString());
		
		if (IRGeneralUtil.checkNullOrEmpty(totalSpouseDeduction) && Double.valueOf(totalSpouseDeduction) > 0) {
			spouseMilitaryDeductionPreview = "Yes";
		} else {
			spouseMilitaryDeductionPreview = "None";
		}
	}
	
	/**
	 * Uses the same sum and preview rule as the spouse version, applied to the primary filer's
	 * inside and outside amounts.
	 */
	public void setTotalMilitaryDeduction() {
		Double primTotalMilitaryDeductionAmount = new Double(0);
		Double primMilitaryDeductionInsideAmount = new Double(0);
		Double primMilitaryDeductionOutsideAmount = new Double(0);
		if (IRGeneralUtil.checkNullOrEmpty(militaryDeductionInside)) {
			primMilitaryDeductionInsideAmount = Double.valueOf(militaryDeductionInside);
		}

		if (IRGeneralUtil.checkNullOrEmpty(militaryDeductionOutside)) {
			primMilitaryDeductionOutsideAmount = Double.valueOf(militaryDeductionOutside);
		}
		primTotalMilitaryDeductionAmount = primMilitaryDeductionInsideAmount + primMilitaryDeductionOutsideAmount;
		totalPrimaryDeduction = IRGeneralUtil.formatCurrency(primTotalMilitaryDeductionAmount.toString());

		if (IRGeneralUtil.checkNullOrEmpty(totalPrimaryDeduction) && Double.valueOf(totalPrimaryDeduction) > 0) {
			primaryMilitaryDeductionPreview = "Yes";
		} else {
			primaryMilitaryDeductionPreview = "None";
		}
	}
}
