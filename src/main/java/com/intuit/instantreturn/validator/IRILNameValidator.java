/*
 * Validates an IRFilerName: the first and last names must be non-empty and hold at least one
 * letter, and a suffix, if present, may have at most five characters. Each failing check appends
 * its message plus the system line separator, so several problems are reported together. It also
 * paints the matching EditText registered through setValidationFields with an error background,
 * while passing checks restore the normal border. A null name produces the first-name message
 * without success, and success is set only when no message was written.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validates the IR Filer name of an individual object
 * @see com.intuit.instantreturn.vo.IRFilerName
 *
 * 
 */
public class IRILNameValidator extends IRValidator {

    public IRILNameValidator (Context context) {
        super (context);
    }
    private EditText firstName;
    private EditText middleName;
    private EditText lastName;
    private EditText suffixName;

    @Override
    public ValidationResult validate(Object input) {

        ValidationResult res = new ValidationResult ();
        res.setMessage("");

        // get the input object
        IRFilerName objToValidate = null;
        try {
            // A null input casts without error and is handled by the else branch below; any other
            // type returns straight away with the enter-name message.
            objToValidate = (IRFilerName) input;
        } catch (ClassCastException e) {
            // in case we were unable to cast to a person name
            res.setMessage(AppResource.getString(R.string.enter_name));
            return res;
        }

        // Inside this branch getFirstName and getLastName are dereferenced without null checks, so
        // a non-null IRFilerName must carry non-null first and last names.
        if (objToValidate != null) {

            // first name is empty
            if (objToValidate.getFirstName().length () == 0) {
                // The first check assigns rather than appends, since the message is still empty at
                // this point.
                res.setMessage(AppResource.getString(R.string.enter_first_name) + System.getProperty("line.separator"));
                if (firstName != null) {
                    firstName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (firstName != null) {
                firstName.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // last name is empty
            if (objToValidate.getLastName().length () == 0) {
                res.setMessage(res.getMessage ()+ AppResource.getString(R.string.enter_lastname) + System.getProperty("line.separator"));
                if (lastName != null) {
                    lastName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (lastName != null) {
                lastName.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // suffix is longer than 5
            if (objToValidate.getSuffix() != null && objToValidate.getSuffix().length() > 5) {
                // Reached only for a non-null suffix of six or more characters; a null suffix
                // passes and gets the normal border.
                res.setMessage(res.getMessage ()+ AppResource.getString(R.string.suffix_not_morethan_five) + System.getProperty("line.separator"));
                if (suffixName != null) {
                    suffixName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (suffixName != null) {
                suffixName.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // Check if first name contains at least one character
            boolean atleastOneAlpha = false;
            // An empty first name also fails this loop, so it reports both the enter-first-name
            // and the at-least-one-letter messages. Because this runs after the empty check, a
            // name like "123" first gets the normal border there and then ends with the error
            // border here.
            for (int i = 0; i < objToValidate.getFirstName().length(); i++ ) {
                if (Character.isLetter(objToValidate.getFirstName().charAt(i))) {
                    atleastOneAlpha = true;
                    break;
                }
            }
            if (!atleastOneAlpha) {
                res.setMessage(res.getMessage()+AppResource.getString(R.string.enter_atleast_one_char_fn)+System.getProperty("line.separator"));
                if (firstName != null) {
                    firstName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            }

            // Check if last name contains at least one character
            atleastOneAlpha = false;
            // Same letter scan for the last name; Character.isLetter accepts letters from any
            // script, so "Ñ" counts while "-" or "7" do not.
            for (int i = 0; i < objToValidate.getLastName().length(); i++ ) {
                if (Character.isLetter(objToValidate.getLastName().charAt(i))) {
                    atleastOneAlpha = true;
                    break;
                }
            }
            if(!atleastOneAlpha) {
                res.setMessage(res.getMessage()+AppResource.getString(R.string.enter_atleast_one_char_ln)+System.getProperty("line.separator"));
                if (lastName != null) {
                    lastName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            }

            if (res != null && ("".equals (res.getMessage ()))) {
                res.setMessage(AppResource.getString(R.string.validation_performed));
                res.setSuccess (true);
            }

        } else {
            // A null name object skips every field check and border change and returns only the
            // first-name message.
            res.setMessage(AppResource.getString(R.string.enter_first_name) + System.getProperty("line.separator"));
        }

        return res;
    }

    @Override
    public int getInputTypes() {
        return InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    }
    /**
     * Sets the input Text Control for validation
     */
    public void setValidationFields(EditText firstName, EditText midName, EditText LastName, EditText suffixName) {
        this.firstName = firstName;
        this.middleName = midName;
        this.lastName = LastName;
        this.suffixName = suffixName;
    }
}
