/*
 * Stores Utah-specific answers, mainly which political party fund the taxpayer and spouse chose.
 * The Boolean selection flags are not XML elements. setcampaignFund and setspousecampaignFund must
 * be called after the flags change so the choice is copied into the serialized campaignFund and
 * spouseCampaignFund strings.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class UTStateInfo extends StateInfo {
    private static final String NONE = "None";
    private static final String CONSTITUION = "Constitution Party";
    private static final String LIBERTARIAN = "Libertarian Party";
    private static final String REPUBLICAN = "Republican Party";
    private static final String DEMOCRATIC = "Democratic Party";

    @Element(required = false)
    String outOfStateSalesTaxDue;

    @Element(required = false)
    String campaignFund = NONE;

    @Element(required = false)
    String spouseCampaignFund = NONE;

    /**
     * Selection flags for the primary filer; they are unboxed in setcampaignFund, so a null flag
     * there throws NullPointerException.
     */
    Boolean polFundConstitution = false;
    Boolean polFundLibertarian = false;
    Boolean polFundDemocratic = false;
    Boolean polFundRepublic = false;
    Boolean polFundNone = true;

    Boolean polSpouseFundConstitution = false;
    Boolean polSpouseFundLibertarian = false;
    Boolean polSpouseFundDemocratic = false;
    Boolean polSpouseFundRepublic = false;
    Boolean polSpouseFundNone = true;

    public UTStateInfo() {
        //basic state properties - stays the same for all taxpayers
        stateIdentifier = "UT";
        name = "Utah";
    }


    /**
     * Takes the first true flag in the order Constitution, Libertarian, Republican, Democratic, so
     * with both Libertarian and Democratic true the result is Libertarian. With no flag true it
     * sets polFundNone and stores NONE, while choosing a party leaves polFundNone unchanged.
     */
    public void setcampaignFund() {
        if(polFundConstitution)
            this.campaignFund = CONSTITUION;
        else if(polFundLibertarian)
            this.campaignFund = LIBERTARIAN;
        else if(polFundRepublic)
            this.campaignFund = REPUBLICAN;
        else if(polFundDemocratic)
            this.campaignFund = DEMOCRATIC;
        else {
            polFundNone = true;
            this.campaignFund = NONE;
        }
    }

    /**
     * Uses the same precedence and the same NONE fallback as setcampaignFund, applied to the
     * spouse flags.
     */
    public void setspousecampaignFund() {
        if(polSpouseFundConstitution)
            this.spouseCampaignFund = CONSTITUION;
        else if(polSpouseFundLibertarian)
            this.spouseCampaignFund = LIBERTARIAN;
        else if(polSpouseFundRepublic)
            this.spouseCampaignFund = REPUBLICAN;
        else if(polSpouseFundDemocratic)
            this.spouseCampaignFund = DEMOCRATIC;
        else {
            polSpouseFundNone = true;
            this.spouseCampaignFund = NONE;
        }
    }

}
