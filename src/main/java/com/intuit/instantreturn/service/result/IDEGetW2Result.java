/*
 * Holds the primary filer and the list of W-2 forms returned by the get-W2 service, on top of what
 * BaseServiceResult holds.
 */
package com.intuit.instantreturn.service.result;

import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxFormW2;

import java.util.ArrayList;

public class IDEGetW2Result extends BaseServiceResult {
	private IRTaxFiler primaryFiler;
	private ArrayList<IRTaxFormW2> w2FormList;
	
	/**
	 * Creates both fields up front, so the getters never return null unless a setter is given
	 * null.
	 */
	public IDEGetW2Result(){
		super();
		primaryFiler = new IRTaxFiler();
		w2FormList = new ArrayList<IRTaxFormW2>();
	}

	public IRTaxFiler getPrimaryFiler() {
		return primaryFiler;
	}

	public void setPrimaryFiler(IRTaxFiler primaryFiler) {
		this.primaryFiler = primaryFiler;
	}

	public ArrayList<IRTaxFormW2> getW2FormList() {
		return w2FormList;
	}

	public void setW2FormList(ArrayList<IRTaxFormW2> w2FormList) {
		this.w2FormList = w2FormList;
	}
}
