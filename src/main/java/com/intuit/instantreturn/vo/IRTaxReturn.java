/*
 * Holds one user's tax return in memory: both filers, contact and bank details, the W-2, 1099-G,
 * 1099-INT and 1098-E form lists, the filing and refund choices, and the totals and flags used to
 * decide eligibility. Fields marked @Element or @ElementList map to a TaxReturn XML element
 * through the Simple XML framework, and the class also takes part in Java serialization. The
 * constructor reads the saved state code, scenario and email from the application's database
 * accessor and picks a state-specific StateInfo from the state code. Boolean choices from the
 * screens become method codes and preview or dirty flags through decideFileMethod,
 * decideRefundMethod, doFilingSetting and doRefundSetting. Refund checks read the last saved
 * TCSResult from IRPersistDataAccessor, and isUserEligibleForTaxFiling combines totals and
 * disqualification flags that outside code sets.
 */
package com.intuit.instantreturn.vo;

import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.constant.States;
import com.intuit.instantreturn.vo.stateinfo.AKStateInfo;
import com.intuit.instantreturn.vo.stateinfo.ALStateInfo;
import com.intuit.instantreturn.vo.stateinfo.ARStateInfo;
import com.intuit.instantreturn.vo.stateinfo.AZStateInfo;
import com.intuit.instantreturn.vo.stateinfo.CAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.COStateInfo;
import com.intuit.instantreturn.vo.stateinfo.CTStateInfo;
import com.intuit.instantreturn.vo.stateinfo.DCStateInfo;
import com.intuit.instantreturn.vo.stateinfo.DEStateInfo;
import com.intuit.instantreturn.vo.stateinfo.FLStateInfo;
import com.intuit.instantreturn.vo.stateinfo.GAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.HIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.IAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.IDStateInfo;
import com.intuit.instantreturn.vo.stateinfo.ILStateInfo;
import com.intuit.instantreturn.vo.stateinfo.INStateInfo;
import com.intuit.instantreturn.vo.stateinfo.KSStateInfo;
import com.intuit.instantreturn.vo.stateinfo.KYStateInfo;
import com.intuit.instantreturn.vo.stateinfo.LAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MDStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MEStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MNStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MOStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MSStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MTStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NCStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NDStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NEStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NHStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NJStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NMStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NVStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NYStateInfo;
import com.intuit.instantreturn.vo.stateinfo.OHStateInfo;
import com.intuit.instantreturn.vo.stateinfo.OKStateInfo;
import com.intuit.instantreturn.vo.stateinfo.ORStateInfo;
import com.intuit.instantreturn.vo.stateinfo.PAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.RIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.SCStateInfo;
import com.intuit.instantreturn.vo.stateinfo.SDStateInfo;
import com.intuit.instantreturn.vo.stateinfo.StateInfo;
import com.intuit.instantreturn.vo.stateinfo.TNStateInfo;
import com.intuit.instantreturn.vo.stateinfo.TXStateInfo;
import com.intuit.instantreturn.vo.stateinfo.UTStateInfo;
import com.intuit.instantreturn.vo.stateinfo.VAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.VTStateInfo;
import com.intuit.instantreturn.vo.stateinfo.WAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.WIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.WVStateInfo;
import com.intuit.instantreturn.vo.stateinfo.WYStateInfo;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Implementing ObjectInputValidation lets readObject register this object so that validateObject
 * runs after the whole object graph has been read back.
 */
@Root(name="TaxReturn")
public class IRTaxReturn extends ReflectionEnabledVO implements ObjectInputValidation
{
	/**
	 * Return codes of isRefundAvailable; callers compare its Integer result against
	 * refundAvailable.
	 */
	public static final int refundAvailable = 1;
	private static final int refundNotAvailable = 0;
	
	/**
	 * A stream written with a different serialVersionUID fails to deserialize with
	 * InvalidClassException, so changing this value orphans previously serialized returns.
	 */
	private static final long serialVersionUID = 2L;
	
	/**
	 * The filers and all four form lists start non-null, so callers can add to them without
	 * checks. Everything after that depends on the application context. When that context is null,
	 * filingStateID and stateInfo stay null, isValidTaxReturnObject returns false, and isMarried
	 * and isNoTaxState keep their false defaults.
	 */
	public IRTaxReturn()
	{
		primaryFiler = new IRTaxFiler();
		secondaryFiler = new IRTaxFiler();
		form1098Es = new ArrayList<IRTaxForm1098E>();
		form1099Gs = new ArrayList<IRTaxForm1099G>();
		form1099INTs = new ArrayList<IRTaxForm1099INT>();
		isRentPeriodGreaterThan6Mths = false;
		filedInCALastYear = false;
		formW2s = new ArrayList<IRTaxFormW2>();
		
		InstantReturn irApp = (InstantReturn) InstantReturn.getIRApplicationContext();
		if (irApp != null)
		{
			// The same "Main" key is used for the state code and for the saved scenario, so both
			// describe the same saved session.
			filingStateID = irApp.getDatabaseAccessor().getStateCode("Main");
			// stateInfo must be built before it can be read on the next line. If the code is empty
			// or has no matching case, stateInfo stays null and isNoTaxState keeps its default of
			// false.
			this.setStateInfo(filingStateID);
			StateInfo stateInfo = this.getStateinfo();
			if(stateInfo != null){
				isNoTaxState = stateInfo.getIsNoTaxState();
			}
			
			ScenarioVO scenarioVO = irApp.getDatabaseAccessor().getSavedScenarioVO("Main");
			if(scenarioVO != null){
				// isSingle returns a Boolean. A null answer leaves isMarried false, and a non-null
				// one is negated, so single == false gives isMarried == true.
				if(scenarioVO.isSingle()!=null)
					isMarried = !scenarioVO.isSingle();
			}
			emailAddress = irApp.getEmailAddress();
		}
	}
	
	/**
	 * Consulted by isUserEligibleForTaxFiling; a true value makes the user ineligible.
	 */
	public void setDateLimitExceeded(boolean b)
	{
		this.isDateLimitExceeded = b;
	}
	/**
	 * Same role as setDateLimitExceeded, for the second date limit checked in
	 * isUserEligibleForTaxFiling.
	 */
	public void setspcDateLimitExceeded(boolean b)
	{
		this.isspcDateLimitExceeded = b;
	}
	
