package com.intuit.instantreturn.validator;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.ValidationResult;

public class IRLandlordAddressValidator extends IRValidator {

    public IRLandlordAddressValidator (Context context) {
        super (context);
    }
    private EditText name;
    private EditText street1;
    private EditText city;
    private EditText state;
    private EditText zipCode;
    /**
     * Kept as a field but recomputed from false before each state lookup inside validate, so no
     * result carries over between calls.
     */
    private boolean isValidState=false;

    @Override
    public ValidationResult validate(Object input) {

        ValidationResult res = new ValidationResult ();
        res.setMessage("");

        IRrenterLandlordAddress objToValidate = null;

        try {
            objToValidate = (IRrenterLandlordAddress) input;
            // A null address returns at once with an empty message and without success being set.
            if (objToValidate == null) {
                return res;
            }

        } catch (ClassCastException e) {
            // in case we were unable to cast to a landlord address
            res.setMessage(AppResource.getString(R.string.invalid_address));
            return res;
        }

        // landlord name is missing
        if (objToValidate.getLandlordName() == null) {
            // Each branch of this else-if chain ends the first stage: only the first null field is
            // reported, so with both city and zip null only the city message appears.
            res.setMessage(AppResource.getString(R.string.enter_landlord_name));
        }

        // landlord AddressLine1 is missing
        else if (objToValidate.getStreetLine1() == null) {
            res.setMessage(AppResource.getString(R.string.enter_address));
        }

        // city is missing
        else if (objToValidate.getCity()== null) {
            res.setMessage(AppResource.getString(R.string.enter_city));
        }

        // State is missing
        else if (objToValidate.getState() == null) {
            res.setMessage(AppResource.getString(R.string.enter_state));
        }

        // zipcode is missing
        else if (objToValidate.getZipPlusFour() == null) {
            res.setMessage(AppResource.getString(R.string.enter_zip));
        } else {

            // name is invalid
            if (objToValidate != null && objToValidate.getLandlordName() != null && objToValidate.getLandlordName().length () < 1) {
                // In the second stage every field is non-null, so only an empty name fails; its
                // message is assigned rather than appended because this is the first check.
                res.setMessage(AppResource.getString(R.string.enter_landlord_name) + NEW_LINE);
                if (name != null) {
                    name.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (name != null) {
                name.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // Address Line1 is invalid
            if (objToValidate != null && objToValidate.getStreetLine1() != null && objToValidate.getStreetLine1().length() < 1) {
                res.setMessage(res.getMessage ()+ AppResource.getString(R.string.enter_address) + NEW_LINE);
                if (street1 != null) {
                    street1.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (street1 != null) {
                street1.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // city must atleast contain 3 characters
            if (objToValidate != null && objToValidate.getCity() != null && objToValidate.getCity().length() < 3) {
                // City fails below three characters: "ab" fails, "abc" passes.
                res.setMessage(res.getMessage() + AppResource.getString(R.string.enter_city) + NEW_LINE);
                if (city != null) {
                    city.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                }
            } else if (city != null) {
                city.setBackgroundResource(R.drawable.dialog_edit_text_border);
            }

            // State is checked twice: first for format, letters only and exactly two of them, so
            // "ca" passes while "C4" or "Cal" fail, then for membership in the state code list.
            if (objToValidate != null && objToValidate.getState() != null) {
                // state must contain 2 alphabet characters
                if (!objToValidate.getState().matches("^[a-zA-Z]+$") || objToValidate.getState().length() != 2) {
                    res.setMessage (res.getMessage ()+ AppResource.getString(R.string.states_two_letters)+NEW_LINE);

                    if (state != null) {
                        state.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                    }
                } else if (state != null) {
                    state.setBackgroundResource(R.drawable.dialog_edit_text_border);
                }

                // validate whether state code entered is valid
                isValidState = false;
                // Case-insensitive lookup in IRConstants.stateCodeList that skips null entries. It
                // runs even after a format failure, so "Cal" can add both the two-letters and the
                // valid-code messages. Its border setting runs second and so decides the state
                // field's final background.
                for (String stateCode : IRConstants.stateCodeList)
                {
                    if (stateCode != null && stateCode.equalsIgnoreCase(objToValidate.getState()))
                    {
                        isValidState = true;
                        break;
                    }
                }

                if (!isValidState) {

                    res.setMessage (res.getMessage ()+ AppResource.getString(R.string.enter_valid_statecode)+NEW_LINE);
                    if (state != null) {
                        state.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                    }
                }
                else if (state != null) {
                    state.setBackgroundResource(R.drawable.dialog_edit_text_border);
                }
            }

            // zipcode must contain only digits and be 5 characters long
            if (objToValidate != null && objToValidate.getZipPlusFour() != null) {
                // Zip must be exactly five digits: "12345" passes, while "12345-6789" and "1234a"
                // fail.
                if (!objToValidate.getZipPlusFour().matches("^[0-9]+$") || objToValidate.getZipPlusFour().length() != 5) {
                    res.setMessage(res.getMessage() + AppResource.getString(R.string.zip_tohave_five_letters)+NEW_LINE);
                    if (zipCode != null) {
                        zipCode.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                    }
                } else if (zipCode != null) {
                    zipCode.setBackgroundResource(R.drawable.dialog_edit_text_border);
                }
            }

            // Reached only in the second stage; an empty message there means every field passed.
            if (res != null && ("".equals (res.getMessage ()))) {
                res.setMessage(AppResource.getString(R.string.validation_performed));
                res.setSuccess (true);
            }

        }

        return res;
    }

    @Override
    public int getInputTypes() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Sets the input Text Control for validation
     */
    public void setValidationFields(EditText name, EditText street1, EditText city,
                                    EditText state, EditText zipCode) {
        this.name = name;
        this.street1 = street1;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;

    }
}
