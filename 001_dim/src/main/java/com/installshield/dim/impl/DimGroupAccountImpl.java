package com.installshield.dim.impl;

import com.installshield.dim.IDimGroupAccount;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The DimGroupAccountImpl class is the implementation of the IDimGroupAccount interface.
 *
 */
class DimGroupAccountImpl extends AbstractDimSystemAccount implements IDimGroupAccount {
	
	/**
	 * List of the group members.
	 */
	private Hashtable members = new Hashtable();
			
    /**
     * Creates a DimGroupAccountImpl.
     * @param dimImpl  The parent manifest implementation.
     * @param parent  The parent object.
     */
    protected DimGroupAccountImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {  
        super(dimImpl, parent);        
    }       

    /**
     * Creates a DimGroupAccountImpl.
     * @param name  The account name.
     * @param dimImpl  The parent manifest implementation.
     * @param parent  The parent object.
     */
    protected DimGroupAccountImpl(String name, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {  
        super(name, dimImpl, parent);        
    }       
    
    /**
     * Gets the first class element name, e,g, "groupAccount"
     * @return The class element name.
     */
    protected String getElementName() {
    	return "groupAccount";
    }
    
    /**  
     * Parses the xml for a class object.
     * 
     * @param  node  The structure representing the class element in the XML file.
     * @throws DimParseException
     */  
    protected void parseChildNode(IDimXmlNode node) throws DimParseException {
    	
    	// Read out the super class's child elements.
    	super.parseChildNode(node);
    	    	
        // The superclass elements are read first. Here only "members" is handled, and other
        // element names are ignored.
        String nname = node.getLocalName();
        if (nname != null) {
            if (nname.equals("members")) {
					parseMembers(node);		
            }
        }
    }
    
    /**  
     * Retrieves the accounts in the group from the parser.
     * 
     * @param node  The class element node for the members in the XML file
     * @throws DimParseException
     */  
    private void parseMembers(IDimXmlNode node) throws DimParseException {	
            	
		// Only "member" children are read, and any other child elements are skipped.
		for (Enumeration n = node.children(); n.hasMoreElements();) {
			IDimXmlNode childNode = (IDimXmlNode) n.nextElement();
			
			String nm = childNode.getLocalName();
			if (nm != null) {
				if (nm.equals("member")) {
					parseMember(childNode);		
				}
			}						
		}			    	
    }

    /**  
     * Retrieves account attributes from the parser.
     * 
     * @param node  The class element node for a member account in the XML file
     * @throws DimParseException
     */      
    private void parseMember(IDimXmlNode node) throws DimParseException {	
    	String name = null;
    	
		for (Enumeration n = node.attributes(); n.hasMoreElements();) {
			IDimXmlAttribute attr = (IDimXmlAttribute) n.nextElement();
			String nm = attr.getLocalName();
			
			if (nm != null) {
				if (nm.equals("name")) { 
					
					// Add the account to the list of members.
					name = attr.getValue();    
					// A blank name attribute throws. A member element with no name attribute at
					// all is skipped, because this check only runs when the attribute is found.
					if (null ==  name || name.trim().length() == 0) {
						throw new DimParseException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"parseError.missingAttribute",
							new String[] {node.getLocalName(), "name"}));
					}
		
					// A name repeated in the XML keeps a single entry.
					if (!this.members.containsKey(name)) {
						// The Hashtable works as a set: only the keys matter. An empty string is
						// stored because Hashtable rejects null values.
						this.members.put(name, "");			
					}		       					
				}
			}						
		}			    	
    }         
    
	/**
	 * Adds a member to the members list.
	 * 
	 * @param name The account name of the member.
	 */	
	public void addMember(String name) {
		
		try {
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] {"name"}));
			}
			
			if (!this.members.containsKey(name)) {
				this.members.put(name, "");
			}
		} catch (Throwable t) {
			handleAsThrowable(t);
		}			
	}

	/**
	 * Removes a member from the members list.
	 * 
	 * @param name The account name of the member.
	 */		
	public void removeMember(String name) {
		
		try {
			// Removing null or an unknown name does nothing.
			if (name != null && this.members.containsKey(name)) {
				this.members.remove(name);
			}
		} catch (Throwable t) {
			handleAsThrowable(t);
		}		    		
	}
	
	/**
	 * Returns the members list as an array.
	 * 
	 * @return The members array.
	 */			
	public String[] getMembers() {		
		
		try {
			return getMembersInternal();  
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
		
		// This is reached only if handleAsThrowable returns without throwing.
		return null;		
    }
    
    /**
     * Internal implementation for building the member array.
     * @return An array of member account names.
     */
    private String[] getMembersInternal() {	     	    	    	
	    // The array is sized to the current member count. Its order follows the Hashtable key
	    // enumeration, not insertion or file order.
	    String [] rc = new String [this.members.size()];
	    int i = 0;
		for (Enumeration n = this.members.keys(); n.hasMoreElements();) {	
			rc[i++] = (String)n.nextElement();
	    } 	
		
		return rc;    
    }	
	    
	/**
	 * Writes the object to SXD xml.
	 * 
	 * @see com.installshield.dim.impl.AbstractDimSystemAccount#writeInternal(IDimXmlTextWriter)
	 */	
	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {	
		
		// Write out the super class's values.
		super.writeInternal(writer);	
	
		// Write the members.
		if (!this.members.isEmpty()) {
			// The members wrapper is written only when there is at least one member, so an empty
			// group writes no members element.
			writer.writeStartElement("members");
			
			String [] me = getMembersInternal();
			for (int i = 0; me != null && i < me.length; i++) {
				writer.writeStartElement("member");
				writer.writeRequiredAttributeString("name", me[i]);
				writer.writeEndElement(); // End of member					
			}		
				
			writer.writeEndElement(); // End of members
		}
	}	
}
