/*
 * Holds four string fields behind plain getters and setters. Each field is null until its setter
 * is called, and nothing checks the values or ties them to one another.
 */
package com.intuit.instantreturn.service.result;

import java.io.Serializable;

/**
 * Common status envelope of the service responses: the Status, Code, Detail and
 * CodeDescription (error) elements.
 */
public class BaseServiceResult implements Serializable {
	/**
	 * Fixed at 1, so serialized forms can still be read after fields are added. Any field missing
	 * from the stream comes back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String transactionStatus;
	private String transactionCode;
	private String transactionDetail;
	private String error;

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getTransactionDetail() {
		return transactionDetail;
	}

	public void setTransactionDetail(String transactionDetail) {
		this.transactionDetail = transactionDetail;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
