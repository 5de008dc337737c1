/*
 * Holds the latest e-file status for a return and turns it into a dashboard scenario code.
 * updateWithEFileResultData copies an EFEServiceResult into the fields, substitutes generic
 * resource text when the status could not be retrieved or the text is blank, and then recomputes
 * the private filingState through updateFilingState. getEFEStatusScenarioCode maps filingState to
 * one of the public scenario codes 0 to 3, re-deriving it first while filing is in progress. reset
 * returns the object to its not-filed state, and Java serialization restores it with a validation
 * callback registered.
 */
package com.intuit.instantreturn.vo;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.service.result.EFEServiceResult;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class IRFilingStatus implements Serializable, ObjectInputValidation {

	private static final long serialVersionUID = 1L;

    public static final int kEFEError = 3;

    public static final int kHTTPError = -1;

    public static final int kEFEComplete = 2;

    /*
     * Scenario codes returned by getEFEStatusScenarioCode
     */
    public static final int kFilingNotInitiatied = 0;
    public static final int kEFEInProcess = 1;
    

    /**
     * Return codes and refund statuses are compared as strings with equals, so a value must match
     * exactly, with no trimming and no case folding.
     */
    public static final String kIRAppEFEReturnCodeEFEIntefaceFailedWithErrorCode = "1003";
    public static final String kIRAppEFEReturnCodeSuccess = "0";
    public static final String kAcceptedStatus = "ACK_SUCCEEDED";
    public static final String kRejectedStatus = "ACK_REJECTED";
    public static final String kNotFiledStatus = "NOT_FILED";

    public static final String kEFEFedRejectCodeBadSpouseSSNLastName = "503";

    public static final String kEFEFedRejectCodeBadSpouseDOB = "523";

    public static final String kEFEFedRejectCodeBadW2EIN = "502";

    public static final String kEFEFedRejectCodeBadTaxpayerSSNLastName = "500";

    public static final String kEFEFedRejectCodeBadTaxpayerDOB = "522";

    public static final String kEFEFedRejectCodeBadTaxpayerAGI = "679";

    public static final String kEFEFedRejectCodeDependentOnAnotherTaxReturn = "510";

    private String irAppReturnCode;
    private String federalRefundStatus;
    private String federalRefundStatusCode;
    private String stateRefundStatus;
    private String stateRefundStatusCode;
    private String displayHeader;
    private String displayMessage;
    private String additionalErrorInfo;
    /**
     * Starts as not-filed, so a new instance reports scenario 0 until a result has been applied.
     */
    private int filingState = filingStateDidntFile;
    /**
     * Stays null until it is set or until reset sets it to true.
     */
    private Boolean needsRefreshEFileStatus;


    public Boolean getNeedsRefreshEFileStatus() {
        return needsRefreshEFileStatus;
    }

    public void setNeedsRefreshEFileStatus(Boolean needsRefreshEFileStatus) {
        this.needsRefreshEFileStatus = needsRefreshEFileStatus;
    }

    public boolean isEFileInProgressOrCompleted()
    {
        // True in each of the in-progress, failed and success states.
        return (this.filingState != filingStateDidntFile);
    }

    /**
     * Whether e-filing has started but has not yet reached an accepted or failed state.
     */
    public boolean getIsFilingInProgress()
    {
        return this.filingState == filingStateInProgress;
    }

    public String getIrAppReturnCode() {
        return irAppReturnCode;
    }

    public void setIrAppReturnCode(String irAppReturnCode) {
        this.irAppReturnCode = irAppReturnCode;
    }
    
    public String getFederalRefundStatus() {
        return federalRefundStatus;
    }

    public void setFederalRefundStatus(String federalRefundStatus) {
        this.federalRefundStatus = federalRefundStatus;
    }

    public String getFederalRefundStatusCode() {
        return federalRefundStatusCode;
    }

    public void setFederalRefundStatusCode(String federalRefundStatusCode) {
        this.federalRefundStatusCode = federalRefundStatusCode;
    }

    public String getStateRefundStatus() {
        return stateRefundStatus;
    }

    public void setStateRefundStatus(String stateRefundStatus) {
        this.stateRefundStatus = stateRefundStatus;
    }

    public String getStateRefundStatusCode() {
        return stateRefundStatusCode;
    }

    public void setStateRefundStatusCode(String stateRefundStatusCode) {
        this.stateRefundStatusCode = stateRefundStatusCode;
    }

    public String getDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(String displayHeader) {
        this.displayHeader = displayHeader;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }


    /*
     * Error info from the last e-file status result, kept apart from the dashboard status.
     */
    public String getAdditionalErrorInfo()
    {
        return this.additionalErrorInfo;
    }

    public void setAdditionalErrorInfo(String additionalErrorInfo)
    {
        this.additionalErrorInfo = additionalErrorInfo;
    }

    /*
     * Copies the EFEServiceResult data into this IRFilingStatus object.
     * Once data is copied, the filingState is updated.
     *
     * If the current irAppReturnCode is 0, the data is only replaced by a valid result
     * (return code 0 or 1003, with non-null display header and message).
     */
    public void updateWithEFileResultData(EFEServiceResult efileResult)
    {
        // The incoming result replaces the data when no code is held yet, when the held code is
        // anything but "0", or when the new result is valid. Once a "0" status is held, an
        // incoming "1003" result missing its header is ignored, so the last good status stays.
        // efileResult must be non-null.
        if (irAppReturnCode == null ||
                !irAppReturnCode.equals(kIRAppEFEReturnCodeSuccess) ||
                isResultValid(efileResult))
        {
            this.irAppReturnCode = efileResult.getIrAppReturnCode();
            this.federalRefundStatus = efileResult.getFederalRefundStatus();
            this.federalRefundStatusCode = efileResult.getFederalRefundStatusCode();
            this.stateRefundStatus = efileResult.getStateRefundStatus();
            this.stateRefundStatusCode = efileResult.getStateRefundStatusCode();
            this.displayHeader = efileResult.getDisplayHeader();
            this.displayMessage = efileResult.getDisplayMessage();

            // This check uses the return code just copied, so a result with code "1003" keeps its
            // own text only when both header and message are non-empty. Any other code always gets
            // the generic title and message.
            if (!couldRetrieveLatestStatusFromEFE() || displayHeader == null || displayHeader.equals("")
                    || displayMessage == null || displayMessage.equals(""))
            {
                displayHeader = InstantReturn.getIRApplicationContext().getResources().getString(R.string.unhandled_dashboard_error_title);
                displayMessage = InstantReturn.getIRApplicationContext().getResources().getString(R.string.unhandled_dashboard_error_message);
            }

            // This runs after the fields are copied, because the state is derived from the new
            // codes and statuses.
            updateFilingState();

            // This is written on every applied update, so a null error clears the previous info.
            this.additionalErrorInfo = efileResult.getError();
        }
    }

    /**
     * Rejection is checked before acceptance. For example, fed "ACK_SUCCEEDED" with state
     * "ACK_REJECTED" gives failed. Fed accepted with state "NOT_FILED" gives success, and fed
     * accepted with a null state stays in progress.
     */
    private void updateFilingState()
    {
        // Check whether the API returned a success status indicating the validity of the data received.
        if (irAppReturnCode != null && irAppReturnCode.equals(kIRAppEFEReturnCodeSuccess))
        {
            if (isFedRejected() || isStateRejected() )
            {
                filingState = filingStateFailed;
            }
            else if (isFedAccepted() && (isStateAccepted() || isStateNoFile()))
            {
                filingState = filingStateSuccess;
            }
            else
            {
                filingState = filingStateInProgress;
            }
        }
        else
        {
            // Any return code other than "0", including "1003", null and the "" left by reset,
            // counts as failed.
            filingState = filingStateFailed;
        }
    }

    /**
     * Only nulls are rejected here. Empty header or message text still passes and is then swapped
     * for the fallback text in updateWithEFileResultData.
     */
    private boolean isResultValid(EFEServiceResult efileResult)
    {
        String irAppReturnCode = efileResult.getIrAppReturnCode();

        if(irAppReturnCode != null &&
                (irAppReturnCode.equals(kIRAppEFEReturnCodeSuccess) ||
                        irAppReturnCode.equals(kIRAppEFEReturnCodeEFEIntefaceFailedWithErrorCode)))
        {
            if(efileResult.getDisplayHeader() != null && efileResult.getDisplayMessage()!= null)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Reads the code already held, so it describes the last applied result and not the one being
     * considered.
     */
    public Boolean couldRetrieveLatestStatusFromEFE()
    {
        return (irAppReturnCode != null &&
                (irAppReturnCode.equals(kIRAppEFEReturnCodeSuccess) || irAppReturnCode.equals(kIRAppEFEReturnCodeEFEIntefaceFailedWithErrorCode)));
    }

    public Boolean doesNeedEFileStatusRefresh()
    {
        return null;
    }

    /*
     * Fine grained method which checks only if feds is accepted
     */
    public Boolean isFedAccepted()
    {
        return (this.federalRefundStatus != null &&
                this.federalRefundStatus.equals(kAcceptedStatus));

    }

    /*
    * Fine grained method which checks only if feds is rejected
    */
    public Boolean isFedRejected()
    {
        return (this.federalRefundStatus != null &&
                this.federalRefundStatus.equals(kRejectedStatus));
    }

    /*
     * Fine grained method which checks only if state is accepted
     */
    public Boolean isStateAccepted()
    {
        return (this.stateRefundStatus != null &&
                this.stateRefundStatus.equals(kAcceptedStatus));
    }

    /*
     * Fine grained method which checks only if state is rejected
     */
    public Boolean isStateRejected()
    {
        return (this.stateRefundStatus != null &&
                this.stateRefundStatus.equals(kRejectedStatus));
    }

    public Boolean isStateNoFile()
    {
        return (this.stateRefundStatus != null &&
                this.stateRefundStatus.equals(kNotFiledStatus));
    }

    /**
     * True only for the seven federal reject codes declared above. A null code gives false.
     */
    public Boolean isFederalRejectCodeSupported()
    {

        return (this.federalRefundStatusCode != null &&
                (this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadSpouseDOB) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadSpouseSSNLastName) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadTaxpayerDOB) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadTaxpayerSSNLastName) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadTaxpayerAGI) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeDependentOnAnotherTaxReturn) ||
                        this.federalRefundStatusCode.equals(kEFEFedRejectCodeBadW2EIN)));
    }

    /**
     * The result starts as kEFEError, so the failed state falls through to 3. Not filed gives 0,
     * in progress gives 1 and success gives 2.
     */
    public int getEFEStatusScenarioCode()
    {
        int scenario = kEFEError;

        /*
         * if not filed, override the scenario
         */
        if(filingState == filingStateDidntFile)
        {
            scenario = kFilingNotInitiatied;

        }
        else
        {
            if(filingState == filingStateInProgress)
            {
                // The state is re-derived from the current fields, so status changes made through
                // the setters since the last update can move it to success or failed. A call can
                // therefore change filingState as a side effect.
                this.updateFilingState();

            }

            if(filingState == filingStateSuccess)
            {
                scenario = kEFEComplete;

            }
            else if(filingState == filingStateInProgress)
            {
                scenario = kEFEInProcess;

            }

        }

        return scenario;
    }

    public void reset()
    {
        // Clearing the fields to "" rather than null means the "0" guard in
        // updateWithEFileResultData no longer holds. The next result is then always applied.
        this.needsRefreshEFileStatus = true;
        this.filingState = filingStateDidntFile;
        this.irAppReturnCode = "";
        this.federalRefundStatus = "";
        this.federalRefundStatusCode = "";
        this.stateRefundStatus = "";
        this.stateRefundStatusCode = "";
        this.displayHeader = "";

        this.displayMessage = "";
    }


    /**
     * These four states are private. Callers see them only through the scenario codes and the
     * in-progress and completed checks.
     */
    private static final int filingStateDidntFile = 0;

    private static final int filingStateInProgress = 1;

    private static final int filingStateFailed = 2;

    private static final int filingStateSuccess = 3;
    
	/*
	 * Custom object serialization
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Default field serialization writes filingState along with the strings.
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// The callback is registered before the fields are read. The stream calls validateObject
		// once the whole object graph has been deserialized.
		ois.registerValidation(this, 0);
		ois.defaultReadObject();
	}

	@Override
	public void validateObject() throws InvalidObjectException {
	}

}
