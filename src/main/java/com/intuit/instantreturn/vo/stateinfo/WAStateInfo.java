package com.intuit.instantreturn.vo.stateinfo;

/**
 * No-tax state: e-filing is turned off for every taxpayer.
 */
public class WAStateInfo extends StateInfo {

    public WAStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "WA";
        name = "Washington";
        isNoTaxState = true;
        canEFile = false;
    }
}
