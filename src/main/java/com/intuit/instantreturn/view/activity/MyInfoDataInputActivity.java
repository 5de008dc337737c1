/*
 * Shows and saves one tax-return field per screen. onCreate either shows a two-row chooser, when
 * the TAXFORMACTIVITY extra is true, or hands the FIELDNAME extra to displayView, which loads that
 * string array into options and picks a display method by options[6]. Display methods pre-fill a
 * layout from the shared IRTaxReturn; save, done or a list click then runs updateIRTaxReturn,
 * which validates, writes back by attribute or method name, and ends with setResult and finish.
 * List screens start nested instances with startActivityForResult, and onActivityResult rebuilds
 * the list, stores edited objects or passes the result up.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.PickListAdapter;
import com.intuit.instantreturn.view.adapter.TaxSelectDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import java.util.ArrayList;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.IRMyInfoUtil;
import com.intuit.instantreturn.validator.IRAccountNumberValidator;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IRCurrencyValidator;
import com.intuit.instantreturn.validator.IREFilePinValidator;
import com.intuit.instantreturn.validator.IREfileSignatureValidator;
import com.intuit.instantreturn.validator.IREmailValidator;
import com.intuit.instantreturn.validator.IRFederalIDValidator;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRILNameValidator;
import com.intuit.instantreturn.validator.IRLandlordAddressValidator;
import com.intuit.instantreturn.validator.IRNameValidator;
import com.intuit.instantreturn.validator.IRPhoneNumberValidator;
import com.intuit.instantreturn.validator.IRRequiredNonNegativeValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveLengthValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveRangeValidator;
import com.intuit.instantreturn.validator.IRRequiredPositiveValidator;
import com.intuit.instantreturn.validator.IRRoutingNumberValidator;
import com.intuit.instantreturn.validator.IRSSNValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ActionListAdapter;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.adapter.MyInfoGrowingListAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.constant.TaxFormConstants;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.textwatcher.CurrencyTextWatcher;
import com.intuit.instantreturn.view.textwatcher.EinTextWatcher;
import com.intuit.instantreturn.view.textwatcher.IRPhoneNumberFormattingTextWatcher;
import com.intuit.instantreturn.view.textwatcher.SSNTextWatcher;
import com.intuit.instantreturn.view.vo.ActionListViewItemVO;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.vo.MyInfoGrowingListItemVO;
import com.intuit.instantreturn.view.vo.PicklistItemVO;
import com.intuit.instantreturn.view.widget.DatePicker;
import com.intuit.instantreturn.view.widget.FullVisibleListView;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.ClonableObject;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.ValidationResult;
import com.intuit.instantreturn.vo.stateinfo.OKStateInfo;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Activity class for My Info Data Input Section.
 *
 * Single screen that edits one field of the tax return. The field's string-array resource decides
 * which layout it shows, and the same class is launched again for nested fields.
 *
 * Dialog-style activity whose layout is picked by the string array in options. Every display
 * method reads index 2 as the dialog title, and most read 3 as the header text and 4 as the
 * instructions. Higher indexes change meaning from one method to another.
 *
 * Screen driven by a string array, options, whose entry 6 picks the input type handled in
 * updateIRTaxReturn. Entry 5 names the tax-return attribute to write. Entry 1 is "true" for a
 * required field ("conditional" in ActionList), and entry 8 is a validator number. The meaning of
 * entries 9 to 14 changes with the type, so check each branch before reusing an index.
 *
 * Copies what the user entered on a data-entry screen into the app's tax return, driven by the
 * options array.
 *
 * Builds list rows from string-array resources. Each option array uses index 1 for the required
 * flag ("true", "conditional" or "optional"), 5 for the attribute name and 6 for the item type.
 */
public class MyInfoDataInputActivity extends Activity implements OnClickListener {
	/**
	 * Intent extra key telling a nested object-list screen whether it edits or adds.
	 * createObjectList puts the literal "type" and onActivityResult reads the same literal from
	 * the returned data, so the key text must stay the same in all three places.
	 */
	private static final String TYPE = "type";

	/**
	 * Value of the "type" extra for an existing object; onActivityResult then replaces the list
	 * slot at "itemPosition" instead of appending.
	 */
	protected static final String EDIT_ITEM = "editItem";

	/**
	 * Value of the "type" extra for a new object; onActivityResult treats every type other than
	 * "editItem" the same way and appends.
	 */
	protected static final String NEW_ITEM = "newItem";

	/**
	 * Extra holding the zero-based index of the edited object in the tax-return list, already
	 * shifted past the leading add row, so onActivityResult can pass it straight to remove and
	 * add.
	 */
	private static final String ITEM_POSITION = "itemPosition";

	/**
	 * The kind names from here down are the values options[6] may hold; displayView,
	 * updateIRTaxReturn and populateItem compare against string literals with the same text, so
	 * renaming a value means changing those literals as well.
	 */
	public static final String PHONE = "PhoneInput";

	public static final String ACTIONLIST = "ActionList";
	public static final String AGREEMENT = "Agreement";
	public static final String CHOICE = "Choice";
	public static final String COMPLEX = "Complex";
	public static final String COMPLEX2 = "Complex2";
	public static final String COMPLEX_RENTERS = "Complex_Renter";
	public static final String COMPLEX_RENTERS_HAWAII = "Complex_Renter_hawaii";
	public static final String COMPLEX_RENTERS_LANDLORD = "Complex_Renter_Landlord";
	public static final String COMPLEX_RENTERS_LANDLORD_HAWAII = "Complex_Renter_Landlord_hawaii";
	/**
	 * Value of options[1] for a conditional item; it changes how dirty flags are worked out in
	 * populateItem, resetListAdapter, storeMultipleChoiceValues and the ActionList branch of
	 * updateIRTaxReturn.
	 */
	public static final String CONDITIONAL = "conditional";
	public static final String CONDITIONAL_ACTION = "ConditionalAction";
	private static final String CT = "CT";
	public static final String CURRENCY = "CurrencyInput";
	public static final String DATE = "Date";
	/**
	 * Boolean intent extra; when true, list screens mark required rows without a value as dirty,
	 * and displayActionList forwards it to every child it opens so nested lists do the same.
	 */
	public static final String DIRTY_FLAG = "dirtyFlag";
	public static final String DISQUAL_MESSAGE = "Disqual";
	public static final String EDIT_TEXT = "EditText";
	public static final String EMAIL = "EmailInput";
	/**
	 * Request code used by callExternalActivity; displayDisqual passes the literal 101 too.
	 * onActivityResult does not test for it, but for the externalActivity and Disqual kinds it
	 * finishes whatever result code comes back.
	 */
	private static final int EXTERNAL_ACTIVITY = 101;
	public static final String EXTERNAL_ACTIVITY_ACTION = "externalActivity";
	public static final String EXTRA_POSITION = "POSITION";
	public static final String HEADER = "Header";
	public static final String IL_NAME_INPUT = "ILNameInput";
	/**
	 * Request code for nested screens of this same class; when such a child returns RESULT_OK to a
	 * non-list screen, onActivityResult finishes this one as well, so one save can close a chain
	 * of dialogs.
	 */
	private static final int INPUT_DATA = 100;
	public static final String LANDLORD_DATA = "LandlordDataInput";
	/**
	 * Length limit that displayEditText adds to currency input through addInputFilter, on top of
	 * any filters the layout already defines.
	 */
	public static final int MAX_CURRENCY_INPUT_LENGTH = 10;
	private static final int MAX_PHONE_INPUT_LENGTH = 12;
	/**
	 * Length limit added to SSN input by displaySSNText, alongside SSNTextWatcher and the phone
	 * input type.
	 */
	public static final int MAX_SSN_INPUT_LENGTH = 11;
	public static final String MESSAGE = "Message";
	/**
	 * When a result arrives with this request code, onActivityResult calls finish first and then
	 * still runs the rest of its handling.
	 */
	private static final int MT_REQUESTCODE = 164;
	public static final String MULTIPLE_CHOICE = "MultipleChoice";
	public static final String MULTIPLE_CHOICE_NEWYORK = "MultipleChoiceNewyork";
	public static final String ModalWindow = "Modal";
	public static final String NAME_ADDR = "NameAddressInput";
	public static final String NAME_INPUT = "NameInput";
	public static final String NO_YES = "NoYes";
	public static final String NUMBER = "NumberInput";
	public static final String NY_PERMANENT_COMPLEX = "NY_Permanent_Address";
	public static final String NonModalWindow = "NonModal";
	/**
	 * Request code for object-list children; createObjectList starts them with the literal 103 and
	 * onActivityResult matches the same literal before writing the edited object back.
	 */
	private static final int OBJECTLIST_CALL = 103;
	public static final String OBJECTS_LIST = "ObjectsList";
	public static final String OBJECT_ACTION_LIST = "ObjectActionList";
	public static final String OPTIONAL = "optional";
	public static final String PICKLIST = "Picklist";
	public static final String PICKLIST2 = "Picklist2";
	public static final String PICKLIST3 = "Picklist3";
	public static final String REENTER_INPUT = "ReEnterInput";
	/**
	 * Prefix for the attribute that holds the confirmation entry of a ReEnterInput field: for
	 * options[5] "x", the two values are stored under "x" and "reEnterx".
	 */
	public static final String REENTER_VAR = "reEnter";
	/**
	 * Extra put on this activity's own intent; because the success path returns getIntent() as the
	 * result data, the flag travels back to the caller, which can then rebuild its list.
	 */
	public static final String RESET_LIST = "resetList";
	/**
	 * Result extra set by the YesNoAdditionalActions1 and SingleChoiceAction branches; when a list
	 * parent receives true, it runs its own updateIRTaxReturn and closes as well.
	 */
	public static final String RETURN_BACK = "returnBack";
	public static final String SINGLE_CHOICE = "SingleChoice";
	public static final String SINGLE_CHOICE_ACTION = "SingleChoiceAction";
	/**
	 * Picker kinds that match the typeOfPicker values createValuesList computes: an entry carries
	 * one extra value for 0 and 3, two for 1 and three for 2, and kind 3 is left unsorted with no
	 * letter headers.
	 */
	private static final int SINGLE_ITEM_PICKER = 0;
	public static final String SSN_TEXT = "SSNText";
	private static final int THREE_ITEM_PICKER = 2;
	private static final int TWO_ITEM_PICKER = 1;
	private static final int UNSIGNED_SINGLE_ITEM_PICKER = 3;
	public static final String UNSORTEDPICKLIST = "UnsortedPicklist";
	public static final String YES_NO = "YesNo";
	public static final String YES_NO_ACTION = "YesNoAdditionalActions";
	public static final String YES_NO_ACTION1 = "YesNoAdditionalActions1";


	/**
	 * Instance field, so a value set by displayYesNo or displayYesNoAction stays until the next
	 * such call; while it is -1 it is handed to the adapter and to setSelection unchanged.
	 */
	private int checkedPosition = -1; // no item will be checked at the
	// beginning

	private final static int DEFAULT_YEAR = 1985;

	/**
	 * displayDate falls back to 1985, month 0, day 1 using literals with the same values as these
	 * constants.
	 */
	private final static int DEFAULT_MONTH = 0;

	private final static int DEFAULT_DAY_OF_MONTH = 1;


	/**
	 * Whether the objects list holds an extra instruction item, which shifts the object positions.
	 */
	private boolean hasExtraInstructionsInObjectsList;

	/** Object list view. */
	private ListView listView;

	/**
	 * Letter popup for sorted picklists, inflated from list_popup and added to the WindowManager
	 * in displayPicklist; removeWindow hides it and onDestroy takes it off the window manager.
	 */
	private TextView mDialogText;

	/** Underlying <code>PicklistAdapter</code>. */
	private PickListAdapter mPicklistAdapter;

	/**
	 * Whether the letter popup is currently shown; removeWindow only hides it and clears this flag
	 * when it is true.
	 */
	private boolean mShowing;

	/** <code>WindowManager</code> for adding <code>View</code>s to the screen. */
	private WindowManager mWindowManager;

	/**
	 * The SSN input field found by displaySSNText, kept after that method returns.
	 */
	private EditText ssnText;

	// Data
	/**
	 * Holds the string-array resource for the current field. Index 6 selects the display type.
	 * Other indexes mean different things per type: 5 is usually the tax return attribute, 2 the
	 * title and 3 the header text.
	 *
	 * Dialog description read by the display methods. [2] is the title, [3] the header text, [4]
	 * the instructions, [5] the tax-return attribute name, [6] the input kind, [7] the hint. Where
	 * used, [11] is a maximum length, with -1 for none.
	 *
	 * Each handler reads this array by fixed index. Entries name tax-return attributes to set or
	 * methods to call. An empty entry, and in most handlers the text "null", means skip that step.
	 *
	 * Must be filled before any handler runs. Every handler dereferences it without a null check.
	 */
	private String[] options = null;

	/**
	 * Reset to false at the start of resetListAdapter and set true by populateItem when any plain
	 * attribute holds a value; resetListAdapter calls setItemsDirtyFlag only when it ends up true.
	 */
	private Boolean hasValue = false;

	/**
	 * Single Runnable that hides the letter popup; getRemoveWindow hands out this same instance,
	 * so it can be posted and later removed by reference.
	 */
	private RemoveWindow mRemoveWindow = new RemoveWindow();

	/** Handler used to add the picklist dialog text to the window. */
	public final Handler mHandler = new Handler();

	/**
	 * When true, required items are flagged the same way as with the "dirtyFlag" intent extra.
	 * Raised only by the ObjectActionList branch, and never lowered in this file.
	 */
	private boolean mListValidated = false;

	// Forwards a click on a picker row to the list's item click listener
	private OnClickListener mPickerListener = new OnClickListener() {
		// The row's tag must be a PickListAdapter.ViewHolder. The row's parent is passed as the
		// clicked view and its grandparent as the AdapterView, so the clickable view must sit two
		// levels inside the list.
		public void onClick(View v) {
			PickListAdapter.ViewHolder holder = (PickListAdapter.ViewHolder) v.getTag();
			if (holder != null) {
				ListView listView = (ListView) findViewById(R.id.ItemsListView);
				if (listView != null) {
					// The holder's position is passed as both position and id; the picklist click
					// handler only reads the position.
					listView.getOnItemClickListener().onItemClick(
							(AdapterView) v.getParent().getParent(), (View) v.getParent(),
							holder.getPosition(), holder.getPosition());
				}
			} else {
				// Rows without a holder are ignored after logging, so a click on them changes
				// nothing.
				Log.e("InstantReturn", "View Holder: No holder for view defined");
			}
		}
	};

	/**
	 * True while the two-row chooser is shown; onConfigurationChanged skips its width adjustment
	 * then, and every exit from the chooser sets it back to false.
	 */
	private boolean fromTaxform = false;

	// True only if the dialog width has been adjusted
	private boolean isWidthLayoutAdjusted = false;
	/**
	 * Extra carrying the name of the string-array resource that describes the field; nested
	 * screens receive their own array name under the same key.
	 */
	public static final String EXTRA_FIELDNAME = "FIELDNAME";

	/**
	 * Builds the chooser shown for the TAXFORMACTIVITY extra: two rows from string resources, a
	 * cancel button that returns RESULT_CANCELED, and a row click that returns RESULT_OK with the
	 * chosen row index, 0 or 1, under "TAXFORMACTIVITY".
	 */
	private void showTaxFormChoice(InstantReturn appContext) {
       // requestWindowFeature must run before setContentView or the platform throws; every dialog
       // layout in this class follows the same order.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.taxlistview_with_instructiontext_layout);
            ((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(getString(R.string.taxform_w2_options_title));

            // Row order decides the returned index: the first row returns 0 and the second returns
            // 1.
            ArrayList<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();


					ModalDialogListItemVO item1 = new ModalDialogListItemVO();
					item1.setFieldText(getResources().getString( R.string.snapit));
                    item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
                    item1.setFieldSubText(getResources().getString( R.string.snapit_subtext));
					itemsList.add(item1);

				ModalDialogListItemVO item2 = new ModalDialogListItemVO();
					item2.setFieldText(getResources().getString( R.string.typeit));
                    item2.setFieldSubText(getResources().getString( R.string.walk_through));
                    item2.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
                itemsList.add(item2);


			// The FIRST and LAST item types set on the two rows select the adapter's top and
			// bottom row styling.
			TaxSelectDialogAdapter adapter = new TaxSelectDialogAdapter(
			                this, R.layout.list_item_single_choice_withsubtext, itemsList);


			Button b = (Button)findViewById(R.id.cancelButton);
		    b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						fromTaxform = false;
						 setResult(Activity.RESULT_CANCELED);
							finish();

					}
		      	});

