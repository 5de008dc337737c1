/*
 * Marks South Dakota as a no-tax state with e-filing turned off.
 */
package com.intuit.instantreturn.vo.stateinfo;

public class SDStateInfo extends StateInfo {
	public SDStateInfo() {
		name = "South Dakota";
		stateIdentifier = "SD";
		isNoTaxState = true;
		canEFile = false;
	}
}
