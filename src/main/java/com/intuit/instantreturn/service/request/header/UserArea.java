/*
 * Builds the user header's XML elements from an IRAuthVO, which may be null, and from the device's
 * Android ID.
 */
package com.intuit.instantreturn.service.request.header;

import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.vo.IRAuthVO;

import org.simpleframework.xml.Element;

public class UserArea { 
	@Element (required=false)
	private String AuthId;
	@Element (required=false)
	private String TicketNumber;
	@Element (required=false)
	private String DeviceId;
	
	public UserArea()
	{
		super();
		
	}

	public UserArea(IRAuthVO authVo)
	{
		super();
		// If authVo is null, AuthId and TicketNumber stay null, and required=false lets Simple
		// leave them out of the output. DeviceId is set in either case.
		if(authVo!= null)
		{
			this.AuthId = authVo.getAuthid();
			this.TicketNumber = authVo.getTicketNbr();
		}
		this.DeviceId = IRGeneralUtil.getAndroidId();
	}
}
