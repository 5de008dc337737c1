/*
 * Collects the outcome of one OCR pass: the recognized W-2, result and field counts, timings for
 * each stage in seconds, and the filer's name and address. Success and validation-complete flags
 * are also kept. Only the W-2 getter creates a default object, and every other reference stays
 * null until it is set.
 */
package com.intuit.instantreturn.service.result;

import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFormW2;

import java.io.Serializable;

public class OCRServiceResult implements Serializable{
	
	private IRTaxFormW2 w2;
	/**
	 * Both counters start at 0, so a result that was never filled looks the same as one that
	 * recognized zero fields.
	 */
	private int resultCode;
	private int fieldsRecognized;
	/**
	 * Encode, upload and download times are stored in seconds as doubles and start at 0.0.
	 */
	private double imageEncodeTimeInSeconds;
	private double ocrUploadTimeInSeconds;
	private double ocrDownloadTimeInSeconds;
	private IRFilerName filerName;
	private IRStreetAddress filerAddress;
	/**
	 * Both flags start as false, and the explicit initializer on isValidationComplete keeps the
	 * same default.
	 */
	private boolean isSuccess;
	private boolean isValidationComplete = false;

	public IRTaxFormW2 getW2() {
		// Creates an empty form and stores it, so each later call returns that same instance. If
		// setW2(null) was called earlier, the next get replaces the null.
		if(w2==null) {
			w2 = new IRTaxFormW2();
		}
		return w2;
	}
	
	public void setW2(IRTaxFormW2 w2) {
		this.w2 = w2;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	public int getFieldsRecognized() {
		return fieldsRecognized;
	}
	
	public void setFieldsRecognized(int fieldsRecognized) {
		this.fieldsRecognized = fieldsRecognized;
	}

	public double getImageEncodeTimeInSeconds() {
		return imageEncodeTimeInSeconds;
	}

	public void setImageEncodeTimeInSeconds(double imageEncodeTimeInSeconds) {
		this.imageEncodeTimeInSeconds = imageEncodeTimeInSeconds;
	}

	public double getOcrUploadTimeInSeconds() {
		return ocrUploadTimeInSeconds;
	}

	public void setOcrUploadTimeInSeconds(double ocrUploadTimeInSeconds) {
		this.ocrUploadTimeInSeconds = ocrUploadTimeInSeconds;
	}

	public double getOcrDownloadTimeInSeconds() {
		return ocrDownloadTimeInSeconds;
	}

	public void setOcrDownloadTimeInSeconds(double ocrDownloadTimeInSeconds) {
		this.ocrDownloadTimeInSeconds = ocrDownloadTimeInSeconds;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setValidationComplete(boolean isValidationComplete) {
		this.isValidationComplete = isValidationComplete;
	}

	public boolean isValidationComplete() {
		return isValidationComplete;
	}

	public void setFilerName(IRFilerName filerName){
		this.filerName = filerName;
	}
	
	/**
	 * Unlike getW2, this getter and getFilerAddress can return null.
	 */
	public IRFilerName getFilerName(){
		return filerName;
	}
	
	public void setFilerAddress(IRStreetAddress filerAddress){
		this.filerAddress = filerAddress;
	}
	
	public IRStreetAddress getFilerAddress(){
		return filerAddress;
	}
}
