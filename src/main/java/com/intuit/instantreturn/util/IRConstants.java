/*
 * Shared constants for the app, declared in an interface so each field is implicitly public,
 * static and final and any class can read it by name. Most are string keys and values compared
 * against or sent with other data, such as filer roles, file and refund methods, disqualification
 * keys and asset file names. The rest are numeric codes and limits, timestamp patterns and lookup
 * arrays. Code that uses these matches on the exact value, so changing a value changes behavior
 * wherever it is read.
 */
package com.intuit.instantreturn.util;

public interface IRConstants {

	String APP_NAME 					= "SNAPTAX";
	/**
	 * Read from the system property once, when the interface is initialized, so it is whatever
	 * separator the running platform reports; readFile appends it after every line it reads.
	 */
	String KEY_NEW_LINE       			= System.getProperty("line.separator");
	String KEY_EMPTY_STRING       		= "";

	String finishSplash               	= "finishSplash";
	String CONTENT_TYPE_TEXT_XML       	= "text/xml";
	
	int 	DIM_LEVEL				    = 50;
	
	
	String KEY_CHECKBYMAIL              = "CHECKBYMAIL";
	String KEY_MAIL                     = "MAIL";
	String KEY_FAILURE					= "Failure";
	String KEY_OS 						= "OS";
	String KEY_EMPTY_SPACE 				= " ";
	String KEY_SUCCESS					= "Success";
	String APPLICATION_NAME             = "InstantReturn";
	String KEY_AUTH_ID 					= "AuthId";

	/**
	 * Startup types are plain int codes 0 to 4, compared by value, so each must stay distinct.
	 */
	int STARTUP_TYPE_NORMAL       		= 0;
	int STARTUP_TYPE_SPECIAL      		= 1;
	int STARTUP_TYPE_NEWRETURN 			= 2;
	int STARTUP_TYPE_STARTOVER    		= 3;
	int STARTUP_TYPE_FIRSTRUN     		= 4;
	
	String RATED_IT = "RatedIt";
	String LAUNCH_SIGNIN_FROM_SPLASH = "LaunchFromSplash";
	String KEY_RATE_APP = "RateApp";
	String KEY_SHARE = "Share";
	String KEY_NONE = "None";
	String KEY_VIEW_FAQ = "FAQ View";
	String KEY_SHAKE_HOME = "ShakeHomeView";
	String KEY_SURVEY = "Survey";
	String METHOD_FACEBOOK = "Facebook";
	String METHOD_EMAIL = "Email";
	String KEY_SHARE_METHOD = "Method";
	String KEY_EFILE_PRINT			= "efile";
	String KEY_APP_VERSION = "AppVersion";
	String KEY_DEVICE_FAMILY = "Family";
	String KEY_NO = "No";
	String KEY_YES = "Yes";
	String KEY_TRUE = "true";
	String KEY_FALSE = "false";
	String KEY_STUDENT = "Student";
	/**
	 * KEY_SPOUSE and KEY_PRIMARY hold the same text as secondaryFilerId and primaryFilerId further
	 * down, so values built from one pair compare equal to the other; changing one of them alone
	 * breaks that match.
	 */
	String KEY_SPOUSE = "SPOUSE";
	String KEY_PRIMARY = "PRIMARY";
	String KEY_DEPENDENT = "Dependent";
	String KEY_EIN = "EIN";
	String KEY_FILE_METHOD = "FileMethod";
	String KEY_FILE_SESSION_DURATION = "TotalSessionDurationUntilFileInSeconds";
	String KEY_NUMBER_OF_W2 = "NumberOfW2s";
	String KEY_NUMBER_1099_G = "NumberOf1099Gs";
	String KEY_NUMBER_1099_INTS = "NumberOf1099Ints";
	String KEY_NUMBER_1098_E = "NumberOf1098Es";
	String KEY_HOW_LAST_YEAR = "HowFiledLastYear";
	String KEY_STATE = "State";
	String KEY_TOTAL_INCOME = "TotalIncome";
	String KEY_FEDERAL_REFUND = "FederalRefund";
	String KEY_STATE_REFUND = "StateRefund";
	String KEY_REFUND_METHOD = "RefundMethod";
	String KEY_SUCCESS_STATE = "SuccessState";
	String KEY_PRIMARY_SSN = "PrimarySSN";
	String KEY_SECONDARY_SSN = "SecondarySSN";
	String KEY_FEDERAL = "Federal";
	String KEY_DISQUAL_REASON = "Reason";
	String KEY_PROFILE = "Profile";
	String KEY_FILE = "File";
	String KEY_PURCHASE = "Purchase";
	String KEY_LOGIN = "Login";
	String KEY_OCR = "OCR";
	String KEY_PREQUAL_DISQUAL = "Prequal Disqual";
	String KEY_DISQUAL = "Disqual";
	String KEY_ZIPCODE = "ZipCode";
	String KEY_DOB = "DOB";
	String KEY_HYPHEN = "-";
	String KEY_NUM_OF_FIELDS_READ = "NumberOfFieldsRead";
	String KEY_OCR_SESSION_DURATION = "OCRDurationInSeconds";
	String KEY_DEVICE = "Device";
	String KEY_SESSION_DURATION = "TotalSessionDurationInSeconds";
	String KEY_TRANSFER_TO_TTO = "Transfer Data";
	String KEY_CONTINUE_TO_TTO = "Continue Online";
	String KEY_START_OVER = "Start Over";
	String KEY_IN_APP_DISQUAL = "In App Disqual";
	String KEY_START_OVER_REASON = "Start Over Reason";
	
	
	String KEY_NPS_NET_PROMOTER_SCORE = "NetPromoterScore";
	String KEY_NPS_WRITE_IN_COMMENTS = "WriteInComments";
	
	
	
