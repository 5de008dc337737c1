/*
 * Holds one wage statement's values as strings and nested box objects, and moves them between
 * three forms: XML through the Simple framework annotations, Android Parcels through writeToParcel
 * and the Parcel constructor, and Java serialization, which the class takes on from
 * ReflectionEnabledVO. The no-argument constructor creates every nested object so that the state,
 * local and box 12 accessors, which reach straight into those objects, have something to work on.
 * clone builds a deep copy by copying each string and cloning each non-null nested object.
 * getIncome and getStateIncome turn the stored wage strings into numbers and treat a missing value
 * as zero.
 */
package com.intuit.instantreturn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="W2")
public class IRTaxFormW2 extends ReflectionEnabledVO implements Cloneable, Parcelable,ObjectInputValidation {
	/**
	 * Fixed version number for Java serialization, which applies because ReflectionEnabledVO is
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	

	
	/**
	 * Written as an XML attribute and defaulting to "0". The control-number accessors read and
	 * write this same field.
	 */
	@Attribute
	private String index = "0";
	
	@Element(required = false)
	private IRStreetAddress employerAddress;
	
	@Element(name="box12", required = false)
	private Box12 box12;
	
	@Element(name="box14", required = false)
	private IRBoxOther box14;
	
	@Element(name="stateTable", required = false)
	private StateTable stateTable;
	
	@Element(name="local", required = false)
	private Local local;
	
	/**
	 * Carries no XML annotation, so it is left out of XML output and input. It is still written to
	 * Parcels and copied by clone.
	 */
	private IRTaxFiler employee;

	
	@Element(required = false)
	private String ownerID;
	
	@Element(required=false)
	private String employerIdentificationNumber;
	
	/**
	 * employerName and wages lack required=false, so the Simple framework treats them as mandatory
	 * when reading XML.
	 */
	@Element
	private String employerName;
	
	@Element
	private String wages;
	
	@Element(required=false)
	private String incomeTaxWithheld;
	
	@Element(required=false)
	private String socialSecurityWages;
	
	@Element(required=false)
	private String socialSecurityTaxWitheld;
	
	@Element(required=false)
	private String medicareWages;
	
	@Element(required=false)
	private String medicareTaxWithheld;
	
	@Element(required=false)
	private String socialSecurityTips;
	
	@Element(required=false)
	private String allocatedTips;
	
	@Element(required=false)
	private String advanceEIC;
	
	@Element(required=false)
	private String dependentCare;
	
	@Element(required=false)
	private String nonQualified;

	@Element(required=false)
	private String box13StatutoryEmployee;
	
	@Element(required=false)
	private String box13RetirementPlan;
	
	@Element(required=false)
	private String box13ThirdPartySickPay;

	//constructor
	
