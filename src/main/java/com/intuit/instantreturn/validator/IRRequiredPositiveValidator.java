/*
 * Checks that the input is a String parsing as a float strictly above zero, painting the bound
 * EditText with the error or normal background. Each failed check overwrites the message, and
 * success is set only when it is still empty. The length-checking subclass calls this validate
 * first and builds on its result.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRRequiredPositiveValidator extends IRValidator {
	
	private EditText inputField;
	private boolean firstTime = true;

	public IRRequiredPositiveValidator(Context c) {
		super(c);
	}
	

	@Override
	public ValidationResult validate(Object objectInput){
		
		ValidationResult result = new ValidationResult();
		String inputString="";
		result.setMessage("");
		//see if it's a String (will otherwise throw exception)		
		try{
			// null casts cleanly; a non-String leaves inputString empty, so the parse below fails
			// as well.
			inputString=(String)objectInput;			
		}		
		catch(Exception e){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid));
			setErrorBorder();
		}		

		if(objectInput == null){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
			setErrorBorder();
		}
		else {
			// Set background as normal until the value gets validated
			if(this.inputField != null){
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
		}
		
		// value stays 0 for null or unparsable input, so such input ends with the positive message
		// from the test below.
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
		
		
		
		// Zero fails, so "0", "0.0" and "-3" all end here.
		if(value <= 0){
			result.setMessage(AppResource.getString(R.string.number_tobe_positive));
			if(inputField != null){ 
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
			}
		}
		// The normal border set earlier stays, since no failing check replaced it.
		if(result != null && "".equals(result.getMessage())){
			result.setMessage(AppResource.getString(R.string.validation_performed));
			result.setSuccess(true);			
		}

		return result;

	}

	private void setErrorBorder() 
	{
		if(inputField != null){ 
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
		
	}

	@Override
	public int getInputTypes() {
		
		return InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
	
public void setValidationFields(EditText passedInputField) {
	this.inputField = passedInputField;		
}

}
