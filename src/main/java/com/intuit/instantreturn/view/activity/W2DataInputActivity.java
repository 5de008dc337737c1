/*
 * Shows one W-2 field as a dialog-styled screen and sends the edited value back to the caller.
 * onCreate reads a field prefix and a position from the launching intent. displayView then loads
 * the string array named by prefix plus position into options, which every later step reads by
 * fixed index. Entry 6 picks one of seven layouts: plain text, EIN, box code, four description and
 * amount rows, address, single choice or multiple choice. The layout is filled from the
 * "paramW2Data" extra, or from boolean extras for multiple choice. Save runs updateW2Values, which
 * validates by the same kind: on failure it shows a toast and plays a sound, otherwise it puts the
 * result into the launching intent and finishes with RESULT_OK.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IRBoxCodeValidator;
import com.intuit.instantreturn.validator.IRCurrencyValidator;
import com.intuit.instantreturn.validator.IREINValidator;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRStateValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.constant.TaxFormConstants;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.textwatcher.CurrencyTextWatcher;
import com.intuit.instantreturn.view.textwatcher.EinTextWatcher;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays data input screens for different types of W-2 information.
 */
public class W2DataInputActivity extends Activity {
	/**
	 * Resource name prefix for the field's definition array; with a prefix P and position 3,
	 * displayView loads the array named P3.
	 */
	private String mFieldPrefix;
    /**
     * Intent extra key for the prefix read in onCreate.
     */
    public static final String FIELD_PREFIX = "FIELD_PREFIX";
    public static final String EXTRA_W2_FORM_NUMBER = "EXTRA_W2_FORM_NUMBER";
    /**
     * Intent extra key for the int position appended to the prefix; a missing key reads as 0
     * through the Bundle.getInt default.
     */
    public static final String EXTRA_POSITION = "POSITION";
    /**
     * Field definition loaded in displayView and null until then. Handlers read it by fixed index:
     * 1 required flag, 2 title, 3 header, 4 instructions, 6 view kind, 7 hint, 8 validator type, 9
     * length limit or display array name, 10 code hint or value array name, 12 amount hint.
     */
    private String[] options = null;
	/**
	 * Set once a layout has sized the window, so onConfigurationChanged knows to reapply the
	 * width.
	 */
	private boolean isSettingDialogWidth = false;
	

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getExtras().getInt(EXTRA_POSITION);
        mFieldPrefix = getIntent().getStringExtra(FIELD_PREFIX);
        // Window.setFlags changes only the bits in the mask, so this call clears the
        // lock-while-screen-on and not-focusable flags. The not-touch-modal bit lies outside the
        // mask and is left as it was.
        getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE);

        // Dim the activity behind the dialog.
        getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        // displayView calls requestWindowFeature, which must run before any setContentView, so the
        // layout is built only here, after the window flags.
        displayView(position);
    }

    /**
     * Display this activity
     *
     * @param position
     */
    private void displayView(int position) {
        // Builds the array name from prefix and position. getIdentifier gives 0 when no such array
        // exists, and getStringArray then throws Resources.NotFoundException.
        options = getResources().getStringArray(getResources().getIdentifier(mFieldPrefix + position, "array", getPackageName()));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Entry 6 selects the layout; any kind not listed below closes the screen at once.
        if (options[6].equals("EditText")) {
            setContentView(R.layout.ein_input_view);
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);
            // Plain text branch: one field whose input type, key handling and length cap all come
            // from the definition array.
            EditText inputText = (EditText) findViewById(R.id.inputText);
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);
            inputText.setHint(options[7]);
            // Prefills the value the caller passed as a string extra.
            inputText.setText(getIntent().getStringExtra("paramW2Data"));
            // The input type comes from the validator for this field's type
            inputText.setInputType(IRValidatorBuilder.getValidator(getApplicationContext(), Integer.parseInt(options[8])).getInputTypes());

            // Opens the soft keyboard on the field right away instead of waiting for a tap.
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
            // Entry 9, when present and non-empty, caps the length; "9" limits entry to 9
            // characters. Zero or negative sets no cap, and non-numeric text is only logged.
            if (options.length > 9 && !options[9].equals("")) {
                try {
                    int len = Integer.parseInt(options[9]);
                    if (len > 0) {

                        // The single length filter replaces any filters the layout declared on the
                        // field.
                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(len);
                        inputText.setFilters(filters);

                    }
                } catch (NumberFormatException ne) {
                    Log.e("InstantReturn", "Not a number");
                }
            }
            // Currency input types get numeric keys and currency formatting
            if (Integer.parseInt(options[8]) == 12
                    || Integer.parseInt(options[8]) == 17
                    || Integer.parseInt(options[8]) == 24) {
                // The same three type codes are checked again in updateW2Values to format the
                // saved value, so both checks must list the same codes.
                inputText.setKeyListener(new IRNumberKeyListener(true));
                inputText.addTextChangedListener(new CurrencyTextWatcher(inputText));
            }
            setDialogWidthSetting();
        } else if (options[6].equals("EINText")) {
            // EIN branch reuses the plain text layout but fixes the length at EIN_MAX_LEN and uses
            // the phone input class instead of a validator-provided type.
            setContentView(R.layout.ein_input_view);
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);
            EditText inputText = (EditText) findViewById(R.id.inputText);
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);
            inputText.setHint(options[7]);
            inputText.setText(getIntent().getStringExtra("paramW2Data"));

			// Set the maximum length for text fields
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(TaxFormConstants.EIN_MAX_LEN);
			inputText.setFilters(filters);

            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
            // The EIN watcher is attached before the input type is set; the phone class brings up
            // a dial-pad style keyboard.
            inputText.addTextChangedListener(new EinTextWatcher());
			inputText.setInputType(InputType.TYPE_CLASS_PHONE);
            setDialogWidthSetting();
		} else if (options[6].equals("BoxCode")) {
			// Box code branch: a free-text code field hinted from entry 10 and an amount field
			// hinted from entry 12.
			setContentView(R.layout.box_input_view);
			((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);
            ((EditText) findViewById(R.id.codeText)).setHint(options[10]);
            EditText amountText = (EditText) findViewById(R.id.amountText);
            amountText.setHint(options[12]);

            // Only the amount gets the numeric key listener and the currency watcher; the code
            // field keeps the layout's input handling.
            amountText.setKeyListener(new IRNumberKeyListener(true));

            amountText.addTextChangedListener(new CurrencyTextWatcher((EditText) findViewById(R.id.amountText)));
            // Prefills both fields from the IRBoxCode parcel; when the caller passed none, the
            // hints stay visible.
            IRBoxCode boxcode = (IRBoxCode) getIntent().getParcelableExtra("paramW2Data");
            if (boxcode != null) {
                ((EditText) findViewById(R.id.codeText)).setText(boxcode.getCode());
                ((EditText) findViewById(R.id.amountText)).setText(boxcode.getAmount());
            }

            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Requests the keyboard implicitly on the code field, unlike the forced request in the
            // text branches.
            mgr.showSoftInput((EditText) findViewById(R.id.codeText), InputMethodManager.SHOW_IMPLICIT);
            setDialogWidthSetting();

        } else if (options[6].equals("TwoFields")) {
            // Four rows, each a description field with an odd id (inputText1, 3, 5, 7) and an
            // amount field with the next even id (inputText2, 4, 6, 8).
            setContentView(R.layout.two_inputs);

            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);

            IRBoxOther other = (IRBoxOther) getIntent().getParcelableExtra("paramW2Data");
            if (other != null && other.getOtherItemsRow() != null) {
                // Row i fills inputText(2i+1) and inputText(2i+2); row 0 fills inputText1 and
                // inputText2, row 2 fills inputText5 and inputText6. Rows past the layout's ids
                // resolve to null and are skipped.
                for (int i = 0; i < other.getOtherItemsRow().size(); i++) {
                    View view = getViewFromString("inputText" + ((i * 2) + 1));
                    if (view != null && other.getOther(i) != null) {
                        ((EditText) view).setText(other.getOther(i));
                    }
                    view = getViewFromString("inputText" + ((i * 2) + 2));
                    if (view != null && other.getOtherAmount(i) != null) {
                        ((EditText) view).setText(other.getOtherAmount(i));
                    }
                }
            }
            // Only the even-numbered amount fields get currency handling; descriptions stay free
            // text.
            EditText input2 = (EditText) findViewById(R.id.inputText2);
            EditText input4 = (EditText) findViewById(R.id.inputText4);
            EditText input6 = (EditText) findViewById(R.id.inputText6);
            EditText input8 = (EditText) findViewById(R.id.inputText8);

            input2.setKeyListener(new IRNumberKeyListener(true));
            input2.addTextChangedListener(new CurrencyTextWatcher(input2));

            input4.setKeyListener(new IRNumberKeyListener(true));
            input4.addTextChangedListener(new CurrencyTextWatcher(input4));

            input6.setKeyListener(new IRNumberKeyListener(true));
            input6.addTextChangedListener(new CurrencyTextWatcher(input6));

            input8.setKeyListener(new IRNumberKeyListener(true));
            input8.addTextChangedListener(new CurrencyTextWatcher(input8));
            setDialogWidthSetting();
        } else if (options[6].equals("Complex")) {

            // Address branch with street, city, state and zip, without a second street line or
            // apartment number.
            setContentView(R.layout.address_input_view_nostreet2_noaptnum);

            EditText zipText = (EditText) findViewById(R.id.zipcode);
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);
            ((TextView) findViewById(R.id.headerText)).setText(options[3]);
            ((TextView) findViewById(R.id.instructionsText)).setText(options[4]);
            IRStreetAddress streetAddress = (IRStreetAddress) getIntent().getParcelableExtra("paramW2Data");
            if (streetAddress != null) {
                ((EditText) findViewById(R.id.street1)).setText(streetAddress.getStreetLine1());
                ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                ((EditText) findViewById(R.id.city)).setText(streetAddress.getCity());
                ((EditText) findViewById(R.id.state)).setText(streetAddress.getState());
                zipText.setText(streetAddress.getZipPlusFour());
            }

            ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
            // The zip field gets the numeric key listener built with false, where the currency
            // fields pass true.
            zipText.setKeyListener(new IRNumberKeyListener(false));
            setDialogWidthSetting();
        } else if (options[6].equals("SingleChoice")) {
            // Both choice kinds build their own layout and size the window themselves.
            displaySingleChoice();
        } else if (options[6].equals("MultipleChoice")) {
            displayMultipleChoice();
        } else {
            // An unknown kind finishes without a result; the return keeps the button wiring below
            // from running with no content view.
            finish();
            return;
        }

        Button saveButton = (Button) findViewById(R.id.saveButton);
        // Save runs validation, and it sets a result only when the entries pass.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateW2Values();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Resolves a view from its id name at run time so loops can address inputText1 to inputText8
     * by number. Returns null when no id of that name exists in the package, or when the current
     * layout has no such view.
     */
    private View getViewFromString(String stringId) {
        View retView = null;
        int identifier = getResources().getIdentifier(stringId, "id", getPackageName());
        if (identifier != 0) {
            retView = findViewById(identifier);
        }
        return retView;
    }

    /**
     * Single choice: one checkable row per entry of the array named in entry 9, plus the
     * instructions row. A tap saves at once, which is why the footer's save button is removed.
     */
    private void displaySingleChoice() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listview_layout);

        ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);

        ((TextView) findViewById(R.id.headerText)).setText(options[3]);

        ListView listView = (ListView) findViewById(R.id.ItemsListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Entry 9 names the display array; 0 means it is missing and the list stays empty.
        int listResourceID = getResources().getIdentifier(options[9], "array", getPackageName());
        if (listResourceID != 0) {
            String[] listData = getResources().getStringArray(listResourceID);
            List<ModalDialogListItemVO> itemsList = createChoiceItemsWithInstructions(listData);
            ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
            listView.setItemsCanFocus(false);
            listView.setAdapter(adapter);

            // The previous value is a code from the entry 10 array; its index is the row to check.
            String selectedValue = getIntent().getStringExtra("paramW2Data");
            if (selectedValue != null && !selectedValue.equals("")) {
                int checkedPos = getSelectedPosition(selectedValue);
                listView.setItemChecked(checkedPos, true);
                // The adapter is told the checked row as well as the list, so it can draw the
                // selection itself.
                adapter.setCheckedPosition(checkedPos);
            }
        }

        // A tap saves immediately; ListView records the checked position before calling this
        // listener, so updateW2Values reads the new choice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                updateW2Values();
            }
        });

        DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
        footer.removeSaveButton();
        setDialogWidthSetting();
    }

    /**
     * Multiple choice: display names come from the entry 9 array, and the initial checks come from
     * boolean intent extras named in the entry 10 array.
     */
    private void displayMultipleChoice() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listview_layout);

        ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(options[2]);

        ListView listView = (ListView) findViewById(R.id.ItemsListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        int listResourceID = getResources().getIdentifier(options[9], "array", getPackageName());
        if (listResourceID != 0) {
            String[] nameArray = getResources().getStringArray(listResourceID);
            List<ModalDialogListItemVO> listData = createChoiceItemsWithInstructions(nameArray);
            ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_multiple_choice, R.layout.instructions_text, listData);
            listView.setAdapter(adapter);

            // The entry 10 array holds one extra key per row, in display order; row i is checked
            // when extra valueArray[i] is true, and a missing extra leaves it unchecked.
            listResourceID = getResources().getIdentifier(options[10], "array", getPackageName());
            if (listResourceID != 0) {
                String[] valueArray = getResources().getStringArray(listResourceID);
                for (int i = 0; i < valueArray.length; i++) {
                    boolean value = getIntent().getBooleanExtra(valueArray[i], false);
                    listView.setItemChecked(i, value);
                }
            }
        }
        setDialogWidthSetting();
    }

    /**
     * Maps a stored code to its row by scanning the entry 10 array. It returns the last matching
     * index, or -1 when nothing matches or the array is missing; with codes {"A","B","C"} and
     * value "B" it returns 1.
     */
    private int getSelectedPosition(String attributeValue) {
        int listAttrResourceID = getResources().getIdentifier(options[10], "array", getPackageName());
        int selectedPosition = -1;
        if (listAttrResourceID != 0) {
            String[] attributeList = getResources().getStringArray(listAttrResourceID);

            for (int iCount = 0; iCount < attributeList.length; iCount++) {
                if (attributeValue.equals(attributeList[iCount])) {
                    selectedPosition = iCount;
                }
            }
            return selectedPosition;
        }
        return selectedPosition;
    }

    /**
     * Wraps each string as a list item tagged first, last or middle so the adapter can style the
     * row. A one-entry array gets only FIRST, because that test runs first.
     */
    private List<ModalDialogListItemVO> createChoiceItemsWithInstructions(String[] values) {
        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
        for (int i = 0; i < values.length; i++) {
            ModalDialogListItemVO item = new ModalDialogListItemVO();
            item.setFieldText(values[i]);
            if (i == 0) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
            } else if (i == values.length - 1) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
            } else {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
            }
            itemsList.add(item);
        }

        // A non-empty entry 4 adds an instructions item after the choices, so 3 choices give 4
        // adapter items; the value array still has 3 entries.
        if (!options[4].equals("")) {
            ModalDialogListItemVO item = new ModalDialogListItemVO();
            item.setFieldText(options[4]);
            item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
            itemsList.add(item);
        }

        return itemsList;
    }

    /**
     * Results from other activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Update the values
     */
    private void updateW2Values() {
        if (options == null) {
            finish();
        }

        boolean error = false;
        // The result goes into the launching intent itself, so it returns with the caller's
        // original extras alongside "returnW2Data".
        Intent retIntent = getIntent();
        if (options[6].equals("EditText") || options[6].equals("EINText")) {
            // Validate the form based on what we are passing in
            IRValidator validator = IRValidatorBuilder.getValidator(getApplicationContext(), Integer.parseInt(options[8]));

            String input;
            // The trimmed text is what gets validated, written back on error and returned.
            input = ((EditText) findViewById(R.id.inputText)).getText().toString().trim();

            // If we are using the generic string validator we need to set the field before calling validate
            EditText inputEditText = (EditText) findViewById(R.id.inputText);

            // Each validator kind gets the field before validate is called; a validator matching
            // none of these checks works on the string alone.
            if (validator instanceof IRCurrencyValidator) {
                ((IRCurrencyValidator) validator).setValidationFields(inputEditText);
            }
            if (validator instanceof IRGenericStringValidator) {
                ((IRGenericStringValidator) validator).setFieldName(options[2]);
                ((IRGenericStringValidator) validator).setValidationFields(inputEditText);
            }
            if (validator instanceof IREINValidator) {
                ((IREINValidator) validator).setValidationFields(inputEditText);
            }
            if (validator instanceof IRStateValidator){
                ((IRStateValidator) validator).setValidationFields(inputEditText);
            }

            // If the field is not required (in general or for this state) and is empty, do not try to format or validate
            if ((options[1].equals("false") || TaxFormUtil.isNotRequiredForState(options, (InstantReturn) getApplicationContext())) && input.equals("")){
                // An optional field left empty returns null without validating. A field is
                // optional when entry 1 is "false" or TaxFormUtil reports it as not required for
                // the state.
                retIntent.putExtra("returnW2Data", (String) null);
            } else {
                ValidationResult result = validator.validate(input);
                if (!result.isSuccess()) {
                    // Writes back the trimmed text and returns without a result, so the dialog
                    // stays open for correction.
                    inputEditText.setText(input);
                    new IRToast(this, result.getMessage()).show();
                    IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                    return;
                }
                // Currency codes are formatted only after validation succeeds, matching the codes
                // that got currency input in displayView.
                if (Integer.parseInt(options[8]) == 12
                        || Integer.parseInt(options[8]) == 17
                        || Integer.parseInt(options[8]) == 24) {
                    // Currency input types are formatted as currency
                    input = IRGeneralUtil.formatCurrency(input);
                }
                retIntent.putExtra("returnW2Data", input);
            }

        } else if (options[6].equals("BoxCode")) {
            // Both parts are trimmed and packed into an IRBoxCode that the validator checks as a
            // whole.
            String code = ((EditText) findViewById(R.id.codeText)).getText().toString().trim();
            String amount = ((EditText) findViewById(R.id.amountText)).getText().toString().trim();
            IRBoxCode boxCode = new IRBoxCode();
            boxCode.setCode(code);
            boxCode.setAmount(amount);

            // Validation on box code
            IRBoxCodeValidator irBoxCodeValidator = new IRBoxCodeValidator(getApplicationContext());
            // The validator is given both fields along with the value.
            irBoxCodeValidator.setValidationFields((EditText) findViewById(R.id.codeText), (EditText) findViewById(R.id.amountText));
            ValidationResult result = irBoxCodeValidator.validate(boxCode);
            if (!result.isSuccess()){
                ((EditText) findViewById(R.id.codeText)).setText(code);
                ((EditText) findViewById(R.id.amountText)).setText(amount);
                new IRToast(this, result.getMessage()).show();
                IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                return;
            }

            // Only the amount is reformatted, and only after validation; the code is returned as
            // entered.
            boxCode.setAmount(IRGeneralUtil.formatCurrency(boxCode.getAmount())); // format the amount as currency
            retIntent.putExtra("returnW2Data", (Parcelable) boxCode);
        } else if (options[6].equals("TwoFields")) {
            IRBoxOther otherBox = new IRBoxOther();
            int otherBoxCount = 0;
            // i takes 1, 3, 5 and 7, pairing description inputText(i) with amount inputText(i+1).
            for (int i = 1; i < 8; i += 2) {
                String other = null;
                EditText otherView = (EditText) getViewFromString("inputText" + i);
                if (otherView != null) {
                    other = otherView.getText().toString().trim();
                }
                String otherAmount = null;
                EditText otherAmountView = (EditText) getViewFromString("inputText" + (i + 1));
                if (otherAmountView != null) {
                    otherAmount = otherAmountView.getText().toString().trim();
                }
                // A side counts as invalid when its view is missing or its trimmed text is empty.
                boolean otherInvalid = true;
                boolean otherAmountInvalid = true;
                if (other != null && !other.equals("")) {
                    otherInvalid = false;
                }
                if (otherAmount != null && !otherAmount.equals("")) {
                    otherAmountInvalid = false;
                }
                // Borders are reset on every save so highlights from an earlier attempt clear.
                otherView.setBackgroundResource(R.drawable.dialog_edit_text_border);
                otherAmountView.setBackgroundResource(R.drawable.dialog_edit_text_border);
                // Both sides empty skips the row, and both filled stores it in the next free slot,
                // so filled rows 1 and 3 become slots 0 and 1. One side alone marks an error and
                // highlights the empty side. The loop goes on so every bad row is highlighted
                // before the single toast.
                if (!otherInvalid || !otherAmountInvalid) {
                    if (!otherInvalid && !otherAmountInvalid) {
                        otherBox.setOther(otherBoxCount, other);
                        if (otherAmount != null) {
                            otherBox.setOtherAmount(otherBoxCount, IRGeneralUtil.formatCurrency(otherAmount));
                        } else {
                            otherBox.setOtherAmount(otherBoxCount, null);
                        }
                        otherBoxCount++;
                    } else {
                        error = true;
                        if (otherInvalid) {
                            otherView.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }
                        if (otherAmountInvalid) {
                            otherAmountView.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }
                    }
                }
            }
            if (error) {
                new IRToast(this, "Description and Amount both have to be filled or both empty in each row").show();
                IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                return;
            }
            // An IRBoxOther is returned even when every row is blank, holding no entries.
            retIntent.putExtra("returnW2Data", (Parcelable) otherBox);
        } else if (options[6].equals("Complex")) {
            IRStreetAddress address = new IRStreetAddress();
            address.setStreetLine1(((EditText) findViewById(R.id.street1)).getText().toString().trim());
            address.setCity(((EditText) findViewById(R.id.city)).getText().toString().trim());
            // The state is uppercased before trimming and validating, so "ca" is stored as "CA".
            address.setState(((EditText) findViewById(R.id.state)).getText().toString().toUpperCase().trim());
            address.setZipPlusFour(((EditText) findViewById(R.id.zipcode)).getText().toString().trim());


            IRAddressValidator irAddressValidator = new IRAddressValidator(getApplicationContext());
            irAddressValidator.setValidationFields((EditText)findViewById(R.id.street1), (EditText)findViewById(R.id.city), (EditText)findViewById(R.id.state), (EditText)findViewById(R.id.zipcode));
            ValidationResult result = irAddressValidator.validate(address);
            // On failure the entered values are written back, and the street field keeps the text
            // input class.
            if (!result.isSuccess()){
                // validation failed, so restore the entered address fields
                ((EditText) findViewById(R.id.street1)).setText(address.getStreetLine1());
                ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                ((EditText) findViewById(R.id.city)).setText(address.getCity());
                ((EditText) findViewById(R.id.state)).setText(address.getState());
                ((EditText) findViewById(R.id.zipcode)).setText(address.getZipPlusFour());
                new IRToast(this, result.getMessage()).show();
                IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
                return;
            }
            retIntent.putExtra("returnW2Data", (Parcelable) address);
        } else if (options[6].equals("SingleChoice")) {
            // INVALID_POSITION means nothing is checked; the screen then still finishes with
            // RESULT_OK, but no "returnW2Data" is added.
            int selectedPosition = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPosition();
            if (selectedPosition != ListView.INVALID_POSITION) {
                // The checked row indexes the entry 10 code array directly, so display rows and
                // codes must be listed in the same order.
                int ArrayId = getResources().getIdentifier(options[10], "array", getPackageName());
                String[] valueArray = getResources().getStringArray(ArrayId);
                if (valueArray != null) {
                    retIntent.putExtra("returnW2Data", valueArray[selectedPosition]);
                }
            }
        } else if (options[6].equals("MultipleChoice")) {
            // Checked rows set their key to true, and unchecked rows remove it. The caller
            // therefore sees absent keys as unchecked, matching the false default used on entry.
            int ArrayId = getResources().getIdentifier(options[10], "array", getPackageName());
            if (ArrayId != 0) {
                String[] valueArray = getResources().getStringArray(ArrayId);
                SparseBooleanArray checkedArray = ((ListView) findViewById(R.id.ItemsListView)).getCheckedItemPositions();
                for (int i = 0; i < valueArray.length; i++) {
                    if (checkedArray.get(i)) {
                        retIntent.putExtra(valueArray[i], true);
                    } else {
                        retIntent.removeExtra(valueArray[i]);
                    }
                }
            }
        }

        // Every branch that passes validation reaches here and closes the dialog with the updated
        // intent.
        setResult(RESULT_OK, retIntent);
        finish();

    }

    /**
     * Reapplies the dialog width after a configuration change such as rotation, since the display
     * width changes; this runs only when the activity is set to handle such changes itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isSettingDialogWidth) {
            getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Sets the window to the display width minus 18 pixels with wrap-content height, and sets the
     * flag so configuration changes repeat this.
     */
    public void setDialogWidthSetting() {
        isSettingDialogWidth = true;
        getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Search and camera keys are consumed here; every other key, including back, takes the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Swallow the search and camera keys while this dialog is shown.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
