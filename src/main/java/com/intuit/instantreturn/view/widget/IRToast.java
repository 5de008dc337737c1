/*
 * Builds a long-lasting toast from the validation dialog layout, showing the given message
 * stretched across the top of the screen.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.intuit.instantreturn.R;

public class IRToast extends Toast {

	/**
	 * Values for the type argument of the three-argument constructor.
	 */
	public final static int InfoType = 1;
	public final static int ErrorType = 2;
	
	public IRToast(Context context, String message) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.validation_dialog, null);
		
		TextView text = (TextView) layout.findViewById(R.id.validationDialogText);
		text.setText(message);

		setView(layout);	
		setDuration(Toast.LENGTH_LONG);
		setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0,0);
	}
	
	/**
	 * Does the same setup as the two-argument constructor, then styles by type.
	 */
	public IRToast(Context context, String message, int type) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.validation_dialog, null);
		
		TextView text = (TextView) layout.findViewById(R.id.validationDialogText);
		text.setText(message);

		setView(layout);	
		setDuration(Toast.LENGTH_LONG);
		setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0,0);
		
		// Only InfoType recolours the root with the title background colour; ErrorType and any
		// other value keep the layout's own background.
		switch (type) {
			case InfoType: {
				RelativeLayout root = (RelativeLayout) layout.findViewById(R.id.validationDialogRoot);
				root.setBackgroundColor(context.getResources().getColor(R.color.title_bg_color));
			}
		}
	}
	
}
