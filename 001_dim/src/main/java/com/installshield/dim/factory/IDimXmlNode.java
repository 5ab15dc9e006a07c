package com.installshield.dim.factory;

import java.util.Enumeration;

/**
 * This interface represents an XML node.
 */
public interface IDimXmlNode 
{
	/**
	 * This method returns the local name of the XML node.
	 * @return the node name with no namespace prefix
	 */
	public String getLocalName();
	
	/**
	 * This method returns the fully qualified name of the XML node.
	 * @return the node name with namespace prefix
	 */
	public String getName();
	
	/**
	 * This method returns any collected string content within the elements.
	 * @return any collected inner text
	 */
	public String getInnerText();
	
	/**
	 * This method returns an enumeration of attributes that describe the node.
	 * @return an enumeration of attributes
	 */
	public Enumeration attributes();
	
	/**
	 * This method returns an enumeration of XML child nodes for this node.  If there are no 
	 * children, the enumerator will be empty.
	 * @return an enumeration of IDimXmlNodes
	 */
	public Enumeration children();

}
