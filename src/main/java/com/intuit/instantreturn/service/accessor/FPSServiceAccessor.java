/*
 * Asks the server to email a user access to their tax forms. It builds an FPSRequest with method
 * type "Email", posts it to the server URL and maps the reply to a BaseServiceResult. The raw
 * response text decides among three outcomes: empty result, null, or parsed result.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.FPSRequest;
import com.intuit.instantreturn.service.result.BaseServiceResult;
import com.intuit.instantreturn.service.resultparser.FPSResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.Serializable;

public class FPSServiceAccessor extends BaseServiceAccessor implements Serializable {


	
	/**
	 * Method type sent in every request from this accessor; sendEmailToAccessTaxForms is its only
	 * user.
	 */
	private static final String EmailServiceTag = "Email";

	public FPSServiceAccessor(String serverURL, String sessionTicket, String sessionAuthID) {
		super(serverURL, sessionTicket, sessionAuthID);
	}
	
	public BaseServiceResult sendEmailToAccessTaxForms(IRTaxReturn irTaxReturn, String emailid,IRAuthVO authVO) {
		String xmlRequest = "";
		xmlRequest = generateFPSRequestXML(irTaxReturn, emailid, authVO, EmailServiceTag);
		String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
		return parseFPSResult(xmlContent);
		}
	
	private String generateFPSRequestXML(IRTaxReturn irTaxReturn, String emailId,
			IRAuthVO authVO, String methodType) {
		FPSRequest fpsRequest = new FPSRequest(irTaxReturn, emailId, authVO,
				methodType);
		return fpsRequest.getXML();
	}
	
	
	
	private BaseServiceResult parseFPSResult(String xmlContent) {
		FPSResultParser parser = new FPSResultParser();
		BaseServiceResult fpsServiceResult = null;
		// Prints the raw body before the null check, so a null response prints as "null".
		Log.systemPrintln("FPSServiceAccessor.parseFPSResult() " + xmlContent);
		// A null response yields a new, empty BaseServiceResult rather than null, which keeps it
		// distinct from the "error" case below.
		if(xmlContent == null){
			fpsServiceResult = new BaseServiceResult();
		}
		else if(xmlContent.equalsIgnoreCase("error")){
			fpsServiceResult = null;
		}
		else{
			Log.v("InstantReturn", "FPS RESPONSE: " + xmlContent);
			IRXMLUtil.handleParser(parser,xmlContent);
			fpsServiceResult = parser.getFpsResult();
		}
		
		return fpsServiceResult;
	}

}
