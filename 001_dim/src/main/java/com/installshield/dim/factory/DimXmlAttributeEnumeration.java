package com.installshield.dim.factory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

/**
 * This class provides an implementation of the enumerator class for 
 * traversing the XML attributes for a particular node in a DOM Document
 * object.
 */
class DimXmlAttributeEnumeration implements Enumeration 
{
	private NamedNodeMap attribs;
	/**
	 * Index into the live map. DOM gives no meaningful order to attributes.
	 */
	private int next = 0;
	public DimXmlAttributeEnumeration(NamedNodeMap map)
	{
		this.attribs = map;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements()
	{
		// Expects a non-null map. DOM returns null attributes for nodes that are not elements.
		return (next < attribs.getLength());
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement()
	{
		if (hasMoreElements())
			return (new DimXmlAttributeImpl((Attr)(attribs.item(next++))));
		else
			throw new NoSuchElementException();
	}

}
