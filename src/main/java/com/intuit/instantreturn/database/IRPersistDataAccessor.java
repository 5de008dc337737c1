/*
 * Stores and loads serialized objects for the current user through an IRPersistDataEngine, filing
 * each under a key prefix, an underscore and a sanitized user id. One instance is created when the
 * class loads and handed out by getInstance; resetAllData removes the user's entries and replaces
 * that instance. The getSaved methods log and swallow read errors. The map store and scenario
 * versions create, save and return an empty object when nothing can be read, while the tax return,
 * TCS result and filing status versions return null. The getSerialized methods pass errors to the
 * caller instead.
 */
package com.intuit.instantreturn.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRFilingStatus;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;

public class IRPersistDataAccessor {
	private static final String TAG = "IRPersistDataAccessor";
	private static final String FILENAME_SEPARATOR = "_";
	/**
	 * Built at class load; its constructor already reads, and may write, the map store and
	 * scenario files for whatever user id resolves at that moment. Call getInstance each time,
	 * since a reference kept across resetAllData points at the old instance.
	 */
	private static IRPersistDataAccessor persistDataAccessor = new IRPersistDataAccessor();	
	
	private IRPersistDataEngine engine = new IRPersistDataEngine(); 
	/**
	 * @return the engine
	 */
	public IRPersistDataEngine getPersistDataEngine() {
		return engine;
	}

	/**
	 * @param engine the engine to set
	 */
	public void setPersistDataEngine(IRPersistDataEngine engine) {
		this.engine = engine;
	}
	
	/**
	 * Any new instance writes empty map store and scenario entries for the current user where
	 * none can be read, and keeps the saved ones.
	 */
	private IRPersistDataAccessor(){
		//writes empty map store and scenario entries for the current user where none are saved
		getSavedIRMapStore();
		getSavedScenarioVO();
	}	
	
	public static IRPersistDataAccessor getInstance(){
		return persistDataAccessor;
	}
	

	public TCSResult getSavedTCSResult() {
		TCSResult tcsResult = null;
		try {
			// FileNotFoundException is caught before its superclass IOException, so a missing
			// entry is logged at verbose level and any other read error at error level. In both
			// cases null is returned.
			tcsResult = (TCSResult)engine.getEntry(getTCSResultFileName());
		}
		catch(FileNotFoundException ex){
			Log.v(TAG, "Unable to read persisted data. Must be first time. Ignore");
		}
		catch(IOException ex){
			Log.e(TAG, "Unable to read persisted data", ex);
		}		
		return tcsResult;
	}
	
	public void saveTCSResult(TCSResult tcsResult){
		if(tcsResult != null){
			engine.saveEntry(getTCSResultFileName(), tcsResult);
		}
	}
	
	public void saveTaxReturn(){
		// The tax return comes from the application object rather than a parameter; nothing is
		// written when it is null.
		InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();
		if(taxReturn != null){
			engine.saveEntry(getTaxReturnFileName(), taxReturn);
		}	
	}
	
	

	public IRTaxReturn getSavedTaxReturn() {
		IRTaxReturn irTaxReturn = null;
		try {
			irTaxReturn = (IRTaxReturn)engine.getEntry(getTaxReturnFileName());
		}
		catch(FileNotFoundException ex){
			Log.v(TAG, "Unable to read persisted data. Must be first time. Ignore");
		}
		catch(IOException ex){
			Log.e(TAG, "Unable to read persisted data", ex);
		}		
		return irTaxReturn;
	}	
	
	public IRMapStore getSavedIRMapStore() {
		IRMapStore irMapStore = null;
		try {
			irMapStore = (IRMapStore)engine.getEntry(getIRMapStoreFileName());
		}
		catch(FileNotFoundException ex){
			Log.v(TAG, "Unable to read persisted data. Must be first time. Ignore");
		}
		catch(IOException ex){
			Log.e(TAG, "Unable to read persisted data", ex);
		}
		// A read that failed or found nothing is replaced by a new IRMapStore, which is saved at
		// once so later reads find it.
		if (irMapStore == null )
		{
			irMapStore = new IRMapStore();
			saveIRMapStore(irMapStore);
		}
		return irMapStore;
	}
	
	public void saveIRMapStore(IRMapStore irMapStore){
		if(irMapStore != null){
			engine.saveEntry(getIRMapStoreFileName(), irMapStore);
		}
	}

	public ScenarioVO getSavedScenarioVO() {
		ScenarioVO scenarioVo = null;
		try {
			scenarioVo = (ScenarioVO)engine.getEntry(getScenarioVOFileName());
		}
		catch(FileNotFoundException ex){
			Log.v(TAG, "Unable to read persisted data. Must be first time. Ignore");
		}
		catch(IOException ex){
			Log.e(TAG, "Unable to read persisted data", ex);
		}
		if (scenarioVo == null )
		{
			// If no data is found create a new empty one
			scenarioVo = new ScenarioVO();
			saveScenarioVO(scenarioVo);
		}
		return scenarioVo;
	}	
	
	public void saveScenarioVO(ScenarioVO scenarioVo){
		if(scenarioVo != null){
			engine.saveEntry(getScenarioVOFileName(), scenarioVo);
		}
	}	
	
	public IRFilingStatus getSavedIRFilingStatus() {
		IRFilingStatus irFilingStatus = null;
		try {
			irFilingStatus = (IRFilingStatus)engine.getEntry(getIRFilingStatusFileName());
		}
		catch(FileNotFoundException ex){
			Log.v(TAG, "Unable to read persisted data. Must be first time. Ignore");
		}
		catch(IOException ex){
			Log.e(TAG, "Unable to read persisted data", ex);
		}		
		return irFilingStatus;
	}
	
