/*
 * Checks that the input is a String parsing as a float of zero or more, and paints the bound
 * EditText with the error or normal background. Each failed check overwrites the message, so the
 * last failure's text is returned. Success is set only if the message is still empty at the end.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRRequiredNonNegativeValidator extends IRValidator {
	
	// Added for Edit boxes
	private EditText inputField;

	public IRRequiredNonNegativeValidator(Context c) {
		super(c);
	}
		
	public void setValidationFields(EditText passedInputField) {
		this.inputField = passedInputField;
	}
	
	@Override
	public ValidationResult validate(Object objectInput){
		
		ValidationResult result = new ValidationResult();
		String inputString="";
		result.setMessage("");
		
		//see if it's a String (will otherwise throw exception)		
		try{
			// A null input casts without error, so the null test below handles it rather than this
			// catch.
			inputString=(String)objectInput;			
		}		
		catch(Exception e){
			// inputString stays empty, so the parse below also fails and its message replaces this
			// one.
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid));
			setErrorBorder();
		}		
		
		if(objectInput == null){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
			setErrorBorder();
		}
		else
		{
			// Set background as normal until the value gets validated
			if(this.inputField != null){ 
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
		}			

		// Null input skips parsing and leaves value at 0, which passes the sign test, so only the
		// earlier message keeps it from succeeding.
		float value=0;
		
		if(inputString!=null){
			try{
				value = Float.parseFloat(inputString);			
			}			

			catch(Exception e){	
				result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
				if(inputField != null){ 
					inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
				}
			}		
		}	
		
		if(value < 0){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));

			if(inputField != null){ 
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}
		if(result != null && "".equals(result.getMessage())){
			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);
		}
		
		return result;
	}

	private void setErrorBorder() {
		if(inputField != null){ 
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}

	@Override
	public int getInputTypes() {		
		return 8194;
	}
}
