package com.intuit.instantreturn.vo;

import java.io.Serializable;

/**
 * The name parts of a filer (first, middle initial, last, suffix), as validated by the name
 * validators. First and last name start as "" so a blank name has no null parts.
 */
public class IRFilerName implements Serializable {
	private static final long serialVersionUID = 1L;

	private String firstName = "";
	private String middleInitial;
	private String lastName = "";
	private String suffix;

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
}
