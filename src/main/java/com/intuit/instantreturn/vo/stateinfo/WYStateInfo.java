package com.intuit.instantreturn.vo.stateinfo;

/**
 * No-tax state: e-filing is turned off for every taxpayer.
 */
public class WYStateInfo extends StateInfo {

    public WYStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "WY";
        name = "Wyoming";
        isNoTaxState = true;
        canEFile = false;
    }
}
