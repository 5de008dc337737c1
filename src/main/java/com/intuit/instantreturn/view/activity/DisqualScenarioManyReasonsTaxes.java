/*
 * Shows a bulleted list of disqualification reasons passed in the launching intent and offers
 * actions that depend on the scenario extra. For "AboutYou" the user can send the data to a
 * continue service or start over; for any other scenario the user can transfer the return or
 * dismiss the screen. Both service paths gather an e-mail address through AlertActivity, which is
 * set up through class-level setters before each launch, then show a blocking progress screen and
 * start an intent service. The service outcome arrives as a Message on the handler, which the
 * activity registers with the application object in onResume and removes in onDestroy.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.intentservice.ContinueOnTTOIntentService;
import com.intuit.instantreturn.service.intentservice.TransferToTTOIntentService;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.validator.IREmailValidator;

/**
 * Activity that shows the list of disqualification reasons and lets the user
 * continue, start over or transfer the return.
 */
public class DisqualScenarioManyReasonsTaxes extends Activity {

    /**
     * Request code for the transfer confirmation dialog; onActivityResult does not handle it
     * because the dialog's positive listener does the work.
     */
    private static final int TTO_CONFIRM_ACTIVITY_REQUEST_CODE = 101;
    /**
     * Shared by the enter-email and continue dialogs; onActivityResult tells them apart by
     * scenario, not by request code.
     */
    private static final int TTO_EMAIL_ACTIVITY_REQUEST_CODE = 102;
    /**
     * Also the request code of the transfer progress screen, so finishActivity with this value
     * closes that screen.
     */
    private static final int BUSY_DIALOG_FINISHTTO = 103;
    private static final int BUSY_DIALOG_CONTINUETTO = 104;
    /**
     * Scenario extra kept for onKeyDown; other methods read the same extra again from the intent.
     */
    private String scenario;
    /**
     * True when launched from the splash flow; back then returns to SplashActivity.
     */
    private boolean fromSplashScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated, the app exits and the early return skips every
        // findViewById below.
        try {
            setContentView(R.layout.disqual_many_reasons_taxes);
        } catch (Throwable e) {
            Log.v("InstantReturn", e.getMessage());
            IRGeneralUtil.doExit(this);
            return;
        }
        String conditions = getIntent().getStringExtra("DISQUALIFY_CONDITIONS");
        scenario = getIntent().getStringExtra("DisqualificationScenario");
        fromSplashScreen = getIntent().getBooleanExtra("fromSplashScreen", false);
        // Both extras are needed: conditions fills the list and scenario chooses the buttons, so
        // either being null or empty closes the screen without playing the sound.
        if (TextUtils.isEmpty(conditions) || TextUtils.isEmpty(scenario)) {
            finish();
        } else {
            conditions = parseStringToBulletText(conditions);
            TextView conditionsText = (TextView) findViewById(R.id.conditionsText);
            conditionsText.setText(conditions);
            Button continueTTO = (Button) findViewById(R.id.continueTTO);
            Button finishTTO = (Button) findViewById(R.id.finishTTO);
            Button startOver = (Button) findViewById(R.id.startOver);
            Button dismiss = (Button) findViewById(R.id.dismiss);

            // Each branch makes only its own two buttons visible and wires only those buttons, so
            // the other pair never gets a listener.
            if ("AboutYou".equals(scenario)) {
                ((TextView) findViewById(R.id.directionText)).setText(R.string.disqual_situation_direction_2);
                findViewById(R.id.continueTTO).setVisibility(View.VISIBLE);
                findViewById(R.id.startOver).setVisibility(View.VISIBLE);
                // Continue In App
                continueTTO.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showContinueOnTTODialog();
                    }
                });
                // Start Over In App
                startOver.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clears the stored scenario and disqualification message before reopening
                        // the scenario screen, so the user begins from an empty state.
                        InstantReturn appContext = (InstantReturn) getApplicationContext();
                        appContext.setScenarioVO(null);
                        appContext.getDatabaseAccessor().setPrequalDisqualMessage("");
                        Intent intent = new Intent(DisqualScenarioManyReasonsTaxes.this, ScenarioDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                ((TextView) findViewById(R.id.directionText)).setText(R.string.disqual_situation_direction_1);
                findViewById(R.id.finishTTO).setVisibility(View.VISIBLE);
                findViewById(R.id.dismiss).setVisibility(View.VISIBLE);
                // Finish In TTO
                finishTTO.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showTTOConfirmationDialog();
                    }
                });
                // Closes the screen with the same slide-down animation onKeyDown uses for
                // scenarios other than "AboutYou".
                dismiss.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(0, R.anim.push_down_out);

                    }
                });
                // Reads the extra again because the local conditions variable now holds the
                // bulleted text, so the beacon gets the raw text.
                BeaconUtil.sendInAppDisqualPayload(getIntent().getStringExtra("DISQUALIFY_CONDITIONS"));
            }
            IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_disqual);
        }
    }

    /**
     * Shows a yes/no prompt; the positive listener is stored on AlertActivity before the launch,
     * so it runs when the user accepts.
     */
    protected void showTTOConfirmationDialog() {
        AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
        AlertActivity.setDialogTitle(this, R.string.transfer_my_info);
        AlertActivity.setDialogContent(this, R.string.transfer_instructions_text);
        AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
        AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
        AlertActivity.setPositiveOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same value as the scenario field, read again from the intent.
                String scenario = getIntent().getStringExtra("DisqualificationScenario");
                // For "Other" the stored e-mail address is used when there is one.
                if ("Other".equals(scenario)) {
                    String emailaddress = ((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress();
                    if (emailaddress == null || emailaddress.length() == 0) {
                        showEnterEmailDialog();
                    } else {
                        invokeTransferToTTOService(emailaddress);
                    }
                } else {
                    showEnterEmailDialog();
                }
            }
        });

        startActivityForResult(new Intent(this, AlertActivity.class), TTO_CONFIRM_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Configures AlertActivity as an e-mail input dialog with an e-mail validator; the typed
     * address comes back through onActivityResult.
     */
    protected void showEnterEmailDialog() {

        AlertActivity.setDialogTitle(this, R.string.enter_your_email);
        AlertActivity.setHeaderText(this, R.string.enter_your_email);
        AlertActivity.setInputHintText(this, R.string.enter_your_email);
        // Clears the body text that the confirmation dialog set through this same setter.
        AlertActivity.setDialogContent("");
        AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INPUT);
        AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
        AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
        AlertActivity.setValidator(this, new IREmailValidator(getApplicationContext()));
        AlertActivity.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        String scenario = getIntent().getStringExtra("DisqualificationScenario");
        // For "Other" the field starts with the stored address so the user can accept or edit it.
        if ("Other".equals(scenario)) {
            AlertActivity.setIntialText(((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress());
        }
        startActivityForResult(new Intent(this, AlertActivity.class), TTO_EMAIL_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Only the "AboutYou" continue button reaches this dialog, so onActivityResult sends its
     * result to the continue service.
     */
    protected void showContinueOnTTODialog() {

        AlertActivity.setDialogTitle(this, R.string.email_my_info);
        AlertActivity.setHeaderText(this, R.string.enter_your_email);
        AlertActivity.setInputHintText(this, R.string.enter_your_email);
        AlertActivity.setDialogContent(this, R.string.continueTTO_instructions_text);
        AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INPUT);
        AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
        AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
        AlertActivity.setValidator(this, new IREmailValidator(getApplicationContext()));
        AlertActivity.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        String scenario = getIntent().getStringExtra("DisqualificationScenario");
        if ("Other".equals(scenario)) {
            AlertActivity.setIntialText(((InstantReturn) getApplicationContext()).getTaxReturn().getEmailAddress());
        }
        startActivityForResult(new Intent(this, AlertActivity.class), TTO_EMAIL_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Turns line-separated reasons into bullets. With input "A\nB\n", replaceAll gives "A\n• B\n•
     * " (9 chars); cutting 3 drops the trailing "\n• ", leaving "A\n• B", and the leading bullet
     * makes "• A\n• B".
     */
    private String parseStringToBulletText(String conditions) {

        conditions = conditions.replaceAll("\n", "\n" + "\u2022" + " ");
        // Drop the trailing bullet produced by the final line break
        conditions = conditions.substring(0, conditions.length() - 3);
        StringBuffer buffy = new StringBuffer();
        buffy.append("\u2022").append(" ").append(conditions);
        return buffy.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gets an opaque background and portrait a transparent one; onResume applies the
        // same rule at start.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);
        } else {
            ((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TTO_EMAIL_ACTIVITY_REQUEST_CODE:
                // A cancelled dialog or a result without data starts no service.
                if (resultCode == RESULT_OK && data != null) {
                    String inputString = data.getStringExtra("inputString");
                    Log.i("InstantReturn", "Input String = " + inputString);
                    String scenario = getIntent().getStringExtra("DisqualificationScenario");
                    // Both e-mail dialogs share this request code; "AboutYou" only offers the
                    // continue dialog and other scenarios only the transfer path, so the scenario
                    // picks the matching service.
                    if ("AboutYou".equals(scenario)) {
                        invokeContinueToTTOService(inputString);
                    } else {

                        invokeTransferToTTOService(inputString);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows the busy screen, then starts the service. The flags go to complete false and running
     * true first, so the check in onResume does not close the new busy screen before the service
     * reports.
     */
    private void invokeContinueToTTOService(String inputString) {
        showProgressDialog(BUSY_DIALOG_CONTINUETTO);
        InstantReturn app = (InstantReturn) getApplicationContext();
        Intent i = new Intent(app, ContinueOnTTOIntentService.class);
        // This service takes the address under "email-id"; the transfer service uses "email".
        i.putExtra("email-id", inputString);
        app.setContinueOnTTOServiceComplete(false);
        app.setContinueOnTTOServiceRunning(true);
        startService(i);
    }

    /**
     * Same sequence as the continue path, using the transfer flags and busy-screen code.
     */
    private void invokeTransferToTTOService(String inputString) {
        showProgressDialog(BUSY_DIALOG_FINISHTTO);
        InstantReturn app = (InstantReturn) getApplicationContext();
        Intent i = new Intent(app, TransferToTTOIntentService.class);
        i.putExtra("email", inputString);
        app.setTTOServiceComplete(false);
        app.setTTOServiceRunning(true);
        startService(i);
    }

    /**
     * Receives the results of the transfer services: 1 transfer done, 2 continue
     * done, 3 transfer error, 4 continue error, 2000 logout.
     */
    public final Handler handler = new Handler() {

        // Each result branch closes the matching busy screen, resets that service's complete flag
        // so onResume does not act on it again, then shows an info or alert dialog.
        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                InstantReturn app = (InstantReturn) getApplicationContext();
                int msgType = msg.what;
                if (msgType == IRConstants.TRANSFER_TO_TTO_MESSAGE) {

                    // An IllegalArgumentException while closing the busy screen is logged and the
                    // result dialog is still shown.
                    try {
                        finishActivity(BUSY_DIALOG_FINISHTTO);
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Busy Dialog was already dismissed: " + e.getMessage());
                    }
                    // The flag is reset here because the message itself has delivered the result.
                    app.setTTOServiceComplete(false);

                    AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
                    AlertActivity.setDialogTitle(DisqualScenarioManyReasonsTaxes.this, R.string.transfertotto_activity_title);
                    AlertActivity.setDialogContent(DisqualScenarioManyReasonsTaxes.this, R.string.transfertotto_activity_content);
                    AlertActivity.setDialogPositiveButtonText(DisqualScenarioManyReasonsTaxes.this, R.string.ok_caps);
                    startActivity(new Intent(DisqualScenarioManyReasonsTaxes.this, AlertActivity.class));

                } else if (msgType == IRConstants.CONTINUE_ON_TTO_MESSAGE) {

                    try {
                        finishActivity(BUSY_DIALOG_CONTINUETTO);
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Busy Dialog for Continue on TTO was already dismissed: " + e.getMessage());
                    }
                    app.setContinueOnTTOServiceComplete(false);

                    AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
                    AlertActivity.setDialogTitle(DisqualScenarioManyReasonsTaxes.this, R.string.continueontto_activity_title);
                    AlertActivity.setDialogContent(DisqualScenarioManyReasonsTaxes.this, R.string.continueontto_activity_content);
                    AlertActivity.setDialogPositiveButtonText(DisqualScenarioManyReasonsTaxes.this, R.string.ok_caps);
                    startActivity(new Intent(DisqualScenarioManyReasonsTaxes.this, AlertActivity.class));

                } else if (msgType == IRConstants.TRANFSER_TO_TTO_FAILED_MESSAGE) {

                    try {
                        finishActivity(BUSY_DIALOG_FINISHTTO);
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Busy Dialog was already dismissed: " + e.getMessage());
                    }
                    app.setTTOServiceComplete(false);

                    AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
                    AlertActivity.setDialogTitle(DisqualScenarioManyReasonsTaxes.this, R.string.errortitle);
                    AlertActivity.setDialogContent(DisqualScenarioManyReasonsTaxes.this, R.string.connectionlost);
                    AlertActivity.setDialogPositiveButtonText(DisqualScenarioManyReasonsTaxes.this, R.string.ok_caps);
                    startActivity(new Intent(DisqualScenarioManyReasonsTaxes.this, AlertActivity.class));

                } else if (msgType == IRConstants.CONTINUE_ON_TTO_FAILED_MESSAGE) {

                    try {
                        finishActivity(BUSY_DIALOG_CONTINUETTO);
                    } catch (IllegalArgumentException e) {
                        Log.e("InstantReturn", "Busy Dialog for Continue on TTO was already dismissed: " + e.getMessage());
                    }
                    app.setContinueOnTTOServiceComplete(false);

                    AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_ALERT);
                    AlertActivity.setDialogTitle(DisqualScenarioManyReasonsTaxes.this, R.string.errortitle);
                    AlertActivity.setDialogContent(DisqualScenarioManyReasonsTaxes.this, R.string.connectionlost);
                    AlertActivity.setDialogPositiveButtonText(DisqualScenarioManyReasonsTaxes.this, R.string.ok_caps);
                    startActivity(new Intent(DisqualScenarioManyReasonsTaxes.this, AlertActivity.class));

                } else if (msgType == IRConstants.USER_SESSION_INVALID_CODE) {
                    // A session-invalid message logs the user out and closes this screen.
                    doLogout();
                }
            }
        }
    };

    /**
     * Launches the blocking progress screen for result, using the busy code as the request code so
     * the handler and onResume can close it with finishActivity; any other code does nothing.
     */
    private void showProgressDialog(int busyDialog) {
        switch (busyDialog) {
            case BUSY_DIALOG_FINISHTTO:
                Intent taxBusyTTO = new Intent(this, ProgressDialogActivity.class);
                taxBusyTTO.putExtra("Message", getString(R.string.transfer_to_tto));
                taxBusyTTO.putExtra("isBlocking", true);
                taxBusyTTO.putExtra("RemoveHeader", true);
                startActivityForResult(taxBusyTTO, BUSY_DIALOG_FINISHTTO);
                break;
            case BUSY_DIALOG_CONTINUETTO:
                Intent continueTTODialog = new Intent(this, ProgressDialogActivity.class);
                continueTTODialog.putExtra("Message", getString(R.string.continue_on_tto));
                continueTTODialog.putExtra("isBlocking", true);
                continueTTODialog.putExtra("RemoveHeader", true);
                startActivityForResult(continueTTODialog, BUSY_DIALOG_CONTINUETTO);
                break;

            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InstantReturn app = (InstantReturn) getApplicationContext();
        // Registers the handler so service messages reach this instance; onDestroy clears it.
        app.setDisqualHandler(handler);
        // A service that finished while this screen was not resumed leaves complete true and
        // running false; the busy screen is closed here and the flag reset so this runs once.
        if (app.isTTOServiceComplete() && !app.isTTOServiceRunning()) {
            finishActivity(BUSY_DIALOG_FINISHTTO);
            app.setTTOServiceComplete(false);
        }
        if (app.isContinueOnTTOServiceComplete() && !app.isContinueOnTTOServiceRunning()) {
            finishActivity(BUSY_DIALOG_CONTINUETTO);
            app.setContinueOnTTOServiceComplete(false);
        }
        // Covers the starting orientation, since onConfigurationChanged only fires on later
        // changes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.list_item_bg_color);
        } else {
            ((ScrollView) findViewById(R.id.scroller)).setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, search and camera are consumed by returning true; any other key goes to the
        // default handling.
        boolean overrideBackButton = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The slide-down exit matches the dismiss button, which only exists for scenarios
            // other than "AboutYou".
            if (scenario != null && !"AboutYou".equals(scenario)) {
                overridePendingTransition(0, R.anim.push_down_out);
            }
            // From the splash flow or on a first-run or new-return startup, SplashActivity is
            // relaunched with finishSplash so the user goes back through it instead of the
            // previous screen.
            if (fromSplashScreen || ((InstantReturn) getApplicationContext()).getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_FIRSTRUN
                    || ((InstantReturn) getApplicationContext()).getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_NEWRETURN) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("finishSplash", true);
                startActivity(intent);
            }
            overrideBackButton = true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
            overrideBackButton = true;
        } else {
            overrideBackButton = super.onKeyDown(keyCode, event);
        }
        return overrideBackButton;
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler before super stops the application object from sending messages to
        // a destroyed activity.
        InstantReturn app = (InstantReturn) getApplicationContext();
        app.setDisqualHandler(null);
        super.onDestroy();
    }

    /**
     * Runs the shared logout routine and then closes this screen.
     */
    private void doLogout() {
        IRGeneralUtil.doLogout(this);
        finish();
    }

}
