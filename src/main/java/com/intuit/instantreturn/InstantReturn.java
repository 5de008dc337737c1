/*
 * Holds the app's process-wide session state as an Android application subclass: sign-in data, the
 * tax return, the saved scenario, the database and service accessors, the latest tax calculation
 * result and emailed image data, most of them created on first read. The first instance built is
 * kept in a static field so static helpers such as the W-2 totals can reach it. A single static
 * lock guards the registered UI handlers, the two running/complete flag pairs and the queued
 * request counter. Methods that deliver a result or end a service post a message to the registered
 * handler and then update the matching flags, all inside that lock.
 */
package com.intuit.instantreturn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.service.accessor.IRServiceAccessor;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.view.activity.DashboardActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.util.Iterator;

import org.acra.CrashReportingApplication;

public class InstantReturn extends CrashReportingApplication {

	/**
	 * Set by the constructor; every static helper goes through it, so they only work once the
	 * application object exists.
	 */
	private static InstantReturn irApplicationContext;
	
	private IRServiceAccessor irServiceAccessor;
	private IRAuthVO authVO;
	private IRTaxReturn taxReturn;
	private ScenarioVO scenarioVO;
	private IRDataAccessor databaseAccessor;
	private TCSResult taxCalcResult;
	private Handler dashboardHandler;
	private Handler disqualHandler;
	private Handler previewTaxRefundHandler;
	
	// flags
	public static boolean specialStartup = false;
	
	/**
	 * Starts true and is set false by each setTaxCalcResult call; only setTcsResultUiUpdated turns
	 * it back on.
	 */
	private static boolean tcsResultUiUpdated = true;
	
	private String emailAddress;
	
	private byte[] imageData;

	private IRTaxReturn tempTaxReturn;
	
	/**
	 * Static, so the instance methods and the static counter methods all share this one monitor.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Two pairs of flags, one for the transfer service and one for the continue-on service; each
	 * pair is read and written only under the lock.
	 */
	private boolean isTransferToTTOServiceRunning = false;
	private boolean transferToTTOServiceComplete = false;
	private boolean continueOnTTOServiceRunning = false;
	private boolean continueOnTTOServiceComplete = false;

	public InstantReturn() {
		// keep the first instance for static access to the application context
		if(irApplicationContext == null) 
			irApplicationContext = this;
	}

	/**
	 * Throws a NullPointerException if called before any instance has been constructed, since the
	 * static field is still null then.
	 */
	public static Context getIRApplicationContext() {
		return irApplicationContext.getApplicationContext();
	}

	public IRServiceAccessor getIrServiceAccessor() {
		// Created on the first call and reused afterwards, unless replaced through the setter.
		if (irServiceAccessor==null) {
			irServiceAccessor =new IRServiceAccessor();
		}		
		return irServiceAccessor;
	}

	public void setIrServiceAccessor(IRServiceAccessor irServiceAccessor) {
		this.irServiceAccessor = irServiceAccessor;
	}
	
	public void setAuthVO(IRAuthVO authVO) {
		this.authVO = authVO;
	}

	public IRAuthVO getAuthVO() {
		if(authVO == null){
			authVO = new IRAuthVO();
		}
		return authVO;
	}

	public void setTaxReturn(IRTaxReturn taxReturn) {
		this.taxReturn = taxReturn;
	}

	public IRTaxReturn getTaxReturn() {
		if(taxReturn == null)
			taxReturn = new IRTaxReturn();
		return taxReturn;
	}

	public void setScenarioVO(ScenarioVO scenarioVO) {
		this.scenarioVO = scenarioVO;
	}

	public ScenarioVO getScenarioVO() {
		if(scenarioVO == null){
			// Loaded from the database under the key "Main"; if that returns null, the next call
			// queries again.
			scenarioVO = getDatabaseAccessor().getSavedScenarioVO("Main");
		}
		return scenarioVO;
	}

	public void setDatabaseAccessor(IRDataAccessor databaseAccessor) {
		this.databaseAccessor = databaseAccessor;
	}

	public IRDataAccessor getDatabaseAccessor() {
		if(databaseAccessor == null)
			databaseAccessor = new IRDataAccessor(this);
		return databaseAccessor;
	}
	
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public byte[] getImageData() {
		return imageData;
	}
	
	public void setTempTaxReturn(IRTaxReturn tempTaxReturn) {
		this.tempTaxReturn = tempTaxReturn;
	}

	public IRTaxReturn getTempTaxReturn() {
		return tempTaxReturn;
	}
	
