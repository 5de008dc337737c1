/*
 * Holds Indiana state return data for Simple XML, including a list of renter's credit rows and
 * their rent total. setDirtyAndPreview reads didPayRent and the row list to set the tri-state
 * hadRentersCredit and the isRentersCreditDirty flag, and sums rentPaid into totalRent when rows
 * exist. The address formatters all work on tempRentersInfo, a single working row that only
 * clearRenterData assigns in this class, so clearRenterData must run before formatRentalAddress or
 * formatLandlordAddress or they throw NullPointerException. Self and spouse military deductions
 * are kept apart and no total is stored.
 */
package com.intuit.instantreturn.vo.stateinfo;

import android.text.TextUtils;

import com.intuit.instantreturn.vo.ClonableObject;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class INStateInfo extends StateInfo 
{
	/**
	 * One row per rental; setTotalRent parses every row's rentPaid, so each needs a numeric
	 * string.
	 */
	@ElementList(required = false)
	private ArrayList<row> rentersCreditIN = new ArrayList<row>();
	
	/**
	 * Declared without required = false, so Simple XML expects this element; it starts true.
	 */
	@Element
	protected Boolean requiresMyInfoStateSpecificQuestions = true;
	
	@Element(required = false)
	private String totalRent;

	@Element(required = false)
	private String schoolDistrictCode;
	
	@Element(required = false)
	private String schoolDistrictName;
	
	@Element(required = false)
	private String schoolCounty;
	
	@Element(required = false)
	private String outOfStateSalesTaxDue;
	
	@Element(required = false)
	private String militaryDeduction;
	
	@Element(required = false)
	private String spouseMilitaryDeduction;
	
	@Element(required = false)
	private Boolean didPayRent;
	
	/**
	 * Set by setDirtyAndPreview to true (rows exist), false (no rent paid) or null (answer or rows
	 * missing).
	 */
	private Boolean hadRentersCredit;
	
	private Boolean isRentersCreditDirty;
	
	private String spouseSchoolCounty;
	
	private row tempRentersInfo;

	public INStateInfo() 
	{
		super();
		this.name = "Indiana";
		this.stateIdentifier = "IN";
		// Starts dirty so the renter's credit section counts as unfinished until
		// setDirtyAndPreview finds rows or a no answer.
		isRentersCreditDirty = true;
	}
	

	/**
	 * @return Returns the didPayRent.
	 */
	public Boolean getDidPayRent() 
	{
		return didPayRent;
	}
	
	/**
	 * @param didPayRent The didPayRent to set.
	 */
	public void setDidPayRent(Boolean didPayRent) 
	{
		this.didPayRent = didPayRent;
	}
	
	/**
	 * didPayRent null gives hadRentersCredit null and dirty; true with at least one row gives
	 * true, clean and a fresh totalRent; true with a null or empty list gives null and dirty;
	 * false gives false and clean. Both flags are reset first so each call starts from the same
	 * state.
	 */
	public void setDirtyAndPreview()
	{
		hadRentersCredit = false;
		isRentersCreditDirty = true;
		
		if(didPayRent != null)
		{			
			if(didPayRent == true)
			{
				if(rentersCreditIN != null)
				{
					if(rentersCreditIN.size() > 0)
					{
						hadRentersCredit = true;
						isRentersCreditDirty = false;
						setTotalRent();
					}
					else
					{
						hadRentersCredit = null;
						isRentersCreditDirty = true;
					}
				}
				else
				{
					hadRentersCredit = null;
					isRentersCreditDirty = true;
				}
			}
			else if(didPayRent == false)
			{
				isRentersCreditDirty = false;
			}
		}
		else
		{
			hadRentersCredit = null;
		}
	}
	
	/**
	 * Parses each rentPaid with Double.valueOf and stores the sum via Double.toString, e.g. rows
	 * "500" and "250" give "750.0". A null rentPaid throws NullPointerException and a non-numeric
	 * one NumberFormatException, which reach the caller of setDirtyAndPreview.
	 */
	private void setTotalRent()
	{
		Double temp;
		Double totalRentTemp = new Double(0);
		
		for(row tempRow : rentersCreditIN)
		{
			temp = Double.valueOf(tempRow.rentPaid);
			totalRentTemp += temp;
		}
		
		totalRent = totalRentTemp.toString();
	}
	
	public void getPreviewString()
	{
	}
	
	/**
	 * Joins the non-empty parts (TextUtils.isEmpty skips null and "") with single spaces: street
	 * S, city C, state ST, zip Z give "S C ST Z"; an empty zip leaves a trailing space. It then
	 * rebuilds the preview so both strings stay in step.
	 */
	public void formatRentalAddress()
	{
		tempRentersInfo.rentalAddress = "";
		if(!TextUtils.isEmpty(tempRentersInfo.streetLine1))
		{
			tempRentersInfo.rentalAddress = tempRentersInfo.rentalAddress + tempRentersInfo.streetLine1 +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.city))
		{
			tempRentersInfo.rentalAddress = tempRentersInfo.rentalAddress + tempRentersInfo.city + " ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.state))
		{
			tempRentersInfo.rentalAddress = tempRentersInfo.rentalAddress + tempRentersInfo.state +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.zip))
		{
			tempRentersInfo.rentalAddress = tempRentersInfo.rentalAddress + tempRentersInfo.zip;
		}
		
		formatRentalAddressPreview();
	}
	
	
	/**
	 * Puts the street on one line and "city, state zip" on the next, e.g. "S", line separator, "C,
	 * ST Z"; with no street the text begins with the separator.
	 */
	private void formatRentalAddressPreview()
	{
		tempRentersInfo.rentalAddressPreview = "";
		if(!TextUtils.isEmpty(tempRentersInfo.streetLine1))
		{
			tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.streetLine1;
		}
		if(!TextUtils.isEmpty(tempRentersInfo.city))
		{
			tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + System.getProperty("line.separator") + tempRentersInfo.city + ", ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.state))
		{
			tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.state +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.zip))
		{
			tempRentersInfo.rentalAddressPreview = tempRentersInfo.rentalAddressPreview + tempRentersInfo.zip;
		}
	}
	
	/**
	 * Same joining as formatRentalAddress over landlord name, street, city, state and zip; no
	 * preview is built.
	 */
	public void formatLandlordAddress()
	{
		tempRentersInfo.landlordNameAndAddress = "";
		if(!TextUtils.isEmpty(tempRentersInfo.landlordName))
		{
			tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordName +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.landlordStreetLine1))
		{
			tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordStreetLine1 +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.landlordCity))
		{
			tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordCity +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.landlordState))
		{
			tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordState +" ";
		}
		if(!TextUtils.isEmpty(tempRentersInfo.landlordZip))
		{
			tempRentersInfo.landlordNameAndAddress = tempRentersInfo.landlordNameAndAddress + tempRentersInfo.landlordZip;
		}
		
	}
	
	/**
	 * A fresh row has rentalAddress and rentalAddressPreview set to empty strings and every other
	 * field null.
	 */
	public void clearRenterData()
	{
		tempRentersInfo = new row();
	}


	/**
	 * @param schoolCounty The schoolCounty to set.
	 */
	public void setSchoolCounty(String schoolCounty)
	{
		this.schoolCounty = schoolCounty;
	}

	
	/**
	 * @return Returns the schoolCounty.
	 */
	public String getSchoolCounty()
	{
		return schoolCounty;
	}

	
	/**
	 * @param schoolDistrict The schoolDistrict to set.
	 */
	public void setSchoolDistrict(String schoolDistrict)
	{
		// Stores into schoolDistrictCode; schoolDistrictName is not touched here.
		this.schoolDistrictCode = schoolDistrict;
	}

	
	/**
	 * @return Returns the schoolDistrict.
	 */
	public String getSchoolDistrict()
	{
		return schoolDistrictCode;
	}

	/**
	 * @param outOfStateSalesTax The outOfStateSalesTax to set.
	 */
	public void setOutOfStateSalesTax(String outOfStateSalesTax)
	{
		// Backed by the outOfStateSalesTaxDue field, whose name is the serialized element.
		this.outOfStateSalesTaxDue = outOfStateSalesTax;
	}

	
	/**
	 * @return Returns the outOfStateSalesTax.
	 */
	public String getOutOfStateSalesTax() {
		return outOfStateSalesTaxDue;
	}
	
	
	
	/**
	 * @return Returns the militaryDeduction.
	 */
	public String getSelfMilitaryDeduction() 
	{
		return militaryDeduction;
	}
	
	
	/**
	 * @param militaryDeduction The militaryDeduction to set.
	 */
	public void setSelfMilitaryDeduction(String militaryDeduction) 
	{
		this.militaryDeduction = militaryDeduction;
	}

	public String getSpouseMilitaryDeduction(){
		return this.spouseMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeduction(String militaryDeduction) {
		this.spouseMilitaryDeduction = militaryDeduction;
	}
	
	/**
	 * Has no effect; nothing in this class combines self and spouse amounts.
	 */
	public void setTotalMilitaryDeduction(){
		//Intentionally Left Blank
	}
	
	/**
	 * return a Row Object associated with a single RentersCredit field set. 
	 */
	public static class row extends ClonableObject
	{
		@Element(required=false)
		private String landlordNameAndAddress;
		
		@Element(required=false)
		private String rentalAddress = "";
		
		private String rentalAddressPreview = "";
		
		private String landlordStreetLine1;
		
		private String landlordCity;
		
		private String landlordState;
		
		private String landlordZip;
		
		private String landlordName;
		
		private String streetLine1;
		
		private String city;
		
		private String state;
		
		private String zip;

		@Element(required=false)
		private String numberOfMonthsRented;
		
		/**
		 * Package-private so setTotalRent can read it; must hold text Double.valueOf can parse.
		 */
		String rentPaid;
		
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString()
		{
			// Returns the preview when non-empty, otherwise landlordName, otherwise an empty
			// string.
			String retVal = "";
			if (rentalAddressPreview != null && !rentalAddressPreview.equalsIgnoreCase("")) {
				retVal =rentalAddressPreview;
			}else if (landlordName != null) {
				retVal = landlordName;
			}
			return retVal;
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#clone()
		 */
		@Override
		public Object clone()
		{
			// Copies every field one by one, so a field added to row must also be added here or
			// clones will lose it.
			row copy = new row();
			copy.rentalAddress = this.rentalAddress;
			copy.rentalAddressPreview = this.rentalAddressPreview;
			copy.landlordCity = this.landlordCity;
			copy.landlordName = this.landlordName;
			copy.landlordNameAndAddress = this.landlordNameAndAddress;
			copy.landlordState = this.landlordState;
			copy.landlordStreetLine1 = this.landlordStreetLine1;
			copy.landlordZip = this.landlordZip;
			copy.city = this.city;
			copy.numberOfMonthsRented = this.numberOfMonthsRented;
			copy.rentPaid = this.rentPaid;
			copy.state = this.state;
			copy.streetLine1 = this.streetLine1;
			copy.zip = this.zip;
			return copy;
		}
	}
}
