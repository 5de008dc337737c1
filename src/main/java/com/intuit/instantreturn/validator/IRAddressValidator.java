/*
 * Checks a street address value object field by field and gives the matching edit texts an error
 * or normal border. If the street, city, state or ZIP is missing, only the first missing one is
 * reported. When all four are present, each is checked in turn, and every failure appends its
 * message and a line break. Borders change only after setValidationFields has bound the widgets,
 * because each widget is null-checked and skipped otherwise. The result succeeds only when the
 * message is still empty at the end.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * This class validates the individual fields of the IRAddress.
 * It makes sure that Street Address,city, State, and ZipPlus4 is not null
 * and are within the required lengths.
 */

public class IRAddressValidator extends IRValidator {

	/**
	 * Optional widgets bound by setValidationFields; each one is skipped while null.
	 */
	private EditText street1;
	private EditText city;
	private EditText state;
	private EditText zipCode;
	private static final int MIN_CITY_LENGTH = 3;
	/**
	 * Kept between calls, but reset to false before each state-code lookup, so an earlier call's
	 * outcome does not carry over.
	 */
	private boolean isValidState = false;

	public IRAddressValidator(Context c) {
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

		IRStreetAddress address = null;
		try {
			address = (IRStreetAddress) input;
		} catch (ClassCastException e) {
			result.setMessage(AppResource.getString(R.string.invalid_address));
			return result;
		}
		// A null input returns with an empty message and without setting success.
		if (address == null) {
			return result;
		}

		// Only the first missing field is reported in this chain, and no border is changed here.
		if (address.getStreetLine1() == null) {
			result.setMessage(AppResource.getString(R.string.enter_address));
		} else if (address.getCity() == null) {
			result.setMessage(AppResource.getString(R.string.enter_city));
		} else if (address.getState() == null) {
			result.setMessage(AppResource.getString(R.string.enter_state));
		} else if (address.getZipPlusFour() == null) {
			result.setMessage(AppResource.getString(R.string.enter_zip));
		} else {

			if (address != null && address.getStreetLine1() != null && address.getStreetLine1().length() < 1) {
				result.setMessage(AppResource.getString(R.string.enter_address) + NEW_LINE);
				if (street1 != null) {
					street1.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}
			} else {
				if (street1 != null) {
					street1.setBackgroundResource(R.drawable.dialog_edit_text_border);
				}
			}

			// A city shorter than three characters fails: "NY" (length 2) fails, while "Rye"
			// (length 3) passes.
			if (address != null && address.getCity() != null && address.getCity().length() < MIN_CITY_LENGTH ) {
				result.setMessage(result.getMessage() + AppResource.getString(R.string.enter_city) + NEW_LINE);
				if (city != null) {
					city.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}
			} else {
				if (city != null) {
					city.setBackgroundResource(R.drawable.dialog_edit_text_border);
				}
			}

			if (address != null && address.getState() != null) {
				// The state must be exactly two letters and must also appear in
				// IRConstants.stateCodeList, compared case-insensitively; if the list holds "CA",
				// input "ca" passes, while "C1" goes to the two-letters message.
				if (address.getState().matches("^[a-zA-Z]+$") && address.getState().length() == 2) {
					isValidState = false;
					// The loop variable hides the state field only inside the loop; the border
					// calls after it use the field.
					for (String state : IRConstants.stateCodeList) {
						if (state != null) {
							if (state.equalsIgnoreCase(address.getState())) {
								isValidState = true;
								break;
							}
						}
					}

					if (!isValidState) {
						result.setMessage(result.getMessage() + AppResource.getString(R.string.enter_valid_statecode) + NEW_LINE);

						if (state != null) {
							state.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
						}
					}
					else {

						if (state != null) {
							state.setBackgroundResource(R.drawable.dialog_edit_text_border);
						}				
					}

				} else {
					result.setMessage(result.getMessage()+ AppResource.getString(R.string.states_two_letters) + NEW_LINE);
					if (state != null) {
						state.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
					}
				}
			}

			if (address != null && address.getZipPlusFour() != null) {
				// Only digits are accepted by the pattern, so exactly five digits
				// pass, e.g. "12345".
				if (address.getZipPlusFour().matches("^[0-9]+$") && address.getZipPlusFour().length() == 5) {
					if (zipCode != null) {
						zipCode.setBackgroundResource(R.drawable.dialog_edit_text_border);
					}
				} else {
					result.setMessage(result.getMessage() + AppResource.getString(R.string.zip_tohave_five_letters) + NEW_LINE);
					if (zipCode != null) {
						zipCode.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
					}
				}
			}

			// Success is set only inside the all-present branch, so an input with any field
			// missing never succeeds.
			if (result != null && "".equals(result.getMessage())) {
				result.setMessage(AppResource.getString(R.string.validation_performed));
				result.setSuccess(true);
			}
		}
		return result;

	}

	public int getInputTypes(){
		return InputType.TYPE_CLASS_TEXT;
	}

	public void setValidationFields(EditText street1,EditText city,EditText state,EditText zipCode) {
		this.street1 = street1;
		this.city = city;
		this.state = state;
		this.zipCode = zipCode;
	}
}
