/*
 * Applies the app's look to ActionBar: a blue background, the more button image, and the
 * background and animation style for the overflow popup, all fixed when the bar is constructed.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.instantreturn.R;

public class IRActionBar extends ActionBar {

	public IRActionBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// Set ActionBar Background Color
		setBackgroundColor(getContext().getResources().getColor(R.color.actionbar_blue));

		// Set "More Button" Drawable
		setMoreButtonDrawable(getContext().getResources().getDrawable(R.drawable.more_button_all));
		
		setQuickActionsDrawable(getResources().getDrawable(R.drawable.qa_background));
		
		setQuickActionsAnimationResource(R.style.QuickActions);
	}
}
