/*
 * Delaware entry with an optional serialized direct-deposit agreement flag that starts as false.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class DEStateInfo extends StateInfo 
{

    @Element(required = false)
	Boolean didAgreeToDirectDepositAgreement = false;
	
	public DEStateInfo()
	{
		super();
		this.name = "Delaware";
		this.stateIdentifier = "DE";
	}
}
