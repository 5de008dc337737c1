package com.intuit.instantreturn.vo.stateinfo;

/**
 * No-tax state: e-filing is turned off for every taxpayer.
 */
public class TXStateInfo extends StateInfo {

    public TXStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "TX";
        name = "Texas";
        isNoTaxState = true;
        canEFile = false;
    }
}
