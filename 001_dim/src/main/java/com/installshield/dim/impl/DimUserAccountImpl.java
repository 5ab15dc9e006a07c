/*
 * Holds one user account's settings for the manifest and moves them between XML and fields. During
 * parsing, the base class is handed each attribute and child element first. After that,
 * parseAttribute picks up the disabled, passwordChangeReq, fullName and password attributes, and
 * parseChildNode picks up the memberOf, homeDirectory and logonScript children. Group names are
 * kept only as keys of the groups table, which is filled both by parsing and by addGroup and
 * removeGroup. On output, writeAttributes emits the four attribute values and writeInternal emits
 * the child elements, each after the base class has written its own part.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimUserAccount;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

class DimUserAccountImpl extends AbstractDimSystemAccount implements IDimUserAccount {

    /**
     * Each default is both the field's starting value and the default argument given to the writer
     * for that attribute in writeAttributes.
     */
    private static final String DEFAULT_PASSWORD_VALUE = null;
    private static final boolean DEFAULT_DISABLED_VALUE = false;
    private static final boolean DEFAULT_PASSWORD_CHANGE_REQUIRED_VALUE = false;
    private static final String DEFAULT_MEMBER_OF_VALUE = null;
    private static final String DEFAULT_FULL_NAME_VALUE = null;
    private static final String DEFAULT_HOME_DIRECTORY_VALUE = null;
    private static final String DEFAULT_LOGON_SCRIPT_VALUE = null;		
	
    // user attributes
    private String password = DEFAULT_PASSWORD_VALUE;
    private boolean isDisabled = DEFAULT_DISABLED_VALUE;
    private boolean isPasswordChangeRequired = DEFAULT_PASSWORD_CHANGE_REQUIRED_VALUE;
    private String memberOf = DEFAULT_MEMBER_OF_VALUE;
    private String fullName = DEFAULT_FULL_NAME_VALUE;
    private String homeDirectory = DEFAULT_HOME_DIRECTORY_VALUE;
    private String logonScript = DEFAULT_LOGON_SCRIPT_VALUE;

    // cache for managing user groups
    private Hashtable groups = new Hashtable();

    protected DimUserAccountImpl(	DeveloperInstallationManifestImpl dim,
									AbstractDimObject parent) {
		super(dim, parent);
	}

	protected DimUserAccountImpl(	String name,
									DeveloperInstallationManifestImpl dim, 
									AbstractDimObject parent) {
		super(name, dim, parent);
    }

    protected String getElementName() {
        return "userAccount";
    }
    
	protected void parseAttribute(IDimXmlAttribute xmlAttribute) throws DimParseException {
		// give the base class first shot at the attribute
        super.parseAttribute(xmlAttribute);

		String localName = xmlAttribute.getLocalName();
        if (localName != null) {
			if (localName.equals("disabled")) {
				// Only the exact lowercase string true gives true; TRUE, yes, a null value or
				// anything else leaves the account enabled.
				isDisabled = DimUtils.convertStringToBoolean(xmlAttribute.getValue());

			} else if (localName.equals("passwordChangeReq")) {
				isPasswordChangeRequired = DimUtils.convertStringToBoolean(xmlAttribute.getValue());
		        
        	} else if (localName.equals("fullName")) {
				fullName = xmlAttribute.getValue();
					
        	} else if (localName.equals("password")) {
				password = xmlAttribute.getValue();
					
			} 		

		}
	}

	protected void parseChildNode(IDimXmlNode node) throws DimParseException {
		// give the base class a first shot
        super.parseChildNode(node);
		
		// parse out our entity-specific attributes
		String localName = node.getLocalName();
        if (localName != null) {
			if (localName.equals("memberOf")) {
				// Each group child inside memberOf adds a name to the groups table; names already
				// there from earlier parsing or addGroup are kept.
				parseGroups(node);
		
			} else if (localName.equals("homeDirectory")) {
				// The element's text is stored as is; if the element is absent the field stays
				// null, and writeInternal then skips it.
				homeDirectory = node.getInnerText();
		
			} else if (localName.equals("logonScript")) {
				logonScript = node.getInnerText();
			}
		}		
	}

	private void parseGroups(IDimXmlNode node) throws DimParseException {
		Enumeration children = node.children();
		while (children.hasMoreElements()) {
			IDimXmlNode xmlNode = (IDimXmlNode)children.nextElement();
			String localName = xmlNode.getLocalName();
			
			// since user groups are stored in an unordered Hashtable
			// and since we don't keep a reference to the UserAccount object's DOM node, 
			// we don't need to remember anything except the group names.
        	if (localName != null && localName.equals("group")) { 
				parseGroup(xmlNode);
			}
		}
	}
	
	private void parseGroup(IDimXmlNode node) throws DimParseException {
		// keep track of the group names		
		Enumeration attribs = node.attributes();
		while (attribs.hasMoreElements()) {
			IDimXmlAttribute xmlAttribute = (IDimXmlAttribute)attribs.nextElement();
			String localName = xmlAttribute.getLocalName();
			// A group element with no name attribute at all adds nothing and raises no error; only
			// a name that is present but empty or whitespace is rejected.
			if (localName != null && localName.equals("name")) {
				String value = xmlAttribute.getValue();
				// Example: name="  " trims to length 0, so the group element's local name and the
				// attribute name go into the parse error.
				if (value == null || value.trim().length() == 0) {
					throw new DimParseException(
						LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"parseError.missingAttribute",
							new String[] { node.getLocalName(), "name" }));
				} else {
					// A group name that appears twice in the XML ends up as one key.
					if (!groups.containsKey(value)) {
						groups.put(value, "");
					}					
				}		
			}
		}	
	}

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String name) {
		this.fullName = name;
	}

	public String getHomeDirectory() {
		return homeDirectory;
	}

	public void setHomeDirectory(String homeDirectory) {
		this.homeDirectory = homeDirectory;
	}

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isPasswordChangeRequired() {
        return isPasswordChangeRequired;
    }
    
    public void setPasswordChangeRequired(boolean value) {
        isPasswordChangeRequired = value;
    }

    public String getLogonScript() {
        return logonScript;
    }

    public void setLogonScript(String logonScript) {
        this.logonScript = logonScript;
    }

    public void addGroup(String group) { 
		// Errors, including the blank-name check below, are caught here and passed to
		// handleAsThrowable rather than propagating straight to the caller.
		try {
			if (group == null || group.trim().length() == 0) {
				throw new IllegalArgumentException(
					LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.empty",
						new String[] { "name" }));

			} else if (!groups.containsKey(group)) {
				groups.put(group, "");
			} // else we do nothing since the end product (ie, the Hashtable entries) won't change to reflect the add
		} catch (Throwable e) {
			handleAsThrowable(e);
		}
    }
    
    public void removeGroup(String group) {
		try {
			// A null or unknown name is ignored, so removing the same group twice changes nothing
			// the second time.
			if (group != null && groups.containsKey(group)) {
				groups.remove(group);
			} // else we do nothing since the end product (ie, the Hashtable entries) won't change
		} catch (Throwable e) {
			handleAsThrowable(e);
		}
	}

    public String[] getGroups() {
		try {
			return getGroupsInternal();
		} catch (Throwable e) {
			handleAsThrowable(e);
			// Reached only if handleAsThrowable returns normally; the caller then gets null
			// instead of an array.
			return null;
		}
	}            

    private String[] getGroupsInternal() {
		// The array length equals the number of keys, so an empty table gives a zero-length array
		// rather than null.
		String[] groupNames = new String[groups.size()];
		int index = 0;
		Enumeration keys = groups.keys();
		while (keys.hasMoreElements()) {
			groupNames[index] = (String)keys.nextElement();
			index++;			
		}
		return groupNames;
	}	
		
	/**
	 * Base attributes are written first, so this account's attributes follow them in the element's
	 * start tag.
	 */
	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
        // call base class first
        super.writeAttributes(writer);

        writer.writeAttributeString( "fullName",
                                     fullName, 
                                     DEFAULT_FULL_NAME_VALUE);

        writer.writeAttributeString( "password", 
                                     password, 
                                     DEFAULT_PASSWORD_VALUE);
		
        writer.writeAttributeBoolean( "disabled", 
                                      isDisabled, 
                                      DEFAULT_DISABLED_VALUE);

        writer.writeAttributeBoolean( "passwordChangeReq", 
                                      isPasswordChangeRequired, 
                                      DEFAULT_PASSWORD_CHANGE_REQUIRED_VALUE);
	}
    
	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeInternal(writer);
		
		// memberOf
		if (!groups.isEmpty()) {
			writer.writeStartElement("memberOf");
			String groupNames[] = getGroupsInternal();
			for (int i=0; groupNames != null && i<groupNames.length; i++) {
				writer.writeStartElement("group");
				// Names come from the table, which parseGroup and addGroup fill only with
				// non-blank values, so the required attribute always has content.
				writer.writeRequiredAttributeString("name", groupNames[i]);
				writer.writeEndElement();
			}							
			writer.writeEndElement();
		}
		
		// homeDirectory
		if (homeDirectory != null) {
			writer.writeStartElement("homeDirectory");
	        writer.writeString(homeDirectory);
			writer.writeEndElement();
		}
		
		// logonScript
		if (logonScript != null) {
			writer.writeStartElement("logonScript");
			writer.writeString(logonScript);
			writer.writeEndElement();
		}
	}

}
