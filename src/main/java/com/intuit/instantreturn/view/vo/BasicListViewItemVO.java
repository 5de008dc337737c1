/*
 * Holds a list row's display state as independent fields: text, extra info, header, dirty,
 * highlight and big-item flags, an icon resource id and a continuation value. Subclasses reuse
 * these fields, and some override isHeader or the continuation accessors to read their own fields
 * instead.
 */
package com.intuit.instantreturn.view.vo;

public class BasicListViewItemVO {
	
	public static final int ITEM_NORMAL = 0;
	public static final int ITEM_CONTINUES = 1;
	
	private boolean header;
	private boolean dirtyField;
	private boolean highlight;
	private boolean bigItem;
	/**
	 * Starts as ITEM_NORMAL (0); ITEM_CONTINUES is 1, and the setter accepts any int.
	 */
	private int itemContinues = 0;
	private String headerInfo;
	private String extraInfo;
	private String[] extraInfoArray;
	/**
	 * 0 is the default and is not a valid Android resource id, so a caller can test for 0 to
	 * detect that no icon was set.
	 */
	private int iconResourceId = 0;
    /**
     * Both start as empty strings rather than null, unlike headerInfo and extraInfo, so reads
     * return non-null until a setter passes null.
     */
    private String fieldName = "";
    private String fieldPreview = "";
	
	public BasicListViewItemVO() {
		super();
		setBigItem(false);
		this.highlight = false;
	}
	
    public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

    public String getFieldPreview() {
		return fieldPreview;
	}
	public void setFieldPreview(String fieldPreview) {
		this.fieldPreview = fieldPreview;
	}

    public void setHeader(boolean header) {
		this.header = header;
	}

	public boolean isHeader() {
		return header;
	}
	
	public void setDirtyField(boolean dirtyField) {
		this.dirtyField = dirtyField;
	}

	public boolean isDirtyField() {
		return dirtyField;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}
	
    public void setHeaderInfo(String headerInfo) {
		this.headerInfo = headerInfo;
	}

	public String getHeaderInfo() {
		return headerInfo;
	}
	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
	
	public void setExtraInfoArray(String[] extraInfoArray) {
		this.extraInfoArray = extraInfoArray;
	}

	public String[] getExtraInfoArray() {
		return extraInfoArray;
	}

	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public void setBigItem(boolean bigItem) {
		this.bigItem = bigItem;
	}

	public boolean isBigItem() {
		return bigItem;
	}

	public int getItemContinues() {
		return itemContinues;
	}

	public void setItemContinues(int itemContinues) {
		this.itemContinues = itemContinues;
	}
}
