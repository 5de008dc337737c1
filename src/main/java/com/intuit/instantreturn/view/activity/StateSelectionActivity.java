package com.intuit.instantreturn.view.activity;

import android.app.Activity;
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
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>StateSelectionActivity class is an activity to display state information screens  
 * to the user.</p>
 */
public class StateSelectionActivity extends Activity implements AdapterView.OnItemClickListener{

	/** State information activity specifier for the intent of this activity. */
	public static final String STATE_INFO_ACTIVITY = "STATE_INFO_ACTIVITY";

	/** State name information specifier for the intent of this activity. */
	public static final String STATE_NAME = "STATE";

	/** State information specifier for the intent of this activity. */
	public static final String STATE_INFO = "STATE_INFO";
	
	/** State Id specifier for the intent of this activity. */
	public static final String STATE_ID = "STATE_ID";

	/** State information list view */
	private	ListView stateInfoListView;

	/** Boolean to determine if the activity is state information or income selection */
	private boolean isStateInfoActivity;

	/** 
	 * To hold the information about the one item checked 
	 * by the user in the list view.
	 */
	private int checkedPosition = -1;
	
	/**
	 * To hold the id of the state
	 */
	private String stateId;

	/**
	 * To hold the state name shown in the header and the list items
	 */
	private String stateName;

	/**
	 * To hold the state information shown as the last list item
	 */
	private String stateInfo;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		//get the flag to determine state information activity or income selection
		isStateInfoActivity = getIntent().getExtras().getBoolean(STATE_INFO_ACTIVITY);

		// stateName is concatenated into the header and row text, so a missing extra shows as
		// "null".
		stateName = getIntent().getExtras().getString(STATE_NAME);

		stateInfo = getIntent().getExtras().getString(STATE_INFO);
	
		stateId = getIntent().getExtras().getString(STATE_ID);

		// This must come before setContentView below, which the platform enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//setting the layout for the activity
		setContentView(R.layout.listview_with_instructiontext_layout);

		//obtain the reference to list view
		stateInfoListView = (ListView) findViewById(R.id.ItemsListView);

		//add item selection listener 
		stateInfoListView.setOnItemClickListener(this);

		List<ModalDialogListItemVO> itemsList = null; 

