/*
 * Shows an editable list of personal-information fields for a tax return, one row per string-array
 * resource whose name is a prefix plus the lowercase state code, an optional joint-filing segment
 * and a 1-based position. onCreate checks the application state, wires the approve and back
 * buttons, picks the joint segment from the "Main" scenario, and builds the adapter, with each
 * row's preview text read from tax-return attributes by name. Tapping a row opens
 * MyInfoDataInputActivity; its result refreshes that row or the whole list, re-checks validity
 * once the form has been validated, and checks birth dates and state rules for disqualification.
 * Approving runs a validation pass that counts invalid rows into shared fields, then either shows
 * a toast and scrolls to the first bad row, or marks the section complete and finishes.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.IRMyInfoUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.intuit.instantreturn.vo.stateinfo.MTStateInfo;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** Builds a custom list containing all the details to be filled for the
 * MyInfo view.
 */
public class MyInfoDetailsActivity extends ListActivity {
    /**
     * Prefix of the string resource holding the row count; resetAdapter and rePopulateAdapter
     * append the state code, mfjString and "total".
     */
    protected static final String MY_INFO_FIELDS = "my_info_fields_";
    /**
     * Prefix of each row's string-array resource; with state code "ca", an empty mfjString and row
     * 3, the full name is "my_info_field_ca_3".
     */
    protected static final String MY_INFO_FIELD = "my_info_field_";
    /**
     * Inserted into resource names only for joint, non-single filers, so joint returns use their
     * own set of field resources.
     */
    protected static final String MFJ = "mfj_";
    /**
     * The only item this activity adds to the options menu; selecting it finishes the activity.
     */
    private static final int HOME_MENUID = Menu.FIRST + 100;
    /**
     * Parsed into MAX_AGE_LIMIT; a birth date after it counts as out of range.
     */
    private static final String EARLIEST_BIRTHDATE_ALLOWED = "1993/01/01";
    /**
     * Parsed into MIN_AGE_LIMIT; a birth date before it counts as out of range.
     */
    private static final String LATEST_BIRTHDATE_ALLOWED = "1946/01/02";
    protected static final int INPUT_DATA = Menu.FIRST + 99;
    /**
     * Static, so the flag outlives this activity instance; it stops the spouse date
     * disqualification screen from opening again until an in-range date clears it.
     */
    public static boolean spcfoundDateDisqual = false;
    /**
     * Static counterpart for the primary filer's birth date, set and cleared in onActivityResult.
     */
    public static boolean foundDateDisqual = false;
    private ListWithPreviewAdapter adapter;
    /**
     * Number of invalid rows found by the current validation pass; zeroed in validateMyInfo and
     * incremented in constructValueObject.
     */
    private int errors;
    private String mfjString = "";
    /**
     * Turns true once approve is pressed; from then on rows are built with validation, and the
     * value survives configuration changes via onRetainNonConfigurationInstance.
     */
    private Boolean formValidated = false;
    /**
     * 1-based position of the first invalid row of a pass, or 0 when none was found.
     */
    private int firstDirtyFieldPosition = 0;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Both limits are filled in onCreate from the birth-date constants.
     */
    public Date MAX_AGE_LIMIT = null;
    public Date MIN_AGE_LIMIT = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Null on a fresh start; after a rotation it holds the flag returned by
        // onRetainNonConfigurationInstance, so validation markers reappear.
        Boolean value = (Boolean) getLastNonConfigurationInstance();
      	if (value != null) {
    		formValidated = value;
      	}	
        InstantReturn app = (InstantReturn) this.getApplicationContext();
		// On a bad launch state or an invalid tax return the screen closes and the splash screen
		// starts instead, so none of the setup below runs.
		if (app.checkIfActivityIsLaunchedInBadState() || !app.getTaxReturn().isValidTaxReturnObject()){
			finish();
			startActivity(new Intent(this.getApplicationContext(), SplashActivity.class));
		} else {
	    	
			try {
				MAX_AGE_LIMIT = formatter.parse(EARLIEST_BIRTHDATE_ALLOWED);
				MIN_AGE_LIMIT = formatter.parse(LATEST_BIRTHDATE_ALLOWED);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        setContentView(R.layout.form_details_list);
	        
	        TextView listTitle = (TextView) findViewById(R.id.list_title);
	        listTitle.setText(R.string.my_info_title);
	        ((Button) findViewById(R.id.approveButton)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    
				    // Result is set to OK before validating; on failure the activity stays open,
				    // and on success validateMyInfo sets OK again and finishes.
				    setResult(RESULT_OK);
					validateMyInfo(true);
				}
			});
	        
		    
		
