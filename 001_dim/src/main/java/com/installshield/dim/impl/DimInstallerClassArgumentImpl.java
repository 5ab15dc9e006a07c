/*
 * Represents one installer-class argument as a name, value and description, leaving storage,
 * parsing and writing to AbstractDimNameValuePair. The get...ElementName methods give the element
 * names it uses, and each accessor forwards to the matching base ...Internal method together with
 * a field label.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimInstallerClassArgument;

class DimInstallerClassArgumentImpl extends AbstractDimNameValuePair implements IDimInstallerClassArgument {

	protected DimInstallerClassArgumentImpl( DeveloperInstallationManifestImpl pDimImpl, AbstractDimObject pParent ) {
		super( pDimImpl, pParent );
	}
	
	protected DimInstallerClassArgumentImpl( String pName, DeveloperInstallationManifestImpl pDimImpl, AbstractDimObject pParent ) {
		super( pName, pDimImpl, pParent );
	}	
	
 	//=================================================================
	// AbstractDimNameValuePair interface
	//=================================================================
    
	protected String					getElementName() {
		return "runtimeVariable";
	}
	
	protected String					getNameElementName() {
		return "name";
	}

	protected String					getValueElementName() {
		return "value";
	}

	protected String					getDescriptionElementName() {
		return "description";
	}
	
	
 	//=================================================================
	// IDimInstallerClassArgument interface
	//=================================================================

	public String						getName() {
		return getNameInternal( "name" );
	}
	
	/**
	 * Declares DuplicateKeyException because the parent's caches key each argument by getName, so
	 * a name must stay unique within its phase list.
	 */
	public void							setName( String pName ) throws DuplicateKeyException {
		setNameInternal( pName, "name" );
	}
	
	public String						getValue() {
		return getValueInternal( "value" );
	}
	
	public void							setValue( String pValue ) {
		setValueInternal( pValue, "value" );
	}
	
	public String						getDescription() {
		return getDescriptionInternal( "description" );
	}
	
	public void							setDescription( String pDescription ) {
		setDescriptionInternal( pDescription, "description" );
	}
}
