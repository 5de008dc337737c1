package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.MyInfoGrowingListAdapter;
import com.intuit.instantreturn.view.adapter.PickListAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.ActionListViewItemVO;
import com.intuit.instantreturn.view.vo.MyInfoGrowingListItemVO;
import com.intuit.instantreturn.view.vo.PicklistItemVO;
import com.intuit.instantreturn.vo.ClonableObject;
import com.intuit.instantreturn.vo.IRTaxReturn;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single screen that edits one field of the tax return. The field's string-array resource decides
 * which layout it shows, and the same class is launched again for nested fields.
 */
public class MyInfoDataInputActivity extends Activity implements View.OnClickListener {
	/** Underlying <code>PicklistAdapter</code>. */
	private PickListAdapter mPicklistAdapter;

	/** <code>WindowManager</code> for adding <code>View</code>s to the screen. */
	private WindowManager mWindowManager;
	
	/**
	 * Holds the string-array resource for the current field. Index 6 selects the display type.
	 * Other indexes mean different things per type: 5 is usually the tax return attribute, 2 the
	 * title and 3 the header text.
	 */
	private String[] options = null;
	
	/** 
	 * Whether the objects list holds an extra instruction item, which shifts the object positions.
	 */
	private boolean hasExtraInstructionsInObjectsList;
	
	/** Object list view. */
	private ListView listView;

	/** Handler used to add the picklist dialog text to the window. */
	public final Handler mHandler = new Handler();
	
	/**
	 * Sets the attribute named in options[9] to true and calls the method named in options[10], when present.
	 * @param appContext
	 */
	private void doMessageProcessing(InstantReturn appContext)
	throws NoSuchFieldException, NoSuchMethodException, IllegalAccessException,
		InvocationTargetException {
		// Indexes 9 and 10 are optional. A short array or an empty entry skips that step without
		// error.
		if (this.options.length > 9) {
			if(this.options[9].equals("") == false) {
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				taxReturn.setAttributeByName(options[9], true);
			}
		}
		if (options.length > 10) {
			if(this.options[10].equals("") == false) {
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				taxReturn.callMethodByName(options[10], null, null);
			}
		}
	}
	
