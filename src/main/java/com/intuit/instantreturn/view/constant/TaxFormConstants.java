/*
 * Holds shared string keys, field prefixes, length limits and integer codes for the tax form
 * screens, grouped by form and purpose. Every value is a literal, so each reference to it is a
 * compile-time constant.
 */
package com.intuit.instantreturn.view.constant;

/**
 * Tax Form Constants 
 * 
 */
public class TaxFormConstants {
	/** form field type **/
    public static final String fieldTypeSingleChoice = "SingleChoice";
	public static final String fieldTypeYesNo = "YesNo";
	public static final String fieldTypeEditText = "EditText";
	public static final String fieldTypeEINText = "EINText";
	public static final String fieldTypeComplex = "Complex";
	public final static String fieldTypeMultipleChoice = "MultipleChoice";
	public final static String fieldTypeTwoFields = "TwoFields";
	public final static String fieldTypeBoxCode = "BoxCode";
	/** edit text max len **/
	public static final int ADDRESS_ZIP_MAX_LEN = 5;
	public final static int EIN_MAX_LEN = 10;
	/** w2 **/
	public static final String W2_DETAILS_HEADER = "w2DetailsHeader";
	public static final String W2_DETAILS_TITLE = "w2DetailsTitle";
	
	/** w2 field prefix **/
	public static final String fieldPrefix = "field_";
	/**
	 * The married prefix is the plain prefix followed by married_, so any key that starts with the
	 * married prefix also starts with the plain one, and a check for the longer prefix has to come
	 * first to tell the two apart.
	 */
	public static final String fieldMarriedPrefix = "field_married_";
	/** w2 form **/
	public static final String paramW2Form = "paramW2Form";
	public static final String paramW2Data = "paramW2Data";
	public static final String paramCheckBox1 = "CheckBox1";
	public static final String paramCheckBox2 = "CheckBox2";
	public static final String paramCheckBox3 = "CheckBox3";
	public static final String returnw2Data = "returnW2Data";
	/**
	 * The return checkbox keys hold the same strings as the param checkbox keys, so a value stored
	 * under one name reads back under the other.
	 */
	public static final String returnCheckBox1 = "CheckBox1";
	public static final String returnCheckBox2 = "CheckBox2";
	public static final String returnCheckBox3 = "CheckBox3";
	
	/** 1099INT form **/
	public static final String form1099INTfieldPrefix = "form1099int_field_";
	/**
	 * These prefixes follow the same plain and married pattern as the W2 prefixes, with the form
	 * name added in front.
	 */
	public static final String form1099INTfieldMarriedPrefix = "form1099int_field_married_";
	/** 1099G form **/
	public static final String form1099GfieldPrefix = "form1099g_field_";
	public static final String form1099GfieldMarriedPrefix = "form1099g_field_married_";
	/** 1098E form **/
	public static final String form1098EfieldPrefix = "form1098e_field_";
	public static final String form1098EfieldMarriedPrefix = "form1098e_field_married_";

	/** fragment key **/
	public final static String TWO_INPUT_ID_PREFIX = "inputText";
	public final static int TWO_INPUT_LIST_SIZE = 4;
	/**
	 * This holds the same string as ViewConstant.KEY_ARRAY.
	 */
	public final static String arrayResourceType = "array";
	
	/** detecting fields **/
	public final static String DETERMINE_DISQUAL ="DetermineDisqual";

	/** number of fields detected **/
	public final static String NUMBER_OF_FIELDS_DETECTED="fields_success";
	
	/** W2 Field Names */
	public final static String filerFieldName="ownerID";
	public final static String filerPrimary="PRIMARY";
	
	/** State specific data key **/
	public final static String STATE_SPECIFIC_REQUIRED="state_specific_required";
	
	/** Tax form accept reject code **/
	public final static int FORM_W2_ADDED=100;
	/**
	 * The codes run from 100 to 111 without gaps: 100, plus four times the action (added 0, edited
	 * 1, deleted 2), plus the form index (W2 0, 1099INT 1, 1099G 2, 1098E 3). For example, an
	 * edited 1099G is 100 + 4 + 2 = 106.
	 */
	public final static int FORM_1099INT_ADDED=101;
	public final static int FORM_1099G_ADDED=102;
	public final static int FORM_1098E_ADDED=103;
	public final static int FORM_W2_EDITED=104;
	public final static int FORM_1099INT_EDITED=105;
	public final static int FORM_1099G_EDITED=106;
	public final static int FORM_1098E_EDITED=107;
	public final static int FORM_W2_DELETED=108;
	public final static int FORM_1099INT_DELETED=109;
	public final static int FORM_1099G_DELETED=110;
	public final static int FORM_1098E_DELETED=111;
}
