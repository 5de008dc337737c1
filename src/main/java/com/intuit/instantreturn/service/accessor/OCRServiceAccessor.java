/*
 * Sends a W2 image to the OCR server and fills an OCRServiceResult from the XML that comes back.
 * ocrW2Image stores the caller's IRAuthVO and a fresh result object in fields, and the private
 * helpers read those fields, so the helpers rely on ocrW2Image having set them first. The image
 * bytes are sent as given, and parsing runs only when the server returns a body.
 */
package com.intuit.instantreturn.service.accessor;

import android.content.Context;

import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.service.resultparser.OCRServiceResultParser;
import com.intuit.instantreturn.util.IRNetworkUtil;
import com.intuit.instantreturn.util.IRXMLUtil;
import com.intuit.instantreturn.vo.IRAuthVO;

public class OCRServiceAccessor extends BaseServiceAccessor {
	private OCRServiceResult ocrServiceResult;
	private IRAuthVO authVO;

	public OCRServiceAccessor(String serverURL, String authID, String ticket){
		super(serverURL, authID, ticket);
	}

	public OCRServiceResult ocrW2Image(Context c, byte[] w2Image, Boolean usingHighQualityImage,IRAuthVO authvo){
		this.authVO=authvo;
		// Created before encodeImage runs, because encodeImage writes its timing into this object.
		ocrServiceResult = new OCRServiceResult();

		byte[] encodedImage = encodeImage(w2Image);
		String xml = callOCRServer(encodedImage,usingHighQualityImage);

		// On a null response the returned result holds only the encode time of 0.0.
		if(xml != null){
			buildW2FromOCRResults(c,xml);
		}

		encodedImage = null;

		return ocrServiceResult;
	}


	private byte[] encodeImage(byte[] w2Image){
		// The image is passed through unchanged, so no encoding time is recorded
		ocrServiceResult.setImageEncodeTimeInSeconds(0.0);
		return w2Image;
	}

	private String callOCRServer(byte[] imageStream,boolean usingHighQualityImage){
		return makeHTTPCallWithImageData(imageStream,usingHighQualityImage);
	}

	private void buildW2FromOCRResults(Context c, String xml){
		OCRServiceResultParser ocrParser = new OCRServiceResultParser(c);
		ocrParser.setResult(ocrServiceResult);
		IRXMLUtil.handleParser(ocrParser, xml);
		// Complex fields are checked only after the parser has consumed the whole response.
		ocrParser.validateComplexFields();
	}

	/**
	 * This function is used when an HTTP call to the server is made with
	 * a jpeg image.
	 *
	 * @param imageData
	 * @return
	 */
	private String makeHTTPCallWithImageData(byte[] imageData, boolean usingHighQualityImage) {

		// Posts the raw bytes as image/jpg along with the auth id and ticket from the stored
		// authVO; returns the response body, or null.
		String responseBody = IRNetworkUtil.postImage( this.getServerURL( ), imageData, 
				"image/jpg", authVO.getAuthid(), authVO.getTicketNbr(), usingHighQualityImage );

		return responseBody;
	}
}
