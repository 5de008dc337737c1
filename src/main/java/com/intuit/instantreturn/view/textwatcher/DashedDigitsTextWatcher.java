package com.intuit.instantreturn.view.textwatcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Keeps a field as groups of digits joined by dashes, e.g. groups {3,2,4} give ddd-dd-dddd.
 * Non-digits are dropped, digits past the last group are cut off, and a dash is written only
 * when a digit follows it. Deleting a dash also deletes the digit in front of it, so backspace
 * moves past the dash. The cursor stays behind the same digit.
 */
abstract class DashedDigitsTextWatcher implements TextWatcher {

	private final int[] groups;
	private boolean formatting;
	private int deletedDashAt = -1;

	DashedDigitsTextWatcher(int... groups) {
		this.groups = groups;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!formatting && count == 1 && after == 0 && s.charAt(start) == '-') {
			deletedDashAt = start;
		} else {
			deletedDashAt = -1;
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		formatting = true;
		try {
			if (deletedDashAt > 0 && deletedDashAt <= s.length()) {
				s.delete(deletedDashAt - 1, deletedDashAt);
			}
			deletedDashAt = -1;

			int cursor = Selection.getSelectionEnd(s);
			int digitsBeforeCursor = 0;
			StringBuilder digits = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c >= '0' && c <= '9') {
					digits.append(c);
					if (i < cursor) {
						digitsBeforeCursor++;
					}
				}
			}

			StringBuilder formatted = new StringBuilder();
			int newCursor = 0;
			int used = 0;
			for (int g = 0; g < groups.length && used < digits.length(); g++) {
				if (g > 0) {
					formatted.append('-');
				}
				for (int i = 0; i < groups[g] && used < digits.length(); i++) {
					formatted.append(digits.charAt(used++));
					if (used == digitsBeforeCursor) {
						newCursor = formatted.length();
					}
				}
			}
			if (digitsBeforeCursor > used) {
				newCursor = formatted.length();
			}

			if (!formatted.toString().equals(s.toString())) {
				s.replace(0, s.length(), formatted);
				if (cursor >= 0) {
					Selection.setSelection(s, Math.min(newCursor, s.length()));
				}
			}
		} finally {
			formatting = false;
		}
	}
}
