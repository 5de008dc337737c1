/*
 * Maps an integer validator constant to a newly built validator bound to the given Context, so
 * callers can pick field validation by a stored number. getValidator keeps no state and builds a
 * new object on every call. Any value without its own case falls back to the generic string
 * validator.
 */
package com.intuit.instantreturn.validator;

import android.content.Context;

public class IRValidatorBuilder {
    /**
     * The constants run from 0 to 25 with no gaps or repeats. A new constant also needs a case in
     * getValidator, or it silently gets the generic validator.
     */
    public static final int VALIDATOR_ADDRESS = 0;
    public static final int VALIDATOR_CODE = 1;
    public static final int VALIDATOR_PIN = 2;
    public static final int VALIDATOR_EIN = 3;
    public static final int VALIDATOR_EMAIL = 4;
    public static final int VALIDATOR_NAME = 5;
    public static final int VALIDATOR_NONNEGATIVE = 6;
    public static final int VALIDATOR_POSITIVE = 7;
    public static final int VALIDATOR_SSN = 8;
    public static final int VALIDATOR_STATE = 9;
    public static final int VALIDATOR_GENERIC = 10;
    public static final int VALIDATOR_STATEID = 11;
    public static final int VALIDATOR_CURRENCY = 12;
    public static final int VALIDATOR_PHONE = 13;
    public static final int VALIDATOR_POSITIVE_LENGTH = 14;
    public static final int VALIDATOR_ROUTING_NUMBER = 15;
    public static final int VALIDATOR_ACCOUNT_NUMBER = 16;
    public static final int VALIDATOR_SIGNED_CURRENCY = 17;
    public static final int VALIDATOR_POSITIVE_RANGE = 18;
    public static final int VALIDATOR_GENERIC_LENGTH_RANGE = 19;
    public static final int VALIDATOR_FEDERAL_ID = 20;
    public static final int VALIDATOR_LANDLORD = 21;
    public static final int VALIDATOR_USERID = 22;
    public static final int VALIDATOR_EFILE_SIGNATURE = 23;
    public static final int VALIDATOR_POSITIVE_CURRENCY = 24;
    public static final int VALIDATOR_IL_NAME = 25;

    /**
     * Creates the validator for the given validator constant
     * 
     * @param context
     * @param validator one of the VALIDATOR_* constants
     * @return the matching validator, a generic string validator for unknown values
     */
    public static IRValidator getValidator(Context context, int validator) {

        // The case order does not follow the numeric order of the constants; it has no effect,
        // because each case returns at once and no two cases share a value.
        switch (validator) {

        case IRValidatorBuilder.VALIDATOR_LANDLORD:
            return new IRLandlordAddressValidator(context);
        case IRValidatorBuilder.VALIDATOR_USERID:
            return new IRUserIDValidator(context);
        case IRValidatorBuilder.VALIDATOR_ADDRESS:
            return new IRAddressValidator(context);
        case IRValidatorBuilder.VALIDATOR_CODE:
            return new IRBoxCodeValidator(context);
        case IRValidatorBuilder.VALIDATOR_PIN:
            return new IREFilePinValidator(context);
        case IRValidatorBuilder.VALIDATOR_EFILE_SIGNATURE:
            return new IREfileSignatureValidator(context);
        case IRValidatorBuilder.VALIDATOR_EIN:
            return new IREINValidator(context);
        case IRValidatorBuilder.VALIDATOR_FEDERAL_ID:
            return new IRFederalIDValidator(context);
        case IRValidatorBuilder.VALIDATOR_NAME:
            return new IRNameValidator(context);
        case IRValidatorBuilder.VALIDATOR_IL_NAME:
            return new IRILNameValidator(context);
        // Three constants share IRCurrencyValidator: the plain form uses the one-argument
        // constructor, the signed form passes 1 and the positive form passes 2.
        case IRValidatorBuilder.VALIDATOR_CURRENCY:
            return new IRCurrencyValidator(context);
        case IRValidatorBuilder.VALIDATOR_SIGNED_CURRENCY:
            return new IRCurrencyValidator(context, 1);
        case IRValidatorBuilder.VALIDATOR_POSITIVE_CURRENCY:
            return new IRCurrencyValidator(context, 2);
        case IRValidatorBuilder.VALIDATOR_PHONE:
            return new IRPhoneNumberValidator(context);
        case IRValidatorBuilder.VALIDATOR_SSN:
            return new IRSSNValidator(context);
        case IRValidatorBuilder.VALIDATOR_STATE:
            return new IRStateValidator(context);
        case IRValidatorBuilder.VALIDATOR_ROUTING_NUMBER:
            return new IRRoutingNumberValidator(context);
        case IRValidatorBuilder.VALIDATOR_ACCOUNT_NUMBER:
            return new IRAccountNumberValidator(context);
        case IRValidatorBuilder.VALIDATOR_STATEID:
            return new IRStateIDValidator(context);
        case IRValidatorBuilder.VALIDATOR_EMAIL:
            return new IREmailValidator(context);
        case IRValidatorBuilder.VALIDATOR_NONNEGATIVE:
            return new IRRequiredNonNegativeValidator(context);
        case IRValidatorBuilder.VALIDATOR_POSITIVE:
            return new IRRequiredPositiveValidator(context);
        case IRValidatorBuilder.VALIDATOR_POSITIVE_LENGTH:
            return new IRRequiredPositiveLengthValidator(context);
        case IRValidatorBuilder.VALIDATOR_POSITIVE_RANGE:
            return new IRRequiredPositiveRangeValidator(context);
        case IRValidatorBuilder.VALIDATOR_GENERIC_LENGTH_RANGE:
            return new IRGenericStringLengthRangeValidator(context);
        // VALIDATOR_GENERIC and default share one branch, so an unlisted value such as 26 or -1
        // still returns a working IRGenericStringValidator instead of null.
        case IRValidatorBuilder.VALIDATOR_GENERIC:
        default:
            return new IRGenericStringValidator(context);
        }
    }

}
