/*
 * Checks that the input is a String holding an integer within the bounds given to setRange,
 * inclusive, and paints the bound EditText with the error or normal background. Checks run in
 * order and each failure overwrites the message, so an out-of-range value always ends with the
 * range text. Both bounds start at 0, so before setRange only a value of 0 passes.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRRequiredPositiveRangeValidator extends IRValidator {

	public IRRequiredPositiveRangeValidator(Context c) {
		super(c);
	}

	private EditText inputField;
	boolean firstTime = true;
	int minRange = 0;
	int maxRange = 0;

	
	@Override
	public ValidationResult validate(Object objectInput){
		
		ValidationResult result = new ValidationResult();
		String inputString="";
		result.setMessage("");

		//see if it's a String (will otherwise throw exception)		
		try{
			inputString=(String)objectInput;			
		}
		
		catch(ClassCastException e){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid));
			setErrorBorder();
		}		
		
		if(objectInput == null){
			result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
			setErrorBorder();
		}
		else {
			// Set background as normal until Int range gets validated
			if(this.inputField != null){
				inputField.setBackgroundResource(R.drawable.dialog_edit_text_border);
			}
		}		

		// Null or unparsable input leaves value at 0. With setRange(1, 10) such input ends with
		// the range message, and with a minimum of 0 the earlier message alone blocks success.
		int value=0;
		
		if(inputString!=null){
			try{
				// Decimal text such as "1.5" throws here and fails.
				value = Integer.parseInt(inputString);
			}			

			catch(Exception e){	
				result.setMessage(AppResource.getString(R.string.currency_validator_invalid_number));
				setErrorBorder();
			}		
		}	
		
		//Is it positive
		if(value < 0){
			result.setMessage(AppResource.getString(R.string.number_tobe_positive));
			setErrorBorder();
		}
		
		//Check if integer within the range 
		if (  value < minRange || value > maxRange )
		{
			// Example: with setRange(1, 10), "12" fails and reads the between text, 1, the and
			// text, then 10, joined by spaces.
			result.setMessage(AppResource.getString(R.string.number_tobe_between) + " " + minRange + " " +AppResource.getString(R.string.str_vali_and) + " " + maxRange);
			setErrorBorder();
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
	public int getInputTypes() {
		
		return InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
	
	public void setValidationFields(EditText passedInputField) {
		this.inputField = passedInputField;		
	}

	public void setRange(int minRange, int maxRange){
		this.minRange = minRange;
		this.maxRange = maxRange;
	}

}
