/*
 * Checks a user ID: a non-empty String whose length lies within the bounds from setLengthRange,
 * with no spaces and only letters, digits and listed symbols. Every check runs and each failure
 * overwrites the message, so the last failing check picks the text. Both bounds start at 0, so
 * before setLengthRange any non-empty ID fails as too long.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.regex.Pattern;

public class IRUserIDValidator extends IRValidator {

	private EditText inputField;

	private int maxRange;
	private int minRange;

	public IRUserIDValidator(Context c) {
		super(c);
	}

	@Override
	public ValidationResult validate(final Object objectInput) {
		ValidationResult result = new ValidationResult();
		result.setMessage("");

		String inputString = null;

		try {
			inputString = (String) objectInput;
		} catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.userid_invalid));
			setErrorBorder();
		}

		// A null input, whether passed in or left by a failed cast, skips every later check.
		if (inputString == null) {

			result.setMessage(AppResource.getString(R.string.userid_invalid));
			setErrorBorder();
		}

		if ((inputString != null) && (inputString.length() == 0)) {
			result.setMessage(AppResource.getString(R.string.userid_invalid));
			setErrorBorder();
		}

		// Bounds are inclusive: with setLengthRange(6, 20), IDs of 6 and 20 characters pass, and 5
		// characters fails as too short.
		if ((inputString != null) && (inputString.length() < minRange)) {
			result.setMessage(AppResource.getString(R.string.userid_short));
			setErrorBorder();
		}

		if ((inputString != null) && (inputString.length() > maxRange)) {
			result.setMessage(AppResource.getString(R.string.userid_long));
			setErrorBorder();
		}

		if ((inputString != null) && (inputString.indexOf(" ") !=-1)) {
			result.setMessage(AppResource.getString(R.string.userid_space));
			setErrorBorder();
		}

		if (inputString != null) {

			// The class admits letters, digits and ? / . + @ # $ % ^ & * ! _ - \ |.
			// Pattern.matches requires the whole ID, at least one character long, to consist of
			// them.
			String regexStr = "[A-Z0-9a-z\\?\\/\\.\\+\\@\\#\\$\\%\\^\\&\\*\\!\\_\\-\\\\\\|]+";
			if (!Pattern.matches(regexStr, inputString)) {
				result.setMessage(AppResource.getString(R.string.userid_invalid));
				setErrorBorder();
			}
		}

		if (result != null && "".equals(result.getMessage())) {
			if (this.inputField != null) {
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}

		return result;
	}

	@Override
	public int getInputTypes() {

		return InputType.TYPE_CLASS_TEXT;
	}

	private void setErrorBorder() {
		if (inputField != null) {
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}

	}

	public void setValidationFields(EditText passedInputField) {
		this.inputField = passedInputField;
	}

	public void setLengthRange(int minRange, int maxRange) {
		this.minRange = minRange;
		this.maxRange = maxRange;
	}
}
