/*
 * Holds the serializable outcome of an authentication call: identifiers, a status code, and the
 * messages the server returns. It also carries per-agency feature blocks and app-rating settings.
 * Some fields start as empty strings or fresh objects, while the rest start as null, so callers
 * must check each group differently.
 */
package com.intuit.instantreturn.service.result;

import com.intuit.instantreturn.vo.AppRatings;
import com.intuit.instantreturn.vo.FeatureBlockedAgency;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthResult implements Serializable{
	private String authid;
	private String ticketNbr;
	private String encryptedauthid;
	private String statusCode;
	private String errorMsg;
	private String versionUpgradeMsg;
	private String broadcastMessage;
	/**
	 * taxOfferingId and email start as empty strings, while authid, ticketNbr, encryptedauthid,
	 * statusCode, errorMsg and broadcastMessage start as null.
	 */
	private String taxOfferingId = "";
	private String email = "";
	/**
	 * Starts as an empty list, so reading it is null-free until setFeatureBlockedAgencies is
	 * passed null.
	 */
	private ArrayList<FeatureBlockedAgency> featureBlockedAgencies = new ArrayList<FeatureBlockedAgency>();
	private AppRatings appRatings = new AppRatings();
	public AuthResult() {
		super();
		// Makes versionUpgradeMsg an empty string, so a reader can test its length without first
		// checking for null.
		this.versionUpgradeMsg = "";
	}
	public String getAuthid() {
		return authid;
	}
	public void setAuthid(String authid) {
		this.authid = authid;
	}
	public String getTicketNbr() {
		return ticketNbr;
	}
	public void setTicketNbr(String ticketNbr) {
		this.ticketNbr = ticketNbr;
	}
	public String getEncryptedauthid() {
		return encryptedauthid;
	}
	public void setEncryptedauthid(String encryptedauthid) {
		this.encryptedauthid = encryptedauthid;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getVersionUpgradeMsg() {
		return this.versionUpgradeMsg;
	}
	public void setVersionUpgradeMsg(String versionMsg) {
		this.versionUpgradeMsg = versionMsg;
	}
	public String getBroadcastMessage() {
		return broadcastMessage;
	}
	public void setBroadcastMessage(String broadcastMessage) {
		this.broadcastMessage = broadcastMessage;
	}
	public String getTaxOfferingId() {
		return taxOfferingId;
	}
	public void setTaxOfferingId(String taxOfferingId) {
		this.taxOfferingId = taxOfferingId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Returns the stored list itself, so a caller that adds to it changes this result.
	 */
	public ArrayList<FeatureBlockedAgency> getFeatureBlockedAgencies() {
		return featureBlockedAgencies;
	}
	public void setFeatureBlockedAgencies(
			ArrayList<FeatureBlockedAgency> featureBlockedAgencies) {
		this.featureBlockedAgencies = featureBlockedAgencies;
	}
	public AppRatings getAppRatings() {
		return appRatings;
	}
	/**
	 * Replaces the default AppRatings instance. Passing null makes getAppRatings return null.
	 */
	public void setAppRatings(AppRatings appRatings) {
		this.appRatings = appRatings;
	}
}
