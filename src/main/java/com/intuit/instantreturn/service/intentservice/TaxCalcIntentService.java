/*
 * Runs a tax refund calculation for the application's current tax return and publishes the result
 * on the InstantReturn application. A shared request count on InstantReturn coalesces bursts: a
 * request that sees more than one counted request decrements the count and stops, leaving a later
 * request to do the work. A persisted restart flag marks a calculation as pending until a
 * successful result arrives.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRTaxReturn;

/**
 * Intent Service for Tax Calculator
 * 
 */
public class TaxCalcIntentService extends IntentService {

	public TaxCalcIntentService() {
		super("TaxCalcIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {

		Log.d("InstantReturn",
				"Before TCS Request total Count = "
						+ InstantReturn.getTCSRequestInQueue());
		// With a count of 2 this request lowers it to 1 and returns; the next one sees 1 and
		// calculates.
		if (InstantReturn.getTCSRequestInQueue() > 1) {
			InstantReturn.removeTCSRequestInQueue();
		} else {
			((InstantReturn) InstantReturn.getIRApplicationContext())
					.startingTCSCalc();
			IRPersistDataAccessor.getInstance().getSavedIRMapStore()
					.setTcsRequiresUpdateOnRestart(true);
			TCSResult taxCalculatorResult = null;
			IRTaxReturn taxReturn = ((InstantReturn) getApplicationContext())
					.getTaxReturn();
			// Without a return or its state info no call is made and the result stays null.
			if ((taxReturn != null) && (taxReturn.getStateinfo() != null)) {
				taxCalculatorResult = ((InstantReturn) getApplicationContext())
						.getIrServiceAccessor().calculateTaxRefund(taxReturn,
								((InstantReturn) getApplicationContext())
										.getAuthVO());
			}
			Log.d("InstantReturn",
					"In TCS Request total Count = "
							+ InstantReturn.getTCSRequestInQueue());
			// Rechecked after the call, so a result that a newer request has superseded is
			// dropped.
			if (InstantReturn.getTCSRequestInQueue() > 1) {
				InstantReturn.removeTCSRequestInQueue();
			} else {
				TCSResult previousTCSResult = IRPersistDataAccessor
						.getInstance().getSavedTCSResult();
				if ((taxCalculatorResult != null)
						&& (previousTCSResult != null)) {
					taxCalculatorResult.setPreviousSavedFederal(previousTCSResult.getFederal());
					taxCalculatorResult.setPreviousSavedState(previousTCSResult.getState());
				}
				InstantReturn.removeTCSRequestInQueue();
				((InstantReturn) getApplicationContext())
						.setTaxCalcResult(taxCalculatorResult);
				// Only a Success status clears the flag; a null or failed result leaves it set.
				if ((taxCalculatorResult != null)
						&& (taxCalculatorResult.getTransactionStatus() != null)
						&& (taxCalculatorResult.getTransactionStatus()
								.equals("Success"))) {
					IRPersistDataAccessor.getInstance().getSavedIRMapStore()
							.setTcsRequiresUpdateOnRestart(false);
				}
			}
		}
	}
}
