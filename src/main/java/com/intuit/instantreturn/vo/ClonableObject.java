package com.intuit.instantreturn.vo;

import java.io.Serializable;

/**
 * Serializable base class that requires subclasses to provide a public clone method.
 */
public abstract class ClonableObject implements Serializable {
	
	/**
	 * Redeclared public with no throws clause, so callers need not catch
	 * CloneNotSupportedException.
	 */
	public abstract Object clone();
}
