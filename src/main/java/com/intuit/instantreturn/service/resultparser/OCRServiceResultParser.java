package com.intuit.instantreturn.service.resultparser;

import android.content.Context;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.service.result.OCRServiceResult;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the result of the call to OCR Service web service.
 */
public class OCRServiceResultParser extends DefaultHandler {

    /**
     * 
     * The FIELD_TYPE is used to indicate which object the field belongs to.
     *
     */
    enum FIELD_TYPE {
        FIELD_TYPE_W2,
        FIELD_TYPE_MYINFO
    };
    
    /**
     * The GROUP_TYPE is used to indicate which group of fields a field belongs to.
     * This is used so that the appropriate grouped structure (e.g. employer address) can
     * correctly populate each of its individual attributes.
     *
     */
    enum GROUP_TYPE {
        SINGLE,
        EMPLOYER_ADDRESS,
        BOX12A,
        BOX12B,
        BOX12C,
        BOX12D,
        BOX14,
        EMPLOYEE_NAME,
        EMPLOYEE_ADDRESS
    };
    
    /**
     * This is a container class which associates individual field results with its corresponding 
     * field validator.
     *
     */
    private class validatorItem {
        /* The field name */
        public final String fieldName;
        /* The corresponding validator number */
        public final int validatorNumber;
        /* The attribute name which matches the field in the object */
        public final String attributeName;
        /* The type of object the field belongs to */
        public final FIELD_TYPE fieldType;
        /* The group that the field belongs to */
        public final GROUP_TYPE groupType;
        
        /**
         * Constructor for single fields
         * @param fieldName
         * @param validatorNumber
         * @param attributeName
         * @param fieldType
         */
        public validatorItem(final String fieldName, int validatorNumber, String attributeName, FIELD_TYPE fieldType) {
            this.fieldName = fieldName;
            this.validatorNumber = validatorNumber;
            this.attributeName = attributeName;
            this.fieldType = fieldType;
            this.groupType = GROUP_TYPE.SINGLE;
        }
        
        /**
         * Constructor for fields in groups
         * @param fieldName
         * @param validatorNumber
         * @param attributeName
         * @param fieldType
         * @param groupType
         */
        public validatorItem(final String fieldName, int validatorNumber, String attributeName, FIELD_TYPE fieldType, GROUP_TYPE groupType) {
            this.fieldName = fieldName;
            this.validatorNumber = validatorNumber;
            this.attributeName = attributeName;
            this.fieldType = fieldType;
            this.groupType = groupType;
        }
    
    };
    
