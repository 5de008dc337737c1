package com.intuit.instantreturn.view.constant;

/**
 * A bunch of common constants and values that may be used across different part of GUI implementation.
 *
 */
public class CommonConstants {
    /** 0 **/
    public static final int INVALID_RESOURCE_ID = 0;

    /** "true" **/
    public static final String TRUE_STRING = "true";
    /** "false" **/
    public static final String FALSE_STRING = "false";
}
