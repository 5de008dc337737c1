/*
 * Holds Rhode Island's answers: a renter's credit with rental and landlord addresses, a political
 * fund party, and out-of-state sales tax. Each renter's credit field has a Stored twin.
 * setIsRentersCreditComplete grades the answers and snapshots them, while isRentersCreditAvailable
 * either wipes the live fields when total income exceeds 30000 or restores them from the snapshot.
 * Four boolean screen choices are folded into one party string by setPoliticalParty.
 */
package com.intuit.instantreturn.vo.stateinfo;

import android.text.TextUtils;

import com.intuit.instantreturn.InstantReturn;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

public class RIStateInfo extends StateInfo {
	
	@Element(required = false)
	RentalAddress rentalAddress = new RentalAddress();
	/**
	 * The snapshot takes references, so the live and stored addresses share the same objects until
	 * a reset replaces the live ones.
	 */
	RentalAddress rentalAddressStored = new RentalAddress();
	
	@Element(required = false)
	Boolean didPayRent;
	Boolean didPayRentStored;
	
	@Element(required = false)
	String rentPaid;
	String rentPaidStored;
	
	@Element(required = false)
	String landlordName;
	String landlordNameStored;
	
	@Element(required = false)
	RentalAddress landlordAddress = new RentalAddress();
	@Element(required = false)
	String landlordPhone;
	
	RentalAddress landlordAddressStored = new RentalAddress();
	String landlordPhoneStored;
	
	@Element(required = false)
	Boolean politicalFund = false;
	
	/**
	 * Defaults to Nonpartisan until a party choice is applied.
	 */
	@Element(required = false)
	String politicalFundParty = NONPARTISAN;
	private static final int rentersCreditAvailable = 1;
	private static final int rentersCreditNotAvailable = 0;
	private static final Double rentersIncomeThreshold = 30000.00;
	@Element(required = false)
	String outOfStateSalesTax;

	String rentalAddressPreview;
	
	Boolean politicalDemocrat;
	Boolean politicalRepublican;
	Boolean politicalModerate;
	Boolean politicalNonpartisan;
	
	Boolean rentersCreditPreview;
	Boolean isRentersCreditDirty;
	
	private static final String DEMOCRAT = "Democrat";
	private static final String REPUBLICAN = "Republican";
	private static final String MODERATE = "Moderate";
	private static final String NONPARTISAN = "Nonpartisan";
	
	public RIStateInfo() {
		name = "Rhode Island";
		stateIdentifier = "RI";
		isDirectDepositBlockedState = true;
	}
	
	public Boolean getIsRentersCreditDirty() {
		return isRentersCreditDirty;
	}
	
	public void setIsRentersCreditDirty(Boolean isRentersCreditDirty) {
		this.isRentersCreditDirty = isRentersCreditDirty;
	}
	
	/**
	 * Counts as complete when rent paid is answered no, or answered yes with a full landlord
	 * address, a non-null phone and a non-empty rent amount. For example, a yes with a blank
	 * landlord city stays dirty with a null preview. The snapshot is taken whatever the result.
	 */
	public void setIsRentersCreditComplete() {
		if (didPayRent != null) {
			if (didPayRent) {
				if (!isAddressEmpty(landlordAddress) && landlordPhone != null && !TextUtils.isEmpty(rentPaid)) {
					isRentersCreditDirty = false;
					rentersCreditPreview = true;
				} else {
					isRentersCreditDirty = true;
					rentersCreditPreview = null;
				}
			} else {
				isRentersCreditDirty = false;
				rentersCreditPreview = false;
			}
		} else {
			isRentersCreditDirty = true;
			rentersCreditPreview = null;
		}
		saveRentersCreditData();
	}
	
	private void saveRentersCreditData() {
		didPayRentStored = didPayRent;
		rentPaidStored = rentPaid;
		landlordNameStored = landlordName;
		rentalAddressStored = rentalAddress;
		landlordAddressStored = landlordAddress;
		landlordPhoneStored = landlordPhone;
	}
	
	private void restoreRentersCreditData() {
		didPayRent = didPayRentStored;
		rentPaid = rentPaidStored;
		landlordName = landlordNameStored;
		rentalAddress = rentalAddressStored;
		landlordAddress = landlordAddressStored;
		landlordPhone = landlordPhoneStored;
	}
	
	private void resetRentersCreditData() {
		didPayRent = null;
		rentPaid = null;
		landlordName = null;
		rentalAddress = new RentalAddress();
		landlordAddress = new RentalAddress();
		landlordPhone = null;
	}
	
	/**
	 * Treats a null address, or a blank street, city, state or ZIP, as empty; the apartment and
	 * second street line are ignored.
	 */
	private boolean isAddressEmpty(RentalAddress address) {
		if (address == null || TextUtils.isEmpty(address.streetLine1) || TextUtils.isEmpty(address.city) 
			|| TextUtils.isEmpty(address.state) || TextUtils.isEmpty(address.zipPlusFour)) {
			return true;
		}
		return false;
	}
	
	public RentalAddress getRentalAddress() {
		return rentalAddress;
	}

	public void setRentalAddress(RentalAddress rentalAddress) {
		this.rentalAddress = rentalAddress;
	}

	/**
	 * Income over 30000 returns 0 and resets the live answers to nulls and fresh addresses while
	 * leaving the snapshot intact. At or below 30000 it returns 1 and restores the snapshot, so
	 * answers dropped for a high income come back when income falls.
	 */
	public Integer isRentersCreditAvailable() {
		InstantReturn appContext = (InstantReturn) InstantReturn.getIRApplicationContext();
		Integer rentersCreditAvailableStatus = rentersCreditNotAvailable;
		if (appContext.getTaxReturn().getTotalIncome() > rentersIncomeThreshold) {
			rentersCreditAvailableStatus = rentersCreditNotAvailable;
			resetRentersCreditData();
		} else {
			rentersCreditAvailableStatus = rentersCreditAvailable;
			restoreRentersCreditData();
		}
		return rentersCreditAvailableStatus;
	}
	/**
	 * The first true choice wins, checked in the order Democrat, Republican, Moderate,
	 * Nonpartisan; if none is set, the party keeps its previous value.
	 */
	public void setPoliticalParty() {
		if (politicalDemocrat != null && politicalDemocrat) {
			politicalFundParty = DEMOCRAT;
		} else if (politicalRepublican != null && politicalRepublican) {
			politicalFundParty = REPUBLICAN;
		} else if (politicalModerate != null && politicalModerate) {
			politicalFundParty = MODERATE;
		} else if (politicalNonpartisan != null && politicalNonpartisan) {
			politicalFundParty = NONPARTISAN;
		}
	}
	
	public Boolean getDidPayRent() {
		return didPayRent;
	}

	public void setDidPayRent(Boolean didPayRent) {
		this.didPayRent = didPayRent;
	}

	/**
	 * The default annotation makes every address field an optional XML element.
	 */
	@Default(required = false)
	public static class RentalAddress implements Serializable {

		String streetLine1;
		String aptNo;
		String streetLine2;
		String city;
		String state;
		String zipPlusFour;
	}
	
}