	/**
	 * Both a state code and a matched StateInfo are needed. An empty code, or a code whose enum
	 * constant has no case below, leaves stateInfo null and gives false.
	 */
	public boolean isValidTaxReturnObject()
	{
		return (filingStateID != null && stateInfo != null);
	}
	
	/**
	 * Not every States constant has a case. A constant without one leaves stateInfo unchanged,
	 * which after the constructor means null.
	 */
	@SuppressWarnings("incomplete-switch")
	private void setStateInfo(String filingStateID)
	{
		// The guard is needed because States.valueOf throws NullPointerException on null and
		// IllegalArgumentException on "" or on any code that is not an enum constant name.
		if (filingStateID == null || filingStateID.length() == 0)
			return;
		
		// Each two-letter code maps to the StateInfo subclass of the same prefix; for example "CA"
		// becomes States.CA, which creates a new CAStateInfo.
		switch (States.valueOf(filingStateID))
		{
			case CA:
				stateInfo = new CAStateInfo();
				break;
			case NY:
				stateInfo = new NYStateInfo();
				break;
			case AK:
				stateInfo = new AKStateInfo();
				break;
			case TN:
				stateInfo = new TNStateInfo();
				break;
			case NV:
				stateInfo = new NVStateInfo();
				break;
			case SD:
				stateInfo = new SDStateInfo();
				break;
			case TX:
				stateInfo = new TXStateInfo();
				break;
			case WA:
				stateInfo = new WAStateInfo();
				break;
			case WY:
				stateInfo = new WYStateInfo();
				break;
			case CO:
				stateInfo = new COStateInfo();
				break;
			case GA:
				stateInfo = new GAStateInfo();
				break;
			case OH:
				stateInfo = new OHStateInfo();
				break;
			case AZ:
				stateInfo = new AZStateInfo();
				break;
			case NM:
				stateInfo = new NMStateInfo();
				break;
			case IL:
				stateInfo = new ILStateInfo();
				break;
			case VA:
				stateInfo = new VAStateInfo();
				break;
			case MD:
				stateInfo = new MDStateInfo();
				break;
			case MN:
				stateInfo = new MNStateInfo();
				break;
			case MA:
				stateInfo = new MAStateInfo();
				break;
			case IN:
				stateInfo = new INStateInfo();
				break;
			case MI:
				stateInfo = new MIStateInfo();
				break;
			case MS:
				stateInfo = new MSStateInfo();
				break;
			case ID:
				stateInfo = new IDStateInfo();
				break;
			case KS:
				stateInfo = new KSStateInfo();
				break;
			case KY:
				stateInfo = new KYStateInfo();
				break;
			case LA:
				stateInfo = new LAStateInfo();
				break;
			case IA:
				stateInfo = new IAStateInfo();
				break;
			case ME:
				stateInfo = new MEStateInfo();
				break;
			case DE:
				stateInfo = new DEStateInfo();
				break;
			case AR:
				stateInfo = new ARStateInfo();
				break;
			case AL:
				stateInfo = new ALStateInfo();
				break;
			case CT:
				stateInfo = new CTStateInfo();
				break;
			case DC:
				stateInfo = new DCStateInfo();
				break;
			case HI:
				stateInfo = new HIStateInfo();
				break;
			case MT:
				stateInfo = new MTStateInfo();
				break;
			case NE:
				stateInfo = new NEStateInfo();
				break;
			case MO:
				stateInfo = new MOStateInfo();
				break;
			case OR:
				stateInfo = new ORStateInfo();
				break;
			case UT:
				stateInfo = new UTStateInfo();
				break;
			case NH:
				stateInfo = new NHStateInfo();
				break;
			case SC:
				stateInfo = new SCStateInfo();
				break;
			case OK:
				stateInfo = new OKStateInfo();
				break;
			case VT:
				stateInfo = new VTStateInfo();
				break;
			case ND:
				stateInfo = new NDStateInfo();
				break;
			case FL:
				stateInfo = new FLStateInfo();
				break;
			case NC:
				stateInfo = new NCStateInfo();
				break;
			case PA:
				stateInfo = new PAStateInfo();
				break;
			case RI:
				stateInfo = new RIStateInfo();
				break;
			case WV:
				stateInfo = new WVStateInfo();
				break;
			case NJ:
				stateInfo = new NJStateInfo();
				break;
			case WI:
				stateInfo = new WIStateInfo();
				break;
		}
	}
	
	/**
	 * Tri-state choice from the refund screen: null means nothing has been chosen, true means
	 * direct deposit and false means check by mail.
	 */
	public Boolean getRefundMethodBoolean()
	{
		return refundMethodBoolean;
	}
	
	public void setRefundMethodBoolean(Boolean refundMethodBoolean)
	{
		this.refundMethodBoolean = refundMethodBoolean;
	}
	
	/**
	 * With no choice made, nothing happens. True hands over to setIsRefundMethodComplete, which
	 * checks the bank details. False clears the preview and the dirty flag but leaves refundMethod
	 * as it is; doRefundSetting is what writes "CHECKBYMAIL".
	 */
	public void decideRefundMethod()
	{
		if (refundMethodBoolean != null)
		{
			if (refundMethodBoolean)
			{
				this.setIsRefundMethodComplete();
			}
			else
			{
				this.setRefundMethodPreview(false);
				this.setIsRefundDataDirty(false);
			}
		}
	}
	
