/*
 * List row with a boxed selection flag that is null until setSelected is called.
 */
package com.intuit.instantreturn.view.vo;

public class PicklistItemVO extends BasicListViewItemVO {
	private Boolean isSelected;
	
	public PicklistItemVO() {
		super();
	}

	public void setSelected(Boolean selected) {
		this.isSelected = selected;
	}

	public Boolean isSelected() {
		return isSelected;
	}
}
