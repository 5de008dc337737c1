/*
 * Turns a tax return into a TCSRequest XML body, posts it to the tax calculation server, and
 * parses the response into a TCSResult. A null response still yields a result, taken from a fresh
 * parser that was never run.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.TCSRequest;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.service.resultparser.TCSResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

public class TCSServiceAccessor extends BaseServiceAccessor {

	public TCSServiceAccessor(String serverURL, String authID, String ticket){
		super(serverURL, authID, ticket);
	}

	public TCSResult calculateTaxRefund(IRTaxReturn taxReturn, IRAuthVO authVO) {

		String responseXML = IRNetworkUtil.post(getServerURL(), generateRequestXML(taxReturn, authVO));
		// The XML is built first and sent as the post body; the response text, possibly null, goes
		// straight to parsing.
		return parseXMLForTCSResult(responseXML);
	}

	private TCSResult parseXMLForTCSResult(String xml){
		TCSResult tcsResult;

		TCSResultParser tcsResultParser = new TCSResultParser();

		if(xml == null){
			tcsResult = tcsResultParser.getTcsResult();			
		}
		else{
			Log.v("InstantReturn", "TCS RESPONSE: "+xml);
			IRXMLUtil.handleParser(tcsResultParser, xml);
			tcsResult = tcsResultParser.getTcsResult();
		}

		return tcsResult;
	}

	private String generateRequestXML(IRTaxReturn taxReturn, IRAuthVO authVo){
		TCSRequest taxRequest = new TCSRequest(taxReturn, authVo);
		// getXML receives the tax return again, even though the request was built from it.
		return taxRequest.getXML(taxReturn);
	}
}
