/*
 * Runs a sign-in screen. onCreate and onConfigurationChanged inflate the layout and call
 * setLayoutData, which picks a layout from the stored startup type and the splash flag and wires
 * buttons and the Enter key to signIn. signIn validates the fields, resets state through
 * initializeInfo, and doSignIn shows a progress activity and starts SignInAsyncTask, which calls
 * the sign-in and email services in the background. onPostExecute sends a login beacon and passes
 * the result to decideSignIn, which alerts, upgrades or routes onward. The task and last result
 * live in a SignInActivityData retained across configuration changes.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.Beacon;
import com.intuit.instantreturn.beaconing.Payload;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.result.UserEmailResult;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.SerializationUtil;
import com.intuit.instantreturn.validator.IRGenericStringValidator;
import com.intuit.instantreturn.validator.IRUserIDValidator;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity helps in signing in the user.
 */
public class SignInActivity extends Activity {

    /**
     * TAG to be used for this activity
     */
    private static final String TAG = "SignInActivity";
    
    /**
     * Busy indicator for user login
     */
    private static final int BUSY_DIALOG_SIGNIN = 124;
    
    /**
     * Error handling for pop ups
     */
    private static final int ALERT_DIALOG_SIGNIN = 125;
    
    /**
     * Return request code for Dashboard activity 
     */
    private static final int DASHBOARD_ACTIVITY_LAUNCH = 126;
    
    /**
     * Id for the busy dialog
     */
    private static final int BUSY_DIALOG = 0;

    /**
     * Id for the alert dialog
     */
    private static final int ALERT_DIALOG = 1;
   
    /**
     * Special code for validating the creds
     */
    private static final String VALIDATION_PERFORMED = "Validation Performed";

    /**
     *  Instance of the application.
     */
    private InstantReturn app;

    /**
     * Flag to denote if this activity has been accessed from Login Activity
     */
    private boolean fromLoginScreen;
    
    /**
     * Flag to denote if this activity has been accessed from Splash activity
     */
    private boolean fromSplashScreen = false;
    
    /**
     * Saves states of SignInActivityData.
     */
    private SignInActivityData privateData;
    
