package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class WVStateInfo extends StateInfo {

    /**
     * All three amounts are optional XML elements and stay null when absent.
     */
    @Element(required = false)
    String outOfStateSalesTax;

    @Element(required = false)
    String ezPassTotal;

    @Element(required = false)
    String spouseEZPassTotal;

    public WVStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "WV";
        name = "West Virginia";
    }
}