	public IRTaxFormW2() {
		// Creating every nested object up front lets accessors such as getState and setBox12A
		// dereference them without null checks.
		this.employerAddress = new IRStreetAddress();
		this.box12 = new Box12();
		this.box14 = new IRBoxOther();
		this.stateTable = new StateTable();
		this.local = new Local();
		this.employee = new IRTaxFiler();
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
	 * so reordering only one side shifts every later value into the wrong field. Nested objects
	 * are read with their own class loaders so that their CREATORs can be found.
	 */
	public IRTaxFormW2(Parcel in) {
		this.ownerID = in.readString();
		employerAddress = in.readParcelable(IRStreetAddress.class
				.getClassLoader());
		employee = in.readParcelable(IRTaxFiler.class
				.getClassLoader());
		index = in.readString();
		employerIdentificationNumber = in.readString();
		employerName = in.readString();
		wages = in.readString();
		incomeTaxWithheld = in.readString();
		socialSecurityWages = in.readString();
		socialSecurityTaxWitheld = in.readString();
		medicareWages = in.readString();
		medicareTaxWithheld = in.readString();
		socialSecurityTips = in.readString();
		allocatedTips = in.readString();
		advanceEIC = in.readString();
		dependentCare = in.readString();
		nonQualified = in.readString();
		box12 = in.readParcelable(Box12.class.getClassLoader());
		box13StatutoryEmployee = in.readString();
		box13RetirementPlan = in.readString();
		box13ThirdPartySickPay = in.readString();
		box14 = in.readParcelable(IRBoxOther.class.getClassLoader());
		stateTable = in.readParcelable(StateTable.class.getClassLoader());
		local = in.readParcelable(Local.class.getClassLoader());
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone gives a shallow copy whose references still point at this object's strings
		// and nested objects. The steps below replace those references.
		IRTaxFormW2 w2clone = (IRTaxFormW2) super.clone();
		
		/* string variables need to be cloned or else the copy will just refer to the originals */
		w2clone.ownerID = cloneString(ownerID);
		
		/* we must clone each of the sub objects to avoid just having 2 references to the same object */
		if (employerAddress != null)
			w2clone.employerAddress = (IRStreetAddress) employerAddress.clone();
		// A null nested object stays null in the copy, because super.clone already copied the null
		// reference.
		if (employee != null)
			w2clone.employee = (IRTaxFiler) employee.clone();
		
		w2clone.index = cloneString(index);
		w2clone.employerIdentificationNumber = cloneString(employerIdentificationNumber);
		w2clone.employerName = cloneString(employerName);
		w2clone.wages = cloneString(wages);
		w2clone.incomeTaxWithheld = cloneString(incomeTaxWithheld);
		w2clone.socialSecurityWages = cloneString(socialSecurityWages);
		w2clone.socialSecurityTaxWitheld = cloneString(socialSecurityTaxWitheld);
		w2clone.medicareWages = cloneString(medicareWages);
		w2clone.medicareTaxWithheld = cloneString(medicareTaxWithheld);
		w2clone.socialSecurityTips = cloneString(socialSecurityTips);
		w2clone.allocatedTips = cloneString(allocatedTips);
		w2clone.advanceEIC = cloneString(advanceEIC);
		w2clone.dependentCare = cloneString(dependentCare);
		w2clone.nonQualified = cloneString(nonQualified);
		
		if (box12 != null)
			w2clone.box12 = (Box12) box12.clone();
		
		w2clone.box13StatutoryEmployee = cloneString(box13StatutoryEmployee);
		w2clone.box13RetirementPlan = cloneString(box13RetirementPlan);
		w2clone.box13ThirdPartySickPay = cloneString(box13ThirdPartySickPay);

		if (box14 != null)
			w2clone.box14 = (IRBoxOther) box14.clone();
		
		if (stateTable != null)
			w2clone.stateTable = (StateTable) stateTable.clone();
				
		if (local != null)
			w2clone.local = (Local) local.clone();
		
		return w2clone;
	}
	
	static String cloneString(String var)
	{
		// new String yields a distinct String instance with the same characters, and null passes
		// through as null.
		return var != null ? new String(var) : null;
	}

	/**
	 * No special objects, such as file descriptors, are flagged in the parcelled content.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ownerID);
		// writeParcelable records the class name ahead of the object's own data, so readParcelable
		// can rebuild the right type. Flags 0 are passed here in place of the caller's flags.
		dest.writeParcelable(employerAddress, 0);
		dest.writeParcelable(employee, 0);
		dest.writeString(index);
		dest.writeString(employerIdentificationNumber);
		dest.writeString(employerName);
		dest.writeString(wages);
		dest.writeString(incomeTaxWithheld);
		dest.writeString(socialSecurityWages);
		dest.writeString(socialSecurityTaxWitheld);
		dest.writeString(medicareWages);
		dest.writeString(medicareTaxWithheld);
		dest.writeString(socialSecurityTips);
		dest.writeString(allocatedTips);
		dest.writeString(advanceEIC);
		dest.writeString(dependentCare);
		dest.writeString(nonQualified);
		dest.writeParcelable(box12, 0);
		dest.writeString(box13StatutoryEmployee);
		dest.writeString(box13RetirementPlan);
		dest.writeString(box13ThirdPartySickPay);
		dest.writeParcelable(box14, 0);
		dest.writeParcelable(stateTable, 0);
		dest.writeParcelable(local, 0);

	}
	
	public IRStreetAddress getEmployerAddress() {
		return employerAddress;
	}

	public void setEmployerAddress(IRStreetAddress employerAddress) {
		this.employerAddress = employerAddress;
	}

	/**
	 * Creates an empty employee on first access when the field is null, so this getter does not
	 * return null.
	 */
	public IRTaxFiler getEmployee() {
		if (this.employee == null) {
			this.employee = new IRTaxFiler();
		}
		return employee;
	}

	/**
	 * Assigns the employee field, the same one that getEmployee returns.
	 */
	public void setEmployer(IRTaxFiler employee) {
		this.employee = employee;
	}

	/**
	 * Returns employerName, the same value as getEmployerName.
	 */
	public String getEmployeeName() {
		return employerName;
	}
	
	public String getIndex() {
		return index;
	}
	

	public void setIndex(String index) {
		this.index = index;
	}
	public void setEmployerName(String employer) {
		this.employerName = employer;
	}

	/**
	 * Alias for index. The control number and the index share one field, so setting either one
	 * changes both getters.
	 */
	public String getControlNumber() {
		return index;
	}
	public void setControlNumber(String controlNumber) {
		this.index = controlNumber;
	}
	
	public String getEmployerIdentificationNumber() {
		return employerIdentificationNumber;
	}
	
	public void setEmployerIdentificationNumber(String employerIdentificationNumber) {
		this.employerIdentificationNumber = employerIdentificationNumber;
	}

	public String getEmployerName() {
		return employerName;
	}

	public String getWages() {
		return wages;
	}

	public void setWages(String wages) {
		this.wages = wages;
	}


	public String getIncomeTaxWithheld() {
		return incomeTaxWithheld;
	}

	public void setIncomeTaxWithheld(String incomeTaxWithheld) {
		this.incomeTaxWithheld = incomeTaxWithheld;
	}
	
	public String getSocialSecurityWages() {
		return socialSecurityWages;
	}
	
	public void setSocialSecurityWages(String socialSecurityWages) {
		this.socialSecurityWages = socialSecurityWages;
	}

	public String getSocialSecurityTaxWitheld() {
		return socialSecurityTaxWitheld;
	}
	public void setSocialSecurityTaxWitheld(String socialSecurityTaxWitheld) {
		this.socialSecurityTaxWitheld = socialSecurityTaxWitheld;
	}

	public String getMedicareWages() {
		return medicareWages;
	}
	public void setMedicareWages(String medicareWages) {
		this.medicareWages = medicareWages;
	}

	public String getMedicareTaxWithheld() {
		return medicareTaxWithheld;
	}
	
	public void setMedicareTaxWithheld(String medicareTaxWithheld) {
		this.medicareTaxWithheld = medicareTaxWithheld;
	}

	public String getSocialSecurityTips() {
		return socialSecurityTips;
	}

	public void setSocialSecurityTips(String socialSecurityTips) {
		this.socialSecurityTips = socialSecurityTips;
	}

	public String getAllocatedTips() {
		return allocatedTips;
	}
	
	public void setAllocatedTips(String allocatedTips) {
		this.allocatedTips = allocatedTips;
	}

	public String getAdvanceEIC() {
		return advanceEIC;
	}

	public void setAdvanceEIC(String advanceEIC) {
		this.advanceEIC = advanceEIC;
	}

	public String getDependentCare() {
		return dependentCare;
	}

	public void setDependentCare(String dependentCare) {
		this.dependentCare = dependentCare;
	}

	public String getNonQualified() {
		return nonQualified;
	}
	
	public void setNonQualified(String nonQualified) {
		this.nonQualified = nonQualified;
	}


		

	public String getBox13StatutoryEmployee() {
		return box13StatutoryEmployee;
	}

	public void setBox13StatutoryEmployee(String box13StatutoryEmployee) {
		this.box13StatutoryEmployee = box13StatutoryEmployee;
	}

	public String getBox13RetirementPlan() {
		return box13RetirementPlan;
	}
	public void setBox13RetirementPlan(String box13RetirementPlan) {
		this.box13RetirementPlan = box13RetirementPlan;
	}

	public String getBox13ThirdPartySickPay() {
		return box13ThirdPartySickPay;
	}
	
	public void setBox13ThirdPartySickPay(String box13ThirdPartySickPay) {
		this.box13ThirdPartySickPay = box13ThirdPartySickPay;
	}

	public IRBoxOther getBox14() {
		return box14;
	}

	public void setBox14(IRBoxOther box14) {
		this.box14 = box14;
	}
	
	/**
	 * The state and local accessors reach into stateTable and local directly, so those objects
	 * must be non-null. The no-argument constructor creates them, but the Parcel constructor takes
	 * whatever was written, which may be null.
	 */
	public String getState() {
		return stateTable.state;
	}

	public void setState (String state) {
		this.stateTable.state = state;
	}

	public String getStateId() {
		return stateTable.stateId;
	}

	public void setStateId(String stateId) {
		this.stateTable.stateId = stateId;
	} 
	public String getStateWages() {
		return stateTable.stateWages;
	}

	public void setStateWages(String stateWages) {
		this.stateTable.stateWages = stateWages;
	} 
	
	public String getStateIncomeTax() {
		return stateTable.stateIncomeTax;
	}

	public void setStateIncomeTax(String stateIncomeTax) {
		this.stateTable.stateIncomeTax = stateIncomeTax;
	} 
	
	public String getLocalWages() {
		return local.localWages;
	}

	public void setLocalWages(String localWages) {
		this.local.localWages = localWages;
	} 
	
	public String getLocalIncomeTax() {
		return local.localIncomeTax;
	}

	public void setLocalIncomeTax(String localIncomeTax) {
		this.local.localIncomeTax = localIncomeTax;
	} 
	
	public String getLocalityName() {
		return local.localityName;
	}

	public void setLocalityName(String localityName) {
		this.local.localityName = localityName;
	}	

	/**
	 * Box 12 codes A to D live on the nested box12 object. Like the state accessors, these need
	 * box12 to be non-null.
	 */
	public IRBoxCode getBox12A() {
		return box12.box12A;
	}

	public void setBox12A(IRBoxCode box12a) {
		this.box12.box12A = box12a;
	}
	
	public IRBoxCode getBox12B() {
		return box12.box12B;
	}

	public void setBox12B(IRBoxCode box12b) {
		this.box12.box12B = box12b;
	}
	
	public IRBoxCode getBox12C() {
		return box12.box12C;
	}

	public void setBox12C(IRBoxCode box12c) {
		this.box12.box12C = box12c;
	}

	public IRBoxCode getBox12D() {
		return box12.box12D;
	}

	public void setBox12D(IRBoxCode box12d) {
		this.box12.box12D = box12d;
	}

	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}

