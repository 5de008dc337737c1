/*
 * Declares a distinct result type with no fields of its own, using only BaseServiceResult's state.
 */
package com.intuit.instantreturn.service.result;

public class TransferToTTOServiceResult extends BaseServiceResult {
}
