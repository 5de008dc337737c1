package com.intuit.instantreturn.view.textwatcher;

/**
 * Formats a ten-digit phone number as ddd-ddd-dddd while it is typed.
 */
public class IRPhoneNumberFormattingTextWatcher extends DashedDigitsTextWatcher {

	public IRPhoneNumberFormattingTextWatcher() {
		super(3, 3, 4);
	}
}
