/*
 * Inflates the dialog footer buttons into this layout; the two methods hide the save or cancel
 * button with GONE, which also frees the space it took.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.intuit.instantreturn.R;

public class DialogFooter extends LinearLayout {


	public DialogFooter(Context context, AttributeSet attributes) {
		super(context, attributes);		
		inflate(context, R.layout.dialog_footer_buttons, this);
	}

	public void removeSaveButton() {
		((Button) findViewById(R.id.saveButton)).setVisibility(GONE);		
	}
	
	public void removeCancelButton() {
		((Button) findViewById(R.id.cancelButton)).setVisibility(GONE);		
	}
}
