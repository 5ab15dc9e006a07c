/*
 * Holds one dynamic file source of the manifest (a uuid, a source path, subdirectory and
 * self-registration flags, file attributes and two sets of filter expression strings) and converts
 * it between an XML node and this object. parse reads attributes, then registers the uuid in the
 * shared uuid cache, then reads child elements, and finally commits the scalar members through
 * configureObject. Filter expressions are different: they go straight into the member tables while
 * parsing. write emits the same attribute and element names that parse reads. setUuid and delete
 * keep the uuid cache in step with the uuid this object holds.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimDynamicFileSource;
import com.installshield.dim.IDimFileAttributes;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class implements the DimDynamicFileSource interface.
 */
class DimDynamicFileSourceImpl extends AbstractDimObject implements IDimDynamicFileSource
{
	/*
	 * XML Element
	 */
	private static final String DEFAULT_SOURCE_PATH_VALUE = "";


	/*
	 * XML attribute
	 */
	private static final boolean DEFAULT_INCLUDE_SUB_DIRS_VALUE = true;


	/*
	 * XML attribute
	 */
	private static final boolean DEFAULT_SELF_REGISTER_ALL_FILES_VALUE = false;


	/**
	 * Starts as "" from the short constructor; parse replaces it only with a non-blank value that
	 * the uuid cache has accepted.
	 */
	private String uuid;
	private DimFileAttributesImpl fileAttribs;
	private String sourcePath;
	private boolean includeSubDirs;
	private boolean selfRegisterAllFiles;
	/**
	 * Used as a set. The keys are the expressions and every value is "", so adding an expression
	 * twice keeps a single entry.
	 */
	private Hashtable inclusionFilterExpressions = new Hashtable();
	private Hashtable exclusionFilterExpressions = new Hashtable();


	/*
	 * Constructs a DimDynamicFileSourceImpl object.
	 */
	protected DimDynamicFileSourceImpl(DeveloperInstallationManifestImpl dimImpl,
								   AbstractDimObject dimParent)
	{
		// The empty uuid given here is not added to the uuid cache; only parse and setUuid
		// register a uuid.
		this("", dimImpl, dimParent);
	}


	/*
	 * Constructs a DimDynamicFileSourceImpl object, specifying
	 * an initial UUID.
	 */
	protected DimDynamicFileSourceImpl(String uuid,
									   DeveloperInstallationManifestImpl dimImpl,
									   AbstractDimObject dimParent)
	{
		// set up the object
		super(dimImpl, dimParent);

		// A fresh attributes object is created so that getFileAttributes and write always have a
		// non-null fileAttribs, even before any parse.
		DimFileAttributesImpl tmpFileAttribs = new DimFileAttributesImpl(dimImpl, this);
		configureObject(uuid, tmpFileAttribs, DEFAULT_SOURCE_PATH_VALUE, DEFAULT_INCLUDE_SUB_DIRS_VALUE, DEFAULT_SELF_REGISTER_ALL_FILES_VALUE);
	}


	/*
	 * This method replaces all of the object's member variables individually.
	 */
	private void configureObject(String uuid,
								 DimFileAttributesImpl fileAttribs,
								 String sourcePath,
								 boolean includeSubDirs,
								 boolean selfRegisterAllFiles)
	{
		this.uuid = uuid;
		this.fileAttribs = fileAttribs;
		this.sourcePath = sourcePath;
		this.includeSubDirs = includeSubDirs;
		this.selfRegisterAllFiles = selfRegisterAllFiles;
	}



