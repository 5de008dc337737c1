/*
 * Validates an IRFilerName: the first and last names must be non-empty and contain a letter, the
 * middle initial may be at most one character and the suffix at most three. Each failed check
 * appends its message and the system line separator, so all problems are listed together. It also
 * sets the error background on the matching EditText from setValidationFields, while passing
 * checks restore the normal border. Success is set only when no check wrote a message.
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
public class IRNameValidator extends IRValidator {

    public IRNameValidator (Context context) {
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
            // Only a wrong type is caught here and returns the enter-name message. A null input
            // casts to null and reaches the getFirstName call below, so callers must pass a
            // non-null name whose first and last names are non-null.
            objToValidate = (IRFilerName) input;
        } catch (ClassCastException e) {
            // in case we were unable to cast to a person name
            res.setMessage(AppResource.getString(R.string.enter_name));
            return res;
        }

        // first name is empty
        if (objToValidate.getFirstName().length () == 0) {
            // Assigned rather than appended because this is the first check and the message is
            // still empty.
            res.setMessage(AppResource.getString(R.string.enter_first_name) + System.getProperty("line.separator"));
            if (firstName != null) {
                firstName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
            }
        } else if (firstName != null) {
            firstName.setBackgroundResource(R.drawable.dialog_edit_text_border);
        }

        // middle initial is longer than 1
        if (objToValidate.getMiddleInitial() != null && objToValidate.getMiddleInitial().length() > 1) {
            // Reached only for a non-null middle initial longer than one character: "J" passes,
            // "Jo" fails, and null passes with the normal border.
            res.setMessage(res.getMessage ()+ AppResource.getString(R.string.middle_name_one_letter) + System.getProperty("line.separator"));
            if (middleName != null) {
                middleName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
            }
        } else if (middleName != null) {
            middleName.setBackgroundResource(R.drawable.dialog_edit_text_border);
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

        // suffix is longer than 3
        if (objToValidate.getSuffix() != null && objToValidate.getSuffix().length() > 3) {
            // The suffix limit is three characters here: "Jr" and "III" pass, "Esq." fails, and a
            // null suffix passes.
            res.setMessage(res.getMessage ()+ AppResource.getString(R.string.suffix_not_morethan_three) + System.getProperty("line.separator"));
            if (suffixName != null) {
                suffixName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
            }
        } else if (suffixName != null) {
            suffixName.setBackgroundResource(R.drawable.dialog_edit_text_border);
        }

        // Check if first name contains at least one character
        boolean atleastOneAlpha = false;
        // Runs after the empty-name check, so an empty first name reports two messages. A name
        // such as "42" gets the normal border there but ends with the error border from this loop.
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
        // Same scan for the last name; Character.isLetter counts letters in any script, while
        // digits, spaces and punctuation do not.
        for (int i = 0; i < objToValidate.getLastName().length(); i++ ) {
            if (Character.isLetter(objToValidate.getLastName().charAt(i))) {
                atleastOneAlpha = true;
                break;
            }
        }
        if(!atleastOneAlpha){
            res.setMessage(res.getMessage()+AppResource.getString(R.string.enter_atleast_one_char_ln)+System.getProperty("line.separator"));
            if (lastName != null) {
                lastName.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
            }
        }

        // An empty message means every check passed; only then is the result marked successful.
        if (res != null && ("".equals (res.getMessage ()))) {
            res.setMessage(AppResource.getString(R.string.validation_performed));
            res.setSuccess (true);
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
