package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.IRMyInfoUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.ActionListViewItemVO;
import com.intuit.instantreturn.vo.IRTaxFiler;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds list rows from string-array resources. Each option array uses index 1 for the required
 * flag ("true", "conditional" or "optional"), 5 for the attribute name and 6 for the item type.
 */
public class MyInfoDataInputActivity extends Activity
        implements View.OnClickListener {
    private String[] options = null;
    private Boolean hasValue = false;
    /**
     * When true, required items are flagged the same way as with the "dirtyFlag" intent extra.
     */
    private boolean mListValidated = false;
    /*************************************
     * Method Name: populateItem
     * Method Description: This method creates and returns an action list item
     * @params String fieldName, String fieldArrayName, List<ActionListViewItemVO> items
     * return ActionListViewItemVO item, or null when the item is not to be shown
     ************************************/
    private ActionListViewItemVO populateItem(String fieldName, String fieldArrayName, List<ActionListViewItemVO> items) {
        InstantReturn app = (InstantReturn)getApplicationContext();  
        String [] itemActionElementOptions ;
        ActionListViewItemVO item = new ActionListViewItemVO();
        item.setFieldName(fieldName);
        int itemActionElementOptionsResourceID = getResources().getIdentifier(fieldArrayName,"array",ViewConstant.ACTIVITY_PACKAGE);
            
        if(itemActionElementOptionsResourceID!=0) {
            itemActionElementOptions = getResources().getStringArray(itemActionElementOptionsResourceID);
            // "Disqual" items are dropped: a null return tells callers not to add the item.
            if(itemActionElementOptions[6].equals("Disqual")) {
                return null;
            }
            if(itemActionElementOptions[6].equals("Message"))
            {
                if(!itemActionElementOptions[5].equals(""))
                {
                    // -1 hides the item. 1 and 2 replace the displayed name with the text at index
                    // 11 or 12. Any other index keeps the passed name.
                    int messageIndex = getMessageIndex(app, itemActionElementOptions);
                    if(messageIndex == -1)
                        return null;
                    if(messageIndex == 1)
                    {
                        fieldName = itemActionElementOptions[11];
                    }
                    else if(messageIndex == 2)
                    {
                        if(itemActionElementOptions.length > 12)
                            fieldName = itemActionElementOptions[12];
                    }
                    item.setFieldName(fieldName);
                }
            }

            if (itemActionElementOptions[6].equals("Header")) {
                item.setItemType(1);
            } else if (itemActionElementOptions[6].equals("Message")) {
                item.setItemType(2);
            } else if(itemActionElementOptions[6].equals("ActionList"))
            {
                item.setItemContinues(1);
            } else if(itemActionElementOptions[6].equals("ObjectsList"))
            {
                item.setItemContinues(1);
            } else if (itemActionElementOptions[6].equals("externalActivity")) {
                item.setItemContinues(1);
            }
            // Required fields are flagged only after the caller asked for validation, through the
            // "dirtyFlag" extra or mListValidated.
            if((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[6].equals("ActionList") && itemActionElementOptions[1].equals("true") )
            {
                try
				{
					if(itemActionElementOptions.length > 13 && !itemActionElementOptions[13].equals(""))
					{
                        Boolean value = (Boolean) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[13]);
                        // A null attribute counts as dirty, as does true.
                        item.setDirtyField(value == null || value);
					}
				}catch(NoSuchFieldException e)
				{
					Log.e("InstantReturn", "Unable to get Attribute Value"+ e.getMessage());					
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Unable to get Attribute Value"+ e.getMessage());
				}	
                
            }
            if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[6].equals("Complex") && itemActionElementOptions[1].equals("true") ){
                item.setDirtyField((IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app)));
            }
            if (itemActionElementOptions[6].equals("SingleChoice")
                    ||
                    itemActionElementOptions[6].equals("SingleChoiceAction")) {
                int listResourceID = getResources().getIdentifier(itemActionElementOptions[5], "array", ViewConstant.ACTIVITY_PACKAGE);
                boolean itemIsSet = false;
                if (listResourceID != 0) {
                    String[] attributeList = getResources().getStringArray(listResourceID);
                    // Each entry of the index 5 array names a Boolean attribute. The label array
                    // must line up with it by position. Example: attributes [a, b, c] with only b
                    // true shows label[1]. If several are true, the last one wins.
                    for (int iCount = 0; iCount < attributeList.length; iCount++) {
                        if (!attributeList[iCount].equals("")) {
                            try {
                                Object temp = getIRTaxReturn(app).getAttributeByName(attributeList[iCount]);
                                if (temp != null) {
                                    Boolean tempVal = (Boolean) temp;
                                    if (tempVal) {
                                        if (itemActionElementOptions[7] != null && !itemActionElementOptions[7].equals("")) {
                                            // The label array at index 11 takes precedence over
                                            // the one at index 7, but index 7 must still be
                                            // non-empty to reach this point.
                                            if(itemActionElementOptions.length > 11 && !itemActionElementOptions[11].equals(""))
                                            {
                                                int listOptionsResourceID = getResources().getIdentifier(itemActionElementOptions[11], "array", ViewConstant.ACTIVITY_PACKAGE);
                                                if (listOptionsResourceID != 0) {
                                                    item.setFieldPreview(getResources().getStringArray(listOptionsResourceID)[iCount]);
                                                    itemIsSet = true;
                                                }
                                            }else
                                            {
                                                int listOptionsResourceID = getResources().getIdentifier(itemActionElementOptions[7], "array", ViewConstant.ACTIVITY_PACKAGE);
                                                if (listOptionsResourceID != 0) {
                                                    item.setFieldPreview(getResources().getStringArray(listOptionsResourceID)[iCount]);
                                                    itemIsSet = true;
                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (java.lang.NoSuchFieldException e) {
                                Log.e("InstantReturn", "No such field: " + e.getMessage());
                            } catch (IllegalAccessException e) {
                                Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                            }
                        }
                    }
                    // A required single choice with no attribute set to true is flagged, but only
                    // once validation was requested.
                    if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[1].equals("true") && !itemIsSet) {
                        item.setDirtyField(true);
                    }
                }

            } else if (itemActionElementOptions[6].equals("MultipleChoice") || itemActionElementOptions[6].equals("MultipleChoiceNewyork")) {
                String previewValue = getMultipleChoicePreview(itemActionElementOptions);
                if (!previewValue.equals("")) {
                    item.setFieldPreview(previewValue);
                    item.setDirtyField(false);
                } else
                {
                    // For "conditional" items with nothing chosen, the Boolean attribute at index
                    // 10 decides dirtiness. A null attribute counts as clean, and outside NY the
                    // preview then shows the "none" string.
                    if(itemActionElementOptions[1].equals("conditional") && previewValue.equals("") && itemActionElementOptions.length > 10)
                    {
                        try {
                            Object dirtyFlag = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[10]);
                            if(dirtyFlag != null && (Boolean) dirtyFlag)
                                item.setDirtyField(true);
                            else
                            {
                                item.setDirtyField(false);
                                if(! app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
                                    item.setFieldPreview(getString(R.string.none));
                            }
                        } catch (NoSuchFieldException e) {
                            Log.e("InstantReturn", "No such Field: " + e.getMessage());
                        } catch (IllegalAccessException e) {
                            Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                        }
                    }else {
                        if (itemActionElementOptions[1].equals("true"))
                        {
                            item.setDirtyField(true);
                            if(app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
                            {
                                try {

                                    // In NY a required multiple choice with an empty preview is
                                    // dirty only when the index 5 attribute is null and validation
                                    // was requested. Otherwise it is cleared.
                                    Boolean value = (Boolean) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                                    if(value == null && (getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated)){
                                        item.setDirtyField(true);
                                    }
                                    else
                                        item.setDirtyField(false);


                                } catch (java.lang.NoSuchFieldException e) {
                                    Log.e("InstantReturn", "No such Field: " + e.getMessage());
                                } catch (IllegalAccessException e) {
                                    Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                                }

                            }
                        }
                    }
                }

            } else if (itemActionElementOptions[6].equals("Header")) {

                String helpText = itemActionElementOptions[4];
                helpText = helpText.trim();
                if (helpText.length() > 0) {

                    item.setHelpText(helpText);
                }
            } else if (itemActionElementOptions[6].equals("ActionList") && itemActionElementOptions.length > 12 && !itemActionElementOptions[12].equals("")) {
                try {
                    Object value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                    if (value != null) {
                        int index = -1;
                        // A Boolean maps to a list position, false to 0 and true to 1. An Integer
                        // is used as the position directly. Example: true with list [No, Yes]
                        // shows "Yes". A value of -1 shows nothing.
                        if (value instanceof Boolean)
                            index = ((Boolean) value) ? 1 : 0;
                        else
                            index = (Integer) value;
                        if (index != -1) {
                            int listResourceID = getResources().getIdentifier(itemActionElementOptions[12], "array", getPackageName());
                            String[] attributeList = getResources().getStringArray(listResourceID);
                            if (attributeList != null && attributeList.length > index)
                                item.setFieldPreview(attributeList[index]);
                        }
                    }

                } catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "No such Field: " + e.getMessage());
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Illegal Access: " + e.getMessage());

                }
            } else if (itemActionElementOptions[6].equals("ObjectsList")) {
                try {
                    // Only a non-empty list shows its size as preview, e.g. 3 entries show "3".
                    // The last catch also absorbs a cast failure when the attribute is not a list.
                    ArrayList<Object> list = (ArrayList<Object>) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
					boolean dirtyflag =  IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app);
                    if (list != null) {
                        Integer count = list.size();
                        if(count>0)
                            item.setFieldPreview(count.toString());
                    }
                    if (itemActionElementOptions[1].equals("true") && dirtyflag && (getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated)) {
                        item.setDirtyField(true);
                    }
                } catch (NoSuchFieldException e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2] + e.getMessage());
                } catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2] + e.getMessage());
				}catch (Exception e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2]  + e.getMessage());
				}
            } else {

                if (!itemActionElementOptions[5].equals("")) {
                    try {
                        String previewValue = "";
                        Object value;
                        if (itemActionElementOptions[6].equals("Agreement")) {
                            value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[9]);
                            if (value != null) {
                                if (value instanceof Boolean && (Boolean) value) {
                                    previewValue = getString(R.string.agreement_agreed);
                                }
                            }
                        } else {
                            value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                            if (value != null) {
                                // This is only set to true here and is not cleared in this method,
                                // so after any item with a value it stays true for later items
                                // too.
                                hasValue = true;
                            }
                            if (value == null) {
                                previewValue = "";
                            } else if (value instanceof Calendar) {
                                Calendar cal = (Calendar) value;
                                final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                previewValue = sdf.format(cal.getTime());
                            } else if (value instanceof Boolean) {
                                // "NoYes" swaps the labels, so true shows index 8 and false shows
                                // index 7. Every other Boolean type shows index 7 for true.
                                if (!itemActionElementOptions[6].equals("NoYes")) {
                                    previewValue = (Boolean) value ? itemActionElementOptions[7] : itemActionElementOptions[8];
                                } else {
                                    previewValue = (Boolean) value ? itemActionElementOptions[8] : itemActionElementOptions[7];
                                }
                            } else if (itemActionElementOptions[6].equals("CurrencyInput")) {
                                if (!value.toString().equals("")) {
                                    previewValue = "$"
                                            + IRGeneralUtil.formatPreviewCurrency(value.toString());
                                }
                            } else if (itemActionElementOptions[6].equals("NumberInput")) {
                              // Only for a married IA return and the prior-year percentage item is
                              // "%" appended, e.g. 60 shows "60%".
                              if("IA".equals(app.getTaxReturn().getStateinfo().getStateIdentifier()) && app.getTaxReturn().getIsMarried() && getString(R.string.ia_last_yr_percentage_list_title).equals(itemActionElementOptions[2]))
                                {
                                    if (!value.toString().equals("")) {
                                        previewValue = value.toString() + "%";
                                    }

                                }else{
                                    previewValue = value.toString();
                                }
                            } else if (itemActionElementOptions[6].equals("Choice")) {
                                if (!value.toString().equals("")) {
                                    previewValue = value.toString();
                                    // When index 8 names a second attribute, its value is
                                    // appended, giving "first - second".
                                    if(itemActionElementOptions.length > 8 && !itemActionElementOptions[8].equals("")){
                                        Object value2 = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[8]);

                                        if (value2 != null)
                                            previewValue =  previewValue + " - " +value2.toString();
                                    }

                                }
                            } else if (itemActionElementOptions[6].equals("Complex_Renter_hawaii") || itemActionElementOptions[6].equals("Complex_Renter_Landlord_hawaii")) {
                                String value2 = (String) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                                if (value2 != null) {
                                    previewValue = value2;
                                }
                            } else if (itemActionElementOptions[6].equals("NameInput") || itemActionElementOptions[6].equals("ILNameInput")) {
                                if (!value.toString().equals("")) {
                                    // Middle initial and suffix are included only when non-empty,
                                    // e.g. "First M Last Sfx" or "First Last".
                                    if (value instanceof IRTaxFiler) {
                                        IRTaxFiler filer = (IRTaxFiler) value;
                                        if (!TextUtils.isEmpty(filer.getMiddleInitial()) && TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName();
                                        else if (TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getLastName() + " " + filer.getSuffix();
                                        else if (!TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName() + " " + filer.getSuffix();
                                        else
                                            previewValue = filer.getFirstName() + " " + filer.getLastName();
                                    }
                                }
                            } else if (!itemActionElementOptions[6].equals("ObjectsList")) {
                                previewValue = value.toString();
                            }
                        }
                        item.setFieldPreview(previewValue);

                        // Set dirty flag if list is validated and the option set is invalid
                        if (mListValidated && IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app)) {
                                    item.setDirtyField(true);
                        }
                        // This reads the activity's options array, not this item's array. It must
                        // be non-null whenever a non-special item type reaches this point during
                        // validation.
                        if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && !options[1].equals("conditional")) {
                            if (value == null && itemActionElementOptions[1].equals("true")) {
                                item.setDirtyField(true);
                            }
                        }

                        if((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[1].equals("optional")){
                            // For "optional" items, the method named at index 10 is called with no
                            // arguments, then the Boolean attribute at index 13 decides the flag.
                            // A null result counts as dirty.
                            app.getTaxReturn().callMethodByName(options[10], null, null);
                            Boolean isDirty = (Boolean) app.getTaxReturn().getAttributeByName(options[13]);
                            if(isDirty == null)
                                isDirty = true;
                            item.setDirtyField(isDirty);
                        }

                        // A required Complex_Renter item for DC is dirty when its value is empty
                        if(app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("DC"))
                        {
                            if(itemActionElementOptions[6].equalsIgnoreCase("Complex_Renter"))
                            {
                                if(getIntent().getBooleanExtra("dirtyFlag", false) && !options[1].equals("conditional") && value.toString().equalsIgnoreCase("") && itemActionElementOptions[1].equals("true"))
                                    item.setDirtyField(true);
                            }
                        }
                    } catch (java.lang.NoSuchFieldException e) {
                        Log.e("InstantReturn", "No such field: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.e("InstantReturn", "Security Exception: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Illegal Argument Exception: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        Log.e("InstantReturn", "No Such Method Exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        Log.e("InstantReturn", "Invocation Target Exception: " + e.getMessage());
                    } catch (Exception e) {
                        Log.e("InstantReturn", "Uncaught Exception: " + e.getMessage());
                    }
                }
            }
            // The array name is stored even when the preview failed, because setItemsDirtyFlag
            // looks the options up again through it.
            item.setActionArrayName(fieldArrayName);
        }
        // When the resource is not found (id 0), the item carries only its field name and no type,
        // preview or array name.
        return item;
    }
    
    /**
     * Builds the preview from parallel arrays: names at index 7 and Boolean attribute names at
     * index 8.
     */
    private String getMultipleChoicePreview(String[] itemOptions)
    {
    	String previewValue = "";
    	int namesListId = getResources().getIdentifier(itemOptions[7], "array", getPackageName());
    	int valuesListId = getResources().getIdentifier(itemOptions[8], "array", getPackageName());
    	InstantReturn appContext = (InstantReturn)getApplicationContext();
    	if(namesListId != 0 && valuesListId != 0)
    	{
    		String[] namesArray = getResources().getStringArray(namesListId);
    		String[] valuesArray = getResources().getStringArray(valuesListId);
    		for(int i = 0; i < valuesArray.length; i++)
    		{
    			try {
    				boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valuesArray[i]);
    				if(attrValue)
    				{
    					// more than one choice is set: use the combined label if there is one
    					if(!previewValue.equals(""))
    					{
    						if(itemOptions.length > 9)
    							previewValue = itemOptions[9];
    						break;
    					}
    					previewValue = namesArray[i];
    				}
    			} catch (NoSuchFieldException e) {
    				e.printStackTrace();
    			} catch (IllegalAccessException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	try {
    		// NY shows the shorter "None" for this choice. Failure to read the state leaves the
    		// preview unchanged.
    		if(previewValue.equalsIgnoreCase("None of the above")
    				&& appContext.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
    			previewValue = "None";
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return previewValue;
    }
    
    /**
     * Only sets flags and never clears them: a required item whose attribute is null becomes
     * dirty.
     */
    private void setItemsDirtyFlag(List<ActionListViewItemVO> items)
    {
    	for(ActionListViewItemVO item : items)
    	{
    		String[] optionsArray = getOptionsArray(item.getActionArrayName());
    		Object value = getAttributeData(optionsArray);
    		if(optionsArray[1].equals("true") && value == null)
    			item.setDirtyField(true);
    	}
    }
    
    /*************************************
     * Method Name: appendListItems
     * Method Description: This method creates the dependent ActionListViewITem if the boolean flag is set
     * @params String[] itemOptions, List<ActionListViewItemVO> items
     ************************************/
    private void appendListItems(String [] itemOptions, List<ActionListViewItemVO> items)
    {
    	InstantReturn appContext = (InstantReturn)getApplicationContext();  
    	String actionItemName = "";
    	try {
			// The Boolean at index 5 picks the follow-up array, index 10 when true and index 11
			// when false. A null value or an empty name adds nothing.
			Object yesnoValue = getIRTaxReturn(appContext).getAttributeByName(itemOptions[5]);
			if(yesnoValue != null)
			{
				Boolean recordVal = (Boolean) yesnoValue;
				if(recordVal)
					actionItemName = itemOptions[10];
				else
					actionItemName =itemOptions[11];
				if(actionItemName.length()>0)
					populateActionItem(actionItemName, items);
			}
		} catch (java.lang.NoSuchFieldException e) {
			Log.e("InstantReturn", "No such Field: " + e.getMessage());
		}  catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		}
    	 
    }
    
    /**
     * Adds items for one option array. A nested ActionList expands into its children; any other
     * type becomes one item titled by index 2.
     */
    private void populateActionItem(String arrayName, List<ActionListViewItemVO> items)
    {
    	String [] itemOptions ;
    	int listActionResourceID = getResources().getIdentifier(arrayName,"array",getPackageName());
    	itemOptions = getResources().getStringArray(listActionResourceID);
    	if(itemOptions[6].equals("ActionList"))
    	{
    		//nested action List
    		int listResourceID = getResources().getIdentifier(itemOptions[7],"array",getPackageName()); 
			String [] attributeNameList;
			String[] attributeActionElements;
			ActionListViewItemVO myThisItem = null;
			final List<String[]> yesNoFields = new ArrayList<String[]>();
			final List<String[]> singleChoiceFields = new ArrayList<String[]>();
			// The field names at index 7 and the option array names at index 9 are parallel and
			// must have equal length.
			attributeNameList = getResources().getStringArray(listResourceID);
			listResourceID = getResources().getIdentifier(itemOptions[9],"array",getPackageName()); 
			attributeActionElements = getResources().getStringArray(listResourceID);
			for(int iCount = 0; iCount < attributeNameList.length; iCount++)
			{
				myThisItem = populateItem(attributeNameList[iCount], attributeActionElements[iCount], items);
				if(myThisItem != null)
				{
					items.add(myThisItem);
					int itemActionElementOptionsResourceID = getResources().getIdentifier(attributeActionElements[iCount],"array",ViewConstant.ACTIVITY_PACKAGE);
					if(itemActionElementOptionsResourceID!=0) {
						String [] itemActionElementOptions = getResources().getStringArray(itemActionElementOptionsResourceID);
						if(itemActionElementOptions[6].equals("YesNoAdditionalActions1"))
							yesNoFields.add(itemActionElementOptions);
						else if(itemActionElementOptions[6].equals("SingleChoiceAction"))
							singleChoiceFields.add(itemActionElementOptions);

					}
				}
			}
			// Follow-ups are appended after all nested items, yes/no follow-ups first and then
			// single-choice ones, which fixes their display order.
			for(final String[] yesNoField : yesNoFields ) {
				appendListItems(yesNoField, items);
			}
			for(final String[] singleChoiceField : singleChoiceFields) {
				appendSingleChoiceListItems(singleChoiceField, items);
			}
				
    	}
    	else
    	{
    		ActionListViewItemVO myThisItem = populateItem(itemOptions[2], arrayName, items);
    		if(myThisItem != null) 
    		{
    			items.add(myThisItem);
    		}
    	}
    }
}
