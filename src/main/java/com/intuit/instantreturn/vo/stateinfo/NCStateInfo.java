/*
 * North Carolina state data: county, political fund choices for the filer and spouse, and
 * out-of-state sales tax answers. setPoliticalFund() and setSpousePoliticalFund() turn per-party
 * flags into the @Element fund strings. setOutOfSalesTaxPreview() reconciles the sales tax
 * elements and builds preview text, and two methods read the saved TCS result to pick message
 * indexes. The constructor and the preview method read string resources from the application
 * context, so it must be available when they run.
 */
package com.intuit.instantreturn.vo.stateinfo;

import android.text.TextUtils;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class NCStateInfo extends StateInfo {
    String countyName;
    @Element(required = false) String county;
    @Element(required = false) Boolean allowCampaignFund = false;
    @Element(required = false) Boolean allowSpouseCampaignFund = false;
    String campaignFund = "";
    String spouseCampaignFund = "";

    public final static String DEMOCRATIC = "Democratic";
    public final static String REPUBLICAN = "Republican";
    public final static String GENERAL = "General";
    public final static String LIBERTARIAN = "Libertarian";
    public final static String NONE = "None";

    /**
     * Fund strings start as NONE, so contributePoliticalFund() and contributeSpousePoliticalFund()
     * report false until a party is chosen.
     */
    @Element(required = false) String politicalFund = NONE;
    @Element(required = false) String spousePoliticalFund = NONE;
    Boolean polFundDemocratic = false;
    Boolean polFundRepublican = false;
    Boolean polFundGeneral = false;
    Boolean polFundLibertarian = false;
    Boolean polFundNone = true;
    Boolean polSpouseFundDemocratic = false;
    Boolean polSpouseFundRepublican = false;
    Boolean polSpouseFundGeneral = false;
    Boolean polSpouseFundLibertarian = false;
    Boolean polSpouseFundNone = true;

    @Element(required = false) Boolean noOutOfStateSalesTax;
    Boolean isOutOfStateSalesTaxDirty;
    String outOfStateSalesTaxPreview;

    @Element(required = false) Boolean useDefaultSalesTaxAmount;
    @Element(required = false) String outOfStateSalesTax;

    public NCStateInfo() {
        name = "North Carolina";
        stateIdentifier = "NC";
        isDirectDepositBlockedState = true;
        noOutOfStateSalesTax = true;
        isOutOfStateSalesTaxDirty = false;
        outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.none);
        useDefaultSalesTaxAmount = null;
        outOfStateSalesTax = null;
    }

    /**
     * The first true flag wins, in the order Democratic, General, Republican, Libertarian; with
     * Republican and Libertarian both set the result is "Republican". With no party flag set it
     * also sets polFundNone, so the None flag agrees with the stored NONE.
     */
    public void setPoliticalFund() {

        if (polFundDemocratic) {
            politicalFund = DEMOCRATIC;
        } else if (polFundGeneral) {
            politicalFund = GENERAL;
        } else if (polFundRepublican) {
            politicalFund = REPUBLICAN;
        } else if (polFundLibertarian) {
            politicalFund = LIBERTARIAN;
        } else {
            polFundNone = true;
            politicalFund = NONE;
        }
    }

    public void setSpousePoliticalFund() {

        if (polSpouseFundDemocratic) {
            spousePoliticalFund = DEMOCRATIC;
        } else if (polSpouseFundGeneral) {
            spousePoliticalFund = GENERAL;
        } else if (polSpouseFundRepublican) {
            spousePoliticalFund = REPUBLICAN;
        } else if (polSpouseFundLibertarian) {
            spousePoliticalFund = LIBERTARIAN;
        } else {
            polSpouseFundNone = true;
            spousePoliticalFund = NONE;
        }
    }

    /**
     * Reconciles the sales tax answers only when noOutOfStateSalesTax is non-null. If it is false
     * and the default amount is chosen, the preview shows the default text and any typed amount is
     * dropped. If an amount is typed instead, it is shown as currency and the default choice turns
     * false. If neither, the preview is empty and isOutOfStateSalesTaxDirty marks the answer
     * incomplete. If it is true, every field resets to the constructor's None state.
     */
    public void setOutOfSalesTaxPreview() {
        if (noOutOfStateSalesTax != null && !noOutOfStateSalesTax) {
            if (useDefaultSalesTaxAmount != null && useDefaultSalesTaxAmount) {
                outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.defaultStr);
                isOutOfStateSalesTaxDirty = false;
                outOfStateSalesTax = null;
            } else {
                if (!TextUtils.isEmpty(outOfStateSalesTax)) {
                    outOfStateSalesTaxPreview = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(outOfStateSalesTax);
                    isOutOfStateSalesTaxDirty = false;
                    useDefaultSalesTaxAmount = false;
                } else {
                    outOfStateSalesTaxPreview = "";
                    isOutOfStateSalesTaxDirty = true;
                }

            }
        } else {
            if (noOutOfStateSalesTax != null && noOutOfStateSalesTax) {
                outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.none);
                isOutOfStateSalesTaxDirty = false;
                useDefaultSalesTaxAmount = null;
                outOfStateSalesTax = null;
            }
        }

    }

    // Sets spouse fields to null
    public void resetSpouseFields() {
        this.spousePoliticalFund = null;
        this.spouseCampaignFund = null;
        this.allowSpouseCampaignFund = null;

    }

    public boolean contributePoliticalFund() {
        return !politicalFund.equals(NONE);
    }

    public boolean contributeSpousePoliticalFund() {
        return !spousePoliticalFund.equals(NONE);
    }

    public Integer needTaxDueInstructions() {
        TCSResult tcsResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();
        Float taxDue = new Float("0.0");
        if (tcsResult != null) {
            if (tcsResult.getState() != null && tcsResult.getState().getAmountOwed() != null) {
                taxDue = tcsResult.getState().getAmountOwed();
            }
        }

        // Returns 0 when the saved state amount owed is above zero and -1 otherwise, including
        // when no TCS result or state amount is saved.
        return new Integer(taxDue > 0.0 ? 0 : -1);
    }

    public Integer getNCFileByMailMessageIndex() {
        float refundAmount = 0.0f;
        float taxdueAmount = 0.0f;

        TCSResult tcsResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();

        if (tcsResult != null) {
            if (tcsResult.getState() != null && tcsResult.getState().getRefundAmount() != null) {
                refundAmount = tcsResult.getState().getRefundAmount();
            }
        }
        if (tcsResult != null) {
            if (tcsResult.getState() != null && tcsResult.getState().getAmountOwed() != null) {
                taxdueAmount = tcsResult.getState().getAmountOwed();
            }
        }

        // Refund wins over amount owed: refund 120 with owed 45.5 gives 1, refund 0 with owed 45.5
        // gives 2, and neither positive gives 0. Missing results count as 0 through the two null
        // checks above.
        return new Integer(refundAmount > 0 ? 1 : (taxdueAmount > 0 ? 2 : 0));
    }

}
