package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRMyInfoUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ActionListAdapter;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity class for My Info Data Input Section.
 */
public class MyInfoDataInputActivity extends Activity implements View.OnClickListener
{
	private int checkedPosition = -1;
	private String[] options = null;

	private ListView listView = null;

    private void processActionListData()
	{
		Boolean previewValue = null;
		Boolean isDirty = false;

		int listLen = listView.getCount();
		ActionListAdapter adapter = (ActionListAdapter) listView.getAdapter();

		InstantReturn app = (InstantReturn)getApplicationContext();
		
		//First determine if the previewValue or isDirty
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			Object value = getAttributeData(itemOptionsArray);
			
			// If any non-info required action list item has null, then set the previewValue to null and set isDirty to true.
			if (((itemOptionsArray[6].equals("YesNoAdditionalActions1")) || (itemOptionsArray[1].equals("true")) ) && (value == null))
			{
				previewValue = null;
				isDirty = true;
				break;
			}
			else if(itemOptionsArray[6].equals("YesNoAdditionalActions1"))
			{
				// A later yes/no item overwrites any earlier result. For example, rows
				// [yes/no=false, other] give false, and rows [other, yes/no=true] give true.
				previewValue = (Boolean)value;
			}
			else if(previewValue == null)
			{
				// A plain populated item only sets true while nothing is decided yet. A false from
				// a yes/no item is not null, so it stays false.
				previewValue = true;
			}
		}
		
