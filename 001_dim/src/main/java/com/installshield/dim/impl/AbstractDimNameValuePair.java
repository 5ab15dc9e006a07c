package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * Base for elements that hold a name, a value and an optional description as three child elements.
 * Each subclass supplies the tag names. After a parse, the name is non-blank and a valid id
 * expression, and the value is non-null. A null description means no description element is
 * written.
 */
abstract class AbstractDimNameValuePair extends AbstractExtensibleDimObject {

    // Default property values.
    private static final String DEFAULT_VALUE_VALUE = "";
    /**
     * Null, not empty, marks "no description". writeInternal then omits the description element
     * entirely, whereas an empty string would still produce an empty element.
     */
    private static final String DEFAULT_DESCRIPTION_VALUE = null;

    /**
     * The following is a getter method that returns the name of the element used to
     * contain the name portion of the name-value pair.
     *
     * @return The name of the element used to contain the name portion of the
     *         name-value pair.
     */
    protected abstract String getNameElementName();

    /**
     * The following is a getter method that returns the name of the element used to
     * contain the value portion of the name-value pair.
     *
     * @return The name of the element used to contain the value portion of the
     * name-value pair.
     */
    protected abstract String getValueElementName();

    /**
     * The following is a getter method that returns the name of the element used to
     * contain the description of the name-value pair.
     *
     * @return The name of the element used to contain the description of the
     * name-value pair.
     */
    protected abstract String getDescriptionElementName();

    /**
     * The following constructor creates a new name-value pair.
     *
     * @param dimImpl The developer installation manifest object to which the new name-value
     *          pair belongs.
     * @param parent The name-value pair's parent.
     */
    protected AbstractDimNameValuePair(DeveloperInstallationManifestImpl dimImpl,AbstractDimObject parent) {
        super(dimImpl,parent);
        // The name starts empty rather than null, so the getter never returns null before parsing.
        // validateParse still rejects this blank name, so the parse must supply a name element.
        this.name = "";
    }

    /**
     * The following constructor creates a new name-value pair with a specified
     * name.
     *
     * @param dimImpl The developer installation manifest object to which the new name-value
     *          pair belongs.
     * @param name The name of the name-value pair.
     * @param parent The name-value pair's parent.
     */
    protected AbstractDimNameValuePair(String name,DeveloperInstallationManifestImpl dimImpl,AbstractDimObject parent) {
        super(dimImpl,parent);
        // The name is stored as given. It skips the blank and id-expression checks that
        // setNameInternal applies and never touches a parent cache.
        this.name = name;
    }

