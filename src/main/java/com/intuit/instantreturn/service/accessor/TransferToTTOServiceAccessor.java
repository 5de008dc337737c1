/*
 * Sends a tax return and email address to the TTO server as a TransferToTTOServiceRequest XML body
 * and parses the reply into a TransferToTTOServiceResult. When the post returns null, no parsing
 * happens and the result comes from an unused parser. The response is logged both in sendTTOData
 * and again while parsing.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.TransferToTTOServiceRequest;
import com.intuit.instantreturn.service.result.TransferToTTOServiceResult;
import com.intuit.instantreturn.service.resultparser.TransferToTTOResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

public class TransferToTTOServiceAccessor extends BaseServiceAccessor {

	public TransferToTTOServiceAccessor(String serverURL, String authID, String ticket){
		super(serverURL, authID, ticket);
	}

	public TransferToTTOServiceResult sendTTOData(IRTaxReturn irTaxReturn, IRAuthVO authVO, String emailAddress){
		// The request XML is generated inside the call, so any failure building it happens before
		// anything is sent.
		String responseXML = IRNetworkUtil.post( getServerURL(), generateRequestXML(irTaxReturn, authVO, emailAddress) );
		Log.v("InstantReturn", "TTO RESPONSE: "+responseXML);
		return parseXMLForTTOResult(responseXML);
	}

	private TransferToTTOServiceResult parseXMLForTTOResult(String xml){
		TransferToTTOServiceResult ttoResult;
		TransferToTTOResultParser ttoResultParser = new TransferToTTOResultParser();
		
		Log.v("InstantReturn", "TTO RESPONSE: "+xml);

		// A null response skips parsing; the returned result is whatever a freshly constructed
		// parser holds.
		if(xml == null){
			ttoResult = ttoResultParser.getTTOResult();			
		}
		else{
			IRXMLUtil.handleParser(ttoResultParser, xml);
			ttoResult = ttoResultParser.getTTOResult();
		}

		return ttoResult;
	}

	private String generateRequestXML(IRTaxReturn taxReturn, IRAuthVO authVo, String emailAddress ){
		TransferToTTOServiceRequest ttoRequest =  new TransferToTTOServiceRequest(taxReturn, authVo, emailAddress);
		// The request carries the tax return, auth details and email address given to the
		// constructor.
		return ttoRequest.getXML();
	}
}
