/*
 * Holds New Jersey answers for a return, saved with Simple XML, and decides whether the renters
 * credit questions apply. isRentersCreditAvailable reads the filing status and total income from
 * the application context. At or below the income threshold it wipes the rent answers and then
 * calls setDirtyAndPreview. setDirtyAndPreview turns didPayRent and the renter entry list into the
 * hadRentersCredit preview and the isRentersCreditDirty flag.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.vo.ClonableObject;
import com.intuit.instantreturn.vo.IRStreetAddress;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class NJStateInfo extends StateInfo {

	private static final int NJRentersCreditAvailable = 1;
	private static final int NJRentersCreditNotAvailable = 0;
	private static final Double singleRentersIncomeThreshold = 10000d;
	private static final Double marriedRentersIncomeThreshold = 20000d;
	String schoolDistrictName;

	@Element(required = false)
	String localArea;

	@Element(required = false)
	String healthDeduction;
	@Element(required = false)
	String outOfStateSalesTax;

	@Element(required = false)
	Boolean personalInfoChanged;
	@Element(required = false)
	private Boolean didPayRent;

	/**
	 * This field has no Simple XML annotation, so it is not saved; clearRenterData replaces it
	 * with an empty entry.
	 */
	newJersyRenterData tempRentersInfo; 

	@Element(required = false)
	Boolean politicalFund = false;
	@Element(required = false)
	Boolean spousePoliticalFund = false;
	@ElementList(required = false)
	ArrayList<newJersyRenterData> rentersCreditNJ = new ArrayList<newJersyRenterData>();

	Boolean hadRentersCredit;
	Boolean isRentersCreditDirty = true;

	public NJStateInfo() {
		name = "New Jersey";
		stateIdentifier  = "NJ";
	}

	public Boolean getDidPayRent() {
		return didPayRent;
	}

	public void setDidPayRent(Boolean didPayRent) {		
		this.didPayRent = didPayRent;
	}

	public void clearRenterData() {
		tempRentersInfo = new newJersyRenterData();
	}

	public void setSchoolDistrict(String schoolDistrict) {
		this.localArea = schoolDistrict;		
	}

	public String getSchoolDistrict() {
		return localArea;
	}

	/**
	 * hadRentersCredit is true and dirty is false when rent was paid and at least one entry
	 * exists. hadRentersCredit is null and dirty is true when rent was paid but the list is empty
	 * or null. When didPayRent is unanswered, hadRentersCredit is null and dirty keeps the true
	 * set above. When the answer is no, hadRentersCredit is false and dirty is false.
	 */
	public void setDirtyAndPreview()
	{
		hadRentersCredit = false;
		isRentersCreditDirty = true;

		if (didPayRent != null) {


			if (didPayRent==true) {
				if (rentersCreditNJ != null) {
					if (rentersCreditNJ.size() > 0) {
						hadRentersCredit = true;
						isRentersCreditDirty = false;
					} else {
						hadRentersCredit = null;
						isRentersCreditDirty = true;
					}
				} else {
					hadRentersCredit = null;
					isRentersCreditDirty = true;
				}
			} else if (didPayRent ==false) {
				isRentersCreditDirty = false;
			}
		} else {
			hadRentersCredit = null;

		}
	}

	/***
	 * isRentersCreditAvailable
	 * 
	 * 	Clears the renter data when the total income is at or below the threshold.
	 *
	 * @return Integer
	 */
	public Integer isRentersCreditAvailable() {
		Double incomeThreshold;

		Integer retVal;

		InstantReturn application = (InstantReturn) InstantReturn.getIRApplicationContext();

		// Example: a married scenario with total income 15000 gets the 20000 threshold; 15000 <=
		// 20000, so the answers are cleared and 0 is returned.
		incomeThreshold = application.getScenarioVO().isSingle() == true?singleRentersIncomeThreshold:marriedRentersIncomeThreshold;

		if ( application.getTaxReturn().getTotalIncome()<= incomeThreshold ) {

			// Both fields are cleared before setDirtyAndPreview runs, so it sees didPayRent as
			// null and leaves the section dirty.
			didPayRent = null;
			rentersCreditNJ.clear();
			setDirtyAndPreview();

			retVal = NJRentersCreditNotAvailable;

		} else {
			retVal = NJRentersCreditAvailable;
		}
		return retVal;
	}

	@SuppressWarnings("rawtypes")
	public static class newJersyRenterData extends ClonableObject {
		@Element(required = false)
		String numberOfDaysRented;
		@Element(required = false)
		IRStreetAddress rentalAddress;
		/**
		 * This element has no required = false, so Simple XML treats it as required; the
		 * empty-string default keeps it from being null.
		 */
		@Element
		String numberOfRoomMates = "";
		@Element(required = false)
		String totalRentPaid;
		

		public String toString() {
			return (this.rentalAddress != null ? this.rentalAddress.toString() : "");
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object clone() {
			newJersyRenterData njRenterData = new newJersyRenterData();
			njRenterData.rentalAddress = this.rentalAddress;
			njRenterData.numberOfDaysRented = this.numberOfDaysRented;
			njRenterData.numberOfRoomMates = this.numberOfRoomMates;
			njRenterData.totalRentPaid = this.totalRentPaid;
			return njRenterData;

		}

	}

}
