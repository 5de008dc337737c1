package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;

import org.simpleframework.xml.Element;

/**
 * California answers. Each question keeps an answered flag beside its value, and the dirty flags
 * report whether a group of answers is still incomplete.
 */
public class CAStateInfo extends StateInfo {
    @Element(required = false)
    Boolean didAgreeToEFileAgreement;
    
    /* question: 0: did you file in california last year*/
    Boolean answeredFiledInCALastYear; 
    @Element(required = false) 
    Boolean filedInCALastYear;
    
    /* question: 1:is your personal info the same on CA as for federal*/
    Boolean answeredPersonalInfoIsTheSame;  
    @Element(required = false)  
    Boolean personalInfoIsTheSame;
    
    /* question: 2: is the rent period greater than six months */
    Boolean answeredRentPeriod;
    @Element(required = false)    
    Boolean isRentPeriodGreaterThanSixMonths;
    
    /* question: 3: are you renting on Tribal native land -OR- leased land owned by the California state University or University of California*/
    Boolean answeredLandlordPaidPropertyTax; 
    @Element(required = false)   
    Boolean landlordPaidPropertyTax;
   
    /*
     * intermediate results for keeping the values of the rent questions so they can be restored
     * when the income constraint is met again.
     * */
    Boolean landlordPaidPropertyTaxStored;
    Boolean isRentPeriodGreaterThanSixMonthsStored;
    
    @Element(required = false)   
    String outOfStateSalesTaxDue;
    
    /* Preview Values: Results that will be shown on the preview screen */
    Boolean infoPreview;
    Boolean renterPreview;
    
    /* decision variables for the filed in CA and renters credit questions */
    Boolean isFiledInCAInfoDirty;
    Boolean isRentersCreditDirty;
	
	/*
	 * The amounts to calculate Renters Credit
	 * */
    private static final int rentersCreditAvailable = 1;
    private static final int rentersCreditNotAvailable = 0;
    private static final Double rentersSingleIncomeThreshold = 34722.0;
    private static final Double rentersMarriedIncomeThreshold = 69444.0;

    public CAStateInfo(){
        super();
        this.name = "California";
        this.stateIdentifier = "CA";
    }

    public Boolean getAnsweredFiledInCALastYear() {
        return answeredFiledInCALastYear;
    }

    public void setAnsweredFiledInCALastYear(Boolean answeredFiledInCALastYear) {
        this.answeredFiledInCALastYear = answeredFiledInCALastYear;
    }

    public Boolean getFiledInCALastYear() {
        return filedInCALastYear;
    }

    public void setFiledInCALastYear(Boolean filedInCALastYear) {
        this.filedInCALastYear = filedInCALastYear;
    }

    public Boolean getAnsweredPersonalInfoIsTheSame() {
        return answeredPersonalInfoIsTheSame;
    }

    public void setAnsweredPersonalInfoIsTheSame(Boolean answeredPersonalInfoIsTheSame) {
        this.answeredPersonalInfoIsTheSame = answeredPersonalInfoIsTheSame;
    }

    public Boolean getPersonalInfoIsTheSame() {
        return personalInfoIsTheSame;
    }

    public void setPersonalInfoIsTheSame(Boolean personalInfoIsTheSame) {
        this.personalInfoIsTheSame = personalInfoIsTheSame;
    }

    public Boolean getAnsweredRentPeriod() {
        return answeredRentPeriod;
    }

    public void setAnsweredRentPeriod(Boolean ansRentPeriodGreaterThanSixMonths) {
        this.answeredRentPeriod = ansRentPeriodGreaterThanSixMonths;
    }

    public Boolean getIsRentPeriodGreaterThanSixMonths() {
        return isRentPeriodGreaterThanSixMonths;
    }

    public void setIsRentPeriodGreaterThanSixMonths(Boolean rentPeriodGreaterThanSixMonths) {
        this.isRentPeriodGreaterThanSixMonths = rentPeriodGreaterThanSixMonths;
    }

    public Boolean getAnsweredRentedOnCampusOrNativeLand() {
        return answeredLandlordPaidPropertyTax;
    }

