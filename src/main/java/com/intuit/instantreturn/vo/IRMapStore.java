package com.intuit.instantreturn.vo;

import com.intuit.instantreturn.database.IRPersistDataAccessor;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>
 * This class serves as the model for the IR persisted store. Getters read the saved store when one exists; setters persist the change.
 * </p>
 */
public class IRMapStore implements Serializable, ObjectInputValidation {
	
    /**
     * Changing this value makes previously saved stores fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Each of the below parameters can be persisted in this store and can be used across the app for any use.
     */
    private Boolean licenseAccepted = false;
    
    /**
     * Initializers run only for newly built instances. A deserialized store whose stream lacks a
     * field gets null, 0 or false instead of these values, so the Boolean getters can return null.
     */
    private String stateName = "";
    
    private Boolean aboutActivityCompleted = false;
    private Boolean myInfoActivityCompleted = false;
    
    private Boolean myInfoSectionVisited = false;
    private Boolean previewSectionVisited = false;
    private Boolean taxFormSectionVisited = false;
    
    private Boolean ocrSuccessfulOnce = false;
    
    private long sessionStartTime = 0;
    private Boolean isNPSSurveyCompleted = false;
    /**
     * This stays -1 until a rating is stored.
     */
    private int npsRating = -1;
    private String npsComments = "";
    private boolean tcsRequiresUpdateOnRestart = false;
    
    /**
     * Whether the license agreement has been accepted.
     */
    public Boolean isLicenseAccepted() {
    	// Each getter reads the persisted store on every call, and its value wins over this
    	// instance's field. The field is used only when nothing has been saved yet.
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.licenseAccepted;
    	}
    	
