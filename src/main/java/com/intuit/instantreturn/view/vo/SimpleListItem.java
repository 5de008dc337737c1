/*
 * Standalone public-field list row; the icon defaults to the btn_arrow01 drawable resource.
 */
package com.intuit.instantreturn.view.vo;

import com.intuit.instantreturn.R;

public class SimpleListItem {
	public String itemText;
	public int iconResourceId = R.drawable.btn_arrow01;
	public boolean isHeader;
	public boolean isHighlight;
	public boolean isHelpText;
	public boolean hasPreviewText;
	public String previewText;	
}
