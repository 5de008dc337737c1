package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IRAccountNumberValidator;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IRCurrencyValidator;
import com.intuit.instantreturn.validator.IREFilePinValidator;
import com.intuit.instantreturn.validator.IREmailValidator;
import com.intuit.instantreturn.validator.IRFederalIDValidator;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRLandlordAddressValidator;
import com.intuit.instantreturn.validator.IRPhoneNumberValidator;
import com.intuit.instantreturn.validator.IRRequiredNonNegativeValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveLengthValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveRangeValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveValidator;
import com.intuit.instantreturn.validator.IRRoutingNumberValidator;
import com.intuit.instantreturn.validator.IRSSNValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.widget.DatePicker;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.ValidationResult;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Copies what the user entered on a data-entry screen into the app's tax return, driven by the
 * options array.
 */
public class MyInfoDataInputActivity extends Activity implements View.OnClickListener {

	/**
	 * Each handler reads this array by fixed index. Entries name tax-return attributes to set or
	 * methods to call. An empty entry, and in most handlers the text "null", means skip that step.
	 */
	private ListView listView;
	/**
	 * Must be filled before any handler runs. Every handler dereferences it without a null check.
	 */
	private String[] options = null;

	private void storeMultipleChoiceValues(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		int resourceID;
		resourceID = this.getResources().getIdentifier(this.options[8], "array", this.getPackageName());
		if (resourceID != 0) {
			final String[] valueArray = this.getResources().getStringArray(resourceID);
			final ListView listView = (ListView) this.findViewById(R.id.ItemsListView);
			final
			SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
			// set every checkbox value, checked or not
			for (int i = 0; i < valueArray.length; i++) {
				// get(i) returns false for positions the list never recorded, so every attribute
				// in the list is written, either true or false.
				appContext.getTaxReturn().setAttributeByName(valueArray[i], checkedArray.get(i));
			}

			// On "conditional" screens the attribute in options[10] is cleared after the
			// checkboxes are stored.
			if (this.options[1].equals("conditional")) {
				if (this.options.length > 10 && !this.options[10].equals("")) {
					appContext.getTaxReturn().setAttributeByName(this.options[10], false);
				}
			}
		}
	}

