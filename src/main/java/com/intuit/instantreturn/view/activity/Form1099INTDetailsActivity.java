/*
 * Shows the fields of one 1099-INT form as a list, lets the user edit each field in
 * Form10991098DataInputActivity, and on save checks the required fields before adding the form to
 * the application's tax return or replacing an entry in it. onCreate first settles which form
 * object is being edited: one retained across a configuration change, a new form, or a clone of an
 * existing entry. It then picks a resource-name prefix and a field-count resource by filing status
 * and state. Every list row is built from a string array resource named prefix plus a 1-based
 * index. Edits are written onto the working form through setAttributeByName, and the tax return
 * list is changed only when validation finds no errors.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.constant.States;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRTaxForm1099INT;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity captures 1099 Int data inputs
 */
public class Form1099INTDetailsActivity extends ListActivity {

    /**
     * Form 1099 INT number extra
     */
    public static final String EXTRA_FORM_1099INT_NUMBER     = "EXTRA_FORM_1099INT_NUMBER";

    /**
     * Data input request code
     */
    private static final int   INPUT_DATA                    = 100;

    /**
     * Shared among adapter
     */
    private ListWithPreviewAdapter mTaxAdapter;
    /**
     * Internal list
     */
    private List<BasicListViewItemVO> mItems;

    /**
     * List view showing the form fields
     */
    private ListView           mList;

    /**
     * Form data being edited
     */
    private IRTaxForm1099INT   mForm1099IntData;

    /**
     * Index of the edited form, -1 for a new one
     */
    private int                mFormNumber               = -1;
    /**
     * Internal counter to know how many errors were on the form upon validation
     */
    private int                errors;
    
    /**
     * Set to true after a save attempt finds errors, so that a rebuilt screen (for example after
     * rotation) shows the rows with their error marks again.
     */
    private boolean            validated                 = false;
    
    /**
     * Field prefix for i-th declaration on xml
     */
    private String             mFieldPrefixStr;
    
    /**
     * How many fields on the form
     */
    private int                mFieldTotal;
    
    /**
     * Stores data to pass between screen orientation changes
     * 
     */
    private class ConfigData {
        /**
         * Carries the working form and the validated flag from the old instance to the new one
         * across a configuration change, so unsaved edits are kept.
         */
        private IRTaxForm1099INT mForm1099IntData;
        private boolean					 validated;
    }
    
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // constructValueObject increments this while rows are built with validation, so it must
        // start from zero.
        errors = 0;
        // Must run before getFormData, because getFormData creates or clones a form only while
        // mForm1099IntData is still null; this order keeps the retained copy.
        restoreDataOnConfigChange();

        // getFormData has already called finish when it returns false, so no layout is set up in
        // that case.
        if (getFormData()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                setContentView(R.layout.form_1099_1098);
            } catch (Throwable rnfe) {
                // If the layout cannot be inflated, the error is logged and the whole app is
                // exited instead of showing a broken screen.
                Log.v("InstantReturn", rnfe.getMessage());
                /**
                 * Exit the app.
                 */
                IRGeneralUtil.doExit(this);
                return;
            }
     
                // A form number of -1 means a new form is being added, so the add title is shown;
                // otherwise the edit title is shown.
                if (mFormNumber == -1) {
                    ((TextView) findViewById(R.id.titleText)).setText(R.string.title1099INTAdd);
                } else {
                    ((TextView) findViewById(R.id.titleText)).setText(R.string.title1099INTEdit);                    	
                }

            ((TextView) findViewById(R.id.headerText)).setText(R.string.form1099intdetailsheader);
         
