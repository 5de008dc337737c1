/*
 * Sends GET and POST requests through Commons HttpClient 3 and returns the response body as a
 * String on HTTP 200, or null for any other outcome. Before sending, get,
 * getDisqualificationContent, post and postImage register IRCustomSecureProtocolFactoryClass as
 * the socket factory for https on port 443. That registration is process-wide in this library,
 * while postBeacon relies on whatever https registration is already in place. Each call builds a
 * fresh HttpClient, installs a retry handler and releases the connection in finally. Failures are
 * logged and never thrown to the caller, and the three-argument and two-argument post overloads
 * all funnel into the four-argument form.
 */
package com.intuit.instantreturn.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class IRNetworkUtil {

	private static final String SOAP_ACTION = "SOAPAction";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String DEFAULT_CONTENT_TYPE = "application/xml";
	private static final String ENCODING_UTF_8 = "UTF-8";
	/**
	 * POST requests get no retries, while GET allows three. Each handler is built with
	 * requestSentRetryEnabled false, so a request that was already fully sent is not retried.
	 */
	private static final int POST_HTTPCLIENT_RETRY_COUNT = 0;
	private static final int GET_HTTPCLIENT_RETRY_COUNT = 3;
	/**
	 * 100000 ms is 100 seconds and 180000 ms is 3 minutes. These are socket read timeouts; the GET
	 * methods set none and use the client default.
	 */
	private static final int DEFAULT_TIMEOUT_MILLISECONDS = 100000;
	private static final int OCR_TIMEOUT_MILLISECONDS = 180000;
	private static final String KEY_CODE = "code";
	/**
	 * getDisqualificationContent sends this key and value as an extra request header.
	 */
	private static final String KEY_HAND_SHAKE = "HAND_SHAKE";
	private static final String PROTOCOL_HTTPS = "https";
	private static final int HTTPS_PORT = 443;

	public static String get(String url) {
		
		ProtocolSocketFactory factory = new IRCustomSecureProtocolFactoryClass();
		// Registering on every call replaces the previous https entry in the shared protocol
		// registry.
		Protocol.registerProtocol(PROTOCOL_HTTPS, new Protocol(PROTOCOL_HTTPS, factory, HTTPS_PORT));  

		GetMethod get = null;
		byte[] response = null;
		HttpClient client = null;

		client = new HttpClient();
		get = new GetMethod(url);

		get.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(GET_HTTPCLIENT_RETRY_COUNT, false));

		try {
			// A 200 response stores the body; any other status only logs the status line, so the
			// method returns null just as after an exception.
			int statuscode = client.executeMethod(get);

			// A non-200 status is logged and null is returned, as in the post methods.
			if (statuscode != HttpStatus.SC_OK) {				
				Log.e("InstantReturn","Method failed: "+ get.getStatusLine());		
			} else {
				response = get.getResponseBody();
			}
		} catch (HttpException e) {
			Log.e("InstantReturn","Fatal protocol violation: "+ e.getMessage());
		} catch (IOException e) {
			Log.e("InstantReturn",e.getMessage());
		} finally {			
			get.releaseConnection();
		}
		// The bytes are decoded with the platform default charset, unlike the post methods, which
		// decode using the response's declared charset.
		return (response != null)?(new String(response)):null;
	}

	public static String getDisqualificationContent(String url){
		ProtocolSocketFactory factory = new IRCustomSecureProtocolFactoryClass();
		Protocol.registerProtocol(PROTOCOL_HTTPS, new Protocol(PROTOCOL_HTTPS, factory, HTTPS_PORT));	

		GetMethod get = null;
		byte[] response = null;
		HttpClient client = null;

		client = new HttpClient();
		get = new GetMethod(url);		
		// This request header is the only difference from get.
		get.setRequestHeader(KEY_CODE,KEY_HAND_SHAKE);
		get.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(GET_HTTPCLIENT_RETRY_COUNT, false));

		try {
			int statuscode = client.executeMethod(get);

			if (statuscode != HttpStatus.SC_OK) {				
				Log.e("InstantReturn","Method failed: "+ get.getStatusLine());		
			} else {
				response = get.getResponseBody();
			}
		} catch (HttpException e) {
			Log.e("InstantReturn","Fatal protocol violation: "+ e.getMessage());
		} catch (IOException e) {
			Log.e("InstantReturn","IOException in PROTOCOL_HTTPS Request:"+ e.getMessage());
		} finally {			
			get.releaseConnection();
		}
		return (response != null)?(new String(response)):null;
	}	
	
	public static String post(String url, String body) {
		return post(url, body, DEFAULT_CONTENT_TYPE, DEFAULT_TIMEOUT_MILLISECONDS);
	}

	public static String post(String url, String body, String contentType) {
		return post(url, body, contentType , DEFAULT_TIMEOUT_MILLISECONDS);
	}

	public static String post(String url, String body, int timeOutInMillis) {
		return post(url, body, DEFAULT_CONTENT_TYPE, timeOutInMillis);
	}

	public static String post(String url, String body, String contentType, int timeOutInMillis) {
		
		ProtocolSocketFactory factory = new IRCustomSecureProtocolFactoryClass();

		Protocol.registerProtocol(PROTOCOL_HTTPS, new Protocol(PROTOCOL_HTTPS, factory, HTTPS_PORT));

		String response = null;
		HttpClient client = null;
		client = new HttpClient();
		// SO_TIMEOUT limits the wait for each read, not the total duration of the request.
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, timeOutInMillis);
		PostMethod post = null;

		post = new PostMethod(url);
		
		post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(POST_HTTPCLIENT_RETRY_COUNT, false));

		try
		{
			
			// StringRequestEntity encodes the body as UTF-8 and adds that charset to the content
			// type when none is given. A null contentType therefore sends no type at all.
			RequestEntity entity = new StringRequestEntity(body , contentType, ENCODING_UTF_8);
			
			post.setRequestEntity(entity);		
			
			int returnCode = client.executeMethod(post);

			if (returnCode == HttpStatus.SC_OK) {
				
				response = post.getResponseBodyAsString();
			} else {
				Log.e("InstantReturn","Post call failed with error code: "+ returnCode);
			}
		} catch (HttpException e) {
			Log.e("InstantReturn", e.getMessage());
		} catch (IOException e) {
			Log.e("InstantReturn", e.getMessage());
		} finally {
			post.releaseConnection();
		}

		// Null means a non-200 status or a logged I/O failure; callers cannot tell the two apart.
		return response;
	}
	
	public static String postImage(String url, byte[] filebyte, String contentType,
			String authid, String ticketno,boolean usingHighQualityImage) {
		
		ProtocolSocketFactory factory = new IRCustomSecureProtocolFactoryClass();
		
		Protocol.registerProtocol(PROTOCOL_HTTPS, new Protocol(PROTOCOL_HTTPS, factory, HTTPS_PORT));

		String response = null;
		HttpClient client = null;
		
		client = new HttpClient();
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, OCR_TIMEOUT_MILLISECONDS);
		PostMethod post = null;

		post = new PostMethod(url);	

		post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(POST_HTTPCLIENT_RETRY_COUNT, false));

		post.setRequestHeader("Content-Type", "multipart/form-data");
		// Content-Length is taken from the raw byte count. A null filebyte throws here, before the
		// try, and reaches the caller.
		post.setRequestHeader("Content-Length", Integer.toString(filebyte.length));
		post.setRequestHeader("AuthId", authid);
		post.setRequestHeader("TicketNumber", ticketno);
		// The Template header is "Dynamic" for high-quality images and "Custom" otherwise.
		if(usingHighQualityImage)
		{
			post.setRequestHeader("Template", "Dynamic");
		}else
		{
			post.setRequestHeader("Template", "Custom");
		}
		// ClientSource becomes, for example, "Android Acme X1" when both manufacturer and model
		// are known. It shortens to "Android X1" when the manufacturer is null.
		String deviceManufacturer=IRGeneralUtil.getDeviceManufacturer();
		if(deviceManufacturer==null)
		{
			post.setRequestHeader("ClientSource",
					"Android " + IRGeneralUtil.getDeviceModel());
		}
		else
		{
			post.setRequestHeader("ClientSource",
					"Android " + deviceManufacturer+" "+IRGeneralUtil.getDeviceModel());		
		}
		
		
		try
		{
            // The entity carries the caller's contentType separately from the multipart
            // Content-Type header set above.
            RequestEntity entity = new ByteArrayRequestEntity(filebyte, contentType);	            
			post.setRequestEntity(entity);		
			
			int returnCode = client.executeMethod(post);

			if (returnCode == HttpStatus.SC_OK) {					
				response = post.getResponseBodyAsString();
			} else {
				Log.e("InstantReturn","Post call failed with error code: "+ returnCode);
			}
		}catch (UnsupportedEncodingException e) {
			Log.e("InstantReturn", e.getMessage());
		} catch (HttpException e) {
			Log.e("InstantReturn", e.getMessage());
		} catch (IOException e) {
			Log.e("InstantReturn", e.getMessage());
		} finally {
			post.releaseConnection();
		}

		return response;
	}

	
	/**
	 * Posts a text/xml SOAP body with the SOAPAction header taken from Configuration, and uses the
	 * 100-second read timeout. It logs the full body and response at verbose level and does not
	 * register the https factory itself.
	 */
	public static String postBeacon(String url, String body) {
		String response = null;
		HttpClient client = null;
		// a timeout of 100 seconds
		client = new HttpClient();
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, DEFAULT_TIMEOUT_MILLISECONDS);
		PostMethod post = null;

		post = new PostMethod(url);

		post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(POST_HTTPCLIENT_RETRY_COUNT, false));
		try
		{
			post.setRequestHeader("Content-Type", "text/xml");
			post.setRequestHeader(SOAP_ACTION,Configuration.getBeaconSoapActionUrl()); 
			
			RequestEntity entity = new StringRequestEntity(body , "text/xml", ENCODING_UTF_8);
			
			post.setRequestEntity(entity);		
			Log.v("BEACONEVENT", "IRNetworkUtil::Post Beacon with body::"+body);
			int returnCode = client.executeMethod(post);

			if (returnCode == HttpStatus.SC_OK) {
				response = post.getResponseBodyAsString();
				Log.v("BEACONEVENT", "IRNetworkUtil::responsebody::"+response);
			} else {
				Log.e("InstantReturn","Post call failed with error code: "+ returnCode);
			}
		}catch (UnsupportedEncodingException e) {
			Log.e("InstantReturn", e.getMessage());
		} catch (HttpException e) {
			Log.e("InstantReturn", e.getMessage());
		} catch (IOException e) {
			Log.e("InstantReturn", e.getMessage());
		} finally {
			post.releaseConnection();
		}

		return response;
	}	
}
