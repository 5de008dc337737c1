package com.intuit.instantreturn.view.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a plain decimal number, as the currency validator and formatter read it:
 * no grouping and no currency sign. A leading "." becomes "0.", redundant leading zeros are
 * dropped and at most two decimal places are kept.
 */
public class CurrencyTextWatcher implements TextWatcher {

	private final EditText editText;
	private boolean formatting;

	public CurrencyTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String text = s.toString();
		String formatted = format(text);
		if (!formatted.equals(text)) {
			formatting = true;
			try {
				s.replace(0, s.length(), formatted);
				if (editText != null) {
					editText.setSelection(s.length());
				}
			} finally {
				formatting = false;
			}
		}
	}

	private static String format(String text) {
		String whole = text;
		String fraction = null;
		int point = text.indexOf('.');
		if (point >= 0) {
			whole = text.substring(0, point);
			fraction = text.substring(point + 1);
			if (fraction.length() > 2) {
				fraction = fraction.substring(0, 2);
			}
		}
		// "007" becomes "7" and "00" becomes "0"; an empty whole part before a point becomes "0".
		int firstNonZero = 0;
		while (firstNonZero < whole.length() - 1 && whole.charAt(firstNonZero) == '0') {
			firstNonZero++;
		}
		whole = whole.substring(firstNonZero);
		if (fraction == null) {
			return whole;
		}
		if (whole.length() == 0) {
			whole = "0";
		}
		return whole + "." + fraction;
	}
}
