package com.intuit.instantreturn.view.constant;

/**
 * Constants used for ABOUT.XML attributes indices.
 */
public final class AboutXMLConstant {

    /**
     * 0
     */
    public static final int LIST_TEXT = 0;

	/**
     * 1
	 */
	public static final int TITLE_TEXT = 1;

	/**
     * 2
	 */
	public static final int INPUT_FIELD_LABEL = 2;

	/**
     * 3
	 */
	public static final int EXTRA_INSTRUCTIONS = 3;

	/**
     * 4
	 */
	public static final int APPLICATION_VALIDATION_ATTRIBUTE_NAME = 4;

	/**
     * 5
	 */
	public static final int INPUT_TYPE = 5;

	/**
     * 6
	 */
	public static final int YES_OPTION_TEXT = 6;

	/**
     * 7
	 */
	public static final int NO_OPTION_TEXT = 7;
}
