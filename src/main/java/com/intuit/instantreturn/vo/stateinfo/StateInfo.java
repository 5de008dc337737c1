/*
 * Holds per-state filing data for one return. Concrete subclasses set the state identifier and
 * name in their constructors. They may also switch canEFile, isNoTaxState and
 * isDirectDepositBlockedState away from the defaults declared here. Fields marked @Element are
 * read and written by Simple XML; hasTCSMandatoryFields, isDirectDepositBlockedState and
 * currentDisqualStr carry no such annotation. The static getDisqualificationString builds
 * user-facing disqualification text from string resources and the application's current tax
 * return, without using any instance.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.constant.States;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public abstract class StateInfo implements Serializable {
    private static final String EMPTY_STRING = "";

    @Element(name = "identifier")
    String stateIdentifier;

    @Element
    String name;

    /**
     * Defaults to true; subclass constructors for no-tax states set it to false along with setting
     * isNoTaxState.
     */
    @Element
    protected boolean canEFile = true;
    @Element
    protected boolean isNoTaxState = false;
    protected boolean hasTCSMandatoryFields = false;

    boolean isDirectDepositBlockedState = false;

    private String currentDisqualStr;

    public boolean getCanEFile() {
        return canEFile;
    }

    public void setCanEFile(boolean value) {
        canEFile = value;
    }

    public boolean getIsNoTaxState() {
        return isNoTaxState;
    }

    public void setIsNoTaxState(boolean value) {
        isNoTaxState = value;
    }

    public boolean getHasTCSMandatoryFields() {
        return hasTCSMandatoryFields;
    }

    public void setTCSMandatoryFields() {
    }

    public String getStateIdentifier() {
        return stateIdentifier;
    }

    public void setStateIdentifier(String value) {
        stateIdentifier = value;
    }

    public String getCurrentDisqualStr() {
        return currentDisqualStr;
    }

    public void setCurrentDisqualStr(String currentDisqualStr) {
        this.currentDisqualStr = currentDisqualStr;
    }

    /**
     * Chooses text by state. NY and PA each map to one resource string. MA appends the self and
     * spouse health-insurance strings only when the tax return flags each case, so an MA return
     * with only the spouse flag set gets just the spouse text. Any other state, or MA with neither
     * flag set, yields EMPTY_STRING.
     */
    public static String getDisqualificationString(final States stateID) {
        InstantReturn irApplicationContext = (InstantReturn) InstantReturn.getIRApplicationContext();
        String disqualificationString = EMPTY_STRING;
        if (stateID == States.NY) {
            disqualificationString = irApplicationContext.getString(R.string.ny_disqual_partyear_resident);
        } else if (stateID == States.MA) {
            disqualificationString = EMPTY_STRING;
            if (irApplicationContext.getTaxReturn().isMASelfHealthInsuranceDisqual()) {
                disqualificationString += irApplicationContext.getString(R.string.ma_disqual_partyear_insurance_self);
            }
            if (irApplicationContext.getTaxReturn().isMASpouseHealthInsuranceDisqual()) {
                disqualificationString += irApplicationContext.getString(R.string.ma_disqual_partyear_insurance_spouse);
            }
        } else if (stateID == States.PA) {
            disqualificationString = irApplicationContext.getString(R.string.pa_disqual_isdependent);
        }
        return disqualificationString;
    }

    public boolean getIsDirectDepositBlockedState() {
        return isDirectDepositBlockedState;
    }

    public void setIsDirectDepositBlockedState(boolean value) {
        isDirectDepositBlockedState = value;
    }
}
