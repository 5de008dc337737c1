/*
 * Checks a value object holding four description and amount pairs, indexed 0 to 3, and fails when
 * any pair has only one side filled. It sets no borders and takes no widgets.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRBoxOtherValidator extends IRValidator {

	public IRBoxOtherValidator(Context c) {
		super(c);
	}

	/* validates the given input object and returns the obtained ValidationResult object */
	@Override
	public ValidationResult validate(Object input) {
		IRBoxOther boxOther = null;
		ValidationResult result = new ValidationResult();
		result.setSuccess(true);
		result.setMessage("");

		try {
			boxOther = (IRBoxOther) input;
		} catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.box_validator_invalid_box) + NEW_LINE);
			result.setSuccess(false);
		}
		// A failed cast also leaves boxOther null, so that input reaches this branch too and gets
		// both messages.
		if (boxOther == null) {
			result.setMessage(result.getMessage() + AppResource.getString(R.string.box_validator_invalid_other_code) + NEW_LINE);
			result.setSuccess(false);
		}

		if (boxOther != null) {
			boolean desriptionOrAmount = false;


			// Each side is trimmed, so text of only spaces counts as empty; a row with both sides
			// or with neither passes, while description "Tips" with amount "  " fails. The scan
			// stops at the first failing row.
			for (int i = 0; i < 4; i++) {

				String otherDescString = null;

				if (boxOther.getOther(i) != null) {
					otherDescString = boxOther.getOther(i).trim();
				}

				String otherAmountString = null;
				if (boxOther.getOtherAmount(i) != null) {
					otherAmountString = boxOther.getOtherAmount(i).trim();
				}

				boolean emptyOtherDesc = false;
				boolean emptyOtherAmount = false;

				if (otherDescString == null || otherDescString.equals("")) {
					emptyOtherDesc = true;
				}

				if (otherAmountString == null || otherAmountString.equals("")) {
					emptyOtherAmount = true;
				}
				// Only one of description and amount was entered
				if ((!emptyOtherDesc || !emptyOtherAmount) && (emptyOtherDesc || emptyOtherAmount)) {
					desriptionOrAmount = true;
					break;
				}
			}

			// On failure the message is replaced, not appended; on success it stays empty and no
			// performed message is set.
			if (desriptionOrAmount) {
				result.setSuccess(false);
				result.setMessage(AppResource.getString(R.string.box_validator_descriptionnamount_tobe_entered));
				
			} else {
				result.setSuccess(true);
			}
		}

		return result;
	}

	@Override
	public int getInputTypes() {
		return InputType.TYPE_CLASS_TEXT;
	}

}
