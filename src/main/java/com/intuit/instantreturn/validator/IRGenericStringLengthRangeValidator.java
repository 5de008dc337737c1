/*
 * Checks that a String input is present, falls within a configured length range and contains no
 * spaces, and colours an optional EditText to match. setLengthRange and setValidationFields are
 * meant to be called before validate, which reads the bounds and the field they store. Each
 * failing check replaces the message of the one before, so the last failing check decides the
 * text. Only when no check set a message does validate reset the border and mark the result
 * successful.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRGenericStringLengthRangeValidator extends IRValidator {

    public IRGenericStringLengthRangeValidator (Context context) {
        super (context);
    }

    /**
     * Inclusive bounds used by validate; both stay 0 until setLengthRange is called, and with
     * those defaults any non-empty string fails the length check.
     */
    private int minRange;
    private int maxRange;

    private EditText inputField;

    @Override
    public ValidationResult validate(Object input) {

        ValidationResult res = new ValidationResult ();
        res.setMessage("");

        // convert the typed input to a string
        String testString = null;

        try {
            // A null input casts to null without error; a non-String input also leaves testString
            // null, so the null check below runs too and its message replaces the invalid-value
            // one.
            testString = (String) input;
        } catch (ClassCastException e) {
            // in case we were unable to cast to a string
            res.setMessage(AppResource.getString(R.string.str_validator_invalid));
            setErrorBorder();
        }

        // if there is no input then set appropriate messages
        if (testString == null) {
            res.setMessage(AppResource.getString(R.string.str_validator_enterval));
            setErrorBorder();
        }
        if ((testString != null) && (testString.length() == 0)) {
            res.setMessage(AppResource.getString(R.string.str_validator_enterval));
            setErrorBorder();
        }

        // Bounds are inclusive: with a range of 2 to 5, "abcdef" (length 6) fails and "ab" passes.
        // An empty string also fails here when min is above 0, and this message replaces the
        // enter-value one.
        if ((testString != null) && (testString.length() < minRange || testString.length() > maxRange)) {
            res.setMessage (AppResource.getString(R.string.str_validator_input_length_firsthalf)
                  + minRange
                  + AppResource.getString(R.string.str_vali_and)
                  + maxRange);
            setErrorBorder();
        }

        // Runs after the length check, so input that is both out of range and contains a space
        // reports only the no-spaces message.
        if ((testString != null) && (testString.indexOf (" ") != -1)) {
            res.setMessage (AppResource.getString(R.string.enter_without_spaces));
            setErrorBorder();
        }

        // An empty message means no check failed; this is the only path that sets success to true.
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

    /**
     * Sets the Minimum and Maximum length Range
     * @param min
     * @param max
     */
    public void setLengthRange(int min, int max) {
        this.minRange = min;
        this.maxRange = max;
    }
}