	public String getOwnerID() {
		return ownerID;
	}

	/**
	 * Runs after the whole object graph has been deserialized, because readObject registers this
	 * object for validation. Its body performs no checks, so no object is rejected here.
	 */
	@Override
	public void validateObject() throws InvalidObjectException {
		
	}

	/**
	 * Parses wages with Double's string constructor and counts a null value as "0.0". For example,
	 * "52000.50" gives 52000.5 and null gives 0.0, while text that is not a number throws
	 * NumberFormatException.
	 */
	public Double getIncome()
	{
		return new Double(this.wages != null ? this.wages : "0.0");
	}
	
	/**
	 * Applies the same parsing as getIncome to stateTable.stateWages, and stateTable itself must
	 * be non-null.
	 */
	public Double getStateIncome()
	{
		return new Double(this.stateTable.stateWages != null ? this.stateTable.stateWages : "0.0");
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		    // Writes the non-transient fields with default serialization and adds nothing extra.
		    out.defaultWriteObject();
		    
		}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		    // registerValidation is only allowed while readObject is running, which is why it is
		    // called here. validateObject then runs once the outermost read finishes, with
		    // priority 0 ordering it among any other callbacks.
		    in.registerValidation(this, 0);
		    in.defaultReadObject();
		}

	/**
	 * Android rebuilds instances from a Parcel through this static CREATOR field, and
	 * createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<IRTaxFormW2> CREATOR = new Parcelable.Creator<IRTaxFormW2>() {
		public IRTaxFormW2 createFromParcel(Parcel in) {
			return new IRTaxFormW2(in);
		}

		public IRTaxFormW2[] newArray(int size) {
			return new IRTaxFormW2[size];
		}
	};
}
