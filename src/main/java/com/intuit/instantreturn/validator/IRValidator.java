/*
 * Base for the validators: keeps the Context and its Resources for message lookup. validate
 * returns null and getInputTypes returns 0 unless a subclass overrides them.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;
import android.content.res.Resources;

import com.intuit.instantreturn.vo.ValidationResult;

public class IRValidator {
	public String NEW_LINE = System.getProperty("line.separator");
    protected Context AppContext;
    protected Resources AppResource;

	public IRValidator(Context c){
		AppContext = c;
		AppResource = c.getResources();
	}
	public ValidationResult validate(Object objectToValidate){
		return null;
	}

	public int getInputTypes(){
		return 0;
	}

}