    /**
     * The following method affords subclass parse-time processing of XML
     * attributes found in the element in which the name-value pair occurs.  By
     * default name-value pairs do not support any parent XML attributes.
     * Managable object implementors may override this method if their content
     * elements support XML attributes.
     */
    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
    }

    /**
     * The following is a framework method that allows a subclass to process a
     * child node of the parent element the name-value pair occurs within.  By
     * default the name, value and description child elements are recognized;
     * any other child elements are ignored.
     */
    protected void parseChildNode(IDimXmlNode child) throws DimParseException {

        // Get the possible child element names.
        String nameElement = getNameElementName();
        // The subclass supplies the element names on every call. If two of them are equal, the
        // first branch below wins: name before value, then description.
        String valueElement = getValueElementName();
        String descriptionElement = getDescriptionElementName();

        // Get the local name of the child node being parsed.
        String localName = child.getLocalName();

        // Process according to the type of child node encountered.
        if (localName != null) {
            // A repeated child element overwrites the earlier one, so the last occurrence wins.
            // Unrecognised children and nodes without a local name are ignored.
            if (localName.equals(nameElement)) {
                this.name = child.getInnerText();
            } else if (localName.equals(valueElement)) {
                // This replaces the empty default. A missing value element therefore leaves the
                // value as the empty string, not null.
                this.value = child.getInnerText();
            } else if (localName.equals(descriptionElement)) {
                this.description = child.getInnerText();
            }
        }
    }

    /**
     * The following is a framework method that allows a managable object
     * implementor to perform some post-parse validation.  Implementors of
     * managable object implementations should override this method if
     * supplemental parse validation is desired.
     */
    protected void validateParse(IDimXmlNode node) throws DimParseException {

        // Validate the name.
        if (null == this.name || this.name.trim().length() == 0) {

            // Throw a parse exception.
            throw new DimParseException(LocalizedStringResolver.resolve(
                                                "com.installshield.dim.i18n.DimResources",
                                                "parseError.missingChild",
                                                new String[] {node.getLocalName(),getNameElementName()}
                                        )
                                       );
        }

        // Validate the name.
        if (!DimUtils.isValidIdExpression(this.name)) {

            // Throw a parse exception.
            throw new DimParseException(LocalizedStringResolver.resolve(
                                                "com.installshield.dim.i18n.DimResources",
                                                "invalidIdExpression",
                                                new String[] {getNameElementName(),this.name}
                                        )
                                       );
        }

        // Validate the value.
        if (null == this.value) {

            // Throw a parse exception.
            throw new DimParseException(LocalizedStringResolver.resolve(
                                                "com.installshield.dim.i18n.DimResources",
                                                "parseError.missingChild",
                                                new String[] {node.getLocalName(),getValueElementName()}
                                        )
                                       );
        }

    }

    // The name of the name-value pair.
    private String name;

    // The value of the name-value pair.
    private String value = DEFAULT_VALUE_VALUE;

    // The optional description of the name-value pair.
    private String description = DEFAULT_DESCRIPTION_VALUE;

    /**
     * The following is a framework method that returns the internal name
     * value.
     *
     * @param propertyName The name of the managable object  property being
     *          retrieved (used in formatting exception information, not for
     *          actual retrieval).
     *
     * @return The internal name value.
     */
    protected String getNameInternal(String propertyName) {
        // propertyName belongs to the framework signature only; the stored name is returned as is.
        return this.name;
    }

    /**
     * The following is a framework method that provides assisted set behavior
     * for the internal name property.
     *
     * @param name The value to which the internal name property should be
     *          set.
     * @param propertyName The name of the managable object  property being
     *          set (used in formatting exception information, it is not used
     *          for actual setting of the property).
     */
    protected void setNameInternal(String name,String propertyName) throws DuplicateKeyException {
        // The blank and id-expression checks run first, so an invalid name never reaches the
        // parent cache. The new name is registered with the cache before this.name is assigned, so
        // a duplicate-key rejection leaves the old name in place. Setting the current name again
        // does nothing. Every failure, including the IllegalArgumentExceptions, goes to
        // handleAsDuplicateKeyException.
        try {

            // Validate the name.
            if (null == name || name.trim().length() == 0) {

                // Throw an exception.
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                       "com.installshield.dim.i18n.DimResources",
                                                       "invalidParameter.empty",
                                                       new String[] {propertyName}
                                                   )
                                                  );
            }

            // Validate the name.
            if (!DimUtils.isValidIdExpression(name)) {

                // Throw an exception.
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                       "com.installshield.dim.i18n.DimResources",
                                                       "invalidIdExpression",
                                                       new String[] {propertyName,name}
                                                   )
                                                  );
            }

            // Only perform change processing if the new name is not the same
            // as the old name.
            if (!name.equals(this.name)) {

                // Change the unique identifier.
                changeUniqueIdentifier(name,this.name,propertyName);

                // Set the internal name.
                this.name = name;
            }
        }

        // Handle the occurrence of a throwable as a duplicate key exception.
        catch(Throwable t) {
            // The manifest object decides how the failure is reported; this method adds no
            // handling of its own.
            handleAsDuplicateKeyException(t);
        }
    }

    /**
     * The following is a framework method that returns the internal value
     * value.
     *
     * @param propertyName The name of the managable object property being
     *          retrieved (used in formatting exception information, not for
     *          actual retrieval).
     *
     * @return The internal value value.
     */
    protected String getValueInternal(String propertyName) {
        return this.value;
    }

    /**
     * The following is a framework method that provides assisted set behavior
     * for the internal value property.
     *
     * @param value The new value for the value property.
     * @param propertyName The name of the managable object property being
     *          set (used in formatting exception information, not for
     *          actual setting).
     */
    protected void setValueInternal(String value,String propertyName) {
        try {
            // Null is rejected but the empty string is accepted, matching the default. An empty
            // value is written as an empty value element.
            if (null == value) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                                                       "com.installshield.dim.i18n.DimResources",
                                                       "invalidParameter.null",
                                                       new String[] {propertyName}
                                                   )
                                                  );
            } else {
                this.value = value;
            }
        } catch (Throwable t) {
            // The failure is reported through handleAsThrowable, which declares no checked
            // exception, and the previous value stays in place.
            handleAsThrowable(t);
        }
    }

    /**
     * The following is a framework method that returns the internal description
     * value.
     *
     * @param propertyName The name of the managable object property being
     *          retrieved (used in formatting exception information, not for
     *          actual retrieval).
     *
     * @return The internal description value.
     */
    protected String getDescriptionInternal(String propertyName) {
        return this.description;
    }

    /**
     * The following is a framework method that provides assisted set behavior
     * for the internal description property.
     *
     * @param description The new value for the description property.
     * @param propertyName The name of the managable object property being
     *          set (not used).
     */
    protected void setDescriptionInternal(String description,String propertyName) {
        // There is no check here: null is allowed and drops the description element from the
        // written output.
        this.description = description;
    }

    /**
     * The following method affords subclass compose-time writing of XML
     * attributes on the element in which the name-value pair occurs.  By
     * default name-value pairs do not support any XML attributes.  Managable
     * object implementors may override this method if their content elements
     * support XML attributes.
     */
    protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
    }

    /**
     * The following is a framework method that, if necessitated, allows a
     * managable object to write content elements into the parent element.  For
     * the name-value pair the contents are an element containing the name, an
     * element containing the value and, if present, an element containing the
     * description.
     */
    protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {

        // Start the name element.
        writer.writeStartElement(getNameElementName());

        // Write the contents.
        writer.writeString(this.name);

        // End the element.
        writer.writeEndElement();

        // Start the value element.
        writer.writeStartElement(getValueElementName());

        // Write the contents.
        writer.writeString(this.value);

        // End the element.
        writer.writeEndElement();

        // Is there a description?
        if (this.description != null) {

            // Start the description element.
            writer.writeStartElement(getDescriptionElementName());

            // Write the contents.
            writer.writeString(this.description);

            // End the element.
            writer.writeEndElement();
        }
    }
}
