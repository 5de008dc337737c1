/*
 * Holds one filer's identity, address, filing-state and student-loan data and moves it through
 * three channels: Simple XML binding of the @Element fields, Android Parcel transfer through
 * CREATOR, the Parcel constructor and writeToParcel, and Java serialization with a registered
 * validation callback. isStudent and isDependent have no XML annotation. Their XML form lives in
 * the two ...XMLValue fields, which updateIsStudentXMLValue and updateIsDependentXMLValue must
 * fill before the object is written as XML. dateOfBirth likewise stays out of XML, which sees only
 * dateOfBirthStr and yearOfBirth. clone copies the mutable parts so a copy can be edited apart
 * from its source.
 */
package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.intuit.instantreturn.InstantReturn;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.GregorianCalendar;

import org.simpleframework.xml.Element;

/**
 * The 1040 filer.
 * 
 */
public class IRTaxFiler implements Cloneable, Serializable, Parcelable, ObjectInputValidation {

	private static final long serialVersionUID = 1L;
    /**
     * Lets Android rebuild filers from a Parcel by handing each one to the Parcel constructor;
     * newArray only allocates an array of the requested size with null slots.
     */
    public static final Parcelable.Creator<IRTaxFiler> CREATOR = new Parcelable.Creator<IRTaxFiler>() {
		public IRTaxFiler createFromParcel(Parcel in) {
			return new IRTaxFiler(in);
		}

		public IRTaxFiler[] newArray(int size) {
			return new IRTaxFiler[size];
		}
	};

	/**
	 * required = false lets XML that lacks this element still load.
	 */
	@Element(required = false)
	private String firstName;

	@Element(required = false)
	private String lastName;

	@Element(required = false)
	private Boolean presidentialFund;

	@Element(required = false)
	private IRStreetAddress address;

	/**
	 * Local tax state filling information
	 */
	@Element(required = false)
	private String filingStateID;

	@Element(required = false)
	private String middleInitial;

	@Element(required = false)
	private String suffix;

	@Element(required = false)
	private String socialSecurityNumber;

    @Element(required = false)
    private Double primaryStudentLoanInterestTotal;

    @Element(required = false)
    private Double spouseStudentLoanInterestTotal;

    /**
     * Carries no annotation, so XML never sees it; it travels only through the Parcel and Java
     * serialization, while XML carries the date as dateOfBirthStr.
     */
    private GregorianCalendar dateOfBirth;
	
	/**
	 * Date of birth in its XML form
	 */
	@Element(name = "dateOfBirth", required = false)
	private String dateOfBirthStr;
	
	@Element(required = false)
	private String yearOfBirth;
	
	@Element(required = false)
	private String occupation;
	
	private Boolean isStudent;
	
	/**
	 * Also kept out of XML. The two mirror fields below omit required = false, so Simple treats
	 * them as required; they start at false so a filer still has a value for both elements before
	 * the update methods run.
	 */
	private Boolean isDependent;
	
	/**
	 * For updating the value before serializing
	 */
	@Element(name = "isStudent")
	private Boolean isStudentXMLValue = false;
	
	/**
	 * For updating the value before serializing
	 */
	@Element(name = "isDependent")
	private Boolean isDependentXMLValue = false;

