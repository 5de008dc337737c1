/*
 * Holds the session state of a signed-in user. It keeps identifiers taken from an AuthResult,
 * credentials and account settings set one by one, and server-sent data such as messages, app
 * rating ratios and per-agency blocks. copyDataFromAuthResult fills the server-side fields. The
 * two lookup methods then search featureBlockedAgencies for an agency whose filing or tax
 * calculation is blocked with a message to show.
 */
package com.intuit.instantreturn.vo;

import com.intuit.instantreturn.service.result.AuthResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the values taken from the authentication result, together with
 * the user's credentials and account settings.
 */
public class IRAuthVO implements Serializable {

	private String authid;
	private String ticketNbr;
	private String encryptedAuthId;
	private String userid;
	private String password;
	private String autoLockInterval;
	private String broadcastMessage;
	private String email;
	private String securityQuestion;
	private String securityAnswer;
	private String versionUpgradeMsg="";
	private String taxOfferingId = "";
	/**
	 * Starts as an empty list, so both lookups return null before any auth result is copied in.
	 */
	private ArrayList<FeatureBlockedAgency> featureBlockedAgencies = new ArrayList<FeatureBlockedAgency>();
	private AppRatings appRatings = new AppRatings();
	
	/**
	 * Copy the data needed to IRAuthVO from AuthResult
	 * 
	 * @param authResult
	 *
	 */
	public void copyDataFromAuthResult(AuthResult authResult) {
		// Only server-provided fields are overwritten; userid, password, email, the security
		// question and answer, and autoLockInterval keep whatever was set before. Whatever the
		// result returns, null included, replaces the field's earlier value.
		this.authid = authResult.getAuthid();
		this.ticketNbr = authResult.getTicketNbr();
		this.encryptedAuthId = authResult.getEncryptedauthid();
		this.taxOfferingId = authResult.getTaxOfferingId();
		this.versionUpgradeMsg = authResult.getVersionUpgradeMsg();
		this.broadcastMessage = authResult.getBroadcastMessage();
		// The list and the AppRatings object returned by the result are stored as given, with no
		// copy made here.
		this.featureBlockedAgencies = authResult.getFeatureBlockedAgencies();
		this.appRatings = authResult.getAppRatings();
	}
	
	/**
	 * Returns the first entry whose name matches agencyName ignoring case, whose blockFiling flag
	 * is set and whose filing message is non-empty, or null if none does. For example, take
	 * entries ("ca", blocked, "") and ("CA", blocked, "Filing closed"). A search for "Ca" skips
	 * the first for its empty message and returns the second. A null agencyName matches nothing,
	 * since equalsIgnoreCase(null) is false.
	 */
	public FeatureBlockedAgency getEFileBlockedAgency (String agencyName) {
		Iterator<FeatureBlockedAgency> iter = featureBlockedAgencies.iterator();
		FeatureBlockedAgency curAgency;
		while (iter.hasNext()) {
			curAgency = iter.next();
			String blockingMessage = curAgency.getBlockFilingMessage();
			if (curAgency.getAgencyName().equalsIgnoreCase(agencyName)
					&& curAgency.isBlockFiling() && (blockingMessage != null  && blockingMessage.length() > 0)) {
				return curAgency;
			}
		}
		return null;
	}
	
	/**
	 * Runs the same search as getEFileBlockedAgency, but tests blockTaxCalc and the
	 * tax-calculation message instead. An agency can therefore be blocked for filing and not for
	 * calculation, or the other way round.
	 */
	public FeatureBlockedAgency getTaxCalcedBlockedStateAgency (String agencyName) {
		Iterator<FeatureBlockedAgency> iter = featureBlockedAgencies.iterator();
		FeatureBlockedAgency curAgency;
		while (iter.hasNext()) {
			curAgency = iter.next();
			String blockingMessage = curAgency.getBlockTaxCalcMessage();
			if (curAgency.getAgencyName().equalsIgnoreCase(agencyName)
					&& curAgency.isBlockTaxCalc() && (blockingMessage != null  && blockingMessage.length() > 0)) {
				return curAgency;
			}
		}
		return null;
	}
	
	/**
	 * @return authid
	 */
	public String getAuthid() {
		return authid;
	}

	/**
	 * No Validation
	 * 
	 * @param authId
	 */
	public void setAuthid(String authId) {
		this.authid = authId;
	}

	/**
	 * Accessor
	 * 
	 * @return ticketNbr
	 */
	public String getTicketNbr() {
		return ticketNbr;
	}

	/**
	 * No Validation
	 * 
	 * @param ticketNbr
	 */
	public void setTicketNbr(String ticketNbr) {
		this.ticketNbr = ticketNbr;
	}

	/**
	 * Accessor - encryptedauthid
	 * 
	 * @return encryptedAuthId
	 */
	public String getEncryptedAuthId() {
		return encryptedAuthId;
	}

	/**
	 * No Validation - encryptedauthid
	 * 
	 * @param encryptedauthid
	 */
	public void setEncryptedAuthId(String encryptedauthid) {
		this.encryptedAuthId = encryptedauthid;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSecurityQuestion() {
		return securityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	public String getSecurityAnswer() {
		return securityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}

	public String getAutoLockInterval() {
		return autoLockInterval;
	}

	public void setAutoLockInterval(String autoLockInterval) {
		this.autoLockInterval = autoLockInterval;
	}

	public String getVersionUpgradeMsg() {
		return versionUpgradeMsg;
	}

	public void setVersionUpgradeMsg(String versionUpgradeMsg) {
		this.versionUpgradeMsg = versionUpgradeMsg;
	}

	public String getTaxOfferingId() {
		return taxOfferingId;
	}

	public void setTaxOfferingId(String taxOfferingId) {
		this.taxOfferingId = taxOfferingId;
	}

	public ArrayList<FeatureBlockedAgency> getFeatureBlockedAgencies() {
		return featureBlockedAgencies;
	}

	public void setFeatureBlockedAgencies(ArrayList<FeatureBlockedAgency> featureBlockedAgencies) {
		this.featureBlockedAgencies = featureBlockedAgencies;
	}

	public AppRatings getAppRatings() {
		return appRatings;
	}

	public void setAppRatings(AppRatings appRatings) {
		this.appRatings = appRatings;
	}

	public String getBroadcastMessage() {
		return broadcastMessage;
	}

	public void setBroadcastMessage(String broadcastMessage) {
		this.broadcastMessage = broadcastMessage;
	}
	
}
