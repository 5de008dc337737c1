/*
 * Holds the federal and state calculation results from the tax service, next to the previously
 * saved copies that can be used for comparison. Java serialization is handled by custom
 * writeObject/readObject hooks that register this object for validation after the whole object
 * graph has been read.
 */
package com.intuit.instantreturn.service.result;

import com.intuit.instantreturn.vo.CalculatedData;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;

public class TCSResult extends BaseServiceResult implements ObjectInputValidation{
	/**
	 * Fixed at 1 so that streams stay readable across builds for as long as the serialized fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both previous-saved values are null until set, while federal and state start as empty
	 * CalculatedData objects.
	 */
	private CalculatedData previousSavedFederal;
	private CalculatedData previousSavedState;
	
	private CalculatedData federal = new CalculatedData();
    private CalculatedData state = new CalculatedData();
    /**
     * @return the previousSavedFederal
     */
    public CalculatedData getPreviousSavedFederal() {
        return previousSavedFederal;
    }
    /**
     * @param previousSavedFederal the previousSavedFederal to set
     */
    public void setPreviousSavedFederal(CalculatedData previousSavedFederal) {
        this.previousSavedFederal = previousSavedFederal;
    }
    /**
     * @return the previousSavedState
     */
    public CalculatedData getPreviousSavedState() {
        return previousSavedState;
    }
    /**
     * @param previousSavedState the previousSavedState to set
     */
    public void setPreviousSavedState(CalculatedData previousSavedState) {
        this.previousSavedState = previousSavedState;
    }
    /**
     * @return the federal
     */
    public CalculatedData getFederal() {
        return federal;
    }
    /**
     * @param federal the federal to set
     */
    public void setFederal(CalculatedData federal) {
        this.federal = federal;
    }
    /**
     * @return the state
     */
    public CalculatedData getState() {
        return state;
    }
    /**
     * @param state the state to set
     */
    public void setState(CalculatedData state) {
        this.state = state;
    }
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes the non-transient fields in the default way, which matches the defaultReadObject
		// call in readObject.
		out.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// registerValidation may only be called from inside readObject. Priority 0 puts this
		// callback in the order of the other registered validations, and it runs after the whole
		// graph has finished deserializing.
		in.registerValidation(this,0);
		in.defaultReadObject();
	}

	@Override
	public void validateObject() throws InvalidObjectException {
	
	}
}
