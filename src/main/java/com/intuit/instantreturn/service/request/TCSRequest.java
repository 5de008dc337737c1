package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.ServiceXMLUtil;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * <TaxRequest>
 *     <ApplicationArea>
 *        <ApplicationSource></ApplicationSource>
 *        <ApplicationVersion></ApplicationVersion>
 *     </ApplicationArea>
 *     <UserArea>
 *        <AccessToken></AccessToken>
 *        <TransactionDateTime></TransactionDateTime>
 *        <ClientIP></ClientIP>
 *        <DeviceDescriptor></DeviceDescriptor>
 *        <TTOUserId></TTOUserId>
 *     </UserArea>
 *     <DataArea>
 *        <Action>Calc</Action>
 *        <TaxReturn>
 *             //IR Tax_Return Object
 *        </TaxReturn>
 *    </DataArea>
 * </TaxRequest>
 *
 * Tax Calculation Service Request
 */
@Root(name = "TaxRequest")
public class TCSRequest extends IRBaseRequest {
  @Element(name = "DataArea", required=false)
  DataArea dataArea;
  /**
   * The constructor always sets dataArea, so null here means the field was cleared afterwards.
   */
  public IRTaxReturn getTaxReturn() {
    if (dataArea != null) {
      return dataArea.taxReturn;
    }
    return null;
  }
  /**
   * Constructor
   * @param taxReturn
   * @param authVo
   */
  public TCSRequest(IRTaxReturn taxReturn, IRAuthVO authVo){
    super(authVo);
    dataArea = new DataArea(taxReturn);
  }
  /**
   * Generate the XML for TCS request
   * @param taxReturn
   */
  public String getXML(IRTaxReturn taxReturn) {
    String taxRequestString = "";
    // Runs before serialization, and its result is passed to postProcessXmlGenerated below. The
    // serializer writes the return held in dataArea, not the parameter.
    IRTaxReturn irtr = ServiceXMLUtil.preProcessXmlGenerated(taxReturn);
    try {
      StringWriter sw = new StringWriter();
      Serializer serializer = new Persister();
      serializer.write(this, sw);
      StringBuffer buffer = sw.getBuffer();

      if (buffer != null && buffer.length() != 0) {
        taxRequestString = buffer.toString();
        // If post-processing throws, the raw XML assigned on the line above is what gets returned.
        // Post-processing is skipped entirely when the output is empty.
        taxRequestString = ServiceXMLUtil.postProcessXmlGenerated(taxRequestString, irtr);
      }
    } catch (Exception e) {
      Log.e("InstantReturn", "TCS REQUEST: Error getting the tax request information: " + e.getMessage());
    }
    // The request carries the access token and the tax return, so its body is not logged
    Log.v("InstantReturn", "TCS REQUEST: Calc request generated");
    return taxRequestString;
  }
  /**
   * DataArea configured for TCS request.
   */
  @Root
  static class DataArea {
    /**
     * The field initialized from this is not final, so the action can be overwritten before getXML
     * runs.
     */
    private static final String CALC_ACTION = "Calc";     

    @Element(name = "Action", required=false)
    String action = CALC_ACTION;

    @Element(name = "TaxReturn", required=false)
    IRTaxReturn taxReturn;

    public DataArea(IRTaxReturn taxReturn){
      this.taxReturn=taxReturn;
    }
  }

}
