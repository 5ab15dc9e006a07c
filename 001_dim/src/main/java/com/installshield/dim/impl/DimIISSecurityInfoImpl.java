package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimIISSecurityInfo;
import com.installshield.dim.IDimIISUserAccount;
import com.installshield.dim.IISAccessAuthenticationType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * Anonymous-access settings: a flag, an authentication type and an optional account. The account
 * is kept as a child object owned by this one.
 */
class DimIISSecurityInfoImpl extends AbstractDimObject implements IDimIISSecurityInfo{
	
	private static final boolean DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE = true;
	
	/**
	 * Shared constant instance that shouldWrite compares by identity and write passes as the
	 * default XML string.
	 */
	private static final IISAccessAuthenticationType DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE =
															IISAccessAuthenticationType.INTEGRATED_WINDOWS;
	
	private boolean allowAnonymousAccess = DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE;
	
	private IISAccessAuthenticationType	authenticationType = DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE;
	
	private DimIISUserAccountImpl userAccount = null;
	
	/**
	 * Constructs an instance associated with the specified Developer Installation Manifest.
	 * <p>
	 *
	 */
	protected DimIISSecurityInfoImpl(DeveloperInstallationManifestImpl dimImpl,
										AbstractDimObject parent){
		
		super(dimImpl, parent);
		
		configureObject(DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE,
							DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE,
								null);
	}

	private void configureObject(boolean allowAnonymousAccess,
									IISAccessAuthenticationType authenticationType,
									DimIISUserAccountImpl userAccount){
		
		this.allowAnonymousAccess = allowAnonymousAccess;
		this.authenticationType = authenticationType;
		this.userAccount = userAccount;
	}

	/**
	 * Initializes the object using the specified XML element.
	 *
	 * @param objectNode The XML node for this object.
	 * @exception DimParseException Thrown if there is a parsing error.
	 */
	protected void parse(IDimXmlNode objectNode) throws DimParseException{
		
		// Values are committed only by configureObject at the end, so a parse failure leaves every
		// field unchanged.
		boolean allowAnonymousAccess = DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE;
		
		IISAccessAuthenticationType authenticationType = DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE;
		
		DimIISUserAccountImpl userAccount = null;		
		
		Enumeration	elems = objectNode.attributes();
		
		while (elems.hasMoreElements()){
			
			IDimXmlAttribute attr = (IDimXmlAttribute) elems.nextElement();
			
			String	localName = attr.getLocalName();
			
			if (localName.equals("allowAnonymousAccess")){
				
				allowAnonymousAccess = DimUtils.convertStringToBoolean(attr.getValue());
			}
			else if (localName.equals("accessAuthenticationType")){
				
				String typeStr = attr.getValue();
				
				// The value must exactly match one type's XML string, case-sensitively. Anything
				// else, including an empty value, fails the parse.
				if (IISAccessAuthenticationType.NONE.getXmlString().equals(typeStr)){
					
					authenticationType = IISAccessAuthenticationType.NONE;
				}	
				else if (IISAccessAuthenticationType.INTEGRATED_WINDOWS.getXmlString().equals(typeStr)){
					
					authenticationType = IISAccessAuthenticationType.INTEGRATED_WINDOWS;
				}	
				else if (IISAccessAuthenticationType.BASIC.getXmlString().equals(typeStr)){
					
					authenticationType = IISAccessAuthenticationType.BASIC;
				}	
				else if (IISAccessAuthenticationType.BASIC_AND_INTEGRATED_WINDOWS.getXmlString().equals(typeStr)){
	
					authenticationType = IISAccessAuthenticationType.BASIC_AND_INTEGRATED_WINDOWS;
				}	
				else{
	
					throw new DimParseException(
								LocalizedStringResolver.resolve(
										"com.installshield.dim.i18n.DimResources",
										"parseError.invalidEnumerationValue",
										new String[] {localName, typeStr}));
				}
			}
		}
		
		elems = objectNode.children();

		while (elems.hasMoreElements()){
			
			IDimXmlNode node = (IDimXmlNode) elems.nextElement();
			
			String nodeName = node.getLocalName();

			if (nodeName != null){

				// Each accountForAnonymousAccess element creates and parses a fresh account, so if
				// it repeats, the last one is kept.
				if (nodeName.equals("accountForAnonymousAccess")){
		
					userAccount = new DimIISUserAccountImpl(getDimImpl(), this);
					userAccount.parse(node);
				}
			}
		}
		
		configureObject(allowAnonymousAccess, authenticationType, userAccount);
	}	

	/**
	 * Gets a flag indicating if anonymous user access is allowed. 
	 *
	 * @return allowAnonymousAccess
	 * @see #setAllowAnonymousAccess(boolean)
	 */
	public boolean isAllowAnonymousAccess(){
	
		return allowAnonymousAccess;
	}

