/*
 * Georgia entry with one optional serialized flag, addressIsTheSame, which starts as true and is
 * read and written through its getter and setter.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class GAStateInfo extends StateInfo 
{

    @Element(required = false)
	Boolean addressIsTheSame = true;
	
	public GAStateInfo()
	{
		super();
		this.name = "Georgia";
		this.stateIdentifier = "GA";
	}

	public Boolean getAddressIsTheSame() {
		return addressIsTheSame;
	}

	public void setAddressIsTheSame(Boolean addressIsTheSame) {
		this.addressIsTheSame = addressIsTheSame;
	}
}
