package com.intuit.instantreturn.util;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.vo.IRAuthVO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;

/**
 * Utility OR helper class to handle IR serialization and de-serialization
 */
public class SerializationUtil {
	private static final String TAG = "SerializationUtil";

	/**
	 * Tries de-serialized IR objects from persistence store
	 * If the application(version) is not backward compatible will throw exception 
	 * In that case basically all data are considered bogus & runs the code for the first time view load
	 * 
	 */
	public static void validateDeSerialization() {

		long startTime = System.currentTimeMillis();
		IRPersistDataAccessor ipda = IRPersistDataAccessor.getInstance();
		InstantReturn app = (InstantReturn) InstantReturn
				.getIRApplicationContext();

		IRAuthVO authVO = app.getAuthVO();

		// With no signed-in user the stored data is not checked at all.
		if (authVO == null || authVO.getEncryptedAuthId() == null) {
			// either user has not started IR application or has signed out. 
			//Either way no need to de-serialize as data does not correspond to logged in user
			return;
		}

		try {
			// Only whether each store can be read is checked, and the returned object is
			// discarded. Stores are read in this order; the first failure resets all data and
			// skips the rest.
			ipda.getSerializedIRFilingStatus();
		} catch (InvalidClassException invalidClassException) {
			// Class and object stream errors end the same way as any other IOException except a
			// missing file.
			logAndClearAllData("IRFilingStatus", invalidClassException);
			return;
		} catch (InvalidObjectException invalidObjectException) {
			logAndClearAllData("IRFilingStatus", invalidObjectException);
			return;
		} catch (FileNotFoundException fileNotFoundException) {
			// This is ignored as 'not found' is not a failure as such. It may
			// be the first time load & file is not persisted before & this is
			// why error
			Log.v(TAG,
					"IRFilingStatus not found in persistent store. Maybe first time load. Ignore");
		} catch (IOException ioException) {
			// FileNotFoundException is a subclass of IOException, so its catch must stay above
			// this one or the code does not compile.
			logAndClearAllData("IRFilingStatus", ioException);
			return;
		}

		try {
			// Reached also when the previous store was missing, since a missing file is not
			// treated as a failure.
			ipda.getSerializedIRMapStore();
		} catch (InvalidClassException invalidClassException) {
			logAndClearAllData("IRMapStore", invalidClassException);
			return;
		} catch (InvalidObjectException invalidObjectException) {
			logAndClearAllData("IRMapStore", invalidObjectException);
			return;
		} catch (FileNotFoundException fileNotFoundException) {
			// This is ignored as 'not found' is not a failure as such. It may
			// be the first time load & file is not persisted before & this is
			// why error
			Log.v(TAG,
					"IRMapStore not found in persistent store. Maybe first time load. Ignore");
		} catch (IOException ioException) {
			logAndClearAllData("IRMapStore", ioException);
			return;
		}

		try {
			ipda.getSerializedScenarioVO();
		} catch (InvalidClassException invalidClassException) {
			logAndClearAllData("ScenarioVO", invalidClassException);
			return;
		} catch (InvalidObjectException invalidObjectException) {
			logAndClearAllData("ScenarioVO", invalidObjectException);
			return;
		} catch (FileNotFoundException fileNotFoundException) {
			// This is ignored as 'not found' is not a failure as such. It may
			// be the first time load & file is not persisted before & this is
			// why error
			Log.v(TAG,
					"ScenarioVO not found in persistent store. Maybe first time load. Ignore");
		} catch (IOException ioException) {
			logAndClearAllData("ScenarioVO", ioException);
			return;
		}

		try {
			ipda.getSerializedTaxReturn();
		} catch (InvalidClassException invalidClassException) {
			logAndClearAllData("IRTaxReturn", invalidClassException);
			return;
		} catch (InvalidObjectException invalidObjectException) {
			logAndClearAllData("IRTaxReturn", invalidObjectException);
			return;
		} catch (FileNotFoundException fileNotFoundException) {
			// This is ignored as 'not found' is not a failure as such. It may
			// be the first time load & file is not persisted before & this is
			// why error
			Log.v(TAG,
					"IRTaxReturn not found in persistent store. Maybe first time load. Ignore");
		} catch (IOException ioException) {
			logAndClearAllData("IRTaxReturn", ioException);
			return;
		}

		try {
			ipda.getSerializedTCSResult();
		} catch (InvalidClassException invalidClassException) {
			logAndClearAllData("TCSResult", invalidClassException);
			return;
		} catch (InvalidObjectException invalidObjectException) {
			logAndClearAllData("TCSResult", invalidObjectException);
			return;
		} catch (FileNotFoundException fileNotFoundException) {
			// This is ignored as 'not found' is not a failure as such. It may
			// be the first time load & file is not persisted before & this is
			// why error
			Log.v(TAG,
					"TCSResult not found in persistent store. Maybe first time load. Ignore");
		} catch (IOException ioException) {
			logAndClearAllData("TCSResult", ioException);
			return;
		}

		//If it reaches here, it means de-serialization is successful
		long timeTaken = System.currentTimeMillis() - startTime;
		// Logged only when no store forced a reset.
		Log.v(TAG, "Time taken by de-serializer " + timeTaken);

	}

	private static void logAndClearAllData(String data, Exception e) {
		// Persisted data is invalid/in-valid runs the code for the first time
		// view load
		Log.e(TAG, "Application version not backward compatible with " + data, e);
		Log.v(TAG, "Resetting all persisted data");
		InstantReturn ir = (InstantReturn) InstantReturn
				.getIRApplicationContext();
		// Clears every persisted store, not only the one that failed to read.
		ir.getDatabaseAccessor().resetPersistedData();
	}

}
