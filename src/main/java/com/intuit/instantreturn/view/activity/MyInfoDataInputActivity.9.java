package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.adapter.PickListAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.vo.MyInfoGrowingListItemVO;
import com.intuit.instantreturn.view.vo.PicklistItemVO;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.FullVisibleListView;
import com.intuit.instantreturn.vo.IRTaxReturn;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyInfoDataInputActivity extends Activity implements View.OnClickListener {

	private TextView mDialogText;
	private PickListAdapter mPicklistAdapter;
	private boolean mShowing;
	private WindowManager mWindowManager;
	private RemoveWindow mRemoveWindow = new RemoveWindow();
    private boolean fromTaxform = false;
    
    // True only if the dialog width has been adjusted 
    private boolean isWidthLayoutAdjusted = false; 
    
	private void displayComplexRenters_individual(InstantReturn appContext) {
		// This must come before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.address_input_view_nostreet2);
		
		// set current field name as dialog title
		DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeader.setTitle(options[2]);
		
		// set header 
		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);
		
		// Add instructional text
		TextView instructionsTextView = (TextView) findViewById(R.id.instructionsText);
		instructionsTextView.setText(options[4]);
		
		EditText street = (EditText) findViewById(R.id.street1); 
		street.setInputType(InputType.TYPE_CLASS_TEXT); 
		final String stateIdentifier = appContext.getTaxReturn().getStateinfo().getStateIdentifier();
		// For MI the apartment field is hidden, so focus moves from street straight to city
		// instead of landing on a hidden view.
		if("MI".equals(stateIdentifier)) {
		    findViewById(R.id.aptnum).setVisibility(View.GONE);
		    EditText street1 = (EditText) findViewById(R.id.street1);
		    street1.setNextFocusDownId(R.id.city);
			street1.setNextFocusRightId(R.id.city);
		}
		
		// get Street value, if exists display in text box
		if (!options[8].equals("")) {
			if(options[8].equals("null")) {
				findViewById(R.id.street1).setVisibility(View.GONE);
			}
			else {
				try {
					Object street_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[8]);
					if (street_address_obj != null) {
						((EditText) findViewById(R.id.street1))
								.setText((String) street_address_obj); 
						((EditText) findViewById(R.id.street1))
						.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting Street from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting Street from XML");
				}
			}
		}
		
		// get City value, if exists display in text box
		if (!options[9].equals("")) {
			if(options[9].equals("null")) {
				findViewById(R.id.city).setVisibility(View.GONE);
			}
			else {
				try {
					Object city_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[9]);
					if (city_address_obj != null) {
						((EditText) findViewById(R.id.city))
								.setText((String) city_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting City from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting City from XML");
				}
			}
		}

		// get State value, if exists display in text box
		if (!options[10].equals("")) {
			if(options[10].equals("null")) {
				findViewById(R.id.state).setVisibility(View.GONE);
			}
			else {
				try {
					Object state_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[10]);

					if (state_address_obj != null) {
						((EditText) findViewById(R.id.state))
								.setText((String) state_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting State from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting State from XML");
				}
			}
		}

		// get Zipcode value, if exists display in text box
		if (!options[11].equals("")) {
			if(options[11].equals("null")) {
				findViewById(R.id.zipcode).setVisibility(View.GONE);
			}
			else {
				try {
					Object zip_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[11]);
					EditText et = (EditText) findViewById(R.id.zipcode);
					// The numeric key listener is set before the value check, so zip entry is
					// restricted even when there is no stored value.
					et.setKeyListener(new IRNumberKeyListener(false));
					if (zip_address_obj != null) {
						((EditText) findViewById(R.id.zipcode))
								.setText((String) zip_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting ZIP from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting ZIP from XML");
				}
			}
		}
		// get App. No. value, if exists display in text box
		if (!options[12].equals("")) {
			if(options[12].equals("null")) {
				findViewById(R.id.aptnum).setVisibility(View.GONE);
			}
			else {
				try {
					Object appno_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[12]);

					if (appno_address_obj != null) {
						((EditText) findViewById(R.id.aptnum))
								.setText((String) appno_address_obj);
						((EditText) findViewById(R.id.aptnum))
						.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting Appartment Number from XML");
				}
			}
		}
		setWidthLayoutForDialog();
	}

	private List<PicklistItemVO> createValuesList(String value) {

		List<PicklistItemVO> objectList = new ArrayList<PicklistItemVO>();
		objectList.clear();
		int typeOfPicker = 0;
		
		// An unrecognised picker type stays at 0 and is handled like Picklist.
		if (options[6].equals("Picklist")) {
			typeOfPicker = 0;
		} else if (options[6].equals("Picklist2")) {
			typeOfPicker = 1;
		} else if (options[6].equals("Picklist3")) {
			typeOfPicker = 2;
		} else if (options[6].equals("UnsortedPicklist")) {
			typeOfPicker = 3;
		}
		
		// The "<value>_total" string holds how many arrays "<value>_1".."<value>_N" to merge. A
		// missing total gives an empty list, and a missing numbered array is skipped. A total that
		// is not numeric makes parseInt throw NumberFormatException.
		int resourceID = getResources().getIdentifier(value + "_total",
				"string", ViewConstant.ACTIVITY_PACKAGE);
		if (resourceID != 0) {
			int totalListSize = Integer.parseInt(getResources().getString(
					resourceID));
			ArrayList<String> tempList = new ArrayList<String>();
			int k;
			int i;
			for (i = 1; i <= totalListSize; i++) {
				int listResourceID = getResources().getIdentifier(
						value + "_" + String.valueOf(i), "array",
						ViewConstant.ACTIVITY_PACKAGE);

				if (listResourceID != 0) {
					String[] state_list_full = getResources()
							.getStringArray(listResourceID);
					int len = state_list_full.length;
					for (k = 0; k < len; k++) {
						tempList.add(state_list_full[k]);
					}
				}
			}

			ArrayList<SortingObject> objArray = new ArrayList<SortingObject>();

			int numItems = 1;
			if (typeOfPicker == 1) {
				numItems = 2;
			} else if (typeOfPicker == 2) {
				numItems = 3;
			}

			// Each entry is a display name followed by numItems extra values
			int j;
			// Entries are read in groups of 1 + numItems: a display name followed by its extra
			// values. The inner loop advances j past the extras, so for Picklist2 (numItems 2) the
			// entries at indexes 0..5 give two objects, one from 0, 1, 2 and one from 3, 4, 5.
			for (j = 0; j < tempList.size(); j++) {
				SortingObject obj = new SortingObject();
				obj.otherItems = new String[numItems];
				obj.displayName = tempList.get(j);
				int jCount;
				for (jCount = 0; jCount < numItems; jCount++) {
					obj.otherItems[jCount] = tempList.get(++j);
				}
				objArray.add(obj);
			}
			if (!options[6].equals("UnsortedPicklist"))
				Collections.sort(objArray);

			char lastChar = 0;
			int listSize = objArray.size();
			for (i = 0; i < listSize; i++) {
				PicklistItemVO tempItem = new PicklistItemVO();
				SortingObject temp = objArray.get(i);

				// A one-letter header row goes in each time the first character changes, so
				// headers group the sorted names by initial. UnsortedPicklist (type 3) never gets
				// headers. An empty display name would make charAt(0) throw.
				if (lastChar != temp.displayName.charAt(0)
						&& typeOfPicker != 3) {
					lastChar = temp.displayName.charAt(0);
					PicklistItemVO tempItem1 = new PicklistItemVO();
					tempItem1.setHeader(true);
					tempItem1.setFieldName(temp.displayName.substring(0, 1));
					objectList.add(tempItem1);
				}

				tempItem.setFieldName(temp.displayName);
				tempItem.setSelected(false);

				// Picklist and UnsortedPicklist keep only the first extra value; Picklist2 and
				// Picklist3 keep the whole array.
				if (options[6].equals("Picklist")
						|| options[6].equals("UnsortedPicklist")) {
					tempItem.setExtraInfo(temp.otherItems[0]);
				} else {
					tempItem.setExtraInfoArray(temp.otherItems);
				}
				objectList.add(tempItem);
			}
		}
		return objectList;
	}

	/**
	 * Each numbered array starts with its group header at index 0, followed by that group's items.
	 */
	public List<BasicListViewItemVO> createSectionedListVO(String value) {

		List<BasicListViewItemVO> objectList = new ArrayList<BasicListViewItemVO>();
		objectList.clear();

		int resourceID = getResources().getIdentifier(value + "_total",
				"string", ViewConstant.ACTIVITY_PACKAGE);
		if (resourceID != 0) {
			int totalListSize = Integer.parseInt(getResources().getString(
					resourceID));
			int i;
			for (i = 1; i <= totalListSize; i++) {
				int listResourceID = getResources().getIdentifier(
						value + "_" + String.valueOf(i), "array",
						ViewConstant.ACTIVITY_PACKAGE);
				if (listResourceID != 0) {
					String[] full_list = getResources().getStringArray(
							listResourceID);
					int len = full_list.length;

					// The 0'th item of each list is always considered the group
					// header
					int jCount;
					// An empty or null header is not added as a row, but the items below still
					// record it as their headerInfo.
					if (full_list[0] != null && full_list[0].length() > 0) {
						BasicListViewItemVO headerTempItem = new BasicListViewItemVO();
						headerTempItem.setHeader(true);
						headerTempItem.setFieldName(full_list[0]);
						objectList.add(headerTempItem);
					}
					for (jCount = 1; jCount < len; jCount++) {

						BasicListViewItemVO tempItem = new BasicListViewItemVO();
						tempItem.setFieldName(full_list[jCount]);
						tempItem.setHeaderInfo(full_list[0]);
						objectList.add(tempItem);
					}
				}
			}
		}
		return objectList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// finish() only marks the activity to close; the checks below still run for this result.
		if (requestCode == 164) {
			finish();
		}

		if (!options[6].equals("ActionList")
				&& !options[6].equals("ObjectActionList")) {
			if (resultCode == Activity.RESULT_OK && requestCode == 103) {
				IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn) getApplicationContext());
				try {
					ArrayList<Object> objects = (ArrayList<Object>) taxReturn
							.getAttributeByName(options[5]);

					final Object tempObject = taxReturn
							.getAttributeByName(options[7]);

					if (objects != null && tempObject != null) {
						final String type = data.getStringExtra("type");
						// is it edit?
						if (type.equals("editItem")) {
							final int itemPos = data.getIntExtra(
									"itemPosition", -1);

							// Removing and re-adding at the same index replaces the edited item
							// and keeps the list order. A missing position (-1) leaves the list
							// unchanged.
							if (itemPos != -1) {
								objects.remove(itemPos);
								objects.add(itemPos, tempObject);
							}
						} else { // it must be a new item
							objects.add(tempObject);
						}
					}

					createObjectList((InstantReturn) getApplicationContext());

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			} else if ((resultCode == Activity.RESULT_OK)
					|| ((options[6]).equals("externalActivity"))
					|| (options[6].equals("Disqual"))) {
				setResult(resultCode, getIntent());
				finish();
			}
		} else {
			// Action lists always rebuild their adapter; the tax return is only updated when the
			// child sets "returnBack".
			resetListAdapter();

			if (data != null) {
				if (data.getBooleanExtra("returnBack", false))
					updateIRTaxReturn();
			}
		}
	}

	protected void callExternalActivity(String[] options) {
		try {
			// options[7] must be a fully qualified class name. If it cannot be loaded, the error
			// is logged and nothing is started.
			Intent i = new Intent(this, Class.forName(options[7]));
			startActivityForResult(i, 101);
		} catch (Exception e) {
			Log.e("InstantReturn",
					"Could find class: " + e.getMessage());
		}
	}
	
	/**
	 * Adds an InputFilter to an EditText field. Make sure not to overwrite an existing item's filter, but add to it.
	 * @param filter
	 * @param et
	 */
	public static void addInputFilter(InputFilter filter, EditText et){
		InputFilter[] filters = et.getFilters();
		final InputFilter[] newFilter;
		int i = 0;
		// The existing filters are kept and the new one is appended last. For example, two
		// existing filters give an array of three, with the new filter at index 2.
		if (filters != null) {
			newFilter = new InputFilter[filters.length + 1];
			System.arraycopy(filters, 0, newFilter, 0, filters.length);
			i = filters.length;
		} else {
			newFilter = new InputFilter[1];
		}

		newFilter[i] = filter;
		et.setFilters(newFilter);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!fromTaxform && isWidthLayoutAdjusted){
			// The narrowed width is applied again after rotation, but only if a dialog layout set
			// it before and the screen was not opened from the tax form.
			getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() -18), LayoutParams.WRAP_CONTENT);
		}
		
		
	}

	private void removeWindow() {
		if (isShowing()) {
			setShowing(false);
			getDialogText().setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The adapter is marked ready only while the activity is resumed and cleared on pause and
		// destroy.
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the floating dialog text so it does not stay visible while paused.
		removeWindow();
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog text view is removed from the window manager only when one was set.
		if (mWindowManager != null) {
			mWindowManager.removeView(getDialogText());
		}
		
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = false;
		}
		this.fromTaxform = false;
	}

	public void setShowing(boolean mShowing) {
		this.mShowing = mShowing;
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void setDialogText(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	public TextView getDialogText() {
		return mDialogText;
	}

	public void setRemoveWindow(RemoveWindow mRemoveWindow) {
		this.mRemoveWindow = mRemoveWindow;
	}

	public RemoveWindow getRemoveWindow() {
		return mRemoveWindow;
	}
	
	/**
	 * Wraps removeWindow as a Runnable.
	 */
	public final class RemoveWindow implements Runnable {
		private RemoveWindow() {
		}

		@Override
		public void run() {
			removeWindow();
		}
	};

	private String[] options = null;

	@Override
	public void onClick(View v) {
		final View objectListView = v;

		// Deleting from an ObjectsList needs confirmation first. AlertActivity is set up through
		// static setters, so all of them must run before it is started.
		if (options[6].equals("ObjectsList")) {
			AlertActivity.setDialogTitle(this,
					R.string.delete_object_list_item_title);
			AlertActivity.setDialogContent(this,
					R.string.delete_object_list_item_content);
			AlertActivity.setDialogMode(2);
			AlertActivity.setDialogPositiveButtonText(this, R.string.ok);
			AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
			AlertActivity
					.setPositiveOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View button) {
							final MyInfoGrowingListItemVO vo = (MyInfoGrowingListItemVO) objectListView
									.getTag();

							IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn) getApplicationContext());
							try {
								ArrayList<Object> objects = (ArrayList<Object>) taxReturn
										.getAttributeByName(options[5]);

								if (objects != null) {
									// The item's stored position is its index in the tax return
									// list; the list view is rebuilt afterwards so the remaining
									// positions match again.
									objects.remove(vo.getItemPosition());

									createObjectList((InstantReturn) getApplicationContext());
								}
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					});
			startActivity(new Intent(this, AlertActivity.class));
		}
	}
	
	private PickListAdapter setPicklistAdapter(ListView listView,
            List<PicklistItemVO> filteredList) {
        PickListAdapter adapter = new PickListAdapter(MyInfoDataInputActivity.this, R.layout.picklist_item, R.layout.picklist_header_resource, filteredList);
        adapter.setParentActivity(this);
        listView.setAdapter(adapter);
        mPicklistAdapter = adapter;
        
        return adapter;
    }
	
	private void displayComplex2(InstantReturn appContext)
            throws NoSuchFieldException, IllegalAccessException {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ga_address_input_view);

        // set current field name as dialog title
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
        dialogHeader.setTitle(options[2]);

        // set header 
        TextView headerTextView = (TextView) findViewById(R.id.headerText);
        headerTextView.setText(options[3]);

        // Add instructional text
        TextView instructionsTextView = (TextView) findViewById(R.id.instructionsText);
        instructionsTextView.setText(options[4]);

        ((EditText) findViewById(R.id.street1)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getStreetLine1());
        
        ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
        
        ((EditText) findViewById(R.id.aptnum)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getAptNum());
        ((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
        
        ((EditText) findViewById(R.id.city)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getCity());

        ((EditText) findViewById(R.id.state)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getState());
        EditText et = (EditText) findViewById(R.id.zipcode);
        et.setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getZipPlusFour());
        setWidthLayoutForDialog();

        final FullVisibleListView listView = (FullVisibleListView) findViewById(R.id.optionsList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDividerHeight(0);
        String[] listDataArray = new String[2];
        listDataArray[0] = options[7];
        listDataArray[1] = options[8];
        final List<ModalDialogListItemVO> listData = createMultipleChoiceItems(listDataArray);
        final ModalDialogAdapter adapter = new ModalDialogAdapter(this,
                R.layout.list_item_single_choice, 1, listData);

        listView.setItemsCanFocus(false);
        listView.setAdapter(adapter);
        // Stored true checks the first choice and false the second; a null value leaves neither
        // checked.
        Object isChecked = getIRTaxReturn(appContext)
                .getAttributeByName("stateInfo.addressIsTheSame");
        if (isChecked != null) {
            if ((Boolean) isChecked) {
                listView.setItemChecked(0, true);
            } else {
                listView.setItemChecked(1, true);
            }
        }
    }
	
	private List<ModalDialogListItemVO> createListVO(String[] options) {
        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

        ModalDialogListItemVO item = new ModalDialogListItemVO();
        item.setItemType(0);
        item.setFieldText(options[7]);
        itemsList.add(item);

        ModalDialogListItemVO item2 = new ModalDialogListItemVO();
        item2.setItemType(2);
        item2.setFieldText(options[8]);
        itemsList.add(item2);

        ModalDialogListItemVO item3 = new ModalDialogListItemVO();
        item3.setItemType(3);
        item3.setFieldText(options[4]);
        itemsList.add(item3);

        return itemsList;
    }
	
	private void setWidthLayoutForDialog(){
	    
		// The dialog spans the display width minus 18 pixels and wraps its content height; the
		// flag lets onConfigurationChanged repeat this.
		getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() -18), LayoutParams.WRAP_CONTENT);
		isWidthLayoutAdjusted = true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search and camera keys are consumed and do nothing here.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
	    return super.onKeyDown(keyCode, event);
    }



}
