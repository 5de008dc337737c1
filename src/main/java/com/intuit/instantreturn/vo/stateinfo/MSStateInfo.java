/*
 * Mississippi state data with one optional county element, exposed through a getter and setter.
 * The constructor marks the state as blocking direct deposit.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class MSStateInfo extends StateInfo {
  
  @Element(required=false) String county;
  
  public MSStateInfo() {
    name = "Mississippi";
    stateIdentifier = "MS";
    isDirectDepositBlockedState = true;
  }

  public String getCounty() {
    return county;
  }

  public void setCounty(String county) {
    this.county = county;
  }

}
