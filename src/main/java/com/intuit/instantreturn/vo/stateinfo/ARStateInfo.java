/*
 * Holds Arkansas's state record. The constructor blocks direct deposit and preselects selectMFJ
 * for non-single filers, reading the shared scenario, so the marital-status answer must already be
 * set. calculateMFJ recomputes that choice from each filer's AGI. isRefundAvailable classifies the
 * refund found in the saved TCS result; when only a state refund exists, it also switches the
 * application-wide tax return to a mailed check.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.TaxFormUtil;

import org.simpleframework.xml.Element;

/**
 * AR State Information.
 */
public class ARStateInfo extends StateInfo {

    /**
     * Refund availability codes returned by isRefundAvailable.
     */
    private static final int onlyStateRefundAvailable = 1;
    private static final int refundAvailable = 2;
    private static final int refundNotAvailable = 0;
    /**
     * Each filer's AGI is compared to 2000 in calculateMFJ; an AGI equal to 2000 still qualifies.
     */
    private static final Double mfjThreshold = Double.valueOf(2000);

    /**
     * Exposed through getSelfMilitaryDeduction and setSelfMilitaryDeduction.
     */
    @Element(required=false)
    private String militaryDeduction;
    @Element(required=false)
    Boolean myNameIsTheSame;
    @Element(required=false)
    private Boolean selectMFJ;
    Boolean answeredMilitaryDeduction;

    public ARStateInfo() {
        this.name = "Arkansas";
        this.stateIdentifier = "AR";
        this.isDirectDepositBlockedState = true;
        InstantReturn instantReturn = (InstantReturn) InstantReturn.getIRApplicationContext();
        // Single filers leave selectMFJ null, not false.
        if(!instantReturn.getScenarioVO().isSingle()) {
            selectMFJ = Boolean.TRUE;
        }
    }
    /**
     * Recalculate the value for the selectMFJ
     *
     */
    public void calculateMFJ(){
        InstantReturn instantReturn = (InstantReturn) InstantReturn.getIRApplicationContext();
        // Married filers get true when either AGI is at most 2000. AGIs of 1500 and 40000 give
        // true, while 2500 and 40000 give null. Single filers always get null.
        if(!instantReturn.getScenarioVO().isSingle() &&
            (TaxFormUtil.calculatePrimaryFilerAGI(instantReturn) <= mfjThreshold.
                doubleValue() ||
                TaxFormUtil.calculateSecondaryFilerAGI(instantReturn) <= mfjThreshold.
                doubleValue())) {
            selectMFJ = true;
        } else {
            selectMFJ = null;
        }
    }
    public void setMyNameIsTheSame(Boolean myNameIsTheSame) {
        this.myNameIsTheSame = myNameIsTheSame;
    }

    public Boolean getMyNameIsTheSame() {
        return myNameIsTheSame;
    }

    public void setSelfMilitaryDeduction(String selfMilitaryDeduction) {
        this.militaryDeduction = selfMilitaryDeduction;
    }

    public String getSelfMilitaryDeduction() {
        return militaryDeduction;
    }

    /**
     * Returns 0, 1 or 2 from the constants above. A federal refund of 150 returns 2 without
     * looking at the state amount. A federal refund of 0 with a state refund of 150 returns 1.
     * Zero for both returns 0.
     */
    public Integer isRefundAvailable() {
        Float federalRefundAmount = new Float(0);
        Float stateRefundAmount = new Float(0);
        int retVal;
        TCSResult tcsResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();
        // With no saved result, nothing can be classified, so the method stops before touching the
        // tax return.
        if(tcsResult == null){
            return refundNotAvailable;
        }
        if(tcsResult != null && tcsResult.getFederal() != null &&
            tcsResult.getFederal().getRefundAmount() != null) {
            federalRefundAmount = tcsResult.getFederal().getRefundAmount();
        }
        // The state amount is only read when the federal amount is zero. Otherwise it stays 0, and
        // any non-zero federal amount falls through to refundAvailable.
        if(federalRefundAmount == 0 && (tcsResult.getState() != null) &&
            (tcsResult.getState().getRefundAmount() != null)) {
            stateRefundAmount = tcsResult.getState().getRefundAmount();
        }
        if(federalRefundAmount == 0 && stateRefundAmount == 0) {
            retVal = refundNotAvailable;
        } else if(federalRefundAmount == 0 && stateRefundAmount > 0) {
            // A state-only refund forces the refund method to "CHECKBYMAIL" and clears both
            // refund-method flags on the shared tax return, so calling this method also changes
            // that return.
            InstantReturn instantReturn = (InstantReturn)InstantReturn.getIRApplicationContext();
            instantReturn.getTaxReturn().setRefundMethod("CHECKBYMAIL");
            instantReturn.getTaxReturn().setRefundMethodBoolean(false);
            instantReturn.getTaxReturn().setRefundMethodPreview(false);
            retVal = onlyStateRefundAvailable;
        } else {
            retVal = refundAvailable;
        }
        return retVal;
    }

    /**
     * Get the selectMFJ
     *
     * @return Returns the selectMFJ.
     */
    public Boolean getSelectMFJ() {
        // Null means no preselection; calculateMFJ sets null rather than false when the joint
        // conditions fail.
        return selectMFJ;
    }

    /**
     * Set the selectMFJ
     *
     * @param selectMFJ The selectMFJ to set.
     */
    public void setSelectMFJ(Boolean selectMFJ) {
        this.selectMFJ = selectMFJ;
    }
}
