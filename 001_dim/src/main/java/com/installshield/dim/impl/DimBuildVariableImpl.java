package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimBuildVariable;

/**
 * DIM implementation of <code>IDimBuildVariable</code> interface.
 */
class DimBuildVariableImpl extends AbstractDimNameValuePair implements IDimBuildVariable
{
	/**
	 * DIM build variable implementation object.
	 * @param devInstallManifestImpl DIM implementation class reference
	 */
	protected DimBuildVariableImpl( DeveloperInstallationManifestImpl devInstallManifestImpl )
	{
		// Both constructors pass a null parent to the base class.
		super(devInstallManifestImpl, null);
	}

	/**
	 * DIM build variable implementation object.
	 * @param id build variable id
	 * @param devInstallManifestImpl DIM implementation class reference
	 */
	protected DimBuildVariableImpl( String id, DeveloperInstallationManifestImpl devInstallManifestImpl )
	{
		super( id, devInstallManifestImpl, null);
	}

	/**
	 * Get the element name for this object
	 */
	protected String getElementName()
	{
		return "runtimeVariable";
	}

	/**
	 * Get the element name for the name attribute
	 */
	protected String getNameElementName()
	{
		return "name";
	}

	/**
	 * Get the element name for value
	 */
	protected String getValueElementName()
	{
		return "testValue";
	}

	/**
	 * Get the element name for the description
	 */
	protected String getDescriptionElementName()
	{
		return "description";
	}

	/**
	 * Get name.
	 * @return name
	 */
	public String getName()
	{
		return getNameInternal("name");
	}

	/**
	 * Set the property name.
	 * @param newName new name
	 */
	public void setName( java.lang.String newName ) throws DuplicateKeyException
	{
		// Can throw DuplicateKeyException when another build variable already uses newName.
		setNameInternal(newName, "name");
	}
	/**
	 * Get testValue.
	 * @return testValue
	 */
	public String getTestValue()
	{
		return getValueInternal("testValue");
	}
	/**
	 * Set testValue.
	 * @param newValue new testValue
	 */
	public void setTestValue( java.lang.String newValue )
	{
		setValueInternal(newValue, "testValue");
	}
	/**
	 * Get description.
	 * @return description
	 */
	public String getDescription()
	{
		return getDescriptionInternal( "description" );
	}
	/**
	 * Set description.
	 * @param newDescription new description
	 */
	public void setDescription( java.lang.String newDescription )
	{
		setDescriptionInternal(newDescription, "description");
	}
}
