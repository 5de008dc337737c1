/*
 * Holds the Massachusetts answers of a tax return for the filer and the spouse, and derives
 * preview strings, dirty flags and disqualification state from them. Raw inputs are set first: fee
 * and loan strings, insurance-duration flags and the insurance entry lists. The set* and process*
 * methods then recompute totals, previews and dirty flags from those inputs, so they must run
 * again after an input changes. The health-insurance detail methods also write their result into
 * the app's tax return through InstantReturn, marking the return disqualified for MA when coverage
 * was not all year. Four nested classes each hold one private or government insurance entry; the
 * temp fields hold the entry being edited, and the Simple XML annotated lists hold the entries
 * that are kept.
 */
package com.intuit.instantreturn.vo.stateinfo;

import android.text.TextUtils;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.view.constant.States;
import com.intuit.instantreturn.vo.ClonableObject;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Extends StateInfo; name and stateIdentifier are inherited fields that the constructor fills in.
 */
public class MAStateInfo extends StateInfo {

    /**
     * Holds ALLYEAR, PARTYEAR or NONE once setHealthInsuranceDetails has run, and its earlier
     * value decides wasPreviouslyStateDisqualified there. Optional in XML, so it stays null when
     * the element is absent.
     */
    @Element(required = false)
    String healthInsuranceDuration;

    @Element(required = false)
    String spouseHealthInsuranceDuration;

    /**
     * Inline list: each entry is written as a direct child element with no wrapping list element.
     * When no entries appear in the XML, the empty list from the initializer stays in place.
     */
    @ElementList(inline = true, required = false)
    private ArrayList<SelfPvtInsuranceData> privateInsuranceMA = new ArrayList<SelfPvtInsuranceData>();

    @ElementList(inline = true, required = false)
    private ArrayList<SelfGovtInsuranceData> governmentInsuranceMA = new ArrayList<SelfGovtInsuranceData>();

    @ElementList(inline = true, required = false)
    private ArrayList<SpousePvtInsuranceData> spousePrivateInsuranceMA = new ArrayList<SpousePvtInsuranceData>();

    @ElementList(inline = true, required = false)
    private ArrayList<SpouseGovtInsuranceData> spouseGovernmentInsuranceMA = new ArrayList<SpouseGovtInsuranceData>();

    /**
     * Formatted sum of the two commuter fees; only setCommuterFeesTotal writes it.
     */
    String commuterFeesTotal;

    String spouseCommuterFeesTotal;

    Boolean hadHealthInsurance;
    Boolean hadGovernmentHealthInsurance;
    Boolean hadSpouseHealthInsurance;

    /**
     * The insurance methods test these in the order full year, part year, none and act on the
     * first true one. They unbox each flag they reach, so each of those must be non-null before
     * the call.
     */
    private Boolean fullyearInsurance;
    private Boolean partyearInsurance;
    private Boolean noInsurance;
    private Boolean fullyearInsuranceSpouse;
    private Boolean partyearInsuranceSpouse;
    private Boolean noInsuranceSpouse;
    @Element(required = false)
    String statePension;
    @Element(required = false)
    String spouseStatePension;

    /**
     * Raw loan amounts as numeric strings; processCollegeLoan adds them into collegeLoanTotal.
     */
    String selfCollegeLoan;
    String spouseCollegeLoan;


    /**
     * Fee inputs kept as strings; only the totals methods parse them, and a non-numeric value
     * makes that parse throw.
     */
    @Element(required = false)
    String commuterFastLaneFees;
    @Element(required = false)
    private String commuterMBTAFees;
    @Element(required = false)
    String spouseCommuterFastLaneFees;
    @Element(required = false)
    private String spouseCommuterMBTAFees;
    /**
     * Defaults to true and keeps that value when the XML has no such element.
     */
    @Element(required = false)
    Boolean addressIsTheSame = true;
    /**
     * Starts at "0", but processCollegeLoan replaces it with null whenever the loan sum is zero.
     */
    @Element(required = false)
    private String collegeLoanTotal = "0";
    @Element(required = false)
    private String gradTotal = "0";

