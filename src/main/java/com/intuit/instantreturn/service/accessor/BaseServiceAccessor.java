/*
 * Holds the server URL and the session ticket and auth ID that the accessor subclasses share;
 * subclasses read the URL through getServerURL when they post requests.
 */
package com.intuit.instantreturn.service.accessor;

import java.io.Serializable;

public class BaseServiceAccessor implements Serializable{
	
	
	private String serverURL;
    private String sessionTicket;
    private String sessionAuthID;

	
	public String getServerURL() {
    	return serverURL;
    }

	public void setServerURL(String serverURL) {
    	this.serverURL = serverURL;
    }

	public String getSessionTicket() {
    	return sessionTicket;
    }

	public void setSessionTicket(String sessionTicket) {
    	this.sessionTicket = sessionTicket;
    }

	public String getSessionAuthID() {
    	return sessionAuthID;
    }

	public void setSessionAuthID(String sessionAuthID) {
    	this.sessionAuthID = sessionAuthID;
    }

	public BaseServiceAccessor(String serverURL, String sessionTicket, String sessionAuthID) {
		super();
		this.serverURL = serverURL;
		this.sessionTicket = sessionTicket;
		this.sessionAuthID = sessionAuthID;
	}

	/**
	 * Leaves the ticket and auth ID null, for accessors that are given only a URL.
	 */
	public BaseServiceAccessor(String serverURL) {
		super();
		this.serverURL = serverURL;
	}
	
}