	/**
	 * Names start as empty strings, presidentialFund as false and the address as a fresh object,
	 * so callers reading them right after construction get no null.
	 */
	public IRTaxFiler() {
		super();

		firstName = "";
		lastName = "";
		presidentialFund = false;
		address = new IRStreetAddress();

		InstantReturn application = (InstantReturn) InstantReturn.getIRApplicationContext();
		// With no application context the lookup is skipped and filingStateID stays null;
		// otherwise it takes the database's state code for "Main".
		if ( application != null ) {
			filingStateID = application.getDatabaseAccessor().getStateCode("Main");
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes, so a change on one side must be mirrored on
	 * the other. Only these sixteen values travel, and every other field keeps its default.
	 */
	public IRTaxFiler(Parcel in) {
		super();

		firstName = in.readString();
		middleInitial = in.readString();
		lastName = in.readString();
		suffix = in.readString();
		socialSecurityNumber = in.readString();
		// A null dateOfBirth written by writeSerializable comes back as null.
		dateOfBirth = (GregorianCalendar) in.readSerializable();
		dateOfBirthStr = in.readString();
		yearOfBirth = in.readString();
		occupation = in.readString();

		address = in.readParcelable(IRStreetAddress.class.getClassLoader());

		// readValue keeps a null Boolean or Double as null. isStudentXMLValue and
		// isDependentXMLValue are not read and keep their false defaults.
		presidentialFund = (Boolean) in.readValue(Boolean.class.getClassLoader());
		filingStateID = in.readString();
		isStudent = (Boolean) in.readValue(Boolean.class.getClassLoader());
		isDependent = (Boolean) in.readValue(Boolean.class.getClassLoader());
		primaryStudentLoanInterestTotal = (Double) in.readValue(Double.class.getClassLoader());
		spouseStudentLoanInterestTotal = (Double) in.readValue(Double.class.getClassLoader());
	}
	
	/**
     * Cloneable interface
     */
	@Override
	protected Object clone() throws CloneNotSupportedException 
    {
		// super.clone gives a field-by-field copy, so the Boolean and Double fields and
		// filingStateID are shared; those types are immutable, so setters replace them rather than
		// alter them.
		IRTaxFiler taxfilerClone = (IRTaxFiler) super.clone();
        
        taxfilerClone.firstName = cloneString(firstName);
        taxfilerClone.middleInitial = cloneString(middleInitial);
        taxfilerClone.lastName = cloneString(lastName);
        taxfilerClone.suffix = cloneString(suffix);
        
        taxfilerClone.socialSecurityNumber = cloneString(socialSecurityNumber);
        
        // GregorianCalendar and the address are mutable, so each gets its own copy; a null source
        // leaves the null that super.clone copied.
        if (dateOfBirth != null) {
        	taxfilerClone.dateOfBirth = (GregorianCalendar) dateOfBirth.clone();
        }
        
        taxfilerClone.dateOfBirthStr = cloneString(dateOfBirthStr);
        taxfilerClone.yearOfBirth = cloneString(yearOfBirth);
        taxfilerClone.occupation = cloneString(occupation);

        if (address != null) {
        	taxfilerClone.address = (IRStreetAddress) address.clone();
        }
        
        return taxfilerClone;
    }
    
    /**
     * Returns a distinct String with the same characters, or null for null.
     */
    private String cloneString(String sourceText) {
    	return (sourceText != null) ? new String(sourceText) : null;
    }

	public String getSocialSecurityNumber() {
		return socialSecurityNumber;
	}

	public void setSocialSecurityNumber(String socialSecurityNumber) {
		this.socialSecurityNumber = socialSecurityNumber;
	}

	public GregorianCalendar getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(GregorianCalendar dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getDateOfBirthStr() {
		return dateOfBirthStr;
	}

	public void setDateOfBirthStr(String dateOfBirthStr) {
		this.dateOfBirthStr = dateOfBirthStr;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public IRStreetAddress getAddress() {
		return address;
	}

	public void setAddress(IRStreetAddress address) {
		this.address = address;
	}

	/**
	 * Returns the boxed value, which stays null unless it is set or restored from a Parcel or a
	 * serialized stream.
	 */
	public Boolean isStudent() {
		return isStudent;
	}

	public void setStudent(Boolean isStudent) {
		this.isStudent = isStudent;
	}

	public Boolean isDependent() {
		return isDependent;
	}

	public void setDependent(Boolean isDependent) {
		this.isDependent = isDependent;
	}

	public Boolean isPresidentialFund() {
		return presidentialFund;
	}

	public void setPresidentialFund(Boolean presidentialFund) {
		this.presidentialFund = presidentialFund;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleInitial() {
		return middleInitial;
	}

	public void setMiddleInitial(String middleInitial) {
		this.middleInitial = middleInitial;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Yields the last name alone, or "" when it is null, so callers never get null.
	 */
	public String toString() {
		return lastName != null ? lastName : "";
	}

    public void setPrimaryStudentLoanInterestTotal(Double primaryStudentLoanInterestTotal) {
        this.primaryStudentLoanInterestTotal = primaryStudentLoanInterestTotal;
    }

    public Double getPrimaryStudentLoanInterestTotal() {
        return this.primaryStudentLoanInterestTotal;
    }

    public Double getSpouseStudentLoanInterestTotal() {
        return spouseStudentLoanInterestTotal;
    }

    public void setSpouseStudentLoanInterestTotal(Double spouseStudentLoanInterestTotal) {
        this.spouseStudentLoanInterestTotal = spouseStudentLoanInterestTotal;
    }

    @Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match the Parcel constructor field for field. For example, moving
		// occupation before yearOfBirth here without changing the reader would swap those two
		// values on arrival.
		out.writeString(firstName);
		out.writeString(middleInitial);
		out.writeString(lastName);
		out.writeString(suffix);
		out.writeString(socialSecurityNumber);
		out.writeSerializable(dateOfBirth);
		out.writeString(dateOfBirthStr);
		out.writeString(yearOfBirth);
		out.writeString(occupation);

		// The reader looks up IRStreetAddress through its class loader in readParcelable; flag 0
		// requests no special write behaviour.
		out.writeParcelable(address, 0);

		// writeValue tags each boxed value with its type, so null and non-null values both
		// round-trip.
		out.writeValue(presidentialFund);
		out.writeString(filingStateID);
		out.writeValue(isStudent);
		out.writeValue(isDependent);
		out.writeValue(primaryStudentLoanInterestTotal);
		out.writeValue(spouseStudentLoanInterestTotal);
	}

	public String getFilingStateID() {
		return filingStateID;
	}

	public void setFilingStateID(String filingStateID) {
		this.filingStateID = filingStateID;
	}

	/**
	 * Puts the first argument into dateOfBirthStr, the XML date text, and the second into
	 * yearOfBirth; dateOfBirth itself is not updated here.
	 */
	public void setDateAdditionalMembers(String monthOfBirthSP, String yearOfBirth) {
		this.dateOfBirthStr = monthOfBirthSP;
		this.yearOfBirth = yearOfBirth;
	}
	
	/**
	 * Call before XML serialization. It copies the current isStudent into the field Simple writes
	 * as isStudent, and a later setStudent is not reflected until this runs again.
	 */
	public void updateIsStudentXMLValue() {
		isStudentXMLValue = isStudent;
	}
	
	/**
	 * Same step for isDependent, which XML writes from isDependentXMLValue.
	 */
	public void updateIsDependentXMLValue() {
		isDependentXMLValue = isDependent;
	}
	
	/**
	 * Custom serialization hooks
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		// Writes every non-transient field, including both the plain flags and their XML mirrors.
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Registering before defaultReadObject queues validateObject to run once the whole object
		// graph is read; priority 0 sets its order among other registered validations.
		s.registerValidation(this, 0);
		s.defaultReadObject();
	}
	
	/**
	 * Called back after deserialization finishes; throwing InvalidObjectException here would make
	 * the stream's readObject fail.
	 */
	public void validateObject() throws InvalidObjectException {
    }
}
