package com.intuit.instantreturn.view.constant;

/**
 * Constants used for W2.XML attributes indices.
 */
public final class W2XMLConstant {

    /**
     * 0
     */
    public static final int LIST_TEXT = 0;

    /**
     * 1
     */
    public static final int IS_REQUIRED_FLAG = 1;

    /**
     * 2
     */
    public static final int TITLE_TEXT = 2;

    /**
     * 3
     */
    public static final int INPUT_FIELD_LABEL = 3;

    /**
     * 4
     */
    public static final int EXTRA_INSTRUCTIONS = 4;

    /**
     * 5
     */
    public static final int W2_ATTRIBUTE_NAME = 5;

    /**
     * 6
     */
    public static final int INPUT_TYPE = 6;

    /**
     * 7
     */
    public static final int INPUT_HINT = 7;

    /**
     * 8
     */
    public static final int EDIT_TEXT_VALIDATOR_NUMBER = 8;

    /**
     * 9
     */
    public static final int EDIT_TEXT_MAX_LEN = 9;

    /**
     * 10
     */
    public static final int ADDITIONAL_VALIDATION_FIELD = 10;

    /**
     * 11
     */
    public static final int EDIT_TEXT_IS_RESET_NEEDED = 11;
    
    /**
     * 9
     */
    public static final int YES_OPTION_TEXT = 9;

    /**
     * 10
     */
    public static final int NO_OPTION_TEXT = 10;


    /**
     * 9
     */
    public static final int LIST_NAME_ARRAY = 9;

    /**
     * 10
     */
    public static final int LIST_VALUE_ARRAY = 10;

    /**
     * 9
     */
    public static final int BOX_CODE_CODE_ATTRIBUTE_NAME = 9;

    /**
     * 10
     */
    public static final int BOX_CODE_CODE_FIELD_HINT = 10;

    /**
     * 11
     */
    public static final int BOX_CODE_AMOUNT_ATTRIBUTE_NAME = 11;

    /**
     * 12
     */
    public static final int BOX_CODE_AMOUNT_FIELD_HINT = 12;

    /**
     * 9
     */
    public static final int TWO_INPUT_FIRST_ATTRIBUTE_NAME = 9;

    /**
     * 10
     */
    public static final int TWO_INPUT_FIRST_FIELD_HINT = 10;

    /**
     * 11
     */
    public static final int TWO_INPUT_SECOND_ATTRIBUTE_NAME = 11;

    /**
     * 12
     */
    public static final int TWO_INPUT_SECOND_FIELD_HINT = 12;

    /**
     * 9
     */
    public static final int TWO_INPUT_SET_ATTRIBUTE_NAME = 9;
}