    //veterans
    //single veteran properties
    @Element(required = false)
    Boolean veteranEnduringFreedom = false;
    @Element(required = false)
    Boolean veteranIraqiFreedom = false;
    @Element(required = false)
    Boolean veteranNobleEagle = false;
    @Element(required = false)
    Boolean veteranOther = false;
    //spouse veteran property
    @Element(required = false)
    Boolean spouseVeteranEnduringFreedom = false;
    @Element(required = false)
    Boolean spouseVeteranIraqiFreedom = false;
    @Element(required = false)
    Boolean spouseVeteranNobleEagle = false;
    @Element(required = false)
    Boolean spouseVeteranOther = false;
    //single/spouse political fund
    @Element(required = false)
    Boolean politicalFund = false;
    @Element(required = false)
    Boolean spousePoliticalFund = false;

    /**
     * Set by setHealthInsuranceDirty: true when full-year coverage is claimed but both self
     * insurance lists are empty.
     */
    Boolean isHealthInsuranceDirty;

    Boolean isSpouseHealthInsuranceDirty;

    Boolean isInsuranceInfoDirty;

    Boolean isSpouseInsuranceInfoDirty;

    /**
     * Starts false and is recomputed by setInsuranceDirty from the two self insurance lists alone.
     */
    Boolean insuranceDirty = false;

    Boolean spouseInsuranceDirty = false;

    /**
     * Three states: true after full-year coverage with entries, false for part-year or no
     * coverage, and null when full-year coverage has no entries yet.
     */
    Boolean healthInsurancePreview;

    Boolean spouseHealthInsurancePreview;

    Boolean insuranceInfoPreview;

    Boolean spouseInsuranceInfoPreview;

    /**
     * Starts true from the constructor; setOutOfSalesTaxPreview branches on it, and a null value
     * makes that method change nothing.
     */
    @Element(required = false)
    Boolean noOutOfStateSalesTax;

    /**
     * Display text for the sales tax answer; the constructor and setOutOfSalesTaxPreview keep it
     * in step with noOutOfStateSalesTax, useDefaultSalesTaxAmount and outOfStateSalesTax.
     */
    String outOfStateSalesTaxPreview;

    Boolean isOutOfStateSalesTaxDirty;

    @Element(required = false)
    Boolean useDefaultSalesTaxAmount;

    @Element(required = false)
    String outOfStateSalesTax;

    //rent field
    @Element(required = false)
    String rentPaid;
    Boolean isRentPaidDirty;
    Boolean didPayRent;

    //temp object for private and government insurance
    SelfPvtInsuranceData tempPrivateInsurance;
    /**
     * The clear methods replace these objects rather than reset them, so a list that already holds
     * an old object keeps it unchanged.
     */
    SelfGovtInsuranceData tempGovernmentInsurance;

    //temp object for spouse private and spouse government insurance
    SpousePvtInsuranceData tempSpousePvtInsuranceData;
    /**
     * Replaced by the spouse clear methods in the same way as the self temp objects.
     */
    SpouseGovtInsuranceData tempSpouseGovtInsuranceData;

    Boolean isSpouseGovernmentHealthInsuranceDirty = false;

