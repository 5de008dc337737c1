/*
 * Decides whether one input field, described by a string array from the layout resources, holds a
 * missing or invalid value in the app's current tax return. isOptionSetInvalid branches on the
 * field type at index 6. It reads the stored value by name through the tax return's reflective
 * accessors, usually using the attribute name at index 5. It then either hands that value to a
 * validator or checks it directly for null or emptiness. A true result means the field is in
 * error, and reflection, cast or lookup failures are logged and also count as errors.
 */
package com.intuit.instantreturn.util;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IREfileSignatureValidator;
import com.intuit.instantreturn.validator.IRLandlordAddressValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveLengthValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveRangeValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.vo.ClonableObject;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.ValidationResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 
 * This class performs actions like reading taxreturn object using reflection
 * and layout xml
 * 
 */
public class IRMyInfoUtil {

	/**
	 * Basic validations using XML without writing piece of code. This method
	 * reads the field declared as 'required' in the XML and check, if the
	 * respective field in taxreturn object using reflection is given with value
	 * or not.
	 * 
	 */
	public static boolean isOptionSetInvalid(String[] options,
			InstantReturn app) {
		// Holds the result only for the validator-driven field types; the other branches return
		// their answer directly.
		boolean errorSet = false;
		// Index 1 is the required flag, and "false" makes the field valid whatever it holds. This
		// read sits outside the try, so an array with fewer than two entries throws to the caller
		// instead of being logged.
		if (options[1].equals("false")) {
			errorSet = false;
		} else {
			try {
				int number;
				IRValidator validator;
				if (options[6].equals("EditText") || options[6].equals("EditText") ||
						options[6].equals("CurrencyInput") ||
						options[6].equals("NumberInput") || options[6].equals("PhoneInput")
						|| options[6].equals("EmailInput") || options[6].equals("SSNText")) {					
					// Index 8 holds the validator number passed to IRValidatorBuilder. A
					// non-numeric entry throws NumberFormatException, which the generic handler
					// below turns into an error result.
					number = Integer.parseInt(options[8]);
					validator = IRValidatorBuilder.getValidator(app, number);
					// The cast to String means an attribute of another type ends in the
					// ClassCastException handler and is reported as invalid.
					String value = (String) getIRTaxReturn(app).getAttributeByName(
							options[5]);
					// Only currency values are reformatted before validation. A null value skips
					// formatting and reaches the validator as null.
					if (value != null && options[6].equals("CurrencyInput")) {
						value = IRGeneralUtil.formatCurrency(value);
					}
					
					// Optional index 11 carries a length that only the two length-aware validator
					// kinds accept. Checking the array length first lets shorter arrays skip this
					// step without throwing.
					if(options.length > 11 && options[11] !=null){
					  int length = Integer.parseInt(options[11]);
					  if(validator instanceof IRRequiredPositiveLengthValidator){
						((IRRequiredPositiveLengthValidator) validator).setLength(length);
					  }
					  else if(validator instanceof IREfileSignatureValidator){
						((IREfileSignatureValidator) validator).setLength(length);
					  }	
					}
					
					// Both index 12 and index 13 must be present before a range is applied, and
					// only an IRRequiredPositiveRangeValidator receives it.
					if (options.length > 12 && options[12] !=null && 
							options.length > 13 && options[13] !=null){
						int minRange = Integer.parseInt(options[12]);
						int maxRange = Integer.parseInt(options[13]);
						if (validator instanceof IRRequiredPositiveRangeValidator){
							((IRRequiredPositiveRangeValidator)validator).setRange(minRange, maxRange);
						}
					}
					
					
					ValidationResult result = validator.validate(value);
					errorSet = !result.isSuccess();
				} else if (options[6].equals("ILNameInput")
						|| options[6].equals("NameInput")) {
					number = Integer.parseInt(options[8]);					
					validator = IRValidatorBuilder.getValidator(app, number);
					// Name fields are stored as an IRTaxFiler. Its four name parts are copied into
					// a new IRFilerName, so when the filer is null an empty name object is
					// validated rather than null.
					IRTaxFiler filer = (IRTaxFiler) getIRTaxReturn(app).getAttributeByName(
							options[5]);
					IRFilerName name = new IRFilerName();
					if(filer != null){
						name.setFirstName(filer.getFirstName());
						name.setMiddleInitial(filer.getMiddleInitial());
						name.setLastName(filer.getLastName());
						name.setSuffix(filer.getSuffix());
					}
					ValidationResult result = validator.validate(name);
					errorSet = !result.isSuccess();
				} else if (options[6].equals("Complex")) {
					number = Integer.parseInt(options[8]);					
					validator = IRValidatorBuilder.getValidator(app, number);
					// Complex and NY_Permanent_Address follow the same path: the numbered
					// validator from index 8 checks the IRStreetAddress stored under index 5.
					IRStreetAddress address = (IRStreetAddress) getIRTaxReturn(app)
							.getAttributeByName(options[5]);
					ValidationResult result = validator.validate(address);
					errorSet = !result.isSuccess();
				} else if (options[6].equals("NY_Permanent_Address")) {
					number = Integer.parseInt(options[8]);					
					validator = IRValidatorBuilder.getValidator(app, number);
					IRStreetAddress address = (IRStreetAddress) getIRTaxReturn(
							app).getAttributeByName(options[5]);
					ValidationResult result = validator.validate(address);
					errorSet = !result.isSuccess();
				} else if (options[6].equals("Complex2")) {
					// Complex2 differs from Complex only in taking the validator number from index
					// 9.
					number = Integer.parseInt(options[9]);					
					validator = IRValidatorBuilder.getValidator(app, number);
					IRStreetAddress address = (IRStreetAddress) getIRTaxReturn(app)
							.getAttributeByName(options[5]);
					ValidationResult result = validator.validate(address);
					errorSet = !result.isSuccess();
				} else if (options[6].equals("Complex_Renter")) {					
					// The renter types use fixed address validators instead of the numbered
					// builder, so index 8 is not read here.
					IRAddressValidator v = new IRAddressValidator(app);
					IRStreetAddress address = (IRStreetAddress) getIRTaxReturn(app)
							.getAttributeByName(options[5]);
					ValidationResult r = v.validate(address);
					errorSet = !r.isSuccess();
				} else if (options[6].equals("Complex_Renter_Landlord")) {					
					IRLandlordAddressValidator v = new IRLandlordAddressValidator(
							app);
					IRrenterLandlordAddress address = (IRrenterLandlordAddress) getIRTaxReturn(
							app).getAttributeByName(options[5]);
					ValidationResult r = v.validate(address);
					errorSet = !r.isSuccess();
				} else if (options[6].equals("Complex_Renter_hawaii")) {
					// Here the address is built from four separate attributes, named at index 8
					// (street), 9 (city), 10 (state) and 11 (ZIP), rather than read as one object.
					IRStreetAddress address = new IRStreetAddress();
					address.setStreetLine1((String) getIRTaxReturn(app)
							.getAttributeByName(options[8]));
					address.setCity((String) getIRTaxReturn(app).getAttributeByName(
							options[9]));
					address.setState((String) getIRTaxReturn(app).getAttributeByName(
							options[10]));
					address.setZipPlusFour((String) getIRTaxReturn(app)
							.getAttributeByName(options[11]));

					IRAddressValidator v = new IRAddressValidator(app);
					ValidationResult r = v.validate(address);
					errorSet = !r.isSuccess();
				} else if (options[6].equals("Complex_Renter_Landlord_hawaii")) {
					IRrenterLandlordAddress address = new IRrenterLandlordAddress();
					address.setStreetLine1((String) getIRTaxReturn(app)
							.getAttributeByName(options[8]));
					// Indices 13 and 12 name the landlord-name and apartment attributes for this
					// variant.
					address.setLandlordname((String) getIRTaxReturn(app)
							.getAttributeByName(options[13]));
					// The apartment number is copied only when the state identifier is not MI, IN
					// or HI. For those three states it stays unset on the validated address.
					if (!("MI".equals(app.getTaxReturn().getStateinfo()
							.getStateIdentifier())
							|| "IN".equals(app.getTaxReturn().getStateinfo()
									.getStateIdentifier()) || "HI"
								.equals(app.getTaxReturn().getStateinfo()
										.getStateIdentifier()))) {
						address.setAptNum((String) getIRTaxReturn(app)
								.getAttributeByName(options[12]));
					}
					address.setCity((String) getIRTaxReturn(app).getAttributeByName(
							options[9]));
					address.setState((String) getIRTaxReturn(app).getAttributeByName(
							options[10]));
					address.setZipPlusFour((String) getIRTaxReturn(app)
							.getAttributeByName(options[11]));

					IRLandlordAddressValidator v = new IRLandlordAddressValidator(
							app);
					ValidationResult r = v.validate(address);
					errorSet = !r.isSuccess();
				} else if (options[6].equals("ConditionalAction")) {
					// The method named at index 8 returns an index into the array resource named
					// at index 7, and the chosen entry names the option array that is validated
					// recursively. For example, a return of 1 with the list {"a","b"} validates
					// the array resource "b". A null return or an unknown resource leaves errorSet
					// false, so the field counts as valid. An index beyond the list throws and is
					// reported as invalid.
					if (options.length > 8 && !options[8].equals("")) {
						// The named method returns the index of the action to validate next
						Object retVal = getIRTaxReturn(app).callMethodByNameForReturnValue(
								options[8], null, null);
						if (retVal != null) {
							int value = (Integer) retVal;
							// getIdentifier returns 0 when no resource has that name, which is why
							// both lookups test for 0.
							int resid = app.getResources().getIdentifier(
									options[7], "array",
									app.getPackageName());
							if (resid != 0) {
								String[] actionlist = app.getResources()
										.getStringArray(resid);
								resid = app.getResources().getIdentifier(
										actionlist[value], "array",
										app.getPackageName());
								if (resid != 0) {
									String[] nextoption = app.getResources()
											.getStringArray(resid);
									return isOptionSetInvalid(nextoption, app);
								}
							}
						}
					}
				} else if (options[6].equals("ActionList")) {
					// The Boolean attribute named at index 13 is returned as the result unchanged,
					// so a stored true marks the field invalid and a missing value also yields
					// true.
					if (options.length > 13 && !options[13].equals("")) {
						Object isFieldValid = getIRTaxReturn(app)
								.getAttributeByName(options[13]);
						return isFieldValid != null ? ((Boolean) isFieldValid)
								.booleanValue() : true;
					}
				}

				else if (options[6].equals("Picklist")
						|| options[6].equals("Picklist2")
						|| options[6].equals("Picklist3") || options[6].equals("UnsortedPicklist")) {
					// A pick list is invalid only while nothing is chosen, meaning the value is
					// null or an empty string.
					String item = (String) getIRTaxReturn(app)
							.getAttributeByName(options[5]);
					if (item == null || item.length() <= 0) {
						return true;
					} else {
						return false;
					}
				} else if (options[6].equals("YesNo")
						|| options[6].equals("NoYes")) {
					// Only an unanswered (null) question is invalid; an answer of false counts as
					// given.
					Boolean vl = (Boolean) getIRTaxReturn(app)
							.getAttributeByName(options[5]);
					return vl == null;
				} else if (options[6].equals("SingleChoice")) {

					// Index 5 here names an array resource of Boolean attribute names, looked up
					// in ViewConstant.ACTIVITY_PACKAGE rather than the app package. The field is
					// valid as soon as any one of them is true. A missing resource, or no
					// attribute set to true, is invalid.
					int resid = app.getResources().getIdentifier(options[5],
							"array", ViewConstant.ACTIVITY_PACKAGE);

					if (resid != 0) {
						String[] parameterSet = app.getResources()
								.getStringArray(resid);
						String parameter = null;
						for (int i = 0, max = parameterSet.length; i < max; i++) {
							parameter = parameterSet[i];
							Boolean vl = (Boolean) getIRTaxReturn(app)
									.getAttributeByName(parameter);
							if (vl != null && vl) {
								return false;
							}
						}
						return true;
					}
					return true;
				} else if (options[6].equals("Date")) {
					Object obj = getIRTaxReturn(app).getAttributeByName(
							options[5]);
					return obj == null;
				} else if (options[6].equals("ObjectsList")) {
					// When indices 13 and 14 are both set, the method at 13 runs first and its
					// return is ignored. The Boolean flag at 14 is read only afterwards, and null
					// counts as invalid. Otherwise the list at index 5 is invalid when it is null
					// or empty.
					if (options.length > 14 && !options[14].equals("")
							&& !options[13].equals("")) {
						getIRTaxReturn(app).callMethodByName(
								options[13], null, null);
						Boolean vl = (Boolean) getIRTaxReturn(app)
								.getAttributeByName(options[14]);
						return vl != null ? vl.booleanValue() : true;
					} else {
						ArrayList<ClonableObject> objList = (ArrayList<ClonableObject>) getIRTaxReturn(app)
								.getAttributeByName(options[5]);
						return (objList == null || objList.size() <= 0) ? true
								: false;
					}
				} else if (options[6].equals("NameAddressInput")) {
					// The combined name-and-address field has its own rules, so it is handed to
					// validateForNameAddrField.
					return validateForNameAddrField(options, app);
				}
				// Types that set errorSet above report it; unrecognised field types stay valid.
				return errorSet;

			} catch (NoSuchFieldException e) {
				// Each handler logs the failure and reports the field invalid, so a bad attribute
				// name or wrong stored type never lets the field pass.
				Log.e("InstantReturn",
						"No field on W2(Check your XML declaration): "
								+ e.getMessage());				
				errorSet = true;
			} catch (IllegalAccessException e) {
				Log.e("InstantReturn",
						"Illegal access on W2: " + e.getMessage());				
				errorSet = true;
			} catch (ClassCastException e) {
				Log.e("InstantReturn",
						"ClassCastException while validating");				
				errorSet = true;
			} catch (InvocationTargetException e) {
				Log.e("InstantReturn",
						"InvocationTargetException: " + e.getMessage());				
				errorSet = true;
			} catch (NoSuchMethodException e) {
				Log.e("InstantReturn",
						"NoSuchMethodException: " + e.getMessage());				
				errorSet = true;
			} catch (Exception e) {
				Log.e("InstantReturn",
						"An uncaught Exception: Investigate "
								+ e.getMessage());				
				errorSet = true;
			}

		}
		// Reached for fields that are not required and after any caught exception.
		return errorSet;
	}

