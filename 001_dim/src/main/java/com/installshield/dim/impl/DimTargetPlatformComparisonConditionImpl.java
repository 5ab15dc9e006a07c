/*
 * Represents a condition that compares the target platform against a platform kept in the
 * manifest's platform cache. It uses one of six comparison operators, with EQUAL as the default.
 * Parsing reads two attributes: platform, whose id is queued in the cache and flagged as seen, and
 * operator, which is matched against each operator's XML string. validateParse then requires that
 * the platform attribute was seen. The platform is read back as the first one the cache lists for
 * this condition. setPlatform swaps the registration, delete removes it, and writeAttributes
 * writes the platform id as required and the operator with its default.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.IDimTargetPlatformComparisonCondition;
import com.installshield.dim.PlatformComparisonOperatorType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class DimTargetPlatformComparisonConditionImpl 
    extends AbstractDimCondition
    implements IDimTargetPlatformComparisonCondition
{
    public static final String ELEMENT_NAME = "targetPlatformComparison";

    /**
     * Both the starting operator and the default handed to the writer for the operator attribute.
     */
    private static final PlatformComparisonOperatorType 
        DEFAULT_OPERATOR_VALUE =
        PlatformComparisonOperatorType.EQUAL;

    /**
     * No field holds the platform itself; this flag is the only sign that parseAttribute saw the
     * attribute.
     */
    private boolean platformParsed = false;
    
    private PlatformComparisonOperatorType operatorType = 
        DEFAULT_OPERATOR_VALUE;

    protected DimTargetPlatformComparisonConditionImpl( DeveloperInstallationManifestImpl dim,
        AbstractDimObject parent )
    {
        super( dim, parent );
    }

    /**
     * Constructor used when the object is created in memory.
     */
    protected DimTargetPlatformComparisonConditionImpl( String name, 
        IDimPlatform platform, DeveloperInstallationManifestImpl manifest, 
        AbstractDimObject parent )
    {
        super( name, manifest, parent );

        // Registers the given platform right away, whereas the parsing constructor waits for
        // parseAttribute to queue an id.
        getPlatformCache().addReference( platform, this );
    }

    protected String getElementName()
    {
        return( ELEMENT_NAME );
    }

    /**
     * Parses the attribute of the node given.
     *
     * @exception DimParseException
     * @param attribute The attribute to parse.
     */
    protected void parseAttribute( IDimXmlAttribute attribute ) 
        throws DimParseException
    {
        super.parseAttribute( attribute );
        
        String name = attribute.getLocalName();
        
        if ( name != null )
        {
            if ( name.equals( "platform" ) )
            {
                String platformId = attribute.getValue();

                // A null or whitespace-only id fails here, naming getElementName() as the element
                // in the message.
                if ( null == platformId || platformId.trim().length() == 0 )
                {
                    throw new DimParseException( LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "parseError.missingAttribute",
                        new String[] {getElementName(), "platform"}));
                }
                
                // Only the id is queued; resolving it to a platform object is left to the cache.
                getPlatformCache().queuePlatformReference( platformId, this );
                platformParsed = true;
            }
            else if ( name.equals( "operator" ) )
            {
                String operatorText = attribute.getValue();
                
                // The six operators' XML strings are tried in turn and the first equal one is
                // chosen. A null value equals none of them and reaches the error.
                if ( PlatformComparisonOperatorType.EQUAL.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.EQUAL;
                }
                else if ( PlatformComparisonOperatorType.NOT_EQUAL.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.NOT_EQUAL;
                }
                else if ( PlatformComparisonOperatorType.GREATER_THAN_OR_EQUAL_TO.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.GREATER_THAN_OR_EQUAL_TO;
                }
                else if ( PlatformComparisonOperatorType.LESS_THAN_OR_EQUAL_TO.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.LESS_THAN_OR_EQUAL_TO;
                }
                else if ( PlatformComparisonOperatorType.LESS_THAN.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.LESS_THAN;
                }
                else if ( PlatformComparisonOperatorType.GREATER_THAN.
                    getXmlString().equals( operatorText ) )
                {
                    operatorType = PlatformComparisonOperatorType.GREATER_THAN;
                }
                else
                {
                    // The message arguments are the attribute name, "operator", and the unmatched
                    // text.
                    throw new DimParseException( LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "parseError.invalidEnumerationValue",
                        new String[] {name, operatorText}) );
                }
            }
        }
    }

    /**
     * Validate whatever was read in the parse.
     * 
     * @exception DimParseException
     * @param node The <code>IDimXmlNode</code> to validate.
     */
    protected void validateParse( IDimXmlNode node ) 
        throws DimParseException
    {
        super.validateParse( node );
        // A whitespace-only platform has already failed in parseAttribute, so this check catches
        // only an attribute that was absent altogether.
        if ( !platformParsed )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingAttribute",
                new String[] {node.getLocalName(), "platform"}) );
        }
    }

    /** 
     * Returns the target platform for this condition. 
     */
    public IDimPlatform getPlatform()
    {
        try
        {
            return( getPlatformInternal() );
        }
        catch ( Throwable t )
        {
            // If handleAsThrowable returns normally, null becomes the result.
            handleAsThrowable( t );
            return( null );
        }
    }
    
    private IDimPlatform getPlatformInternal()
    {
        IDimPlatform platform = null;
        IDimPlatform[] platforms = getPlatformCache().getReferencedPlatforms( this );
        
        // A null or empty array from the cache yields null; any platforms past index 0 are
        // ignored.
        if ( platforms != null && platforms.length > 0 )
        {
            platform = platforms[ 0 ];
        }
            
        return( platform );
    }

    /** 
     * Sets the target platform for this condition. 
     * 
     * @param platform IDimPlatform
     */
    public void setPlatform( IDimPlatform platform )
    {
        try
        {
            if ( platform == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] {"platform"}));
            }

            DimPlatformCache platformCache = getPlatformCache();
            IDimPlatform oldPlatform = getPlatformInternal();
            
            // The old registration is removed first so that only the new platform stays linked;
            // the removal is skipped when there is no current platform.
            if ( oldPlatform != null )
            {
                platformCache.removeReference( oldPlatform, this );
            }

            platformCache.addReference( platform, this );		
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    public PlatformComparisonOperatorType getOperatorType()
    {
        return( operatorType );
    }

    public void setOperatorType( PlatformComparisonOperatorType operatorType )
    {
        try
        {
            // Null is rejected. The caught exception goes to handleAsThrowable, and operatorType
            // keeps its previous value because the assignment is never reached.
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
     * Releases the platform reference this condition holds.
     */
    protected void delete()
        throws DimException
    {
        super.delete();
        // The base deletion runs first, then this condition's registration with its current
        // platform is removed from the cache.
        getPlatformCache().removeReference( getPlatformInternal(), this );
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
        
        // Requires a registered platform, since getId is called directly on the result of the
        // cache lookup.
        writer.writeRequiredAttributeString( "platform", getPlatformInternal().getId() );  

        // The operator is written with EQUAL's string as the default, which is the value a re-read
        // object falls back to when the attribute is absent.
        writer.writeAttributeString( "operator", operatorType.getXmlString(), 
            DEFAULT_OPERATOR_VALUE.getXmlString() );  
    }
}
