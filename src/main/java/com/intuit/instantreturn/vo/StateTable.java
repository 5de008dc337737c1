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
 * W-2 boxes 15 to 17: the state, the employer's state ID, state wages and state income tax.
 * The fields are read and written directly by IRTaxFormW2 and by name through reflection.
 */
class StateTable implements Cloneable,Serializable,Parcelable,ObjectInputValidation {
	private static final long serialVersionUID = 1L;

	@Element(required=false)
	String state;
	@Element(required=false)
	String stateId;
	@Element(required=false)
	String stateWages;
	@Element(required=false)
	String stateIncomeTax;

	public StateTable()
	{
	}
	/**
	 * Reads the fields in the same order writeToParcel writes them.
	 */
	public StateTable(Parcel in)
	{
		state = in.readString();
		stateId = in.readString();
		stateWages = in.readString();
		stateIncomeTax = in.readString();
	}

	/**
	 * Strings are immutable, so the field copy made by super.clone already shares nothing mutable.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public static final Parcelable.Creator<StateTable> CREATOR = new Parcelable.Creator<StateTable>() {
		public StateTable createFromParcel(Parcel in) {
			return new StateTable(in);
		}

		public StateTable[] newArray(int size) {
			return new StateTable[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(state);
		dest.writeString(stateId);
		dest.writeString(stateWages);
		dest.writeString(stateIncomeTax);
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