	private void storeMultipleChoiceValuesNY(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		int resourceID;
		resourceID = this.getResources().getIdentifier(this.options[8], "array", this.getPackageName());
		if (resourceID != 0) {
			final String[] valueArray = this.getResources().getStringArray(resourceID);
			final ListView listView = (ListView) this.findViewById(R.id.ItemsListView);
			final  SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
			// set every checkbox value, checked or not
			for (int i = 0; i < valueArray.length; i++) {
				appContext.getTaxReturn().setAttributeByName(valueArray[i], checkedArray.get(i));
			}

			if (this.options[1].equals("true")) {
				if (this.options.length > 10 && !this.options[10].equals("")) {
					final Boolean one = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[0]);
					final Boolean two = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[1]);
					final Boolean three = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[2]);
					final Boolean four = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[3]);
					final Boolean five = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[4]);
					// Unboxing the five flags requires each attribute to hold a non-null Boolean.
					// When all five are false, options[10] is cleared and the sixth list entry is
					// set to true, so valueArray needs at least six entries.
					if (!one && !two && !three && !four && !five) {
						appContext.getTaxReturn().setAttributeByName(this.options[10], false);
						// none of above is true
						appContext.getTaxReturn().setAttributeByName(valueArray[5], true);
					}
				}
			}
			// options[5] is set to true whenever the checkbox list resource exists, whatever was
			// checked.
			appContext.getTaxReturn().setAttributeByName(this.options[5], true);
		}
	}

	private boolean dorentersDataProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, SecurityException, IllegalArgumentException, 
			NoSuchMethodException, InvocationTargetException {
		IRAddressValidator irAddressValidator;
		ValidationResult res = null;
		final IRStreetAddress objToValidate = this.createAddressObject();
		boolean doNotValidateForINIfEmpty = false;
		irAddressValidator = new IRAddressValidator(appContext);
		irAddressValidator.setValidationFields((EditText) this.findViewById(R.id.street1), 
				(EditText) this.findViewById(R.id.city), (EditText) this.findViewById(R.id.state), 
				(EditText) this.findViewById(R.id.zipcode));
		// Validation depends on the state. IN rental-address screens validate only when at least
		// one core field is filled. Other IN screens get no result at all. Every other state
		// always validates.
		if ("IN".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()) 
				&& "Rental Address".equals(this.options[2]) 
				&& !this.isAddressEmpty(objToValidate)) {
			res = irAddressValidator.validate(objToValidate);
		} else if ("IN".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()) 
				&& "Rental Address".equals(this.options[2]) 
				&& this.isAddressEmpty(objToValidate)) {
			//on the IN rental address screen, empty fields are not validated
			res = new ValidationResult(); 
			res.setSuccess(true);
			doNotValidateForINIfEmpty = true;
		}
		if (!"IN".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier())) {
			res = irAddressValidator.validate(objToValidate);
		}
		if (res != null && !res.isSuccess()) {
			((EditText) this.findViewById(R.id.street1)).setText(objToValidate.getStreetLine1());
			((EditText) this.findViewById(R.id.city)).setText(objToValidate.getCity());
			((EditText) this.findViewById(R.id.state)).setText(objToValidate.getState());
			((EditText) this.findViewById(R.id.zipcode)).setText(objToValidate.getZipPlusFour());
			new IRToast(this, res.getMessage()).show();
			IRGeneralUtil.playSound(this.getApplicationContext(), R.raw.sound_oops);
			return false;
		} else if (res != null && res.isSuccess() || doNotValidateForINIfEmpty) {
			// store the values.
			final
			IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
			// These store the raw field text, not the trimmed copy that was validated.
			if (!this.options[8].equals("") && !this.options[8].equals("null")) {
				tempTax.setAttributeByName(
						this.options[8], ((EditText) this.findViewById(R.id.street1)).getText().toString());
			}
			if (!this.options[9].equals("") && !this.options[9].equals("null")) {
				tempTax.setAttributeByName(this.options[9], ((EditText) this.findViewById(R.id.city)).getText().toString());
			}
			if (!this.options[10].equals("") && !this.options[10].equals("null")) {
				tempTax.setAttributeByName(this.options[10], ((EditText) this.findViewById(R.id.state)).getText().toString());
			}
			if (!this.options[11].equals("") && !this.options[11].equals("null")) {
				tempTax.setAttributeByName(this.options[11], ((EditText) this.findViewById(R.id.zipcode)).getText().toString());
			}

			if (!this.options[12].equals("") && !this.options[12].equals("null")) {
				tempTax.setAttributeByName(this.options[12], ((EditText) this.findViewById(R.id.aptnum)).getText().toString());
			}
			// street2 is optional in this layout, so it is written only when the view exists. The
			// other fields must be present.
			if (!this.options[13].equals("") && !this.options[13].equals("null") && (EditText) this.findViewById(R.id.street2) != null) {
				tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.street2)).getText().toString());
			}

			if (!this.options[14].equals("") && !this.options[14].equals("null")) {
				// options[14] names a no-argument method on the tax return, run after the fields
				// are stored.
				tempTax.callMethodByName(this.options[14], null, null);
			}
		} else {
			return false;
		}

		return true;
	}

	private boolean isAddressEmpty(final IRStreetAddress address) {
		return address == null ||
				TextUtils.isEmpty(address.getStreetLine1()) &&
				TextUtils.isEmpty(address.getCity()) &&
				TextUtils.isEmpty(address.getState()) &&
				TextUtils.isEmpty(address.getZipPlusFour());
	}

	private boolean dorentersLandlordDataProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, SecurityException, IllegalArgumentException,
			NoSuchMethodException, InvocationTargetException {
		IRLandlordAddressValidator irAddressValidator;
		ValidationResult res;
		final
		IRrenterLandlordAddress objToValidate = this.createRenterLandlordObject();
		irAddressValidator = new IRLandlordAddressValidator(appContext);
		irAddressValidator.setValidationFields((EditText) this.findViewById(R.id.name), 
				(EditText) this.findViewById(R.id.street1), (EditText) this.findViewById(R.id.city), 
				(EditText) this.findViewById(R.id.state), (EditText) this.findViewById(R.id.zipcode));
		res = irAddressValidator.validate(objToValidate);

		if (!res.isSuccess()) {
			((EditText) this.findViewById(R.id.name)).setText(objToValidate.getLandlordName());
			((EditText) this.findViewById(R.id.street1)).setText(objToValidate.getStreetLine1());
			((EditText) this.findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) this.findViewById(R.id.city)).setText(objToValidate.getCity());
			((EditText) this.findViewById(R.id.state)).setText(objToValidate.getState());
			((EditText) this.findViewById(R.id.zipcode)).setText(objToValidate.getZipPlusFour());
			new IRToast(this, res.getMessage()).show();
			IRGeneralUtil.playSound(this.getApplicationContext(), R.raw.sound_oops);
			return false;
		}

		// store the values.
		final IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
		if (!this.options[8].equals("") && !this.options[8].equals("null")) {
			tempTax.setAttributeByName(this.options[8], ((EditText) this.findViewById(R.id.street1)).getText().toString());
		}
		if (!this.options[9].equals("") && !this.options[9].equals("null")) {
			tempTax.setAttributeByName(this.options[9], ((EditText) this.findViewById(R.id.city)).getText().toString());
		}
		if (!this.options[10].equals("") && !this.options[10].equals("null")) {
			tempTax.setAttributeByName(this.options[10], ((EditText) this.findViewById(R.id.state)).getText().toString());
		}
		if (!this.options[11].equals("") && !this.options[11].equals("null")) {
			tempTax.setAttributeByName(this.options[11], ((EditText) this.findViewById(R.id.zipcode)).getText().toString());
		}

		// Michigan screens never store the apartment number.
		if (!this.options[12].equals("") && !this.options[12].equals("null")
				&& !"MI".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier())) {
			tempTax.setAttributeByName(this.options[12], ((EditText) this.findViewById(R.id.aptnum)).getText().toString());
		}
		if (!this.options[13].equals("") && !this.options[13].equals("null")) {
			// On this screen options[13] receives the landlord name, not a second street line.
			tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.name)).getText().toString());
		}

		if (!this.options[14].equals("") && !this.options[14].equals("null")) {
			tempTax.callMethodByName(this.options[14], null, null);
		}

		return true;
	}

	private IRTaxReturn getIRTaxReturn(final InstantReturn appContext) {
		return appContext.getTaxReturn();
	}

	/**
	 * Only the listed validator types receive the input field. The checks are not exclusive, so a
	 * type matching several gets several calls.
	 */
	private void setValidationFields(final IRValidator validator, final EditText inputEditText) {
		if (validator instanceof IRCurrencyValidator) {
			((IRCurrencyValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRSSNValidator) {
			((IRSSNValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRRequiredPositiveValidator) {
			((IRRequiredPositiveValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRRequiredNonNegativeValidator) {
			((IRRequiredNonNegativeValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRRequiredPositiveLengthValidator) {
			((IRRequiredPositiveLengthValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRRequiredPositiveRangeValidator) {
			((IRRequiredPositiveRangeValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRPhoneNumberValidator) {
			((IRPhoneNumberValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRAccountNumberValidator) {
			((IRAccountNumberValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRRoutingNumberValidator) {
			((IRRoutingNumberValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IREmailValidator) {
			((IREmailValidator)validator).setValidationFields(inputEditText);
		}
		if (validator instanceof IRGenericStringValidator) {
			((IRGenericStringValidator)validator).setFieldName(this.options[2]);
			((IRGenericStringValidator)validator).setValidationFields(inputEditText);
		}

		if (validator instanceof IREFilePinValidator) {
			((IREFilePinValidator)validator).setValidationFields(inputEditText);
		}

		if (validator instanceof IRFederalIDValidator) {
			((IRFederalIDValidator)validator).setValidationFields(inputEditText);
		}
	}

	private boolean doLandlordDataProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		ValidationResult result = null;
		final IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
		// An empty options[5] skips both the preview and the name. "null" skips only the name.
		if (!this.options[5].equals("")) {

			if ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
					&& this.options[5].equals("stateInfo.rentalAddressPreview")) {
				String previewValue = "";
				final String street1 = ((EditText) this.findViewById(R.id.street1)).getText().toString().trim();
				final String city = ((EditText) this.findViewById(R.id.city)).getText().toString().trim();

				if (!TextUtils.isEmpty(street1) && !TextUtils.isEmpty(city)) {
					// The preview joins street and city with the platform line separator, e.g. "12
					// Main St" + "\n" + "Springfield". When both are empty the preview is stored
					// as an empty string.
					previewValue = street1 + System.getProperty("line.separator") + city;
					((EditText) this.findViewById(R.id.street1)).setBackgroundResource(R.drawable.dialog_edit_text_border);
					((EditText) this.findViewById(R.id.city)).setBackgroundResource(R.drawable.dialog_edit_text_border);

				} else if (!TextUtils.isEmpty(street1) && TextUtils.isEmpty(city)) {
					new IRToast(this, "Enter a city").show();
					((EditText) this.findViewById(R.id.city)).setBackgroundResource(R.drawable.dialog_edit_text_background_error);

					// Returning here stores nothing, because the preview attribute is set only
					// after this check.
					return false;
				} else if (TextUtils.isEmpty(street1) && !TextUtils.isEmpty(city)) {
					new IRToast(this, "Enter an address").show();
					((EditText) this.findViewById(R.id.street1)).setBackgroundResource(R.drawable.dialog_edit_text_background_error);

					return false;
				} else {
					((EditText) this.findViewById(R.id.street1)).setBackgroundResource(R.drawable.dialog_edit_text_border);
					((EditText) this.findViewById(R.id.city)).setBackgroundResource(R.drawable.dialog_edit_text_border);
				}

				tempTax.setAttributeByName(this.options[5], previewValue);

			} else if (!this.options[5].equals("null")) {
				tempTax.setAttributeByName(this.options[5], ((EditText) this.findViewById(R.id.name)).getText().toString().trim());
			}
		}

		if ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
				&& this.options.length > 14 && this.options[14] != null) {
			final IRValidator validator = IRValidatorBuilder.getValidator(this, 
					Integer.parseInt(this.options[14]));
			final IRrenterLandlordAddress address = this.createRenterLandlordObject();
			if (validator instanceof IRLandlordAddressValidator) {
				((IRLandlordAddressValidator) validator).setValidationFields((EditText) this.findViewById(R.id.name), 
						(EditText) this.findViewById(R.id.street1), (EditText) this.findViewById(R.id.city),
						(EditText) this.findViewById(R.id.state), (EditText) this.findViewById(R.id.zipcode));
			}
			// If this fails, the preview attribute set above has already been written, even though
			// the method returns false.
			result = validator.validate(address);
			if (result != null && !result.isSuccess()) {
				new IRToast(this, result.getMessage()).show();
				IRGeneralUtil.playSound(this.getApplicationContext(), R.raw.sound_oops);
				return false;
			}
		}

		// On non-RI screens result stays null, so the address attributes in options[8..13] are
		// stored only for RI. On RI they are stored after a successful validation or on the
		// preview screen.
		if (result != null && result.isSuccess() || ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
				&& this.options[5].equals("stateInfo.rentalAddressPreview"))) {
			if (!this.options[8].equals("") && !this.options[8].equals("null")) {
				tempTax.setAttributeByName(this.options[8], ((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
			}
			if (!this.options[9].equals("") && !this.options[9].equals("null")) {
				tempTax.setAttributeByName(this.options[9], ((EditText) this.findViewById(R.id.city)).getText().toString().trim());
			}
			if (!this.options[10].equals("") && !this.options[10].equals("null")) {
				tempTax.setAttributeByName(this.options[10], ((EditText) this.findViewById(R.id.state)).getText().toString().trim());
			}
			if (!this.options[11].equals("") && !this.options[11].equals("null")) {
				tempTax.setAttributeByName(this.options[11], ((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
			}
			if (!this.options[12].equals("") && !this.options[12].equals("null")) {
				tempTax.setAttributeByName(this.options[12], ((EditText) this.findViewById(R.id.aptnum)).getText().toString().trim());
			}
			if (!this.options[13].equals("") && !this.options[13].equals("null")) {
				// On this screen options[13] comes from the phone field.
				tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.phone)).getText().toString().trim());
			}
		}

		return true;
	}

	private boolean doAddressProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		final IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
		// Only empty entries are skipped here. An entry of "null" would be used as an attribute
		// name.
		if (!this.options[5].equals("")) {
			tempTax.setAttributeByName(this.options[5], ((EditText) this.findViewById(R.id.name)).getText().toString().trim());
		}
		if (!this.options[8].equals("")) {
			tempTax.setAttributeByName(this.options[8], ((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
		}
		if (!this.options[9].equals("")) {
			tempTax.setAttributeByName(this.options[9], ((EditText) this.findViewById(R.id.city)).getText().toString().trim());
		}
		if (!this.options[10].equals("")) {
			tempTax.setAttributeByName(this.options[10], ((EditText) this.findViewById(R.id.state)).getText().toString().trim());
		}
		if (!this.options[11].equals("")) {
			tempTax.setAttributeByName(this.options[11], ((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
		}
		// Always succeeds. No validation happens on this path.
		return true;
	}

	private void doAgreementProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		// Both steps are optional. Short options arrays skip them through the length checks.
		if (this.options.length > 9 && !this.options[9].equals("")) {
			this.getIRTaxReturn(appContext).setAttributeByName(this.options[9], true);
		}
		if (this.options.length > 10 && !this.options[10].equals("")) {
			this.getIRTaxReturn(appContext).callMethodByName(this.options[10], null, null);
		}

	}

	private IRFilerName createFilerName() {
		final IRFilerName name = new IRFilerName();
		name.setFirstName(((EditText) this.findViewById(R.id.firstNameInput)).getText().toString().trim());
		name.setMiddleInitial(((EditText) this.findViewById(R.id.middleNameInput)).getText().toString().trim());
		name.setLastName(((EditText) this.findViewById(R.id.lastNameInput)).getText().toString().trim());
		name.setSuffix(((EditText) this.findViewById(R.id.suffixInput)).getText().toString().trim());
		return name;
	}

	private IRStreetAddress createAddressObject() {
		final IRStreetAddress address = new IRStreetAddress();
		address.setStreetLine1(((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
		EditText street2 = (EditText) this.findViewById(R.id.street2);
		if (street2 != null) {
			// street2 and aptnum may be absent from the layout, so they are read only if present.
			address.setStreetLine2(((EditText) this.findViewById(R.id.street2)).getText().toString().trim());
		}
		EditText aptnum = (EditText) this.findViewById(R.id.aptnum);
		if (aptnum != null) {
			address.setAptNum(((EditText) this.findViewById(R.id.aptnum)).getText().toString().trim());
		}
		address.setCity(((EditText) this.findViewById(R.id.city)).getText().toString().trim());
		// State is upper-cased before trimming so validators compare a consistent form.
		address.setState(((EditText) this.findViewById(R.id.state)).getText().toString().toUpperCase().trim());
		address.setZipPlusFour(((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
		return address;
	}

	private IRrenterLandlordAddress createRenterLandlordObject() {
		final IRrenterLandlordAddress address = new IRrenterLandlordAddress();
		address.setLandlordname(((EditText) this.findViewById(R.id.name)).getText().toString().trim());
		address.setStreetLine1(((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
		// Unlike createAddressObject, this requires an aptnum view in the layout.
		address.setAptNum(((EditText) this.findViewById(R.id.aptnum)).getText().toString().trim());
		address.setCity(((EditText) this.findViewById(R.id.city)).getText().toString().trim());
		address.setState(((EditText) this.findViewById(R.id.state)).getText().toString().toUpperCase().trim());
		address.setZipPlusFour(((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
		return address;
	}

	private void doDateSettings(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final DatePicker picker = (DatePicker) this.findViewById(R.id.datePicker);
		// The picker has to refresh its values before the year, month and day are read.
		picker.updateDateValues();
		// GregorianCalendar takes a zero-based month, so the picker must report January as 0.
		final GregorianCalendar date = new GregorianCalendar(
				picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		this.getIRTaxReturn(appContext).setAttributeByName(this.options[5], date);
		if (this.options.length > 8 && this.options[8] != null && !this.options[8].equals("")) {
			final String DATE_FORMAT = "MM/dd/yyyy";
			final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			final String birthDate = sdf.format(date.getTime());
			final Class<?>[] formalParameters = { String.class, String.class };
			// For example, year 1980, month 2 and day 15 yield "03/15/1980" and "1980". The method
			// named by options[8] must take two String parameters.
			final Object[] actualParameters = { birthDate, picker.getYear() + "" };
			this.getIRTaxReturn(appContext).callMethodByName(this.options[8], formalParameters, actualParameters);
		}
	}

	// Sets the attribute at pos to true and every other listed attribute to false
	private void setAttributesForSingleChoice(final InstantReturn appContext, final int pos) 
			throws NoSuchFieldException, IllegalAccessException {
		int listResourceID;
		// The array is looked up in ViewConstant.ACTIVITY_PACKAGE, not this app's package name. If
		// it is not found, nothing is changed.
		listResourceID = this.getResources().getIdentifier(this.options[5], "array", 
				ViewConstant.ACTIVITY_PACKAGE);
		if (listResourceID != 0) {
			final String[] attributeList = this.getResources().getStringArray(listResourceID);
			for (int iCount = 0; iCount < attributeList.length; iCount++) {
				// Blank entries are skipped but still occupy a position, so pos keeps matching the
				// list index. A pos outside the list sets every attribute to false.
				if (!attributeList[iCount].equals("")) {
					if (iCount == pos) {
						this.getIRTaxReturn(appContext).setAttributeByName(attributeList[iCount], true);
					} else {
						this.getIRTaxReturn(appContext).setAttributeByName(attributeList[iCount], false);
					}

				}
			}
		}
	}
}
