/*
 * Holds the e-file response as a return code and the refund status of each agency, with a display
 * header and message. Every field starts as null and is filled only through its setter, with no
 * checks on the values.
 */
package com.intuit.instantreturn.service.result;

public class EFEServiceResult extends BaseServiceResult {
	/**
	 * Return code stored as a string and never parsed in this class.
	 */
	private String irAppReturnCode;
	/**
	 * Federal refund status, kept as text together with a separate code, while the state fields
	 * below use the same pairing.
	 */
	private String federalRefundStatus;
	private String federalRefundStatusCode;
	private String stateRefundStatus;
	private String stateRefundStatusCode;
	/**
	 * Header and body text for display, stored apart from the status fields.
	 */
	private String displayHeader;
	private String displayMessage;
	public String getIrAppReturnCode() {
		return irAppReturnCode;
	}
	public void setIrAppReturnCode(String irAppReturnCode) {
		this.irAppReturnCode = irAppReturnCode;
	}
	public String getFederalRefundStatus() {
		return federalRefundStatus;
	}
	public void setFederalRefundStatus(String federalRefundStatus) {
		this.federalRefundStatus = federalRefundStatus;
	}
	public String getFederalRefundStatusCode() {
		return federalRefundStatusCode;
	}
	public void setFederalRefundStatusCode(String federalRefundStatusCode) {
		this.federalRefundStatusCode = federalRefundStatusCode;
	}
	public String getStateRefundStatus() {
		return stateRefundStatus;
	}
	public void setStateRefundStatus(String stateRefundStatus) {
		this.stateRefundStatus = stateRefundStatus;
	}
	public String getStateRefundStatusCode() {
		return stateRefundStatusCode;
	}
	public void setStateRefundStatusCode(String stateRefundStatusCode) {
		this.stateRefundStatusCode = stateRefundStatusCode;
	}
	public String getDisplayHeader() {
		return displayHeader;
	}
	public void setDisplayHeader(String displayHeader) {
		this.displayHeader = displayHeader;
	}
	public String getDisplayMessage() {
		return displayMessage;
	}
	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}
}