        return licenseAccepted;
    }

    /**
     * Whether the license agreement has been accepted.
     * @param isLicenseAccepted
     */
    public void setLicenseAccepted(Boolean isLicenseAccepted) {
        licenseAccepted = isLicenseAccepted;
        save();
    }
    
    /**
     * Selected state name
     */
    public String getStateName() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.stateName;
    	}
    	
        return stateName;
    }

    /**
     * Selected state name
     * @param stateName
     */
    public void setStateName(String stateName) {
        this.stateName = stateName;
        save();
    }
    
    /**
     * Whether the About Info activity has been completed.
     */
    public Boolean isAboutActivityCompleted() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.aboutActivityCompleted;
    	}
    	
        return aboutActivityCompleted;
    }
    
    /**
     * Whether the About Info activity has been completed.
     * @param aboutActivityCompleted
     */
    public void setAboutActivityCompleted(Boolean aboutActivityCompleted) {
        this.aboutActivityCompleted = aboutActivityCompleted;
        save();
    }
    
    /**
     * Whether the MyInfo activity has been completed.
     */
    public Boolean isMyInfoActivityCompleted() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.myInfoActivityCompleted;
    	}
    	
        return myInfoActivityCompleted;
    }
    
    /**
     * Whether the MyInfo activity has been completed.
     * @param myInfoActivityCompleted
     */
    public void setMyInfoActivityCompleted(Boolean myInfoActivityCompleted) {
        this.myInfoActivityCompleted = myInfoActivityCompleted;
        save();
    }
    
    /**
     * MyInfo dashboard page has been visited before or not.
     */
    public Boolean isMyInfoSectionVisited() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.myInfoSectionVisited;
    	}
    	
        return myInfoSectionVisited;
    }
    
    /**
     * MyInfo dashboard page has been visited before or not.
     * @param isMyInfoSectionVisited
     */
    public void setMyInfoSectionVisited(Boolean isMyInfoSectionVisited) {
        this.myInfoSectionVisited = isMyInfoSectionVisited;
        save();
    }
    
    /**
     * Preview dashboard page has been visited before or not.
     */
    public Boolean isPreviewSectionVisited() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.previewSectionVisited;
    	}
    	
        return previewSectionVisited;
    }
    
    /**
     * Preview dashboard page has been visited before or not.
     * @param isPreviewSectionVisited
     */
    public void setPreviewSectionVisited(Boolean isPreviewSectionVisited) {
        this.previewSectionVisited = isPreviewSectionVisited;
        save();
    }
    
    
    /**
     * Tax form page has been visited before or not.
     */
    public Boolean isTaxFormSectionVisited() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.taxFormSectionVisited;
    	}
    	
        return taxFormSectionVisited;
    }
    
    /**
     * Tax form page has been visited before or not.
     * @param isTaxFormSectionVisited
     */
    public void setTaxFormSectionVisited(Boolean isTaxFormSectionVisited) {
        this.taxFormSectionVisited = isTaxFormSectionVisited;
        save();
    }
    
    /**
     * Session start time for metrics
     */
    public long getSessionStartTime() {
    	IRMapStore savedStore = getSavedIRMapStore();
    	
    	if (savedStore != null) {
    		return savedStore.sessionStartTime;
    	}
    	
        return sessionStartTime;
    }
    
    /**
     * Session start time for metrics
     * @param sessionStartTime
     */
    public void setSessionStartTime(long sessionStartTime) {
    	// This writes to the saved store and keeps the value on this instance too, so a later
    	// save of this instance keeps it.
    	this.sessionStartTime = sessionStartTime;
    	IRMapStore irMapStore = getSavedIRMapStore();
    	
    	if (irMapStore != null) {
    		irMapStore.sessionStartTime = sessionStartTime;
    		irMapStore.save();
    	}
    }
    
    /**
     * There is no caching: every getter call goes through the accessor again.
     */
    private IRMapStore getSavedIRMapStore() {
    	IRPersistDataAccessor irDataAccessor = IRPersistDataAccessor.getInstance();
    	return irDataAccessor.getSavedIRMapStore();
    }

    /**
     * returns if NPS Survey is Completed
     */
	public Boolean getIsNPSSurveyCompleted() {
		IRMapStore savedStore = getSavedIRMapStore();
		
    	if (savedStore != null) {
    		return savedStore.isNPSSurveyCompleted;
    	}
		
		return isNPSSurveyCompleted;
	}

	/**
	 * returns user's NPS rating
	 */
	public int getNpsRating() {
		IRMapStore savedStore = getSavedIRMapStore();

    	if (savedStore != null) {
    		return savedStore.npsRating;
    	}
		
		return npsRating;
	}

	/**
	 * gets user's NPS comments
	 */
	public String getNpsComments() {
		IRMapStore savedStore = getSavedIRMapStore();

    	if (savedStore != null) {
    		return savedStore.npsComments;
    	}
		
		return npsComments;
	}

	/**
	 * stores that NPS survey is completed
	 * @param isNPSSurveyCompleted
	 */
	public void setIsNPSSurveyCompleted(Boolean isNPSSurveyCompleted) {
		this.isNPSSurveyCompleted = isNPSSurveyCompleted;
		save();
	}

	/**
	 * stores user's NPS rating
	 * @param npsRating
	 */
	public void setNpsRating(int npsRating) {
		this.npsRating = npsRating;
		save();
	}

	/**
	 * Stores user's NPS comments
	 * @param npsComments
	 */
	public void setNpsComments(String npsComments) {
		this.npsComments = npsComments;
		save();
	}

	public boolean doesTcsRequireUpdateOnRestart() {
		IRMapStore savedStore = getSavedIRMapStore();
		
		if (savedStore != null) {
			return savedStore.tcsRequiresUpdateOnRestart;
		}
		return tcsRequiresUpdateOnRestart;
	}

	public void setTcsRequiresUpdateOnRestart(
			boolean tcsRequiresUpdateOnRestart) {
		this.tcsRequiresUpdateOnRestart = tcsRequiresUpdateOnRestart;
		save();
	}


	/**
	 * Persist changes done to this object.
	 */
    private void save() {
    	// The whole object is persisted on every setter call, so several changes mean several
    	// writes.
    	IRPersistDataAccessor irDataAccessor = IRPersistDataAccessor.getInstance();
        irDataAccessor.saveIRMapStore(this);
    }

    /*
	 * Custom object serialization
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		ois.registerValidation(this, 0);
		ois.defaultReadObject();
	}

	@Override
	public void validateObject() throws InvalidObjectException {
	}

	/**
	 * Whether OCR has succeeded at least once.
	 */
	public Boolean isOcrSuccessfulOnce() {
		IRMapStore savedStore = getSavedIRMapStore();

		if (savedStore != null) {
			return savedStore.ocrSuccessfulOnce;
		}
		return ocrSuccessfulOnce;
	}

	public void setOcrSuccessfulOnce(Boolean ocrSuccessfulOnce) {
		this.ocrSuccessfulOnce = ocrSuccessfulOnce;
		save();
	}
    
}
