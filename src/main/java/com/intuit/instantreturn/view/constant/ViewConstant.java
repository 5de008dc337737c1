/*
 * Gathers the GUI's string keys, JSON keys, message prefixes and integer codes in one interface,
 * whose fields are implicitly public, static and final. Every value but ACTIVITY_PACKAGE is a
 * literal. That field is read from the application context when the interface is first
 * initialized, so the context must exist by then.
 */
package com.intuit.instantreturn.view.constant;

import com.intuit.instantreturn.InstantReturn;

/**
 * Contains all constant Strings used in GUI part of InstantReturn
 */
public interface ViewConstant {
	/** application name **/
	final String APPLICATION_NAME = "InstantReturn";
	/** application package **/
	final String ACTIVITY_PACKAGE = InstantReturn.getIRApplicationContext()
			.getPackageName();

	/** error message **/
	final String ERROR_PRE_STATE_FILE = "Error in pre state info file: ";
	/**
	 * Each message prefix ends with a colon and a space so that a detail can be appended directly.
	 */
	final String ERROR_NO_SUCH_FIELD = "No such field: ";
	final String ERROR_ILLEGAL_ACCESS = "Illegal Access: ";

	/** pre-qual **/
	final String KEY_PRE_QUAL_STATES_INFO_FILE_NAME = "pre_qual_state_info.txt";
	final String KEY_ARRAY = "array";
	final String KEY_IS_SINGLE = "isSingle";
	final String KEY_STATE_INFO = "stateInfo";
	final String KEY_ABOUT_ITEM = "about_item_";
	/**
	 * This evaluates to about_item_married_ and, because it is built only from constants, stays a
	 * compile-time constant.
	 */
	final String KEY_ABOUT_ITEM_MARRIED = KEY_ABOUT_ITEM + "married_";
	final String KEY_HEADER = "Header";
	final String KEY_YES_NO = "YesNo";

	/** json key **/
	final String JSON_KEY_STATE_INFO = "state_info";
	final String JSON_KEY_STATES = "states";
	final String JSON_KEY_STATE_NAME = "state_name";
	final String JSON_KEY_STATE_ID = "state_id";
	final String stateNameAttr = "stateName";
	final String stateCodeAttr = "stateCode";
	final String statePositionAttr = "statePosition";
	final String stateInfoStrAttr = "stateInfoStr";
	final String stateSituationAttr = "stateSituation";
	final String stateIncomeAttr = "stateIncome";

	/** pre-qual results situation **/
	final int SINGLE_STATE = 1;
	/**
	 * The situation codes run from 1 to 5 and are all distinct.
	 */
	final int MULTIPLE_STATES = 2;
	final int MULTIPLE_STATES_INCOME = 3;
	final int AT_LEAST_ONE_SITUTATION = 4;
	final int NONE_OF_THE_ABOVE_STATES = 5;

	/** json **/
	final String CHECKED_ITEM_POSTION = "checked_position";

	/** expand list input data **/
	final int INPUT_DATA = 101;
	/**
	 * The input data codes run from 101 to 103, the same numbers as the TaxFormConstants codes for
	 * an added 1099INT, 1099G and 1098E.
	 */
	final int INCOME_INPUT_DATA = 102;
	final int INFO_INPUT_DATA = 103;

}
