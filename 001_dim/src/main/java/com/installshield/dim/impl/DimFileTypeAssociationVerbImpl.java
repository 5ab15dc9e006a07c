package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFileTypeAssociationVerb;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * The DimFileTypeAssociationVerbImpl class is the implementation of the IDimFileTypeAssociationVerb interface.
 *
 */
class DimFileTypeAssociationVerbImpl extends AbstractDimObject implements IDimFileTypeAssociationVerb {

    // Default values for attributes
    private static final String DEFAULT_COMMAND_SEQUENCE_VALUE = null; 
    /**
     * The optional attributes all default to null, so they are absent unless set.
     */
    private static final String DEFAULT_DISPLAY_NAME_VALUE = null; 
    private static final String DEFAULT_ARGUMENT_VALUE = null;

    // Attributes
    /**
     * The verb Name.
     */
    private String name;
    /**
     * The commandSequence.
     */    
    private String commandSequence = DEFAULT_COMMAND_SEQUENCE_VALUE;
    /**
     * The displayName of the verb.
     */
    private String displayName = DEFAULT_DISPLAY_NAME_VALUE;
    /**
     * The argument string.
     */    
    private String argument = DEFAULT_ARGUMENT_VALUE;

    /**
     * Creates a DimFileTypeAssociationVerbImpl.
     * @param dimImpl  The parent manifest implementation.
     * @param parent  The parent object.
     */
    protected DimFileTypeAssociationVerbImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {  
        // The empty name is stored without the blank-name check that parse and setName apply.
        this("", dimImpl, parent);
    }      

    /**
     * Creates a DimFileTypeAssociationVerbImpl.
     * @param name  The name of the new verb.
     * @param dimImpl  The parent manifest implementation.
     * @param parent  The parent object.
     */
    protected DimFileTypeAssociationVerbImpl(String name, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {  
        super(dimImpl, parent);
        		
        // Set the attributes directly, without any validation.
        configureObject(name, DEFAULT_COMMAND_SEQUENCE_VALUE, DEFAULT_DISPLAY_NAME_VALUE, DEFAULT_ARGUMENT_VALUE);               
    }  
    
    /**
     * Sets the attributes of the verb.
     */    
    private void configureObject(String name, String commandSequence, String displayName, String argument) {
        this.name = name;
        this.commandSequence = commandSequence;
        this.displayName = displayName;
        this.argument = argument;
    }
    
    /**
     * Retrieves attribute values from the XML parser node structure.
     * @param node  The structure representing the first class element in the XML file.
     * @throws DimParseException
     */    
    protected void parse(IDimXmlNode node) throws DimParseException {
        String name = null;
        String commandSequence = DEFAULT_COMMAND_SEQUENCE_VALUE;
        String displayName = DEFAULT_DISPLAY_NAME_VALUE;
        String argument = DEFAULT_ARGUMENT_VALUE;        
        
        // Unrecognised attribute names are ignored. If an attribute is repeated, the last value
        // seen wins.
        for (Enumeration e = node.attributes(); e.hasMoreElements(); ) {
            IDimXmlAttribute attr = (IDimXmlAttribute)e.nextElement();
            String attrName = attr.getLocalName();

            if (attrName.equals("name")) {
                name = attr.getValue();
            } else if (attrName.equals("commandSequence")) {
                commandSequence = attr.getValue();
            } else if (attrName.equals("displayName")) {
                displayName = attr.getValue();
            } else if (attrName.equals("argument")) {
                argument = attr.getValue();
            }
        }        

        // A missing or whitespace-only name is rejected before any field is assigned, so a failed
        // parse leaves the object's previous values unchanged.
        if (null ==  name || name.trim().length() == 0) {
            throw new DimParseException(LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingAttribute",
                new String[] {node.getLocalName(), "name"}));
        }        
            
        // All four fields are assigned together, only after validation. Attributes absent from the
        // node take their defaults, so parsing again clears earlier values.
        configureObject(name, commandSequence, displayName, argument);
    }   
    
    /**
     * Gets the verb Name.
     * @return The verb name
     */
    public String getName() {        
        return this.name;
    }

    /**
     * Sets the verb Name.
     * @param name  The verb name.
     * @exception DuplicateKeyException
     */
    public void setName(String name) throws DuplicateKeyException {                
        try {
            if (null == name || name.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.empty",
                    new String[] {"name"}));
            }

            // Only a changed name goes through changeUniqueIdentifier, so setting the current name
            // again never raises a duplicate-key error. The field is updated only after that call
            // returns.
            if (!name.equals(this.name)) {
                changeUniqueIdentifier(name, this.name, "name");
                this.name = name;
            }
        } catch (Throwable t) {
            // Every failure, including the IllegalArgumentException for a blank name, is routed
            // through handleAsDuplicateKeyException.
            handleAsDuplicateKeyException(t);
        }
    }    
    
    /**
     * Gets the commandSequence value for the verb.
     * @return The commandSequence
     */    
    public String getCommandSequence() {        
        return this.commandSequence;
    }   

    /**
     * Sets the commandSequence value for the verb.
     * @param commandSequence The commandSequence to set.
     */     
    public void setCommandSequence(String commandSequence) {                
        // No check is made, so passing null restores the default of no commandSequence.
        this.commandSequence = commandSequence;
    }    
    
    /**
     * Gets the displayName for the verb.
     * @return The displayName
     */    
    public String getDisplayName() {        
        return this.displayName;
    }
    
    /**
     * Sets the displayName for the verb.
     * @param displayName The displayName to set.
     */    
    public void setDisplayName(String displayName) {                
        this.displayName = displayName;
    }
    
    /**
     * Gets the argument string for the launch command.
     * @return The argument string
     */
    public String getArgument() {        
        return this.argument;
    }
    
    /**
     * Sets the argument string for the launch command.
     * @param argument The argument string to set.
     */    
    public void setArgument(String argument) {                
        this.argument = argument;
    }        
    
    /**
     * Writes the object to SXD XML.
     * 
     * @param writer  A wrapper for the XML text stream.
     * @throws DimWriteException
     */
    protected void write(IDimXmlTextWriter writer) throws DimWriteException {                
        writer.writeRequiredAttributeString("name", this.name);
        // Each optional attribute is passed its default for comparison, while name always goes
        // through the required-attribute writer.
        writer.writeAttributeString("commandSequence", this.commandSequence, DEFAULT_COMMAND_SEQUENCE_VALUE);
        writer.writeAttributeString("displayName", this.displayName, DEFAULT_DISPLAY_NAME_VALUE);
        writer.writeAttributeString("argument", this.argument, DEFAULT_ARGUMENT_VALUE);
    }
}
