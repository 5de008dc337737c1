package com.intuit.instantreturn.vo;

import com.intuit.instantreturn.service.result.ScenarioValidationResult;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;

/**
 * Value object for ScenarioVO class.
 */

public class ScenarioVO extends ReflectionEnabledVO implements ObjectInputValidation {


	private static final long serialVersionUID = 1L;
	private Boolean isSingle;
    private Boolean isFilingStatusJoint;
	private Boolean doesntHaveDependents;
	private Boolean doesntOwnHome;
	private Boolean isIncomeLessThan80K;
	private Boolean isIncomeTypeW2Only;
	/**
	 * 0 means unanswered to checkValid. The values 2, 3, 4 and 5 each make the scenario invalid,
	 * and any other nonzero value passes.
	 */
	private int stateInfo;
	private String stateInfoStr;
	private String stateCode;
	private String stateName;
    private Boolean stateIncome;
	private Boolean stateSituation;
	/**
	 * Starts at -1 so that a position never set is different from 0.
	 */
	private int statePosition = -1;

	/**
	 * Default Constructor.
	 */
	public ScenarioVO() {
	}
	
	/**
	 * Get if the human entity was single.
	 * @return Boolean.
	 */
	public Boolean isSingle() {
		return isSingle;
	}
	
    /**
     * Set if he was single
     * @param isSingle Boolean which has the value if the person was single
     */
    public void setSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }
	
	/**
	 * Get if the human entity had the filing status of joint
	 * @return Boolean
	 */
	public Boolean isFilingStatusJoint() {
	    return isFilingStatusJoint;
	}
	
	   /**
     * Set if he had filing status as joint
     * @param isFilingStatusJoint Boolean which has the value if the person had
     * joint as filing status.
     */
    public void setFilingStatusJoint(Boolean isFilingStatusJoint) {
        this.isFilingStatusJoint = isFilingStatusJoint;
    }

	/**
	 * Get the dependents answer of the human entity.
	 * @return Boolean.
	 */
	public Boolean isHasDependents() {
		return doesntHaveDependents;	
	}
	
	/**
	 * Sets Has dependents field
	 * @param hasDependents
	 */
	
	public void setHasDependents(Boolean hasDependents) {
		doesntHaveDependents = hasDependents;
	}
	
	/**
	 * Get the home ownership answer of the human entity.
	 * @return Boolean.
	 */
	public Boolean isDoesOwnHome() {
		return doesntOwnHome;
	}
	
	/**
	 * Sets Does Own Home field
	 * @param doesOwnHome
	 */
	
	public void setDoesOwnHome(Boolean doesOwnHome) {
		doesntOwnHome = doesOwnHome;
	}
	
	/**
	 * Get the income limit answer of the human entity.
	 * @return Boolean.
	 */
	public Boolean isIncomeMoreThan100K() {
		return isIncomeLessThan80K;
	}
	
	public void setIncomeMoreThan100K(Boolean isIncomeLessThan100K) {
		this.isIncomeLessThan80K = isIncomeLessThan100K;
	}
	
	/**
	 * Get is human entity income Type was W-2 Only.
	 * @return Boolean.
	 */
	public Boolean isIncomeTypeW2Only() {
		return isIncomeTypeW2Only;
	}
	
	/**
	 * Sets Income Type W2 only
	 * @param isIncomeTypeW2Only
	 */
	public void setIncomeTypeW2Only(Boolean isIncomeTypeW2Only) {
		this.isIncomeTypeW2Only = isIncomeTypeW2Only;
	}
	
	
	/**
	 * @return Returns the stateInfo.
	 */
	public int getStateInfo() {
		return stateInfo;
	}
	
	/**
	 * @param stateInfo The stateInfo to set.
	 */
	public void setStateInfo(int stateInfo) {
		this.stateInfo = stateInfo;
	}
	
	/**
	 * @return Returns the stateCode.
	 */
	public String getStateCode() {
		return stateCode;
	}
	
	/**
	 * @param inStateCode The stateCode to set.
	 */
	public void setStateCode(String inStateCode) {
		this.stateCode = inStateCode;
	}
	
	/**
	 * Check if the scenario is valid.
	 * @return Valid.
	 */
	public ScenarioValidationResult checkValid() {
		// Works in two passes. The first pass lists every unanswered field at once. The second
		// runs only when all fields are answered, because it unboxes each Boolean and would throw
		// NullPointerException on null. Messages are joined with the platform line separator.
		String errorString = "";
		boolean isValid = true;
		boolean isComplete = true;
		ScenarioValidationResult result = null;
		
		if (isSingle == null) {
		    errorString += "Unanswered Field: Marital Status" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		
		// A married filer must also answer the filing status question
		if ((isSingle != null && !isSingle) && (isFilingStatusJoint == null)) {
		    errorString += "Unanswered Field: Filing Status" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		
		if (doesntHaveDependents == null) {
		    errorString += "Unanswered Field: Dependents" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		if(doesntOwnHome == null) {
		    errorString += "Unanswered Field: Home" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		if (isIncomeLessThan80K == null) {
		    errorString += "Unanswered Field: Income" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		if (isIncomeTypeW2Only == null) {
		    errorString += "Unanswered Field: Types of Income" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}
		// Only 0 counts as unanswered here, while isScenarioComplete also rejects negative values.
		if (stateInfo == 0) {
		    errorString += "Unanswered Field: State Info" + System.getProperty("line.separator");
		    isValid = false;
		    isComplete = false;
		}

		if (!isComplete) {
		    result = new ScenarioValidationResult(isValid, isComplete, errorString);
		} else {
            // When isSingle is true the joint flag is never unboxed, so it may stay null. When
            // isSingle is false, the first pass has already required the joint flag.
            if (!(isSingle || isFilingStatusJoint)) {
                errorString += "You are married filing separately." + System.getProperty("line.separator");
                isValid = false;
            }
            
            if (!doesntHaveDependents) {
                errorString += "You had dependents." + System.getProperty("line.separator");
                isValid = false;
            }
            
            if (!doesntOwnHome) {
                errorString += "You owned a home or other real estate." + System.getProperty("line.separator");
                isValid = false;
            }
            // The same field backs both limits: single filers are told 80,000 and everyone else
            // 100,000.
            if (!isIncomeLessThan80K) {
                if (isSingle != null && isSingle) {
                    errorString += "You had income over $80,000." + System.getProperty("line.separator");
                } else {
                    errorString += "You had income over $100,000." + System.getProperty("line.separator");
                }
                isValid = false;
            }
            if (!isIncomeTypeW2Only) {
                errorString += "You had other types of income." + System.getProperty("line.separator");
                isValid = false;
            }
            if (stateInfo == 2) {
                errorString += "You lived in more than one state." + System.getProperty("line.separator");
                isValid = false;
            }
            if (stateInfo == 5) {
                errorString += "You didn't live in one of the 50 states, or D.C."
                    + System.getProperty("line.separator");
                isValid = false;
            }
            if (stateInfo == 3) {
                errorString += "You didn't make all your money in one state."
                    + System.getProperty("line.separator");
                isValid = false;
            }
            if (stateInfo == 4) {
                errorString += "You had a special state situation that isn't covered by SnapTax."
                    + System.getProperty("line.separator");
                isValid = false;
            }

            // A valid result carries an empty message, and an invalid one carries every reason
            // found.
            if (!isValid) {
                result = new ScenarioValidationResult(isValid, isComplete, errorString);
            } else if (isComplete && isValid) {
                result = new ScenarioValidationResult(isValid, isComplete, "");
            } else {
                result = new ScenarioValidationResult(false, false, "Unknown error");
            }
		}
		
		return result;
	}


	/**
	 * Validate whether scenario is complete.
	 * @return boolean.
	 */
	public boolean isScenarioComplete() {
		// isSingle is tested before the last clause unboxes it, and the || short-circuit keeps
		// that clause from throwing. A married filer with no filing status answer is incomplete.
		if(isSingle == null 
                   || doesntHaveDependents == null 
                   || doesntOwnHome == null 
                   || isIncomeLessThan80K == null 
                   || isIncomeTypeW2Only == null
                   || stateInfo <= 0
                   || (!isSingle && isFilingStatusJoint == null))
		{
			return false;
		} else {
			return true;
		}
		
	}

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateIncome(Boolean stateIncome) {
        this.stateIncome = stateIncome;
    }

    public Boolean getStateIncome() {
        return stateIncome;
    }

    public void setStateSituation(Boolean stateSituation) {
        this.stateSituation = stateSituation;
    }

    public Boolean getStateSituation() {
        return stateSituation;
    }

    public void setStatePosition(int statePosition) {
        this.statePosition = statePosition;
    }

    public int getStatePosition() {
        return statePosition;
    }

    public void setStateInfoStr(String stateInfoStr) {
        this.stateInfoStr = stateInfoStr;
    }

    public String getStateInfoStr() {
        return stateInfoStr;
    }
    
    private void writeObject (ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
    
    /**
     * registerValidation has to be called from inside readObject. validateObject is then called
     * after the whole object graph has been read, at priority 0.
     */
    private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.registerValidation(this, 0);
        in.defaultReadObject();
    }

    @Override
    public void validateObject() throws InvalidObjectException {
    }
    

}
