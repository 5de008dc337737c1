/*
 * Holds Louisiana state return data for Simple XML. Answers first land in the unserialized Preview
 * fields; setFiled, setDidAgreeToEFileAgreement and setDidSpouseAgreeToEFileAgreement copy them
 * into the serialized fields, so they must be called after the previews change.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class LAStateInfo extends StateInfo 
{
	@Element(required = false)
	protected Boolean didAgreeToEFileAgreement = false;
	
	@Element(required = false)
	protected Boolean didSpouseAgreeToEFileAgreement = false;
	
	@Element(required = false)
	String outOfStateSalesTax;
	
	@Element(required = false)
	Boolean filedInLALastYear = false;
	
	@Element(required = false)
	Boolean nameInfoIsTheSame = false;
	
	@Element(required = false)
	Boolean addressInfoIsTheSame = false;	
	
	Boolean addressInfoIsTheSamePreview;
	Boolean nameInfoIsTheSamePreview;
	
	Boolean filedInLALastYearPreview;
	
	Boolean didSpouseAgreeToEFileAgreementPreview;
	
	Boolean didAgreeToEFileAgreementPreview;
	
	/**
	 * Set to "Yes", "No" or null by setFiled.
	 */
	String isFiled;
	
	Boolean isFiledInLADirty;
	
	public LAStateInfo() 
	{
		super();
		this.name = "Louisiana";
		this.stateIdentifier = "LA";
		this.isDirectDepositBlockedState = true;
	}
	
	/**
	 * A null preview leaves everything as is. True with both name and address answers gives
	 * isFiled "Yes", copies them and clears the dirty flag; true with either missing resets both
	 * to false, sets isFiled null and marks dirty. False resets both to false and gives "No".
	 * filedInLALastYear follows the preview in both non-null cases.
	 */
	public void setFiled()
	{
		if(filedInLALastYearPreview != null)
		{
			if(filedInLALastYearPreview == true)
			{
				if(nameInfoIsTheSamePreview != null && addressInfoIsTheSamePreview != null)
				{
					this.isFiled = "Yes";
					isFiledInLADirty = false;
					
					filedInLALastYear = true;
					nameInfoIsTheSame = nameInfoIsTheSamePreview;
					addressInfoIsTheSame = addressInfoIsTheSamePreview;
				}
				else
				{
					nameInfoIsTheSame = false;
					addressInfoIsTheSame = false;
					filedInLALastYear = true;
					isFiled = null;
					
					isFiledInLADirty = true;
				}
			}
			else if(filedInLALastYearPreview == false)
			{
				nameInfoIsTheSame = false;
				addressInfoIsTheSame = false;
				filedInLALastYear = false;
				isFiled = "No";
				isFiledInLADirty = false;
			}
		}
	}

	/**
	 * A null preview counts as no, so the stored value is never null after this call.
	 */
	public void setDidAgreeToEFileAgreement()
	{
		if(didAgreeToEFileAgreementPreview  != null &&  didAgreeToEFileAgreementPreview == true)
		{
			didAgreeToEFileAgreement = true;
		}
		else
		{
			didAgreeToEFileAgreement = false;
		}
	}
	
	public void setDidSpouseAgreeToEFileAgreement()
	{
		if(didSpouseAgreeToEFileAgreementPreview  != null &&  didSpouseAgreeToEFileAgreementPreview == true)
		{
			didSpouseAgreeToEFileAgreement = true;
		}
		else
		{
			didSpouseAgreeToEFileAgreement = false;
		}
	}
}
