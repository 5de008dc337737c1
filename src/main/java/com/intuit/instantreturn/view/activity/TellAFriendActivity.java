/*
 * Shows a small dialog that lets the user share the app through Facebook or email, and records
 * which channel was chosen before acting on it. The email path finishes the dialog and sends an
 * ACTION_SEND intent, going straight to a Gmail client when one is found. The Facebook path
 * creates mFacebook and mAsyncRunner and starts authorization. The login result comes back through
 * onActivityResult to LoginDialogListener, which opens a wall-post dialog built by fbDialogue.
 * WallPostDialogListener then logs out and, when a post was made, shows AlertActivity and closes.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.facebook.BaseDialogListener;
import com.intuit.instantreturn.facebook.BaseRequestListener;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.TaxSelectDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TellAFriendActivity  extends Activity {

	/**
	 * A log tag specific to this class
	 */
	public static final String		TAG				= "TellAFriendActivity";
	/**
	 * At Facebook Developers, register for an AppId and specify the URL of this app in the website
	 * field. Paste the Id here.
	 */
	public static final String		APP_ID			= "YOUR_FACEBOOK_APP_ID";
	/**
	 * CONTENT_TYPE of the Plain Text Format for emails
	 */
	private static final String	CONTENT_TYPE	= "plain/text";

	/**
	 * Facebook object
	 */
	private Facebook					mFacebook;
	/**
	 * Aysnchronous Facebook Runner
	 */
	private AsyncFacebookRunner	mAsyncRunner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tell_a_friend_choice);

		DialogHeader dialogHeader = (DialogHeader)findViewById(R.id.dialogHeader);
		dialogHeader.setTitle(getString(R.string.tellafriend_options_title));

		DialogFooter dialogFooter = (DialogFooter)findViewById(R.id.dialogFooter);
		// The footer keeps only the cancel button; there is nothing to save here.
		dialogFooter.removeSaveButton();

		TextView tvTellAFriendDesc = (TextView)findViewById(R.id.contentText);
		tvTellAFriendDesc.setText(R.string.tellafriend_description);

		// Row order sets the click positions used below: Facebook is added first (position 0),
		// email second (position 1).
		ArrayList<ModalDialogListItemVO> items = new ArrayList<ModalDialogListItemVO>();
		ModalDialogListItemVO item;

		item = new ModalDialogListItemVO();
		item.setFieldText(getResources().getString(R.string.tellafriend_facebook));
		item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
		items.add(item);

		item = new ModalDialogListItemVO();
		item.setFieldText(getResources().getString(R.string.tellafriend_email));
		item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
		items.add(item);

		TaxSelectDialogAdapter listAdapter = new TaxSelectDialogAdapter(this, R.layout.list_item_single_choice_withsubtext, items);

		final Button b = (Button)findViewById(R.id.cancelButton);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// RESULT_CANCELED lets the caller tell that the user closed the dialog without
				// sharing.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		final ListView listView = (ListView)findViewById(R.id.ItemsListView);
		listView.setAdapter(listAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Positions match the order items were added to the adapter; any other position
				// does nothing.
				if (position == 0) {
					launchFacebookApp();
				} else if (position == 1) {
					// finish() only marks the activity to close and does not stop this method, so
					// launchSendEmail still runs. The Facebook branch does not finish, because
					// this activity must stay alive to receive the authorization result and host
					// the dialogs.
					finish();
					launchSendEmail();
				}
			}

		});

		// Width is the display width less 18 pixels (for example 480 becomes 462), and the height
		// wraps the content.
		getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Launches FaceBook app
	 */
	private void launchFacebookApp() {
		// The share channel is reported before any Facebook objects are created.
		BeaconUtil.sendSharePayload("Facebook");

		// Create a new Facebook object
		mFacebook = new Facebook(APP_ID);
		// Create the asynch runner <- Aysnchronous Facebook Runner
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);

		// A new Facebook object and runner are created on every tap, replacing any earlier ones.
		login();
	}

	/**
	 * Launches eMail app
	 */
	private void launchSendEmail() {
		BeaconUtil.sendSharePayload("Email");

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// queryIntentActivities below matches handlers by this MIME type, so the type must be set
		// before the query.
		sendIntent.setType(CONTENT_TYPE);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_a_friend_body));
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_a_friend_sub));

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(sendIntent, 0);

		// Prefer a Gmail client when one is installed
		ResolveInfo best = null;
		// Every matching handler overwrites best, so the last match wins. A handler matches if its
		// package name ends in ".gm" or its class name contains "gmail" in any case.
		for (ResolveInfo info : list)
			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;

		// When a match is found, naming its class explicitly skips the chooser. Otherwise the user
		// picks from all handlers in a titled chooser.
		if (best != null) {
			sendIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			startActivity(sendIntent);
		} else {
			startActivity(Intent.createChooser(sendIntent, getString(R.string.email_a_friend)));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The display width can change on rotation, so the 18-pixel-narrower layout is applied
		// again.
		getWindow().setLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth() - 18, LayoutParams.WRAP_CONTENT);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Starts the Facebook authorization
	 */
	private void login() {
		Log.v(TAG, "Contacting FB to get app token");
		// The empty array requests no extra permissions. Authorization may start another activity,
		// whose result returns through onActivityResult.
		mFacebook.authorize(this, new String[] {}, new LoginDialogListener());
	}

	/**
	 * @return the application context
	 */
	private Context getContext() {
		// The application context outlives this activity, which the success path closes with
		// finish() right after starting logout.
		return this.getApplicationContext();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the Facebook object finish authorization and invoke
		// LoginDialogListener.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Facebook Login Dialog Listener
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			Log.v(TAG, "LoginDialogListener.onComplete. Successful login. App token verified");
			// Only a successful login moves on to the wall post. The other callbacks only log, so
			// the choice dialog stays open.
			fbDialogue();
		}

		public void onFacebookError(FacebookError error) {
			Log.e(TAG, "FacebookError " + error.getMessage());
		}

		public void onError(DialogError error) {
			Log.e(TAG, "DialogError " + error.getMessage());
		}

		public void onCancel() {
			Log.v(TAG, "User cancelled login");
		}
	}

	/**
	 * Shows the modal saying that Facebook post was success
	 */
	private void displayFacebookPostSuccessMessage() {
		// AlertActivity is configured through static setters, so all of them must be called before
		// startActivity launches it.
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
		AlertActivity.setDialogTitle(this, R.string.dialog_facebookpostsuccess_title);
		AlertActivity.setDialogContent(this, R.string.dialog_facebookpostsuccess_content);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);

		startActivity(new Intent(TellAFriendActivity.this, AlertActivity.class));
	}

	/**
	 * Shows the Facebook wall post dialog with the attachment.
	 */
	private void fbDialogue() {
		Log.v(TAG, "Authorization successful. Showing Wall Post Dialog");
		Bundle params = new Bundle();

		// The dialog parameter names are read from string resources, not written in code, so
		// changing the strings changes the keys sent.
		String userMessagePromptKey = getResources().getString(R.string.user_message_prompt);
		Log.v(TAG, "userMessagePromptKey=" + userMessagePromptKey);
		String userMessagePromptText = getResources().getString(R.string.user_message_prompt_text);
		Log.v(TAG, "userMessagePromptText=" + userMessagePromptText);
		String attachmentKey = getResources().getString(R.string.attachment);
		Log.v(TAG, "attachmentKey=" + attachmentKey);

		params.putString(userMessagePromptKey, userMessagePromptText);

		// Put together the JSON content
		String attachmentParam1 = getResources().getString(R.string.attachment_param1);
		String attachmentParam1Value = getResources().getString(R.string.attachment_param1_value);
		String attachmentParam2 = getResources().getString(R.string.attachment_param2);
		String attachmentParam2Value = com.intuit.instantreturn.util.Configuration.getFbSnapTaxURL();
		String attachmentParam3 = getResources().getString(R.string.attachment_param3);
		String attachmentParam3Value = getResources().getString(R.string.attachment_param3_value);
		String attachmentParam4 = getResources().getString(R.string.attachment_param4);
		String attachmentParam4Value = getResources().getString(R.string.attachment_param4_value);

		String attachmentArrayParam1 = getResources().getString(R.string.attachment_array_param1);
		String attachmentArrayParam1Value = getResources().getString(R.string.attachment_array_param1_value);
		String attachmentArrayParam2 = getResources().getString(R.string.attachment_array_param2);
		String attachmentArrayParam2Value = com.intuit.instantreturn.util.Configuration.getYouTubeImageURL();
		String attachmentArrayParam3 = getResources().getString(R.string.attachment_array_param3);
		String attachmentArrayParam3Value = com.intuit.instantreturn.util.Configuration.getYouTubeVideoURL();

		// jsonMain gets four key/value pairs plus an array under attachment_array_name. That array
		// holds one object, jsonTypeOf, with three entries, including the image and video URLs
		// from Configuration.
		JSONArray jsonClassArray = new JSONArray();
		JSONObject jsonMain = new JSONObject();
		JSONObject jsonTypeOf = new JSONObject();

		try {
			jsonMain.put(attachmentParam1, attachmentParam1Value);
			jsonMain.put(attachmentParam2, attachmentParam2Value);
			jsonMain.put(attachmentParam3, attachmentParam3Value);
			jsonMain.put(attachmentParam4, attachmentParam4Value);

			jsonTypeOf.put(attachmentArrayParam1, attachmentArrayParam1Value);
			jsonTypeOf.put(attachmentArrayParam2, attachmentArrayParam2Value);
			jsonTypeOf.put(attachmentArrayParam3, attachmentArrayParam3Value);

			// The single entry is placed at index 0, making a one-element array.
			jsonClassArray.put(0, jsonTypeOf);
			jsonMain.put(getResources().getString(R.string.attachment_array_name), jsonClassArray);

			// The whole attachment is sent as one serialized JSON string under the attachment key.
			params.putString(attachmentKey, jsonMain.toString());

			// toString(2) indents by two spaces for readable logs. It can throw JSONException too,
			// but only after params is filled.
			Log.v(TAG, jsonMain.toString(2));
		} catch (JSONException e) {
			// If building the JSON fails, the attachment key may be missing, yet the dialog below
			// still opens with only the prompt.
			Log.e(TAG, "Error creating JSON", e);
		}
		mFacebook.dialog(this, "stream.publish", params, new WallPostDialogListener());
	}

	/**
	 * Handles the result of the wall post dialog and logs out afterwards.
	 */
	public final class WallPostDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			// A null post_id means the dialog closed without posting, so this case counts as
			// skipped.
			final String postId = values.getString("post_id");
			if (postId != null) {
				Log.v(TAG, "Submitting wall post");
				Log.d(TAG, "Dialog Success! post_id=" + postId);
				// Logout is started in every outcome of this listener, so the session is not kept
				// after sharing.
				mAsyncRunner.logout(getContext(), new LogoutRequestListener());
				displayFacebookPostSuccessMessage();
				// The success message is started first, then this dialog closes, so the alert
				// appears on its own.
				finish();
			} else {
				Log.v(TAG, "User skipped wall post");
				Log.d(TAG, "Facebook - No wall post made postId is null");
				mAsyncRunner.logout(getContext(), new LogoutRequestListener());
			}
		}

		public void onCancel() {
			Log.v(TAG, "User skipped wall post");
			mAsyncRunner.logout(getContext(), new LogoutRequestListener());
		}
	}

	/**
	 * Swallows the search and camera keys
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes these keys so they have no effect while the dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Logs the result of the Facebook logout
	 */
	public final class LogoutRequestListener extends BaseRequestListener {

		public void onComplete(String response) {
			// The logout outcome is only logged; nothing else depends on it.
			Log.d(TAG, "Got response: " + response);
			Log.d(TAG, "Logged out");
		}
	}

}
