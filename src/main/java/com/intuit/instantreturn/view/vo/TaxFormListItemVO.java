/*
 * List row for tax form entries: an item type, form name and two preview lines, an invalid flag, a
 * delete listener and a last-edit marker, plus a form type string, a form number and an image
 * resource. The string constants come in NEW_ and EXISTING_ pairs plus OTHER_FORMS, and nothing in
 * this class reads them. Each field is independent and is set and read through plain accessors.
 */
package com.intuit.instantreturn.view.vo;

import android.view.View;

public class TaxFormListItemVO extends BasicListViewItemVO {
    public static final int ITEM_TYPE_SINGLE = 0;
    public static final int ITEM_TYPE_NEW = 1;
    public static final int ITEM_TYPE_EDIT = 2;
    /**
     * ITEM_TYPE_HEADER is 3 here, while ActionListViewItemVO uses 1 for its header type, so type
     * codes must not be mixed between the two classes; isHeader is not overridden and still reads
     * the base header flag.
     */
    public static final int ITEM_TYPE_HEADER = 3;

    public static final String TAG_OTHER_FORMS = "OTHER_FORMS";
    public static final String TAG_NEW_W2 = "NEW_W2";
    public static final String TAG_EXISTING_W2 = "EXISTING_W2";
    public static final String TAG_NEW_1098E = "NEW_1098E";
    public static final String TAG_EXISTING_1098E = "EXISTING_1098E";
    public static final String TAG_NEW_1099G = "NEW_1099G";
    public static final String TAG_EXISTING_1099G = "EXISTING_1099G";
    public static final String TAG_NEW_1099INT = "NEW_1099INT";
    public static final String TAG_EXISTING_1099INT = "EXISTING_1099INT";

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
     * Starts false; a null passed to setLastEditItem comes back as null from getLastEditItem.
     */
    private Boolean lastEditItem = false;

    /**
     * taxFormImage and taxFormNumber start at 0, and taxFormType at null, until set.
     */
    private int taxFormImage;
    private String taxFormType;
    private int taxFormNumber;
        
    public TaxFormListItemVO() {
        super();
    }

    public String getTaxFormType() {
        return taxFormType;
    }

    public void setTaxFormType(String taxFormType) {
        this.taxFormType = taxFormType;
    }

    public int getTaxFormNumber(){
        return taxFormNumber;
    }

    public void setTaxFormNumber(int taxFormNumber){
        this.taxFormNumber = taxFormNumber;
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

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public View.OnClickListener getDeleteListener() {
        return deleteListener;
    }

    public int getTaxFormImage() {
        return taxFormImage;
    }

    public void setTaxFormImage(int taxFormImage) {
        this.taxFormImage = taxFormImage;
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

}
