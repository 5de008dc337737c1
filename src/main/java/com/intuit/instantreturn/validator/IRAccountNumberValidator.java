package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.regex.Pattern;

/**
 * This class validates the Account Number. It makes sure that
 * the Account Number is not null and has 2 to 17 letters, digits or hyphens.
 */

public class IRAccountNumberValidator extends IRValidator {

	private EditText inputField;

	public IRAccountNumberValidator(Context c) {
		super(c);
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */


	@Override
	public ValidationResult validate(Object input) {

		// The same message covers null, non-string, empty and pattern failures. Later checks
		// overwrite it, so the last failing check decides the text.
		String messageNumber =  AppResource.getString(R.string.account_validator_enter_ac_no);
		String inputString  = null;

		ValidationResult result = new ValidationResult();
		result.setMessage("");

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

		if(inputString != null){

			// matches() needs the whole string to fit, so "12" and "A-9" pass, while "1" or "12
			// 34" fail.
			Pattern pattern = Pattern.compile("[0-9a-zA-Z-]{2,17}");
			if(!pattern.matcher(inputString).matches()){
				result.setMessage(messageNumber);	
				setErrorBorder();
			}
		}

		// This runs after the pattern check and replaces its message, so input over 17 characters
		// reports "too long" instead of the generic text.
		if(inputString != null && inputString.length() > 17){
			result.setMessage(AppResource.getString(R.string.account_validator_ac_no_toolong));
			setErrorBorder();
		}

		// An empty message means no check failed. Only then is success set and the border reset.
		if (result!=null && "".equals(result.getMessage())) {
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}

			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}

		return result;

	}
	// Set the border to red incase of error.
	private void setErrorBorder() {
		if (inputField != null) {
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}
	public int getInputTypes(){
		return InputType.TYPE_CLASS_TEXT;
	}
	
	public void setValidationFields(EditText input) {
		inputField = input;
	}
}
