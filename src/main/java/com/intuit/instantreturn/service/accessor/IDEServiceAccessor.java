/*
 * Wraps two server calls keyed by an EIN: getW2ProviderDetails fetches provider details, and
 * getW2Details fetches W2 details using a user ID and an encrypted password. Each call builds its
 * own request XML, posts it to the server URL and parses the reply with its own parser. On a null
 * reply the parser is skipped and its unfed result is returned.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.IDEGetW2Request;
import com.intuit.instantreturn.service.request.IDEW2ProviderRequest;
import com.intuit.instantreturn.service.result.IDEGetW2Result;
import com.intuit.instantreturn.service.result.IDEW2ProviderResult;
import com.intuit.instantreturn.service.resultparser.IDEGetW2ResultParser;
import com.intuit.instantreturn.service.resultparser.IDEW2ProviderResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

public class IDEServiceAccessor extends BaseServiceAccessor {
	
    public IDEServiceAccessor(String serverURL, String sessionTicket, String sessionAuthID) {
		super(serverURL, sessionTicket, sessionAuthID);
	}
    
    /**
     * Sends only the EIN and auth data; the session fields of the base class are not used.
     */
    public IDEW2ProviderResult getW2ProviderDetails(String EIN,IRAuthVO authVO) {
		String xmlRequest = generateW2ProviderRequestXML(EIN,authVO);
		String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
		return parseXMLForW2ProviderResult(xmlContent);	
    }
    
    private String generateW2ProviderRequestXML(String EIN,IRAuthVO authVO) {
		IDEW2ProviderRequest ideW2ProviderRequest = new IDEW2ProviderRequest(
				EIN,authVO);
		return ideW2ProviderRequest.getXML();
    }
    
	private IDEW2ProviderResult parseXMLForW2ProviderResult(String xmlContent) {
		IDEW2ProviderResultParser parser = new IDEW2ProviderResultParser();
		IDEW2ProviderResult iDEW2ProviderResult = null;
		// Skipping handleParser on null content means getiDEW2ProviderResult reports on a parser
		// that never saw input.
		if(xmlContent == null){
			iDEW2ProviderResult = parser.getiDEW2ProviderResult();
		}
		else{
			Log.v("InstantReturn", "IDE RESPONSE(getW2ProviderDetails): " + xmlContent);
			IRXMLUtil.handleParser(parser,xmlContent);
			iDEW2ProviderResult = parser.getiDEW2ProviderResult();
		}
		return iDEW2ProviderResult;
	}
    
    
    /**
     * sessionAuthId arrives as an argument rather than coming from the base class's sessionAuthID,
     * so the caller decides which value goes into the request.
     */
    public IDEGetW2Result getW2Details(String sessionAuthId , String userID,String encryptedPassword,String EIN,IRAuthVO authVO) {
		String xmlRequest = generateGetW2RequestXML(sessionAuthId,userID,encryptedPassword,EIN,authVO);
		String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
		return parseXMLForGetW2Result(xmlContent);
    }
    
    /**
     * The arguments go to IDEGetW2Request in the order they arrive; the password is forwarded
     * exactly as given, and no encryption happens here.
     */
    private String generateGetW2RequestXML(String sessionAuthId , String userID,String encryptedPassword,String EIN,IRAuthVO authVO) {
		IDEGetW2Request ideW2Request = new IDEGetW2Request(
				sessionAuthId,userID,encryptedPassword,EIN,authVO);
		return ideW2Request.getXML();
    }
    
	/**
	 * Same pattern as parseXMLForW2ProviderResult (log, parse, read the result); only the parser
	 * type and the log label differ.
	 */
	private IDEGetW2Result parseXMLForGetW2Result(String xmlContent) {
		IDEGetW2ResultParser parser = new IDEGetW2ResultParser();
		IDEGetW2Result ideGetW2Result = null;
		if(xmlContent == null){
			ideGetW2Result = parser.getIdeGetW2Result();
		}
		else{
			Log.v("InstantReturn", "IDE RESPONSE(getW2Details): " + xmlContent);
			IRXMLUtil.handleParser(parser,xmlContent);
			ideGetW2Result = parser.getIdeGetW2Result();
		}
		return ideGetW2Result;
	}
}
