package com.intuit.instantreturn.service.result;

/**
 * Result Object used when getting a user email
 */
public class UserEmailResult extends BaseServiceResult {

	/**
	 * The fields are capitalized, but the accessors use the usual get and set names.
	 */
	private String EncryptedAuthID;
	private String AuthID;
	private String Email;
	
	/**
	 * The encrypted auth id and email start as empty strings; AuthID stays null until setAuthID is
	 * called.
	 */
	public UserEmailResult(){
		setEncryptedAuthID(new String());
		setEmail(new String());
	}
	
	/**
	 * @param encryptedAuthID the encryptedAuthID to set
	 */
	public void setEncryptedAuthID(String encryptedAuthID) {
		EncryptedAuthID = encryptedAuthID;
	}
	
	/**
	 * @return the encryptedAuthID
	 */
	public String getEncryptedAuthID() {
		return EncryptedAuthID;
	}
	
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		Email = email;
	}
	
	/**
	 * @return the email
	 */
	public String getEmail() {
		return Email;
	}
	
	/**
	 * @param authID the authID to set
	 */
	public void setAuthID(String authID) {
		AuthID = authID;
	}
	
	/**
	 * @return the authID
	 */
	public String getAuthID() {
		return AuthID;
	}
}
