/*
 * Holds District of Columbia renter answers: rent paid, same place all year, rental type, December
 * rent, landlord name, phone and address, and the rental address. decideRentersCreditMethod walks
 * these answers to set rentersCreditPreview and isRentersCreditDirty. isRentAvailable reads total
 * income from the application context. Above the limit it clears the renter answers and re-runs
 * that decision.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.vo.IRStreetAddress;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

public class DCStateInfo extends StateInfo
{
	@Default(required=false)
	static class LandlordAddress implements Serializable
	{
        String streetLine1;
        String aptNo;
        String city;
        String state;
        String zipPlusFour;
	}
	
	private static final String HOUSE = "house";
	private static final String APARTMENT = "apartment";
	private static final String ROOMING = "rooming";
	private static final int rentApplicable = 1;
	private static final int rentNotApplicable = 0;
	
	Boolean rentHouse;
	Boolean rentApartment;
	Boolean rentRooming;
	
	@Element(required = false)
	Boolean didPayRent;  //this variable does not determine whether the rent was applicable or not
	@Element(required = false)
	Boolean rentedSamePlaceAllYear;
	@Element(required = false)
	String rentalType;
	@Element(required = false)
	String decemberRentPaid;
	@Element(required = false)
	String landlordName;
	@Element(required = false)
	LandlordAddress landlordAddress;
    @Element(required = false)
	IRStreetAddress rentalAddress;
	@Element(required = false)
	String landlordPhone;
	
	String rentersCreditPreview;
	Boolean isRentersCreditDirty;
	
	public DCStateInfo()
	{
		super();
		this.name = "District of Columbia";
		this.stateIdentifier = "DC";
		// Both addresses start as empty objects rather than null, and isAddressEmpty still reports
		// them empty until city, street, state and ZIP are set.
		landlordAddress = new LandlordAddress();
		rentalAddress = new IRStreetAddress();
	}
	
	/**
	 * Checks house, then apartment, then rooming, so house wins if several are true; with none
	 * true, rentalType keeps its previous value.
	 */
	public void setTypeofRental()
	{
		if (rentHouse != null && rentHouse) 
		{
			this.rentalType = HOUSE;
		} 
		else if (rentApartment != null && rentApartment) 
		{
			this.rentalType = APARTMENT;
		} 
		else if (rentRooming != null && rentRooming) 
		{
			this.rentalType = ROOMING;
		}
	}
	
	/**
	 * No answer for didPayRent, or for rentedSamePlaceAllYear once rent was paid, gives dirty with
	 * a null preview. Rent not paid, or a different place during the year, gives clean with
	 * "None". Same place all year gives "Yes" only when every rental field and both full addresses
	 * are present; otherwise it is dirty.
	 */
	public void decideRentersCreditMethod()
	{
		if(didPayRent != null)
		{
			if(didPayRent)
			{
				if(rentedSamePlaceAllYear != null)
				{
					if(rentedSamePlaceAllYear)
					{
						if(rentalType != null && decemberRentPaid != null 
								&& landlordName != null && !isAddressEmpty(this.landlordAddress)
                                && !isAddressEmpty(this.rentalAddress) && landlordPhone != null )
						{
							this.isRentersCreditDirty = false;
							this.rentersCreditPreview = "Yes";
						}
						else
						{
							this.isRentersCreditDirty = true;
							this.rentersCreditPreview = null;
						}
					}
					else
					{
						this.isRentersCreditDirty = false;
						this.rentersCreditPreview = "None";
					}
				}
				else
				{
					this.isRentersCreditDirty = true;
					this.rentersCreditPreview = null;
				}
			}
			else
			{
				this.isRentersCreditDirty = false;
				this.rentersCreditPreview = "None";
			}
		}
		else
		{
			this.isRentersCreditDirty = true;
			this.rentersCreditPreview = null;
		}
	}
	
	public Boolean getRentedSamePlaceAllYear() {
		return rentedSamePlaceAllYear;
	}
	public void setRentedSamePlaceAllYear(Boolean rentedSamePlaceAllYear) {
		this.rentedSamePlaceAllYear = rentedSamePlaceAllYear;
	}
	
	public Boolean getDidPayRent() {
		return didPayRent;
	}
	public void setDidPayRent(Boolean didPayRent) {
		this.didPayRent = didPayRent;
	}

    private boolean isAddressEmpty(LandlordAddress landlordAddress)
    {
        return landlordAddress == null || landlordAddress.city == null || landlordAddress.streetLine1 == null
                || landlordAddress.state == null || landlordAddress.zipPlusFour == null;
    }

    private boolean isAddressEmpty(IRStreetAddress rentalAddress)
    {
        return rentalAddress == null || rentalAddress.getCity() == null || rentalAddress.getStreetLine1() == null
                || rentalAddress.getState() == null || rentalAddress.getZipPlusFour() == null;
    }

    private void resetRentersCredit() {
		this.didPayRent = null;
		this.rentedSamePlaceAllYear = null;
		this.rentalType = null;
		this.decemberRentPaid = null;
		this.landlordName = null;
		// Fresh empty objects replace the addresses instead of null; the rentHouse, rentApartment
		// and rentRooming flags are not cleared here.
		this.landlordAddress = new LandlordAddress();
        this.rentalAddress = new IRStreetAddress();
		this.landlordPhone = null;
	}
	
	public int isRentAvailable(){    	
    	InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();
    	double agi = app.getTaxReturn().getTotalIncome();
    	int isAvailable = rentNotApplicable;

    	// The comparison is strict: 20000 returns 1, while 20000.01 returns 0 and, after the
    	// reset, leaves the section dirty with no preview.
    	if(agi>20000){
    		this.resetRentersCredit();
    		this.decideRentersCreditMethod();
    	} else {
    		isAvailable = rentApplicable;
    	}

    	return isAvailable;
    }
}
