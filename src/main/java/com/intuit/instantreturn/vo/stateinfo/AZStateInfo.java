/*
 * Holds the Arizona state answers: last-year filing and same-name flags, clean-elections choices
 * for the filer and spouse, and military deductions. The self and spouse deduction amounts are
 * kept as strings. The no-argument setTotalMilitaryDeduction adds them into
 * totalMilitaryDeduction, so it has to run after both amounts are set for the total to include
 * them.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class AZStateInfo extends StateInfo {
    @Element(required = false)
    private Boolean filedInAZLastYear;
    @Element(required = false)
    private Boolean myNameIsTheSame;
    @Element(required = false)
    private String totalMilitaryDeduction = "0";
    @Element(required = false)
    private Boolean cleanElectionsFund = false;
    @Element(required = false)
    private Boolean spouseCleanElectionsFund = false;
    
        private String selfMilitaryDeduction;
	private String spouseMilitaryDeduction;
    
    private Boolean isFiledInAZDirty;

    public AZStateInfo(){
        super();
        this.name = "Arizona";
        this.stateIdentifier = "AZ";
    }

    public void setFiledInAZLastYear(Boolean filedInAZLastYear) {
        this.filedInAZLastYear = filedInAZLastYear;
    }

    public Boolean getFiledInAZLastYear() {
        return filedInAZLastYear;
    }

    public void setMyNameIsTheSame(Boolean myNameIsTheSame) {
        this.myNameIsTheSame = myNameIsTheSame;
    }

    public Boolean getMyNameIsTheSame() {
        return myNameIsTheSame;
    }
    
/**
 * Stores the given text as-is, replacing any sum computed by the no-argument overload.
 */
public void setTotalMilitaryDeduction(String militaryDeduction){
		
		this.totalMilitaryDeduction = militaryDeduction;
		
	}
	
	public String getTotalMilitaryDeduction(){
		
		return totalMilitaryDeduction;
	}

    public void setCleanElectionsFund(Boolean cleanElectionsFund) {
        this.cleanElectionsFund = cleanElectionsFund;
    }

    public Boolean getCleanElectionsFund() {
        return cleanElectionsFund;
    }

    public void setSpouseCleanElectionsFund(Boolean spouseCleanElectionsFund) {
        this.spouseCleanElectionsFund = spouseCleanElectionsFund;
    }

    public Boolean getSpouseCleanElectionsFund() {
        return spouseCleanElectionsFund;
    }

    public void setSelfMilitaryDeduction(String selfDeduction){
		
		this.selfMilitaryDeduction = selfDeduction;
	}
	
	public String getSelfMilitaryDeduction(){
		return selfMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeduction(String spouseDeduction){
		
		this.spouseMilitaryDeduction = spouseDeduction;
	}
	
	public String getSpouseMilitaryDeduction(){
		return spouseMilitaryDeduction;
	}
	
	/* Sums the self and spouse military deductions into totalMilitaryDeduction */
	public void setTotalMilitaryDeduction(){
		
		Double totalMilitaryDeduction = new Double(0);
		Double selfMilitaryDeductionAmount;
		Double spouseMilitaryDeductionAmount;
		
		// When checkNullOrEmpty returns true the text is parsed with Double.valueOf, which throws
		// NumberFormatException on non-numeric text; otherwise the amount counts as zero.
		if(IRGeneralUtil.checkNullOrEmpty(selfMilitaryDeduction))
		{
		selfMilitaryDeductionAmount = Double.valueOf(selfMilitaryDeduction);
		}
		else{
			selfMilitaryDeductionAmount = new Double(0);
		}
		
		if(IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeduction)){
			
			spouseMilitaryDeductionAmount = Double.valueOf(spouseMilitaryDeduction);
		}
		else{
			spouseMilitaryDeductionAmount = new Double(0);
		}
		
		// Example: self "1000" and spouse "500" give 1500.0, stored as "1500.0" because
		// Double.toString writes whole numbers with a trailing .0.
		totalMilitaryDeduction = selfMilitaryDeductionAmount + spouseMilitaryDeductionAmount ;
		this.totalMilitaryDeduction = totalMilitaryDeduction.toString();
	}

    /**
     * Resets the spouse fields.
     */

    public void resetSpouseFields()
    {
        // Set to null rather than false; the spouse military deduction is left as it is.
        spouseCleanElectionsFund = null;
    }
}
