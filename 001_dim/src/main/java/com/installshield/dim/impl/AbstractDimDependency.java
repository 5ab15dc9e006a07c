/*
 * Holds a manifest dependency's ID, optional name and relationship type, and moves them between
 * XML attributes and the object. Parsing fills the fields from attributes, and validateParse then
 * rejects a blank or malformed ID. Writing emits the same three attributes and hands the writer
 * each field's default. The setId path registers the new ID through changeUniqueIdentifier before
 * storing it. Dependencies have no child elements, either when parsing or when writing.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DependencyRelationshipType;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimDependency;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

abstract class AbstractDimDependency extends AbstractExtensibleDimObject implements IDimDependency {
    /**
     * A null default means a dependency built without a name has none, and null is also the
     * default handed to the writer for the name attribute.
     */
    private static final String DEFAULT_NAME_VALUE = null;
    private static final DependencyRelationshipType DEFAULT_RELATIONSHIP_TYPE_VALUE = DependencyRelationshipType.REQUIRES;
    
    /**
     * Starts empty rather than null, so a dependency parsed without an ID attribute still reaches
     * validateParse and fails there as missing.
     */
    private String id = "";
    private String name = DEFAULT_NAME_VALUE;
    private DependencyRelationshipType relationshipType = DEFAULT_RELATIONSHIP_TYPE_VALUE;

    protected AbstractDimDependency(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
    	super(dimImpl, parent);
	}

    protected AbstractDimDependency(String id, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
    	super(dimImpl, parent);
        this.id = id;
    }

    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
    	String nodeName = attribute.getLocalName();
    	if(nodeName.equals("ID")) {
            id = attribute.getValue();
        }
        else if(nodeName.equals("name")) {
            name = attribute.getValue();
        }
        else if(nodeName.equals("relationship")) {
            String value = attribute.getValue();
            // Only the REQUIRES XML string is accepted; any other value, or a value with different
            // case, raises a parse error naming the attribute and the rejected value.
            if(!DependencyRelationshipType.REQUIRES.getXmlString().equals(value)) {
                throw new DimParseException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", 
                        "parseError.invalidEnumerationValue",
                        new String[] {nodeName, value})); 
            }
            relationshipType = DependencyRelationshipType.REQUIRES;
        }
    }

    protected void parseChildNode(IDimXmlNode node) throws DimParseException {
    	// No child nodes
    }

    protected void validateParse(IDimXmlNode node) throws DimParseException {
        // The blank check comes before the expression check, so an ID of only spaces is reported
        // as a missing attribute rather than as an invalid expression.
        if (null == id || id.trim().length() == 0) {
            throw new DimParseException(LocalizedStringResolver.resolve(
            		"com.installshield.dim.i18n.DimResources", 
            		"parseError.missingAttribute",
            		new String[] {node.getLocalName(), "ID"}));
        }     
        else if(!DimUtils.isValidIdExpression(id)) {
            throw new DimParseException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources", 
                    "parseError.invalidIdExpression",
                    new String[] {"ID", id}));
        }
    }
    
	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#getId()
	 */
	public String getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#setId(java.lang.String)
	 */
	public void setId(String id) throws DuplicateKeyException {
		try {
			if (null == id || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"id"}));
			}
			else if (!DimUtils.isValidIdExpression(id)) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidIdExpression",
						new String[] {"id", id}));
			}
			else if (!id.equals(this.id)) {
                // Registration runs before the assignment, so if changeUniqueIdentifier throws,
                // the field keeps its old ID.
                changeUniqueIdentifier(id, this.id, "id");
                this.id = id;
            }
		} catch (Throwable e) {
			// Every failure, including the IllegalArgumentExceptions thrown above, is routed
			// through handleAsDuplicateKeyException.
			handleAsDuplicateKeyException(e); }
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#getName()
	 */
	public String getName() {
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#getRelationshipType()
	 */
	public DependencyRelationshipType getRelationshipType() {
		return relationshipType;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimDependency#setRelationshipType(com.installshield.dim.DependencyRelationshipType)
	 */
	public void setRelationshipType(DependencyRelationshipType type) {
		try {
			if (type == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.null",
						new String[] {"type"}));
			}
			this.relationshipType = type;
		} catch (Throwable e) {
			handleAsThrowable(e); }
	}
	
	protected void writeAttributes(IDimXmlTextWriter textWriter) throws DimWriteException {
		textWriter.writeRequiredAttributeString("ID", id);
        textWriter.writeAttributeString("name", name, DEFAULT_NAME_VALUE);
        // The enum is written as its XML string and compared against the REQUIRES string, matching
        // the only value parseAttribute accepts.
        textWriter.writeAttributeString("relationship", relationshipType.getXmlString(), DEFAULT_RELATIONSHIP_TYPE_VALUE.getXmlString());
	}

	protected void writeInternal(IDimXmlTextWriter textWriter) throws DimWriteException {
		// No child elements
	}	
}