	public void saveIRFilingStatus(IRFilingStatus irFilingStatus){
		if(irFilingStatus != null){
			engine.saveEntry(getIRFilingStatusFileName(), irFilingStatus);
		}
	}		

	/**
	 * Resolves the id in this order: no auth VO gives an empty id; an auth VO with a user id uses
	 * it lowercased; one without falls back to the UserName in the PersistentSettings preferences,
	 * not lowercased, or to empty. A non-empty result then has ? : / \ | replaced, so auth id Ab?c
	 * becomes ab[c and the map store entry is IRMapStore_ab[c.
	 */
	private String getUserId(){
		String userName = "";
		InstantReturn app = (InstantReturn)InstantReturn.getIRApplicationContext();
		IRAuthVO authVO = app.getAuthVO();
		if(authVO != null)
		{
			userName = authVO.getUserid();  
			if(userName != null)
				userName = userName.toLowerCase(); 
			else
			{
				SharedPreferences settings = app.getSharedPreferences(IRSharedPrefsConstants.PERSISTENT_SETTINGS, Context.MODE_PRIVATE);
				if(settings != null)
					userName = settings.getString("UserName", "");
				if(userName == null)
					userName = "";			
			}
			if(!userName.equals(""))
			{
				// Replace the following character to avoid Exceptions based on illegal characters
				userName = userName.replace('?', '['); 
				userName = userName.replace(':', ']');
				userName = userName.replace('/', '(');
				userName = userName.replace('\\', ')');
				userName = userName.replace('|', '{');
			}	
		}
		return userName;
	}		
	
	/**
	 * Each file name is rebuilt on every call, so it follows the user id at that moment; with an
	 * empty id, the name ends in the underscore alone.
	 */
	private String getTaxReturnFileName(){
		return IRPersistDataConstants.IR_TAXRETURN_KEY + FILENAME_SEPARATOR + getUserId();
	}	
	
	private String getTCSResultFileName(){
		return IRPersistDataConstants.IR_TCSRESULT_KEY + FILENAME_SEPARATOR + getUserId();
	}
	
	private String getIRMapStoreFileName(){
		return IRPersistDataConstants.IR_MAPSTORE_KEY + FILENAME_SEPARATOR + getUserId();		
	}
		
	private String getScenarioVOFileName(){
		return IRPersistDataConstants.IR_SCENARIO_KEY + FILENAME_SEPARATOR + getUserId();	
	}		
	
	private String getIRFilingStatusFileName(){
		return IRPersistDataConstants.IR_FILINGSTATUS_KEY + FILENAME_SEPARATOR + getUserId();			
	}
	
	public void resetAllData() {
		// With no user id, removeEntry gets each key followed by _* instead of one user's file
		// name; otherwise only the current user's five entries are removed.
		if(getUserId().equals(""))
		{
			engine.removeEntry(IRPersistDataConstants.IR_TAXRETURN_KEY + FILENAME_SEPARATOR + "*");
			engine.removeEntry(IRPersistDataConstants.IR_TCSRESULT_KEY + FILENAME_SEPARATOR + "*");
			engine.removeEntry(IRPersistDataConstants.IR_MAPSTORE_KEY + FILENAME_SEPARATOR + "*");
			engine.removeEntry(IRPersistDataConstants.IR_SCENARIO_KEY + FILENAME_SEPARATOR + "*");
			engine.removeEntry(IRPersistDataConstants.IR_FILINGSTATUS_KEY + FILENAME_SEPARATOR + "*");	
		} else {
			engine.removeEntry(getTaxReturnFileName());
			engine.removeEntry(getTCSResultFileName());
			engine.removeEntry(getIRMapStoreFileName());
			engine.removeEntry(getScenarioVOFileName());
			engine.removeEntry(getIRFilingStatusFileName());
		}
		
		// The singleton is replaced, and its constructor writes empty map store and scenario
		// entries in place of the removed ones. An engine set through setPersistDataEngine does
		// not carry over.
		persistDataAccessor = new IRPersistDataAccessor();
	}
	

	/**
	 * Unlike the getSaved methods, these neither catch read errors nor create empty objects, so
	 * callers can tell a missing entry from a failed read.
	 */
	public IRFilingStatus getSerializedIRFilingStatus() throws InvalidObjectException, InvalidClassException, FileNotFoundException, IOException
	{		
		return (IRFilingStatus)engine.getEntry(getIRFilingStatusFileName());
		
	}

	public IRMapStore getSerializedIRMapStore() throws InvalidObjectException, InvalidClassException, FileNotFoundException, IOException
	{
		return (IRMapStore)engine.getEntry(getIRMapStoreFileName());
	}

	public ScenarioVO getSerializedScenarioVO() throws InvalidObjectException, InvalidClassException, FileNotFoundException, IOException
	{
		return (ScenarioVO)engine.getEntry(getScenarioVOFileName());
	}
	
	public IRTaxReturn getSerializedTaxReturn() throws InvalidObjectException, InvalidClassException, FileNotFoundException, IOException
	{
		return (IRTaxReturn)engine.getEntry(getTaxReturnFileName());
	}
	public TCSResult getSerializedTCSResult() throws InvalidObjectException, InvalidClassException, FileNotFoundException, IOException
	{
		return (TCSResult)engine.getEntry(getTCSResultFileName());
	}
	
	
	
}
