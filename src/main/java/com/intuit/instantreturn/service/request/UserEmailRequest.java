/*
 * Builds the LOOKUPEMAIL request, which looks up a user's email from an auth id and a ticket.
 * Unlike the TaxRequest classes, it does not extend IRBaseRequest. Its root is MobileTaxRequest,
 * and it has its own private ApplicationArea and no UserArea. getXML serializes it with Simple XML
 * and returns an empty string on failure.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.ServiceXMLUtil;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * <MobileTaxRequest>
 *   <ApplicationArea>
 *     <ApplicationSource>Android SnapTax</ApplicationSource>
 *     <ApplicationVersion></ApplicationVersion>
 *   </ApplicationArea>
 *   <DataArea>
 *     <action>LOOKUPEMAIL</action>
 *     <authid></authid>
 *     <ticket></ticket>
 *   </DataArea>
 * </MobileTaxRequest>
 * authid is needed from account service response
 * Ticket is something user has
 */
@Root(name = "MobileTaxRequest")
public class UserEmailRequest {

    @Element(name="ApplicationArea", required=false )
    ApplicationArea applicationArea =new ApplicationArea();

    /**
     * Created at declaration, so the constructor can write into it directly.
     */
    @Element(name="DataArea", required=false )
    DataArea dataArea=new DataArea();

    public DataArea getDataArea() {
        return dataArea;
    }

    public void setDataArea(DataArea dataArea) {
        this.dataArea = dataArea;
    }

    /**
     * Field initializers run before this body, so dataArea already exists here. A null argument
     * replaces the empty default, and that element is then omitted.
     */
    public UserEmailRequest(String userAuthID, String ticket) {
        this.dataArea.authID = userAuthID;
        this.dataArea.ticket = ticket;
    }

    /**
     * Returns the serialized request, or an empty string when serialization throws or produces
     * nothing.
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
                // The request carries the user's ticket, so its body is not logged
                Log.v("InstantReturn", "UserEmail REQUEST: LOOKUPEMAIL request generated");
            }
        } catch (Exception e) {
            // Only the message is logged, and the caller receives the empty string.
            Log.e("InstantReturn", "UserEmail REQUEST: Error getting the tax request information: " + e.getMessage());
        }
        return taxRequestString;
    }

    /**
     * The source is fixed, and the version is read from ServiceXMLUtil.Application_Version when
     * each request is created.
     */
    @Root
    private final static class ApplicationArea{

        @Element(name="ApplicationSource",required=false )
        String ApplicationSource = "Android SnapTax";

        @Element(name="ApplicationVersion",required=false )
        String ApplicationVersion = ServiceXMLUtil.Application_Version;
    }

    @Root
    private final static class DataArea{

        /**
         * These element names are lower case, unlike those used in the TaxRequest classes.
         */
        @Element(name="action",required=false)
        String lookupEmail = "LOOKUPEMAIL";
        /**
         * Defaults to an empty string, which writes an empty authid element instead of omitting
         * it.
         */
        @Element(name="authid",required=false)
        String authID = "";
        @Element(name="ticket",required=false)
        String ticket = "";
    }
}
