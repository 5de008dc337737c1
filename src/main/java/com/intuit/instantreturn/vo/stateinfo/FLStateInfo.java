/*
 * Florida entry that sets isNoTaxState to true and canEFile to false.
 */
package com.intuit.instantreturn.vo.stateinfo;

public class FLStateInfo extends StateInfo 
{

	public FLStateInfo()
	{
		super();
		this.name = "Florida";
		this.stateIdentifier = "FL";
		this.isNoTaxState = true;
        this.canEFile = false;
	}
}
