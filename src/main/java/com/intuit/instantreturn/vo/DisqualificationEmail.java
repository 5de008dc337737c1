package com.intuit.instantreturn.vo;

/**
 * Subject and body (possibly HTML) of the disqualification e-mail, as fetched from the
 * configured content URL.
 */
public class DisqualificationEmail {

	private String subject;
	private String body;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
