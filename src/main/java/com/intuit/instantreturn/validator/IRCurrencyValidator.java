/*
 * Checks that a currency input string parses as a float and, in the positive mode, that it is
 * above zero, and sets the border of the bound edit text. Each failing check replaces the message
 * instead of appending to it, so the last failing check's text is the one returned. Success is set
 * only if the message is still empty at the end.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validates a currency amount. The input must parse as a number;
 * with CURRENCY_VALIDATOR_POSITIVE it must also be greater than 0.
 */

public class IRCurrencyValidator extends IRValidator {

	private EditText inputField;
	/**
	 * Set by the two-argument constructor: type 1 sets signed, type 2 sets checkPositive, and any
	 * other value leaves both false. signed changes only the input type that getInputTypes
	 * returns.
	 */
	private boolean signed = false;
	private boolean checkPositive = false;
	public static final int CURRENCY_VALIDATOR_SIGNED = 1;
	public static final int CURRENCY_VALIDATOR_POSITIVE = 2;

	public IRCurrencyValidator(Context c) {
		super(c);
	}

	public IRCurrencyValidator(Context c, int validatorType) {
		super(c);
		if (validatorType == CURRENCY_VALIDATOR_SIGNED) {
			signed = true;
		} else if (validatorType == CURRENCY_VALIDATOR_POSITIVE) {
			checkPositive = true;
		}

	}

	public int getInputTypes(){
		if (signed) {
			return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}

	/**
	 * This method validates the given input string.
	 * @param input the input object that needs to be validated.
	 */

	@Override
	public ValidationResult validate(Object input) {

		ValidationResult result = new ValidationResult();
		result.setMessage("");
		// Starts empty, so a non-String input keeps "" after the failed cast; the parse below then
		// throws and overwrites the invalid message with the invalid-number one.
		String inputString  = "";

		if (input == null) {
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		} else {
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
		}

		try {
			// A null input casts to a null String, which skips the parse and keeps the message
			// from the null check.
			inputString = (String)input;
		}
		catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid));
			setErrorBorder();
		}
		if(inputString != null ) {
			try {

				float inValue = Float.parseFloat(inputString);
				// For example "12.50" gives 12.5 and passes, while "0" or "-3" fails only when
				// checkPositive is set.
				if (checkPositive && inValue <= 0) {
					result.setMessage(AppResource.getString(R.string.currency_validator_positive_number));
					setErrorBorder();
				}
			} catch (Exception e) {
				result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));	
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

	private void setErrorBorder() {
		if (inputField != null) {
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}

	public void setValidationFields(EditText input) {
		inputField = input;
	}
}
