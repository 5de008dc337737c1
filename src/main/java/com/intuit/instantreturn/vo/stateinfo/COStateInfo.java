/*
 * Colorado entry that sets only the inherited name and state identifier.
 */
package com.intuit.instantreturn.vo.stateinfo;

public class COStateInfo extends StateInfo
{

    public COStateInfo()
    {
        super();
        this.name = "Colorado";
        this.stateIdentifier = "CO";
    }
}
