package com.installshield.dim.impl;

import com.installshield.dim.DotNetScanAtBuildType;
import com.installshield.dim.IDimDotNetAssemblyInfo;
import com.installshield.dim.IDimVersion;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * This class implements the DimDotNetAssemblyInfo interface.
 */
class DimDotNetAssemblyInfoImpl extends AbstractDimObject implements IDimDotNetAssemblyInfo
{
	/*
	 * XML attribute
	 */
	private static final DotNetScanAtBuildType DEFAULT_SCAN_AT_BUILD_TYPE_VALUE = DotNetScanAtBuildType.DEPENDENCIES_AND_PROPERTIES;

	/*
	 * XML element
	 */
	private static final String DEFAULT_NAME_VALUE = null;

	/*
	 * XML element
	 */
	private static final String DEFAULT_PUBLIC_KEY_TOKEN_VALUE = null;

	/*
	 * XML attribute
	 */
	private static final boolean DEFAULT_ENABLE_COM_INTEROP_VALUE = false;

	/*
	 * XML attribute
	 */
	private static final boolean DEFAULT_PRECOMPILE_ASSEMBLY_VALUE = false;


	/**
	 * The version stays null until set or parsed, and null means write emits no version element.
	 */
	private DotNetScanAtBuildType scanAtBuildType = DEFAULT_SCAN_AT_BUILD_TYPE_VALUE;
	private String name = DEFAULT_NAME_VALUE;
	private String publicKeyToken = DEFAULT_PUBLIC_KEY_TOKEN_VALUE;
	private DimVersionImpl version = null;
	private boolean enableCOMInterop = DEFAULT_ENABLE_COM_INTEROP_VALUE;
	private boolean precompileAssembly = DEFAULT_PRECOMPILE_ASSEMBLY_VALUE;


	/*
	 * Constructs a DimDotNetAssemblyInfoImpl object.
	 */
	protected DimDotNetAssemblyInfoImpl(DeveloperInstallationManifestImpl dimImpl,
								       AbstractDimObject dimParent)
	{
		super(dimImpl, dimParent);
		configureObject(DEFAULT_SCAN_AT_BUILD_TYPE_VALUE, DEFAULT_NAME_VALUE, DEFAULT_PUBLIC_KEY_TOKEN_VALUE, null, DEFAULT_ENABLE_COM_INTEROP_VALUE, DEFAULT_PRECOMPILE_ASSEMBLY_VALUE);
	}


	/*
	 * This method replaces all of the object's member variables individually.
	 */
	private void configureObject(DotNetScanAtBuildType scanAtBuildType, 
								 String name,
								 String publicKeyToken,
								 DimVersionImpl version,
								 boolean enableCOMInterop,
								 boolean precompileAssembly)
	{
		// All fields are assigned in one step so that parse can commit its results only after
		// every attribute and child has been read.
		this.scanAtBuildType = scanAtBuildType;
		this.name = name;
		this.publicKeyToken = publicKeyToken;
		this.version = version;
		this.enableCOMInterop = enableCOMInterop;
		this.precompileAssembly = precompileAssembly;
	}


