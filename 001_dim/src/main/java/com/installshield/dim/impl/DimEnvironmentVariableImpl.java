package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.EnvironmentVariableOperationType;
import com.installshield.dim.EnvironmentVariableType;
import com.installshield.dim.IDimEnvironmentVariable;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
* An environment variable within the DIM.
*/


class DimEnvironmentVariableImpl extends AbstractDimObject implements IDimEnvironmentVariable {

    /** IDimEnvironmentVariable default type */
    private static final EnvironmentVariableType DEFAULT_TYPE_VALUE =
            EnvironmentVariableType.USER;
            
    /** IDimEnvironmentVariable default operation type */
    private static final EnvironmentVariableOperationType DEFAULT_OPERATION_VALUE =
            EnvironmentVariableOperationType.APPEND;
            
    private String name = null;
    private String value = null;

    /**
     * These defaults, USER and APPEND, remain in place when parse finds no type or operation
     * attribute.
     */
    private EnvironmentVariableType type = DEFAULT_TYPE_VALUE;
    private EnvironmentVariableOperationType operation = DEFAULT_OPERATION_VALUE;

    /**
     * Constructor. The name and the value are set to empty strings.
     *
     * @param dimImpl base Dim within which the environment variable resides
     * @param parent AbstractDimObject that owns the environment variable.
     */
    protected DimEnvironmentVariableImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        // The empty name is not validated here, even though parse and setName both reject an empty
        // name.
        this("", "", dimImpl, parent);
    }

    /**
     * Constructor.
     *
     * @param name name of the environment variable
     * @param value value of the environment variable
     * @param dimImpl base Dim within which the environment variable resides
     * @param parent AbstractDimObject that owns the environment variable.
     */
    protected DimEnvironmentVariableImpl(String name, String value, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        super(dimImpl, parent);
        configureObject(name, value);
    }
        
    /**
     * Sets the name and value.
     */
    private void configureObject(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Parse the given Xml node.
     * 
     * @param node the node to parse
     */
    protected void parse(IDimXmlNode node) throws DimParseException {
        
        // get the attributes
        String name = null;
        String value = null;

        // Get and set the attributes.
        // If any missed, attributes keep their default values.

        Enumeration enums = node.attributes();
        // Type and operation are stored in the fields as soon as they are read. If the name or
        // value check below then fails, they keep their new values, while name and value stay as
        // they were.
        while (enums.hasMoreElements()) {
            IDimXmlAttribute attr = (IDimXmlAttribute)enums.nextElement();
            String attrName = attr.getLocalName();

            // type attribute
            if ("type".equals(attrName)) {
                String typeString = attr.getValue();
                // Matching is exact against each constant's XML string. Any other value, including
                // a null one, fails the parse, and the message names the attribute and the
                // offending text.
                if (EnvironmentVariableType.USER.getXmlString().equals(typeString)) {
                    type = EnvironmentVariableType.USER;
                }
                else if (EnvironmentVariableType.SYSTEM.getXmlString().equals(typeString)) {
                    type = EnvironmentVariableType.SYSTEM;
                }
                else {
					throw new DimParseException(
						LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", 
							"parseError.invalidEnumerationValue",
							new String[] {attrName, typeString}));
                }
            }

            // operation attribute
            else if ("operation".equals(attrName)) {
                String operationString = attr.getValue();
                // Only the four XML strings for APPEND, PREPEND, REPLACE and DELETE are accepted.
                if (EnvironmentVariableOperationType.APPEND.getXmlString().equals(operationString)) {
                    operation = EnvironmentVariableOperationType.APPEND;
                }
                else if (EnvironmentVariableOperationType.PREPEND.getXmlString().equals(operationString)) {
                    operation = EnvironmentVariableOperationType.PREPEND;
                }
                else if (EnvironmentVariableOperationType.REPLACE.getXmlString().equals(operationString)) {
                    operation = EnvironmentVariableOperationType.REPLACE;
                }
                else if (EnvironmentVariableOperationType.DELETE.getXmlString().equals(operationString)) {
                    operation = EnvironmentVariableOperationType.DELETE;
                }
                else {
                    throw new DimParseException(
						LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", 
							"parseError.invalidEnumerationValue",
							new String[] {attrName, operationString}));
                }
            }
        }
        
        // get the children
        Enumeration children = node.children(); 
        while (children.hasMoreElements()) {
            IDimXmlNode child = (IDimXmlNode)children.nextElement();
            String childNodeName = child.getLocalName();
            
            // Children without a local name are skipped. If name or value repeats, the last one
            // read wins.
            if (childNodeName != null) {
                if (childNodeName.equals("name")) {
                    name = child.getInnerText();
                }
                else if (childNodeName.equals("value")) {
                    value = child.getInnerText();
                }
            }
        }

        // make sure we have the required children
        if (null == name || name.trim().length() == 0) 
                throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingChild", new String[] {node.getLocalName(), "name"}));
        
        // the value of the environment variable can be empty, so we just
        // check if the value has been set.  If not, throw the exception.
        if(null == value) 
                throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingChild", new String[] {node.getLocalName(), "value"}));
        
        // Name and value are assigned together, and only after both checks have passed.
        configureObject(name, value);
    }

    ////////////////////////////////////////////////////////////////////
    // IDimEnvironmentVariable implementation
    
    /**
     * Get the value of the name property for this
     * IDimEnvironmentVariable.
     *
     * @return The value of the name property
     */
    public String getName() {    
        return name;
    }

    /**
     * Set the name of the IDimEnvironmentVariable.
     * <br><b>Note: </b>
     * A name must be specified.
     * 
     * @param name the name to set
     */
      
     public void setName(final String name) throws DuplicateKeyException {
         try {
             // Whitespace-only names are rejected. Passing the current name is a no-op.
             if (null == name || name.trim().length() == 0) {
                 throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"name"}));
             }

             // only proceed if the names are not equal
             if (!name.equals(this.name)) {
                 // notify the base class of the change
                 changeUniqueIdentifier(name, this.name, "name");
                 // The base class is told about the change first. If it rejects the new name as a
                 // duplicate key, this field keeps the old name.
                 this.name = name;
             }
         } catch (Throwable t) {
             handleAsDuplicateKeyException(t);
         }    
      }
       
      /**
        * Get the value of the value property for this
        * IDimEnvironmentVariable.
        *
        * @return The value of the value property
        */
       public String getValue() {    
           return value;
       }

       /**
        * Set the value of the IDimEnvironmentVariable.
        * <br><b>Note: </b>
        * The value may be empty but not <code>null</code>.
        * 
        * @param value the value to set
        */
       public void setValue(final String value) {
           try {
               // The empty string is allowed, matching parse, which accepts an empty value element
               // but not a missing one.
               if (null == value) {
                   throw new IllegalArgumentException(
                       LocalizedStringResolver.resolve(
                           "com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
                               new String[] {"value"}));
               }
               this.value = value ;
           } catch (Throwable t) {
               handleAsThrowable(t);
           }
       }
    
    /**
     * Gets environment variable's type.
	 * The type can be either user or system (machine).
	 * 
	 * @return EnvironmentVariableType the variable's type.
	 */
	public EnvironmentVariableType getType() {
		return type;
	}

	/**
	 * Sets environment variable's type.
	 * <br>
	 * The type can be either user or system (machine).
	 * <br><b>Note: </b>
     * The type of this entity, if not set, will be 
     * DimEnvironmentVariableImpl.DEFAULT_TYPE_VALUE.
     * 
	 * @param newType EnvironmentVariableType the new type for the variable.
	 * 
	 * @see com.installshield.dim.EnvironmentVariableType
	 */
	public void setType(EnvironmentVariableType newType) {
		try {
			// Null is rejected, so write can always call getXmlString on the type.
			if(null == newType) {
				throw new IllegalArgumentException(
					LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", "invalidParameter.null",
						new String[] {"type"}));
				}
				this.type = newType;
		}

		catch(Throwable t) {
			handleAsThrowable(t);
		}
	}
	   
	/**
	 * Gets environment variable's operation.
	 * The operation can be either append, prepend, replace or delete.
	 * 
	 * @return EnvironmentVariableOperationType The operation to carry 
	 *         out on the environment variable
	 */
	public EnvironmentVariableOperationType getOperation() {
		return operation;
	}

	/**
	 * Sets environment variable's operation.
	 * <br>
	 * The operation can be either append, prepend, replace or delete.
	 * <br><b>Note: </b>
     * The operation of this entity, if not set, will be 
     * DimEnvironmentVariableImpl.DEFAULT_OPERATION_VALUE.
     * 
	 * @param newOperationType The new operation to carry out on the 
	 *        environment variable.
	 * 
	 * @see com.installshield.dim.EnvironmentVariableOperationType
	 */
	public void setOperation(final EnvironmentVariableOperationType newOperationType) {
		try {
			// Null is rejected, so write can always call getXmlString on the operation.
			if(null == newOperationType) {
				throw new IllegalArgumentException(
					LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", "invalidParameter.null",
						new String[] {"operation"}));
				}
				this.operation = newOperationType;
		}
		catch(Throwable t) {
			handleAsThrowable(t);
		}
	}

    // DIM WRITE 
        
    /**
     * Write the node and its children.
     */
    protected void write(IDimXmlTextWriter out) throws DimWriteException {

		// type attribute
        out.writeAttributeString("type", this.type.getXmlString(), 
        		DimEnvironmentVariableImpl.DEFAULT_TYPE_VALUE.getXmlString());
		
		// operation attribute
		out.writeAttributeString("operation", this.operation.getXmlString(),
			DimEnvironmentVariableImpl.DEFAULT_OPERATION_VALUE.getXmlString());
	
		// write the name.
		out.writeStartElement("name");
        // Name and value are written as child elements rather than attributes. An empty value
        // still produces a value element, which parse then accepts.
        out.writeString(this.name);
        out.writeEndElement();
		
		// write the value.
		out.writeStartElement("value");
		out.writeString(this.value);
		out.writeEndElement();
	}
}
