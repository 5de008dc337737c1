package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IREfileSignatureValidator;
import com.intuit.instantreturn.validator.IRILNameValidator;
import com.intuit.instantreturn.validator.IRLandlordAddressValidator;
import com.intuit.instantreturn.validator.IRNameValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveLengthValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveRangeValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ActionListAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.ValidationResult;
import java.lang.reflect.InvocationTargetException;

/**
 * Screen driven by a string array, options, whose entry 6 picks the input type handled in
 * updateIRTaxReturn. Entry 5 names the tax-return attribute to write. Entry 1 is "true" for a
 * required field ("conditional" in ActionList), and entry 8 is a validator number. The meaning of
 * entries 9 to 14 changes with the type, so check each branch before reusing an index.
 */
public class MyInfoDataInputActivity extends Activity implements
        View.OnClickListener          {

    // Data
    private String[] options = null;
    private ListView listView;
    /**
     * Raised only by the ObjectActionList branch, and never lowered in this file.
     */
    private boolean mListValidated = false;

    /**
     * Handler for Save button click. The save method does the following:
     * 1. Creates value based on activity type (single choice, multiple choice,
     * text input box)
     * 2. The value is validated using a validator
     * 3. Save the data into the tax return
     * 4. If a validation fails, show the error and return
     */
    public void updateIRTaxReturn() {
        // Nothing to save without options

        if (options == null) {
            // finish() without setResult, so the caller receives Android's default
            // RESULT_CANCELED.
            finish();
            return;
        }
        try {
            // This cast requires the manifest's application class to be InstantReturn.
            InstantReturn appContext = (InstantReturn) getApplicationContext();

            // Edit text based fields and single value inputs
            if (options[6].equals("EditText")
                    || options[6].equals("SSNText")
                    || options[6].equals("CurrencyInput")
                    || options[6].equals("NumberInput")
                    || options[6].equals("EmailInput")
                    || options[6].equals("PhoneInput")) {
                // A non-numeric entry 8 throws NumberFormatException, a subclass of
                // IllegalArgumentException. It is caught below and the screen closes with
                // RESULT_CANCELED.
                int validatorNumber = Integer.parseInt(options[8]);
                IRValidator validator = null;
                validator = IRValidatorBuilder.getValidator(appContext, validatorNumber);

                EditText inputEditText = (EditText) findViewById(R.id.inputText);
                String input = inputEditText.getText().toString().trim();

                // Fields are bound before the input is reformatted, so the validator sees the
                // EditText as typed.
                setValidationFields(validator, inputEditText);

                if (options[6].equals("CurrencyInput")) {
                    // From here the formatted string is what gets validated and saved, not the raw
                    // text.
                    input = IRGeneralUtil.formatCurrency(input);
                }

                // A length in entry 11 only reaches these two validator types; any other validator
                // ignores it.
                if (options.length > 11 && options[11] != null) {
                    int length = Integer.parseInt( options[11] );
                    if ( validator instanceof IRRequiredPositiveLengthValidator ) {
                        ((IRRequiredPositiveLengthValidator) validator).setLength(length);
                    }
                    else if ( validator instanceof IREfileSignatureValidator) {
                        ((IREfileSignatureValidator) validator).setLength(length);
                    }
                }
                // A range applies only when both entry 12 and entry 13 are present, and only to
                // IRRequiredPositiveRangeValidator.
                if (options.length > 12 && options[12] != null && options.length > 13 && options[13] != null ) {
                    int minRange = Integer.parseInt(options[12]);
                    int maxRange = Integer.parseInt(options[13]);

                    if ( validator instanceof IRRequiredPositiveRangeValidator ) {
                        ((IRRequiredPositiveRangeValidator) validator).setRange(minRange, maxRange);
                    }
                }

                ValidationResult result = null;
                Boolean isResultSuccess = true;
                // An empty optional field skips validation and is saved as "". A required field is
                // validated even when empty.
                if (!input.equals("") || options[1].equals("true")) {

                    //
                    // an optional field holding zero is not validated
                    //
                    Double testVal = null;
                    try {
                        testVal = Double.valueOf(input);
                    } catch (Exception e) {
                        // not a number, proceed to let the validator fail
                    }
                    // An optional value that parses to 0.0 is saved unchecked. For example "0" or
                    // "0.00" skip validation, while "abc" goes to the validator. Double.equals
                    // compares bit patterns, so "-0" parses to -0.0, is not equal to 0.0, and is
                    // validated.
                    if (options[1].equals("true") || testVal == null || !testVal.equals(0.0)) {
                        result = validator.validate(input);
                        isResultSuccess = result.isSuccess();
                    }
                }

                // AZ military deduction amounts may be left empty
                String stateCode = appContext.getDatabaseAccessor().getStateCode("Main");
                // This runs after validation on purpose. For Arizona, an empty currency field on
                // either military-deduction list passes even when entry 1 marks it required.
                // Moving it above validation would let the error through.
                if( TextUtils.isEmpty(input)
                		&&options[6].equals("CurrencyInput")
                		&&"AZ".equals(stateCode) 
                		&&(options[2].equals(appContext.getString(R.string.az_military_deduction_list_title))
                				||options[2].equals(appContext.getString(R.string.az_spouse_military_deduction_list_title)))){
                	isResultSuccess = true;                	
                }

                // result is non-null here, because isResultSuccess only turns false through a
                // validator result.
                if (!isResultSuccess) {
                    inputEditText.setText(input);
                    // On failure the activity stays open with no result set, so the user can
                    // correct the field.
                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // Save the value into the tax return
                    getIRTaxReturn(appContext).setAttributeByName(options[5], input);

                    // Entry 9 names a boolean flag that is set true once the value is saved.
                    if (options.length > 9 && !options[9].equals("")) {
                        getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                    }

                    doMessageProcessing(appContext);
                }
            } else if (options[6].equals("Date")) {
                doDateSettings(appContext);
            } else if (options[6].equals("NameInput")
                    || options[6].equals("ILNameInput")) {
                // get user input values as name
                IRFilerName name = createFilerName();

                // now validate name
                ValidationResult result;
                // The IL and standard name validators bind the same four fields; only the class
                // differs.
                if (options[6].equals("ILNameInput")) {
                    IRILNameValidator irNameValidator = new IRILNameValidator(appContext);
                    irNameValidator.setValidationFields((EditText) findViewById(R.id.firstNameInput),
                            (EditText) findViewById(R.id.middleNameInput),
                            (EditText) findViewById(R.id.lastNameInput),
                            (EditText) findViewById(R.id.suffixInput));
                    result = irNameValidator.validate(name);
                } else {
                    IRNameValidator irNameValidator = new IRNameValidator(appContext);
                    irNameValidator.setValidationFields((EditText) findViewById(R.id.firstNameInput),
                            (EditText) findViewById(R.id.middleNameInput),
                            (EditText) findViewById(R.id.lastNameInput),
                            (EditText) findViewById(R.id.suffixInput));
                    result = irNameValidator.validate(name);
                }

                if (!result.isSuccess()) {
                    // show error here if not valid ~ stay on this page
                    ((EditText) findViewById(R.id.firstNameInput)).setText(name.getFirstName());
                    ((EditText) findViewById(R.id.middleNameInput)).setText(name.getMiddleInitial());
                    ((EditText) findViewById(R.id.lastNameInput)).setText(name.getLastName());
                    ((EditText) findViewById(R.id.suffixInput)).setText(name.getSuffix());

                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // get the filer from the tax return
                    IRTaxFiler filer = (IRTaxFiler) getIRTaxReturn(appContext).getAttributeByName(options[5]);
                    // An existing filer is updated in place so its other attributes survive. A new
                    // one is created only when the attribute is null.
                    if (filer == null) {
                        filer = new IRTaxFiler();
                    }

                    filer.setFirstName(name.getFirstName());
                    filer.setMiddleInitial(name.getMiddleInitial());
                    filer.setLastName(name.getLastName());
                    filer.setSuffix(name.getSuffix());

                    getIRTaxReturn(appContext).setAttributeByName(options[5], filer);

                    doMessageProcessing(appContext);
                }

            } else if (options[6].equals("YesNo")
                    || options[6].equals("NoYes")) {
                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
                
                // With nothing checked, nothing is saved, yet control still falls through to the
                // RESULT_OK exit.
                if (Pos != ListView.INVALID_POSITION) {
                	
                	// invert
                	if (options[6].equals("NoYes")) {
                		// NoYes lists No first. Swapping 0 and 1 lets the code below treat 0 as
                		// Yes for both types. Positions above 1 are left unchanged.
                		if (Pos == 0) {
                			Pos = 1;
                		}
                		else if (Pos == 1) {
                			Pos = 0;
                		}
                	}
                	
                	// Any position other than 0 after the swap is stored as false.
                	if (Pos == 0) {
                        // Yes selected
                        getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        // The entry 9 flag is set true for either answer, not only for Yes.
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                    } else {
                        // No selected
                        getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                    }

                    if (options.length > 10 && !options[10].equals("")) {
                        // callMethodByName throws the reflection exceptions caught at the end. A
                        // failure there cancels the screen, but attributes already set stay set.
                        getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                    }

                    // The extra is written into getIntent() because that same intent is returned
                    // by the RESULT_OK exit below.
                    if (options.length > 11 && options[11].equals("true")) {
                        getIntent().putExtra("resetList", true);
                    }
                }

            } else if (options[6].equals("NY_Permanent_Address")) {
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            } else if (options[6].equals("Complex")) {
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it in primary filer's address

                    getIRTaxReturn(appContext).getPrimaryFiler().setAddress(address);
                }
            } else if (options[6].equals("Complex2")) {
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }
                else {
                    // address object is valid, save it in primary filer's address

                    getIRTaxReturn(appContext).getPrimaryFiler().setAddress(address);

                    // Save boolean flag for next page
                    int Pos = ((ListView) findViewById(R.id.optionsList)).getCheckedItemPosition();

                    if (Pos != ListView.INVALID_POSITION) {
                        if (Pos == 0) {

                            getIRTaxReturn(appContext).setAttributeByName("stateInfo.addressIsTheSame", true);
                        } else {
                            // No selected
                            getIRTaxReturn(appContext).setAttributeByName("stateInfo.addressIsTheSame", false);
                        }
                    }
                }
            } else if (options[6].equals("YesNoAdditionalActions")) {

                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();

                if (Pos != ListView.INVALID_POSITION) {

                    if (Pos == 0) {// this is yes selection

                        if (!options[5].equals("")) {
                            // Yes selected
                            getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }

                        // This type reads entries 10 and 11 without a length check, so its arrays
                        // must hold at least 12 entries. A non-empty entry names an array resource
                        // for a follow-up screen; getIdentifier returns 0 when no such array
                        // exists.
                        if (!options[10].equals("")) {
                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                            int val = getResources().getIdentifier(options[10], "array",
                                    ViewConstant.ACTIVITY_PACKAGE);

                            String[] dataOption = null;
                            if (val != 0) {
                                dataOption = getResources().getStringArray(val);
                            }

                            // If the follow-up array's type is externalActivity it is launched
                            // directly. Otherwise this activity starts again with FIELDNAME
                            // pointing at that array.
                            if (dataOption != null &&
                                    dataOption[6].equals("externalActivity")) {
                                callExternalActivity(dataOption);
                                return; // no return-value.
                            } else {
                                i.putExtra("FIELDNAME", options[10]);
                                startActivityForResult(i, 100);
                            }
                            // This returns without finish(), so the screen stays open to receive
                            // request code 100.
                            return;
                        }

                    } else {
                        // No selected

                        if (!options[5].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }

                        if (!options[11].equals("")) {

                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                            int val = getResources().getIdentifier(options[11], "array",
                                    ViewConstant.ACTIVITY_PACKAGE);
                            String[] dataOption = null;
                            if (val != 0) {
                                dataOption = getResources().getStringArray(val);
                            }

                            if (dataOption != null && dataOption[6]
                                    .equals("externalActivity")) {
                                callExternalActivity(dataOption);
                                return; // no return-value.
                            } else {
                                i.putExtra("FIELDNAME", options[11]);
                                startActivityForResult(i, 100);
                            }

                            return;
                        }
                    }
                }
            }
            else if (options[6].equals("YesNoAdditionalActions1")) {
                
                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
                
                if (Pos != ListView.INVALID_POSITION) {
                	
                	// Unlike YesNoAdditionalActions, nothing is launched here. The caller learns
                	// through returnBack whether a follow-up entry (10 for Yes, 11 for No) is
                	// configured.
                	boolean returnBack;

                    if (Pos == 0) {// this is yes selection

                        if (!options[5].equals("")) {
                            // Yes selected
                            getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }
                        
                        // A non-empty follow-up entry gives returnBack false; an empty one gives
                        // true.
                        if (!options[10].equals("")) {
                        	returnBack = false;
                        } else {
                        	returnBack = true;
                        }
                        
                    } else {
                        // No selected

                        if (!options[5].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }
                        
                        if (!options[11].equals("")) {
                        	returnBack = false;
                        } else {
                        	returnBack = true;
                        }
                    }
                    
                    // This is a fresh Intent, so extras added to getIntent() are not returned on
                    // this path.
                    Intent i = new Intent();                     
                    i.putExtra("returnBack", returnBack);
                    setResult(RESULT_OK, i);
                    finish();
                    return;
                }
            	
            } else if (options[6].equals("SingleChoice")
                    || options[6].equals("SingleChoiceAction")) {
                String dataOptions[] = null;

                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();

                if (Pos != ListView.INVALID_POSITION) {
                    // Attributes are stored before any navigation, so they are saved even when a
                    // follow-up screen opens.
                    setAttributesForSingleChoice(appContext, Pos);

                    // Move control to the next activity
                    int val = getResources().getIdentifier(
                            options[9], "array", ViewConstant.ACTIVITY_PACKAGE);

                    // The loop only acts at index Pos. If Pos is outside the array, or its entry
                    // is empty or unresolved, control falls through to the entry 10 call and the
                    // normal exit.
                    if (val != 0 && options[6].equals("SingleChoice")) {
                        dataOptions = getResources().getStringArray(val);
                        for (int iCount = 0; iCount < dataOptions.length; iCount++) {
                            if (!dataOptions[iCount].equals("")) {
                                if (iCount == Pos) {

                                    int npsPageDataList = getResources().getIdentifier(
                                            dataOptions[iCount], "array", ViewConstant.ACTIVITY_PACKAGE);
                                    if (npsPageDataList != 0) {
                                        String[] dataOption = getResources().getStringArray(npsPageDataList);

                                        if (dataOption[6].equals("externalActivity")) {
                                            callExternalActivity(dataOption);
                                            return; // no return-value.
                                        } else {
                                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                                            i.putExtra("FIELDNAME", dataOptions[iCount]);
                                            startActivityForResult(i, 100);
                                        }
                                        // Returning here skips the entry 10 method call for
                                        // choices that open a follow-up screen.
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    if (options.length > 10 && !options[10].equals("")) {
                        getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                    }

                    // Move control to the next activity

                    if (val != 0 && options[6].equals("SingleChoiceAction")) {
                        // isReturnBack becomes false only when the chosen position has a non-empty
                        // entry in the entry 9 array.
                        boolean isReturnBack = true;
                        dataOptions = getResources().getStringArray(val);
                        for (int iCount = 0; iCount < dataOptions.length; iCount++) {
                            if (!dataOptions[iCount].equals("")) {
                                if (iCount == Pos) {
                                    isReturnBack = false;
                                    int actionVal = getResources().getIdentifier(dataOptions[iCount], "array",
                                            ViewConstant.ACTIVITY_PACKAGE);
                                    if (actionVal != 0) {
                                        // the result of the Disqual check is not used
                                        getResources().getStringArray(actionVal)[6].equals("Disqual");
                                    }
                                }
                            }
                        }

                        // A fresh Intent again, so any resetList extra on getIntent() is not
                        // passed back from this path.
                        Intent i = new Intent();
                        i.putExtra("returnBack", isReturnBack);
                        setResult(RESULT_OK, i);
                        finish();
                        return;
                    }
                }
            }
            else if (options[6].equals("MultipleChoice")) {
                storeMultipleChoiceValues(appContext);
            }
            else if (options[6].equals("MultipleChoiceNewyork")) {
                storeMultipleChoiceValuesNY(appContext);
            } else if (options[6].equals("Message")) {

                doMessageProcessing(appContext);
            }

            // ActionList
            else if (options[6].equals("ActionList")) {
                // A method in entry 10 takes precedence. The NonModal list processing runs only
                // when entry 10 is absent or empty.
                if (options.length > 10 && !options[10].equals("")) {
                    getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                } else if (options.length > 11 && options[11].equals("NonModal")) {
                    if (options[1].equals("conditional")) {
                        processConditionalActionListData();
                    } else {
                        processActionListData();
                    }
                }

                // if we need to reset a specific list
                if (options.length > 14 && options[14].equals("true")) {
                    getIntent().putExtra("resetList", true);
                }

            } else if (options[6].equals("Agreement")) {
                doAgreementProcessing(appContext);
            }

            // name and address input
            else if (options[6].equals("NameAddressInput")) {
                // The employer-name error shows whenever checkNullOrEmpty returns false for the
                // name text.
                if (!IRGeneralUtil.checkNullOrEmpty(((EditText) findViewById(R.id.name)).getText().toString())) {
                    IRToast toast = new IRToast(this, getString(R.string.error_employer_name_required));
                    toast.show();
                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }

                String street1 = ((EditText) findViewById(R.id.street1)).getText().toString();
                String city = ((EditText) findViewById(R.id.city)).getText().toString();
                String state = ((EditText) findViewById(R.id.state)).getText().toString();
                String zipcode = ((EditText) findViewById(R.id.zipcode)).getText().toString();

                // if any field of the address is filled in, then validate
                if ((street1 != null && !street1.equals("")) || (city != null && !city.equals(""))
                        || (state != null && !state.equals("")) || (zipcode != null && !zipcode.equals(""))) {
                    IRStreetAddress address = createAddressObject();

                    // now do a validation
                    IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                    irAddressValidator.setValidationFields(
                            (EditText) findViewById(R.id.street1), (EditText) findViewById(R.id.city),
                            (EditText) findViewById(R.id.state), (EditText) findViewById(R.id.zipcode));

                    ValidationResult res = irAddressValidator.validate(address);

                    if (!res.isSuccess()) {
                        // stay on same page, show error
                        ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                        ((EditText) findViewById(R.id.city)).setText(address.getCity());
                        ((EditText) findViewById(R.id.state)).setText(address.getState());
                        ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                        IRToast toast = new IRToast(this, res.getMessage());
                        toast.show();

                        IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                        return;
                    }
                }

                // A false result keeps the screen open with no result set, the same as a
                // validation failure.
                boolean result = doAddressProcessing(appContext);
                if (!result) {
                    return;
                }
            }

            // landlord data input
            else if (options[6].equals("LandlordDataInput")) {
                boolean result = doLandlordDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter_hawaii")) {

                boolean result = dorentersDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter_Landlord_hawaii")) {

                boolean result = dorentersLandlordDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter")) {
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            } else if (options[6].equals("Complex_Renter_Landlord")) {
                IRrenterLandlordAddress address = createRenterLandlordObject();

                // now do a validation
                IRLandlordAddressValidator irAddressValidator = new IRLandlordAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.name),
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.name)).setText(address.getLandlordName());
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            }

            // ObjectsList activity type
            else if (options[6].equals("ObjectsList")) {
                // The entry 13 method is called only when entry 14 is also non-empty.
                if (options.length > 14 && !options[14].equals("")) {
                    if (!options[13].equals("")) {
                        getIRTaxReturn(appContext).callMethodByName(options[13], null, null);
                    }
                }
            } else if (options[6].equals("ObjectActionList")) {
                // The flag is raised before resetListAdapter(), so anything the rebuild reads from
                // it already sees true. listView must hold an ActionListAdapter for the cast
                // below.
                mListValidated = true;
                resetListAdapter();
                ActionListAdapter actionListAdapter = (ActionListAdapter) listView.getAdapter();
                int itemCount = actionListAdapter.getCount();
                int errorCount = 0;

                for (int i = 0; i < itemCount; i++) {
                    // Each item reporting isDirtyField() counts as one error.
                    if (actionListAdapter.getItem(i).isDirtyField()) {
                        ++errorCount;
                    }
                }

                if (errorCount == 0) {
                    // On success the original intent is returned with status=true, and the generic
                    // exit below is not reached.
                    Intent intent = getIntent();
                    intent.putExtra("status", true);
                    setResult(RESULT_OK, intent);
                    this.finish();

                    return;
                }

                // With one error the message reads "You have an error on your form"; with 3 it
                // reads "You have 3 errors on your form".
                String errorCountStr = (errorCount == 1)
                        ? "You have an error on your form"
                        : "You have " + errorCount + " errors on your form";

                IRToast irToast = new IRToast(this, errorCountStr);
                irToast.show();

                IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                return;
            } else if (options[6].equals("ReEnterInput")) {
                // Unlike the single-input branch, this one applies no currency formatting, no zero
                // skip and no range.
                int validatorNumber = Integer.parseInt(options[8]);
                IRValidator validator = null;
                validator = IRValidatorBuilder.getValidator(appContext, validatorNumber);

                EditText inputEditText = (EditText) findViewById(R.id.inputText);
                String input = inputEditText.getText().toString().trim();

                setValidationFields(validator, inputEditText);

                if (options.length > 11 && options[11] != null) {
                    int length = Integer.parseInt(options[11]);

                    if (validator instanceof IRRequiredPositiveLengthValidator) {
                        ((IRRequiredPositiveLengthValidator) validator).setLength(length);

                    }

                }

                ValidationResult result = null;
                Boolean isResultSuccess = true;

                if (!input.equals("") || options[1].equals("true")) {
                    result = validator.validate(input);
                    isResultSuccess = result.isSuccess();
                }

                if (!isResultSuccess) {
                    inputEditText.setText(input);

                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }

                // The confirmation text is compared untrimmed against the trimmed input. A first
                // field of "123 " is stored as "123", so a confirmation of "123 " fails. Entry 14
                // holds the mismatch message.
                if (!((EditText) findViewById(R.id.reEnterText)).getText().toString().equals(input)) {
                    IRToast toast = new IRToast(this, options[14]);
                    toast.show();
                    ((EditText) findViewById(R.id.reEnterText)).
                            setBackgroundResource(R.drawable.dialog_edit_text_background_error);

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    getIRTaxReturn(appContext).setAttributeByName(options[5], input);
                    // Both attributes get the same value. For entry 5 "x", the second name is
                    // "reEnterx".
                    getIRTaxReturn(appContext).setAttributeByName("reEnter" + options[5], input);
                }

                // Save boolean flag for next screen
                if (options.length > 9 && !options[9].equals("")) {
                    getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                }
                doMessageProcessing(appContext);
            }

            // This is the common success exit. Returning getIntent() passes back extras such as
            // resetList that the branches above added.
            setResult(RESULT_OK, getIntent());
            finish();
            return;

        }
        catch (NoSuchFieldException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "No such field: " + e.getMessage());
        } catch (IllegalAccessException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Illegal access: " + e.getMessage());
        } catch (SecurityException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Security Expection: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // This catch also receives NumberFormatException from the parseInt calls on options
            // entries.
            Log.e("InstantReturn", "Illegal Argument Expection: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "No such method Expection: " + e.getMessage());
        } catch (InvocationTargetException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Invocation Target Expection: " + e.getMessage());
        }

        // All error come to this point
        setResult(RESULT_CANCELED);
        // Every caught exception ends here with RESULT_CANCELED and no data. Attributes written
        // before the exception are not undone.
        finish();
    }
}
