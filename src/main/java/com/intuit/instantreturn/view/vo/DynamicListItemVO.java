/*
 * List row typed as header, action or fixed item, carrying an optional click listener; isHeader
 * reads only this type, not the base header flag.
 */
package com.intuit.instantreturn.view.vo;

import android.view.View;

public class DynamicListItemVO extends BasicListViewItemVO{

	public static final int HEADER = 0;
	public static final int ACTION_ITEM = 1;
	public static final int FIXED_ITEM = 2;

	/**
	 * Starts at 0, which is HEADER.
	 */
	private int type;
	private View.OnClickListener clickListener;
	
	@Override
	public boolean isHeader(){
		return (type == HEADER);
	}
	
	public void setType(int mType){
		type = mType;
	}
	
	public int getType(){
		return type;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}