		    ((Button) findViewById(R.id.cancelButton)).setText(R.string.back);
		    ((Button) findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
			
        	@Override
			public void onClick(View v) {
				// If values changed, the saved completion flag is cleared so the section counts as
				// unfinished; the result is CANCELED with the launching intent.
				IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn) getApplicationContext());
				if( taxReturn.getValuesChanged() ) {
					//resetting the FlagObject back.						
					IRPersistDataAccessor.getInstance().getSavedIRMapStore().setMyInfoActivityCompleted(false);
				}
				 setResult(RESULT_CANCELED, getIntent());
                 finish();    
			}
		    });
		    
		    // Must run before prepareListView, because every resource name built afterwards
		    // includes mfjString.
		    ScenarioVO scenarioVO = app.getDatabaseAccessor().getSavedScenarioVO("Main");
        	if (!scenarioVO.isSingle() && scenarioVO.isFilingStatusJoint()) {
    			mfjString = MFJ;
    		}
		    
		    prepareListView();
	        
		}
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	// Only the validated flag is carried across a configuration change; the adapter is rebuilt
    	// from resources in onCreate.
    	return formValidated;
    }

    /**
     * resetAdapter must run before errors is checked, because building each row through
     * constructValueObject is what increments errors and records firstDirtyFieldPosition.
     */
    private void validateMyInfo(boolean showErrorMessage) {
        errors = 0;
        firstDirtyFieldPosition = 0;
        formValidated = true;
        resetAdapter(formValidated);
        
        IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
        if (errors != 0) {
        	mapStore.setMyInfoActivityCompleted(false);
            if (showErrorMessage) {
            	// One error gives "Oops. 1 field needs your attention."; three give "Oops. 3
            	// fields need your attention.".
            	String s = errors == 1 ? "Oops. "+errors+" field needs your attention." : "Oops. "+errors+" fields need your attention.";
            	IRToast t = new IRToast(this,s);
            	t.show();
	            //setup the scroller
            	getListView().setSelection(firstDirtyFieldPosition-2);     
	            //play the dirty sound
	            IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
	        }
        }else {
        	// With no invalid rows the section is marked complete, the values-changed flag is set,
        	// and the activity finishes with OK.
        	mapStore.setMyInfoActivityCompleted(true);
        	getIRTaxReturn((InstantReturn) getApplicationContext()).setValuesChanged(true);
        	setResult(RESULT_OK);
            finish();
        }
    }
    
    private void prepareListView() {
        resetAdapter(formValidated);
        ListView lv = getListView();
        // Rows are drawn without dividers.
        lv.setDividerHeight(0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyInfoDetailsActivity.this, MyInfoDataInputActivity.class);
                // Adapter positions are 0-based while field resources are 1-based, so a tap on
                // position 0 opens field 1.
                int extraPosition = position + 1;
            	
            	// Get the state
        		InstantReturn app = (InstantReturn)MyInfoDetailsActivity.this.getApplicationContext();
        		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
        		                
                stateCode = stateCode.toLowerCase();
                // The input screen receives formValidated as "dirtyFlag", so it knows whether
                // validation is active.
                i.putExtra("dirtyFlag", formValidated);
                i.putExtra("POSITION", extraPosition);
                // The field name may be replaced by a conditional resource; see getExtraFieldName.
                i.putExtra("FIELDNAME", getExtraFieldName(stateCode, extraPosition));
                startActivityForResult(i, INPUT_DATA);
            }
        });
    }

    /**
     * Returns the row's default resource name unless that array's type entry (index 6) is
     * "ConditionalAction"; then the method named in entry 8 is called on the tax return, and its
     * Integer result indexes the array named in entry 7, e.g. a result of 2 picks that array's
     * third name.
     */
    String getExtraFieldName(String stateCode, int position) {
    	String extraFieldName = MY_INFO_FIELD+stateCode + "_" + mfjString + position;
    	// Check if there are state specific exceptions. Both page title and DataInput page will look for
    	// the resource of the same name
    	int arrayId = getResources().getIdentifier(extraFieldName,"array", getPackageName());
    	// getIdentifier returns 0 when no such array exists, and the default name is returned
    	// unchanged.
    	if (arrayId != 0) {
    		String [] itemArray = getResources().getStringArray(arrayId);
    		
    		if(itemArray[6].equals("ConditionalAction")){
      			// We need to access state specific attributes. First get the state
				try {
    				InstantReturn appContext = (InstantReturn) this.getApplicationContext();
    				
    				// A null result, or any reflection exception caught below, keeps the default
    				// name.
    				Object retVal=getIRTaxReturn(appContext).callMethodByNameForReturnValue(itemArray[8], null, null);
    				if(retVal != null) {
	    				int conditionPath = ((Integer)retVal).intValue(); 
	    				
	    				//List of profile resources associated with that specific state and path chosen.
	        			int actionListId = getResources().getIdentifier(itemArray[7], "array", getPackageName());
	        			if (actionListId != 0) {
	            			String[] actionListArray = getResources().getStringArray(actionListId);
	            				            		
	            			// Get the resource name using the path selected
	            			extraFieldName = actionListArray[conditionPath];
	        			}
    				}			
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
    	}
		return extraFieldName;
	}

	/**
	 * Replaces the adapter with a fresh one; when the "total" string resource is missing, no
	 * adapter is set and the field stays null, which onActivityResult checks for.
	 */
	private void resetAdapter(boolean withValidations) {
        adapter = null;
		// Get the state
		InstantReturn app = (InstantReturn)this.getApplicationContext();
		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
		                
		stateCode = stateCode.toLowerCase();
        
		// The total is stored as a decimal string, e.g. "12" yields twelve rows at positions 1 to
		// 12.
		int val = getResources().getIdentifier(MY_INFO_FIELDS+stateCode + "_" + mfjString + "total", "string", ViewConstant.ACTIVITY_PACKAGE);
		
		if( val != 0 ){
			String totalText = getResources().getString(val);
			List <BasicListViewItemVO> items = prepareAdapterItems(Integer.parseInt(totalText), withValidations);
			adapter = new ListWithPreviewAdapter(this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, items);
			
			setListAdapter(adapter);
		}
		
	}
    
    /**
     * Builds rows for positions 1 to total in order; a position without an array resource adds a
     * null entry.
     */
    private List<BasicListViewItemVO> prepareAdapterItems(int total, boolean withValidation) {		
        
    	List <BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();
    	for (int i = 0; i < total; i++) {
    		items.add(constructValueObject(i+1, withValidation));
        }
		return items;
	}
    
    
    /**
     * Updates only the preview and dirty flag of the existing adapter items, keeping the same
     * adapter object; item i is matched to position i+1.
     */
    private void rePopulateAdapter(boolean withValidation) {        
		// Get the state
		InstantReturn app = (InstantReturn)this.getApplicationContext();
		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
		                
		stateCode = stateCode.toLowerCase();
        
		int val = getResources().getIdentifier(MY_INFO_FIELDS+stateCode + "_" + mfjString + "total", "string", ViewConstant.ACTIVITY_PACKAGE);
		
		if( val != 0 ){
			String totalText = getResources().getString(val);
			int total = Integer.parseInt(totalText);
				    	
	    	for (int i = 0; i < total; i++) {
	    		BasicListViewItemVO item = constructValueObject(i+1, withValidation);
	    		//Use the item that we just created to update the adapter item.
	    		adapter.getItem(i).setFieldPreview(item.getFieldPreview());
	    		adapter.getItem(i).setDirtyField(item.isDirtyField());
	        }
		}
	}
    
    /**
     * Builds one row from its string array: label from entry 0, header flag when entry 6 is
     * "Header", dirty flag when validating and IRMyInfoUtil reports the option set invalid, then
     * preview via setFieldAttributes; returns null for a missing resource.
     */
    private BasicListViewItemVO constructValueObject(int position, boolean withValidation) {
        BasicListViewItemVO vo = new BasicListViewItemVO();
        String[] options;
        	        	        
        // Get the state
  		InstantReturn app = (InstantReturn)this.getApplicationContext();
  		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
  		                
        // Append state id to get the resource  
      	stateCode = stateCode.toLowerCase();
        
      	int val = getResources().getIdentifier(MY_INFO_FIELD+stateCode + "_" + mfjString + position, "array", ViewConstant.ACTIVITY_PACKAGE);

		if(val == 0){//invalid field
		    vo = null;
		}else{
			
		    options = getResources().getStringArray(val);
		    vo.setFieldName(options[0]); // "Label"
		
    		// Determine if this is a Header
    		if (options[6].toString().equals("Header"))
    			vo.setHeader(true);
   			
    		// Evaluate validate of dirty and set flag if necessary
    		if (withValidation && isOptionSetInvalid(options)){
    			// errors is shared across all rows of one pass, so only the row that brings it to
    			// 1 is stored as the first dirty position.
    			errors++;
    				
    			vo.setDirtyField(true);
    			if (errors == 1){
    				firstDirtyFieldPosition = position;
    			}
    		}
		
			setFieldAttributes(vo, options);
        
        }
        return vo;
    }
    
    /**
     * Sets the row preview according to the field type in entry 6; ConditionalAction resolves to
     * another array and recurses, and any reflection exception is logged, leaving vo with whatever
     * was set so far.
     */
    private void setFieldAttributes(BasicListViewItemVO vo,
			String[] options) {
        try {
            InstantReturn app = (InstantReturn) this.getApplicationContext();
            String previewValue=null;
            
            // SingleChoice: entry 5 names an array of boolean attribute names; each true one sets
            // the preview to the same index of the list in entry 11 if given, else entry 7, so the
            // last true attribute wins, e.g. only the second true gives list[1].
            if (options[6].equals("SingleChoice")) {
            	int listResourceID = this.getResources().getIdentifier(options[5], "array", ViewConstant.ACTIVITY_PACKAGE);
                
                if (listResourceID != 0) {
                	String[] attributeList = this.getResources().getStringArray(listResourceID);
                	
                	for (int iCount = 0; iCount < attributeList.length; iCount++) {
						if (!attributeList[iCount].equals("")) {
							Object temp = (Boolean) getIRTaxReturn(
									app).getAttributeByName(attributeList[iCount]);	
							
							// Get region select options list, and determine region selected
							if(temp != null){
								Boolean tempVal = (Boolean)temp;
								if (tempVal && options.length > 11 && !options[11].equals("")) {
									int listOptionsResourceID = this.getResources().getIdentifier(options[11], "array", ViewConstant.ACTIVITY_PACKAGE);
								
									if (listOptionsResourceID != 0) {
										String previewList[] = this.getResources().getStringArray(listOptionsResourceID);
										vo.setFieldPreview(previewList[iCount]);
									}
							
								}else if (tempVal && options[7] != null && !options[7].equals("")) {
									int listOptionsResourceID = this.getResources().getIdentifier(options[7], "array", ViewConstant.ACTIVITY_PACKAGE);
								
									if (listOptionsResourceID != 0) {
										String previewList[] = this.getResources().getStringArray(listOptionsResourceID);
										vo.setFieldPreview(previewList[iCount]);
									}
							
								}
							}
						}
					}
                }else
                	return;
            }else if(options[6].equals("ConditionalAction")){
            	// We need to access state specific attributes. First get the state
				if(options.length> 8 && !options[8].equals("")) {
    				// The method named in entry 8 returns the path index; the array name at that
    				// index in entry 7's list is loaded and passed back into this method, so that
    				// array's own type decides the preview.
    				Object retVal=getIRTaxReturn(app).callMethodByNameForReturnValue(options[8], null, null);
    				if(retVal != null) {
	    				int conditionPath = ((Integer)retVal).intValue(); 
	    				
	    				//List of profile resources associated with that specific state and path chosen.
	        			int actionListId = getResources().getIdentifier(options[7], "array", getPackageName());
	        			if (actionListId != 0) {
	            			String[] actionListArray = getResources().getStringArray(actionListId);
	            				            		
	            			// Get the resource name using the path selected
	            			int actionId = getResources().getIdentifier(actionListArray[conditionPath], "array", getPackageName());
	            			if (actionId != 0) {
	            				String [] innerOptions = getResources().getStringArray(actionId);
	            				setFieldAttributes (vo, innerOptions);
	            			}
	        			}
    				}
				}
            // If there are more then 12 items in the list it means it has a preview page
            }else if(options[6].equals("ActionList") && options.length> 12 && !options[12].equals("")){
	            // ActionList with a preview array in entry 12: a String attribute is shown as is,
	            // a Boolean maps false to 0 and true to 1, and an Integer is used directly as an
	            // index into that array.
	            Object value=getIRTaxReturn(app).getAttributeByName(options[5]);
				
				if(value != null){
					if(value instanceof String){
						value = (String)value;	// Attribute is already a string. Set preview equal to value
						vo.setFieldPreview((String)value);
					}else{//need to access the resource array.
						int index;
						if( value instanceof Boolean ){
							if( ((Boolean) value).booleanValue() == true ){
								index = 1;
							}
							else{
								index = 0;
							}
						}else{
							index = ((Integer)value).intValue();
						}
						// An index of -1 or one past the array's end leaves the preview unset.
						if( index != -1 ){
							String [] previewArray = getResources().getStringArray(getResources().getIdentifier(options[12], "array", getPackageName()));
							if(previewArray != null && previewArray.length > index) {
								vo.setFieldPreview(previewArray[index]);
	                        }	
						}
					}
					//NY specific address getter
					if("NY".equals(app.getTaxReturn().getStateinfo().getStateIdentifier())){
						if ( options[2].equals("Address") && app.getTaxReturn().getPrimaryFiler().getAddress() != null && 
								app.getTaxReturn().getPrimaryFiler().getAddress().getStreetLine1() != null ) {
							vo.setFieldPreview(app.getTaxReturn().getPrimaryFiler().getAddress().toString());
						}
					}
				}	            	
            	// Every ActionList row reaching this branch is marked as continuing, even when the
            	// attribute is null.
            	vo.setItemContinues(1);
            }else if (options[6].equals("Message") ){
            	// For Message rows, entry 5 is the preview text itself, not an attribute name.
            	vo.setFieldPreview(options[5]);
            	
            }else if(options[6].equals("MultipleChoice")) {
            	// MultipleChoice: entry 8 lists boolean attribute names and entry 7 their labels;
            	// one true attribute shows its label, a second true one replaces it with the
            	// "multiple" string and stops, e.g. only index 2 true gives label[2].
            	int listResourceID = this.getResources().getIdentifier(options[8], "array", ViewConstant.ACTIVITY_PACKAGE);
            	String previewString = "";
                if (listResourceID != 0) {
                	String[] attributeList = this.getResources().getStringArray(listResourceID);
                	int itemsSelected = 0;
                	for (int iCount = 0; iCount < attributeList.length; iCount++) {
						if (!attributeList[iCount].equals("")) {
							Object temp = (Boolean) getIRTaxReturn(
									app).getAttributeByName(attributeList[iCount]);	
							
							// Get region select options list, and determine region selected
							if(temp != null){
								Boolean tempVal = (Boolean)temp;
								if (tempVal && options[7] != null && !options[7].equals("")) {
									int listOptionsResourceID = this.getResources().getIdentifier(options[7], "array", ViewConstant.ACTIVITY_PACKAGE);
								
									if (listOptionsResourceID != 0) {
										String previewList[] = this.getResources().getStringArray(listOptionsResourceID);
										if( itemsSelected != 0){
											previewString = getResources().getString(R.string.multiple);
											break;
										}
										previewString = previewList[iCount];
										++itemsSelected;
									}
							
								}
							}
						}
					}
                }
                vo.setFieldPreview(previewString);
                

            }else if(!options[5].equals("")){
            	// ActionList rows without a preview array (fewer than 13 entries or an empty entry
            	// 12) land here and still get the continues marker.
            	if(options[6].equals("ActionList")) {
                	vo.setItemContinues(1);
                }
				Object value=getIRTaxReturn(app).getAttributeByName(options[5]);
				// A null attribute shows an empty preview; otherwise the value's type is checked
				// first and the field type second.
				if(value == null){
					previewValue = "";
				}else if (value instanceof Calendar){
					// A Calendar is shown as month/day/year, e.g. "04/15/2011".
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					previewValue = sdf.format(((Calendar) value).getTime());
				}else if (value instanceof Boolean){
					Boolean boolVal = (Boolean) value;
					
					// NoYes reverses the flag, so a false attribute shows entry 7 and a true one
					// entry 8.
					if(options[6].equals("NoYes")) {
                    	//need to reverse meaning.
						boolVal = !boolVal;
                    }
					
					// When the array is too short for the chosen entry, previewValue stays null.
					if ( boolVal ){
						if(options != null && options.length > 7)
							previewValue = options[7];
					}else{
						if(options != null && options.length > 8)
							previewValue = options[8];
					}
				}else if (options[6].equals("CurrencyInput")){
					// CurrencyInput: with a flag attribute in entry 9 that reads "true", zero
					// shows "None" and other amounts "Yes", otherwise "None"; without entry 9 the
					// amount is shown as "$" plus the formatted value, and a formatting failure
					// sets curencyException.
					Boolean curencyException = false;
					if( !value.toString().equals("")){
						if(options.length > 9 && !options[9].equals("")) {
							Object temp = getIRTaxReturn(app).getAttributeByName(options[9]);
							if( temp != null && temp.toString().equals("true")){
								double doubleValue = Double.valueOf(value.toString());
								if( doubleValue == (double)0){
									previewValue = "None";
								}else{
									previewValue = "Yes";
								}
							}else{
								previewValue = "None";
							}
						}else{
							try{
								previewValue = "$" + IRGeneralUtil.formatPreviewCurrency(value.toString());
							}catch(Exception c){
								curencyException = true;
							}
						}
					}else{
						// An empty amount shows nothing, or "None" when the entry 9 flag reads
						// "true".
						previewValue = "";
						if(options.length > 9 && !options[9].equals("")) {
							Object temp = getIRTaxReturn(app).getAttributeByName(options[9]);
							if( temp != null && temp.toString().equals("true")){
								previewValue = "None";
							}
						}
					}
					// For MT, if no W-2 has social security tips above zero, this row shows "None"
					// and both tip deduction fields are set to "None"; otherwise a formatting
					// failure clears the preview and both fields.
					if("MT".equals(app.getTaxReturn().getStateinfo().getStateIdentifier())){
						ArrayList<IRTaxFormW2> W2list = ((InstantReturn)getApplicationContext()).getTaxReturn().getFormW2s();
						boolean isW2SeventhBoxEntered = false;
						for(IRTaxFormW2 temp : W2list){
							if(temp.getSocialSecurityTips() != null && Double.valueOf(temp.getSocialSecurityTips()) > 0){
								isW2SeventhBoxEntered = true;
								break;
							}
						}
						if(!isW2SeventhBoxEntered){
							previewValue = "None";
							((MTStateInfo) app.getTaxReturn().getStateinfo()).setTipDeduction("None");
							((MTStateInfo) app.getTaxReturn().getStateinfo()).setSpouseTipDeduction("None");
						} 
						else if(curencyException){
							//foundException in formatPreviewCurrency.
							previewValue = "";
							((MTStateInfo) app.getTaxReturn().getStateinfo()).setTipDeduction(null);
							((MTStateInfo) app.getTaxReturn().getStateinfo()).setSpouseTipDeduction(null);
						}
					}
				}else if( options[6].equals("Choice") ){
					// Choice shows the value, plus " - " and the attribute named in entry 8 when
					// that is non-null, e.g. "A" and "B" give "A - B".
					if( !value.toString().equals("") ){
						previewValue = value.toString();
						//append the result of options[8] to preview.
						//Get the value of the other extra attribute and return that value.
						if(options.length > 8 && !options[8].equals("")) {
							Object value2=getIRTaxReturn(app).getAttributeByName(options[8]);
							if(value2 != null){
								previewValue = previewValue + " - " + value2.toString();
							}
						}
					}
				} else if(options[6].equals("NameInput")){
					IRTaxFiler filer; 
					// Joins first name, optional middle initial, last name and optional suffix
					// with single spaces, skipping empty parts; a value that is not an IRTaxFiler
					// leaves previewValue null.
					if( !value.toString().equals("") && value instanceof IRTaxFiler ){
						filer = (IRTaxFiler) value;
						if( !TextUtils.isEmpty(filer.getMiddleInitial()) && TextUtils.isEmpty(filer.getSuffix())){
							previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName();
						}
						else if( TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()) ){
							previewValue = filer.getFirstName() + " " + filer.getLastName()+ " " + filer.getSuffix();
						}
						else if( !TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()) ){
							previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName()+ " " + filer.getSuffix();
						}
						else{
							previewValue = filer.getFirstName() + " " + filer.getLastName();
						}
					}
				}else{
					// Any other type or field shows the value's toString.
					previewValue = value.toString();
				}
				vo.setFieldPreview(previewValue);
			}
	    } catch (NoSuchFieldException e) {
	        Log.e("InstantReturn", "No such field: " + e.getMessage());
	    } catch (IllegalAccessException e) {
	        Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
	    } catch (InvocationTargetException e) {
	        Log.e("InstantReturn", "InvocationTargetException: " + e.getMessage());
	    } catch (NoSuchMethodException e) {
	        Log.e("InstantReturn", "NoSuchMethodException: " + e.getMessage());
	    }
    }
  
    /**
     * Single place where the activity reads the tax return from the application.
     */
    private IRTaxReturn getIRTaxReturn(InstantReturn app) {
        return app.getTaxReturn();
    }
    
    /* Check if current option set fails validation

     * @param options - string array containing the passed in options
     * @returns true if the option set 'fails' validation, false otherwise
     *      ** NOTE - fail validation means we should flag it as "dirty/invalid"
     */
    private boolean isOptionSetInvalid(String[] options) {
        // Validation rules live in IRMyInfoUtil; true means the row is flagged dirty.
        InstantReturn app = (InstantReturn) this.getApplicationContext();
        
        return IRMyInfoUtil.isOptionSetInvalid(options, app);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with an existing adapter are handled; a canceled input leaves the list
        // as it was.
        if (resultCode == RESULT_OK && adapter != null) {
            InstantReturn app = (InstantReturn) this.getApplicationContext();
            // POSITION returns the 1-based field number sent by the click handler, so its adapter
            // item is position-1.
            int position = data.getExtras().getInt("POSITION");
            
            // If reset list is sent back, we need to reselect all fields
            if (!data.getBooleanExtra("resetList", false)) {
                // Without "resetList" only this row's preview is rebuilt, built without validation
                // so errors is not touched; the dirty flag is recomputed separately below.
                String previewValue = constructValueObject(position, false).getFieldPreview(); 
                adapter.getItem(position-1).setFieldPreview(previewValue);
                
                // Dirty markers are refreshed only after approve has been pressed once.
                if (formValidated) {
                	// Get the state
                	String stateCode = app.getDatabaseAccessor().getStateCode("Main");
                	
                	// Append state id to get the resource
                	stateCode = stateCode.toLowerCase();
                	int val = getResources().getIdentifier(MY_INFO_FIELD+stateCode + "_" + mfjString + position, "array", getPackageName());
                	String[] selectedFieldOptions = getResources().getStringArray(val);
                	
                	adapter.getItem(position-1).setDirtyField(isOptionSetInvalid(selectedFieldOptions));
                }
            }else {
                // With "resetList", every row's preview and dirty flag are rebuilt, since the
                // change may affect other fields.
                rePopulateAdapter(formValidated);
            }
            adapter.notifyDataSetChanged();
            
            // If the following attributes selected, recheck other dependent/ 
            // related questions
            // Get the state
            String stateCode = app.getDatabaseAccessor().getStateCode("Main");
                
            // Append state id to get the resource
            stateCode = stateCode.toLowerCase();
            // The changed field's array is looked up again to see whether it is a birth-date
            // field.
            int val = getResources().getIdentifier(MY_INFO_FIELD+stateCode + "_" + mfjString + position, "array", ViewConstant.ACTIVITY_PACKAGE);
            if( val != 0 ){
            	String [] options = getResources().getStringArray(val);
	            // Check if DOB changed on resulting page
	            if (options[6].equals("Date")
								&& options[5]
										.equalsIgnoreCase("primaryFiler.dateOfBirth")) {
		    		try {
						Object value=getIRTaxReturn(app).getAttributeByName(options[5]);
		    			// A birth date of 1995/06/01 is after 1993/01/01, so beyondMaxDate is
		    			// true; 1940/03/01 is before 1946/01/02, so beyondMinDate is true.
		    			boolean beyondMaxDate = ((GregorianCalendar)value).getTime().after(MAX_AGE_LIMIT);
		    			boolean beyondMinDate = ((GregorianCalendar)value).getTime().before(MIN_AGE_LIMIT);
		    			
		    			// Out of range and not yet flagged: set both flags, show the
		    			// disqualification screen and return, skipping the state check; out of
		    			// range but already flagged changes nothing, and back in range clears both
		    			// flags.
		    			if( (beyondMaxDate || beyondMinDate) && !foundDateDisqual) {
							foundDateDisqual = true;
							app.getTaxReturn().setDateLimitExceeded(true);
							
							Intent i = new Intent(this,DisqualScenarioManyReasonsTaxes.class);
				            i.putExtra("DisqualificationScenario", "Other");
					        i.putExtra("DISQUALIFY_CONDITIONS", getResources().getString(R.string.date_disqual));
					        startActivity(i);
					        overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
					        return;
		    			} else if( !beyondMaxDate && !beyondMinDate) {
							foundDateDisqual = false;
							app.getTaxReturn().setDateLimitExceeded(false);
		    			}
		    		} catch (NoSuchFieldException e) {
		    			e.printStackTrace();
		    		} catch (IllegalAccessException e) {
		    			e.printStackTrace();
		    		}
	            } else if (options[6].equals("Date")
						&& options[5]
								.equalsIgnoreCase("secondaryFiler.dateOfBirth")) {
		    		try {
						Object value=getIRTaxReturn(app).getAttributeByName(options[5]);
		    			// Same range check for the spouse, using its own static flag, tax-return
		    			// flag and message.
		    			boolean beyondMaxDate = ((GregorianCalendar)value).getTime().after(MAX_AGE_LIMIT);
		    			boolean beyondMinDate = ((GregorianCalendar)value).getTime().before(MIN_AGE_LIMIT);
		    			
		    			if( (beyondMaxDate || beyondMinDate) && !spcfoundDateDisqual) {
							spcfoundDateDisqual = true;
							app.getTaxReturn().setspcDateLimitExceeded(true);
							
							Intent i = new Intent(this,DisqualScenarioManyReasonsTaxes.class);
				            i.putExtra("DisqualificationScenario", "Other");
					        i.putExtra("DISQUALIFY_CONDITIONS", getResources().getString(R.string.spc_date_disqual));
					        startActivity(i);
					        overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
					        return;
		    			} else if( !beyondMaxDate && !beyondMinDate) {
							spcfoundDateDisqual = false;
							app.getTaxReturn().setspcDateLimitExceeded(false);
		    			}
		    		} catch (NoSuchFieldException e) {
		    			e.printStackTrace();
		    		} catch (IllegalAccessException e) {
		    			e.printStackTrace();
		    		}
	            }
            }
            
            // The state disqualification screen is shown once; the previously-disqualified flag is
            // set first so later results don't show it again, and starting from the application
            // context needs FLAG_ACTIVITY_NEW_TASK.
            if(app.getTaxReturn().isStateSpecificDisqualification() && !app.getTaxReturn().isPreviouslyStateDisqualified()){
                app.getTaxReturn().setWasPreviouslyStateDisqualified(true);
                Intent i = new Intent(app,DisqualScenarioManyReasonsTaxes.class);
                i.putExtra("DisqualificationScenario", "Other");
                i.putExtra("DISQUALIFY_CONDITIONS", app.getTaxReturn().getStateinfo().getCurrentDisqualStr());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(i);
                overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
                
            }
            
        }
    }
    
    
    /**
     * BEGIN - Handle Key events
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without the back button's logic: the completion flag is not reset and no
        // result is set here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Search and camera keys are consumed here
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Search and camera keys are consumed so they have no effect on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /* End handle key events */
    
    /** BEGIN - Create menu items */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, HOME_MENUID, 0, R.string.home_menu);
        return true;
    }
    /* End - Create menu items */
    
    
    /** BEGIN - Handle menu item selections
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; any other id returns false so the framework can handle it.
        boolean returnVal = true;
        
  		switch (item.getItemId()) {
            case HOME_MENUID: {
                finish();
                break;
            }
            default:
                returnVal = false;
        }
 		
        return returnVal;
    }
    /* End - handle menu item selections */
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save all the collected data before the activity goes away.
        
        IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
        // Persists the whole tax return whenever the system saves instance state, so entered data
        // is stored before the activity may be destroyed.
        persistDataAccessor.saveTaxReturn();
    }
    
}
