/*
 * Groups four IRBoxCode rows, rowA to rowD, which the Simple XML parser fills from elements of
 * those names. The group can be deep-copied, passed through an Android Parcel or sent through Java
 * serialization. The no-argument constructor gives every row an empty IRBoxCode. As a result, an
 * XML document that lacks a row leaves that empty default in place instead of null.
 */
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

class Box12 implements Cloneable,Serializable,Parcelable,ObjectInputValidation {
	private static final long serialVersionUID = 1L;
	
	@Element(name="rowA",required=false)
	IRBoxCode  box12A;
	@Element(name="rowB",required=false)
	IRBoxCode  box12B; 
	@Element(name="rowC",required=false)
	IRBoxCode  box12C;
	@Element(name="rowD",required=false)
	IRBoxCode  box12D;

	public Box12()
	{
		box12A = new IRBoxCode();
		box12B = new IRBoxCode();
		box12C = new IRBoxCode();
		box12D = new IRBoxCode();
	}
	public Box12(Parcel in)
	{
		box12A = in.readParcelable(IRBoxCode.class.getClassLoader());
		box12B = in.readParcelable(IRBoxCode.class.getClassLoader());
		box12C = in.readParcelable(IRBoxCode.class.getClassLoader());
		box12D = in.readParcelable(IRBoxCode.class.getClassLoader());
	}

	/**
	 * Makes a deep copy. super.clone() copies only the references, so each non-null row is then
	 * cloned on its own, while a null row stays null in the copy.
	 */
	protected Object clone() throws CloneNotSupportedException {
		Box12 box12clone = (Box12) super.clone();
		if(box12A != null)
			box12clone.box12A = (IRBoxCode)box12A.clone();
		if(box12B != null)
			box12clone.box12B = (IRBoxCode)box12B.clone();
		if(box12C != null)
			box12clone.box12C = (IRBoxCode)box12C.clone();
		if(box12D != null)
			box12clone.box12D = (IRBoxCode)box12D.clone();
		return box12clone;
	}
	public static final Parcelable.Creator<Box12> CREATOR = new Parcelable.Creator<Box12>() {
		public Box12 createFromParcel(Parcel in) {
			return new Box12(in);
		}

		public Box12[] newArray(int size) {
			return new Box12[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Rows are written in the order A, B, C, D, the same order the Parcel constructor reads
		// them back. Changing one order without the other mixes up the rows.
		dest.writeParcelable(box12A,0);
		dest.writeParcelable(box12B,0);
		dest.writeParcelable(box12C,0);	
		dest.writeParcelable(box12D,0);	
	}

	@Override
	public void validateObject() throws InvalidObjectException {

	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	private void readObject(ObjectInputStream in) throws IOException,
	ClassNotFoundException {
		// Registering before defaultReadObject means validateObject is called once the whole
		// object graph has been read, not part-way through.
		in.registerValidation(this, 0);
		in.defaultReadObject();
	}

}
