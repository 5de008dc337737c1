/*
 * Checks a state ID as ten characters with a dash at index 3 and digits elsewhere, painting the
 * bound EditText with the error or normal background. Each failure overwrites the message, so for
 * non-null input the last failing check picks the text. Success needs the message to stay empty.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRStateIDValidator extends IRValidator {
	
	// Added for Edit boxes
	private EditText inputField;

	public IRStateIDValidator(Context c) {
		super(c);
	}
	
	@Override
	public ValidationResult validate(final Object objectInput) 
	{	
		String message = AppResource.getString(R.string.enter_state_id);	
		ValidationResult result = new ValidationResult();
		result.setMessage("");
		
		
			
		if(objectInput == null){
			result.setMessage(message);
			setErrorBorder();
		}
		
		String inputString = null;	
		
		try{
			inputString=(String)objectInput;
		}		
		catch(ClassCastException e){
			result.setMessage(message);
			setErrorBorder();
		}	
		
		// An empty string also fails the length test and the final test below, so this message is
		// always overwritten.
		if ( (inputString != null) && (inputString.length() == 0) )
		{
			result.setMessage(message);
			setErrorBorder();
		}
		
		if((inputString != null) && (inputString.length() != 10)){
			
			result.setMessage(AppResource.getString(R.string.state_id_nine_digits_only));
			setErrorBorder();
		}
		
		// Example: "1234567890" fails here on its missing dash but passes the final test, so it
		// ends with this message.
		if((inputString != null ) && inputString.length() > 3 && inputString.charAt(3)!='-'){
			result.setMessage(AppResource.getString(R.string.state_id_nine_digits_only));
			setErrorBorder();
		}
		

		if (inputString != null ){

			// Only the first dash becomes 0: "123-456789" turns into "1230456789" and passes,
			// while a second dash stays and fails.
			String num = inputString.replaceFirst("-", "0");
			if (num.matches("^[0-9]+$") && num.length() == 10 ){
			}
			else{
				result.setMessage(AppResource.getString(R.string.stateid_mustbe_9));
				setErrorBorder();
			}		
		}

	if(result != null && "".equals(result.getMessage())){
		if(this.inputField != null){
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
		}
		result.setMessage(AppResource.getString(R.string.validation_performed));
		result.setSuccess(true);
	}
		
		return result;
	}
	
	@Override
	public int getInputTypes(){
		return InputType.TYPE_CLASS_TEXT;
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
