/*
 * Builds the ExportCurrentYearReturn request, which sends a full tax return together with an email
 * address. The constructor creates one InterfaceDetails for the email and places it, with the
 * return, inside DataArea. getXML serializes the tree with Simple XML, then passes the text and
 * the same return to ServiceXMLUtil.postProcessXmlGenerated before returning it.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.ServiceXMLUtil;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * <TaxRequest>
 *     <ApplicationArea>
 *        <ApplicationSource></ApplicationSource>
 *        <ApplicationVersion></ApplicationVersion>
 *     </ApplicationArea>
 *     <UserArea>
 *        <AccessToken></AccessToken>
 *        <TransactionDateTime></TransactionDateTime>
 *        <ClientIP></ClientIP>
 *        <DeviceDescriptor></DeviceDescriptor>
 *        <TTOUserId></TTOUserId>
 *     </UserArea>
 *     <DataArea>
 *        <Action>ExportCurrentYearReturn</Action>
 *         <TaxReturn>
 *           //IR Tax_Return Object
 *         </TaxReturn>
 *        <InterfaceDetails>
 *          <email></email>
 *        </InterfaceDetails>
 *    </DataArea>
 * </TaxRequest>
 *
 * Request exporting the current year tax return
 */

@Root(name = "TaxRequest")
public class TransferToTTOServiceRequest extends IRBaseRequest {

    /**
     * This field has no Simple annotation, so it is not written on its own. The same object
     * reaches the XML only through dataArea.interfaceDetails.
     */
    InterfaceDetails extraInfoArea;
    @Element(name = "DataArea", required = false)
    DataArea dataArea;

    /**
     * Returns the return held in DataArea, or null when dataArea is null.
     */
    public IRTaxReturn getTaxReturn() {
        if (dataArea != null) {
            return dataArea.taxReturn;
        }
        return null;
    }

    /**
     * Constructor
     *
     * @param taxReturn
     * @param authVo
     * @param emailId
     */
    public TransferToTTOServiceRequest(IRTaxReturn taxReturn, IRAuthVO authVo, String emailId) {
        super(authVo);
        // Built before DataArea because DataArea takes it as an argument. A null email leaves out
        // the email element.
        extraInfoArea = new InterfaceDetails(emailId);
        dataArea = new DataArea(taxReturn, extraInfoArea);
    }

    /**
     * Generate the XML for the export request
     */
    public String getXML() {
        String taxRequestString = "";
        try {
            StringWriter sw = new StringWriter();
            Serializer serializer = new Persister();
            serializer.write(this, sw);
            StringBuffer buffer = sw.getBuffer();

            if (buffer != null && buffer.length() != 0) {
                taxRequestString = buffer.toString();
                // Post-processing runs only when serialization produced output, and it uses the
                // same return instance that was serialized.
                taxRequestString = ServiceXMLUtil.postProcessXmlGenerated(taxRequestString, dataArea.taxReturn);
                // The request carries the access token and the tax return, so its body is not logged
                Log.v("InstantReturn", "TTO REQUEST: ExportCurrentYearReturn request generated");
            }
        } catch (Exception e) {
            // On failure the method returns an empty string, and no post-processing takes place.
            Log.e("InstantReturn", "TTO REQUEST: Error getting the tax request information: " + e.getMessage());
        }
        return taxRequestString;
    }

    @Root
    static class DataArea {

        @Element(name = "Action", required = false)
        String currentyear = "ExportCurrentYearReturn";

        @Element(name = "TaxReturn", required = false)
        IRTaxReturn taxReturn;

        @Element(name = "InterfaceDetails", required = false)
        InterfaceDetails interfaceDetails;

        /**
         * Leaves the return and InterfaceDetails null; both optional elements are then omitted,
         * and only the default Action is written.
         */
        public DataArea() {

        }

        /**
         * Stores the given objects without copying them, so later changes to the return show up in
         * the XML.
         */
        public DataArea(IRTaxReturn taxReturn, InterfaceDetails interfaceDetails) {
            this.taxReturn = taxReturn;
            this.interfaceDetails = interfaceDetails;
        }
    }

    static class InterfaceDetails {
        InterfaceDetails(String myEmail) {
            email = myEmail;
        }

        /**
         * No name is given, so Simple uses the field name and writes the element as lower-case
         * email, as in the sample above.
         */
        @org.simpleframework.xml.Element(required = false)
        String email;
    }

}
