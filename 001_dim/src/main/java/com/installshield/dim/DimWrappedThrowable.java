/*
 * Wraps another Throwable and keeps it, forwarding the message, the localized message and
 * stack-trace printing to it rather than to this wrapper.
 */
package com.installshield.dim;

public class DimWrappedThrowable extends DimException implements IDimWrappedThrowable {

	private Throwable internalError;
	
	public DimWrappedThrowable(Throwable t) {
		super(t.getMessage());
		internalError = t;
	}
	
	public Throwable getInternalThrowable() {
		return internalError;
	}
	
	public String getMessage() {
		return internalError.getMessage();
	}
	
	public String getLocalizedMessage() {
		return internalError.getLocalizedMessage();
	}
	
	public void printStackTrace() {
		internalError.printStackTrace();
	}
}
