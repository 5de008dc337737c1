/*
 * Shows one of several small sign-up input dialogs, chosen by the integer DIALOG_TYPE extra:
 * email, user ID, password with confirmation, a security question list, or a security answer. Each
 * variant fills its fields from the IRAuthVO held by the application object. On Save, the entered
 * value is checked, written back into that same IRAuthVO, and the launching intent is returned
 * with RESULT_OK and the IRAuthVO under DATA. Bad input plays an error sound, shows an IRToast and
 * keeps the dialog open. The question list instead finishes as soon as a row is tapped,
 * remembering the row in a static index shared by all instances.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IREmailValidator;
import com.intuit.instantreturn.validator.IRUserIDValidator;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a generic data input Dialog for taking inputs from user-id, email-id & password screens, single choice selection screen & security questions
 * screen.
 * 
 * How to launch this activity ? - Create an intent and put DIALOG_TYPE extra on intent: Intent in=new
 * Intent(PreviousActivity.this,SignUpDataInputActivity.class); in.putExtra(DIALOG_TYPE,DIALOG_EMAIL_ID);
 */
public class SignUpDataInputActivity extends Activity {

    /** Constant Value for DIALOG_EMAIL_ID */
    public static final int DIALOG_EMAIL_ID = 1;
    /** Constant Value for DIALOG_USER_ID */
    public static final int DIALOG_USER_ID = 2;
    /** Constant Value for DIALOG_PASSWORD */
    public static final int DIALOG_PASSWORD = 3;
    /** Constant Value for DIALOG_SEQ_QUESTION */
    public static final int DIALOG_SEQ_QUESTION = 4;
    /** Constant Value for DIALOG_SEQURITY_QUESTION */
    public static final int DIALOG_SEQURITY_QUESTION = 5;
    /** Constant Value for DIALOG_SEQURITY_ANSWER */
    public static final int DIALOG_SEQURITY_ANSWER = 6;
    /** Constant Value for DIALOG_TYPE */
    public static final String DIALOG_TYPE = "DialogType";
    /** Constant Value for DATA */
    public static final String DATA = "data";
    /** Constant Value for USERID_CHANGED_FLAG */
    public static final String USERID_CHANGED_FLAG = "UserIDChanged";
    /** Constant Value for MIN_PASSWORD_LENGTH */
    public static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Trimmed text read from the matching field, set only inside the Save handler.
     */
    private String emailid;
    private String userid;
    private String password;
    private String reTypePassword;
    /**
     * Only the widgets used by the current dialog type are looked up, so the others stay null for
     * the life of the activity.
     */
    private EditText emailId;
    private EditText userId;
    private EditText passwordText;
    private EditText reTypePasswordText;
    // Singlechoice list selected item index.
    private static int selectedIndex = -1;
    /**
     * Shared sign-up data fetched in onCreate; every dialog variant edits this object in place
     * rather than a copy of its own.
     */
    private IRAuthVO authVO;

    /** Constant Value for MAX_LENGTH_USERID */
    public static final int MAX_LENGTH_USERID = 50;
    /** Constant Value for MIN_LENGTH_USERID */
    public static final int MIN_LENGTH_USERID = 4;
    private EditText securityAnswerInput;
    private String securityAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFlags changes only the bits named in its mask. FLAG_NOT_TOUCH_MODAL is not in that
        // mask, so this call clears FLAG_ALLOW_LOCK_WHILE_SCREEN_ON and FLAG_NOT_FOCUSABLE and
        // leaves the window focusable for typing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Dims whatever is behind the dialog-sized window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // getExtras() is used without a check, so the launching intent must carry extras; a
        // missing DIALOG_TYPE reads as 0, which matches no dialog type.
        int dialogType = getIntent().getExtras().getInt(DIALOG_TYPE);

        authVO = ((InstantReturn) getApplicationContext()).getAuthVO();

        // Clears the remembered list position when no security question has been chosen yet, so an
        // old check mark is not restored; a non-empty question keeps the static index unchanged.
        if (authVO != null && TextUtils.isEmpty(authVO.getSecurityQuestion())) {
            selectedIndex = -1;
        }

        displayDialog(dialogType);

