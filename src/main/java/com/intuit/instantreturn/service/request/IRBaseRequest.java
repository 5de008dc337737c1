/*
 * Supplies the header shared by the TaxRequest classes. Each subclass gets an ApplicationArea
 * built with its defaults and a UserArea built from the caller's auth data, and both are written
 * as optional elements.
 */
package com.intuit.instantreturn.service.request;

import com.intuit.instantreturn.service.request.header.ApplicationArea;
import com.intuit.instantreturn.service.request.header.UserArea;
import com.intuit.instantreturn.vo.IRAuthVO;

import org.simpleframework.xml.Element;

public abstract class IRBaseRequest {
    @Element(name = "ApplicationArea", required=false)
    ApplicationArea applicationArea = new ApplicationArea();

    @Element(name = "UserArea", required=false)
    UserArea userArea;

    IRBaseRequest(IRAuthVO authVo){
        userArea = new UserArea(authVo);
    }
}
