package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.vo.IRTaxFiler;

import org.simpleframework.xml.Element;

public class ILStateInfo extends StateInfo {

	@Element(required = false)
	String illinoisPIN;
	
	@Element(required = false)
	String spouseIllinoisPIN;
	
	@Element(required = false)
	String weightOnDriversLicense;
	
	@Element(required = false)
	String spouseWeightOnDriversLicense;

	/**
	 * Not annotated, so it is not serialized. setDriverLicenseName() copies its parts into the
	 * annotated name fields below.
	 */
	IRTaxFiler driverLicenseName;
	
	@Element(required = false)
	String driversLicenseFirstName;
	
	@Element(required = false)
	String driversLicenseMiddleName;
	
	@Element(required = false)
	String driversLicenseLastName;

	@Element(required = false)
	String driversLicenseSuffixName;
	
	@Element(required = false)
	String driversLicenseNumber;

	IRTaxFiler spouseDriverLicenseName;
	
	@Element(required = false)
	String spouseDriversLicenseFirstName;
	
	@Element(required = false)
	String spouseDriversLicenseMiddleName;
	
	@Element(required = false)
	String spouseDriversLicenseLastName;
	
	@Element(required = false)
	String spouseDriversLicenseSuffixName;
	
	@Element(required = false)
	String spouseDriversLicenseNumber;
	
	@Element(required = false)
	String totalMilitaryDeduction = "0";
	
	/**
	 * These two fields have no annotation, so Simple XML neither writes nor reads them.
	 */
	String selfMilitaryDeduction;
	
	String spouseMilitaryDeduction;
	
	@Element(required = false)
	String outOfStateSalesTax;
	
	Boolean didAgreeToEFileAgreement;
	
	//IL Direct Deposit Changes
	Boolean isILPIN;
	
	Boolean isILPINDirty;
	
	Boolean isILPINPreview;
	
	@Element(required = false)
	Boolean didAgreeToDirectDepositAgreement;
	
	Boolean isSpouseILPIN;
	
	Boolean isSpouseILPINDirty;
	
	Boolean isSpouseILPINPreview;
	
	

	public ILStateInfo()
	{
		super();
		this.name = "Illinois";
		this.stateIdentifier = "IL";
	}
	
	/**
	 * @param totalMilitaryDeduction The totalMilitaryDeduction to set.
	 * the totalMilitaryDeduction will be picking up both values applicable for both self and spouse
	 */
	public void setTotalMilitaryDeduction(String totalMilitaryDeduction) {
		this.totalMilitaryDeduction = totalMilitaryDeduction;
	}
	
	/**
	 * @return Returns the totalMilitaryDeduction.
	 */
	public String getTotalMilitaryDeduction() {
		return totalMilitaryDeduction;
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
	 * Sets the totalMilitaryDeduction to the sum of the self and spouse military deductions.
	 */
	public void setTotalMilitaryDeduction() {
		
		// Sums the self and spouse amounts into totalMilitaryDeduction. The two parts are not
		// serialized, but the total is.
		Double selfMilitaryDeductionAmount = new Double(0);
		// An amount is parsed only when checkNullOrEmpty returns true; otherwise it counts as 0.
		// Double.valueOf throws NumberFormatException on non-numeric text, and nothing here
		// catches it.
		if(IRGeneralUtil.checkNullOrEmpty(selfMilitaryDeduction)){
			selfMilitaryDeductionAmount = Double.valueOf(selfMilitaryDeduction);
		}else{
			selfMilitaryDeductionAmount = 0.0;
		}

		Double spouseMilitaryDeductionAmount = new Double(0);
		if(IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeduction)){
			spouseMilitaryDeductionAmount =  Double.valueOf(spouseMilitaryDeduction);
		}else{
			spouseMilitaryDeductionAmount = 0.0;
		}
		
		// Double.toString always gives a decimal part. For example, "150" and "75.5" give "225.5",
		// and "100" and "0" give "100.0". Totals of 10,000,000 or more come out as "1.0E7".
		totalMilitaryDeduction = Double.valueOf((selfMilitaryDeductionAmount.doubleValue() + spouseMilitaryDeductionAmount.doubleValue())).toString();
		
	}	

	/**
	 * @return Returns the illinoisPIN.
	 */
	public String getIllinoisPIN() {
		return illinoisPIN;
	}
	
	/**
	 * @param illinoisPIN The illinoisPIN to set.
	 */
	public void setIllinoisPIN(String illinoisPIN) {
		this.illinoisPIN = illinoisPIN;
	}
	
	/**
	 * @return Returns the spouseIllinoisPIN.
	 */
	public String getSpouseIllinoisPIN() {
		return spouseIllinoisPIN;
	}
	
	/**
	 * @param spouseIllinoisPIN The spouseIllinoisPIN to set.
	 */
	public void setSpouseIllinoisPIN(String spouseIllinoisPIN) {
		this.spouseIllinoisPIN = spouseIllinoisPIN;
	}
	
	/**
	 * @return Returns the driversLicenseNumber.
	 */
	public String getDriversLicenseNumber() {
		return driversLicenseNumber;
	}
	
	/**
	 * @param driversLicenseNumber The driversLicenseNumber to set.
	 */
	public void setDriversLicenseNumber(String driversLicenseNumber) {
		this.driversLicenseNumber = driversLicenseNumber;
	}	
	
	/**
	 * @return Returns the driversLicenseFirstName.
	 */
	public String getDriversLicenseFirstName() {
		return driversLicenseFirstName;
	}
	
	/**
	 * @param driversLicenseFirstName The driversLicenseFirstName to set.
	 */
	public void setDriversLicenseFirstName(String driversLicenseFirstName) {
		this.driversLicenseFirstName = driversLicenseFirstName;
	}

