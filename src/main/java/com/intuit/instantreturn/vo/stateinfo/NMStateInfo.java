/*
 * Holds New Mexico deduction answers for Simple XML. The military deduction total can be set
 * directly or rebuilt as the sum of separate self and spouse amounts, which are kept only in
 * memory.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class NMStateInfo extends StateInfo {

	@Element(required = false)
	String totalMilitaryDeduction = "";

	@Element(required = false)
	String medicalDeduction= "";
	
	//helper variable to distribute separate values for husband and wife to totalMilitaryDeduction 
	private String selfMilitaryDeduction;
	private String spouseMilitaryDeduction;

	public NMStateInfo() {
		name = "New Mexico";
		stateIdentifier  = "NM";
	}

	public void setTotalMilitaryDeduction(String militaryDeduction) {
		this.totalMilitaryDeduction = militaryDeduction;
	}


	public String getTotalMilitaryDeduction() {		
		return this.totalMilitaryDeduction;
	}

	public void setMedicalDeduction(String medicalDeduction) {
		this.medicalDeduction = medicalDeduction;
		
	}


	public String getMedicalDeduction() {		
		return this.medicalDeduction;
	}
	
	public void setSelfMilitaryDeduction(String selfMilitaryDeduction) {
		this.selfMilitaryDeduction = selfMilitaryDeduction;
	}
	
	public String getSelfMilitaryDeduction() {
		return selfMilitaryDeduction;
	}
	
	public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction) {
		this.spouseMilitaryDeduction = spouseMilitaryDeduction;
	}

	public String getSpouseMilitaryDeduction() {
		return spouseMilitaryDeduction;
	}
	
	/**
	 * Sums the self and spouse strings as doubles, treating any amount that checkNullOrEmpty
	 * rejects as 0, and stores the result as text. Example: "1500" and "250.5" give "1750.5", and
	 * two rejected amounts give "0.0". Text that is not a number makes Double.valueOf throw
	 * NumberFormatException.
	 */
	public void setTotalMilitaryDeduction() {
		Double val1 = new Double("0");
        Double val2 = new Double("0");

        if(IRGeneralUtil.checkNullOrEmpty(this.selfMilitaryDeduction))
            val1 = Double.valueOf(this.selfMilitaryDeduction);

        if(IRGeneralUtil.checkNullOrEmpty(this.spouseMilitaryDeduction))
            val2 = Double.valueOf(this.spouseMilitaryDeduction);

        this.totalMilitaryDeduction = Double.valueOf(val1+val2).toString();
	}
	


}
