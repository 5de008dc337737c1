/*
 * Submits a tax return for e-filing, or checks its status, by building an EFEServiceRequest XML,
 * posting it to the server URL and parsing the reply into an EFEServiceResult. Both public calls
 * share parseEFEResult and differ only in the method type string and in the form counts placed in
 * the request.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.request.EFEServiceRequest;
import com.intuit.instantreturn.service.result.EFEServiceResult;
import com.intuit.instantreturn.service.resultparser.EFEResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

public class EFEServiceAccessor extends BaseServiceAccessor {

    public EFEServiceAccessor(String serverURL, String sessionTicket, String sessionAuthID) {
        super(serverURL, sessionTicket, sessionAuthID);
    }

    public EFEServiceResult submitEFile(IRTaxReturn irTaxReturn, IRAuthVO authVO,
            int federalFormCount, int stateFormCount) {
        // The method type string selects the submit operation; the federal and state form counts
        // are passed into the request unchanged.
        String xmlRequest = generateEFESubmitRequestXML(irTaxReturn, authVO, "EFILE_SUBMIT",
                federalFormCount, stateFormCount);

        String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
        return parseEFEResult(xmlContent);
    }
    
    public EFEServiceResult getEFileStatus(IRTaxReturn irTaxReturn, IRAuthVO authVO) {
        // The status check uses the same request type with the method EFILE_CHECK_STATUS, built by
        // the status helper.
        String xmlRequest = generateEFEStatusRequest(irTaxReturn, authVO, "EFILE_CHECK_STATUS");
        String xmlContent = IRNetworkUtil.post(this.getServerURL(), xmlRequest);
        return parseEFEResult(xmlContent);
    }

    /**
     * Public, so it can be called to get the request XML without any network post.
     */
    public String generateEFESubmitRequestXML(IRTaxReturn irTaxReturn, IRAuthVO authVO,
            String methodType, final int federalFormCount, final int stateFormCount) {
        EFEServiceRequest efeSrvReq = new EFEServiceRequest(irTaxReturn, authVO, methodType,
                federalFormCount, stateFormCount);
        return efeSrvReq.getXML();
    }
    
    public String generateEFEStatusRequest(IRTaxReturn irTaxReturn, IRAuthVO authVO,
            String methodType) {
        // Both form counts are passed as 0, so a status request varies only in the return, the
        // auth data and the method type.
        EFEServiceRequest efeSrvReq = new EFEServiceRequest(irTaxReturn, authVO, methodType, 0, 0);
        return efeSrvReq.getXML();
    }

    private EFEServiceResult parseEFEResult(String xmlContent) {
        EFEResultParser parser = new EFEResultParser();
        EFEServiceResult efeResult = null;

        // A null response bypasses the parser, and getEfeResult is read from a parser that
        // received no input.
        if (xmlContent == null) {
            efeResult = parser.getEfeResult();
        } else {
            Log.v("InstantReturn", "EFE RESPONSE : " + xmlContent);
            IRXMLUtil.handleParser(parser, xmlContent);
            efeResult = parser.getEfeResult();
        }
        return efeResult;
    }   
    
}
