/*
 * Inflates the dialog header layout, shows a default left icon and lets callers change the title
 * text and the icon.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.instantreturn.R;

public class DialogHeader extends LinearLayout {
	
	private ImageView iconImageView;
	private TextView titleTextView;

	public DialogHeader(Context context, AttributeSet attributes) {
		super(context, attributes);
		inflate(context, R.layout.dialog_header, this);
		iconImageView = (ImageView) findViewById(R.id.dialogIcon);
		iconImageView.setImageResource(R.drawable.dialog_header_icon_left);
	}
	
	/**
	 * Looks the title view up on each call and caches it, so getTitleTextView returns null until
	 * setTitle has run once.
	 */
	public void setTitle(String titleString) {
		
		TextView dialogHeaderText = (TextView) findViewById(R.id.dialogTitleText);
		setTitleTextView(dialogHeaderText);
		getTitleTextView().setText(titleString);
	}
	
	/**
	 * Finds the same dialogIcon view the constructor stored in iconImageView and replaces its
	 * image.
	 */
	public void setIcon(int imageResource) {

		ImageView icon = (ImageView) findViewById(R.id.dialogIcon);
		icon.setImageResource(imageResource);
		
	}

	public ImageView getIconImageView() {
		return iconImageView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}
}
