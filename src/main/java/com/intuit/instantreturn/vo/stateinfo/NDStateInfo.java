/*
 * North Dakota state data: a school district plus an income type code chosen from industry flags.
 * Screens set the Boolean flags, and setIncomeType() writes the matching two-digit code into the
 * optional incomeType element.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class NDStateInfo extends StateInfo {
  @Element(required=false)
  String schoolDistrict;
  String schoolDistrictName;
  @Element(required = false) String incomeType;
  String incomeTypeName;

  /**
   * Codes written to incomeType; each one covers a single flag or a group of flags in
   * setIncomeType().
   */
  private static final String ONE = "01";
  private static final String TWO = "02";
  private static final String THREE = "03";
  private static final String FOUR = "04";
  private static final String FIVE = "05";
  private static final String SIX = "06";
  private static final String SEVEN = "07";
  private static final String EIGHT = "08";
  private static final String NINE = "09";
  private static final String TEN = "10";
  private static final String ELEVEN = "11";
  
  Boolean farmingRanchingOrAgriculture = false;
  Boolean retailOrWholesaleTrade = false;
  Boolean eatingAndDrinkingPlaces = false;
  Boolean fedStateOrLocalGovernment = false;
  Boolean publicOrPrivateEducation = false;
  Boolean accountingLegal = false;
  Boolean healthProfessional = false;
  Boolean motelIndustry = false;
  Boolean other = false;
  Boolean construction = false;
  Boolean manufacturing = false;
  Boolean transportation = false;
  Boolean communication = false;
  Boolean publicUtilities = false;
  Boolean coalOilAndNaturalGasExtraction = false;
  Boolean bankingOrOtherFinancialServices = false;
  Boolean realEstate = false;
  Boolean militaryService = false;
  
  public NDStateInfo() {
    name = "North Dakota";
    stateIdentifier = "ND";
    
  }
  /**
   * Checks the flags in code order and keeps the first match, so construction and manufacturing
   * both true gives "06", and retail or eating places gives "02". Several flags share a code, such
   * as transportation, communication and public utilities for "08". With no flag true, incomeType
   * keeps its previous value instead of being cleared.
   */
  public void setIncomeType() {
    if (farmingRanchingOrAgriculture) {
      incomeType = ONE;
      return;
    }
    if (retailOrWholesaleTrade || eatingAndDrinkingPlaces) {
      incomeType = TWO;
      return;
    }
    if (fedStateOrLocalGovernment) {
      incomeType = THREE;
      return;
    }
    if (publicOrPrivateEducation) {
      incomeType = FOUR;
      return;
    }
    if (accountingLegal || healthProfessional || motelIndustry || other) {
      incomeType = FIVE;
      return;
    }
    if (construction) {
      incomeType = SIX;
      return;
    }
    if (manufacturing) {
      incomeType = SEVEN;
      return;
    }
    if (transportation || communication || publicUtilities) {
      incomeType = EIGHT;
      return;
    }
    if (coalOilAndNaturalGasExtraction) {
      incomeType = NINE;
      return;
    }
    if(bankingOrOtherFinancialServices || realEstate) {
      incomeType = TEN;
      return;
    }
    if(militaryService) {
      incomeType = ELEVEN;
      return;
    }
    
  }

}
