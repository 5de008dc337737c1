/*
 * Holds South Carolina's county and out-of-state sales tax answers. setOutOfStateSalesTax nulls a
 * blank or non-positive amount and otherwise clears the no-sales-tax flag, which starts out true.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class SCStateInfo extends StateInfo {

	@Element(required = false)
	String county;
	String countyName;

	@Element(required = false)
	String outOfStateSalesTax;

	@Element(required = false)
	Boolean noOutOfStateSalesTax;

	public SCStateInfo() {
		name = "South Carolina";
		stateIdentifier = "SC";
		noOutOfStateSalesTax = true;
		// Direct deposit is blocked for this state.
		isDirectDepositBlockedState = true;
	}

	public void setOutOfStateSalesTax() {
		if ((IRGeneralUtil.checkNullOrEmpty(outOfStateSalesTax)
				&& Double.valueOf(outOfStateSalesTax) <= 0)
				|| IRGeneralUtil.isEmpty(outOfStateSalesTax)) {
			outOfStateSalesTax = null;
		} else {
			noOutOfStateSalesTax = null;
		}
	}
}
