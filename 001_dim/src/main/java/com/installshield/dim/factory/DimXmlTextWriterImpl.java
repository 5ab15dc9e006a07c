/*
 * Builds a DOM tree from a stream of start-element, attribute, text and end-element calls, then
 * writes it to a file as UTF-8, indented two spaces, with the Xerces XMLSerializer. currentElement
 * is the element now open, and stack holds its ancestors; a start pushes the old current element
 * and an end pops it back. Attributes and text need an open element, so a writer must call
 * writeStartElementInternal before them, or DimWriteException is thrown.
 */
package com.installshield.dim.factory;

import com.installshield.dim.impl.LocalizedStringResolver;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Stack;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class is used during the serialization process in order to write
 * a complete file to disk.  It spools the XML in memory using the underlying Xerces parser,
 * and then serializes the DOM to the specified location.
 */
public class DimXmlTextWriterImpl extends AbstractDimXmlTextWriter implements IDimXmlTextWriter 
{
	private Document doc;
	/**
	 * Null before the first start element and again after the root element is closed.
	 */
	private Element currentElement = null;
	/**
	 * Ancestors of currentElement, innermost on top; the root is never pushed, so the stack is
	 * empty while the root is current.
	 */
	private Stack stack;
	
	public DimXmlTextWriterImpl(Document doc)
	{
		this.stack = new Stack();
		this.doc = doc;
	}
	
	public void writeXmlFile(String file) throws TransformerConfigurationException, 
												TransformerException, 
												FileNotFoundException
	{
		try
		{			
			OutputFormat format = new OutputFormat(this.doc);
			format.setIndenting(true);
			format.setIndent(2);
			// FileOutputStream creates or truncates the file, and throws FileNotFoundException
			// when the path cannot be opened.
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			try
			{
				XMLSerializer serializer = new XMLSerializer(out,format);		
				serializer.serialize(doc);	
			}
			finally
			{
				// Closing in finally flushes the buffered writer on success and releases the file
				// even when serialization throws.
				out.close();
			}
		}
		catch (FileNotFoundException fnfExc)
		{
			// FileNotFoundException is an IOException, so it is caught first to pass through
			// unchanged; other I/O errors become TransformerException.
			throw fnfExc;
		}
		catch (IOException ioExc)
		{
			throw new TransformerException(ioExc);
		}
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeStartElementInternal(java.lang.String)
	 */
	public void writeStartElementInternal( String name ) throws DimWriteException
	{
		// Trace: start DIM, start A, end, start B leaves A and B both as children of DIM, because
		// the end pops DIM back as current.
		Element newElement = doc.createElement(name);
		if (currentElement != null)
		{
			this.currentElement.appendChild(newElement);
			stack.push(currentElement);
		}
		else
		{
			// With no open element the new element becomes the document element; DOM allows only
			// one, so a second top-level start fails.
			doc.appendChild(newElement);
		}
		currentElement = newElement;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeAttributeStringInternal(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void writeAttributeStringInternal( String prefix, String name, String ns, String value ) throws DimWriteException
	{
		writeAttributeStringImpl(prefix, name, ns, value);
	}
	
	private void writeAttributeStringImpl(String prefix, String name, String ns, String value) throws DimWriteException
	{
		// A null value skips the attribute with no error.
		if (value != null)
		{
			validateAppend();
			
			// Example: prefix xsi and name type give the attribute name xsi:type.
			String fullName = (prefix == null) ? (name) : (prefix + ":" + name);
			if (ns != null)
				currentElement.setAttributeNS(ns, fullName, value);
			else
				currentElement.setAttribute(fullName, value);		
		}
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeAttributeStringInternal(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void writeAttributeStringInternal( String name, String ns, String value ) throws DimWriteException
	{
		writeAttributeStringImpl(null, name, ns, value);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeAttributeStringInternal(java.lang.String, java.lang.String)
	 */
	public void writeAttributeStringInternal( String name, String value ) throws DimWriteException
	{
		writeAttributeStringImpl(null, name, null, value);		
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeStringInternal(java.lang.String)
	 */
	public void writeStringInternal( String text ) throws DimWriteException
	{
		validateAppend();
		
		// Each call adds a separate text node after any existing children of the current element.
		Text node = doc.createTextNode(text);
		this.currentElement.appendChild(node);
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimXmlTextWriter#writeEndElementInternal()
	 */
	public void writeEndElementInternal() throws DimWriteException
	{	
		// When the stack is empty (the root has just closed) the current element stays null, and
		// later attribute or text calls fail validateAppend.
		this.currentElement = null;
		if (stack.isEmpty() == false)
			this.currentElement = (Element)stack.pop();
	}
	
	private void validateAppend() throws DimWriteException
	{
		if (this.currentElement == null)
			throw new DimWriteException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "writeError.elementAppendFailure.noCurrentElement"));
	}

}