		// if state information, create the corresponding list else create state income list items
		if(isStateInfoActivity){
			((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(getString(R.string.stateinfoitemprefix) 
					+ stateName + getString(R.string.stateinfoitemsuffix));
			((TextView)findViewById(R.id.headerText)).setText(getString(R.string.stateinfoitemprefix) 
					+ stateName + getString(R.string.stateinfoitemsuffix));
			itemsList = createStateInfoModalDialogItemsList();
		} else {
			((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(getString(R.string.state_income_title));
			((TextView)findViewById(R.id.headerText)).setText(getString(R.string.state_income_title));
			itemsList = createStateIncomeModalDialogItemsList();
		}
		DialogFooter footer = (DialogFooter)findViewById(R.id.dialogFooter);
		footer.removeSaveButton();

		//creating adapter for the list view
		final ModalDialogAdapter adapter = new ModalDialogAdapter(this,R.layout.list_item_single_choice_custom,R.layout.instructions_text,itemsList);

		// This stays null when the lookup throws; both failures are only logged.
		Object isChecked = null;
		// find out which item is checked based on the saved state
		try {
			// get the corresponding radio button from scenario vo
			if(isStateInfoActivity) {
				// State information mode reads stateSituation and income mode reads stateIncome.
				// Either must hold a Boolean for the cast below.
				isChecked = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateSituation");
			} else {
				isChecked = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateIncome");
			}
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}

		// Maps the stored Boolean to a row: true checks row 0, false checks row 1, and null leaves
		// -1 with nothing checked. onItemClick writes the same mapping.
		if (isChecked != null) {
			if(((Boolean) isChecked)) {
				checkedPosition =  0;
			} else {
				checkedPosition = 1;
			}
		}
		
		//setting the checked position in the adapter
		adapter.setCheckedPosition(checkedPosition);
		
		//set the adapter to the list view
		stateInfoListView.setAdapter(adapter);

		//selecting the item that has been already checked by previously in the list view
		stateInfoListView.setSelection(checkedPosition);

		stateInfoListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		//Removing the save button
		Button saveButton = (Button) findViewById(R.id.saveButton);
		// findViewById returns null when the layout has no saveButton, so hiding it is
		// conditional.
		if (saveButton != null) {
			saveButton.setVisibility(View.GONE);
		}

		//setting the listener for the cancel button
		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		// Cancel finishes without setResult, so the caller receives the default cancelled result.
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//finish the activity
				finish();
			}
		});

		//set the layout for this activity
		getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Method to create the list of items to be displayed on the list view 
	 * for state information activity.
	 * 
	 * @return the list of Modal Dialog List Item Value objects to be displayed on the list view
	 * 
	 */
	private List<ModalDialogListItemVO> createStateInfoModalDialogItemsList() {		
		final List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

		//creating the first list view item to be displayed on the list view
		ModalDialogListItemVO item1 = new ModalDialogListItemVO();
		// onItemClick relies on this row order: row 0 stores true and row 1 stores false.
		item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
		item1.setFieldText(getAtleastOneSituationStr());
		itemsList.add(item1);

		//creating the second list view item to be displayed on the list view
		ModalDialogListItemVO item2 = new ModalDialogListItemVO();
		item2.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
		item2.setFieldText(getNoSituationStr());
		itemsList.add(item2);

		//creating the last list view item to be displayed on the list view
		ModalDialogListItemVO item3 = new ModalDialogListItemVO();
		item3.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
		// The third row's text comes straight from the STATE_INFO extra.
		item3.setFieldText(stateInfo);
		itemsList.add(item3);

		return itemsList;
	}

	/**
	 * Method to customize the "at least one state" situation string
	 * 
	 * @return string at least on state situation string
	 */
	private String getAtleastOneSituationStr() {
		Boolean isSingle = null;
		
		/* 
		 * The lookup fails with an exception if scenarioVO doesn't 
		 * have the corresponding attribute in it.
		 */
		try {
			isSingle = (Boolean) ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");	
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}

		// A non-single filer, with isSingle false, gets the married wording. The attribute must be
		// present here, since a null value cannot be unboxed.
		return ((isSingle) && (isSingle) ? getString(R.string.state_info_atleast_one_situtation) : getString(R.string.state_info_atleast_one_situtation_married));
	}

	/**
	 * Method to customize the no situation string
	 * 
	 * @return string hinting about no situation
	 */
	private String getNoSituationStr() {
		Boolean isSingle = null;
		
		/* 
		 * The lookup fails with an exception if scenarioVO doesn't 
		 * have the corresponding attribute in it.
		 */
		try {
			isSingle = (Boolean) ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");	
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}
		
		// Chosen the same way as getAtleastOneSituationStr, for the no-situation row.
		return ((isSingle) && (isSingle) ? getString(R.string.state_info_no_situtation) : getString(R.string.state_info_no_situtation_married));
	}

	/**
	 * Method to create the list of items to be displayed on the list view 
	 * for state income activity.
	 * 
	 * @return the list of Modal Dialog List Item Value objects to be displayed on the list view
	 * 
	 */
	private List<ModalDialogListItemVO> createStateIncomeModalDialogItemsList() {
		final List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

		//creating the first list view item to be displayed on the list view
		ModalDialogListItemVO item1 = new ModalDialogListItemVO();
		// Row 0's text matches the stateInfo extra that onItemClick returns for position 0.
		item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
		item1.setFieldText(getStateIncomeStr() + stateName);
		itemsList.add(item1);

		//creating the second list view item to be displayed on the list view		
		ModalDialogListItemVO item2 = new ModalDialogListItemVO();
		item2.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
		item2.setFieldText(getMultipleStateIncomeStr() + stateName);
		itemsList.add(item2);

		//creating the last list view item to be displayed on the list view
		ModalDialogListItemVO item3 = new ModalDialogListItemVO();
		item3.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
		item3.setFieldText(getString(R.string.state_income_hint));
		itemsList.add(item3);

		return itemsList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,long id) {
		// if user selected the first option
		if (position == 0) {
			// Each choice writes stateInfo and the Boolean to the app scenario and, when it
			// exists, to the local scenario of ScenarioStateDataInputActivity, keeping both in
			// step. The stateInfo codes are 4 for row 0 and 1 for row 1 in info mode, and 1 for
			// row 0 and 3 for row 1 in income mode.
			try {
				if(isStateInfoActivity) {
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfo", 4);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateInfo(4);
					}
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateSituation", true);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateSituation(true);
					}
				} else {
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfo", 1);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateInfo(1);
					}
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateIncome", true);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateIncome(true);
					}
					((InstantReturn)getApplicationContext()).getScenarioVO().setStateCode(stateId);
				}
			} catch (Exception e) {
				Log.e("InstantReturn", e.getMessage());
			}
			// The launching intent is reused as the result, so the caller gets back the original
			// extras along with checked_position. The stateInfo extra uses the income wording in
			// both modes.
			getIntent().putExtra("checked_position", 0);
			getIntent().putExtra("stateInfo", getStateIncomeStr() + stateName);
		} else if (position == 1) {
			try {
				if(isStateInfoActivity) {
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfo", 1);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateInfo(1);
					}
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateSituation", false);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateSituation(false);
					}
				} else {
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfo", 3);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateInfo(3);
					}
					((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateIncome", false);
					if(null != ScenarioStateDataInputActivity.getStateLocalScenarioVO()) { 
						ScenarioStateDataInputActivity.getStateLocalScenarioVO().setStateIncome(false);
					}
				}
				((InstantReturn)getApplicationContext()).getScenarioVO().setStateCode(stateId);
				// This sits inside the try, so checked_position is not set when an earlier write
				// throws.
				getIntent().putExtra("checked_position", 1);
			} catch (Exception e) {
				Log.e("InstantReturn", e.getMessage());
			}
		}
		// finish the activity
		setResult(RESULT_OK, getIntent());
		// A click on any other position still returns RESULT_OK without writing any attribute.
		finish();
	}
	/**
	 * Method to customize the state income situation string
	 * 
	 * @return state income situation string
	 */
	private String getStateIncomeStr() {
		Boolean isSingle = null;
		
		/* 
		 * The lookup fails with an exception if scenarioVO doesn't 
		 * have the corresponding attribute in it.
		 */
		try {
			isSingle = (Boolean) ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}
		
		// Wording for row 0 of the income list; false selects the married variant.
		return ((isSingle) && (isSingle) ? getString(R.string.income_in_one_state) : getString(R.string.income_in_one_state_married));
	}
	
	/**
	 * Method to customize the multiple state income situation string
	 * 
	 * @return multiple state income situation string
	 * 
	 */
	private String getMultipleStateIncomeStr() {
		Boolean isSingle = null;
		
		/* 
		 * The lookup fails with an exception if scenarioVO doesn't 
		 * have the corresponding attribute in it.
		 */
		try {
			isSingle = (Boolean) ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
		} catch (NoSuchFieldException noSuchField) {
			Log.e("InstantReturn", "No such field: " + noSuchField.getMessage());
		} catch (IllegalAccessException illegalAccess) {
			Log.e("InstantReturn", "Illegal Access: " + illegalAccess.getMessage());
		}
		
		// Wording for row 1, chosen the same way.
		return ((isSingle) && (isSingle) ? getString(R.string.multiple_state_income) : getString(R.string.multiple_state_income_married));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search and camera are consumed; back and every other key go to default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_CAMERA:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
