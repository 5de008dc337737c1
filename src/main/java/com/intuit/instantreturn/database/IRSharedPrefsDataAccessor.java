/*
 * Wraps Android SharedPreferences in typed getters and setters split across three private
 * preference files: per-login scenario answers in "ScenarioVO", app flags, session start time and
 * a message in "Main", and user name, startup type and first-run flag in "PersistentSettings".
 * Each method opens its file afresh from the stored context, so the class holds no cached values
 * of its own. Scenario keys are built from the login id followed by "ScenarioVO." and a field
 * name, so one file holds entries for several logins. Every setter writes through commit, so the
 * value is on disk when the call returns.
 */
package com.intuit.instantreturn.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.vo.ScenarioVO;

/**
*
 *  IR data encapsulation for SharedPreferences storage
*/
public class IRSharedPrefsDataAccessor {
	/**
	 * Every method opens one of three preference files: "ScenarioVO", "Main" or
	 * "PersistentSettings".
	 */
	private Context context;

	/**
	 * This key lives in the "Main" file, so resetAllData also erases the stored session start
	 * time.
	 */
	private static final String SESSION_START_TIME = "session_start_time";
	
	/**
	 * IR Data Accessor class Constructor
	 * @param context
	 */
	public IRSharedPrefsDataAccessor(Context context) {
		super();
		// The context is used for every later getSharedPreferences call, so a null context makes
		// each method throw NullPointerException.
		this.context = context;
	}
	
	/**
	 * Getting the saved ScenarioVO from SharedPreferences
	 * @param loginId
	 * @return
	 */
	public ScenarioVO getSavedScenarioVO(String loginId)	{
		// Fields whose key is absent are not set and keep whatever the new ScenarioVO starts with.
		// For login id "u1", the dependents flag is read from the key
		// "u1ScenarioVO.hasDependents".
		ScenarioVO retObj = new ScenarioVO();

		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences("ScenarioVO", Context.MODE_PRIVATE);
		
		if(settings.contains(loginId+"ScenarioVO.isMarried"))
			retObj.setSingle(settings.getBoolean(loginId+"ScenarioVO.isMarried", false));
		
		if(settings.contains(loginId+"ScenarioVO.isFilingStatusJoint"))
			retObj.setFilingStatusJoint(settings.getBoolean(loginId+"ScenarioVO.isFilingStatusJoint", false));
		
		if(settings.contains(loginId+"ScenarioVO.hasDependents"))
			retObj.setHasDependents(settings.getBoolean(loginId+"ScenarioVO.hasDependents", false));
		
		if(settings.contains(loginId+"ScenarioVO.doesOwnHome"))
			retObj.setDoesOwnHome(settings.getBoolean(loginId+"ScenarioVO.doesOwnHome", false));
		
		if(settings.contains(loginId+"ScenarioVO.isIncomeMoreThan100K"))
			retObj.setIncomeMoreThan100K(settings.getBoolean(loginId+"ScenarioVO.isIncomeMoreThan100K", false));
		
		if(settings.contains(loginId+"ScenarioVO.isIncomeTypeW2Only"))
			retObj.setIncomeTypeW2Only(settings.getBoolean(loginId+"ScenarioVO.isIncomeTypeW2Only", false));
			
		// This key exists only if a nonzero value was saved, because saveScenarioVO skips 0.
		if(settings.contains(loginId+"ScenarioVO.stateInfo"))
			retObj.setStateInfo(settings.getInt(loginId+"ScenarioVO.stateInfo", 0));
			
		if(settings.contains(loginId+"ScenarioVO.stateCode"))
			retObj.setStateCode(settings.getString(loginId+"ScenarioVO.stateCode", null));
		
		return retObj;
	}
	
