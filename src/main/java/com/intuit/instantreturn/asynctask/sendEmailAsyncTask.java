/*
 * Emails tax form documents of the given form type through the service accessor and reports the
 * outcome to the user. doInBackground makes the service call off the main thread and reduces the
 * response to one of four strings: "Success", "Error_1000", the session-invalid code or "Error".
 * onPostExecute then runs on the main thread: it sets the activity result, finishes the activity
 * started with the stored request code, and shows a matching alert or logs the user out.
 */
package com.intuit.instantreturn.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.result.BaseServiceResult;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.DashboardActivity;

public class sendEmailAsyncTask extends AsyncTask<Void, Void, String> {

	/**
	 * Transaction code meaning the session is no longer valid; it is also used as the result
	 * string passed to onPostExecute.
	 */
	private static final String USER_SESSION_INVALID_CODE = "2000";

	public static final String ERROR = "Error";

//Used to differentiate Email/FileByMail and send corresponding details in Beacon
	public static final int requestTypePDFEMail = 0;
	public static final int requestTypeFileByMail = 1;
	 
	/**
	 * Passed to finishActivity to close the activity that was started with this request code.
	 */
	int retRequestCode;
	/**
	 * When it equals requestTypeFileByMail, a success also marks the tax return as filed by mail
	 * and sends a beacon.
	 */
	int requestType;
	Context context;
	String formType;

	/**
	 * The context must be an Activity whose application is InstantReturn, because both casts in
	 * this class depend on it.
	 */
	public sendEmailAsyncTask(Context cntx, String pdfType, int requestCode, int requestTypeParam) {
		context = cntx;
		formType = pdfType;
		this.retRequestCode = requestCode;
		this.requestType = requestTypeParam;
	}

	/*
	 * method performs networking stuff
	 */
	@Override
	protected String doInBackground(Void... params) {
		String result;
		result = connectToServerForSendingEmail();
		return result;
	}

	/*
	 * method performs UI operations
	 */

	@Override
	protected void onPostExecute(String result) {
		
		((Activity)context).setResult(result.equalsIgnoreCase("Success")?Activity.RESULT_OK:Activity.RESULT_CANCELED);
		
		((Activity)context).finishActivity(retRequestCode);

		// Only "Success" got RESULT_OK above; every other string, including the session code, gave
		// RESULT_CANCELED.
		if (result.equalsIgnoreCase(ERROR)) {
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);

			AlertActivity.setDialogTitle(context,R.string.error_fps_srv_email_header);

			AlertActivity.setDialogContent(context,R.string.error_fps_srv);

			AlertActivity.setDialogPositiveButtonText(context,R.string.ok_caps);

			context.startActivity(new Intent(context,AlertActivity.class));

		} else if (result.equalsIgnoreCase("Error_1000")) {

			// Shown when the service answered with status "Error" and transaction code 1000.
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
			AlertActivity.setDialogTitle(context,R.string.error_fps_srv_email_header);
			AlertActivity.setDialogContent(context,R.string.pdf_html_1000_alert_message);
			AlertActivity.setDialogPositiveButtonText(context,R.string.ok_caps);
			context.startActivity(new Intent(context,AlertActivity.class));

		} else if (result.equalsIgnoreCase("Success")) {		
			
			// The beacon goes out only for file-by-mail requests, matching the status set in
			// connectToServerForSendingEmail.
			if(requestType == requestTypeFileByMail) {
				BeaconUtil.sendFileByMailPayload((InstantReturn)context.getApplicationContext());
			}
			
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
			AlertActivity.setDialogTitle(context,
					R.string.email_sent_title);
			AlertActivity.setDialogContent(context,
					R.string.email_sent_message);
			AlertActivity.setDialogPositiveButtonText(context,
					R.string.ok_caps);
			context.startActivity(new Intent(context,AlertActivity.class));

			// Survey must be presented here
			if (context instanceof DashboardActivity) {
				((DashboardActivity) context).showSurveyIfNecessary();
			}
		} else if (USER_SESSION_INVALID_CODE.equals(result)) {
			// No alert is shown for an invalid session; the user is logged out instead.
			doLogout();
		}

		super.onPostExecute(result);
	}

	/*
	 * method to invoke service request and parse result to
	 * 
	 * @return result code string
	 */
	public String connectToServerForSendingEmail() {
		InstantReturn mApp = (InstantReturn) context.getApplicationContext();

		BaseServiceResult irResult = mApp.getIrServiceAccessor().sendEmailToAccessTaxForms(mApp.getTaxReturn(), formType, mApp.getAuthVO());
		// Stays "Error" when the status is null, when status "Error" comes with any code but 1000,
		// or when the code is neither 2000 nor 0; for example status "OK" with code "5" gives
		// "Error".
		String result = ERROR;
		// validate operation status
		if (irResult.getTransactionStatus() != null
				&& irResult.getTransactionStatus().equals("Error")) {

			// The status must equal "Error" exactly, while code 1000 is matched without regard to
			// case.
			if (irResult.getTransactionCode() != null
					&& irResult.getTransactionCode().equalsIgnoreCase("1000")) {
				result = "Error_1000";
			}

		} else if (irResult.getTransactionStatus() != null
				&& USER_SESSION_INVALID_CODE.equals(irResult.getTransactionCode())) {
			// Reached only when the status is not "Error", so a status of "Error" with code 2000
			// becomes "Error" and does not log out.
			result = USER_SESSION_INVALID_CODE;
		} else if (irResult.getTransactionStatus() != null
				&& "0".equals(irResult.getTransactionCode())) {// operation successful
			// Success needs a non-null status and a transaction code of exactly "0".
			result = "Success";
			
			if(requestType == requestTypeFileByMail) {
				mApp.getTaxReturn().setFileByMailStatus(true);
			}
			
		}
		return result;
	}

	private void doLogout() {
		IRGeneralUtil.doLogout(context);
	}

}