	/*
	* Parses the attributes and child elements of this object's XML node.
	*/
	protected void parse(IDimXmlNode node)
		throws DimParseException
	{
		// Values are parsed into locals and committed only at the end. If any value throws, this
		// object keeps its previous state. Attributes missing from the node fall back to the same
		// defaults the constructor uses.
		DotNetScanAtBuildType scanAtBuildType = DEFAULT_SCAN_AT_BUILD_TYPE_VALUE;
		String name = DEFAULT_NAME_VALUE;
		String publicKeyToken = DEFAULT_PUBLIC_KEY_TOKEN_VALUE;
		DimVersionImpl version = null;
		boolean enableCOMInterop = DEFAULT_ENABLE_COM_INTEROP_VALUE;
		boolean precompileAssembly = DEFAULT_PRECOMPILE_ASSEMBLY_VALUE;

		// parse the attributes first
		Enumeration elements = node.attributes();
		while (elements.hasMoreElements())
		{
			IDimXmlAttribute attrib = (IDimXmlAttribute)elements.nextElement();

			String attribName = attrib.getLocalName();
			// Attributes with no local name, or with a name not listed below, are ignored.
			if (attribName != null)
			{
				if (attribName.equals("scanAtBuild"))
				{
					String value = attrib.getValue();
					// Only the three known XML strings are accepted. Any other value, including a
					// missing one, throws a DimParseException that names the attribute and the
					// value.
					if (DotNetScanAtBuildType.DEPENDENCIES_AND_PROPERTIES.getXmlString().equals(value))
					{
						scanAtBuildType = DotNetScanAtBuildType.DEPENDENCIES_AND_PROPERTIES;
					}
					else
					if (DotNetScanAtBuildType.PROPERTIES.getXmlString().equals(value))
					{
						scanAtBuildType = DotNetScanAtBuildType.PROPERTIES;
					}
					else
					if (DotNetScanAtBuildType.NONE.getXmlString().equals(value))
					{
						scanAtBuildType = DotNetScanAtBuildType.NONE;
					}
					else
					{
						throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue",new String[] {"scanAtBuild", value}));
					}
				}
				else
				if (attribName.equals("enableCOMInterop"))
				{
					enableCOMInterop = DimUtils.convertStringToBoolean(attrib.getValue());
				}
				else
				if (attribName.equals("precompileAssembly"))
				{
					precompileAssembly = DimUtils.convertStringToBoolean(attrib.getValue());
				}
			}
		}

		// parse child values
		elements = node.children();
		// Unrecognized children are ignored. If a child name repeats, the last occurrence wins.
		while (elements.hasMoreElements())
		{
			IDimXmlNode child = (IDimXmlNode)elements.nextElement();

			String localName = child.getLocalName();
			if (localName != null)
			{
				if (localName.equals("name"))
				{
					name = child.getInnerText();
				}
				else
				if (localName.equals("version"))
				{
					// The version is parented to this object. If its parse fails, the failure
					// propagates before anything is committed.
					version = new DimVersionImpl(getDimImpl(), this);
					version.parse(child);
				}
				else
				if (localName.equals("publicKeyToken"))
				{
					publicKeyToken = child.getInnerText();
				}
			}
		}

		configureObject(scanAtBuildType, name, publicKeyToken, version, enableCOMInterop, precompileAssembly);
	}


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#getScanAtBuildType()
 */
public DotNetScanAtBuildType getScanAtBuildType() { return scanAtBuildType; }


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#setScanAtBuildType()
 */
public void setScanAtBuildType(DotNetScanAtBuildType type)
{
	try
	{
		// Null is rejected so that scanAtBuild, which write emits as a required attribute, always
		// has a value.
		if (type == null)
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"scanAtBuildType"}));
		}

		this.scanAtBuildType = type;
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#getName()
 */
public String getName() { return name; }


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#setName()
 */
