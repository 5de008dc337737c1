package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class VTStateInfo extends StateInfo {

    @Element(required = false)
    String schoolDistrict;

    @Element(required = false)
    String outOfStateSalesTax;

    @Element(required = false)
    Boolean noOutOfStateSalesTax;

    @Element(required = false)
    Boolean filedInStateLastYear;

    Boolean isFiledInVTInfoDirty;
    Boolean answeredFiledInVTLastYear;
    Boolean answeredPersonalInfoIsTheSame;


    @Element(required = false)
    Boolean personalInfoIsTheSame;

    String schoolDistrictName;

    Boolean infoPreview;

    public VTStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "VT";
        name = "Vermont";

        //set default values
        noOutOfStateSalesTax = true;
        isDirectDepositBlockedState = true;
    }

    /**
     * Leaves only one of the two fields set. An amount at or below zero, or one that isEmpty
     * reports as empty, is cleared; otherwise the "no sales tax" flag is cleared. Parsing throws
     * on text that is not a number.
     */
    public void setOutOfStateSalesTax() {
        if ((IRGeneralUtil.checkNullOrEmpty(this.outOfStateSalesTax) &&
                Double.valueOf(this.outOfStateSalesTax) <= 0.0) ||
                IRGeneralUtil.isEmpty(this.outOfStateSalesTax)) {
            this.outOfStateSalesTax = null;

        }else {
            this.noOutOfStateSalesTax = null;
        }
    }

    /**
     * The order matters: answered flags are recorded first, then dirty is worked out, then the
     * preview, and the follow-up answer is cleared last.
     */
    public void setfiledInVTLastYear () {

// if most recent answer is a no then nullify all others

        //  resetting to raw data
        infoPreview = null;

        // do we have revised user input yet?
        if (filedInStateLastYear != null) {
            // The answered flags are set to true here; the follow-up flag is reset along with its answer.
            answeredFiledInVTLastYear = true;
        }

        if (personalInfoIsTheSame != null) {
            answeredPersonalInfoIsTheSame = true;
        }

        // has the first part of main questionare been answered?
        if (answeredFiledInVTLastYear == null) {
            isFiledInVTInfoDirty = true;
        }

        // if answer was no, disable subsequent answers and set Preview to no
        if (answeredFiledInVTLastYear != null && Boolean.FALSE.equals(filedInStateLastYear)) {
            isFiledInVTInfoDirty = false;
        }

        // if yes was answer, there's more questions so check to see if we've answered and react appropriately
        if (answeredFiledInVTLastYear != null && Boolean.TRUE.equals(filedInStateLastYear)) {
            if (answeredPersonalInfoIsTheSame == null) {
                isFiledInVTInfoDirty = true;
            }else {
                isFiledInVTInfoDirty = false;
            }
        }

        // The preview shows the last-year answer only once the questionnaire counts as complete; a
        // "no" completes it straight away.
        if (!isFiledInVTInfoDirty) {
            infoPreview = filedInStateLastYear;
        }

        // if we have an answer and it is no, nullify any previous answer below main questionare
        if (filedInStateLastYear != null && !filedInStateLastYear) {
            // This runs after the dirty check, so clearing the follow-up answer does not change
            // this call's result.
            personalInfoIsTheSame = null;
            answeredPersonalInfoIsTheSame = null;
        }
    }
}
