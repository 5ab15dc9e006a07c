package com.installshield.dim.impl;

import com.installshield.dim.IDimTargetPathExistsCondition;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * A condition on whether a target path exists. The path is held as a single attribute string.
 */
class DimTargetPathExistsConditionImpl 
    extends AbstractDimCondition
    implements IDimTargetPathExistsCondition
{
    public static final String ELEMENT_NAME = "targetPathExists";

    private String targetPath = null;

    protected DimTargetPathExistsConditionImpl( DeveloperInstallationManifestImpl dim,
        AbstractDimObject parent )
    {
        super( dim, parent );
    }

    /**
     * Constructor used when the object is created in memory.
     */
    protected DimTargetPathExistsConditionImpl( String name, String targetPath,  
        DeveloperInstallationManifestImpl manifest, AbstractDimObject parent )
    {
        super( name, manifest, parent );

        // Stored as given; the blank check happens only in the setter and in validateParse.
        this.targetPath = targetPath;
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
        
        String localName = attribute.getLocalName();
        
        if ( ( localName != null ) && ( localName.equals( "targetPath" ) ) )
        {
            targetPath = attribute.getValue();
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

        // Checked after all attributes are read, so an absent attribute and a whitespace-only
        // value such as "  " both fail.
        if ( null == targetPath || targetPath.trim().length() == 0 )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingAttribute",
                new String[] {node.getLocalName(), "targetPath"} ) );
        }
    }

    /**
     * Returns the target path for this condition. 
     */
    public String getTargetPath()
    {
        return( targetPath );
    }
    
    /**
     * Sets the target path for this condition. 
     * 
     * @param targetPath String
     */
    public void setTargetPath( String targetPath )
    {
        try
        {
            // The same blank rule as validateParse.
            if ( null == targetPath || targetPath.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.empty", 
                    new String[] {"targetPath"}));
            }
            this.targetPath = targetPath;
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
        
        // Requires a non-blank path, which a successful parse or setter call guarantees.
        writer.writeRequiredAttributeString( "targetPath", targetPath );  
    }
}