    /**
     * Data saved during orientation change.
     */
    protected class SignInActivityData {
        /**
         * Last result, kept so showCustomDialog can show its error message; it is set only on
         * decideSignIn's error path.
         */
        private AuthResult authResult;
        /**
         * Task in flight, or null. decideSignIn and cancelSignInTask cancel and clear it.
         * decideSignIn treats an empty auth id as an error only while this is non-null and not
         * cancelled.
         */
        private SignInAsyncTask signInTask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout throws, the failure is logged and the app exits through doExit.
        // The method returns before the view lookups below, which need the layout.
        try {
            setContentView(R.layout.sign_in);
        } catch (Throwable t) {
            com.intuit.instantreturn.util.Log.v("InstantReturn",
                    t.getMessage());
            IRGeneralUtil.doExit(SignInActivity.this);
            return;
        }
        app = (InstantReturn) getApplicationContext();
        // Each flag defaults to false when the launching intent lacks the extra. Together they
        // steer the layout choice, the cancel button and back-key handling.
        fromLoginScreen = getIntent().getBooleanExtra("FromLoginScreen", false);
        fromSplashScreen = getIntent().getBooleanExtra("LaunchFromSplash",
                false);
        // Runs after the flags above are read, because the layout choice depends on them. true
        // plays the welcome sound on creation; onConfigurationChanged passes false.
        setLayoutData(true);
        final String savedUserName = app.getDatabaseAccessor().getUserName();
        // The saved user name is pre-filled unless it is empty or the startup type is start-over.
        // For the new-return type it is filled only when launched from splash, so a new-return
        // start from elsewhere leaves the field blank. Focus then goes to the password field.
        if (!savedUserName.equals("")
                && ((app.getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_NEWRETURN)
                        || this.fromSplashScreen)
                && (app.getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_STARTOVER)) {
            final EditText userIdInput = (EditText) findViewById(R.id.userIdInput);
            final EditText passwordInput = (EditText) findViewById(R.id.passwordInput);
            userIdInput.setText(savedUserName);
            passwordInput.requestFocus();
        }
        // Recovers the holder returned by onRetainNonConfigurationInstance when the activity is
        // recreated after a configuration change, so a task started earlier is still tracked. A
        // fresh start gets null and a new empty holder.
        privateData = (SignInActivityData) getLastNonConfigurationInstance();
        if (privateData == null) {
            privateData = new SignInActivityData();
        }
        // Keep the soft keyboard hidden.
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Sets content for the screen.
     * 
     * @param playSound true if sound to be played
     */
    private void setLayoutData(final boolean playSound) {
        // Both layout variants' bars are looked up here. Each branch below calls setVisibility on
        // all of them, so every id must be present in sign_in.
        final LinearLayout signinonlyLayout = (LinearLayout) findViewById(R.id.onlysignBar);
        final LinearLayout signinCancelLayout = (LinearLayout) findViewById(R.id.signin_cancelBar);
        final EditText password = (EditText) findViewById(R.id.passwordInput);
        final LinearLayout buttons3 = (LinearLayout) findViewById(R.id.button3Bar);
        final LinearLayout buttons2 = (LinearLayout) findViewById(R.id.button2Bar);
        ((EditText) findViewById(R.id.passwordInput))
                .setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((EditText) findViewById(R.id.userIdInput))
                .setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ((EditText) findViewById(R.id.passwordInput))
                .setImeOptions(EditorInfo.IME_ACTION_DONE);
        // sign in screen with a cancel button
        if (((app.getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN) && !fromSplashScreen)
                || (app.getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_FIRSTRUN)) {
            // This branch is taken for the first-run type, or for the new-return type when not
            // launched from splash; new-return from splash uses the welcome back branch. The title
            // view is optional, hence the null check.
            if (findViewById(R.id.previewName1) != null) {
                ((TextView) findViewById(R.id.previewName1)).setText("S I G N   I N");
            }
            buttons3.setVisibility(View.GONE);
            buttons2.setVisibility(View.VISIBLE);
            signinCancelLayout.setVisibility(View.VISIBLE);
            signinonlyLayout.setVisibility(View.GONE);
            // Keyboard focus moves from the password field to the sign-in button that this layout
            // shows.
            password.setNextFocusDownId(R.id.signInTwinButton);
            password.setNextFocusRightId(R.id.signInTwinButton);
            // false makes Enter in the password field call signIn(false), the same as this
            // layout's sign-in button.
            captureEnterPress(false);
            ((Button) findViewById(R.id.signInTwinButton))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // false skips the startup-type change that signIn makes only for the
                            // welcome back layout.
                            signIn(false);
                        }
                    });
            ((Button) findViewById(R.id.cancelButton))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // The cancel button acts only when the screen was opened from the
                            // login activity; in that case it opens LoginActivity and finishes
                            // this one.
                            if (fromLoginScreen) {
                                startActivity(new Intent(
                                        SignInActivity.this,
                                        com.intuit.instantreturn.view.activity
                                                .LoginActivity.class));
                                finish();
                            }
                        }
                    });

            ((TextView) findViewById(R.id.TextView_forgot_2password))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // Opens the configured forgot-password URL in whichever app handles
                            // ACTION_VIEW for it.
                            final Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(Configuration
                                            .getIrForgotUserPasswordUrl()));
                            startActivity(myIntent);
                        }
                    });
            ((TextView) findViewById(R.id.TextView_forgot_2userid))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // Opens the configured forgot-user-id URL the same way as the
                            // forgot-password link.
                            final Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(Configuration
                                            .getIrForgotUserIdUrl()));
                            startActivity(myIntent);
                        }
                    });
        } else {
            // welcome back screen
            if (playSound) {
                // The splash sound plays only when playSound is true, so rebuilding the layout on
                // rotation does not replay it.
                IRGeneralUtil
                        .playSound(getApplicationContext(), R.raw.sound_splash);
            }
            if (findViewById(R.id.previewName1) != null) {
                ((TextView) findViewById(R.id.previewName1))
                        .setText("W E L C O M E   B A C K");
            }
            buttons3.setVisibility(View.VISIBLE);
            buttons2.setVisibility(View.GONE);
            signinCancelLayout.setVisibility(View.GONE);
            signinonlyLayout.setVisibility(View.VISIBLE);
            password.setNextFocusDownId(R.id.signInButton);
            password.setNextFocusRightId(R.id.signInButton);
            captureEnterPress(true);
            final TextView startNewReturn = (TextView) findViewById(R.id.TextView_Clearfield);
            startNewReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    // Clears the current scenario and stores the new-return startup type before
                    // opening StartActivity. That stored type changes which layout this screen
                    // shows the next time it opens.
                    app.setScenarioVO(null);
                    app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_NEWRETURN);
                    startActivity(new Intent(SignInActivity.this,
                            StartActivity.class));
                    finish();
                }
            });
            ((TextView) findViewById(R.id.TextView_forgot_password))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            final Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(Configuration
                                            .getIrForgotUserPasswordUrl()));
                            startActivity(myIntent);
                        }
                    });
            ((TextView) findViewById(R.id.TextView_forgot_userid))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            final Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(Configuration
                                            .getIrForgotUserIdUrl()));
                            startActivity(myIntent);
                        }
                    });
            ((Button) findViewById(R.id.signInButton))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // true lets signIn change a new-return startup type to normal when
                            // this screen came from splash.
                            signIn(true);
                        }
                    });
        }
    }

    /**
     * Validates the user input for userid & password <br>
     * userid - should contain a minimum of 4 characters and a maximum of 50 characters<br>
     * password - should contain a minimum of 6 characters.
     * 
     * @return true if user input is validated successfully. Else failed.
     */
    protected boolean validated() {
        final EditText userName = (EditText) findViewById(R.id.userIdInput);
        final EditText password = (EditText) findViewById(R.id.passwordInput);

        // Validate UserName
        final String userid = userName.getText().toString().trim();
        // The user id is trimmed and must be 4 to 50 characters. The password below is checked
        // without trimming.
        final IRUserIDValidator validator = new IRUserIDValidator(
                getApplicationContext());
        validator.setLengthRange(4, 50);
        final ValidationResult resultUserName = validator.validate(userid);

        // Validate Password
        ValidationResult resultPassword;
        final IRGenericStringValidator passwrdValidator = new IRGenericStringValidator(
                getApplicationContext());
        // A password under 6 characters skips the generic validator and gets a failed result with
        // the credentials message. For example, any 5-character password fails here whatever it
        // contains.
        if (password.getText().toString().length() >= 6) {
            resultPassword = passwrdValidator.validate(
                    password.getText().toString());
        } else {
            resultPassword = new ValidationResult();
            resultPassword.setSuccess(false);
            resultPassword.setMessage("Oops, you have entered invalid credentials. Please try again.");
        }
        boolean valid;

        // if Validations fail, throw the appropriate message as a toast.
        if (((resultUserName != null) && resultUserName.isSuccess()) && ((resultPassword != null) && resultPassword.isSuccess())) {
            valid = true;
        } else {
            // A failed user id gets the same generic credentials message as a short password, so
            // both failures read alike.
            if (((resultUserName != null) && !resultUserName.isSuccess())) {
                resultUserName.setMessage("Oops, you have entered invalid credentials. Please try again.");
            }
            // Only one toast is shown. The user id message is toasted whenever it differs,
            // ignoring case, from VALIDATION_PERFORMED. The password message is toasted only when
            // the user id message matches that marker.
            if ((resultUserName != null) && (!VALIDATION_PERFORMED
                    .equalsIgnoreCase(resultUserName.getMessage()))) {
                final IRToast toast = new IRToast(this, resultUserName.getMessage());
                toast.show();
            } else if ((resultPassword != null) && (!VALIDATION_PERFORMED
                    .equalsIgnoreCase(resultPassword.getMessage()))) {
                final IRToast toast = new IRToast(this, resultPassword.getMessage());
                toast.show();
            }
            valid = false;
        }

        return valid;
    }

    /**
     * Method to perform decisive actions with the result.<br>
     * <OL>
     * <LI>if the result is a error or non-existing user, pop up an alert dialog to be informed.
     * <LI>if the result is a valid authenticated user. Initialize and proceed them to their next feature selection.
     * </OL>
     * 
     * @param result
     *            the data to be processed.
     * @see AlertActivity
     */
    private void decideSignIn(final AuthResult result) {
        // Closes any alert still open under the alert request code before acting on the new
        // result.
        finishActivity(ALERT_DIALOG_SIGNIN);
        // A tax offering id other than ST or SnapTax ends handling here. The progress screen is
        // closed and an alert-mode dialog shows the started-return message, while this activity
        // stays open.
        if (result != null && isExistingTTOUserWithStartedReturnWithTaxOfferingId(result.getTaxOfferingId())) {
            finishActivity(BUSY_DIALOG_SIGNIN);
            AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
            AlertActivity.setDialogContent(this, R.string.tto_return_started_content);
            AlertActivity.setDialogTitle(this, R.string.tto_return_started_title);
            startActivity(new Intent(this, AlertActivity.class));
        } else {
            if (result != null) {
                // A non-empty upgrade message cancels and clears the task, closes progress,
                // finishes with RESULT_OK and passes the message to doAppUpgrade. The return skips
                // all later handling.
                final String versionUpgradeMsg = result.getVersionUpgradeMsg();
                if (versionUpgradeMsg.length() > 0) {
                    if (privateData.signInTask != null) {
                        privateData.signInTask.cancel(true);
                        privateData.signInTask = null;
                    }
                    finishActivity(BUSY_DIALOG_SIGNIN);
                    setResult(Activity.RESULT_OK);
                    finish();
                    IRGeneralUtil.doAppUpgrade(this, versionUpgradeMsg);
                    return;
                }
            }
            // Error path: the result is null or has a null auth id, or it has an empty auth id
            // while the tracked task exists and is not cancelled. The result is stored so
            // showCustomDialog can display its message.
            if ((result == null) || (result.getAuthid() == null)
                    || (result.getAuthid().equals("") && privateData.signInTask != null && !privateData.signInTask
                            .isCancelled())) {
                // for error scenario
                privateData.authResult = result;
                finishActivity(ALERT_DIALOG_SIGNIN);
                finishActivity(BUSY_DIALOG_SIGNIN);
                showCustomDialog(ALERT_DIALOG);
            } else {
                // The success path needs an auth id that is non-null and non-empty.
                if ((result.getAuthid() != null) && !result.getAuthid().equals("")) {
                    // authorize on success
                    final InstantReturn app = (InstantReturn) getApplicationContext();
                    // The application's shared auth object takes the result fields plus the typed
                    // user id and password. The user id is also saved as the user name that
                    // onCreate uses to pre-fill this screen.
                    final IRAuthVO authVO = app.getAuthVO();
                    authVO.copyDataFromAuthResult(result);
                    authVO.setUserid(((EditText) findViewById(R.id.userIdInput)).getText()
                            .toString());
                    authVO.setPassword(((EditText) findViewById(R.id.passwordInput))
                            .getText().toString());
                    app.getDatabaseAccessor().setUserName(
                            ((EditText) findViewById(R.id.userIdInput)).getText()
                                    .toString());
                    setResult(RESULT_OK);
                    // initializeInfo replaces the database accessor first, so the shared-pref move
                    // and session start below run on the new accessor.
                    initializeInfo(app);
                    SerializationUtil.validateDeSerialization();
                    app.getDatabaseAccessor()
                            .moveSharedPrefDataToPersistLayer();
                    ((InstantReturn) getApplicationContext())
                            .getDatabaseAccessor().setSessionStartTime();
                    // Routing by startup type: start-over goes to StartActivity, and the special
                    // type opens nothing. Otherwise an unaccepted license goes to StartActivity,
                    // an unfinished about step goes to ScenarioDetailsActivity, and if neither
                    // applies the dashboard opens when a user name is saved.
                    if (app.getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_STARTOVER) {
                        startActivity(new Intent(SignInActivity.this,
                                StartActivity.class));
                    } else {
                        if (app.getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_SPECIAL) {
                            if (!((InstantReturn) getApplicationContext())
                                    .getDatabaseAccessor()
                                    .checkIfLicenseAccepted()) {
                                startActivity(new Intent(SignInActivity.this,
                                        StartActivity.class));
                            } else if ((!((InstantReturn) getApplicationContext())
                                    .getDatabaseAccessor()
                                    .checkIfAboutActivityCompleted())) {
                                startActivity(new Intent(SignInActivity.this,
                                        ScenarioDetailsActivity.class));
                            } else {
                                if (!((InstantReturn) getApplicationContext())
                                        .getDatabaseAccessor().getUserName()
                                        .equals("")) {
                                    // The password field is cleared before the dashboard is
                                    // started.
                                    final Intent i = new Intent(SignInActivity.this,
                                            com.intuit.instantreturn.view.activity
                                                    .DashboardActivity.class);
                                    ((EditText) findViewById(R.id.passwordInput))
                                            .setText("");
                                    startActivityForResult(i, DASHBOARD_ACTIVITY_LAUNCH);
                                }
                            }
                        }
                    }
                    // Runs after initializeInfo has installed a new persist data engine on the
                    // shared persist accessor.
                    loadPreviousTaxReturnDetails();
                    // The finished task is cancelled and cleared, and the progress screen is
                    // closed, before this activity finishes.
                    if (privateData.signInTask != null) {
                        privateData.signInTask.cancel(true);
                        privateData.signInTask = null;
                    }
                    finishActivity(BUSY_DIALOG_SIGNIN);

                    finish();
                }
            }
        }
    }

    /**
     * Method verifies if the user has a tax offering other than ST or SnapTax.
     * @param taxOfferingId TaxOffering Id for the User
     * @return True if yes.
     */
    private boolean isExistingTTOUserWithStartedReturnWithTaxOfferingId(String taxOfferingId) {

        // Null is treated as empty, so a missing id returns false. "ST" and "SnapTax" also return
        // false, and any other non-empty id returns true.
        if (taxOfferingId == null) {
            taxOfferingId = "";
        }
        return !TextUtils.isEmpty(taxOfferingId) && !taxOfferingId.equals("ST")
                && !taxOfferingId.equals("SnapTax");
    }

    /**
     * Initializes all the necessary information.
     * 
     * @param app the instance of the application.
     */
    private void initializeInfo(final InstantReturn app) {
        // all necessary initializations
        app.setDatabaseAccessor(new IRDataAccessor(app));
        // Installs a new persist engine on the shared accessor and clears the scenario. It runs
        // before each sign-in attempt and again on success.
        IRPersistDataAccessor.getInstance().setPersistDataEngine(
                new IRPersistDataEngine());
        app.setScenarioVO(null);
    }

    /**
     * Loads the saved tax return, if any, into the application.
     */
    private void loadPreviousTaxReturnDetails() {
        final InstantReturn app = (InstantReturn) getApplicationContext();
        final IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor.getInstance();
        final IRTaxReturn taxReturn = persistDataAccessor.getSavedTaxReturn();
        // If no saved return exists, the application's current tax return is left unchanged.
        if (taxReturn != null) {
            app.setTaxReturn(taxReturn);
        }
    }

    /**
     * Triggers signIn async task.
     * 
     * @see SignInAsyncTask
     */
    private void doSignIn() {
        final EditText userInput = (EditText) findViewById(R.id.userIdInput);
        final EditText passwordInput = (EditText) findViewById(R.id.passwordInput);
        // A new auth object with the raw, untrimmed field text goes to the task. The application's
        // own auth object is filled only on success in decideSignIn.
        final IRAuthVO authVO = new IRAuthVO();
        authVO.setUserid(userInput.getText().toString());
        authVO.setPassword(passwordInput.getText().toString());
        // The progress activity starts before the task. Its result under BUSY_DIALOG_SIGNIN
        // reaches onActivityResult, which cancels a task that is still pending or running.
        showCustomDialog(BUSY_DIALOG);
        // The task is stored in the retained holder so that a recreated activity can still cancel
        // or check it.
        privateData.signInTask = new SignInAsyncTask();
        privateData.signInTask.execute(new IRAuthVO[] { authVO });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Closes the progress and alert activities started for result so they do not stay open
        // after this screen is destroyed.
        finishActivity(BUSY_DIALOG_SIGNIN);
        finishActivity(ALERT_DIALOG_SIGNIN);
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the holder with the task and last result to the next instance, which onCreate
        // reads back.
        return privateData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Field text and focus are captured before the layout is inflated again, because
        // setContentView replaces the views and their contents.
        String userId = ((EditText) findViewById(R.id.userIdInput)).getText()
                .toString();
        boolean userFocus = ((EditText) findViewById(R.id.userIdInput))
                .isFocused();
        String password = ((EditText) findViewById(R.id.passwordInput))
                .getText().toString();
        try {
            setContentView(R.layout.sign_in);
        } catch (Throwable t) {
            com.intuit.instantreturn.util.Log.v("InstantReturn",
                    t.getMessage());
            IRGeneralUtil.doExit(SignInActivity.this);
            return;
        }
        // false keeps the welcome sound from replaying. The listeners are attached again to the
        // new views.
        setLayoutData(false);
        ((EditText) findViewById(R.id.userIdInput)).setText(userId);
        ((EditText) findViewById(R.id.passwordInput)).setText(password);
        // Focus returns to the user id field if it had focus, and otherwise goes to the password
        // field.
        if (userFocus) {
            ((EditText) findViewById(R.id.userIdInput)).requestFocus();
        } else {
            ((EditText) findViewById(R.id.passwordInput)).requestFocus();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean retVal;
        switch (keyCode) {
        // Search and camera keys are consumed and do nothing.
        case KeyEvent.KEYCODE_SEARCH:
            retVal = true;
            break;
        case KeyEvent.KEYCODE_BACK:
            // Back is always consumed. It is ignored under the special startup type, returns to
            // LoginActivity when opened from there, and otherwise opens SplashActivity with
            // finishSplash set.
            if (((InstantReturn) getApplicationContext()).getDatabaseAccessor()
                    .getStartupType() == IRConstants.STARTUP_TYPE_SPECIAL) {
                retVal = true;
            } else if (fromLoginScreen) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                retVal = true;
            } else {
                Intent i = new Intent(SignInActivity.this, SplashActivity.class);
                i.putExtra("finishSplash", true);
                startActivity(i);
                finish();
                retVal = true;
            }
            break;
        case KeyEvent.KEYCODE_CAMERA:
            retVal = true;
            break;
        default:
            // Any other key keeps the default handling.
            retVal = super.onKeyDown(keyCode, event);
            break;
        }
        return retVal;
    }

    /**
     * Cancels the existing sign in task.
     */
    private void cancelSignInTask() {
        // Acts only on a task that is pending or running. It then cancels and clears the task and
        // closes both dialog activities.
        if (privateData.signInTask != null
                && (privateData.signInTask.getStatus() == AsyncTask.Status.PENDING || privateData.signInTask
                        .getStatus() == AsyncTask.Status.RUNNING)) {
            privateData.signInTask.cancel(true);
            privateData.signInTask = null;
            finishActivity(BUSY_DIALOG_SIGNIN);
            finishActivity(ALERT_DIALOG_SIGNIN);
        }
    }

    /**
     * Utility method to dynamically control the activities when started for result.
     * 
     * @param id
     *            to refer for the activities and to be done in background.
     */
    protected void showCustomDialog(final int id) {
        if (id == BUSY_DIALOG) {
            Intent i = new Intent(SignInActivity.this,
                    ProgressDialogActivity.class);
            // The progress activity reads these extras. Its return under BUSY_DIALOG_SIGNIN is
            // handled in onActivityResult.
            i.putExtra("Title", getString(R.string.signin));
            i.putExtra("Message", getString(R.string.signin_message));
            i.putExtra("isBlocking", false);
            i.putExtra("RemoveHeader", true);
            startActivityForResult(i, BUSY_DIALOG_SIGNIN);
        } else if (id == ALERT_DIALOG) {
            // Info mode, unlike the alert mode used for the tax offering alert.
            AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
            AlertActivity.setDialogTitle(this, R.string.errortitle);
            AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
            // The stored result's error message is shown when present. A null result or a null
            // message falls back to the connection-lost string.
            if ((privateData.authResult != null)
                    && (privateData.authResult.getErrorMsg() != null)) {
                AlertActivity.setDialogContent(privateData.authResult
                        .getErrorMsg());
            } else {
                AlertActivity.setDialogContent(this, R.string.connectionlost);
            }
            startActivityForResult(new Intent(SignInActivity.this,
                    AlertActivity.class), ALERT_DIALOG_SIGNIN);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        switch (requestCode) {
        // When the progress activity returns, a pending or running task is cancelled. When the
        // alert returns, the progress activity is closed.
        case BUSY_DIALOG_SIGNIN:
            cancelSignInTask();
            break;
        case ALERT_DIALOG_SIGNIN:
            finishActivity(BUSY_DIALOG_SIGNIN);
            break;
        default:
            break;
        }
    }

    /**
     * Overrides the view action for signIn button.
     * @param option true for the welcome back layout
     */
    private void captureEnterPress(final boolean option) {
        ((EditText) findViewById(R.id.passwordInput))
                .setOnKeyListener(new View.OnKeyListener() {
                    // Only the key-down event for Enter starts sign-in and is consumed. Key-up and
                    // other keys return false and keep the default handling.
                    public boolean onKey(final View v, final int keyCode,
                            final android.view.KeyEvent event) {
                        // If the event is a key-down event on the "enter" button
                        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            // Perform action on key press
                            signIn(option);
                            return true;
                        }
                        return false;
                    }
                });
    }
    
    /**
     * Performs Sign in.
     * @param option true for the welcome back layout
     */
    private void signIn(final boolean option) {
        // Both paths validate, reset state and start the task. The welcome back path also changes
        // a new-return startup type to normal when launched from splash, so later routing treats
        // it as a normal start.
        if (option) {
            if (validated()) {
                initializeInfo(app);
                if ((app.getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN)
                        && fromSplashScreen) {
                    app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_NORMAL);
                }
                doSignIn();
            }
        } else {
            if (validated()) {
                initializeInfo(app);
                doSignIn();
            }
        }
    }

    /**
     * Implements functions of asynchronous task.
     */
    private class SignInAsyncTask extends AsyncTask<IRAuthVO, Void, AuthResult> {
        /**
         * {@inheritDoc}
         */
        @Override
        protected AuthResult doInBackground(final IRAuthVO... params) {
            /* Triggering signIn service call. */
            final AuthResult result = ((InstantReturn) getApplicationContext())
                    .getIrServiceAccessor().signInUser(params[0]);
            
            //now invoking second service call to get the user's email
            if (result!=null && result.getAuthid()!= null && !isCancelled())
            {
                // Runs only when sign-in returned an auth id and the task has not been cancelled.
                // A null email result leaves the stored address unchanged. The sign-in result is
                // returned either way.
                InstantReturn app = (InstantReturn) getApplicationContext();
                UserEmailResult emailResult = app.getIrServiceAccessor().getUserEmail(result.getAuthid(), result.getTicketNbr());
                if (emailResult!=null) {
                    app.setEmailAddress(emailResult.getEmail());
                }
            }
            
            return result;
        }

        @Override
        protected void onPostExecute(AuthResult result) {
            // The login beacon is sent only for a result with an auth id while the tracked task is
            // present and not cancelled. Any exception is logged, so decideSignIn still runs.
            try { 
                // Valid login response / user login succeeded.
                if (result != null && result.getAuthid()!=null
                        && privateData.signInTask!=null && !privateData.signInTask.isCancelled()) {
                    final List<Payload.BeaconEvent> logineventDetails =
                            new ArrayList<Payload.BeaconEvent>();
                    logineventDetails.add(new Payload.BeaconEvent("AuthId", result.getAuthid()));
                    final Payload loginPayload = new Payload("Login",
                            logineventDetails);
                    Beacon.sendRequest(loginPayload);
                }               
            } catch (Exception e) {
                // Trace an error.
                Log.e(TAG, "Error sending Login event", e);
            }
            // decideSignIn receives every result, null included, and chooses the alert, upgrade,
            // error or success path.
            decideSignIn(result);
            super.onPostExecute(result);
        }
    }
}
