/*
 * Keeps a landlord's name and address as six optional strings and moves them through XML via
 * Simple framework annotations, through Android Parcels, and through Java serialization. clone
 * gives the copy its own instance of each string. toString formats a two-line preview only when
 * the street, city, state and ZIP values are all present.
 */
package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Holds landlord address info of rental form.
 */
public class IRrenterLandlordAddress implements Parcelable, Cloneable,Serializable  {

	@Element(required=false)	
	private String landlordName;
	@Element(required=false)
	private String streetLine1;
	@Element(required=false)
	private String aptNo;
	@Element(required=false)
	private String city;
	@Element(required=false)
	private String state;
	@Element(required=false)
	private String zipPlusFour;

	
  public IRrenterLandlordAddress() {
  }
  

  /**
   * Reads the six strings in the order writeToParcel writes them. Changing one order without the
   * other places values in the wrong fields.
   */
  public IRrenterLandlordAddress(Parcel in){
    
    this.landlordName = in.readString();
    this.streetLine1  = in.readString();
    this.aptNo        = in.readString();
    this.city         = in.readString();
    this.state        = in.readString();
    this.zipPlusFour  = in.readString();
  }
 
  @Override
  protected Object clone() throws CloneNotSupportedException{
    // super.clone copies all references first, and then cloneString replaces each string with a
    // new instance.
    IRrenterLandlordAddress tmpIRrenterLandlordAddress = (IRrenterLandlordAddress)super.clone();
    
    tmpIRrenterLandlordAddress.landlordName = cloneString(this.landlordName);
    tmpIRrenterLandlordAddress.streetLine1   = cloneString(this.streetLine1);
    tmpIRrenterLandlordAddress.aptNo   = cloneString(this.aptNo);
    tmpIRrenterLandlordAddress.city  = cloneString(this.city);
    tmpIRrenterLandlordAddress.state   = cloneString(this.state);
    tmpIRrenterLandlordAddress.zipPlusFour   = cloneString(this.zipPlusFour);
    return tmpIRrenterLandlordAddress;
  }
  
  private String cloneString(String var)
  {
    
    return var != null ? new String(var) : null;
  }

	public String getStreetLine1() {
		return streetLine1;
	}
	
	
	public void setStreetLine1(String streetLine1) {
		this.streetLine1 = streetLine1;
	}
	public String getAptNum() {
		return aptNo;
	}
	
	public void setAptNum(String aptNum) {
		this.aptNo = aptNum;
	}	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	public String getLandlordName() {
		return landlordName;
	}
	
	/**
	 * Sets landlordName and pairs with getLandlordName, although the setter's name uses a
	 * lowercase n.
	 */
	public void setLandlordname(String landlordname) {
		this.landlordName = landlordname;
	}

	

	/**
	 * @return the zipPlusFour
	 */
	public String getZipPlusFour() {
		return zipPlusFour;
	}


	/**
	 * @param zipPlusFour the zipPlusFour to set
	 */
	public void setZipPlusFour(String zipPlusFour) {
		this.zipPlusFour = zipPlusFour;
	}


	@Override
	public String toString() {
	    String previewAddress ="";
	    // The single & evaluates every null test without short-circuiting, which gives the same
	    // result. The preview stays empty unless all four of street, city, state and ZIP are
	    // non-null, and landlordName never appears in it.
	    if(streetLine1 != null & city != null & state != null & zipPlusFour!= null ){
	      // TextUtils.isEmpty treats null and "" alike, so either one drops the apartment part.
	      // With aptNo "4B", the first line reads "12 Main St, #4B".
	      if(!TextUtils.isEmpty(aptNo))
	      {
	        // The line break comes from the line.separator system property, so it follows the
	        // platform's separator. The second line reads like "Springfield, IL 62704-1234".
	        previewAddress = streetLine1+", #"+aptNo+System.getProperty("line.separator")+city+", "+state+" "+zipPlusFour;
	      }
	      else{
	        previewAddress = streetLine1+System.getProperty("line.separator")+city+", "+state+" "+zipPlusFour;
	      }  
	    }
	    return previewAddress;
	}


  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.landlordName);
    dest.writeString(this.streetLine1);
    dest.writeString(this.aptNo);
    dest.writeString(this.city);
    dest.writeString(this.state);
    dest.writeString(this.zipPlusFour);

  }
  
  /**
   * Android uses this static CREATOR to rebuild instances and arrays from Parcels.
   */
  public static final Parcelable.Creator<IRrenterLandlordAddress> CREATOR = new Parcelable.Creator<IRrenterLandlordAddress>() {
    
    @Override
    public IRrenterLandlordAddress[] newArray(int size) {
      return (new IRrenterLandlordAddress[size]);
    }
    
    @Override
    public IRrenterLandlordAddress createFromParcel(Parcel source) {
      return new IRrenterLandlordAddress(source);
    }
  };

}