    public void setAnsweredRentedOnCampusOrNativeLand(Boolean ansRentedOnCampusOrNativeLand) {
        this.answeredLandlordPaidPropertyTax = ansRentedOnCampusOrNativeLand;
    }

    public Boolean getRentedOnCampusOrNativeLand() {
        return landlordPaidPropertyTax;
    }

    public void setRentedOnCampusOrNativeLand(Boolean rentedOnCampusOrNativeLand) {
        this.landlordPaidPropertyTax = rentedOnCampusOrNativeLand;
    }

    public String getOutOfStateSalesTaxDue() {
        return outOfStateSalesTaxDue;
    }

    public void setOutOfStateSalesTaxDue(String outOfStateSalesTaxDue) {
        this.outOfStateSalesTaxDue = outOfStateSalesTaxDue;
    }

    public Boolean getIsFiledInCAInfoDirty() {
        return isFiledInCAInfoDirty;
    }

    public void setIsFiledInCAInfoDirty(Boolean isFiledInCAInfoDirty) {
        this.isFiledInCAInfoDirty = isFiledInCAInfoDirty;
    }

    public Boolean getIsRentersCreditDirty() {
        return isRentersCreditDirty;
    }

    public void setIsRentersCreditDirty(Boolean isRentersCreditDirty) {
        this.isRentersCreditDirty = isRentersCreditDirty;
    }
  
    /**
     * Recomputes isFiledInCAInfoDirty and infoPreview from the two filing questions. This method
     * only ever sets the answered flags to true and never clears them.
     */
    public void setfiledInCALastYear(){
    	// This is cleared first so that an incomplete answer set leaves no preview.
    	infoPreview = null;
    	/* set answered values as true if user has answered the question 
    	 * this stays null if the question was never answered */
    	/* question:0 answer stored*/
    	if(filedInCALastYear!=null){
    		answeredFiledInCALastYear = true;
    	}
    	/* question:1 answer stored*/
    	if(personalInfoIsTheSame!=null){
    		answeredPersonalInfoIsTheSame = true;
    	}
    		
    	/* There are two questions:
    	 * answeredPersonalInfoIsTheSame is considered only when filedInCALastYear is true.
    	 * - if answeredFiledInCALastYear is null, the information is not complete, so isFiledInCAInfoDirty = true
    	 * - if filedInCALastYear is false, the second question is not asked, so isFiledInCAInfoDirty = false
    	 * - if filedInCALastYear is true, the information is complete only when answeredPersonalInfoIsTheSame is set
    	 * When the information is complete, the preview shows filedInCALastYear
    	 * */
    	if(answeredFiledInCALastYear==null || filedInCALastYear==null){
    		isFiledInCAInfoDirty = true;
    	}
    	
    	if(answeredFiledInCALastYear!=null && filedInCALastYear!=null){
    		/* first question answered No: the second question is not needed */
    		if(filedInCALastYear==false){ 
	    		isFiledInCAInfoDirty = false;
    		} else {
    			/* first question answered Yes, looking at answeredPersonalInfoIsTheSame*/
				if(answeredPersonalInfoIsTheSame==null){
					isFiledInCAInfoDirty = true;
				} else {
					/* all questions have been completed so isFiledInCAInfoDirty is set to false*/
					isFiledInCAInfoDirty = false;
				}
    		}
    	}
    	
    	// Every path above assigns isFiledInCAInfoDirty, so unboxing it here never meets null.
    	if(!isFiledInCAInfoDirty){
    		infoPreview = filedInCALastYear;
    	
    	}
    }
    
