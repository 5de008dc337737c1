package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * EfileSignatureValidator - This (generic) class validates EFile signature.
 * A signature must be a number with exactly the required length (5 by default)
 * and must not be 0.
 */

public class IREfileSignatureValidator extends IRRequiredPositiveValidator {

	private EditText inputField;
	/**
	 * Required number of characters; setLength changes it.
	 */
	private int length = 5; // default length required
	
	public IREfileSignatureValidator(Context c) {
		super(c);
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */

	@Override
	public ValidationResult validate(Object input) {

		ValidationResult result = new ValidationResult();
		result.setSuccess(true);
		result.setMessage("");
		
		String inputString  = null;

		try {
			inputString = (String)input;
		}
		catch (ClassCastException e) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.efile_sig_validator_invalid) + NEW_LINE);
			result.setSuccess(false);
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}

		// The length is checked only when the cast succeeded.
		if(result.isSuccess() && inputString != null){
			if (inputString.length() != length) {
				result.setMessage(result.getMessage() +  AppResource.getString(R.string.please_input_correct) +length+AppResource.getString(R.string.chars_err)+NEW_LINE);
				result.setSuccess(false);
				if (inputField != null) {
					inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}
			}
		}
		
		try{
			// The && skips valueOf once an earlier check has failed, so the catch is reached only
			// when everything before passed. A null input throws NumberFormatException here and
			// ends up as invalid. Zero-padded input like "00000" parses to 0.
			if (result.isSuccess() && Integer.valueOf(inputString) == 0) {
				// This replaces the message instead of appending to it.
				result.setMessage(AppResource.getString(R.string.efile_sig_validator_zero_error));
				result.setSuccess(false);
				if (inputField != null) {
					inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}
			}
		}catch(NumberFormatException e){
			// valueOf also throws for decimals like "12.5" and for values beyond int range.
			result.setMessage(result.getMessage() +  AppResource.getString(R.string.efile_sig_validator_invalid));	
			result.setSuccess(false);
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}

		if (result!=null && result.isSuccess()) {
			if (inputField != null) {
				// The border is reset only when every check passed.
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}

		return result;

	}

	public int getInputTypes(){
		return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}

	/**
	 * Set the required number of characters in the efile signature
	 * @param desiredLength
	 */
	public void setLength(int desiredLength) {
		length = desiredLength;
	}
	
	/**
	 * Associate a field with the validation
	 * @param input
	 */
	public void setValidationFields(EditText input) {
		super.setValidationFields(input);
		inputField = input;
	}
}
