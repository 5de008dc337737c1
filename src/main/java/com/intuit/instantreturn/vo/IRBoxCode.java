/*
 * Stores one code and amount pair, parsed by Simple XML from Code and Amount elements, and
 * supports cloning, Android Parcel transfer and Java serialization. toString turns the pair into
 * display text.
 */
package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.intuit.instantreturn.util.IRGeneralUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class IRBoxCode implements Parcelable,Cloneable,Serializable{
	@Element(name = "Code",required=false)
	private String  code;
	@Element(name = "Amount",required=false)
	private String  amount;
	
	public IRBoxCode()
	{}
	public IRBoxCode(Parcel in){
		code= in.readString();
		amount= in.readString();
	}
	/**
	 * The copy gets fresh String objects for both fields, and a null field stays null.
	 */
	protected Object clone() throws CloneNotSupportedException {
		IRBoxCode boxcodeclone = (IRBoxCode) super.clone();
		boxcodeclone.code = cloneString(code);
		boxcodeclone.amount = cloneString(amount);
		return boxcodeclone;
	}
	private String cloneString(String input)
	{
		return input!=null?new String(input):null;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String toString()
	{
		// Both values must be non-null and non-empty, or else the result is the empty string; for
		// example, code "D" with amount "" gives "". Any exception from formatting the amount is
		// caught and also leaves "".
		String s = "";
		try{
			if(code!= null && !code.equals("")&&amount!= null && !amount.equals(""))
				s=code+" $"+IRGeneralUtil.formatPreviewCurrency(amount);
		} catch (Exception e){	}
		return s;
	}
	
	public static final Parcelable.Creator<IRBoxCode> CREATOR = new Parcelable.Creator<IRBoxCode>() {
		public IRBoxCode createFromParcel(Parcel in) {
			return new IRBoxCode(in);
		}

		public IRBoxCode[] newArray(int size) {
			return new IRBoxCode[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as code then amount, the order in which the Parcel constructor reads them.
		dest.writeString(code);
		dest.writeString(amount);
	}
}
