/*
 * Holds the Hawaii state answers for a return, chiefly the renter's credit interview, and turns
 * them into preview strings and dirty flags. isRentersCreditAvailable decides eligibility from the
 * application's tax return, using getTotalStateAGI and the filers' dependent flags. When the
 * credit is not available it clears the rent answers, and in both cases it reruns
 * setDirtyAndPreview. Renter rows are edited in tempRentersInfo, which clearRenterData must create
 * before the format methods fill its combined address fields. rentersCreditHI holds the serialized
 * rows.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.vo.ClonableObject;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class HIStateInfo extends StateInfo {
  
  /**
   * Compared with a strict less-than in isRentersCreditAvailable, so an AGI of exactly 30000 does
   * not qualify.
   */
  static final double incomeThreshold = 30000;
 
  /**
   * Required elements, so both are always written; they default to false.
   */
  @Element(required = true)
  Boolean allowCampaignFund = false;

  @Element(required = true)
  Boolean allowSpouseCampaignFund = false;

  @Element(required = false)
  Boolean personalInfoIsTheSame;
  
  @Element(required = false)
  Boolean filedInHILastYear;
  /**
   * Set by setIsFiledInHILastYearDirty; true while the last-year answer, or its personal-info
   * follow-up, is unanswered.
   */
  Boolean isFiledInHILasYearDirty;
  /**
   * Copy of filedInHILastYear made by setFiledInStateLastYearBoolean.
   */
  Boolean filedInStateLastYearBoolean;
  
  @Element(required = false)
  Boolean didPayRent;
  
  @Element(required = false)
  Boolean isRentOverThreshold;
  /**
   * Derived by setDirtyAndPreview: true when rent over the threshold was paid and at least one row
   * exists, false when either rent answer is no, null while those answers are incomplete.
   */
  Boolean hadRentersCredit;
  /**
   * Starts true so nothing counts as settled before setDirtyAndPreview runs; that method clears it
   * only in its end states.
   */
  Boolean isRentersCreditDirty = true;
  
  @ElementList ( required = false )
  ArrayList<row> rentersCreditHI = new ArrayList();
  
  /**
   * Row being edited; it has no serialization annotation, and it stays null until clearRenterData
   * runs, which the format methods need.
   */
  row tempRentersInfo;
  
  public HIStateInfo(){
    this.name = "Hawaii";
    this.stateIdentifier = "HI";
  }

  @SuppressWarnings("boxing")
  public void setDirtyAndPreview () {
	  // Reset first so each branch overrides only what it decides; for example, didPayRent false
	  // sets only the dirty flag and leaves hadRentersCredit false.
	  hadRentersCredit = false;
	  isRentersCreditDirty=true;
	  if(didPayRent!=null){
		  if(didPayRent){
			  if(isRentOverThreshold!=null){
				  if(isRentOverThreshold){
					  if(rentersCreditHI!=null){
						  if(rentersCreditHI.size()>0){
							  hadRentersCredit = true;
							  isRentersCreditDirty = false;
						  }else{
							  // Rent is over the threshold but there are no rows yet, so the
							  // answer stays open and both flags stay unresolved.
							  hadRentersCredit = null;
							  isRentersCreditDirty = true;
						  }
					  }else{
						  hadRentersCredit = null;
						  isRentersCreditDirty = true;
					  }
				  }else if(!isRentOverThreshold){//isRentOverThreshold == no
					  isRentersCreditDirty = false;
				  }
			  }else{//isRentOverThreshold is null
				  // The dirty flag keeps the true set at the top.
				  hadRentersCredit = null;
			  }
		  }else if(!didPayRent){
			  isRentersCreditDirty = false;
		  }
	  }else{//didPayRent is null
		  hadRentersCredit = null;
	  }
  }

  public void formatRentalAddress () {
	  // Rebuilt from scratch on each call; the two street lines are joined with no separator and
	  // null parts are skipped.
	  tempRentersInfo.rentalAddress = "";
	  if(tempRentersInfo.streetLine1 !=  null)
		  tempRentersInfo.rentalAddress += tempRentersInfo.streetLine1;
	  if(tempRentersInfo. streetLine2 !=null)
		  tempRentersInfo.rentalAddress += tempRentersInfo.streetLine2;
	  // Example: city A, state B, zip C gives "A B C"; with city null it gives "B C".
	  tempRentersInfo.rentalCityStateZip = "";
	  if(tempRentersInfo.city !=null)
		  tempRentersInfo.rentalCityStateZip += tempRentersInfo.city+" ";
	  if(tempRentersInfo.state !=null)
		  tempRentersInfo.rentalCityStateZip += tempRentersInfo.state+" ";
	  if(tempRentersInfo.zip!=null)
		  tempRentersInfo.rentalCityStateZip += tempRentersInfo.zip;
	  // The preview is rebuilt here so it matches the parts just formatted.
	  formatRentalAddressPreview();
  }
  
  private void formatRentalAddressPreview()
  {
    this.tempRentersInfo.rentalAddressPreview = "";
    if (this.tempRentersInfo.streetLine1 != null) { this.tempRentersInfo.rentalAddressPreview += this.tempRentersInfo.streetLine1; }
    if (this.tempRentersInfo.city != null) { this.tempRentersInfo.rentalAddressPreview += "" + System.getProperty("line.separator") + this.tempRentersInfo.city + ", "; }
    if (this.tempRentersInfo.state != null) { this.tempRentersInfo.rentalAddressPreview += "" + this.tempRentersInfo.state + " "; }
    if (this.tempRentersInfo.zip != null) { this.tempRentersInfo.rentalAddressPreview += this.tempRentersInfo.zip;
    }
  }
  
  /**
   * Same rebuild as formatRentalAddress, for the landlord, with one street line and no preview.
   */
  public void formatLandlordAddress () {
	  tempRentersInfo.landlordAddress = "";
	  if(tempRentersInfo.landlordStreetLine1 !=  null)
		  tempRentersInfo.landlordAddress += tempRentersInfo.landlordStreetLine1;
	  tempRentersInfo.landlordCityStateZip = "";
	  if(tempRentersInfo.landlordCity !=null)
		  tempRentersInfo.landlordCityStateZip += tempRentersInfo.landlordCity+" ";
	  if(tempRentersInfo.landlordState !=null)
		  tempRentersInfo.landlordCityStateZip += tempRentersInfo.landlordState+" ";
	  if(tempRentersInfo.landlordZip!=null)
		  tempRentersInfo.landlordCityStateZip += tempRentersInfo.landlordZip;
  }

  public void clearRenterData(){
    // Replaces the edited row with a new one instead of clearing its fields, so any other
    // reference to the old row keeps its values.
    tempRentersInfo = new row();
  }
  
  /**
   * One renter's credit entry; only the annotated fields are serialized, and the others are kept
   * in memory only.
   */
  public static class row extends ClonableObject {
    
    String rentalAddressPreview;
    
    @Element( required=false )
    String rentalAddress;
    String rentedFrom;
    String rentedTo;
    String streetLine1;
    String streetLine2;
    String city;
    String state;
    String zip;
    
    @Element( required=false )
    String landlordAddress;
    String landlordStreetLine1;
    String landlordCity;
    String landlordState;
    String landlordZip;
    
    @Element( required=false )
    String rentalCityStateZip;
    
    @Element( required=false )
    String landlordCityStateZip;
    
    @Element( required=false )
    String totalRentPaid;
    
    @Element( required=false )
    String rentedFromMonth;
    
    @Element( required=false )
    String rentedToMonth;

    @Element( required=false )
    String landlordName;
    
    @Element( required=false )
    String hiTaxId;
    
    @Override
    public Object clone(){
      // Copies every field into a new row; strings are immutable, so sharing the references is
      // enough.
      row rowObj = new row();
      rowObj.city = this.city;
      rowObj.hiTaxId = this.hiTaxId;
      rowObj.landlordAddress = this.landlordAddress;
      rowObj.landlordCity = this.landlordCity;
      rowObj.landlordCityStateZip = this.landlordCityStateZip;
      rowObj.landlordName = this.landlordName;
      rowObj.landlordState = this.landlordState;
      rowObj.landlordStreetLine1 = this.landlordStreetLine1;
      rowObj.landlordZip = this.landlordZip;
      rowObj.rentalAddress = this.rentalAddress;
      rowObj.rentalAddressPreview = this.rentalAddressPreview;
      rowObj.rentalCityStateZip = this.rentalCityStateZip;
      rowObj.rentedFrom = this.rentedFrom;
      rowObj.rentedFromMonth = this.rentedFromMonth;
      rowObj.rentedTo = this.rentedTo;
      rowObj.rentedToMonth = this.rentedToMonth;
      rowObj.state = this.state;
      rowObj.streetLine1 = this.streetLine1;
      rowObj.streetLine2 = this.streetLine2;
      rowObj.totalRentPaid = this.totalRentPaid;
      rowObj.zip = this.zip;
      return rowObj;
    }
    
    @Override
    public String toString()
    {
      // Shows the two-line preview, or an empty string before formatRentalAddress has built it.
      String retVal = "";
      if ( this.rentalAddressPreview != null) { retVal = this.rentalAddressPreview; }  
      return retVal;
    }
    
  }
  
  public void setFiledInStateLastYearBoolean( )
  {
    // Keeps the copy and the dirty flag in step with filedInHILastYear; call it after that answer
    // or personalInfoIsTheSame changes.
    this.filedInStateLastYearBoolean = this.filedInHILastYear;
    setIsFiledInHILastYearDirty();
  }
  
  @SuppressWarnings("boxing")
  private void setIsFiledInHILastYearDirty()
  {
    // Not dirty when the answer is no, or when it is yes and personalInfoIsTheSame is answered
    // either way; a null answer stays dirty.
    if (filedInHILastYear != null) {
      if (filedInHILastYear.booleanValue()) {
        if (personalInfoIsTheSame != null) {
          isFiledInHILasYearDirty = false;
        } else {
          isFiledInHILasYearDirty = true;
        }
      } else {
        isFiledInHILasYearDirty = false;
      }
    }
    else {
      isFiledInHILasYearDirty = true;
    }
  }
  
  /**
   * Codes returned by isRentersCreditAvailable: 1 when the credit is available, 0 when not.
   */
  private static final Integer HIRentersCreditAvailable=1;
  
  private static final Integer HIRentersCreditNotAvailable=0;
  
  private void resetRentersCredit(){
    // Drops both answers and the rows, so the following setDirtyAndPreview leaves hadRentersCredit
    // null and the dirty flag true.
    didPayRent = null;
    isRentOverThreshold = null;
    rentersCreditHI = new ArrayList();
    
  }
  
  public Double getTotalStateAGI (){
    
    // Both totals stay 0.0 when no tax return is available or an exception is thrown before they
    // are assigned, so the result can be 0.
    Double hiAGI = 0.0;
    Double studentLoanInterestTotal = 0.0;
    
    try {
      InstantReturn ir = (InstantReturn) InstantReturn.getIRApplicationContext();
      IRTaxReturn taxReturn = ir.getTaxReturn();
      
      if(taxReturn != null){
        // Example: box 16 of 20000, 1099-INT of 500 and 1099-G of 1000 give 21500; student loan
        // interest of 3000 is capped at 2500, so 19000 is returned.
        hiAGI = taxReturn.getW2Box16Total() + taxReturn.getForm1099INTTotal()+ taxReturn.getForm1099GTotal();
        studentLoanInterestTotal = (taxReturn.getStudentLoanInterestTotal()==null )?((double) 0):taxReturn.getStudentLoanInterestTotal();
        
        // student loan interest deduction is capped at 2500
        if(studentLoanInterestTotal > 2500){
          studentLoanInterestTotal = 2500d;
        }
      }
    } catch (Exception e) {
      
    }
    
    return hiAGI - studentLoanInterestTotal;
  }
  
  public Integer isRentersCreditAvailable(){
    
    InstantReturn ir = (InstantReturn) InstantReturn.getIRApplicationContext();
    IRTaxReturn taxReturn = ir.getTaxReturn();
    
    // Available only when the AGI is under incomeThreshold and neither filer has isDependent set
    // to true; a null flag counts as not dependent.
    if(this.getTotalStateAGI()<incomeThreshold && (taxReturn.getPrimaryFiler().isDependent()==null || taxReturn.getPrimaryFiler().isDependent()!=true)
        && (taxReturn.getSecondaryFiler().isDependent()==null || taxReturn.getSecondaryFiler().isDependent()!=true)) 
    {
      setDirtyAndPreview();
      return HIRentersCreditAvailable;
    
    }
    else 
    {
      // Clears the answers before recomputing, so the flags reflect the emptied interview.
      resetRentersCredit();
      setDirtyAndPreview();
      return HIRentersCreditNotAvailable;
    }
    
  }
  
  public void updatePrimaryFilerDependent(){
    InstantReturn ir = (InstantReturn) InstantReturn.getIRApplicationContext();
    IRTaxReturn taxReturn = ir.getTaxReturn();
    // Updates the filer's stored dependent value and then rechecks availability, which clears the
    // renter answers if the credit is no longer available.
    taxReturn.getPrimaryFiler().updateIsDependentXMLValue();
    isRentersCreditAvailable();
  }
  
  public void updateSecondaryFilerDependent(){
    InstantReturn ir = (InstantReturn) InstantReturn.getIRApplicationContext();
    IRTaxReturn taxReturn = ir.getTaxReturn();
    // Same as updatePrimaryFilerDependent, for the spouse.
    taxReturn.getSecondaryFiler().updateIsDependentXMLValue();
    isRentersCreditAvailable();
  }
  
  /**
   * @return the didPayRent
   */
  public Boolean getDidPayRent()
  {
    return didPayRent;
  }
  
  /**
   * @param didPayRent the didPayRent to set
   */
  public void setDidPayRent( Boolean didPayRent )
  {
    this.didPayRent = didPayRent;
  }
  
  /**
   * @return the isRentOverThreshold
   */
  public Boolean getIsRentOverThreshold()
  {
    return isRentOverThreshold;
  }
  
  /**
   * @param isRentOverThreshold the isRentOverThreshold to set
   */
  public void setIsRentOverThreshold( Boolean isRentOverThreshold )
  {
    this.isRentOverThreshold = isRentOverThreshold;
  }
}
