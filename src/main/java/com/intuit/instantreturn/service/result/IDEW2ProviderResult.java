/*
 * Holds a provider's id and name, and for each of three prompts (user id, password, SSN) a
 * display-text string and a type string. Every field starts as null and is set only through plain
 * setters.
 */
package com.intuit.instantreturn.service.result;

/**
 * Object used when getting a W2Provider's information
 */
public class IDEW2ProviderResult extends BaseServiceResult {
	private String id;
	private String name;
	/**
	 * Each prompt keeps its label text and its type as two separate strings, and they are not
	 * checked against each other.
	 */
	private String userIdDisplayText;
	private String userIdType;
	private String passwordDisplayText;
	private String passwordType;
	private String ssnDisplayText;
	/**
	 * The capitalized field is paired with getSSNType and setSSNType, so a framework that maps by
	 * property name sees "SSNType".
	 */
	private String SSNType;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserIdDisplayText() {
		return userIdDisplayText;
	}

	public void setUserIdDisplayText(String userIdDisplayText) {
		this.userIdDisplayText = userIdDisplayText;
	}

	public String getUserIdType() {
		return userIdType;
	}

	public void setUserIdType(String userIdType) {
		this.userIdType = userIdType;
	}

	public String getPasswordDisplayText() {
		return passwordDisplayText;
	}

	public void setPasswordDisplayText(String passwordDisplayText) {
		this.passwordDisplayText = passwordDisplayText;
	}

	public String getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(String passwordType) {
		this.passwordType = passwordType;
	}

	public String getSsnDisplayText() {
		return ssnDisplayText;
	}

	public void setSsnDisplayText(String ssnDisplayText) {
		this.ssnDisplayText = ssnDisplayText;
	}

	/**
	 * @return the sSNType
	 */
	public String getSSNType() {
		return SSNType;
	}

	/**
	 * @param sSNType
	 *            the sSNType to set
	 */
	public void setSSNType(String sSNType) {
		SSNType = sSNType;
	}

}
