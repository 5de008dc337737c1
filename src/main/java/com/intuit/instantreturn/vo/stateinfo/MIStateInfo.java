/*
 * Holds Michigan state-return answers: sales tax, health insurance, school district, political
 * fund choices, filer and spouse military deductions, and a list of renter's credit rows. Renter
 * entry works through tempRentersInfo. clearRenterData creates a fresh row, and
 * formatRentalAddress and formatLandlordAddress build that row's display strings, so
 * clearRenterData must run before either format method. setDirtyAndPreview derives
 * hadRentersCredit and isRentersCreditDirty from didPayRent and the list. The no-argument
 * setOutOfStateSalesTax and setTotalMilitaryDeduction normalize or derive fields from values
 * already set.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.vo.ClonableObject;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class MIStateInfo extends StateInfo{
	
	@Element (required = false)
	String outOfStateSalesTax;
	@Element (required = false)
	String healthInsurancePaid;
	Boolean hadRentersCredit;
	@Element(required = false)
	String totalMilitaryDeduction;
	
	@Element(required = false)
	String schoolDistrict;
	@Element (required = false)	
	Boolean politicalFund = false;
	@Element (required = false)	
	Boolean spousePoliticalFund = false;
	private String selfMilitaryDeduction;
	private String spouseMilitaryDeduction;
	@ElementList( required = false )	
	private ArrayList<row> rentersCreditMI;
	Boolean isRentersCreditDirty;
	@Element (required = false)
    Boolean noOutOfStateSalesTax;
	/**
	 * Declared without required = false, so Simple XML requires this element when reading; it
	 * starts true.
	 */
	@Element
	protected Boolean requiresMyInfoStateSpecificQuestions = true;
	@Element(required = false)
	private Boolean didPayRent;
	private row tempRentersInfo;
	
	public MIStateInfo(){
		super();
		this.name = "Michigan";
		this.stateIdentifier = "MI";
		// Starts with noOutOfStateSalesTax true and an empty, dirty renter's credit list;
		// tempRentersInfo stays null until clearRenterData runs.
		this.noOutOfStateSalesTax = true;
		this.rentersCreditMI = new ArrayList<row>();
		this.isRentersCreditDirty = true;
	}

	public void setOutOfStateSalesTax(String stax){
		outOfStateSalesTax = stax;
	}
	public String getOutOfStateSalesTax(){
		return outOfStateSalesTax;
	}
	/**
	 * These PoliticalPartyFund accessors back the fields politicalFund and spousePoliticalFund.
	 */
	public void setPoliticalPartyFund(Boolean ppf){
		politicalFund = ppf;
	}
	
	public Boolean getPoliticalPartyFund(){
		return politicalFund;
	}
	
	public void setSpousePoliticalPartyFund(Boolean spousePPF){
		spousePoliticalFund = spousePPF;	
	}
	
	public Boolean getSpousePoliticalPartyFund(){
		return spousePoliticalFund;
	}
	
	public void setSelfMilitaryDeduction(String selfMilitaryDeduction){
		this.selfMilitaryDeduction = selfMilitaryDeduction;
	}
	
	public String getSelfMilitaryDeduction(){
		return this.selfMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction){
		this.spouseMilitaryDeduction = spouseMilitaryDeduction;
	}
	
	public String getSpouseMilitaryDeduction(){
		return this.spouseMilitaryDeduction;
	}
	
    /**
     * The condition reads as (passes check and parses to at most 0) or isEmpty. In that case the
     * tax is cleared and noOutOfStateSalesTax keeps its value; otherwise noOutOfStateSalesTax is
     * cleared. Example: "0", when the check passes it, becomes a null tax and the constructor's
     * true flag stays, while "12.5" keeps the tax and nulls the flag. A non-numeric value that
     * passes the check makes Double.valueOf throw.
     */
    public void setOutOfStateSalesTax()
    {
            if (IRGeneralUtil.checkNullOrEmpty(this.outOfStateSalesTax) && Double.valueOf(this.outOfStateSalesTax) <= 0 || IRGeneralUtil.isEmpty(this.outOfStateSalesTax))
                    this.outOfStateSalesTax = null;
            else this.noOutOfStateSalesTax = null;
    }
    
    /**
     * Adds the filer and spouse deductions, each 0.0 unless the check passes, and stores the sum
     * as a string; "300" and "200" give "500.0".
     */
    public void setTotalMilitaryDeduction(){
		Double sMD = new Double(0.00);
		Double spMD = new Double(0.00);
		
		if (IRGeneralUtil.checkNullOrEmpty(selfMilitaryDeduction))
				sMD =Double.valueOf(this.selfMilitaryDeduction);
		
		if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeduction))
				spMD = Double.valueOf(this.spouseMilitaryDeduction);
		
		totalMilitaryDeduction = Double.valueOf(sMD + spMD).toString();
    
    }
    
    public ArrayList<row> getRentersCreditMI(){
    	return rentersCreditMI;
    }

    public void setRentersCreditMI(ArrayList<row> rc){
    	this.rentersCreditMI = rc;
    }
    
    // One renter's credit entry: rental property and its landlord
    @SuppressWarnings("serial")
	public static class row extends ClonableObject {
    	@Element (required = false)
    	private String rentalAddress;
    	@Element (required = false)
    	private String rentalCity;
    	@Element (required = false)
    	private String rentalState;
    	@Element (required = false)
    	private String rentalZipPlusFour;
    	@Element (required = false)
    	private String numberOfMonthsRented;
    	@Element (required = false)
    	private String monthlyRent;
    	@Element (required = false)
    	private String landlordName;
    	@Element (required = false)
    	private String landlordAddress;
    	@Element (required = false)
    	private String landlordCity;
    	@Element (required = false)
    	private String landlordState;
    	@Element (required = false)
    	private String landlordZipPlusFour;
    	/**
    	 * Starts empty, so toString falls back to landlordName until formatRentalAddress fills it.
    	 */
    	private String rentalAddressPreview="";
    	String landlordNameAndAddress;
    	
    	/**
    	 * Shows the rental address preview when it is non-empty, else the landlord name, else an
    	 * empty string.
    	 */
    	public String toString(){
    		String retVal = "";
    		if(rentalAddressPreview != null && !rentalAddressPreview.equalsIgnoreCase(""))
    			retVal = rentalAddressPreview;
    		else if (landlordName != null)
    			retVal = landlordName;
    		return retVal;
      	}
    	
    	 /**
    	  * Builds a new row and copies all thirteen fields by reference. A field added to row must
    	  * also be copied here, or clones will drop it.
    	  */
    	 public Object clone() {
    		 row ri = new row();
    		 ri.rentalAddressPreview = this.rentalAddressPreview;
    		 ri.landlordCity = this.landlordCity;
    		 ri.landlordName = this.landlordName;
    		 ri.landlordNameAndAddress = this.landlordNameAndAddress;
    		 ri.landlordState = this.landlordState;
    		 ri.landlordAddress = this.landlordAddress;
    		 ri.landlordZipPlusFour = this.landlordZipPlusFour;
    		 ri.rentalCity = this.rentalCity;
    		 ri.numberOfMonthsRented = this.numberOfMonthsRented;
    		 ri.monthlyRent = this.monthlyRent;
    		 ri.rentalState = this.rentalState;
    		 ri.rentalAddress = this.rentalAddress;
    		 ri.rentalZipPlusFour = this.rentalZipPlusFour;
    		 return ri;
    	 }
    }
    
    /**
     * Starts from false and dirty, then branches on didPayRent. A null didPayRent gives
     * hadRentersCredit null. True with at least one row gives true and not dirty. True with a null
     * or empty list gives null and dirty. False gives false and not dirty.
     */
    public void setDirtyAndPreview(){
    	hadRentersCredit = false;
		this.isRentersCreditDirty = true;
    	if (this.didPayRent != null){
    		if (this.didPayRent == true){
    			if(this.rentersCreditMI != null){
    				if(this.rentersCreditMI.size() > 0){
    					this.hadRentersCredit = true;
    					this.isRentersCreditDirty = false;
    				}
    				else{
    					this.hadRentersCredit = null;
    					this.isRentersCreditDirty = true;
    				}
    			}
    			else{
    				this.hadRentersCredit = null;
					this.isRentersCreditDirty = true;
    			}
    		}
    		else if (this.didPayRent == false){
				this.isRentersCreditDirty = false;
    			}	
    	}
    	else{
    			this.hadRentersCredit = null;
    		}
    }

    public Boolean getDidPayRent(){
    	return didPayRent;
    }
    
    public void setDidPayRent(Boolean didPayRent){
    	this.didPayRent = didPayRent;
    }

    /**
     * Rebuilds the preview from the non-null parts of tempRentersInfo, so clearRenterData must
     * have run first. Address A, city C, state S and zip Z give A, the platform line separator,
     * then "C, S Z". A missing city also drops its comma, and a missing address still leaves the
     * separator at the start.
     */
    public void formatRentalAddress(){
    	tempRentersInfo.rentalAddressPreview="";
    	if (tempRentersInfo.rentalAddress != null){
    		tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.rentalAddress;}
    	if (tempRentersInfo.rentalCity != null){
    		tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + System.getProperty("line.separator") + tempRentersInfo.rentalCity + ", ";}
    	if (tempRentersInfo.rentalState != null){
    		tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.rentalState + " ";}
    	if (tempRentersInfo.rentalZipPlusFour != null){
    		tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.rentalZipPlusFour;}
    }

    /**
     * Joins the non-null landlord parts with a space after each part except the zip, so with no
     * zip the result ends in a space; all parts null gives an empty string.
     */
    public void formatLandlordAddress(){
    	tempRentersInfo.landlordNameAndAddress="";
    	if (tempRentersInfo.landlordName != null){
    		tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordName + " ";}
    	if (tempRentersInfo.landlordAddress != null){
    		tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordAddress + " ";}
    	if (tempRentersInfo.landlordCity != null){
    		tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordCity + " ";}
    	if (tempRentersInfo.landlordState != null){
    		tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordState + " ";}
    	if (tempRentersInfo.landlordZipPlusFour != null){
    		tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordZipPlusFour;}
    }

    /**
     * Replaces tempRentersInfo with a new empty row for the format methods to fill;
     * rentersCreditMI is left untouched.
     */
    public void clearRenterData(){
		tempRentersInfo = new row();
    	}
}
