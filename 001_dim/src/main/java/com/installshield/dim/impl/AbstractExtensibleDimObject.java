package com.installshield.dim.impl;

import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * A common base class for a partial implementation of the IDimObject interface
 * that delegates the basic parsing and writing operations common to all 
 * IDimObjects to the individual subclasses by deferring to a series of
 * 'abstract' protected methods that are called at the appropriate time during
 * each of these operations.
 * <p>
 * Also provides some common attributes for elements in an XML document
 * representing an Installer Definition Model.
 *
 */
abstract class AbstractExtensibleDimObject extends AbstractDimObject {

	private String id;

	protected AbstractExtensibleDimObject(DeveloperInstallationManifestImpl dimImpl,
										  AbstractDimObject dimObjectParent) {
		super(dimImpl, dimObjectParent);
	}
	
	/**
	 * Returns the name of the element associated with this object.
	 *
	 * @return A String representing the name of the element
	 */
	abstract protected String getElementName();
	
	/**
	 * Processes information provided by its corresponding element.  This
	 * implementation is overridden to call the parse utility methods.
	 *
	 * @param node An IDimXmlNode representing the portion of the document for 
	 * which this object's parse method is called.
	 *
	 * @exception DimParseException
	 */
	protected void parse(IDimXmlNode node) throws DimParseException {
		//  First handle all attributes belonging to the element, then its children.
		for (Enumeration e = node.attributes(); e.hasMoreElements(); ) {
			IDimXmlAttribute attribute = (IDimXmlAttribute)e.nextElement();
			parseAttribute(attribute);
		}

		// Children are handled in document order. Attributes are all processed before any child,
		// so child parsing can rely on attribute values already being set.
		for (Enumeration e = node.children(); e.hasMoreElements(); ) {
			IDimXmlNode childNode = (IDimXmlNode)e.nextElement();
			parseChildNode(childNode);
		}
		
		// Validation runs only after every attribute and child has been handled, so a subclass can
		// check required content wherever it appeared in the element.
		validateParse(node);
	}
	
	/**
	 * Validates the results of the parse operation.
	 *
	 * @param node An IDimXmlNode representing the portion of the document for
	 * which this object's parse method is called.
	 * 
	 * @exception DimParseException
	 */
	abstract protected void validateParse(IDimXmlNode node) throws DimParseException;
	
	/**
	 * Parses an attribute of the element for which this object's
	 * parse method is called.
	 *
	 * @param attribute An IDimXmlAttribute that corresponds to an attribute of
	 * the element for which this object's parse method is called.
	 *
	 * @exception DimParseException
	 */
	abstract protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException;
	
	/**
	 * Parses a subelement of the element for which this object's parse method 
	 * is called.
	 *
	 * @param node An IDimXmlNode representing the portion of the document for
	 * which this object's parse method is called.
	 *
	 * @exception DimParseException
	 */
	abstract protected void parseChildNode(IDimXmlNode node) throws DimParseException;

	/**
	 * Handles the writing of attributes and the element's internal data
	 * by deferring first to the subclass's attribute writing and then to
	 * its internal content writing.
	 *
	 * @param writer The IDimXmlTextWriter used to perform the writing.
	 *
	 * @exception DimWriteException
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// Attributes must come first. They belong to the start tag the caller has just opened, and
		// they have to precede any child content written by writeInternal.
		writeAttributes(writer);
		writeInternal(writer);
	}
	
	/**
	 * Handles the writing of attributes
	 */
	abstract protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException;
	
	/**
	 * Handles the writing of any internal data.
	 */
	abstract protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException;
}
