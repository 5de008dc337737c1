/*
 * Holds Connecticut answers: an out-of-state sales tax amount and up to two vehicles, each with a
 * description, a fee paid and a payment date. Each payment date is kept twice, as a calendar and
 * as a string that is serialized under the vehicleNDatePaid element name. decideVehicle1FeeCredit
 * and decideVehicle2FeeCredit turn each vehicle's three string fields into a preview text and a
 * dirty flag. They must run again after those fields change for the preview to stay current.
 */
package com.intuit.instantreturn.vo.stateinfo;

import java.util.GregorianCalendar;

import org.simpleframework.xml.Element;

public class CTStateInfo extends StateInfo
{
    @Element(required = false)
    String outOfStateSalesTaxDue;

    @Element(required = false)
    String vehicle1Description;
    @Element(required = false)
    String vehicle1FeePaid;
    /**
     * Not annotated; the XML element with this name is bound to vehicle1DatePaidStr below.
     */
    GregorianCalendar vehicle1DatePaid;
    @Element(name = "vehicle1DatePaid", required = false)
    String vehicle1DatePaidStr;

    @Element(required = false)
    String vehicle2Description;
    @Element(required = false)
    String vehicle2FeePaid;
    GregorianCalendar vehicle2DatePaid;
    @Element(name = "vehicle2DatePaid", required = false)
    String vehicle2DatePaidStr;

    /**
     * Display texts built by the decide methods; null means the vehicle has no complete entry.
     */
    String vehicle1FeeCreditPreview;
    String vehicle2FeeCreditPreview;

    /**
     * Start as false so an untouched vehicle is not flagged before the decide methods run.
     */
    Boolean isVehicle1FeeCreditDirty = false;
    Boolean isVehicle2FeeCreditDirty = false;


    public CTStateInfo()
    {
        super();
        this.name = "Connecticut";
        this.stateIdentifier = "CT";
    }


    public String getVehicle1Description() {
        return vehicle1Description;
    }

    public void setVehicle1Description(String vehicle1Description) {
        this.vehicle1Description = vehicle1Description;
    }

    public String getVehicle1FeePaid() {
        return vehicle1FeePaid;
    }

    public void setVehicle1FeePaid(String vehicle1FeePaid) {
        this.vehicle1FeePaid = vehicle1FeePaid;
    }

    public GregorianCalendar getVehicle1DatePaid() {
        return vehicle1DatePaid;
    }

    public void setVehicle1DatePaid(GregorianCalendar vehicle1DatePaid) {
        this.vehicle1DatePaid = vehicle1DatePaid;
    }

    public String getVehicle1DatePaidStr() {
        return vehicle1DatePaidStr;
    }

// the unused second parameter keeps this from being treated as a plain property setter
    public void setVehicle1DatePaidStr(String vehicle1DatePaidStr, String strNull) {
        this.vehicle1DatePaidStr = vehicle1DatePaidStr;
    }

    public String getVehicle2Description() {
        return vehicle2Description;
    }

    public void setVehicle2Description(String vehicle2Description) {
        this.vehicle2Description = vehicle2Description;
    }

    public String getVehicle2FeePaid() {
        return vehicle2FeePaid;
    }

    public void setVehicle2FeePaid(String vehicle2FeePaid) {
        this.vehicle2FeePaid = vehicle2FeePaid;
    }

    public GregorianCalendar getVehicle2DatePaid() {
        return vehicle2DatePaid;
    }

    public void setVehicle2DatePaid(GregorianCalendar vehicle2DatePaid) {
        this.vehicle2DatePaid = vehicle2DatePaid;
    }

    public String getVehicle2DatePaidStr() {
        return vehicle2DatePaidStr;
    }

    /**
     * As with the vehicle 1 date setter, strNull is ignored.
     */
    public void setVehicle2DatePaidStr(String vehicle2DatePaidStr, String strNull) {
        this.vehicle2DatePaidStr = vehicle2DatePaidStr;
    }

    public String getOutOfStateSalesTaxDue() {
        return outOfStateSalesTaxDue;
    }

    public void setOutOfStateSalesTaxDue(String outOfStateSalesTaxDue) {
        this.outOfStateSalesTaxDue = outOfStateSalesTaxDue;
    }

    public String getVehicle1FeeCreditPreview() {
        return vehicle1FeeCreditPreview;
    }

    public void setVehicle1FeeCreditPreview(String vehicle1FeeCreditPreview) {
        this.vehicle1FeeCreditPreview = vehicle1FeeCreditPreview;
    }

    public String getVehicle2FeeCreditPreview() {
        return vehicle2FeeCreditPreview;
    }

    public void setVehicle2FeeCreditPreview(String vehicle2FeeCreditPreview) {
        this.vehicle2FeeCreditPreview = vehicle2FeeCreditPreview;
    }

    public void decideVehicle1FeeCredit(){
        // All three fields must be non-null; an empty string counts as filled, and the calendar
        // field is not consulted.
        if ((this.vehicle1Description != null) && (this.vehicle1FeePaid != null) && (this.vehicle1DatePaidStr != null))
        {
            // The fee text is prefixed verbatim, so "45.50" previews as "$45.50".
            this.setVehicle1FeeCreditPreview("$"+this.vehicle1FeePaid);
            this.setIsVehicle1FeeCreditDirty(false);
        }
        else
        {
            this.setVehicle1FeeCreditPreview(null);
            // Dirty only when the vehicle is partly filled: a description alone gives true, while
            // nothing entered gives false, so an unused vehicle stays clean.
            this.setIsVehicle1FeeCreditDirty( (this.vehicle1Description != null) || (this.vehicle1FeePaid != null) || (this.vehicle1DatePaidStr != null) );
        }
    }

    /**
     * Same rules as decideVehicle1FeeCredit, applied to the vehicle 2 fields.
     */
    public void decideVehicle2FeeCredit(){
        if ((this.vehicle2Description != null) && (this.vehicle2FeePaid != null) && (this.vehicle2DatePaidStr != null))
        {
            this.setVehicle2FeeCreditPreview("$"+this.vehicle2FeePaid);
            this.setIsVehicle2FeeCreditDirty(false);
        }
        else
        {
            this.setVehicle2FeeCreditPreview(null);
            this.setIsVehicle2FeeCreditDirty( (this.vehicle2Description != null) || (this.vehicle2FeePaid != null) || (this.vehicle2DatePaidStr != null) );
        }
    }

    public Boolean getIsVehicle1FeeCreditDirty() {
        return isVehicle1FeeCreditDirty;
    }

    public void setIsVehicle1FeeCreditDirty(Boolean isVehicle1FeeCreditDirty) {
        this.isVehicle1FeeCreditDirty = isVehicle1FeeCreditDirty;
    }

    public Boolean getIsVehicle2FeeCreditDirty() {
        return isVehicle2FeeCreditDirty;
    }

    public void setIsVehicle2FeeCreditDirty(Boolean isVehicle2FeeCreditDirty) {
        this.isVehicle2FeeCreditDirty = isVehicle2FeeCreditDirty;
    }
}
