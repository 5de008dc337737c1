/*
 * Missouri state data: optional school district, county and health deduction elements, plus the
 * unmapped countyName and schoolDistrictName fields. The constructor marks Missouri as a direct
 * deposit blocked state.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class MOStateInfo extends StateInfo {
  @Element(required = false)
  String schoolDistrict;
  @Element(required = false)
  String county;
  @Element(required = false)
  String healthDeduction = "";
  @Element(required = false)
  String spouseHealthDeduction = "";
  
  String countyName;
  String schoolDistrictName;

  public MOStateInfo() {
    name = "Missouri";
    stateIdentifier = "MO";
    isDirectDepositBlockedState = true;
  }

}