public void setName(String value)
{
	try
	{
		// Null is allowed and clears the name, so write emits no name element. A blank or
		// whitespace-only string is rejected.
		if (value != null)
		{
			if (value.trim().length() == 0)
			{	
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", new String[] {"name"}));	
			}	
		}

		this.name = value;
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * Convenience method for calling setVersion(new DimVersionImpl(major, minor, thisDimImpl, thisDimParent))
 * 
 * @param major the major version component
 * @param minor the minor version component
 * @see setVersion(DimVersionImpl version)
 */
public void setVersion(String major, String minor)
{
	try
	{
		// Each overload builds a version parented to this object and passes it to the private
		// setter, which rejects null.
		setVersion(new DimVersionImpl(major, minor, getDimImpl(), this));
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * Convenience method for calling setVersion(new DimVersionImpl(major, minor, build, thisDimImpl, thisDimParent))
 * 
 * @param major the major version component
 * @param minor the minor version component
 * @param build the build version component
 * @see setVersion(DimVersionImpl version)
 */
public void setVersion(String major, String minor, String build)
{
	try
	{
		setVersion(new DimVersionImpl(major, minor, build, getDimImpl(), this));
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * Convenience method for calling setVersion(new DimVersionImpl(major, minor, build, revision, thisDimImpl, thisDimParent))
 * 
 * @param major the major version component
 * @param minor the minor version component
 * @param build the build version component
 * @param revision the revision version component
 * @see setVersion(DimVersionImpl version)
 */
public void setVersion(String major, String minor, String build, String revision)
{
	try
	{
		setVersion(new DimVersionImpl(major, minor, build, revision, getDimImpl(), this));
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * Sets the version of the required assembly.
 * 
 * @param value the version of the required assembly
 */
private void setVersion(DimVersionImpl value)
{
	try
	{
		// Null is not accepted here; removeVersion is the way to clear the version.
		if (value == null)
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"version"}));
		}

		this.version = value;
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}



/**
 * This method returns the version of the required assembly.
 * 
 * @return IDimVersion
 */
public IDimVersion getVersion()
{
	return version;
}


/**
 * This method removes the version of the required assembly 
 */
public void removeVersion()
{
	this.version = null;
}


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#isEnableCOMInterop()
 */
public boolean isEnableCOMInterop() { return enableCOMInterop; }


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#setEnableCOMInterop()
 */
public void setEnableCOMInterop(boolean value)
{
	this.enableCOMInterop = value;
}


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#isPrecompileAssembly()
 */
public boolean isPrecompileAssembly() { return precompileAssembly; }


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#setPrecompileAssembly()
 */
public void setPrecompileAssembly(boolean value)
{
	this.precompileAssembly = value;
}


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#getPublicKeyToken()
 */
public String getPublicKeyToken() { return publicKeyToken; }


/**
 * @see com.installshield.dim.IDimDotNetAssemblyInfo#setPublicKeyToken()
 */
public void setPublicKeyToken(String value)
{
	try
	{
		// The same rule as setName applies: null clears the token and a blank string is rejected.
		if (value != null)
		{
			if (value.trim().length() == 0)
			{	
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", new String[] {"publicKeyToken"}));	
			}	
		}

		this.publicKeyToken = value;
	}
	catch(Throwable ex)
	{
		handleAsThrowable(ex);
	}
}


/**
 * Write the XML representation of this DimDotNetAssemblyInfo.
 * 
 * @param writer the XML writer used to write this object
 */
protected void write(IDimXmlTextWriter writer) throws DimWriteException
{
	// write the required attributes
	writer.writeRequiredAttributeString("scanAtBuild", this.scanAtBuildType.getXmlString());
	// The defaults passed here are the values parse assumes when these attributes are absent.
	writer.writeAttributeBoolean("enableCOMInterop", this.enableCOMInterop, DEFAULT_ENABLE_COM_INTEROP_VALUE);
	writer.writeAttributeBoolean("precompileAssembly", this.precompileAssembly, DEFAULT_PRECOMPILE_ASSEMBLY_VALUE);

	// write the non-required element children
	if (this.name != null)
	{
		// Optional children are written only when set, and always in the order name, version,
		// publicKeyToken, whatever order they had in the parsed XML.
		writer.writeStartElement("name");
		writer.writeString(this.name);
		writer.writeEndElement();
	}

	if (this.version != null)
	{
		writer.writeStartElement("version");
		this.version.write(writer);
		writer.writeEndElement();
	}

	if (this.publicKeyToken != null)
	{
		writer.writeStartElement("publicKeyToken");
		writer.writeString(this.publicKeyToken);
		writer.writeEndElement();
	}
}
}