            // Passing validated means a screen recreated after a failed save marks the same
            // missing fields again.
            prepareListView(validated);
        }
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
		// The returned object is read back by restoreDataOnConfigChange on the next instance.
		ConfigData data = new ConfigData();

		data.mForm1099IntData = this.mForm1099IntData;
		data.validated = this.validated;
		
		return data;
    }
    
    private void restoreDataOnConfigChange() {
		 final ConfigData data = (ConfigData) getLastNonConfigurationInstance();
		 
		 if(data != null) {
			 this.mForm1099IntData = data.mForm1099IntData;
			 this.validated = data.validated;
		 }
    }

    private boolean getFormData() {
		// A missing extra gives -1, which is treated as adding a new form.
		mFormNumber = getIntent().getExtras().getInt(
				EXTRA_FORM_1099INT_NUMBER, -1);
        try {
            InstantReturn application = (InstantReturn) getApplicationContext();
            
            if (mForm1099IntData == null) {
            	
            	if (mFormNumber == -1) {
                    mForm1099IntData = new IRTaxForm1099INT();
            	} else {
                    // The clone of the stored entry is edited, and the list entry is replaced only
                    // by validateForm1099INT after a save with no errors.
                    mForm1099IntData = (IRTaxForm1099INT) application
                            .getTaxReturn().getForm1099INTs().get(mFormNumber)
                            .clone();
            	}
            	
            }

            // mFieldTotal holds a string resource ID, not the count itself; resetAdapter parses
            // that string. Only for single filers is ownerID set to PRIMARY.
            if(application.getScenarioVO().isSingle()) {
            	mFieldPrefixStr = "form1099int_field_";
            	mFieldTotal = R.string.form1099int_fields_total;
                mForm1099IntData.setAttributeByName("ownerID", "PRIMARY");
            } else {
            	mFieldPrefixStr = "form1099int_field_married_";
            	mFieldTotal = R.string.form1099int_fields_total_married;
            }
            
            /*
             * Append state prefix if necessary
             */
            appendStatePrefix();
            
        } catch (Exception nfe) {
            // Any exception here, such as a form number outside the list or a state code that is
            // not a States constant, cancels the screen and returns the launching intent to the
            // caller.
            Log.e("InstantReturn",
                    "Unable to fetch the specified 1099Int");

            setResult(RESULT_CANCELED, getIntent());
            finish();
            return false;
        }
        return true;
    }
    
    /**
     * For States.OK or States.MA, appends the lowercase code and an underscore to the prefix, e.g.
     * "form1099int_field_" becomes "form1099int_field_ma_", and switches to the state-specific
     * total for the filing status. States.valueOf throws for an unknown code, which getFormData's
     * catch turns into a cancel.
     */
    private void appendStatePrefix() {
    	
        String stateCode = ((InstantReturn) getApplicationContext())   
	 	.getScenarioVO().getStateCode();
        
        stateCode = stateCode.toUpperCase();
        if (States.valueOf(stateCode) == States.OK) {
            mFieldPrefixStr += stateCode.toLowerCase()+"_";
            
            if(((InstantReturn) getApplicationContext()) .getScenarioVO().isSingle())
            	mFieldTotal = R.string.form1099int_fields_total_ok;
            else
            	mFieldTotal = R.string.form1099int_fields_total_married_ok;        
        } else if (States.valueOf(stateCode) == States.MA) {
            mFieldPrefixStr += stateCode.toLowerCase()+"_";

            if(((InstantReturn) getApplicationContext()) .getScenarioVO().isSingle())
            	mFieldTotal = R.string.form1099int_fields_total_ma;
            else
            	mFieldTotal = R.string.form1099int_fields_total_married_ma;
        }	
    }
    
    private void prepareListView( boolean withValidations) {     	
        mList = (ListView) findViewById(android.R.id.list);
        mList.setDividerHeight(0);	

        // Rows are built before the listeners are attached; click positions index into these rows.
        resetAdapter(withValidations);
        
        /**
         * Set Listener
         */
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position is 0-based here; sendField adds 1 to match the 1-based resource names.
                sendField(position);
            }
        });
        
        /** Save the form and close */
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Save does not store directly; it revalidates every field and stores only
                    // when there are no errors.
                    validateForm1099INT();
                }
            });

            findViewById(R.id.cancelButton).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        /**
                         * Restore the intent so we know where to start.
                         */
                        setResult(RESULT_CANCELED, getIntent());
                        finish();
                    }
                });        
    }
       

    /**
     * Each call rebuilds every row from resources and the form's current values, replacing mItems
     * and the adapter. With validation on, it also adds each invalid required field to errors.
     */
    private void resetAdapter(final boolean withValidations) {
        
        // The total is kept as a string resource; e.g. a value of "12" builds rows from the arrays
        // prefix1 to prefix12.
        mItems = prepareAdapterItems(Integer.parseInt(getResources().getString(mFieldTotal)), withValidations);
        
        mTaxAdapter = new ListWithPreviewAdapter(this,
                R.layout.form_title_with_preview, R.layout.tax_form_details_list_header, mItems);

        mList.setAdapter(mTaxAdapter);
    }
    
    private List<BasicListViewItemVO> prepareAdapterItems(int numberOfItems, boolean withValidation) {
        List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();

        for (int i = 0; i < numberOfItems; ++i) {
            /**
             * Add the other fields.
             */
            items.add(constructValueObject(i + 1, withValidation));
        }
        
        return items;
    }
    
    
    /**
     * Builds the list item for the i-th field, marking it dirty when
     * validation is requested and the field is invalid.
     * 
     * @param i
     * @param withValidation
     * @return
     */
    private BasicListViewItemVO constructValueObject(int i, boolean withValidation) {
        BasicListViewItemVO vo = new BasicListViewItemVO();

        /**
         * Get the field options
         */
        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefixStr + i, "array",
                        getPackageName()));
 
        /**
         * Populate value object
         */
        vo.setFieldName(options[0]);
        
        if (options[6].toString().equals("Header"))
            vo.setHeader(true);
       
        // Errors are counted here as a side effect; validateForm1099INT reads the total after
        // resetAdapter(true).
        if (withValidation) {
            if (isOptionSetInvalid(options)) {
                errors++;
                vo.setDirtyField(true);
            }
        }

        /**
         * Trigger preview value
         */

        try {
            // An empty attribute name means the row has no stored value, so no preview is set.
            if (!options[5].equals("")) {
                Object obj = mForm1099IntData.getAttributeByName(options[5]);

                String preview = (obj == null) ? "" : obj.toString();

                if (preview.length() > 0) {
                    /**
                     * Format the preview number
                     */
                    String validateNum = options[8];
                    if (validateNum != null && validateNum.length() > 0) {
                        // Only code 12 or 24 gets its preview formatted as currency with a "$"
                        // prefix; a non-numeric code would throw NumberFormatException, which is
                        // not caught here.
                        if (Integer.parseInt(validateNum) == 12
                                || Integer.parseInt(validateNum) == 24) {
                            preview = "$"
                                    + IRGeneralUtil.formatPreviewCurrency(preview);
                        }
                    }

                    if (options[6].equals("YesNo")) {
                        // A stored "true" shows options[9]; any other non-empty value shows
                        // options[10].
                        preview = options[preview.equals("true") ? 9 : 10];
                    } else if (options[6].equals("SingleChoice")) {
                        preview = getSingleChoicePreview(options, preview);
                    }
                }
                vo.setFieldPreview(preview);
            }

        } catch (NoSuchFieldException nfe) {
            Log.e("InstantReturn", "No such field: " + nfe.getMessage());
        } catch (IllegalAccessException iae) {
            Log.e("InstantReturn", "Illegal Access: " + iae.getMessage());
        }

        return vo;
    }

    /**
     * This function send the user to the Data input activity for each specific
     * field.
     * 
     * @param position
     */
    private void sendField(int position) {
        // Looks up the same field array as the row, using the 1-based position.
        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefixStr + (position + 1),
                        "array", getPackageName()));

        try {
            Intent intent = new Intent(this,
                    Form10991098DataInputActivity.class);
            
            // The 1-based position is sent out and comes back in the result, which is how
            // onActivityResult knows which field to update.
            intent.putExtra("POSITION", position+1);
            intent.putExtra("FIELD_PREFIX", mFieldPrefixStr);
            // The field's current value is passed so the input screen can start from it.
            intent.putExtra("paramW2Data", (String) mForm1099IntData.getAttributeByName(options[5]));
            startActivityForResult(intent, INPUT_DATA);
        } catch (NoSuchFieldException nfe) {
            Log.e("InstantReturn",
                    "No field on W2(Check your XML declaration): "
                            + nfe.getMessage());
        } catch (IllegalAccessException iae) {
            Log.e("InstantReturn", "Illegal access on W2: "
                    + iae.getMessage());
        }
    }

    /**
     * Get single choice string
     * 
     * @param options
     * @param input
     * @return
     */
    private String getSingleChoicePreview(String[] options, String input) {
        String result = "";

        try {

            // options[10] names the array of stored values and options[9] names a parallel array
            // of display labels. The index of input in the first selects the label in the second;
            // e.g. input matching values[2] returns labels[2]. No match, or a missing resource,
            // returns "".
            int itemPos = getResources().getIdentifier(options[10],
                    "array", getPackageName());
            String[] resources = getResources().getStringArray(
                    itemPos);

            int i = 0;

            for (; i < resources.length; ++i) {
                if (input.equals(resources[i])) {
                    break;
                }
            }
            if (i < resources.length) {
                int resultPos = getResources().getIdentifier(options[9],
                        "array", getPackageName());
                String[] resultsSet = getResources().getStringArray(
                        resultPos);
                result = resultsSet[i];
            }
        } catch (Resources.NotFoundException e) {
            Log.e("InstantReturn", "NotFoundException " + e.getMessage());
        }
        return result;
    }

    /**
     * This function verifies if a required field described by the given
     * options has data in the value object
     * 
     * @param options
     * @return
     */
    private boolean isOptionSetInvalid(String[] options) {
        // Starts as invalid. A field is valid if options[1] is "false" (not required) or its
        // attribute is non-null. A reflection failure leaves it invalid. An empty string still
        // counts as present.
        boolean isInvalid = true;

        if (options[1].equals("false")) {
            isInvalid = false;
        } else {
            try {

                Object obj = mForm1099IntData.getAttributeByName(options[5]);

                if (obj != null) {
                    isInvalid = false;
                }
            } catch (NoSuchFieldException nfe) {
                Log.e("InstantReturn",
                        "getAttributeByName NoSuchFieldException "
                                + nfe.getMessage());
            } catch (IllegalAccessException iae) {
                Log.e("InstantReturn",
                        "getAttributeByName IllegalAccessException "
                                + iae.getMessage());
            }
        }

        return isInvalid;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && mTaxAdapter != null) {
            // The position comes back 1-based, hence position-1 for the adapter item below.
            int position = data.getIntExtra("POSITION", -1);
            
            // Writes the returned value onto the form first, so the rebuilt preview reads the new
            // value.
            storeField(data, position);
            
            // The preview is rebuilt with validation off so the error counter is not changed; the
            // row's error mark is then cleared by hand.
            mTaxAdapter.getItem(position-1).setFieldPreview(constructValueObject(position, false).getFieldPreview());
            mTaxAdapter.getItem(position-1).setDirtyField(false);
            mTaxAdapter.notifyDataSetChanged();            
        }
     
    }
    
    private void storeField(Intent data, int position) {
        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefixStr + 
                		position, "array", getPackageName()));

        try {
        	// The new value comes from the "returnW2Data" extra and is written to the attribute
        	// named in options[5].
        	mForm1099IntData.setAttributeByName(options[5],
                    data.getStringExtra("returnW2Data"));

        } catch (NoSuchFieldException nfe) {
            Log.e("InstantReturn",
                    "No field on W2(Check your XML declaration): "
                            + nfe.getMessage());
        } catch (IllegalAccessException iae) {
            Log.e("InstantReturn", "Illegal access on W2: "
                    + iae.getMessage());
        }
    }
    
    /**
     * Executes the validation on field base
     */
    private void validateForm1099INT() {
        // Reset because resetAdapter(true) adds one for each invalid required row.
        errors = 0;
           
        resetAdapter(true);
        
        if (errors != 0) {
            String errorStr = null;
            if (errors == 1)
                errorStr = "You have an error on your form";
            else
                errorStr = "You have " + errors + " errors on your form";
            // Kept so a recreated screen still shows the error marks.
            validated=true;
            new IRToast(this, errorStr).show();
            IRGeneralUtil.playSound(getApplicationContext(),
                    R.raw.sound_oops);
        } else {
            // A new form is appended; an edited one replaces its entry at the same index.
            if (mFormNumber == -1) {
                ((InstantReturn) getApplicationContext()).getTaxReturn()
                        .getForm1099INTs().add(mForm1099IntData);
            } else {
                ((InstantReturn) getApplicationContext()).getTaxReturn()
                        .getForm1099INTs().set(mFormNumber, mForm1099IntData);
            }
           
            /**
             * close activity
             */
            setResult(RESULT_OK);
            finish();
        }
    }
    

   /** 
    * Checks if the back key was pressed, sets the results to cancelled, and calls finish
    *  
    * @see android.app.ListActivity#onKeyDown(int, android.view.KeyEvent)
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent msg) {
       // Back acts like the cancel button and returns the launching intent with RESULT_CANCELED.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           setResult(RESULT_CANCELED, getIntent());
           finish();
           return true;
       } else if (keyCode == KeyEvent.KEYCODE_SEARCH
               || keyCode == KeyEvent.KEYCODE_CAMERA) {
           // Search and camera keys are consumed so they do nothing on this screen.
           return true;
       }
       return super.onKeyDown(keyCode, msg);
   }    
}
