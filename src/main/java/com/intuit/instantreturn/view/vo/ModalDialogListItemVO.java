/*
 * Holds the text, sub-text and position type of one entry in a modal dialog list; it does not
 * extend the base list row.
 */
package com.intuit.instantreturn.view.vo;

public class ModalDialogListItemVO {
	private String mFieldText;
	private String mFieldSubText;
	private int mItemType;
	/**
	 * Type codes run from 0 to 4; mItemType defaults to 0, FIRST, and setItemType accepts any int.
	 */
	public static final int MODAL_LIST_ITEM_TYPE_FIRST=0;
	public static final int MODAL_LIST_ITEM_TYPE_MIDDLE=1;
	public static final int MODAL_LIST_ITEM_TYPE_LAST=2;
    public static final int MODAL_LIST_ITEM_TYPE_INST=3;
	public static final int MODAL_LIST_SUB_ITEM_TYPE=4;
	public int getItemType() {
		return mItemType;
	}
	public void setItemType(int itemType) {
		this.mItemType = itemType;
	}
	public String getFieldText() {
		return mFieldText;
	}
	public void setFieldText(String fieldText) {
		this.mFieldText = fieldText;
	}
	public String getFieldSubText() {
		return mFieldSubText;
	}
	public void setFieldSubText(String fieldSubText) {
		this.mFieldSubText = fieldSubText;
	}
}
