/*
 * Nebraska state data with optional school district and school county elements and an unmapped
 * schoolDistrictName field.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class NEStateInfo extends StateInfo {
  @Element(required=false) String schoolDistrict;
  @Element(required=false) String schoolCounty;
  
  String schoolDistrictName;
  
  public NEStateInfo() {
    name = "Nebraska";
    stateIdentifier = "NE";
  }

}
