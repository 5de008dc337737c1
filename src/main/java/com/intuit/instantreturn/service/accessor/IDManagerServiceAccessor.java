/*
 * Builds XML request bodies for sign-in, sign-up and logout, posts each one to the single URL held
 * in urlString, and turns the response text into an AuthResult. Each public operation fills a
 * template with String.format, sends it through IRNetworkUtil.post, and returns null when the post
 * yields null, or otherwise the result of parseXML. All three operations share parseXML, so
 * sign-up and logout responses are read by the same SignInResponseParser as sign-in. The
 * currentElementString and result fields are only touched through their getters and setters; no
 * operation here reads or writes them.
 */
package com.intuit.instantreturn.service.accessor;

import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.resultparser.SignInResponseParser;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

/**
 * Accesses Identity Manager service endpoint, sends request and parses the
 * result and returns result to the caller
 * 
 */

public class IDManagerServiceAccessor {
	private String currentElementString;
	private final static String TAG = "IDManagerServiceAccessor";
	private AuthResult result;
	/**
	 * Endpoint that every request posts to; calling setUrlString changes the target for all later
	 * calls on this instance.
	 */
	private String urlString;

	public String getCurrentElementString() {
		return currentElementString;
	}

	public void setCurrentElementString(String currentElementString) {
		this.currentElementString = currentElementString;
	}

	public AuthResult getResult() {
		return result;
	}

	public void setResult(AuthResult result) {
		this.result = result;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	/**
	 * Creates an accessor instance for the supplied ID manager server URL
	 * 
	 * @param server
	 */
	public IDManagerServiceAccessor(String server) {
		super();
		this.urlString = server;
	}

	/**
	 * Signs in user at IDManager
	 * 
	 * @param authVO
	 * @return
	 */
	public AuthResult signInUser(IRAuthVO authVO) {

		// The app version is joined into the template before formatting and is not escaped; the
		// two %s placeholders are filled in order: username, then password.
		String baseXml = "<MobileTaxRequest>" +
							"<ApplicationArea>" +
							    "<ApplicationSource>Android</ApplicationSource>" +
							    "<ApplicationVersion>"+ Configuration.getAppVersionName( ) +"</ApplicationVersion>" +
							"</ApplicationArea>" +
						
                            "<DataArea>" +
                                    "<action>SIGNIN</action>" +
                                    "<username>%s</username>" +
                            		"<password>%s</password>" +
                            	"</DataArea>" +
                            "</MobileTaxRequest>";
		

        // User-entered values are XML-escaped so characters such as < or & in the user id or
        // password cannot break the request document.
        final String requestXML = String.format(baseXml, 
        		IRXMLUtil.getXMLEscapedString(authVO.getUserid()), 
        		IRXMLUtil.getXMLEscapedString(authVO.getPassword()));
		
        Log.d(TAG, "Signin Request sent");

        final String returnData = IRNetworkUtil.post( this.urlString, requestXML );
		
		// A null return means no response body came back, which callers must tell apart from a
		// parsed AuthResult that reports a failure.
		return ( returnData == null )
				? null
				: parseXML( returnData );
	}

	/**
	 * Signs up user at IDManager
	 * 
	 * @param authVO
	 * @return
	 */
	public AuthResult signUpUser(IRAuthVO authVO) {

		// Five placeholders are filled in order: username, password, email, security question,
		// security answer; the security level is always sent as HIGH.
		String baseXml = "<MobileTaxRequest>" +
				"<ApplicationArea>" +
					"<ApplicationSource>Android</ApplicationSource>" +
					"<ApplicationVersion>"+ Configuration.getAppVersionName( ) +"</ApplicationVersion>" +
				"</ApplicationArea>" +
            "<DataArea>" +
                "<action>SIGNUP</action>" +
                "<username>%s</username>" +
        		"<password>%s</password>" +
        		"<email>%s</email>" +
        		"<securityquestion>%s</securityquestion>" +
        		"<securityanswer>%s</securityanswer>" +
        		"<securitylevel>HIGH</securitylevel>" +
            "</DataArea>" +
        "</MobileTaxRequest>";
		
        final String requestXML = String.format(baseXml, 
        		IRXMLUtil.getXMLEscapedString(authVO.getUserid()), 
        		IRXMLUtil.getXMLEscapedString(authVO.getPassword()),
        		IRXMLUtil.getXMLEscapedString(authVO.getEmail()),
        		IRXMLUtil.getXMLEscapedString(authVO.getSecurityQuestion()),
        		IRXMLUtil.getXMLEscapedString(authVO.getSecurityAnswer()));
                
        Log.d(TAG, "Signup Request sent");

        final String returnData = IRNetworkUtil.post( this.urlString, requestXML );
		return ( returnData == null )
				? null
				: parseXML( returnData );
	}
	
	/**
	 * Logs out user from Identity Manager
	 *
	 * @param authVO
	 * @return
	 */
	public AuthResult logoutUser(IRAuthVO authVO) {
	
		String baseXml = "<MobileTaxRequest>" +
					"<ApplicationArea>" +
					    "<ApplicationSource>Android</ApplicationSource>" +
					    "<ApplicationVersion>"+ Configuration.getAppVersionName() +"</ApplicationVersion>" +
					"</ApplicationArea>" +
					
                    "<DataArea>" +
                        "<action>LOGOUT</action>" +
                        "<authid>%s</authid>" +
						"<ticket>%s</ticket>" +
					"</DataArea>" +
				"</MobileTaxRequest>";
        // Unlike sign-in and sign-up, the auth id and ticket number are inserted without XML
        // escaping.
        final String requestXML = String.format( baseXml, authVO.getAuthid(), authVO.getTicketNbr() );
		
        Log.d(TAG, "Logout Request sent");

		final String returnData = IRNetworkUtil.post( this.urlString, requestXML );
		return ( returnData == null )
				? null
				: parseXML( returnData );
	}

	/**
	 * TBD, To be implemented
	 * 
	 * @param authVO
	 * @return
	 */
	public AuthResult updateUser(IRAuthVO authVO) {
		// Always returns null; no request is sent.
		return null;
	}

	/**
	 * Parses ID Manager response XML
	 * 
	 * @param xml
	 * @return
	 */
	private AuthResult parseXML(String xml) {
		// Writes the whole response body to the debug log.
		Log.d("InstantReturn", "IDManager Response: "+xml);
		final SignInResponseParser parser = new SignInResponseParser();
        // handleParser runs the parser over the response text; the AuthResult is read from the
        // parser only after parsing returns.
        IRXMLUtil.handleParser( parser, xml );
		return parser.getAuthResult();
	}
	
}
