package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.asynctask.sendEmailAsyncTask;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.media.MediaPlayerWrapper;
import com.intuit.instantreturn.service.intentservice.LogoutIntentService;
import com.intuit.instantreturn.service.intentservice.TaxCalcIntentService;
import com.intuit.instantreturn.service.result.BaseServiceResult;
import com.intuit.instantreturn.service.result.EFEServiceResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.vo.CalculatedData;
import com.intuit.instantreturn.vo.FeatureBlockedAgency;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRFilingStatus;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.stateinfo.StateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * **********************************************************************
 *         Class description -  This class displays the main dashboard which contains the
 						Taxforms, Myinfo, Preview State, and main navigation links
 						along with the refund information.It also provides the 
 						FileNow for EFile and print and mail feature
 
 **********************************************************************
 */

public class DashboardActivity extends Activity {
	
	// This nameTag will be used for logging purpose
	private static final String TAG = "DashboardActivity";
	/**
	 * Request codes for different activities used for tracking
	 */
	private static final int SETTINGS_MENUID = 100;
	
	private static final int EFILE_RESET_MENUID = 101;
	
	private static final int BUSY_DIALOG_REQUEST_CODE = 100;

	private static final int SETTINGS_REQUEST_CODE = 103;

	private static final int FILE_NOW_REQUEST_CODE = 104;

	private static final int EFILE_KEY_CHECK_REQUEST_CODE = 111;

	private static final int TAXFORMS_ACTIVITY_REQUEST_CODE = 106;

	private static final int MYINFO_ACTIVITY_REQUEST_CODE = 107;

	private static final int PREVIEW_ACTIVITY_REQUEST_CODE = 108;

	public static final int LOGOUT_ACTIVITY_REQUEST_CODE = 109;

	private static final int FILE_NOW_ACTIVITY_REQUEST_CODE = 110;

	private static final int MARKET_REQUEST = 112;
	
	private static final int FILE_BY_MAIL_REQUEST_CODE = 113;
	
	private static final int FILE_BY_MAIL_COMPLETE_REQUEST_CODE = 114;
	
	private static final int FILE_BY_MAIL_KEY_CHECK_REQUEST_CODE = 115;

	private static final int UPGRADE_REQUIRED_REQUEST_CODE = 116;
	
	private static final int RATE_APP_DIALOG_CODE = 117;
	
	private static final int DELETE_AND_START_OVER_ONERROR_CODE = 118;
	
	private static final int MARKET_APPLICATION_NOT_INSTALLED = 1000;

	private static final int MARKET_APPLICATION_NOT_INSTALLED_SNAPTAX = 1001;

	public static final String USER_SESSION_INVALID_CODE = "2000";

	public static final int SETTINGS_RESULT_QUIT = 102;

	public static final int WRITE_A_REVIEW_RESULT_CODE = 119;

	private static final int MEDIA_SILENT_LENGTH = 500;

	private static final int ROTATION_INTERVAL_MILLISECONDS = 25;

	private static final String LICENSE_KEY_PACKAGE_NAME = "com.intuit.instantreturn.filing.key";
	private static final String LICENSE_KEY_CLASS_NAME = LICENSE_KEY_PACKAGE_NAME + ".FilingKey";

	private static final String LICENSE_KEY_INTENT_NAME = LICENSE_KEY_PACKAGE_NAME + ".launch";

	private static final String LICENSE_KEY_APP_ACTION_KEY = "Action Key";
	private static final String LICENSE_KEY_APP_ACTION_VALUE = "Check License";

	private static final int LICENSE_KEY_CHECK_STATUS_FAIL = 900;

	public static final String ERROR = "Error";

	public final static String ERROR_HANDLED = "ERROR HANDLED";

	protected static final int SHOW_SURVEY = 101;

	// efile error categories
	private final int EFILE_NO_ERROR = 0;

	private final int EFILE_TAXFORMS_ERROR = 1;

	private final int EFILE_MYINFO_ERROR = 2;

	private String stateCode = "";
	
	private sendEmailAsyncTask asynEmailTask = null;

	// async task for submitting E file
	private EFileAsyncTask efileAsyncTask;

	private TCSResult taxCalcResult;

	// state value handled
	private static final String STATE = "state";

	private static final String FED = "fed";

	private static final String BLOCKED_AGENCY_FED = "FED";

	private String broadcastMessage;

	private String blockErrorMessage;

	private static boolean hasEfiled = false;

	public static final int TaxCalStartedMsg = 1;

	public static final int TaxCalCompleteMsg = 0;

	boolean isFedRefundCounterComplete = true;

	boolean isStateRefundCounterComplete = true;

	public boolean isSubmissionInProgress;

	private boolean hasShownRefundCalculatedDialog = false;
	
	public static final int SET_LAYOUT_FOR_EFILE = 0;

