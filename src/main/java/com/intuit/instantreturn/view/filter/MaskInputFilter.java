package com.intuit.instantreturn.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Leaves the edit unchanged while no mask text is set. Otherwise deletions are accepted, and typed
 * text is refused once the field would reach the mask's length.
 */
public class MaskInputFilter implements InputFilter {
	
	private String maskText;
	
	public MaskInputFilter(String maskText) {
		super();
		this.maskText = maskText;
	}

	public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
		// Returning null tells the framework to accept the source text as typed.
		if(this.maskText == null){
			return null;
		}
		
		if(this.maskText.equals("")){
			return null;
		}
		
		int deletedLen = end - start;
		// An empty source range means the edit only deletes characters.
		if(deletedLen == 0){
			return null;
		}
		
		int totalChar = (end - start) + dend;
		
		// An empty result drops the typed text.
		if(totalChar >= this.maskText.length()){
			return "";
		}

        return null;
    }

	public void setMaskText(String maskText) {
		this.maskText = maskText;
	}

	public String getMaskText() {
		return maskText;
	}

}
