/*
 * Checks a box code value object holding a letter code and an amount. Success starts true, and
 * each failed check appends one message plus a line break and clears success. The amount check is
 * handed to a new IRRequiredNonNegativeValidator on every call. The codeInputError flag, reset at
 * the start of each call, decides whether the code field keeps its error border or is set back to
 * normal at the end, while the amount field's border is set directly.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRBoxCodeValidator extends IRValidator {

	private EditText codeInput;
	private EditText amountInput;
	private boolean codeInputError;

	public IRBoxCodeValidator(Context c) {
		super(c);
	}

	/* validates the given input object and returns the obtained ValidationResult object */
	@Override
	public ValidationResult validate(Object input) {
		IRBoxCode boxCode = null;
		codeInputError = false;
		ValidationResult result = new ValidationResult();
		result.setSuccess(true);
		result.setMessage("");

		try {
			boxCode = (IRBoxCode) input;
		} catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.box_validator_invalid_box) + NEW_LINE);
			codeInputError = true;
			result.setSuccess(false);
			setErrorBorder();
		}
		if (boxCode == null) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.box_validator_invalid_box) + NEW_LINE);
			result.setSuccess(false);
			codeInputError = true;
			setErrorBorder();
		}

		if (boxCode != null) {
			// A box whose code and amount are both null or empty counts as not entered and passes
			// at once, before any border is touched.
			if ((boxCode.getCode() == null || boxCode.getCode().equals(""))
					&& (boxCode.getAmount() == null || boxCode.getAmount().equals(""))) {
				result.setMessage(AppResource.getString(R.string.validation_performed));
				result.setSuccess(true);
				return result;
			}
		}
		if (boxCode != null && boxCode.getCode() == null) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.box_validator_code_two_letters) + NEW_LINE);
			codeInputError = true;
			result.setSuccess(false);
			setErrorBorder();
		}

		if (boxCode != null && boxCode.getAmount() == null) {

			result.setMessage(result.getMessage() + AppResource.getString(R.string.box_validator_enter_amount) + NEW_LINE);
			result.setSuccess(false);
			if (amountInput != null) {
				amountInput.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}

		// The code must be one or two letters: "DD" passes, "D1" and "ABC" fail, and an empty code
		// with an amount, such as "" and "5", fails here because the regex needs at least one
		// letter.
		if (boxCode != null && boxCode.getCode() != null &&  
				!(boxCode.getCode().matches("^[a-zA-Z]+$") && boxCode.getCode().length() >= 1 && boxCode.getCode().length() <= 2)) {

			result.setMessage(result.getMessage() + AppResource.getString(R.string.box_validator_code_two_letters) + NEW_LINE);
			result.setSuccess(false);
			codeInputError = true;
			setErrorBorder();
		}

		if (boxCode != null) {
			// The delegated validator's own message is appended on failure, and its result alone
			// decides the amount border.
			IRRequiredNonNegativeValidator irRequiredNonNegativeValidator = new IRRequiredNonNegativeValidator(AppContext);
			ValidationResult numValidation = irRequiredNonNegativeValidator.validate(boxCode.getAmount());
			if (!numValidation.isSuccess()) {
				result.setMessage(result.getMessage() +numValidation.getMessage() + NEW_LINE);
				result.setSuccess(false);
				if (amountInput != null) {
					amountInput.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}				
			} else {
				if (amountInput != null) {
					amountInput.setBackgroundResource(R.drawable.dialog_edit_text_border);}
			}
		}
		if (!codeInputError) {
			if (codeInput != null) {
				codeInput.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
		}
		// Every appended message also clears success, so on success the text is still empty and is
		// replaced with the performed message.
		if (result != null && result.isSuccess()) {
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
		if (codeInput != null) {
			codeInput.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}
	public void setValidationFields(EditText codeInput, EditText amountInput) {
		this.codeInput = codeInput;
		this.amountInput = amountInput;
	}

}
