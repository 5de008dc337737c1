package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>StateOfResidenceActivity class is an activity that lets the user select the state of residence
 * from the list of states.
 * </p>
 * 
 *
 */
public class StateOfResidenceActivity extends Activity {

	/**
	 * Holds the id of the state selected by user from the state list.
	 */
	private String stateId;
	
	/**
	 * Holds the state name selected by user from the state list.
	 */
	private String stateName;
		
	/**
	 * Holds the information of the type of state selected by user from the state list.
	 */
	private String stateInfo;
	
	/**
	 * Holds the information of all the states read from the state information JSON file.
	 */
	private JSONArray statesInfo;
	
	/**
	 * Holds the position of the item in the listview that has been checked by the user.
	 */
	private Integer checkedPosition = -1;
	
	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// requestWindowFeature must run before setContentView, because the platform throws if a
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.listview_layout);
		
		final DialogHeader dialogHeader = (DialogHeader)findViewById(R.id.dialogHeader);
		dialogHeader.setTitle(getString(R.string.state_of_residence));
		
		TextView titleView = (TextView)findViewById(R.id.headerText);
		titleView.setText(getStateOfResidenceStr());
		
		Button saveButton = (Button)findViewById(R.id.cancelButton);
		saveButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		DialogFooter footer = (DialogFooter)findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		
		// Restores the holder returned by onRetainNonConfigurationInstance after a configuration
		// change such as rotation. On a fresh start this is null and the three fields stay null.
		Object data = getLastNonConfigurationInstance();
		if(data != null){
			stateId = ((StateDataHolder)data).getStateId();
			stateName =((StateDataHolder)data).getStateName();
			stateInfo = ((StateDataHolder)data).getStateInfo();
		}	
		//load the state info data
		loadStateInfo();
		
		//preparing the list view for showing information to the user
		prepareListView();
		
		//set the layout for this activity
		getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, getWindowManager().getDefaultDisplay().getHeight()-42);
	}
	
	/**
	 * Method to customize the state of residence header based on the tax 
	 * filing status.
	 * 
	 * @return header string for state of residence information
	 */
	private String getStateOfResidenceStr() {
		Boolean isSingle = null;
		String stateOfResidenceStr = "";
		
		try{
			// A failed attribute lookup is only printed. isSingle stays null and the fallback
			// below is tried.
			isSingle = (Boolean) ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
			
		} catch (NoSuchFieldException noSuchField) {
			noSuchField.printStackTrace();
		} catch (IllegalAccessException illegalAccess) {
			illegalAccess.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			// Falls back to the local scenario of ScenarioDetailsActivity only when the app
			// scenario yields no value.
			if (isSingle == null && null != ScenarioDetailsActivity.getLocalScenarioVO()) {
				isSingle = ScenarioDetailsActivity.getLocalScenarioVO().isSingle();
			}
			// If isSingle is still null here, unboxing throws, the catch below prints it, and an
			// empty header is returned. Only true selects the single wording; false selects the
			// married one.
			if(isSingle && isSingle) {
				stateOfResidenceStr = getString(R.string.state_of_residence_header);
			} else {
				stateOfResidenceStr = getString(R.string.state_of_residence_header_married);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return stateOfResidenceStr;
	}
	
	/**
	 * Method to prepare the list view of this activity with the list of states.
	 */
	private void prepareListView() {
		    
		final ListView lv = (ListView)findViewById(R.id.ItemsListView);
		
		//setting the adapter for the list view with the information to be displayed on the list view
		final ModalDialogAdapter adapter = new ModalDialogAdapter(this,R.layout.list_item_single_choice_custom,R.layout.instructions_text, prepareAdapterItems());
		
		//adding some padding to the listview
		lv.setPadding(5, 0, 5, 5);
		
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
		// checkedPosition keeps -1, meaning no row is checked, when statePosition is unset.
		// Otherwise it holds the zero-based row index that handleStateSelection stored.
		try {
			//get the checked position of the list view item
			Object isChecked = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("statePosition");
			
			if (isChecked != null) {
				checkedPosition = (Integer) isChecked;
			}
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}
		
		//setting the checked position in the adapter
		adapter.setCheckedPosition(checkedPosition);
		
		lv.setAdapter(adapter);
		
		//selecting the item that has been already checked by previously in the list view
		lv.setSelection(checkedPosition);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				//handling the user selection made on the listview
				handleStateSelection(position);
			}
		});
	}
	
	/**
	 * Method to prepare the list of items to be displayed on the list view.
	 * 
	 * @return the list of Modal Dialog List Item Value objects to be displayed on the list view
	 */
	private List<ModalDialogListItemVO> prepareAdapterItems() {
		final List<ModalDialogListItemVO> lstModalDialogListItemVO = new ArrayList<ModalDialogListItemVO>();
		
		// The positions passed run from 1 to length+1: position 1 is the more-than-one-state row
		// and 2..length+1 are the states. With 3 states the list holds 5 rows: row 0 multiple,
		// rows 1-3 states, row 4 none.
		for (int i = 0; i <= statesInfo.length(); i++) {
			lstModalDialogListItemVO.add(constructValueObject(i+1));
		}
		
		/** Adding the none option */
		lstModalDialogListItemVO.add(constructValueObject(statesInfo.length()+2));
		
		return lstModalDialogListItemVO;
	}
	
	/**
	 * Constructs the Modal Dialog List Item Value object from the given state data and returns
	 * the value object.
	 * 
	 * @param position
	 * 			  position of the state information to use for construction of Value object
	 * 
	 * @return Modal Dialog List Item Value object with the populated data.
	 */
	private ModalDialogListItemVO constructValueObject(int position) {	
		ModalDialogListItemVO vo = new ModalDialogListItemVO();
		
		try {
			// Positions here are one-based, so a state row reads statesInfo[position - 2]. A JSON
			// error is printed and leaves that row without text.
			if (position == 1) {
				vo.setFieldText(getString(R.string.state_info_more_than_one_state));
				vo.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
			} else if (position == statesInfo.length() + 2) {
				vo.setFieldText(getString(R.string.state_info_none_of_the_above_state));
				vo.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
			} else {
				vo.setFieldText(((JSONObject) statesInfo.get(position - 2)).get("state_name").toString());
				vo.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		
		return vo;
	}
	
	/**
	 * Method to handle the user selection and save the user selection information to the state VO.
	 * 
	 * @param selection
	 *            : position of the item checked by the user in the list view
	 */
	private void handleStateSelection(int selection) {
		InstantReturn appContext = (InstantReturn) getApplicationContext();
		
		try {
			Intent i = new Intent();
			
			Object isChecked = appContext.getScenarioVO().getAttributeByName("statePosition");
			
			// Only a changed selection is written and reported as RESULT_OK. Tapping the row
			// already stored finishes with the default cancelled result.
			if( (null == isChecked) || (null != isChecked && ((Integer)isChecked) != selection )){
				appContext.getScenarioVO().setAttributeByName("statePosition", selection);
			
				// Rows are zero-based: 0 is the more-than-one-state row, length+1 is the none row,
				// and any other row maps to statesInfo[selection - 1]. Only the two special rows
				// set stateInfo; a state row sets stateCode instead.
				if (selection == 0) {
					appContext.getScenarioVO().setAttributeByName("stateName", getString(R.string.state_info_more_than_one_state));
					appContext.getScenarioVO().setAttributeByName("stateInfo", 2);		
				} else if (selection == statesInfo.length() + 1) {
					appContext.getScenarioVO().setAttributeByName("stateName", getString(R.string.state_info_none_of_the_above_state));
					appContext.getScenarioVO().setAttributeByName("stateInfo", 5);
				} else {
					appContext.getScenarioVO().setAttributeByName("stateName", ((JSONObject) statesInfo.get(selection - 1)).get("state_name").toString());
					appContext.getScenarioVO().setAttributeByName("stateCode", ((JSONObject) statesInfo.get(selection - 1)).get("state_id").toString());
				}
				
				setResult(RESULT_OK, i);
			} 
			
			// This is not reached if a lookup or JSON read throws. The exception is logged and the
			// dialog stays open.
			finish();
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		} catch (JSONException jsonException) {
			Log.e("InstantReturn", "JSONException " + jsonException.getMessage());
		}
		
	}
	
	/**
	 * Method to load the state information from the JSON file to the JSON array.
	 */
	private void loadStateInfo() {
		try {
			// On failure statesInfo stays null, and only the log records it.
			statesInfo = (new org.json.JSONObject(IRGeneralUtil.readFile("pre_qual_state_info.txt")).getJSONArray("states"));
		} catch (IOException e) {
			Log.e("InstantReturn", getString(R.string.error_loading_pre_qual_state_file));
		} catch (JSONException jsonException) {
			Log.e("InstantReturn", getString(R.string.error_pre_qual_info_struc));
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back sets the cancelled result and finishes, then still falls through to
		  // super.onKeyDown.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  setResult(RESULT_CANCELED);
			  finish();
		  }
		  switch (keyCode) {
		  	// Search and camera keys are consumed and get no default handling while this dialog is
		  	// shown.
		  	case KeyEvent.KEYCODE_SEARCH:
		  		return true;
		  	case KeyEvent.KEYCODE_CAMERA:
		  		return true;
		  }

		  return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public Object onRetainNonConfigurationInstance() {
		StateDataHolder objStateDataHolder = new StateDataHolder();
		objStateDataHolder.setStateId(stateId);
		objStateDataHolder.setStateName(stateName);
		objStateDataHolder.setStateInfo(stateInfo);
		
		return objStateDataHolder;
	}
}