		// Check for valid or invalid attribute values
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			// Only required items are validated here. One invalid option set overrides the result
			// of the first loop.
			if ((itemOptionsArray[1].equals("true")) && (IRMyInfoUtil.isOptionSetInvalid(itemOptionsArray, app)))
			{
				isDirty = true;
				previewValue = null;
				break;
			}
		}

		try
		{
			InstantReturn appContext = (InstantReturn) getApplicationContext();
			// Index 5 names the attribute that receives the preview value. An empty string skips
			// the write.
			if(!options[5].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[5], previewValue);
			// Index 13 is optional. Shorter option arrays simply do not record the dirty flag.
			if(options.length > 13 && !options[13].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[13], isDirty);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
	}
	
	private void processConditionalActionListData()
	{
		Boolean previewValue = null;
		Boolean isDirty = false;

		int listLen = listView.getCount();
		ActionListAdapter adapter = (ActionListAdapter) listView.getAdapter();
		
		Boolean previewValueDecided = false; 
		
		Boolean hasPopulatedValue = false;
		Boolean hasNullValue = false;
		
		//First determine if the previewValue or isDirty
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			Object value = getAttributeData(itemOptionsArray);
			
			// If a non-info Yes/NO required action list item has null, then set the previewValue to null and set isDirty to true.
			if (((itemOptionsArray[6].equals("YesNoAdditionalActions1")) || (itemOptionsArray[1].equals("true")) ) && (value == null))
			{
				previewValue = null;
				isDirty = true;
				// There is no break here. Scanning continues so that hasPopulatedValue still sees
				// later filled items, while this flag keeps later values from replacing the null
				// preview.
				previewValueDecided = true;
				hasNullValue = true;
			}
			else if (value != null)
			{
				if (previewValueDecided == false)
				{
					if(itemOptionsArray[6].equals("YesNoAdditionalActions1"))
					{
						previewValue = (Boolean)value;
					}
					else if(previewValue == null)
					{
						previewValue = true;
					}
				}
				hasPopulatedValue = true;
			}
		}
		
		//if has populated value and has null value, isDirty = true
		isDirty = hasPopulatedValue && hasNullValue;

		try
		{
			InstantReturn appContext = (InstantReturn) getApplicationContext();
			if(!options[5].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[5], previewValue);
			if(options.length > 13 && !options[13].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[13], isDirty);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
	}
	
	private String[] getOptionsArray(String optionsArrayName)
	{
		// getIdentifier returns 0 for an unknown name. getStringArray(0) then throws
		// Resources.NotFoundException, so every action array name must exist.
		int identifier = getResources().getIdentifier(optionsArrayName, "array", getPackageName());
		String[] itemOptions = getResources().getStringArray(identifier);
		return itemOptions;
	}
	
	private Object getAttributeData(String[] itemOptions)
	{
		Object retObject = null;
		
		String attributeName = null;
		
		// The index that holds the attribute name depends on the type at index 6. Agreement uses
		// 9, single choice resolves the selected name, and every other type uses 5.
		if(itemOptions[6].equals("Agreement"))
		{
			attributeName = itemOptions[9];
		}
		else if(itemOptions[6].equals("SingleChoice") || itemOptions[6].equals("SingleChoiceAction"))
		{
			// This yields the first attribute whose value is true. Its value read below is
			// therefore Boolean true, or null when no choice is set.
			attributeName = getSingleChoiceAttributeValue(itemOptions);
		}
		else
		{
			attributeName = itemOptions[5];
		}
		
		// A missing or empty attribute name reads as "no value", the same as an unset attribute.
		if(attributeName == null || attributeName.equals(""))
		{
			return retObject;
		}
		
		InstantReturn appContext = (InstantReturn) getApplicationContext();
		try
		{
			retObject = getIRTaxReturn(appContext).getAttributeByName(attributeName);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
		
		return retObject;
	}
	
	/**
	 * getSingleChoiceAttributeValue
	 *	Returns the name of the first attribute, from the array named by option 5, whose value is true.
	 * @param itemOptions
	 * @return String
	 */
	private String getSingleChoiceAttributeValue(String[] itemOptions)
	{
		int attrArrayId = getResources().getIdentifier(itemOptions[5], "array",	getPackageName());
		String retAttrName = null;
		InstantReturn appContext = (InstantReturn) getApplicationContext();

		// If index 5 does not name an array resource, the result is null.
		if (attrArrayId != 0)
		{
			String[] attrNameArray = getResources().getStringArray(attrArrayId);
			for(String attrName:attrNameArray)
			{
				// A failed lookup only skips that name, and the scan goes on to the next one.
				try
				{
					// Empty entries are placeholders and are never looked up.
					if(!attrName.equals(""))
					{
						Object retVal = getIRTaxReturn(appContext).getAttributeByName(attrName);
						if (retVal != null)
						{
							if ((Boolean) retVal)
							{
								retAttrName = attrName;
								break;
							}
						}
					}
				}
				catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		return retAttrName;
	}

	/**
	 * Sets up the layout for message popup
	 */
	private void displayMessage()
	{
		// requestWindowFeature must run before setContentView, or Android throws. Each display
		// method keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messages);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView messageView 		= (TextView) this.findViewById(R.id.messageTextView);
		messageView.setText(options[3]);

		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeCancelButton();

		Button saveButton = (Button) this.findViewById(R.id.saveButton);
		saveButton.setText(R.string.ok);
		
		setWidthLayoutForDialog();
	}

	/**
	 * Sets up the layout displaying the single choice across screen
	 * @param appContext
	 */
	private void displaySingleChoice(final InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		ModalDialogAdapter adapter = null;
		// This local list shadows the field. Only displayYesNoAction assigns the field.
		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);
		
		if (listResourceID != 0)
		{
			String[] listData = getResources().getStringArray(listResourceID);
			List<ModalDialogListItemVO> itemsList = createSingleChoiceItemsWithInstructions(listData);
			adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
		}
		
		int listAttreResourceID = getResources().getIdentifier(options[5], "array",	ViewConstant.ACTIVITY_PACKAGE);
		
		if (listAttreResourceID != 0)
		{
			String[] attributeList = getResources().getStringArray(listAttreResourceID);
			
			// Entry i of the attribute array matches list row i. The instructions row is appended
			// after all choices, so it never shifts these indices.
			for (int iCount = 0; iCount < attributeList.length; iCount++)
			{
				if(!attributeList[iCount].equals(""))
				{
					Object temp = getIRTaxReturn(appContext).getAttributeByName(attributeList[iCount]);
					
					if (temp != null)
					{
						Boolean tempVal = (Boolean) temp;
						if (tempVal)
						{
							listView.setItemChecked(iCount, true);
							listView.setSelection(0);
							adapter.setCheckedPosition(iCount);
						}
					}
				}
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	      {
	          @Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	          {
	        	  updateIRTaxReturn();
	          }
	      });
		
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}
	
	/**
	 * @param arg array of items
	 * @return a List with Section Items
	 */
	private List<ModalDialogListItemVO> createSingleChoiceItemsWithInstructions(String[] arg) {

		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
		
		for (int i = 0; i < arg.length; i++) 
		{
			
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(arg[i]);
			
			// Item types are 0 for the first row, 1 for middle rows and 2 for the last row. A
			// one-entry array gets 0. For example, three entries give 0, 1, 2, followed by the
			// instructions row with type 3.
			if(i==0)
				item1.setItemType(0);
			else if( i==arg.length-1)
				item1.setItemType(2);
			else
				item1.setItemType(1);
			
			itemsList.add(item1);
		}
		
		// Unlike the multiple-choice list, the instructions row from index 4 is always appended
		// here, even when it is empty.
		ModalDialogListItemVO item1 = new ModalDialogListItemVO();
		item1.setFieldText(options[4]);
		item1.setItemType(3);
		itemsList.add(item1);
		
		return itemsList;
	}

	/**
	 * Sets up the layout for presenting CheckboxList 
	 */
	private void displayMultipleChoice()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);
		
		DialogHeader dialogHeaderText = (DialogHeader) this.findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		TextView headerTextView = (TextView) this.findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);
		int listValResourceID = getResources().getIdentifier(options[8], "array",ViewConstant.ACTIVITY_PACKAGE);

		if (listResourceID != 0 && listValResourceID != 0)
		{
			List<ModalDialogListItemVO> listData = createMultipleChoiceItems(getResources().getStringArray(listResourceID));
			
			ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_multiple_choice, R.layout.instructions_text, listData);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			
			String[] valueArray = getResources().getStringArray(listValResourceID);

			// Row i is checked from the attribute named valueArray[i]. A lookup failure leaves
			// that row unchecked and moves on.
			for (int i = 0; i < valueArray.length; i++)
			{
				if (valueArray != null && listView != null)
				{
					try
					{
						InstantReturn appContext = (InstantReturn) getApplicationContext();
						boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valueArray[i]);
						listView.setItemChecked(i, attrValue);
					}
					catch (NoSuchFieldException e)
					{
						e.printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		setWidthLayoutForDialog();
	}
	
	private void displayMultipleChoiceNewyork()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);
		
		DialogHeader dialogHeaderText = (DialogHeader) this.findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		final ListView listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		TextView headerTextView = (TextView) this.findViewById(R.id.headerText);
		headerTextView.setText(options[3]);
		
		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);

		int listValResourceID = getResources().getIdentifier(options[8], "array",ViewConstant.ACTIVITY_PACKAGE);

		if (listResourceID != 0 && listValResourceID != 0)
		{
			List<ModalDialogListItemVO> listData = createMultipleChoiceItems(getResources().getStringArray(listResourceID));
			
			ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_multiple_choice, R.layout.instructions_text, listData);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			
			final String[] valueArray = getResources().getStringArray(listValResourceID);
			final InstantReturn appContext = (InstantReturn) getApplicationContext();
			
			for (int i = 0; i < valueArray.length; i++)
			{
				if (valueArray != null && listView != null)
				{
					try
					{
						boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valueArray[i]);
						listView.setItemChecked(i, attrValue);
					}
					catch (NoSuchFieldException e)
					{
						e.printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			// Item 5 excludes the items 0 to 4
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		      {
		          @Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
		          {
		        	  // Row 5 excludes rows 0 to 4 and their attributes. Picking any other row
		        	  // clears row 5. The value array needs at least six entries.
		        	  if(position==5)
		        	  {
		        		  listView.setItemChecked(0, false);
		        		  listView.setItemChecked(1, false);
		        		  listView.setItemChecked(2, false);
		        		  listView.setItemChecked(3, false);
		        		  listView.setItemChecked(4, false);
		        		  try
		        		  {
							// Only the cleared attributes are written here. The clicked row's own
							// attribute is not set by this listener.
							getIRTaxReturn(appContext).setAttributeByName(valueArray[0], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[1], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[2], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[3], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[4], false);
						}
		        		  catch (NoSuchFieldException e)
		        		  {
		        			  Log.e("InstantReturn", "No such Field: " + e.getMessage());
		        		  }
		        		  catch (IllegalAccessException e)
		        		  {
		        			  Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		        		  }
		        	  }
		        	  else
		        	  {
			        	  listView.setItemChecked(5, false);
			        	  try
			        	  {
							getIRTaxReturn(appContext).setAttributeByName(valueArray[5], false);
						}
		        		catch (NoSuchFieldException e)
		        		{
		        			Log.e("InstantReturn", "No such Field: " + e.getMessage());
		        		}
		        		catch (IllegalAccessException e)
		        		{
		        			Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		        		}
		        	  }
		          }
		      });
		}
		
		setWidthLayoutForDialog();
	}

	/**
	 * @param arg array of items
	 * @return a List with Section Items
	 */
	private List<ModalDialogListItemVO> createMultipleChoiceItems(String[] arg) {

		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
		
		for (int i = 0; i < arg.length; i++) 
		{
			
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(arg[i]);
			
			if(i==0)
				item1.setItemType(0);
			else if( i==arg.length-1)
				item1.setItemType(2);
			else
				item1.setItemType(1);
			
			itemsList.add(item1);
		}
		// The instructions row is appended only when index 4 has text.
		if (!options[4].equals(""))
		{
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(options[4]);
			item1.setItemType(3);
			itemsList.add(item1);
		}
		
		return itemsList;
	}
	
	/**
	 * Sets up the layout for Yes No
	 * @param appContext
	 */
	private void displayYesNoAction(final InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_with_instructiontext_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		List<ModalDialogListItemVO> itemsList = createListVO(options);

		ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
		
		Object isChecked = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if (isChecked != null)
		{
			// Row 0 stands for true and row 1 for false. An unset attribute leaves the position at
			// its initial -1, so no row is checked.
			if ((Boolean) isChecked)
			{
				//value==true
				checkedPosition = 0;
			}
			else
			{
				//value==false;
				checkedPosition = 1;
			}
		}

		// The checked row is set on the adapter before the adapter is attached to the list.
		adapter.setCheckedPosition(checkedPosition);
		
		listView = (ListView) findViewById(R.id.ItemsListView);
		
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
            {
            	updateIRTaxReturn();
            }
        });
		
		listView.setSelection(checkedPosition);
		
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}

	/**
	 * Sets up the layout for a list of choices.
	 * @param appContext
	 */
	private void displayChoice(final InstantReturn appContext)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		final List<BasicListViewItemVO> itemsList = createSectionedListVO(options[7]);
		ListWithPreviewAdapter adapter = new ListWithPreviewAdapter(this,R.layout.form_title_with_preview, R.layout.list_header_resource, itemsList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
	          {
	        	    // The result is set before finish() so that the caller receives RESULT_OK with
	        	    // this activity's intent.
	        	    setResult(Activity.RESULT_OK,MyInfoDataInputActivity.this.getIntent());
	        	    try
	        	    {
	        	    	// Index 5 receives the chosen item's field name. The picklist types then
	        	    	// copy extra info into the attributes named at indexes 8, 9 and 10.
	        	    	if(options.length > 5 && !options[5].equals(""))
	        	    		getIRTaxReturn(appContext).setAttributeByName(options[5], (itemsList.get(position).getFieldName()));
	        	    	if(options[6].equals("Picklist"))
	        	    	{
	        	    		if(options.length > 8 && !options[8].equals(""))
	        	    			getIRTaxReturn(appContext).setAttributeByName(options[8],(itemsList.get(position).getExtraInfo()));
		        	    }
		        	    else if(options[6].equals("Picklist2"))
		        	    {
		        	    	// Picklist2 reads two extra-info entries and needs both index 8 and
		        	    	// index 9 to be non-empty.
		        	    	if(options.length > 9 && !options[8].equals("") && !options[9].equals(""))
		        	    	{
			        	    	String[] extraInfo = itemsList.get(position).getExtraInfoArray();
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[8],extraInfo[0]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[9],extraInfo[1]);
		        	    	}
		        	    }
		        	    else if(options[6].equals("Picklist3"))
		        	    {
		        	    	// Picklist3 needs three extra-info entries and all of indexes 8 to 10.
		        	    	if(options.length > 10 && !options[8].equals("") && !options[9].equals("") && !options[10].equals(""))
		        	    	{
			        	    	String[] extraInfo = itemsList.get(position).getExtraInfoArray();
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[8],extraInfo[0]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[9],extraInfo[1]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[10],extraInfo[2]);
		        	    	}
		        	    }
		        	    else if(options[6].equals("UnsortedPicklist"))
		        	    {
		        	    	if(options.length > 8 && !options[8].equals(""))
		        	    		getIRTaxReturn(appContext).setAttributeByName(options[8],(itemsList.get(position).getExtraInfo()));
		        	    }
					}
					catch (NoSuchFieldException e)
					{
						Log.e("InstantReturn", "No such field: " + e.getMessage());
					}
					catch (IllegalAccessException e)
					{
						Log.e("InstantReturn", "Illegal access: " + e.getMessage());
					}
					// The dialog closes even when an attribute write failed and was only logged.
					finish();
	          }
	      });
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}
}
