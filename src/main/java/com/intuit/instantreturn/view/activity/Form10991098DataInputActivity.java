/*
 * Modal dialog that edits one form field, described by the string array named by the FIELD_PREFIX
 * extra plus the 1-based POSITION extra, and prefilled from the "paramW2Data" extra. displayView
 * picks a layout from the array's type entry: a text box whose validator depends on the input
 * type, a two-row yes/no list, or a single-choice list whose labels and stored values come from
 * two arrays. validateAndReturnValues puts the chosen value under "returnW2Data" in the launching
 * intent and finishes with RESULT_OK. A failed text validation shows a toast and keeps the dialog
 * open. For list fields a row tap commits at once, and the footer's save button is removed.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IRCurrencyValidator;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.textwatcher.CurrencyTextWatcher;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.ArrayList;
import java.util.List;

public class Form10991098DataInputActivity extends Activity{

    public static final String FIELD_PREFIX = "FIELD_PREFIX";
    public static final String POSITION = "POSITION";

    /**
     * 1-based field index used to build the resource name.
     */
    private int mPosition;
    private String mFieldPrefix;
    /**
     * Current value passed by the caller; null when the field has no value.
     */
    private String mInputData;
    /**
     * Field description array, with the same layout the caller uses: 1 required flag, 2 title, 3
     * header, 4 instructions, 6 field type, 7 hint, 8 input type, 9 and 10 the choice arrays or
     * the yes/no texts.
     */
    private String[] options;
    /**
     * Set once the width is applied, so onConfigurationChanged recomputes the width only for
     * dialogs that use it.
     */
    private boolean isSettingDialogWidth = false;

    /*
    * Activity's initialization.
    * @param savedInstanceState
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


        // Dims the activity behind the dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        );

        mPosition = getIntent().getIntExtra(POSITION, -1);
        mFieldPrefix = getIntent().getStringExtra(FIELD_PREFIX);

        mInputData = getIntent().getStringExtra("paramW2Data");

        if (!displayView())
			return;
    }

    /*
	 * Display the proper view, according to the screen shown
	 * @return true - All ok, false - Error
	 */
    private boolean displayView(){

        options = getResources().getStringArray(
                            getResources().getIdentifier(mFieldPrefix + (mPosition), "array", getPackageName()));

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Any type other than EditText, YesNo or SingleChoice finishes the dialog without setting
        // a result and skips the button wiring.
        if (options[6].equals("EditText")) {

            setContentView(R.layout.single_input_view);

            //set view's title
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);

            //set view's header
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);

            //set view's instructions
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);

            //create EditText and set its input type

            EditText inputText = (EditText) findViewById(R.id.inputText);
            inputText.setHint(options[7]);

            inputText.setText(mInputData);

            // The validator chosen for the input type also supplies the keyboard input type.
            inputText.setInputType(IRValidatorBuilder.getValidator(getApplicationContext(), Integer.parseInt(options[8])).getInputTypes());

            // Input types 12 and 24 are treated as currency here and in validateAndReturnValues,
            // so they get the number key listener and the currency text watcher.
            if (12 == Integer.parseInt(options[8]) || 24 == Integer.parseInt(options[8])) {
            	inputText.setKeyListener(new IRNumberKeyListener(true));
            	inputText.addTextChangedListener(new CurrencyTextWatcher(inputText));
            }

            setDialogWidthSetting();

        } else if (options[6].equals("YesNo")) {
        	
        	displayYesNo();
        	
        } else if (options[6].equals("SingleChoice")) {
            
        	displaySingleChoice();
        	
        } else {
            finish();
            return false;
        }

        // set listener to the save button
        ((Button) findViewById(R.id.saveButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Save validates and returns the value; only the text layout keeps this button,
                // since the list layouts remove it from the footer.
                validateAndReturnValues();
            }
        });

        // set listener to the cancel button
        ((Button) findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        return true;
    }
    
    /**
     * Prepares Yes/No view.
     */
    private void displayYesNo() {
    
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	setContentView(R.layout.listview_with_instructiontext_layout);
    	
    	//set view's title
    	((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);

        //set view's header
        ((TextView) findViewById(R.id.headerText)).setText(options[3]);

  		// Yes/No rows take their texts directly from indices 9 and 10, whereas SingleChoice treats
  		// those indices as array names.
  		List<ModalDialogListItemVO> itemsList = createListVO(options);

  	    ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);

  	    int checkedPosition = -1;
  	    
  	    // A stored "true" checks the first row, any other non-null value checks the second, and
  	    // null leaves none checked (-1).
  	    if (mInputData != null) {
  	    	if (mInputData.equals("true")) {
  	    		checkedPosition = 0;
  	    	} else {
  	    		checkedPosition = 1;
  	    	}
  	    }
  	    adapter.setCheckedPosition(checkedPosition);

		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// A tap commits at once; single choice mode has already checked the tapped row, and
		// validateAndReturnValues reads that row back.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		    	validateAndReturnValues();
			}
		});
		
		listView.setSelection(checkedPosition);

		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setDialogWidthSetting();
	}
    

	/**
     * Prepares single choice view.
     */
    private void displaySingleChoice() {
   
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	setContentView(R.layout.listview_layout);
    	
    	//set view's title
    	((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);

        //set view's header
        ((TextView) findViewById(R.id.headerText)).setText(options[3]);

   	    
		ListView listView = ( ListView)findViewById(R.id.ItemsListView);

		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    
		//Validate that option exists
       	int listResourceID = getResources().getIdentifier(options[9], "array", getPackageName());

       	if(listResourceID != 0) {
			String[] list = getResources().getStringArray(listResourceID);
			// The instruction row goes after all choices, so choice rows keep indices that match
			// the value array.
			List<ModalDialogListItemVO> itemsList = createSingleChoiceItemsWithInstructions(list);
		    ModalDialogAdapter  adapter = new  ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text,itemsList);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			
			//get value and check it on the listview
			String selectedValue = getIntent().getStringExtra("paramW2Data");
			
			// The prefill is read again from the intent; a null or empty value leaves no row
			// checked.
			if (selectedValue != null && !selectedValue.equals("")) {
				
				int checkedPos = getSelectedPosition(selectedValue);
				
				listView.setItemChecked(checkedPos, true);
				adapter.setCheckedPosition(checkedPos);
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		    	validateAndReturnValues();
			}
		});

   	    DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
   	    footer.removeSaveButton();
   	    
   	    setDialogWidthSetting();
    }
    
    /**
     * Finds the position of a single choice list
     * @param attributeValue selected value on the list
     * @return position of the item selected
     */
    private int getSelectedPosition(String attributeValue) {
        
    	//Validate that option exists
       	int listAttrResourceID = getResources().getIdentifier(options[10], "array", getPackageName());

       	//item position selected
       	int selectedPosition = -1;

       	// Maps a stored value to its row through the value array at index 10. The loop does not
       	// stop at a match, so with duplicates the last match wins; the result is -1 when the value
       	// or the array is absent.
       	if(listAttrResourceID != 0) {
			String[] attributeList = getResources().getStringArray(listAttrResourceID);
			for (int iCount = 0; iCount < attributeList.length; iCount++) {
				if (attributeValue.equals(attributeList[iCount])) {
					selectedPosition = iCount;
				}
			}
			return selectedPosition;
       	}
       	
       	return selectedPosition;
    }

    private List<ModalDialogListItemVO> createSingleChoiceItemsWithInstructions(String[] choices) {
        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
        ModalDialogListItemVO item1;
        for (int i=0; i < choices.length; i++) {
            item1 = new ModalDialogListItemVO();
            item1.setFieldText(choices[i]);
            // Row types let the adapter style the two ends; a one-choice list gets only FIRST,
            // because the i == 0 test comes first.
            if (i == 0) {
                item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
            } else if (i == (choices.length-1)) {
                item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
            } else {
                item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
            }
            itemsList.add(item1);
        }
        
        // Nonempty instructions from index 4 become a final INST row.
        if (!options[4].equals("")) {
            item1 = new ModalDialogListItemVO();
            item1.setFieldText(options[4]);
            item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
            itemsList.add(item1);
        }
        
        return itemsList;
    }

    /**
     * Create the items of the Yes/No list
     *
     * @param option Array of strings to add to the list
     * @return list of the two list items
     */

	private List<ModalDialogListItemVO> createListVO(String[] option){
		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
	    ModalDialogListItemVO item1;
		//select option 1
		item1 = new ModalDialogListItemVO();
		item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
		item1.setFieldText(option[9]);
		itemsList.add(item1);

		//select option 2
		item1 = new ModalDialogListItemVO();
		item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
		item1.setFieldText(option[10]);
		itemsList.add(item1);

		return itemsList;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	if (isSettingDialogWidth){
	        // On a 480-pixel-wide display the dialog becomes 462 pixels wide, with wrapped height.
	        int width = getWindowManager().getDefaultDisplay().getWidth() - 18;
	        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    	}
    }    

    /*
    * Validates the input from the field
    */
    private void validateAndReturnValues() {
        // Re-reads the field array into a local array with the same content as the options field.
        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefix + (mPosition), "array", getPackageName()));

        // The result goes back on the launching intent, so it still carries POSITION, which the
        // caller uses to find the row.
        Intent retIntent = getIntent();

        if (options[6].equals("EditText")) {
            
        	int inputType = Integer.parseInt(options[8]);
        	
            IRValidator validator = IRValidatorBuilder.getValidator(getApplicationContext(), inputType);
            
            EditText inputEditText = (EditText) findViewById(R.id.inputText);
            
            if (validator instanceof IRCurrencyValidator) {
            	((IRCurrencyValidator) validator).setValidationFields(inputEditText);
            }

            // Check if it is Generic String Validator
            if (validator instanceof IRGenericStringValidator) {
                ((IRGenericStringValidator) validator).setFieldName(options[2]);
                ((IRGenericStringValidator) validator).setValidationFields(inputEditText);
            }
            
            String input = ((EditText) findViewById(R.id.inputText)).getText().toString().trim();
            
            // An optional field left blank skips validation and returns an explicit null, which
            // the caller stores to clear the value.
            if (options[1].equals("false")
					&& input.equals("")) {
				retIntent.putExtra("returnW2Data", (String) null);
				setResult(RESULT_OK, retIntent);
			} else {
				ValidationResult result = validator.validate(input);
				
	            // On failure the trimmed text is put back, the validator's message is shown with a
	            // sound, and the dialog stays open.
	            if (!result.isSuccess()) {
	                
	                // Set back the trimmed text to the field
	                inputEditText.setText(input);

	                //  show IRToast with error message
	                new IRToast(Form10991098DataInputActivity.this, result.getMessage()).show();

	                IRGeneralUtil.playSound(getApplicationContext(),R.raw.sound_oops);

	                // return early to avoid calling setResult() or finish()
	                return;
	            }
	            
	            // Currency values are normalised by formatCurrency before they are returned.
	            if (inputType == 12 || inputType == 24) {
	            	input = IRGeneralUtil.formatCurrency(input);
	            }
	            
				retIntent.putExtra("returnW2Data" , input);
				setResult(RESULT_OK, retIntent);
			}
        } else if(options[6].equals("YesNo")) {
        	// Row 0 maps to "true" and row 1 to "false"; with nothing checked no value is added,
        	// and the result is still RESULT_OK.
        	int optionSelected = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
        	if (optionSelected == 0) {
        		retIntent.putExtra("returnW2Data" , "true");
        	} else if (optionSelected == 1) {
        		retIntent.putExtra("returnW2Data" , "false");
        	}
        	setResult(RESULT_OK, retIntent);
        } else if (options[6].equals("SingleChoice")) {
        	
        	int selectedPosition = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
			
        	if (selectedPosition != -1) {
				
        		//Validate that option exists
            	int arrayId = getResources().getIdentifier(options[10], "array", getPackageName());
    			String[] valueArray = getResources().getStringArray(arrayId);
    			if (valueArray != null) {
    				// The checked row picks the value at the same index of the array named at
    				// index 10, so row 2 returns that array's third entry.
    				String valueSelected = valueArray[selectedPosition];
    				retIntent.putExtra("returnW2Data" , valueSelected);
    			}
			}
        	
        	setResult(RESULT_OK, retIntent);
        	
        } else {
            // Unknown field types return RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }

        finish();
    }
    
    
    /**
	 * Sets the layout for the dialog
	 */
	public void setDialogWidthSetting() {
		// The flag is set first so later rotations reapply this width in onConfigurationChanged.
		isSettingDialogWidth = true;
    	int width = getWindowManager().getDefaultDisplay().getWidth() - 18;
    	getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	 /**
	 * Overwrite for suppressing the search and camera buttons
	 * @param keyCode key pressed
	 * @param event event methods
	 * @return true if the key is suppressed, otherwise the result of the default handling
	 */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search and camera keys are consumed; all other keys, Back included, get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