	/**
	 * Saving the ScenarioVO into SharedPreferences
	 * @param scenarioVO
	 * @param loginId
	 */
	public void saveScenarioVO(ScenarioVO scenarioVO, String loginId)	{
		// Writes merge into the existing file. A null flag, a stateInfo of 0 or a null stateCode
		// leaves the value already stored for that login untouched rather than removing it.
		SharedPreferences settings = context.getSharedPreferences("ScenarioVO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// A null Boolean marks an unanswered question. Checking for it first avoids the
		// NullPointerException that unboxing null into putBoolean would throw.
		if(scenarioVO.isSingle() != null)		editor.putBoolean(loginId+"ScenarioVO.isMarried", scenarioVO.isSingle());
		if(scenarioVO.isFilingStatusJoint() != null)	editor.putBoolean(loginId+"ScenarioVO.isFilingStatusJoint", scenarioVO.isFilingStatusJoint());
		if(scenarioVO.isHasDependents() != null)	editor.putBoolean(loginId+"ScenarioVO.hasDependents", scenarioVO.isHasDependents());
		if(scenarioVO.isDoesOwnHome() != null)		editor.putBoolean(loginId+"ScenarioVO.doesOwnHome", scenarioVO.isDoesOwnHome());
		if(scenarioVO.isIncomeMoreThan100K() != null)	editor.putBoolean(loginId+"ScenarioVO.isIncomeMoreThan100K", scenarioVO.isIncomeMoreThan100K());
		if(scenarioVO.isIncomeTypeW2Only() != null)	editor.putBoolean(loginId+"ScenarioVO.isIncomeTypeW2Only", scenarioVO.isIncomeTypeW2Only());
		
		// 0 is treated as unset, so it is never stored and cannot be told apart from a value that
		// was never saved.
		if(scenarioVO.getStateInfo() != 0)		editor.putInt(loginId+"ScenarioVO.stateInfo", scenarioVO.getStateInfo());
		if(scenarioVO.getStateCode() != null)		editor.putString(loginId+"ScenarioVO.stateCode", scenarioVO.getStateCode());
		
		// All puts land together in one synchronous commit, so a reader after this call sees every
		// field of this save.
		editor.commit();
	}
	
	/**
	 * Checking if the user has accepted the License
	 * @return
	 */
	public boolean checkIfLicenseAccepted()	{
		// Returns false until setLicenseAccepted runs, and false again after resetAllData clears
		// "Main".
		return context.getSharedPreferences("Main", Context.MODE_PRIVATE).getBoolean("LicenseAccepted", false);
	}
	
	/**
	 * Setting the license as Accepted with SharedPreferences
	 */
	public void setLicenseAccepted()	{
		SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("LicenseAccepted", true);
		editor.commit();
	}

	/**
	 * Obtaining username from the SharedPreferences 
	 * @return
	 */
	public String getUserName()	{
		// Returns an empty string when no name was saved. resetAllData does not clear this file,
		// so the name survives a reset.
		return context.getSharedPreferences("PersistentSettings", Context.MODE_PRIVATE).getString("UserName", "");
	}
	
	/**
	 * Setting the username into the SharedPreferences
	 * @param username
	 */
	public void setUserName(String username)	{
		SharedPreferences settings = context.getSharedPreferences("PersistentSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("UserName", username);
		editor.commit();
	}
	
	/**
	 * Checking if the about Activity is completed and saved in SharedPreferences 
	 * @return
	 */
	public boolean isAboutActivityCompleted()	{
		// Returns false until setAboutActivityComplete runs, and false again after resetAllData.
		return context.getSharedPreferences("Main", Context.MODE_PRIVATE).getBoolean("AboutActivityCompleted", false);
	}
	
	/**
	 * Setting the about Activity as completed with SharedPreferences
	 */
	public void setAboutActivityComplete()	{
		SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("AboutActivityCompleted", true);
		editor.commit();
	}
	
	/**
	 * Resetting the ScenarioVO and Main data in SharedPreferences 
	 */
	public void resetAllData()	{
		// Only "ScenarioVO" and "Main" are cleared. The scenario answers of every login, the
		// license and about flags, the session start time and the disqualification message are
		// removed, while "PersistentSettings" (user name, startup type, first-run flag) stays.
		SharedPreferences settings = context.getSharedPreferences("ScenarioVO", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();

		settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
		
		editor = settings.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Getting the State Code from the SharedPreferences 
	 * @param loginId
	 * @return
	 */
	public String getStateCode(String loginId)	{

		SharedPreferences settings = context.getSharedPreferences("ScenarioVO", Context.MODE_PRIVATE);
		String stateVal = null;
		
		// Reads the same key that saveScenarioVO writes and returns null when this login has no
		// saved state code.
		if(settings.contains(loginId+"ScenarioVO.stateCode"))
			stateVal = settings.getString(loginId+"ScenarioVO.stateCode", null);
		
		return stateVal;	
	}
	
	/**
	 * Reading the existing session time from the SharedPrefs
	 * @return
	 */
	public long getSessionStartTime() {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
		// 0 stands for no stored start time, both when the key was never written and after
		// resetAllData.
		long startime = 0;
		
		if(settings.contains(SESSION_START_TIME))
			startime = settings.getLong(SESSION_START_TIME, 0);
		
		return startime;
	}
	
	/**
	 * Updating the SharedPrefs with the newly obtained Elapsed Real Time
	 * @param time
	 */
	public void setSessionStartTime(long time) {
		// Overwrites any earlier start time with the value exactly as given.
		SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(SESSION_START_TIME, time);
		editor.commit();
	}
	
	/*
	 * Saving an Startuptype into SharedPreferences
	 */
	public void setStartupType(int startupType) {
		SharedPreferences settings = context.getSharedPreferences(
				"PersistentSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("StartupType", startupType);
		editor.commit();
	}

	/*
	 * Retrieving an Startuptype from SharedPreferences
	 */
	public int getStartupType() {
		// Falls back to IRConstants.STARTUP_TYPE_NORMAL when no type has been saved.
		return context.getSharedPreferences("PersistentSettings", Context.MODE_PRIVATE).getInt(
				"StartupType", IRConstants.STARTUP_TYPE_NORMAL);
	}
	
	public boolean isApplicationFirstRun() {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences("PersistentSettings", Context.MODE_PRIVATE);

		// Defaults to true, so a fresh install reports a first run until
		// saveApplicationFirstRunDone stores false. resetAllData leaves this flag alone.
		return  settings.getBoolean("FirstRun", true);
	}

	public void saveApplicationFirstRunDone() {
		SharedPreferences settings = context.getSharedPreferences("PersistentSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("FirstRun", false);
		editor.commit();
	}

    public void setPrequalDisqualMessage(String message){
        SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Stored in "Main", so resetAllData removes it and getPrequalDisqualMessage then returns
        // an empty string.
        editor.putString("PrequalDisqualMessage", message);
        editor.commit();
    }

    public String getPrequalDisqualMessage(){
        SharedPreferences settings = context.getSharedPreferences("Main", Context.MODE_PRIVATE);
        return settings.getString("PrequalDisqualMessage", "");
    }

}
