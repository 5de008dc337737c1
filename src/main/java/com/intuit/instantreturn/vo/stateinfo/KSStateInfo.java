/*
 * Holds optional Kansas fields for Simple XML; the constructor names the state and sets
 * isDirectDepositBlockedState to true.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class KSStateInfo extends StateInfo 
{	
	@Element(required = false)
	String outOfStateSalesTaxDue;
	
	@Element(required = false)
	String schoolDistrictCode;
	
	@Element(required = false)
    String schoolDistrictName;
    
	@Element(required = false)
	Boolean personalInfoChanged;
	
	public KSStateInfo() 
	{
		super();
		this.name = "Kansas";
		this.stateIdentifier = "KS";
		this.isDirectDepositBlockedState = true;
	}	
}
