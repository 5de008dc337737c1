/*
 * Routes app settings and scenario data to one of two stores by login state. With no user id on
 * the application's auth VO, reads and writes go to shared preferences; with one, they go to this
 * accessor's in-memory IRMapStore or to the IRPersistDataAccessor singleton's per-user files.
 * moveSharedPrefDataToPersistLayer copies pre-login values through the same routing setters and
 * then wipes shared preferences. The two reset methods swap in fresh stores.
 */
package com.intuit.instantreturn.database;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.util.Calendar;

public class IRDataAccessor {


	
	private InstantReturn appContext;
	private IRSharedPrefsDataAccessor sharedPrefAccessor;
	private IRMapStore mapStore;
	
	public IRDataAccessor(InstantReturn context) {
		this.appContext = context;
		this.sharedPrefAccessor = new IRSharedPrefsDataAccessor(context);
		this.mapStore = new IRMapStore();
	}
	
	/**
	 * Counts a user as logged in whenever the auth VO's user id is not null, so an empty id still
	 * counts as logged in.
	 */
	private Boolean isUserLoggedIn()
	{
		IRAuthVO irAuthVO = this.appContext.getAuthVO();
		if(irAuthVO.getUserid() == null)
		{
			return false;
		}
		else return true;
		
	}
	
	/**
	 * When logged in, the flag lives only on this.mapStore, which both reset methods replace with
	 * a new IRMapStore.
	 */
	public void setLicenseAccepted()
	{
		if(!isUserLoggedIn())
		{
			this.sharedPrefAccessor.setLicenseAccepted();
		}
		else
		{
			this.mapStore.setLicenseAccepted(true);
		}

	}
	
	public boolean checkIfLicenseAccepted()
	{
		if(!isUserLoggedIn()){
			return this.sharedPrefAccessor.checkIfLicenseAccepted();	
		}
		return this.mapStore.isLicenseAccepted();
	}
	
	public void setCompletedAboutActivity()
    { 	  
		if(!isUserLoggedIn()){
			this.sharedPrefAccessor.setAboutActivityComplete();	
		}
		else
		{
			// Set on the saved store, so its other values stay
			IRPersistDataAccessor.getInstance().getSavedIRMapStore().setAboutActivityCompleted(true);
		}	
    }
    
    public boolean checkIfAboutActivityCompleted() 
    {
		if(!isUserLoggedIn()){
			return this.sharedPrefAccessor.isAboutActivityCompleted();	
		}
		return this.mapStore.isAboutActivityCompleted();
    }
	
    /**
     * Username reads and writes always use shared preferences, whatever the login state. So do the
     * startup-type, first-run and disqualification-message methods below.
     */
    public void setUserName(String username) 
    {
    	this.sharedPrefAccessor.setUserName(username);
    }
    
    public String getUserName() 
    {
    	return this.sharedPrefAccessor.getUserName();
    }
    
	//saves the passed scenario, under the given key when no user is logged in
	public void saveScenarioVO(ScenarioVO inputData, String scenariovoKey)
	{
		// scenariovoKey is used only on the shared-preferences path; when logged in, the persist
		// accessor picks the file from the user id instead.
		if(!isUserLoggedIn()){
			this.sharedPrefAccessor.saveScenarioVO(inputData, scenariovoKey);	
		}
		else
		{
			// getInstance is called each time rather than cached, so a singleton replaced by
			// IRPersistDataAccessor.resetAllData is picked up.
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance(); 
			persistDataAccessor.saveScenarioVO(inputData);
			
		}
	}
	
	//returns the saved scenario, read under the given key when no user is logged in
	public ScenarioVO getSavedScenarioVO(String scenariovoKey)
	{
		if(!isUserLoggedIn()){
			return this.sharedPrefAccessor.getSavedScenarioVO(scenariovoKey);	
		}
		else
		{
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
			return persistDataAccessor.getSavedScenarioVO();	
		}
	}
	
	public String getStateCode(String stateCodeKey)
	{
		if(!isUserLoggedIn()){
			return this.sharedPrefAccessor.getStateCode(stateCodeKey);	
		}
		else
		{
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();			
			// getSavedScenarioVO creates and saves an empty ScenarioVO when none is stored, so
			// this call always has an object to read.
			return persistDataAccessor.getSavedScenarioVO().getStateCode();
		}
	}
	
	//returns a long value indicating the time elapsed (in seconds) since the session start time was set
	public long getElapsedSeconds() 
	{
		// Stays 0 unless the difference is positive, so a start time at or after now yields 0.
		// Integer division truncates; for example, 2,999 ms elapsed gives 2 seconds.
		long elapsedTimeSeconds = 0;
		Calendar now = Calendar.getInstance();
		long milliSecEpoch = now.getTimeInMillis();
		if(!isUserLoggedIn()){
			
			long elapsedTimeMillis = milliSecEpoch - this.sharedPrefAccessor.getSessionStartTime();
			if ( elapsedTimeMillis > 0 )
			{
				elapsedTimeSeconds = elapsedTimeMillis/ 1000L;
			}
		}
		else
		{
			long elapsedTimeMillis = milliSecEpoch - this.mapStore.getSessionStartTime();
			if ( elapsedTimeMillis > 0 )
			{
				elapsedTimeSeconds = elapsedTimeMillis/ 1000L;
			}
			
		}
		
		return elapsedTimeSeconds;
	}
	
