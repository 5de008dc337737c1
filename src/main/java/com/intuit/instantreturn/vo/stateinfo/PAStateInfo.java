/*
 * Holds Pennsylvania's answers: military deductions, the tax forgiveness credit questions, school
 * district, and e-file agreement choices. Forgiveness eligibility compares W-2 box 16 plus
 * 1099-INT totals from the shared tax return against a single or joint income limit, and the
 * single check also clears or seeds the dependent answers. Several methods write back into the
 * shared tax return: they sync the primary filer's dependent flag and mark the return
 * state-disqualified when a filer is a dependent. Unannotated preview fields hold screen answers
 * that the set methods copy into the serialized fields.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.view.constant.States;

import org.simpleframework.xml.Element;

public class PAStateInfo extends StateInfo {
	String militaryDeduction;
	String spouseMilitaryDeduction;
	@Element(required = false)
	String totalMilitaryDeduction = "0";

	// Tax Forgiveness credit
	@Element(required = false)
	Boolean claimedAsDependent;
	Boolean answeredClaimedAsDependent;
	@Element(required = false)
	Boolean parentsQualifyForForgiveness;
	Boolean answeredParentsQualifyForForgiveness;
	@Element(required = false)
	String parentName;
	@Element(required = false)
	String parentSSN;
	private final Double taxForgivenessIncomeLimit = 8750.00;
	private final Double taxForgivenessIncomeLimitJointly = 15250.00;
	/**
	 * These are the codes returned by the eligibility checks: 0 means income is over the limit,
	 * and 1 means it is within the limit.
	 */
	private int taxForgivenessIncomeHigh = 0;
	private int taxForgivenessIncomeInLimit = 1;
	private int taxForgivenessIncomeHighJointly = 0;
	private int taxForgivenessIncomeInLimitJointly = 1;
	String taxForgivenessCreditPreview;

	// school district
	@Element(required = false)
	String county;
	String countyName;
	@Element(required = false)
	String schoolDistrict;
	String schoolDistrictName;

	// eFile Agreement
	Boolean didAgreeToEFileAgreementPreview;
	@Element(required = false)
	Boolean didAgreeToEFileAgreement = false;
	Boolean didSpouseAgreeToEFileAgreementPreview;
	@Element(required = false)
	Boolean didSpouseAgreeToEFileAgreement = false;
	@Element(required = false)
	Boolean didAgreeToDirectDepositAgreement = false;
	Boolean isTaxForgivenessCreditDirty;
	
	public PAStateInfo() {
		name = "Pennsylvania";
		stateIdentifier = "PA";
		// Pennsylvania is flagged as blocking direct deposit.
		isDirectDepositBlockedState = true;
	}

	public void setMilitaryDeduction(String militaryDeduction) {
		this.militaryDeduction = militaryDeduction;
	}

	public String getMilitaryDeduction() {
		return this.militaryDeduction;
	}

	public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction) {
		this.spouseMilitaryDeduction = spouseMilitaryDeduction;
	}

	public String getSpouseMilitaryDeduction() {
		return this.spouseMilitaryDeduction;
	}

	/**
	 * Returns 1 when the two totals sum to no more than 8750, and 0 otherwise. For example, 8000
	 * plus 900 gives 8900, which returns 0 and wipes the dependent, parent-qualification, parent
	 * name and SSN answers. Within the limit, it copies the primary filer's dependent flag and
	 * recomputes the preview.
	 */
	public Integer isEligibleforTaxForgiveness() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		if ((appContext.getTaxReturn().getW2Box16Total() + appContext.getTaxReturn().getForm1099INTTotal()) > taxForgivenessIncomeLimit) {
			claimedAsDependent = null;
			parentsQualifyForForgiveness = null;
			parentName = null;
			parentSSN = null;
			return taxForgivenessIncomeHigh;
		}
		claimedAsDependent = appContext.getTaxReturn().getPrimaryFiler().isDependent();
		setTaxForgivenessPreview();
		return taxForgivenessIncomeInLimit;
	}

	/**
	 * Joint version with a 15250 limit; it only reports the result and changes no fields.
	 */
	public Integer isEligibleforTaxForgivenessJointly() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		if ((appContext.getTaxReturn().getW2Box16Total() + appContext.getTaxReturn().getForm1099INTTotal()) > taxForgivenessIncomeLimitJointly) {
			return taxForgivenessIncomeHighJointly;
		}
		return taxForgivenessIncomeInLimitJointly;
	}

	/**
	 * Blank amounts count as zero, and the sum is stored as plain Double text, so 500 plus a blank
	 * amount gives "500.0" with no currency formatting.
	 */
	public void setTotalMilitaryDeduction() {
		Double totalMilitaryDeductionAmount = new Double(0);
		Double militaryDeductionIfany = new Double(0);
		Double spouseMilitaryDeductionIfany = new Double(0);
		if (IRGeneralUtil.checkNullOrEmpty(militaryDeduction)) {
			militaryDeductionIfany = Double.valueOf(militaryDeduction);
		}
		if (IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeduction)) {
			spouseMilitaryDeductionIfany = Double.valueOf(spouseMilitaryDeduction);
		}
		totalMilitaryDeductionAmount = militaryDeductionIfany + spouseMilitaryDeductionIfany;
		totalMilitaryDeduction = totalMilitaryDeductionAmount.toString();
	}

	/**
	 * Leaves the preview untouched while the dependent answer is null, and gives "None" to a
	 * non-dependent. For a dependent, qualifying parents give "Yes" only when a parent SSN is
	 * present; otherwise the preview is empty and marked dirty. Parents answered as not qualifying
	 * give "None", and an unanswered parents question leaves the preview empty and dirty.
	 */
	public void setTaxForgivenessPreview() {
		if (claimedAsDependent != null && claimedAsDependent) {
			taxForgivenessCreditPreview = "";
			isTaxForgivenessCreditDirty = true;
			if (parentsQualifyForForgiveness != null && parentsQualifyForForgiveness) {
				if (IRGeneralUtil.checkNullOrEmpty(parentSSN)) {
					taxForgivenessCreditPreview = "Yes";
					isTaxForgivenessCreditDirty = false;
				} else {
					taxForgivenessCreditPreview = "";
					isTaxForgivenessCreditDirty = true;
				}
			} else if (parentsQualifyForForgiveness != null) {
				taxForgivenessCreditPreview = "None";
				isTaxForgivenessCreditDirty = false;
			}
		} else if (claimedAsDependent != null) {
			taxForgivenessCreditPreview = "None";
			isTaxForgivenessCreditDirty = false;
		}
	}

	/**
	 * Turns the nullable preview checkbox into a definite boolean, with null counting as not
	 * agreed.
	 */
	public void setDidAgreeToEFileAgreement() {
		if (didAgreeToEFileAgreementPreview != null && didAgreeToEFileAgreementPreview) {
			didAgreeToEFileAgreement = true;
		} else {
			didAgreeToEFileAgreement = false;
		}
	}

	public void setDidSpouseAgreeToEFileAgreement() {
		if (didSpouseAgreeToEFileAgreementPreview != null && didSpouseAgreeToEFileAgreementPreview) {
			didSpouseAgreeToEFileAgreement = true;
		} else {
			didSpouseAgreeToEFileAgreement = false;
		}
	}

	/**
	 * Refreshes the primary filer's stored dependent value, then runs the eligibility check. That
	 * check has side effects: above the limit it clears the forgiveness answers, and within it the
	 * refreshed flag is copied and the preview recomputed.
	 */
	public void updateDependentField() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		appContext.getTaxReturn().getPrimaryFiler().updateIsDependentXMLValue();
		if (isEligibleforTaxForgiveness() == taxForgivenessIncomeInLimit) {
			claimedAsDependent = appContext.getTaxReturn().getPrimaryFiler().isDependent();
			setTaxForgivenessPreview();
		}
	}

	/**
	 * Works in the reverse direction of updateDependentField, pushing this screen's dependent
	 * answer onto the primary filer before updating its XML value.
	 */
	public void updateTaxForgivenessDependentField() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		appContext.getTaxReturn().getPrimaryFiler().setDependent(claimedAsDependent);
		appContext.getTaxReturn().getPrimaryFiler().updateIsDependentXMLValue();
	}

	/**
	 * A dependent primary filer disqualifies the return for PA and sets the dependent message.
	 * Otherwise the disqualification is lifted only when the secondary filer is not a dependent
	 * either, so one filer's answer never clears the other's disqualification.
	 */
	public void setPrimaryDependentDisqual() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		appContext.getTaxReturn().getPrimaryFiler().updateIsDependentXMLValue();
		if (appContext.getTaxReturn().getPrimaryFiler().isDependent()) {
			appContext.getTaxReturn().setDisqualifiedState(States.PA);
			appContext.getTaxReturn().setStateSpecificDisqualification(true);
			appContext.getTaxReturn().getStateinfo().setCurrentDisqualStr(appContext.getResources().getString(R.string.pa_disqual_isdependent));
		} else if (appContext.getTaxReturn().getSecondaryFiler().isDependent() == null || appContext.getTaxReturn().getSecondaryFiler().isDependent() == false) {
			appContext.getTaxReturn().setStateSpecificDisqualification(false);
			appContext.getTaxReturn().setWasPreviouslyStateDisqualified(false);
		}
	}

	/**
	 * Mirrors the primary check with the filer roles swapped.
	 */
	public void setSecondaryDependentDisqual() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		appContext.getTaxReturn().getSecondaryFiler().updateIsDependentXMLValue();
		if (appContext.getTaxReturn().getSecondaryFiler().isDependent()) {
			appContext.getTaxReturn().setDisqualifiedState(States.PA);
			appContext.getTaxReturn().setStateSpecificDisqualification(true);
			appContext.getTaxReturn().getStateinfo().setCurrentDisqualStr(appContext.getResources().getString(R.string.pa_disqual_isdependent));
		} else if (appContext.getTaxReturn().getPrimaryFiler().isDependent() == null || appContext.getTaxReturn().getPrimaryFiler().isDependent() == false) {
			appContext.getTaxReturn().setStateSpecificDisqualification(false);
			appContext.getTaxReturn().setWasPreviouslyStateDisqualified(false);
		}
	}
}
