/*
 * Shows the app's settings as a sectioned list and sends each tapped row to its own action. The
 * actions open the FAQ or tell-a-friend screens, compose a support e-mail, open the store review
 * page, or run a two-step start-over confirmation. AlertActivity is set up through static setters
 * before each launch, so those calls must come before startActivity. The second confirmation
 * returns through onActivityResult with request code 101, which wipes the stored return data.
 * Leaving through back, home or start-over hands DashboardActivity a result code.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.SimpleListAdapter;
import com.intuit.instantreturn.view.vo.SimpleListItem;
import com.intuit.instantreturn.vo.IRFilingStatus;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SettingsActivity displays different menu options as settings of the application.
 * The activity supports showing various menu options provided for the application such as 'FAQs', 
 * 				'Contact US', 'About' etc.; also there are option menu items supported for the activity like
 *  			'Home' etc.
 */
public class SettingsActivity extends ListActivity {

	private static final String TAG = "SettingsActivity";
	/**
	 * These are list positions matching the array built by prepareListItems; positions 0, 3 and 6
	 * are headers and 7 and 9 are display rows, so none of them are handled.
	 */
	private final static int POSITION_FAQ = 1;
	private final static int POSITION_CONTACT_US = 2;
	private final static int POSITION_TELL_A_FRIEND = 4;
	private final static int POSITION_WRITE_REVIEW = 5;
	private final static int POSITION_START_OVER = 8;
	
