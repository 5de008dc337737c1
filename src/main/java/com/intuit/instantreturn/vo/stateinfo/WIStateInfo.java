/*
 * Holds Wisconsin-specific answers: health-insurance and renters deductions, campaign-fund
 * opt-ins, municipality and school-district codes, and military credits for the filer and spouse.
 * The two set...Complete methods turn a yes/no answer plus its amounts into a preview text and a
 * dirty flag that marks the section as unfinished. When the answer is no, they clear the amounts.
 * setTotalMilitaryDeduction folds the two credit strings into the serialized total.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class WIStateInfo extends StateInfo {

    @Element(required = false)
    String outOfStateSalesTaxDue;

    @Element(required = false)
    String healthInsurancePaidEmployerPartial;

    @Element(required = false)
    String healthInsurancePaidEmployerNone;

    @Element(required = false)
    String healthInsurancePaidWhileUnemployed;

    /**
     * The preview strings and dirty flags are not XML elements; the set...Complete methods
     * recompute them.
     */
    String healthDeductionPreview;

    @Element(required = false)
    Boolean didPayHealthInsurance;

    @Element(required = false)
    String rentPaidWithHeat;

    @Element(required = false)
    String rentPaidWithoutHeat;

    String rentersDeductionPreview;

    @Element(required = false)
    Boolean didPayRent;

    @Element(required = false)
    Boolean allowCampaignFund = false;

    @Element(required = false)
    Boolean allowSpouseCampaignFund = false;

    @Element(required = false)
    String  cityTownVillageCode;

    @Element(required = false)
    String  schoolDistrictCode;

    @Element(required = false)
    String  schoolDistrictName;

    String  cityTownVillageDisplayName;

    @Element(required = false)
    String  cityTownVillageMunicipality;

    @Element(required = false)
    String cityTownVillageCounty;

    @Element(required = false)
    String militaryCredit;

    @Element(required = false)
    String spouseMilitaryCredit;

    @Element(required = false)
    String totalMilitaryCredit;

    Boolean answeredMilitaryCredit;

    Boolean answeredSpouseMilitaryCredit;

    Boolean isRentersDeductionDirty;
    Boolean isHealthDeductionDirty;

    public Boolean getIsRentersDeductionDirty() {
        return this.isRentersDeductionDirty;
    }

    public void setIsRentersDeductionDirty(Boolean input) {
        this.isRentersDeductionDirty = input;
    }

    /**
     * With no answer, the preview is empty and the section is dirty. With a yes, the section stays
     * dirty when IRGeneralUtil.checkNullOrEmpty returns false for both rent fields, and otherwise
     * shows "Yes"; one field passing the check is enough. A no clears both rent amounts and shows
     * "None".
     */
    public void setIsRentersDeductionComplete() {

        if (this.didPayRent == null) {
            this.rentersDeductionPreview = "";
            this.isRentersDeductionDirty = true;
        } else {
            if (this.didPayRent) {
                if (!IRGeneralUtil.checkNullOrEmpty(this.rentPaidWithHeat) && !IRGeneralUtil.checkNullOrEmpty(this.rentPaidWithoutHeat) ) {
                    this.rentersDeductionPreview = "";
                    this.isRentersDeductionDirty = true;
                } else {
                    this.rentersDeductionPreview = "Yes";
                    this.isRentersDeductionDirty = false;
                }
            } else {
                this.rentPaidWithHeat = null;
                this.rentPaidWithoutHeat = null;
                this.rentersDeductionPreview = "None";
                this.isRentersDeductionDirty = false;
            }
        }
    }

    /**
     * Follows the renters pattern over the three insurance amounts. The yes case stays dirty only
     * when all three fail checkNullOrEmpty, and a no clears all three.
     */
    public void setIsHealthDeductionComplete() {

        if (this.didPayHealthInsurance == null) {
            this.healthDeductionPreview = "";
            this.isHealthDeductionDirty = true;
        } else {
            if (this.didPayHealthInsurance) {
                if (!IRGeneralUtil.checkNullOrEmpty(this.healthInsurancePaidEmployerPartial) && !IRGeneralUtil.checkNullOrEmpty(this.healthInsurancePaidEmployerNone) &&
                  !IRGeneralUtil.checkNullOrEmpty(this.healthInsurancePaidWhileUnemployed) ) {
                    this.healthDeductionPreview = "";
                    this.isHealthDeductionDirty = true;
                } else {
                    this.healthDeductionPreview = "Yes";
                    this.isHealthDeductionDirty = false;
                }
            } else {
                this.healthInsurancePaidEmployerPartial = null;
                this.healthInsurancePaidEmployerNone = null;
                this.healthInsurancePaidWhileUnemployed = null;
                this.healthDeductionPreview = "None";
                this.isHealthDeductionDirty = false;
            }
        }
    }


    /**
     * Parses each credit when checkNullOrEmpty returns true for it; otherwise it nulls that field
     * and uses 0.0. It then stores the sum as text, so a primary "200" and a spouse value that
     * fails the check give "200.0" and leave spouseMilitaryCredit null.
     */
    public void setTotalMilitaryDeduction() {
        Double primaryDeductionMD = 0.0;
        Double spouseDeductionOutsideMD = 0.0;

        if (IRGeneralUtil.checkNullOrEmpty(this.militaryCredit)) {
            primaryDeductionMD = Double.valueOf(this.militaryCredit);
        } else {
            primaryDeductionMD = 0.0;
            this.militaryCredit = null;
        }
        if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryCredit)) {
            spouseDeductionOutsideMD = Double.valueOf(this.spouseMilitaryCredit);
        } else {
            spouseDeductionOutsideMD = 0.0;
            this.spouseMilitaryCredit = null;
        }
        this.totalMilitaryCredit = Double.valueOf((primaryDeductionMD + spouseDeductionOutsideMD)).toString();
    }

    /**
     * Marks Wisconsin as a state where direct deposit is blocked; the flag comes from StateInfo
     * and is not serialized as an element.
     */
    public WIStateInfo() {
        stateIdentifier = "WI";
        name = "Wisconsin";
        isDirectDepositBlockedState = true;
    }


}
