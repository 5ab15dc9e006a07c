package com.installshield.dim.factory;

/**
 * This class provides the results of a call to IDimFactory.validateDim().
 */
class DimValidationResultImpl implements IDimValidationResult 
{
	private boolean isValid;
	private String[] messages;
	
	protected DimValidationResultImpl(boolean valid, String[] messages)
	{
		// The flag is stored independently of messages. Nothing here ties validity to whether any
		// messages exist.
		this.isValid = valid;
		this.messages = messages;
	}
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimValidationResult#isValid()
	 */
	public boolean isValid()
	{
		return (this.isValid);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimValidationResult#getValidationMessages()
	 */
	public String[] getValidationMessages()
	{
		// A null array is returned as empty, and the count below then reports 0.
		return ((messages == null) ? (new String[0]) : messages);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimValidationResult#getValidationMessageCount()
	 */
	public int getValidationMessageCount()
	{
		return ((messages == null) ? 0 : messages.length);
	}

}
