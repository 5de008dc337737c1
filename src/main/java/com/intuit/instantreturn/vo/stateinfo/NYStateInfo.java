/*
 * Holds New York answers for a return, saved with Simple XML, and derives renters credit and
 * residency state from them. isIncomeHighForRenterCredit checks AGI from the application context
 * and wipes every rent answer when income is too high. decideRentersCredit turns the remaining
 * rent answers into the rentersCreditPreview and isRentersCreditDirty pair. doCalculateTotalRent
 * derives the total rent from the monthly amount and the month count. hasAnsweredNYC pushes a
 * part-year disqualification onto the tax return, and updateHouseHoldMembersPreview counts the
 * people in the household.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.view.constant.States;
import com.intuit.instantreturn.vo.IRStreetAddress;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class NYStateInfo extends StateInfo{

    /**
     * Compared against AGI with a strict greater-than, so an AGI of exactly 18000 still counts as
     * within the limit.
     */
    private final Double renterIncomeLimit = 18000d; //Maximum AGI to claim the renters credit
    /**
     * These two values are the return codes of isIncomeHighForRenterCredit: 0 when income is too
     * high, 1 when it is within the limit.
     */
    private int renterIncomeHigh = 0;
    private int renterIncomeInLimit = 1;
    
    @Element(required = false)
	private String                totalHouseholdRent;
		
		@Element(required = false)
		private String                numberOfMonthsRented;
		
		@Element(required = false)
		private String                outOfStateSalesTaxDue;   
		
		@ElementList(required = false)
		private ArrayList<HouseHoldMemberNY> houseHoldMemberNY = new ArrayList<HouseHoldMemberNY>();
		
		@Element(required = false)
	    private Boolean isNYCResident;  
		
		@Element(required = false)
	 private Boolean isYonkersResident;
	    
		@Element(required = false)
	    private String schoolCounty;
	    
	@Element(required = false)
	    private String schoolDistrict;
	    
	private String districtName;
	    
	@Element(required = false)
	    private String higherEdLoanInterest;
		
	@Element(required = false)
		private Boolean isRentPeriodGreaterThanSixMonths;
	
	@Element(required = false)
	private String                 monthlyHouseholdRent;
	
	@Element(required = false)
	private IRStreetAddress permanentAddress;
	
	@Element(required = false)
	protected Boolean                   didAgreeToEFileAgreement;
	
	@Element(required = false)
	protected Boolean                   didSpouseAgreeToEFileAgreement;
	
	@Element(required = false)
	private Boolean                 isRentUnderThreshold;

	
		/**
		 * The fields from here through isPartYear have no Simple XML annotation, so they are not
		 * saved with the return.
		 */
		private Boolean rentersCreditPreview;
		private String houseHoldMembersPreview;
		private Boolean addressPreview;
		private Boolean isNoneResident;
		private Boolean isPartYear;
		
		/**
		 * Holds three states: true, false or unanswered (null). decideRentersCredit only previews
		 * the credit as available once this is non-null.
		 */
		public Boolean isGasRentSelected = null;
		
	//remembers an earlier part-year answer to flag a repeated disqualification
	private boolean isPartYearSelected = false;
	
	@Element(required = false)
	private boolean didLiveInPublicHousing=false;
	private boolean includedRentNoneofAbove;
	
	private boolean isIncludedInRentDirty;
	@Element(required = false)
	private boolean includedInRentHeat = false;
	@Element(required = false)
	private boolean includedInRentGas = false;
	@Element(required = false)
	private boolean includedInRentElectric = false;
	@Element(required = false)
	private boolean includedInRentFurnishings = false;
	@Element(required = false)
	private boolean includedInRentBoard = false;
	
	
	private Boolean isRentersCreditDirty;
	private Boolean isAddressDirty;
	
	private Boolean answeredNYC;        

    /**
     * This is the monthly rent ceiling in decideRentersCredit: 450 or less passes, and anything
     * above 450 makes the preview false.
     */
    private static final Double rentUnderThresholdLimit = 450.0;

	public NYStateInfo() {
		name = "New York";
		stateIdentifier  = "NY";
		hasTCSMandatoryFields = true;
		// Field initializers run first, so the member list is still empty here and the preview
		// starts as "1" or "2". The application context and scenario must exist when this object
		// is built.
		updateHouseHoldMembersPreview();
	}

	/**
	 * Counts one person for a single scenario and two otherwise, then adds each household member.
	 * Example: married with three members gives "5".
	 */
	public void updateHouseHoldMembersPreview() {
        int count = 0;

        InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();
        //Check for single or married
        if(app.getScenarioVO().isSingle())
            count++;
        else
            count = count + 2;

        //Add the household members
        if(houseHoldMemberNY!=null)
            count=count+this.houseHoldMemberNY.size();

        this.houseHoldMembersPreview = Integer.valueOf(count).toString();
    }

	/**
	 * Null residency answers default to false. Both are forced to false when isPartYear is
	 * unanswered or isNoneResident is true. isNoneResident is only unboxed when isPartYear is
	 * non-null, so it must be set by then.
	 */
	public void setTCSMandatoryFields() {
		if(isNYCResident==null)
			isNYCResident=false;

		if(isYonkersResident==null)
			isYonkersResident=false;

		if(isPartYear==null || isNoneResident == true) {

			isYonkersResident=false;
			isNYCResident=false;
		}
	}

	public Boolean getIsNYCResident() {
		return isNYCResident;
	}

	public void setIsNYCResident(Boolean isNYCResident) {
		this.isNYCResident = isNYCResident;
	}

	public Boolean getIsYonkersResident() {
		return isYonkersResident;
	}

	public void setIsYonkersResident(Boolean isYonkersResident) {
		this.isYonkersResident = isYonkersResident;
	}

	public String getSchoolCounty() {
		return schoolCounty;
	}

	public void setSchoolCounty(String schoolCounty) {
		this.schoolCounty = schoolCounty;
	}

	public String getSchoolDistrict() {
		return schoolDistrict;
	}

	public void setSchoolDistrict(String schoolDistrict) {
		this.schoolDistrict = schoolDistrict;
	}

	public String getHigherEdLoanInterest() {
		return higherEdLoanInterest;
	}

	public void setHigherEdLoanInterest(String higherEdLoanInterest) {
		this.higherEdLoanInterest = higherEdLoanInterest;
	}

	public Boolean getIsRentPeriodGreaterThanSixMonths() {
		return isRentPeriodGreaterThanSixMonths;
	}

	public void setIsRentPeriodGreaterThanSixMonths(
			Boolean isRentPeriodGreaterThanSixMonths) {
		this.isRentPeriodGreaterThanSixMonths = isRentPeriodGreaterThanSixMonths;
	}

	public Boolean getIsRentUnderThreshold() {
		return isRentUnderThreshold;
	}

	public void setIsRentUnderThreshold(Boolean isRentUnderThreshold) {
		this.isRentUnderThreshold = isRentUnderThreshold;
	}

	public String getTotalHouseholdRent() {
		return totalHouseholdRent;
	}

	public void setTotalHouseholdRent(String totalHouseholdRent) {
		this.totalHouseholdRent = totalHouseholdRent;
	}

	public String getNumberOfMonthsRented() {
		return numberOfMonthsRented;
	}

	public void setNumberOfMonthsRented(String numberOfMonthsRented) {
		this.numberOfMonthsRented = numberOfMonthsRented;
	}  

	public String getOutOfStateSalesTaxDue() {
		return outOfStateSalesTaxDue;
	}

	public void setOutOfStateSalesTaxDue(String outOfStateSalesTaxDue) {
		this.outOfStateSalesTaxDue = outOfStateSalesTaxDue;
	}
	

	public ArrayList<HouseHoldMemberNY> getHouseHoldMemberNYs() {
		return houseHoldMemberNY;
	}

	public void setHouseHoldMemberNYs(ArrayList<HouseHoldMemberNY> houseHoldMemberNYs) {
		this.houseHoldMemberNY = houseHoldMemberNYs;
	}

	public IRStreetAddress getPermanentAddress() {
		return permanentAddress;
	}

	public void setPermanentAddress(IRStreetAddress permanentAddress) {
		this.permanentAddress = permanentAddress;
	}
	
	/**
	 * Checks the answers in order: rent period over six months, rent under threshold, then the
	 * monthly amount. Example: yes, yes and "400", with total, months and gas answered, gives
	 * preview true and dirty false. The same answers with "500" give preview false, and an
	 * unanswered threshold question gives null with dirty true. If the period question is
	 * unanswered, or checkNullOrEmpty rejects the monthly rent, both flags keep their earlier
	 * values.
	 */
	public void decideRentersCredit() {
		
		if (this.isRentPeriodGreaterThanSixMonths != null) {
			if (this.isRentPeriodGreaterThanSixMonths) {
				
				if (this.isRentUnderThreshold != null) {
					if (this.isRentUnderThreshold) {

                        if(IRGeneralUtil.checkNullOrEmpty(monthlyHouseholdRent)){

                            if(Double.valueOf(this.monthlyHouseholdRent)<=rentUnderThresholdLimit){
                                if (this.totalHouseholdRent != null && this.numberOfMonthsRented != null && this.isGasRentSelected!=null) {
                                    setRentersCreditPreview(true);
                                    setIsRentersCreditDirty(false);
                                }
                                else {
                                    setRentersCreditPreview(null);
                                    setIsRentersCreditDirty(true);
                                }
                            }else{
                                setRentersCreditPreview(false);
                                setIsRentersCreditDirty(false);
                            }
                        }

					} else {
						setRentersCreditPreview(false);
						setIsRentersCreditDirty(false);
					}
				} else {
					setRentersCreditPreview(null);
					setIsRentersCreditDirty(true);
				}
				
			} else {
				setRentersCreditPreview(false);
				setIsRentersCreditDirty(false);
			} 
	    }
	}

	//total rent = monthly rent * months rented; cleared when either value can't be parsed
	public void doCalculateTotalRent(){
		// Example: "350.5" a month for "12" months stores "4206.0". Months is parsed as an int, so
		// "12.5" throws and the total becomes null. If either input is null, the total keeps its
		// earlier value.
		try{
			if(this.monthlyHouseholdRent!=null && this.numberOfMonthsRented!=null){
				this.totalHouseholdRent = String.valueOf(Float.parseFloat(this.monthlyHouseholdRent)*Integer.parseInt(this.numberOfMonthsRented));
			}
			
		}catch(Exception ex){
			this.totalHouseholdRent = null;
		}
	}

	public void setRentersCreditPreview(Boolean rentersCreditPreview) {
		this.rentersCreditPreview = rentersCreditPreview;
	}
	
	public Boolean getRentersCreditPreview() {
		return this.rentersCreditPreview;
	}

	public void setIsRentersCreditDirty(Boolean isRentersCreditDirty) {
		this.isRentersCreditDirty = isRentersCreditDirty;
	}
	
	public Boolean getIsRentersCreditDirty() {
		return this.isRentersCreditDirty;
	}
	
	public Integer isIncomeHighForRenterCredit() {
		InstantReturn appContext = (InstantReturn)InstantReturn.getIRApplicationContext();		 
		Integer retVal = 0;

		//Above the income limit all renters credit answers are cleared
		if (appContext.getTaxReturn().getTotalAGI() > renterIncomeLimit) {
			this.isRentPeriodGreaterThanSixMonths = null;
			this.isRentUnderThreshold = null;
			this.monthlyHouseholdRent = null;
			this.totalHouseholdRent = null;
			this.numberOfMonthsRented = null;
			this.isGasRentSelected = null;
			this.houseHoldMemberNY.clear();
			this.didLiveInPublicHousing = false;
			this.includedInRentHeat = false;
			this.includedInRentGas = false;
			this.includedInRentElectric = false;
			this.includedInRentFurnishings = false;
			this.includedInRentBoard = false;
			this.includedRentNoneofAbove = false;
			// This sets preview null with dirty false, while decideRentersCredit pairs null with
			// dirty true.
			setRentersCreditPreview(null);
			setIsRentersCreditDirty(false);

			retVal = renterIncomeHigh;
		} else {
			retVal =  renterIncomeInLimit;
		}

		return retVal;
	}

	/**
	 * Despite its name, this acts on isPartYear. Two calls in a row with isPartYear true set
	 * wasPreviouslyStateDisqualified to false and then to true. A call without a part-year answer
	 * forgets the earlier one and clears both disqualification flags.
	 */
	public void hasAnsweredNYC() {
        InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();

        if ((this.isPartYear != null && this.isPartYear)) {

            if(!isPartYearSelected) {
                isPartYearSelected = true;
                app.getTaxReturn().setWasPreviouslyStateDisqualified(false);
            }
            else {
                app.getTaxReturn().setWasPreviouslyStateDisqualified(true);
            }

            //Add the current disqualification message.
            app.getTaxReturn().getStateinfo().setCurrentDisqualStr(app.getResources().getString(R.string.ny_disqual_partyear_resident));
            app.getTaxReturn().setStateSpecificDisqualification(true);
            app.getTaxReturn().setDisqualifiedState(States.NY);
        }
        else {
            isPartYearSelected = false;
            app.getTaxReturn().setWasPreviouslyStateDisqualified(false);
            app.getTaxReturn().setStateSpecificDisqualification(false);
        }
	}
}
