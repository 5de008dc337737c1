/*
 * Builds analytics payloads for user actions in the app and passes them to Beacon.sendRequest.
 * Each sender collects values from the application context into a list of name/value BeaconEvent
 * pairs, such as the auth id, the scenario's state code, the tax return, the saved TCS result and
 * the database accessor's elapsed time. It then wraps the list in a Payload under an event name.
 * No state is kept between calls; the class holds only constant strings. Each method that builds a
 * payload catches any exception and logs it, so a failed beacon never reaches the caller. Missing
 * values are usually sent as empty strings, but some fields are left out when their source is
 * null.
 */
package com.intuit.instantreturn.beaconing;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.beaconing.Payload.BeaconEvent;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class containing all the logic for Beacon tracking.
 */
public class BeaconUtil {

	/**
	 * Values for the Student and Dependent flags in the File payload.
	 */
	private static final String YES = "Yes";
	private static final String NO ="No";

	/**
	 * Tag used for every error log in this class.
	 */
	private static final String TAG = "BeaconUtil";

	/**
	 * Reads the tax return from the global application context, not from the parameter, and then
	 * passes the parameter on to sendPayload. If the return or its filing method is null, nothing
	 * is sent.
	 */
	public static void sendFilingPayload(InstantReturn context) {

		try
		{

			InstantReturn irApplicationContext = (InstantReturn) InstantReturn.getIRApplicationContext();
			
			IRTaxReturn irTaxReturn = irApplicationContext.getTaxReturn();

			if(irTaxReturn != null)
			{
				String filingMethod = irTaxReturn.getFilingMethod();

				if(filingMethod != null)
				{
					// The comparison is case-sensitive, so only the exact value "EFILE" is
					// reported as eFile; any other non-null method, even "efile", is reported as
					// Print.
					if(filingMethod.equals("EFILE"))
					{
						// E-File
						sendPayload(context, "eFile");
					}
					else
					{
						sendPayload(context, "Print");
					}

				}
			}

		}catch(Exception ex)
		{
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
	
	/**
	 * Always reports Print, whatever filing method is stored on the return.
	 */
	public static void sendFileByMailPayload(InstantReturn context)
	{
		try
		{
			sendPayload(context, "Print");
		}
		catch(Exception ex)
		{
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Builds the full File payload. AuthId, FileMethod, session duration, State and SecondarySSN
	 * are always present. EIN and NumberOfW2s, the form counts, TotalIncome, DOB, Student,
	 * Dependent, ZipCode, RefundMethod, PrimarySSN and the two refund fields appear only when
	 * their source objects are non-null. Nothing is sent when the context has no tax return.
	 */
	@SuppressWarnings("deprecation")
	private static void sendPayload(InstantReturn context, String method)
	{
		try
		{
			IRTaxReturn irTaxReturn = context.getTaxReturn();
			// The TCS result is loaded from persisted storage and may be null, in which case both
			// refund fields are omitted.
			TCSResult tcsResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();


			if(irTaxReturn != null)
			{
				IRTaxFiler primaryFiler = irTaxReturn.getPrimaryFiler();
				IRTaxFiler secondaryFiler = irTaxReturn.getSecondaryFiler();

				ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

				// One string is reused for every field and reset to empty before each one, so a
				// value left from an earlier field cannot leak into the next event.
				String data = "";

				if(context.getAuthVO() != null
						&& context.getAuthVO().getAuthid() != null) {
					data = data + context.getAuthVO().getAuthid();
				}	
                beaconEvents.add(new BeaconEvent("AuthId", data));
                
                beaconEvents.add(new BeaconEvent("FileMethod", method));

				// The elapsed seconds are turned into text by concatenation with an empty string.
				// A null accessor throws here, and the outer catch then drops the whole payload.
				data = context.getDatabaseAccessor().getElapsedSeconds() + "";
				beaconEvents.add(new BeaconEvent("TotalSessionDurationUntilFileInSeconds", data));

				data = "";

				if(irTaxReturn.getFormW2s() != null)
				{
					data = data + irTaxReturn.getFormW2s().size();

					// Only the first W2's employer number is reported. An empty list sends an
					// empty EIN and a count of "0".
					if(!irTaxReturn.getFormW2s().isEmpty())
					{
						String ein = irTaxReturn.getFormW2s().get(0).getEmployerIdentificationNumber();
						beaconEvents.add(new BeaconEvent("EIN", ein));
					}
					else
					{
						beaconEvents.add(new BeaconEvent("EIN", ""));
					}

					beaconEvents.add(new BeaconEvent("NumberOfW2s", data));
				}

				data = "";
				if(irTaxReturn.getStateinfo() != null && irTaxReturn.getStateinfo().getStateIdentifier() != null)
				{
					data = data + irTaxReturn.getStateinfo().getStateIdentifier();					
				}
				beaconEvents.add(new BeaconEvent("State", data));


				data = "";
				if(irTaxReturn.getForm1099INTs() != null)
				{
					data = data + irTaxReturn.getForm1099INTs().size();

					beaconEvents.add(new BeaconEvent("NumberOf1099Ints", data));
				}

				data = "";
				if(irTaxReturn.getForm1099Gs() != null)
				{
					data = data + irTaxReturn.getForm1099Gs().size();

					beaconEvents.add(new BeaconEvent("NumberOf1099Gs", data));
				}

				data = "";
				if(irTaxReturn.getForm1098Es() != null)
				{
					data = data + irTaxReturn.getForm1098Es().size();

					beaconEvents.add(new BeaconEvent("NumberOf1098Es", data));
				}

				data = "";
				if(irTaxReturn.getTotalIncome() != null)
				{
					// The income is rounded to the nearest whole number before sending; for
					// example, 1234.5 becomes "1235".
					data = data + Math.round(irTaxReturn.getTotalIncome());

					beaconEvents.add(new BeaconEvent("TotalIncome", data));
				}

				data = "";
				if(primaryFiler != null && primaryFiler.getDateOfBirth() != null)
				{
					// A new formatter is built on each call with a month/day/four-digit-year
					// pattern, so a birth date is sent as, for example, "03/07/1990".
					String dateFormat = "MM/dd/yyyy";
					SimpleDateFormat dateTimeFormat = new SimpleDateFormat();
					dateTimeFormat.applyPattern(dateFormat);

					data = data + dateTimeFormat.format(primaryFiler.getDateOfBirth().getTime());

					beaconEvents.add(new BeaconEvent("DOB", data));
				}

				data = "";
				// Student and Dependent each become "Yes" or "No" whenever a primary filer exists.
				if(primaryFiler != null)
				{
					if(primaryFiler.isStudent()) {
						data = data + YES;
					} else {
						data = data + NO;
					}
					beaconEvents.add(new BeaconEvent("Student", data));
				}

				data = "";
				if(primaryFiler != null)
				{
					if(primaryFiler.isDependent())
					{
						data = data + YES;
					}
					else
					{
						data = data + NO;
					}

					beaconEvents.add(new BeaconEvent("Dependent", data));
				}

				data = "";
				if(primaryFiler != null && primaryFiler.getAddress() != null)
				{

					data = data + primaryFiler.getAddress().getZipPlusFour();

					beaconEvents.add(new BeaconEvent("ZipCode", data));
				}

				data = "";
				if(irTaxReturn.getRefundMethod() != null)
				{

					data = data + irTaxReturn.getRefundMethod();

					beaconEvents.add(new BeaconEvent("RefundMethod", data));
				}



				data = "";
				if(primaryFiler != null && primaryFiler.getSocialSecurityNumber() != null)
				{
					// The value sent is the result of Beacon.getMD5Hash, not the number itself.
					data = data + Beacon.getMD5Hash(primaryFiler.getSocialSecurityNumber());
					beaconEvents.add(new BeaconEvent("PrimarySSN", data));
				}


				data = "";
				if(secondaryFiler != null && secondaryFiler.getSocialSecurityNumber() != null)
				{
					data = data + Beacon.getMD5Hash(secondaryFiler.getSocialSecurityNumber());
				}
				// Unlike PrimarySSN, this event is added even without a second filer, and then
				// carries an empty value.
				beaconEvents.add(new BeaconEvent("SecondarySSN", data));


				data = "";
				if(tcsResult != null && tcsResult.getFederal() != null)
				{
					Float refundAmount = tcsResult.getFederal().getRefundAmount();	

					Float amountOwed = tcsResult.getFederal().getAmountOwed();

					// A non-zero refund is sent as a positive rounded amount. Otherwise the amount
					// owed is negated; for example, a refund of 0 and an amount owed of 250.4 give
					// "-250". When both are null the value is empty.
					if(refundAmount != null && refundAmount != 0)
					{
						data = data + Math.round(refundAmount);						
					}
					else if(amountOwed != null)
					{
						data = data + (Math.round(amountOwed) * -1);
					}					

					beaconEvents.add(new BeaconEvent("FederalRefund", data));
				}

				data = "";
				if(tcsResult != null && tcsResult.getState() != null)
				{
					Float refundAmount = tcsResult.getState().getRefundAmount();	

					Float amountOwed = tcsResult.getState().getAmountOwed();

					// Same refund-or-owed rule as the federal block, applied to the state part of
					// the TCS result.
					if(refundAmount != null && refundAmount != 0)
					{
						data = data + Math.round(refundAmount);						
					}
					else if(amountOwed != null)
					{
						data = data + (Math.round(amountOwed) * -1);
					}					

					beaconEvents.add(new BeaconEvent("StateRefund", data));
				}

				// The File event name is also used by sendPdfEmailPayload, which sends a smaller
				// set of fields.
				Payload fileEventPayload = new Payload("File", beaconEvents);
				// The payload carries personal data, so only the event name is logged
				Log.v("BeaconUtil", "Sending File beacon event");
				Beacon.sendRequest(fileEventPayload);
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Sends a reduced File payload that does not require a tax return. FileMethod is the raw
	 * stored value, such as "EFILE", rather than the mapped eFile/Print. NumberOfW2s defaults to
	 * "0" and is always present.
	 */
	public static void sendPdfEmailPayload(InstantReturn context)
	{
		try
		{
			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			String data = "";

			if(context.getAuthVO() != null
					&& context.getAuthVO().getAuthid() != null) {
				data = data + context.getAuthVO().getAuthid();
			}	

			beaconEvents.add(new BeaconEvent("AuthId", data));

			data = "";

			IRTaxReturn irTaxReturn = context.getTaxReturn();
			// Without a tax return, FileMethod is sent as an empty string.
			if(irTaxReturn != null && irTaxReturn.getFilingMethod() != null)
			{
				data = irTaxReturn.getFilingMethod();
			}

			beaconEvents.add(new BeaconEvent("FileMethod", data));

			data = context.getDatabaseAccessor().getElapsedSeconds() + "";
			beaconEvents.add(new BeaconEvent("TotalSessionDurationUntilFileInSeconds", data));

			data = "0";

			if(irTaxReturn != null && irTaxReturn.getFormW2s() != null)
			{
				data = "" + irTaxReturn.getFormW2s().size();
			}

			beaconEvents.add(new BeaconEvent("NumberOfW2s", data));


			Payload payload = new Payload("File", beaconEvents);
			// The payload carries the auth id, so only the event name is logged
			Log.v("BeaconUtil", "Sending File beacon event");

			Beacon.sendRequest(payload);
		}
		catch(Exception ex)
		{
			Log.e(TAG,"Error sending beacon event", ex);
		}

	}

	/**
	 * Adds one Reason event per line of the conditions text, then the scenario state. A null
	 * argument throws, and the catch leaves nothing sent.
	 */
	public static void sendPrequalDisqualBeacon(String conditions)
	{

		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			// Split drops trailing empty entries, so "A\nB\n" yields two reasons; an empty string
			// still yields one empty reason.
			String[] reasons = conditions.split("\n");

			for(String reason : reasons)
			{
				beaconEvents.add(new BeaconEvent("Reason", reason));
			}

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			String state = null;
			if(application.getScenarioVO() != null) {
				state = application.getScenarioVO().getStateCode();
			}

			// A state of null, either from a missing scenario or a missing code, is sent as an
			// empty string.
			if(state == null)
			{
				state = "";
			}

			beaconEvents.add(new BeaconEvent("State", state));

			Payload prequalDisqualPayload = new Payload("Prequal Disqual", beaconEvents);

			Beacon.sendRequest(prequalDisqualPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}

	}

	/**
	 * Uses the disqualification message stored through the database accessor instead of taking one
	 * as an argument. It sends "Continue Online" only when that message is non-empty, with one
	 * Reason per line plus the state.
	 */
	public static void sendContinueToTTOBeacon()
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();
			
			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();


			String prequalDisqualMessage = application.getDatabaseAccessor().getPrequalDisqualMessage();
			
			if(prequalDisqualMessage != null && prequalDisqualMessage.length() > 0){

				String[] reasons = prequalDisqualMessage.split("\n");

				for(String reason : reasons)
				{
					beaconEvents.add(new BeaconEvent("Reason", reason));
				}

				String state = "";
				if(application.getScenarioVO() != null) {
					state = application.getScenarioVO().getStateCode();

					if(state == null)
					{
						state = "";
					}
				}
				beaconEvents.add(new BeaconEvent("State", state));

				Payload prequalDisqualPayload = new Payload("Continue Online", beaconEvents);

				Beacon.sendRequest(prequalDisqualPayload);
			}

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}

	}

	/**
	 * Nothing is sent for a null result. Otherwise the upload time, a Success or Failure state,
	 * the scenario state and the number of recognized fields are reported.
	 */
	public static void sendOCRPayload(OCRServiceResult ocrServiceResult)
	{
		try {


			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			if(ocrServiceResult != null)
			{
				double durationInSeconds =  ocrServiceResult.getOcrUploadTimeInSeconds();				
				// The double is turned into text by concatenation, so 2.5 seconds is sent as
				// "2.5".
				beaconEvents.add(new BeaconEvent("OCRDurationInSeconds", durationInSeconds + ""));


				if(ocrServiceResult.getIsSuccess())
				{
					beaconEvents.add(new BeaconEvent("SuccessState", "Success"));
				}
				else
				{
					beaconEvents.add(new BeaconEvent("SuccessState", "Failure"));
				}

				InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
				String state = "";
				if(application.getScenarioVO() != null) {
					state = application.getScenarioVO().getStateCode();

					if(state == null)
					{
						state = "";
					}
				}
				beaconEvents.add(new BeaconEvent("State", state));

				beaconEvents.add(new BeaconEvent("NumberOfFieldsRead", Integer.toString(ocrServiceResult.getFieldsRecognized())));


				Payload ocrPayload = new Payload("OCR", beaconEvents);

				Beacon.sendRequest(ocrPayload);
			}


		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Same reason-and-state layout as sendPrequalDisqualBeacon, sent under the In App Disqual
	 * event name.
	 */
	public static void sendInAppDisqualPayload(String conditions)
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			String[] reasons = conditions.split("\n");

			for(String reason : reasons)
			{
				beaconEvents.add(new BeaconEvent("Reason", reason));
			}

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			String state = "";
			if(application.getScenarioVO() != null) {
				state = application.getScenarioVO().getStateCode();

				if(state == null)
				{
					state = "";
				}
			}
			beaconEvents.add(new BeaconEvent("State", state));

			Payload inAppDisqualPayload = new Payload("In App Disqual", beaconEvents);

			Beacon.sendRequest(inAppDisqualPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Reports the auth id and state, each empty when missing, under Transfer Data.
	 */
	public static void sendTransferToTTOPayload()
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();


			String data = "";

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();


			if(application.getAuthVO() != null
					&& application.getAuthVO().getAuthid() != null) {
				data = data + application.getAuthVO().getAuthid();
			}	

			beaconEvents.add(new BeaconEvent("AuthId", data));

			data = "";

			if(application.getScenarioVO() != null) {
				String state = application.getScenarioVO().getStateCode();

				if(state != null) {
					data = state;
				}
			}

			beaconEvents.add(new BeaconEvent("State", data));

			Payload transferToTTOPayload = new Payload("Transfer Data", beaconEvents);

			Beacon.sendRequest(transferToTTOPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Shares the RateApp event name with sendRateApplicationDeclinedPayload; the RatedIt value,
	 * True here, tells the two apart.
	 */
	public static void sendRatedItPayload()
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			beaconEvents.add(new BeaconEvent("RatedIt", "True"));

			Payload rateItPayload = new Payload("RateApp", beaconEvents);

			Beacon.sendRequest(rateItPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
	
	/**
	 * The network string is sent unchanged as the Method value, together with the scenario state.
	 */
	public static void sendSharePayload(String network)
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			beaconEvents.add(new BeaconEvent("Method", network));

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			String state = "";
			if(application.getScenarioVO() != null) {
				state = application.getScenarioVO().getStateCode();

				if(state == null)
				{
					state = "";
				}
			}
			beaconEvents.add(new BeaconEvent("State", state));

			Payload loginPayload = new Payload("Share", beaconEvents);

			Beacon.sendRequest(loginPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
	
	/**
	 * Reports the auth id and state under the Purchase event, with the same empty-string defaults
	 * as the transfer beacon.
	 */
	public static void sendPurchasePayload()
	{
		try {

			String data = "";
			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			if(application.getAuthVO() != null
					&& application.getAuthVO().getAuthid() != null) {
				data = data + application.getAuthVO().getAuthid();
			}	

			beaconEvents.add(new BeaconEvent("AuthId", data));

			data = "";

			if(application.getScenarioVO() != null) {
				String state = application.getScenarioVO().getStateCode();

				if(state != null) {
					data = state;
				}
			}

			beaconEvents.add(new BeaconEvent("State", data));

			Payload loginPayload = new Payload("Purchase", beaconEvents);

			Beacon.sendRequest(loginPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
	
	/**
	 * Carries only the scenario state, empty when unknown.
	 */
	public static void sendViewFaqPayload()
	{
		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			String state = "";
			if(application.getScenarioVO() != null) {
				state = application.getScenarioVO().getStateCode();

				if(state == null)
				{
					state = "";
				}
			}
			beaconEvents.add(new BeaconEvent("State", state));

			Payload loginPayload = new Payload("FAQ View", beaconEvents);

			Beacon.sendRequest(loginPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}

	/**
	 * Delegates to the shared start-over sender with the Error reason; the exception handling is
	 * inside that sender.
	 */
	public static void sendErrorStartOverBeacon() {

		sendStartOverBeacon("Error");
	}
	
	/**
	 * Delegates with the Normal reason.
	 */
	public static void sendNormalStartOverBeacon() {

		sendStartOverBeacon("Normal");
	}
	
	/**
	 * Builds the Start Over payload from the auth id, the state and an optional reason.
	 */
	private static void sendStartOverBeacon(String reason) {

		try {

			String data = "";
			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
			if(application.getAuthVO() != null
					&& application.getAuthVO().getAuthid() != null) {
				data = data + application.getAuthVO().getAuthid();
			}	

			beaconEvents.add(new BeaconEvent("AuthId", data));

			data = "";

			if(application.getScenarioVO() != null) {
				String state = application.getScenarioVO().getStateCode();

				if(state != null) {
					data = state;
				}
			}

			beaconEvents.add(new BeaconEvent("State", data));
			
			// Both public callers pass a non-null reason, so from them the reason event is always
			// included.
			if (reason != null) {
				beaconEvents.add(new BeaconEvent("Start Over Reason", reason));
			}

			Payload startOverPayload = new Payload("Start Over", beaconEvents);

			Beacon.sendRequest(startOverPayload);

		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
	
	/**
	 * Sends the same RateApp event as a rating, with RatedIt set to False.
	 */
	public static void sendRateApplicationDeclinedPayload() {

		try {

			ArrayList<BeaconEvent> beaconEvents = new ArrayList<BeaconEvent>();

			beaconEvents.add(new BeaconEvent("RatedIt", "False"));

			Payload rateItPayload = new Payload("RateApp", beaconEvents);

			Beacon.sendRequest(rateItPayload);
			
		} catch (Exception ex) {
			Log.e(TAG,"Error sending beacon event", ex);
		}
	}
}