	/**
	 * The beacon versions further down spell the same two methods differently ("eFile" and
	 * "Print"), so map between the two sets rather than passing one where the other is expected.
	 */
	String FILE_METHOD_EFILE = "EFILE";
	String FILE_METHOD_FILEBYMAIL = "FILEBYMAIL";
	String START_OVER_REASON_ERROR = "Error";
	String START_OVER_REASON_NORMAL = "Normal";
	
	
	String KEY_ELECTRONIC            	= "ELECTRONIC";
	String KEY_DIRECTDEPOSIT         	= "DIRECTDEPOSIT";

	/**
	 * These limits are boxed Doubles, so compare them with equals or after unboxing; == between
	 * two Double objects compares references, not amounts.
	 */
	Double singleIncomeLimit            = Double.valueOf(80000);
	Double marriedIncomeLimit           = Double.valueOf(100000);
	Double singleStateIncomeTaxLimit    = Double.valueOf(4000);
	Double marriedStateIncomeTaxLimit   = Double.valueOf(8000);
	/**
	 * Only the array reference is final; any caller can overwrite an element and every other
	 * reader then sees the changed value.
	 */
	String[] box12DisqualValues         = {"C","D","E","F","L","Q","S","AA","BB"};

	int   USER_SESSION_INVALID_CODE     = 2000;
	
	
	
	String secondaryFilerId 			= "SPOUSE";
	String primaryFilerId   			= "PRIMARY";
	String jointFilerId     			= "JOINT";
	
	String CONTACTUS_EMAILID            = "support@company.example";
	
	
	
	// BEACON Parameter

	String BEACON_FILE_METHOD_EFILE		= "eFile";
	String BEACON_FILE_METHOD_FILEBYMAIL= "Print";
	int 	 SINGLE_MEMBER_COUNT         = 1;
	int 	 MARRIED_MEMBER_COUNT        = 2;

	// Actions

	String ACTION_EFILE_CHECK_STATUS = "EFILE_CHECK_STATUS";
	String ACTION_EFILE_SUBMIT = "EFILE_SUBMIT";
	
	/**
	 * In this pattern Z prints a numeric zone offset such as -0800, while the UTC pattern below
	 * quotes 'Z' as a literal letter, so the formatter using that one must itself be set to UTC or
	 * the text will be wrong.
	 */
	String BEACON_TIMESTAMP_FORMAT 	  			= "yyyy-MM-dd'T'HH:mm:ss.SSSZ" ;
	String BEACON_UTC_TIMESTAMP_FORMAT          = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	String DISQUALIFY_CONDITIONS 				= "DISQUALIFY_CONDITIONS";
	String DISQUALIFICATION_HEADER 				= "DisqualificationHeader";
	String DISQUALIFICATION_TITLE 				= "DisqualificationTitle";
	String DISQUALIFICATION_SCENARIO 			= "DisqualificationScenario";
	String DISQUALIFICATION_SCENARIO_ABOUT_YOU 	= "AboutYou";
	String DISQUALIFICATION_SCENARIO_OTHER		= "Other";
	String ENCODING_UTF_8 = "utf-8";
	
	
	String ASSESTS_LICENSE_FILE                 = "license.html";
	String ASSESTS_PRE_QUAL_STATES_INFO_FILE_NAME = "pre_qual_state_info.txt";   
	
	
	// TTO message types
	int TRANSFER_TO_TTO_MESSAGE 		= 1;
	int CONTINUE_ON_TTO_MESSAGE 		= 2;
	int TRANFSER_TO_TTO_FAILED_MESSAGE  = 3;
	int CONTINUE_ON_TTO_FAILED_MESSAGE 	= 4;
	
	String CURRENCY_SYMBOL = "$";
	
	/**
	 * The codes are not in alphabetical order, so a lookup must scan the array;
	 * Arrays.binarySearch needs sorted input and would give wrong results here.
	 */
	String[] stateCodeList = new String[] {"CA", "NY", "AK", "TN", "NV",
			"SD", "TX", "WA", "WY", "CO", "GA", "OH", "AZ", "NM", "IL", "VA",
			"MD", "MN", "MA", "IN", "MI", "MS", "ID", "KS", "KY", "LA", "IA",
			"ME", "DE", "AR", "AL", "CT", "DC", "HI", "MT", "NE", "MO", "OR",
			"UT", "NH", "SC", "OK", "VT", "ND", "FL", "NC", "PA", "RI", "WV",
			"NJ", "WI"};
	

}