	/**
	 * Reads the name at index 5. When IRGeneralUtil.checkNullOrEmpty(name) returns false, the
	 * field is reported invalid without looking at the address. Otherwise it reads the address
	 * parts at indices 8 to 11.
	 */
	private static boolean validateForNameAddrField(String options[],
			InstantReturn app) throws NoSuchFieldException,
			IllegalAccessException {
		String name = (String) getIRTaxReturn(app).getAttributeByName(options[5]);
		if (!IRGeneralUtil.checkNullOrEmpty(name)) {
			return true;
		} else {
			String addr1 = (String) getIRTaxReturn(app).getAttributeByName(
					options[8]);
			String city = (String) getIRTaxReturn(app).getAttributeByName(
					options[9]);
			String state = (String) getIRTaxReturn(app).getAttributeByName(
					options[10]);
			String zipcode = (String) getIRTaxReturn(app).getAttributeByName(
					options[11]);
			IRAddressValidator validator = new IRAddressValidator(app);
			ValidationResult res;
			// If all four address parts are null or empty the field counts as valid. Any filled
			// part triggers full address validation of the assembled IRStreetAddress.
			if ((addr1 == null || addr1.equals(""))
					&& (city == null || city.equals("")) && (state == null || state.equals("")) && (zipcode == null || zipcode.equals(""))) {
				return false;
			} else {
				IRStreetAddress address = new IRStreetAddress();
				address.setStreetLine1(addr1);
				address.setCity(city);
				address.setState(state);
				address.setZipPlusFour(zipcode);
				IRAddressValidator addrValidator = new IRAddressValidator(app);
				res = addrValidator.validate(address);
				return !res.isSuccess();
			}

		}
	}

	/**
	 * Every call fetches the app's tax return again instead of holding a reference to it.
	 */
	private static IRTaxReturn getIRTaxReturn(InstantReturn app){
		return app.getTaxReturn();
	}
}
