/*
 * Checks only that a String input is present and non-empty, and marks an optional EditText with an
 * error or normal border. When setFieldName has supplied a non-empty name, the failure message is
 * that name followed by the is-required text; otherwise a generic enter-value message is used.
 * Success is set only when neither check wrote a message, so whitespace-only text such as " "
 * passes.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRGenericStringValidator extends IRValidator {

    public IRGenericStringValidator (Context context) {
        super (context);
    }

    /**
     * Package-private and null by default; null or empty selects the generic message in validate.
     */
    String fieldName = null;
    public void setFieldName(String _fieldName) {
        this.fieldName = _fieldName;
    }

    private EditText inputField;

    @Override
    public ValidationResult validate(Object input) {

        ValidationResult res = new ValidationResult ();
        res.setMessage("");

        // convert the typed input to a string
        String testString = null;

        try {
            // Null input casts to null, and a non-String leaves testString null as well, so the
            // required message below replaces the invalid-value one.
            testString = (String) input;
        } catch (ClassCastException e) {
            // in case we were unable to cast to a string
            res.setMessage(AppResource.getString(R.string.str_validator_invalid));
            setErrorBorder();
        }

        // if there is no input then set appropriate messages
        if (testString == null) {
            res.setMessage((fieldName != null && !fieldName.equals("")) ? (fieldName + AppResource.getString(R.string.str_validator_isrequired)) : AppResource.getString(R.string.str_validator_enterval));
            setErrorBorder();
        }
        if ((testString != null) && (testString.length() == 0)) {
            res.setMessage((fieldName != null && !fieldName.equals("")) ? (fieldName + AppResource.getString(R.string.str_validator_isrequired)) : AppResource.getString(R.string.str_validator_enterval));
            setErrorBorder();
        }

        // Reached with an empty message only for a non-empty String; resets the border and marks
        // success.
        if (res != null && ("".equals (res.getMessage ()))) {
            if (inputField != null) {
                inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }
            res.setMessage(AppResource.getString(R.string.validation_performed));
            res.setSuccess (true);
        }

        return res;
    }

    @Override
    public int getInputTypes() {
        return InputType.TYPE_TEXT_FLAG_CAP_WORDS;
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
