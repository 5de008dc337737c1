/*
 * Holds Alabama's state record and turns the filer's raw answers into derived values. Answer
 * fields such as the political-fund flags, health-insurance answers and the filed-last-year answer
 * are set first; the set/do methods then read them to fill the campaign-fund strings, clear the
 * insurance amounts that no longer apply, and set the preview text and the "still needs input"
 * flags. getALExtraInfo builds a string of employer tables from the stored employer names and
 * addresses. It numbers the rows by counting W-2s on the application-wide tax return, and it reads
 * the shared scenario to decide whether a spouse table is added.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ALStateInfo extends StateInfo {

    /**
     * Party names written into campaignFund and spouseCampaignFund by the two political-fund
     * methods.
     */
    public static final String DEMOCRATIC = "Democratic";
    public static final String REPUBLICAN = "Republican";

    /**
     * Starts as "None" from the constructor; setPoliticalFund later replaces it with a party
     * constant or with null, never with "None" again.
     */
    @Element(required=false)
    String campaignFund;
    @Element(required=false)
    String spouseCampaignFund;
    
    /**
     * Read by setIsFiledInAlInfoComplete only when filedInALLastYear is false.
     */
    @Element(required=false)
    String reasonDidNotFileInALLastYear; 
    
    @Element(required=false)
    Boolean filedInALLastYear;
    
    /**
     * Only the Democratic and Republican flags decide the fund; the None flag is only forced back
     * to true when neither party is chosen. All three must stay non-null because they are unboxed.
     */
    Boolean polFundDemocratic = false;
    Boolean polFundRepublican = false;
    Boolean polFundNone = true;

    Boolean polSpouseFundDemocratic = false;
    Boolean polSpouseFundRepublican = false;
    Boolean polSpouseFundNone = true;
    
    /**
     * Health-insurance answers and preview text for the primary filer, read and rewritten by
     * setHealthDeduction and doHealthDeduction.
     */
    Boolean hadHealthInsurance;
    Boolean noOfEmployeesLessThan25;
    String currentEmployerName;
    EmployerAddress currentEmployerAddress;
    String healthDeductionPreview;
    
    @Element(required=false)
    String healthInsurancePaid;

    Boolean hadSpouseHealthInsurance;
    Boolean noOfSpouseEmployeesLessThan25;
    String spouseCurrentEmployerName;
    EmployerAddress spouseCurrentEmployerAddress;
    String spouseHealthDeductionPreview;

    @Element(required=false)
    String spouseHealthInsurancePaid;

    /**
     * Outputs of setIsFiledInAlInfoComplete and the two health-deduction methods; a true dirty or
     * has-deduction flag marks an answer that is still missing.
     */
    Boolean isFiledInAlInfoDirty;
    String filedInALLastYearPreview;
    Boolean hasHealthDeduction;
    Boolean hasSpouseHealthDeduction;

    @Element(required=false)
    String outOfStateSalesTaxDue;

    /**
     * Both employer addresses are created empty so getALExtraInfo and the view can read their
     * fields without a null address.
     */
    public ALStateInfo () {
        super();
        this.name = "Alabama";
        this.stateIdentifier = "AL";
        this.currentEmployerAddress = new EmployerAddress();
        this.spouseCurrentEmployerAddress = new EmployerAddress();
        this.campaignFund = "None";
        this.spouseCampaignFund = "None";
    }

    /**
     * Democratic wins when both party flags are true. For example, Democratic true and Republican
     * true gives "Democratic", and both false gives a null fund with polFundNone set back to true.
     * polFundDemocratic must be non-null, and polFundRepublican must be non-null whenever
     * Democratic is false.
     */
    public void setPoliticalFund() {
        if(this.polFundDemocratic) {
        	this.campaignFund = DEMOCRATIC;
        } else if(polFundRepublican){
        	this.campaignFund = REPUBLICAN;
        } else {
            this.polFundNone = true;
            this.campaignFund = null;
        }
    }

    /**
     * Walks the answers in order: no insurance gives a null amount, preview "No" and flag false.
     * Insurance with an unknown employee count leaves the flag true. Fewer than 25 employees with
     * an amount gives "Yes" and false; without an amount it gives "" and true. Twenty-five or more
     * gives a null amount, "No" and false. hadHealthInsurance must be set because it is unboxed.
     */
    public void setHealthDeduction() {
        if(!this.hadHealthInsurance) {
            this.healthInsurancePaid = null;
            this.healthDeductionPreview = "No";
            this.hasHealthDeduction = false;
        } else {
            // Cleared first so a stale "Yes" or "No" from an earlier call does not survive a
            // branch that leaves the preview unset.
            this.healthDeductionPreview = "";
            if(this.noOfEmployeesLessThan25 != null) {
                if(this.noOfEmployeesLessThan25.booleanValue()) {
                    if(this.healthInsurancePaid != null) {
                        this.healthDeductionPreview = "Yes";
                        this.hasHealthDeduction = false;
                    } else {
                        this.healthDeductionPreview = "";
                        this.hasHealthDeduction = true;
                    }
                } else {
                    this.healthInsurancePaid = null;
                    this.healthDeductionPreview = "No";
                    this.hasHealthDeduction = false;
                }
            } else {
                // The employee-count question is still unanswered, so the deduction is kept open
                // and the preview stays empty.
                this.hasHealthDeduction = true;
            }
        } 
    }

    /**
     * Same decision chain as setHealthDeduction, applied to the spouse's insurance, employee-count
     * and paid-amount fields.
     */
    public void setSpouseHealthDeduction() {
        if(!this.hadSpouseHealthInsurance) {
            this.spouseHealthInsurancePaid = null;
            this.spouseHealthDeductionPreview = "No";
            this.hasSpouseHealthDeduction = false;
        } else {
            this.spouseHealthDeductionPreview = "";
            if(this.noOfSpouseEmployeesLessThan25 != null) {
                if(this.noOfSpouseEmployeesLessThan25.booleanValue()) {
                    if(this.spouseHealthInsurancePaid != null) {
                        this.spouseHealthDeductionPreview = "Yes";
                        this.hasSpouseHealthDeduction =false;
                    } else {
                        this.spouseHealthDeductionPreview = "";
                        this.hasSpouseHealthDeduction = true;
                    }
                } else {
                    this.spouseHealthInsurancePaid = null;
                    this.spouseHealthDeductionPreview = "No";
                    this.hasSpouseHealthDeduction = false;
                }
            } else {
                this.hasSpouseHealthDeduction = true;
            }
        } 
    }

    /**
     * Mirrors setPoliticalFund for the spouse. Democratic takes precedence, and no choice yields a
     * null spouseCampaignFund.
     */
    public void setSpousePoliticalFund() {
        if(this.polSpouseFundDemocratic) {
            this.spouseCampaignFund = DEMOCRATIC;
        } else if(polSpouseFundRepublican){
            this.spouseCampaignFund = REPUBLICAN;
        } else {
            this.polSpouseFundNone = true;
            this.spouseCampaignFund = null;
        }
    }

    /**
     * Drops any entered premium amount once the filer says they had no insurance. It unboxes
     * hadHealthInsurance, so that answer must be set first.
     */
    public void doHealthDeduction() {
        if(!this.hadHealthInsurance) {
            this.healthInsurancePaid = null;
        }
    }

    /**
     * A false "fewer than 25 employees" answer discards the paid amount. The answer must be
     * non-null.
     */
    public void doEmployeeCalc() {
        if(!this.noOfEmployeesLessThan25) {
            this.healthInsurancePaid = null;
        }
    }

    /**
     * Spouse counterpart of doHealthDeduction, with the same non-null requirement.
     */
    public void doSpouseHealthDeduction() {
        if(!this.hadSpouseHealthInsurance) {
            this.spouseHealthInsurancePaid = null;
        }
    }

    /**
     * Spouse counterpart of doEmployeeCalc.
     */
    public void doSpouseEmployeeCalc() {
        if(!this.noOfSpouseEmployeesLessThan25) {
            this.spouseHealthInsurancePaid = null;
        }
    }

    /**
     * No answer leaves an empty preview and the dirty flag set. "Yes" gives preview "Yes" and
     * clean. "No" depends on the reason field, as below.
     */
    public void setIsFiledInAlInfoComplete() {
        if(this.filedInALLastYear != null) {
            if(!this.filedInALLastYear) {
                // When IRGeneralUtil.checkNullOrEmpty returns true for the reason, the "No" answer
                // counts as finished; otherwise the preview is empty and the info stays dirty.
                if(IRGeneralUtil.checkNullOrEmpty(this.reasonDidNotFileInALLastYear)) {
                    this.filedInALLastYearPreview = "No";
                    this.isFiledInAlInfoDirty = false;
                } else {
                    this.filedInALLastYearPreview = "";
                    this.isFiledInAlInfoDirty = true;
                }
            } else {
                this.filedInALLastYearPreview = "Yes";
                this.isFiledInAlInfoDirty = false;
            }
        } else {
            this.filedInALLastYearPreview = "";
            this.isFiledInAlInfoDirty = true;
        }
    }

    /**
     * Always emits a tpEmployerInfo table with one row. A spEmployerInfo table follows only when
     * the shared scenario is not single. Each row's copy attribute comes from the W-2 count
     * helpers.
     */
    public String getALExtraInfo() {
        String extraInfo = "<table id='tpEmployerInfo'>";

        extraInfo += "<row copy='" + this.getPrimaryCopyNo() + "'>";
        // Each element is appended only when IRGeneralUtil.checkNullOrEmpty returns true for its
        // value; the same test guards every address part below.
        if(IRGeneralUtil.checkNullOrEmpty(this.currentEmployerName)) {
            extraInfo += "<employerName>" + this.currentEmployerName + "</employerName>";
        }
        if(this.currentEmployerAddress != null) {
            if(IRGeneralUtil.checkNullOrEmpty(this.currentEmployerAddress.streetLine1))
                extraInfo += "<streetLine1>" + this.currentEmployerAddress.streetLine1 + "</streetLine1>";
            if(IRGeneralUtil.checkNullOrEmpty(this.currentEmployerAddress.city))
                extraInfo += "<city>" + this.currentEmployerAddress.city + "</city>";
            if(IRGeneralUtil.checkNullOrEmpty(this.currentEmployerAddress.state))
                extraInfo += "<state>" + this.currentEmployerAddress.state + "</state>";
            if(IRGeneralUtil.checkNullOrEmpty(this.currentEmployerAddress.zipPlusFour))
                extraInfo += "<zipPlusFour>" + this.currentEmployerAddress.zipPlusFour + "</zipPlusFour>";
        }
        extraInfo += "<selectCheckBox>true</selectCheckBox></row></table>";
        // Reads the application-wide scenario. isSingle is unboxed, so the marital-status answer
        // must be set before this runs.
        InstantReturn instantReturn = (InstantReturn) InstantReturn.getIRApplicationContext();
        if(!instantReturn.getScenarioVO().isSingle()) {
            extraInfo += "<table id='spEmployerInfo'><row copy='" + this.getSpouseCopyNo() + "'>";
            if(IRGeneralUtil.checkNullOrEmpty(this.spouseCurrentEmployerName)) {
                extraInfo += "<employerName>" + this.spouseCurrentEmployerName + "</employerName>";
            }
            if(this.spouseCurrentEmployerAddress != null) {
                if(IRGeneralUtil.checkNullOrEmpty(this.spouseCurrentEmployerAddress.streetLine1))
                    extraInfo += "<streetLine1>" + this.spouseCurrentEmployerAddress.streetLine1 + "</streetLine1>";
                if(IRGeneralUtil.checkNullOrEmpty(this.spouseCurrentEmployerAddress.city))
                    extraInfo += "<city>" + this.spouseCurrentEmployerAddress.city + "</city>";
                if(IRGeneralUtil.checkNullOrEmpty(this.spouseCurrentEmployerAddress.state))
                    extraInfo += "<state>" + this.spouseCurrentEmployerAddress.state + "</state>";
                if(IRGeneralUtil.checkNullOrEmpty(this.spouseCurrentEmployerAddress.zipPlusFour))
                    extraInfo += "<zipPlusFour>" + this.spouseCurrentEmployerAddress.zipPlusFour + "</zipPlusFour>";
            }
            extraInfo += "<selectCheckBox>true</selectCheckBox></row></table>";
        }
        return extraInfo;
    }

    /**
     * Starts at 3 and adds one for each W-2 whose owner ID is "PRIMARY". For example, two primary
     * W-2s and one spouse W-2 give 5. Every W-2 needs a non-null owner ID.
     */
    private int getPrimaryCopyNo() {
        IRTaxReturn taxReturn = ((InstantReturn) InstantReturn.getIRApplicationContext()).getTaxReturn();
        int count = 3;
        for (IRTaxFormW2 w2 : taxReturn.getFormW2s()) {
            if (w2.getOwnerID().equals("PRIMARY")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same count for W-2s owned by "SPOUSE": one spouse W-2 gives 4.
     */
    private int getSpouseCopyNo() {
        IRTaxReturn taxReturn = (
            (InstantReturn) InstantReturn.getIRApplicationContext()).getTaxReturn();
        int count = 3;
        for (IRTaxFormW2 w2 : taxReturn.getFormW2s()) {
            if (w2.getOwnerID().equals("SPOUSE")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Serializable holder for an employer address. getALExtraInfo reads its four optional XML
     * fields directly.
     */
    static class EmployerAddress implements Serializable{

        @Element(required=false)
        String streetLine1;

        @Element(required=false)
        String city;

        @Element(required=false)
        String state;

        @Element(required=false)
        String zipPlusFour;
    }
}
