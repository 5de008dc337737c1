/*
 * Holds Minnesota return data: military deduction amounts for the filer and spouse, and each
 * person's campaign fund choice. Screens set the self and spouse deduction strings and the
 * per-party booleans. setTotalMilitaryDeduction(), setSelfCampaignFund() and
 * setSpouseCampaignFund() then turn those inputs into the @Element fields totalMilitaryDeduction,
 * campaignFund and spouseCampaignFund. Those derived fields change only when the deriving methods
 * run, so call them after the inputs change.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class MNStateInfo extends StateInfo {

  private static final String DEMOCRATIC = "Democratic Farmer-Labor";
  private static final String GENERAL = "General Campaign Fund";
  private static final String GREEN = "Green";
  private static final String INDEPENDENCE = "Independence";
  private static final String REPUBLICAN = "Republican";
  private String selfMilitaryDeduction;
  private String spouseMilitaryDeduction;
  @Element(required = false)String totalMilitaryDeduction = "0.0";
  @Element(required = false)String campaignFund;
  @Element(required = false)String spouseCampaignFund;
  /**
   * Per-party selection flags for the filer; setSelfCampaignFund() reads all of them except
   * isCampaignFundNone when choosing campaignFund.
   */
  private boolean isCampaignFundDecocratic;
  private boolean isCampaignFundIndependence;
  private boolean isCampaignFundRepublican;
  private boolean isCampaignFundGreen;
  private boolean isCampaignFundGeneralFund;
  private boolean isCampaignFundNone = true;
  /**
   * Spouse counterparts of the filer flags, read by setSpouseCampaignFund() in the same way.
   */
  private boolean isSpouseCampaignFundDecocratic;
  private boolean isSpouseCampaignFundIndependence;
  private boolean isSpouseCampaignFundRepublican;
  private boolean isSpouseCampaignFundGreen;
  private boolean isSpouseCampaignFundGeneralFund;
  private boolean isSpouseCampaignFundNone = true;

  public MNStateInfo() {
    name = "Minnesota";
    stateIdentifier = "MN";
  }

  
  /**
   * Overwrites the total directly; the no-argument overload below recomputes it from the self and
   * spouse amounts and replaces whatever was set here.
   */
  public void setTotalMilitaryDeduction(String totalMilitaryDeduction) {
    this.totalMilitaryDeduction = totalMilitaryDeduction;
  }
  
  public String getTotalMilitaryDeduction() {

    return totalMilitaryDeduction;
  }
  
  public void setSelfMilitaryDeduction(String selfMilitaryDeduction) {
    this.selfMilitaryDeduction = selfMilitaryDeduction;
  }
  
  public String getSelfMilitaryDeduction() {

    return selfMilitaryDeduction;
  }
  
  public void setSpouseMilitaryDeduction(String spouseMilitaryDeduction) {
    this.spouseMilitaryDeduction = spouseMilitaryDeduction;
  }
  
  public String getSpouseMilitaryDeduction() {

    return spouseMilitaryDeduction;
  }

  
  /**
   * Recomputes the total as self plus spouse. Each string is parsed with Double.valueOf only when
   * IRGeneralUtil.checkNullOrEmpty returns true for it; otherwise it counts as 0. Text that is not
   * a number makes Double.valueOf throw NumberFormatException. Example: self "1200.5" and spouse
   * "300" give "1500.5".
   */
  public void setTotalMilitaryDeduction() {
    Double selfMilitaryDeductionAmount = new Double(0);
    Double spouseMilitaryDeductionAmount = new Double(0);;
    
    if(IRGeneralUtil.checkNullOrEmpty(selfMilitaryDeduction))
      selfMilitaryDeductionAmount = Double.valueOf(selfMilitaryDeduction);
    
    if(IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeduction))
      spouseMilitaryDeductionAmount = Double.valueOf(spouseMilitaryDeduction);
    
    // The sum is stored as Double text, so whole sums keep a trailing ".0"; for example 500 plus 0
    // becomes "500.0".
    totalMilitaryDeduction = Double.valueOf(selfMilitaryDeductionAmount + spouseMilitaryDeductionAmount).toString();
  }
  
  public void setCampaignFund(String campaignFund) {
    this.campaignFund = campaignFund;
  }

  public String getCampaignFund() {
    
    return campaignFund;
  }
  
  public void setSpouseCampaignFund(String spouseCampaignFund) {
    this.spouseCampaignFund = spouseCampaignFund;
  }

  public String getSpouseCampaignFund() {
    
    return spouseCampaignFund;
  }
  
  public void setCampaignFundDecocratic(boolean isCampaignFundDecocratic) {
    this.isCampaignFundDecocratic = isCampaignFundDecocratic;
  }

  public boolean isCampaignFundDecocratic() {

    return isCampaignFundDecocratic;
  }
  
  public void setCampaignFundIndependence(boolean isCampaignFundIndependence) {
    this.isCampaignFundIndependence = isCampaignFundIndependence;
  }

  public boolean isCampaignFundIndependence() {

    return isCampaignFundIndependence;
  }
  
  public void setCampaignFundRepublican(boolean isCampaignFundRepublican) {
    this.isCampaignFundRepublican = isCampaignFundRepublican;
  }

  public boolean isCampaignFundRepublican() {

    return isCampaignFundRepublican;
  }
  
  public void setCampaignFundGreen(boolean isCampaignFundGreen) {
    this.isCampaignFundGreen = isCampaignFundGreen;
  }

  public boolean isCampaignFundGreen() {

    return isCampaignFundGreen;
  }

  public void setCampaignFundGeneralFund(boolean isCampaignFundGeneralFund) {
    this.isCampaignFundGeneralFund = isCampaignFundGeneralFund;
  }

  public boolean isCampaignFundGeneralFund() {

    return isCampaignFundGeneralFund;
  }
  
  public void setCampaignFundNone(boolean isCampaignFundNone) {
    this.isCampaignFundNone = isCampaignFundNone;
  }

  public boolean isCampaignFundNone() {

    return isCampaignFundNone;
  }

  /**
   * Chooses campaignFund from the filer flags in a fixed priority: Democratic, General, Green,
   * Independence, Republican. The first true flag wins, so with Green and Republican both set the
   * result is "Green". With no party flag set the value becomes null.
   */
  public void setSelfCampaignFund() {
    
    if(isCampaignFundDecocratic)
      campaignFund = DEMOCRATIC;
    else if(isCampaignFundGeneralFund)
      campaignFund = GENERAL;
    else if(isCampaignFundGreen)
      campaignFund = GREEN;
    else if(isCampaignFundIndependence)
      campaignFund = INDEPENDENCE;
    else if(isCampaignFundRepublican)
      campaignFund = REPUBLICAN;
    else
      campaignFund = null;
    
  }
  
  public void setSpouseCampaignFundDecocratic(boolean isSpouseCampaignFundDecocratic) {
    this.isSpouseCampaignFundDecocratic = isSpouseCampaignFundDecocratic;
  }

  public boolean isSpouseCampaignFundDecocratic() {

    return isSpouseCampaignFundDecocratic;
  }
  
  public void setSpouseCampaignFundIndependence(boolean isSpouseCampaignFundIndependence) {
    this.isSpouseCampaignFundIndependence = isSpouseCampaignFundIndependence;
  }

  public boolean isSpouseCampaignFundIndependence() {

    return isSpouseCampaignFundIndependence;
  }
  
  public void setSpouseCampaignFundRepublican(boolean isSpouseCampaignFundRepublican) {
    this.isSpouseCampaignFundRepublican = isSpouseCampaignFundRepublican;
  }

  public boolean isSpouseCampaignFundRepublican() {

    return isSpouseCampaignFundRepublican;
  }
  
  public void setSpouseCampaignFundGreen(boolean isSpouseCampaignFundGreen) {
    this.isSpouseCampaignFundGreen = isSpouseCampaignFundGreen;
  }

  public boolean isSpouseCampaignFundGreen() {

    return isSpouseCampaignFundGreen;
  }

  public void setSpouseCampaignFundGeneralFund(boolean isSpouseCampaignFundGeneralFund) {
    this.isSpouseCampaignFundGeneralFund = isSpouseCampaignFundGeneralFund;
  }

  public boolean isSpouseCampaignFundGeneralFund() {

    return isSpouseCampaignFundGeneralFund;
  }
  
  public void setSpouseCampaignFundNone(boolean isSpouseCampaignFundNone) {
    this.isSpouseCampaignFundNone = isSpouseCampaignFundNone;
  }

  public boolean isSpouseCampaignFundNone() {

    return isSpouseCampaignFundNone;
  }
  /**
   * Spouse version of setSelfCampaignFund(), with the same priority order and null when no party
   * flag is set. It reads only the spouse flags, so the two choices are independent.
   */
  public void setSpouseCampaignFund() {
    
    if(isSpouseCampaignFundDecocratic)
      spouseCampaignFund = DEMOCRATIC;
    else if(isSpouseCampaignFundGeneralFund)
      spouseCampaignFund = GENERAL;
    else if(isSpouseCampaignFundGreen)
      spouseCampaignFund = GREEN;
    else if(isSpouseCampaignFundIndependence)
      spouseCampaignFund = INDEPENDENCE;
    else if(isSpouseCampaignFundRepublican)
      spouseCampaignFund = REPUBLICAN;
    else
      spouseCampaignFund = null;
    
  }

}
