/*
 * A dialog-style screen collects a household member's name, SSN and year of birth and returns them
 * to the caller as extras on the intent that started it. When started with ACTION_TYPE set to
 * UPDATE and a valid ACTION_ITEM index, the fields are pre-filled from the NY household member
 * list on the application's tax return; otherwise they start empty. Save calls validated() and
 * only on success splits the name and finishes with RESULT_OK, while cancel finishes with
 * RESULT_CANCELED.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveRangeValidator;
import com.intuit.instantreturn.validator.IRSSNValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.view.textwatcher.SSNTextWatcher;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ValidationResult;
import com.intuit.instantreturn.vo.stateinfo.HouseHoldMemberNY;
import com.intuit.instantreturn.vo.stateinfo.NYStateInfo;

import java.util.ArrayList;

public class GetMemberInfoActivity extends Activity {

	/**
	 * Extra keys shared with the caller: ACTION_TYPE and ACTION_ITEM select the mode and member
	 * index on entry, and the name, SSN and year keys carry the results back.
	 */
	public static final String ACTION_TYPE = "ActionType";
	public static final String ACTION_ITEM = "ActionItem";
	public static final String LIST_POSITION = "listPosition";
	public static final int UPDATE = 0;
	public static final int NEW = 1;
	public static final String NAME = "Name";
	public static final String FIRSTNAME = "FirstName";
	public static final String LASTNAME = "LastName";
	public static final String SSN = "SSN";
	public static final String YOB = "YOB";
	private static final String SPACE = " ";
	private static final String EMPTY_STRING = "";

	private EditText nameEditText, ssnEditText, yobEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.household_info);

		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(getString(R.string.add_new_member));

		// field to get a name
		nameEditText = ((EditText) findViewById(R.id.HouseHoldName));

		// field to get an SSN
		ssnEditText = ((EditText) findViewById(R.id.HouseHoldSSN));

		// Limits SSN input to MyInfoDataInputActivity.MAX_SSN_INPUT_LENGTH characters, attaches
		// SSNTextWatcher to the field and uses the phone input type for a numeric keypad.
		MyInfoDataInputActivity.addInputFilter(
				new InputFilter.LengthFilter(MyInfoDataInputActivity.MAX_SSN_INPUT_LENGTH), ssnEditText);
		ssnEditText.addTextChangedListener(new SSNTextWatcher());
		ssnEditText.setInputType(InputType.TYPE_CLASS_PHONE);

		// field to get a year of birth
		yobEditText = ((EditText) findViewById(R.id.HouseholdYearOfBirth));

		((Button) findViewById(R.id.saveButton))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Nothing is returned unless all three fields pass validation.
						if (validated()) {
							Intent thisIntent = GetMemberInfoActivity.this
									.getIntent();

							// The name is trimmed before the split, as validation does.
							String fullName = nameEditText.getText()
									.toString().trim();
							String firstName = EMPTY_STRING;
							String lastName = EMPTY_STRING;

							// Splits at the first space, e.g. "Ann  Lee" gives first name "Ann"
							// and last name "Lee" after trimming; a name with no space is all
							// first name with an empty last name.
							if (!TextUtils.isEmpty(fullName)) {
								if (fullName.indexOf(SPACE) != -1) {
									firstName = fullName.substring(0,
											fullName.indexOf(SPACE));
									lastName = fullName.substring(fullName
											.indexOf(SPACE) + 1).trim();
								} else {
									firstName = fullName;
								}
							}

							// Results are added to the launching intent itself, so the caller also
							// gets back the extras it sent.
							thisIntent.putExtra(NAME, fullName);
							thisIntent.putExtra(FIRSTNAME, firstName);
							thisIntent.putExtra(LASTNAME, lastName);

							// The SSN and year are sent as typed, without the trim that validation
							// applies.
							thisIntent
									.putExtra(SSN, ssnEditText.getText()
											.toString());
							thisIntent.putExtra(YOB, yobEditText.getText()
									.toString());

							GetMemberInfoActivity.this.setResult(
									RESULT_OK,
									thisIntent);
							GetMemberInfoActivity.this.finish();
						}
					}
				});

		((Button) findViewById(R.id.cancelButton))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						GetMemberInfoActivity.this.setResult(RESULT_CANCELED);
						GetMemberInfoActivity.this.finish();
					}
				});

		Intent intent = getIntent();
		// A missing ACTION_TYPE defaults to NEW, so the fields stay empty.
		if (intent.getIntExtra(ACTION_TYPE, NEW) == UPDATE) {
			final int pos = intent.getIntExtra(ACTION_ITEM, -1);

			// Pre-filling happens only for a non-negative index within the list size; the state
			// info is cast to NYStateInfo.
			if (pos >= 0) {
				final IRTaxReturn ret = getIRTaxReturn();
				final ArrayList<HouseHoldMemberNY> allHHMembers = ((NYStateInfo) ret
						.getStateinfo()).getHouseHoldMemberNYs();
				if (allHHMembers.size() > pos) {
					nameEditText.setText(allHHMembers.get(pos).getFullName());
					ssnEditText.setText(allHHMembers.get(pos)
							.getSocialSecurityNumber());
					yobEditText
							.setText(allHHMembers.get(pos).getYearOfBirth());

				}
			}
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Search and camera keys are consumed; other keys keep their default behaviour.
		if (keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Checks name, then SSN, then year of birth, stopping at the first failure with a toast and a
	 * sound; a null result counts as a pass.
	 */
	protected boolean validated() {
		IRValidator nameValidator = new IRGenericStringValidator(
				getApplicationContext());
		((IRGenericStringValidator) nameValidator)
				.setValidationFields(nameEditText);
		ValidationResult result = nameValidator.validate(nameEditText.getText()
				.toString().trim());

		if (result != null && !result.isSuccess()) {
			new IRToast(this, result.getMessage()).show();
			IRGeneralUtil.playSound(getApplicationContext(),
					R.raw.sound_oops);
			return false;
		}

		IRValidator ssnValidator = new IRSSNValidator(getApplicationContext());
		((IRSSNValidator) ssnValidator).setValidationFields(ssnEditText);
		result = ssnValidator.validate(ssnEditText.getText().toString().trim());

		if (result != null && !result.isSuccess()) {
			new IRToast(this, result.getMessage()).show();
			IRGeneralUtil.playSound(getApplicationContext(),
					R.raw.sound_oops);
			return false;
		}

		IRValidator yobValidator = new IRRequiredPositiveRangeValidator(
				getApplicationContext());
		((IRRequiredPositiveRangeValidator) yobValidator)
				.setValidationFields(yobEditText);
		((IRRequiredPositiveRangeValidator) yobValidator).setRange(1900, 1992);
		result = yobValidator.validate(yobEditText.getText().toString().trim());

		if (result != null && !result.isSuccess()) {
			new IRToast(this, result.getMessage()).show();
			IRGeneralUtil.playSound(getApplicationContext(),
					R.raw.sound_oops);
			return false;
		}
		return true;
	}

	/**
	 * This function returns the tax return object that has the data captured
	 * through the UI
	 * 
	 * @return
	 */
	private IRTaxReturn getIRTaxReturn() {
		return ((InstantReturn) getApplicationContext()).getTaxReturn();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
