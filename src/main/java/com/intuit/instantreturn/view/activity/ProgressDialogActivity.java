/*
 * Shows a dimmed, titleless progress dialog as its own activity, configured entirely by intent
 * extras: the message, a header title or a hidden header, whether back is blocked, and whether
 * blocked back shows a please-wait toast. When not blocking, back finishes with RESULT_OK and the
 * launching intent marked with BACKKEY set to true, so the caller can tell the user dismissed it.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.widget.DialogHeader;

/**
 * The Class ProgressDialogActivity.
 */
public class ProgressDialogActivity extends Activity
{
	
	/** The is blocking. */
	private boolean isBlocking;
	
	/** The show toast. */
	private boolean showToast;
	
	/** The remove header. */
	private boolean removeHeader = false;
	
	/** The Constant MESSAGE. */
	public static final String MESSAGE = "Message";
	
	/** The Constant TITLE. */
	public static final String TITLE = "Title";
	
	/** The Constant REMOVE_HEADER. */
	public static final String REMOVE_HEADER = "RemoveHeader";
	
	/** The Constant MODAL_DIALOG. */
	public static final String MODAL_DIALOG = "ModalDialog";
	
	/** The Constant IS_BLOCKING. */
	public static final String IS_BLOCKING = "isBlocking";
	
	/** The Constant SHOW_TOAST_ON_BACK. */
	public static final String SHOW_TOAST_ON_BACK = "showToastOnBack";
	
	/** The Constant BACKKEY. */
	public static final String BACKKEY = "BACKKEY";

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Dims the activity underneath so the dialog stands out.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Requesting the no-title feature must happen before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog_layout);
		Intent i = this.getIntent();
		final String message = i.getStringExtra(MESSAGE);
		final String title = i.getStringExtra(TITLE);
		// If the extras are absent, the dialog blocks back, shows no toast and keeps its header.
		isBlocking = i.getBooleanExtra(IS_BLOCKING, true);
		showToast = i.getBooleanExtra(SHOW_TOAST_ON_BACK, false);
		removeHeader = i.getBooleanExtra(REMOVE_HEADER, false);

		TextView view = (TextView) this.findViewById(R.id.messageTextView);
		if (view != null)
		{
			view.setText(message);
		}
		// When the header stays visible its title comes from the TITLE extra, which is null if the
		// caller left it out.
		if (removeHeader)
		{
			((DialogHeader) this.findViewById(R.id.dialogHeader)).setVisibility(View.GONE);
		}
		else
		{
			((DialogHeader) this.findViewById(R.id.dialogHeader)).setVisibility(View.VISIBLE);
			((DialogHeader) this.findViewById(R.id.dialogHeader)).setTitle(title);
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		Log.i("InstantReturn", "onConfigurationChanged(" + newConfig + ")");

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean handled = false;

		// While blocking, back is consumed so the dialog cannot be dismissed; the toast only
		// explains why.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isBlocking)
		{
			if (showToast)
			{
				Toast.makeText(ProgressDialogActivity.this, R.string.pleasewaittoast, Toast.LENGTH_SHORT).show();
			}
			handled = true;
		}
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isBlocking))
		{
			// The launching intent is reused as the result data, with BACKKEY added to mark
			// dismissal by back.
			Intent myIntent = this.getIntent();
			myIntent.putExtra(BACKKEY, true);
			this.setResult(RESULT_OK, myIntent);
			this.finish();

			handled = true;
		}
		else if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_CAMERA))
		{
			handled = true; // pretend we handled it
		}

		// Keys not consumed above fall through to the default Activity handling.
		if (!handled)
		{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
