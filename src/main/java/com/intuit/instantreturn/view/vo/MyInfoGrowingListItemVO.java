/*
 * List row holding an item type of single, new, edit or message, a form name and two preview
 * lines, an invalid flag, an optional delete listener, a last-edit marker and a stored position.
 * All state is set and read through plain accessors with no checks between fields.
 */
package com.intuit.instantreturn.view.vo;

import android.view.View;

public class MyInfoGrowingListItemVO extends BasicListViewItemVO {
	public static final int ITEM_TYPE_SINGLE = 0;
	public static final int ITEM_TYPE_NEW = 1;
	public static final int ITEM_TYPE_EDIT = 2;
    public static final int ITEM_TYPE_MESSAGE = 3;
	
	private boolean invalid;
	
	/**
	 * Defaults to 0, ITEM_TYPE_SINGLE.
	 */
	private int itemType;
	private String formNameText;
	private String previewText1;
	private String previewText2;
	private View.OnClickListener deleteListener;
	/**
	 * Boxed Boolean starting at false; a null passed to the setter comes back as null from the
	 * getter.
	 */
	private Boolean lastEditItem = false;
	/**
	 * Holds whatever index the caller sets; nothing here updates it when the list changes.
	 */
	private int itemPosition;

    public void setDeleteListener(View.OnClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public View.OnClickListener getDeleteListener() {
		return deleteListener;
	}

	public void setFormNameText(String formNameText) {
		this.formNameText = formNameText;
	}

    public String getFormNameText() {
		return formNameText;
	}

    public void setPreviewText1(String previewText) {
		this.previewText1 = previewText;
	}

    public String getPreviewText1() {
		return previewText1;
	}
	
	public void setPreviewText2(String previewText) {
		this.previewText2 = previewText;
	}

    public String getPreviewText2() {
		return previewText2;
	}

	public void setLastEditItem(Boolean lastEditItem) {
		this.lastEditItem = lastEditItem;
	}

	public Boolean getLastEditItem() {
		return lastEditItem;
	}

    public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public int getItemPosition() {
		return itemPosition;
	}
}
