package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.regex.Pattern;

/**
 * This class validates the Email based on a pattern.
 * It makes sure that the pattern follows the standard 
 * email format that the user enters.
 */

public class IREmailValidator extends IRValidator {

	private EditText inputField;

	public IREmailValidator(Context c) {
		super(c);
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */

	@Override
	public ValidationResult validate(Object input) {

		// One message covers every failure, so repeated failures leave the same text.
		String messageNumber =  AppResource.getString(R.string.email_validator_enter_email);
		String inputString  = null;

		ValidationResult result = new ValidationResult();
		result.setMessage("");

		try {
			// A null input casts to null and is caught by the empty check below.
			inputString = (String)input;
		}
		catch (ClassCastException e) {
			result.setMessage(messageNumber);
			setErrorBorder();
		}

		if(inputString == null || inputString.length() < 1){
			result.setMessage(messageNumber);	
			setErrorBorder();
		}

		if(inputString != null){


			Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
			if(!pattern.matcher(inputString).matches()){
				result.setMessage(messageNumber);	
				setErrorBorder();
			}
		}

		// An empty message means no check failed, and only then is success set.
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
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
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
