/*
 * Builds the XML body of a request to the FPS service: a TaxRequest root with the IRBaseRequest
 * fields and a DataArea holding the action, the whole IRTaxReturn and an InterfaceDetails block of
 * contact and filing fields. The constructor fills everything, reading the filing state from the
 * application's database accessor; getXML serializes with Simple XML and then post-processes the
 * text with the same tax return, as the e-file request does.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.ServiceXMLUtil;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "TaxRequest")
public class FPSRequest extends IRBaseRequest {

	@Element(name = "DataArea", required = false)
	DataArea dataArea;

	/**
	 * Not annotated, so not serialized directly; it feeds the post-processing step in getXML.
	 */
	private IRTaxReturn taxReturn;

	/**
	 * methodType becomes both the Action element and the PDFAction element; formType becomes Type.
	 */
	public FPSRequest(IRTaxReturn irTaxReturn, String formType, IRAuthVO iAuth,
			String methodType) {
		super(iAuth);
		this.taxReturn = irTaxReturn;
		this.dataArea = new DataArea(taxReturn, formType, iAuth, methodType);
	}

	public String getXML() {
		String requestString = "";
		try {
			StringWriter sw = new StringWriter();
			Serializer serializer = new Persister();
			serializer.write(this, sw);
			StringBuffer sb = sw.getBuffer();

			// Only non-empty output is post-processed; an exception or empty output yields an
			// empty string.
			if ((sb != null) && (sb.length() != 0)) {
				requestString = sb.toString();
				requestString = ServiceXMLUtil.postProcessXmlGenerated(
						requestString, this.taxReturn);

				// The request carries the full tax return, so its content is not logged
				Log.systemPrintln("FPS REQUEST generated");
			}
		} catch (Exception e) {
			 Log.e("InstantReturn",
			"FPS REQUEST: Error getting the request information: "
			 + e.getMessage());
		}
		return requestString;
	}

	@Root
	static class DataArea {
		@Element(name = "Action", required = false)
		String action;

		@Element(name = "TaxReturn", required = false)
		IRTaxReturn taxReturn;

		@Element(name = "InterfaceDetails", required = false)
		InterfaceDetails interfaceDetails;

		/**
		 * irTaxReturn, its primary filer and iAuth must be non-null, and the application context
		 * must be an InstantReturn with a database accessor.
		 */
		public DataArea(IRTaxReturn irTaxReturn, String formType,
				IRAuthVO iAuth, String methodType) {
			action = "";
			InstantReturn app = (InstantReturn) InstantReturn
					.getIRApplicationContext();
			taxReturn = irTaxReturn;
			action = methodType;
			// UserName comes from the auth user id and FilingState from the state code stored
			// under "Main" in the database, not from the tax return.
			interfaceDetails = new InterfaceDetails(action,
					taxReturn.getEmailAddress(), formType, taxReturn
							.getPrimaryFiler().getFirstName(), taxReturn
							.getPrimaryFiler().getLastName(), iAuth.getUserid(),
					taxReturn.getFilingMethod(), app.getDatabaseAccessor()
							.getStateCode("Main"));
		}

		/**
		 * Element names differ from field names, for example formType is written as Type; the
		 * getters follow the element names.
		 */
		static class InterfaceDetails {

			@Element(name = "PDFAction", required = false)
			private String pdfAction;
			@Element(name = "Email", required = false)
			private String email;
			@Element(name = "Type", required = false)
			private String formType;
			@Element(name = "FirstName", required = false)
			private String firstName;
			@Element(name = "LastName", required = false)
			private String lastName;
			@Element(name = "UserName", required = false)
			private String userName;
			@Element(name = "FilingMethod", required = false)
			private String filingMethod;
			@Element(name = "FilingState", required = false)
			private String filingState;

			public String getPDFAction() {
				return pdfAction;
			}

			public void setPDFAction(String pDFAction) {
				pdfAction = pDFAction;
			}

			public String getEmail() {
				return email;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public String getType() {
				return formType;
			}

			public void setType(String type) {
				formType = type;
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

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public String getFilingMethod() {
				return filingMethod;
			}

			public void setFilingMethod(String filingMethod) {
				this.filingMethod = filingMethod;
			}

			public String getFilingState() {
				return filingState;
			}

			public void setFilingState(String filingState) {
				this.filingState = filingState;
			}

			/**
			 * Arguments are assigned by position and are all Strings, so swapped arguments at the
			 * call site would compile and silently fill the wrong elements.
			 */
			public InterfaceDetails(String pdfAction, String email, String type,
					String FirstName, String LastName, String UserName,
					String filingMethod, String filingState) {
				super();
				this.pdfAction = pdfAction;
				this.email = email;
				this.formType = type;
				this.firstName = FirstName;
				this.lastName = LastName;
				this.userName = UserName;
				this.filingMethod = filingMethod;
				this.filingState = filingState;
			}

		}

	}

}
