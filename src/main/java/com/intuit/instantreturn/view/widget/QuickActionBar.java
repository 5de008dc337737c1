/*
 * Wraps a PopupWindow whose content is a horizontal LinearLayout of icon buttons. Callers add
 * icons and set the background and animation style, then call show with an anchor view. show opens
 * the popup below the anchor and slides the icons in, and dismiss closes it.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class QuickActionBar {
	private PopupWindow _window;
	private Context _context;
	private int _quickActionsAnimationResource;
	private Animation _quickActionsIconAnimation;

	public QuickActionBar(Context context) {
		setContext(context);
		
		_window = new PopupWindow(getContext());
		_window.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_window.setContentView(new LinearLayout(getContext()));
		_window.setOutsideTouchable(true);
		_window.setFocusable(true);
		
		// Default Animation Style
		_window.setAnimationStyle(-1);
	}
	
	public void setBackgroundDrawable(Drawable drawable) {
		_window.setBackgroundDrawable(drawable);
	}
	
	public void addIcon(ImageButton button) {
		
		// A view can have only one parent, so the button is first detached from wherever it sits
		// now, such as an earlier popup.
		if(ViewGroup.class.isInstance(button.getParent())) {
			((ViewGroup)button.getParent()).removeView(button);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		
		((LinearLayout) _window.getContentView()).addView(button, lp);
		((LinearLayout) _window.getContentView()).setLayoutParams(lp);
		
	}
	
	public void show(View anchor) {
		// The stored animation style is applied only here, so a value set at any time before show
		// takes effect.
		_window.setAnimationStyle(getQuickActionsAnimationResource());
		_window.showAsDropDown(anchor);
		_window.getContentView().startAnimation(getQuickActionsIconAnimation());
		
		
	}
	
	public void setContext(Context context) {
		_context = context;
	}
	
	public Context getContext() {
		return _context;
	}
	
	public void setQuickActionsAnimationResource(int resource) {
		_quickActionsAnimationResource = resource;
	}
	
	public int getQuickActionsAnimationResource() {
		return _quickActionsAnimationResource;
	}
	
	public void setQuickActionsIconAnimation(Animation animation) {
		_quickActionsIconAnimation = animation;
	}
	
	public Animation getQuickActionsIconAnimation() {
		if(_quickActionsIconAnimation == null) {
			// Created on first use: slides the content in from 200 pixels to the right over 300
			// ms, decelerating as it arrives.
			_quickActionsIconAnimation = new TranslateAnimation(200, 0, 0, 0);
			_quickActionsIconAnimation.setDuration(300);
			_quickActionsIconAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
		}
		
		return _quickActionsIconAnimation;
	}
	
	public void dismiss() {
		_window.dismiss();
	}
}
