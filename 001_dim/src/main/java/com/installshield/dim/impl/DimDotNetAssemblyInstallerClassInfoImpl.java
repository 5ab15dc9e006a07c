package com.installshield.dim.impl;

import com.installshield.dim.IDimDotNetAssemblyInstallerClassInfo;
import com.installshield.dim.IDimInstallerClassArguments;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * This class implements the DimDotNetAssemblyInstallerClassInfo interface.
 */
class DimDotNetAssemblyInstallerClassInfoImpl extends AbstractDimObject implements IDimDotNetAssemblyInstallerClassInfo
{
	/**
	 * This is never null once the object is constructed, because both the constructor and parse
	 * assign a fresh arguments object.
	 */
	private DimInstallerClassArgumentsImpl installerClassArgs;


	/*
	 * Constructs a DimDotNetAssemblyInstallerClassInfoImpl object.
	 */
	protected DimDotNetAssemblyInstallerClassInfoImpl(DeveloperInstallationManifestImpl dimImpl,
								   AbstractDimObject dimParent)
	{
		super(dimImpl, dimParent);

		DimInstallerClassArgumentsImpl tmpInstallerClassArgs = new DimInstallerClassArgumentsImpl(dimImpl, this);
		configureObject(tmpInstallerClassArgs);
	}


	/*
	 * This method replaces all of the object's member variables individually.
	 */
	private void configureObject(DimInstallerClassArgumentsImpl tmpInstallerClassArgs)
	{
		this.installerClassArgs = tmpInstallerClassArgs;
	}


	/*
	* Parses the child elements of this object's XML node.
	*/
	protected void parse(IDimXmlNode node)
		throws DimParseException
	{
		// A fresh arguments object is built on every parse, so arguments set before parsing are
		// dropped even when the node has no arguments child. Several arguments children all parse
		// into this same object.
		DimInstallerClassArgumentsImpl tmpInstallerClassArgs = new DimInstallerClassArgumentsImpl(getDimImpl(), this);

		// parse child values
		Enumeration elements = node.children();
		while (elements.hasMoreElements())
		{
			IDimXmlNode child = (IDimXmlNode)elements.nextElement();

			String localName = child.getLocalName();
			if (localName != null && localName.equals("arguments"))
			{
				tmpInstallerClassArgs.parse(child);
			}
		}

		// configure the resolved members
		configureObject(tmpInstallerClassArgs);
	}


	/**
	 * This method returns the arguments that will be passed to the installer class
	 * found in the installer assembly.
	 * 
	 * @return IDimInstallerClassArguments
	 */
	public IDimInstallerClassArguments getInstallerClassArguments()
	{
		return this.installerClassArgs;
	}


	/*
	 * Returns true if this element should be
	 * written to the DIM XML.
	 */
	protected boolean shouldWrite()
	{
		// The element is written only when the arguments report that they have something to write.
		return ((this.installerClassArgs != null) && (this.installerClassArgs.shouldWrite()));
	}


	/*
	 * Writes the XML representation of this element.
	 *
	 * @param writer the XML writer used to write this object
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException
	{
		// write the arguments element
		if (this.installerClassArgs != null && this.installerClassArgs.shouldWrite())
		{
			// The write method repeats the shouldWrite check, so calling it directly on empty
			// arguments writes nothing.
			writer.writeStartElement("arguments");
			this.installerClassArgs.write(writer);
			writer.writeEndElement();
		}
	}
}