    /**
     * Starts the sales tax answer in the same state that setOutOfSalesTaxPreview produces for a
     * "no" answer: preview from R.string.no, not dirty, and default choice and amount cleared. The
     * application context must be available whenever an instance is created, including through the
     * no-argument constructor during XML reading.
     */
    public MAStateInfo() {
        super();
        this.name = "Massachusettes";
        this.stateIdentifier = "MA";
        noOutOfStateSalesTax = true;
        outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.no);
        isOutOfStateSalesTaxDirty = false;
        useDefaultSalesTaxAmount = null;
        outOfStateSalesTax = null;
    }

    public Boolean getAddressIsTheSame() {
        return addressIsTheSame;
    }

    public void setAddressIsTheSame(Boolean addressIsTheSame) {
        this.addressIsTheSame = addressIsTheSame;
    }

    /**
     * Parses a fee string with Double.valueOf only when IRGeneralUtil.checkNullOrEmpty returns
     * true for it, so an MBTA fee on its own still adds onto 0.0. For example, fast lane "12.5"
     * and MBTA "80" give 92.5, passed as "92.5" to the currency formatter. A non-numeric string
     * throws NumberFormatException and leaves commuterFeesTotal unchanged.
     */
    public void setCommuterFeesTotal() {
        Double commuterFees = 0.0;
        if(IRGeneralUtil.checkNullOrEmpty(this.commuterFastLaneFees)) {
            commuterFees = Double.valueOf(this.commuterFastLaneFees);
        }
        if(IRGeneralUtil.checkNullOrEmpty(this.commuterMBTAFees)) {
            commuterFees += Double.valueOf(this.commuterMBTAFees);
        }
        commuterFeesTotal = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(commuterFees.toString());
    }

    /**
     * Same summing as setCommuterFeesTotal over the spouse fee strings, writing
     * spouseCommuterFeesTotal.
     */
    public void setSpouseCommuterFeesTotal() {
        Double commuterFees = 0.0;
        if(IRGeneralUtil.checkNullOrEmpty(this.spouseCommuterFastLaneFees)) {
            commuterFees = Double.valueOf(this.spouseCommuterFastLaneFees);
        }
        if(IRGeneralUtil.checkNullOrEmpty(this.spouseCommuterMBTAFees)) {
            commuterFees += Double.valueOf(this.spouseCommuterMBTAFees);
        }
        spouseCommuterFeesTotal = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(commuterFees.toString());
    }

    /**
     * Adds whichever loan strings are non-null; with self "1200" and spouse "300.5" the total
     * becomes "1500.5". When both are null, or they sum to exactly 0.0, collegeLoanTotal is set to
     * null rather than "0".
     */
    public void processCollegeLoan() {
        Double val = 0.0;
        if(this.selfCollegeLoan != null) {
            val = Double.valueOf(this.selfCollegeLoan);
        }
        if(this.spouseCollegeLoan != null) {
            val = val + Double.valueOf(this.spouseCollegeLoan);
        }

        if(val.equals(0.0)) {
            setCollegeLoanTotal(null);
        } else {
            // Double.toString keeps a decimal point, so a whole-number sum of 1500 is stored as
            // "1500.0".
            setCollegeLoanTotal(val.toString());
        }
    }

    /**
     * Sets healthInsuranceDuration from the first true flag and mirrors the result into the app's
     * tax return. Full year clears the state-specific and self MA disqualifications. Part year and
     * none record the earlier disqualification state, set the message, mark the return
     * disqualified for States.MA and set the self MA disqualification. When all three flags are
     * false nothing changes.
     */
    public void setHealthInsuranceDetails() {
        InstantReturn app = (InstantReturn) InstantReturn.getIRApplicationContext();
        if(this.fullyearInsurance) {
            healthInsuranceDuration = ALLYEAR;
            healthInsurancePreview = true;
            app.getTaxReturn().setStateSpecificDisqualification(false);
            app.getTaxReturn().setMASelfHealthInsuranceDisqual(false);
        } else if(this.partyearInsurance) {
            // Computed before healthInsuranceDuration is overwritten: a prior PARTYEAR or NONE
            // gives true, while a prior null or ALLYEAR gives false.
            boolean wasPreviouslyStateDisqualified = (healthInsuranceDuration != null && !healthInsuranceDuration.equals(ALLYEAR)) ? true : false;
            app.getTaxReturn().setWasPreviouslyStateDisqualified(wasPreviouslyStateDisqualified);
            healthInsuranceDuration = PARTYEAR;
            healthInsurancePreview = false;
            app.getTaxReturn().getStateinfo().setCurrentDisqualStr(app.getResources().getString(R.string.ma_disqual_partyear_insurance_self));
            app.getTaxReturn().setStateSpecificDisqualification(true);
            app.getTaxReturn().setDisqualifiedState(States.MA);
            app.getTaxReturn().setMASelfHealthInsuranceDisqual(true);
        } else if(this.noInsurance) {
            // Same ordering as the part-year branch; moving from PARTYEAR to NONE, for example,
            // records true.
            boolean wasPreviouslyStateDisqualified = (healthInsuranceDuration != null && !healthInsuranceDuration.equals(ALLYEAR)) ? true : false;
            app.getTaxReturn().setWasPreviouslyStateDisqualified(wasPreviouslyStateDisqualified);
            healthInsuranceDuration = NONE;
            healthInsurancePreview = false;
            app.getTaxReturn().getStateinfo().setCurrentDisqualStr(app.getResources().getString(R.string.ma_disqual_partyear_insurance_self));
            app.getTaxReturn().setStateSpecificDisqualification(true);
            app.getTaxReturn().setDisqualifiedState(States.MA);
            app.getTaxReturn().setMASelfHealthInsuranceDisqual(true);
        }
    }

    /**
     * Acts only under full-year coverage; otherwise both fields keep their earlier values. Unlike
     * setHealthInsuranceDirty, empty lists set the preview to false, not null.
     */
    public void setInsuranceInfoDirty() {
        if(this.fullyearInsurance) {
            if(privateInsuranceMA.size() > 0 || governmentInsuranceMA.size() > 0) {
                isInsuranceInfoDirty = false;
                insuranceInfoPreview = true;
            } else {
                isInsuranceInfoDirty = true;
                insuranceInfoPreview = false;
            }
        }
    }

    /**
     * Dirty means full-year coverage was claimed with no entries in either self list. Part-year
     * and no coverage are never dirty here and leave healthInsurancePreview as it was.
     */
    public void setHealthInsuranceDirty() {
        if(this.fullyearInsurance) {
            if(privateInsuranceMA.size() > 0 || governmentInsuranceMA.size() > 0) {
                //a subscriber ID of "0" marks the company as needing no 1099 preparation
                for(int count = 0; count < privateInsuranceMA.size(); count++) {
                    if("0".equals(privateInsuranceMA.get(count).subscriberID)) {
                        // This loop only ever sets "true"; it never sets an entry back to "false"
                        // when its ID is no longer "0".
                        privateInsuranceMA.get(count).no1099 = "true";
                    }
                }
                isHealthInsuranceDirty = false;
                healthInsurancePreview = true;
            } else {
                isHealthInsuranceDirty = true;
                healthInsurancePreview = null;
            }
        } else if(this.partyearInsurance) {
            isHealthInsuranceDirty = false;
        } else if(this.noInsurance) {
            isHealthInsuranceDirty = false;
        }
    }

    /**
     * Unlike the other dirty checks, this one ignores the duration flags: it is dirty whenever
     * both self lists are empty.
     */
    public void setInsuranceDirty() {
        if(privateInsuranceMA.size() > 0 || governmentInsuranceMA.size() > 0) {
            insuranceDirty = false;
        } else {
            insuranceDirty = true;
        }
    }

    /**
     * Gives the editor a fresh entry object; the old one is not modified, so a list that already
     * holds it keeps its data.
     */
    public void clearPrivateInsuranceData() {
        tempPrivateInsurance = new SelfPvtInsuranceData();
    }

    public Boolean getDidPayRent() {
        return didPayRent;
    }

    public void setDidPayRent(Boolean didPayRent) {
        this.didPayRent = didPayRent;
    }

    public String getRentPaid() {
        return rentPaid;
    }

    public void setRentPaid(String rentPaid) {
        this.rentPaid = rentPaid;
    }

    public void clearGovernmentInsuranceData() {
        tempGovernmentInsurance = new SelfGovtInsuranceData();
    }

    /**
     * Spouse counterpart of setHealthInsuranceDetails: it reads the spouse flags and
     * spouseHealthInsuranceDuration, uses the spouse message and sets the spouse MA
     * disqualification. It writes the same shared state-specific and previously-disqualified flags
     * on the tax return, so when both methods run, the later call's values win for those.
     */
    public void setSpouseHealthInsuranceDetails() {
        InstantReturn app = (InstantReturn) InstantReturn.getIRApplicationContext();
        if(this.fullyearInsuranceSpouse) {
            spouseHealthInsuranceDuration = ALLYEAR;
            spouseHealthInsurancePreview = true;
            app.getTaxReturn().setStateSpecificDisqualification(false);
            app.getTaxReturn().setMASpouseHealthInsuranceDisqual(false);
        } else if(this.partyearInsuranceSpouse) {
            // Read before spouseHealthInsuranceDuration is overwritten, as in the self method.
            boolean wasPreviouslyStateDisqualified = (spouseHealthInsuranceDuration != null && !spouseHealthInsuranceDuration.equals(ALLYEAR)) ? true : false;
            app.getTaxReturn().setWasPreviouslyStateDisqualified(wasPreviouslyStateDisqualified);
            spouseHealthInsuranceDuration = PARTYEAR;
            spouseHealthInsurancePreview = false;
            app.getTaxReturn().getStateinfo().setCurrentDisqualStr(app.getResources().getString(R.string.ma_disqual_partyear_insurance_spouse));
            app.getTaxReturn().setStateSpecificDisqualification(true);
            app.getTaxReturn().setDisqualifiedState(States.MA);
            app.getTaxReturn().setMASpouseHealthInsuranceDisqual(true);
        } else if(this.noInsuranceSpouse) {
            boolean wasPreviouslyStateDisqualified = (spouseHealthInsuranceDuration != null && !spouseHealthInsuranceDuration.equals(ALLYEAR)) ? true : false;
            app.getTaxReturn().setWasPreviouslyStateDisqualified(wasPreviouslyStateDisqualified);
            spouseHealthInsuranceDuration = NONE;
            spouseHealthInsurancePreview = false;
            app.getTaxReturn().getStateinfo().setCurrentDisqualStr(app.getResources().getString(R.string.ma_disqual_partyear_insurance_spouse));
            app.getTaxReturn().setStateSpecificDisqualification(true);
            app.getTaxReturn().setDisqualifiedState(States.MA);
            app.getTaxReturn().setMASpouseHealthInsuranceDisqual(true);
        }
    }

    /**
     * Mirrors setHealthInsuranceDirty. The non-empty branch sets spouseHealthInsurancePreview
     * to true.
     */
    public void setSpouseHealthInsuranceDirty() {
        if(this.fullyearInsuranceSpouse) {
            if(spousePrivateInsuranceMA.size()>0 || spouseGovernmentInsuranceMA.size()>0) {
                //a subscriber ID of "0" marks the company as needing no 1099 preparation
                for(int i = 0; i < spousePrivateInsuranceMA.size(); i++) {
                    if("0".equals(spousePrivateInsuranceMA.get(i).subscriberID))
                        spousePrivateInsuranceMA.get(i).no1099 = "true";
                }
                isSpouseHealthInsuranceDirty = false;
                spouseHealthInsurancePreview = true;
            } else {
                isSpouseHealthInsuranceDirty = true;
                spouseHealthInsurancePreview = null;
            }
        } else if(this.partyearInsuranceSpouse) {
            isSpouseHealthInsuranceDirty = false;
        } else if(this.noInsuranceSpouse) {
            isSpouseHealthInsuranceDirty = false;
        }
    }

    /**
     * Spouse version of setInsuranceInfoDirty; it acts only when fullyearInsuranceSpouse is true.
     */
    public void setSpouseInsuranceInfoDirty() {
        if(this.fullyearInsuranceSpouse) {
            if(spousePrivateInsuranceMA.size()>0 || spouseGovernmentInsuranceMA.size()>0) {
                isSpouseInsuranceInfoDirty = false;
                spouseInsuranceInfoPreview = true;
            } else {
                isSpouseInsuranceInfoDirty = true;
                spouseInsuranceInfoPreview = false;
            }
        }
    }

    /**
     * Dirty whenever both spouse lists are empty, whatever the spouse duration flags say.
     */
    public void setSpouseInsuranceDirty() {
        if(spousePrivateInsuranceMA.size()>0 || spouseGovernmentInsuranceMA.size()>0) {
            spouseInsuranceDirty = false;
        } else {
            spouseInsuranceDirty = true;
        }
    }

    public void setCollegeLoanTotal(String collegeLoanTotal) {
        this.collegeLoanTotal = collegeLoanTotal;
    }

    public String getCollegeLoanTotal() {
        return collegeLoanTotal;
    }

    public void setGradTotal(String gradTotal) {
        this.gradTotal = gradTotal;
    }

    public String getGradTotal() {
        return gradTotal;
    }

    /**
     * Values stored in the duration fields; only ALLYEAR is compared against, to derive
     * wasPreviouslyStateDisqualified.
     */
    public static final String ALLYEAR = "AllYear";
    public static final String PARTYEAR = "PartYear";
    public static final String NONE = "None";

    /* Spouse Private Insurance */
    public void clearSpousePvtInsuranceTempData() {
        tempSpousePvtInsuranceData = new SpousePvtInsuranceData();
    }

    /**Class for Spouse Private Insurance data**/
    public static class SpousePvtInsuranceData extends ClonableObject {

        /**
         * The outer class reads and sets these public fields directly, flagging no1099 from
         * subscriberID.
         */
        @Element(required = false)
        public String companyName;
        @Element(required = false)
        public String federalID;
        @Element(required = false)
        public String subscriberID;
        /**
         * Held as the string "false" or "true", not a Boolean; setSpouseHealthInsuranceDirty sets
         * "true" when subscriberID is "0".
         */
        @Element(required = false)
        public String no1099 = "false";

        /**
         * Serves as the entry's display text and returns null when no company name is set.
         */
        public String toString() {
            return companyName;
        }

        /**
         * Returns a distinct String with the same characters, or null for null input.
         */
        public String cloneString(String input) {
            String outputStr = null;
            if(input != null) {
                outputStr = new String(input);
            }
            return outputStr;
        }

        /**
         * Builds a new entry and copies all four serialized fields through cloneString, so the
         * copy shares no String instances with the original.
         */
        public Object clone() {
            //Clone this object, subclasses of this class will not work!
            SpousePvtInsuranceData returnValue = new SpousePvtInsuranceData();

            returnValue.companyName = cloneString(this.companyName);
            returnValue.federalID = cloneString(this.federalID);
            returnValue.subscriberID = cloneString(this.subscriberID);
            returnValue.no1099 = cloneString(this.no1099);

            return returnValue;
        }
    }

    /* Spouse Government Insurance */
    public void clearSpouseGovtInsuranceTempData() {
        // As with the private entry, the old temp object is left as it was.
        tempSpouseGovtInsuranceData = new SpouseGovtInsuranceData();
    }

    /**
     * Derives the preview from three inputs. With noOutOfStateSalesTax false, a true default
     * choice shows R.string.defaultStr and drops any typed amount; otherwise a typed amount such
     * as "150" is formatted and the default choice becomes false; with neither, the preview is
     * empty and dirty. With it true, the state matches the constructor's; with it null, nothing
     * changes.
     */
    public void setOutOfSalesTaxPreview() {
        if(noOutOfStateSalesTax != null && !noOutOfStateSalesTax) {
            if(useDefaultSalesTaxAmount != null && useDefaultSalesTaxAmount) {
                outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.defaultStr);
                isOutOfStateSalesTaxDirty = false;
                outOfStateSalesTax = null;
            } else if(!TextUtils.isEmpty(outOfStateSalesTax)) {
                outOfStateSalesTaxPreview = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(outOfStateSalesTax);
                isOutOfStateSalesTaxDirty = false;
                useDefaultSalesTaxAmount = false;
            } else {
                outOfStateSalesTaxPreview = "";
                isOutOfStateSalesTaxDirty = true;
            }
        } else if(noOutOfStateSalesTax != null && noOutOfStateSalesTax) {
            outOfStateSalesTaxPreview = InstantReturn.getIRApplicationContext().getString(R.string.no);
            isOutOfStateSalesTaxDirty = false;
            useDefaultSalesTaxAmount = null;
            outOfStateSalesTax = null;
        }
    }

    /**
     * Sets the spouse flags to null, not false. canResetSpouseVeteranFieldsIfNotSelected unboxes
     * the four veteran flags, so they need values again before that method is called.
     */
    public void resetSpouseFields() {
        spousePoliticalFund = null;
        spouseVeteranEnduringFreedom = null;
        spouseVeteranIraqiFreedom = null;
        spouseVeteranNobleEagle = null;
        spouseVeteranOther = null;
    }

    /**
     * True only when all four veteran flags are false; each must be non-null because they are
     * unboxed.
     */
    public boolean canResetSingleVeteranFieldsIfNotSelected() {
        return !veteranEnduringFreedom && !veteranIraqiFreedom && !veteranNobleEagle && !veteranOther;
    }

    public boolean canResetSpouseVeteranFieldsIfNotSelected() {
        return !spouseVeteranEnduringFreedom && !spouseVeteranIraqiFreedom && !spouseVeteranNobleEagle
                && !spouseVeteranOther;
    }

    public String getHealthInsuranceDuration() {
        return healthInsuranceDuration;
    }

    public void setHealthInsuranceDuration(String healthInsuranceDuration) {
        this.healthInsuranceDuration = healthInsuranceDuration;
    }

    public String getSpouseHealthInsuranceDuration() {
        return spouseHealthInsuranceDuration;
    }

    public void setSpouseHealthInsuranceDuration(String spouseHealthInsuranceDuration) {
        this.spouseHealthInsuranceDuration = spouseHealthInsuranceDuration;
    }

    public ArrayList<SelfPvtInsuranceData> getPrivateInsuranceMA() {
        return privateInsuranceMA;
    }

    public void setPrivateInsuranceMA(ArrayList<SelfPvtInsuranceData> privateInsuranceMA) {
        this.privateInsuranceMA = privateInsuranceMA;
    }

    public ArrayList<SelfGovtInsuranceData> getGovernmentInsuranceMA() {
        return governmentInsuranceMA;
    }

    public void setGovernmentInsuranceMA(ArrayList<SelfGovtInsuranceData> governmentInsuranceMA) {
        this.governmentInsuranceMA = governmentInsuranceMA;
    }

    public ArrayList<SpousePvtInsuranceData> getSpousePrivateInsuranceMA() {
        return spousePrivateInsuranceMA;
    }

    public void setSpousePrivateInsuranceMA(ArrayList<SpousePvtInsuranceData> spousePrivateInsuranceMA) {
        this.spousePrivateInsuranceMA = spousePrivateInsuranceMA;
    }

    public ArrayList<SpouseGovtInsuranceData> getSpouseGovernmentInsuranceMA() {
        return spouseGovernmentInsuranceMA;
    }

    public void setSpouseGovernmentInsuranceMA(ArrayList<SpouseGovtInsuranceData> spouseGovernmentInsuranceMA) {
        this.spouseGovernmentInsuranceMA = spouseGovernmentInsuranceMA;
    }

    /**Class for Spouse Government Insurance data**/
    public static class SpouseGovtInsuranceData extends ClonableObject {
        /**
         * These five flags carry no Simple XML annotation, unlike commonInsurance, isCommon and
         * otherInsurance; setCommons turns them into commonInsurance.
         */
        protected Boolean masshealth;
        protected Boolean commonwealth;
        protected Boolean commonwealthcare;
        protected Boolean medicare;
        protected Boolean usmil;
        protected static final String MASSHEALTH = "MassHealth";
        protected static final String COMMONWEALTH = "Commonwealth Care";
        protected static final String COMMONWEALTHCARE = "Commonwealth Care Bridge";
        protected static final String MEDICARE = "Medicare";
        protected static final String USMIL = "U.S. Military";
        @Element(required = false)
        protected String commonInsurance;
        @Element(required = false)
        protected Boolean isCommon;
        @Element(required = false)
        protected String otherInsurance;

        /**
         * Prefers the chosen common plan name, then otherInsurance, then an empty string, so
         * unlike the private entry it never returns null.
         */
        public String toString() {
            return (commonInsurance!=null)?commonInsurance
                    :(otherInsurance!=null)?otherInsurance: "";
        }

        /**
         * Picks the first true flag in the order MassHealth, Commonwealth Care, Commonwealth Care
         * Bridge, Medicare, U.S. Military; with masshealth false and commonwealth true, the result
         * is "Commonwealth Care". Each flag reached is unboxed, so it must be non-null, and when
         * none is true commonInsurance keeps its previous value.
         */
        public void setCommons() {
            if (masshealth)
                commonInsurance = MASSHEALTH;
            else if (commonwealth)
                commonInsurance = COMMONWEALTH;
            else if (commonwealthcare)
                commonInsurance = COMMONWEALTHCARE;
            else if (medicare)
                commonInsurance = MEDICARE;
            else if (usmil)
                commonInsurance = USMIL;
        }

        /**
         * Returns a new Boolean with the same value, or null for null input.
         */
        protected Boolean cloneBoolean(Boolean inVal) {
            Boolean outputVal = null;
            if(inVal != null) {
                outputVal = new Boolean(inVal.booleanValue());
            }
            return outputVal;
        }

        protected String cloneString(String input) {
            String outputStr = null;
            if(input != null) {
                outputStr = new String(input);
            }
            return outputStr;
        }

        /**
         * Copies all eight instance fields into a new entry, including the unannotated flags.
         */
        public Object clone() {
            //Clone this object, subclasses of this class will not work!
            SpouseGovtInsuranceData returnValue = new SpouseGovtInsuranceData();

            returnValue.masshealth = cloneBoolean(this.masshealth);
            returnValue.commonwealth = cloneBoolean(this.commonwealth);
            returnValue.commonwealthcare = cloneBoolean(this.commonwealthcare);
            returnValue.medicare = cloneBoolean(this.medicare);
            returnValue.usmil = cloneBoolean(this.usmil);
            returnValue.isCommon = cloneBoolean(this.isCommon);
            returnValue.commonInsurance = cloneString(this.commonInsurance);
            returnValue.otherInsurance = cloneString(this.otherInsurance);

            return returnValue;
        }
    }

    /**Class for Self Private Insurance data**/
    public static class SelfPvtInsuranceData extends ClonableObject {

        /**
         * Same shape as SpousePvtInsuranceData; setHealthInsuranceDirty reads subscriberID and
         * writes no1099 on the entries in privateInsuranceMA.
         */
        @Element(required = false)
        public String companyName;
        @Element(required = false)
        public String federalID;
        @Element(required = false)
        public String subscriberID;
        @Element(required = false)
        public String no1099 = "false";

        /**
         * Returns companyName, which is null when unset.
         */
        public String toString() {
            return companyName;
        }

        public String cloneString(String input) {
            String outputStr = null;
            if(input != null) {
                outputStr = new String(input);
            }
            return outputStr;
        }

        /**
         * Copies the four fields through cloneString into a new entry, so later edits to either
         * entry's fields do not affect the other.
         */
        public Object clone() {
            //Clone this object, subclasses of this class will not work!
            SelfPvtInsuranceData returnValue = new SelfPvtInsuranceData();

            returnValue.companyName = cloneString(this.companyName);
            returnValue.federalID = cloneString(this.federalID);
            returnValue.subscriberID = cloneString(this.subscriberID);
            returnValue.no1099 = cloneString(this.no1099);

            return returnValue;
        }
    }
    /**Class for Self Government Insurance data**/
    public static class SelfGovtInsuranceData extends ClonableObject {

        /**
         * Self version of the government entry; setCommons reads these flags, but they are not
         * annotated for XML.
         */
        protected Boolean masshealth;
        protected Boolean commonwealth;
        protected Boolean commonwealthcare;
        protected Boolean medicare;
        protected Boolean usmil;
        protected static final String MASSHEALTH = "MassHealth";
        protected static final String COMMONWEALTH = "Commonwealth Care";
        protected static final String COMMONWEALTHCARE = "Commonwealth Care Bridge";
        protected static final String MEDICARE = "Medicare";
        protected static final String USMIL = "U.S. Military";
        @Element(required = false)
        protected String commonInsurance;
        @Element(required = false)
        protected Boolean isCommon;
        @Element(required = false)
        protected String otherInsurance;

        /**
         * Same fallback as the spouse version: commonInsurance, then otherInsurance, else an empty
         * string.
         */
        public String toString() {
            return (commonInsurance!=null)?commonInsurance
                    :(otherInsurance!=null)?otherInsurance: "";
        }

        /**
         * Same priority order and non-null rule as SpouseGovtInsuranceData.setCommons; when no
         * flag is true, commonInsurance is left as it was.
         */
        public void setCommons() {
            if (this.masshealth)
                commonInsurance = MASSHEALTH;
            else if (this.commonwealth)
                commonInsurance = COMMONWEALTH;
            else if (this.commonwealthcare)
                commonInsurance = COMMONWEALTHCARE;
            else if (this.medicare)
                commonInsurance = MEDICARE;
            else if (this.usmil)
                commonInsurance = USMIL;

        }

        /**
         * Null-preserving Boolean copy that clone uses for each flag.
         */
        protected Boolean cloneBoolean(Boolean inVal) {
            Boolean outputVal = null;
            if(inVal != null) {
                outputVal = new Boolean(inVal.booleanValue());
            }
            return outputVal;
        }

        protected String cloneString(String input) {
            String outputStr = null;
            if(input != null) {
                outputStr = new String(input);
            }
            return outputStr;
        }

        /**
         * Copies all eight instance fields into a new SelfGovtInsuranceData through the
         * null-preserving helpers.
         */
        public Object clone() {
            //Clone this object, subclasses of this class will not work!
            SelfGovtInsuranceData returnValue = new SelfGovtInsuranceData();

            returnValue.masshealth = cloneBoolean(this.masshealth);
            returnValue.commonwealth = cloneBoolean(this.commonwealth);
            returnValue.commonwealthcare = cloneBoolean(this.commonwealthcare);
            returnValue.medicare = cloneBoolean(this.medicare);
            returnValue.usmil = cloneBoolean(this.usmil);
            returnValue.isCommon = cloneBoolean(this.isCommon);
            returnValue.commonInsurance = cloneString(this.commonInsurance);
            returnValue.otherInsurance = cloneString(this.otherInsurance);

            return returnValue;
        }
    }

}
