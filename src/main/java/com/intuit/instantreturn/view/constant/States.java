/*
 * Lists the supported state codes as two-letter constants, and their declaration order sets each
 * constant's ordinal.
 */
package com.intuit.instantreturn.view.constant;

/**
 * Enum of supported state codes.
 * 
 */
public enum States {
	CA, NY, AK, TN, NV, SD, TX, WA, WY, CO, GA, OH, AZ, NM, IL, VA, MD, AB, MN, MA, IN, MI, MS, ID, KS, KY, LA, IA, ME, DE, AR, AL, CT, DC, HI, MT, NE, MO, OR, UT, NH, SC, OK, VT, ND, FL, NC, PA, RI, WV, NJ, WI;
}
