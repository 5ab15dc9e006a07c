package com.installshield.dim.factory;

import org.w3c.dom.Attr;

/**
 * This class wraps an instance of the DOM Attr interface in order to provide 
 * an IDimXmlAttribute implementation for the element.
 */
class DimXmlAttributeImpl implements IDimXmlAttribute
{
	private Attr attrib;
	
	public DimXmlAttributeImpl(Attr attr)
	{
		this.attrib = attr;
	}
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlAttribute#getLocalName()
	 */
	public String getLocalName()
	{
		// Null for attributes created with non-namespace DOM calls. Parsed attributes have a local
		// name because the builder is namespace-aware.
		return(attrib.getLocalName());
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlAttribute#getName()
	 */
	public String getName()
	{
		// Includes any prefix, e.g. xsi:type.
		return attrib.getName();
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.IDimXmlAttribute#getValue()
	 */
	public String getValue()
	{
		return attrib.getValue();
	}
}
