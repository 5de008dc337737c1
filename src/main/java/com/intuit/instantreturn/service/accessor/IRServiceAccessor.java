/*
 * Acts as one entry point for the app's remote services by creating one accessor per backend when
 * the object is built and forwarding each public call to the matching accessor unchanged. Each
 * accessor gets its server address from Configuration; the disqualification accessor is built from
 * configured email content instead. The authID and ticket fields are empty strings handed to the
 * accessor constructors at that moment and have no setters, so per-call credentials travel through
 * the IRAuthVO or explicit parameters. Sign-in, sign-up and logout all go to the same ID manager
 * accessor.
 */
package com.intuit.instantreturn.service.accessor;

import android.content.Context;

import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.result.BaseServiceResult;
import com.intuit.instantreturn.service.result.ContinueOnTTOServiceResult;
import com.intuit.instantreturn.service.result.EFEServiceResult;
import com.intuit.instantreturn.service.result.IDEGetW2Result;
import com.intuit.instantreturn.service.result.IDEW2ProviderResult;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.service.result.TransferToTTOServiceResult;
import com.intuit.instantreturn.service.result.UserEmailResult;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.vo.DisqualificationEmail;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

/*
 * IRServiceAccessor: Access (post/pull) web services (IDManager, OCR, TCS, TTO, IDE, EFile) services.
 */

public class IRServiceAccessor {
	/**
	 * Field initializers run in declaration order, so these must stay above the accessor fields
	 * that read them; moved below, the accessors would receive null instead of empty strings.
	 */
	private String authID = "";
	private String ticket = "";             

	/**
	 * The ID manager accessor takes only a URL, since its requests carry credentials in the XML
	 * body.
	 */
	private IDManagerServiceAccessor idManagerService = new IDManagerServiceAccessor(Configuration.getIrAppIdmServer());
	private OCRServiceAccessor ocrService = new OCRServiceAccessor(Configuration.getOcrServer(), authID, ticket);
	private TCSServiceAccessor tcsService = new TCSServiceAccessor(Configuration.getIrAppTaxcalcServer(), authID, ticket);
	private IDEServiceAccessor ideService = new IDEServiceAccessor(Configuration.getIrAppIdeServer(), authID, ticket);
	private EFEServiceAccessor efeService = new EFEServiceAccessor(Configuration.getIrAppEfileServer(), authID, ticket);
	
	private FPSServiceAccessor fpsService = new FPSServiceAccessor(Configuration.getIrAppFpsServer(), authID, ticket);
	private TransferToTTOServiceAccessor transferToTTOService = new TransferToTTOServiceAccessor(Configuration.getIrAppTtoServer(), authID, ticket);
	/**
	 * Transfer and continue share the same TTO server address but use separate accessors.
	 */
	private ContinueOnTTOServiceAccessor continueOnTTOService = new ContinueOnTTOServiceAccessor(Configuration.getIrAppTtoServer(), authID, ticket);
	/**
	 * Built from configured disqualification email content rather than a server address.
	 */
	private AdditionalServiceDataAccessor additionalServiceDataAccessor = new AdditionalServiceDataAccessor(Configuration.getIrDisqualEmailContent());
	private UserEmailServiceAccessor userEmailService = new UserEmailServiceAccessor(Configuration.getIrAppUserEmailServer(),authID, ticket);
	

	public TCSResult calculateTaxRefund(IRTaxReturn taxReturn, IRAuthVO authVo){
		return tcsService.calculateTaxRefund(taxReturn,authVo);
	}

	public TransferToTTOServiceResult SendTTOData(IRTaxReturn infoReturn, IRAuthVO authVo, String email){
		return transferToTTOService.sendTTOData(infoReturn, authVo, email);
	}

	public ContinueOnTTOServiceResult emailUserForContinueOnTTO(String email, IRAuthVO authVo){
		return continueOnTTOService.emailUserForContinueOnTTO(email, authVo);
	}

	/**
	 * Federal and state amounts are passed through as ints with no checks here.
	 */
	public EFEServiceResult submitEFile(IRTaxReturn taxReturn, IRAuthVO authVO, int federalAmount, int stateAmount){
		return efeService.submitEFile(taxReturn, authVO, federalAmount, stateAmount);
	}

	public EFEServiceResult getEFileStatus(IRTaxReturn taxReturn, IRAuthVO authVO){
		return efeService.getEFileStatus(taxReturn, authVO);
	}

	/**
	 * Always returns null, whatever the arguments.
	 */
	public Boolean isAuthTicketExpired(String resultCode, Boolean showAlert){
		//TODO: Implement this function
		return null;
	}

	public BaseServiceResult sendEmailToAccessTaxForms(IRTaxReturn taxReturn, String formType, IRAuthVO authVO){
		return fpsService.sendEmailToAccessTaxForms(taxReturn, formType, authVO);
	}

	public IDEW2ProviderResult getW2ProviderDetails(String einText, IRAuthVO authVo){
		return ideService.getW2ProviderDetails(einText, authVo);
	}

	public IDEGetW2Result getW2Details(String id, String userId, String password, String ssn, IRAuthVO authVo){
		return ideService.getW2Details(id,userId, password, ssn, authVo);
	}

	public DisqualificationEmail getDisqualificationEmail(){
		return additionalServiceDataAccessor.getDisqualificationEmail();
	}

	public AuthResult signInUser(IRAuthVO authVO){
		return idManagerService.signInUser(authVO);
	}
	
	public AuthResult signUpUser(IRAuthVO authVO){
		return idManagerService.signUpUser(authVO);
	}
	
	public AuthResult logoutUser(IRAuthVO authVO){
		return idManagerService.logoutUser(authVO);
	}
	
	public OCRServiceResult ocrW2Image(Context c, byte[] w2Image, Boolean usingHighQualityImage, IRAuthVO authvo){
		return ocrService.ocrW2Image(c, w2Image, usingHighQualityImage, authvo);
	}
	
	/*Service call to fetch Userdetails*/
	public UserEmailResult getUserEmail(String userAuthID,String ticket){
		// The ticket parameter shadows the field, so the caller's ticket is sent, not the empty
		// string stored at construction.
		return userEmailService.getUserEmailRequest(userAuthID,ticket);
	}
	
	
}
