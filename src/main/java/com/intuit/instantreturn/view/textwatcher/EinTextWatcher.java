package com.intuit.instantreturn.view.textwatcher;

/**
 * Formats an employer identification number as dd-ddddddd while it is typed.
 */
public class EinTextWatcher extends DashedDigitsTextWatcher {

	public EinTextWatcher() {
		super(2, 7);
	}
}
