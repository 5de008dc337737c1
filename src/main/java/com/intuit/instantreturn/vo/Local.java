package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * W-2 boxes 18 to 20: local wages, local income tax and the locality name.
 * The fields are read and written directly by IRTaxFormW2 and by name through reflection.
 */
class Local implements Cloneable,Serializable,Parcelable,ObjectInputValidation {
	private static final long serialVersionUID = 1L;

	@Element(required=false)
	String localWages;
	@Element(required=false)
	String localIncomeTax;
	@Element(required=false)
	String localityName;

	public Local()
	{
	}
	/**
	 * Reads the fields in the same order writeToParcel writes them.
	 */
	public Local(Parcel in)
	{
		localWages = in.readString();
		localIncomeTax = in.readString();
		localityName = in.readString();
	}

	/**
	 * Strings are immutable, so the field copy made by super.clone already shares nothing mutable.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public static final Parcelable.Creator<Local> CREATOR = new Parcelable.Creator<Local>() {
		public Local createFromParcel(Parcel in) {
			return new Local(in);
		}

		public Local[] newArray(int size) {
			return new Local[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(localWages);
		dest.writeString(localIncomeTax);
		dest.writeString(localityName);
	}

	@Override
	public void validateObject() throws InvalidObjectException {

	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	private void readObject(ObjectInputStream in) throws IOException,
	ClassNotFoundException {
		in.registerValidation(this, 0);
		in.defaultReadObject();
	}

}
