/*
 * Package-private holder of three strings, each null until set. It keeps no rules between the
 * identifier, name and info, so StateOfResidenceActivity must keep them consistent.
 */
package com.intuit.instantreturn.view.activity;

/**
 * The state selection that StateOfResidenceActivity keeps across a configuration change.
 */
class StateDataHolder {

	private String stateId;
	private String stateName;
	private String stateInfo;

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getStateInfo() {
		return stateInfo;
	}

	public void setStateInfo(String stateInfo) {
		this.stateInfo = stateInfo;
	}
}