    /**
     * Recomputes isRentersCreditDirty and renterPreview. It then snapshots the two rent answers so
     * isRentersCreditAvailable can restore them.
     */
    public void setRentersCredit(){
    	renterPreview = null;
		/*
		 * set answered values as true if user has answered the question regardless of value of true/false.
		 * The answered variables keep the information as to whether the question was answered, and are
		 * used to check completeness of info
		 */
		/* question 2 answer stored */
		 if(this.isRentPeriodGreaterThanSixMonths != null ){
			 this.answeredRentPeriod = true;
		 }
		 /* question 3 answer stored*/
		 if(this.landlordPaidPropertyTax != null ){
			 answeredLandlordPaidPropertyTax = true;
		 }


		/*
		 * if the rent period question is not answered, the info is incomplete.
		 * if the rent period is answered as 'NO' then nothing else needs to be checked and
		 * isRentersCreditDirty is set to false
		 */

		if(answeredRentPeriod == null || isRentPeriodGreaterThanSixMonths == null){
			isRentersCreditDirty = true;
		}else if(answeredRentPeriod!=null && !isRentPeriodGreaterThanSixMonths ){
			isRentersCreditDirty = false;
		}
		// answeredRentPeriod should not be null to reach this nested else
		else if(answeredRentPeriod!=null && isRentPeriodGreaterThanSixMonths ){
			/*
			 * rent period answered 'YES': the info is complete only once the landlord question is answered
			 */
			if(answeredLandlordPaidPropertyTax == null){
				isRentersCreditDirty = true;
			}
			else{
				isRentersCreditDirty = false;
			}


		}

		/*
		 * The following condition check if the info is complete and sets appropriate preview value.
		 */
		if(isRentersCreditDirty == false) {
			if (answeredLandlordPaidPropertyTax != null) {
				if (landlordPaidPropertyTax != null) {
					/*
					 * if landlordPaidPropertyTax is true, check if "isRentPeriodGreaterThanSixMonths" is also true
					 */
					if (landlordPaidPropertyTax) {
						if (isRentPeriodGreaterThanSixMonths) {
							renterPreview = true;
							/*
							 * set answeredLandlordPaidPropertyTax to null so that the flag
							 * "answeredLandlordPaidPropertyTax" is reliable when asking the user again.
							 */
							answeredLandlordPaidPropertyTax = null;
						} else {
							renterPreview = false; //if rentPeriod is false, landlordPropertyTax is not asked
						}
					} else {
						renterPreview = false; //if landlordPropertyTax is false
					}
				}
			} else if (answeredRentPeriod != null && isRentPeriodGreaterThanSixMonths != null) {
				/*
				 * answeredLandlordPaidPropertyTax is null. So, check on rentPeriod boolean.
				 */
				if (isRentPeriodGreaterThanSixMonths) {
					renterPreview = true;
				} else {
					renterPreview = false;
				}
			}
		}
		/*
		 * store the variables "isRentPeriodGreaterThanSixMonths" and "landlordPaidPropertyTax" value for future references,
		 * as these values get reset based on income.
		 */
		this.isRentPeriodGreaterThanSixMonthsStored = this.isRentPeriodGreaterThanSixMonths;
		this.landlordPaidPropertyTaxStored = this.landlordPaidPropertyTax;
		
}
    
    /**
     * Returns 1 when total AGI is at or below the threshold for the filing status, and 0
     * otherwise. It also has side effects: above the threshold it nulls both rent answers, and at
     * or below it restores them from the stored copies. Single filers use 34722.0 and every other
     * status uses 69444.0.
     */
    public Integer isRentersCreditAvailable(){
    	InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();
    	Integer isAvailable;
    	Double incomeThreshold;
    	Double agi = app.getTaxReturn().getTotalAGI(); 
    	
    	if(app.getScenarioVO().isSingle()){
    		incomeThreshold = rentersSingleIncomeThreshold;
    	}
    	else{
    		incomeThreshold = rentersMarriedIncomeThreshold;
    	}
    	
    	// The comparison is strictly greater, so a single filer at exactly 34722.0 gets 1 and one
    	// at 34722.01 gets 0.
    	if(agi>incomeThreshold){
    		isAvailable = rentersCreditNotAvailable;
			this.isRentPeriodGreaterThanSixMonths =null;
			this.landlordPaidPropertyTax = null;
    	} else {
    		/*
    		 * set it back as the income threshold is met, restoring
    		 * the earlier set values
    		 */
    		isAvailable = rentersCreditAvailable;
			this.isRentPeriodGreaterThanSixMonths =this.isRentPeriodGreaterThanSixMonthsStored;
			this.landlordPaidPropertyTax = this.landlordPaidPropertyTaxStored;
    	}
    	return isAvailable;
    }

}
