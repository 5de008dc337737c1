package com.intuit.instantreturn.validator;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validate the phone number entered by the user in the text field
 *
 *
 */
public class IRPhoneNumberValidator extends IRValidator {

    public IRPhoneNumberValidator (Context context) {
        super (context);
    }

    private EditText inputField;

    @Override
    public int getInputTypes() {
        // Requests a numeric keyboard that also allows a decimal point.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    public ValidationResult validate(Object input) {
        ValidationResult res = new ValidationResult();
        res.setMessage("");

        String val = "";

        // If no data is entered
        if (input == null) {
            res.setMessage(AppResource.getString(R.string.invalid_phonenum));
            if (inputField != null) {
                inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
            }
        } else if (inputField != null) {
            // Each later check resets the border to normal when it passes. An error border only
            // survives if a later check also fails, e.g. a failed cast leaves val "", which then
            // fails the empty and length checks.
            inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
        }

        // convert the typed input to a string
        try {

            //Get the string and remove white space and '-'
            val = (String) input;
            // Separators such as spaces, '-' and parentheses are dropped, so "555-123-4567"
            // becomes "5551234567", ten characters.
            val = PhoneNumberUtils.stripSeparators(val);

        } catch (ClassCastException e) {
            // in case we were unable to cast to a string
            res.setMessage(AppResource.getString(R.string.invalid_phonenum));
            setErrorBorder();
        }

        // if there is no input then set appropriate messages
        if (TextUtils.isEmpty(val)) {
            res.setMessage(AppResource.getString(R.string.invalid_phonenum));
            setErrorBorder();
        } else if (inputField != null) {
            inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
        }

        //if Phone number is less than 10 digits

        if (val == null || val.length() < 10) {
            // Only a minimum of 10 characters after stripping is enforced; longer numbers pass.
            res.setMessage(AppResource.getString(R.string.invalid_phonenum));
            setErrorBorder();
        } else if (inputField != null) {
            inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
        }

        // All Numeric Check
        if (val != null) {
            try {
                // Float.parseFloat serves as the numeric check and its value is discarded. It also
                // accepts forms such as a leading '+', so "+15551234567" passes.
                Float.parseFloat(val);
            } catch (Exception e) {

                res.setMessage(AppResource.getString(R.string.invalid_phonenum));
                setErrorBorder();
            }
        }

        // Success only when no check set a message. The normal border is then restored even if an
        // earlier check had set the error border.
        if (res != null && ("".equals(res.getMessage()))) {
            if (inputField != null) {
                inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }
            res.setMessage(AppResource.getString(R.string.validation_performed));
            res.setSuccess(true);
        }

        return res;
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
        this.inputField = input;
    }
}
