/*
 * Holds Alaska's state record: the constructor sets the state's name and code, marks it as a
 * no-tax state that cannot be e-filed, and two optional XML elements carry the filer's and
 * spouse's permanent-fund strings, which start empty rather than null.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

/**
 * Record class for AK state information.
 */
public class AKStateInfo extends StateInfo {
	
    @Element(required=false)
    String permanentFund = "";

    @Element(required=false)
    String spousePermanentFund = "";

	public AKStateInfo () {
		this.name = "Alaska";
		this.stateIdentifier = "AK";
		this.isNoTaxState = true;
		this.canEFile = false;
	}

    public void setPermanentFund(String permanentFund) {
        this.permanentFund = permanentFund;
    }

    public String getPermanentFund() {
        return permanentFund;
    }

    public void setSpousePermanentFund(String spousePermanentFund) {
        this.spousePermanentFund = spousePermanentFund;
    }

    public String getSpousePermanentFund() {
        return spousePermanentFund;
    }
}