	private final static int HOME_MENUID = 100;
	private static final String CONTENT_TYPE = "plain/text";
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog when no store app can open the
	 * review link.
	 */
	private static final int MARKET_APPLICATION_NOT_INSTALLED = 1000;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflating the layout fails, the app exits and the return skips all the setup below,
		// which would otherwise fail on missing views.
		try {
			setContentView(R.layout.settings);
		} catch (Throwable t) {
			Log.v("InstantReturn",t.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}

		String[] settingsItems = getResources().getStringArray(R.array.settings_items);
		ArrayList<SimpleListItem> listItems = prepareListItems(settingsItems);

		SimpleListAdapter adapter = new SimpleListAdapter(this,
				R.layout.form_title_with_preview,R.layout.list_header_resource, listItems);
		setListAdapter(adapter);

		ListView lv = getListView();
		lv.setDividerHeight(0);
		lv.setBackgroundResource(R.color.list_item_bg_color);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case POSITION_FAQ:
					decideToFAQ();
					break;

				case POSITION_CONTACT_US:
					decideToContactUs();
					break;

				case POSITION_TELL_A_FRIEND:
					decideToTellAFriend();
					break;

				case POSITION_WRITE_REVIEW:
					decideToWriteReview();
					break;
				case POSITION_START_OVER:
					// Start-over is only offered when no requests are queued; otherwise an info
					// dialog explains why it is blocked, and nothing is reset.
					if(InstantReturn.getTCSRequestInQueue() == 0)
						decideToStartOver();
					else
					{
						AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
						AlertActivity.setDialogTitle(SettingsActivity.this, R.string.no_startOver_title);
						AlertActivity.setDialogContent(SettingsActivity.this, R.string.no_startOver_text);
						AlertActivity.setDialogPositiveButtonText(SettingsActivity.this, R.string.ok_caps);
						Intent startOverIntent = new Intent(SettingsActivity.this, AlertActivity.class);
						startActivity(startOverIntent);
					}
					break;
				}
			}
		});

		//Set Back Button on this Screen
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Handling Back Press Action
				SettingsActivity.this.setResult(4);
				finish();
			}

		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, HOME_MENUID, Menu.NONE,
				R.string.home_menu);
		return true;
	}

	/**
	 * Callback method to trigger actions on selection of an menu option item.
	 * The method returns true if the menu item is successfully consumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is consumed; any other id returns false so the framework can handle
		// it.
		boolean result = true;
		switch (item.getItemId()) {
		case HOME_MENUID:
			finish();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Callback for key pressed event.
	 * The method returns true if the key press event is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, search and camera all return true, so search and camera presses do nothing here;
		// other keys go to the default handling.
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//Handling Back Press Action
			setResult(4);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Consume the search and camera key events. Do nothing.
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/*
	 * Method to decide the user request to reset the information to restart the
	 * return filing.
	 */
	private void decideToStartOver() {
		// First step: a yes/no dialog launched with startActivity, so its outcome never reaches
		// onActivityResult; only its positive listener continues the flow.
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
		AlertActivity.setDialogTitle(this, R.string.start_over_header);
		AlertActivity.setDialogContent(this, R.string.start_over);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		AlertActivity
		.setDialogNegativeButtonText(this, R.string.cancel);
		View.OnClickListener positiveButtonListener =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The positive listener rewrites the shared AlertActivity state for a second
				// dialog whose text depends on the filing status. A missing status counts as not
				// initiated, and an unknown scenario code leaves the content from the previous
				// setDialogContent call.
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
				AlertActivity.setDialogTitle(
						SettingsActivity.this, R.string.start_over_header);

				// Get the filing status information from the tax return data
				final IRTaxReturn irTaxReturn = ((InstantReturn) InstantReturn
						.getIRApplicationContext()).getTaxReturn();
				final IRFilingStatus filingStatusVO = irTaxReturn
						.getFilingStatus();

				if (filingStatusVO == null) {
					AlertActivity.setDialogContent(
							SettingsActivity.this,
							R.string.start_over_filing_not_initiated);
				} else {
					switch (filingStatusVO.getEFEStatusScenarioCode()) {
					case IRFilingStatus.kFilingNotInitiatied:
						AlertActivity.setDialogContent(
								SettingsActivity.this,
								R.string.start_over_filing_not_initiated);
						break;
					case IRFilingStatus.kEFEInProcess:
						AlertActivity.setDialogContent(
								SettingsActivity.this,
								R.string.start_over_filing_in_progress);
						break;
					case IRFilingStatus.kEFEComplete:
						AlertActivity.setDialogContent(
								SettingsActivity.this,
								R.string.start_over_filing_complete);
						break;
					case IRFilingStatus.kEFEError:
						AlertActivity.setDialogContent(
								SettingsActivity.this,
								R.string.start_over_filing_error);
						break;
					default:
						break;
					}
				}

				AlertActivity
				.setDialogPositiveButtonText(SettingsActivity.this, R.string.ok_caps);
				AlertActivity
				.setDialogNegativeButtonText(SettingsActivity.this, R.string.cancel);

				// Add the positive button listener
				View.OnClickListener positiveButtonListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener runs inside AlertActivity, so the view's context is that
						// activity; RESULT_OK there is what onActivityResult checks.
						Activity alertActivity = (Activity) v.getContext();
						alertActivity.setResult(RESULT_OK);
						alertActivity.finish();
					}
				};
				AlertActivity
				.setPositiveOnClickListener(positiveButtonListener);

				Intent showDailogIntent = new Intent(
						SettingsActivity.this, AlertActivity.class);
				// Request code 101 ties this second dialog to the check in onActivityResult.
				startActivityForResult(showDailogIntent, 101);
			}
		};
		AlertActivity
		.setPositiveOnClickListener(positiveButtonListener);

		Intent showDailogIntent = new Intent(this, AlertActivity.class);

		startActivity(showDailogIntent);


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelling or any result other than RESULT_OK leaves all data untouched.
		if (requestCode == 101 && resultCode == RESULT_OK) 
        {
			startOver();
        }
	}

	/*
	 * Method to prepare the list items with the data that has to be displayed as the option menu items for this screen.
	 */
	private ArrayList<SimpleListItem> prepareListItems(String[] settingsItems) {
		ArrayList<SimpleListItem> irList = new ArrayList<SimpleListItem>();
		// Index rules are hard-coded, so they assume the settings_items array keeps its order and
		// has at least ten entries for every special row to appear. Example: index 4 gets the
		// field icon and is reached through POSITION_TELL_A_FRIEND.
		for (int i = 0; i < settingsItems.length; i++) {
			SimpleListItem item = new SimpleListItem();
			// Items 0, 3 and 6 are section headers
			if (i == 0 || i == 3 || i == 6) {
				item.isHeader = true;
			}

			item.itemText = settingsItems[i];
			if (i == 7) {
				item.isHelpText = true;
			}
			if (i == 4 || i == 8) {
				item.iconResourceId = R.drawable.btn_field;
			}
			// The tenth row shows the app version as preview text, with a transparent icon.
			if (i == 9) {
				String versionName = Configuration.getAppVersionName();
				item.hasPreviewText = true;
				item.previewText = versionName;
				item.iconResourceId = R.color.transparent;
			}

			irList.add(item);
		}

		return irList;
	}

    /*
     * Method to display the 'FAQ' list.
     */
	private void decideToFAQ() {

		Intent intent = new Intent(this, FAQactivity.class);
		startActivity(intent);
	}

	 /*
     * Method to compose the 'Contact Us' e-mail, preferring a Gmail client.
     */
	private void decideToContactUs() {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType(CONTENT_TYPE);
		email.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "appsupport@support.example" });
		email.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.contact_us_email_subject));
		email.putExtra(Intent.EXTRA_TEXT, bodyContactUS());

		// Of all activities that can send the mail, a Gmail-like one is chosen by package suffix
		// or class name; with several matches the last one wins. If none matches, the user picks
		// from a chooser.
		PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
		ResolveInfo best = null;
		for(final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm") ||
					info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
		if (best != null)
			email.setClassName(best.activityInfo.packageName, best.activityInfo.name);

		if(best != null)
			this.startActivity(email);
		else
			startActivity(Intent.createChooser(email, getString(R.string.contact_us)));

	}

    /*
     * Method to open the 'Tell A Friend' screen.
     */
	private void decideToTellAFriend() {
		// Display the 'Tell A Friend' activity screen
		Intent openTellAFriendScreen = new Intent(this, TellAFriendActivity.class);
		startActivity(openTellAFriendScreen);
	}

   /*
    * Method to direct the given review from the application user in Android Market.
    */
	private void decideToWriteReview() {

		// The default store link is used unless Configuration supplies a non-empty URL.
		String reviewURL = "market://details?id=com.intuit.instantreturn";
		String revUrl = Configuration.getAppreviewUrl();
		if(revUrl != null && !"".equals(revUrl)){  
			reviewURL = revUrl;

		}
		try {  
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reviewURL)); 
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); 
			startActivity(intent);  
			// The result code and finish only happen when the store activity started; if it is
			// missing, the exception branch shows the dialog instead and this screen stays open.
			setResult(DashboardActivity.WRITE_A_REVIEW_RESULT_CODE);
			finish();
		} catch (ActivityNotFoundException anfe) { 
			Log.e(TAG, "No Market Application. Must be an emulator",anfe);
			showDialog(MARKET_APPLICATION_NOT_INSTALLED);
		}
	}

	protected AlertDialog onCreateDialog(int id) {
		// Any id other than MARKET_APPLICATION_NOT_INSTALLED returns a bare dialog with no message
		// or buttons.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		switch (id) {
		case MARKET_APPLICATION_NOT_INSTALLED: {
			alertDialog.setMessage(getString(R.string.error_market_app_not_installed));
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The fallback opens the same listing as a web URL, which a browser can handle
					// when no store app exists.
					String reviewURL = "http://market.android.com/details?id=com.intuit.instantreturn";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reviewURL));
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(intent);

					finish();
				}
			});
		}
		break;			
		}

		return alertDialog;
	}
	
	
	private String bodyContactUS(){
		String SYS_NEWLINE = "line.separator";
		
		// Builds the support e-mail body line by line with the platform line separator. Each
		// lookup that can fail is wrapped so a failure drops that line or uses a default rather
		// than aborting the e-mail.
		String body = "(Ask questions here)" + System.getProperty(SYS_NEWLINE) + System.getProperty(SYS_NEWLINE);
		
		
		body = body + "My SnapTax info:" + System.getProperty(SYS_NEWLINE);

		//Version
		String appVersionName = "";

		try{
			String temp = Configuration.getAppVersionName();
			if(temp != null){
				appVersionName = temp;
			}	
		}
		catch(Exception e){
		}
		body = body + "Version: " + appVersionName + System.getProperty(SYS_NEWLINE);	
		
		// device
		body = body+ "Device: "+Build.MODEL + System.getProperty(SYS_NEWLINE);

		// OS
		body = body+ "OS: "+"Android "+Build.VERSION.RELEASE + System.getProperty(SYS_NEWLINE);

		
		//LoginId
		body = body + "User Id:" + ((InstantReturn)getApplicationContext()).getAuthVO().getUserid() + System.getProperty(SYS_NEWLINE);	
		
		final InstantReturn application = (InstantReturn)InstantReturn.getIRApplicationContext();
		//User Code - Case Id
		try{
			IRTaxReturn taxReturn = application.getTaxReturn();
			if(null != taxReturn){
				// A null paid flag is encoded as 0, the same as not paid.
				Boolean userPaidValue  = taxReturn.getIsInAppPurchaseComplete();
				String  userPaidString = "0";
				if(null != userPaidValue)
				{
					if(userPaidValue)
					{
						userPaidString = "1";
					}
					else
					{
						userPaidString = "0";
					}
				}
				
				String  filingMethodValue  = taxReturn.getFilingMethod();
				// Filing method is encoded as 0 when unknown, 1 for EFILE and 2 for any other
				// value.
				String  filingMethodString = "0";
				if(null != filingMethodValue)
				{
					if(filingMethodValue.equals("EFILE"))
					{
						filingMethodString = "1";
					}
					else
					{
						filingMethodString = "2";
					}
				}
		
				IRFilingStatus irFilingStatus = taxReturn.getFilingStatus();
				int efeCode = 0;
				if(null != irFilingStatus)
				{
					efeCode = irFilingStatus.getEFEStatusScenarioCode();
				}
				// Scenario codes 0 to 3 map to the same digit; any other code leaves this string
				// empty, giving for example "F" with no digit after it.
				String  efeStatusString  = new String();
				
				switch(efeCode)
				{
					case 0:
					{
						efeStatusString = "0";
						break;
					}
					case 1:
					{
						efeStatusString = "1";
						break;
					}
					case 2:
					{
						efeStatusString = "2";
						break;
					}
					
					case 3:
					{
						efeStatusString = "3";
						break;
					}
				
				}
				
				
				// The Case ID has the form "Case ID: ST-" plus six random characters, a dash and
				// the codes. Example: paid, code 2, EFILE gives "…-P1F2M1".
				String UserCode ="Case ID: " + getRandomUsersCodeString();
				UserCode = UserCode 
							+ "P"+ userPaidString + 
						   "F" + efeStatusString +
						   "M" + filingMethodString ;
						   
				
				body = body + UserCode + System.getProperty(SYS_NEWLINE);		
			}
		}
		catch(Exception e){
		}
		
		//Selected State
		String StateCode = "Not selected";
		// The state defaults to "Not selected" when the scenario or its code is missing or empty.
		if(null != application)
		{
			try{
				if(application.getScenarioVO()!= null)
				{
					String temp = application.getScenarioVO().getStateCode();
					if(temp != null && !"".equals(temp)){
						StateCode = temp;
					}	
				}
			}
			catch(Exception e){
			}
		}
		body = body + "State: " + StateCode +System.getProperty(SYS_NEWLINE) + System.getProperty(SYS_NEWLINE);
		body = body + "Sent from my Android";
		
		return body ;
	}
	
	/**
	 * Characters used for the random part of the case ID.
	 * The letters of 'SNAPTAX' are appended after the letters and digits.
	 */
    final static String validRandomChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789SNAPTAX"; 
	
    private String getRandomUsersCodeString(){
		
		String retVal = "ST-"; //SnapTax
		final SecureRandom random = new SecureRandom();
		// Six bytes give six code characters. Example: byte -5 gives (10000 + 5) % 43 = 29.
		final byte randomString[] = random.generateSeed(6);
        for(final byte randomChar : randomString){
            final int position = (10000 - randomChar)%validRandomChars.length(); // 10000 - byte is always positive, so the index is valid
            Log.d("InstantReturn","Position = " + position);
            retVal += validRandomChars.substring(position, position+1);
        }
        return retVal+"-";
	}
	
	private void startOver() {
		final InstantReturn application = (InstantReturn) getApplicationContext();
				int startupType = IRConstants.STARTUP_TYPE_STARTOVER;
				
				//Map this 'Start Over Action to 'Beacon
				BeaconUtil.sendNormalStartOverBeacon();
				application.setScenarioVO(null);
				application.getDatabaseAccessor().resetAllData();
				application.setTaxReturn(null);
				application.getDatabaseAccessor().setStartupType(startupType);
				
				// SETTINGS_RESULT_QUIT tells the dashboard that the data was reset, unlike result
				// 4 from a plain back press.
				setResult(DashboardActivity.SETTINGS_RESULT_QUIT);
				SettingsActivity.this.finish();
				
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
