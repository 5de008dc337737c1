/*
 * Montana state data holding the tip deduction choices for the filer and spouse.
 * hasTipsDeduction() and hasSpouseTipsDeduction() scan the current tax return's W-2 forms, taken
 * from the application context, for positive Social Security tips owned by that person. Each
 * returns 1 or 0 and clears that person's choice to null when no such form exists.
 * resetSpouseFields() clears the spouse choice.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.vo.IRTaxFormW2;

import java.util.ArrayList;

import org.simpleframework.xml.Element;

public class MTStateInfo extends StateInfo {

  /**
   * Both choices start as "None" and become null once the matching has...TipsDeduction() call
   * finds no qualifying W-2.
   */
  @Element(required = false)
  String tipDeduction = "None";
  @Element(required = false)
  String spouseTipDeduction = "None";
  private static final String PRIMARY = "PRIMARY";
  private static final String SPOUSE = "SPOUSE";
  
  //These two variables hold state specific constant values of success and failure 
  private int tipsDeductionNotAvailable = 0;
  private int tipsDeductionAvailable = 1;

  public MTStateInfo() {
    name = "Montana";
    stateIdentifier = "MT";
  }

  public String getTipDeduction() {
    return tipDeduction;
  }

  public void setTipDeduction(String tipDeduction) {
    this.tipDeduction = tipDeduction;

  }

  public String getSpouseTipDeduction() {
    return spouseTipDeduction;
  }

  public void setSpouseTipDeduction(String spouseTipDeduction) {
    this.spouseTipDeduction = spouseTipDeduction;
  }
  
  //Checks if primary W2 has a 7th Box tips deduction entered
  public Integer hasTipsDeduction() {
    boolean isW2SeventhBoxEntered = false;
    ArrayList<IRTaxFormW2> W2list = ((InstantReturn) InstantReturn.getIRApplicationContext()).getTaxReturn().getFormW2s();
    for(IRTaxFormW2 temp : W2list) {
      if(PRIMARY.equals(temp.getOwnerID())) {
        // A form counts only if its owner is "PRIMARY" and its tips text parses to more than zero:
        // "0" does not count, "15.25" does, and the loop stops at the first match. Tips text that
        // is not a number makes Double.valueOf throw.
        if( (temp.getSocialSecurityTips() != null) && (Double.valueOf(temp.getSocialSecurityTips()) > 0)) {
          isW2SeventhBoxEntered = true;
          break;
        }
      }
    }
    
    // Maps the scan result to 1 or 0; on 0 the filer's tipDeduction is cleared, so no choice
    // remains without qualifying tips.
    int tipsDeductionAvailable =  (isW2SeventhBoxEntered == true) ? this.tipsDeductionAvailable : tipsDeductionNotAvailable; 
    if(tipsDeductionAvailable == this.tipsDeductionNotAvailable){
      tipDeduction = null;
    }
    return tipsDeductionAvailable;
  }
  
  //Checks if spouse W2 has a 7th Box tips deduction entered
  public Integer hasSpouseTipsDeduction() {
    boolean isW2SeventhBoxEntered = false;
    ArrayList<IRTaxFormW2> W2list = ((InstantReturn) InstantReturn.getIRApplicationContext()).getTaxReturn().getFormW2s();
    for(IRTaxFormW2 temp : W2list) {
      if(SPOUSE.equals(temp.getOwnerID())) {
        if( (temp.getSocialSecurityTips() != null) && (Double.valueOf(temp.getSocialSecurityTips()) > 0)) {
          isW2SeventhBoxEntered = true;
          break;
        }
      }
    }
    
    int tipsDeductionAvailable =  (isW2SeventhBoxEntered == true) ? this.tipsDeductionAvailable : tipsDeductionNotAvailable; 
    if(tipsDeductionAvailable == this.tipsDeductionNotAvailable){
      spouseTipDeduction = null;
    }
    
    return tipsDeductionAvailable;
  }
 
  // Sets spouse fields to null
  public void resetSpouseFields() {
    spouseTipDeduction = null;
  }

}
