/*
 * Shared-preferences names; IRPersistDataAccessor reads the saved UserName from
 * PERSISTENT_SETTINGS.
 */
package com.intuit.instantreturn.database;

public final class IRSharedPrefsConstants 
{

	public static final String MAIN_APPLICATION_SETTINGS = "Main";
	public static final String SCENARIO_OBJECTS = "ScenarioVO";	
	public static final String PERSISTENT_SETTINGS = "PersistentSettings";

}
