/*
 * Holds one row of an IRBoxOther: a description in other and its amount in otherAmount.
 * @Root(name="row") ties it to the row elements of the inline list in IRBoxOther, and the two
 * fields map to optional child elements named after them. The class can also be cloned, sent
 * through an Android Parcel and serialized.
 */
package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A single row of an IRBoxOther: a description and its amount.
 */
@Root(name="row")
class IRBoxOtherItem implements Parcelable,Cloneable,Serializable
{

	@Element(required=false)
	String other;
	@Element(required=false)
	String otherAmount;
	
	public IRBoxOtherItem()
	{ 
	}
	public IRBoxOtherItem(Parcel in)
	{
		this.other =in.readString();		
		this.otherAmount =in.readString();
	}
	
	/**
	 * Each String field is copied into a new object, and a null stays null.
	 */
	protected Object clone() throws CloneNotSupportedException {
		IRBoxOtherItem boxotherClone = (IRBoxOtherItem) super.clone();
		boxotherClone.other = cloneString(other);
		boxotherClone.otherAmount = cloneString(otherAmount);
		return boxotherClone;
	}
	private String cloneString(String input){
		return input!=null?new String(input):null;
	}
	
	/**
	 * @return the other
	 */
	public String getOther() {
		return other;
	}
	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * @return the otherAmount
	 */
	public String getOtherAmount() {
		return otherAmount;
	}
	
	/**
	 * @param otherAmount the otherAmount to set
	 */
	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public static final Parcelable.Creator<IRBoxOtherItem> CREATOR = new Parcelable.Creator<IRBoxOtherItem>() {
		public IRBoxOtherItem createFromParcel(Parcel in) {
			return new IRBoxOtherItem(in);
		}

		public IRBoxOtherItem[] newArray(int size) {
			return new IRBoxOtherItem[size];
		}
	};
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// other is written before otherAmount, matching the read order in the Parcel constructor;
		// the two orders must change together.
		dest.writeString(other);
		dest.writeString(otherAmount);
	}
}