        // The window is 18 pixels narrower than the display and as tall as its content; for
        // example, a 480-pixel-wide display gives a 462-pixel window.
        getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18, LayoutParams.WRAP_CONTENT);

    }

    /**
     * Display the dialog box of given type.
     * 
     * @param dialogType
     *            received on the intent.
     */
    private void displayDialog(int dialogType) {

        // Each branch calls requestWindowFeature before setContentView, because window features
        // can only be requested before content is set.
        if (dialogType == DIALOG_EMAIL_ID) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_input_view);
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(getString(R.string.email_hint));
            emailId = (EditText) findViewById(R.id.inputText);
            emailId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The field is prefilled only for a non-empty stored value, so an empty or null value
            // leaves the hint visible.
            if (authVO.getEmail() != null && authVO.getEmail().length() > 0) {
                emailId.setText(authVO.getEmail());
            }
            emailId.setHint(getString(R.string.email_hint));

            TextView instruction = (TextView) findViewById(R.id.instructionsText);
            instruction.setText(getString(R.string.emailinfo));
        } else if (dialogType == DIALOG_USER_ID) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_input_view);

            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(getString(R.string.userid_title));
            userId = (EditText) findViewById(R.id.inputText);
            userId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
            // The length filter stops typing past 50 characters, and it is appended so that any
            // filters the layout already set stay active.
            addInputFilter(new InputFilter.LengthFilter(MAX_LENGTH_USERID), userId);
            if (authVO.getUserid() != null && authVO.getUserid().length() > 0) {
                userId.setText(authVO.getUserid());
            }
            userId.setHint(getString(R.string.userid_title));
            TextView tv = (TextView) findViewById(R.id.instructionsText);
            tv.setText(getString(R.string.useridinfo));
        } else if (dialogType == DIALOG_PASSWORD) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            // This layout holds two password fields, and both must be found for the Save checks
            // below.
            setContentView(R.layout.sign_up_password_input);
            passwordText = (EditText) findViewById(R.id.password);
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordText.setTransformationMethod(new PasswordTransformationMethod());
            // NEXT moves the keyboard to the confirmation field, and DONE on that field ends
            // entry.
            passwordText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            if (authVO.getPassword() != null && authVO.getPassword().length() > 0) {
                passwordText.setText(authVO.getPassword());
            }
            passwordText.setHint(getString(R.string.password_title));

            reTypePasswordText = (EditText) findViewById(R.id.reEnterPassword);
            reTypePasswordText.setHint(getString(R.string.reenterpassword_title));
            reTypePasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            reTypePasswordText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            reTypePasswordText.setTransformationMethod(new PasswordTransformationMethod());

            // Both fields get the saved password, so reopening and saving unchanged passes the
            // match check.
            if (authVO.getPassword() != null && authVO.getPassword().length() > 0) {
                reTypePasswordText.setText(authVO.getPassword());
            }

            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(getString(R.string.password_title));
            TextView tv = (TextView) findViewById(R.id.instructionsText);
            tv.setText(getString(R.string.passwordinfo));

        } else if (dialogType == DIALOG_SEQURITY_QUESTION) {
            // The list variant builds its own layout and finishes on a row tap instead of waiting
            // for Save.
            displaySingleChoice();
        } else if (dialogType == DIALOG_SEQURITY_ANSWER) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_input_view);
            securityAnswerInput = (EditText) findViewById(R.id.inputText);
            securityAnswerInput.setSingleLine(true);
            ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(getString(R.string.answer));
            securityAnswerInput = (EditText) findViewById(R.id.inputText);
            securityAnswerInput.setInputType(InputType.TYPE_CLASS_TEXT);

            if (authVO.getSecurityAnswer() != null && authVO.getSecurityAnswer().length() > 0) {
                securityAnswerInput.setText(authVO.getSecurityAnswer());
            }

            securityAnswerInput.setHint(getString(R.string.answer));
        }
        // One handler serves every dialog type and branches on the dialogType captured from the
        // caller; types with no branch fall through to return the result unchanged.
        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogType == DIALOG_USER_ID) {
                    userid = userId.getText().toString().trim();
                    IRUserIDValidator userIDValidator = new IRUserIDValidator(SignUpDataInputActivity.this.getApplicationContext());
                    userIDValidator.setValidationFields(userId);

                    // Passes the 4 to 50 range to the validator; the LengthFilter above already
                    // stops input past 50.
                    userIDValidator.setLengthRange(MIN_LENGTH_USERID, MAX_LENGTH_USERID);
                    ValidationResult result = userIDValidator.validate(userid);

                    if (!result.isSuccess()) {
                        // Writes the trimmed text back, so leading and trailing spaces disappear
                        // from the field on a failed attempt.
                        userId.setText(userid);
                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);

                        new IRToast(SignUpDataInputActivity.this, result.getMessage()).show();
                        return;
                    }

                    authVO.setUserid(userid);
                    // Static flag in SignUpActivity; once set, saving an email no longer
                    // overwrites the user ID.
                    SignUpActivity.isUserChangedUserId = true;

                } else if (dialogType == DIALOG_PASSWORD) {
                    // Checks run in order: first field length, then confirmation length, then
                    // equality. Each check returns at the first failure, and the border of a field
                    // is reset once it passes.
                    password = passwordText.getText().toString().trim();
                    reTypePassword = reTypePasswordText.getText().toString().trim();

                    // Length is measured after trimming; for example, "abc12" (5) is rejected and
                    // "abc123" (6) passes.
                    if (password.length() < MIN_PASSWORD_LENGTH) {
                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);

                        new IRToast(SignUpDataInputActivity.this, getString(R.string.choosepassword_message)).show();
                        if (passwordText != null) {
                            passwordText.setText(password);
                            passwordText.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }

                        return;
                    } else {
                        if (passwordText != null) {
                            passwordText.setBackgroundResource(R.drawable.dialog_edit_text_border);
                        }
                    }
                    // A short confirmation field reuses the mismatch message, not the length
                    // message.
                    if (reTypePassword.length() < MIN_PASSWORD_LENGTH) {
                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);

                        new IRToast(SignUpDataInputActivity.this, getString(R.string.exactpassword_message)).show();
                        if (reTypePasswordText != null) {
                            reTypePasswordText.setText(reTypePassword);
                            reTypePasswordText.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }
                        return;
                    } else {
                        if (reTypePasswordText != null) {
                            reTypePasswordText.setBackgroundResource(R.drawable.dialog_edit_text_border);
                        }
                    }

                    // Exact, case-sensitive comparison of the trimmed strings; on a mismatch both
                    // fields are marked.
                    if (!password.equals(reTypePassword)) {
                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);

                        new IRToast(SignUpDataInputActivity.this, getString(R.string.exactpassword_message)).show();
                        if (passwordText != null) {
                            passwordText.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }
                        if (reTypePasswordText != null) {
                            reTypePasswordText.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }

                        return;
                    }

                    // The trimmed password is stored, so spaces typed at either end are not kept.
                    authVO.setPassword(password);
                    if (passwordText != null) {
                        passwordText.setBackgroundResource(R.drawable.dialog_edit_text_border);
                    }
                    if (reTypePasswordText != null) {
                        reTypePasswordText.setBackgroundResource(R.drawable.dialog_edit_text_border);
                    }
                } // Email Id
                else if (dialogType == DIALOG_EMAIL_ID) {
                    emailid = emailId.getText().toString().trim();
                    IREmailValidator emailValidator = new IREmailValidator(SignUpDataInputActivity.this.getApplicationContext());

                    emailValidator.setValidationFields(emailId);
                    ValidationResult result = emailValidator.validate(emailid);

                    if (!result.isSuccess()) {
                        emailId.setText(emailid);

                        if (emailId != null) {
                            emailId.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }

                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);

                        new IRToast(SignUpDataInputActivity.this, result.getMessage()).show();
                        return;
                    }

                    authVO.setEmail(emailid);
                    // Until the user has edited the user ID in its own dialog, the saved email
                    // also becomes the user ID.
                    if (!SignUpActivity.isUserChangedUserId) {
                        authVO.setUserid(emailid);
                    }
                } else if (dialogType == DIALOG_SEQURITY_ANSWER) {
                    securityAnswer = securityAnswerInput.getText().toString().trim();

                    // Because the text is trimmed first, an answer of only spaces counts as empty
                    // and is rejected.
                    if (securityAnswer.length() <= 0) {

                        securityAnswerInput.setText(securityAnswer);
                        IRGeneralUtil.playSound(SignUpDataInputActivity.this.getApplicationContext(), R.raw.sound_oops);
                        new IRToast(SignUpDataInputActivity.this, getString(R.string.security_answer_message)).show();

                        if (securityAnswerInput != null) {
                            securityAnswerInput.setBackgroundResource(R.drawable.dialog_edit_text_background_error);
                        }

                        return;
                    } else {
                        // The untrimmed field text is stored, so an accepted answer keeps any
                        // leading or trailing spaces.
                        authVO.setSecurityAnswer(securityAnswerInput.getText().toString());

                        if (securityAnswerInput != null) {
                            securityAnswerInput.setBackgroundResource(R.drawable.dialog_edit_text_border);
                        }
                    }
                }
                // Default Result
                getIntent().putExtra(DATA, authVO);
                // Returns the launching intent, which still holds DIALOG_TYPE, so the caller can
                // tell which dialog finished.
                SignUpDataInputActivity.this.setResult(Activity.RESULT_OK, getIntent());
                finish();

            }
        });

        // Cancel sets no result, so the caller receives the default cancelled result, and authVO
        // is untouched because only Save writes to it.
        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets selected Item Index
     * 
     * @param itemIndex
     */
    public void setSelectedIndex(int itemIndex) {
        // Stored in a static field, so the value outlives this instance and is shown checked the
        // next time the list opens.
        selectedIndex = itemIndex;
    }

    /**
     * Retrieves selected Item Index
     * 
     * 
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Display the single choice list dialog.
     */
    private void displaySingleChoice() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.listview_layout);
        ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(getString(R.string.question));

        TextView tv = (TextView) findViewById(R.id.headerText);
        tv.setText(getString(R.string.question));
        ListView listView = (ListView) findViewById(R.id.ItemsListView);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // Looks the array up by name in ViewConstant.ACTIVITY_PACKAGE; a result of 0 means it was
        // not found, and the list then stays without an adapter while the click listener is still
        // attached.
        int listResourceID = getResources().getIdentifier("security_questions_list", "array", ViewConstant.ACTIVITY_PACKAGE);
        if (listResourceID != 0) {
            String[] listData = getResources().getStringArray(listResourceID);
            List<ModalDialogListItemVO> itemsList = createSingleChoiceItemsWithInstructions(listData);

            ModalDialogAdapter itemlistAdapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text,
                    itemsList);
            listView.setItemsCanFocus(false);
            listView.setAdapter(itemlistAdapter);
            // Restores the checked row from the static index; -1 leaves no row checked.
            itemlistAdapter.setCheckedPosition(selectedIndex);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The question text is read again from the array by the tapped position. The
                // result carries no DATA extra, so the caller must read the question from the
                // shared authVO.
                authVO.setSecurityQuestion(getResources().getStringArray(R.array.security_questions_list)[position]);
                setSelectedIndex(position);
                setResult(RESULT_OK, getIntent());
                finish();

            }
        });

        ((DialogFooter) findViewById(R.id.dialogFooter)).removeSaveButton();

    }

    /**
     * Creates the items for alert dialog. It will return list of items with the applicable item types(Top, middle, Bottom or Instructions_text).
     * 
     * @param fieldTexts
     * @return itemsList
     */
    private List<ModalDialogListItemVO> createSingleChoiceItemsWithInstructions(String[] fieldTexts) {

        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

        for (int i = 0; i < fieldTexts.length; i++) {
            ModalDialogListItemVO item = new ModalDialogListItemVO();
            item.setFieldText(fieldTexts[i]);
            // The first-row test comes first, so a single question is typed FIRST, not LAST.
            if (i == 0) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
            } else if (i == fieldTexts.length - 1) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
            } else {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
            }
            itemsList.add(item);
        }

        // An instruction row is appended after the questions. For example, three questions give
        // FIRST, MIDDLE, LAST, INST, so the adapter has one more row than the array has entries.
        ModalDialogListItemVO item = new ModalDialogListItemVO();
        item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
        itemsList.add(item);

        return itemsList;
    }

    /**
     * Changes the Layout params when the screen orientation changes.
     * 
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Recomputes the display-width-minus-18 window width when this activity receives a
        // configuration change such as rotation.
        getWindow().setLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth() - 18, LayoutParams.WRAP_CONTENT);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * This method adds an InputFilter to a view
     * 
     * @param filter
     *            to add to a view
     * @param view
     *            to which filter is added
     */
    public static void addInputFilter(InputFilter filter, EditText view) {
        // Builds a new array one longer than the current filters and puts the new filter last; for
        // example, two existing filters give an array of three with the new one at index 2.
        InputFilter[] oldFilters = view.getFilters();
        InputFilter[] newFilter;
        int newIndex = 0;
        if (oldFilters != null) {
            newFilter = new InputFilter[oldFilters.length + 1];
            System.arraycopy(oldFilters, 0, newFilter, 0, oldFilters.length);
            newIndex = oldFilters.length;
        } else {
            newFilter = new InputFilter[1];
        }
        newFilter[newIndex] = filter;
        view.setFilters(newFilter);
    }

    /**
     * 
     * Consuming the Search and Camera Key Events
     * 
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Search and Camera consumes those keys, so the default handling never
        // runs; all other keys go to the superclass.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_CAMERA:
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
