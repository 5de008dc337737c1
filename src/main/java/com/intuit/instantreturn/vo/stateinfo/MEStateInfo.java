/*
 * Holds Maine state-return answers: political fund choices, out-of-state sales tax, and whether
 * the filer filed in Maine last year with personal information unchanged.
 * setFiledInStateLastYearBoolean copies the filed-last-year answer into the serialized field. It
 * then recomputes the dirty flag and the preview, which depend on which questions have been
 * answered.
 */
package com.intuit.instantreturn.vo.stateinfo;

import org.simpleframework.xml.Element;

public class MEStateInfo extends StateInfo {
	@Element (required = false)	
	Boolean politicalFund = false;
	@Element (required = false)	
	Boolean spousePoliticalFund = false;
	@Element (required = false)
	String outStateSalesTax;
	@Element(required = false)
	Boolean filedInStateLastYear;
	private Boolean infoPreview;
	Boolean filedInStateLastYearBoolean;
	@Element(required = false)
	Boolean personalInfoSame;
	private Boolean answeredFiledInMELastYear;
	private Boolean answeredPersonalInfoIsTheSame;
	Boolean isFiledInMELasYearDirty;

	public MEStateInfo(){
		super();
		this.name = "Maine";
		this.stateIdentifier = "ME";
		this.filedInStateLastYear=false;
	}

	public void setFiledInStateLastYearBoolean(){
		if (filedInStateLastYearBoolean != null)
			filedInStateLastYear = filedInStateLastYearBoolean;
		setIsFiledInMELastYearDirty();
	}

	/**
	 * A question counts as answered once its value is non-null, and nothing here clears that mark.
	 * An answer of false is complete on its own; an answer of true also needs personalInfoSame. If
	 * the answer was given before but is now null, the dirty flag keeps its previous value.
	 * Example: true with personalInfoSame set gives not dirty and infoPreview true.
	 */
	public void setIsFiledInMELastYearDirty(){		
		this.infoPreview = null;
		if (this.filedInStateLastYearBoolean != null){
			this.answeredFiledInMELastYear=true;
		}
		if (this.personalInfoSame != null){
			this.answeredPersonalInfoIsTheSame = true;
		}
		if (answeredFiledInMELastYear == null)
			this.isFiledInMELasYearDirty=true;
		if (answeredFiledInMELastYear != null && Boolean.FALSE.equals(filedInStateLastYearBoolean))
			this.isFiledInMELasYearDirty=false;
		if (answeredFiledInMELastYear != null && Boolean.TRUE.equals(filedInStateLastYearBoolean)){
			if (answeredPersonalInfoIsTheSame == null){
				this.isFiledInMELasYearDirty=true;
			} else this.isFiledInMELasYearDirty=false;
		}
		if (!this.isFiledInMELasYearDirty)
			this.infoPreview = this.filedInStateLastYearBoolean;
	}
}
