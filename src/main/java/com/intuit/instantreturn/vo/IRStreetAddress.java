package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * <p>
 * Value object to store the data for a street address.
 * </p>
 *
 */
public class IRStreetAddress implements  Parcelable, Cloneable, Serializable {
	
    /**
	 * street line 1
	 */
    @Element(required = false)
	private String streetLine1;
	
	/**
	 * street line 2
	 */
    @Element(required = false)
	private String streetLine2;
	
	/**
	 * apartment no, if applicable
	 */
    @Element(required = false)
	private String aptNo;
	
	/**
	 * city
	 */
    @Element(required = false)
	private String city;
	
	/**
	 * state
	 */
    @Element(required = false)
	private String state;
	
	/**
	 * Zip plus four
	 */
    @Element(required = false)
	private String zipPlusFour;
    
    public IRStreetAddress() {
    	
    }
    
    /**
     * Create a new IRStreetAddress from a Parcel.
     * @param in - The in Parcel object.
     */
    public IRStreetAddress(Parcel in) {
    	// The read order must match writeToParcel exactly: line1, line2, apt, city, state, zip.
    	// Moving one read shifts every later field.
    	streetLine1 = in.readString();
    	streetLine2 = in.readString();
		
		aptNo = in.readString();
		
		city = in.readString();
		state = in.readString();
		
		zipPlusFour = in.readString();
    }

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies references only; the copies below give the clone its own String
		// objects with the same text.
		IRStreetAddress object = (IRStreetAddress) super.clone();
		
		object.streetLine1 = cloneString(streetLine1);
		object.streetLine2 = cloneString(streetLine2);
		object.aptNo = cloneString(aptNo);
		object.city = cloneString(city);
		object.state = cloneString(state);
		object.zipPlusFour = cloneString(zipPlusFour);
		
		return object;
	}
	
	private String cloneString(String value) {
		return (value != null ? new String(value) : null);
	}

    /**
     * Returns the streetLine1
     * @return the streetLine1
     */
    public String getStreetLine1() {
        return streetLine1;
    }

    /**
     * Sets the streetLine1
     * @param streetLine1 the streetLine1 to set
     */
    public void setStreetLine1(String streetLine1) {
        this.streetLine1 = streetLine1;
    }

    /**
     * Returns the streetLine2
     * @return the streetLine2
     */
    public String getStreetLine2() {
        return streetLine2;
    }

    /**
     * Sets the streetLine2
     * @param streetLine2 the streetLine2 to set
     */
    public void setStreetLine2(String streetLine2) {
        this.streetLine2 = streetLine2;
    }

    /**
     * Returns the aptNum
     * @return the aptNum
     */
    public String getAptNum() {
        return aptNo;
    }

    /**
     * Sets the aptNum
     * @param aptNum the aptNum to set
     */
    public void setAptNum(String aptNum) {
        this.aptNo = aptNum;
    }

    /**
     * Returns the city
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the city
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the state
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the state
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the zipPlusFour
     * @return the zipPlusFour
     */
    public String getZipPlusFour() {
        return zipPlusFour;
    }

    /**
     * Sets the zipPlusFour
     * @param zipPlusFour the zipPlusFour to set
     */
    public void setZipPlusFour(String zipPlusFour) {
        this.zipPlusFour = zipPlusFour;
    }
	
	@Override
	public String toString() {
        String previewAddress = "";
        // This yields "" unless line1, city, state and zip are all non-null. streetLine2 is never
        // shown. For example, "L1", apt "4", "C", "S", "Z" gives "L1, #4", a line separator, then
        // "C, S Z".
        if (getStreetLine1() != null && getCity() != null && (getState() != null & getZipPlusFour() != null))
        {
            // The apartment part appears only when aptNo is neither null nor empty.
            if (!TextUtils.isEmpty(getAptNum())) {
            	previewAddress = getStreetLine1() + ", #" + getAptNum() + System.getProperty("line.separator") + getCity() + ", " + getState() + " " + getZipPlusFour();
            } else {
            	previewAddress = getStreetLine1() + System.getProperty("line.separator") + getCity() + ", " + getState() + " " + getZipPlusFour();
            }
        }

        return previewAddress;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor's read order.
		dest.writeString(getStreetLine1());
		dest.writeString(getStreetLine2());
		
		dest.writeString(getAptNum());
		
		dest.writeString(getCity());
		dest.writeString(getState());
		
		dest.writeString(getZipPlusFour());
	}
	
	/**
     * Parcelable.Creator instance.
     */
    public static final Parcelable.Creator<IRStreetAddress> CREATOR = new Parcelable.Creator<IRStreetAddress>() {
    	
        public IRStreetAddress createFromParcel(Parcel in) {
            return new IRStreetAddress(in);
        }
 
        public IRStreetAddress[] newArray(int size) {
            // The array's slots start as null.
            return new IRStreetAddress[size];
        }
    };

}
