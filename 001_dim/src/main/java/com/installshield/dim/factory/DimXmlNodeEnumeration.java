package com.installshield.dim.factory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides an implementation of the enumerator class for traversing the
 * children of a node in a DOM Document object.
 */
class DimXmlNodeEnumeration implements Enumeration 
{
	private NodeList nodes;
	private Node nextNode;
	private int next = 0;
	
	public DimXmlNodeEnumeration(NodeList list)
	{
		this.nodes = list;
		// Primes the look-ahead so hasMoreElements is only a null check.
		this.queueNextNode();
	}
	
	private void queueNextNode()
	{
		this.nextNode = null;
		// Skips text, comments and other non-element nodes. Children text, A, comment, B yield A
		// and then B.
		while ((next < nodes.getLength()) && (nextNode == null))
		{
			Node candidate = nodes.item(next++);
			if ((candidate != null) && (candidate instanceof Element))
				nextNode = candidate;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements()
	{
		return (nextNode != null);
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement()
	{
		if (hasMoreElements())
		{
			// Wrap the current node before advancing, since queueNextNode overwrites nextNode.
			Object result = new DimXmlNodeImpl(nextNode);
			queueNextNode();
			return (result);
		}
		else
			throw new NoSuchElementException();
	}
}
