/*
 * Holds Maryland state-return answers: local area, county, and military deduction amounts for the
 * filer and spouse, each kept as a string in three parts (in Maryland, outside Maryland, outside
 * the US). The no-argument total setters parse those three parts and store their sum as a string.
 * The preview setters store "Yes" or "None" depending on whether any part is present. Both kinds
 * must be called again after a part changes, since nothing recomputes them on set. Fields marked
 * @Element(required = false) may be absent when Simple XML reads this object.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class MDStateInfo extends StateInfo{
	String displayName;
	@Element (required = false)
	String localArea;
	@Element (required = false)
	String county;
	String selfMilitaryDeductionMD;
	String selfMilitaryDeductionOutsideMD;
	@Element (required = false)
	String militaryDeductionOutsideUS;
	@Element (required = false)
	private String totalMilitaryDeduction;
	String militaryDeductionPreview;
	String spouseMilitaryDeductionMD;
	String spouseMilitaryDeductionOutsideMD;
	@Element(required = false)
	String spouseMilitaryDeductionOutsideUS;
	@Element(required = false)
	String totalSpouseMilitaryDeduction;
	String spouseMilitaryDeductionPreview;
	@Element (required = false)
	Boolean didAgreeToEFileAgreement;
	@Element (required = false)
	Boolean didSpouseAgreeToEFileAgreement;

	
	/**
	 * Runs super() first, so the name and state identifier set here replace whatever StateInfo's
	 * constructor left.
	 */
	public MDStateInfo(){
		super();
		this.name = "Maryland";
		this.stateIdentifier = "MD";
	}

	public void setLocalArea(String area){
		this.localArea=area;
	}
	
	public String getLocalArea(){
		return this.localArea;
	}
	
	public void setCounty(String county){
		this.county = county;
	}
	
	public String getCounty(){
		return this.county;
	}

	public void setSelfMilitaryDeductionMD (String militaryDeductionMD){
		this.selfMilitaryDeductionMD = militaryDeductionMD;
	}
	
	public String getSelfMilitaryDeductionMD (){
		return this.selfMilitaryDeductionMD;
	}
	
	public void setSelfMilitaryDeductionOutsideMD (String militaryDeductionOutsideMD){
		this.selfMilitaryDeductionOutsideMD = militaryDeductionOutsideMD;
	}
	
	public String getSelfMilitaryDeductionOutsideMD (){
		return this.selfMilitaryDeductionOutsideMD;
	}
	
	/**
	 * These Self-prefixed accessors read and write the field militaryDeductionOutsideUS; no field
	 * carries the Self prefix.
	 */
	public void setSelfMilitaryDeductionOutsideUS (String militaryDeductionOutsideUS){
		this.militaryDeductionOutsideUS = militaryDeductionOutsideUS;
	}
	
	public String getSelfMilitaryDeductionOutsideUS (){
		return this.militaryDeductionOutsideUS;
	}
	
	/**
	 * Each of the three filer parts defaults to 0.0 and is parsed only when
	 * IRGeneralUtil.checkNullOrEmpty passes it. A non-numeric part makes Double.valueOf throw
	 * NumberFormatException before the total is written. Example: "100", "50.5" and an unset
	 * outside-US part give "150.5"; whole sums keep a decimal, so "100" alone gives "100.0".
	 */
	public void setSelfTotalMilitaryDeduction(){
		Double mdd = new Double(0.00);
		Double mdodmd = new Double(0.00);
		Double mdodu = new Double(0.00);
		if (IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeductionMD))
			mdd =Double.valueOf(this.selfMilitaryDeductionMD);
		if (IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeductionOutsideMD))
			mdodmd = Double.valueOf(this.selfMilitaryDeductionOutsideMD);
		if (IRGeneralUtil.checkNullOrEmpty(this.militaryDeductionOutsideUS))
			mdodu = Double.valueOf(this.militaryDeductionOutsideUS);
		
		this.totalMilitaryDeduction = Double.valueOf(mdd + mdodmd + mdodu).toString();
	}
	/**
	 * Overwrites the total directly, with no check against the three parts; a later no-argument
	 * call replaces it with the computed sum.
	 */
	public void setSelfTotalMilitaryDeduction (String selfTotalMilitaryDeduction){
		this.totalMilitaryDeduction = selfTotalMilitaryDeduction;
	}
	
	public String getSelfTotalMilitaryDeduction (){
		return this.totalMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeductionMD (String spouseMilitaryDeductionMD){
		this.spouseMilitaryDeductionMD = spouseMilitaryDeductionMD;
	}
	
	public String getSpouseMilitaryDeductionMD (){
		return this.spouseMilitaryDeductionMD;
	}
	
	public void setSpouseMilitaryDeductionOutsideMD (String spouseMilitaryDeductionOutsideMD){
		this.spouseMilitaryDeductionOutsideMD = spouseMilitaryDeductionOutsideMD;
	}
	
	public String getSpouseMilitaryDeductionOutsideMD (){
		return this.spouseMilitaryDeductionOutsideMD;
	}
	
	public void setSpouseMilitaryDeductionOutsideUS (String spouseMilitaryDeductionOutsideUS){
		this.spouseMilitaryDeductionOutsideUS = spouseMilitaryDeductionOutsideUS;
	}
	
	public String getSpouseMilitaryDeductionOutsideUS (){
		return this.spouseMilitaryDeductionOutsideUS;
	}

	
	public void setSpouseTotalMilitaryDeduction (String spouseTotalMilitaryDeduction){
		this.totalSpouseMilitaryDeduction = spouseTotalMilitaryDeduction;
	}
	
	public String getSpouseTotalMilitaryDeduction (){
		return this.totalSpouseMilitaryDeduction;
	}
	
	/**
	 * Same summation as the filer total, but over the three spouse parts, so a lone spouse part of
	 * "200" stores "200.0".
	 */
	public void setSpouseTotalMilitaryDeduction(){
		Double mdd = new Double(0.00);
		Double mdodmd = new Double(0.00);
		Double mdodu = new Double(0.00);
		if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionMD))
			mdd =Double.valueOf(this.spouseMilitaryDeductionMD);
		if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionOutsideMD))
			mdodmd = Double.valueOf(this.spouseMilitaryDeductionOutsideMD);
		if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionOutsideUS))
			mdodu = Double.valueOf(this.spouseMilitaryDeductionOutsideUS);
		
		this.totalSpouseMilitaryDeduction = Double.valueOf(mdd + mdodmd + mdodu).toString();
	}
	
	/**
	 * Yields "Yes" when any one of the three filer parts passes the check and "None" only when all
	 * three fail it. Amounts are not parsed, so a part of "0" that passes still gives "Yes".
	 */
	public void setMilitaryDeductionPreview(){
		if (IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeductionMD) || IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeductionOutsideMD)
				 || IRGeneralUtil.checkNullOrEmpty(this.militaryDeductionOutsideUS))
			militaryDeductionPreview = "Yes";
		else militaryDeductionPreview = "None";
	}
	
	/**
	 * Spouse counterpart of the preview above, checking the three spouse parts.
	 */
	public void setSpouseMilitaryDeductionPreview(){
		if (IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionMD) || IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionOutsideMD)
				 || IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeductionOutsideUS))
			spouseMilitaryDeductionPreview = "Yes";
		else spouseMilitaryDeductionPreview = "None";
	}
	
	
}