	/*
	* Parses the attributes and child elements of this object's XML node.
	*/
	protected void parse(IDimXmlNode node)
		throws DimParseException
	{
		// Starts as null rather than a default so that a node without a uuid attribute is caught
		// by the check below.
		String uuid = null;
		DimFileAttributesImpl fileAttribs = new DimFileAttributesImpl(getDimImpl(), this);
		String sourcePath = DEFAULT_SOURCE_PATH_VALUE;
		boolean includeSubDirs = DEFAULT_INCLUDE_SUB_DIRS_VALUE;
		boolean selfRegisterAllFiles = DEFAULT_SELF_REGISTER_ALL_FILES_VALUE;

		// parse the attributes first
		Enumeration elements = node.attributes();
		while (elements.hasMoreElements())
		{
			IDimXmlAttribute attrib = (IDimXmlAttribute)elements.nextElement();

			String localName = attrib.getLocalName();

			if (localName.equals("uuid"))
			{
				uuid = attrib.getValue();
			}
			else
			if (localName.equals("includeSubDirs"))
			{
				// Attributes other than uuid, includeSubDirs and selfRegisterAllFiles are skipped
				// without error.
				includeSubDirs = DimUtils.convertStringToBoolean(attrib.getValue());
			}
			else
			if (localName.equals("selfRegisterAllFiles"))
			{
				selfRegisterAllFiles = DimUtils.convertStringToBoolean(attrib.getValue());
			}
		}


		// throw an exception if we did not parse a UUID
		if (null == uuid || uuid.trim().length() == 0)
		{
			// A missing uuid, or one that is only whitespace such as "  ", fails the parse. The
			// message names this node's local name and the attribute "uuid".
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] {node.getLocalName(), "uuid"}));
		}
		else
		{
			try
			{
				// The uuid is registered before the children are read. Any exception the cache
				// throws is wrapped in a DimParseException, so the caller sees a parse error.
				getUuidCache().addUuid(uuid, "uuid");
			}
			catch (Exception e)
			{
				throw new DimParseException(e);
			}
		}


		// parse child values
		elements = node.children();
		while (elements.hasMoreElements())
		{
			IDimXmlNode child = (IDimXmlNode)elements.nextElement();

			String localName = child.getLocalName();
			if (localName != null)
			{
				if (localName.equals("sourcePath"))
				{
					sourcePath = child.getInnerText();
				}
				else
				if (localName.equals("fileAttributes"))
				{
					// Each fileAttributes child builds a new object. If there are several, the
					// last one parsed is kept.
					fileAttribs = new DimFileAttributesImpl(getDimImpl(), this);
					fileAttribs.parse(child);
				}
				else
				if (localName.equals("inclusionFilterExpressions"))
				{
					// Unlike the scalar members, these expressions are added directly to the
					// member table and are not cleared first, so a second parse adds to the
					// entries already present.
					parseInclusionFilterExpressions(child);
				}
				else
				if (localName.equals("exclusionFilterExpressions"))
				{
					parseExclusionFilterExpressions(child);
				}
			}
		}

		// configure the resolved members
		configureObject(uuid, fileAttribs, sourcePath, includeSubDirs, selfRegisterAllFiles);
	}


	/*
	* Parses an "inclusionFilterExpressions" element.
	*/
	private void parseInclusionFilterExpressions(IDimXmlNode node)
		throws DimParseException
	{
		parseFilterExpressions(node, "inclusionFilterExpression", this.inclusionFilterExpressions);
	}


	/*
	* Parses an "exclusionFilterExpressions" element.
	*/
	private void parseExclusionFilterExpressions(IDimXmlNode node)
		throws DimParseException
	{
		parseFilterExpressions(node, "exclusionFilterExpression", this.exclusionFilterExpressions);
	}


	/*
	 * This method should be called to parse
	 * a set of filter expressions.
	 */
	private void parseFilterExpressions(IDimXmlNode node, String elementName, Hashtable filterExpressions)
		throws DimParseException
	{
		// parse child values
		Enumeration elements = node.children();
		while (elements.hasMoreElements())
		{
			IDimXmlNode child = (IDimXmlNode)elements.nextElement();

			String localName = child.getLocalName();
			if (localName != null && localName.equals(elementName))
			{
				String innerText = child.getInnerText();
				// Null or blank text is skipped, and repeated text keeps one entry. For example,
				// children "*.txt", "  " and "*.txt" leave the single key "*.txt".
				if (innerText != null && innerText.trim().length() > 0 &&
				    !filterExpressions.containsKey(innerText))
				{
					filterExpressions.put(innerText, "");
				}
			}
		}
	}


	/**
	* This method allows an IDimObject to perform any necessary cleanup when it is removed.
	*/
	protected void delete()
		throws DimException
	{
		// The base cleanup runs first; after it, the uuid is released so that another object can
		// register it.
		super.delete();

		/*
		* Remove the UUID from the UUID cache.
		*/
		getUuidCache().removeUuid(this.uuid);
	}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#getUuid()
 */
