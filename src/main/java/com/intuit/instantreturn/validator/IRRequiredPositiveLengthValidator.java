package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This is an IRRequiredPositive extension. It validates the strings as
 * positive numbers and compares their length to the variable "length".
 * 
 * It reuses the validate of IRRequiredPositiveValidator.java and hence doesn't
 * override that method entirely. It adds the check of the string length.
 * 
 */
public class IRRequiredPositiveLengthValidator extends IRRequiredPositiveValidator {

	private int length = 0;

	// Added for Edit boxes
	private EditText inputField;

	public IRRequiredPositiveLengthValidator(Context c) {
		super(c);
	}

	@Override
	public ValidationResult validate(Object objectInput) {
		// The positive-number checks run first; their success flag is kept and only their message
		// is reworked.
		ValidationResult result = super.validate(objectInput);

		if (result != null) {
			// The parent's success text is cleared so only error text remains, joined with
			// NEW_LINE to anything added here.
			if (AppResource.getString(R.string.validation_performed).equalsIgnoreCase(result.getMessage())) {
				result.setMessage("");
			}
			if (!TextUtils.isEmpty(result.getMessage())) {
				result.setMessage(result.getMessage() + NEW_LINE);
			}
		}

		// see if it's a String (will otherwise throw exception)
		String inputString = null;

		try {
			inputString = (String) objectInput;
		} catch (ClassCastException e) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.currency_validator_invalid) + NEW_LINE);
			result.setSuccess(false);
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}

		// The length must match exactly. With setLength(4), "1234" passes and "123" fails; left at
		// 0, any non-empty string fails.
		if ((inputString != null) && (inputString.length() != length)) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.please_input_correct) + length + AppResource.getString(R.string.chars_err) + NEW_LINE);
			result.setSuccess(false);
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}

		// Success follows the parent's flag unless a check here set it false.
		if (result != null && result.isSuccess()) {
			if (inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}

		return result;
	}

	@Override
	public int getInputTypes() {
		
		return InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}

	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public void setValidationFields(EditText passedInputField) {
		// Both this class and its parent keep the field, so each can mark its own errors.
		super.setValidationFields(passedInputField);

		this.inputField = passedInputField;
	}
}
