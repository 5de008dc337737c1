/*
 * Holds the Iowa state answers and keeps derived values in step with the raw ones. Checkbox flags
 * become political fund choices, the last-year answer becomes filedInIALastYear plus a dirty flag,
 * and the federal paid or refunded amounts feed a preview. Each setter without arguments rebuilds
 * one derived value from fields already set, so it gives current results only after the fields it
 * reads have changed.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class IAStateInfo extends StateInfo
{
  
  public static final String DEMOCRATIC = "Democratic Party";
  public static final String GENERAL = "General Campaign Fund";
  public static final String REPUBLICAN = "Republican Party";
  public static final String NONE = "None";
  
  public static final String YES = "Yes";
  
  @Element( required=false )
  String fedAmountRefunded;
  
  @Element( required=false )
  String fedAmountPaid;
  
  @Element ( required=false )
  String healthDeduction;
  
  @Element ( required=false )
  String schoolDistrict;
  String schoolDistrictName; 

  @Element ( required=false )
  String county;
  
  String countyName;
  
  @Element ( required=false )
  String incomePercent;
  
  @Element ( required=false )
  String spouseHealthDeduction;
   
  @Element( required=false )
  String politicalFund = NONE;
  
  @Element( required=false )
  String spousePoliticalFund = NONE;
  
  @Element( required=false )
  Boolean personalInfoSame;
  
  @Element( required=false )
  Boolean filedInStateLastYear;
  Boolean isFiledInStateLastYearDirty;
  Boolean filedInIALastYear;
  
  /**
   * Checkbox flags read by setPoliticalFund; the spouse flags below work the same way with
   * setSpousePoliticalFund.
   */
  Boolean polFundDemocratic = false;
  Boolean polFundRepublican = false;
  Boolean polFundGeneral = false;
  Boolean polFundNone = true;
  
  Boolean polSpouseFundDemocratic = false;
  Boolean polSpouseFundRepublican = false;
  Boolean polSpouseFundGeneral = false;
  Boolean polSpouseFundNone = true;
  
  public IAStateInfo()
  {
    this.name = "Iowa";//$NON-NLS$
    this.stateIdentifier = "IA";
    
  }
  
  public void setPoliticalFund()
  {
    // The first set flag wins, in the order Democratic, General, Republican; with none set, the
    // choice falls back to None.
    if( this.polFundDemocratic )
    {
      this.politicalFund = DEMOCRATIC;
    }
    else if( this.polFundGeneral )
    {
      this.politicalFund = GENERAL;
    }
    else if( this.polFundRepublican )
    {
      this.politicalFund = REPUBLICAN;
    }
    else 
    { 
      this.polFundNone = true;
      this.politicalFund = NONE;
    }
  }
  
  public void setSpousePoliticalFund()
  {
    // Same priority order as setPoliticalFund, for the spouse.
    if( this.polSpouseFundDemocratic )
    {
      this.spousePoliticalFund = DEMOCRATIC;
    }
    else if( this.polSpouseFundGeneral )
    {
      this.spousePoliticalFund = GENERAL;
    }
    else if( this.polSpouseFundRepublican )
    {
      this.spousePoliticalFund = REPUBLICAN;
    }
    else 
    { 
      this.polSpouseFundNone = true;
      this.spousePoliticalFund = NONE;
    }
  }
  
  @SuppressWarnings("boxing")
  public void setfiledInIALastYear()
  {
    // Because && binds tighter than ||, this is clean when the answer is yes and personalInfoSame
    // is given, or when the answer is no; a null answer stays dirty.
    if ( (this.filedInStateLastYear != null && this.filedInStateLastYear) && ( this.personalInfoSame != null) || ( this.filedInStateLastYear != null && !this.filedInStateLastYear ) )
    {
      this.isFiledInStateLastYearDirty = false;
    }
    else
    {
      this.isFiledInStateLastYearDirty = true;
    }

    // A null answer maps to false.
    if( this.filedInStateLastYear != null && this.filedInStateLastYear )
    {
      this.filedInIALastYear = true;
    }
    else
    {
      this.filedInIALastYear = false;
    }
  }
  
  public void setFedRefund()
  {
    // Recording a refund discards any paid amount, and setFedAmountPaid does the reverse, so after
    // either call only one of the two can be set.
    fedAmountPaid = null;
  }
  
  public void setFedAmountPaid()
  {
    fedAmountRefunded = null;
  }
  
  Boolean fedTaxDeduction;
  String fedTaxDeductionPreview;
  Boolean isFedTaxDeductionDirty;

  @SuppressWarnings("boxing")
  public void setFedTaxDeductionPreviewState()
  {
    // Comparing the Boolean with false unboxes it, so fedTaxDeduction must be set before this
    // runs.
    if( this.fedTaxDeduction == false )
    {
      if( fedAmountPaid != null )
      {
        // Shows Yes only when the flag is false and a paid amount exists; a missing amount leaves
        // the preview None and the state dirty.
        fedTaxDeductionPreview = YES;
        isFedTaxDeductionDirty = false;
      }
      else
      {
        fedTaxDeductionPreview = NONE;
        isFedTaxDeductionDirty = true;
      }
    }
    else //fedTaxDeduction == true
    {
      // With the flag true the preview is always None, and only a refunded amount clears the dirty
      // flag.
      fedTaxDeductionPreview = NONE;
      if( fedAmountRefunded != null )
      {
        isFedTaxDeductionDirty = false;
      }
      else
      {
        isFedTaxDeductionDirty = true;
      }
    }
  }
}