    /*
     * The list of fields returned by the OCR web service.
     * This list includes the name of each result field, the corresponding validator number,
     * and the name of the field in the W2 object
     */
    private final ArrayList<validatorItem> validatorList = new ArrayList<validatorItem>() {{
            add(new validatorItem("EmployerIDNumber", 3, "employerIdentificationNumber", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("EmployerName", 10, "employerName", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("EmployerAddress", 10, "employerAddress.streetLine1", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.EMPLOYER_ADDRESS));
            add(new validatorItem("EmployerCity", 10, "employerAddress.city", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.EMPLOYER_ADDRESS));
            add(new validatorItem("EmployerState", 10, "employerAddress.state", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.EMPLOYER_ADDRESS));
            add(new validatorItem("EmployerZip", 6, "employerAddress.zipPlusFour", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.EMPLOYER_ADDRESS));
            add(new validatorItem("EmployeeFirstName", 10, "primaryFiler.firstName", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_NAME));
            add(new validatorItem("EmployeeMiddleName", 10, "primaryFiler.middleInitial", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_NAME));
            add(new validatorItem("EmployeeLastName", 10, "primaryFiler.lastName", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_NAME));
            add(new validatorItem("EmployeeSSN", 8, "primaryFiler.socialSecurityNumber", FIELD_TYPE.FIELD_TYPE_MYINFO));
            add(new validatorItem("EmployeeAddress", 10, "primaryFiler.address.streetLine1", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_ADDRESS));
            add(new validatorItem("EmployeeCity", 10, "primaryFiler.address.city", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_ADDRESS));
            add(new validatorItem("EmployeeState", 10, "primaryFiler.address.state", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_ADDRESS));
            add(new validatorItem("EmployeeZip", 6, "primaryFiler.address.zipPlusFour", FIELD_TYPE.FIELD_TYPE_MYINFO, GROUP_TYPE.EMPLOYEE_ADDRESS));
            add(new validatorItem("Box1", 12, "wages", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box2", 17, "incomeTaxWithheld", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box3", 17, "socialSecurityWages", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box4", 17, "socialSecurityTaxWitheld", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box5", 17, "medicareWages", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box6", 17, "medicareTaxWithheld", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box7", 17, "socialSecurityTips", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box8", 17, "allocatedTips", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box9", 17, "advanceEIC", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box10", 17, "dependentCare", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box11", 17, "nonQualified", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box12ACode", 10, "box12.box12A.code", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12A));
            add(new validatorItem("Box12AAmount", 12, "box12.box12A.amount", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12A));
            add(new validatorItem("Box12BCode", 10, "box12.box12B.code", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12B));
            add(new validatorItem("Box12BAmount", 12, "box12.box12B.amount", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12B));
            add(new validatorItem("Box12CCode", 10, "box12.box12C.code", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12C));
            add(new validatorItem("Box12CAmount", 12, "box12.box12C.amount", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12C));
            add(new validatorItem("Box12DCode", 10, "box12.box12D.code", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12D));
            add(new validatorItem("Box12DAmount", 12, "box12.box12D.amount", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX12D));
            add(new validatorItem("Box13StatutoryEmployee", 10, "box13StatutoryEmployee", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box13RetirementPlan", 10, "box13RetirementPlan", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box13ThirdPartySickPay", 10, "box13ThirdPartySickPay", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box14Desc", 10, "", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX14));
            add(new validatorItem("Box14Amount", 17, "", FIELD_TYPE.FIELD_TYPE_W2, GROUP_TYPE.BOX14));
            add(new validatorItem("Box15State", 10, "stateTable.state", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box15StateId", 10, "stateTable.stateId", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box16", 12, "stateTable.stateWages", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box17", 17, "stateTable.stateIncomeTax", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box18", 17, "local.localWages", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box19", 17, "local.localIncomeTax", FIELD_TYPE.FIELD_TYPE_W2));
            add(new validatorItem("Box20", 10, "local.localityName", FIELD_TYPE.FIELD_TYPE_W2));
            }};
        
    private OCRServiceResult result;          // this object saves the result at all process completed.
    private String currentElement;
    private final StringBuilder textBuffer = new StringBuilder();
    private Context appContext;

    /**
     * Constructor. 
     * Initializes the result to unsuccessful
     * @param c - The class context
     */
    public OCRServiceResultParser(Context c) {
        result = new OCRServiceResult();
        result.setIsSuccess(false);
        this.appContext = c;
    }

    /**
     * Retrieves the field index by matching up the corresponding name in the field list.
     * @param field - The name of the field to match up
     * @return The index of the field in validatorList, or -1 if not found
     */
    private int getFieldIndex(String field) {
        // Linear search. The loop index equals the list size only when nothing matched, which maps
        // to -1.
        int fieldIndex;
        for (fieldIndex = 0; fieldIndex < validatorList.size(); fieldIndex++) {
            if (validatorList.get(fieldIndex).fieldName.equals(field)) {
                break;
            }
        }
        if (fieldIndex == validatorList.size()) {
            return -1;
        } else {
            return fieldIndex;
        }
    }
    
    /**
     * Sets the OCR Service result to the specified parameter value.
     * @param result - The OCR Service result to set
     */
    public void setResult(OCRServiceResult result) {
        this.result = result;
    }

    /**
     * Returns the OCR Service result.
     */
    public OCRServiceResult getResult() {
        return result;
    }


    /** 
     * This method is called between XML tags. It collects the text used to populate the W2 information.
     */  
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        textBuffer.append(ch, start, length);
    }

    /**
     * This method is called at the end of each element. It handles the element's collected text.
     */
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (textBuffer.length() > 0 && currentElement != null && currentElement.length() > 0) {
            char[] text = textBuffer.toString().toCharArray();
            processText(text, 0, text.length);
        }
        textBuffer.setLength(0);
    }

    private void processText(char[] ch, int start, int length) throws SAXException {
        
        int fieldIndex = getFieldIndex(currentElement);
        if (fieldIndex != -1) {
            // the current element is a tax return field. So we're validating it.
            IRValidator validator = IRValidatorBuilder.getValidator(this.appContext, 
                    validatorList.get(fieldIndex).validatorNumber);
            // A value that fails its field validator is dropped entirely: the element is cleared
            // and nothing is stored, so the target attribute keeps whatever it held before.
            if (validator.validate(new String(ch, start, length)).isSuccess() == false) {
                currentElement = "";
                return;
            }
        }   
        
        // This is a separate if, not part of the chain below. After the control number is stored,
        // execution reaches the final else, where fieldIndex is -1 and the method returns.
        if (currentElement.equals("ControlNumber")) {                   // W2 Control Number
            result.getW2().setControlNumber(new String(ch, start, length));
        }
        if (currentElement.equals("Status")) {                          // Returned OCR Service Status
            String status = new String(ch, start, length);
            // Any status other than the exact text "Success" leaves the false set in the
            // constructor.
            if (status.equals("Success")) {
                result.setIsSuccess(true);
            }
        } else if (currentElement.equals("Code")) {
            try {
                result.setResultCode(Integer.parseInt(new String(ch, start, length)));
            } catch (NumberFormatException e) {
                // A code that is not an integer is stored as 0.
                result.setResultCode(0);
            }
        } else if (currentElement.equals("FieldsRecognized")) {         // Number of fields recognized from that returned from the web service
            try {
                result.setFieldsRecognized(Integer.parseInt(new String(ch, start, length)));
            } catch (NumberFormatException e) {
                result.setFieldsRecognized(0);
            }
        } else if (currentElement.equals("EngineRecognizeTimeInMilliSeconds")) {
            try {
                // Milliseconds become seconds, e.g. "2500" gives 2.5. Unparseable text stores 0.0.
                double numTimeSeconds = Double.parseDouble(new String(ch, start, length)) / 1000.0;
                result.setImageEncodeTimeInSeconds(numTimeSeconds);
            } catch (Exception e) {
                result.setImageEncodeTimeInSeconds(0.0);
            }
        } else {
            try {
                // Tags that are neither status elements nor in validatorList carry no tax data and
                // are skipped here.
                if (fieldIndex == -1) {
                    currentElement = "";
                    return;
                }

                // check to see if we need to populate a subobject (like box12)
                validatorItem item = validatorList.get(fieldIndex);
                // Grouped fields are sent to helpers that create their shared parent object first.
                // Everything else is set directly by attribute path.
                switch (item.groupType) {
                    case EMPLOYEE_NAME:
                        populateEmployeeName(ch, start, length, item);
                        break;
                    case EMPLOYEE_ADDRESS:
                        populateEmployeeAddress(ch, start, length, item);
                        break;
                    case EMPLOYER_ADDRESS:
                        populateEmployerAddress(ch, start, length, item);
                        break;
                    case BOX12A:
                    case BOX12B:
                    case BOX12C:
                    case BOX12D:
                        // Box12 data. First create the box12 object if it does not yet exist.
                        populateBoxCode(ch, start, length, item);
                        break;
                    case BOX14:
                        populateOtherBox(ch, start, length, item);
                        break;
                    default:
                        populateSingleField(ch, start, length, item);
                }
                
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Clearing the element after its text is handled means the end tags of enclosing
        // elements are ignored instead of overwriting the field just set. The whole text of an
        // element is used once, when its end tag is reached.
        currentElement = "";
    }
    
    /**
     * Populates the employer address field
     * @param ch
     * @param start
     * @param length
     * @param item
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private void populateEmployerAddress(char[] ch, int start, int length, validatorItem item)
            throws NoSuchFieldException, IllegalAccessException {
        // Employer address items. Create object if it does not yet exist
        if (result.getW2().getEmployerAddress() == null) {
            IRStreetAddress address = new IRStreetAddress();
            result.getW2().setEmployerAddress(address);
        }
        // set the attribute
        result.getW2().setAttributeByName(item.attributeName, new String(ch, start, length));        
    }
    
    
    /**
     * Populates an individual box code field (Box12A, 12B, 12C, 12D)
     * @param ch
     * @param start
     * @param length
     * @param item
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private void populateBoxCode(char[] ch, int start, int length, validatorItem item)
            throws NoSuchFieldException, IllegalAccessException {
        // Each of Box 12 A to D has its own object, created when its code or amount first arrives
        // and shared by the two, so the later value adds to the same entry.
        switch (item.groupType) {
            case BOX12A:
                if (result.getW2().getBox12A() == null) {
                    IRBoxCode boxCode = new IRBoxCode();
                    result.getW2().setBox12A(boxCode);
                }
                break;
            case BOX12B:
                if (result.getW2().getBox12B() == null) {
                    IRBoxCode boxCode = new IRBoxCode();
                    result.getW2().setBox12B(boxCode);
                }
                break;
            case BOX12C:
                if (result.getW2().getBox12C() == null) {
                    IRBoxCode boxCode = new IRBoxCode();
                    result.getW2().setBox12C(boxCode);
                }
                break;
            case BOX12D:
                if (result.getW2().getBox12D() == null) {
                    IRBoxCode boxCode = new IRBoxCode();
                    result.getW2().setBox12D(boxCode);
                }
                break;
            default:
                break;
        }
        
        result.getW2().setAttributeByName(item.attributeName, new String(ch, start, length));
        
    }
    
    /**
     * Populates the "Other Box" field (Box14)
     * @param ch
     * @param start
     * @param length
     * @param item
     */
    private void populateOtherBox(char[] ch, int start, int length, validatorItem item) {
        if (result.getW2().getBox14() == null) {
            IRBoxOther box14 = new IRBoxOther();
            result.getW2().setBox14(box14);
        }
        // Box 14 has four slots. Each description or amount goes into the first slot of its own
        // kind that is still unset, so descriptions and amounts pair up only by the order in which
        // they arrive. When all four are taken, further values are dropped.
        for (int i = 0; i < 4; i++) {
            if (currentElement.equals("Box14Desc")) {
                if ((result.getW2().getBox14().getOther(i) == null) ||
                    (result.getW2().getBox14().getOther(i) == "")) {
                    result.getW2().getBox14().setOther(i, new String(ch, start, length));
                    break;
                }
            } else if (currentElement.equals("Box14Amount")) {
                if ((result.getW2().getBox14().getOtherAmount(i) == null) ||
                    (result.getW2().getBox14().getOtherAmount(i) == "")) {
                    // Amounts are stored after IRGeneralUtil.formatCurrency, not as the raw OCR
                    // text.
                    result.getW2().getBox14().setOtherAmount(i, IRGeneralUtil.formatCurrency(new String(ch, start, length)));
                    break;
                }
            }
        }
        
    }
    
    /**
     * Populates the individual employee name fields
     * @param ch
     * @param start
     * @param length
     * @param item
     */
    private void populateEmployeeName(char[] ch, int start, int length, validatorItem item) {
        // check to see if the user's name has been entered already. If it has, don't populate with the
        // OCR service
        InstantReturn appContext = (InstantReturn)InstantReturn.getIRApplicationContext();
        // OCR names are used only while the user's first name is null or empty. Once it is set,
        // all three name tags are ignored.
        if ((appContext.getTaxReturn().getPrimaryFiler().getFirstName() == null) ||
            (appContext.getTaxReturn().getPrimaryFiler().getFirstName().equals(""))) {
            // One filer name object collects first, middle and last name from their separate tags.
            if (result.getFilerName() == null) {    // create filer name object
                IRFilerName filerName = new IRFilerName();
                result.setFilerName(filerName);
            }
            if (item.fieldName.equals("EmployeeFirstName")) {
                result.getFilerName().setFirstName(new String(ch, start, length));
            }
            if (item.fieldName.equals("EmployeeMiddleName")) {
                result.getFilerName().setMiddleInitial(new String(ch, start, length));
            }
            if (item.fieldName.equals("EmployeeLastName")) {
                result.getFilerName().setLastName(new String(ch, start, length));
            }
        }
        
        
    }
    
    /**
     * Populates the individual employee address fields
     * @param ch
     * @param start
     * @param length
     * @param item
     */
    private void populateEmployeeAddress(char[] ch, int start, int length, validatorItem item) {
        // check to see if the user's address has already been entered. If it has, don't populate with the
        // OCR service
        InstantReturn appContext = (InstantReturn)InstantReturn.getIRApplicationContext();
        // Validator 0 is the address validator that validateComplexFields also uses. An existing
        // address that is missing or fails it is treated as not entered, so OCR values are staged
        // to replace it.
        IRValidator validator = IRValidatorBuilder.getValidator(
                this.appContext, 0);
        if ((appContext.getTaxReturn().getPrimaryFiler().getAddress() == null) ||
            (validator.validate(appContext.getTaxReturn().getPrimaryFiler().getAddress()).isSuccess() == false)) {
            // One address object collects the four employee address tags. It is applied as a whole
            // later.
            if (result.getFilerAddress() == null) {
                IRStreetAddress filerAddress = new IRStreetAddress();
                result.setFilerAddress(filerAddress);
            }
            if (item.fieldName.equals("EmployeeAddress")) {
                result.getFilerAddress().setStreetLine1(new String(ch, start, length));
            }
            if (item.fieldName.equals("EmployeeCity")) {
                result.getFilerAddress().setCity(new String(ch, start, length));
            }
            if (item.fieldName.equals("EmployeeState")) {
                result.getFilerAddress().setState(new String(ch, start, length));
            }
            if (item.fieldName.equals("EmployeeZip")) {
                result.getFilerAddress().setZipPlusFour(new String(ch, start, length));
            }
        }
    }
    
    /**
     * Populates the attribute that is defined by the xml tag name.
     * @param ch
     * @param start
     * @param length
     * @param item
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private void populateSingleField(char[] ch, int start, int length, validatorItem item) 
            throws NoSuchFieldException, IllegalAccessException {
        
        String fieldValueString = new String(ch, start, length);
        
        // first check to see if this is a W2  field or a filer field. w2 fields always update, filer
        // fields only update if the values have not yet been entered.
        if (item.fieldType == FIELD_TYPE.FIELD_TYPE_W2) {
            result.getW2().setAttributeByName(item.attributeName, fieldValueString);
        } else {
            // filer field. check to see if we have a value currently.
            InstantReturn appContext = (InstantReturn)InstantReturn.getIRApplicationContext();
            IRTaxReturn taxReturn = appContext.getTaxReturn();
            // Only a null value counts as missing here, so a filer attribute holding any string,
            // even an empty one, is kept. W2 attributes above are always overwritten.
            if (taxReturn.getAttributeByName(item.attributeName) == null) {
                taxReturn.setAttributeByName(item.attributeName, fieldValueString);
            }           
        }
    }
    
    /**
     * Validates the complex fields (filer address and filer name). 
     */
    public void validateComplexFields() {
        // Any exception while applying the staged name or address is ignored, so a failure leaves
        // the tax return partly or wholly unchanged without notice.
        try {
            InstantReturn appContext = (InstantReturn)InstantReturn.getIRApplicationContext();
            
            IRValidator validator = IRValidatorBuilder.getValidator(appContext, 5);
            // The staged name replaces first, middle and last together, and only when the whole
            // staged name validates. A partial OCR name never overwrites single parts.
            if ((result.getFilerName() != null) && 
                (validator.validate(result.getFilerName()).isSuccess())) {
                    appContext.getTaxReturn().getPrimaryFiler().setFirstName(result.getFilerName().getFirstName());
                    appContext.getTaxReturn().getPrimaryFiler().setMiddleInitial(result.getFilerName().getMiddleInitial());
                    appContext.getTaxReturn().getPrimaryFiler().setLastName(result.getFilerName().getLastName());
            }
            
            validator = IRValidatorBuilder.getValidator(appContext, 0);
            // The staged address is applied only if it passes the same validator 0 check used when
            // staging began.
            if ((result.getFilerAddress() != null) && 
                (validator.validate(result.getFilerAddress()).isSuccess())) {
                appContext.getTaxReturn().getPrimaryFiler().setAddress(result.getFilerAddress());
            }
        } catch (Exception e) {
            // swallow
        }
        
    }

    /** 
     * This method is called at the start of each element. Its just used to remember what the current tag is.
     */
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Field names in validatorList are matched against localName, which SAX fills only when
        // the parser is namespace aware.
        currentElement = localName;
        textBuffer.setLength(0);
    }

}
