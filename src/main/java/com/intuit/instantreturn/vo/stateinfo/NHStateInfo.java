/*
 * New Hampshire: marked as a no-tax state that cannot e-file.
 */
package com.intuit.instantreturn.vo.stateinfo;

public class NHStateInfo extends StateInfo {
  
  public NHStateInfo() {
    name = "New Hampshire";
    stateIdentifier = "NH";
    isNoTaxState = true;
    canEFile = false;
  }

}
