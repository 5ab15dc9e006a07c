package com.installshield.dim.factory;

import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * This class wraps an instance of the DOM Node interface in order to provide
 * an IDimXmlNode implementation.
 */
class DimXmlNodeImpl implements IDimXmlNode 
{
	private Node node;
	public DimXmlNodeImpl(Node node)
	{
		this.node = node;
	}
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlNode#getLocalName()
	 */
	public String getLocalName()
	{
		return(node.getLocalName());
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlNode#getName()
	 */
	public String getName()
	{
		return (node.getNodeName());
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlNode#getInnerText()
	 */
	public String getInnerText()
	{
		// Reads only the first child. For "<a>x<!--c-->y</a>" this gives "x", and an empty element
		// gives "".
		String text = "";
		Node firstChild = node.getFirstChild();
		if (firstChild != null)
			text = firstChild.getNodeValue();
		return(text);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlNode#attributes()
	 */
	public Enumeration attributes()
	{
		// Nodes wrapped here come from the root and from DimXmlNodeEnumeration, which yield only
		// elements, so a map is present.
		return new DimXmlAttributeEnumeration(node.getAttributes());
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlNode#children()
	 */
	public Enumeration children()
	{
		return (new DimXmlNodeEnumeration(node.getChildNodes()));
	}
}
