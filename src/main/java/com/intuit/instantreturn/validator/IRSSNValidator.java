/*
 * Checks a Social Security number written as ddd-dd-dddd: an 11-character String with dashes at
 * indexes 3 and 6 and digits everywhere else. Every failed check sets the same enter_ssn message
 * and paints the bound EditText with the error background. Success, when the message is still
 * empty, restores the normal border.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IRSSNValidator extends IRValidator {
	
	private EditText inputField;
	
	

	public IRSSNValidator(Context c) {
		super(c);
	}

	@Override
	public ValidationResult validate(Object objectInput)
	{
		
		ValidationResult result = new ValidationResult();
	String message ="";
		message = AppResource.getString(R.string.enter_ssn);
		String ssn = null; 			
		result.setMessage("");
		
		
		// null casts to a null String, so each later check skips and this message stands.
		if(objectInput == null){
			result.setMessage(message);
			setErrorBorder();
			
		}
		
		try
		{
			ssn = (String)objectInput;
		}
		catch(ClassCastException e)
		{
			result.setMessage(AppResource.getString(R.string.enter_ssn));
			setErrorBorder();
		}	
		
		// Any length under 11 also fails the next test, which sets the same message.
		if((ssn != null) &&(ssn.length() < 11)){
			result.setMessage(AppResource.getString(R.string.enter_ssn));
			setErrorBorder();
		}
		
		if((ssn != null) &&(ssn.length() != 11)){
			result.setMessage(AppResource.getString(R.string.enter_ssn));
			setErrorBorder();
		}
		
		// Dashes are expected at positions 3 and 6
		if((ssn != null) && (((ssn.length() > 3) && ssn.charAt(3) != '-') || ((ssn.length() > 6) && (ssn.charAt(6) != '-')))){
			result.setMessage(AppResource.getString(R.string.enter_ssn));
			setErrorBorder();
			
		}
		
		if(ssn != null)
		{
			// The characters at positions 3 and 6 become zeros so the digits-only test below accepts
			// those dashes. The position checks above are what place them.
			ssn = (ssn.length() == 11) ? ssn.substring(0, 3) + "0" + ssn.substring(4, 6) + "0" + ssn.substring(7) : ssn;
			
			// Example: "123-45-6789" becomes "12304506789" above, so no non-digit is found and it
			// passes. At other lengths the dashes stay and are found here.
			Pattern pattern = Pattern.compile("[^0-9]");
	        Matcher matcher = pattern.matcher(ssn);
	        // we'd better not find a match
	        if (matcher.find())
	        {
	        	result.setMessage(message);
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
	
	private void setErrorBorder() {
		if(inputField != null)
		{
			inputField.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
		}
	}
	
	@Override
	public int getInputTypes(){
		return InputType.TYPE_CLASS_TEXT;
	}
	
	public void setValidationFields(EditText passedInputField) {
		this.inputField = passedInputField;		
	}

}
