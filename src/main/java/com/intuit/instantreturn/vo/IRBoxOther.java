package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 *Container of IRBoxOtherItem rows, filled by the XML parser,
 *that allows setting the other/amount values of any row.
 *Only allows adding 4 IRBoxOtherItems
 */
public class IRBoxOther implements Parcelable,Cloneable,Serializable {
	
	/**
	 * An inline list puts each row element directly under the parent. The capacity of 4 matches
	 * the limit the setters enforce.
	 */
	@ElementList(required=false,inline=true)
	private ArrayList<IRBoxOtherItem> row = new ArrayList<IRBoxOtherItem>(4);

	public IRBoxOther()
	{
	}
	
	/**
	 * Reads a count and then that many items, mirroring writeToParcel. The count is not checked
	 * against the four-row limit.
	 */
	public IRBoxOther(Parcel in)
	{
		this();
		int size = in.readInt();
		for (int i=0;i< size;i++)
		{
			row.add((IRBoxOtherItem)in.readParcelable(IRBoxOtherItem.class.getClassLoader()));
		}
	}
	
	protected Object clone() throws CloneNotSupportedException {
		IRBoxOther box14clone = (IRBoxOther) super.clone();
		// The clone gets its own list and its own copies of the IRBoxOtherItem objects, so
		// editing an item affects only one copy.
		box14clone.row = new ArrayList<IRBoxOtherItem>(4);
		for (IRBoxOtherItem item : row) {
			IRBoxOtherItem copy = null;
			if (item != null) {
				copy = new IRBoxOtherItem();
				copy.setOther(item.getOther());
				copy.setOtherAmount(item.getOtherAmount());
			}
			box14clone.row.add(copy);
		}
		return box14clone;
	}
	public static final Parcelable.Creator<IRBoxOther> CREATOR = new Parcelable.Creator<IRBoxOther>() {
		public IRBoxOther createFromParcel(Parcel in) {
			return new IRBoxOther(in);
		}

		public IRBoxOther[] newArray(int size) {
			return new IRBoxOther[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(row.size());
		for(int i=0; i<row.size();i++){
			dest.writeParcelable(row.get(i),0);
		}
	}
	/**
	 * Makes a string for preview screen
	 */
	public String toString()
	{
		String retString = "";
		
		try{
		// Joins up to four rows as "other $amount", separated by ", "; rows after the fourth are
		// ignored. An amount is added only once some text exists, and a row with an empty other
		// adds no separator. Example: rows (A,10) and (B,5) give "A $10, B $5". Any exception
		// gives the empty string.
		if (row!= null && row.size() > 0){
			if (row.get(0).getOther() != null && ! row.get(0).getOther().equals(""))
				retString += row.get(0).getOther()+" ";
			if (!retString.equals("")&& row.get(0).otherAmount != null && ! row.get(0).otherAmount.equals(""))
				retString += "$"+row.get(0).otherAmount;
			if (row.size() > 1){
				if(row.get(1).getOther() != null && ! row.get(1).getOther().equals(""))
					retString += ", "+row.get(1).getOther()+" ";
				if (!retString.equals("")&& row.get(1).otherAmount != null && ! row.get(1).otherAmount.equals(""))
					retString += "$"+row.get(1).otherAmount;
			}
			if (row.size() > 2){
				if (row.size()>1 && row.get(2).getOther() != null && ! row.get(2).getOther().equals(""))
					retString += ", "+row.get(2).getOther()+" ";
				if (!retString.equals("")&& row.get(2).otherAmount != null && ! row.get(2).otherAmount.equals(""))
					retString += "$"+row.get(2).otherAmount;
			}
			if (row.size() > 3){
				if(row.size()>1 && row.get(3).getOther() != null && ! row.get(3).getOther().equals(""))
					retString += ", "+row.get(3).getOther()+" ";
				if (!retString.equals("")&& row.get(3).otherAmount != null && ! row.get(3).otherAmount.equals(""))
					retString += "$"+row.get(3).otherAmount;
			}
		}
		}catch(Exception e){
			retString = "";
		}
		
		return retString;
	}

	/**
	 * @return the row
	 */
	public ArrayList<IRBoxOtherItem> getOtherItemsRow() {
		return row;
	}

	/**
	 * @param row the row to set
	 */
	public void setOtherItemsRow(ArrayList<IRBoxOtherItem> row) {
		this.row = row;
	}
	
	/**
	 * An index past the end returns null, but a negative index still throws.
	 */
	public String getOther(int i)
	{
		return i<row.size()?row.get(i).getOther():null;
	}
	public String getOtherAmount(int i)
	{
		return i<row.size()?row.get(i).getOtherAmount():null;
	}

	/**
	 * @param i the row  to add the other field to.
	 * @param other the value to set
	 */
	public void setOther(int i,String other) {
		// Only indices 0 to 3 are stored; higher ones are ignored. Missing rows up to i are
		// created empty, so setting index 2 on an empty list adds three rows. A negative index
		// throws in get and is swallowed here.
		if(i<4){ //limit row array to 4 elements
			try{
				while (i >= row.size())
					row.add(new IRBoxOtherItem());
				this.row.get(i).setOther(other);
			}catch(Exception e){
				
			}
		}
	}
	/**
	 * @param i the row  to add the otherAmount field to.
	 * @param otherAmount the value to set
	 */
	public void setOtherAmount(int i,String otherAmount) {
		// Same limit and row padding as setOther, but a negative index throws to the caller.
		if(i<4){ //limit row array to 4 elements
			while (i >= row.size())
				row.add(new IRBoxOtherItem());
			this.row.get(i).setOtherAmount(otherAmount);
		}
	}
	
}
