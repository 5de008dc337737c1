/*
 * Derives summary figures and disqualification messages for a tax return held by the InstantReturn
 * application context. When a form is added, edited or deleted, setTotalIncome recomputes the
 * totals for that form kind and writes them onto the IRTaxReturn. The W-2 pass also sets the box
 * 8–13 disqualification flag, and setStateMismatch sets the W-2 state mismatch flag.
 * getDisqualificationString later reads those flags from the tax return and joins the matching
 * localized messages. The two AGI methods split income between primary filer and spouse by owner
 * ID, independently of the stored totals.
 */
package com.intuit.instantreturn.util;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.view.constant.TaxFormConstants;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRTaxForm1098E;
import com.intuit.instantreturn.vo.IRTaxForm1099G;
import com.intuit.instantreturn.vo.IRTaxForm1099INT;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaxFormUtil 
{	
  /**
   * Selector values passed to getBox12NoDisqualification to choose which of the four box 12
   * entries on a W-2 is examined.
   */
  private static final int BOX12A = 0;
  private static final int BOX12B = 1;
  private static final int BOX12C = 2;
  private static final int BOX12D = 3;
  
	/**
	 * Recomputes from the whole W-2 list rather than adjusting by a delta, so an add, an edit and
	 * a delete are all handled the same way.
	 */
	private static void calculateW2IncomeAndOtherFields(InstantReturn appContext) 
	{
		// Total the W2 income fields
		ArrayList<IRTaxFormW2> w2List = appContext.getTaxReturn().getFormW2s();
		Double w2Total = 0.0;
		Double w2Box16Total = 0.0;
		Double stateTax = 0.0; 
		// Becomes true as soon as any single W-2 is disqualified, and stays true for the rest of
		// the loop.
		boolean isBox8to13Disqualified = false; 
		
		for (IRTaxFormW2 w2Form : w2List)
		{
			w2Total += w2Form.getIncome();
			w2Box16Total += w2Form.getStateIncome();
			
			// State tax is held as a string, and a null or empty value counts as 0; a non-numeric
			// string makes Double.valueOf throw NumberFormatException.
			stateTax += (w2Form.getStateIncomeTax() == null || w2Form.getStateIncomeTax().equals("")) ? 0.0 : Double.valueOf(w2Form.getStateIncomeTax());
			
			// Once one form has disqualified the return, the remaining forms are not examined.
			if (!isBox8to13Disqualified)
			{
				isBox8to13Disqualified = getBox8to13Disqualification(w2Form);
			}
					
			
		}
		
		appContext.getTaxReturn().setW2Total(w2Total);
		appContext.getTaxReturn().setW2Box16Total(w2Box16Total);
		appContext.getTaxReturn().setTotalStateIncomeTax(stateTax);
		appContext.getTaxReturn().setBox8to13Disqualified(isBox8to13Disqualified);
	}
	
	
	/**
	 * Returns false (not disqualified) only when every check in the nested chain passes: allocated
	 * tips, advance EIC and nonqualified plans are each zero or blank, all four box 12 entries
	 * pass, and the statutory employee flag is not set. Any failed step leaves the result at true.
	 */
	private static boolean getBox8to13Disqualification(IRTaxFormW2 w2Form) 
	{
		boolean retVal = true;
		
		// Each amount is parsed the same way as state tax: null or "" becomes 0.0, and other text
		// goes through Double.valueOf.
		Double allocatedTips = (w2Form.getAllocatedTips() == null || w2Form.getAllocatedTips().equals("")) ? 0.0 : Double.valueOf(w2Form.getAllocatedTips());
		if(allocatedTips == 0)
		{
			Double advancedEIC = (w2Form.getAdvanceEIC() == null || w2Form.getAdvanceEIC().equals("")) ? 0.0 : Double.valueOf(w2Form.getAdvanceEIC());
			if(advancedEIC == 0)
			{
				Double nonQualPlans = (w2Form.getNonQualified() == null || w2Form.getNonQualified().equals("")) ? 0.0 : Double.valueOf(w2Form.getNonQualified());
				if(nonQualPlans ==0)
				{
					if (getBox12NoDisqualification(w2Form, BOX12A) && 
							getBox12NoDisqualification(w2Form, BOX12B) && 
							getBox12NoDisqualification(w2Form, BOX12C) && 
							getBox12NoDisqualification(w2Form, BOX12D))
					{
						// Only the exact lowercase string "true" marks a statutory employee, so
						// null, "false" or "TRUE" all let the form pass.
						if (!(w2Form.getBox13StatutoryEmployee() != null && w2Form.getBox13StatutoryEmployee().equals("true")))
						{
							retVal = false;
						}
					}
				}
			}
		}
		
		return retVal;
	}
	
	/**
	 * Returns true when the chosen box is absent or has a null or empty code, or when its code
	 * matches an entry of IRConstants.box12DisqualValues ignoring case. Any other non-empty code
	 * returns false, which makes getBox8to13Disqualification report the W-2 as disqualified.
	 */
	private static boolean getBox12NoDisqualification(IRTaxFormW2 w2Form, int formNumber) 
	{		
		boolean retVal = true; 
		IRBoxCode box12 = null;
	  
		// An index outside the four constants leaves box12 null, so the result is true.
		switch (formNumber)
		{
			case BOX12A:
				box12 = w2Form.getBox12A();
				break;
				
			case BOX12B:
        box12 = w2Form.getBox12B();
				break;
      
			case BOX12C:
        box12 = w2Form.getBox12C();
				break;
      
			case BOX12D:
        box12 = w2Form.getBox12D();
		        
			default:
				break;
		}
	  
		if (box12 != null)
		{
			String code = box12.getCode(); 
			// The result switches to false only after a non-empty code is found; the loop can then
			// set it back to true.
			if (code != null && !code.equals(""))
			{
				retVal = false; 
				for (String disqualCode : IRConstants.box12DisqualValues)
				{
					if (disqualCode.equalsIgnoreCase(code))
					{
						retVal = true; 
						break;
					}
				}
			}
		}
	  
		return retVal;
	}


	/**
	 * Rebuilds the 1099-INT total from every form in the list, whether or not the form is owned by
	 * the primary filer.
	 */
	private static void calculate1099INTIncome(InstantReturn appContext) 
	{
		// Total the 1099-INT income fields
		ArrayList<IRTaxForm1099INT> form1099INTList = appContext.getTaxReturn().getForm1099INTs();
		Double form1099INTTotal = 0.0;
		for (IRTaxForm1099INT form1099INT : form1099INTList)
		{
			form1099INTTotal += form1099INT.getIncome();
		}
		appContext.getTaxReturn().setForm1099INTTotal(form1099INTTotal);
	}
	
	/**
	 * Builds two sums in one pass, income and state tax withheld, and stores both on the tax
	 * return.
	 */
	private static void calculate1099GIncome(InstantReturn appContext) 
	{
		// Total the 1099-G income fields
		ArrayList<IRTaxForm1099G> form1099GList = appContext.getTaxReturn().getForm1099Gs();
		Double form1099GTotal = 0.0;
		Double form1099GStateTax = 0.0; 
		for (IRTaxForm1099G form1099G : form1099GList)
		{
			form1099GTotal += form1099G.getIncome();
			form1099GStateTax += form1099G.getStateTaxAmount(); 
		}
		appContext.getTaxReturn().setForm1099GTotal(form1099GTotal);
		appContext.getTaxReturn().setForm1099GStateTax(form1099GStateTax);
	}
	
	/**
	 * The 1098-E total is the sum of getIncome, while the AGI methods use getInterest on the same
	 * forms.
	 */
	private static void calculate1098EIncome(InstantReturn appContext) 
	{
		// Total the 1098-E income fields
		ArrayList<IRTaxForm1098E> form1098EList = appContext.getTaxReturn().getForm1098Es();
		Double form1098ETotal = 0.0;
		for (IRTaxForm1098E form1098E : form1098EList)
		{
			form1098ETotal += form1098E.getIncome();
		}
		appContext.getTaxReturn().setForm1098ETotal(form1098ETotal);
	}


	/**
	 * Maps every add, edit and delete event of a form kind to the same recalculation. Events for
	 * other form kinds leave every total unchanged.
	 */
	public static void setTotalIncome(int formType, InstantReturn appContext) 
	{
		switch(formType)
		{
			case TaxFormConstants.FORM_W2_ADDED:
			case TaxFormConstants.FORM_W2_EDITED:
			case TaxFormConstants.FORM_W2_DELETED:
				calculateW2IncomeAndOtherFields(appContext);
				break;
			case TaxFormConstants.FORM_1099INT_ADDED:
			case TaxFormConstants.FORM_1099INT_EDITED:
			case TaxFormConstants.FORM_1099INT_DELETED:
				calculate1099INTIncome(appContext);
				break;
			case TaxFormConstants.FORM_1099G_ADDED:
			case TaxFormConstants.FORM_1099G_EDITED:
			case TaxFormConstants.FORM_1099G_DELETED:
				calculate1099GIncome(appContext);
				break;
			case TaxFormConstants.FORM_1098E_ADDED:
			case TaxFormConstants.FORM_1098E_EDITED:
			case TaxFormConstants.FORM_1098E_DELETED:
			  calculate1098EIncome(appContext);
				break;
			default:
				break;
		}
	}


	/**
	 * The result is false when there are no W-2s. Only the W-2 state is upper-cased before the
	 * comparison, so the scenario state code must already be upper case to match.
	 */
	public static void setStateMismatch(InstantReturn appContext) 
	{
		String stateCode = appContext.getScenarioVO().getStateCode();
		boolean stateMismatch = false;
		List<IRTaxFormW2> formW2 = appContext.getTaxReturn().getFormW2s();
		
		// In a no-tax state, W-2s with a null or blank state are tolerated, and only a named state
		// that differs counts as a mismatch.
		if (appContext.getTaxReturn().getStateinfo().getIsNoTaxState())
		{
			for (IRTaxFormW2 irTaxFormW2 : formW2) 
			{
				if(irTaxFormW2.getState() != null && !irTaxFormW2.getState().equals("") && !irTaxFormW2.getState().toUpperCase().equals(stateCode))
				{
					stateMismatch = true;
					break;
				}
			}
		}
		else
		{
			for (IRTaxFormW2 irTaxFormW2 : formW2) 
			{
				// In other states every W-2 must name the scenario state, and a null state is
				// itself a mismatch.
				if(irTaxFormW2.getState() == null || !irTaxFormW2.getState().toUpperCase().equals(stateCode))
				{
					stateMismatch = true;
					break;
				}
			}
		}
		
		// Update taxreturn flag
		appContext.getTaxReturn().setW2StateMismatch(stateMismatch);
	}
	
	
	/**
	 * Persists first and then flags the in-memory return as changed, so the flag is set even when
	 * no tax return is loaded at save time only if one exists afterward; a null return skips the
	 * flag.
	 */
	public static void saveTaxReturn(final InstantReturn app)
	{
		IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
		persistDataAccessor.saveTaxReturn();
		final IRTaxReturn taxReturn = app.getTaxReturn();
		if( taxReturn != null )
      taxReturn.setValuesChanged(true); 
	}
	
	
	public static boolean isNotRequiredForState(String[] options, InstantReturn appContext)
	{
		boolean retVal = false; 
		
		try
		{ 
		  // Only the second option element matters, and only the value "state_specific_required"
		  // lets the no-tax-state flag decide the result; any other value gives false.
		  if (options[1].equals("state_specific_required"))
		  {
		    retVal = appContext.getTaxReturn().getStateinfo().getIsNoTaxState(); 
		  }
		}
		catch (NullPointerException e)
		{
			// A null options array, null element or missing state info ends up here, and the
			// method returns false.
			Log.e("InstantReturn", "isNotRequiredForState: Enum not found"); 
		}
		catch (IllegalArgumentException e)
    {
      Log.e("InstantReturn", "IllegalArgumentException: Enum not found"); 
    }
		
		return retVal; 
	}
	
	
	/**
	 * Messages are joined in a fixed order: income, state mismatch, state tax, box 8–13, TN, NH,
	 * date and spc date. An empty string means no disqualification applies.
	 */
	public static String getDisqualificationString(InstantReturn appContext)
	{
		String disqualString = ""; 
		
		disqualString += getIncomeDisqualificationString(appContext);
		disqualString += getStateMismatchDisqualificationString(appContext); 
		disqualString += getStateTaxDisqualificationString(appContext);
		disqualString += getBox8to13DisqualficationString(appContext); 
		disqualString += getTNDisqualificationString(appContext); 
    disqualString += getNHDisqualificationString(appContext);
    disqualString += getDateExceedDisqualificationString(appContext);
    disqualString += getspcDateExceedDisqualificationString(appContext);    
		return disqualString; 
	}
	

  public static String getDateExceedDisqualificationString(InstantReturn appContext) 
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isDateLimitExceeded())
    {
      disqualString += appContext.getResources().getString(R.string.date_disqual);
    }
    return disqualString; 
  }
  
  public static String getspcDateExceedDisqualificationString(InstantReturn appContext) 
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isspcDateLimitExceeded())
    {
      disqualString += appContext.getResources().getString(R.string.spc_date_disqual);
    }
    return disqualString; 
  }
  	
  
  /**
   * The married or single wording is chosen from the tax return's married flag, not from the
   * scenario.
   */
  public static String getNHDisqualificationString(InstantReturn appContext) 
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isNHForm1099INTLimitExceeded())
    {
      if(appContext.getTaxReturn().getIsMarried())
        disqualString += appContext.getResources().getString(R.string.error_nh_1099INT_limit_exceeded_married);
      else
        disqualString += appContext.getResources().getString(R.string.error_nh_1099INT_limit_exceeded_single);
    }
    return disqualString; 
    
  }

  public static String getTNDisqualificationString(InstantReturn appContext) 
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isTNForm1099INTLimitExceeded())
    {
      if(appContext.getTaxReturn().getIsMarried())
        disqualString += appContext.getResources().getString(R.string.error_tn_1099INT_limit_exceeded_married);
      else
        disqualString += appContext.getResources().getString(R.string.error_tn_1099INT_limit_exceeded_single);
    }
    return disqualString;
  }
  
  public static String getIncomeDisqualificationString(InstantReturn appContext) 
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isUserIncomeHigh())
    {
      // The limit comes from the scenario's single flag, and the formatter drops the fractional
      // part of the amount. Only this message appends its own newline.
      Double incomeUpperLimit = appContext.getScenarioVO().isSingle() ? IRConstants.singleIncomeLimit : IRConstants.marriedIncomeLimit;
      String formatIncomeUpperLimit = IRGeneralUtil.formatPreviewCurrencyAndAddSymbolNoFraction(incomeUpperLimit.toString());
      disqualString += "" + appContext.getResources().getString(R.string.error_income_exceed) + formatIncomeUpperLimit + "\n";
    }
    return disqualString;
  }


  public static String getStateMismatchDisqualificationString(InstantReturn appContext)
  {
    String disqualString = "";  
    if (appContext.getTaxReturn().isW2StateMismatch())
    {
      disqualString += appContext.getResources().getString(R.string.error_w2_state_mismatch); 
    }
    return disqualString; 
  }
    
  public static String getStateTaxDisqualificationString(InstantReturn appContext)
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isStateIncomeTaxHigh())
    {
      disqualString += appContext.getResources().getString(R.string.error_w2_state_tax_high); 
    }
    return disqualString; 
  }
  
  public static String getBox8to13DisqualficationString(InstantReturn appContext)
  {
    String disqualString = ""; 
    if (appContext.getTaxReturn().isBox8to13Disqualified())
    {
      disqualString += appContext.getResources().getString(R.string.error_w2_box_8_to_13); 
    }
    return disqualString; 
  }
  
  
  /* Formulate the sum total with money received for income documents entered by primary filer. 
   * Add 50% of money received for joint income documents.
   * Student loan interest (1098-E) is subtracted, capped at 2500.
   * 
   * @return Primary Filer's AGI.  
   */
  public static Double calculatePrimaryFilerAGI(InstantReturn appContext) 
  {
	  // For example, a primary W-2 of 40000, a JOINT 1099-INT of 300 and primary 1098-E interest
	  // of 3000 give 40000 + 150 − 2500 = 37650.
	  Double primaryAGI = 0.0d;
	  
	  if(appContext.getTaxReturn() != null)
	  {
	    // Calculate W2 income
	    ArrayList<IRTaxFormW2> w2List = appContext.getTaxReturn().getFormW2s();
	    if(w2List != null)
	    {
	      for (IRTaxFormW2 w2Form : w2List)
	      {
	        // A form with no owner ID is credited to the primary filer. SPOUSE and JOINT W-2s are
	        // skipped here.
	        if(w2Form.getOwnerID() == null || w2Form.getOwnerID().equals("PRIMARY"))
        {
          primaryAGI += w2Form.getIncome();
        }
	      }
	    }
	      
	    // Calculate 1099-INT income
	    ArrayList<IRTaxForm1099INT> form1099INTList = appContext.getTaxReturn().getForm1099INTs();
	    if(form1099INTList != null)
	    {
	      for (IRTaxForm1099INT form1099INT : form1099INTList)
	      {
	        if(form1099INT.getOwnerID() == null || form1099INT.getOwnerID().equals("PRIMARY"))
	        {
	          primaryAGI += form1099INT.getIncome();
	        }
	        else if (form1099INT.getOwnerID() != null && form1099INT.getOwnerID().equals("JOINT"))
	        {
	          // Only 1099-INT forms are split for JOINT ownership. JOINT W-2, 1099-G and 1098-E
	          // forms count toward neither filer.
	          primaryAGI += form1099INT.getIncome()/2;
	        }
	      }
	    }
	    
      // Calculate 1099-G income
      ArrayList<IRTaxForm1099G> form1099GList = appContext.getTaxReturn().getForm1099Gs();
      if(form1099GList != null)
      {
        for (IRTaxForm1099G form1099G : form1099GList)
        {
          if(form1099G.getOwnerID() == null || form1099G.getOwnerID().equals("PRIMARY"))
          {
            primaryAGI += form1099G.getIncome();
          }
        }
      }
      ArrayList<IRTaxForm1098E> form1098EList = appContext.getTaxReturn().getForm1098Es();
      Double totalform1098E = 0.0d;
      if(form1098EList != null)
      {
        for (IRTaxForm1098E form1098E : form1098EList)
        {
          if(form1098E.getOwnerID() == null || form1098E.getOwnerID().equals("PRIMARY"))
          {             
            totalform1098E += form1098E.getInterest();
          }
        }
      }
      // The deduction is capped per filer, after all of that filer's interest is summed.
      if(totalform1098E > 2500.0d)
      {
        totalform1098E = 2500.0d;
      }        
        // Nothing floors the result, so interest of 1000 with no income yields −1000.
        primaryAGI -= totalform1098E;
	  }
	  
	  return primaryAGI;
  }
  
  
  /* Formulate the sum total with money received for income documents entered by the spouse.
   * Add 50% of money received for joint income documents.
   * Student loan interest (1098-E) is subtracted, capped at 2500.
   *  
   * @return Spouse's AGI.  
   */
  public static Double calculateSecondaryFilerAGI(InstantReturn appContext)
  {
	  Double secondaryAGI = 00d;
	  
	  // No need for spousal income documents for single filing status
	  if(appContext.getScenarioVO().isSingle())
	  {
	    // A single filer's spouse AGI is always zero, whatever forms carry the SPOUSE owner ID.
	    return secondaryAGI;
	  }
	  
	  if(appContext.getTaxReturn() != null)
	  {
		// Calculate W2 income
		ArrayList<IRTaxFormW2> w2List = appContext.getTaxReturn().getFormW2s();
		if(w2List != null)
		{
			for (IRTaxFormW2 w2Form : w2List)
			{
				// Unlike the primary calculation, a null owner ID never counts here, so unassigned
				// forms go only to the primary filer.
				if(w2Form.getOwnerID() != null && w2Form.getOwnerID().equals("SPOUSE"))
				{
					secondaryAGI += w2Form.getIncome();
				}
			}
		}
 		  
		// Calculate 1099-INT income
		ArrayList<IRTaxForm1099INT> form1099INTList = appContext.getTaxReturn().getForm1099INTs();
		if(form1099INTList != null)
		{
			for (IRTaxForm1099INT form1099INT : form1099INTList)
			{
				if(form1099INT.getOwnerID() != null && form1099INT.getOwnerID().equals("SPOUSE"))
				{
					secondaryAGI += form1099INT.getIncome();
				}	
				else if (form1099INT.getOwnerID() != null && form1099INT.getOwnerID().equals("JOINT"))
				{
					// The other half of a JOINT 1099-INT; added to the primary share, it accounts
					// for the full amount once.
					secondaryAGI += form1099INT.getIncome()/2;
				}
			}
		}
		
	      // Calculate 1099-G income
      ArrayList<IRTaxForm1099G> form1099GList = appContext.getTaxReturn().getForm1099Gs();
      if(form1099GList != null)
      {
        for (IRTaxForm1099G form1099G : form1099GList)
        {
          if(form1099G.getOwnerID() != null && form1099G.getOwnerID().equals("SPOUSE"))
          {
            secondaryAGI += form1099G.getIncome();
          }
        }
      }
      ArrayList<IRTaxForm1098E> form1098EList = appContext.getTaxReturn().getForm1098Es();
      Double totalform1098E = 0.0d;
      if(form1098EList != null)
      {
        for (IRTaxForm1098E form1098E : form1098EList)
        {
          if(form1098E.getOwnerID() != null && form1098E.getOwnerID().equals("SPOUSE"))
          {
            totalform1098E += form1098E.getInterest();
          }
        }
      }
      if(totalform1098E > 2500.0d)
      {
        totalform1098E = 2500.0d;
      }        
      // The same 2500 cap applies separately to the spouse, so a married couple can subtract up to
      // 5000 in total.
      secondaryAGI -= totalform1098E;
	  }
	  
	  return secondaryAGI;
  }
}
