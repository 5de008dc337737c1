package com.intuit.instantreturn.vo.stateinfo;

import com.intuit.instantreturn.vo.ClonableObject;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One New York household member. Each member is written as a plain "row" element, which
 * ServiceXMLUtil numbers as row copies of the householdMemberNY table. The full name is only the
 * list preview and is not sent.
 */
@Root(name="row")
public class HouseHoldMemberNY extends ClonableObject {
	private static final long serialVersionUID = 1L;

	String fullName;

	@Element(required=false)
	String firstName;

	@Element(required=false)
	String lastName;

	@Element(required=false)
	String socialSecurityNumber;

	@Element(required=false)
	String yearOfBirth;

	public HouseHoldMemberNY() {
	}

	/**
	 * Field-by-field copy; a field added here must also be copied, or clones lose it.
	 */
	@Override
	public Object clone() {
		HouseHoldMemberNY member = new HouseHoldMemberNY();
		member.fullName = this.fullName;
		member.firstName = this.firstName;
		member.lastName = this.lastName;
		member.socialSecurityNumber = this.socialSecurityNumber;
		member.yearOfBirth = this.yearOfBirth;
		return member;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSocialSecurityNumber() {
		return socialSecurityNumber;
	}

	public void setSocialSecurityNumber(String socialSecurityNumber) {
		this.socialSecurityNumber = socialSecurityNumber;
	}

	public String getYearOfBirth() {
		return yearOfBirth;
	}

	public void setYearOfBirth(String yearOfBirth) {
		this.yearOfBirth = yearOfBirth;
	}
}