	public final Handler taxRefundActivityHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TaxCalCompleteMsg) {
					hasShownRefundCalculatedDialog = false;
					// Get the tax calc result from application context for a recently completed service call
					TCSResult tcsResult = ((InstantReturn) InstantReturn.getIRApplicationContext()).getTaxCalcResult();
					// If tax calculation is successful set properties isFedRefundCounterComplete
					// and isStateRefundCounterComplete to false, so that we count up the refund
					// amount as soon as it calculated by tax calculation engine
					if ((tcsResult != null) && (tcsResult.getTransactionStatus() != null)
							&& (tcsResult.getTransactionStatus().equals("Success"))) {
						isFedRefundCounterComplete = false;
						isStateRefundCounterComplete = false;
					}
					updateUiWithTaxRefundDetails(false);
					setActionsForEFileDashBoard();
			} else if (msg.what == TaxCalStartedMsg) {
				showProgressBar();
			}

		}

	};

	// The handler used for general activities such as when a config activity
	// returns
	public final Handler generalHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LAYOUT_FOR_EFILE:
				setLayoutBasedOnFilingStatus(false);
				break;
			case SHOW_SURVEY:
				generalHandler.removeMessages(SHOW_SURVEY);
				showSurvey();
				break;
			}
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		InstantReturn app = (InstantReturn) getApplicationContext();

		// Check if we are coming here in a bad state
		if (app.checkIfActivityIsLaunchedInBadState() || !app.getTaxReturn().isValidTaxReturnObject()) {
			app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_NORMAL);
			showStartOverAlert();
		} else {
			// Get the state code from the Main state
			stateCode = app.getDatabaseAccessor().getStateCode("Main");
			// Check if app minimum version is already enforced
			if (!checkIfUpgradeRequired(app)) {
				// check for alert messages
				checkAlertMessagesAndDisplay(app);
				// Update latest efile Status
				updateLatestFilingStatus(app);
				app.setDashboardHandler(taxRefundActivityHandler);
				// Show a dialog with the proper message if starting new return

				Log.d("InstantReturn", "DEBUGINFO: Value of tcsResultUiUpdated: " + InstantReturn.isTcsResultUiUpdated());
				if (app.getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN) {
					if (IRPersistDataAccessor.getInstance().getSavedIRMapStore().isMyInfoSectionVisited()
							|| IRPersistDataAccessor.getInstance().getSavedIRMapStore().isPreviewSectionVisited()
							|| IRPersistDataAccessor.getInstance().getSavedIRMapStore().isTaxFormSectionVisited()) {
						AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
						AlertActivity.setDialogTitle(this, R.string.dialog_newreturn_title);
						AlertActivity.setDialogContent(this, R.string.dialog_newreturn_content);
						AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
						startActivity(new Intent(this, AlertActivity.class));
					}
				} 

				// flag refund animation update as complete
				isFedRefundCounterComplete = true;
				isStateRefundCounterComplete = true;

				// Reset the startup type
				app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_NORMAL);

				isLicenseKeyInstalled();

				IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
				if (!mapStore.doesTcsRequireUpdateOnRestart()) {
					IRTaxReturn taxReturn = ((InstantReturn) getApplicationContext()).getTaxReturn();
					if (taxReturn != null) {
						if (calculateformCount(taxReturn) > 0 || mapStore.isMyInfoSectionVisited()) {
							mapStore.setTcsRequiresUpdateOnRestart(true);
						}
					}
				}
				// play the home sound
				IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_home);
				// Set up the layout based on filing status
				setLayoutBasedOnFilingStatus(true);
			}
		}
	}

	/**
	 * Sets alert message to the user
	 *
	 */
	private void showStartOverAlert() {
		deleteAndStartOver();
		Intent i = new Intent(this, ForceUserActionsActivity.class);
		//Set alert dialog type
		i.putExtra("DialogType", 2);
		startActivityForResult(i, DELETE_AND_START_OVER_ONERROR_CODE);
	}
	
	/**
	 * Deletes saved data 
	 *
	 */
	private void deleteAndStartOver() {
		// send delete beacon since unable to find saved profile
		BeaconUtil.sendErrorStartOverBeacon();
		InstantReturn app = (InstantReturn) getApplicationContext();
		// Set the scenario VO to null
		app.setScenarioVO(null);
		app.getDatabaseAccessor().resetAllData();
		// for new session we need to first set tax return to null
		app.setTaxReturn(null);
		app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_STARTOVER);

		setResult(SETTINGS_RESULT_QUIT);
	}

	/**
	 * Method is invoked to check for new alert messages
	 *
	 */
	private void checkAlertMessagesAndDisplay(InstantReturn app) {
		// String to store displayable messages
		String messageToDisplay = "";

		// check if we have any messages and set them in message string
		boolean isBroadcastMessageAvailable = isBroadcastMessageAvailable(app);
		boolean isServiceBlocked = isTaxCalcBlockedAvailable(app);

		// check if any message to display
		if ((isBroadcastMessageAvailable) && (isServiceBlocked)) {
			// Both broadcast and alert message is available we need
			// two string with new line in between
			messageToDisplay += broadcastMessage + "\n\n" + blockErrorMessage;
		} else if ((isBroadcastMessageAvailable) && (!isServiceBlocked)) {
			// only Broadcast message is available set to display
			messageToDisplay = broadcastMessage;
		} else if ((!isBroadcastMessageAvailable) && (isServiceBlocked)) {
			// Only alert message is available set to display
			messageToDisplay = blockErrorMessage;
		} else {
			// nothing to display
			return;
		}
		// if message available show display message
		showFeatureBlockOrBroadcastMessage(messageToDisplay);

	}

	/**
	 * Updates the UI based on the filing status
	 * 
	 */
	private void setLayoutBasedOnFilingStatus(boolean isInitialLoading) {
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();

		//Get filing status from tax return 
		IRFilingStatus irFilingStatus = null;
		if (taxReturn != null) {
			irFilingStatus = taxReturn.getFilingStatus();
		}

		//If filing in progress or submission is in progress update UI accordingly
		if ((irFilingStatus != null && irFilingStatus.isEFileInProgressOrCompleted()) || isSubmissionInProgress) {
			setContentView(R.layout.dashboard_efile);
			setEfileUIFields(irFilingStatus);
		} else {
			//Check for FBM details
			Boolean fileByMailStatus = null;
			if (taxReturn != null) {
				fileByMailStatus = taxReturn.getFileByMailStatus(false);
			}
			//If fbm update the UI accordingly
			if (fileByMailStatus != null && fileByMailStatus == true) {
				setContentView(R.layout.dashboard_efile);
				setFileByMailUIFields();
			} else {
				setContentView(R.layout.dashboard);
			}
		}

		setupActivityHandlers(app);

		updateRefundLabels(app);
		updateDashboardState(app, isInitialLoading);

		setActionsForEFileDashBoard();
	}

	/**
	 * Sets UI Fields as per filing status
	 * 
	 */
	private void setEfileUIFields(IRFilingStatus irFilingStatus) {
		if (irFilingStatus != null) {
			int orientation = getResources().getConfiguration().orientation;

			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				setEfileUIFieldsForPortrait(irFilingStatus);

			} else {
				setEfileUIFieldsForLandscape(irFilingStatus);
			}

		}
	}

	/**
	 * Sets UI Fields if filing is FBM
	 * 
	 */
	private void setFileByMailUIFields() {
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setFileByMailUIFieldsForPortrait();
		} else {
			setFileByMailUIFieldsForLandscape();
		}
	}

	/**
	 * Sets UI Fields if filing is EFile
	 * 
	 */
	private void setEfileUIFieldsForPortrait(IRFilingStatus irFilingStatus) {
		String errMessage = irFilingStatus.getDisplayHeader();
		String statusMsg = irFilingStatus.getDisplayMessage();

		//If scenario is in error case
		if (irFilingStatus.getEFEStatusScenarioCode() == IRFilingStatus.kEFEError) {
			findViewById(R.id.errorFooterLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.emptyFooterLayout).setVisibility(View.GONE);
			findViewById(R.id.successFooterLayout).setVisibility(View.GONE);

			TextView title = (TextView) findViewById(R.id.dashBoardEFileErrorTitle);
			TextView message = (TextView) findViewById(R.id.dashBoardEFileErrorMessage);

			//Show the error icon of the section the error belongs to
			int efileErrorCode = getErrorCategory(irFilingStatus.getFederalRefundStatusCode());

			if (efileErrorCode == EFILE_TAXFORMS_ERROR) {
				findViewById(R.id.taxforms_erroricon).setVisibility(View.VISIBLE);
			} else if (efileErrorCode == EFILE_MYINFO_ERROR) {
				findViewById(R.id.myinfo_erroricon).setVisibility(View.VISIBLE);
			}

			//Set acttions to be taken
			setActionsForEFileDashBoard();

			if (errMessage != null) {
				title.setText(errMessage);
			}

			if (statusMsg != null) {
				message.setText(statusMsg);
				Linkify.addLinks(message, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			}
		} else {

			//For success scenario
			findViewById(R.id.successFooterLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.emptyFooterLayout).setVisibility(View.GONE);
			findViewById(R.id.errorFooterLayout).setVisibility(View.GONE);

			TextView title = (TextView) findViewById(R.id.dashBoardEFileSuccessTitle);
			TextView message = (TextView) findViewById(R.id.dashBoardEFileSuccessMessage);
			if (hasEfiled == false) {
				IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_efile);
				hasEfiled = true;
			}
			//Update tell a friend button action
			setActionsForTellAFriend();

			if (errMessage != null) {
				title.setText(errMessage);
			}

			if (statusMsg != null) {
				message.setText(statusMsg);
				Linkify.addLinks(message, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			}
		}

	}

	/**
	 * Sets UI Fields if filing is EFile for landscape mode
	 * 
	 */
	private void setEfileUIFieldsForLandscape(IRFilingStatus irFilingStatus) {
		String errMessage = irFilingStatus.getDisplayHeader();
		String statusMsg = irFilingStatus.getDisplayMessage();

		if (irFilingStatus.getEFEStatusScenarioCode() == IRFilingStatus.kEFEError) {
			// Add the error image
			findViewById(R.id.logo).setBackgroundResource(R.drawable.validate_icon);
			// change the landscape buttons based on the status
			findViewById(R.id.tellAFriendButton).setVisibility(View.GONE);
			findViewById(R.id.tellAFriendbuttonBar).setVisibility(View.GONE);
			findViewById(R.id.efileErrorButtons).setVisibility(View.VISIBLE);
			setActionsForEFileDashBoard();
		} else {
			// Add the success image
			findViewById(R.id.logo).setBackgroundResource(R.drawable.db_checkball_collapsed);
			findViewById(R.id.tellAFriendButton).setVisibility(View.VISIBLE);
			findViewById(R.id.tellAFriendbuttonBar).setVisibility(View.VISIBLE);
			findViewById(R.id.efileErrorButtons).setVisibility(View.GONE);

			if (hasEfiled == false) {
				IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_efile);
				hasEfiled = true;
			}

			//Update tell a friend button action
			setActionsForTellAFriend();
		}

		if (errMessage != null) {
			((TextView) findViewById(R.id.title)).setText(errMessage);
		}
		if (statusMsg != null) {
			((TextView) findViewById(R.id.text)).setText(statusMsg);
			Linkify.addLinks(((TextView) findViewById(R.id.text)), Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		}
	}

	/**
	 * Sets UI Fields if filing is File by Mail in portrait mode
	 * 
	 */
	private void setFileByMailUIFieldsForPortrait() {

		// For success scenario
		findViewById(R.id.successFooterLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.emptyFooterLayout).setVisibility(View.GONE);
		findViewById(R.id.errorFooterLayout).setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.dashBoardEFileSuccessTitle);
		TextView message = (TextView) findViewById(R.id.dashBoardEFileSuccessMessage);

		title.setText(R.string.filebymailtitle);
		message.setText(R.string.filebymailmessage);
		Linkify.addLinks(message, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

		//Update tell a friend actions
		setActionsForTellAFriend();

	}

	/**
	 * Sets UI Fields if filing is File by Mail in landscape mode
	 * 
	 */

	private void setFileByMailUIFieldsForLandscape() {
		// Add the checkball image
		findViewById(R.id.logo).setBackgroundResource(R.drawable.db_checkball_collapsed);
		// change the landscape buttons based on the status
		((TextView) findViewById(R.id.title)).setText(R.string.filebymailtitle);
		((TextView) findViewById(R.id.text)).setText(R.string.filebymailmessage);
		Linkify.addLinks(((TextView) findViewById(R.id.text)), Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		findViewById(R.id.tellAFriendButton).setVisibility(View.VISIBLE);
		findViewById(R.id.tellAFriendbuttonBar).setVisibility(View.VISIBLE);
		findViewById(R.id.efileErrorButtons).setVisibility(View.GONE);
		//Update tell a friend actions
		setActionsForTellAFriend();
	}

	/**
	 * Sets actions for buttons when filing is in EFILE mode
	 * 
	 */
	private void setActionsForEFileDashBoard() {

		Button eFileAgainButton = (Button) findViewById(R.id.eFileAgainButton);
		Button mailItInButton = (Button) findViewById(R.id.mailItInButton);
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();

		if ((InstantReturn.getTCSRequestInQueue() > 0) || !taxReturn.isUserEligibleForTaxFiling()
				|| !isReturnReadyToFileAgain()) {
			if (eFileAgainButton != null) {
				eFileAgainButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.dashboard_footer_button_disabled));
				eFileAgainButton.setTextColor(getResources().getColor(R.color.badhboard_button_text_disabled_color));
				eFileAgainButton.setEnabled(false);
			}
			if (mailItInButton != null) {
				mailItInButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.dashboard_footer_button_disabled));
				mailItInButton.setTextColor(getResources().getColor(R.color.badhboard_button_text_disabled_color));
				mailItInButton.setEnabled(false);
			}

		} else {
			if (eFileAgainButton != null) {
				eFileAgainButton.setEnabled(true);
				eFileAgainButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.efile_mailbutton));
				eFileAgainButton.setTextColor(getResources().getColor(R.color.white));

				eFileAgainButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						handleEFileButtonClick();
					}
				});

			}
			if (mailItInButton != null) {
				mailItInButton.setEnabled(true);
				mailItInButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.efile_mailbutton));
				mailItInButton.setTextColor(getResources().getColor(R.color.white));
				mailItInButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						handleFileByMailButtonClick();
					}
				});
			}

		}

	}

	/**
	 * Sets actions for tell a friend button
	 * 
	 */
	private void setActionsForTellAFriend() {
		Button tellAFriendButton = (Button) findViewById(R.id.tellAFriendButton);
		if (tellAFriendButton != null) {
			tellAFriendButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(DashboardActivity.this, TellAFriendActivity.class));
				}
			});
		}
	}

	/**
	 * Checks error type
	 * @param errorNumber errorNumber
	 * 
	 */
	private int getErrorCategory(String errorNumber) {
		int retVal = 0;
		try {
			if (null != errorNumber) {
				String errorCode = Integer.valueOf(errorNumber).toString();
				if (errorCode.equals("523") || errorCode.equals("522") || errorCode.equals("503")
						|| errorCode.equals("500") || errorCode.equals("679") || errorCode.equals("510")) {
					retVal = 2;
				} else if (errorCode.equals("502")) {
					retVal = 1;
				}
			}
		} catch (Exception e) {

		}
		return retVal;
	}

	/**
	 * Logouts the user
	 */
	private void doLogout() {
		IRGeneralUtil.doLogout(this);
		((InstantReturn) getApplicationContext()).setDashboardHandler(null);
		finish();
	}

	@Override
	protected void onPause() {
		// before we enter any other activity clear the handler to prevent errors
		((InstantReturn) getApplicationContext()).setDashboardHandler(null);
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Re enabled the dashboard handler if we come back to the application
		((InstantReturn) getApplicationContext()).setDashboardHandler(taxRefundActivityHandler);

		// if this activity was launched from history, reset to sign in
		Intent myIntent = getIntent();
		if ((myIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			IRGeneralUtil.resetToSignIn(DashboardActivity.this);
		}
		super.onResume();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		InstantReturn app = (InstantReturn) getApplicationContext();
		if (!app.checkIfActivityIsLaunchedInBadState() && app.getTaxReturn().isValidTaxReturnObject()) {
			// UI has been changed need to update layout to adjust
			setLayoutBasedOnFilingStatus(false);
		}

	}

	/**
	 * Sets all activities action clicks
	 * 
	 */
	private void setupActivityHandlers(InstantReturn app) {

		final IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
		findViewById(R.id.taxFormsButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				persistDataAccessor.getSavedIRMapStore().setTaxFormSectionVisited(true);
				Intent intent = new Intent(DashboardActivity.this, TaxFormsActivity.class);
				startActivityForResult(intent, TAXFORMS_ACTIVITY_REQUEST_CODE);
			}
		});

		findViewById(R.id.myInfoButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				persistDataAccessor.getSavedIRMapStore().setMyInfoSectionVisited(true);
				Intent intent = new Intent(DashboardActivity.this, MyInfoDetailsActivity.class);
				startActivityForResult(intent, MYINFO_ACTIVITY_REQUEST_CODE);

			}
		});

		findViewById(R.id.previewButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				IRPersistDataAccessor.getInstance().getSavedIRMapStore().setPreviewSectionVisited(true);
				Intent intent = new Intent(DashboardActivity.this, PreviewActivity.class);
				startActivityForResult(intent, PREVIEW_ACTIVITY_REQUEST_CODE);
			}
		});

		if (findViewById(R.id.fileNowButton) != null) {
			findViewById(R.id.fileNowButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					InstantReturn app = (InstantReturn) getApplicationContext();
					IRTaxReturn taxReturn = app.getTaxReturn();

					if (taxReturn.isUserEligibleForTaxFiling()) {
						// Check the filing type
						if (app.getTaxReturn().getFilingMethod().equals("EFILE")) {
							handleEFileButtonClick();
						} else {
							handleFileByMailButtonClick();
						}
					} else {
						Intent intent = new Intent(DashboardActivity.this, DisqualScenarioManyReasonsTaxes.class);
						intent.putExtra("DisqualificationScenario", "Other");
						String TaxFormError = TaxFormUtil.getDisqualificationString(((InstantReturn) getApplicationContext()));
						String disqualificationErrorMsg = TaxFormError;
						if (app.getTaxReturn().isStateSpecificDisqualification()) {
							String MyInfoError = StateInfo.getDisqualificationString(app.getTaxReturn().getDisqualifiedState());
			                // Combine disqualification error string
					        disqualificationErrorMsg = IRGeneralUtil.combineStringsWithNewLine(TaxFormError, MyInfoError);
						}
						intent.putExtra("DISQUALIFY_CONDITIONS", disqualificationErrorMsg);
						startActivity(intent);
						overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
					}
				}
			});
		}

		View infoButton = findViewById(R.id.infoButton);
		if (infoButton != null) {
			findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(DashboardActivity.this, SettingsActivity.class);
					startActivityForResult(intent, SETTINGS_REQUEST_CODE);
				}

			});
		}

	}
	
	/**
	 * Enables actions for EFile button which sets forth process for submissions 
	 * and perfoms validations before final submission
	 * 
	 */
	private void handleEFileButtonClick() {
		// Check if filing is blocked
		InstantReturn app = (InstantReturn) getApplicationContext();
		if (!checkFilingBlockedAndDisplayAlert(app)) {
			if (isLicenseKeyInstalled()) {
				Intent intent = new Intent(LICENSE_KEY_INTENT_NAME).setClassName(LICENSE_KEY_PACKAGE_NAME,
						LICENSE_KEY_CLASS_NAME);
				intent.putExtra(LICENSE_KEY_APP_ACTION_KEY, LICENSE_KEY_APP_ACTION_VALUE);
				startActivityForResult(intent, EFILE_KEY_CHECK_REQUEST_CODE);
			} else {
				displayBuyLicenseMessage();
			}
		}
	}

	/**
	 * Enables actions for File By Mail Button which sets forth process for submissions 
	 * and perfoms validations before final submission
	 * 
	 */
	private void handleFileByMailButtonClick() {
		// Check if filing is blocked
		InstantReturn app = (InstantReturn) getApplicationContext();
		if (!checkFilingBlockedAndDisplayAlert(app)) {

			if (isLicenseKeyInstalled()) {
				Intent intent = new Intent(LICENSE_KEY_INTENT_NAME).setClassName(LICENSE_KEY_PACKAGE_NAME,
						LICENSE_KEY_CLASS_NAME);
				intent.putExtra(LICENSE_KEY_APP_ACTION_KEY, LICENSE_KEY_APP_ACTION_VALUE);
				startActivityForResult(intent, FILE_BY_MAIL_KEY_CHECK_REQUEST_CODE);
			} else {
				displayBuyLicenseMessage();

			}
		}
	}

	/**
	 * Updates States and Federal Refund details
	 * @param app application context
	 */
	private void updateRefundLabels(InstantReturn app) {
	
		TextView fedTextViewLabel = (TextView) findViewById(R.id.fedRefundTextViewLabel);
		fedTextViewLabel.setText(R.string.fed_refund);
		TextView stateTextViewLabel = (TextView) findViewById(R.id.stateRefundTextViewLabel);
	
		// hide the state region if no tax state
		if (app.getTaxReturn().getIsNoTaxState()) {
			findViewById(R.id.stateRefundBar).setVisibility(View.GONE);
			findViewById(R.id.fedRefundBar).setPadding(0, 0, 0, 0);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				findViewById(R.id.fedRefundBar).setPadding(0, 50, 0, 0);
			}
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				findViewById(R.id.fedRefundBar).setPadding(0, 0, 0, 0);
			}
			String strRefundState = String.format(getString(R.string.state_refund), stateCode);
			stateTextViewLabel.setText(strRefundState);
		}
	}

	/**
	 * Update Dashboard state 
	 * @param app application context
	 */
	private void updateDashboardState(InstantReturn app, boolean isFromStartUp) {

		updateSubActivitiesAndFileNowState();
		// show refund progress bar only if TCS request is in queue
		// if Tcs is not running then we can hide refund progress bar
		if (InstantReturn.getTCSRequestInQueue() > 0) {
			showProgressBar();
		} else {
			IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
			if (mapStore.isTaxFormSectionVisited() || mapStore.isMyInfoSectionVisited()) {
				if (isFromStartUp) // update refund on startup/warmstart
				{
					// Get the last saved tax return details
					taxCalcResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();

					// If as on restart we require to do tax calculation then do the calculation
					IRTaxReturn taxReturn = app.getTaxReturn();
					if ((taxReturn != null && taxReturn.isValidTaxReturnObject() && mapStore
							.doesTcsRequireUpdateOnRestart())
							|| (taxReturn != null && taxReturn.isValidTaxReturnObject() && taxReturn.getValuesChanged() != null && taxReturn
									.getValuesChanged())) {
						calculateAndUpdateTaxRefund();

					} else // update refund using the previously stored tax result
					{
						updateUiWithTaxRefundDetails(true);
					}
				} else // update refund if we are back from subactivity
				{
					if (taxCalcResult != null) // if we come from subactivity... need to show shared preferences based
												// save data
					{
						// as we fetched data from stored tcs result need to redraw the UI
						updateUiWithTaxRefundDetails(true);
					} else if (!InstantReturn.isTcsResultUiUpdated()) // if we requested and processing of tcs result
																		// is not done at onresult yet 
					{
						// than need to check for  to get tax calc result
						calculateAndUpdateTaxRefund();
					}
				}
			}
		}
	}

	/**
	 * Updates the sub activities state and returns
	 * 
	 */
	private void updateSubActivitiesAndFileNowState() {
		updateTaxFormsDashboardState();
		updateMyInfoDashboardState();
		updatePreviewDashboardState();
		updateFileNowButtonState();
	}

	/**
	 * Updates the TaxForms UI
	 * 
	 */
	private void updateTaxFormsDashboardState() {
		// Update the status in taxforms button in the layout

		TextView taxformStatus = (TextView) findViewById(R.id.taxformstatus);
		if (null != taxformStatus) {
			InstantReturn app = (InstantReturn) getApplicationContext();
			IRTaxReturn taxReturn = app.getTaxReturn();
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();

			// Check if taxform is visited
			if (persistDataAccessor.getSavedIRMapStore().isTaxFormSectionVisited() == false) {
				taxformStatus.setText(getString(R.string.dashnotvisited));
				taxformStatus.setTextColor(getResources().getColorStateList(
						R.drawable.selector_db_button_preview_text_color));
			} else {
				int numForms = calculateformCount(taxReturn);

				// display the u.s forms added string
				taxformStatus.setText(numForms + " " + ((numForms == 1) ? getString(R.string.dashformadded)

						: getString(R.string.dashformsadded)));

				taxformStatus.setTextColor(getResources().getColorStateList(
						R.drawable.selector_db_button_visited_preview_text_color));
			}

		}
	}

	/**
	 * Updates the MyInfo UI
	 * 
	 */
	private void updateMyInfoDashboardState() {
		// Update the status in myinformation button in the layout

		TextView myInfoButtonStatus = (TextView) findViewById(R.id.myInfoStatus);
		if (null != myInfoButtonStatus) {
			IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();

			// check myinfo is visited
			if (mapStore.isMyInfoSectionVisited() == false) {
				// my info not visited

				myInfoButtonStatus.setText(getString(R.string.dashnotvisited));

				myInfoButtonStatus.setTextColor(getResources().getColorStateList(
						R.drawable.selector_db_button_preview_text_color));
			} else {
				// check if mandatory forms are added
				if (mapStore.isMyInfoActivityCompleted() == false) {
					// Filling of mandatory forms are not completed
					myInfoButtonStatus.setText(getString(R.string.dashmyinfoincomplete));

					myInfoButtonStatus.setTextColor(getResources().getColorStateList(
							R.drawable.selector_db_button_visited_preview_text_color));
				} else {

					myInfoButtonStatus.setText(getString(R.string.dashmyinfocompleted));

					myInfoButtonStatus.setTextColor(getResources().getColorStateList(
							R.drawable.selector_db_button_visited_preview_text_color));
				}

			}
		}
	}

	/**
	 * Updates the Preview UI
	 * 
	 */
	private void updatePreviewDashboardState() {
		// Check if preview is visited

		TextView previewStatus = ((TextView) findViewById(R.id.previewStatus));
		if (null != previewStatus) {
			IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();

			if (mapStore.isPreviewSectionVisited() == false) {
				previewStatus.setText(getString(R.string.dashnotvisited));
				previewStatus.setTextColor(getResources().getColorStateList(
						R.drawable.selector_db_button_preview_text_color));
			} else {
			
				if ((isReturnReadyToFile()) && InstantReturn.getTCSRequestInQueue() <= 0) {

					// if we require tax calculation for US forms/ myinfo again
					// set the visited flag as false as prior approval already become invalid
					if (mapStore.doesTcsRequireUpdateOnRestart()) {
						mapStore.setPreviewSectionVisited(false);
						// set preview status as not preview previously approved previous approval becomes invalid
						previewStatus.setText(getString(R.string.dashnotvisited));
						previewStatus.setTextColor(getResources().getColorStateList(
								R.drawable.selector_db_button_preview_text_color));
					} else {
						previewStatus.setText(getString(R.string.dashreadytofile));
						previewStatus.setTextColor(getResources().getColorStateList(
								R.drawable.selector_db_button_visited_preview_text_color));
					}

				} else {
					previewStatus.setText(getString(R.string.dashnotreadytofile));
					previewStatus.setTextColor(getResources().getColorStateList(
							R.drawable.selector_db_button_visited_preview_text_color));

					// if tcs request is in the queue than set the preview to not visited
					if (InstantReturn.getTCSRequestInQueue() > 0) {
						IRPersistDataAccessor.getInstance().getSavedIRMapStore().setPreviewSectionVisited(false);
					}

				}

			}
		}
	}

	/**
	 * Updates the fileNow Button UI
	 * 
	 */

	private void updateFileNowButtonState() {

		Button fileNowButton = ((Button) findViewById(R.id.fileNowButton));
		if (fileNowButton != null) {
			InstantReturn app = (InstantReturn) getApplicationContext();
			IRTaxReturn taxReturn = app.getTaxReturn();
			IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();

			// Check if we require tax calc engine to update refund amount
			if (mapStore.doesTcsRequireUpdateOnRestart()) {
				updateFilingNowButtonStateWhenTCSIsRunning();
			}
			// Otherwise the button depends on whether the user is eligible for tax filing
			else if (taxReturn.isUserEligibleForTaxFiling()) {
				// user is eligible for taxes
				fileNowButton.setEnabled(true);

				// if return 'ReadyToFile' show the enabled button,
				// otherwise disable the button and grey it out
				if (isReturnReadyToFile()) {
					if (app.getTaxReturn().getFilingMethod().equals("EFILE")) {
						if (taxReturn.getIsInAppPurchaseComplete()) {
							// set the color for the eneabled file now button
							fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button);
							fileNowButton.setText(getResources().getString(R.string.file_now));
							fileNowButton.setTextColor(getResources().getColor(R.color.white));
						} else {
							fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button);
							fileNowButton.setText(getResources().getString(R.string.dashboard_purchasenefile));
							fileNowButton.setTextColor(getResources().getColor(R.color.white));
						}
					} else {
						// for filing type as pdf if the inapp purchase is performed than show
						// the header as finish up since the filing is almost done
						if (taxReturn.getIsInAppPurchaseComplete()) {
							// set the color for the eneabled file now button
							fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button);
							fileNowButton.setText(R.string.finishup);
							fileNowButton.setTextColor(getResources().getColor(R.color.white));
							// increase the layout width to account for finished word
							ViewGroup.LayoutParams fileNowButtonParams = fileNowButton.getLayoutParams();
							fileNowButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							fileNowButton.setLayoutParams(fileNowButtonParams);
						} else {
							// set the color for the eneabled file now button
							fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button);
							fileNowButton.setText(R.string.dashboard_purchasenefile);
							fileNowButton.setTextColor(getResources().getColor(R.color.white));
							// increase the layout width to account for finished word
							ViewGroup.LayoutParams fileNowButtonParams = fileNowButton.getLayoutParams();
							fileNowButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							fileNowButton.setLayoutParams(fileNowButtonParams);
						}

					}

				} else {

					// otherwise disable the button and grey it out
					fileNowButton.setEnabled(false);
					fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button_disabled);
					if (taxReturn.getIsInAppPurchaseComplete()) {
						// Finish up is shown only for completing file by mail where as for efile file now is shown
						String filingMethod = taxReturn.getFilingMethod();
						if (filingMethod != null && filingMethod.equals("FILEBYMAIL")) {
							fileNowButton.setText(getResources().getString(R.string.finishup));
						} else {
							fileNowButton.setText(getResources().getString(R.string.file_now));
						}
					} else {
						fileNowButton.setText(getResources().getString(R.string.dashboard_purchasenefile));
					}
					fileNowButton.setTextColor(getResources().getColor(R.color.badhboard_button_text_disabled_color));

				}
			} else {
				// user is ineligible for taxes
				fileNowButton.setEnabled(true);
				fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_aboutreturn_button);
				fileNowButton.setText(getResources().getString(R.string.dashboard_aboutreturn));
				fileNowButton.setTextColor(getResources().getColor(R.color.white));
			}

		}
	}

	/**
	 * Since Tax Calculation Service is running enable/disable appropriate button 
	 * based on whether forms and Myinfo are filled
	 */
	private void updateFilingNowButtonStateWhenTCSIsRunning() {

		Button fileNowButton = ((Button) findViewById(R.id.fileNowButton));
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();
		if (taxReturn.isUserEligibleForTaxFiling()) {
			fileNowButton.setEnabled(false);
			fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_button_disabled);

			if (isReturnReadyToFile()) {
				if (app.getTaxReturn().getFilingMethod().equals("EFILE")) {
					if (taxReturn.getIsInAppPurchaseComplete()) {
						fileNowButton.setText(getResources().getString(R.string.file_now));
						fileNowButton.setTextColor(getResources().getColor(R.color.white));
					} else {
						fileNowButton.setText(getResources().getString(R.string.dashboard_purchasenefile));
						fileNowButton.setTextColor(getResources().getColor(R.color.white));
					}
				} else {
					// for filing type as pdf if the inapp purchase is performed than show
					// the header as finish up since the filing is almost done
					if (taxReturn.getIsInAppPurchaseComplete()) {
						fileNowButton.setText(R.string.finishup);
						fileNowButton.setTextColor(getResources().getColor(R.color.white));
						// increase the layout width to account for finished word
						ViewGroup.LayoutParams fileNowButtonParams = fileNowButton.getLayoutParams();
						fileNowButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						fileNowButton.setLayoutParams(fileNowButtonParams);
					} else {
						fileNowButton.setText(R.string.dashboard_purchasenefile);
						fileNowButton.setTextColor(getResources().getColor(R.color.white));
						// increase the layout width to account for finished word
						ViewGroup.LayoutParams fileNowButtonParams = fileNowButton.getLayoutParams();
						fileNowButtonParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						fileNowButton.setLayoutParams(fileNowButtonParams);
					}
				}

			} else {
				if (taxReturn.getIsInAppPurchaseComplete()) {
					String filingMethod = taxReturn.getFilingMethod();
					if (filingMethod != null && filingMethod.equals("FILEBYMAIL")) {
						fileNowButton.setText(getResources().getString(R.string.finishup));
					} else {
						fileNowButton.setText(getResources().getString(R.string.file_now));
					}
				} else {
					fileNowButton.setText(getResources().getString(R.string.dashboard_purchasenefile));
				}

				fileNowButton.setTextColor(getResources().getColor(R.color.badhboard_button_text_disabled_color));

			}
		} else {

			fileNowButton.setEnabled(true);
			fileNowButton.setBackgroundResource(R.drawable.dashboard_footer_aboutreturn_button);
			fileNowButton.setText(getResources().getString(R.string.dashboard_aboutreturn));
			fileNowButton.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Returns true if return is ready to be filed
	 * Forms must be added, MyInfo Must be completed and Preview section must be visisted
	 * @return boolean
	 */
	private boolean isReturnReadyToFile() {
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();

		IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
		IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();

		Boolean isFormAdded = false;
		int formCount = calculateformCount(taxReturn);

		if (formCount > 0) {
			isFormAdded = true;
		}
		return (isFormAdded && irMapStore.isMyInfoActivityCompleted() && irMapStore.isPreviewSectionVisited());
	}
	/**
	 * Checks if EFile is ready to be refiled
	 * @return boolean 
	 */
	private boolean isReturnReadyToFileAgain() {
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();

		IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
		IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();

		Boolean isFormAdded = false;
		int formCount = calculateformCount(taxReturn);

		if (formCount > 0) {
			isFormAdded = true;
		}
		return (isFormAdded && irMapStore.isMyInfoActivityCompleted());
	}

	/**
	 * Calculates Tax Refund based on taxform, myinfo and prior approvals for new returns
	 * submits tax calculation service request if required
	 */
	private void calculateAndUpdateTaxRefund() {
		// Check taxreturn object is present before calculating tax refunds.

		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();
				

		if (taxReturn == null || taxReturn.getStateinfo() == null) {
			// if tax return is null or has no state info try the saved one,
			// otherwise we can't do any further processing so start over
			IRTaxReturn taxReturnFromDb = IRPersistDataAccessor.getInstance().getSavedTaxReturn();
			if (taxReturnFromDb != null && taxReturnFromDb.getStateinfo() != null
					&& !app.checkIfActivityIsLaunchedInBadState() && app.getAuthVO() != null) {

				// use the saved taxReturn as the main TaxReturn
				((InstantReturn) getApplicationContext()).setTaxReturn(taxReturnFromDb);
			} else {
				showStartOverAlert();
				return;
			}

		}

		showProgressBar();
		((InstantReturn) getApplicationContext()).getTaxReturn().updateDependentFields();

		// Add an item to the request queue to indicate a TCS request is initiated
		InstantReturn.addTCSRequestInQueue();

		Intent taxCalcService = new Intent(getApplicationContext(), TaxCalcIntentService.class);
		startService(taxCalcService);

	}

	private void updateUiWithTaxRefundDetails(boolean isFromPersistentData) {
		// show refund progress bar only if TCS request is in queue
		// if Tcs is not running then we can hide refund progress bar
		if (InstantReturn.getTCSRequestInQueue() <= 0) // tell UI to hide spinning wheel
		{
			updateSubActivitiesAndFileNowState();
			if (isFromPersistentData || ((InstantReturn) getApplicationContext()).getTaxCalcResult() == null) {
				// tcs result is not present hence get the tcs result from db
				taxCalcResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();
			} else {
				taxCalcResult = ((InstantReturn) getApplicationContext()).getTaxCalcResult();
			}

			// UI Reflection logic
			if (!InstantReturn.isTcsResultUiUpdated()) // only if UI has not been updated with tax
														// return details earlier
			{
				if (((InstantReturn) getApplicationContext()).getTaxCalcResult() == null) {
					showCalculateRefundErrorDialog();
				}

				// in either case we have tried to update the UI with tax result
				// hence set the state of tcsResult UI as updated
				InstantReturn.setTcsResultUiUpdated(true);
			}
			// in either case the tax calc result is redundant
			// since UI is updated with new tax result
			((InstantReturn) getApplicationContext()).clearTaxCalcResult();
			// lets see if we have non null  tax calc result object
			if (taxCalcResult == null) {
				hideProgressBar();
			} else {
				// lets see if calculation is SUCCESS
				if ((taxCalcResult.getTransactionStatus() != null)
						&& (taxCalcResult.getTransactionStatus().equals("Success"))) {

					IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
					persistDataAccessor.saveTCSResult(taxCalcResult);

				} else if ((taxCalcResult.getTransactionStatus() != null)
						&& (taxCalcResult.getTransactionStatus().equals("Failure"))
						&& (taxCalcResult.getTransactionDetail() != null)) {
					if (USER_SESSION_INVALID_CODE.equals(taxCalcResult.getTransactionCode())) {
						taxCalcResult.setTransactionCode(ERROR_HANDLED);
						this.doLogout();
					} else if (!ERROR_HANDLED.equals(taxCalcResult.getTransactionCode())) {
						showCalculateRefundErrorDialog();
					}
					hideProgressBar();
				} else {
					showCalculateRefundErrorDialog();
					hideProgressBar();
				}
			}

			// Now update the UI
			// Get saved tax calc result again in case we have asybntask
			// updating the db

			TCSResult result = IRPersistDataAccessor.getInstance().getSavedTCSResult();
			if (result != null) {
				taxCalcResult = result;
				updateTaxCalcResultUI();
			}
		}
	}


	/**
	 * Shows alert message
	 */

	private void showCalculateRefundErrorDialog() {

		if ((AlertActivity.isShowing() == false) && (hasShownRefundCalculatedDialog == false)) {
			// display the alert Dialog
			hasShownRefundCalculatedDialog = true;
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
			AlertActivity.setDialogTitle(this, R.string.calculate_refund_error_title);
			AlertActivity.setDialogContent(this, R.string.calculate_refund_error_content);
			AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
			startActivity(new Intent(this, AlertActivity.class));
		}

	}

	/**
	 * updates UI with tax refund details
	 */

	private void updateTaxCalcResultUI() {
		boolean isFederalRefund = updateFederalAmountFields();
		boolean isStateRefund = updateStateAmountFields();

		// Display refund or taxdue
		// if it is tax due then change the color of underline else leave as it is.
		if (isFederalRefund && isStateRefund) {
			((ImageView) findViewById(R.id.fedRefundUnderLine)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.stateRefundUnderLine)).setVisibility(View.INVISIBLE);
		} else {
			((ImageView) findViewById(R.id.fedRefundUnderLine)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.stateRefundUnderLine)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.fedRefundUnderLine)).setImageResource(isFederalRefund ? R.drawable.db_underline_refund
					: R.drawable.db_underline_taxdue);
			((ImageView) findViewById(R.id.stateRefundUnderLine)).setImageResource(isStateRefund ? R.drawable.db_underline_refund
					: R.drawable.db_underline_taxdue);
		}

		if (InstantReturn.getTCSRequestInQueue() > 0) // tell UI to show spinning wheel
		{
			showProgressBar();
		} else // tell UI to hide spinning wheel
		{
			hideProgressBar();
		}
	}

	/**
	 * return true if federal refund is positive
	 * @return boolean value
	 */
	private boolean updateFederalAmountFields() {
		CalculatedData objFederal = taxCalcResult.getFederal();
		boolean fedReturnNoRefund = true;
		CalculatedData prevObjFederal = taxCalcResult.getPreviousSavedFederal();
		// Update Federal refund value when we have all details present

		if (objFederal != null) {

			Float refundAmountFederal = objFederal.getRefundAmount();
			Float NdRefundAmountFederal = objFederal.getAmountOwed();
			Float prevFedRefundAmt = null;
			Float prevFedAmtOwed = null;
			if (prevObjFederal != null) {
				prevFedRefundAmt = prevObjFederal.getRefundAmount();
				prevFedAmtOwed = prevObjFederal.getAmountOwed();
			}

			// we have owned amount value to show to user
			if ((NdRefundAmountFederal != null) && (!NdRefundAmountFederal.isNaN())
					&& (!NdRefundAmountFederal.equals(0.0f))) {
				fedReturnNoRefund = false;

				if (NdRefundAmountFederal == null || NdRefundAmountFederal.isNaN()) {
					NdRefundAmountFederal = 0.00f;
				}

				((TextView) findViewById(R.id.fedRefundTextViewLabel)).setText(R.string.fed_taxdue);
				if (isFedRefundCounterComplete) {
					((TextView) findViewById(R.id.fedRefundTextView)).setText(IRGeneralUtil
							.formatCurrencyWithoutFraction(NdRefundAmountFederal));
				} else {
					updateTaxCalculation(NdRefundAmountFederal, prevFedAmtOwed,
							((TextView) findViewById(R.id.fedRefundTextView)));
					isFedRefundCounterComplete = true;
				}

			} else {

				if (refundAmountFederal == null || refundAmountFederal.isNaN()) {
					refundAmountFederal = 0.00f;
				}

				if (isFedRefundCounterComplete) {
					((TextView) findViewById(R.id.fedRefundTextView)).setText(IRGeneralUtil
							.formatCurrencyWithoutFraction(refundAmountFederal));
				} else {
					updateTaxCalculation(refundAmountFederal, prevFedRefundAmt,
							((TextView) findViewById(R.id.fedRefundTextView)));
					isFedRefundCounterComplete = true;
				}

				// we have refund amount to shoew to user
				((TextView) findViewById(R.id.fedRefundTextViewLabel)).setText(R.string.fed_refund);

			}
		} else {
			((TextView) findViewById(R.id.fedRefundTextView)).setText(IRGeneralUtil
					.formatCurrencyWithoutFraction(0.00f));
		}
		return fedReturnNoRefund;
	}
	/**
	 * returns true if state refund is positive 
	 * @return boolean value
	 */
	private boolean updateStateAmountFields() {
		TextView stateRefundText = ((TextView) findViewById(R.id.stateRefundTextView));

		// Update state refund value when we have all details present
		boolean stateRefundNoTaxDue = true;

		// Check if state is No Tax State or not
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();

		// return true if we no tax state
		if (!taxReturn.getIsNoTaxState()) {
			CalculatedData objState = taxCalcResult.getState();
			CalculatedData prevObjState = taxCalcResult.getPreviousSavedState();
			Float stateRefundAmt = null;
			Float prevStateRefundAmt = null;
			Float prevStateOwedAmt = null;

			if (objState != null) {
				stateRefundAmt = objState.getRefundAmount();
				Float stateOwedAmt = objState.getAmountOwed();

				if (prevObjState != null) {
					prevStateRefundAmt = prevObjState.getRefundAmount();
					prevStateOwedAmt = prevObjState.getAmountOwed();
				}

				// we have owned amount value to show to user
				if ((stateOwedAmt != null) && (!stateOwedAmt.isNaN()) && (!(stateOwedAmt == 0.00f))) {
					stateRefundNoTaxDue = false;
					String strStateTaxDue = String.format(getString(R.string.state_taxdue), stateCode);
					((TextView) findViewById(R.id.stateRefundTextViewLabel)).setText(strStateTaxDue);
					if (stateOwedAmt == null || stateOwedAmt.isNaN()) {
						stateOwedAmt = 0.00f;
					}

					if (isStateRefundCounterComplete) {
						stateRefundText.setText(IRGeneralUtil.formatCurrencyWithoutFraction(stateOwedAmt));
					} else {
						updateTaxCalculation(stateOwedAmt, prevStateOwedAmt, stateRefundText);
						isStateRefundCounterComplete = true;
					}
				} else {

					if (stateRefundAmt == null || stateRefundAmt.isNaN()) {
						stateRefundAmt = 0.00f;
						
					}
					if (isStateRefundCounterComplete) {
						stateRefundText.setText(IRGeneralUtil.formatCurrencyWithoutFraction(stateRefundAmt));
					} else {
						updateTaxCalculation(stateRefundAmt, prevStateRefundAmt, stateRefundText);
						isStateRefundCounterComplete = true;

					}
					// we have refund amount to show to user
					String strStateRefund = String.format(getString(R.string.state_refund), stateCode);
					((TextView) findViewById(R.id.stateRefundTextViewLabel)).setText(strStateRefund);
				}
			} else {
				((TextView) findViewById(R.id.stateRefundTextView)).setText("");
			}
		}
		return stateRefundNoTaxDue;
	}

	/**
	 * Updates the filing status from the server for the profile
	 * @param app application context
	 * 
	 */
	private void updateLatestFilingStatus(InstantReturn app) {
		if (app.getTaxReturn() != null) {
			IRFilingStatus irFilingStatus = app.getTaxReturn().getFilingStatus();
			if (irFilingStatus != null) {
				Boolean isFilingInProgress = irFilingStatus.getIsFilingInProgress();
				if (isFilingInProgress != null && isFilingInProgress) {
					updateLatestEFileStatusFromServer(app);
				}
			}
		}
	}

	/**
	 * Hides the progress bar based on the return
	 * 
	 */
	private void hideProgressBar() {
		findViewById(R.id.fedRefundAmountField).setVisibility(View.VISIBLE);
		((ProgressBar) findViewById(R.id.fedRefundProgressBar)).setVisibility(View.GONE);
		if (!((InstantReturn) getApplicationContext()).getTaxReturn().getIsNoTaxState()) {
			findViewById(R.id.stateRefundAmountField).setVisibility(View.VISIBLE);
			((ProgressBar) findViewById(R.id.stateRefundProgressBar)).setVisibility(View.GONE);
		}
	}
	/**
	 * Shows the progress bar based on the return
	 * 
	 */
	private void showProgressBar() {
		findViewById(R.id.fedRefundAmountField).setVisibility(View.GONE);
		((ProgressBar) findViewById(R.id.fedRefundProgressBar)).setVisibility(View.VISIBLE);

		if (!((InstantReturn) getApplicationContext()).getTaxReturn().getIsNoTaxState()) {
			findViewById(R.id.stateRefundAmountField).setVisibility(View.GONE);
			((ProgressBar) findViewById(R.id.stateRefundProgressBar)).setVisibility(View.VISIBLE);
		}
	}

	// method to return the number of added forms
	private int calculateformCount(IRTaxReturn taxReturn) {

		int formCount = 0;

		if (taxReturn.getFormW2s() != null) {
			formCount += taxReturn.getFormW2s().size();

		}
		if (taxReturn.getForm1099INTs() != null) {
			formCount += taxReturn.getForm1099INTs().size();
		}

		if (taxReturn.getForm1099Gs() != null) {

			formCount += taxReturn.getForm1099Gs().size();
		}

		if (taxReturn.getForm1098Es() != null) {
			formCount += taxReturn.getForm1098Es().size();
		}

		return formCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		switch (requestCode) {
		case BUSY_DIALOG_REQUEST_CODE:
			// User has requested to cancel efile..do that
			if (null != efileAsyncTask) {
				efileAsyncTask.cancel(true);
				efileAsyncTask = null;
			}
			break;

		case SETTINGS_REQUEST_CODE: {
			if (resultCode == SETTINGS_RESULT_QUIT) {

				((InstantReturn) getApplicationContext()).setDashboardHandler(null);
				// Go back to the beginning
				Intent intent = (new Intent(this, SplashActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				return;
			} else if (resultCode == WRITE_A_REVIEW_RESULT_CODE) {

				((InstantReturn) getApplicationContext()).setDashboardHandler(null);
				finish();
				return;
			} else {
				if (IRPersistDataAccessor.getInstance().getSavedIRMapStore().doesTcsRequireUpdateOnRestart()) {
					calculateAndUpdateTaxRefund();
				}
			}

			break;
		}
		case FILE_NOW_REQUEST_CODE:
		    if (resultCode == RESULT_OK && requestCode == FILE_NOW_REQUEST_CODE){
			    Intent logoutIntent = new Intent(this, LogoutIntentService.class);
		        startService(logoutIntent);
				// Launch the market to buy the license key,
				// using the license key url from the configuration when present
				String iapURL = "market://details?id="+ LICENSE_KEY_PACKAGE_NAME;
				String paymentURL = com.intuit.instantreturn.util.Configuration.getLicenseKeyUrl();
				if (paymentURL != null && !"".equals(paymentURL)) {
					iapURL = paymentURL;
				}
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iapURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
							Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivityForResult(intent, MARKET_REQUEST);
					finish();
					return;
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "Market application not installed. Must be an emulator.", e);
					showDialog(MARKET_APPLICATION_NOT_INSTALLED);

				}
			}
			break;
		case FILE_BY_MAIL_REQUEST_CODE:

			if (resultCode == RESULT_OK) {
				if (((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress() != null) {
					// Launch progress dislog for sending email
					Intent progIntent = new Intent(this, ProgressDialogActivity.class);
					progIntent.putExtra("Title", getString(R.string.email_header));
					progIntent.putExtra("Message", getString(R.string.email_sending_progress));
					progIntent.putExtra("isBlocking", true);
					progIntent.putExtra("showToastOnBack", true);
					progIntent.putExtra("RemoveHeader", true);
					startActivityForResult(progIntent, FILE_BY_MAIL_COMPLETE_REQUEST_CODE);
					final String manualFile = "manualfile";
					asynEmailTask = new sendEmailAsyncTask(this, manualFile, FILE_BY_MAIL_COMPLETE_REQUEST_CODE, 1);
					asynEmailTask.execute();
				} else {

					AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
					AlertActivity.setDialogTitle(this, R.string.myinfo_email_not_found_header);
					AlertActivity.setDialogContent(this, R.string.myinfo_email_not_found);
					AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
					startActivity(new Intent(this, AlertActivity.class));

				}
			}
			break;
		case FILE_BY_MAIL_COMPLETE_REQUEST_CODE:

			if (asynEmailTask != null) {
				asynEmailTask.cancel(true);
				asynEmailTask = null;
			}
			if (data != null && data.getBooleanExtra("BACKKEY", false) == true) {
				break;
			} else {

				InstantReturn app = (InstantReturn) getApplicationContext();
				IRTaxReturn taxReturn = app.getTaxReturn();

				if (taxReturn != null) {
					IRFilingStatus filingStatus = new IRFilingStatus();
					taxReturn.setAndSaveFilingStatus(filingStatus);
				}
				// update UI
				setLayoutBasedOnFilingStatus(false);
			}
			break;

		case EFILE_KEY_CHECK_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				updateLicenseStatus(true);
				// Ask the user to confirm the efile submission
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
				AlertActivity.setDialogTitle(this, R.string.file_now);
				AlertActivity.setDialogContent(this, R.string.efile_now_text);
				AlertActivity.setDialogPositiveButtonText(this, R.string.file_now);
				startActivityForResult(new Intent(this, AlertActivity.class), FILE_NOW_ACTIVITY_REQUEST_CODE);
			} else if (resultCode == LICENSE_KEY_CHECK_STATUS_FAIL) {
				updateLicenseStatus(false);
				displayBuyLicenseMessage();
			} else if (resultCode != Activity.RESULT_CANCELED) {
				showConnectionLostMessage();
			}

			// update File Now button status.
			updateFileNowButtonState();

			break;
		case FILE_NOW_ACTIVITY_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Display a progress spinner
				Intent intent = new Intent(this, ProgressDialogActivity.class);
				intent.putExtra("Title", getString(R.string.file_now));
				intent.putExtra("Message", getString(R.string.efile_progress_msg));
				intent.putExtra("isBlocking", true);
				intent.putExtra("showToastOnBack", true);
				intent.putExtra("RemoveHeader", true);
				startActivityForResult(intent, BUSY_DIALOG_REQUEST_CODE);
				efileAsyncTask = new EFileAsyncTask();
				efileAsyncTask.execute();
			}	

			break;
		case FILE_BY_MAIL_KEY_CHECK_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				updateLicenseStatus(true);
				// Ask the user to confirm the file by mail
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
				AlertActivity.setDialogTitle(this, R.string.finishup);
				AlertActivity.setDialogContent(this, R.string.finishup_message);
				startActivityForResult(new Intent(this, AlertActivity.class), FILE_BY_MAIL_REQUEST_CODE);
			} else if (resultCode == LICENSE_KEY_CHECK_STATUS_FAIL) {
				updateLicenseStatus(false);
				displayBuyLicenseMessage();
			} else if (resultCode != Activity.RESULT_CANCELED) {
				showConnectionLostMessage();
			}

			// update File Now button status.
			updateFileNowButtonState();

			break;
		case TAXFORMS_ACTIVITY_REQUEST_CODE:
		case MYINFO_ACTIVITY_REQUEST_CODE:
		case PREVIEW_ACTIVITY_REQUEST_CODE:
			((InstantReturn) getApplicationContext()).setDashboardHandler(taxRefundActivityHandler);
			InstantReturn applicationContext = (InstantReturn) getApplicationContext();
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
			IRMapStore mapStore = persistDataAccessor.getSavedIRMapStore();
			

			if (requestCode == PREVIEW_ACTIVITY_REQUEST_CODE) {
				// Nothing to update when the preview returns without data
				if (data == null) {
					return;
				}
				if (data.getBooleanExtra("MY_INFO_COMPLETE", false)) {
					IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();
					irMapStore.setMyInfoActivityCompleted(false);
				}

				if (mapStore.doesTcsRequireUpdateOnRestart()) {
					calculateAndUpdateTaxRefund();
				}

				updateMyInfoDashboardState();
				updatePreviewDashboardState();
				updateFileNowButtonState();
				setActionsForEFileDashBoard();

			} else if (requestCode == MYINFO_ACTIVITY_REQUEST_CODE) {
				IRTaxReturn objTaxReturn = applicationContext.getTaxReturn();

				if (objTaxReturn.getValuesChanged()) {
					// if values changed, so change the startup state to be a fresh visit after the update
					objTaxReturn.setValuesChanged(false);
					persistDataAccessor.saveTaxReturn();
					IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();
					irMapStore.setPreviewSectionVisited(false);

					updatePreviewDashboardState();
					calculateAndUpdateTaxRefund();
				} else if (mapStore.doesTcsRequireUpdateOnRestart()) {
					calculateAndUpdateTaxRefund();
				}

				updateMyInfoDashboardState();
				updateFileNowButtonState();
				setActionsForEFileDashBoard();

			} else {
				IRTaxReturn objTaxReturn = applicationContext.getTaxReturn();
				if (objTaxReturn.getValuesChanged()) {
					// if values changed, so change the startup state to be a fresh visit after the update
					objTaxReturn.setValuesChanged(false);
					persistDataAccessor.saveTaxReturn();
					// the forms have changed, so preview and my info have to be done again
					// and the refund has to be updated

					IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();
					irMapStore.setPreviewSectionVisited(false);
					irMapStore.setMyInfoActivityCompleted(false);

					updatePreviewDashboardState();
					updateMyInfoDashboardState();
					calculateAndUpdateTaxRefund();
				} else if (mapStore.doesTcsRequireUpdateOnRestart()) {
					calculateAndUpdateTaxRefund();
				}

				updateTaxFormsDashboardState();
				updateFileNowButtonState();
				setActionsForEFileDashBoard();
			}

			break;

		// when the logout activity comes back here...
		case LOGOUT_ACTIVITY_REQUEST_CODE:
			((InstantReturn) getApplicationContext()).setDashboardHandler(null);
			finish();
			return;
		case UPGRADE_REQUIRED_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Intent logoutIntent = new Intent(this, LogoutIntentService.class);
				startService(logoutIntent);
				// Launch the market to get the snaptax application
				String iapURL = "market://details?id=com.intuit.instantreturn";
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iapURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "Market application not installed. Must be an emulator.", e);
					showDialog(MARKET_APPLICATION_NOT_INSTALLED_SNAPTAX);
				}
			} else {
				// Reset the return to ground state.
				IRGeneralUtil.resetToSignIn(DashboardActivity.this);
			}
			return;
		case RATE_APP_DIALOG_CODE:
			if (resultCode == RESULT_OK) {

				//Send beacon since user decided to rate the app to be favorable
				BeaconUtil.sendRatedItPayload();

				// Launch the market application to rate/review app

				String iapURL = "market://details?id=" + ViewConstant.ACTIVITY_PACKAGE;
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iapURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// Terminate the Snaptax app to force the market to be relaunched
					finish();
					return;

				} catch (ActivityNotFoundException e) {
					Log.e("InstantReturn", "Dashboard: Market application not installed. Must be an emulator." + e.getMessage());
				}

			} else {
				//Since user decided not to rate send the beacon
				BeaconUtil.sendRateApplicationDeclinedPayload();
			}
			break;
		case DELETE_AND_START_OVER_ONERROR_CODE:
			finish();
			startActivity(new Intent(getApplicationContext(), SplashActivity.class));
			return;

		}

		// Send an explicit request to update if we didn't parse the one saved in the result already
		if (InstantReturn.isTcsResultUiUpdated() == false) // if tax result is not updated update UI
		{
			updateUiWithTaxRefundDetails(false);
		}
	}

	@Override
	protected void onDestroy() {
		((InstantReturn) getApplicationContext()).setDashboardHandler(null);

		InstantReturn app = (InstantReturn) getApplicationContext();
		app.setAuthVO(new IRAuthVO());
		app.setTaxReturn(null);
		app.setTempTaxReturn(null);
		super.onDestroy();
	}

	/**
	 * Submits the E file service call
	 * @return the submit result, or null when there is no tax calc result
	 */
	private EFEServiceResult submitEfile() {
		int federalRefund = 0;
		int stateRefund = 0;
		EFEServiceResult submitResult = null;
		InstantReturn app = (InstantReturn) getApplicationContext();
		if (taxCalcResult != null) {
			if (taxCalcResult.getFederal() != null) {
				if (taxCalcResult.getFederal().getRefundAmount() != null && taxCalcResult.getFederal().getRefundAmount() != 0) {
					federalRefund = Math.round(taxCalcResult.getFederal().getRefundAmount());
				} else if (taxCalcResult.getFederal().getAmountOwed() != null) {
					federalRefund = Math.round(taxCalcResult.getFederal().getAmountOwed()) * (-1);
				}

			}
			if (taxCalcResult.getState() != null) {
				if (taxCalcResult.getState().getRefundAmount() != null && taxCalcResult.getState().getRefundAmount() != 0) {
					stateRefund = Math.round(taxCalcResult.getState().getRefundAmount());
				} else if (taxCalcResult.getState().getAmountOwed() != null) {
					stateRefund = Math.round(taxCalcResult.getState().getAmountOwed()) * (-1);
				}
			}
			submitResult = app.getIrServiceAccessor().submitEFile(app.getTaxReturn(), app.getAuthVO(), federalRefund,
					stateRefund);
			updateIRFilingStatus(submitResult, app);
			
		}
		return submitResult;
	}

	/**
	 * Gets the latest filing status of the filing server
	 * @param app application context
	 * 
	 */
	private void updateLatestEFileStatusFromServer(InstantReturn app) {
		// Get the latest status of the efile from the server
		EFEServiceResult getStatusresult = app.getIrServiceAccessor().getEFileStatus(app.getTaxReturn(),
				app.getAuthVO());
		String errorCode = "";
		if (getStatusresult != null) {
			errorCode = getStatusresult.getTransactionCode();
		}
		if (errorCode != null && errorCode.equals(USER_SESSION_INVALID_CODE)) {
			this.doLogout();
		} else {
			updateIRFilingStatus(getStatusresult, app);
		}
	}

	/**
	 * Updates the filing status by initializing it with the efeServiceResult
	 * @param app application context
	 * @param EFEServiceResult
	 */
	private void updateIRFilingStatus(EFEServiceResult efeServiceResult, InstantReturn app) {
		IRFilingStatus irFilingStatus = app.getTaxReturn().getFilingStatus();
		if (irFilingStatus == null) {
			irFilingStatus = new IRFilingStatus();
		}
		// Update the filing status with the result
		irFilingStatus.updateWithEFileResultData(efeServiceResult);
		app.getTaxReturn().setAndSaveFilingStatus(irFilingStatus);

		isSubmissionInProgress = false;
	}

	private void showSurvey()
	{
		// Math.random gives value between [0,1); multiply by 100 to get a number from 0 to 99
		if (((int) (Math.random() * 100)) > 25)
		{
			showMarketPageToRate();
			IRPersistDataAccessor.getInstance().getSavedIRMapStore().setIsNPSSurveyCompleted(true);
		}
		else
		{
			Intent intent = new Intent(this, NPSSurveyActivity.class);
			startActivity(intent);
		}
	}
	
	private void showMarketPageToRate() {
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
		String servTitle = getResources().getString(R.string.rate_dialog_title);
		AlertActivity.setDialogTitle(servTitle);
		AlertActivity.setDialogContent(this, R.string.rate_dialog_message);
		AlertActivity.setDialogPositiveButtonText(this, R.string.rate_dialog_ok);
		AlertActivity.setDialogNegativeButtonText(this, R.string.rate_dialog_cancel);
		startActivityForResult(new Intent(this, AlertActivity.class), RATE_APP_DIALOG_CODE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When back key is pressed to exit dashboard, save the session start time
			// and go to splash screen.
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
			long prevStartTime = Calendar.getInstance().getTimeInMillis();
			persistDataAccessor.getSavedIRMapStore().setSessionStartTime(prevStartTime);

			Intent intent = new Intent(this, SplashActivity.class);
			intent.putExtra("finishSplash", true);
			startActivity(intent);
			break;
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_SEARCH: {
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SETTINGS_MENUID, 0, R.string.info_menu);
		if (IRGeneralUtil.isEmulator()) {
			menu.add(0, EFILE_RESET_MENUID, 1, R.string.efile_reset_menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult = false;
		switch (item.getItemId()) {
		case SETTINGS_MENUID: {
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivityForResult(intent, SETTINGS_REQUEST_CODE);
			bResult = true;
			break;
		}

		case EFILE_RESET_MENUID: {
			if (IRGeneralUtil.isEmulator()) {
				InstantReturn app = (InstantReturn) getApplicationContext();
				IRTaxReturn taxReturn = app.getTaxReturn();
				if (taxReturn != null) {
					IRFilingStatus filingStatus = new IRFilingStatus();
					taxReturn.setAndSaveFilingStatus(filingStatus);
					taxReturn.setFileByMailStatus(null);
					taxReturn.setEFileSenderId(null);
					IRPersistDataAccessor.getInstance().saveTaxReturn();
				}
				
				IRPersistDataAccessor.getInstance().getSavedIRMapStore().setIsNPSSurveyCompleted(false);
				// Alert Box to inform User to do a fresh start.
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);

				String strTitle = "EFile Reset";
				AlertActivity.setDialogTitle(strTitle);
				String strMsg = "Efile Reset has been done. Please restart the app and " + "change the SSN for fresh EFile";
				AlertActivity.setDialogContent(strMsg);
				AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
				startActivity(new Intent(this, AlertActivity.class));
			}
			bResult = true;
			break;
		}

		default:
			break;
		}
		return bResult;
	}

	/**
	 * Checks if license key is installed or not
	 * 
	 */
	private boolean isLicenseKeyInstalled() {
		boolean isInstalled = false;
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(LICENSE_KEY_INTENT_NAME).setClassName(LICENSE_KEY_PACKAGE_NAME,
				LICENSE_KEY_CLASS_NAME);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null || list.isEmpty()) {
			isInstalled = false;
		} else {
			for (ResolveInfo info : list) {
	            if (info.activityInfo.name.equalsIgnoreCase(LICENSE_KEY_CLASS_NAME)) {
	            	isInstalled = true;
	                break;
	            }
			}
		}
		Log.v("SnapTax E File ", "IS INSTALLED = " + isInstalled);
		updateLicenseStatus(isInstalled);
		return isInstalled;
	}

	public void showSurveyIfNecessary() {
		if (IRPersistDataAccessor.getInstance().getSavedIRMapStore().getIsNPSSurveyCompleted() == false
				 && this.generalHandler != null)
		{
			generalHandler.removeMessages(SHOW_SURVEY);
			generalHandler.sendEmptyMessageDelayed(SHOW_SURVEY, 3000);
		}
	}

	/**
	 * Async task class used for submitting an E file request to the server
	 * 
	 */
	private class EFileAsyncTask extends AsyncTask<Void, Void, EFEServiceResult> {

		@Override
		protected EFEServiceResult doInBackground(Void... params) {

			isSubmissionInProgress = true;
			InstantReturn app = (InstantReturn) getApplicationContext();

			// Send the tax forms access email before the efile submission
			EFEServiceResult submitEFileResult = null;

			BaseServiceResult sendMailResult = app.getIrServiceAccessor().sendEmailToAccessTaxForms(
					app.getTaxReturn(), "efile", app.getAuthVO());

			// check sendemail service result to detect any error
			if (sendMailResult != null) {
				if ((sendMailResult.getTransactionStatus() != null) && (sendMailResult.getTransactionStatus().equals(ERROR))) {
					if ((sendMailResult.getTransactionCode() != null) && 
							(sendMailResult.getTransactionCode().equalsIgnoreCase("1000"))) {
						// submitEFileResult stays null
					}
				} else if ((sendMailResult.getTransactionStatus() != null)
						&& (sendMailResult.getTransactionCode().equals(USER_SESSION_INVALID_CODE))) {
					submitEFileResult = new EFEServiceResult();
					submitEFileResult.setError(USER_SESSION_INVALID_CODE);
					submitEFileResult.setTransactionCode(USER_SESSION_INVALID_CODE);

				} else if ((sendMailResult.getTransactionStatus() != null)
						&& (sendMailResult.getTransactionCode().equals("0")))
					submitEFileResult = submitEfile();
			}

			return submitEFileResult;

		}

		@Override
		protected void onPostExecute(EFEServiceResult result) {
			// Dismiss the progress spinner
			finishActivity(BUSY_DIALOG_REQUEST_CODE);
			if (result != null) {
				// Send the beacon
				BeaconUtil.sendFilingPayload((InstantReturn) getApplicationContext());				

				// Service has a valid result update dashboard
				if (null != result.getError()) {

					if (result.getTransactionCode().equals(USER_SESSION_INVALID_CODE)) {
						result = null;
						doLogout();
					} else {
						generalHandler.sendEmptyMessage(SET_LAYOUT_FOR_EFILE);
					}

				} else {
					// update Dashboard
					generalHandler.sendEmptyMessage(SET_LAYOUT_FOR_EFILE);
					showSurveyIfNecessary();
				}
			} else {
				showConnectionLostMessage();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Animates the amount shown in the text view by counting up from zero to the new value
	 * @param final_value the new amount
	 * @param currentValue the previous amount
	 * @param objTextView text view to update
	 */
	private void updateTaxCalculation(Float final_value, Float currentValue, TextView objTextView) {

		try {
			if (currentValue == null) {
				currentValue = new Float(0.00f);
			}

			// A zero amount is shown without animation
			if (final_value.equals(new Float(0.00f))) {
				objTextView.setText(IRGeneralUtil.formatCurrencyWithoutFraction(final_value));
				return;
			}

			// The count always starts from zero
			currentValue = new Float(0.00f);

			float golden_place = final_value - currentValue;
			float freq_array = 0;
			float final_float_value = final_value;
			String strMediaCode = "";

			if (R.id.fedRefundTextView == objTextView.getId())

			{
				strMediaCode = FED;
			} else if (R.id.stateRefundTextView == objTextView.getId()) {
				strMediaCode = STATE;
			}

			// number of steps fitting into the sound, leaving out its silent end
			int duration = MediaPlayerWrapper.getDuration(getApplicationContext(), R.raw.sound_refundrollshort);

			freq_array = (duration - MEDIA_SILENT_LENGTH) / ROTATION_INTERVAL_MILLISECONDS;
			float float_x = golden_place / freq_array;
			int nEndOFCallCount = ((int) (freq_array - 1));
			long nPrevtime = SystemClock.uptimeMillis();
			for (int cntr = 0; cntr < freq_array; ++cntr) {
				boolean isFirstBeat = false;
				float unitValue = final_float_value;
				if (cntr == 0) {
					unitValue = currentValue;
					isFirstBeat = true;
				} else if (cntr != nEndOFCallCount) {
					unitValue = currentValue + (cntr * float_x);
				}

				// create slot counter
				SlotCounter runnableObj = new SlotCounter(objTextView, (Math.round(unitValue)), isFirstBeat,
						strMediaCode);

				if ((runnableObj == null)) {
					// Remove the pending callbacks since we don't want them for animation
					taxRefundActivityHandler.removeCallbacksAndMessages("SlotCounterToken");
					throw new Exception();

				} else {
					taxRefundActivityHandler.postAtTime(runnableObj, "SlotCounterToken", nPrevtime + (cntr
							* ROTATION_INTERVAL_MILLISECONDS));
				}
			}
		} catch (Exception objError) {
			// show the final amount without animation
			if ((objTextView != null) && (final_value != null)) {
				objTextView.setText(IRGeneralUtil.formatCurrencyWithoutFraction(final_value));
			}
		}
	}

	/**
	 * Activates the slot counter
	 * 
	 */
	private class SlotCounter implements Runnable {

		boolean isFirstSlotRotation = false;
		private String mediaName = "";
		private MediaPlayerWrapper.Media media = null;
		private TextView toBeUpdated;
		private float amount;

		SlotCounter(TextView toBeUpdated, int amount, boolean isFirstSlotRotation, String mediaName) {
			this.toBeUpdated = toBeUpdated;
			this.amount = amount;
			this.isFirstSlotRotation = isFirstSlotRotation;
			this.mediaName = mediaName;
		}

		@Override
		public void run() {

			toBeUpdated.setText(IRGeneralUtil.formatCurrencyWithoutFraction(Float.valueOf(amount)));
			if (isFirstSlotRotation) {
				media = IRGeneralUtil.createMedia(mediaName, getApplicationContext(), R.raw.sound_refundrollshort, 1);
				IRGeneralUtil.playSoundAsync(media);
			}

		}

	};

	@Override
	protected AlertDialog onCreateDialog(int id) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		switch (id) {
		case MARKET_APPLICATION_NOT_INSTALLED:

			alertDialog.setMessage(getString(R.string.error_market_app_not_installed));
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Launch the market page to buy the license key
					String iapURL = "http://market.android.com/details?id="+ LICENSE_KEY_PACKAGE_NAME;
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iapURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
							Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					startActivityForResult(intent, MARKET_REQUEST);

					finish();
				}
			});

			break;

		case MARKET_APPLICATION_NOT_INSTALLED_SNAPTAX:
			alertDialog.setMessage(getString(R.string.error_market_app_not_installed));
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Launch the market page to get the snaptax app
					String iapURL = "http://market.android.com/details?id=com.intuit.instantreturn";
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iapURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
							Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					startActivityForResult(intent, MARKET_REQUEST);

					finish();
				}
			});
		}

		return alertDialog;
	}

	/**
	 * Checks if Broadcast message is available 
	 * @param  application context
	 */
	private boolean isBroadcastMessageAvailable(InstantReturn app) {

		IRAuthVO authResponse = app.getAuthVO();
		// no auth response set everything to null and return
		if (authResponse == null) {
			// not able to check no point in taking intent activity
			return false;
		} else {
			String broadcastMessageT = authResponse.getBroadcastMessage();

			// Check if we have valid broadcast message
			if (!TextUtils.isEmpty(broadcastMessageT)) {
				// set the message and return true
				broadcastMessage = getString(R.string.broadcast_message_title) + "\n" + '\u2022' + ' '
						+ broadcastMessageT;
				return true;
			}
			// no broadcast message
			return false;
		}
	}

	/**
	 * Checks if Tax Calculation is blocked available
	 * @param application context
	 * 
	 */

	private boolean isTaxCalcBlockedAvailable(InstantReturn app) {

		IRAuthVO authResponse = app.getAuthVO();
		// no auth response set everything to null and return
		if (authResponse == null) {
			// not able to check no point in taking intent activity
			return false;
		} else {
			// get the blocked agency details
			ArrayList<FeatureBlockedAgency> arFeatureBlockedAgency = authResponse.getFeatureBlockedAgencies();
			// check if any blocked agency available
			if (arFeatureBlockedAgency.size() > 0) {
				//
				// check if we have blocked appointment for federal if so show
				// blocked message and display error prompt
				//
				FeatureBlockedAgency objFeatureBlockedAgency = null;
				// get the blocked agency object
				objFeatureBlockedAgency = authResponse.getTaxCalcedBlockedStateAgency(BLOCKED_AGENCY_FED);

				if (objFeatureBlockedAgency != null) {
					// granted we have blocked object for federal set the
					// message to display
					blockErrorMessage = getString(R.string.blocked_message_header) + "\n" + '\u2022' + ' '
							+ objFeatureBlockedAgency.getBlockTaxCalcMessage();

					return true;
				}
				//
				// check if we have blocked appointment for states if so show
				// blocked message and display error prompt
				//
				else {
					// get the blocked agency object
					objFeatureBlockedAgency = authResponse.getTaxCalcedBlockedStateAgency(stateCode);
					if (objFeatureBlockedAgency != null) {
						// granted we have blocked object for the state
						// set the message to display
						blockErrorMessage = getString(R.string.blocked_message_header) + "\n" + '\u2022' + ' '
								+ objFeatureBlockedAgency.getBlockTaxCalcMessage();
						return true;
					}

					// no block object exist for us so plese continue
					else {
						return false;
					}
				}
			}
			// no blocked agency
			return false;
		}

	}

	/**
	 * checks any feature block for the current state and message to be displayed before filing
	 * @param application context
	 * 
	 */

	private boolean checkFilingBlockedAndDisplayAlert(InstantReturn app) {
		// declare the return result
		boolean isFeatureBlocked = false;
		//
		// get the auth VO response from
		//
		IRAuthVO authResponse = app.getAuthVO();
		// no auth response return false
		if (authResponse == null) {
			return isFeatureBlocked;
		}
		// check if the we have feature blocked initialized from the auth
		// response
		ArrayList<FeatureBlockedAgency> arFeatureBlockedAgency = authResponse.getFeatureBlockedAgencies();
		// we have the feature blocked
		if (arFeatureBlockedAgency.size() > 0) {
			// try to look for federal state
			FeatureBlockedAgency objFeatureBlockedAgency = null;
			objFeatureBlockedAgency = authResponse.getEFileBlockedAgency(BLOCKED_AGENCY_FED);
			if (objFeatureBlockedAgency != null) {
				isFeatureBlocked = true;
				// show the alert box to mark feature blocked for federal
				String blockFiling = objFeatureBlockedAgency.getBlockFilingMessage();
				showFilingBlockedMessage(blockFiling);
				return isFeatureBlocked;
			}
			objFeatureBlockedAgency = authResponse.getEFileBlockedAgency(stateCode);
			if (objFeatureBlockedAgency != null) {
				isFeatureBlocked = true;
				// show the alert box to mark feature blocked for the state
				String blockFiling = objFeatureBlockedAgency.getBlockFilingMessage();
				showFilingBlockedMessage(blockFiling);
				return isFeatureBlocked;
			}
		}
		// no feature blocked
		return isFeatureBlocked;
	}

	/**
	 * Shows the alert message for filing blocked
	 * @param String  filingBlockedMessage
	 * 
	 */
	private void showFilingBlockedMessage(String filingBlockedMessage) {
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);

		AlertActivity.setDialogTitle(this, R.string.blocked_message_title);

		AlertActivity.setDialogContent(filingBlockedMessage);

		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);

		startActivity(new Intent(this, AlertActivity.class));
	}

	/**
	 * function to show the alert (blocked feature or broadcast) message to the user
	 * 
	 * @param blockTaxCalcMesg
	 *            message to display
	 */
	private void showFeatureBlockOrBroadcastMessage(String blockTaxCalcMesg) {
		// Use an alert activity to set the content

		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);

		AlertActivity.setDialogTitle(this, R.string.alert_message_title);

		AlertActivity.setDialogContent(blockTaxCalcMesg);

		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);

		startActivity(new Intent(this, AlertActivity.class));
	}

	/**
	 * Checks is it is a version upgrade or not
	 * 
	 * @param app
	 *            application context
	 */
	private boolean checkIfUpgradeRequired(InstantReturn app) {
		// declare the return result
		boolean isUpgradeRequired = false;
		//
		// get the auth VO response from
		//
		IRAuthVO authResponse = app.getAuthVO();
		// no auth response return false
		if (authResponse == null) {
			return isUpgradeRequired;
		}
		String versionUpgradeMsg = authResponse.getVersionUpgradeMsg();
		if (versionUpgradeMsg.length() > 0) {
			isUpgradeRequired = true;
			showAppUpgradeErrorAlert(versionUpgradeMsg);
		}

		return isUpgradeRequired;
	}

	/**
	 * Shows an error dialog and allows the user to launch the upgrade application.
	 * 
	 * @param String
	 *            versionMessage
	 */
	private void showAppUpgradeErrorAlert(String versionMessage) {
		IRGeneralUtil.doAppUpgrade(this, versionMessage);
	}

	/**
	 * Updates the license key status for payment when received
	 * @param isSuccess boolean value 
	 * 
	 */
	private void updateLicenseStatus(boolean isSuccess) {
		InstantReturn app = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = app.getTaxReturn();
		boolean previousState = taxReturn.getIsInAppPurchaseComplete();
		if (isSuccess != previousState) {
			// Update the status since the value was changed
			if (isSuccess) // Purchase complete
			{
				BeaconUtil.sendPurchasePayload();
			}

			taxReturn.setIsInAppPurchaseComplete(isSuccess);
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
			persistDataAccessor.saveTaxReturn();
		}

	}

	/**
	 * Displays the Payfile alert  message to buy license key
	 * 
	 * 
	 */
	private void displayBuyLicenseMessage() {
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
		String servTitle = getResources().getString(R.string.payfile_dialog_title);
		AlertActivity.setDialogTitle(servTitle);
		AlertActivity.setDialogContent(this, R.string.paymentsteps);

		final String paymentConfirm = getString(R.string.paymentconfirmmessage);
		String localAppPrice;

		if (com.intuit.instantreturn.util.Configuration.isConfigLoaded() == false) {
			Log.v(TAG, "Loading configuration synchronously to get the app price");
			boolean success = com.intuit.instantreturn.util.Configuration.load();
			if (success == false) {
				// Can't load the configuration, so the price is unknown
				showConnectionLostMessage();
				return;
			}
			localAppPrice = com.intuit.instantreturn.util.Configuration.getAppPrice();
		} else {
			Log.v(TAG, "Getting app price from pre-loaded configuration");
			localAppPrice = com.intuit.instantreturn.util.Configuration.getAppPrice();
		}

		AlertActivity.setDialogHeaderText(paymentConfirm + "$" + localAppPrice + ":");
		AlertActivity.setDialogPositiveButtonText(this, R.string.buy);
		startActivityForResult(new Intent(this, AlertActivity.class), FILE_NOW_REQUEST_CODE);
	}

	/**
	 * Shows the connection lost message
	 * 
	 */
	private void showConnectionLostMessage() {
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);

		AlertActivity.setDialogTitle(this, R.string.errortitle);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		AlertActivity.setDialogContent(this, R.string.connectionlost);
		startActivity(new Intent(this, AlertActivity.class));
	}

}
