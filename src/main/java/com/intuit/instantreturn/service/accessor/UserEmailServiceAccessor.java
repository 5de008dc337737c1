/*
 * Fetches a user's email address by posting a UserEmailRequest XML body to the configured server
 * and parsing the reply into a UserEmailResult. The auth id and ticket come from the method
 * arguments, not from the values given to the constructor. A null response skips parsing and
 * returns the result held by an unused parser.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.UserEmailRequest;
import com.intuit.instantreturn.service.result.UserEmailResult;
import com.intuit.instantreturn.service.resultparser.UserEmailResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;

/**
 * Service Accessor sends/receives service requests to fetch EmailID of user and parses the XML response into UserEmailResult object to be consumed by the caller methods
 *
 *
 */

public class UserEmailServiceAccessor extends BaseServiceAccessor {

	public UserEmailServiceAccessor(String serverURL, String authID, String ticket){
		super(serverURL, authID, ticket);
	}

	public UserEmailResult getUserEmailRequest(String userAuthID,String ticket){
		// The response is logged here and again inside parseXMLForUserEmailResult.
		String responseXML = IRNetworkUtil.post( getServerURL(), generateRequestXML(userAuthID,ticket) );
		Log.v("InstantReturn", "UserEmail RESPONSE: "+responseXML);
		return parseXMLForUserEmailResult(responseXML);
	}

	private UserEmailResult parseXMLForUserEmailResult(String xml){
		UserEmailResult userEmailResult;
		UserEmailResultParser userEmailResultParser = new UserEmailResultParser();
		
		Log.v("InstantReturn", "UserEmail RESPONSE: "+xml);

		// With no response body, the returned result comes from the fresh parser without any
		// parsing.
		if(xml == null){
			userEmailResult = userEmailResultParser.getUserEmailResult();			
		}
		else{
			IRXMLUtil.handleParser(userEmailResultParser, xml);
			userEmailResult = userEmailResultParser.getUserEmailResult();
		}

		return userEmailResult;
	}

	private String generateRequestXML(String userAuthID, String ticket){
		// Built only from the caller's auth id and ticket; no other user data goes into the
		// request.
		UserEmailRequest userEmailRequest =  new UserEmailRequest(userAuthID,ticket);
		return userEmailRequest.getXML();
	}
}
