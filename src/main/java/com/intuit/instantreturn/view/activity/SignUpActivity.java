/*
 * Collects sign-up details (email, user id, password and security question) in the application's
 * shared auth object, checks them, and registers the user on a background task. Each field row
 * opens an input screen and, when it returns, onActivityResult reads only the dialog type and
 * refreshes the matching row from authVO. Done starts a blocking progress screen and then
 * SignUpAsyncTask, whose result reaches decideSignUp on the UI thread. decideSignUp closes the
 * progress screen and either starts an upgrade, routes onward, or shows an error alert. The task
 * reference is kept in SignUpActivityData, which is handed to the next instance when the activity
 * is recreated.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.result.UserEmailResult;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.SerializationUtil;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRAuthVO;

public class SignUpActivity extends Activity
{
	/**
	 * Taken from the application in onCreate; the rows, the input screens and the Done checks all
	 * read this one object.
	 */
	private IRAuthVO authVO;

	private TextView txtEmail, txtUserId, txtSeqAnswer, txtPassword;
	
	/**
	 * Returned by onRetainNonConfigurationInstance and picked up again in onCreate, so a running
	 * task's reference outlives the recreation of the activity.
	 */
	protected class SignUpActivityData
	{
		private SignUpAsyncTask signUpTask;
		private String errorMessage;
	}
	private class SignUpAsyncTask extends AsyncTask<IRAuthVO, Void, AuthResult>
	{
		@Override
		protected AuthResult doInBackground(IRAuthVO... params)
		{
			// Runs off the UI thread; the result may be null, and a null result is still handed to
			// decideSignUp.
			AuthResult result = ((InstantReturn)getApplicationContext()).getIrServiceAccessor().signUpUser(params[0]);
			// The email lookup runs only for an uncancelled task whose result carries both an
			// auth id and a ticket number.
			if ((result != null) && (result.getAuthid() != null) &&
				(!isCancelled()) && (result.getTicketNbr() != null))
			{
			    InstantReturn app = ((InstantReturn) getApplicationContext());
			    // A null email result leaves the stored address unchanged.
			    UserEmailResult emailResult = app.getIrServiceAccessor().getUserEmail(result.getAuthid(), result.getTicketNbr());
                if (emailResult != null)
                    app.setEmailAddress(emailResult.getEmail());
			}
			return result;
		}
		@Override
		protected void onPostExecute(AuthResult result)
		{
			// decideSignUp runs in every case.
			decideSignUp(result);
			super.onPostExecute(result);
		}
	}
	private SignUpActivityData privateData;

	private static final int ALERT_DIALOG = 0;
	
    /**
     * Static, so it is shared by every instance; onDestroy resets it to false.
     */
    public static boolean isUserChangedUserId=false;

	/**
	 * Request code of the progress screen, so that finishActivity(BUSY_DIALOG) can close it.
	 */
	private static final int BUSY_DIALOG = 101;
	/**
	 * One request code for every input screen and for the security question screen; the DialogType
	 * extra in the result tells them apart.
	 */
	public static final int SIGN_UP_INPUT_DATA = 100;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

				// If the layout cannot be inflated, the app exits and onCreate returns before any
				// listener or view is set up.
				try
		{
				setContentView(R.layout.sign_up);
		}
		catch (Throwable e)
		{
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(SignUpActivity.this);
			return;
		}

		// The ids 1, 2 and 3 match the branches of onActivityResult: 1 email, 2 user id, 3
		// password.
		findViewById(R.id.email_layout).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showInputDialog(1);	
			}
		});
		findViewById(R.id.userid_layout).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showInputDialog(2);	
			}
		});
		findViewById(R.id.password_layout).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showInputDialog(3);	
			}
		});
		findViewById(R.id.security_question_layout).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// This screen is not given a DialogType. Any result type other than 1, 2 or 3 goes
				// to the security branch of onActivityResult.
				Intent i = new Intent(SignUpActivity.this, SignUpSecurityQuestionActivity.class);
				startActivityForResult(i,SIGN_UP_INPUT_DATA);
			}
		});
		// Cancel and the back key (see onKeyDown) do the same thing: they drop the app's auth
		// object and return to the login screen.
		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				((InstantReturn) getApplicationContext()).setAuthVO(null);

				finish();
				startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
			}
		});
		
		// Read straight away with no null check, so the app must already hold an auth object when
		// this screen opens.
		authVO = ((InstantReturn) getApplicationContext()).getAuthVO();

		txtEmail = (TextView) findViewById(R.id.emailText);
		if (authVO.getEmail() != null)
		{
			txtEmail.setVisibility(View.VISIBLE);
			txtEmail.setText(authVO.getEmail());
		}
		else
			txtEmail.setVisibility(View.GONE);
		
		txtUserId = (TextView) findViewById(R.id.userIdText);
		if (authVO.getUserid() != null)
		{
			txtUserId.setText(authVO.getUserid());
			txtUserId.setVisibility(View.VISIBLE);
		}
		else
			txtUserId.setVisibility(View.GONE);

		txtPassword = (TextView) findViewById(R.id.passwordText);
		if (authVO.getPassword() != null)
		{
			txtPassword.setText(authVO.getPassword());
			txtPassword.setTransformationMethod(new PasswordTransformationMethod());
			txtPassword.setVisibility(View.VISIBLE);
		}
		else
			txtPassword.setVisibility(View.GONE);

		txtSeqAnswer = (TextView) findViewById(R.id.seqAnswerText);
		if (authVO.getSecurityAnswer() != null)
		{
			// The row appears when an answer exists, and it shows the question text rather than
			// the answer.
			txtSeqAnswer.setText(authVO.getSecurityQuestion());
			txtSeqAnswer.setVisibility(View.VISIBLE);
		}
		else
			txtSeqAnswer.setVisibility(View.GONE);

		Button doneBtn = (Button) findViewById(R.id.doneButton);
		doneBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Checks run in order: email, then password, then security question. The first one
				// that fails shows its toast and plays the oops sound. For example, a password of
				// "   " trims to length 0 and gives choosepassword_message. The user id is not
				// checked here.
				if (authVO != null && authVO.getEmail() != null && authVO.getEmail().trim().length() > 0)
				{
					if (authVO.getPassword() != null && authVO.getPassword().trim().length() > 0)
					{
						if (authVO.getSecurityQuestion() != null)
						{
							// Gives the app a fresh data accessor and persist engine, and clears
							// the scenario, before the request is sent.
							initializeInfo((InstantReturn) getApplicationContext());
							doSignUp();
						}
						else
						{
							new IRToast(SignUpActivity.this, getString(R.string.chooseseqquestion_message)).show();
							IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
						}
					}
					else
					{
						new IRToast(SignUpActivity.this, getString(R.string.choosepassword_message)).show();
						IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
					}
				}
				else
				{
					new IRToast(SignUpActivity.this, getString(R.string.validemail_message)).show();
					IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
				}
			}
		});
		// Null on a first launch; after a recreation it holds the previous instance's task
		// reference.
		privateData = (SignUpActivityData) getLastNonConfigurationInstance();

		if (privateData == null)
			privateData = new SignUpActivityData();
	}

	/**
	 * The id goes out as DialogType and comes back in the result. The current authVO goes along as
	 * the "data" extra.
	 */
	protected void showInputDialog(int id)
	{
		Intent i = new Intent(SignUpActivity.this, SignUpDataInputActivity.class);
		i.putExtra("DialogType", id);
		i.putExtra("data", authVO);
		startActivityForResult(i, SIGN_UP_INPUT_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == SIGN_UP_INPUT_DATA)
			{
				// Only the type is read back; each branch refreshes its row from authVO. A row is
				// made visible but never hidden again here.
				int dialogType = data.getExtras().getInt("DialogType");
				
				if (dialogType == 2)// user name
				{
					txtUserId.setText(authVO.getUserid());
					if (!TextUtils.isEmpty(authVO.getUserid()))
						txtUserId.setVisibility(View.VISIBLE);
					
				}
				else if (dialogType == 3) // Password
				{
					txtPassword.setText(authVO.getPassword());
					txtPassword.setTransformationMethod(new PasswordTransformationMethod());
					
					if (!TextUtils.isEmpty(authVO.getPassword()))
						txtPassword.setVisibility(View.VISIBLE);
				}
				else if (dialogType == 1)// email
				{
					// An email result also refreshes the user id, and both rows become visible
					// when the email is not empty.
					txtUserId.setText(authVO.getUserid());
					txtEmail.setText(authVO.getEmail());
					if (!TextUtils.isEmpty(authVO.getEmail()))
					{
						txtEmail.setVisibility(View.VISIBLE);
						txtUserId.setVisibility(View.VISIBLE);
					}
				}
				else // Security
				{
					if (authVO.getSecurityQuestion() != null)
					{
						txtSeqAnswer.setText(authVO.getSecurityQuestion());
						txtSeqAnswer.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("static-access")
	private void decideSignUp(AuthResult signUpResult)
	{
		// Closes the progress screen first, whatever the outcome.
		finishActivity(BUSY_DIALOG);

		if (signUpResult != null)
		{
			// An empty message means no upgrade is pending, and the normal status handling
			// follows.
			String versionUpgradeMsg = signUpResult.getVersionUpgradeMsg();
			// An upgrade message finishes this screen, starts the upgrade and returns.
			if (versionUpgradeMsg.length() > 0)
			{
				if (privateData.signUpTask != null)
				{
					privateData.signUpTask.cancel(true);
					privateData.signUpTask = null;
				}

				setResult(RESULT_OK);
				finish();
				IRGeneralUtil.doAppUpgrade(this, versionUpgradeMsg);
				return;
			}
		}

		// Success needs a status code that parses to 200. A null result, a null code or any other
		// code leads to the alert branch.
		if ((signUpResult != null) && (signUpResult.getStatusCode() != null) && (Integer.parseInt(signUpResult.getStatusCode()) == 200))
		{
			// A result with code 200 but no auth id does nothing further: no routing, no alert,
			// and this screen stays open.
			if ((signUpResult.getAuthid() != null) && (Integer.parseInt(signUpResult.getStatusCode()) == 200))
			{
				InstantReturn app = (InstantReturn) getApplicationContext();
				// This local shadows the field but is read from the same application object.
				IRAuthVO authVO = app.getAuthVO();
				authVO.copyDataFromAuthResult(signUpResult);
				((InstantReturn) getApplicationContext()).getDatabaseAccessor().setUserName(authVO.getUserid());
				setResult(RESULT_OK);

				// Rebuilds the accessor and engine again before shared preference data is moved
				// into the persist layer.
				initializeInfo(app);
				
				SerializationUtil.validateDeSerialization();
				app.getDatabaseAccessor().moveSharedPrefDataToPersistLayer();
				
                app.getDatabaseAccessor().setSessionStartTime();
				// startup type 1 skips the follow-up screens
				if (app.getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_SPECIAL) {
					if (!((InstantReturn) getApplicationContext()).getDatabaseAccessor().checkIfLicenseAccepted()) {
						Intent intent = new Intent(this, StartActivity.class);
						startActivity(intent);
					} else if (!((InstantReturn) getApplicationContext()).getDatabaseAccessor().checkIfAboutActivityCompleted()) {
						Intent intent = new Intent(this, ScenarioDetailsActivity.class);
						startActivity(intent);
					} else if (!((InstantReturn) getApplicationContext()).getDatabaseAccessor().getUserName().equals("")) {
						Intent intent = new Intent(this, DashboardActivity.class);
						startActivity(intent);
					}
				}

				// Drops the finished task so the retained data no longer points to it.
				if (privateData.signUpTask != null)
				{
					privateData.signUpTask.cancel(true);
					privateData.signUpTask = null;
				}

				finish();
			}
		}
		else
		{
			// AlertActivity is set up through static setters before it starts, so these calls must
			// come before startActivity. The result's own error message is used when there is one;
			// otherwise the connectionlost string is shown.
			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
			AlertActivity.setDialogTitle("Connection Error");
			if ((signUpResult != null) && (signUpResult.getErrorMsg() != null))
				AlertActivity.setDialogContent(signUpResult.getErrorMsg());
			else
				AlertActivity.setDialogContent(this, R.string.connectionlost);
			AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
			startActivity(new Intent(this, AlertActivity.class));
		}
	}

	/**
	 * Replaces the app's data accessor with a new IRDataAccessor, gives the persist accessor a new
	 * engine and clears the scenario.
	 */
	private void initializeInfo(InstantReturn instantReturn)
	{
		instantReturn.setDatabaseAccessor(new IRDataAccessor(instantReturn));
		IRPersistDataAccessor.getInstance().setPersistDataEngine(new IRPersistDataEngine());
		instantReturn.setScenarioVO(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handled fully here, so the default back behaviour never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			((InstantReturn) getApplicationContext()).setAuthVO(null);

			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return true;
		}

		// Search and camera keys are consumed and ignored.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_CAMERA))
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void doSignUp()
	{
		// Blocking progress screen, closed later by finishActivity(BUSY_DIALOG) in decideSignUp or
		// onDestroy.
		Intent i = new Intent(this, ProgressDialogActivity.class);
		i.putExtra("Title", getString(R.string.signup));
		i.putExtra("Message", getString(R.string.registeringpleasewait));
		i.putExtra("isBlocking", true);
		i.putExtra("RemoveHeader", true);

		startActivityForResult(i, BUSY_DIALOG);

		// Stored in privateData, so the reference can be cancelled later and outlives a
		// recreation.
		privateData.signUpTask = new SignUpAsyncTask();
		privateData.signUpTask.execute(authVO);
	}

	@Override
	protected void onDestroy()
	{
		// Stops the progress screen from outliving this activity.
		finishActivity(BUSY_DIALOG);
		isUserChangedUserId = false;
		super.onDestroy();
	}

	/**
	 * Android hands this object back through getLastNonConfigurationInstance in the next
	 * instance's onCreate.
	 */
	public Object onRetainNonConfigurationInstance()
	{
		return privateData;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Log.i("InstantReturn", "onConfigurationChanged(" + newConfig + ")");
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog dialog = null;

		// Only ALERT_DIALOG is built; any other id returns null.
		if (id == ALERT_DIALOG)
		{
			dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(getString(R.string.errortitle));
			dialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Removing the dialog rather than dismissing it makes the next showing rebuild
					// it with the current errorMessage.
					removeDialog(ALERT_DIALOG);
				}
			});
			dialog.setMessage(privateData.errorMessage);
		}

		return dialog;
	}
}
