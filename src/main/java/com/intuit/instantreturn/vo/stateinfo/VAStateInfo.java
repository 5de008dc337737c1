/*
 * Holds Virginia-specific answers for the filer and spouse: government-employee and military
 * deductions, campaign contributions, out-of-state sales tax, county, and whether last year's VA
 * return and personal details carry over. Most state is plain String or Boolean fields with
 * getters and setters. Only the @Element fields go to Simple XML, so self and spouse contributions
 * must be folded into totalCampaignContributions by setTotalCampaignContributions before
 * serializing. The two availability checks read W-2 Box 1 totals through InstantReturn and clear
 * the matching government-employee answer when the deduction does not apply.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class VAStateInfo extends StateInfo {

    /**
     * Return codes for the availability checks: 1 means the government-employee deduction applies,
     * 0 means it does not.
     */
    private static final int govDeduction = 1;
    private static final int noGovDeduction = 0;

    @Element(required = false)
    String governmentEmployee;

    @Element(required = false)
    String spouseGovernmentEmployee;

    @Element(required = false)
    String outOfStateSalesTax;

    /**
     * Serialized total of both contributions; it starts as "0" and is replaced with Double text
     * such as "0.0" once recomputed.
     */
    @Element(required = false)
    String totalCampaignContributions = "0";

    /**
     * Raw self and spouse amounts; they are not XML elements and feed only
     * setTotalCampaignContributions.
     */
    String selfCampaignContributions;

    String spouseCampaignContributions;

    String spouseGovDeductionPreview;

    String primaryGovDeductionPreview;

    String militaryDeductionPreview;

    @Element(required = false)
    String militaryDeduction;

    @Element(required = false)
    String spouseMilitaryDeduction;

    @Element(required = false)
    String county;

    @Element(required = false)
    Boolean filedInVALastYear;

    Boolean filedInLastYearPreview;
    Boolean answeredFiledInVALastYear;
    Boolean answeredPersonalInfoIsTheSame;

    @Element(required = false)
    Boolean personalInfoIsTheSame;
    Boolean isFiledInVADirty;
    Boolean answeredMilitaryDeduction;
    Boolean answeredSpouseMilitaryDeduction;


    public VAStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "VA";
        name = "Virginia";
    }

    public void setAnsweredFiledInVALastYear(Boolean answeredFiledInVALastYear) {
        this.answeredFiledInVALastYear = answeredFiledInVALastYear;
    }

    public Boolean getAnsweredFiledInVALastYear() {
        return this.answeredFiledInVALastYear;
    }

    public void setFiledInVALastYear(Boolean filedInVALastYear) {
        this.filedInVALastYear = filedInVALastYear;
    }

    public Boolean getFiledInVALastYear() {
        return this.filedInVALastYear;
    }

    public void setAnsweredPersonalInfoIsTheSame (Boolean answeredPersonalInfoIsTheSame) {
        this.answeredPersonalInfoIsTheSame = answeredPersonalInfoIsTheSame;
    }

    public Boolean getAnsweredPersonalInfoIsTheSame() {
        return this.answeredPersonalInfoIsTheSame;
    }

    public void setPersonalInfoIsTheSame (Boolean personalInfoIsTheSame) {
        this.personalInfoIsTheSame = personalInfoIsTheSame;
    }

    public Boolean getPersonalInfoIsTheSame() {
        return this.personalInfoIsTheSame;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty() {
        return this.county;
    }

    public void setMilitaryDeduction(String militaryDeduction) {
        this.militaryDeduction = militaryDeduction;
    }

    public String getMilitaryDeduction() {
        return this.militaryDeduction;
    }

    public void setSpouseGovernmentEmployee (String spouseGovernmentEmployee) {
        this.spouseGovernmentEmployee = spouseGovernmentEmployee;
    }

    public String getSpouseGovernmentEmployee () {
        return this.spouseGovernmentEmployee;
    }


    /**
     * Sets the filer's own amount; the serialized total is not updated until
     * setTotalCampaignContributions runs.
     */
    public void setCampaignContributions(String campaignContributions) {
        this.selfCampaignContributions = campaignContributions;
    }

    public String getCampaignContributions() {
        return this.selfCampaignContributions;
    }

    /**
     * Parses each side with Double.valueOf only when IRGeneralUtil.checkNullOrEmpty returns true
     * for it; otherwise that side counts as 0.0. The sum is stored as a string, so self "100.5"
     * and spouse "50", both passing the check, give "150.5". A string that passes the check but is
     * not numeric makes Double.valueOf throw NumberFormatException.
     */
    public void setTotalCampaignContributions() {
        Double selfCampaignContributions = 0.0;
        Double spouseCampaignContributions = 0.0;

        if (IRGeneralUtil.checkNullOrEmpty(this.selfCampaignContributions)) {
            selfCampaignContributions = Double.valueOf(this.selfCampaignContributions);
        }

        if (IRGeneralUtil.checkNullOrEmpty(this.spouseCampaignContributions)) {
            spouseCampaignContributions = Double.valueOf(this.spouseCampaignContributions);
        }

        this.totalCampaignContributions = Double.valueOf((selfCampaignContributions + spouseCampaignContributions)).toString();
    }

    public void setOutOfStateSalesTax(String outOfStateSalesTax) {
        this.outOfStateSalesTax = outOfStateSalesTax;
    }

    public String getOutOfStateSalesTax() {
        return this.outOfStateSalesTax;
    }

    public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction) {
        this.spouseMilitaryDeduction = spouseMilitaryDeduction;
    }

    public String getSpouseMilitaryDeduction() {
        return this.spouseMilitaryDeduction;
    }

    public void setGovernmentEmployee(String governmentEmployee) {
        this.governmentEmployee = governmentEmployee;
    }

    public String getGovernmentEmployee() {
        return this.governmentEmployee;
    }

    public void setSpouseCampaignContributions(String spouseCampaignContributions) {
        this.spouseCampaignContributions = spouseCampaignContributions;
    }

    public String getSpouseCampaignContributions() {
        return this.spouseCampaignContributions;
    }

    /**
     * Reads the primary filer's W-2 Box 1 total and returns govDeduction only when it lies in 1.0
     * through 15000.0 inclusive. 15000.0 returns 1, while 0.5 or 15000.01 returns 0 and also sets
     * governmentEmployee to null, so an earlier answer is dropped once wages leave the range.
     */
    public Integer isPrimaryGovDeductionAvailable()
    {
        float primaryTotal = InstantReturn.getPrimaryW2Box1Total();
        Integer retVal = noGovDeduction;

        if(primaryTotal >= 1.0 && primaryTotal <= 15000.0 )
        {
            retVal = govDeduction;
        }
        else
        {
            this.setGovernmentEmployee(null);
        }
        return retVal;
    }

    /**
     * Mirrors isPrimaryGovDeductionAvailable for the spouse's Box 1 total, clearing
     * spouseGovernmentEmployee outside 1.0 to 15000.0.
     */
    public Integer isSpouseGovDeductionAvailable()
    {
        float spouseTotal = InstantReturn.getSpouseW2Box1Total();
        Integer retVal = noGovDeduction;

        if(spouseTotal >= 1.0 && spouseTotal <= 15000.0 )
        {
            retVal = govDeduction;
        }
        else
        {
            this.setSpouseGovernmentEmployee(null);
        }
        return retVal;
    }
}
