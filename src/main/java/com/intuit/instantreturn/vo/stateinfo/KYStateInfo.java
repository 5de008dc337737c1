/*
 * Holds Kentucky state return data for Simple XML. setPoliticalFund and setSpousePoliticalFund
 * turn the unserialized checkbox flags into the fund name that is serialized, and
 * setOutOfStateSalesTax checks the entered preview amount before copying it and sets
 * noOutOfStateSalesTax to match. The serialized fields change only inside these methods, so they
 * must run after the flags or preview change.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class KYStateInfo extends StateInfo 
{
	@Element(required = false)
	String county;
	
	public static final String GENERAL = "General Political Fund";
	public static final String DEMOCRATIC = "Democratic Party";
	public static final String REPUBLICAN = "Republican Party"; 
	public static final String NONE ="None";
		
	@Element(required = false)
	String outOfStateSalesTax;
	String outOfStateSalesTaxPreview;
	
	@Element(required = false)
	String politicalFund = NONE;
	
	@Element(required = false)
	String spousePoliticalFund = NONE;
	
	Boolean polFundDemocratic = false;
	Boolean polFundRepublican = false;
	Boolean polFundGeneral = false;
	Boolean polFundNone = true;

	Boolean polSpouseFundDemocratic = false;
	Boolean polSpouseFundRepublican = false;
	Boolean polSpouseFundGeneral = false;
	Boolean polSpouseFundNone = true;
	
	String countyName;
	
	@Element(required = false)
	String primaryHealthDeduction;
	
	@Element(required = false)
	String spouseHealthDeduction;
	
	@Element(required = false)
	Boolean noOutOfStateSalesTax;
	
	@Element(required = false)
	String militaryDeduction; 
	
	@Element(required = false)
	String spouseMilitaryDeduction; 

	public KYStateInfo() 
	{
		super();
		this.name = "Kentucky";
		this.stateIdentifier = "KY";
		this.noOutOfStateSalesTax = true;
		this.isDirectDepositBlockedState = true;
	}
	
	/**
	 * Checks Democratic, then General, then Republican, so if several flags are true the first in
	 * that order wins; with none, None is chosen and polFundNone set. The flags are unboxed, so
	 * none may be null.
	 */
	public void setPoliticalFund()
	{
		if(polFundDemocratic)
		{
			this.politicalFund = DEMOCRATIC;
		}
		else if(polFundGeneral)
		{
			this.politicalFund =GENERAL;
		}
		else if(polFundRepublican)
		{
			this.politicalFund =REPUBLICAN;
		}
		else
		{
			polFundNone = true;
			this.politicalFund =NONE;
		}
	}
	
	/**
	 * Same precedence and fallback as setPoliticalFund, applied to the spouse flags.
	 */
	public void setSpousePoliticalFund()
	{
		if(polSpouseFundDemocratic)
		{
			this.spousePoliticalFund =DEMOCRATIC;
		}
		else if(polSpouseFundGeneral)
		{
			this.spousePoliticalFund =GENERAL;
		}
		else if(polSpouseFundRepublican)
		{
			this.spousePoliticalFund =REPUBLICAN;
		}
		else
		{
			polSpouseFundNone = true;
			this.spousePoliticalFund =NONE;
		}
	}
	
    /**
     * Preview "12.50" is copied as is; "0" or "-3" clears outOfStateSalesTax; "abc" fails to parse
     * and clears both fields. When IRGeneralUtil.checkNullOrEmpty rejects the preview,
     * outOfStateSalesTax keeps its earlier value.
     */
    public void setOutOfStateSalesTax()
    {
    	if(IRGeneralUtil.checkNullOrEmpty(outOfStateSalesTaxPreview))
    	{
    		try
    		{
    			if(Double.valueOf(outOfStateSalesTaxPreview) <= 0)
    			{
    				outOfStateSalesTax = null;
    			}
    			else
    			{
    				outOfStateSalesTax = outOfStateSalesTaxPreview;
    			}
    		}
    		catch(Exception e)
    		{
    			outOfStateSalesTaxPreview = null;
    			outOfStateSalesTax = null;
    		}
    	}
    	
    	// noOutOfStateSalesTax becomes null, not false, when a tax amount exists, and true
    	// otherwise.
    	if(outOfStateSalesTax != null)
        {
    		noOutOfStateSalesTax = null;
        }
        else if(outOfStateSalesTax == null)
        {
        	noOutOfStateSalesTax = true;
        }
    }
}