public String getUuid()
{
	return this.uuid;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#setUuid()
 */
public void setUuid(String value)
	throws DuplicateKeyException
{
	try
	{
		if (null == value || value.trim().length() == 0)
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
		}

		// Setting the current uuid again changes nothing. The new uuid is added before the old one
		// is removed, so if the add throws, the cache and this.uuid stay unchanged.
		if (!value.equals(this.uuid))
		{
			// add the new UUID
			getUuidCache().addUuid(value, "uuid");

			// remove the old UUID
			getUuidCache().removeUuid(this.uuid);

			// change the UUID
			changeUniqueIdentifier(value, this.uuid, "uuid");

			// The field is updated only after the cache and changeUniqueIdentifier have both
			// succeeded with the old value still in this.uuid.
			this.uuid = value;
		}
	}
	catch(Throwable ex)
	{
		// Any failure in this method, including the empty-value IllegalArgumentException, is
		// passed to handleAsDuplicateKeyException.
		handleAsDuplicateKeyException(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#getSourcePath()
 */
public String getSourcePath()
{
	return this.sourcePath;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#setSourcePath()
 */
public void setSourcePath(String value)
{
	try
	{
		// Whatever DimUtils.formatPropertyString returns is stored as is; this setter does no
		// empty-string check of its own, unlike setUuid.
		this.sourcePath = DimUtils.formatPropertyString(value);
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#isIncludeSubDirs()
 */
public boolean isIncludeSubDirs()
{
	return this.includeSubDirs;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#setIncludeSubDirs()
 */
public void setIncludeSubDirs(boolean value)
{
	this.includeSubDirs = value;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#isSelfRegisterAllFiles()
 */
public boolean isSelfRegisterAllFiles()
{
	return this.selfRegisterAllFiles;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#setSelfRegisterAllFiles()
 */
public void setSelfRegisterAllFiles(boolean value)
{
	this.selfRegisterAllFiles = value;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#addInclusionFilterExpression()
 */
public void addInclusionFilterExpression(String expression)
{
	try
	{
		// Null and whitespace-only expressions are rejected before they reach the table, which
		// matches the filter that parseFilterExpressions applies.
		if (expression == null || expression.trim().length() == 0)
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"expression"}));
		}

		if (!this.inclusionFilterExpressions.containsKey(expression))
		{
			this.inclusionFilterExpressions.put(expression, "");
		}
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#removeInclusionFilterExpression()
 */
public void removeInclusionFilterExpression(String expression)
{
	try
	{
		if (expression != null)
		{
			this.inclusionFilterExpressions.remove(expression);
		}
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#getInclusionFilterExpressions()
 */
public String[] getInclusionFilterExpressions()
{
	try
	{
		// The array is sized from the table and filled in Hashtable key order. That order is not
		// guaranteed to match the order in which the expressions were added.
		String[] inclusionFilterExpressions = new String[this.inclusionFilterExpressions.size()];
		
		int counter = 0;
		Enumeration keys = this.inclusionFilterExpressions.keys();
		while (keys.hasMoreElements())
		{
			inclusionFilterExpressions[counter] = (String)keys.nextElement();
			counter++;
		}

		return inclusionFilterExpressions;
	}
	catch(Throwable ex)
	{
	}

	// null is returned only when building the copy throws; an empty table gives an empty array.
	return null;
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#addExclusionFilterExpression()
 */
public void addExclusionFilterExpression(String expression)
{
	try
	{
		if (expression == null || expression.trim().length() == 0)
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"expression"}));
		}

		if (!this.exclusionFilterExpressions.containsKey(expression))
		{
			this.exclusionFilterExpressions.put(expression, "");
		}
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#removeExclusionFilterExpression()
 */
public void removeExclusionFilterExpression(String expression)
{
	try
	{
		if (expression != null)
		{
			// Removing an expression that is not present leaves the table unchanged; a null
			// argument is skipped before Hashtable.remove, which would reject it.
			this.exclusionFilterExpressions.remove(expression);
		}
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDynamicFileSource#getExclusionFilterExpressions()
 */
public String[] getExclusionFilterExpressions()
{
	try
	{
		// Same copy scheme as getInclusionFilterExpressions: one slot per key, in Hashtable
		// enumeration order.
		String[] exclusionFilterExpressions = new String[this.exclusionFilterExpressions.size()];
		
		int counter = 0;
		Enumeration keys = this.exclusionFilterExpressions.keys();
		while (keys.hasMoreElements())
		{
			exclusionFilterExpressions[counter] = (String)keys.nextElement();
			counter++;
		}

		return exclusionFilterExpressions;
	}
	catch(Throwable ex)
	{
	}

	return null;
}


/**
 * Returns the file attributes for the dynamic file source.
 * 
 * @return IDimFileAttributes
 */
public IDimFileAttributes getFileAttributes()
{
	return this.fileAttribs;
}


	/*
	 * Writes the XML representation of this element.
	 *
	 * @param writer the XML writer used to write this object
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException
	{
		// write the required uuid attribute
		writer.writeRequiredAttributeString("uuid", this.uuid);

		// write attributes
		writer.writeAttributeBoolean("includeSubDirs", this.includeSubDirs, DEFAULT_INCLUDE_SUB_DIRS_VALUE);
		// The defaults passed here are the values parse assumes when these attributes are absent.
		writer.writeAttributeBoolean("selfRegisterAllFiles", this.selfRegisterAllFiles, DEFAULT_SELF_REGISTER_ALL_FILES_VALUE);

		// write the required element children
		writer.writeStartElement("sourcePath");
		// sourcePath is always written, even when it still holds the empty default.
		writer.writeString(this.sourcePath);
		writer.writeEndElement();

		// An empty table produces no wrapper element, which parse reads back as an empty set.
		if (!this.inclusionFilterExpressions.isEmpty())
		{
			writer.writeStartElement("inclusionFilterExpressions");

			Enumeration keys = this.inclusionFilterExpressions.keys();
			while (keys.hasMoreElements())
			{
				writer.writeStartElement("inclusionFilterExpression");
				writer.writeString((String)keys.nextElement());
				writer.writeEndElement();
			}

			writer.writeEndElement();
		}

		if (!this.exclusionFilterExpressions.isEmpty())
		{
			writer.writeStartElement("exclusionFilterExpressions");

			Enumeration keys = this.exclusionFilterExpressions.keys();
			while (keys.hasMoreElements())
			{
				writer.writeStartElement("exclusionFilterExpression");
				writer.writeString((String)keys.nextElement());
				writer.writeEndElement();
			}

			writer.writeEndElement();
		}

		// fileAttributes is always written; the constructors and parse both leave fileAttribs
		// non-null.
		writer.writeStartElement("fileAttributes");
		this.fileAttribs.write(writer);
		writer.writeEndElement();
	}
}
