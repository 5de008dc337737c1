/*
 * Restricts typed text to unsigned digits, with a decimal point only when decimal is true.
 */
package com.intuit.instantreturn.view.keylistner;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

public class IRNumberKeyListener extends DigitsKeyListener {
    public IRNumberKeyListener(boolean decimal){
        super(false, decimal);
    }
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