	//This method records the current time as the session start time
	public void setSessionStartTime() 
	{
		Calendar now = Calendar.getInstance();
		long milliSecEpoch = now.getTimeInMillis();
		
		if(!isUserLoggedIn()){
			this.sharedPrefAccessor.setSessionStartTime(milliSecEpoch);	
		}
		else
		{
			this.mapStore.setSessionStartTime(milliSecEpoch);
		}
	}
	
	//This method sets the startup type
	public void setStartupType(int value) 
	{		
		this.sharedPrefAccessor.setStartupType(value);
	}
	
	//This method gets the startup type
	public int getStartupType() 
	{		
		return this.sharedPrefAccessor.getStartupType();
	}
	
	public boolean isApplicationFirstRun() {
		return sharedPrefAccessor.isApplicationFirstRun();
	}
	
	public void saveApplicationFirstRunDone() {
		sharedPrefAccessor.saveApplicationFirstRunDone();
	}
	
	public void setPrequalDisqualMessage(String disqualMsg) {
		sharedPrefAccessor.setPrequalDisqualMessage(disqualMsg);
	}
	
	public String getPrequalDisqualMessage()
	{
		return sharedPrefAccessor.getPrequalDisqualMessage();
	}
	
	public IRSharedPrefsDataAccessor getSharedPrefAccessor() {
		return sharedPrefAccessor;
	}

	public void setSharedPrefAccessor(
			IRSharedPrefsDataAccessor sharedPrefAccessor) {
		this.sharedPrefAccessor = sharedPrefAccessor;
	}
	
	/**
	 * Copies pre-login values only when the startup type is first run or new return and the saved
	 * map store shows none of the three sections visited. The startup type is read through the
	 * application's database accessor. The copies go through this class's own setters, so they
	 * reach the persist layer only if a user id is set when this runs. Shared preferences are
	 * cleared whether or not anything was copied.
	 */
	public void moveSharedPrefDataToPersistLayer() 
	{
		//copying data to serialized files from shared pref
		if((appContext.getDatabaseAccessor().getSharedPrefAccessor().getStartupType() == IRConstants.STARTUP_TYPE_FIRSTRUN 
				|| appContext.getDatabaseAccessor().getSharedPrefAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN)
				  && !IRPersistDataAccessor.getInstance().getSavedIRMapStore().isMyInfoSectionVisited()
				  && !IRPersistDataAccessor.getInstance().getSavedIRMapStore().isPreviewSectionVisited() 
				  && !IRPersistDataAccessor.getInstance().getSavedIRMapStore().isTaxFormSectionVisited())
		{
			
			if(this.sharedPrefAccessor.checkIfLicenseAccepted()){
				setLicenseAccepted();
			}
			if(this.sharedPrefAccessor.isAboutActivityCompleted()){
				setCompletedAboutActivity();
			}
			ScenarioVO scenario = this.sharedPrefAccessor.getSavedScenarioVO("Main");
			// Only a scenario marked complete is carried over; the empty key matters only on the
			// shared-preferences path.
			if (scenario!=null && scenario.isScenarioComplete() == true)
			{
				saveScenarioVO(scenario, "");
			}			        
		}
		
		//delete all shared pref data once copied to serialized files
		this.sharedPrefAccessor.resetAllData();
		
		this.sharedPrefAccessor = new IRSharedPrefsDataAccessor(InstantReturn.getIRApplicationContext());	
		
	}

	/**
	 * Persisted files are removed before the auth VO is replaced, so
	 * IRPersistDataAccessor.resetAllData still resolves the current user's id and removes that
	 * user's entries.
	 */
	public void resetAllData() {
		//Reset ALL data stores
		this.sharedPrefAccessor.resetAllData();
		IRPersistDataAccessor.getInstance().resetAllData();
		this.sharedPrefAccessor = new IRSharedPrefsDataAccessor(InstantReturn.getIRApplicationContext());
		this.mapStore = new IRMapStore();						
		appContext.setAuthVO(new IRAuthVO());
		
	}
	
	/**
	 * Clears the same stores as resetAllData but leaves the auth VO in place, so the login
	 * survives.
	 */
	public void resetPersistedData() {
		// Reset the data stores but keep the login
		this.sharedPrefAccessor.resetAllData();
		IRPersistDataAccessor.getInstance().resetAllData();
		this.sharedPrefAccessor = new IRSharedPrefsDataAccessor(InstantReturn.getIRApplicationContext());
		this.mapStore = new IRMapStore();	
	}
}
