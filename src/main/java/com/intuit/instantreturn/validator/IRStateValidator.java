/*
 * Checks a two-letter state code against IRConstants.stateCodeList, ignoring case, and paints the
 * bound EditText with the error or normal background. It returns early on a non-String or on
 * anything but two letters. A null input returns with the enter_state message without reaching the
 * success step.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRStateValidator extends IRValidator {
	
	// Added for Edit boxes
	private EditText inputField;
	
	private boolean isValidState = false;

	public IRStateValidator(Context c) {
		super(c);
	}
	
	@Override
	public ValidationResult validate(Object objectInput){
		
		ValidationResult result = new ValidationResult();
		String inputString=null;
		result.setMessage("");

		//see if it's a String (will otherwise throw exception)		
		try{
			inputString=(String)objectInput;			
		}
		
		catch(ClassCastException e){
			result.setMessage(AppResource.getString(R.string.states_two_letters));
			setErrorBorder();
			// Returning here skips the null test; the error border is already set.
			return result;
		}		
		
		if(objectInput == null){
			result.setMessage(AppResource.getString(R.string.enter_state));
			setErrorBorder();
		}
		else
		{
			// Set background as normal after state matches
			if (inputString != null)
			{
				String tests[]={inputString};	
				// tests has one element, so this test always runs. "ca" passes it, while "C1" and
				// "CAL" return at once.
				if (tests.length>0)
					if (!tests[0].matches("^[a-zA-Z]+$") || tests[0].length()!= 2){
					result.setMessage(AppResource.getString(R.string.states_two_letters) + NEW_LINE);
					setErrorBorder();
					return result;
				}
				// Check against the known state codes
				isValidState = false;
				// isValidState is reset above, so each call sees only its own lookup. Matching
				// ignores case and skips null entries.
				for (String state : IRConstants.stateCodeList) {
					if (state != null && inputString.equalsIgnoreCase(state)) {
						isValidState = true;
						break;
					}
				}

				if (!isValidState){
					// The message is empty here, so this leaves only the code text and NEW_LINE,
					// which blocks the success step below.
					result.setMessage(result.getMessage() + AppResource.getString(R.string.enter_valid_state_code) + NEW_LINE);
					setErrorBorder();
				}
				else{
					if(this.inputField != null){
						inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
					}
				}

			}
			if(result != null && "".equals(result.getMessage())){
				if(this.inputField != null){
					inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
				}
				result.setMessage(AppResource.getString(R.string.validation_performed));
				result.setSuccess(true);
			}
		}				
		return result;
	}
	
	@Override
	public int getInputTypes() {
		
		return InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
	}
	
	private void setErrorBorder() {
		if(inputField != null){ 
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
		
	}
	
	public void setValidationFields(EditText passedInputField) {
		this.inputField = passedInputField;		
	}
	
}
