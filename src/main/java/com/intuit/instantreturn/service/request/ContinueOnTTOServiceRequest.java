/*
 * Builds the XML body for the request that emails a user about continuing on TTO. Simple XML's
 * Persister writes the object as a TaxRequest root holding the IRBaseRequest fields and a DataArea
 * with a fixed Action and an InterfaceDetails carrying the email.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "TaxRequest")
public class ContinueOnTTOServiceRequest extends IRBaseRequest {

	@Element(name = "DataArea", required = false)
	DataArea dataArea;

	public ContinueOnTTOServiceRequest(IRAuthVO authVo, String email) {
		super(authVo);
		dataArea = new DataArea(email);
	}

	/**
	 * Returns the serialized XML, or an empty string when serialization throws or writes nothing;
	 * exceptions are logged, not thrown.
	 */
	public String getXML() {

		String requestString = "";
		try {
			StringWriter sw = new StringWriter();
			Serializer serializer = new Persister();
			serializer.write(this, sw);
			StringBuffer sb = sw.getBuffer();

			if ((sb != null) && (sb.length() != 0)) {
				requestString = sb.toString();
				Log.v("InstantReturn", " REQUEST: "
						+ requestString);
			}
		} catch (Exception e) {
			Log.e("InstantReturn","Continue on TTO REQUEST: Error getting the tax"
					+ " request information: " + e.getMessage());
		}
		return requestString;

	}

	@Root
	static class DataArea {

		@Element(required = false)
		String Action = "SendEmailToContinueOnTTO";

		@Element(name = "InterfaceDetails", required = false)
		InterfaceDetails interfaceDetails;

		public DataArea(String email) {
			interfaceDetails = new InterfaceDetails(email);
		}
	}

	@Root
	public static class InterfaceDetails {

		/**
		 * Written as email, after the field name; required = false lets it be null.
		 */
		@Element(required = false)
		String email = "";

		public InterfaceDetails(String email) {
			super();
			this.email = email;
		}

	}
}
