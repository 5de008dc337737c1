/*
 * Checks that an EIN string has the form of two digits, a hyphen and seven digits, and sets the
 * border of the bound edit text. The checks run in order, and each failure replaces the message,
 * so the last failing check's text is returned. Success needs the message to stay empty.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validates the EIN. It makes sure that
 * the EIN has 9 digits in the form XX-XXXXXXX.
 */

public class IREINValidator extends IRValidator {

	private EditText inputField;

	public IREINValidator(Context c) {
		super(c);
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */


	@Override
	public ValidationResult validate(Object input) {

		String messageNumber =  AppResource.getString(R.string.ein_validator_enter_ein);
		String inputString  = null;

		ValidationResult result = new ValidationResult();
		result.setMessage("");

		// A null input casts to a null String, so every later check is skipped and this message
		// stands.
		if (input == null) {
			result.setMessage(messageNumber);
			setErrorBorder();
		}

		try {
			inputString = (String)input;
		}
		catch (ClassCastException e) {
			result.setMessage(messageNumber);
			setErrorBorder();
		}

		if(inputString != null && inputString.length() == 0){
			result.setMessage(messageNumber);
			setErrorBorder();
		}

		// The required length of 10 counts the hyphen.
		if(inputString != null && inputString.length() != 10){
			result.setMessage(AppResource.getString(R.string.ein_validator_ein_mustbe_nine));
			setErrorBorder();
		}

		// The hyphen must be the third character, so "123456789-" fails here.
		if(inputString != null && inputString.length() > 3 && inputString.charAt(2) != '-'){
			result.setMessage(AppResource.getString(R.string.ein_validator_ein_mustbe_nine));
			setErrorBorder();
		}

		if(inputString != null){
			// Swapping the first hyphen for a digit keeps the length at 10, so all ten characters
			// can be tested as digits: "12-3456789" becomes "1203456789" and passes, while
			// "12-345-678" still holds a hyphen and fails.
			inputString = inputString.replaceFirst("-", "0");
			if(!inputString.matches("^[0-9]+$") || inputString.length() != 10){
				result.setMessage(AppResource.getString(R.string.ein_validator_ein_mustbe_nine));
				setErrorBorder();
			}
		}

		if (result!=null && "".equals(result.getMessage())) {
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}

			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}

		return result;

	}
	public int getInputTypes(){
		return InputType.TYPE_CLASS_NUMBER;
	}
	// Set the border to red in case of error.
	private void setErrorBorder() {
		if (inputField != null) {
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}

	public void setValidationFields(EditText input) {

		inputField = input;
	}
}