	/**
	 * Determine whether the Message <code>IRForm</code> "should" be shown to the user.
	 * @param appContext
	 * @return true if the Message should be displayed
	 */
	private boolean isMessageNeeded(InstantReturn appContext, final String[] options) {
		// Defaults to true, so a null return or any of the caught reflection failures still shows
		// the message. A non-null return must be a Boolean, or the cast fails outside the catch.
		boolean retVal = true;

		try { // Should we call a method and use its return value
			Object returnValue = getIRTaxReturn(appContext).callMethodByNameForReturnValue(options[5], null, null);
			if (returnValue != null)	// Override default value of true
				retVal = (Boolean) returnValue;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	private int getMessageIndex(final InstantReturn appContext, final String[] options) {
		// Defaults to 0 on a null return or a caught reflection failure. A non-null return must be
		// an Integer. This reads the same options[5] method as isMessageNeeded, so one field
		// cannot supply both a Boolean and an index.
		int messageIndex = 0;

		try { // Should we call a method and use its return value
			Object returnValue = getIRTaxReturn(appContext).callMethodByNameForReturnValue(options[5], null, null);
			if (returnValue != null)	// Override default value of zero
				messageIndex = (Integer) returnValue;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return messageIndex;
	}
	
	/**
	 * Dispatch the correct viewer for a given field.
	 * 
	 * @param fieldName valid <code>String</code> representing
	 * an <code>IRForm</code>
	 */
	private void displayView(String fieldName) {
		int val;
		
		// The field name must match a string-array resource in ViewConstant.ACTIVITY_PACKAGE. If
		// no match exists, getIdentifier returns 0 and getStringArray throws.
		val = this.getResources().getIdentifier(fieldName, "array", ViewConstant.ACTIVITY_PACKAGE);
		
		this.options = getResources().getStringArray(val);
		
		InstantReturn appContext = (InstantReturn)getApplicationContext();
		try {
			if(options[6].equals("EditText") || options[6].equals("CurrencyInput") || options[6].equals("PhoneInput") ||
					options[6].equals("EmailInput") || options[6].equals("NumberInput"))
				displayEditText(appContext);
			else if(options[6].equals("SSNText"))
	    		displaySSNText(appContext);
			else if(options[6].equals("Date"))
	    		displayDate(appContext);
			else if(options[6].equals("NameInput") || options[6].equals("ILNameInput"))
				displayName(appContext);
	    	else if(options[6].equals("YesNo") || options[6].equals("NoYes"))
	    		displayYesNo(appContext, options[6].equals("YesNo")? true : false);
	    	else if(options[6].equals("Complex"))
	    		displayComplex(appContext);
	    	else if(options[6].equals("NY_Permanent_Address"))
	    		displayNYPermanentAddressComplex(appContext);
	    	else if(options[6].equals("Complex2"))
	    		displayComplex2(appContext);
	    	else if(options[6].equals("Complex_Renter_hawaii"))
	    		displayComplexRenters_individual(appContext);
	    	else if(options[6].equals("Complex_Renter_Landlord_hawaii"))
	    		displayComplexRentersLandlordInfo_individual(appContext);
	    	else if(options[6].equals("Complex_Renter"))
	    		displayComplexRenters(appContext);
	    	else if(options[6].equals("Complex_Renter_Landlord"))
	    		displayComplexRentersLandlordInfo(appContext);
	    	else if(options[6].equals("Choice"))
	    		displayChoice(appContext);
	    	else if(options[6].equals("YesNoAdditionalActions"))
	    		displayYesNoAction(appContext);
	    	else if(options[6].equals("YesNoAdditionalActions1"))
	    		displayYesNoAction(appContext);
	    	else if(options[6].equals("externalActivity")) {
				// The external activity replaces this screen, so the return skips the button
				// wiring below.
				setVisible(false);
	    		callExternalActivity(options);
	    		return;
	    	}
	    	else if (options[6].equals("MultipleChoice"))
	    		displayMultipleChoice();
	    	else if (options[6].equals("MultipleChoiceNewyork"))
	    		displayMultipleChoiceNewyork();
	    	else if (options[6].equals("SingleChoice") || options[6].equals("SingleChoiceAction"))
	    		displaySingleChoice(appContext);
	    	else if (options[6].equals("Message"))
	    		displayMessage();
	    	else if (options[6].equals("ActionList"))
	    		displayActionList();
	    	else if (options[6].equals("Agreement"))
	    		displayAgreement();
	    	else if (options[6].equals("Picklist"))
	    		displayPicklist(appContext);
			else if (options[6].equals("NameAddressInput"))
				displayNameAddr(appContext);
			else if (options[6].equals("LandlordDataInput"))
				displayLandlordData(appContext);
	    	else if (options[6].equals("Picklist2"))
	    		displayPicklist(appContext);
	    	else if (options[6].equals("Picklist3"))
	    		displayPicklist(appContext);
			else if (options[6].equals("ObjectsList"))
				displayObjectsList(appContext);
			else if (options[6].equals("ObjectActionList"))
				displayObjectActionList(appContext);
	    	else if (options[6].equals("UnsortedPicklist"))
	    		displayPicklist(appContext);
			else if (options[6].equals("Disqual")) {
				displayDisqual(options, appContext);
			}
			else if (options[6].equals("ReEnterInput")) {
				displayReEnterInput(appContext);
			}
			else {
				// An unknown display type closes the screen before any buttons are wired.
				finish();
				return;
			}
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "No such field : "+ e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal access: "+ e.getMessage());
		}
		
		// Each layout may lack any of these buttons, hence the null checks. Save and Done both
		// commit through updateIRTaxReturn.
		Button saveButton = (Button) findViewById(R.id.saveButton);
		if (saveButton != null) {
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateIRTaxReturn();
				}
			});
		}

		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		Button doneButton = (Button) findViewById(R.id.doneButton);
		if (doneButton != null) {
			doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateIRTaxReturn();
				}
			});
		}
	}
	
	private void displayDisqual(String options[], InstantReturn appContext) {
		setVisible(false);
		try{
			Intent i = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
			i.putExtra("DISQUALIFY_CONDITIONS", options[3]);
			i.putExtra("DisqualificationScenario", "Other");
			// Request code 101 marks the disqualification flow. options[3] carries the conditions
			// passed to it.
			startActivityForResult(i, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
		} catch (Exception e) {
			Log.e("InstantReturn", "Could find class: " + e.getMessage());
		}
	}
	
	private void displayObjectActionList(InstantReturn appContext) {
		setTheme(R.style.InstantReturn);
		try {
			setContentView(R.layout.objects_action_list_layout);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		setTitle(options[2]);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		// Spaces out the upper-cased title letter by letter, so "Rent" becomes "R E N T " with a
		// trailing space.
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);
		
		resetListAdapter();
		
		// Guarded because this method never assigns listView itself.
		if(listView != null) {
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
						View view,
						int position,
						long id) {
					Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
					ActionListViewItemVO item = (ActionListViewItemVO)((ListView)listView).getAdapter().getItem(position);
					if (item != null) {
						i.putExtra("FIELDNAME", item.getActionArrayName());
						// Request code 100 marks a nested field opened from an action list.
						startActivityForResult(i, 100);
					}
				}
			});
		}
		
	}

	/**
	 * Displays the growing list of objects held by the tax return.
	 * 
	 * @param appContext
	 */
	private void displayObjectsList(InstantReturn appContext) {
		setTheme(R.style.InstantReturn);
		try {
			setContentView(R.layout.growing_objects_list_layout);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		setTitle(options[2]);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);
		// The header section is shown when options[8] is non-empty, but its text comes from
		// options[3].
		if(options[8].equals("") == false) {
			findViewById(R.id.headerSection).setVisibility(View.VISIBLE);
			TextView headerText = (TextView) findViewById(R.id.headerText);
			headerText.setText(options[3]);
		}
		if(options[4].equals("") == false) {
			findViewById(R.id.helpSection).setVisibility(View.VISIBLE);
			TextView fieldhelpText = (TextView) findViewById(R.id.fieldhelpText);
			fieldhelpText.setText(options[4]);
		}
		listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setDividerHeight(0);
		createObjectList(appContext);
		
		// Change the save button text to "back"
		Button button = (Button)findViewById(R.id.saveButton);
		// No null check here, so the growing-list layout must contain saveButton.
		button.setText(R.string.back);
	}
	
	/**
	 * Builds the list as one "add" row (type 1, field options[10]) followed by one row per object
	 * (type 2) from the list attribute named by options[5]. Each object row's preview is the
	 * object's toString().
	 */
	private void createObjectList(InstantReturn appContext) {
		List<MyInfoGrowingListItemVO> items = new ArrayList<MyInfoGrowingListItemVO>();
		MyInfoGrowingListItemVO topItem = new MyInfoGrowingListItemVO();
		
		topItem.setFieldName(options[10]);
		topItem.setItemType(1);
		items.add(topItem);
		
		try {
			IRTaxReturn taxReturn = getIRTaxReturn(appContext); 
			// The attribute must hold an ArrayList. A null value is not caught by the handlers
			// below.
			ArrayList<?> objects = (ArrayList<?>) taxReturn.getAttributeByName(options[5]);

			int count = 0;
			for(Object object : objects) {
				MyInfoGrowingListItemVO item = new MyInfoGrowingListItemVO();
				item.setFormNameText(options[11]);
				item.setItemType(2);
				item.setPreviewText1(object.toString());
				item.setItemPosition(count++);
				
				items.add(item);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		MyInfoGrowingListAdapter adapter = new MyInfoGrowingListAdapter(this,
				R.layout.growing_list_item,
				R.layout.growing_list_edit_item,
				R.layout.growing_list_help_text,
				items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id) {
				Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
				
				// Row 0 is the add row. It first calls the options[9] method on the tax return,
				// then opens options[12] as a "newItem" editor. If the call fails, no editor
				// opens.
				if(position == 0) {
					MyInfoGrowingListItemVO item = ((MyInfoGrowingListAdapter) listView.getAdapter()).getItem(position);
					if (item != null) {
						// Call the method defined by options[] index 9
						try {
							IRTaxReturn currentTaxReturn = ((InstantReturn)getApplicationContext()).getTaxReturn();
							currentTaxReturn.callMethodByName(options[9], null, null);
							i.putExtra("type", "newItem");
							i.putExtra("FIELDNAME", options[12]);
							startActivityForResult(i, 103);
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				} else {
					IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn)getApplicationContext());
					try {
						ArrayList<ClonableObject> objects = (ArrayList<ClonableObject>)taxReturn.getAttributeByName(options[5]);
						ClonableObject temp = null;
						// Converts a list position to an object index. The add row takes one slot
						// and the extra instruction item a second. Example: position 3 gives
						// objects.get(2), or objects.get(1) with the extra item.
						if (hasExtraInstructionsInObjectsList == true) {
							temp = objects.get(position-2);
						} else {
							temp = objects.get(position-1);
						}
						// Stores a clone of the picked object, not the list element itself, under
						// options[7] for the editor to work on.
						taxReturn.setAttributeByName(options[7], temp.clone());
						i.putExtra("type", "editItem");
						if (hasExtraInstructionsInObjectsList == true) {
							// The index sent as itemPosition must use the same offset as the get()
							// above.
							i.putExtra("itemPosition", position-2);
						} else {
							i.putExtra("itemPosition", position-1);
						}
						i.putExtra("FIELDNAME", options[12]);
						startActivityForResult(i, 103);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void displayPicklist(final InstantReturn appContext) {
		setTheme(R.style.InstantReturn);
		setContentView(R.layout.picklist_layout);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);

		TextView labelView = (TextView) findViewById(R.id.headerText);
		labelView.setText(options[3]);
		
		this.listView = (ListView) findViewById(R.id.ItemsListView);
		
		// Trying to load the adapter's position with the selected item (an item should be selected)
		List<PicklistItemVO> itemsList = createValuesList(options[7]);//this value holds the array name
		PickListAdapter adapter = new PickListAdapter(this, R.layout.list_item_single_choice_custom, R.layout.picklist_header_resource, itemsList);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		adapter.setParentActivity(this);
		// getting the selected option from the IRTaxReturn
		String selectedItem = null;
		try {
			selectedItem = (String)getIRTaxReturn(appContext).getAttributeByName(options[5]);
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "No Such Field: "+ e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal Access: "+ e.getMessage());			
		}
		// Pre-selects the stored value when one exists. setSelectedItem returns -1 when the value
		// is not in the list, and then no scroll happens.
		if (selectedItem != null) {
			int position = adapter.setSelectedItem(selectedItem);
			if (position != -1) {
				this.listView.setSelection(position);
			}
		}
		
		// Kept so the posted runnable below can reach the adapter after this method returns.
		this.mPicklistAdapter = adapter;
		
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id) {
				// The result is set before any writes, so the caller gets RESULT_OK even if a
				// reflection write fails.
				MyInfoDataInputActivity.this.setResult(Activity.RESULT_OK, getIntent());

		    	try {
		    		ListView listView = (ListView)findViewById(R.id.ItemsListView);
		    		PicklistItemVO item = (PicklistItemVO) listView.getAdapter().getItem(position);
					((PickListAdapter)listView.getAdapter()).setSelectedItem(item);
		    		if (MyInfoDataInputActivity.this.options.length > 5) {
		    			if (MyInfoDataInputActivity.this.options[5].equals("") == false) {//should never be empty but just in case
		    				// Stores the chosen item's field name under options[5].
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(options[5], item.getFieldName());
		    			}
		    		}
		    		// Picklist2 copies the first two extra-info values into the attributes named
		    		// by options[8] and options[9]. It needs at least two values, otherwise
		    		// nothing extra is written.
		    		if ((MyInfoDataInputActivity.this.options[6].equals("Picklist2") == true) && MyInfoDataInputActivity.this.options.length > 9) {
		    			if (MyInfoDataInputActivity.this.options[8].equals("") == false && MyInfoDataInputActivity.this.options[9].equals("") == false) {
				    		String [] extraInfoVars = item.getExtraInfoArray();
				    		if (extraInfoVars.length > 1) {
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], extraInfoVars[0]);//extra info 1
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[9], extraInfoVars[1]);//extra info 2
				    		}
		    			}
		    		} else if ((MyInfoDataInputActivity.this.options[6].equals("Picklist3") == true) && MyInfoDataInputActivity.this.options.length > 9) {
		    			// Picklist3 needs at least three extra-info values and also writes to
		    			// options[10].
		    			if (MyInfoDataInputActivity.this.options[8].equals("") == false && MyInfoDataInputActivity.this.options[9].equals("") == false) {
				    		String [] extraInfoVars = item.getExtraInfoArray();
				    		if (extraInfoVars.length > 2) {
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], extraInfoVars[0]);//extra info 1
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[9], extraInfoVars[1]);//extra info 2
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[10], extraInfoVars[2]);//extra info 3
				    		}
		    			}
		    		} else if (MyInfoDataInputActivity.this.options[6].equals("Picklist") == true && MyInfoDataInputActivity.this.options.length > 8) {
		    			// Plain and unsorted picklists copy the item's single extra-info value
		    			// into options[8].
		    			if(MyInfoDataInputActivity.this.options[8].equals("") == false) {//should never be empty but just in case
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], item.getExtraInfo());//extra info
		    			}
		    		} else if (MyInfoDataInputActivity.this.options[6].equals("UnsortedPicklist") == true && MyInfoDataInputActivity.this.options.length > 8) {
		    			if(MyInfoDataInputActivity.this.options[8].equals("") == false) {//should never be empty but just in case
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], item.getExtraInfo());//extra info
		    			}
		    		}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn", "No such field: "+ e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Illegal access: "+ e.getMessage());
				}
				// Any tap ends the screen, so one selection is final.
				MyInfoDataInputActivity.this.finish();
			}
		});
		
		// Only these three types get the scroll overlay. UnsortedPicklist is left out.
		if (this.options[6].equals("Picklist2") || this.options[6].equals("Picklist")
				|| this.options[6].equals("Picklist3")) {
			mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			this.listView.setOnScrollListener(adapter);

			LayoutInflater inflate =
				(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.setDialogText((TextView) inflate.inflate(R.layout.list_popup, null));
			// Starts hidden, so the overlay stays invisible until the adapter shows it.
			this.getDialogText().setVisibility(View.INVISIBLE);
			
			// Adding the overlay is posted to run after this method returns. mReady is set in the
			// same step, just before the view is added.
			mHandler.post(new Runnable() {
				public void run() {
					MyInfoDataInputActivity.this.mPicklistAdapter.mReady = true;
					
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_APPLICATION,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							PixelFormat.TRANSLUCENT);
					MyInfoDataInputActivity.this.mWindowManager.addView(getDialogText(), lp);
				}
			});
		}
		// Keeps the window full width but only as tall as its content.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private void setLandLordNavigation()
	{
		// Fixed focus order for the landlord form. Hidden or absent views are skipped when
		// linking.
		View[] viewArray = { 
				findViewById(R.id.name), 
				findViewById(R.id.street1), 
				findViewById(R.id.city), 
				findViewById(R.id.state), 
				findViewById(R.id.zipcode), 
				findViewById(R.id.phone), 
				findViewById(R.id.saveButton),
				};
		
		// Links each visible view to the next visible one for right and down focus. Example: with
		// street1 hidden, name points to city.
		for (int i=0; i<viewArray.length; i++ )
		{
			if (viewArray[i] != null && viewArray[i].getVisibility() == View.VISIBLE )
			{
				int j;
				for (j=i+1; j<viewArray.length; j++)
				{
					if (viewArray[j] != null && viewArray[j].getVisibility() == View.VISIBLE)
					{
						viewArray[i].setNextFocusRightId(viewArray[j].getId());
						viewArray[i].setNextFocusDownId(viewArray[j].getId());
						break;
					}
				}
				// Set the last one's last focus right to 0
				if ( j == viewArray.length)
				{
					viewArray[i].setNextFocusRightId(0);
					viewArray[i].setNextFocusDownId(0);
				}
			}
		}
		
	}
}
