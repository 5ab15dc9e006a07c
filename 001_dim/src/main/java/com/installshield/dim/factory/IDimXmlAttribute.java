package com.installshield.dim.factory;

/**
 * This interface provides access to an XML attribute on an XML node (element).  
 */
public interface IDimXmlAttribute 
{
	/**
	 * This method returns the value of the attribute.
	 * @return the attribute value
	 */
	public String getValue();
	
	/**
	 * This method returns the local name of the attribute.
	 * @return the local name without a namespace prefix
	 */
	public String getLocalName();
	
	/**
	 * This method returns the full name of the attribute.
	 * @return the fully qualified name with the namespace
	 */
	public String getName();
	
	
}
