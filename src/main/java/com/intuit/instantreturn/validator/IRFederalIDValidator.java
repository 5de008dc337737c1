package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validate the FEDERAL ID number  provided in the text field
 *
 *
 */
public class IRFederalIDValidator extends IRValidator {

    /**
     * The validator writes error or normal borders onto inputField only after setValidationFields
     * has supplied one; until then only the message is set.
     */
    public IRFederalIDValidator (Context context) {
        super (context);
    }

    private EditText inputField;

    @Override
    public ValidationResult validate(Object input) {

        final String MESS_ENTER_FEDID = AppResource.getString(R.string.fedid_validator_enter_number);

        ValidationResult res = new ValidationResult();
        res.setMessage("");

        // If no data is entered
        if (input == null) {
            // A null input leaves testString null, so every later check is skipped and this
            // message stands.
            res.setMessage(MESS_ENTER_FEDID);
            setErrorBorder();
        }
        // convert the typed input to a string
        String testString = null;

        try {
            testString = (String) input;
        } catch (ClassCastException e) {
            // in case we were unable to cast to a string
            res.setMessage(MESS_ENTER_FEDID);
            setErrorBorder();
        }

        // if there is no input then set appropriate messages
        if ((testString != null) && (testString.length() == 0)) {
            res.setMessage(MESS_ENTER_FEDID);
            setErrorBorder();
        }

        // Ten characters means nine digits plus the hyphen, e.g. "12-3456789".
        if ( (testString != null) && testString.length() != 10) {
            res.setMessage (AppResource.getString(R.string.fed_validator_fed_mustbe_nine));
            setErrorBorder();
        }

        // The hyphen must sit at index 2. Shorter input has already failed the length check, so
        // skipping it here only avoids charAt going out of range.
        if ((testString != null) && (testString.length() > 3)) {
            if (testString.charAt(2) != '-') {
                res.setMessage (AppResource.getString(R.string.fed_validator_fed_mustbe_nine));
                setErrorBorder();
            }
        }

        if (testString != null) {
            // Only the first hyphen becomes '0', so "12-3456789" is tested as "1203456789" and
            // still has length 10. A second hyphen remains and fails the digit pattern.
            testString= testString.replaceFirst("-","0");
            /* Check for all numeric field*/
            if(!testString.matches("^[0-9]+$") || (testString.length() != 10)) {
                res.setMessage (AppResource.getString(R.string.fed_validator_fed_mustbe_nine));
                setErrorBorder();
            }
        }

        // Each failing check overwrites the message, so the last failure is the one reported.
        // Success requires that no check set a message.
        if (res != null && ("".equals (res.getMessage ()))) {
            if (inputField != null) {
                inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }
            res.setMessage(AppResource.getString(R.string.validation_performed));
            res.setSuccess(true);
        }

        return res;
    }

    @Override
    public int getInputTypes() {
        return InputType.TYPE_CLASS_PHONE;
    }

    // Sets error border for the input fields
    private void setErrorBorder () {
        if (inputField != null) {
            inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
        }
    }

    /**
     * Sets the input Text Control for validation
     */
    public void setValidationFields(EditText input) {
        this.inputField =  input;
    }
}
