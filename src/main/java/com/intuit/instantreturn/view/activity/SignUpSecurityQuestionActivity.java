/*
 * Shows the chosen security question and answer, and lets the user edit each by opening
 * SignUpDataInputActivity with the matching dialog type under request code 100. Both activities
 * work on the IRAuthVO held by the application object: the dialog writes into it, and
 * onActivityResult then refreshes the matching text from this activity's own authVO reference.
 * Save returns RESULT_OK with authVO under DATA only when both question and answer are non-null;
 * otherwise it shows an error toast, plays a sound and stays open.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRAuthVO;

public class SignUpSecurityQuestionActivity extends Activity {
	private IRAuthVO authVO;
	private TextView txtQuestion;
	private TextView txtAnswer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// If inflating the layout throws, the message is logged, IRGeneralUtil.doExit is called,
		// and onCreate returns before any view lookup.
		try {
			setContentView(R.layout.signup_security_question);
		} catch (Throwable exception) {
			Log.v("InstantReturn", exception.getMessage());

			IRGeneralUtil.doExit(SignUpSecurityQuestionActivity.this);
			return;
		}

		findViewById(R.id.question_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showInputDialog(SignUpDataInputActivity.DIALOG_SEQURITY_QUESTION);
			}
		});

		findViewById(R.id.answer_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showInputDialog(SignUpDataInputActivity.DIALOG_SEQURITY_ANSWER);
			}
		});

		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Saving the user information
				if (authVO.getSecurityQuestion() == null) {
					new IRToast(SignUpSecurityQuestionActivity.this, getString(R.string.error_question_empty)).show();
					IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
				}
				else if (authVO.getSecurityAnswer() == null) {
					new IRToast(SignUpSecurityQuestionActivity.this, getString(R.string.error_answer_empty)).show();
					IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
				} else if (authVO.getSecurityQuestion() != null && authVO.getSecurityAnswer() != null) {
					getIntent().putExtra(SignUpDataInputActivity.DATA, authVO);
					SignUpSecurityQuestionActivity.this.setResult(Activity.RESULT_OK, getIntent());
					finish();
				}
			}
		});

		// authVO is assigned after the click listeners are attached, which works because those
		// listeners only run once onCreate has returned.
		authVO = ((InstantReturn) getApplicationContext()).getAuthVO();

		txtQuestion = (TextView) findViewById(R.id.questionText);
		// Each text view is shown only when its value exists; otherwise it keeps the visibility
		// set in the layout.
		if (authVO.getSecurityQuestion() != null) {
			txtQuestion.setText(authVO.getSecurityQuestion());
			txtQuestion.setVisibility(View.VISIBLE);
		}

		txtAnswer = (TextView) findViewById(R.id.answerText);
		if (authVO.getSecurityAnswer() != null) {
			txtAnswer.setText(authVO.getSecurityAnswer());
			txtAnswer.setVisibility(View.VISIBLE);
		}
	}

	private void showInputDialog(int id) {
		Intent i = new Intent(SignUpSecurityQuestionActivity.this, SignUpDataInputActivity.class);
		i.putExtra(SignUpDataInputActivity.DIALOG_TYPE, id);
		i.putExtra(SignUpDataInputActivity.DATA, authVO);
		startActivityForResult(i, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (resultCode == Activity.RESULT_OK) 
		{
			switch (requestCode)
			{
		        case 100:
		        	// DIALOG_TYPE is available here because the dialog returns the very intent it
		        	// was launched with.
		        	int dialogType = data.getExtras().getInt(SignUpDataInputActivity.DIALOG_TYPE);
	        		if(dialogType == SignUpDataInputActivity.DIALOG_SEQURITY_QUESTION) {
	    				txtQuestion.setText(authVO.getSecurityQuestion());
	    				txtQuestion.setVisibility(View.VISIBLE);
	        		} else if(dialogType == SignUpDataInputActivity.DIALOG_SEQURITY_ANSWER) {
	    				txtAnswer.setText(authVO.getSecurityAnswer());
	    				txtAnswer.setVisibility(View.VISIBLE);
	        		}
		        	break;
				default:
					break;
			}

		}
	} 
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("InstantReturn", "onConfigurationChanged(" + newConfig + ")");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Search and Camera are consumed by returning true; every other key goes to the
		// superclass.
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
