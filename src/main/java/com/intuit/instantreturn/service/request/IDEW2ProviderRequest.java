/*
 * Builds the XML body of a GetW2ProviderDetails request, which asks for a W-2 provider by EIN. The
 * constructor wraps the EIN in DataArea and InterfaceDetails under the headers from IRBaseRequest.
 * getXML serializes the tree with Simple XML and returns an empty string on any failure.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
* <TaxRequest>
*   <ApplicationArea>
*     <ApplicationSource/>
*     <ApplicationVersion/>
*   </ApplicationArea>
*   <UserArea>
*     <AccessToken/>
*     <TransactionDateTime/>
*     <ClientIP/>
*     <DeviceDescriptor/>
*     <TTOUserId/>
*   </UserArea>
*   <DataArea>
*     <Action>GetW2ProviderDetails</Action>
*     <InterfaceDetails>
*       <EIN/>
*     </InterfaceDetails>
*   </DataArea>
* </TaxRequest>
*/

@Root(name="TaxRequest")
public class IDEW2ProviderRequest extends IRBaseRequest{
    @Element(name = "DataArea", required=false)
    DataAreaW2Provider dataAreaW2Provider;

    /**
     * A null EIN is accepted; because the element is optional, the EIN element is then simply
     * omitted.
     */
    public IDEW2ProviderRequest(String EIN, IRAuthVO authVo){
        super(authVo);
        dataAreaW2Provider = new DataAreaW2Provider(EIN);
    }

    /**
     * Returns the serialized request, or an empty string when serialization throws or yields
     * nothing.
     */
    public String getXML() {
        String w2ProviderRequestString = "";
        try {
            StringWriter sw = new StringWriter();
            Serializer serializer = new Persister();
            serializer.write(this, sw);
            StringBuffer buffer = sw.getBuffer();

            // Only non-empty output replaces the empty default.
            if (buffer != null && buffer.length() != 0) {
                    w2ProviderRequestString = buffer.toString();
                    // The request carries the user's access token, so its body is not logged
                    Log.v("InstantReturn", "IDE REQUEST: GetW2ProviderDetails request generated");
            }
        } catch (Exception e) {
            // The failure is only logged, so callers must check for the empty string.
            Log.e("InstantReturn", "IDE REQUEST: Error getting the tax request information: " + e.getMessage());
        }
        return w2ProviderRequestString;
    }

    static class DataAreaW2Provider {
        /**
         * Final, so every instance sends the same GetW2ProviderDetails action.
         */
        @Element(name = "Action", required=false)
        final String action = "GetW2ProviderDetails";

        @Element(name = "InterfaceDetails", required=false)
        InterfaceDetails interfaceDetails;

        /**
         * InterfaceDetails has no constructor that takes the EIN, so the value is set through the
         * setter right after creation.
         */
        public DataAreaW2Provider(String EIN){
            interfaceDetails = new InterfaceDetails();
            interfaceDetails.setEIN(EIN);
        }

        static class InterfaceDetails{
            @Element(name = "EIN", required=false)
            String EIN;

            public String getEIN() {
                return EIN;
            }

            public void setEIN(String eIN) {
                EIN = eIN;
            }
        }
    }
}
