/*
 * Describes, for one agency name, whether tax calculation and filing are blocked and the message
 * to show for each. IRAuthVO treats a block as active only when its flag is true and its message
 * is non-empty.
 */
package com.intuit.instantreturn.vo;

import java.io.Serializable;

public class FeatureBlockedAgency implements Serializable {
	/**
	 * Fields start as empty strings and false rather than null. A fresh instance therefore reports
	 * no block, and its name can be compared without a null check.
	 */
	private String agencyName = "";
	private boolean blockTaxCalc = false;
	private String blockTaxCalcMessage = "";
	private boolean blockFiling = false;
	private String blockFilingMessage = "";

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public boolean isBlockTaxCalc() {
		return blockTaxCalc;
	}

	public void setBlockTaxCalc(boolean blockTaxCalc) {
		this.blockTaxCalc = blockTaxCalc;
	}

	public String getBlockTaxCalcMessage() {
		return blockTaxCalcMessage;
	}

	public void setBlockTaxCalcMessage(String blockTaxCalcMessage) {
		this.blockTaxCalcMessage = blockTaxCalcMessage;
	}

	public boolean isBlockFiling() {
		return blockFiling;
	}

	public void setBlockFiling(boolean blockFiling) {
		this.blockFiling = blockFiling;
	}

	public String getBlockFilingMessage() {
		return blockFilingMessage;
	}

	public void setBlockFilingMessage(String blockFilingMessage) {
		this.blockFilingMessage = blockFilingMessage;
	}
}
