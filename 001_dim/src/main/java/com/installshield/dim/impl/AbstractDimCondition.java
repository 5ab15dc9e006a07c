package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimCondition;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.i18n.DimResourcesConst;

/**
 * Abstract implementation of the IDimCondition interface.
 */
abstract class AbstractDimCondition extends AbstractExtensibleDimObject implements IDimCondition
{
    /**
     * ID used to uniquely identify this condition from other
     * conditions within the same condition set and installation
     * manifest.
     */
    private String id = null;

    /*
     * Constructor for setup since "id" is a required field, but is
     * handled in a different way
     */
    protected AbstractDimCondition( DeveloperInstallationManifestImpl theImpl,
                                    AbstractDimObject theParent )
    {
        // The empty id is a placeholder. It fails the checks in validateParse and setId, so a real
        // id has to be set through setId.
        super( theImpl, theParent );

        // Setup with the default required field id of "" (an empty string)
        id = "";
    }


    /*
     * Constructor used for when reading in an already existing entity
     */
    protected AbstractDimCondition( String theId,
                                    DeveloperInstallationManifestImpl theImpl,
                                    AbstractDimObject theParent )
    {
        super( theImpl, theParent );
        // theId is stored as given without checks. It is first validated in validateParse.
        id = theId;
    }


    //
    // Methods defining the logic for how to parse the XML.
    //

    // javadoc inherited... (Overridden)
    protected void parseAttribute( IDimXmlAttribute theAttrNode ) throws DimParseException
    {
        // Logic for standard globally defined attributes or
        // ones that can appear in multiple locations in the XML
        String localName = theAttrNode.getLocalName();
        // Only "ID" is taken, matched case-sensitively by local name. Any other attribute is
        // ignored.
        if( localName.equals( "ID" ) )
        {
            id = theAttrNode.getValue();
        }
    }


    /**
     * During the parse of xml, this method is called whenever a child of this
     * particular object is found.
     * @param theChildNode   the node in question
     */
    protected void parseChildNode( IDimXmlNode theChildNode ) throws DimParseException
    {
        // no-op
    }


    // javadoc inherited... (Overridden)
    protected void validateParse( IDimXmlNode theChildNode ) throws DimParseException
    {
        // Perform validation of the required id attribute
        if( null == id || 0 == id.trim().length() )
        {
            // Null, empty and whitespace-only ids all end up here; for example "  " trims to
            // length zero.
            String errorMg = LocalizedStringResolver.resolve( DimResourcesConst.NAME,
                                                              DimResourcesConst.PARSE_ERROR_MISSING_ATTRIBUTE,
                                                              new String[] { theChildNode.getLocalName(), "ID" } );
            throw new DimParseException( errorMg );
        }
        else if( ! DimUtils.isValidIdExpression( id ) )
        {
            // A non-blank id is then checked against DimUtils.isValidIdExpression.
            String errorMg = LocalizedStringResolver.resolve( DimResourcesConst.NAME,
                                                              DimResourcesConst.PARSE_ERROR_INVALID_ID_EXPRESSION,
                                                              new String[] { "ID", id } );
            throw new DimParseException( errorMg );
        }
    }


    public String getId()
    {
        return id;
    }


    // javadoc inherited... (Overridden)
    public void setId( String theId ) throws DuplicateKeyException
    {
        try
        {
            // Applies the same rules as validateParse, but signals failure with
            // IllegalArgumentException instead of DimParseException.
            if( null == theId || 0 == theId.trim().length() )
            {
                // throw a RuntimeException that can be caught and mapped to a DimSetupException
                throw new IllegalArgumentException( LocalizedStringResolver.resolve(
                                                                                      DimResourcesConst.NAME,
                                                                                      DimResourcesConst.INVALID_PARAMETER_EMPTY,
                                                                                      new String[] { "id" } ) );
            }
            else if( ! DimUtils.isValidIdExpression( theId ) )
            {
                // throw a RuntimeException that can be caught and mapped to a DimSetupException
                throw new IllegalArgumentException( LocalizedStringResolver.resolve(
                                                                                      DimResourcesConst.NAME,
                                                                                      DimResourcesConst.INVALID_ID_EXPRESSION,
                                                                                      new String[] { "id", theId } ) );
            }
            else if( ! theId.equals( id ) )
            {
                // The identifier is changed before the field is assigned. If
                // changeUniqueIdentifier throws, id keeps its old value. Setting the current id
                // again skips this entirely.
                changeUniqueIdentifier( theId, id, "id" );
                id = theId;
            }
        }
        catch( Throwable t )
        {
            // Every failure is routed here, including the IllegalArgumentException for blank or
            // malformed input.
            handleAsDuplicateKeyException( t );
        }
    }


    //
    // Methods defining the logic for how to write the XML.
    //


    // javadoc inherited... (Overridden)
    protected void writeAttributes( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        theTextWriter.writeRequiredAttributeString( "ID", id );
    }


    // javadoc inherited... (Overridden)
    protected void writeInternal( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        // no-op
    }
}
