/*
 * Builds the XML body of the e-file request: a TaxRequest root with the IRBaseRequest fields and a
 * DataArea holding the action, the whole IRTaxReturn and an InterfaceDetails block flattened from
 * that return plus the federal and state refunds. Everything is derived in the constructor; getXML
 * then serializes with Simple XML and post-processes the text with the same tax return. Building
 * the request can write a newly generated sender id onto the application's tax return, so later
 * requests reuse it.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.ServiceXMLUtil;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.stateinfo.StateInfo;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "TaxRequest")
public class EFEServiceRequest extends IRBaseRequest {

	/**
	 * Last segment of clientFilingId, after the auth id.
	 */
	private final static String CLIENT_FILINGID_YEAR = "2010";
	/**
	 * Length limit handed to getValidAsciiUUID when a new sender id is generated.
	 */
	private final static int SENDERID_MAXLENGTH = 13;

	@Element(name = "DataArea", required = false)
	DataArea dataArea;

	/**
	 * Not annotated, so the serializer skips it; it is kept only for the post-processing step in
	 * getXML.
	 */
	IRTaxReturn taxReturn;

	/**
	 * authVo and taxReturn must be non-null, and the return must have primary and secondary filers
	 * and a primary address, because InterfaceDetails dereferences them without checks.
	 */
	public EFEServiceRequest(IRTaxReturn taxReturn, IRAuthVO authVo,
			String action, int fedRefund, int stateRefund) {
		super(authVo);
		this.taxReturn = taxReturn;
		dataArea = new DataArea(taxReturn, action, authVo.getAuthid(),
				authVo.getUserid(), fedRefund, stateRefund);
	}

	public String getXML() {
		String requestString = "";
		try {
			StringWriter sw = new StringWriter();
			Serializer serializer = new Persister();
			serializer.write(this, sw);
			StringBuffer sb = sw.getBuffer();

			// Post-processing runs only on non-empty output; on an exception or empty output the
			// method returns an empty string.
			if ((sb != null) && (sb.length() != 0)) {
				requestString = sb.toString();
				requestString = ServiceXMLUtil.postProcessXmlGenerated(
						requestString, this.taxReturn);

				// The request carries SSN and bank details, so its content is not logged
				Log.systemPrintln("EFE REQUEST generated");
			}
		} catch (Exception e) {
			Log.e("InstantReturn","EFE REQUEST: Error getting the request information: "
							+ e.getMessage());
		}
		return requestString;
	}

	static class DataArea {
		@Element(name = "Action", required = false)
		String action;

		/**
		 * The full return is written here, and InterfaceDetails repeats selected fields of it in
		 * flat form.
		 */
		@Element(name = "TaxReturn", required = false)
		IRTaxReturn taxReturn;

		@Element(name = "InterfaceDetails", required = false)
		InterfaceDetails interfaceDetails;

		public DataArea(IRTaxReturn taxReturn, String action, String authId,
				String userID, int fedRefund, int stateRefund) {
			this.action = action;
			this.taxReturn = taxReturn;
			this.interfaceDetails = new InterfaceDetails(taxReturn, authId,
					fedRefund, stateRefund);
		}

		static class InterfaceDetails {

			/**
			 * Holds the e-file sender id, written as SenderId.
			 */
			@Element(name = "SenderId", required = false)
			private String tcsProjectId;
			@Element(name = "SSN", required = false)
			private String primaryfilerSSN;
			@Element(name = "email", required = false)
			private String email;
			@Element(name = "name", required = false)
			private String primaryFilerFullName;
			@Element(name = "ZipCode", required = false)
			private String primaryFilerZipCode;
			@Element(name = "IPAddress", required = false)
			private String clientIp;
			@Element(name = "SpouseFirstNameAndInitial", required = false)
			private String spouseFirstNameAndMiddleInitial;
			@Element(name = "SpouseLastName", required = false)
			private String spouseLastName;
			@Element(name = "RoutingNumber", required = false)
			private String bankRoutingNumber;
			@Element(name = "AccountNumber", required = false)
			private String bankAccountNumber;
			/**
			 * Written as a returns list with one Return child per filing: Federal always, the
			 * state only when it qualifies.
			 */
			@ElementList(name = "returns", required = false)
			private List<Return> returns;
			@Element(name = "PaymentMethod", required = false)
			private String refundMethod;
			@Element(name = "clientFilingId", required = false)
			private String clientFilingId;

			public String getTcsProjectId() {
				return tcsProjectId;
			}

			public void setTcsProjectId(String tcsProjectId) {
				this.tcsProjectId = tcsProjectId;
			}

			public String getPrimaryfilerSSN() {
				return primaryfilerSSN;
			}

			public void setPrimaryfilerSSN(String primaryfilerSSN) {
				this.primaryfilerSSN = primaryfilerSSN;
			}

			public String getEmail() {
				return email;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public String getPrimaryFilerFullName() {
				return primaryFilerFullName;
			}

			public void setPrimaryFilerFullName(String primaryFilerFullName) {
				this.primaryFilerFullName = primaryFilerFullName;
			}

			public String getPrimaryFilerZipCode() {
				return primaryFilerZipCode;
			}

			public void setPrimaryFilerZipCode(String primaryFilerZipCode) {
				this.primaryFilerZipCode = primaryFilerZipCode;
			}

			public String getClientIp() {
				return clientIp;
			}

			public void setClientIp(String clientIp) {
				this.clientIp = clientIp;
			}

			public String getSpouseFirstNameAndMiddleInitial() {
				return spouseFirstNameAndMiddleInitial;
			}

			public void setSpouseFirstNameAndMiddleInitial(
					String spouseFirstNameAndMiddleInitial) {
				this.spouseFirstNameAndMiddleInitial = spouseFirstNameAndMiddleInitial;
			}

			public String getSpouseLastName() {
				return spouseLastName;
			}

			public void setSpouseLastName(String spouseLastName) {
				this.spouseLastName = spouseLastName;
			}

			public String getBankRoutingNumber() {
				return bankRoutingNumber;
			}

			public void setBankRoutingNumber(String bankRoutingNumber) {
				this.bankRoutingNumber = bankRoutingNumber;
			}

			public String getBankAccountNumber() {
				return bankAccountNumber;
			}

			public void setBankAccountNumber(String bankAccountNumber) {
				this.bankAccountNumber = bankAccountNumber;
			}

			public String getRefundMethod() {
				return refundMethod;
			}

			public void setRefundMethod(String refundMethod) {
				this.refundMethod = refundMethod;
			}

			public String getClientFilingId() {
				return clientFilingId;
			}

			public void setClientFilingId(String clientFilingId) {
				this.clientFilingId = clientFilingId;
			}

			/**
			 * One name and refund pair in the returns list; refund is a whole number written as
			 * is.
			 */
			static class Return {

				public Return(String name, int refund) {
					this.name = name;
					this.refund = refund;
				}

				@Element(name = "name", required = false)
				private String name;
				@Element(name = "refund", required = false)
				private int refund;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public int getRefund() {
					return refund;
				}

				public void setRefund(int refund) {
					this.refund = refund;
				}

			}

			public InterfaceDetails(IRTaxReturn taxReturn, String authId,
					int fedRefund, int stateRefund) {

				// Runs first and may store a newly generated id on the application's tax return.
				tcsProjectId = generateEFileSenderId(taxReturn);

				// Hyphens are removed, so 111-22-3333 becomes 111223333; a null SSN stays null.
				primaryfilerSSN = getSSNWithoutDashes(taxReturn
						.getPrimaryFiler().getSocialSecurityNumber());
				email = taxReturn.getEmailAddress();
				String primaryMi = taxReturn.getPrimaryFiler().getMiddleInitial();
				// The middle initial and its trailing space are added only when non-empty: first
				// A, initial B, last C gives "A B C", and an empty initial gives "A C".
				primaryFilerFullName = taxReturn.getPrimaryFiler()
						.getFirstName()
						+ " "
						+ ((primaryMi != null && primaryMi.length() > 0) ? primaryMi + " " : "")
						+ taxReturn.getPrimaryFiler().getLastName();
				primaryFilerZipCode = taxReturn.getPrimaryFiler().getAddress()
						.getZipPlusFour();

				// Read from the device at construction time, not from the tax return.
				clientIp = IRGeneralUtil.getLocalIpAddress();

				// Populate spouse information
				spouseFirstNameAndMiddleInitial = taxReturn
						.getSecondaryFiler().getFirstName();
				String mi = taxReturn.getSecondaryFiler().getMiddleInitial();
				if ((mi != null) && (mi.length() > 0)) {
					spouseFirstNameAndMiddleInitial += " " + mi;
				}
				spouseLastName = taxReturn.getSecondaryFiler().getLastName();

				bankRoutingNumber = taxReturn.getBankRoutingNumber();
				bankAccountNumber = taxReturn.getBankAccountNumber();

				returns = new ArrayList<Return>();
				// Federal
				returns.add(new Return("Federal", fedRefund));
				// State
				StateInfo stateInfo = taxReturn.getStateinfo();
				// The state entry, named by the filing state ID, is added only if state info
				// exists, allows e-filing and is not a no-tax state; otherwise returns holds just
				// the Federal entry.
				if ((stateInfo != null) && stateInfo.getCanEFile()
						&& !stateInfo.getIsNoTaxState()) {
					returns.add(new Return(taxReturn.getFilingStateID(),
							stateRefund));
				}
				refundMethod = EFEServiceRequest.getRefundMethod(taxReturn);
				// For auth id abc this yields SNAPTAX-abc- followed by CLIENT_FILINGID_YEAR.
				clientFilingId = "SNAPTAX-" + authId + "-"
						+ CLIENT_FILINGID_YEAR;
			}

		}
	}

	/**
	 * Returns the sender id already on the return, or creates one from a random UUID, stores it on
	 * the application's tax return and reads it back from the argument, which yields the new id
	 * when both are the same object.
	 */
	private static String generateEFileSenderId(IRTaxReturn taxReturn) {

		String tcsProjectId = taxReturn.getEFileSenderId();
		if (tcsProjectId == null) {
			// Create a new one, based on the java UUID structure.
			final String newId = getValidAsciiUUID(UUID.randomUUID(), SENDERID_MAXLENGTH);

			InstantReturn app = (InstantReturn) InstantReturn
					.getIRApplicationContext().getApplicationContext();

			app.getTaxReturn().setEFileSenderId(newId);
			tcsProjectId = taxReturn.getEFileSenderId();
		}
		return tcsProjectId;
	}

	/**
	 * Keeps only letters and digits of the UUID text: the 36-character form loses its 4 hyphens,
	 * leaving 32 hex digits, and with maxLength 13 the truncation keeps the first 12.
	 */
	private static String getValidAsciiUUID(UUID uuid, int maxLength) {
		String ret = "";
		String fromUUID = uuid.toString();
		if (fromUUID != null) {
			// Keep letters and digits only
			final StringBuilder uuidStrippedOfHyphens = new StringBuilder();
			// Hyphens become NUL characters, which the letter-or-digit filter below drops.
			fromUUID = fromUUID.replace('-', '\0');
			final int strLen = fromUUID.length();
			for (int i = 0; i < strLen; i++) {
				char c = fromUUID.charAt(i);
				if (Character.isLetterOrDigit(c)) {
					uuidStrippedOfHyphens.append(c);
				}
			}
			if (uuidStrippedOfHyphens.length() >= maxLength) {
				// Truncate
				ret = uuidStrippedOfHyphens.substring(0, maxLength - 1);
			} else if (uuidStrippedOfHyphens.length() > 0) {
				ret = uuidStrippedOfHyphens.toString();
			} else {
				// Used only when nothing survives the filter; a null or empty Android id leaves an
				// empty string.
				ret = IRGeneralUtil.getAndroidId();
				// Fall back to an empty id
				if (ret == null || ret.length() == 0) {
					ret = "";
				}
			}
		}
		return ret;
	}

	private static String getSSNWithoutDashes(final String ssn) {
		String ret = ssn;
		if (ssn != null) {
			ret = ssn.replace("-", "");
		}
		return ret;
	}

	/**
	 * Maps the return's refund method to the service's value: CHECKBYMAIL becomes MAIL, and
	 * anything else, including a null return or method, becomes ELECTRONIC.
	 */
	private static String getRefundMethod(IRTaxReturn irTaxReturn) {
		if ((irTaxReturn != null) && (irTaxReturn.getRefundMethod() != null)
				&& (irTaxReturn.getRefundMethod()
						.equals("CHECKBYMAIL"))) {
			return "MAIL";
		}
		return "ELECTRONIC";
	}
}
