/*
 * List row model that classifies a row as normal, header or instruction by one integer type, and
 * adds an action array name and help text to the base row fields.
 */
package com.intuit.instantreturn.view.vo;

public class ActionListViewItemVO extends BasicListViewItemVO{
	
	public static final int ITEM_TYPE_NORMAL = 0;
	public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_INSTRUCTION = 2;
	
	public static final int ITEM_CONTINUES = 1;	
	
	/**
	 * Defaults to 0, so a new item counts as normal until a type is set.
	 */
	private int itemType;
	private int itemContinues = 0;
    
    private String actionArrayName;
    private String helpText;
	
	public ActionListViewItemVO() {
		super();
	}

    public void setItemType(int itemType) {
		this.itemType = itemType;
	}
    public int getItemType() {
		return itemType;
	}

	public boolean isNormal(){
		return itemType == ITEM_TYPE_NORMAL;
	}
	
	/**
	 * Reads only itemType, so the inherited header flag set through setHeader does not affect this
	 * result.
	 */
	@Override
	public boolean isHeader() {
		return itemType == ITEM_TYPE_HEADER;
	}
    public boolean isInstruction(){
        return itemType == ITEM_TYPE_INSTRUCTION;
    }

    public void setActionArrayName(String actionArrayName) {
        this.actionArrayName = actionArrayName;
    }
    public String getActionArrayName() {
        return actionArrayName;
    }
    @Override
	public void setItemContinues(int itemContinues) {
		this.itemContinues = itemContinues;
	}
	@Override
	public int getItemContinues() {
		return itemContinues;
	}

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getHelpText() {
        return helpText;
    }
}
