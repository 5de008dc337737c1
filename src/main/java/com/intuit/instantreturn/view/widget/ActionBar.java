/*
 * Draws a bar with an image pinned to the left and icon buttons packed against the right edge.
 * addButton only records buttons, and redrawButtons attaches them. When there are more buttons
 * than the maximum icon count, the last visible slot becomes a more button, and clicking it opens
 * a QuickActionBar popup that holds the overflow buttons.
 */
package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ActionBar extends RelativeLayout {
	/**
	 * Buttons in insertion order. The list is created lazily by getButtons, so read it through
	 * that getter.
	 */
	private ArrayList<ImageButton> _buttons;
	private ImageView _image;
	private int _maxIconCount;
	private Drawable _moreButtonDrawable;
	private Drawable _quickActionsDrawable;
	private int _quickActionsAnimationResource;
	private ImageButton _moreButton;
	
	
	public ActionBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		this.setPadding(5, 10, 5, 10);
		
		_image = new ImageView(getContext());
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(getImage(), lp);
		
		setMaxIconCount(3); // Number of visible icons before collapsing the rest into a "more options" button
		setQuickActionsAnimationResource(-1);
	}
	
	public ImageButton addButton(Drawable drawable) {
		return addButton("", drawable);
	}
	
	/**
	 * Detaches every registered button from the bar and appends the new one unattached, so no
	 * icons show until redrawButtons is called.
	 */
	public ImageButton addButton(String text, Drawable drawable) {
		
		for(int i=0; i<getButtons().size(); i++) {
			this.removeView(getButtons().get(i));
		}
		
		ImageButton button = new ImageButton(getContext());
		button.setBackgroundDrawable(null);
		button.setImageDrawable(drawable);
		// Ids run 1, 2, 3 and so on in insertion order, and redrawButtons uses them as LEFT_OF
		// anchors between neighbouring icons.
		button.setId(getButtons().size()+1);
		
		getButtons().add(button);
		return button;
	}
	
	public void setImage(Drawable drawable) {
		_image.setImageDrawable(drawable);
	}
	
	public ImageView getImage() {
		return _image;
	}
	
	public void setButtons(ArrayList<ImageButton> buttons) {
		_buttons = buttons;
	}
	
	public ArrayList<ImageButton> getButtons() {
		if(_buttons == null) {
			_buttons = new ArrayList<ImageButton>();
		}
		
		return _buttons;
	}
	
	public void setMaxIconCount(int count) {
		// Clamped to at least 1, because redrawButtons computes maxIconCount-1 visible icons when
		// it reserves a slot for the more button; for example, 0 becomes 1.
		_maxIconCount = count<1?1:count;
	}
	
	public int getMaxIconCount() {
		return _maxIconCount;
	}
	
	public void setMoreButtonDrawable(Drawable drawable) {
		_moreButtonDrawable = drawable;
	}
	
	public Drawable getMoreButtonDrawable() {
		return _moreButtonDrawable;
	}
	
	public void redrawButtons() {
		ImageButton moreButton = null;
		int lastIconId = -1;
		boolean hasQuickActions = false;
		
		// Everything is detached first so repeated calls never add a view that already has a
		// parent, which Android rejects.
		if(_moreButton != null) {
			removeView(_moreButton);
		}
		
		for(int i=0; i<getButtons().size(); i++) {
			this.removeView(getButtons().get(i));
		}
		
		if(getButtons().size() > getMaxIconCount()) {
			moreButton = new ImageButton(getContext());
			_moreButton = moreButton;
			moreButton.setImageDrawable(_moreButtonDrawable);
			moreButton.setBackgroundDrawable(null);
			moreButton.setId(100);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(moreButton, params);
			
			hasQuickActions = true;
			
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					QuickActionBar qa = new QuickActionBar(getContext());
					qa.setBackgroundDrawable(getQuickActionsDrawable());
					qa.setQuickActionsAnimationResource(getQuickActionsAnimationResource());
					
					// Overflow starts at index maxIconCount-1. With 5 buttons and a maximum of 3,
					// buttons 0 and 1 stay in the bar and 2, 3 and 4 go into a popup that is
					// rebuilt on every click.
					for(int i=getMaxIconCount()-1; i<getButtons().size(); i++) {
						qa.addIcon(getButtons().get(i));
					}
					
					qa.show(view);
				}
			});
		}
		
		// With overflow, the more button takes one of the maxIconCount slots; otherwise every
		// button is shown.
		int count = (hasQuickActions?getMaxIconCount()-1:getButtons().size());
		// Walking backwards places each button left of the previous one, so the bar keeps list
		// order from left to right. The highest shown index sits against the more button or the
		// right edge.
		for(int i=count-1; i>=0; i--) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			if(lastIconId == -1) {
				
				if(hasQuickActions) {
					params.addRule(RelativeLayout.LEFT_OF, moreButton.getId());
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
			}
			else {
				params.addRule(RelativeLayout.LEFT_OF, lastIconId);
			}
			
			lastIconId = getButtons().get(i).getId();
			addView(getButtons().get(i), params);
		}
	}
	
	public void setQuickActionsDrawable(Drawable drawable) {
		_quickActionsDrawable = drawable;
	}
	
	public Drawable getQuickActionsDrawable() {
		return _quickActionsDrawable;
	}
	
	public void setQuickActionsAnimationResource(int resource) {
		_quickActionsAnimationResource = resource;
	}
	
	public int getQuickActionsAnimationResource() {
		return _quickActionsAnimationResource;
	}
}