	/**
	 * The refund Method can be chosen as DIRECT DEPOSIT or Check by mail
	 * This function determines and sets which is selected based on the refundMethodBoolean
	 * This will be set based on the user's option selected.
	 */
	public void doRefundSetting() {
		// Callers must set refundMethodBoolean first, because a null value is unboxed here and
		// throws NullPointerException.
		if (refundMethodBoolean)
		{
			// direct deposit is not allowed in this case; tell the user and clear the choice
			if (checkForDirectDepositBlockingCondition()) {
				// The dialog's mode, title and text are set through static calls on AlertActivity
				// before it starts, so they must be set before startActivity.
				InstantReturn instantReturn = (InstantReturn) InstantReturn.getIRApplicationContext();
				AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
				AlertActivity.setDialogTitle(instantReturn, R.string.direct_deposit_not_allowed_title);
				AlertActivity.setDialogContent(instantReturn, R.string.direct_deposit_not_allowed_text);
				Intent intent = new Intent(instantReturn, AlertActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
				// application context rather than from an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				instantReturn.startActivity(intent);
				
				// All three refund fields are cleared together, so the screen goes back to the
				// state where no refund method has been chosen.
				refundMethodBoolean = null;
				refundMethodPreview = null;
				refundMethod = null;
			}
			else {
				refundMethod = "DIRECTDEPOSIT";
			}
		}
		else
		{
			refundMethod = "CHECKBYMAIL";
		}
	}	
	
	/**
	 * True only when four things hold: the state blocks direct deposit, the return is filed by
	 * mail, the saved federal result shows no refund or an amount owed, and the saved state result
	 * shows a refund. stateInfo must be non-null, because getStateinfo() is dereferenced without a
	 * check.
	 */
	private boolean checkForDirectDepositBlockingCondition() {
		// in a direct-deposit-blocked state, a return filed by mail with no federal refund (or an amount owed)
		// but a state refund blocks direct deposit
		if (getStateinfo().getIsDirectDepositBlockedState() && filingMethod != null 
				&& "FILEBYMAIL".equals(filingMethod)) {
			// Uses the last saved calculation result rather than computing a new one, so the
			// answer can be out of date until that result is saved again.
			TCSResult savedTCSResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();
			// Example: federal refund 0.0 with state refund 120.0 gives true. A federal refund of
			// 50.0 with no amount owed gives false, and any result with a state refund of 0.0 or
			// null gives false.
			if (savedTCSResult != null && savedTCSResult.getFederal() != null
					&& ((savedTCSResult.getFederal().getRefundAmount() != null && savedTCSResult.getFederal().getRefundAmount() <= 0.0f)
						|| (savedTCSResult.getFederal().getAmountOwed() != null && savedTCSResult.getFederal().getAmountOwed() > 0.0f))
					&& savedTCSResult.getState() != null && savedTCSResult.getState().getRefundAmount() != null
					&& savedTCSResult.getState().getRefundAmount() > 0.0f) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This no-argument method checks the bank details. The overload taking a Boolean further down
	 * only stores the flag. Completeness needs a non-null, non-empty routing number and account
	 * number.
	 */
	public void setIsRefundMethodComplete()
	{
		// Example: routing "" with any account number marks the method incomplete, clears
		// refundMethod and its preview, and sets the dirty flag so the screen asks again.
		if (bankRoutingNumber == null || bankAccountNumber == null || bankRoutingNumber.equals("") || bankAccountNumber.equals(""))
		{
			isRefundMethodComplete = false;
			refundMethod = null;
			refundMethodPreview = null;
			setIsRefundDataDirty(true);
		}
		else
		{
			isRefundMethodComplete = true;
			refundMethod = "DIRECTDEPOSIT";
			setRefundMethodPreview(true);
			setIsRefundDataDirty(false);
		}
	}
	
	/**
	 * The federal refund comes first. The state refund is consulted only when the federal amount
	 * is absent or zero. The method returns refundAvailable or refundNotAvailable and, as a side
	 * effect, brings refundMethodPreview in line with refundMethod.
	 */
	public Integer isRefundAvailable()
	{
		int retVal;
		// Starting at zero means a missing saved result, missing federal data or missing amounts
		// all count as no refund.
		Float refundAmount = new Float(0);
		TCSResult savedTCSResult = IRPersistDataAccessor.getInstance().getSavedTCSResult();
		if (savedTCSResult != null)
			if (savedTCSResult.getFederal() != null)
			{
				if (savedTCSResult.getFederal().getRefundAmount() != null)
					refundAmount = savedTCSResult.getFederal().getRefundAmount();
				// Example: federal refund 0.0 with state refund 85.0 sets refundAmount to 85.0,
				// and the method returns refundAvailable.
				if (refundAmount == 0)
				{
					if (savedTCSResult.getState() != null)
						if (savedTCSResult.getState().getRefundAmount() != null)
							refundAmount = savedTCSResult.getState().getRefundAmount();
				}
			}
		
		// When there is no refund the preview is cleared, so no stale refund method is shown.
		if (refundAmount == 0)
		{
			retVal = refundNotAvailable;
			refundMethodPreview = null;
		}
		else
		{
			retVal = refundAvailable;
			// The preview follows refundMethod: "DIRECTDEPOSIT" gives true and "CHECKBYMAIL" gives
			// false, compared without regard to case. Any other string leaves the preview
			// unchanged.
			if (refundMethod == null)
				refundMethodPreview = null;
			else
			{
				if (refundMethod.equalsIgnoreCase("DIRECTDEPOSIT"))
					refundMethodPreview = true;
				else if (refundMethod.equalsIgnoreCase("CHECKBYMAIL"))
					refundMethodPreview = false;
			}
		}
		return retVal;
	}
	
	/**
	 * filingMethodBoolean must be non-null, since it is unboxed here. The "FILEBYMAIL" code
	 * written here is what checkForDirectDepositBlockingCondition tests for.
	 */
	public void doFilingSetting()
	{
		if (filingMethodBoolean)
			filingMethod = "EFILE";
		else
			filingMethod = "FILEBYMAIL";
	}
	
	/**
	 * Each of the three form setters marks identity as confirmed and sets only its own is1040*
	 * flag. None of them clears the other two flags, so they are not mutually exclusive.
	 */
	public void setLastYearTaxForm1040EZ()
	{
		lastYearTaxFormFiled = "1040EZ";
		isConfirmIdentityComplete = true;
		is1040EZ = true;
	}
	
	public void setLastYearTaxForm1040A()
	{
		lastYearTaxFormFiled = "1040A";
		isConfirmIdentityComplete = true;
		is1040A = true;
	}
	
	public void setLastYearTaxForm1040()
	{
		lastYearTaxFormFiled = "1040";
		isConfirmIdentityComplete = true;
		is1040 = true;
	}
	
	/**
	 * Clearing the form and the AGI means a later setIsEfileMethodComplete fails its null checks
	 * until a form is chosen again. isDontKnow is set, but none of the is1040* flags is reset.
	 */
	public void setLastYearTaxFormdontKnow()
	{
		lastYearTaxFormFiled = null;
		lastYearAGI = null;
		isConfirmIdentityComplete = null;
	    isDontKnow = true;
	}
	
	/**
	 * Same pattern as decideRefundMethod: null does nothing, true validates through
	 * setIsEfileMethodComplete, and false clears the preview and the dirty flag without changing
	 * filingMethod.
	 */
	public void decideFileMethod()
	{
		if (filingMethodBoolean != null)
		{
			if (filingMethodBoolean)
			{
				this.setIsEfileMethodComplete();
			}
			else
			{
				this.setFilingMethodPreview(false);
				this.setIsFilingInfoDirty(false);
			}
		}
	}
	
	/**
	 * E-file is complete only with last year's form, a PIN, last year's AGI, fedAgreed true, and a
	 * spouse PIN when married. The && chain stops at the first null, so fedAgreed is unboxed only
	 * after the three strings are non-null. Example: a married user with no spouse PIN gets
	 * filingMethod null, preview null and dirty true.
	 */
	public void setIsEfileMethodComplete()
	{
		if ((lastYearTaxFormFiled != null) && (eFilePIN != null) && (lastYearAGI != null) && (fedAgreed == true) && (!isMarried || (eFileSpousePIN != null)))
		{
			isFilingMethodComplete = true;
			filingMethod= "EFILE";
			setFilingMethodPreview(true);
			setIsFilingInfoDirty(false);
		}
		else
		{
			isFilingMethodComplete = false;
			filingMethod= null;
			setFilingMethodPreview(null);
			setIsFilingInfoDirty(true);
		}
	}
	
	/**
	 * primaryFiler is required in the XML, while secondaryFiler may be absent; the constructor
	 * creates both.
	 */
	@Element(name="primaryFiler")
	private IRTaxFiler primaryFiler;
	
	@Element(name="secondaryFiler", required=false)
	private IRTaxFiler secondaryFiler;
	
	/**
	 * filingStatus carries no annotation and is filled on first use by getFilingStatus from
	 * persistent storage.
	 */
	private IRFilingStatus filingStatus;
	
	/**
	 * Cache for getFileByMailStatus. A null value means it has not been loaded yet.
	 */
	private Boolean fileByMailStatus;

	@Element(required=false)
	private Boolean isMarried = false;

	@Element(required=false)
	private Boolean isInAppPurchaseComplete = false;
	
	@Element(required=false)
	private String emailAddress;
	
	@Element(required=false)
	private String phoneNumber;
	
	@Element(required=false)
	private String bankRoutingNumber;
	
	@Element(required=false)
	private String bankAccountNumber;
	
	@Element(required=false)
	private String filingState;
	
	@Element(required=false)
	private String filingStateID;
	
	/**
	 * Holds "EFILE", "FILEBYMAIL" or null; null means the e-file details were incomplete or no
	 * choice has been made.
	 */
	@Element(required=false)
	private String filingMethod; //EFile option or Mail
	
	@Element(required=false)
	private Boolean is1040EZ;
	
	@Element(required=false)
	private Boolean is1040A;

	@Element(required=false)
	private Boolean is1040;

	private String lastYearTaxFormFiled;
	
	@Element(required=false)
	private Boolean isDontKnow;
	
	@Element(required=false)
	private Boolean isConfirmIdentityComplete;
	
	@Element(required=false)
	private String lastYearAGI;

	@Element(required=false)
	private String eFilePIN;
	
	@Element(required=false)
	private String eFileSpousePIN;

	@Element(required=false)
	private String identityEFilePIN;
	
	@Element(required=false)
	private String identityEFileSpousePIN;
	
	@Element(required=false)
	private Boolean fedAgreed;
	
	@Element(required=false)
	private Boolean isFilingMethodComplete;
	
	@Element(required=false)
	private Boolean stateAgreed;

	/**
	 * State-specific data chosen by setStateInfo. Several methods read it, including the
	 * direct-deposit checks and updateDependentFields.
	 */
	@Element(required=false)
	private StateInfo stateInfo;
	
	/**
	 * Holds "DIRECTDEPOSIT", "CHECKBYMAIL" or null, and isRefundAvailable derives
	 * refundMethodPreview from it.
	 */
	@Element(required=false)
	private String refundMethod;
	
	@Element(required=false)
	private Boolean isRefundMethodComplete;
	
	@ElementList(inline=true,required=true)
	private ArrayList<IRTaxFormW2> formW2s;
	
	@ElementList(inline=true,required=false)
	private ArrayList<IRTaxForm1098E> form1098Es;
	
	@ElementList(inline=true,required=false)
	private ArrayList<IRTaxForm1099G> form1099Gs;
	
	@ElementList(inline=true,required=false)
	private ArrayList<IRTaxForm1099INT> form1099INTs;
	
	/**
	 * The flags from here down to lastYearReturnCopy carry no XML annotation; the preview and
	 * dirty flags among them are screen state that the decide and complete methods keep in step.
	 */
	private Boolean isRentPeriodGreaterThan6Mths;
	
	private Boolean confirmIdentityValid;
	
	private Boolean confirmIdentityPreview;
	
	/**
	 * Tri-state: true shows direct deposit, false shows check by mail, and null shows no choice.
	 */
	private Boolean refundMethodPreview;
	
	private Boolean refundMethodBoolean;
	
	/**
	 * True means the refund screen still needs input, which setIsRefundMethodComplete sets when
	 * the bank details are missing.
	 */
	private Boolean isRefundDataDirty;
	
	private Boolean isFilingInfoDirty;
	
	private Boolean filingMethodPreview;
	
	private Boolean filingMethodBoolean;
	
	private Boolean filedInCALastYear;
	
	/**
	 * Written only by setLastYearReturnCondition and setLastYearReturnStatusSingle, using the
	 * string constants below.
	 */
	@Element(required=false)
	private String lastYearReturnCondition;
	
	/**
	 * Written by setLastYearFiledStatus, using the joint, separate and didn't-file constants
	 * below.
	 */
	@Element(required=false)
	private String lastYearMarriedFilingCondition;
	
	private Boolean lastYearReturnCopy;
	
	private String eFileSenderId;
	
	private Boolean isNoTaxState = false;
	
	/**
	 * The three married-filing flags are read in order by setLastYearFiledStatus, so if several
	 * are true the first one wins.
	 */
	private boolean lastYearfiledJointly = false;
	
	private boolean lastYearfiledSeparately = false;
	
	private boolean lastYeardidNotFile = false;
	
	private final String lastYearFiledJointStr = "FiledJointly";
	
	private final String lastYearFiledSeparateStr = "FiledSeparately";
	
	private final String lastYearDidntFileStr = "OneOrBothDidntFile";
	
	private final String lastYearReturnStatusHaveCopyStr = "HaveCopy";
	private final String lastYearReturnStatusDontHaveCopyStr = "DontHaveCopy";
	private final String lastYearReturnStatusDidntFileStr = "DidntFile";
	
	/**
	 * The three single-filer flags are read in order by setLastYearReturnStatusSingle: have copy,
	 * then can't get copy, then didn't file.
	 */
	private boolean lastYearSingleReturnHaveCopy = false;
	
	private boolean lastYearSingleReturnCantGetCopy = false;
	
	private boolean lastYearSingleReturnDidntFile = false;
	
	/**
	 * stateSpecificDisqual takes part in isUserEligibleForTaxFiling. The wasPreviously* and MA
	 * health-insurance flags that follow are only stored and returned here.
	 */
	private boolean stateSpecificDisqual = false;
	
	private boolean wasPreviouslyStateDisqualified = false;
	
	private boolean maSpouseHealthInsuranceDisqual = false;
	
	private boolean maSelfHealthInsuranceDisqual = false;
	
	private boolean wasUserPreviouslyDisqualifiedForIncome = false;
	
	private boolean wasUserPreviouslyDisqualifiedForState = false;

	private boolean isDateLimitExceeded;

	private boolean isspcDateLimitExceeded;

	private boolean wasUserPreviouslyDisqualifiedForStateTax = false;

	private boolean wasUserPreviouslyDisqualifiedForBox8To13 = false;

	private boolean wasUserPreviouslyDisqualifiedForTN = false;

	private boolean wasUserPreviouslyDisqualifiedForNH = false;

	/**
	 * The total fields that start at 0.0 can take part in arithmetic straight away.
	 * studentLoanInterestTotal and w2Box16Total start at null, and their null cases are handled
	 * where they are read.
	 */
	private Double w2Total = 0.0;
	
	@Element(required = false)
	private Double studentLoanInterestTotal;
	
	private Double form1099INTTotal = 0.0;
	
	private Double form1099GTotal = 0.0;
	
	private Double w2Box16Total;
	
	private Double form1098ETotal = 0.0;
	
	private Double totalStateIncomeTax = 0.0;
	
	private Double form1099GStateTax = 0.0;
	
	private boolean w2StateMismatch = false;
	
	private boolean box8to13Disqualified = false;
	
	private boolean tn1099INTLimitExceeeded = false;
	
	private boolean nh1099INTLimitExceeeded = false;
	
	private States disqualifiedState;
	
	/**
	 * Cap on the student-loan interest that getTotalAGI subtracts from income.
	 */
	public static final double studentLoanInterestAGILimit = 2500.00;
	
	/**
	 * Runs once the whole object graph has been deserialized, because readObject registers it; at
	 * present it makes no checks.
	 */
	@Override
	public void validateObject() throws InvalidObjectException {
		//implement if validation needs to be done after the readObject is called
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException{
		out.defaultWriteObject();
	}
	
	/**
	 * registerValidation must be called from inside readObject, because outside an active read it
	 * throws NotActiveException. Priority 0 sets its order relative to other registered
	 * validations.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		//automatically call validateObject after reading
		in.registerValidation(this, 0);
		in.defaultReadObject();
	}
	
	public IRTaxFiler getPrimaryFiler()
	{
		return primaryFiler;
	}
	public void setPrimaryFiler(IRTaxFiler primaryFiler)
	{
		this.primaryFiler = primaryFiler;
	}
	public IRTaxFiler getSecondaryFiler()
	{
		return secondaryFiler;
	}
	public void setSecondaryFiler(IRTaxFiler secondaryFiler)
	{
		this.secondaryFiler = secondaryFiler;
	}
	
	
	/**
	 * Lazy load: the first call with no cached status fetches the saved one and caches it. If
	 * nothing is saved, the field stays null and every later call asks storage again.
	 */
	public IRFilingStatus getFilingStatus() {
		IRFilingStatus stat=null;
		if(this.filingStatus==null){
			IRPersistDataAccessor persistDataAccessor= IRPersistDataAccessor.getInstance();
			stat=persistDataAccessor.getSavedIRFilingStatus();
			this.filingStatus=stat;
		}
		
		return filingStatus;
	}
	/**
	 * Changes only the in-memory value. setAndSaveFilingStatus also saves it.
	 */
	@Deprecated
	public void setFilingStatus(IRFilingStatus filingStatus) {
		this.filingStatus = filingStatus;
	}
	/**
	 * Saves the status on its own first and then the whole return, so both copies agree after the
	 * call.
	 */
	public void setAndSaveFilingStatus(IRFilingStatus filingStatus) {
		this.filingStatus = filingStatus;
		IRPersistDataAccessor persistDataAccessor= IRPersistDataAccessor.getInstance();
		persistDataAccessor.saveIRFilingStatus(filingStatus);
		persistDataAccessor.saveTaxReturn();
	}
	
	/**
	 * With forceRetrieve false and nothing cached, the value is copied from the saved return. That
	 * inner call passes true, so it returns its own field and does not fetch again. With
	 * forceRetrieve true the field is returned as it is, even when null.
	 */
	public Boolean getFileByMailStatus(boolean forceRetrieve) {
		if(forceRetrieve==false && this.fileByMailStatus==null){
			IRPersistDataAccessor persistDataAccessor= IRPersistDataAccessor.getInstance();
			IRTaxReturn persitedReturn=null;
			if (persistDataAccessor!=null && persistDataAccessor.getSavedTaxReturn()!=null){
				persitedReturn= persistDataAccessor.getSavedTaxReturn();
				this.fileByMailStatus = persitedReturn.getFileByMailStatus(true);
			}
		}
		return fileByMailStatus;
	}

	/**
	 * Every change saves the whole return at once through IRPersistDataAccessor.
	 */
	public void setFileByMailStatus(Boolean fileByMailStatus) {
		this.fileByMailStatus = fileByMailStatus;
		IRPersistDataAccessor persistDataAccessor= IRPersistDataAccessor.getInstance();
		persistDataAccessor.saveTaxReturn();
	}
	
	public Boolean getIsMarried()
	{
		return isMarried;
	}
	
	public void setIsMarried(Boolean isMarried)
	{
		this.isMarried = isMarried;
	}
	
	public String getEmailAddress()
	{
		return emailAddress;
	}
	
	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}
	
	public String getPhoneNumber()
	{
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
	
	public String getBankRoutingNumber()
	{
		return bankRoutingNumber;
	}

	public void setBankRoutingNumber(String bankRoutingNumber)
	{
		this.bankRoutingNumber = bankRoutingNumber;
	}

	public String getBankAccountNumber()
	{
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber)
	{
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getFilingState()
	{
		return filingState;
	}

	public void setFilingState(String filingState)
	{
		this.filingState = filingState;
	}

	public String getFilingMethod()
	{
		return filingMethod;
	}

	public void setFilingMethod(String filingMethod)
	{
		this.filingMethod = filingMethod;
	}
	
	public Boolean getIsFilingMethodComplete()
	{
		return isFilingMethodComplete;
	}
	
	public void setIsFilingMethodComplete(Boolean isFilingMethodComplete)
	{
		this.isFilingMethodComplete = isFilingMethodComplete;
	}

	public String getEFilePIN()
	{
		return eFilePIN;
	}

	public void setEFilePIN(String filePIN)
	{
		eFilePIN = filePIN;
	}
	
	public String getEFileSpousePIN()
	{
		return eFileSpousePIN;
	}

	public void setEFileSpousePIN(String fileSpousePIN)
	{
		eFileSpousePIN = fileSpousePIN;
	}

	public String getLastYearTaxFormFiled()
	{
		return lastYearTaxFormFiled;
	}

	public void setLastYearTaxFormFiled(String lastYearTaxFormFiled)
	{
		this.lastYearTaxFormFiled = lastYearTaxFormFiled;
	}

	public String getLastYearAGI()
	{
		return lastYearAGI;
	}

	public void setLastYearAGI(String lastYearAGI)
	{
		this.lastYearAGI = lastYearAGI;
	}
	
	public Boolean getFedAgreed()
	{
		return fedAgreed;
	}
	
	public void setFedAgreed(Boolean fedAgreed)
	{
		this.fedAgreed = fedAgreed;
	}
	
	public Boolean getStateAgreed()
	{
		return stateAgreed;
	}
	
	public void setStateAgreed(Boolean stateAgreed)
	{
		this.stateAgreed = stateAgreed;
	}
	
	public String getRefundMethod()
	{
		return refundMethod;
	}
	
	public void setRefundMethod(String refundMethod)
	{
		this.refundMethod = refundMethod;
	}
	
	public Boolean getIsRefundMethodComplete()
	{
		return isRefundMethodComplete;
	}
	
	/**
	 * Plain setter for the flag. It does not check the bank fields the way the no-argument
	 * setIsRefundMethodComplete does.
	 */
	public void setIsRefundMethodComplete(Boolean isRefundMethodComplete)
	{
		this.isRefundMethodComplete = isRefundMethodComplete;
	}

	public Boolean getIsRentPeriodGreaterThan6Mths()
	{
		return isRentPeriodGreaterThan6Mths;
	}

	public void setIsRentPeriodGreaterThan6Mths(Boolean isRentPeriodGreaterThan6Mths)
	{
		this.isRentPeriodGreaterThan6Mths = isRentPeriodGreaterThan6Mths;
	}

	public Boolean getFiledInCALastYear()
	{
		return filedInCALastYear;
	}

	public void setFiledInCALastYear(Boolean filedInCALastYear)
	{
		this.filedInCALastYear = filedInCALastYear;
	}

	public ArrayList<IRTaxFormW2> getFormW2s()
	{
		return formW2s;
	}

	public void setFormW2s(ArrayList<IRTaxFormW2> formW2s)
	{
		this.formW2s = formW2s;
	}

	public ArrayList<IRTaxForm1099INT> getForm1099INTs()
	{
		return form1099INTs;
	}

	public void setForm1099INTs(ArrayList<IRTaxForm1099INT> form1099INTs)
	{
		this.form1099INTs = form1099INTs;
	}

	public ArrayList<IRTaxForm1099G> getForm1099Gs()
	{
		return form1099Gs;
	}

	public void setForm1099Gs(ArrayList<IRTaxForm1099G> form1099Gs)
	{
		this.form1099Gs = form1099Gs;
	}

	public ArrayList<IRTaxForm1098E> getForm1098Es()
	{
		return form1098Es;
	}

	public void setForm1098Es(ArrayList<IRTaxForm1098E> form1098Es)
	{
		this.form1098Es = form1098Es;
	}
	
	public String getFilingStateID()
	{
		return filingStateID;
	}

	public void setFilingStateID(String stateID)
	{
		this.filingStateID = stateID;
	}
	
	/**
	 * Returns the StateInfo chosen by setStateInfo, or one set directly; it is null when the state
	 * code was empty or had no case.
	 */
	public StateInfo getStateinfo()
	{
		return stateInfo;
	}

	public void setStateinfo(StateInfo stateinfo)
	{
		this.stateInfo = stateinfo;
	}
	
	public void setStudentLoanInterestTotal(Double studentLoanInterestTotal) {
		this.studentLoanInterestTotal = studentLoanInterestTotal;
	}

	public Double getStudentLoanInterestTotal() {
		return studentLoanInterestTotal;
	}

	public Boolean getIsNoTaxState()
	{
		return isNoTaxState;
	}

	public void setIsNoTaxState(Boolean isNoTaxState)
	{
		this.isNoTaxState = isNoTaxState;
	}
	
	public String getEFileSenderId()
	{
		return eFileSenderId;
	}
	
	public void setEFileSenderId(String eFileSenderId)
	{
		this.eFileSenderId = eFileSenderId;
	}

	public void setFilingMethodPreview(Boolean filingMethodPreview)
	{
		this.filingMethodPreview = filingMethodPreview;
	}

	public Boolean getFilingMethodPreview()
	{
		return filingMethodPreview;
	}
	
	public void setRefundMethodPreview(Boolean refundMethodPreview)
	{
		this.refundMethodPreview = refundMethodPreview;
	}

	public Boolean getRefundMethodPreview()
	{
		return refundMethodPreview;
	}

	public void setIsRefundDataDirty(Boolean isRefundDataDirty)
	{
		this.isRefundDataDirty = isRefundDataDirty;
	}

	public Boolean getIsRefundDataDirty()
	{
		return isRefundDataDirty;
	}

	public void setIsFilingInfoDirty(Boolean isFilingInfoDirty)
	{
		this.isFilingInfoDirty = isFilingInfoDirty;
	}

	public Boolean getIsFilingInfoDirty()
	{
		return isFilingInfoDirty;
	}
	
	public Boolean getIsInAppPurchaseComplete()
	{
		return isInAppPurchaseComplete;
	}
	
	public void setIsInAppPurchaseComplete(Boolean isInAppPurchaseComplete)
	{
		this.isInAppPurchaseComplete = isInAppPurchaseComplete;
	}
	
	public void setW2Total(Double w2Total) 
	{
		this.w2Total = w2Total;
	}

	/**
	 * Getters of this kind return 0.0 in place of null. getTotalIncome and getTotalAGI read the
	 * fields directly instead.
	 */
	public Double getW2Total() 
	{
		return w2Total != null ? w2Total.doubleValue() : 0.0;
	}
	
	public Double getTotalStateIncomeTax() 
	{
		return totalStateIncomeTax;
	}
	
	public void setTotalStateIncomeTax(Double totalStateIncomeTax) 
	{
		this.totalStateIncomeTax = totalStateIncomeTax;
	}

	public void setForm1099INTTotal(Double form1099INTTotal) 
	{
		this.form1099INTTotal = form1099INTTotal;
	}

	public Double getForm1099INTTotal() 
	{
		return this.form1099INTTotal != null ? form1099INTTotal.doubleValue() : 0.0;
	}
	
	public void setForm1099GTotal(Double form1099GTotal) {
		this.form1099GTotal = form1099GTotal;
	}

	public Double getForm1099GTotal() {
		return this.form1099GTotal != null ? form1099GTotal.doubleValue() : 0.0;
	}

	public Double getForm1099GStateTax() {
	    return form1099GStateTax;
    }

	public void setForm1099GStateTax(Double form1099gStateTax) {
	    form1099GStateTax = form1099gStateTax;
    }

	public void setForm1098ETotal(Double form1098ETotal) 
	{
		this.form1098ETotal = form1098ETotal;
	}

	public Double getForm1098ETotal() 
	{
		return this.form1098ETotal != null ? form1098ETotal.doubleValue() : 0.0;
	}
	
	/**
	 * Sums W-2, 1099-INT and 1099-G totals. The 1098-E total is not part of this sum.
	 */
	public Double getTotalIncome()
	{
		return w2Total + form1099INTTotal + form1099GTotal;
	}
	
	/**
	 * Income minus student-loan interest, capped at 2500. Example: 40000 + 300 + 0 with 3000
	 * interest gives 40300 - 2500 = 37800. With 1200 interest it gives 39100, and with null
	 * interest nothing is subtracted.
	 */
	public Double getTotalAGI()
	{
		return ((w2Total + form1099INTTotal + form1099GTotal) - ((studentLoanInterestTotal==null) ? 0.0:(studentLoanInterestTotal > studentLoanInterestAGILimit) ? studentLoanInterestAGILimit : studentLoanInterestTotal));
	}
	
	/**
	 * Eligible only if all nine checks are false: income, W-2 state mismatch, state income tax,
	 * state-specific, box 8 to 13, the NH and TN 1099-INT limits, and both date limits. The
	 * wasPreviously* and MA health-insurance flags are not consulted here.
	 */
	public Boolean isUserEligibleForTaxFiling()
	{
		if ((isUserIncomeHigh() == false) && (isW2StateMismatch() == false) && (isStateIncomeTaxHigh() == false) && (isStateSpecificDisqualification() == false) && 
			(isBox8to13Disqualified() == false) && (!isNHForm1099INTLimitExceeded()) && (!isTNForm1099INTLimitExceeded()) && !isDateLimitExceeded() && !isspcDateLimitExceeded()) {
			return true;
		}
		else
			return false;
	}
	
	public boolean isDateLimitExceeded() {
		return isDateLimitExceeded ;
	}

	public boolean isspcDateLimitExceeded(){
		return isspcDateLimitExceeded;
	}
	
	/**
	 * This sum adds the 1098-E total to the W-2, 1099-G and 1099-INT totals. The comparison is
	 * strictly greater than the limit from IRConstants, so an income exactly at the limit is not
	 * treated as high. isMarried is unboxed.
	 */
	public boolean isUserIncomeHigh()
	{
		double totalIncome = form1098ETotal + form1099GTotal + form1099INTTotal + w2Total;

		if (this.isMarried)
			return totalIncome > IRConstants.marriedIncomeLimit;
		else
			return totalIncome > IRConstants.singleIncomeLimit;
	}
	
	/**
	 * Adds the W-2 state tax total and the 1099-G state tax and compares them, strictly greater
	 * than, with the married or single limit from IRConstants. Both Double fields and isMarried
	 * are unboxed.
	 */
	public boolean isStateIncomeTaxHigh() {
		return (this.isMarried) ? ((totalStateIncomeTax + form1099GStateTax) > IRConstants.marriedStateIncomeTaxLimit) : ((totalStateIncomeTax + form1099GStateTax) > IRConstants.singleStateIncomeTaxLimit);
	}
	
	public void setW2StateMismatch(boolean isMatch) {
		this.w2StateMismatch = isMatch;
	}
	
	public boolean isW2StateMismatch() {
		return w2StateMismatch;
	}
	
	public void setBox8to13Disqualified(boolean isDisqual) {
		this.box8to13Disqualified = isDisqual;
	}
	
	public boolean isBox8to13Disqualified() {
		return box8to13Disqualified;
	}
	
	public void setStateSpecificDisqualification(boolean isDisqual) {
		this.stateSpecificDisqual = isDisqual;
	}
	
	public boolean isStateSpecificDisqualification() {
		return stateSpecificDisqual;
	}
	
	/**
	 * Records which state caused a disqualification. isUserEligibleForTaxFiling does not read it.
	 */
	public void setDisqualifiedState(States disqualifiedState) {
		this.disqualifiedState = disqualifiedState;
	}
	
	public boolean isPreviouslyStateDisqualified() {
		return wasPreviouslyStateDisqualified;
	}
	
	public void setWasPreviouslyStateDisqualified(boolean isDisqual) {
		this.wasPreviouslyStateDisqualified = isDisqual;
	}
	
	public void setWasUserPreviouslyDisqualifiedForIncome(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForIncome = isDisqual;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForIncome() {
		return wasUserPreviouslyDisqualifiedForIncome;
	}
	
	public void setWasUserPreviouslyDisqualifiedForState(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForState = isDisqual;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForState() {
		return wasUserPreviouslyDisqualifiedForState;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForStateTax() {
		return wasUserPreviouslyDisqualifiedForStateTax;
	}
	
	public void setWasUserPreviouslyDisqualifiedForStateTax(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForStateTax = isDisqual;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForBox8To13() {
		return wasUserPreviouslyDisqualifiedForBox8To13;
	}
	
	public void setWasUserPreviouslyDisqualifiedForBox8To13(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForBox8To13 = isDisqual;
	}
	
	public void setWasUserPreviouslyDisqualifiedForTN(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForTN = isDisqual;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForTN() {
		return wasUserPreviouslyDisqualifiedForTN;
	}
	
	public void setWasUserPreviouslyDisqualifiedForNH(boolean isDisqual) {
		this.wasUserPreviouslyDisqualifiedForNH = isDisqual;
	}
	
	public boolean wasUserPreviouslyDisqualifiedForNH() {
		return wasUserPreviouslyDisqualifiedForNH;
	}

	/**
	 * @return the maSelfHealthInsuranceDisqual
	 */
	public boolean isMASelfHealthInsuranceDisqual() {
		return maSelfHealthInsuranceDisqual;
	}

	/**
	 * @param maSelfHealthInsuranceDisqual the maSelfHealthInsuranceDisqual to set
	 */
	public void setMASelfHealthInsuranceDisqual(boolean maSelfHealthInsuranceDisqual) {
		this.maSelfHealthInsuranceDisqual = maSelfHealthInsuranceDisqual;
	}

	/**
	 * @return the maSpouseHealthInsuranceDisqual
	 */
	public boolean isMASpouseHealthInsuranceDisqual() {
		return maSpouseHealthInsuranceDisqual;
	}

	/**
	 * @param maSpouseHealthInsuranceDisqual the maSpouseHealthInsuranceDisqual to set
	 */
	public void setMASpouseHealthInsuranceDisqual(boolean maSpouseHealthInsuranceDisqual) {
		this.maSpouseHealthInsuranceDisqual = maSpouseHealthInsuranceDisqual;
	}

	public States getDisqualifiedState() {
    	return disqualifiedState;
    }
	
	public void setTNForm1099INTLimitExceeded(boolean limitExceeded) {
		tn1099INTLimitExceeeded = limitExceeded;
	}
	
	public boolean isTNForm1099INTLimitExceeded() {
		return tn1099INTLimitExceeeded;
	}
	
	public void setNHForm1099INTLimitExceeded(boolean limitExceeded) {
		nh1099INTLimitExceeeded = limitExceeded;
	}
	
	public boolean isNHForm1099INTLimitExceeded() {
		return nh1099INTLimitExceeeded;
	}

	/**
	 * Takes the first true flag in the order jointly, separately, did not file. When none is set,
	 * the condition is cleared to null.
	 */
	public void setLastYearFiledStatus() {
		
		  if (lastYearfiledJointly)
			  lastYearMarriedFilingCondition = lastYearFiledJointStr; 
		  else if (lastYearfiledSeparately)
	          lastYearMarriedFilingCondition = lastYearFiledSeparateStr; 
		  else if (lastYeardidNotFile)
	          lastYearMarriedFilingCondition = lastYearDidntFileStr; 
		  else
	          lastYearMarriedFilingCondition = null;
	}

	/**
	 * A null lastYearReturnCopy leaves the condition unchanged. True gives "HaveCopy" and false
	 * gives "DontHaveCopy"; this married-side method never produces "DidntFile".
	 */
	public void setLastYearReturnCondition() {
		if(lastYearReturnCopy!=null){
			lastYearReturnCondition= lastYearReturnCopy?lastYearReturnStatusHaveCopyStr:lastYearReturnStatusDontHaveCopyStr;
		}

	}
	
	/**
	 * Unlike setLastYearFiledStatus, this leaves lastYearReturnCondition unchanged when no
	 * single-filer flag is set, rather than clearing it.
	 */
	public void setLastYearReturnStatusSingle() {
	
		if(lastYearSingleReturnHaveCopy)
			lastYearReturnCondition = lastYearReturnStatusHaveCopyStr; 
		else if (lastYearSingleReturnCantGetCopy)
			lastYearReturnCondition = lastYearReturnStatusDontHaveCopyStr; 
		else if (lastYearSingleReturnDidntFile)
			lastYearReturnCondition = lastYearReturnStatusDidntFileStr; 
	}
	
	/**
	 * Only Massachusetts returns are affected. The result must be recomputed after the
	 * student-loan interest or the college loan total changes, because it is stored as a string
	 * rather than derived on read.
	 */
	public void updateDependentFields(){

		if (stateInfo instanceof MAStateInfo) {
			MAStateInfo maStateInfo = (MAStateInfo) stateInfo;
			if (maStateInfo.getCollegeLoanTotal() != null) {
				Double collegeLoanTotal= Double.valueOf(maStateInfo.getCollegeLoanTotal());
				Double studentLoanInterest= 0.0;
				if(this.studentLoanInterestTotal != null) {
					studentLoanInterest= this.studentLoanInterestTotal;
				}
				// Example: student-loan interest 1800 and college loan total 600 give 1200.0,
				// which is stored as "1200.0". Null interest counts as 0, so the result is the
				// negative of the college loan total.
				Double gradTotal = (studentLoanInterest) - (collegeLoanTotal);
				maStateInfo.setGradTotal(gradTotal.toString());
			}
		}		
	}
	
	/**
	 * Returns 1 only when the state blocks direct deposit and the saved state refund is greater
	 * than zero; every other case, including null stateInfo or a missing saved result, returns 0.
	 * Example: a blocked state with a state refund of 75.0 gives 1.
	 */
	public Integer getEfileMessageIndex(){
		Integer retValue = 0;
		
		if (stateInfo != null) {
			if (stateInfo.getIsDirectDepositBlockedState()) {
				float refundAmount = 0.0f;
				// check the saved return status for a state refund amount
				TCSResult result=IRPersistDataAccessor.getInstance().getSavedTCSResult();
				if (result!=null && result.getState()!=null && result.getState().getRefundAmount()!=null) {
					refundAmount = result.getState().getRefundAmount();
				}
				retValue = ((refundAmount > 0) ? 1 : 0);
			}
		}
		
		return retValue;
	}
	
	/**
	 * Stored for callers. The eligibility checks in this class do not read it, and its getter
	 * turns null into 0.0.
	 */
	public void setW2Box16Total(Double w2Box16Total){
		this.w2Box16Total = w2Box16Total;
	}
	
	public Double getW2Box16Total(){
	    return this.w2Box16Total!= null ? w2Box16Total.doubleValue():0.0;
	}

}
