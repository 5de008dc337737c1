/*
 * Key prefixes that IRPersistDataAccessor joins with an underscore and the user id to name each
 * stored object's entry.
 */
package com.intuit.instantreturn.database;

public interface IRPersistDataConstants 
{
	public static final String IR_TAXRETURN_KEY = "IRTaxReturn";
	public static final String IR_TCSRESULT_KEY = "IRTCSResult";
	public static final String IR_MAPSTORE_KEY = "IRMapStore";
	public static final String IR_SCENARIO_KEY = "IRScenario";
	public static final String IR_FILINGSTATUS_KEY = "IRFilingStatus";	
}
