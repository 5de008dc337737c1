/*
 * Checks a 9-character routing number: its first two digits must fall in 01–12 or 21–32, and a
 * weighted sum of the first eight digits must end in the ninth digit. The checks are nested, so
 * the prefix is tested only at the right length and the checksum only after the prefix passes.
 * Every failure sets the same message and paints the bound EditText with the error background.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRRoutingNumberValidator extends IRValidator {
	
	private static final int EXACT_LENGTH=9;
	/**
	 * Ranges are inclusive: 12 and 21 pass, while 13 and 20 fail.
	 */
	private static final int FIRSTTWO_CHARS_START_RANGE_1=1;
	private static final int FIRSTTWO_CHARS_END_RANGE_1=12;
	private static final int FIRSTTWO_CHARS_START_RANGE_2=21;
	private static final int FIRSTTWO_CHARS_END_RANGE_2=32;
	
	// Added for Edit boxes
	private EditText inputField;

	public IRRoutingNumberValidator(Context c) {
		super(c);
	}
	

	@Override
	public int getInputTypes(){
		return InputType.TYPE_CLASS_NUMBER;
	}
	
	
	@Override
	public ValidationResult validate(Object objectInput){
	
		String message=AppResource.getString(R.string.enter_valid_routing);
		
		
		ValidationResult result = new ValidationResult();
		result.setMessage("");
		
		
		// null casts to a null String, so it skips the nested checks and keeps this message.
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
		
		if(inputString!=null){
			
			if(inputString.length()!=EXACT_LENGTH){		
				result.setMessage(message);
				setErrorBorder();
			}
			else{
			
				// substring(0, 2) takes the first two characters, so "021000000" gives 2, inside
				// the first range.
				int firstTwo=Integer.valueOf(inputString.substring(0, 2));
				
				// The first two digits must lie in one of the allowed ranges
				if ((firstTwo<FIRSTTWO_CHARS_START_RANGE_1) || ((firstTwo>FIRSTTWO_CHARS_END_RANGE_1) && (firstTwo<FIRSTTWO_CHARS_START_RANGE_2))
				|| (firstTwo>FIRSTTWO_CHARS_END_RANGE_2)) {
					result.setMessage(message);
					setErrorBorder();					
				}
				else{
					
				// Weighted checksum (7, 3, 9) over the first eight digits must match the last digit
			    int total = 0;
			    // Example: "123456780" gives 7+6+27+28+15+54+49+24 = 210, and 210 % 10 = 0 equals
			    // the ninth digit, so it passes. Ending in 1 instead would fail.
			    for (int i = 0; i < EXACT_LENGTH-1; i++) {
			        // Subtracting '0' turns a digit character into its value.
			        int n = inputString.charAt(i) - '0';
			        switch (i % 3) {
			            case 0: total += 7 * n; break;
			            case 1: total += 3 * n; break;
			            case 2: total += 9 * n; break;
			        }
			    }
			    int checkSum = inputString.charAt(EXACT_LENGTH-1) - '0';
			    if (total % 10 != checkSum) {
			    	result.setMessage(message);
					setErrorBorder();					
			    }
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
		
		return result;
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
