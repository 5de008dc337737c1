package com.intuit.instantreturn.vo.stateinfo;

public class NVStateInfo extends StateInfo {

	/**
	 * Only the name, the identifier and the two flags below are set.
	 */
	public NVStateInfo() {
		name = "Nevada";
		stateIdentifier = "NV";
		//Nevada has no state income tax
		isNoTaxState = true;
		//NV doesn't support eFile
		canEFile = false;
	}
}