	public void setDashboardHandler(Handler dashboardHandler) {
		synchronized (lock) {
			this.dashboardHandler = dashboardHandler;
		}
	}
	
	public void setPreviewTaxRefundHandler(Handler previewTaxRefundHandler) {
		synchronized (lock) {
			this.previewTaxRefundHandler = previewTaxRefundHandler;
		}
	}
	
	/**
	 * The result is stored and the UI flag cleared before either handler is told, so a handler
	 * that reads them sees the new result; holding the lock keeps a handler from being swapped out
	 * mid-delivery.
	 */
	public void setTaxCalcResult(TCSResult taxCalcResult) {
		synchronized (lock) {
			this.taxCalcResult = taxCalcResult;
			InstantReturn.setTcsResultUiUpdated(false);
			if (dashboardHandler != null) {
				dashboardHandler.sendEmptyMessage(DashboardActivity.TaxCalCompleteMsg);
			}
			
			if (previewTaxRefundHandler != null) {
				previewTaxRefundHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Unlike the setter, clearing takes no lock, leaves the UI flag alone and sends no message.
	 */
	public void clearTaxCalcResult() {
		this.taxCalcResult = null;
	}
	
	public TCSResult getTaxCalcResult() {
		return taxCalcResult;
	}
	
	public static boolean isTcsResultUiUpdated() {
		return tcsResultUiUpdated;
	}

	public static void setTcsResultUiUpdated(boolean tcsResultUiUpdated) {
		InstantReturn.tcsResultUiUpdated = tcsResultUiUpdated;
	}

	@Override
	public String getFormId() {
		return Configuration.getACRADocId();
	}
	
	@Override
    public Bundle getCrashResources() {
		 // Maps the keys the crash reporter reads to string resource ids for its notification and
		 // dialog texts.
		 Bundle result = new Bundle ();
		 result.putInt("RES_NOTIF_TICKER_TEXT", R.string.crash_notif_ticker_text);
		 result.putInt("RES_NOTIF_TITLE", R.string.crash_notif_title);
		 result.putInt("RES_NOTIF_TEXT", R.string.crash_notif_text);
		 result.putInt("RES_DIALOG_OK_TOAST", R.string.crash_dialog_ok_toast);
        return result;
    }
	
	public void setDisqualHandler(Handler mDisqualHandler) {
		synchronized (lock) {
			this.disqualHandler = mDisqualHandler;
		}
	}
	
	/**
	 * Success and failure both end with running false and complete true.
	 */
	public void ttoTranferComplete() {
		// Success and failure paths differ only in the message code; holding the lock means the
		// synchronized getters see the old flag pair or the new one, never a mix.
		synchronized (lock) {
			if (disqualHandler != null) {
				disqualHandler.sendEmptyMessage(IRConstants.TRANSFER_TO_TTO_MESSAGE);
			}
			this.isTransferToTTOServiceRunning = false;
			this.transferToTTOServiceComplete = true;
		}
	}
	
	/**
	 * transferToTTO chooses which flag pair is closed: true for transfer, false for continue-on.
	 */
	public void userSessionInvalid(boolean transferToTTO) {
		synchronized (lock) {
			if (disqualHandler != null) {
				disqualHandler.sendEmptyMessage(IRConstants.USER_SESSION_INVALID_CODE);
			}
			
			if (transferToTTO) {
				this.isTransferToTTOServiceRunning = false;
				this.transferToTTOServiceComplete = true;
			} else {
				this.continueOnTTOServiceRunning = false;
				this.continueOnTTOServiceComplete = true;
			}
		}
	}
	
	public void setTTOServiceRunning(boolean flag) {
		synchronized (lock) {
			this.isTransferToTTOServiceRunning = flag;
		}
	}

	public boolean isTTOServiceRunning() {
		synchronized (lock) {
			return isTransferToTTOServiceRunning;
		}
	}
	
	public void setTTOServiceComplete(boolean flag) {
		synchronized (lock) {
			this.transferToTTOServiceComplete = flag;
		}
	}
	
	public boolean isTTOServiceComplete() {
		synchronized (lock) {
			return this.transferToTTOServiceComplete;
		}
	}
	
	public void continueOnTTOComplete() {
		synchronized (lock) {
			if (disqualHandler != null) {
				disqualHandler.sendEmptyMessage(IRConstants.CONTINUE_ON_TTO_MESSAGE);
			}
			this.continueOnTTOServiceRunning = false;
			this.continueOnTTOServiceComplete = true;
		}
	}
	
	public void setContinueOnTTOServiceRunning(boolean flag) {
		synchronized (lock) {
			this.continueOnTTOServiceRunning = flag;
		}
	}
	
	public boolean isContinueOnTTOServiceRunning() {
		synchronized (lock) {
			return continueOnTTOServiceRunning;
		}
	}
	
	public void setContinueOnTTOServiceComplete(boolean flag) {
		synchronized (lock) {
			this.continueOnTTOServiceComplete = flag;
		}
	}
	
	public boolean isContinueOnTTOServiceComplete() {
		synchronized (lock) {
			return this.continueOnTTOServiceComplete;
		}
	}
	
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress() {
		return this.emailAddress;
	}
	
	/**
	 * Adds the wages of every W-2 whose owner ID is exactly "PRIMARY"; with wages "1000.50" and
	 * "200" the total is 1200.5, and an empty list gives 0. A null owner ID or a wages string that
	 * does not parse throws.
	 */
	public static float getPrimaryW2Box1Total() {
		InstantReturn instantReturn = (InstantReturn)getIRApplicationContext();
		IRTaxReturn mTaxReturn = instantReturn.getTaxReturn();
		
		IRTaxFormW2 tempForm = null;
		float total_w2box1_primary = 0;
		
		for (Iterator<IRTaxFormW2> iterator = mTaxReturn.getFormW2s().iterator(); iterator.hasNext();) {
			tempForm = iterator.next();
			if (tempForm.getOwnerID().equals("PRIMARY")) {
				total_w2box1_primary += Float.parseFloat(tempForm.getWages());
			} 
		}
		return total_w2box1_primary;
	}
 
	/**
	 * Same sum as getPrimaryW2Box1Total but for owner ID "SPOUSE".
	 */
	public static float getSpouseW2Box1Total() {
		InstantReturn instantReturn = (InstantReturn)getIRApplicationContext();
		IRTaxReturn mTaxReturn = instantReturn.getTaxReturn();
		
		IRTaxFormW2 tempForm = null;
		float total_w2box1_spouse =0;
		
		for (Iterator<IRTaxFormW2> iterator = mTaxReturn.getFormW2s().iterator(); iterator.hasNext();) {
			tempForm = iterator.next();
			if (tempForm.getOwnerID().equals("SPOUSE")) {
				total_w2box1_spouse += Float.parseFloat(tempForm.getWages());
			} 
		}
		
		return total_w2box1_spouse;
	}
	
	/**
	 * Returns true when no state code is saved under "Main".
	 */
	public boolean checkIfActivityIsLaunchedInBadState() {
		String stateCode = getDatabaseAccessor().getStateCode("Main");
		return stateCode == null;
	}
	
	/**
	 * Volatile so getTCSRequestInQueue can read it without the lock; the increment and decrement
	 * still take the lock because ++ and -- are not atomic.
	 */
	private static volatile int tcsRequestInQueue = 0;
	
	public static int getTCSRequestInQueue() {
		return tcsRequestInQueue;
	}
	
	public static void addTCSRequestInQueue() {
		synchronized (lock) {
			tcsRequestInQueue++;
		}
	}
	
	public static void removeTCSRequestInQueue() {
		synchronized (lock) {
			tcsRequestInQueue--;
		}
	}
	
	/**
	 * Only notifies the dashboard; no flags or result change here.
	 */
	public void startingTCSCalc() {
		synchronized (lock) {
			if (dashboardHandler != null) {
				dashboardHandler.sendEmptyMessage(DashboardActivity.TaxCalStartedMsg);
			}
		}
	}

	public void ttoTransferFailed() {
		synchronized (lock) {
			if (disqualHandler != null) {
				disqualHandler.sendEmptyMessage(IRConstants.TRANFSER_TO_TTO_FAILED_MESSAGE);
			}
			this.isTransferToTTOServiceRunning = false;
			this.transferToTTOServiceComplete = true;
		}		
	}

	/**
	 * Leaves the continue-on pair in the same state as continueOnTTOComplete; only the message
	 * code differs.
	 */
	public void continueOnTTOServiceFailed() {
		synchronized (lock) {
			if (disqualHandler != null) {
				disqualHandler.sendEmptyMessage(IRConstants.CONTINUE_ON_TTO_FAILED_MESSAGE);
			}
			this.continueOnTTOServiceRunning = false;
			this.continueOnTTOServiceComplete = true;
		}		
	}
	
	
}