		     listView = (ListView)findViewById(R.id.ItemsListView);
			 listView.setAdapter(adapter);
			 listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			 // Any row click ends the chooser at once; there is no separate save step.
			 listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent i = new Intent();
						fromTaxform = false;
						i.putExtra("TAXFORMACTIVITY", position);
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
			 // The chooser has no save action, so its footer drops the save button.
			 DialogFooter dialogFooter = (DialogFooter)findViewById(R.id.dialogFooter);
			 dialogFooter.removeSaveButton();
			 // Width is set after setContentView so it applies to the window that now holds the
			 // layout.
			 setWidthLayoutForDialog();


	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setFlags replaces only the bits inside the mask: this call clears
		// FLAG_ALLOW_LOCK_WHILE_SCREEN_ON and FLAG_NOT_FOCUSABLE, and leaves the
		// FLAG_NOT_TOUCH_MODAL bit unchanged because that bit lies outside the mask.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Dims whatever lies behind the window, so the activity appears as a dialog over the
		// previous screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The chooser path never loads options, so options stays null for the life of that screen.
		if(getIntent().getBooleanExtra("TAXFORMACTIVITY", false)){
			InstantReturn appContext = (InstantReturn)getApplicationContext();
									fromTaxform = true;
				showTaxFormChoice(appContext);


		}else {

			// FIELDNAME must name an existing string array; displayView resolves it with
			// getIdentifier and does not guard a missing name.
			String fieldName = getIntent().getStringExtra(
					MyInfoDataInputActivity.EXTRA_FIELDNAME);
			displayView(fieldName);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Wraps removeWindow as a Runnable.
	 * The private constructor leaves this activity as the only creator, through mRemoveWindow.
	 */
	public final class RemoveWindow implements Runnable {
		private RemoveWindow() {
		}

		/**
		 * removeWindow changes view visibility, so this Runnable must run on the UI thread, as
		 * posts to mHandler do.
		 */
		public void run() {
			removeWindow();
		}
	}

	/** A pick-list entry: its display name and the extra values that follow it in the array. */
	private static class SortingObject implements Comparable<SortingObject> {
		/**
		 * Text used for sorting and, in createValuesList, for the first-letter headers.
		 */
		String displayName;
		/**
		 * The extra values that followed the name in the resource, one to three depending on the
		 * picker kind.
		 */
		String[] otherItems;

		/**
		 * String.compareTo orders by UTF-16 code units, so the sort is case-sensitive: "Zeta"
		 * comes before "alpha".
		 */
		public int compareTo(SortingObject other) {
			return displayName.compareTo(other.displayName);
		}
	}



    /**
     * Handler for Save button click. The save method does the following:
     * 1. Creates value based on activity type (single choice, multiple choice,
     * text input box)
     * 2. The value is validated using a validator
     * 3. Save the data into the tax return
     * 4. If a validation fails, show the error and return
     */
    public void updateIRTaxReturn() {
        // Nothing to save without options

        if (options == null) {
            // Without options there is nothing to validate; no result is set, so the caller sees
            // the platform default RESULT_CANCELED.
            finish();
            return;
        }
        try {
            // Each branch below either returns early to keep the dialog open on invalid input or
            // to hand over to another screen, or falls through to the RESULT_OK exit at the end of
            // the try.
            InstantReturn appContext = (InstantReturn) getApplicationContext();

            // Edit text based fields and single value inputs
            if (options[6].equals("EditText")
                    || options[6].equals("SSNText")
                    || options[6].equals("CurrencyInput")
                    || options[6].equals("NumberInput")
                    || options[6].equals("EmailInput")
                    || options[6].equals("PhoneInput")) {
                // options[8] is the validator number; a non-numeric entry throws
                // NumberFormatException, which none of the catch clauses below handle.
                int validatorNumber = Integer.parseInt(options[8]);
                IRValidator validator = null;
                validator = IRValidatorBuilder.getValidator(appContext, validatorNumber);

                // Every single-field kind uses the layout's inputText field; surrounding spaces
                // are dropped before validation and saving.
                EditText inputEditText = (EditText) findViewById(R.id.inputText);
                String input = inputEditText.getText().toString().trim();

                // The validator receives the EditText before validate runs, so it can act on the
                // field itself.
                setValidationFields(validator, inputEditText);

                // Formatting happens before the length and range setup and before validate, so the
                // validator checks, and the tax return stores, the formatted text.
                if (options[6].equals("CurrencyInput")) {
                    input = IRGeneralUtil.formatCurrency(input);
                }

                // options[11] is an optional length that only the two length-aware validators
                // receive; other validator types ignore it.
                if (options.length > 11 && options[11] != null) {
                    int length = Integer.parseInt( options[11] );
                    if ( validator instanceof IRRequiredPositiveLengthValidator ) {
                        ((IRRequiredPositiveLengthValidator) validator).setLength(length);
                    }
                    else if ( validator instanceof IREfileSignatureValidator) {
                        ((IREfileSignatureValidator) validator).setLength(length);
                    }
                }
                // options[12] and options[13] form a minimum and maximum used only by
                // IRRequiredPositiveRangeValidator; both must be present and numeric.
                if (options.length > 12 && options[12] != null && options.length > 13 && options[13] != null ) {
                    int minRange = Integer.parseInt(options[12]);
                    int maxRange = Integer.parseInt(options[13]);

                    if ( validator instanceof IRRequiredPositiveRangeValidator ) {
                        ((IRRequiredPositiveRangeValidator) validator).setRange(minRange, maxRange);
                    }
                }

                ValidationResult result = null;
                Boolean isResultSuccess = true;
                // An empty optional field is not validated: result stays null, isResultSuccess
                // stays true and the empty string is saved. A required field is validated even
                // when empty.
                if (!input.equals("") || options[1].equals("true")) {

                    //
                    // an optional field holding zero is not validated
                    //
                    Double testVal = null;
                    // Double.valueOf fails for text such as "abc" and leaves testVal null, which
                    // forces validation below.
                    try {
                        testVal = Double.valueOf(input);
                    } catch (Exception e) {
                        // not a number, proceed to let the validator fail
                    }
                    // Worked cases: optional "0" parses to 0.0 and skips validation; optional
                    // "abc" gives null and is validated; required "0" is always validated.
                    if (options[1].equals("true") || testVal == null || !testVal.equals(0.0)) {
                        result = validator.validate(input);
                        isResultSuccess = result.isSuccess();
                    }
                }

                // AZ military deduction amounts may be left empty
                String stateCode = appContext.getDatabaseAccessor().getStateCode("Main");
                // An empty currency entry on either AZ military deduction screen, matched by its
                // title in options[2], passes even when the field is required and validation
                // failed.
                if( TextUtils.isEmpty(input)
                		&&options[6].equals("CurrencyInput")
                		&&"AZ".equals(stateCode) 
                		&&(options[2].equals(appContext.getString(R.string.az_military_deduction_list_title))
                				||options[2].equals(appContext.getString(R.string.az_spouse_military_deduction_list_title)))){
                	isResultSuccess = true;                	
                }

                // On failure the text is written back, a toast shows the validator message and a
                // sound plays; returning without finish keeps the dialog open. result is never
                // null here, because isResultSuccess only becomes false from a result.
                if (!isResultSuccess) {
                    inputEditText.setText(input);
                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // Save the value into the tax return
                    getIRTaxReturn(appContext).setAttributeByName(options[5], input);

                    // On every successful save, options[9], when present, names a boolean
                    // attribute that is set to true.
                    if (options.length > 9 && !options[9].equals("")) {
                        getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                    }

                    // doMessageProcessing sets options[9] again and also runs the method named in
                    // options[10], so both side effects follow the saved value.
                    doMessageProcessing(appContext);
                }
            } else if (options[6].equals("Date")) {
                // Date fields store a GregorianCalendar and may call a follow-up method with the
                // formatted date; see doDateSettings.
                doDateSettings(appContext);
            } else if (options[6].equals("NameInput")
                    || options[6].equals("ILNameInput")) {
                // get user input values as name
                IRFilerName name = createFilerName();

                // now validate name
                ValidationResult result;
                // The IL kind uses IRILNameValidator over the same four fields; the rest of the
                // flow is shared with NameInput.
                if (options[6].equals("ILNameInput")) {
                    IRILNameValidator irNameValidator = new IRILNameValidator(appContext);
                    irNameValidator.setValidationFields((EditText) findViewById(R.id.firstNameInput),
                            (EditText) findViewById(R.id.middleNameInput),
                            (EditText) findViewById(R.id.lastNameInput),
                            (EditText) findViewById(R.id.suffixInput));
                    result = irNameValidator.validate(name);
                } else {
                    IRNameValidator irNameValidator = new IRNameValidator(appContext);
                    irNameValidator.setValidationFields((EditText) findViewById(R.id.firstNameInput),
                            (EditText) findViewById(R.id.middleNameInput),
                            (EditText) findViewById(R.id.lastNameInput),
                            (EditText) findViewById(R.id.suffixInput));
                    result = irNameValidator.validate(name);
                }

                // The trimmed parts are written back so the user sees exactly what was validated.
                if (!result.isSuccess()) {
                    // show error here if not valid ~ stay on this page
                    ((EditText) findViewById(R.id.firstNameInput)).setText(name.getFirstName());
                    ((EditText) findViewById(R.id.middleNameInput)).setText(name.getMiddleInitial());
                    ((EditText) findViewById(R.id.lastNameInput)).setText(name.getLastName());
                    ((EditText) findViewById(R.id.suffixInput)).setText(name.getSuffix());

                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // get the filer from the tax return
                    IRTaxFiler filer = (IRTaxFiler) getIRTaxReturn(appContext).getAttributeByName(options[5]);
                    // A missing filer is created so the name can be stored; an existing one keeps
                    // its other data, because only the four name parts are overwritten below.
                    if (filer == null) {
                        filer = new IRTaxFiler();
                    }

                    filer.setFirstName(name.getFirstName());
                    filer.setMiddleInitial(name.getMiddleInitial());
                    filer.setLastName(name.getLastName());
                    filer.setSuffix(name.getSuffix());

                    // Writing the filer back under options[5] is what stores a newly created
                    // filer; for an existing one it sets the same object again.
                    getIRTaxReturn(appContext).setAttributeByName(options[5], filer);

                    doMessageProcessing(appContext);
                }

            } else if (options[6].equals("YesNo")
                    || options[6].equals("NoYes")) {
                // Position of the checked row in the two-row list built by createListVO;
                // INVALID_POSITION when nothing is checked.
                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
                
                // With nothing checked no attribute changes, but execution still reaches the
                // RESULT_OK exit below.
                if (Pos != ListView.INVALID_POSITION) {
                	
                	// invert
                	if (options[6].equals("NoYes")) {
                		// NoYes lists show No first. Example: the user taps row 1, Yes; Pos
                		// becomes 0, so true is stored, the same as tapping row 0 on a YesNo list.
                		if (Pos == 0) {
                			Pos = 1;
                		}
                		else if (Pos == 1) {
                			Pos = 0;
                		}
                	}
                	
                	if (Pos == 0) {
                        // Yes selected
                        getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        // options[9] is set true for either answer, not only for Yes.
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                    } else {
                        // No selected
                        getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                    }

                    // options[10] names a no-argument method on the tax return, run after the
                    // answer is stored.
                    if (options.length > 10 && !options[10].equals("")) {
                        getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                    }

                    // options[11] equal to "true" asks the caller to rebuild its list; the flag
                    // returns on this activity's intent.
                    if (options.length > 11 && options[11].equals("true")) {
                        getIntent().putExtra("resetList", true);
                    }
                }

            } else if (options[6].equals("NY_Permanent_Address")) {
                // The NY permanent address is validated and stored as one object under options[5].
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                // On failure the trimmed fields are written back, street1 is switched to plain
                // text input, and the dialog stays open.
                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            } else if (options[6].equals("Complex")) {
                // Unlike NY_Permanent_Address, the Complex kind ignores options[5] and writes
                // straight into the primary filer's address.
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it in primary filer's address

                    getIRTaxReturn(appContext).getPrimaryFiler().setAddress(address);
                }
            } else if (options[6].equals("Complex2")) {
                // Complex2 validates and stores the address like Complex, then also reads a
                // two-row question from the optionsList view.
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }
                else {
                    // address object is valid, save it in primary filer's address

                    getIRTaxReturn(appContext).getPrimaryFiler().setAddress(address);

                    // Save boolean flag for next page
                    int Pos = ((ListView) findViewById(R.id.optionsList)).getCheckedItemPosition();

                    if (Pos != ListView.INVALID_POSITION) {
                        if (Pos == 0) {

                            getIRTaxReturn(appContext).setAttributeByName("stateInfo.addressIsTheSame", true);
                        } else {
                            // No selected
                            getIRTaxReturn(appContext).setAttributeByName("stateInfo.addressIsTheSame", false);
                        }
                    }
                }
            } else if (options[6].equals("YesNoAdditionalActions")) {

                // YesNoAdditionalActions: row 0 is Yes and row 1 is No, with no NoYes swap.
                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();

                if (Pos != ListView.INVALID_POSITION) {

                    if (Pos == 0) {// this is yes selection

                        // An empty options[5] means the answer itself is not stored, only the side
                        // effects below.
                        if (!options[5].equals("")) {
                            // Yes selected
                            getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        // options[12] names a method run after the answer is stored and before any
                        // follow-up screen opens.
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }

                        // options[10] names the follow-up array for Yes. This screen stays open
                        // under the child, and onActivityResult finishes it when the child returns
                        // RESULT_OK.
                        if (!options[10].equals("")) {
                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                            // getIdentifier returns 0 when no array has that name; dataOption then
                            // stays null and the child is still started with the name.
                            int val = getResources().getIdentifier(options[10], "array",
                                    ViewConstant.ACTIVITY_PACKAGE);

                            String[] dataOption = null;
                            if (val != 0) {
                                dataOption = getResources().getStringArray(val);
                            }

                            // A follow-up of kind externalActivity starts the class named in its
                            // index 7 instead of a nested screen of this class.
                            if (dataOption != null &&
                                    dataOption[6].equals("externalActivity")) {
                                callExternalActivity(dataOption);
                                return; // no return-value.
                            } else {
                                i.putExtra("FIELDNAME", options[10]);
                                startActivityForResult(i, INPUT_DATA);
                            }
                            // Returning here skips the RESULT_OK exit, so the final result is
                            // decided later in onActivityResult.
                            return;
                        }

                    } else {
                        // No selected

                        if (!options[5].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }

                        // options[11] is the follow-up array for No, handled exactly like
                        // options[10] for Yes.
                        if (!options[11].equals("")) {

                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                            int val = getResources().getIdentifier(options[11], "array",
                                    ViewConstant.ACTIVITY_PACKAGE);
                            String[] dataOption = null;
                            if (val != 0) {
                                dataOption = getResources().getStringArray(val);
                            }

                            if (dataOption != null && dataOption[6]
                                    .equals("externalActivity")) {
                                callExternalActivity(dataOption);
                                return; // no return-value.
                            } else {
                                i.putExtra("FIELDNAME", options[11]);
                                startActivityForResult(i, INPUT_DATA);
                            }

                            return;
                        }
                    }
                }
            }
            else if (options[6].equals("YesNoAdditionalActions1")) {
                
                // YesNoAdditionalActions1 stores the answer and closes at once; it never opens its
                // follow-up screen itself.
                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
                
                if (Pos != ListView.INVALID_POSITION) {
                	
                	// returnBack tells a list parent whether the chosen answer has a follow-up:
                	// false when one is configured, true when not.
                	boolean returnBack;

                    if (Pos == 0) {// this is yes selection

                        if (!options[5].equals("")) {
                            // Yes selected
                            getIRTaxReturn(appContext).setAttributeByName(options[5], true);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }
                        
                        // Example: Yes chosen with options[10] empty gives returnBack true, and
                        // the list parent then saves and closes too. When a follow-up exists, the
                        // parent shows it as an extra row through appendListItems.
                        if (!options[10].equals("")) {
                        	returnBack = false;
                        } else {
                        	returnBack = true;
                        }
                        
                    } else {
                        // No selected

                        if (!options[5].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[5], false);
                        }
                        if (options.length > 9 && !options[9].equals("")) {
                            getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                        }
                        if (options.length > 12 && !options[12].equals("")) {
                            getIRTaxReturn(appContext).callMethodByName(options[12], null, null);
                        }
                        
                        if (!options[11].equals("")) {
                        	returnBack = false;
                        } else {
                        	returnBack = true;
                        }
                    }
                    
                    // A fresh Intent is returned, so a resetList flag on this activity's own
                    // intent does not travel back from this branch.
                    Intent i = new Intent();                     
                    i.putExtra("returnBack", returnBack);
                    setResult(RESULT_OK, i);
                    finish();
                    return;
                }
            	
            } else if (options[6].equals("SingleChoice")
                    || options[6].equals("SingleChoiceAction")) {
                // dataOptions will hold options[9] resolved as an array with one follow-up array
                // name per choice row.
                String dataOptions[] = null;

                int Pos;
                Pos = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();

                // With nothing checked the branch does nothing and reaches the RESULT_OK exit.
                if (Pos != ListView.INVALID_POSITION) {
                    // Writes true to the chosen attribute and false to every other attribute
                    // listed in options[5].
                    setAttributesForSingleChoice(appContext, Pos);

                    // Move control to the next activity
                    int val = getResources().getIdentifier(
                            options[9], "array", ViewConstant.ACTIVITY_PACKAGE);

                    // For SingleChoice only the entry at the chosen position matters. Example: Pos
                    // 2 with options[9] listing "", "", "next_screen" opens next_screen; an empty
                    // entry, or a name that is not an array, falls through to the options[10]
                    // method below.
                    if (val != 0 && options[6].equals("SingleChoice")) {
                        dataOptions = getResources().getStringArray(val);
                        for (int iCount = 0; iCount < dataOptions.length; iCount++) {
                            if (!dataOptions[iCount].equals("")) {
                                if (iCount == Pos) {

                                    int npsPageDataList = getResources().getIdentifier(
                                            dataOptions[iCount], "array", ViewConstant.ACTIVITY_PACKAGE);
                                    if (npsPageDataList != 0) {
                                        String[] dataOption = getResources().getStringArray(npsPageDataList);

                                        // External follow-ups return here; their result later
                                        // finishes this screen in onActivityResult.
                                        if (dataOption[6].equals("externalActivity")) {
                                            callExternalActivity(dataOption);
                                            return; // no return-value.
                                        } else {
                                            Intent i = new Intent(this, MyInfoDataInputActivity.class);
                                            i.putExtra("FIELDNAME", dataOptions[iCount]);
                                            startActivityForResult(i, INPUT_DATA);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Runs only when no follow-up screen was opened above.
                    if (options.length > 10 && !options[10].equals("")) {
                        getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                    }

                    // Move control to the next activity

                    if (val != 0 && options[6].equals("SingleChoiceAction")) {
                        // SingleChoiceAction never opens a follow-up itself; it only reports
                        // through returnBack whether the chosen row has one, and the list parent
                        // adds that row through appendSingleChoiceListItems.
                        boolean isReturnBack = true;
                        dataOptions = getResources().getStringArray(val);
                        for (int iCount = 0; iCount < dataOptions.length; iCount++) {
                            if (!dataOptions[iCount].equals("")) {
                                // Example: Pos 1 with options[9] entries "", "more" sets
                                // isReturnBack false; choosing Pos 0 leaves it true because its
                                // entry is empty.
                                if (iCount == Pos) {
                                    isReturnBack = false;
                                    int actionVal = getResources().getIdentifier(dataOptions[iCount], "array",
                                            ViewConstant.ACTIVITY_PACKAGE);
                                    if (actionVal != 0) {
                                        // the result of the Disqual check is not used
                                        getResources().getStringArray(actionVal)[6].equals("Disqual");
                                    }
                                }
                            }
                        }

                        // As with YesNoAdditionalActions1, a fresh Intent carrying only returnBack
                        // is returned.
                        Intent i = new Intent();
                        i.putExtra("returnBack", isReturnBack);
                        setResult(RESULT_OK, i);
                        finish();
                        return;
                    }
                }
            }
            else if (options[6].equals("MultipleChoice")) {
                // Multiple choice writes one boolean per checkbox row; see
                // storeMultipleChoiceValues.
                storeMultipleChoiceValues(appContext);
            }
            else if (options[6].equals("MultipleChoiceNewyork")) {
                // The NY variant adds the rule that row 5 excludes rows 0 to 4; see
                // storeMultipleChoiceValuesNY.
                storeMultipleChoiceValuesNY(appContext);
            } else if (options[6].equals("Message")) {

                // A Message screen has no input; pressing OK only runs the options[9] and
                // options[10] side effects.
                doMessageProcessing(appContext);
            }

            // ActionList
            else if (options[6].equals("ActionList")) {
                // An options[10] method takes precedence: when present, the list summary below is
                // not computed.
                if (options.length > 10 && !options[10].equals("")) {
                    getIRTaxReturn(appContext).callMethodByName(options[10], null, null);
                } else if (options.length > 11 && options[11].equals("NonModal")) {
                    // Conditional lists accept all rows empty; other lists flag any missing
                    // required value.
                    if (options[1].equals("conditional")) {
                        processConditionalActionListData();
                    } else {
                        processActionListData();
                    }
                }

                // if we need to reset a specific list
                if (options.length > 14 && options[14].equals("true")) {
                    // options[14] equal to "true" asks the caller to rebuild its list through the
                    // returned intent.
                    getIntent().putExtra("resetList", true);
                }

            } else if (options[6].equals("Agreement")) {
                // The agree button leads here; see doAgreementProcessing.
                doAgreementProcessing(appContext);
            }

            // name and address input
            else if (options[6].equals("NameAddressInput")) {
                // The name is checked first with IRGeneralUtil.checkNullOrEmpty; when it returns
                // false, the name-required toast is shown and nothing is saved.
                if (!IRGeneralUtil.checkNullOrEmpty(((EditText) findViewById(R.id.name)).getText().toString())) {
                    IRToast toast = new IRToast(this, getString(R.string.error_employer_name_required));
                    toast.show();
                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }

                String street1 = ((EditText) findViewById(R.id.street1)).getText().toString();
                String city = ((EditText) findViewById(R.id.city)).getText().toString();
                String state = ((EditText) findViewById(R.id.state)).getText().toString();
                String zipcode = ((EditText) findViewById(R.id.zipcode)).getText().toString();

                // if any field of the address is filled in, then validate
                if ((street1 != null && !street1.equals("")) || (city != null && !city.equals(""))
                        || (state != null && !state.equals("")) || (zipcode != null && !zipcode.equals(""))) {
                    // The address is validated only when at least one of its four fields has text;
                    // with all four empty, validation is skipped and doAddressProcessing stores
                    // empty strings.
                    IRStreetAddress address = createAddressObject();

                    // now do a validation
                    IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                    irAddressValidator.setValidationFields(
                            (EditText) findViewById(R.id.street1), (EditText) findViewById(R.id.city),
                            (EditText) findViewById(R.id.state), (EditText) findViewById(R.id.zipcode));

                    ValidationResult res = irAddressValidator.validate(address);

                    if (!res.isSuccess()) {
                        // stay on same page, show error
                        ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                        ((EditText) findViewById(R.id.city)).setText(address.getCity());
                        ((EditText) findViewById(R.id.state)).setText(address.getState());
                        ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                        IRToast toast = new IRToast(this, res.getMessage());
                        toast.show();

                        IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                        return;
                    }
                }

                // doAddressProcessing returns true on every path that does not throw.
                boolean result = doAddressProcessing(appContext);
                if (!result) {
                    return;
                }
            }

            // landlord data input
            else if (options[6].equals("LandlordDataInput")) {
                // A false result means a message was shown and the dialog should stay open; the
                // two hawaii renter helpers below follow the same rule.
                boolean result = doLandlordDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter_hawaii")) {

                boolean result = dorentersDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter_Landlord_hawaii")) {

                boolean result = dorentersLandlordDataProcessing(appContext);
                if (!result) {
                    return;
                }
            } else if (options[6].equals("Complex_Renter")) {
                // Complex_Renter stores the validated address as one object under options[5],
                // while the hawaii kind stores each field under its own attribute.
                IRStreetAddress address = createAddressObject();

                // now do a validation
                IRAddressValidator irAddressValidator = new IRAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            } else if (options[6].equals("Complex_Renter_Landlord")) {
                // The landlord object adds the landlord name and is checked by
                // IRLandlordAddressValidator, which also receives the name field.
                IRrenterLandlordAddress address = createRenterLandlordObject();

                // now do a validation
                IRLandlordAddressValidator irAddressValidator = new IRLandlordAddressValidator(appContext);
                irAddressValidator.setValidationFields(
                        (EditText) findViewById(R.id.name),
                        (EditText) findViewById(R.id.street1),
                        (EditText) findViewById(R.id.city),
                        (EditText) findViewById(R.id.state),
                        (EditText) findViewById(R.id.zipcode));

                ValidationResult res = irAddressValidator.validate(address);

                if (!res.isSuccess()) {
                    // stay on same page, show error
                    ((EditText) findViewById(R.id.name)).setText(address.getLandlordName());
                    ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                    ((EditText) findViewById(R.id.city)).setText(address.getCity());
                    ((EditText) findViewById(R.id.state)).setText(address.getState());
                    ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());

                    IRToast toast = new IRToast(this, res.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // address object is valid, save it
                    getIRTaxReturn(appContext).setAttributeByName(options[5], address);
                }
            }

            // ObjectsList activity type
            else if (options[6].equals("ObjectsList")) {
                // ObjectsList edits happen in the child screens; pressing back only runs the
                // options[13] method, and only when options[14] is also non-empty, then closes
                // with RESULT_OK.
                if (options.length > 14 && !options[14].equals("")) {
                    if (!options[13].equals("")) {
                        getIRTaxReturn(appContext).callMethodByName(options[13], null, null);
                    }
                }
            } else if (options[6].equals("ObjectActionList")) {
                // Setting mListValidated before rebuilding makes populateItem flag every invalid
                // row, as if the dirtyFlag extra were set.
                mListValidated = true;
                resetListAdapter();
                // listView was just reassigned by resetListAdapter and now holds the fresh
                // adapter.
                ActionListAdapter actionListAdapter = (ActionListAdapter) listView.getAdapter();
                int itemCount = actionListAdapter.getCount();
                int errorCount = 0;

                // Each dirty row counts as one error.
                for (int i = 0; i < itemCount; i++) {
                    if (actionListAdapter.getItem(i).isDirtyField()) {
                        ++errorCount;
                    }
                }

                // With no errors the screen closes with its own intent, carrying status true.
                if (errorCount == 0) {
                    Intent intent = getIntent();
                    intent.putExtra("status", true);
                    setResult(RESULT_OK, intent);
                    this.finish();

                    return;
                }

                // Example: 3 dirty rows give "You have 3 errors on your form"; the screen stays
                // open with the rows marked.
                String errorCountStr = (errorCount == 1)
                        ? "You have an error on your form"
                        : "You have " + errorCount + " errors on your form";

                IRToast irToast = new IRToast(this, errorCountStr);
                irToast.show();

                IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                return;
            } else if (options[6].equals("ReEnterInput")) {
                // ReEnterInput validates the first field like EditText, but without currency
                // formatting, the zero skip or range setup.
                int validatorNumber = Integer.parseInt(options[8]);
                IRValidator validator = null;
                validator = IRValidatorBuilder.getValidator(appContext, validatorNumber);

                EditText inputEditText = (EditText) findViewById(R.id.inputText);
                String input = inputEditText.getText().toString().trim();

                setValidationFields(validator, inputEditText);

                // Only IRRequiredPositiveLengthValidator receives options[11] here.
                if (options.length > 11 && options[11] != null) {
                    int length = Integer.parseInt(options[11]);

                    if (validator instanceof IRRequiredPositiveLengthValidator) {
                        ((IRRequiredPositiveLengthValidator) validator).setLength(length);

                    }

                }

                ValidationResult result = null;
                Boolean isResultSuccess = true;

                // As above, an empty optional entry is not validated.
                if (!input.equals("") || options[1].equals("true")) {
                    result = validator.validate(input);
                    isResultSuccess = result.isSuccess();
                }

                if (!isResultSuccess) {
                    inputEditText.setText(input);

                    IRToast toast = new IRToast(this, result.getMessage());
                    toast.show();

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }

                // The second field is compared as typed, without trimming, against the trimmed
                // first entry; for example "123 " in the second box does not match "123".
                if (!((EditText) findViewById(R.id.reEnterText)).getText().toString().equals(input)) {
                    // options[14] holds the mismatch message shown in the toast.
                    IRToast toast = new IRToast(this, options[14]);
                    toast.show();
                    ((EditText) findViewById(R.id.reEnterText)).
                            setBackgroundResource(R.drawable.dialog_edit_text_background_error);

                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                } else {
                    // Both values are stored, so displayReEnterInput can restore the confirmation
                    // field as well as the first.
                    getIRTaxReturn(appContext).setAttributeByName(options[5], input);
                    getIRTaxReturn(appContext).setAttributeByName("reEnter" + options[5], input);
                }

                // Save boolean flag for next screen
                if (options.length > 9 && !options[9].equals("")) {
                    getIRTaxReturn(appContext).setAttributeByName(options[9], true);
                }
                // Runs the options[9] and options[10] side effects again after both values are
                // stored.
                doMessageProcessing(appContext);
            }

            // Common success exit: this activity's intent, including any resetList flag put on it
            // above, goes back as the result data.
            setResult(RESULT_OK, getIntent());
            finish();
            return;

        }
        catch (NoSuchFieldException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "No such field: " + e.getMessage());
        } catch (IllegalAccessException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Illegal access: " + e.getMessage());
        } catch (SecurityException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Security Expection: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // Each reflective failure is logged and falls through to the RESULT_CANCELED exit
            // below, so nothing further is saved; exceptions of other types are not caught here.
            Log.e("InstantReturn", "Illegal Argument Expection: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "No such method Expection: " + e.getMessage());
        } catch (InvocationTargetException e) {
            // SHOULD NOT GET HERE
            Log.e("InstantReturn", "Invocation Target Expection: " + e.getMessage());
        }

        // All error come to this point
        setResult(RESULT_CANCELED);
        finish();
    }


	private void storeMultipleChoiceValues(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		int resourceID;
		// options[8] names an array of attribute names, one per checkbox row in display order,
		// resolved in this app's package.
		resourceID = this.getResources().getIdentifier(this.options[8], "array", this.getPackageName());
		if (resourceID != 0) {
			final String[] valueArray = this.getResources().getStringArray(resourceID);
			final ListView listView = (ListView) this.findViewById(R.id.ItemsListView);
			// getCheckedItemPositions reflects the boxes on screen at save time, not what was
			// loaded.
			final
			SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
			// set every checkbox value, checked or not
			for (int i = 0; i < valueArray.length; i++) {
				// SparseBooleanArray.get returns false for rows never checked, so every attribute
				// is written, true or false.
				appContext.getTaxReturn().setAttributeByName(valueArray[i], checkedArray.get(i));
			}

			// A conditional question also clears the boolean attribute named in options[10] on
			// save.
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

			// For a required question with options[10], the first five attributes are read back
			// after saving. Example: the user checks nothing; all five read false, so options[10]
			// is set false and the sixth attribute, index 5, is forced true.
			if (this.options[1].equals("true")) {
				if (this.options.length > 10 && !this.options[10].equals("")) {
					// valueArray must hold at least six names for this check.
					final Boolean one = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[0]);
					final Boolean two = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[1]);
					final Boolean three = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[2]);
					final Boolean four = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[3]);
					final Boolean five = (Boolean) appContext.getTaxReturn().getAttributeByName(valueArray[4]);
					if (!one && !two && !three && !four && !five) {
						appContext.getTaxReturn().setAttributeByName(this.options[10], false);
						// none of above is true
						appContext.getTaxReturn().setAttributeByName(valueArray[5], true);
					}
				}
			}
			// options[5] is set true on every save that finds the value array.
			appContext.getTaxReturn().setAttributeByName(this.options[5], true);
		}
	}


