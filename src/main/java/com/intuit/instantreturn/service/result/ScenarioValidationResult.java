package com.intuit.instantreturn.service.result;

/**
 * Immutable outcome of the pre-qualification check: whether the answers qualify, whether they are
 * complete, and the message to show otherwise.
 */
public class ScenarioValidationResult {

	private final boolean valid;
	private final boolean complete;
	private final String errorMessage;

	public ScenarioValidationResult(boolean isValid, boolean isComplete, String errorMessage) {
		this.valid = isValid;
		this.complete = isComplete;
		this.errorMessage = errorMessage;
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isComplete() {
		return complete;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
