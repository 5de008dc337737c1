/*
 * Builds a continue request from a page URL and auth data, posts it to the server URL and parses
 * the reply into a ContinueOnTTOServiceResult. emailUserForContinueOnTTO runs these steps in order
 * (generateRequestXML, IRNetworkUtil.post, parseXMLForTTOResult) and returns only after the post
 * has returned.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.ContinueOnTTOServiceRequest;
import com.intuit.instantreturn.service.result.ContinueOnTTOServiceResult;
import com.intuit.instantreturn.service.resultparser.ContinueOnTTOResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

public class ContinueOnTTOServiceAccessor extends BaseServiceAccessor {


	
	public ContinueOnTTOServiceAccessor(String serverURL, String sessionTicket, String sessionAuthID) {
		super(serverURL, sessionTicket, sessionAuthID);
	}
	
	
	
	public ContinueOnTTOServiceResult emailUserForContinueOnTTO(String pageURL,IRAuthVO authVO) {
		String xmlRequest = generateRequestXML(pageURL,authVO);
		String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
		Log.v("InstantReturn", "Continue on TTO RESPONSE: " + xmlContent);
		return parseXMLForTTOResult(xmlContent);	
	}
	
	private ContinueOnTTOServiceResult parseXMLForTTOResult(String xmlContent) {
		ContinueOnTTOResultParser parser = new ContinueOnTTOResultParser();
		Log.v("InstantReturn", "Continue on TTO RESPONSE: " + xmlContent);
		ContinueOnTTOServiceResult continueOnTTOServiceResult = null;
		// With null content the parser is never fed, so the result is whatever getTTOResult gives
		// for an unparsed parser.
		if(xmlContent == null){
			continueOnTTOServiceResult = parser.getTTOResult();
		}
		else{
			IRXMLUtil.handleParser(parser,xmlContent);
			continueOnTTOServiceResult = parser.getTTOResult();
		}
		return continueOnTTOServiceResult;
	}
	
	
	/**
	 * The ticket and auth ID held by the base class are not used here; the request is built only
	 * from authVo and pageURL.
	 */
	private String generateRequestXML(String pageURL, IRAuthVO authVo) {
		ContinueOnTTOServiceRequest serviceRequest = new ContinueOnTTOServiceRequest(
			    authVo, pageURL);
		return serviceRequest.getXML();
	}
	
	
}
