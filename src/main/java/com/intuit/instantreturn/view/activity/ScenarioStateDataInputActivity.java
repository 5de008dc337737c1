/*
 * Shows a dialog-style list of up to three state-tax questions and keeps their answers in the
 * scenario held by the InstantReturn application object. resetAdapter builds the rows from the
 * current answers. Tapping a row launches a sub-activity, using the row position as the request
 * code. onActivityResult uses that code to clear answers that depend on the changed one, then asks
 * isStateInfoComplete whether the state section is finished. If it is finished, the activity
 * returns RESULT_OK; otherwise it rebuilds the list so the next question appears. onPause copies
 * the state fields into a static ScenarioVO, which other code reads through
 * getStateLocalScenarioVO.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenarioStateDataInputActivity extends ListActivity {
	
	/**
	 * These row indexes match the order in which resetAdapter adds rows. They also serve as
	 * request codes, so cases 0, 1 and 2 in onActivityResult and isStateInfoComplete refer to
	 * these same rows.
	 */
	private static final int STATE_NAME_POSITION = 0;
	private static final int STATE_INCOME_POSITION = 1;
	private static final int STATE_INFO_POSITION = 2;
	/**
	 * Being static, this outlives any activity instance; onPause replaces it and
	 * isStateInfoComplete updates its stateInfoStr.
	 */
	private static ScenarioVO stateLocalScenarioVO = new ScenarioVO();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Dims the content behind this window so the list reads as a dialog over the previous
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        // If inflating the layout throws anything, the error is logged and the app exits; the
        // return stops prepareListView from looking up views that were never created.
        try {
        	setContentView(R.layout.scenario_form_details_list);
        } catch (Throwable e) {
        	Log.v("InstantReturn", e.getMessage());
        	IRGeneralUtil.doExit(this);
        	return;
		}
		
		((TextView) findViewById(R.id.aboutYouTitle)).setText(R.string.state_info);

		prepareListView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// A new object on each pause, so no value from an earlier pause survives when an attribute
		// is now null.
		stateLocalScenarioVO = new ScenarioVO();
		
		try {
			// Attributes are read by name, and each cast must match the stored type; only the two
			// reflection exceptions are caught, so a ClassCastException would escape onPause.
			stateLocalScenarioVO.setStateCode((String)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateCode"));	
			stateLocalScenarioVO.setStateName((String)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateName"));
			stateLocalScenarioVO.setStateIncome((Boolean)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateIncome"));
			stateLocalScenarioVO.setStateInfo((Integer)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateInfo"));
			stateLocalScenarioVO.setStateSituation((Boolean)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateSituation"));
			stateLocalScenarioVO.setStatePosition((Integer)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("statePosition"));
			stateLocalScenarioVO.setStateInfoStr((String)  ((InstantReturn) getApplicationContext()).getScenarioVO().getAttributeByName("stateInfoStr"));					
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
	}
	
	private void prepareListView() {
		resetAdapter();
		getListView().setDividerHeight(0);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handleItemClick(parent, view, position);
			}
		});

		// Shows the button bar and relabels its done button as Back; tapping it finishes with
		// RESULT_OK, the same as the hardware back key.
		findViewById(R.id.buttonBar).setVisibility(View.VISIBLE);
		
		((Button) findViewById(R.id.doneButton)).setText(R.string.back);
		((Button) findViewById(R.id.doneButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
						goBack();
				}
		});

	}
	
	private void resetAdapter() {
		// Rows are nested so a later row is added only when the earlier answer exists, giving one
		// to three rows whose positions match the position constants.
		List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();
		Object objValue;
		String preview;
		InstantReturn appContext = (InstantReturn) this.getApplicationContext();

		try {
			BasicListViewItemVO basicListViewItemVO = new BasicListViewItemVO();
			items.add(basicListViewItemVO);
			basicListViewItemVO.setFieldName(getString(R.string.state_of_residence));

			objValue = appContext.getScenarioVO().getAttributeByName("stateName");
			if (objValue != null) {
				String stateName = (String) objValue;
				basicListViewItemVO.setFieldPreview(stateName);

				// No further items for "more than one state" or "none of the above"
				if (!stateName.equals(getString(R.string.state_info_more_than_one_state)) 
						&& !stateName.equals(getString(R.string.state_info_none_of_the_above_state))) {
					basicListViewItemVO = new BasicListViewItemVO();
					items.add(basicListViewItemVO);
					basicListViewItemVO.setFieldName(getString(R.string.stateincomeitem));

					objValue = appContext.getScenarioVO().getAttributeByName("stateIncome");
					if (objValue != null) {
						// For example, a true stateIncome and a stateName of "X" give the
						// one-state income text followed by "X"; false gives the multiple-state
						// text followed by "X".
						preview = (Boolean) objValue ? getStateIncomeStr() : getMultipleStateIncomeStr();
						basicListViewItemVO.setFieldPreview(preview + stateName);

						// The situation row appears only when income comes from a single state and
						// that state's JSON entry has non-empty state_info text.
						if ((Boolean) objValue && isStateInfoValid()) {
							basicListViewItemVO = new BasicListViewItemVO();
							items.add(basicListViewItemVO);
							basicListViewItemVO.setFieldName(getString(R.string.stateinfoitemprefix) + stateName + getString(R.string.stateinfoitemsuffix));

							objValue = appContext.getScenarioVO().getAttributeByName("stateSituation");
							if (objValue != null) {
								preview = (Boolean) objValue ? getAtleastOneSituationStr() : getNoSituationStr();
								basicListViewItemVO.setFieldPreview(preview);
							}
						}
					}
				}
			}

			// A new adapter replaces the old one on every call, so a refresh after
			// onActivityResult shows the cleared answers.
			ListWithPreviewAdapter adapter = new ListWithPreviewAdapter(this, R.layout.form_title_with_preview,
					R.layout.big_list_item_with_preview, R.layout.list_header_resource, items);
			setListAdapter(adapter);
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "NoSuchFieldException " + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "IllegalAccessException " + e.getMessage());
		}
	}

	/**
	 * isSingle picks the single or married wording; a null isSingle would throw a
	 * NullPointerException on unboxing, which is not caught here.
	 */
	private String getAtleastOneSituationStr() throws NoSuchFieldException,
			IllegalAccessException {
		Boolean isSingle = (Boolean)((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");

		return getString(isSingle ? R.string.state_info_atleast_one_situtation : R.string.state_info_atleast_one_situtation_married);
	}
	
	private String getNoSituationStr() throws NoSuchFieldException,
			IllegalAccessException {
		Boolean isSingle = (Boolean)((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");

		return getString(isSingle ? R.string.state_info_no_situtation : R.string.state_info_no_situtation_married);
	}
	
	/**
	 * statePosition is 1-based: a value of 3 reads array index 2. A value of 0 asks for index -1,
	 * and JSONArray.get throws a JSONException for that. The exception is logged, so the method
	 * returns false, as it does for any caught error.
	 */
	private Boolean isStateInfoValid() {
		Boolean retVal = false;
		Object objValue;
		InstantReturn appContext = (InstantReturn) this.getApplicationContext();

		try {
			objValue = appContext.getScenarioVO().getAttributeByName("statePosition");
			if (objValue == null || (Integer)objValue < 0) {
				return false;
			}
		
			JSONArray jsonArray = getStateInfo();
	
			JSONObject jsonStateObj;
			jsonStateObj = (JSONObject) jsonArray.get((Integer)objValue-1);
			if (!jsonStateObj.get("state_info").equals(""))
				retVal = true;
		} catch (JSONException e) {
			Log.e("InstantReturn", "JSONException " + e.getMessage());
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "NoSuchFieldException " + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "IllegalAccessException " + e.getMessage());
		}	
		

		return retVal; 
	}

	private void handleItemClick(AdapterView<?> parent, View view, int position) {
		Intent intent = null;

		try {
			InstantReturn appContext = (InstantReturn) this.getApplicationContext();
			Integer statePosition=-1;

			
			// Rows 1 and 2 both open StateSelectionActivity and differ only in the
			// STATE_INFO_ACTIVITY flag. Each passes the name, info text and id of the JSON entry
			// at statePosition-1.
			switch (position) {
				case STATE_NAME_POSITION:
					intent = new Intent(this, StateOfResidenceActivity.class);
					break;
				case STATE_INCOME_POSITION:
					statePosition = (Integer) appContext.getScenarioVO().getAttributeByName("statePosition");
					intent = new Intent(this, StateSelectionActivity.class);
					JSONArray jsonArray = getStateInfo();
				
					intent.putExtra("STATE_INFO_ACTIVITY", false);
					intent.putExtra("STATE",((JSONObject) jsonArray.get(statePosition-1)).get("state_name").toString());		
					intent.putExtra("STATE_INFO", ((JSONObject) jsonArray.get(statePosition-1)).get("state_info").toString());
					intent.putExtra("STATE_ID", ((JSONObject) jsonArray.get(statePosition-1)).get("state_id").toString());					
					break;
				case STATE_INFO_POSITION:
					statePosition = (Integer) appContext.getScenarioVO().getAttributeByName("statePosition");
					intent = new Intent(this, StateSelectionActivity.class);
					jsonArray = getStateInfo();
					
					intent.putExtra("STATE_INFO_ACTIVITY", true);
					intent.putExtra("STATE",((JSONObject) jsonArray.get(statePosition-1)).get("state_name").toString());		
					intent.putExtra("STATE_INFO", ((JSONObject) jsonArray.get(statePosition-1)).get("state_info").toString());	
					intent.putExtra("STATE_ID", ((JSONObject) jsonArray.get(statePosition-1)).get("state_id").toString());	
					break;
			}

			// The row position becomes the request code, so onActivityResult knows which answer
			// changed.
			startActivityForResult(intent, position);
		} catch (JSONException e) {
			Log.e("InstantReturn", "JSONException " + e.getMessage());
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "NoSuchFieldException " + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "IllegalAccessException " + e.getMessage());
		}	
	}	

	//Reads the "states" array from the state info file
	private JSONArray getStateInfo() {
		// Reads and parses the file again on every call. On a read or parse error it logs the
		// problem and returns null.
		try {
			String jsoninfo = IRGeneralUtil.readFile("pre_qual_state_info.txt");
			JSONObject json = new JSONObject(jsoninfo);
			return json.getJSONArray("states");

		} catch (IOException e) {
			Log.e("InstantReturn", getString(R.string.error_loading_pre_qual_state_file));
		} catch (JSONException e) {
			Log.e("InstantReturn", getString(R.string.error_pre_qual_info_struc));
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK clears dependent answers; a cancelled sub-activity leaves the scenario
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			try {
				InstantReturn appContext = (InstantReturn) this.getApplicationContext();

				switch (requestCode) {
					case 0: 
						//State of Residence activity changed
						//reset state initial data and situation data
						appContext.getScenarioVO().setAttributeByName("stateIncome", null);
						appContext.getScenarioVO().setAttributeByName("stateSituation", null);						
						break;
					case 1: 
						//for state income - so resetting state info.
						appContext.getScenarioVO().setAttributeByName("stateSituation", null);
						break;
					case 2: 
						//for state info screen.. nothing else which need to be reset
						break;
				}			

				// When the section is not complete, stateInfo is set to -1 and the list is rebuilt
				// so the next question shows. When it is complete, isStateInfoComplete has already
				// called finish.
				if (!isStateInfoComplete(requestCode)) {
					appContext.getScenarioVO().setAttributeByName("stateInfo",-1);
				
					//refresh adapter
					resetAdapter();
				}
			} catch (NoSuchFieldException e) {
				Log.e("InstantReturn", "NoSuchFieldException " + e.getMessage());
			} catch (IllegalAccessException e) {
				Log.e("InstantReturn", "IllegalAccessException " + e.getMessage());
			}				
		}  
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes through goBack with RESULT_OK, then still falls through to
		// super.onKeyDown. The search key is consumed with no effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}

		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		
		// The camera key is consumed so it has no effect here.
		if (keyCode == KeyEvent.KEYCODE_CAMERA)
			return true;
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decides whether the row just answered closes the state section, building a summary string
	 * when it does. Row 0 is complete only when stateName is one of the two special choices. Row 1
	 * is complete for multiple-state income, or for single-state income whose JSON entry has empty
	 * state_info. Row 2 is always complete.
	 */
	private Boolean isStateInfoComplete(int position) {
		Object objValue;
		String stateInfoStr = null;

		try {
			switch (position) {
				case STATE_NAME_POSITION :
					Boolean isSingle = (Boolean)((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
	
					objValue = ((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("stateName");

					if(objValue != null && ((String)objValue).equals(getString(R.string.state_info_more_than_one_state)))
						stateInfoStr = getString(isSingle ? R.string.lived_in_more_than_one_state : R.string.lived_in_more_than_one_state_married);

					if(objValue != null && ((String)objValue).equals(getString(R.string.state_info_none_of_the_above_state)))
						stateInfoStr = getString(isSingle ? R.string.lived_in_none_state : R.string.lived_in_none_state_married);
					
					break;
				case STATE_INCOME_POSITION : 
					objValue = ((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("stateIncome");
					Object objCode = ((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("stateCode");

					if (objValue == null)
						break;

					if (!(Boolean)objValue) {
						// For example, a false stateIncome and a stateCode of "XY" store the
						// multiple-state text followed by "XY" as the summary.
						stateInfoStr = getMultipleStateIncomeStr() + (String)objCode;
						break;
					}
					
					//for single income state.. check for situation as well..
					Object objValue1 = ((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("statePosition");					
					
					JSONArray stateInfoarray = getStateInfo();
					JSONObject jsonobject = (JSONObject) stateInfoarray.get((Integer)objValue1-1);
					// Empty state_info means the state has no situation question, so single-state
					// income alone completes the section.
					if (jsonobject.get("state_info").equals(""))
						stateInfoStr = getStateIncomeStr() + (String)objCode;
					break;
				case STATE_INFO_POSITION :
					objCode = ((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("stateCode");
					stateInfoStr = getStateIncomeStr() + (String)objCode;
					break;
				default: 
					break;
			}	
	
			((InstantReturn) this.getApplicationContext()).getScenarioVO().setAttributeByName("stateInfoStr",stateInfoStr);
			getStateLocalScenarioVO().setStateInfoStr(stateInfoStr);
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "NoSuchFieldException " + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "IllegalAccessException " + e.getMessage());
		} catch (JSONException e) {
			Log.e("InstantReturn", "JSONException " + e.getMessage());
		}


		// A non-null summary finishes this activity with the intent that started it, returning
		// control to the caller.
		if (stateInfoStr != null) {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}

		return stateInfoStr != null ? true : false ;
	}

	/**
	 * Uses the same isSingle choice as the other text helpers; the doubled condition is equal to
	 * isSingle alone.
	 */
	private String getStateIncomeStr() throws NoSuchFieldException,
			IllegalAccessException {
		Boolean isSingle = (Boolean)((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");

		return getString((isSingle &&  isSingle) ? R.string.income_in_one_state : R.string.income_in_one_state_married);
	}

	private String getMultipleStateIncomeStr() throws NoSuchFieldException,
			IllegalAccessException {
		Boolean isSingle = (Boolean)((InstantReturn) this.getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");

		return getString((isSingle) &&  isSingle ? R.string.multiple_state_income : R.string.multiple_state_income_married);
	}
	private void goBack() {
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}
	
	/**
	 * Gives other code the snapshot taken at the last onPause; its stateInfoStr may have been
	 * updated since by isStateInfoComplete.
	 */
	public static ScenarioVO getStateLocalScenarioVO() {
		return stateLocalScenarioVO;
	}

}
