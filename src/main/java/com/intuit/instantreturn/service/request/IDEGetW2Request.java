/*
 * Builds the XML body of a GetW2 request for a W-2 provider. The constructor nests the provider
 * id, user id, password and SSN four levels deep under DataArea, and the ApplicationArea and
 * UserArea headers come from IRBaseRequest. getXML then serializes the whole object tree with
 * Simple XML, so the element nesting follows the nested classes exactly. Every element is
 * optional, so a null field is left out of the output instead of making the write fail.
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
*     <Action>GetW2</Action>
*     <InterfaceDetails>
*       <Provider>
*         <Id/>
*         <AuthenticationInfo>
*           <UserId/>
*           <Password/>
*           <SSN/>
*         </AuthenticationInfo>
*       </Provider>
*     </InterfaceDetails>
*   </DataArea>
* </TaxRequest>
*/

@Root(name="TaxRequest")
public class IDEGetW2Request extends IRBaseRequest{
    /**
     * Holds the GetW2 payload and is set once by the constructor.
     */
    @Element(name = "DataArea", required=false)
    DataAreaGetW2 dataAreaGetW2;

    public IDEGetW2Request(String id, String userId, String password, String ssn, IRAuthVO authVo){
        // The UserArea header is filled from authVo before the payload is built.
        super(authVo);
        dataAreaGetW2 = new DataAreaGetW2(id, userId, password, ssn);
    }

    /**
     * Serializes this object and returns the XML text, or an empty string when the write throws or
     * produces nothing. No exception escapes, so callers must treat an empty string as failure.
     */
    public String getXML() {
        String getW2RequestString = "";
        try {
            StringWriter sw = new StringWriter();
            // A new Persister is created on each call, so no serializer state is shared between
            // requests.
            Serializer serializer = new Persister();
            serializer.write(this, sw);
            StringBuffer buffer = sw.getBuffer();

            // Only non-empty output replaces the empty default.
            if (buffer != null && buffer.length() != 0) {
                    getW2RequestString = buffer.toString();
                    // The request carries the user's password and SSN, so its body is not logged
                    Log.v("InstantReturn", "IDE REQUEST: GetW2 request generated");
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the caller gets just the empty string.
            Log.e("InstantReturn", "IDE REQUEST: Error getting the tax request information: " + e.getMessage());
        }
        return getW2RequestString;
    }

    /**
     * Mirrors the DataArea element: a fixed Action followed by the InterfaceDetails, Provider and
     * AuthenticationInfo chain.
     */
    static class DataAreaGetW2 {
        /**
         * Final, so every instance sends the same "GetW2" action.
         */
        @Element(name = "Action", required=false)
        final String action = "GetW2";

        @Element(name = "InterfaceDetails", required=false)
        InterfaceDetails interfaceDetails;

        public DataAreaGetW2(String id, String userId, String password, String ssn){
            interfaceDetails = new InterfaceDetails(id, userId, password, ssn);
        }

        /**
         * Exists only to add the InterfaceDetails level between DataArea and Provider.
         */
        static class InterfaceDetails{
            @Element(name = "Provider", required=false)
            Provider provider;

            public InterfaceDetails(String id, String userId, String password, String ssn){
                provider = new Provider(id, userId, password, ssn);
            }

            /**
             * Serializes as Provider with Id and AuthenticationInfo children. The id given to the
             * constructor is stored in ID and is also read and written through getEIN and setEIN.
             */
            static class Provider{
                @Element(name = "Id", required=false)
                String ID;

                @Element(name = "AuthenticationInfo", required=false)
                AuthenticationInfo authenticationInfo;

                public Provider(String id, String userId, String password, String ssn){
                    ID = id;
                    authenticationInfo = new AuthenticationInfo(userId, password, ssn);
                }

                public String getEIN(){
                    return ID;
                }

                public void setEIN(String id){
                    ID = id;
                }

                /**
                 * Writes the UserId, Password and SSN elements exactly as passed in. Nothing here
                 * checks or changes them, and a null value drops only that element.
                 */
                static class AuthenticationInfo{
                    @Element(name = "UserId", required=false)
                    String userId;

                    @Element(name = "Password", required=false)
                    String password;

                    @Element(name = "SSN", required=false)
                    String ssn;

                    public AuthenticationInfo(String userId, String password, String ssn){
                        this.userId = userId;
                        this.password = password;
                        this.ssn = ssn;
                    }
                    public String getUserId() {
                        return userId;
                    }
                    public void setUserId(String userId) {
                        this.userId = userId;
                    }
                    public String getPassword() {
                        return password;
                    }
                    public void setPassword(String password) {
                        this.password = password;
                    }
                    public String getSsn() {
                        return ssn;
                    }
                    public void setSsn(String ssn) {
                        this.ssn = ssn;
                    }
                }
            }
        }
    }
}
