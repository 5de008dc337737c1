package com.intuit.instantreturn.vo.stateinfo;

/**
 * No-tax state: e-filing is turned off for every taxpayer.
 */
public class TNStateInfo extends StateInfo {

    public TNStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "TN";
        name = "Tennessee";
        isNoTaxState = true;
        canEFile = false;
    }
}