	/**
	 * @return Returns the driversLicenseMiddleName.
	 */
	public String getDriversLicenseMiddleName() {
		return driversLicenseMiddleName;
	}	
	
	/**
	 * @param driversLicenseMiddleName The driversLicenseMiddleName to set.
	 */
	public void setDriversLicenseMiddleName(String driversLicenseMiddleName) {
		this.driversLicenseMiddleName = driversLicenseMiddleName;
	}	
	
	/**
	 * @return Returns the driversLicenseLastName.
	 */
	public String getDriversLicenseLastName() {
		return driversLicenseLastName;
	}
	
	/**
	 * @param driversLicenseLastName The driversLicenseLastName to set.
	 */
	public void setDriversLicenseLastName(String driversLicenseLastName) {
		this.driversLicenseLastName = driversLicenseLastName;
	}	
	
	/**
	 * @return Returns the driversLicenseSuffixName.
	 */
	public String getDriversLicenseSuffixName() {
		return driversLicenseSuffixName;
	}
	
	/**
	 * @param driversLicenseSuffixName The driversLicenseSuffixName to set.
	 */
	public void setDriversLicenseSuffixName(String driversLicenseSuffixName) {
		this.driversLicenseSuffixName = driversLicenseSuffixName;
	}
	
	/**
	 * @return Returns the weightOnDriversLicense.
	 */
	public String getWeightOnDriversLicense() {
		return weightOnDriversLicense;
	}
	
	/**
	 * @param weightOnDriversLicense The weightOnDriversLicense to set.
	 */
	public void setWeightOnDriversLicense(String weightOnDriversLicense) {
		this.weightOnDriversLicense = weightOnDriversLicense;
	}
	
	/**
	 * @return Returns the driverLicenseName.
	 */
	public IRTaxFiler getDriverLicenseName() {
		return driverLicenseName;
	}
	
	/**
	 * @param driverLicenseName The driverLicenseName to set.
	 */
	public void setDriverLicenseName(IRTaxFiler driverLicenseName) {
		this.driverLicenseName = driverLicenseName;
	}	
	
	/**
	 * @return Returns the spouseDriverLicenseName.
	 */
	public IRTaxFiler getSpouseDriverLicenseName() {
		return spouseDriverLicenseName;
	}
	
	/**
	 * @param spouseDriverLicenseName The spouseDriverLicenseName to set.
	 */
	public void setSpouseDriverLicenseName(IRTaxFiler spouseDriverLicenseName) {
		this.spouseDriverLicenseName = spouseDriverLicenseName;
	}
	
	/**
	 * driverLicenseName must be non-null. doILPINSetting nulls it when isILPIN is true, so calling
	 * this afterwards throws NullPointerException. The middle name field receives the middle
	 * initial.
	 */
	public void setDriverLicenseName()
	{
		this.driversLicenseFirstName = this.driverLicenseName.getFirstName();
		this.driversLicenseLastName = this.driverLicenseName.getLastName();
		this.driversLicenseMiddleName = this.driverLicenseName.getMiddleInitial();
		this.driversLicenseSuffixName = this.driverLicenseName.getSuffix();
	}
	
	/**
	 * Same copy for the spouse. spouseDriverLicenseName must be non-null, and doILPINSetting never
	 * clears it.
	 */
	public void setSpouseDriverLicenseName()
	{
		this.spouseDriversLicenseFirstName = this.spouseDriverLicenseName.getFirstName();
		this.spouseDriversLicenseLastName = this.spouseDriverLicenseName.getLastName();
		this.spouseDriversLicenseMiddleName = this.spouseDriverLicenseName.getMiddleInitial();
		this.spouseDriversLicenseSuffixName = this.spouseDriverLicenseName.getSuffix();
	}	

	//IL Direct Deposit Changes
	
	// Clears the driver's license data when the IL PIN is used, otherwise clears the PIN.
	public void doILPINSetting(){
		// isILPIN is unboxed here, so a null value throws NullPointerException. Only the primary
		// filer's fields are cleared; the spouse PIN and license fields are left as they are.
		if(this.isILPIN){
			driverLicenseName = null;
			driversLicenseFirstName = null;
			driversLicenseLastName = null;
			driversLicenseMiddleName = null;
			driversLicenseNumber = null;
			driversLicenseSuffixName = null;
			weightOnDriversLicense = null;
		}else{
			illinoisPIN = null;
		}
		
	}

	
	/**
	 * Unboxes isILPIN, so it must be non-null. isILPIN is reset to null when the chosen path has a
	 * null field. On the license path that means any license field, middle name and suffix
	 * included; on the PIN path it means illinoisPIN. The isILPINDirty field is not changed.
	 */
	public void isILPINDirty(){
		if(this.isILPIN){
			if(  driverLicenseName == null || driversLicenseFirstName == null || driversLicenseLastName == null || driversLicenseMiddleName == null || driversLicenseNumber == null || driversLicenseSuffixName == null || weightOnDriversLicense == null){
				isILPIN = null;
			}			
			
		}else{
			if(illinoisPIN == null ){
				isILPIN = null;
			}
		}
	}		
	
	/**
	 * @return the didAgreeToEFileAgreement
	 */
	public Boolean getDidAgreeToEFileAgreement() {
		return didAgreeToEFileAgreement;
	}

	/**
	 * @param didAgreeToEFileAgreement the didAgreeToEFileAgreement to set
	 */
	public void setDidAgreeToEFileAgreement(Boolean didAgreeToEFileAgreement) {
		this.didAgreeToEFileAgreement = didAgreeToEFileAgreement;
	}	
}
