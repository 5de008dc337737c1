/*
 * Runs a satisfaction survey screen that collects a rating from NPSRatingBar, an optional
 * free-text reason through AlertActivity and an optional "how filed last year" choice through
 * CustomDialogActivity. Each dialog's answer comes back in onActivityResult, matched by request
 * code, and is stored in the tellUsWhy and howFiledPosition fields. Reopening a dialog passes the
 * stored answer back in. On save, saveSurvey sends a "Survey" beacon built from the rating, the
 * fields and the tax return's state, then persists the rating and comment and finishes.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.Beacon;
import com.intuit.instantreturn.beaconing.Payload;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.view.widget.NPSRatingBar;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.util.ArrayList;
import java.util.List;

public class NPSSurveyActivity extends Activity
{
	private static final String TAG = "NPSSurveyActivity";
	private NPSRatingBar ratingBar;
	/**
	 * The value -1 means nothing is chosen yet; it is sent as CurrentVal to the list dialog, and
	 * saveSurvey then sends an empty HowFiledLastYear value.
	 */
	private int howFiledPosition=-1;
	private static final String USER_DIDNOT_ANSWER="";
	/**
	 * NPS_SHOW_TELLUSWHY is only a dialog id for showInputDialog, while NPS_TELLUSWHY_INPUT is the
	 * request code its result returns with; both must stay distinct from 102.
	 */
	private static final int NPS_SHOW_TELLUSWHY = 101;
	private static final int NPS_TELLUSWHY_INPUT = 1001;
	private static final int NPS_HOW_YOU_FILED_LAST_YEAR = 102;
	/* User explicit input */
	private String tellUsWhy = USER_DIDNOT_ANSWER;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A survey already marked completed in the persisted store finishes the activity.
		if (IRPersistDataAccessor.getInstance().getSavedIRMapStore().getIsNPSSurveyCompleted())
		{
			// Survey is already completed
			finish();
		}

		// If inflating the layout throws, the message is logged, the app exits through
		// IRGeneralUtil.doExit, and the return skips wiring listeners to views that would not
		// exist.
		try
		{
			setContentView(R.layout.nps_survery_screen);
		}
		catch (Throwable e)
		{
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}

		ratingBar = (NPSRatingBar) findViewById(R.id.npsRatingBar);

		findViewById(R.id.telluswhy_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showInputDialog(NPS_SHOW_TELLUSWHY);
			}
		});
		
		findViewById(R.id.howYouFiledLastYear_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showHowFiledDialog();
			}
		});

		

		findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// A score of -1 means no rating was picked, so the toast is shown and saving is
				// refused until one is chosen.
				if (ratingBar == null || ratingBar.getScore() == -1)
				{
					new IRToast(NPSSurveyActivity.this, getString(R.string.nps_save_rating_error)).show();
				}
				else
				{
					saveSurvey();

				}
			}
		});

		findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				finish();
			}
		});
		
		// The completed flag is set as soon as the screen is created, not in saveSurvey, so
		// cancelling also makes the next onCreate check see the survey as completed.
		IRPersistDataAccessor.getInstance().getSavedIRMapStore().setIsNPSSurveyCompleted(true);

	}



	protected void showHowFiledDialog()
	{
		// DialogType 0 with ListItems opens a single-choice list; CurrentVal preselects the last
		// answer, and the chosen index returns as "ReturnValue".
		Intent newIntent = new Intent(NPSSurveyActivity.this, CustomDialogActivity.class);
		newIntent.putExtra("DialogType", 0);
		newIntent.putExtra("Title", getResources().getString(R.string.how_did_u_file_lastyear_box_title));
		newIntent.putExtra("Description","");
		newIntent.putExtra("Label",  getResources().getString(R.string.how_did_u_file_lastyear_box_header));
		newIntent.putExtra("CurrentVal", howFiledPosition);
		String[] items = getResources().getStringArray(R.array.how_u_filed_last_year_items_strings);

		newIntent.putExtra("ListItems", items);
		startActivityForResult(newIntent, NPS_HOW_YOU_FILED_LAST_YEAR);
	}



	protected void saveSurvey()
	{
		// send beacon
		// create BEacon POJO
		try
		{
			// Events are added in a fixed order: score, comments, state, how filed. The score is
			// turned into text by concatenation, so a score of 9 becomes "9".
			List<Payload.BeaconEvent> npsSurveyDetails= new ArrayList<Payload.BeaconEvent>();
			npsSurveyDetails.add(new Payload.BeaconEvent("NetPromoterScore",ratingBar.getScore()+""));
			npsSurveyDetails.add(new Payload.BeaconEvent("WriteInComments",tellUsWhy+""));
			IRTaxReturn taxReturn = ((InstantReturn) (InstantReturn.getIRApplicationContext())).getTaxReturn();
			// temp starts from the no-answer value and gets the state identifier appended only
			// when the tax return, its state info and the identifier are all non-null.
			String temp=USER_DIDNOT_ANSWER;
			if(taxReturn!=null&&
					taxReturn.getStateinfo()!=null&&
					taxReturn.getStateinfo().getStateIdentifier()!=null)
			{
				temp+=taxReturn.getStateinfo().getStateIdentifier();
				
			}
			npsSurveyDetails.add(new Payload.BeaconEvent("State",temp));
			
			// This beacon-value array is indexed with the same position as the display array in
			// onActivityResult, so both arrays must keep the same length and order.
			String[] items = getResources().getStringArray(R.array.how_u_filed_last_year_items_beacon_values);
			if(howFiledPosition>=0){
				npsSurveyDetails.add(new Payload.BeaconEvent("HowFiledLastYear",items[howFiledPosition]));
			}else{
				npsSurveyDetails.add(new Payload.BeaconEvent("HowFiledLastYear",""));
			}
			Payload surveyEventPayload = new Payload("Survey",npsSurveyDetails);
			//Send payload
			Beacon.sendRequest(surveyEventPayload);
		}
		catch (Exception e)
		{
			// Beacon errors are only logged, so the rating and comment below are still persisted
			// and the screen still finishes.
			Log.e(TAG, "Error sending Survey event", e);
		}

		
		//Persist the survey results
		IRPersistDataAccessor.getInstance().getSavedIRMapStore().setNpsRating(ratingBar.getScore());
		IRPersistDataAccessor.getInstance().getSavedIRMapStore().setNpsComments(tellUsWhy);
		finish();
	}

	protected void showInputDialog(int id)
	{

		switch (id)
		{
			case NPS_SHOW_TELLUSWHY:
			{
				// AlertActivity is configured through static setters, so all of them must run
				// before startActivityForResult launches it.
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INPUT);
				AlertActivity.setDialogTitle(this, R.string.nps_survey_question_box_title);
				AlertActivity.setDialogContent(this, R.string.nps_survey_question_box_extra_instructions);
				IRGenericStringValidator validator = new IRGenericStringValidator(getApplicationContext());
				AlertActivity.setValidator(this, validator);
				// Passing the stored answer lets a reopened dialog edit the previous text instead
				// of starting empty.
				AlertActivity.setIntialText(tellUsWhy);
				startActivityForResult(new Intent(this, AlertActivity.class), NPS_TELLUSWHY_INPUT);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == NPS_TELLUSWHY_INPUT)
		{
			// Results other than RESULT_OK leave the stored answer and the preview unchanged.
			if (resultCode == Activity.RESULT_OK)
			{
				tellUsWhy = data.getStringExtra("inputString");
				TextView surveyPreview = (TextView)findViewById(R.id.questionBoxPreviewText);
				surveyPreview.setVisibility(View.VISIBLE);
				surveyPreview.setText(tellUsWhy);

				Log.i("InstantReturn", "TellUsWhy = " + tellUsWhy);
			}
		}else if (requestCode == NPS_HOW_YOU_FILED_LAST_YEAR){
			if (resultCode == Activity.RESULT_OK){
				// A missing extra gives -1, and a negative index hides the preview instead of
				// indexing the display array.
				howFiledPosition = data.getIntExtra("ReturnValue", -1);
				if(howFiledPosition>=0){
					String[] items = getResources().getStringArray(R.array.how_u_filed_last_year_items_strings);
					TextView howFiledPreview = (TextView)findViewById(R.id.howFiledLastYearBoxPreviewText);
					howFiledPreview.setVisibility(View.VISIBLE);
				howFiledPreview.setText(items[howFiledPosition]);
				}else{
					TextView howFiledPreview = (TextView)findViewById(R.id.howFiledLastYearBoxPreviewText);
					howFiledPreview.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Search and camera keys are consumed by returning true; every other key gets default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_CAMERA))
		{
			return true; // pretend we handled it
		}

		return super.onKeyDown(keyCode, event);
	}
}
