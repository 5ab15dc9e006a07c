/*
 * Represents a condition that compares a source string with a compare string, holding the two
 * texts, a case-sensitivity flag and an equal/not-equal operator. When reading XML, parseAttribute
 * fills the flag and operator from attributes of the stringComparison element, and parseChildNode
 * fills the two texts from its sourceText and compareText children. validateParse then rejects the
 * object if either text was never set. Writing mirrors this: writeAttributes emits the flag and
 * operator, and writeInternal emits the two child elements. The text and operator setters reject
 * null and hand any failure to handleAsThrowable.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimStringComparisonCondition;
import com.installshield.dim.StringComparisonOperatorType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class DimStringComparisonConditionImpl 
    extends AbstractDimCondition
    implements IDimStringComparisonCondition
{
    public static final String ELEMENT_NAME = "stringComparison";

    /**
     * Value caseSensitive keeps when the attribute is absent; writeAttributes also passes it to
     * the writer as the attribute's default.
     */
    private static final boolean DEFAULT_CASE_SENSITIVE_VALUE =
        false;

    private static final StringComparisonOperatorType 
        DEFAULT_OPERATOR_VALUE =
        StringComparisonOperatorType.EQUAL;

    /**
     * After the parsing constructor, both texts stay null until parseChildNode finds the matching
     * child; validateParse relies on that null to detect a missing child.
     */
    private String sourceText;
    private String compareText;
    private boolean isCaseSensitive = DEFAULT_CASE_SENSITIVE_VALUE;
    private StringComparisonOperatorType operatorType = 
        DEFAULT_OPERATOR_VALUE;

    /**
     * Parsing constructor: leaves both texts null and the flag and operator at their defaults, to
     * be filled from XML.
     */
    protected DimStringComparisonConditionImpl( DeveloperInstallationManifestImpl dim,
        AbstractDimObject parent )
    {
        super( dim, parent );
    }

    /**
     * Constructor used when the object is created in memory.
     */
    protected DimStringComparisonConditionImpl( String name, String sourceText, String compareText,
        DeveloperInstallationManifestImpl manifest, AbstractDimObject parent )
    {
        super( name, manifest, parent );

        this.sourceText = sourceText;
        this.compareText = compareText;
    }

    protected String getElementName()
    {
        return( ELEMENT_NAME );
    }

    /**
     * Parses the attribute of the node given.
     *
     * @exception DimParseException
     */
    protected void parseAttribute( IDimXmlAttribute attribute ) 
        throws DimParseException
    {
        // The base class sees every attribute first; names not matched below are ignored here.
        super.parseAttribute( attribute );
        
        String name = attribute.getLocalName();
        
        if ( name != null )
        {
            if ( name.equals( "caseSensitive" ) )
            {
                isCaseSensitive = DimUtils.convertStringToBoolean( 
                    attribute.getValue() );
            }
            else if ( name.equals( "operator" ) )
            {
                String operatorText = attribute.getValue();
                
                // The value is matched against each operator's XML string rather than parsed. A
                // null value equals neither string and falls through to the error.
                if ( StringComparisonOperatorType.EQUAL.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = StringComparisonOperatorType.EQUAL;
                }
                else if ( StringComparisonOperatorType.NOT_EQUAL.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = StringComparisonOperatorType.NOT_EQUAL;
                }
                else
                {
                    // The message arguments are the attribute name and the rejected text, for
                    // example {"operator", operatorText}.
                    throw new DimParseException( LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "parseError.invalidEnumerationValue",
                        new String[] {name, operatorText}) );
                }
            }
        }
    }

    /**
     * Reads the source and compare texts from the child node given.
     * 
     * @exception DimParseException
     */
    protected void parseChildNode( IDimXmlNode node )
        throws DimParseException
    {
        // The base class sees each child first; names not matched below are left alone.
        super.parseChildNode( node );

        String name = node.getLocalName();
        
        if ( name != null )
        {
            // Repeated children overwrite: the last sourceText or compareText seen is the one
            // kept.
            if ( name.equals( "sourceText" ) )
            {
                sourceText = node.getInnerText();
            }
            else if ( name.equals( "compareText" ) )
            {
                compareText = node.getInnerText();
            }
        }
    }

    /**
     * Validate whatever was read in the parse.
     * 
     * @exception DimParseException
     */
    protected void validateParse( IDimXmlNode node ) 
        throws DimParseException
    {
        super.validateParse( node );

        // Only a null text is rejected. No trim or length check is made, so any non-null text
        // passes, including an empty string.
        if ( sourceText == null )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingChild",
                new String[] { node.getLocalName(), "sourceText" }) );
        }
        
        if ( compareText == null )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingChild",
                new String[] { node.getLocalName(), "compareText" }) );
        }
    }

    public String getSourceText()
    {
        return sourceText;
    }

    public void setSourceText( String sourceText )
    {
        try
        {
            // Null raises an IllegalArgumentException, which is caught below along with any other
            // failure and passed to handleAsThrowable. In that case the field is never assigned
            // and keeps its previous value.
            if ( sourceText == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] {"sourceText"}));
            }
    
            this.sourceText = sourceText;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    public String getCompareText()
    {
        return compareText;
    }

    public void setCompareText( String compareText )
    {
        try
        {
            if ( compareText == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] {"compareText"}));
            }
    
            this.compareText = compareText;
        }
        catch (Throwable t)
        {
            handleAsThrowable( t );
        }
    }

    public boolean isCaseSensitive()
    {
        return isCaseSensitive;
    }

    public void setCaseSensitive( boolean isCaseSensitive )
    {
        this.isCaseSensitive = isCaseSensitive;
    }

    public StringComparisonOperatorType getOperatorType()
    {
        return( operatorType );
    }

    public void setOperatorType( StringComparisonOperatorType operatorType )
    {
        try
        {
            if ( operatorType == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources",
                    "invalidParameter.null",
                    new String[] { "type" } ) );
            }
    
            this.operatorType = operatorType;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    /**
     * Handles writing the attributes of the object.
     *
     * @param writer The writer to write to.
     * @exception DimWriteException
    */
    protected void writeAttributes( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeAttributes( writer );
        
        // The default is given alongside the current value; an object read without this attribute
        // holds exactly this default.
        writer.writeAttributeBoolean( "caseSensitive", isCaseSensitive, DEFAULT_CASE_SENSITIVE_VALUE );  
    
        // Writes the operator's XML string, the same text parseAttribute matches against, with
        // EQUAL's string as the default.
        writer.writeAttributeString( "operator", 
            operatorType.getXmlString(), DEFAULT_OPERATOR_VALUE.getXmlString() );  
    }
    
    /**
     * Handles writing the internals of the object to the specified writer.
     *
     * @param writer The writer to write to.
     * @exception DimWriteException
     */
    protected void writeInternal( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeInternal( writer );
        
        // Both children are written unconditionally and in this order, so a re-read document
        // satisfies validateParse as long as the texts are non-null.
        writer.writeStartElement( "sourceText" );
        writer.writeString( sourceText );
        writer.writeEndElement();

        writer.writeStartElement( "compareText" );
        writer.writeString( compareText );
        writer.writeEndElement();
    }
}
