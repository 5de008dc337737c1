package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IREmailValidator;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.ValidationResult;

/**
 * 
 * AlertActivity class handles the pop up
 * 
 */
public class AlertActivity extends Activity {

    /**
     * All dialog configuration lives in static fields. The static setters fill them before the
     * activity starts, and onCreate reads them. Only one configuration exists at a time, and
     * onDestroy resets it, so the setters must be called again for every launch.
     */
    private static final String EMPTY_STRING = "";
    private static String dialogTitle = EMPTY_STRING;
    private static String dialogContent = EMPTY_STRING;
    private static String dialogPositiveButtonText;
    private static String dialogNegativeButtonText;
    /**
     * -1 means unset. An unset icon is chosen from the mode in onCreate. An unset mode makes
     * onCreate finish at once.
     */
    private static int dialogHeaderIcon = -1;
    private static int dialogMode = -1;
    private static boolean isShowing = false;
    private static AlertActivity currentDialog;
    /**
     * linkifyMask is read only while isLinkified is true. clearAllFields resets the flag but
     * leaves the mask as it was.
     */
    public static boolean isLinkified = false;
    public static int linkifyMask;

    private static OnClickListener positiveOnClickListener;
    private static OnClickListener negativeOnClickListener;
    private static String headerText;
    private static String hintText = EMPTY_STRING;
    private static String dialogHeaderText;
    private static String intialText = EMPTY_STRING;
    private static int inputType = InputType.TYPE_CLASS_TEXT;
    public static final String EXTRA_INPUT_STRING = "inputString";
    public static final int DIALOG_MODE_INFO = 0;
    public static final int DIALOG_MODE_ALERT = 1;
    public static final int DIALOG_MODE_YESNO = 2;
    public static final int DIALOG_MODE_INPUT = 3;
    protected Context context;
    private EditText input;
    protected String inputString;
    /**
     * clearAllFields does not reset validator or headerText. A validator set for one input dialog
     * stays in effect for later ones until it is replaced.
     */
    private static IRValidator validator;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = this;
        // Keep the dialog window focusable
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Dim the content behind the dialog
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context = getApplicationContext();
        setContentView(R.layout.alert_dialog);
        // isShowing becomes true before the configuration check below, so it is briefly true even
        // for a dialog that finishes immediately.
        isShowing = true;
        currentDialog = this;
        // A dialog is shown only when it has a title, a mode, and content. Content may be empty
        // only in input mode. Otherwise the activity finishes without showing anything.
        if (!TextUtils.isEmpty(dialogTitle)
                && (!TextUtils.isEmpty(dialogContent) || dialogMode == DIALOG_MODE_INPUT)
                && (dialogMode != -1)) {

            // The chosen icon is written back to the static field and keeps that value until
            // clearAllFields runs.
            if (dialogHeaderIcon == -1) {
                if (dialogMode == DIALOG_MODE_ALERT) {
                    dialogHeaderIcon = android.R.drawable.ic_dialog_alert;
                } else if (dialogMode == DIALOG_MODE_INFO) {
                    dialogHeaderIcon = R.drawable.dialog_header_icon_left;
                } else if (dialogMode == DIALOG_MODE_YESNO) {
                    dialogHeaderIcon = R.drawable.dialog_header_icon_left;
                } else if (dialogMode == DIALOG_MODE_INPUT) {
                    dialogHeaderIcon = R.drawable.dialog_header_icon_left;
                }
            }
            DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
            if (dialogHeader != null) {
                dialogHeader.setTitle(dialogTitle);
                dialogHeader.setIcon(dialogHeaderIcon);
            }
            DialogFooter dialogFooter = (DialogFooter) findViewById(R.id.dialogFooter);
            if (dialogFooter != null) {
                Button positiveButton = (Button) dialogFooter.findViewById(R.id.saveButton);
                Button negativeButton = (Button) dialogFooter.findViewById(R.id.cancelButton);
                // Only yes/no and input dialogs keep both buttons. Info and alert dialogs show the
                // positive button alone.
                if (dialogMode == DIALOG_MODE_YESNO || dialogMode == DIALOG_MODE_INPUT) {
                    // Do Nothing
                } else {
                    // We use positive button instead of cancel button
                    dialogFooter.removeCancelButton();
                    // If Positive & Negative button text are not set (ie, showing OK or Yes or No
                    // dialog), we will set it
                    if (TextUtils.isEmpty(dialogPositiveButtonText)) {
                        positiveButton.setText(getString(R.string.yes));
                    }
                    if (TextUtils.isEmpty(dialogNegativeButtonText)) {
                        negativeButton.setText(getString(R.string.no));
                    }
                }
                if (positiveButton != null) {
                    if (!TextUtils.isEmpty(dialogPositiveButtonText)) {
                        positiveButton.setText(dialogPositiveButtonText);
                    } else {
                        positiveButton.setText(getString(R.string.ok));
                    }
                    // Buttons always go through the default listeners, which validate input and
                    // set the result around the caller's listener.
                    positiveButton.setOnClickListener(defaultPositiveOnClickListener);
                }
                if (negativeButton != null) {
                    if (!TextUtils.isEmpty(dialogNegativeButtonText)) {
                        negativeButton.setText(dialogNegativeButtonText);
                    } else {
                        negativeButton.setText(getString(R.string.cancel));
                    }
                    negativeButton.setOnClickListener(defaultNegativeOnClickListener);
                }
            }
            if (dialogMode != DIALOG_MODE_INPUT) {
                //We don't need header&input for non-Input modes
            } else {
                // The same headerText view is shown or hidden again further down based on
                // dialogHeaderText, and that later step decides the final visibility.
                header = (TextView) findViewById(R.id.headerText);
                if (!TextUtils.isEmpty(headerText)) {
                    header.setVisibility(View.VISIBLE);
                }
                input = (EditText) findViewById(R.id.inputText);
                input.setVisibility(View.VISIBLE);
                input.setHint(hintText);
                input.setInputType(inputType);
                input.setText(getIntialText());
                // Only email and generic string validators are handed the EditText. Any other
                // validator sees only the trimmed string when the positive button is tapped.
                if (validator != null) {
                    if (validator instanceof IREmailValidator) {
                        ((IREmailValidator) validator).setValidationFields(input);
                    }
                    if (validator instanceof IRGenericStringValidator) {
                        ((IRGenericStringValidator) validator).setValidationFields(input);
                    }
                }
            }

            if (!TextUtils.isEmpty(dialogHeaderText)) {
                ((TextView) findViewById(R.id.headerText)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.headerText)).setText(dialogHeaderText);
            } else {
                ((TextView) findViewById(R.id.headerText)).setVisibility(View.GONE);
            }
            TextView message = (TextView) findViewById(R.id.contentText);
            message.setText(dialogContent);
            if (isLinkified)
                Linkify.addLinks(message, linkifyMask);
            // The window is the display width minus 18 pixels, for example 462 on a 480-pixel
            // display. Its height wraps the content.
            getWindow().setLayout(
                    (getWindow().getWindowManager().getDefaultDisplay().getWidth() - 18),
                    LayoutParams.WRAP_CONTENT);

        } else {
            // finish
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // While the content is the logout message, every key, including back, sends the user to
        // sign-in instead of closing the dialog normally.
        String resetmsg = getResources().getString(R.string.logout_activity_content);
        if (dialogContent.equalsIgnoreCase(resetmsg)) {
            IRGeneralUtil.resetToSignIn(this);
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Set the string value to be shown as dialog title
     * 
     * @param dialogTitle Dialog title
     */
    public static void setDialogTitle(String dialogTitle) {
        AlertActivity.dialogTitle = dialogTitle;
    }

    /**
     * Set the dialog title using string resource
     * 
     * @param context contxt
     * @param dialogTitle String resource id
     */
    public static void setDialogTitle(Context context, int dialogTitle) {
        // TextUtils.isEmpty is true for null and for "", so the stored value is never null and
        // later isEmpty checks treat it as unset.
        String temp = context.getString(dialogTitle);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.dialogTitle = temp;
    }

    /**
     * Set the string value to be shown as dialog content
     *
     * @param dialogContent Dialog content
     */
    public static void setDialogContent(String dialogContent) {
        AlertActivity.dialogContent = dialogContent;
    }

    /**
     * Set the dialog content using the string resource
     *
     * @param dialogContent content
     */
    public static void setDialogContent(Context context, int dialogContent) {
        String temp = context.getString(dialogContent);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.dialogContent = temp;
    }

    /**
     * Set the string value to be shown as dialog positive button
     *
     * @param dialogPositiveButtonText dialogPositiveButtonText
     */
    public static void setDialogPositiveButtonText(String dialogPositiveButtonText) {
        AlertActivity.dialogPositiveButtonText = dialogPositiveButtonText;
    }

    /**
     * Set the dialog positive button using the string resource
     *
     * @param dialogPositiveButtonText string resource
     */
    public static void setDialogPositiveButtonText(Context context, int dialogPositiveButtonText) {
        String temp = context.getString(dialogPositiveButtonText);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.dialogPositiveButtonText = temp;
    }

    /**
     * Set the string value to be shown as dialog negative button text
     * 
     * @param dialogNegativeButtonText dialogNegativeButtonText
     */
    public static void setDialogNegativeButtonText(String dialogNegativeButtonText) {
        AlertActivity.dialogNegativeButtonText = dialogNegativeButtonText;
    }

    /**
     * Set the dialog negative button using string resource
     * 
     * @param context context
     * @param dialogNegativeButtonText String resource
     */
    public static void setDialogNegativeButtonText(Context context, int dialogNegativeButtonText) {
        String temp = context.getString(dialogNegativeButtonText);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.dialogNegativeButtonText = temp;
    }

    /**
     * Dialog Mode to be shown. 0 for DIALOG_MODE_INFO, 1 for DIALOG_MODE_ALERT, 2 for
     * DIALOG_MODE_YESNO and 3 for DIALOG_MODE_INPUT
     * 
     * @param dialogMode
     */
    public static void setDialogMode(int dialogMode) {
        AlertActivity.dialogMode = dialogMode;
    }

    /**
     * Returns the dialog icon
     * 
     * @return dialogHeaderIcon
     */
    public static int getDialogIcon() {
        return dialogHeaderIcon;
    }

    /**
     * Pass the dialog icon resource that is shown next to the title. If not set, an icon is
     * chosen based on the dialog mode
     * 
     * @param dialogIcon
     */
    public static void setDialogHeaderIcon(int dialogIcon) {
        AlertActivity.dialogHeaderIcon = dialogIcon;
    }

    /**
     * Positive Listener of button tapping event
     * 
     * @param positiveOnClickListener
     */
    public static void setPositiveOnClickListener(OnClickListener positiveOnClickListener) {
        AlertActivity.positiveOnClickListener = positiveOnClickListener;
    }

    /**
     * Negative Listener of button tapping event
     * 
     * @param negativeOnClickListener
     */
    public static void setNegativeOnClickListener(OnClickListener negativeOnClickListener) {
        AlertActivity.negativeOnClickListener = negativeOnClickListener;
    }

    /**
     * Sets the validator
     * 
     * @param validator validator applied to the input text
     */
    public static void setValidator(Context context, IRValidator validator) {
        AlertActivity.validator = validator;
    }

    /**
     * Gets the validator if set
     * 
     * @return
     */
    public static IRValidator getValidator() {
        return validator;
    }

    /**
     * 
     * @param headerText as a resource id of a string
     */
    public static void setHeaderText(Context context, int headerText) {
        String temp = context.getString(headerText);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.headerText = temp;
    }

    /**
     * 
     * @return The header text as set by the creator in AlertActivity.setHeaderText(Context context, int headerText)
     */
    public String getHeaderText() {
        return headerText;
    }

    /**
     * Sets hint text shown for the input field
     * 
     * @param hintText
     */
    public static void setInputHintText(Context context, int hintText) {
        String temp = context.getString(hintText);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.hintText = temp;
    }

    /**
     * 
     * @return The Hint text as set by the creator in AlertActivity.setInputHintText(Context context, int hintText)
     */
    public String getHintText() {
        return hintText;
    }

    public static void setInputType(int inputType) {
        AlertActivity.inputType = inputType;
    }

    public static int getInputType() {
        return inputType;
    }

    /**
     * To check if dialog is already showing we can use this method. To be used to make it singleton
     * dialog
     * 
     * @return isShowing
     */
    public static boolean isShowing() {
        // The flag is true from onCreate or onResume until onPause, so a paused dialog reports
        // false.
        return isShowing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static configuration is wiped here. A dialog the system recreates after destroy
        // finds no title and finishes. Only the most recently created dialog resets it, so a newer
        // dialog's fields survive an older one's destroy.
        if (currentDialog == this) {
            currentDialog = null;
            clearAllFields();
            isShowing = false;
        }
    }

    private void clearAllFields() {
        dialogTitle = EMPTY_STRING;
        dialogContent = EMPTY_STRING;
        dialogPositiveButtonText = EMPTY_STRING;
        dialogNegativeButtonText = EMPTY_STRING;
        dialogHeaderIcon = -1;
        dialogMode = -1;
        positiveOnClickListener = null;
        negativeOnClickListener = null;
        isLinkified = false;
        dialogHeaderText = EMPTY_STRING;
        intialText = EMPTY_STRING;
        hintText = EMPTY_STRING;
        inputType = InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Positive Button Listener
     */
    private OnClickListener defaultPositiveOnClickListener = new OnClickListener() {

        public void onClick(View v) {
            // input is assigned only in input mode, so other modes skip validation and the result
            // extra.
            if (input != null && input.getVisibility() == View.VISIBLE) {
                // The text is trimmed before validation, and the trimmed value is what gets
                // returned.
                inputString = input.getText().toString().trim();
                if (validator != null) {
                    ValidationResult result = validator.validate(inputString);
                    if (result != null && !result.isSuccess()) {
                        IRToast inline = new IRToast(context, result.getMessage());
                        inline.show();
                        // On failure the dialog stays open and shows a toast. Neither the result
                        // nor the caller's listener is touched.
                        return;
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_INPUT_STRING, inputString));
            }
            if (positiveOnClickListener != null) {
                positiveOnClickListener.onClick(v);
            }
            // Non-input dialogs report RESULT_OK without data. The result is set after the
            // caller's listener has run.
            if (input == null) {
                setResult(RESULT_OK);
            }
            finish();
        }
    };

    /**
     * Negative Button Listener
     */
    private OnClickListener defaultNegativeOnClickListener = new OnClickListener() {

        public void onClick(View v) {
            if (negativeOnClickListener != null) {
                negativeOnClickListener.onClick(v);
            }
            // Cancel always reports RESULT_CANCELED, after the caller's listener runs.
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    public static void dismiss(Context context) {
        // The context must be an AlertActivity instance, otherwise the cast throws
        // ClassCastException.
        AlertActivity activity = (AlertActivity) context;
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * If device changes orientation the Dialog window manager & Display metrics changes So, to
     * handle this, we need to reset the width of the layout
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Display width changes with orientation, so the same width-minus-18 rule is applied
        // again.
        getWindow()
                .setLayout(
                        (getWindow().getWindowManager().getDefaultDisplay().getWidth() - 18),
                        LayoutParams.WRAP_CONTENT);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets initially shown text for the input field
     * 
     * @param intialText
     */
    public static void setIntialText(String intialText) {
        AlertActivity.intialText = intialText;
    }

    public static String getIntialText() {
        // A null initial text is shown as an empty field.
        if (intialText != null)
            return intialText;
        else
            return EMPTY_STRING;
    }

    /**
     * Enables link detection in the dialog content using the given Linkify mask
     */
    public static void setLinkified(boolean isLinkified, int linkifyMask) {
        AlertActivity.isLinkified = isLinkified;
        AlertActivity.linkifyMask = linkifyMask;
    }

    /**
     * Sets the text shown above the dialog content using a string resource
     * 
     * @param context
     * @param dialogHeaderText
     */
    public static void setDialogHeaderText(Context context, int dialogHeaderText) {
        String temp = context.getString(dialogHeaderText);
        if (TextUtils.isEmpty(temp)) {
            temp = EMPTY_STRING;
        }
        AlertActivity.dialogHeaderText = temp;
    }

    /**
     * Sets the text shown above the dialog content
     * 
     * @param dialogHeaderText
     */
    public static void setDialogHeaderText(String dialogHeaderText) {
        AlertActivity.dialogHeaderText = dialogHeaderText;
    }
}
