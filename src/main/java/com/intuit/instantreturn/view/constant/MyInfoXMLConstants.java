package com.intuit.instantreturn.view.constant;

/**
 * Constants used for XML attributes indices.
 */
public final class MyInfoXMLConstants {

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
	public static final int IRTAXRETURN_ATTRIBUTE_NAME = 5;

	/**
	 * 6
	 */
	public static final int INPUT_TYPE = 6;

	/**
	 * 7
	 */
	public static final int LIST_ITEMS_ARRAY = 7;

	/**
	 * 8
	 */
	public static final int NO_OPTION_TEXT = 8;

	/** 8 */
	public static final int STREET_VAR = 8;

	/** 9 */
	public static final int CITY_VAR = 9;

	/** 10 */
	public static final int STATE_VAR = 10;

	/** 11 */
	public static final int ZIP_VAR = 11;

	/** 12 */
	public static final int APP_NUM_VAR = 12;

	/** 13 */
	public static final int NAME_VAR = 13;

	/** 13 */
	public static final int STREET2_VAR = 13;

	/** 13 */
	public static final int PHONE_VAR = 13;

	/** 8 */
	public static final int ADDRESS_VALIDATOR_NUMBER = 8;

	/** 8 */
	public static final int NAME_VALIDATOR_NUMBER = 8;

	/** 8 */
	public static final int EDIT_TEXT_VALIDATOR_NUMBER = 8;

	/** 14 */
	public static final int LANDLORD_VALIDATOR = 14;

	/**
	 * 7
	 */
	public static final int YES_OPTION_TEXT = 7;

	/**
	 * 7
	 */
	public static final int TEMP_VAR_NAME = 7;

	/**
	 * 7
	 */
	public static final int EXTERNAL_ACTIVITY_NAME = 7;

	/**
	 * 7
	 */
	public static final int INPUT_HINT = 7;

	/**
	 * 7
	 */
	public static final int CONDITIONAL_ACTION_LIST = 7;

	/** 8 **/
	public static final int DATE_ADDITIONAL_FUNCTION = 8;

	/** 8 */
	public static final int ANSWERED_ATTRIBUTE_ARRAY = 8;

	/** 8 */
	public static final int CONDITIONAL_ACTION_FUNCTION = 8;

	/** 8 */
	public static final int EXTRA_ATTRIBUTE_NAME1 = 8;

	/** 8 */
	public static final int HEADER_ATTRIBUTE_NAME = 8;

	/** 8 */
	public static final int LIST_VALUES_ARRAY = 8;

	/** 8 */
	public static final int PREVIEW_STRING_FUNC = 8;

	/** 9*/
	public static final int TEMP_DATA_INIT_FUNC = 9;

	/** 9*/
	public static final int CONDITIONAL_ACTION_DIRTYFLAG = 9;

	/** 9 */
	public static final int ANSWERED_ATTRIBUTE_NAME = 9;

	/** 9 */
	public static final int ADDITIONAL_ACTION_ARRAY = 9;

	/** 9 */
	public static final int EXTRA_ATTRIBUTE_NAME2 = 9;

	/** 9 */
	public static final int MULTIPLE_ITEM_SELECT_PREVIEW = 9;

	/**
	 * 10
	 */
	public static final int YES_NO_FUNCTION = 10;

	/**
	 * 10
	 */
	public static final int MULTIPLE_SELECT_DIRTY_FLAG = 10;

	/**
	 * 10
	 */
	public static final int INPUT_ADDITIONAL_FUNCTION = 10;

	/** 10 */
	public static final int EXTRA_ATTRIBUTE_NAME3 = 10;

	/**
	 * 10
	 */
	public static final int NEW_ITEM_LIST_HEADER = 10;

	/**
	 * 10
	 */
	public static final int YES_ADDITIONAL_ACTION_FIELD = 10;

	/** 11 */
	public static final int EDIT_TEXT_MAX_LENGTH = 11;

	/** 11 */
	public static final int ITEM_TITLE = 11;

	/** 11 */
	public static final int MESSAGE_ALT_TEXT1 = 11;

	/** 11 */
	public static final int SINGLE_CHOICE_ALTERNATE_PREVIEW_VALUES = 11;

	/** 11 */
	public static final int YES_NO_RESET_NEEDED = 11;

	/** 11 */
	public static final int NO_ADDITIONAL_ACTION_FIELD = 11;

	/** 11 */
	public static final int PREVIEW_FIELD = 11;

	/** 11 */
	public static final int WINDOW_MODAL_PROPERTY = 11;

	/** 12 */
	public static final int EDIT_TEXT_MIN_RANGE = 12;

	/** 12 */
	public static final int ITEM_ACTION = 12;

	/** 12 */
	public static final int YES_NO_ADDITIONAL_ACTION_FUNCTION = 12;

	/** 12 */
	public static final int ACTION_LIST_PREVIEW_ARRAY = 12;

	/** 12 */
	public static final int MESSAGE_ALT_TEXT2 = 12;


	/** 13 */
	public static final int EDIT_TEXT_MAX_RANGE = 13;

	/** 13 */
	public static final int IS_VALID_FIELD = 13;

	/** 13 */
	public static final int FIELD_DIRTY_FUNCTION = 13;

	/** 14 */
	public static final int ACTIONLIST_RESET_NEEDED = 14;

	/** 14 */
	public static final int RENTERS_CREDIT_ADDITIONAL_ACTION_FUNCTION = 14;

	/** 14 */
	public static final int FIELD_DIRTY_VAR = 14;

	/** 14 */
	public static final int REENTER_ERROR = 14;
}
