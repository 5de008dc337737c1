/*
 * Holds four ratio settings as strings, each read and replaced through its own getter and setter.
 * Until a setter runs, the defaults are 75, 0, 25 and 0, which add up to 100.
 */
package com.intuit.instantreturn.vo;

import java.io.Serializable;

public class AppRatings implements Serializable {
	private String ratingRatio = "75";
	private String fbRatio = "0";
	private String surveyRatio = "25";
	private String noneRatio = "0";
	
	public String getRatingRatio() {
		return ratingRatio;
	}
	public void setRatingRatio(String ratingRatio) {
		this.ratingRatio = ratingRatio;
	}
	public String getFbRatio() {
		return fbRatio;
	}
	public void setFbRatio(String fbRatio) {
		this.fbRatio = fbRatio;
	}
	public String getSurveyRatio() {
		return surveyRatio;
	}
	public void setSurveyRatio(String surveyRatio) {
		this.surveyRatio = surveyRatio;
	}
	public String getNoneRatio() {
		return noneRatio;
	}
	public void setNoneRatio(String noneRatio) {
		this.noneRatio = noneRatio;
	}
	
}
