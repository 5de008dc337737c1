package com.intuit.instantreturn.view.textwatcher;

/**
 * Formats a social security number as ddd-dd-dddd while it is typed.
 */
public class SSNTextWatcher extends DashedDigitsTextWatcher {

	public SSNTextWatcher() {
		super(3, 2, 4);
	}
}
