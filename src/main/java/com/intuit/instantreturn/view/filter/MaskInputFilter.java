package com.intuit.instantreturn.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Leaves the edit unchanged while no mask text is set; every other path returns dest.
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
			return dest;
		}
		
		int totalChar = (end - start) + dend;
		
		if(totalChar >= this.maskText.length()){
			return dest;
		}

        return dest;
    }

	public void setMaskText(String maskText) {
		this.maskText = maskText;
	}

	public String getMaskText() {
		return maskText;
	}

}