	private boolean dorentersDataProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, SecurityException, IllegalArgumentException, 
			NoSuchMethodException, InvocationTargetException {
		IRAddressValidator irAddressValidator;
		ValidationResult res = null;
		final IRStreetAddress objToValidate = this.createAddressObject();
		// True only for an IN rental address left fully empty, which is accepted without
		// validation.
		boolean doNotValidateForINIfEmpty = false;
		irAddressValidator = new IRAddressValidator(appContext);
		irAddressValidator.setValidationFields((EditText) this.findViewById(R.id.street1), 
				(EditText) this.findViewById(R.id.city), (EditText) this.findViewById(R.id.state), 
				(EditText) this.findViewById(R.id.zipcode));
		// Cases: IN with title "Rental Address" and some text validates; the same screen fully
		// empty succeeds without validation; every other state always validates.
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
		// On failure the trimmed values are written back and the dialog stays open.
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
			// Each of options[8] to options[13] names the attribute for one field; an empty entry
			// or the text "null" skips that field. The raw field text is stored without trimming.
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
			// options[13] is the second street line here and is stored only when the layout has a
			// street2 field.
			if (!this.options[13].equals("") && !this.options[13].equals("null") && (EditText) this.findViewById(R.id.street2) != null) {
				tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.street2)).getText().toString());
			}

			// options[14] names a method run after the fields are stored.
			if (!this.options[14].equals("") && !this.options[14].equals("null")) {
				tempTax.callMethodByName(this.options[14], null, null);
			}
		} else {
			// Reached only when res is null, which happens for IN screens whose title is not
			// "Rental Address"; nothing is saved and no message is shown.
			return false;
		}

		return true;
	}


	/**
	 * Only street, city, state and zip count; apartment number and second street line are ignored.
	 * A null address also counts as empty.
	 */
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
		// The landlord validator runs for every state, with no IN exception.
		res = irAddressValidator.validate(objToValidate);

		// On failure street1 is switched to plain text input along with writing back the trimmed
		// values.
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

		// The apartment number is not stored for MI, whose landlord screen hides that field.
		if (!this.options[12].equals("") && !this.options[12].equals("null")
				&& !"MI".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier())) {
			tempTax.setAttributeByName(this.options[12], ((EditText) this.findViewById(R.id.aptnum)).getText().toString());
		}
		// Here options[13] is the landlord name, not a second street line as in
		// dorentersDataProcessing.
		if (!this.options[13].equals("") && !this.options[13].equals("null")) {
			tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.name)).getText().toString());
		}

		if (!this.options[14].equals("") && !this.options[14].equals("null")) {
			tempTax.callMethodByName(this.options[14], null, null);
		}

		return true;
	}


	private IRTaxReturn getIRTaxReturn(final InstantReturn appContext) {
		// Every read and write in this class goes through the single IRTaxReturn held by the
		// application context, so a change made here is seen by every later screen.
		return appContext.getTaxReturn();
	}


	private void setValidationFields(final IRValidator validator, final EditText inputEditText) {
		// The checks are separate ifs rather than else-ifs, so a validator matching several of
		// these types is given the field by each of them.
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
		// The generic string validator also gets the screen title, options[2], as its field name.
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
		// Stays null unless the RI validator below runs; the per-field saving further down depends
		// on it.
		ValidationResult result = null;
		final IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
		// options[5] is the landlord name attribute; the text "null" skips it, and RI's
		// rentalAddressPreview takes the preview path instead.
		if (!this.options[5].equals("")) {

			if ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
					&& this.options[5].equals("stateInfo.rentalAddressPreview")) {
				// Preview text for the RI rental address, built from street and city only.
				String previewValue = "";
				final String street1 = ((EditText) this.findViewById(R.id.street1)).getText().toString().trim();
				final String city = ((EditText) this.findViewById(R.id.city)).getText().toString().trim();

				// Example: street "12 Main St" and city "Springfield" give "12 Main St",
				// line.separator, "Springfield"; both empty give an empty preview, which is still
				// saved.
				if (!TextUtils.isEmpty(street1) && !TextUtils.isEmpty(city)) {
					previewValue = street1 + System.getProperty("line.separator") + city;
					((EditText) this.findViewById(R.id.street1)).setBackgroundResource(R.drawable.dialog_edit_text_border);
					((EditText) this.findViewById(R.id.city)).setBackgroundResource(R.drawable.dialog_edit_text_border);

				} else if (!TextUtils.isEmpty(street1) && TextUtils.isEmpty(city)) {
					// With only one of the two filled, the missing field gets the error background
					// and the dialog stays open.
					new IRToast(this, "Enter a city").show();
					((EditText) this.findViewById(R.id.city)).setBackgroundResource(R.drawable.dialog_edit_text_background_error);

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
				// Other screens store the trimmed name field under options[5].
				tempTax.setAttributeByName(this.options[5], ((EditText) this.findViewById(R.id.name)).getText().toString().trim());
			}
		}

		// RI screens with options[14] run the validator with that number; a non-numeric entry
		// throws NumberFormatException.
		if ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
				&& this.options.length > 14 && this.options[14] != null) {
			final IRValidator validator = IRValidatorBuilder.getValidator(this, 
					Integer.parseInt(this.options[14]));
			final IRrenterLandlordAddress address = this.createRenterLandlordObject();
			// The fields are attached only when the validator is a landlord validator; any other
			// validator still validates the address object.
			if (validator instanceof IRLandlordAddressValidator) {
				((IRLandlordAddressValidator) validator).setValidationFields((EditText) this.findViewById(R.id.name), 
						(EditText) this.findViewById(R.id.street1), (EditText) this.findViewById(R.id.city),
						(EditText) this.findViewById(R.id.state), (EditText) this.findViewById(R.id.zipcode));
			}
			result = validator.validate(address);
			if (result != null && !result.isSuccess()) {
				new IRToast(this, result.getMessage()).show();
				IRGeneralUtil.playSound(this.getApplicationContext(), R.raw.sound_oops);
				return false;
			}
		}

		// The per-field attributes are stored only after a successful RI validation or on the RI
		// preview screen; for other states result stays null and only options[5] above has been
		// stored.
		if (result != null && result.isSuccess() || ("RI".equals(tempTax.getStateinfo().getStateIdentifier()) 
				&& this.options[5].equals("stateInfo.rentalAddressPreview"))) {
			// Unlike the renter helpers these values are trimmed, and options[13] here is the
			// phone number.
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
				tempTax.setAttributeByName(this.options[13], ((EditText) this.findViewById(R.id.phone)).getText().toString().trim());
			}
		}

		// false is returned only from the RI checks above.
		return true;
	}


	private boolean doAddressProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException {
		final IRTaxReturn tempTax = this.getIRTaxReturn(appContext);
		// Only empty entries skip a field; unlike the renter and landlord helpers there is no
		// check for the text "null".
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
		return true;
	}


	private void doAgreementProcessing(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		// options[9] is the flag that populateItem and getAttributeData read to show the agreed
		// preview.
		if (this.options.length > 9 && !this.options[9].equals("")) {
			this.getIRTaxReturn(appContext).setAttributeByName(this.options[9], true);
		}
		// options[10] names a method run after agreeing.
		if (this.options.length > 10 && !this.options[10].equals("")) {
			this.getIRTaxReturn(appContext).callMethodByName(this.options[10], null, null);
		}

	}


	private IRFilerName createFilerName() {
		// Reads the four name fields trimmed; every name layout must define all four, since none
		// are checked for null.
		final IRFilerName name = new IRFilerName();
		name.setFirstName(((EditText) this.findViewById(R.id.firstNameInput)).getText().toString().trim());
		name.setMiddleInitial(((EditText) this.findViewById(R.id.middleNameInput)).getText().toString().trim());
		name.setLastName(((EditText) this.findViewById(R.id.lastNameInput)).getText().toString().trim());
		name.setSuffix(((EditText) this.findViewById(R.id.suffixInput)).getText().toString().trim());
		return name;
	}


	private IRStreetAddress createAddressObject() {
		// street2 and aptnum exist only in some layouts, so they are set only when found; street1,
		// city, state and zip must always be present.
		final IRStreetAddress address = new IRStreetAddress();
		address.setStreetLine1(((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
		EditText street2 = (EditText) this.findViewById(R.id.street2);
		if (street2 != null) {
			address.setStreetLine2(((EditText) this.findViewById(R.id.street2)).getText().toString().trim());
		}
		EditText aptnum = (EditText) this.findViewById(R.id.aptnum);
		if (aptnum != null) {
			address.setAptNum(((EditText) this.findViewById(R.id.aptnum)).getText().toString().trim());
		}
		address.setCity(((EditText) this.findViewById(R.id.city)).getText().toString().trim());
		// State is upper-cased and then trimmed, so " ny " becomes "NY".
		address.setState(((EditText) this.findViewById(R.id.state)).getText().toString().toUpperCase().trim());
		address.setZipPlusFour(((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
		return address;
	}


	private IRrenterLandlordAddress createRenterLandlordObject() {
		// Unlike createAddressObject, aptnum is read without a null check, so every layout used
		// with this must include it, even where it is hidden.
		final IRrenterLandlordAddress address = new IRrenterLandlordAddress();
		address.setLandlordname(((EditText) this.findViewById(R.id.name)).getText().toString().trim());
		address.setStreetLine1(((EditText) this.findViewById(R.id.street1)).getText().toString().trim());
		address.setAptNum(((EditText) this.findViewById(R.id.aptnum)).getText().toString().trim());
		address.setCity(((EditText) this.findViewById(R.id.city)).getText().toString().trim());
		address.setState(((EditText) this.findViewById(R.id.state)).getText().toString().toUpperCase().trim());
		address.setZipPlusFour(((EditText) this.findViewById(R.id.zipcode)).getText().toString().trim());
		return address;
	}


	private void doDateSettings(final InstantReturn appContext) 
			throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final DatePicker picker = (DatePicker) this.findViewById(R.id.datePicker);
		// updateDateValues runs before the getters so they reflect what the user set.
		picker.updateDateValues();
		// Year, month and day go straight to GregorianCalendar, whose months are zero-based.
		final GregorianCalendar date = new GregorianCalendar(
				picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		this.getIRTaxReturn(appContext).setAttributeByName(this.options[5], date);
		// options[8] names a method taking two Strings, the formatted date and the year. Example:
		// a calendar built from (1985, 0, 1) passes "01/01/1985" and "1985".
		if (this.options.length > 8 && this.options[8] != null && !this.options[8].equals("")) {
			final String DATE_FORMAT = "MM/dd/yyyy";
			final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			final String birthDate = sdf.format(date.getTime());
			final Class<?>[] formalParameters = { String.class, String.class };
			final Object[] actualParameters = { birthDate, picker.getYear() + "" };
			this.getIRTaxReturn(appContext).callMethodByName(this.options[8], formalParameters, actualParameters);
		}
	}


	// Sets the attribute at pos to true and every other listed attribute to false
	private void setAttributesForSingleChoice(final InstantReturn appContext, final int pos) 
			throws NoSuchFieldException, IllegalAccessException {
		int listResourceID;
		// options[5] names the array of choice attributes in row order.
		listResourceID = this.getResources().getIdentifier(this.options[5], "array", 
				ViewConstant.ACTIVITY_PACKAGE);
		if (listResourceID != 0) {
			final String[] attributeList = this.getResources().getStringArray(listResourceID);
			for (int iCount = 0; iCount < attributeList.length; iCount++) {
				// Empty entries are skipped but keep their position. Example: entries "a", "", "c"
				// with pos 2 set a false and c true.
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

	
	/**
	 * Sets the attribute named in options[9] to true and calls the method named in options[10], when present.
	 * @param appContext
	 */
	private void doMessageProcessing(InstantReturn appContext)
	throws NoSuchFieldException, NoSuchMethodException, IllegalAccessException,
		InvocationTargetException {
		// Both steps are guarded by the array length, so shorter arrays simply skip them.
		if (this.options.length > 9) {
			if(this.options[9].equals("") == false) {
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				taxReturn.setAttributeByName(options[9], true);
			}
		}
		if (options.length > 10) {
			if(this.options[10].equals("") == false) {
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				taxReturn.callMethodByName(options[10], null, null);
			}
		}
	}

	
	/**
	 * Determine whether the Message <code>IRForm</code> "should" be shown to the user.
	 * @param appContext
	 * @return true if the Message should be displayed
	 */
	private boolean isMessageNeeded(InstantReturn appContext, final String[] options) {
		boolean retVal = true;

		try { // Should we call a method and use its return value
			// options[5] names a method returning Boolean; a null return keeps the default true,
			// and any reflective failure is printed and also yields true.
			Object returnValue = getIRTaxReturn(appContext).callMethodByNameForReturnValue(options[5], null, null);
			if (returnValue != null)	// Override default value of true
				retVal = (Boolean) returnValue;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	
	private int getMessageIndex(final InstantReturn appContext, final String[] options) {
		int messageIndex = 0;

		try { // Should we call a method and use its return value
			// The method named in options[5] must return an Integer. populateItem reads -1 as hide
			// the row, 1 and 2 as use the label at index 11 or 12, and any other value keeps the
			// row's own label. Failures leave 0.
			Object returnValue = getIRTaxReturn(appContext).callMethodByNameForReturnValue(options[5], null, null);
			if (returnValue != null)	// Override default value of zero
				messageIndex = (Integer) returnValue;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return messageIndex;
	}

	
	/**
	 * Dispatch the correct viewer for a given field.
	 * 
	 * @param fieldName valid <code>String</code> representing
	 * an <code>IRForm</code>
	 */
	private void displayView(String fieldName) {
		int val;
		
		// getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws
		// Resources.NotFoundException, which is not caught here.
		val = this.getResources().getIdentifier(fieldName, "array", ViewConstant.ACTIVITY_PACKAGE);
		
		// options is assigned only here, so every later handler sees this array.
		this.options = getResources().getStringArray(val);
		
		InstantReturn appContext = (InstantReturn)getApplicationContext();
		try {
			// Kinds are matched in order; an unmatched kind finishes the activity below.
			if(options[6].equals("EditText") || options[6].equals("CurrencyInput") || options[6].equals("PhoneInput") ||
					options[6].equals("EmailInput") || options[6].equals("NumberInput"))
				displayEditText(appContext);
			else if(options[6].equals("SSNText"))
	    		displaySSNText(appContext);
			else if(options[6].equals("Date"))
	    		displayDate(appContext);
			else if(options[6].equals("NameInput") || options[6].equals("ILNameInput"))
				displayName(appContext);
	    	else if(options[6].equals("YesNo") || options[6].equals("NoYes"))
	    		displayYesNo(appContext, options[6].equals("YesNo")? true : false);
	    	else if(options[6].equals("Complex"))
	    		displayComplex(appContext);
	    	else if(options[6].equals("NY_Permanent_Address"))
	    		displayNYPermanentAddressComplex(appContext);
	    	else if(options[6].equals("Complex2"))
	    		displayComplex2(appContext);
	    	else if(options[6].equals("Complex_Renter_hawaii"))
	    		displayComplexRenters_individual(appContext);
	    	else if(options[6].equals("Complex_Renter_Landlord_hawaii"))
	    		displayComplexRentersLandlordInfo_individual(appContext);
	    	else if(options[6].equals("Complex_Renter"))
	    		displayComplexRenters(appContext);
	    	else if(options[6].equals("Complex_Renter_Landlord"))
	    		displayComplexRentersLandlordInfo(appContext);
	    	else if(options[6].equals("Choice"))
	    		displayChoice(appContext);
	    	else if(options[6].equals("YesNoAdditionalActions"))
	    		displayYesNoAction(appContext);
	    	else if(options[6].equals("YesNoAdditionalActions1"))
	    		displayYesNoAction(appContext);
	    	else if(options[6].equals("externalActivity")) {
				// externalActivity screens hide themselves and hand over to the named class; the
				// button wiring below is skipped.
				setVisible(false);
	    		callExternalActivity(options);
	    		return;
	    	}
	    	else if (options[6].equals("MultipleChoice"))
	    		displayMultipleChoice();
	    	else if (options[6].equals("MultipleChoiceNewyork"))
	    		displayMultipleChoiceNewyork();
	    	else if (options[6].equals("SingleChoice") || options[6].equals("SingleChoiceAction"))
	    		displaySingleChoice(appContext);
	    	else if (options[6].equals("Message"))
	    		displayMessage();
	    	else if (options[6].equals("ActionList"))
	    		displayActionList();
	    	else if (options[6].equals("Agreement"))
	    		displayAgreement();
	    	else if (options[6].equals("Picklist"))
	    		displayPicklist(appContext);
			else if (options[6].equals("NameAddressInput"))
				displayNameAddr(appContext);
			else if (options[6].equals("LandlordDataInput"))
				displayLandlordData(appContext);
	    	else if (options[6].equals("Picklist2"))
	    		displayPicklist(appContext);
	    	else if (options[6].equals("Picklist3"))
	    		displayPicklist(appContext);
			else if (options[6].equals("ObjectsList"))
				displayObjectsList(appContext);
			else if (options[6].equals("ObjectActionList"))
				displayObjectActionList(appContext);
	    	else if (options[6].equals("UnsortedPicklist"))
	    		displayPicklist(appContext);
			else if (options[6].equals("Disqual")) {
				displayDisqual(options, appContext);
			}
			else if (options[6].equals("ReEnterInput")) {
				displayReEnterInput(appContext);
			}
			else {
				// An unknown kind closes at once without setting a result.
				finish();
				return;
			}
		} catch (NoSuchFieldException e) {
			// Reflective failures while pre-filling are only logged; the layout stays and the
			// buttons below are still wired.
			Log.e("InstantReturn", "No such field : "+ e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal access: "+ e.getMessage());
		}
		
		// Save and done both run updateIRTaxReturn; each layout provides only the buttons it
		// needs, and a missing one is skipped.
		Button saveButton = (Button) findViewById(R.id.saveButton);
		if (saveButton != null) {
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateIRTaxReturn();
				}
			});
		}

		// Cancel finishes without setResult, so the caller sees RESULT_CANCELED.
		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		Button doneButton = (Button) findViewById(R.id.doneButton);
		if (doneButton != null) {
			doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					updateIRTaxReturn();
				}
			});
		}
	}

	
	private void displayDisqual(String options[], InstantReturn appContext) {
		// Hides itself and starts the disqualification screen with options[3] as its conditions
		// and the scenario "Other"; onActivityResult finishes this screen for the Disqual kind
		// whatever result comes back.
		setVisible(false);
		try{
			Intent i = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
			i.putExtra("DISQUALIFY_CONDITIONS", options[3]);
			i.putExtra("DisqualificationScenario", "Other");
			// overridePendingTransition must follow the start call directly to apply to that
			// transition.
			startActivityForResult(i, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
		} catch (Exception e) {
			Log.e("InstantReturn", "Could find class: " + e.getMessage());
		}
	}

	
	private void displayObjectActionList(InstantReturn appContext) {
		// setTheme must run before setContentView to take effect.
		setTheme(R.style.InstantReturn);
		try {
			// If inflation fails the app exits through IRGeneralUtil.doExit instead of showing a
			// broken screen.
			setContentView(R.layout.objects_action_list_layout);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		setTitle(options[2]);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		// Example: title "Tax" becomes "T A X " with a trailing space, the spaced capitals used by
		// every full-screen list title here.
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);
		
		// Builds the rows from options[7] and options[9]; updateIRTaxReturn rebuilds them again
		// with mListValidated set when the user saves.
		resetListAdapter();
		
		if(listView != null) {
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
						View view,
						int position,
						long id) {
					// Each row opens its own options array in a nested screen; the result returns
					// to onActivityResult, which rebuilds the list.
					Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
					ActionListViewItemVO item = (ActionListViewItemVO)listView.getAdapter().getItem(position);
					if (item != null) {
						i.putExtra("FIELDNAME", item.getActionArrayName());
						startActivityForResult(i, INPUT_DATA);
					}
				}
			});
		}
		
	}


	/**
	 * Displays the growing list of objects held by the tax return.
	 * 
	 * @param appContext
	 */
	private void displayObjectsList(InstantReturn appContext) {
		setTheme(R.style.InstantReturn);
		try {
			setContentView(R.layout.growing_objects_list_layout);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		setTitle(options[2]);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);
		// The header section is shown when options[8] is non-empty, but its text comes from
		// options[3].
		if(options[8].equals("") == false) {
			findViewById(R.id.headerSection).setVisibility(View.VISIBLE);
			TextView headerText = (TextView) findViewById(R.id.headerText);
			headerText.setText(options[3]);
		}
		// The help section shows options[4] when it is non-empty.
		if(options[4].equals("") == false) {
			findViewById(R.id.helpSection).setVisibility(View.VISIBLE);
			TextView fieldhelpText = (TextView) findViewById(R.id.fieldhelpText);
			fieldhelpText.setText(options[4]);
		}
		listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setDividerHeight(0);
		createObjectList(appContext);
		
		// Change the save button text to "back"
		Button button = (Button)findViewById(R.id.saveButton);
		// The save button becomes back; pressing it runs the ObjectsList branch of
		// updateIRTaxReturn and closes.
		button.setText(R.string.back);
	}

	
	private void createObjectList(InstantReturn appContext) {
		List<MyInfoGrowingListItemVO> items = new ArrayList<MyInfoGrowingListItemVO>();
		// Row 0 is always the add row labelled by options[10]; edit rows follow, so list position
		// p maps to object index p - 1.
		MyInfoGrowingListItemVO topItem = new MyInfoGrowingListItemVO();
		
		topItem.setFieldName(options[10]);
		topItem.setItemType(MyInfoGrowingListItemVO.ITEM_TYPE_NEW);
		items.add(topItem);
		
		try {
			IRTaxReturn taxReturn = getIRTaxReturn(appContext); 
			// options[5] must name an ArrayList attribute; a null list throws in the loop below,
			// and the catch clauses do not cover that.
			ArrayList<?> objects = (ArrayList<?>) taxReturn.getAttributeByName(options[5]);

			int count = 0;
			for(Object object : objects) {
				MyInfoGrowingListItemVO item = new MyInfoGrowingListItemVO();
				item.setFormNameText(options[11]);
				item.setItemType(MyInfoGrowingListItemVO.ITEM_TYPE_EDIT);
				// Each row previews the object's toString text, with options[11] as its form name.
				item.setPreviewText1(object.toString());
				// Positions count from 0 in list order; onClick uses them to delete the matching
				// object.
				item.setItemPosition(count++);
				
				items.add(item);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// The adapter is replaced on every call, which is how additions, edits and deletions
		// appear.
		MyInfoGrowingListAdapter adapter = new MyInfoGrowingListAdapter(this,
				R.layout.growing_list_item,
				R.layout.growing_list_edit_item,
				R.layout.growing_list_help_text,
				items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id) {
				Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
				
				// Position 0 is the add row.
				if(position == 0) {
					MyInfoGrowingListItemVO item = ((MyInfoGrowingListAdapter) listView.getAdapter()).getItem(position);
					if (item != null) {
						// Call the method defined by options[] index 9
						try {
							IRTaxReturn currentTaxReturn = ((InstantReturn)getApplicationContext()).getTaxReturn();
							// options[9] names a method run on the tax return before the child
							// opens, and options[12] the child's array; the child returns its
							// object under options[7].
							currentTaxReturn.callMethodByName(options[9], null, null);
							i.putExtra("type", "newItem");
							i.putExtra("FIELDNAME", options[12]);
							startActivityForResult(i, 103);
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				} else {
					IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn)getApplicationContext());
					try {
						ArrayList<ClonableObject> objects = (ArrayList<ClonableObject>)taxReturn.getAttributeByName(options[5]);
						ClonableObject temp = null;
						// Example: without the extra instruction row, position 3 is object index
						// 2; with it, the same position is index 1.
						if (hasExtraInstructionsInObjectsList == true) {
							temp = objects.get(position-2);
						} else {
							temp = objects.get(position-1);
						}
						// The child edits a clone stored under options[7], so cancelling leaves
						// the list untouched; onActivityResult swaps the clone in on RESULT_OK.
						taxReturn.setAttributeByName(options[7], temp.clone());
						i.putExtra("type", "editItem");
						if (hasExtraInstructionsInObjectsList == true) {
							i.putExtra("itemPosition", position-2);
						} else {
							i.putExtra("itemPosition", position-1);
						}
						i.putExtra("FIELDNAME", options[12]);
						startActivityForResult(i, 103);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	private void displayPicklist(final InstantReturn appContext) {
		setTheme(R.style.InstantReturn);
		setContentView(R.layout.picklist_layout);
		TextView title= (TextView) findViewById(R.id.list_title);
		String titleText = options[2];
		titleText = titleText.toUpperCase();
		StringBuffer newTitleText = new StringBuffer();
		for (int iCount = 0; iCount < titleText.length(); iCount++){
			newTitleText.append(titleText.charAt(iCount)).append(" ");
		}
		title.setText(newTitleText);

		TextView labelView = (TextView) findViewById(R.id.headerText);
		labelView.setText(options[3]);
		
		this.listView = (ListView) findViewById(R.id.ItemsListView);
		
		// Trying to load the adapter's position with the selected item (an item should be selected)
		List<PicklistItemVO> itemsList = createValuesList(options[7]);//this value holds the array name
		// Rows use list_item_single_choice_custom, with picklist_header_resource for the letter
		// headers.
		PickListAdapter adapter = new PickListAdapter(this, R.layout.list_item_single_choice_custom, R.layout.picklist_header_resource, itemsList);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		adapter.setParentActivity(this);
		// getting the selected option from the IRTaxReturn
		String selectedItem = null;
		try {
			// The stored value must be a String; it is matched against row names to preselect a
			// row.
			selectedItem = (String)getIRTaxReturn(appContext).getAttributeByName(options[5]);
		} catch (NoSuchFieldException e) {
			Log.e("InstantReturn", "No Such Field: "+ e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal Access: "+ e.getMessage());			
		}
		if (selectedItem != null) {
			// setSelectedItem returns the matching row position, or -1 when nothing matches, in
			// which case the list is not scrolled.
			int position = adapter.setSelectedItem(selectedItem);
			if (position != -1) {
				this.listView.setSelection(position);
			}
		}
		
		// Kept so onResume, onPause and onDestroy can toggle the adapter's mReady flag.
		this.mPicklistAdapter = adapter;
		
		// A row click saves immediately and closes; there is no save button step.
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view,
					int position,
					long id) {
				MyInfoDataInputActivity.this.setResult(Activity.RESULT_OK, getIntent());

		    	try {
		    		ListView listView = (ListView)findViewById(R.id.ItemsListView);
		    		// Position indexes the adapter's full list, letter headers included.
		    		PicklistItemVO item = (PicklistItemVO) listView.getAdapter().getItem(position);
					((PickListAdapter)listView.getAdapter()).setSelectedItem(item);
		    		if (MyInfoDataInputActivity.this.options.length > 5) {
		    			if (MyInfoDataInputActivity.this.options[5].equals("") == false) {//should never be empty but just in case
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(options[5], item.getFieldName());
		    			}
		    		}
		    		// Picklist2 stores the row's first two extra values under options[8] and
		    		// options[9]; a row with fewer than two extras stores nothing more.
		    		if ((MyInfoDataInputActivity.this.options[6].equals("Picklist2") == true) && MyInfoDataInputActivity.this.options.length > 9) {
		    			if (MyInfoDataInputActivity.this.options[8].equals("") == false && MyInfoDataInputActivity.this.options[9].equals("") == false) {
				    		String [] extraInfoVars = item.getExtraInfoArray();
				    		if (extraInfoVars.length > 1) {
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], extraInfoVars[0]);//extra info 1
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[9], extraInfoVars[1]);//extra info 2
				    		}
		    			}
		    		} else if ((MyInfoDataInputActivity.this.options[6].equals("Picklist3") == true) && MyInfoDataInputActivity.this.options.length > 9) {
		    			// Picklist3 also stores the third extra under options[10], and only for
		    			// rows with more than two extras.
		    			if (MyInfoDataInputActivity.this.options[8].equals("") == false && MyInfoDataInputActivity.this.options[9].equals("") == false) {
				    		String [] extraInfoVars = item.getExtraInfoArray();
				    		if (extraInfoVars.length > 2) {
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], extraInfoVars[0]);//extra info 1
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[9], extraInfoVars[1]);//extra info 2
				    			MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[10], extraInfoVars[2]);//extra info 3
				    		}
		    			}
		    		} else if (MyInfoDataInputActivity.this.options[6].equals("Picklist") == true && MyInfoDataInputActivity.this.options.length > 8) {
		    			// Picklist and UnsortedPicklist store their single extra value under
		    			// options[8].
		    			if(MyInfoDataInputActivity.this.options[8].equals("") == false) {//should never be empty but just in case
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], item.getExtraInfo());//extra info
		    			}
		    		} else if (MyInfoDataInputActivity.this.options[6].equals("UnsortedPicklist") == true && MyInfoDataInputActivity.this.options.length > 8) {
		    			if(MyInfoDataInputActivity.this.options[8].equals("") == false) {//should never be empty but just in case
		    				MyInfoDataInputActivity.this.getIRTaxReturn(appContext).setAttributeByName(MyInfoDataInputActivity.this.options[8], item.getExtraInfo());//extra info
		    			}
		    		}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn", "No such field: "+ e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Illegal access: "+ e.getMessage());
				}
				// RESULT_OK was set at the start of the click, so the caller sees success even
				// when a write failed and was only logged.
				MyInfoDataInputActivity.this.finish();
			}
		});
		
		// The letter popup is used only by sorted picklists; UnsortedPicklist has no letter
		// headers.
		if (this.options[6].equals("Picklist2") || this.options[6].equals("Picklist")
				|| this.options[6].equals("Picklist3")) {
			mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			// The adapter is also the scroll listener, which drives the popup while the list
			// scrolls.
			this.listView.setOnScrollListener(adapter);

			LayoutInflater inflate =
				(LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.setDialogText((TextView) inflate.inflate(R.layout.list_popup, null));
			// Starts invisible; removeWindow hides it again when the screen pauses.
			this.getDialogText().setVisibility(View.INVISIBLE);
			
			// Posting defers addView until onCreate has returned and the activity window exists.
			mHandler.post(new Runnable() {
				public void run() {
					MyInfoDataInputActivity.this.mPicklistAdapter.mReady = true;
					
					// The popup is neither focusable nor touchable, so it never takes input from
					// the list underneath, and its pixel format is translucent.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_APPLICATION,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							PixelFormat.TRANSLUCENT);
					MyInfoDataInputActivity.this.mWindowManager.addView(getDialogText(), lp);
				}
			});
		}
		// Picklists fill the screen width instead of using setWidthLayoutForDialog.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	
	private void setLandLordNavigation()
	{
		// Fields in tab order; hidden or missing views are skipped when focus is chained below.
		View[] viewArray = { 
				findViewById(R.id.name), 
				findViewById(R.id.street1), 
				findViewById(R.id.city), 
				findViewById(R.id.state), 
				findViewById(R.id.zipcode), 
				findViewById(R.id.phone), 
				findViewById(R.id.saveButton),
				};
		
		for (int i=0; i<viewArray.length; i++ )
		{
			if (viewArray[i] != null && viewArray[i].getVisibility() == View.VISIBLE )
			{
				int j;
				// Example: with phone GONE, zipcode's next focus right and down become the save
				// button.
				for (j=i+1; j<viewArray.length; j++)
				{
					if (viewArray[j] != null && viewArray[j].getVisibility() == View.VISIBLE)
					{
						viewArray[i].setNextFocusRightId(viewArray[j].getId());
						viewArray[i].setNextFocusDownId(viewArray[j].getId());
						break;
					}
				}
				// Set the last one's last focus right to 0
				if ( j == viewArray.length)
				{
					// The last visible view gets 0, meaning no explicit next focus.
					viewArray[i].setNextFocusRightId(0);
					viewArray[i].setNextFocusDownId(0);
				}
			}
		}
		
	}



    private void displayLandlordData(InstantReturn appContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.landlord_input_view);
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);

        dialogHeader.setTitle(options[2]);
        // Set Title, Header and Instruction text
        TextView headertxt = (TextView) findViewById(R.id.headerText);
        headertxt.setText(options[3]);

        TextView instructiontxt = (TextView) findViewById(R.id.instructionsText);
        instructiontxt.setText(options[4]);

        // Set Name
        EditText name = (EditText) findViewById(R.id.name);
        // For each field index, an empty entry leaves the field as laid out, "null" hides it, and
        // anything else names the attribute to pre-fill from.
        if (!options[5].equals("")) {
            if (options[5].equals("null")) {
                name.setVisibility(View.GONE);
            } else {
                try {
                    // On RI's rental address preview the name field is hidden, matching
                    // doLandlordDataProcessing, which builds the preview from street and city.
                    if ("RI".equals(this.getIRTaxReturn(appContext).getStateinfo().getStateIdentifier())
                            && options[5].equals("stateInfo" + "." + "rentalAddressPreview")) {
                        name.setVisibility(View.GONE);
                    } else {
                        // Pre-filled attributes must hold a String or null, since they are cast.
                        Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[5]);
                        if (o != null) {
                            name.setText((String) o);
                        }
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Name from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Name from XML");
                }
            }
        }

        // Set Street
        if (!options[8].equals("")) {
            if (options[8].equals("null")) {
                findViewById(R.id.street1).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[8]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.street1)).setText((String) o);
                        ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Street from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Street from XML");
                }
            }
        }

        // Set City
        if (!options[9].equals("")) {
            if (options[9].equals("null")) {
                findViewById(R.id.city).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[9]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.city)).setText((String) o);
                    }
                } catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting City from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting City from XML");
                }
            }
        }

        // Set State
        if (!options[10].equals("")) {
            if (options[10].equals("null")) {
                findViewById(R.id.state).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[10]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.state)).setText((String) o);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting State from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting State from XML");
                }
            }
        }

        // Set Zip Code
        if (!options[11].equals("")) {
            if (options[11].equals("null")) {
                findViewById(R.id.zipcode).setVisibility(View.GONE);
            } else {
                try {
                    // Every zip field in this class uses the same IRNumberKeyListener(false)
                    // setting.
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[11]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.zipcode)).setText((String) o);
                    }
                    ((EditText) findViewById(R.id.zipcode)).setKeyListener(new IRNumberKeyListener(false));
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting ZIP from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting ZIP from XML");
                }
            }
        }

        // Set Appartment Number
        if (!options[12].equals("")) {
            if (options[12].equals("null")) {
                findViewById(R.id.aptnum).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[12]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.aptnum)).setText((String) o);
                        ((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Appartment Number from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Appartment Number from XML");
                }
            }
        }

        // Set Phone Number
        if (!options[13].equals("")) {
            if (options[13].equals("null")) {
                findViewById(R.id.phone).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[13]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.phone)).setText((String) o);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Phone from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Phone from XML");
                }
            }
        }
        // Focus order is set after all hiding above, so it skips the hidden fields.
        setLandLordNavigation();
        setWidthLayoutForDialog();
    }





    private void displayNameAddr(InstantReturn appContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.name_address_input_view);
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
        // Set the dialog title
        dialogHeader.setTitle(options[2]);

        //Set Header text and Instruction text
        TextView header = (TextView) findViewById(R.id.headerText);
        header.setText(options[3]);

        TextView instruction = (TextView) findViewById(R.id.instructionsText);
        instruction.setText(options[4]);

        // Set Name
        EditText name = (EditText) findViewById(R.id.name);
        // options[7] is the hint for the name field here.
        name.setHint(options[7]);
        // Unlike the landlord screen there is no "null" hiding; values are set even when null,
        // which leaves the field empty.
        if (!options[5].equals("")) {
			try
			{
				Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[5]);
				name.setText((String) o);
			}
			catch(NoSuchFieldException e)
			{
				Log.e("InstantReturn", "Error getting Name from XML");
			}
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting Name from XML");
            }
        }

        // Set Street
        if (!options[8].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[8]);
                EditText st1 = (EditText) findViewById(R.id.street1);
                st1.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting Street from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting Street from XML");
            }
        }

        // Set City
        if (!options[9].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[9]);
                EditText city = (EditText) findViewById(R.id.city);
                city.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting City from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting City from XML");
            }
        }

        // Set State
        if (!options[10].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[10]);
                EditText state = (EditText) findViewById(R.id.state);
                state.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting State from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting State from XML");
            }
        }

        // Set Zip Code
        if (!options[11].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[11]);
                EditText zipcode = (EditText) findViewById(R.id.zipcode);
                zipcode.setText((String) o);
                zipcode.setKeyListener(new IRNumberKeyListener(false));
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting ZIP from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting ZIP from XML");
            }
        }
        setWidthLayoutForDialog();
    }






    private void displayAgreement() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.agreement_layout);

        DialogHeader dialogHeader = null;
        TextView textView = null;

        dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);

        // set the dialog title
        dialogHeader.setTitle(options[2]);

        TextView agreementTextView = (TextView)findViewById(R.id.agreementTextView);
        try {
            // options[5] is a path inside the app's assets holding the agreement text.
            InputStream is = getAssets().open(options[5]);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null) {
                // Each line is appended with line.separator, so the text ends with a separator.
                sb.append(new StringBuilder(String.valueOf(line)).append(System.getProperty("line.separator")).toString());
            }
            is.close();
            agreementTextView.setText(sb.toString());
        } catch (IOException e) {
            Log.e("InstantReturn", "Error getting License Text file");
            agreementTextView.setText("License Text");
        }

        //Set the dialog header text
        textView = (TextView) findViewById(R.id.headerText);
        if(textView != null){
            textView.setText(options[3]);
        }

        Button saveButton = (Button)findViewById(R.id.saveButton);
        // The save button becomes agree and runs updateIRTaxReturn, which records the agreement.
        saveButton.setText(R.string.agree);
        setWidthLayoutForDialog();
    }



    private void displayActionList() {

        // options[11] equal to "NonModal" shows a full-screen list with a spaced title; any other
        // value shows a dialog with a back button.
        if (options.length > 11 && options[11].equals("NonModal")) {
            setTheme(R.style.InstantReturn);
            try {
                setContentView(R.layout.action_list_layout);
            } catch (Throwable e1) {
                Log.v("InstantReturn", e1.getMessage());
                IRGeneralUtil.doExit(this);
                return;
            }
            setTitle(options[2]);
            TextView textView = (TextView) findViewById(R.id.list_title);
            String titleText = options[2];
            titleText = titleText.toUpperCase();
            StringBuffer newTitleText = new StringBuffer();
            for (int iCount = 0; iCount < titleText.length(); iCount++) {
                newTitleText.append(titleText.charAt(iCount));
                newTitleText.append(" ");
            }
            textView.setText(newTitleText);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.listview_layout);
            DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
            dialogHeader.setTitle(options[2]);
            DialogFooter dialogFooter = (DialogFooter) findViewById(R.id.dialogFooter);
            // The modal variant has no cancel; its back button runs updateIRTaxReturn and closes.
            dialogFooter.removeCancelButton();
            Button button = (Button) findViewById(R.id.saveButton);
            button.setText(R.string.back);
        }
        resetListAdapter();

        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
                    ActionListViewItemVO itemVO = (ActionListViewItemVO) listView.getAdapter().getItem(position);
                    if (itemVO != null) {
                        i.putExtra("FIELDNAME", itemVO.getActionArrayName());
                        // The dirtyFlag extra is handed down, so nested lists also flag missing
                        // required values.
                        if (getIntent().getBooleanExtra("dirtyFlag", false)) {
                            i.putExtra("dirtyFlag", true);
                        }
                        startActivityForResult(i, INPUT_DATA);
                    }
                }
            });
        }
    }


    private void resetListAdapter() {
        List<ActionListViewItemVO> items = new ArrayList<ActionListViewItemVO>();
        listView = (ListView) findViewById(R.id.ItemsListView);
        // options[7] names the row labels and options[9] a parallel array of per-row options
        // arrays; row i uses entry i of both.
        int listResourceID = this.getResources().getIdentifier(options[7], "array", ViewConstant.ACTIVITY_PACKAGE);
        int listActionID = this.getResources().getIdentifier(options[9], "array", ViewConstant.ACTIVITY_PACKAGE);
        if (listResourceID != 0) {
            String[] listData = this.getResources().getStringArray(listResourceID);
            // The action array must exist and be at least as long as the label array whenever the
            // label array exists.
            String[] listActionData = this.getResources().getStringArray(listActionID);
            List<String[]> listYesFields = new ArrayList<String[]>();
            List<String[]> listsingleChoiceFields = new ArrayList<String[]>();
            // Cleared here so a previous build cannot leave it true.
            hasValue = false;
            for (int iCount = 0; iCount < listData.length; iCount++) {
                // populateItem returns null for rows to hide, which are skipped together with
                // their follow-ups.
                ActionListViewItemVO item = populateItem(listData[iCount], listActionData[iCount], items);
                if (item != null) {
                    items.add(item);
                    int itemActionElementOptionsResourceID = this.getResources().getIdentifier(listActionData[iCount], "array", ViewConstant.ACTIVITY_PACKAGE);
                    if (itemActionElementOptionsResourceID != 0) {
                        String[] itemActionElementOptions = this.getResources().getStringArray(itemActionElementOptionsResourceID);
                        // Rows whose follow-up depends on an answer are collected and expanded
                        // after all base rows, so follow-up rows appear at the end of the list,
                        // not under their question.
                        if (itemActionElementOptions[6].equals("YesNoAdditionalActions1")) {
                            listYesFields.add(itemActionElementOptions);
                        } else if (itemActionElementOptions[6].equals("SingleChoiceAction")) {
                            listsingleChoiceFields.add(itemActionElementOptions);
                        }
                    }
                }
            }

            for (String[] itemActionElementOptions : listYesFields) {
                appendListItems(itemActionElementOptions, items);
            }

            for (String[] singleChoiceOptions : listsingleChoiceFields) {
                appendSingleChoiceListItems(singleChoiceOptions, items);
            }

            // Only conditional lists that already have at least one value get the blanket required
            // check; see setItemsDirtyFlag.
            if (getIntent().getBooleanExtra("dirtyFlag", false) && hasValue && options[1].equals("conditional")) {
                setItemsDirtyFlag(items);
            }

        }
        // An adapter is always set, empty when options[7] names no array.
        ActionListAdapter adapter = new ActionListAdapter(this, R.layout.form_title_with_preview, R.layout.list_header_resource, R.layout.list_help_text, items);
        listView.setAdapter(adapter);
    }


    private void appendSingleChoiceListItems(String[] itemOptions, List<ActionListViewItemVO> items) {
        InstantReturn instantReturn = (InstantReturn) getApplicationContext();

        try {

            // itemOptions[5] names the choice attributes in row order.
            int choiceVarID = this.getResources().getIdentifier(itemOptions[5], "array", ViewConstant.ACTIVITY_PACKAGE);
            if (choiceVarID != 0) {

                String[] choiceVars = this.getResources().getStringArray(choiceVarID);

                // Index of the first choice whose flag is set, -1 if none
                int choiceVal = -1;
                // Example: attributes a, b, c with b true give choiceVal 1; entry 1 of the
                // itemOptions[9] array is then added as a row.
                for (int iCount = 0; iCount < choiceVars.length; iCount++) {
                    if (!(choiceVars[iCount].equals(""))) {
                        Object val = this.getIRTaxReturn(instantReturn).getAttributeByName(choiceVars[iCount]);
                        Boolean bb = (Boolean) val;
                        if (bb != null) {
                            if (bb.booleanValue()) {
                                choiceVal = iCount;
                                break;
                            }
                        }
                    }
                }
                if (choiceVal >= 0) {
                    int choiceActionsID = this.getResources().getIdentifier(itemOptions[9], "array", ViewConstant.ACTIVITY_PACKAGE);
                    if (choiceActionsID != 0) {
                        String[] choiceActionStrings = this.getResources().getStringArray(choiceActionsID);
                        // A short follow-up array or an empty entry adds nothing.
                        if (choiceActionStrings.length > choiceVal) {
                            if (!choiceActionStrings[choiceVal].equals("")) {
                                populateActionItem(choiceActionStrings[choiceVal], items);
                            }
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            Log.e("InstantReturn", "No such Field: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
        }
    }

    /*************************************
     * Method Name: populateItem
     * Method Description: This method creates and returns an action list item
     * @params String fieldName, String fieldArrayName, List<ActionListViewItemVO> items
     * return ActionListViewItemVO item, or null when the item is not to be shown
     ************************************/
    private ActionListViewItemVO populateItem(String fieldName, String fieldArrayName, List<ActionListViewItemVO> items) {
        InstantReturn app = (InstantReturn)getApplicationContext();  
        String [] itemActionElementOptions ;
        ActionListViewItemVO item = new ActionListViewItemVO();
        item.setFieldName(fieldName);
        // Without an options array the row keeps only its label and gets no action array name.
        int itemActionElementOptionsResourceID = getResources().getIdentifier(fieldArrayName,"array",ViewConstant.ACTIVITY_PACKAGE);
            
        if(itemActionElementOptionsResourceID!=0) {
            itemActionElementOptions = getResources().getStringArray(itemActionElementOptionsResourceID);
            // Disqual rows are never shown.
            if(itemActionElementOptions[6].equals("Disqual")) {
                return null;
            }
            if(itemActionElementOptions[6].equals("Message"))
            {
                if(!itemActionElementOptions[5].equals(""))
                {
                    // Example: index 1 replaces the label with itemOptions[11], index 2 with
                    // itemOptions[12] when present, and -1 hides the row.
                    int messageIndex = getMessageIndex(app, itemActionElementOptions);
                    if(messageIndex == -1)
                        return null;
                    if(messageIndex == 1)
                    {
                        fieldName = itemActionElementOptions[11];
                    }
                    else if(messageIndex == 2)
                    {
                        if(itemActionElementOptions.length > 12)
                            fieldName = itemActionElementOptions[12];
                    }
                    item.setFieldName(fieldName);
                }
            }

            // Header and Message rows become header and instruction rows; the list-like kinds mark
            // the row as continuing to another screen.
            if (itemActionElementOptions[6].equals("Header")) {
                item.setItemType(ActionListViewItemVO.ITEM_TYPE_HEADER);
            } else if (itemActionElementOptions[6].equals("Message")) {
                item.setItemType(ActionListViewItemVO.ITEM_TYPE_INSTRUCTION);
            } else if(itemActionElementOptions[6].equals("ActionList"))
            {
                item.setItemContinues(1);
            } else if(itemActionElementOptions[6].equals("ObjectsList"))
            {
                item.setItemContinues(1);
            } else if (itemActionElementOptions[6].equals("externalActivity")) {
                item.setItemContinues(1);
            }
            // A required nested ActionList is dirty when its dirty attribute, named in
            // itemOptions[13], is null or true.
            if((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[6].equals("ActionList") && itemActionElementOptions[1].equals("true") )
            {
                try
				{
					if(itemActionElementOptions.length > 13 && !itemActionElementOptions[13].equals(""))
					{
                        Boolean value = (Boolean) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[13]);
                        item.setDirtyField(value == null || value);
					}
				}catch(NoSuchFieldException e)
				{
					Log.e("InstantReturn", "Unable to get Attribute Value"+ e.getMessage());					
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Unable to get Attribute Value"+ e.getMessage());
				}	
                
            }
            if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[6].equals("Complex") && itemActionElementOptions[1].equals("true") ){
                // A required Complex row is dirty when IRMyInfoUtil reports its option set
                // invalid, and only once validation is requested.
                item.setDirtyField((IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app)));
            }
            // The loop keeps going after a match, so with several true attributes the last one
            // sets the preview.
            if (itemActionElementOptions[6].equals("SingleChoice")
                    ||
                    itemActionElementOptions[6].equals("SingleChoiceAction")) {
                int listResourceID = getResources().getIdentifier(itemActionElementOptions[5], "array", ViewConstant.ACTIVITY_PACKAGE);
                boolean itemIsSet = false;
                if (listResourceID != 0) {
                    String[] attributeList = getResources().getStringArray(listResourceID);
                    for (int iCount = 0; iCount < attributeList.length; iCount++) {
                        if (!attributeList[iCount].equals("")) {
                            try {
                                Object temp = getIRTaxReturn(app).getAttributeByName(attributeList[iCount]);
                                if (temp != null) {
                                    Boolean tempVal = (Boolean) temp;
                                    if (tempVal) {
                                        if (itemActionElementOptions[7] != null && !itemActionElementOptions[7].equals("")) {
                                            // itemOptions[11], when present, gives preview labels
                                            // in place of the row labels in itemOptions[7].
                                            // Example: attribute 2 true previews entry 2 of that
                                            // array.
                                            if(itemActionElementOptions.length > 11 && !itemActionElementOptions[11].equals(""))
                                            {
                                                int listOptionsResourceID = getResources().getIdentifier(itemActionElementOptions[11], "array", ViewConstant.ACTIVITY_PACKAGE);
                                                if (listOptionsResourceID != 0) {
                                                    item.setFieldPreview(getResources().getStringArray(listOptionsResourceID)[iCount]);
                                                    itemIsSet = true;
                                                }
                                            }else
                                            {
                                                int listOptionsResourceID = getResources().getIdentifier(itemActionElementOptions[7], "array", ViewConstant.ACTIVITY_PACKAGE);
                                                if (listOptionsResourceID != 0) {
                                                    item.setFieldPreview(getResources().getStringArray(listOptionsResourceID)[iCount]);
                                                    itemIsSet = true;
                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (java.lang.NoSuchFieldException e) {
                                Log.e("InstantReturn", "No such field: " + e.getMessage());
                            } catch (IllegalAccessException e) {
                                Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                            }
                        }
                    }
                    // A required single choice with no preview set is dirty once validation is
                    // requested.
                    if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[1].equals("true") && !itemIsSet) {
                        item.setDirtyField(true);
                    }
                }

            } else if (itemActionElementOptions[6].equals("MultipleChoice") || itemActionElementOptions[6].equals("MultipleChoiceNewyork")) {
                String previewValue = getMultipleChoicePreview(itemActionElementOptions);
                // A preview means at least one box is checked, so the row is clean.
                if (!previewValue.equals("")) {
                    item.setFieldPreview(previewValue);
                    item.setDirtyField(false);
                } else
                {
                    // A conditional multiple choice with nothing checked is dirty only when its
                    // itemOptions[10] attribute is true; otherwise it is clean and, outside NY,
                    // previews the none string.
                    if(itemActionElementOptions[1].equals("conditional") && previewValue.equals("") && itemActionElementOptions.length > 10)
                    {
                        try {
                            Object dirtyFlag = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[10]);
                            if(dirtyFlag != null && (Boolean) dirtyFlag)
                                item.setDirtyField(true);
                            else
                            {
                                item.setDirtyField(false);
                                if(! app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
                                    item.setFieldPreview(getString(R.string.none));
                            }
                        } catch (NoSuchFieldException e) {
                            Log.e("InstantReturn", "No such Field: " + e.getMessage());
                        } catch (IllegalAccessException e) {
                            Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                        }
                    }else {
                        // A required one is dirty; for NY the result is instead decided by whether
                        // itemOptions[5] is null while validation is requested.
                        if (itemActionElementOptions[1].equals("true"))
                        {
                            item.setDirtyField(true);
                            if(app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
                            {
                                try {

                                    Boolean value = (Boolean) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                                    if(value == null && (getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated)){
                                        item.setDirtyField(true);
                                    }
                                    else
                                        item.setDirtyField(false);


                                } catch (java.lang.NoSuchFieldException e) {
                                    Log.e("InstantReturn", "No such Field: " + e.getMessage());
                                } catch (IllegalAccessException e) {
                                    Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                                }

                            }
                        }
                    }
                }

            } else if (itemActionElementOptions[6].equals("Header")) {

                // Header help text is trimmed and attached only when non-empty.
                String helpText = itemActionElementOptions[4];
                helpText = helpText.trim();
                if (helpText.length() > 0) {

                    item.setHelpText(helpText);
                }
            } else if (itemActionElementOptions[6].equals("ActionList") && itemActionElementOptions.length > 12 && !itemActionElementOptions[12].equals("")) {
                try {
                    // Example: Boolean true maps to index 1 and false to 0, so with
                    // itemOptions[12] listing "No", "Yes", true previews "Yes". An Integer value
                    // is used as the index directly.
                    Object value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                    if (value != null) {
                        int index = -1;
                        if (value instanceof Boolean)
                            index = ((Boolean) value) ? 1 : 0;
                        else
                            index = (Integer) value;
                        if (index != -1) {
                            int listResourceID = getResources().getIdentifier(itemActionElementOptions[12], "array", getPackageName());
                            String[] attributeList = getResources().getStringArray(listResourceID);
                            if (attributeList != null && attributeList.length > index)
                                item.setFieldPreview(attributeList[index]);
                        }
                    }

                } catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "No such Field: " + e.getMessage());
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Illegal Access: " + e.getMessage());

                }
            } else if (itemActionElementOptions[6].equals("ObjectsList")) {
                try {
                    // A required list is dirty only when IRMyInfoUtil reports it invalid and
                    // validation is requested.
                    ArrayList<Object> list = (ArrayList<Object>) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
					boolean dirtyflag =  IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app);
                    if (list != null) {
                        // Example: three objects preview "3"; an empty list shows no preview.
                        Integer count = list.size();
                        if(count>0)
                            item.setFieldPreview(count.toString());
                    }
                    if (itemActionElementOptions[1].equals("true") && dirtyflag && (getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated)) {
                        item.setDirtyField(true);
                    }
                } catch (NoSuchFieldException e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2] + e.getMessage());
                } catch (IllegalAccessException e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2] + e.getMessage());
				}catch (Exception e) {
					Log.e("InstantReturn", "Error in getting List data for ObjectsList for"+ itemActionElementOptions[2]  + e.getMessage());
				}
            } else {

                if (!itemActionElementOptions[5].equals("")) {
                    try {
                        String previewValue = "";
                        Object value;
                        // Agreement rows read the flag in itemOptions[9] and preview agreed only
                        // for Boolean true.
                        if (itemActionElementOptions[6].equals("Agreement")) {
                            value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[9]);
                            if (value != null) {
                                if (value instanceof Boolean && (Boolean) value) {
                                    previewValue = getString(R.string.agreement_agreed);
                                }
                            }
                        } else {
                            value = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                            if (value != null) {
                                // Any non-null plain value marks the list as having data, which
                                // resetListAdapter uses for conditional lists.
                                hasValue = true;
                            }
                            if (value == null) {
                                previewValue = "";
                            } else if (value instanceof Calendar) {
                                Calendar cal = (Calendar) value;
                                // Dates preview as MM/dd/yyyy.
                                final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                previewValue = sdf.format(cal.getTime());
                            } else if (value instanceof Boolean) {
                                // Example: a YesNo row with "Yes" in itemOptions[7] and "No" in
                                // itemOptions[8] previews "Yes" for true; a NoYes array holding
                                // "No" then "Yes" in those slots, as its row order implies, swaps
                                // the pick, so true still previews "Yes".
                                if (!itemActionElementOptions[6].equals("NoYes")) {
                                    previewValue = (Boolean) value ? itemActionElementOptions[7] : itemActionElementOptions[8];
                                } else {
                                    previewValue = (Boolean) value ? itemActionElementOptions[8] : itemActionElementOptions[7];
                                }
                            } else if (itemActionElementOptions[6].equals("CurrencyInput")) {
                                // Currency previews put a dollar sign before
                                // IRGeneralUtil.formatPreviewCurrency's output.
                                if (!value.toString().equals("")) {
                                    previewValue = "$"
                                            + IRGeneralUtil.formatPreviewCurrency(value.toString());
                                }
                            } else if (itemActionElementOptions[6].equals("NumberInput")) {
                              // On IA, for a married return on the last-year percentage screen,
                              // the preview gets a percent sign.
                              if("IA".equals(app.getTaxReturn().getStateinfo().getStateIdentifier()) && app.getTaxReturn().getIsMarried() && getString(R.string.ia_last_yr_percentage_list_title).equals(itemActionElementOptions[2]))
                                {
                                    if (!value.toString().equals("")) {
                                        previewValue = value.toString() + "%";
                                    }

                                }else{
                                    previewValue = value.toString();
                                }
                            } else if (itemActionElementOptions[6].equals("Choice")) {
                                if (!value.toString().equals("")) {
                                    previewValue = value.toString();
                                    // Example: value "A" with "B" stored under itemOptions[8]
                                    // previews "A - B".
                                    if(itemActionElementOptions.length > 8 && !itemActionElementOptions[8].equals("")){
                                        Object value2 = getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[8]);

                                        if (value2 != null)
                                            previewValue =  previewValue + " - " +value2.toString();
                                    }

                                }
                            } else if (itemActionElementOptions[6].equals("Complex_Renter_hawaii") || itemActionElementOptions[6].equals("Complex_Renter_Landlord_hawaii")) {
                                // The hawaii kinds re-read itemOptions[5] as a String.
                                String value2 = (String) getIRTaxReturn(app).getAttributeByName(itemActionElementOptions[5]);
                                if (value2 != null) {
                                    previewValue = value2;
                                }
                            } else if (itemActionElementOptions[6].equals("NameInput") || itemActionElementOptions[6].equals("ILNameInput")) {
                                if (!value.toString().equals("")) {
                                    // Example: parts "First", "M", "Last" with no suffix preview
                                    // "First M Last"; an empty part is left out together with its
                                    // space.
                                    if (value instanceof IRTaxFiler) {
                                        IRTaxFiler filer = (IRTaxFiler) value;
                                        if (!TextUtils.isEmpty(filer.getMiddleInitial()) && TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName();
                                        else if (TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getLastName() + " " + filer.getSuffix();
                                        else if (!TextUtils.isEmpty(filer.getMiddleInitial()) && !TextUtils.isEmpty(filer.getSuffix()))
                                            previewValue = filer.getFirstName() + " " + filer.getMiddleInitial() + " " + filer.getLastName() + " " + filer.getSuffix();
                                        else
                                            previewValue = filer.getFirstName() + " " + filer.getLastName();
                                    }
                                }
                            } else if (!itemActionElementOptions[6].equals("ObjectsList")) {
                                // Every other kind previews toString.
                                previewValue = value.toString();
                            }
                        }
                        item.setFieldPreview(previewValue);

                        // Set dirty flag if list is validated and the option set is invalid
                        if (mListValidated && IRMyInfoUtil.isOptionSetInvalid(itemActionElementOptions, app)) {
                                    item.setDirtyField(true);
                        }
                        // The required-but-null check is skipped when the parent list is
                        // conditional; it reads the parent's options[1], not the row's.
                        if ((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && !options[1].equals("conditional")) {
                            if (value == null && itemActionElementOptions[1].equals("true")) {
                                item.setDirtyField(true);
                            }
                        }

                        // Optional rows take their dirty state from the parent: the parent's
                        // options[10] method runs, then its options[13] attribute is read, and
                        // null counts as dirty. The parent array must have at least 14 entries
                        // here.
                        if((getIntent().getBooleanExtra("dirtyFlag", false) || mListValidated) && itemActionElementOptions[1].equals("optional")){
                            app.getTaxReturn().callMethodByName(options[10], null, null);
                            Boolean isDirty = (Boolean) app.getTaxReturn().getAttributeByName(options[13]);
                            if(isDirty == null)
                                isDirty = true;
                            item.setDirtyField(isDirty);
                        }

                        // A required Complex_Renter item for DC is dirty when its value is empty
                        if(app.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("DC"))
                        {
                            // Only the dirtyFlag extra triggers this DC rule, not mListValidated.
                            if(itemActionElementOptions[6].equalsIgnoreCase("Complex_Renter"))
                            {
                                if(getIntent().getBooleanExtra("dirtyFlag", false) && !options[1].equals("conditional") && value.toString().equalsIgnoreCase("") && itemActionElementOptions[1].equals("true"))
                                    item.setDirtyField(true);
                            }
                        }
                    } catch (java.lang.NoSuchFieldException e) {
                        Log.e("InstantReturn", "No such field: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.e("InstantReturn", "Security Exception: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Illegal Argument Exception: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        Log.e("InstantReturn", "No Such Method Exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        Log.e("InstantReturn", "Invocation Target Exception: " + e.getMessage());
                    } catch (Exception e) {
                        // Any other failure is logged and the row keeps the preview set so far.
                        Log.e("InstantReturn", "Uncaught Exception: " + e.getMessage());
                    }
                }
            }
            // Clicks use this name to open the row's own screen.
            item.setActionArrayName(fieldArrayName);
        }
        return item;
    }

    
    private String getMultipleChoicePreview(String[] itemOptions)
    {
    	String previewValue = "";
    	// itemOptions[7] names the row labels and itemOptions[8] the attributes, in the same
    	// order.
    	int namesListId = getResources().getIdentifier(itemOptions[7], "array", getPackageName());
    	int valuesListId = getResources().getIdentifier(itemOptions[8], "array", getPackageName());
    	InstantReturn appContext = (InstantReturn)getApplicationContext();
    	if(namesListId != 0 && valuesListId != 0)
    	{
    		String[] namesArray = getResources().getStringArray(namesListId);
    		String[] valuesArray = getResources().getStringArray(valuesListId);
    		for(int i = 0; i < valuesArray.length; i++)
    		{
    			try {
    				// Each attribute is unboxed, so it must hold a non-null Boolean.
    				boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valuesArray[i]);
    				if(attrValue)
    				{
    					// more than one choice is set: use the combined label if there is one
    					if(!previewValue.equals(""))
    					{
    						// Example: labels "A", "B", "C" with A and C true: A sets the preview,
    						// then C replaces it with itemOptions[9] when present or leaves "A",
    						// and the loop stops.
    						if(itemOptions.length > 9)
    							previewValue = itemOptions[9];
    						break;
    					}
    					previewValue = namesArray[i];
    				}
    			} catch (NoSuchFieldException e) {
    				e.printStackTrace();
    			} catch (IllegalAccessException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	try {
    		// On NY the label "None of the above", compared ignoring case, shortens to "None".
    		if(previewValue.equalsIgnoreCase("None of the above")
    				&& appContext.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("NY"))
    			previewValue = "None";
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return previewValue;
    }

    
    private void setItemsDirtyFlag(List<ActionListViewItemVO> items)
    {
    	for(ActionListViewItemVO item : items)
    	{
    		// Every row must carry an action array name, since it is looked up without a check.
    		String[] optionsArray = getOptionsArray(item.getActionArrayName());
    		Object value = getAttributeData(optionsArray);
    		// Only the required flag and a null value matter here; the other dirty rules in
    		// populateItem are not repeated.
    		if(optionsArray[1].equals("true") && value == null)
    			item.setDirtyField(true);
    	}
    }

    
    /*************************************
     * Method Name: appendListItems
     * Method Description: This method creates the dependent ActionListViewITem if the boolean flag is set
     * @params String[] itemOptions, List<ActionListViewItemVO> items
     ************************************/
    private void appendListItems(String [] itemOptions, List<ActionListViewItemVO> items)
    {
    	InstantReturn appContext = (InstantReturn)getApplicationContext();  
    	String actionItemName = "";
    	try {
			// itemOptions[5] holds the yes/no answer; true adds the array in itemOptions[10],
			// false the one in itemOptions[11], and an unanswered question adds nothing.
			Object yesnoValue = getIRTaxReturn(appContext).getAttributeByName(itemOptions[5]);
			if(yesnoValue != null)
			{
				Boolean recordVal = (Boolean) yesnoValue;
				if(recordVal)
					actionItemName = itemOptions[10];
				else
					actionItemName =itemOptions[11];
				// An empty name means the chosen answer has no follow-up row.
				if(actionItemName.length()>0)
					populateActionItem(actionItemName, items);
			}
		} catch (java.lang.NoSuchFieldException e) {
			Log.e("InstantReturn", "No such Field: " + e.getMessage());
		}  catch (IllegalAccessException e) {
			Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		}
    	 
    }

    
    private void populateActionItem(String arrayName, List<ActionListViewItemVO> items)
    {
    	String [] itemOptions ;
    	int listActionResourceID = getResources().getIdentifier(arrayName,"array",getPackageName());
    	// arrayName must exist, since getStringArray(0) throws otherwise.
    	itemOptions = getResources().getStringArray(listActionResourceID);
    	// A nested ActionList is expanded inline: its label and action arrays in itemOptions[7]
    	// and itemOptions[9] become rows here, and their own follow-ups are appended after them,
    	// which can recurse further.
    	if(itemOptions[6].equals("ActionList"))
    	{
    		//nested action List
    		int listResourceID = getResources().getIdentifier(itemOptions[7],"array",getPackageName()); 
			String [] attributeNameList;
			String[] attributeActionElements;
			ActionListViewItemVO myThisItem = null;
			final List<String[]> yesNoFields = new ArrayList<String[]>();
			final List<String[]> singleChoiceFields = new ArrayList<String[]>();
			attributeNameList = getResources().getStringArray(listResourceID);
			listResourceID = getResources().getIdentifier(itemOptions[9],"array",getPackageName()); 
			attributeActionElements = getResources().getStringArray(listResourceID);
			for(int iCount = 0; iCount < attributeNameList.length; iCount++)
			{
				myThisItem = populateItem(attributeNameList[iCount], attributeActionElements[iCount], items);
				if(myThisItem != null)
				{
					items.add(myThisItem);
					int itemActionElementOptionsResourceID = getResources().getIdentifier(attributeActionElements[iCount],"array",ViewConstant.ACTIVITY_PACKAGE);
					if(itemActionElementOptionsResourceID!=0) {
						String [] itemActionElementOptions = getResources().getStringArray(itemActionElementOptionsResourceID);
						if(itemActionElementOptions[6].equals("YesNoAdditionalActions1"))
							yesNoFields.add(itemActionElementOptions);
						else if(itemActionElementOptions[6].equals("SingleChoiceAction"))
							singleChoiceFields.add(itemActionElementOptions);

					}
				}
			}
			for(final String[] yesNoField : yesNoFields ) {
				appendListItems(yesNoField, items);
			}
			for(final String[] singleChoiceField : singleChoiceFields) {
				appendSingleChoiceListItems(singleChoiceField, items);
			}
				
    	}
    	else
    	{
    		// Any other kind becomes one row labelled with its title, itemOptions[2].
    		ActionListViewItemVO myThisItem = populateItem(itemOptions[2], arrayName, items);
    		if(myThisItem != null) 
    		{
    			items.add(myThisItem);
    		}
    	}
    }


    private void processActionListData()
	{
		Boolean previewValue = null;
		Boolean isDirty = false;

		// Walks the rows currently in the adapter, including follow-up rows added by
		// resetListAdapter.
		int listLen = listView.getCount();
		ActionListAdapter adapter = (ActionListAdapter) listView.getAdapter();

		InstantReturn app = (InstantReturn)getApplicationContext();
		
		//First determine if the previewValue or isDirty
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			Object value = getAttributeData(itemOptionsArray);
			
			// If any non-info required action list item has null, then set the previewValue to null and set isDirty to true.
			if (((itemOptionsArray[6].equals("YesNoAdditionalActions1")) || (itemOptionsArray[1].equals("true")) ) && (value == null))
			{
				// The first missing required value, or unanswered YesNoAdditionalActions1 row,
				// ends the scan with no summary and the list dirty.
				previewValue = null;
				isDirty = true;
				break;
			}
			else if(itemOptionsArray[6].equals("YesNoAdditionalActions1"))
			{
				// Each answered yes/no row overrides the summary with its answer, while other rows
				// only set it to true when it is still null. Example: a filled required row then a
				// yes/no row answered false give false.
				previewValue = (Boolean)value;
			}
			else if(previewValue == null)
			{
				previewValue = true;
			}
		}
		
		// Check for valid or invalid attribute values
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			// A required row whose option set is invalid also clears the summary and marks the
			// list dirty.
			if ((itemOptionsArray[1].equals("true")) && (IRMyInfoUtil.isOptionSetInvalid(itemOptionsArray, app)))
			{
				isDirty = true;
				previewValue = null;
				break;
			}
		}

		try
		{
			InstantReturn appContext = (InstantReturn) getApplicationContext();
			// options[5] receives the summary, which may be null, and options[13] the dirty flag.
			if(!options[5].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[5], previewValue);
			if(options.length > 13 && !options[13].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[13], isDirty);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
	}

	
	private void processConditionalActionListData()
	{
		Boolean previewValue = null;
		Boolean isDirty = false;

		int listLen = listView.getCount();
		ActionListAdapter adapter = (ActionListAdapter) listView.getAdapter();
		
		// Once a missing value has been seen, later rows no longer change the summary.
		Boolean previewValueDecided = false; 
		
		Boolean hasPopulatedValue = false;
		Boolean hasNullValue = false;
		
		//First determine if the previewValue or isDirty
		for (int i = 0; i < listLen; i++)
		{
			String actionArrayName = adapter.getItem(i).getActionArrayName();
			String[] itemOptionsArray = getOptionsArray(actionArrayName);
			Object value = getAttributeData(itemOptionsArray);
			
			// If a non-info Yes/NO required action list item has null, then set the previewValue to null and set isDirty to true.
			if (((itemOptionsArray[6].equals("YesNoAdditionalActions1")) || (itemOptionsArray[1].equals("true")) ) && (value == null))
			{
				// Unlike processActionListData there is no break, so every row is scanned.
				previewValue = null;
				isDirty = true;
				previewValueDecided = true;
				hasNullValue = true;
			}
			else if (value != null)
			{
				if (previewValueDecided == false)
				{
					if(itemOptionsArray[6].equals("YesNoAdditionalActions1"))
					{
						previewValue = (Boolean)value;
					}
					else if(previewValue == null)
					{
						previewValue = true;
					}
				}
				// Any row with a value counts as populated.
				hasPopulatedValue = true;
			}
		}
		
		//if has populated value and has null value, isDirty = true
		isDirty = hasPopulatedValue && hasNullValue;

		// isDirty has just been recomputed from the two flags alone. Example: all rows empty gives
		// summary null and not dirty; one filled row and one missing required row give dirty; all
		// filled gives not dirty.
		try
		{
			InstantReturn appContext = (InstantReturn) getApplicationContext();
			if(!options[5].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[5], previewValue);
			if(options.length > 13 && !options[13].equals(""))
				getIRTaxReturn(appContext).setAttributeByName(options[13], isDirty);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
	}

	
	private String[] getOptionsArray(String optionsArrayName)
	{
		// An unknown name gives 0, and getStringArray(0) throws Resources.NotFoundException.
		int identifier = getResources().getIdentifier(optionsArrayName, "array", getPackageName());
		return getResources().getStringArray(identifier);
	}

	
	private Object getAttributeData(String[] itemOptions)
	{
		Object retObject = null;
		
		String attributeName = null;
		
		// The value checked depends on the kind: Agreement uses index 9, single choices the name
		// of the true attribute, and the rest index 5.
		if(itemOptions[6].equals("Agreement"))
		{
			attributeName = itemOptions[9];
		}
		else if(itemOptions[6].equals("SingleChoice") || itemOptions[6].equals("SingleChoiceAction"))
		{
			attributeName = getSingleChoiceAttributeValue(itemOptions);
		}
		else
		{
			attributeName = itemOptions[5];
		}
		
		// An empty or missing attribute name, such as a single choice with nothing true, counts as
		// no value.
		if(attributeName == null || attributeName.equals(""))
		{
			return retObject;
		}
		
		InstantReturn appContext = (InstantReturn) getApplicationContext();
		try
		{
			retObject = getIRTaxReturn(appContext).getAttributeByName(attributeName);
		}
		catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "NoSuchFieldException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "IllegalAccessException: " + e.getMessage());
		}
		
		return retObject;
	}

	
	/**
	 * getSingleChoiceAttributeValue
	 *	Returns the name of the first attribute, from the array named by option 5, whose value is true.
	 * @param itemOptions
	 * @return String
	 */
	private String getSingleChoiceAttributeValue(String[] itemOptions)
	{
		// Example: attributes a, b, c with b and c true return "b"; with none true the result is
		// null.
		int attrArrayId = getResources().getIdentifier(itemOptions[5], "array",	getPackageName());
		String retAttrName = null;
		InstantReturn appContext = (InstantReturn) getApplicationContext();

		if (attrArrayId != 0)
		{
			String[] attrNameArray = getResources().getStringArray(attrArrayId);
			for(String attrName:attrNameArray)
			{
				try
				{
					if(!attrName.equals(""))
					{
						Object retVal = getIRTaxReturn(appContext).getAttributeByName(attrName);
						if (retVal != null)
						{
							if ((Boolean) retVal)
							{
								retAttrName = attrName;
								break;
							}
						}
					}
				}
				catch (NoSuchFieldException e)
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
		return retAttrName;
	}


	/**
	 * Sets up the layout for message popup
	 */
	private void displayMessage()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messages);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView messageView 		= (TextView) this.findViewById(R.id.messageTextView);
		// The message body is options[3]; this layout has no instruction text.
		messageView.setText(options[3]);

		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeCancelButton();

		Button saveButton = (Button) this.findViewById(R.id.saveButton);
		// OK runs updateIRTaxReturn, which only performs the options[9] and options[10] side
		// effects.
		saveButton.setText(R.string.ok);
		
		setWidthLayoutForDialog();
	}


	/**
	 * Sets up the layout displaying the single choice across screen
	 * @param appContext
	 */
	private void displaySingleChoice(final InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		ModalDialogAdapter adapter = null;
		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		
		// Single choice mode lets the ListView track the tapped row, which updateIRTaxReturn reads
		// with getCheckedItemPosition.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);
		
		if (listResourceID != 0)
		{
			String[] listData = getResources().getStringArray(listResourceID);
			// options[4] is appended as an instruction row after the choices.
			List<ModalDialogListItemVO> itemsList = createSingleChoiceItemsWithInstructions(listData);
			adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
		}
		
		// Pre-check comes from the attributes listed in options[5]; each true one checks its row,
		// so attribute i must match row i.
		int listAttreResourceID = getResources().getIdentifier(options[5], "array",	ViewConstant.ACTIVITY_PACKAGE);
		
		if (listAttreResourceID != 0)
		{
			String[] attributeList = getResources().getStringArray(listAttreResourceID);
			
			for (int iCount = 0; iCount < attributeList.length; iCount++)
			{
				if(!attributeList[iCount].equals(""))
				{
					Object temp = getIRTaxReturn(appContext).getAttributeByName(attributeList[iCount]);
					
					if (temp != null)
					{
						Boolean tempVal = (Boolean) temp;
						if (tempVal)
						{
							listView.setItemChecked(iCount, true);
							listView.setSelection(0);
							// The adapter draws the checked state from this position as well as
							// from the ListView.
							adapter.setCheckedPosition(iCount);
						}
					}
				}
			}
		}
		
		// A tap saves at once; the ListView has already recorded the tapped row as checked when
		// this runs.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	      {
	          @Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	          {
	        	  updateIRTaxReturn();
	          }
	      });
		
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		// No save button: a tap is the save.
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}

	
	/**
	 * @param arg array of items
	 * @return a List with Section Items
	 */
	private List<ModalDialogListItemVO> createSingleChoiceItemsWithInstructions(String[] arg) {

		// Example: three labels give FIRST, MIDDLE and LAST rows, then an INST row with
		// options[4], added even when that text is empty.
		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
		
		for (int i = 0; i < arg.length; i++) 
		{
			
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(arg[i]);
			
			// A one-entry array gets the first-row type.
			if(i==0)
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
			else if( i==arg.length-1)
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
			else
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
			
			itemsList.add(item1);
		}
		
		ModalDialogListItemVO item1 = new ModalDialogListItemVO();
		item1.setFieldText(options[4]);
		item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
		itemsList.add(item1);
		
		return itemsList;
	}


	/**
	 * Sets up the layout for presenting CheckboxList 
	 */
	private void displayMultipleChoice()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);
		
		DialogHeader dialogHeaderText = (DialogHeader) this.findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		TextView headerTextView = (TextView) this.findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);
		// options[7] names the row labels and options[8] the attributes, which must match row for
		// row.
		int listValResourceID = getResources().getIdentifier(options[8], "array",ViewConstant.ACTIVITY_PACKAGE);

		if (listResourceID != 0 && listValResourceID != 0)
		{
			List<ModalDialogListItemVO> listData = createMultipleChoiceItems(getResources().getStringArray(listResourceID));
			
			ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_multiple_choice, R.layout.instructions_text, listData);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			
			String[] valueArray = getResources().getStringArray(listValResourceID);

			for (int i = 0; i < valueArray.length; i++)
			{
				if (valueArray != null && listView != null)
				{
					try
					{
						InstantReturn appContext = (InstantReturn) getApplicationContext();
						// Each attribute must already hold a non-null Boolean, since it is unboxed
						// here.
						boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valueArray[i]);
						listView.setItemChecked(i, attrValue);
					}
					catch (NoSuchFieldException e)
					{
						e.printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		setWidthLayoutForDialog();
	}

	
	private void displayMultipleChoiceNewyork()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);
		
		DialogHeader dialogHeaderText = (DialogHeader) this.findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		final ListView listView = (ListView) findViewById(R.id.ItemsListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		TextView headerTextView = (TextView) this.findViewById(R.id.headerText);
		headerTextView.setText(options[3]);
		
		int listResourceID = getResources().getIdentifier(options[7], "array",ViewConstant.ACTIVITY_PACKAGE);

		int listValResourceID = getResources().getIdentifier(options[8], "array",ViewConstant.ACTIVITY_PACKAGE);

		if (listResourceID != 0 && listValResourceID != 0)
		{
			List<ModalDialogListItemVO> listData = createMultipleChoiceItems(getResources().getStringArray(listResourceID));
			
			ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_multiple_choice, R.layout.instructions_text, listData);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			
			final String[] valueArray = getResources().getStringArray(listValResourceID);
			final InstantReturn appContext = (InstantReturn) getApplicationContext();
			
			for (int i = 0; i < valueArray.length; i++)
			{
				if (valueArray != null && listView != null)
				{
					try
					{
						boolean attrValue = (Boolean) getIRTaxReturn(appContext).getAttributeByName(valueArray[i]);
						listView.setItemChecked(i, attrValue);
					}
					catch (NoSuchFieldException e)
					{
						e.printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			// Item 5 excludes the items 0 to 4
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		      {
		          @Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
		          {
		        	  // Row 5 excludes rows 0 to 4. Example: the user checks row 5; rows 0 to 4
		        	  // are unchecked on screen and their attributes set false at once, before any
		        	  // save. Tapping any other row unchecks row 5 and clears its attribute.
		        	  if(position==5)
		        	  {
		        		  // The ListView has already toggled the tapped row before this listener
		        		  // runs; only the other rows are changed here.
		        		  listView.setItemChecked(0, false);
		        		  listView.setItemChecked(1, false);
		        		  listView.setItemChecked(2, false);
		        		  listView.setItemChecked(3, false);
		        		  listView.setItemChecked(4, false);
		        		  try
		        		  {
							getIRTaxReturn(appContext).setAttributeByName(valueArray[0], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[1], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[2], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[3], false);
							getIRTaxReturn(appContext).setAttributeByName(valueArray[4], false);
						}
		        		  catch (NoSuchFieldException e)
		        		  {
		        			  Log.e("InstantReturn", "No such Field: " + e.getMessage());
		        		  }
		        		  catch (IllegalAccessException e)
		        		  {
		        			  Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		        		  }
		        	  }
		        	  else
		        	  {
			        	  listView.setItemChecked(5, false);
			        	  try
			        	  {
							getIRTaxReturn(appContext).setAttributeByName(valueArray[5], false);
						}
		        		catch (NoSuchFieldException e)
		        		{
		        			Log.e("InstantReturn", "No such Field: " + e.getMessage());
		        		}
		        		catch (IllegalAccessException e)
		        		{
		        			Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
		        		}
		        	  }
		          }
		      });
		}
		
		setWidthLayoutForDialog();
	}


	/**
	 * @param arg array of items
	 * @return a List with Section Items
	 */
	private List<ModalDialogListItemVO> createMultipleChoiceItems(String[] arg) {

		// Unlike the single-choice builder, the instruction row is added only when options[4] is
		// non-empty. displayComplex2 also uses this for its two-row question.
		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
		
		for (int i = 0; i < arg.length; i++) 
		{
			
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(arg[i]);
			
			if(i==0)
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
			else if( i==arg.length-1)
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
			else
				item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
			
			itemsList.add(item1);
		}
		if (!options[4].equals(""))
		{
			ModalDialogListItemVO item1 = new ModalDialogListItemVO();
			item1.setFieldText(options[4]);
			item1.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
			itemsList.add(item1);
		}
		
		return itemsList;
	}

	
	/**
	 * Sets up the layout for Yes No
	 * @param appContext
	 */
	private void displayYesNoAction(final InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_with_instructiontext_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);

		// Rows are options[7], options[8], then the options[4] instruction row.
		List<ModalDialogListItemVO> itemsList = createListVO(options);

		ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
		
		// true checks row 0 and false row 1; null leaves checkedPosition as it was, -1 on a fresh
		// screen.
		Object isChecked = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if (isChecked != null)
		{
			if ((Boolean) isChecked)
			{
				//value==true
				checkedPosition = 0;
			}
			else
			{
				//value==false;
				checkedPosition = 1;
			}
		}

		adapter.setCheckedPosition(checkedPosition);
		
		listView = (ListView) findViewById(R.id.ItemsListView);
		
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
            {
            	updateIRTaxReturn();
            }
        });
		
		// setSelection scrolls to the checked row.
		listView.setSelection(checkedPosition);
		
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}


	/**
	 * Sets up the layout for a list of choices.
	 * @param appContext
	 */
	private void displayChoice(final InstantReturn appContext)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_layout);

		DialogHeader dialogHeaderText = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeaderText.setTitle(options[2]);

		ListView listView = (ListView) findViewById(R.id.ItemsListView);
		// options[7] is the base name of a sectioned list; see createSectionedListVO.
		final List<BasicListViewItemVO> itemsList = createSectionedListVO(options[7]);
		ListWithPreviewAdapter adapter = new ListWithPreviewAdapter(this,R.layout.form_title_with_preview, R.layout.list_header_resource, itemsList);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
	          {
	        	    // RESULT_OK is set before the writes, so a logged failure still reports
	        	    // success.
	        	    setResult(Activity.RESULT_OK,MyInfoDataInputActivity.this.getIntent());
	        	    try
	        	    {
	        	    	// A tap stores the row label under options[5] and the screen closes at
	        	    	// once.
	        	    	if(options.length > 5 && !options[5].equals(""))
	        	    		getIRTaxReturn(appContext).setAttributeByName(options[5], (itemsList.get(position).getFieldName()));
	        	    	if(options[6].equals("Picklist"))
	        	    	{
	        	    		if(options.length > 8 && !options[8].equals(""))
	        	    			getIRTaxReturn(appContext).setAttributeByName(options[8],(itemsList.get(position).getExtraInfo()));
		        	    }
		        	    else if(options[6].equals("Picklist2"))
		        	    {
		        	    	if(options.length > 9 && !options[8].equals("") && !options[9].equals(""))
		        	    	{
			        	    	String[] extraInfo = itemsList.get(position).getExtraInfoArray();
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[8],extraInfo[0]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[9],extraInfo[1]);
		        	    	}
		        	    }
		        	    else if(options[6].equals("Picklist3"))
		        	    {
		        	    	if(options.length > 10 && !options[8].equals("") && !options[9].equals("") && !options[10].equals(""))
		        	    	{
			        	    	String[] extraInfo = itemsList.get(position).getExtraInfoArray();
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[8],extraInfo[0]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[9],extraInfo[1]);
			        	    	getIRTaxReturn(appContext).setAttributeByName(options[10],extraInfo[2]);
		        	    	}
		        	    }
		        	    else if(options[6].equals("UnsortedPicklist"))
		        	    {
		        	    	if(options.length > 8 && !options[8].equals(""))
		        	    		getIRTaxReturn(appContext).setAttributeByName(options[8],(itemsList.get(position).getExtraInfo()));
		        	    }
					}
					catch (NoSuchFieldException e)
					{
						Log.e("InstantReturn", "No such field: " + e.getMessage());
					}
					catch (IllegalAccessException e)
					{
						Log.e("InstantReturn", "Illegal access: " + e.getMessage());
					}
					finish();
	          }
	      });
		DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
		footer.removeSaveButton();
		setWidthLayoutForDialog();
	}

	
	private void displayEditText(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		EditText inputEditText = (EditText) findViewById(R.id.inputText);
		// options[7] is the hint for every single-field kind.
		inputEditText.setHint(options[7]);
		if (options[6].equals("CurrencyInput")) {
			// Currency fields get the length limit, the currency watcher and the numeric key
			// listener set to true.
			addInputFilter(new InputFilter.LengthFilter(MAX_CURRENCY_INPUT_LENGTH), inputEditText);
			inputEditText.addTextChangedListener(new CurrencyTextWatcher(inputEditText));
			inputEditText.setKeyListener(new IRNumberKeyListener(true));
		} else if (options[6].equals("NumberInput")) {
			inputEditText.setHint(options[7]);
			// NumberInput attributes must hold a String or null, since they are cast to
			// CharSequence.
			inputEditText.setText((CharSequence)getIRTaxReturn(appContext).getAttributeByName(options[5]));
			inputEditText.setKeyListener(new IRNumberKeyListener(false));
			if(options.length > 11 && options[11] != null){
				int numberLength = Integer.parseInt(options[11]);
				// A value of -1 in options[11] means no length limit.
				if(numberLength != -1){
					addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				}
			}
			// Federal ID Number with validator 20 replaces all filters with a single EIN-length
			// filter, so the limit from options[11] above no longer applies.
			if("Federal ID Number".equals(options[2])){
				if("20".equals(options[8])){
					inputEditText.addTextChangedListener(new EinTextWatcher());
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(TaxFormConstants.EIN_MAX_LEN);
					inputEditText.setFilters(FilterArray);
				}
				// The Federal ID field uses the phone input class.
				inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		} else if (options[6].equals("EditText")) {
			if(options.length > 11 && options[11] != null){
				int numberLength = Integer.parseInt(options[11]);
				if(numberLength != -1){
					addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				}
			}
			
			// The occupation screen, matched by title, capitalises words.
			if (options[2].equals(getString(R.string.occupation)  )) {
				inputEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			} else {
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);	
			}
			// The account number attribute always uses plain text input.
			if (options[5].equals(getString(R.string.var_account_number_name))) {
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);	
			}
		} else if (options[6].equals("PhoneInput")) {
			inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			inputEditText.addTextChangedListener(new IRPhoneNumberFormattingTextWatcher());
			// Phone input gets the phone class, the formatting watcher and a 12-character limit.
			addInputFilter(new InputFilter.LengthFilter(MAX_PHONE_INPUT_LENGTH), inputEditText);
		}else if (options[6].equals("EmailInput")) {
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}

		inputEditText.setSingleLine(true);
		// Whatever the kind, the stored value is shown through String.valueOf, replacing the
		// NumberInput pre-fill above.
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if (refectedObj != null) {
			String val = new String();
			val = String.valueOf(refectedObj);
			((EditText) findViewById(R.id.inputText)).setText(val);
			// On OK the political deduction preview screen shows OKStateInfo.politicalDeduction
			// instead, when it is set.
			if(appContext.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("OK") && options[5].equalsIgnoreCase("stateInfo.politicalDeductionPreview")){
				if(((OKStateInfo)appContext.getTaxReturn().getStateinfo()).politicalDeduction != null){
					val = String.valueOf(((OKStateInfo)appContext.getTaxReturn().getStateinfo()).politicalDeduction);
					((EditText) findViewById(R.id.inputText)).setText(val);	
				}
		    }
		}
		setWidthLayoutForDialog();
	}

	
	private void displayReEnterInput(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		// Unlike the other dialog screens, this one does not request FEATURE_NO_TITLE.
		setContentView(R.layout.re_enter_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		EditText inputEditText=(EditText)findViewById(R.id.inputText);
		inputEditText.setHint(options[7]);

		EditText reEnterEditText=(EditText)findViewById(R.id.reEnterText);
		// The second hint is the re_enter string followed by the field hint.
		reEnterEditText.setHint(getString(R.string.re_enter)+options[7]);		
		// The validator decides the input type of both fields, and numeric types get the numeric
		// key listener too.
		IRValidator irvalidator = IRValidatorBuilder.getValidator(appContext, Integer.parseInt(options[8]));
		inputEditText.setInputType(irvalidator.getInputTypes());
		reEnterEditText.setInputType(irvalidator.getInputTypes());
		if((irvalidator.getInputTypes()& InputType.TYPE_CLASS_NUMBER) != 0 ){
			inputEditText.setKeyListener(new IRNumberKeyListener(false));
			reEnterEditText.setKeyListener(new IRNumberKeyListener(false));
		}
		
		// options[11] limits both fields; -1 means no limit.
		if(options.length > 11 && options[11] != null){
			int numberLength = Integer.parseInt(options[11]);
			if(numberLength != -1){
				addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				addInputFilter(new InputFilter.LengthFilter(numberLength), reEnterEditText);
			}
		}
		
		// The account number attribute uses plain text in both fields.
		if (options[5].equals(getString(R.string.var_account_number_name))) { 
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			reEnterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		inputEditText.setSingleLine(true);
		reEnterEditText.setSingleLine(true);
		setWidthLayoutForDialog();
		
		// restore previously entered values, including the re-entered one
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		// Both stored values must be Strings or null.
		if (refectedObj != null) {
			inputEditText.setText((String)refectedObj);
		}
		refectedObj = getIRTaxReturn(appContext).getAttributeByName("reEnter"+options[5]);
		if (refectedObj != null) {
			reEnterEditText.setText((String)refectedObj);
		}
	}

	
	private void displaySSNText(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ssn_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		ssnText = (EditText) findViewById(R.id.inputText);
		ssnText.setHint(options[7]);
		// The attribute must be a String or null.
		ssnText.setText((CharSequence)getIRTaxReturn(appContext).getAttributeByName(options[5]));
		// The SSN length limit is appended to the layout's filters before the watcher and phone
		// input type are set.
		addInputFilter(new InputFilter.LengthFilter(MAX_SSN_INPUT_LENGTH), ssnText);
		ssnText.addTextChangedListener(new SSNTextWatcher());
		ssnText.setInputType(InputType.TYPE_CLASS_PHONE);
		setWidthLayoutForDialog();
	}

	
	private void displayDate(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		// The attribute must be a GregorianCalendar or null.
		GregorianCalendar date = (GregorianCalendar) getIRTaxReturn(appContext).getAttributeByName(options[5]);
		// A stored date is shown; otherwise the picker starts at 1985, 0, 1.
		if(date!=null){
			((DatePicker) findViewById(R.id.datePicker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
		else{
			((DatePicker) findViewById(R.id.datePicker)).updateDate(1985,0,1);
		}
		// On CT's date-paid screen, matched by title, the picker is set to 2010, 11, 31 and
		// limited to the single year 2010, replacing any stored date.
		if("CT".equals(appContext.getDatabaseAccessor().getSavedScenarioVO("Main").getStateCode()) && getString(R.string.ct_date_paid_list_title).equals(options[2])){
			
			((DatePicker) findViewById(R.id.datePicker)).updateDate(2010,11,31);
			((DatePicker) findViewById(R.id.datePicker)).setYearRange(2010, 2010, false);
			
		}
		setWidthLayoutForDialog();
	}

	
	private void displayName(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_input_view);
		// The IL kind replaces the first existing filter of middle name, with length 255, and
		// suffix, with length 5, so those layout fields must already define at least one filter.
		if(options[6].equals("ILNameInput")){
			EditText textView = (EditText) findViewById(R.id.middleNameInput);
			InputFilter[] _Filters=textView.getFilters();
			_Filters[0] = new InputFilter.LengthFilter(255);
			textView.setFilters(_Filters);
			textView.setHint(R.string.middle_name);
			
			/* for illinois state,suffix textbox  length should be 5*/
			 textView = (EditText) findViewById(R.id.suffixInput);
			 _Filters=textView.getFilters();
			_Filters[0] = new InputFilter.LengthFilter(5);
			textView.setFilters(_Filters);
			
		}
			DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
			header.setTitle(options[2]);
			
			TextView textView=(TextView)findViewById(R.id.headerText);
			textView.setText(options[3]);
			
			textView=(TextView)findViewById(R.id.instructionsText);
			textView.setText(options[4]);
			
			// The stored value must be an IRTaxFiler or null; the four name parts are shown from
			// it.
			IRTaxFiler tempNameFiler = (IRTaxFiler) getIRTaxReturn(appContext).getAttributeByName(options[5]);
			
	
			if (tempNameFiler != null) {
				((EditText) findViewById(R.id.firstNameInput)).setText(tempNameFiler.getFirstName());
				((EditText) findViewById(R.id.middleNameInput)).setText(tempNameFiler.getMiddleInitial());
				((EditText) findViewById(R.id.lastNameInput)).setText(tempNameFiler.getLastName());
				((EditText) findViewById(R.id.suffixInput)).setText(tempNameFiler.getSuffix());
			}
			setWidthLayoutForDialog();
	    
	}

	
	private void displayYesNo(InstantReturn appContext, boolean isYesNo) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_with_instructiontext_layout);

		((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(options[2]);
		((TextView)findViewById(R.id.headerText)).setText(options[3]);
		final List<ModalDialogListItemVO> itemsList = createListVO(options);
		final ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
		
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		
		// Example: stored false checks row 1 on a YesNo list; on a NoYes list the rows are
		// swapped, so row 0, No, is checked.
		if (refectedObj != null ) {
			if((Boolean) refectedObj){
				checkedPosition = 0;
			}else{
				checkedPosition = 1;
			}
			// for a No/Yes ordered list the positions are swapped
			if(!isYesNo){
				checkedPosition = (checkedPosition==0)?1:0;
			}
		} 
				
		adapter.setCheckedPosition(checkedPosition);
		listView = ((ListView)findViewById(R.id.ItemsListView));
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap saves at once through updateIRTaxReturn, which reverses the NoYes swap.
				updateIRTaxReturn();
			}
		});
		
		listView.setSelection(checkedPosition);
		
		DialogFooter footer=(DialogFooter)findViewById(R.id.dialogFooter);
		// remove the save button
		footer.removeSaveButton();	
		setWidthLayoutForDialog();
	}

	
	private void displayComplex(InstantReturn appContext) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fields come from the primary filer's address, which must be non-null.
		setContentView(R.layout.address_input_view_nostreet2);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		((EditText) findViewById(R.id.street1)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getStreetLine1());
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getAptNum());	
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.city)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getCity());
		((EditText) findViewById(R.id.state)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getState());
		((EditText) findViewById(R.id.zipcode)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getZipPlusFour());
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		zipEt.setKeyListener(new IRNumberKeyListener(false));
		setWidthLayoutForDialog();
		
	}

	
	
	private void displayNYPermanentAddressComplex(InstantReturn appContext) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_input_view_nostreet2);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		IRStreetAddress permanent_address = null;
		try{
			// Any failure reading the attribute leaves the fields empty.
			permanent_address = (IRStreetAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);
		}catch(Exception ex){
			
		}
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);

		zipEt.setKeyListener(new IRNumberKeyListener(false));
		
		if(permanent_address != null){
			((EditText) findViewById(R.id.street1)).setText(permanent_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.aptnum)).setText(permanent_address.getAptNum());
			((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(permanent_address.getCity());
			((EditText) findViewById(R.id.state)).setText(permanent_address.getState());
			((EditText) findViewById(R.id.zipcode)).setText(permanent_address.getZipPlusFour());	
			
		}setWidthLayoutForDialog();
		
	}

	
	//Shows the renter's landlord information dialog (landlord_input_view)
		private void displayComplexRentersLandlordInfo(InstantReturn appContext){
		// Pre-fills from an IRrenterLandlordAddress stored under options[5]; a failure or null
		// leaves the fields empty. The phone field is hidden and the focus order skips it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landlord_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		IRrenterLandlordAddress renter_landlord_address = null;
		try{
			renter_landlord_address = (IRrenterLandlordAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);  
		}catch(Exception ex){
			
		}
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		
		if(renter_landlord_address != null){
			((EditText) findViewById(R.id.name)).setText(renter_landlord_address.getLandlordName());
			((EditText) findViewById(R.id.street1)).setText(renter_landlord_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.aptnum)).setText(renter_landlord_address.getAptNum());	
			((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(renter_landlord_address.getCity());
			((EditText) findViewById(R.id.state)).setText(renter_landlord_address.getState());	
			zipEt.setText(renter_landlord_address.getZipPlusFour());
		
		}
		
		//phone number not required, so make it hidden
		((EditText) findViewById(R.id.phone)).setVisibility(View.GONE);
		
		setLandLordNavigation();
		setWidthLayoutForDialog();
		
		
	}

	
	//Shows the renter's address dialog (address_input_view_nostreet2_noaptnum):
	//street, city, state and zip code
	private void displayComplexRenters(InstantReturn appContext) {
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This layout has no street2 or aptnum field, which createAddressObject allows.
		setContentView(R.layout.address_input_view_nostreet2_noaptnum);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		IRStreetAddress renter_address = null;
		try{
			// Pre-fills from an IRStreetAddress under options[5]; a failure or null leaves the
			// fields empty.
			renter_address = (IRStreetAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);  
		}catch(Exception ex){
			
		}
		
		
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		
		
		
		
		if(renter_address != null){
			((EditText) findViewById(R.id.street1)).setText(renter_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(renter_address.getCity());
			((EditText) findViewById(R.id.state)).setText(renter_address.getState());	
			((EditText) findViewById(R.id.zipcode)).setText(renter_address.getZipPlusFour());
		
		}
		
		
		zipEt.setKeyListener(new IRNumberKeyListener(false));
		setWidthLayoutForDialog();
		
		
		
	}

	//Shows the landlord information dialog (landlord_input_view) where each field maps to its own attribute:
	//options[8..13] name the attributes for street, city, state, zip, apartment number and name.
	//An empty entry leaves the field as it is, "null" hides the field.

		private void displayComplexRentersLandlordInfo_individual(InstantReturn appContext){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landlord_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		// hide the apartment number field for MI state
		if("MI".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()) ){
			// For MI the apartment field is hidden and focus moves from street straight to city.
			findViewById(R.id.aptnum).setVisibility(View.GONE);
			EditText street1ET=(EditText)(findViewById(R.id.street1));
			street1ET.setNextFocusDownId(R.id.city);
			street1ET.setNextFocusRightId(R.id.city);
		}
		
		// options[8] to options[13] map to street, city, state, zip, apartment and landlord name,
		// with the same empty and "null" rules as displayLandlordData.
		if(!(options[8]).equals("")){
			
			 if( options[8].equals("null")){
				 
				findViewById(R.id.street1).setVisibility(View.GONE);
			}else{
				try {
					Object street = getIRTaxReturn(appContext).getAttributeByName(options[8]); 
					if (street != null) {
						((EditText) findViewById(R.id.street1)).setText((String) street);
						((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Street from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Street from XML");
				}
			}
	    }
		
		if(!(options[9]).equals("")){
			
			 if( options[9].equals("null")){
				 
				findViewById(R.id.city).setVisibility(View.GONE);
			}else{
				try {
					Object city = getIRTaxReturn(appContext).getAttributeByName(options[9]); 
			
					if (city != null) {
						((EditText) findViewById(R.id.city)).setText((String) city);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting City from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting City from XML");
				}
			}
	    }
		
		if(!(options[10]).equals("")){
			
			 if( options[10].equals("null")){
				 
				findViewById(R.id.state).setVisibility(View.GONE);
			}else{
				try {
					Object state = getIRTaxReturn(appContext).getAttributeByName(options[10]); 
			
					if (state != null) {
						((EditText) findViewById(R.id.state)).setText((String) state);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting State from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting State from XML");
				}
			}
	    }
		
		if(!(options[11]).equals("")){
			
			 if( options[11].equals("null")){
				 
				findViewById(R.id.zipcode).setVisibility(View.GONE);
			}else{
				try {
					Object zip = getIRTaxReturn(appContext).getAttributeByName(options[11]); 
					EditText zipEt = (EditText) findViewById(R.id.zipcode);
					zipEt.setKeyListener(new IRNumberKeyListener(false));
					if (zip != null) {
						zipEt.setText((String) zip);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting ZIP from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting ZIP from XML");
				}
			}
	    }
		
		if(!(options[12]).equals("")){
			
			 if( options[12].equals("null")){
				 
				findViewById(R.id.aptnum).setVisibility(View.GONE);
			}else{
				try {
					Object aptnum = getIRTaxReturn(appContext).getAttributeByName(options[12]); 
			
					if (aptnum != null) {
						((EditText) findViewById(R.id.aptnum)).setText((String) aptnum);
						((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				}
			}
	    }
		
		//Name section handling
		if(!(options[13]).equals("")){
			
			 if( options[13].equals("null")){
				 
				findViewById(R.id.name).setVisibility(View.GONE);
			}else{
				try {
					Object name = getIRTaxReturn(appContext).getAttributeByName(options[13]); 
			
					if (name != null) {
						((EditText) findViewById(R.id.name)).setText((String) name);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				}
			}
	    }
		
		
		//phone number not required, so make it hidden
		((EditText) findViewById(R.id.phone)).setVisibility(View.GONE);
	
		setLandLordNavigation();
		setWidthLayoutForDialog();
		
		
	}

    
	private void displayComplexRenters_individual(InstantReturn appContext) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.address_input_view_nostreet2);
		
		// set current field name as dialog title
		DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
		dialogHeader.setTitle(options[2]);
		
		// set header 
		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		headerTextView.setText(options[3]);
		
		// Add instructional text
		TextView instructionsTextView = (TextView) findViewById(R.id.instructionsText);
		instructionsTextView.setText(options[4]);
		
		EditText street = (EditText) findViewById(R.id.street1); 
		street.setInputType(InputType.TYPE_CLASS_TEXT); 
		final String stateIdentifier = appContext.getTaxReturn().getStateinfo().getStateIdentifier();
		// MI hides the apartment field here too and sends focus from street to city.
		if("MI".equals(stateIdentifier)) {
		    findViewById(R.id.aptnum).setVisibility(View.GONE);
		    EditText street1 = (EditText) findViewById(R.id.street1);
		    street1.setNextFocusDownId(R.id.city);
			street1.setNextFocusRightId(R.id.city);
		}
		
		// get Street value, if exists display in text box
		if (!options[8].equals("")) {
			// The text "null" hides the field; dorentersDataProcessing skips saving the same
			// index.
			if(options[8].equals("null")) {
				findViewById(R.id.street1).setVisibility(View.GONE);
			}
			else {
				try {
					Object street_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[8]);
					if (street_address_obj != null) {
						((EditText) findViewById(R.id.street1))
								.setText((String) street_address_obj); 
						((EditText) findViewById(R.id.street1))
						.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting Street from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting Street from XML");
				}
			}
		}
		
		// get City value, if exists display in text box
		if (!options[9].equals("")) {
			if(options[9].equals("null")) {
				findViewById(R.id.city).setVisibility(View.GONE);
			}
			else {
				try {
					Object city_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[9]);
					if (city_address_obj != null) {
						((EditText) findViewById(R.id.city))
								.setText((String) city_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting City from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting City from XML");
				}
			}
		}

		// get State value, if exists display in text box
		if (!options[10].equals("")) {
			if(options[10].equals("null")) {
				findViewById(R.id.state).setVisibility(View.GONE);
			}
			else {
				try {
					Object state_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[10]);

					if (state_address_obj != null) {
						((EditText) findViewById(R.id.state))
								.setText((String) state_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting State from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting State from XML");
				}
			}
		}

		// get Zipcode value, if exists display in text box
		if (!options[11].equals("")) {
			if(options[11].equals("null")) {
				findViewById(R.id.zipcode).setVisibility(View.GONE);
			}
			else {
				try {
					Object zip_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[11]);
					EditText et = (EditText) findViewById(R.id.zipcode);
					et.setKeyListener(new IRNumberKeyListener(false));
					if (zip_address_obj != null) {
						((EditText) findViewById(R.id.zipcode))
								.setText((String) zip_address_obj);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting ZIP from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting ZIP from XML");
				}
			}
		}
		// get App. No. value, if exists display in text box
		if (!options[12].equals("")) {
			if(options[12].equals("null")) {
				findViewById(R.id.aptnum).setVisibility(View.GONE);
			}
			else {
				try {
					Object appno_address_obj = getIRTaxReturn(appContext)
							.getAttributeByName(options[12]);

					if (appno_address_obj != null) {
						((EditText) findViewById(R.id.aptnum))
								.setText((String) appno_address_obj);
						((EditText) findViewById(R.id.aptnum))
						.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn",
							"Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn",
							"Error getting Appartment Number from XML");
				}
			}
		}
		setWidthLayoutForDialog();
	}


	private List<PicklistItemVO> createValuesList(String value) {

		List<PicklistItemVO> objectList = new ArrayList<PicklistItemVO>();
		objectList.clear();
		// Kind: 0 Picklist, 1 Picklist2, 2 Picklist3, 3 UnsortedPicklist.
		int typeOfPicker = 0;
		
		if (options[6].equals("Picklist")) {
			typeOfPicker = 0;
		} else if (options[6].equals("Picklist2")) {
			typeOfPicker = 1;
		} else if (options[6].equals("Picklist3")) {
			typeOfPicker = 2;
		} else if (options[6].equals("UnsortedPicklist")) {
			typeOfPicker = 3;
		}
		
		// value + "_total" is a string resource holding how many numbered chunk arrays exist;
		// without it the list is empty.
		int resourceID = getResources().getIdentifier(value + "_total",
				"string", ViewConstant.ACTIVITY_PACKAGE);
		if (resourceID != 0) {
			int totalListSize = Integer.parseInt(getResources().getString(
					resourceID));
			ArrayList<String> tempList = new ArrayList<String>();
			int k;
			int i;
			// Example: value "states" with total "2" concatenates arrays states_1 and states_2; a
			// missing chunk is skipped.
			for (i = 1; i <= totalListSize; i++) {
				int listResourceID = getResources().getIdentifier(
						value + "_" + String.valueOf(i), "array",
						ViewConstant.ACTIVITY_PACKAGE);

				if (listResourceID != 0) {
					String[] state_list_full = getResources()
							.getStringArray(listResourceID);
					int len = state_list_full.length;
					for (k = 0; k < len; k++) {
						tempList.add(state_list_full[k]);
					}
				}
			}

			ArrayList<SortingObject> objArray = new ArrayList<SortingObject>();

			// Extra values per entry: 1, or 2 for Picklist2, 3 for Picklist3.
			int numItems = 1;
			if (typeOfPicker == 1) {
				numItems = 2;
			} else if (typeOfPicker == 2) {
				numItems = 3;
			}

			// Each entry is a display name followed by numItems extra values
			int j;
			// Example for Picklist2: "Alpha", "a1", "a2", "Beta", "b1", "b2" give two entries with
			// extras a1, a2 and b1, b2. The combined length must be a multiple of 1 + numItems.
			for (j = 0; j < tempList.size(); j++) {
				SortingObject obj = new SortingObject();
				obj.otherItems = new String[numItems];
				obj.displayName = tempList.get(j);
				int jCount;
				for (jCount = 0; jCount < numItems; jCount++) {
					obj.otherItems[jCount] = tempList.get(++j);
				}
				objArray.add(obj);
			}
			if (!options[6].equals("UnsortedPicklist"))
				Collections.sort(objArray);

			char lastChar = 0;
			int listSize = objArray.size();
			for (i = 0; i < listSize; i++) {
				PicklistItemVO tempItem = new PicklistItemVO();
				SortingObject temp = objArray.get(i);

				// A header row with the first character is inserted whenever it changes. Example:
				// "Alpha", "Apple", "Beta" give A, Alpha, Apple, B, Beta. Unsorted lists get no
				// headers.
				if (lastChar != temp.displayName.charAt(0)
						&& typeOfPicker != 3) {
					lastChar = temp.displayName.charAt(0);
					PicklistItemVO tempItem1 = new PicklistItemVO();
					tempItem1.setHeader(true);
					tempItem1.setFieldName(temp.displayName.substring(0, 1));
					objectList.add(tempItem1);
				}

				tempItem.setFieldName(temp.displayName);
				tempItem.setSelected(false);

				// Picklist and UnsortedPicklist keep only the first extra as a single value; the
				// other kinds keep the whole array.
				if (options[6].equals("Picklist")
						|| options[6].equals("UnsortedPicklist")) {
					tempItem.setExtraInfo(temp.otherItems[0]);
				} else {
					tempItem.setExtraInfoArray(temp.otherItems);
				}
				objectList.add(tempItem);
			}
		}
		return objectList;
	}


	public List<BasicListViewItemVO> createSectionedListVO(String value) {

		List<BasicListViewItemVO> objectList = new ArrayList<BasicListViewItemVO>();
		objectList.clear();

		// Same _total and numbered chunk scheme as createValuesList, without sorting.
		int resourceID = getResources().getIdentifier(value + "_total",
				"string", ViewConstant.ACTIVITY_PACKAGE);
		if (resourceID != 0) {
			int totalListSize = Integer.parseInt(getResources().getString(
					resourceID));
			int i;
			for (i = 1; i <= totalListSize; i++) {
				int listResourceID = getResources().getIdentifier(
						value + "_" + String.valueOf(i), "array",
						ViewConstant.ACTIVITY_PACKAGE);
				if (listResourceID != 0) {
					String[] full_list = getResources().getStringArray(
							listResourceID);
					int len = full_list.length;

					// The 0'th item of each list is always considered the group
					// header
					int jCount;
					// Example: chunk "Fruit", "Apple", "Pear" gives a header row Fruit, then two
					// rows carrying "Fruit" as header info. An empty first entry gives rows
					// without a header row.
					if (full_list[0] != null && full_list[0].length() > 0) {
						BasicListViewItemVO headerTempItem = new BasicListViewItemVO();
						headerTempItem.setHeader(true);
						headerTempItem.setFieldName(full_list[0]);
						objectList.add(headerTempItem);
					}
					for (jCount = 1; jCount < len; jCount++) {

						BasicListViewItemVO tempItem = new BasicListViewItemVO();
						tempItem.setFieldName(full_list[jCount]);
						tempItem.setHeaderInfo(full_list[0]);
						objectList.add(tempItem);
					}
				}
			}
		}
		return objectList;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The MT request finishes this screen, but the rest of the handling still runs.
		if (requestCode == MT_REQUESTCODE) {
			finish();
		}

		// Non-list screens handle object-list results or pass success up; list screens rebuild
		// instead.
		if (!options[6].equals("ActionList")
				&& !options[6].equals("ObjectActionList")) {
			// An object-list child returned OK: options[7] holds the object it edited or built.
			if (resultCode == Activity.RESULT_OK && requestCode == 103) {
				IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn) getApplicationContext());
				try {
					ArrayList<Object> objects = (ArrayList<Object>) taxReturn
							.getAttributeByName(options[5]);

					final Object tempObject = taxReturn
							.getAttributeByName(options[7]);

					if (objects != null && tempObject != null) {
						final String type = data.getStringExtra("type");
						// is it edit?
						if (type.equals("editItem")) {
							// -1 means no position was sent, and nothing is replaced.
							final int itemPos = data.getIntExtra(
									"itemPosition", -1);

							if (itemPos != -1) {
								// Example: itemPos 2 in a list of four removes the old object and
								// inserts the edited one at index 2, keeping the order.
								objects.remove(itemPos);
								objects.add(itemPos, tempObject);
							}
						} else { // it must be a new item
							objects.add(tempObject);
						}
					}

					// The list is rebuilt even when nothing changed.
					createObjectList((InstantReturn) getApplicationContext());

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			} else if ((resultCode == Activity.RESULT_OK)
					|| ((options[6]).equals("externalActivity"))
					|| (options[6].equals("Disqual"))) {
				// A successful child, or any return from an external or Disqual screen, closes
				// this one too, passing on the child's result code with this screen's intent.
				setResult(resultCode, getIntent());
				finish();
			}
		} else {
			// List screens always rebuild their rows to pick up values the child changed.
			resetListAdapter();

			// A child reporting returnBack true has nothing more to show, so this list saves its
			// summary and closes as well.
			if (data != null) {
				if (data.getBooleanExtra("returnBack", false))
					updateIRTaxReturn();
			}
		}
	}


	protected void callExternalActivity(String[] options) {
		try {
			// options[7] must be a fully qualified class name; a missing class is only logged and
			// this screen stays, hidden when displayView called setVisible(false).
			Intent i = new Intent(this, Class.forName(options[7]));
			startActivityForResult(i, EXTERNAL_ACTIVITY);
		} catch (Exception e) {
			Log.e("InstantReturn",
					"Could find class: " + e.getMessage());
		}
	}

	
	/**
	 * Adds an InputFilter to an EditText field. Make sure not to overwrite an existing item's filter, but add to it.
	 * @param filter
	 * @param et
	 */
	public static void addInputFilter(InputFilter filter, EditText et){
		// Example: a field with one length filter ends up with that filter followed by the new
		// one. A new array is built because setFilters replaces the whole set.
		InputFilter[] filters = et.getFilters();
		final InputFilter[] newFilter;
		int i = 0;
		if (filters != null) {
			newFilter = new InputFilter[filters.length + 1];
			System.arraycopy(filters, 0, newFilter, 0, filters.length);
			i = filters.length;
		} else {
			newFilter = new InputFilter[1];
		}

		newFilter[i] = filter;
		et.setFilters(newFilter);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Width is re-applied on configuration changes only after setWidthLayoutForDialog has run,
		// and never for the chooser.
		if(!fromTaxform && isWidthLayoutAdjusted){
			getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() -18), LayoutParams.WRAP_CONTENT);
		}
		
		
	}


	private void removeWindow() {
		// Hides the popup without removing it from the window manager, so it can be shown again.
		if (isShowing()) {
			setShowing(false);
			getDialogText().setVisibility(View.INVISIBLE);
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume lets the adapter show the popup again; onPause clears the flag.
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = true;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The popup is hidden whenever the screen leaves the foreground.
		removeWindow();
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = false;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWindowManager != null) {
			// mWindowManager is set only for sorted picklists, the same case that adds the popup.
			mWindowManager.removeView(getDialogText());
		}
		
		if (mPicklistAdapter != null) {
			mPicklistAdapter.mReady = false;
		}
		// Clears the chooser flag so no later callback treats this instance as the chooser.
		this.fromTaxform = false;
	}


	public void setShowing(boolean mShowing) {
		this.mShowing = mShowing;
	}


	public boolean isShowing() {
		return mShowing;
	}


	public void setDialogText(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}


	public TextView getDialogText() {
		return mDialogText;
	}


	/**
	 * Replacing the Runnable changes what getRemoveWindow hands out; removeWindow itself does not
	 * read this field.
	 */
	public void setRemoveWindow(RemoveWindow mRemoveWindow) {
		this.mRemoveWindow = mRemoveWindow;
	}


	public RemoveWindow getRemoveWindow() {
		return mRemoveWindow;
	}


	@Override
	public void onClick(View v) {
		final View objectListView = v;

		// Only ObjectsList screens react; the clicked view's tag must be the row's
		// MyInfoGrowingListItemVO.
		if (options[6].equals("ObjectsList")) {
			// AlertActivity is configured through static setters, so all of them must run before
			// it is started.
			AlertActivity.setDialogTitle(this,
					R.string.delete_object_list_item_title);
			AlertActivity.setDialogContent(this,
					R.string.delete_object_list_item_content);
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
			AlertActivity.setDialogPositiveButtonText(this, R.string.ok);
			AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
			AlertActivity
					.setPositiveOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View button) {
							// The positive button deletes the object at the row's item position
							// and rebuilds the list; cancelling leaves it in place.
							final MyInfoGrowingListItemVO vo = (MyInfoGrowingListItemVO) objectListView
									.getTag();

							IRTaxReturn taxReturn = getIRTaxReturn((InstantReturn) getApplicationContext());
							try {
								ArrayList<Object> objects = (ArrayList<Object>) taxReturn
										.getAttributeByName(options[5]);

								if (objects != null) {
									objects.remove(vo.getItemPosition());

									createObjectList((InstantReturn) getApplicationContext());
								}
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					});
			// The confirmation runs as a separate activity; the deletion happens in its positive
			// button callback, not here.
			startActivity(new Intent(this, AlertActivity.class));
		}
	}

	
	private PickListAdapter setPicklistAdapter(ListView listView,
            List<PicklistItemVO> filteredList) {
        // Installs a picklist_item adapter over the given list and records it in mPicklistAdapter,
        // so the lifecycle toggles of mReady reach it.
        PickListAdapter adapter = new PickListAdapter(MyInfoDataInputActivity.this, R.layout.picklist_item, R.layout.picklist_header_resource, filteredList);
        adapter.setParentActivity(this);
        listView.setAdapter(adapter);
        mPicklistAdapter = adapter;
        
        return adapter;
    }

	
	private void displayComplex2(InstantReturn appContext)
            throws NoSuchFieldException, IllegalAccessException {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Address fields come from the primary filer's address, which must be non-null.
        setContentView(R.layout.ga_address_input_view);

        // set current field name as dialog title
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
        dialogHeader.setTitle(options[2]);

        // set header 
        TextView headerTextView = (TextView) findViewById(R.id.headerText);
        headerTextView.setText(options[3]);

        // Add instructional text
        TextView instructionsTextView = (TextView) findViewById(R.id.instructionsText);
        instructionsTextView.setText(options[4]);

        ((EditText) findViewById(R.id.street1)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getStreetLine1());
        
        ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
        
        ((EditText) findViewById(R.id.aptnum)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getAptNum());
        ((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
        
        ((EditText) findViewById(R.id.city)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getCity());

        ((EditText) findViewById(R.id.state)).setText(getIRTaxReturn(
                appContext).getPrimaryFiler().getAddress().getState());
        EditText et = (EditText) findViewById(R.id.zipcode);
        et.setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getZipPlusFour());
        setWidthLayoutForDialog();

        // The two-row question uses options[7] and options[8] as labels; the answer stored under
        // stateInfo.addressIsTheSame pre-checks row 0 for true or row 1 for false.
        final FullVisibleListView listView = (FullVisibleListView) findViewById(R.id.optionsList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDividerHeight(0);
        String[] listDataArray = new String[2];
        listDataArray[0] = options[7];
        listDataArray[1] = options[8];
        final List<ModalDialogListItemVO> listData = createMultipleChoiceItems(listDataArray);
        final ModalDialogAdapter adapter = new ModalDialogAdapter(this,
                R.layout.list_item_single_choice, 1, listData);

        listView.setItemsCanFocus(false);
        listView.setAdapter(adapter);
        Object isChecked = getIRTaxReturn(appContext)
                .getAttributeByName("stateInfo.addressIsTheSame");
        if (isChecked != null) {
            if ((Boolean) isChecked) {
                listView.setItemChecked(0, true);
            } else {
                listView.setItemChecked(1, true);
            }
        }
    }

	
	private List<ModalDialogListItemVO> createListVO(String[] options) {
        // Always three rows: options[7] first, options[8] last, then the options[4] instruction
        // row.
        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

        ModalDialogListItemVO item = new ModalDialogListItemVO();
        item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
        item.setFieldText(options[7]);
        itemsList.add(item);

        ModalDialogListItemVO item2 = new ModalDialogListItemVO();
        item2.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
        item2.setFieldText(options[8]);
        itemsList.add(item2);

        ModalDialogListItemVO item3 = new ModalDialogListItemVO();
        item3.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
        item3.setFieldText(options[4]);
        itemsList.add(item3);

        return itemsList;
    }

	
	private void setWidthLayoutForDialog(){
	    
		// The dialog width is the display width minus 18 pixels, with height wrapping the content;
		// the flag lets onConfigurationChanged re-apply it.
		getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() -18), LayoutParams.WRAP_CONTENT);
		isWidthLayoutAdjusted = true;
	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search and camera keys are consumed, so they do nothing on these screens; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
	    return super.onKeyDown(keyCode, event);
    }

}
