package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimIISUserAccount;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * An account login name with an optional password. The name is the unique key, changed through
 * changeUniqueIdentifier, and the password defaults to null.
 */
class DimIISUserAccountImpl extends AbstractDimObject implements IDimIISUserAccount{
	
	private static final String DEFAULT_PASSWORD_VALUE = null;
	
	private String name;
	
	private String password = DEFAULT_PASSWORD_VALUE;

	/**
	 * Constructs an instance associated with the specified Developer Installation Manifest.
	 * <p>
	 *
	 */
	protected DimIISUserAccountImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent){
		
		// A blank name would fail parse and setName. It stays blank until one of them replaces it.
		this("", dimImpl, parent);
	}
	
	/**
	 * Constructs an instance associated with the specified Developer Installation Manifest and
	 * configured to the specified value.
	 * <p>
	 *
	 */
	protected DimIISUserAccountImpl(String name,
									DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent){
		
		super(dimImpl, parent);

		configureObject(name, DEFAULT_PASSWORD_VALUE);
	}	

	private void configureObject(String name, String password){
		
		this.name = name;
		this.password = password;
	}
	
	
	/**
	 * Initializes the object using the specified XML element.
	 *
	 * @param objectNode The XML node for this object.
	 * @exception DimParseException Thrown if there is a parsing error.
	 */
	protected void parse(IDimXmlNode objectNode) throws DimParseException{

		// Values are committed only after the name check, so a failed parse leaves the fields
		// unchanged.
		String name = null;
		String password = DEFAULT_PASSWORD_VALUE;
		
		Enumeration	elems = objectNode.attributes();
		
		while (elems.hasMoreElements()){
		
			IDimXmlAttribute attr = (IDimXmlAttribute) elems.nextElement();
			
			String localName = attr.getLocalName();
			
			// Other attributes are ignored. An empty password attribute yields "", not null.
			if (localName.equals("name")){
				
				name = attr.getValue();
			}
			else if (localName.equals("password")){
				
				password = attr.getValue();
			}
		}

		if ((null == name) || (name.trim().length() == 0)){
		
			throw new DimParseException(
							LocalizedStringResolver.resolve(
									"com.installshield.dim.i18n.DimResources",
									"parseError.missingAttribute",
										new String[] {objectNode.getLocalName(), "name"}));
		}
		
		configureObject(name, password);
	}

	/**
	 * Gets the login name of the user account that will always be impersonated when
	 * accessing protected resources requested by anonymous connections.
	 *
	 * @return name
	 * @see #setName(java.lang.String)
	 */
	public String getName(){
		
		return name;
	}

	/**
	 * Sets the login name of the user account that will always be impersonated when
	 * accessing protected resources requested by anonymous connections.
	 *
	 * @param name
	 * @exception DuplicateKeyException If the name is already
	 * used by another object as its key.
	 * @see #getName
	 */
	public void setName(String name) throws DuplicateKeyException{
	
		try{
			
			if ((null == name) || (name.trim().length() == 0)){

				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.empty",
											new String[] {"name"}));
			}
		
			// The key is updated before the field, so if changeUniqueIdentifier throws, the old
			// name is kept.
			if (!name.equals(this.name)){
	
				changeUniqueIdentifier(name, this.name, "name");
		
				this.name = name;
			}
		}
		catch (Throwable t){
			
			handleAsDuplicateKeyException(t);
		}
	}

	/**
	 * Gets the password of the user account that will always be impersonated when
	 * accessing protected resources requested by anonymous connections. The default
	 * value is null.
	 *
	 * @return password
	 * @see #setPassword(java.lang.String)
	 */
	public String getPassword(){

		return password;
	}

	/**
	 * Sets the password of the user account that will always be impersonated when
	 * accessing protected resources requested by anonymous connections. The default
	 * value is null.
	 *
	 * @param password
	 * @see #getPassword
	 */
	public void setPassword(String password){
		
		// Null is accepted and restores the default of no password.
		this.password = password;
	}

	/**
	 * Writes the content of this object to the specified XML stream.
	 *
	 * @param writer An instance of <code>IDimXmlTextWriter</code> associated with
	 * the Developer Installation Manifest.
	 * @exception DimWriteException Thrown if there is an error writing the content
	 * of this object.
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException{
		
		writer.writeRequiredAttributeString("name", name);
		// The password is written with a null default.
		writer.writeAttributeString("password", password, DEFAULT_PASSWORD_VALUE);
	}
}
