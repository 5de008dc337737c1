/*
 * Holds the Idaho state answers and combines each filer's military service answers into a preview
 * state, a dirty flag and a total deduction. setTotalMilitaryDeduction reads the served,
 * more-than-120 and amount fields for self and spouse, and it writes totalMilitaryDeduction, the
 * only military value that is serialized.
 */
package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.util.IRGeneralUtil;

import org.simpleframework.xml.Element;

public class IDStateInfo extends StateInfo
{
  @Element(required=false)
  String outOfStateSalesTax;
  
  @Element(required=false)
  String healthDeduction;
  
  @Element(required=false)
  String totalMilitaryDeduction;

  private Boolean selfServedMilitary;
  private Boolean selfServedMilitaryMorethan120;
  private String  selfMilitaryDeduction;
  /**
   * Three states: null while the answers are incomplete, false for service with no amount to show,
   * and true once an amount has been parsed; the dirty flags follow from it.
   */
  private Boolean selfServedMilitaryPreview;
  
  private Boolean spouseServedMilitary;
  private Boolean spouseServedMilitaryMorethan120;
  private String  spouseMilitaryDeduction;
  private Boolean spouseServedMilitaryPreview;
  
  private Boolean isSelfMilitaryDataDirty;
  private Boolean isSpouseMilitaryDataDirty;
  
  public IDStateInfo()
  {
    this.name = "Idaho";//$NON-NLS$
    this.stateIdentifier = "ID";
  }
  
  
  /**
   * Kept as text; only setTotalMilitaryDeduction parses it.
   */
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

 
   
  public void setTotalMilitaryDeduction() {
		   
	  	Double selfMilitaryDeductionAmount = new Double(0);
	    Double spouseMilitaryDeductionAmount = new Double(0);
	   
	 	   
	    // Cleared first so an old preview does not carry over; only a settled answer sets it
	    // again.
	    selfServedMilitaryPreview = null;
	 	 if(selfServedMilitary!=null){   
	 	    if(selfServedMilitary){
	 	    	 if(selfServedMilitaryMorethan120!=null){
	 	    		 if(selfServedMilitaryMorethan120){  
	 	    			 //Have to Display the Amount
	 	    		  	 if(IRGeneralUtil.checkNullOrEmpty(selfMilitaryDeduction)){
	 	    			   // Reached only when IRGeneralUtil.checkNullOrEmpty accepts the text;
	 	    			   // Double.valueOf throws NumberFormatException on non-numeric input.
	 	    			   selfMilitaryDeductionAmount = Double.valueOf(selfMilitaryDeduction);
	 	    			   selfServedMilitaryPreview = true;
	 	    			 }
	 	    		}else{
	 	    		   	//Just Display the checkbox
	 	    			selfServedMilitaryPreview =false;
	 	    		}
	 	    	 }
	 	   }  else{
	 	    	 // Did not serve, so there is nothing to add, but the answer is settled.
	 	    	 selfServedMilitaryPreview =false;
	 	   }
	 	 }
	 		 
	 	   // Dirty exactly when no preview state was reached; for example, served is yes but the
	 	   // 120-day question is unanswered.
	 	   if(selfServedMilitaryPreview==null){
	 		   isSelfMilitaryDataDirty = true;
	 		}else{
	 		   isSelfMilitaryDataDirty = false;
	 		}
	 	   
	 	   // The spouse side repeats the self logic with its own fields.
	 	   spouseServedMilitaryPreview = null;	   
	 	   if(spouseServedMilitary!=null){ 
	 			if(spouseServedMilitary){
	 				if(spouseServedMilitaryMorethan120!=null){
	 					 if(spouseServedMilitaryMorethan120){
	 						//Have to Display the Amount
	 					   if(IRGeneralUtil.checkNullOrEmpty(spouseMilitaryDeduction)){
	 						   spouseMilitaryDeductionAmount = Double.valueOf(spouseMilitaryDeduction);
	 						   spouseServedMilitaryPreview = true;	
	 					   }
	 				   }else{
	 				    	//Just Display the checkbox
	 				     spouseServedMilitaryPreview = false;
	 			       }
	 			    }
	 			  }else{
	 				  spouseServedMilitaryPreview = false;
				  }
	 	   }
			   
			    if(spouseServedMilitaryPreview==null){
			 		isSpouseMilitaryDataDirty = true;
			 		}else{
			 		isSpouseMilitaryDataDirty = false;
			 	}
			  	   	  
		// Example: self 1500 and spouse 2000.5 give "3500.5"; self served without the 120-day
		// amount and spouse unanswered give "0.0".
		totalMilitaryDeduction = new Double(selfMilitaryDeductionAmount+spouseMilitaryDeductionAmount).toString();
	    	   
		// The total is cleared to null instead of "0.0" only when neither filer reached a preview
		// state.
		if(spouseServedMilitaryPreview == null && selfServedMilitaryPreview== null){
			totalMilitaryDeduction = null;
		}
		 	   
	}
  
}
