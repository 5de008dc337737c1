package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.regex.Pattern;

/**
 * This class validates the e-file PIN. It makes sure that the PIN
 * has 5 characters, is not made of letters only, and is not 00000 or 12345.
 */

public class IREFilePinValidator extends IRValidator {

	private EditText inputField;


	public IREFilePinValidator(Context c) {
		super(c);
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */

	@Override
	public ValidationResult validate(Object input) {

		ValidationResult result = new ValidationResult();
		result.setMessage("");
		// Every format failure uses this message, and later checks overwrite earlier ones.
		String messageNumber = AppResource.getString(R.string.epin_validator_enter_pin);

		String inputString  = null;

		try {
			inputString = (String)input;
		}
		catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.epin_validator_invalidpin));
			setErrorBorder();
		}

		// The PIN must be exactly five characters, e.g. "54321".
		if(inputString != null && inputString.length() != 5){
			result.setMessage(messageNumber);
			setErrorBorder();
		}
		if(inputString != null ) {
			// The pattern is anchored at both ends, so only all-letter input is rejected. Mixed
			// input like "ab12c" passes this check.
			Pattern pattern  = Pattern.compile("^[a-zA-Z]+$");

			if(pattern.matcher(inputString).find()) {
				result.setMessage(messageNumber);
				setErrorBorder();

			}

			// These two values are rejected by name even though they have the right length.
			if (inputString.equals("00000")|| inputString.equals("12345")) {
				result.setMessage(messageNumber);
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

	// Set the border to red incase of error.
	private void setErrorBorder() {
		if (inputField != null) {
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}

	public void setValidationFields(EditText input) {
		inputField = input;
	}
}
