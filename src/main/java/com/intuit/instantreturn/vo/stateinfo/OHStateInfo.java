/*
 * Holds Ohio answers for Simple XML: school county and district, e-file agreements, political
 * party fund choices, and the military deduction and campaign contribution totals. Each total can
 * be set directly or rebuilt from separate self and spouse amounts, which are kept only in memory.
 * The constructor marks Ohio as a state where direct deposit is blocked.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class OHStateInfo extends StateInfo {

	@Element(required = false)
	String schoolCounty;
	
	@Element(required = false)
	String schoolDistrict;
	
	/**
	 * schoolDistrictName and the four self and spouse amounts have no Simple XML annotation, so
	 * only the totals built from them are saved.
	 */
	String schoolDistrictName;
	private String selfMilitaryDeduction;
	private String spouseMilitaryDeduction;
	private String selfCampaignContributions;
	private String spouseCampaignContributions;
	
	@Element(required = false)
	protected Boolean                   didAgreeToEFileAgreement;
	
	@Element(required = false)
	protected Boolean                   didSpouseAgreeToEFileAgreement;
	
	/**
	 * These three flags are plain fields that start as true and are not serialized.
	 */
	protected Boolean requiresSpouseEFileAgreement = true;
	protected Boolean hasAdditionalEFileQuestions = true;
	protected Boolean requiresMyInfoStateSpecificQuestions = true;
	
	/**
	 * This starts as "0", but the summing setter writes the Double text form, so a recompute with
	 * nothing entered gives "0.0".
	 */
	@Element(required = false)
	String totalMilitaryDeduction = "0";
	
	@Element(required = false)
	String totalCampaignContributions = "0";
	
	@Element(required = false)
	String outOfStateSalesTax;
	
	@Element(required = false)
	Boolean politicalPartyFund = false;
	@Element(required = false)
	Boolean spousePoliticalPartyFund = false;
	
	public OHStateInfo() {
		name = "Ohio";
		stateIdentifier  = "OH";
		isDirectDepositBlockedState = true;
    }
	
	public void setSchoolCounty(String schoolCounty) {
        this.schoolCounty = schoolCounty;
        }

        public String getSchoolCounty() {
        return schoolCounty;
        }

        public void setSchoolDistrict(String schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
        }

        public String getSchoolDistrict() {
        return schoolDistrict;
        }
	
	public void setTotalMilitaryDeduction(String militaryDeduction) {
        this.totalMilitaryDeduction = militaryDeduction;
        }


        public String getTotalMilitaryDeduction() {
                return this.totalMilitaryDeduction;         
        }
        
        public void setTotalCampaignContributions(String campaignContributions) {
            this.totalCampaignContributions = campaignContributions;
        }


        public String getTotalCampaignContributions() {
                return this.totalCampaignContributions;         
        }
	
	public void setPoliticalPartyFund(Boolean politicalPartyFund) {
        this.politicalPartyFund = politicalPartyFund;
         
        }
	
	public Boolean getPoliticalPartyFund() {
        return this.politicalPartyFund;         
        }
	
	public void setSpousePoliticalPartyFund(Boolean spousePoliticalPartyFund) {
        this.spousePoliticalPartyFund = spousePoliticalPartyFund;
         
        }
	
	public Boolean getSpousePoliticalPartyFund() {
        return this.spousePoliticalPartyFund;         
        }
	
	public void setSelfMilitaryDeduction(String selfMilitaryDeduction) {
		this.selfMilitaryDeduction = selfMilitaryDeduction;
	}
	
	public String getSelfMilitaryDeduction() {
		return this.selfMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction) {
		this.spouseMilitaryDeduction = spouseMilitaryDeduction;
	}

	public String getSpouseMilitaryDeduction() {
		return this.spouseMilitaryDeduction;
	}
	
	/**
	 * Treats any amount that checkNullOrEmpty rejects as 0. Example: self "100" with spouse unset
	 * gives "100.0". Text that is not a number makes Double.valueOf throw NumberFormatException.
	 */
	public void setTotalMilitaryDeduction() {
		Double val1 = new Double("0");
        Double val2 = new Double("0");

        if(IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeduction))
            val1 = Double.valueOf(this.selfMilitaryDeduction);

        if(IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeduction))
            val2 = Double.valueOf(this.spouseMilitaryDeduction);

        this.totalMilitaryDeduction = Double.valueOf(val1+val2).toString();
	}
	
	public void setSelfCampaignContributions(String selfCampaignContributions) {
		this.selfCampaignContributions = selfCampaignContributions;
	}
	
	public String getSelfCampaignContributions() {
		return this.selfCampaignContributions;
	}
	
	public void setSpouseCampaignContributions(String spouseCampaignContributions) {
		this.spouseCampaignContributions = spouseCampaignContributions;
	}

	public String getSpouseCampaignContributions() {
		return this.spouseCampaignContributions;
	}
	
	/**
	 * Sums in the same way as setTotalMilitaryDeduction; example: "25" and "10.5" give "35.5".
	 */
	public void setTotalCampaignContributions() {
		Double val1 = new Double("0");
        Double val2 = new Double("0");

        if(IRGeneralUtil.checkNullOrEmpty(this.selfCampaignContributions))
            val1 = Double.valueOf(this.selfCampaignContributions);

        if(IRGeneralUtil.checkNullOrEmpty(this.spouseCampaignContributions))
            val2 = Double.valueOf(this.spouseCampaignContributions);

        this.totalCampaignContributions = Double.valueOf(val1+val2).toString();
	}
	
	public Boolean getDidAgreeToEFileAgreement() {
		return didAgreeToEFileAgreement;
	}
	
	public void setDidAgreeToEFileAgreement(Boolean didAgreeToEFileAgreement) {
		this.didAgreeToEFileAgreement = didAgreeToEFileAgreement;
	}
	
	/**
	 * Sets the spouse fund choice to null rather than its initial false, so afterwards it holds
	 * neither yes nor no.
	 */
	public void resetSpouseFields() {
		this.spousePoliticalPartyFund = null;
	}
}