	/**
	 * Sets a flag indicating if anonymous user access is allowed.
	 *
	 * @param allowAnonymousAccess
	 * @see #isAllowAnonymousAccess
	 */
	public void setAllowAnonymousAccess(boolean allowAnonymousAccess){
	
		this.allowAnonymousAccess = allowAnonymousAccess;
	}

	/**
	 * Gets the <code>IISAccessAuthenticationType</code> describing the authentication
	 * method to use if anonymous user access is not allowed.
	 *
	 * @return authenticationType
	 * @see #setAccessAuthenticationType(com.installshield.dim.IISAccessAuthenticationType)
	 * @see com.installshield.dim.IISAccessAuthenticationType
	 */
	public IISAccessAuthenticationType getAccessAuthenticationType(){
		
		return authenticationType;
	}

	/**
	 * Sets the <code>IISAccessAuthenticationType</code> describing the authentication
	 * method to use if anonymous user access is not allowed.
	 *
	 * @param type
	 * @see #getAccessAuthenticationType
	 */
	public void setAccessAuthenticationType(IISAccessAuthenticationType type){
		
		try{
			
			if (type == null){
				
				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.null",
											new String[] {"type"}));
			}
			
			authenticationType = type;
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}
	}

	/**
	 * Sets the user account for anonymous access, without a password.
	 *
	 * @param name
	 * @see #setAccountForAnonymousAccess(java.lang.String, java.lang.String)
	 * @see #getAccountForAnonymousAccess
	 * @see #removeAccountForAnonymousAccess
	 */
	public void setAccountForAnonymousAccess(String name){
		
		try{
		
			// Delegates with a null password, so the new account has no password.
			setAccountForAnonymousAccess(name, null);
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}
	}

	/**
	 * Sets the user account for anonymous access.
	 *
	 * @param name 
	 * @param password 
	 * @see #setAccountForAnonymousAccess(java.lang.String)
	 * @see #getAccountForAnonymousAccess
	 * @see #removeAccountForAnonymousAccess
	 */
	public void setAccountForAnonymousAccess(String name, String password){

		try{

			if ((name == null) || (name.trim().length() == 0)){

				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.empty",
											new String[] {"name"}));
			}
			
			// The name is validated before anything is created, so a blank name leaves the current
			// account in place. A previous account is replaced here without validateDeletion or
			// delete.
			DimIISUserAccountImpl	account = new DimIISUserAccountImpl(name, getDimImpl(), this);
			
			account.setPassword(password);
		
			userAccount = account;
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}			
	}

	/**
	 * Gets the user account for anonymous access.
	 *
	 * @return the account if defined, null otherwise
	 * @see #setAccountForAnonymousAccess
	 * @see #removeAccountForAnonymousAccess
	 */
	public IDimIISUserAccount getAccountForAnonymousAccess(){
		
		return userAccount;
	}

	/**
	 * Removes the user account for anonymous access.
	 *
	 * @exception DimException Thrown if the account could not be removed.
	 * @see #setAccountForAnonymousAccess(java.lang.String)
	 * @see #getAccountForAnonymousAccess
	 */
	public void removeAccountForAnonymousAccess() throws DimException{
		
		try{
			
			if (userAccount == null){
				
				return;
			}
			
			// validateDeletion runs before delete, so a rejected deletion leaves the account and
			// the field unchanged.
			userAccount.validateDeletion();
			userAccount.delete();
			
			userAccount = null;
		}
		catch (Throwable t){

			handleAsDimException(t);
		}
	}


	/**
	 * Defines if this object should be written.
	 *
	 * @return true if the object should be written,
	 * false otherwise
	 */
	protected boolean shouldWrite(){
		
		// The element is written only when some value differs from its default. The type is
		// compared by identity with the shared constant.
		return ((allowAnonymousAccess != DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE) ||
				(authenticationType != DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE) ||
				(userAccount != null));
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
		
		writer.writeAttributeBoolean("allowAnonymousAccess", allowAnonymousAccess, DEFAULT_ALLOW_ANONYMOUS_ACCESS_VALUE);
		// authenticationType cannot be null here: the setter rejects null and parse assigns only
		// the enumeration constants.
		writer.writeAttributeString("accessAuthenticationType", authenticationType.getXmlString(),
										DEFAULT_ACCESS_AUTHENTICATION_TYPE_VALUE.getXmlString());

		// The child element comes after both attributes so they stay on this object's element.
		if (userAccount != null){
			
			writer.writeStartElement("accountForAnonymousAccess");
			
			userAccount.write(writer);
			
			writer.writeEndElement();
		}
	}
}
