package com.intuit.instantreturn.vo;

/**
 * Outcome of a validator: a message for the user and whether the input passed. A new result has
 * not passed until setSuccess(true) is called.
 */
public class ValidationResult {

	private boolean success = false;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
