package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimUnixSymbolicLink;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * A symbolic link entry. Name and target are child elements and forceLink is an attribute. Changes
 * to the name go through changeUniqueIdentifier.
 */
class DimUnixSymbolicLinkImpl extends AbstractDimObject 
    implements IDimUnixSymbolicLink
{
    private static final boolean DEFAULT_FORCE_LINK_VALUE = false;

    /**
     * The name of the symbolic link file to create.
     */
    private String name;

    /**
     * The target where the symbolic link points to.
     */
    private String target;

    /**
     * Whether or not the link should be forced.
     */
    private boolean forceLink = DEFAULT_FORCE_LINK_VALUE;

    /**
     * Constructor for the symbolic link object.
     *
     * @param dim The dim this link object is in.
     * @param parent The parent of this link object.
     */
    protected DimUnixSymbolicLinkImpl( DeveloperInstallationManifestImpl dim, AbstractDimObject parent )
    {
        // Empty strings rather than null until parse replaces them.
        this( "", "", dim, parent );
    }

    /**
     * Constructor for the symbolic link object.
     *
     * @param name The name of the link to create.
     * @param target The target where the resulting symbolic link will point to.
     * @param dim The dim this link object is in.
     * @param parent The parent of this link object.
     */
    protected DimUnixSymbolicLinkImpl( String name, String target, DeveloperInstallationManifestImpl dim, AbstractDimObject parent )
    {
        super( dim, parent );
        configureObject( name, target );
    }

    /**
     * Configure the object with the values specified.
     *
     * @param name String
     * @param target String
     */
    private void configureObject( String name, String target )
    {
        this.name = name;
        this.target = target;
    }

    /**
     * Parse the object.
     *
     * @exception DimParseException
     * @param node The <code>IDimXmlNode</code> to parse.
     */
    protected void parse( IDimXmlNode node ) 
        throws DimParseException
    {
        // Collected in locals so the fields change only after both values pass their checks. A
        // failed parse leaves name and target as they were.
        String name = null;
        String target = null;

        Enumeration e = node.attributes();

        while ( e.hasMoreElements() )
        {
            IDimXmlAttribute a = ( IDimXmlAttribute )e.nextElement();

            if ( a.getLocalName().equals( "forceLink" ) )
            {
                // Applied immediately, so forceLink keeps this value even if the parse fails
                // later.
                setForceLink( DimUtils.convertStringToBoolean( a.getValue() ) );
            }
        }

        e = node.children();

        while ( e.hasMoreElements() )
        {
            IDimXmlNode n = ( IDimXmlNode )e.nextElement();
            String s = n.getLocalName();

            if ( s != null )
            {
                // If a child repeats, the last occurrence wins. Other children are ignored.
                if ( s.equals( "name" ) )
                {
                    name = n.getInnerText();
                }
                else if ( s.equals( "target" ) )
                {
                    target = n.getInnerText();
                }
            }
        }

        // Whitespace-only text counts as missing.
        if ( null == name || name.trim().length() == 0 )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources", 
                "parseError.missingChild", 
                new String[] { node.getLocalName(), "name" } ) );
        }

        if ( null == target || target.trim().length() == 0 )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources", 
                "parseError.missingChild", 
                new String[] { node.getLocalName(), "target" } ) );
        }

        // now configure the attributes for this object
        configureObject( name, target );
    }

    /**
     * Get the name of the link.
     */
    public String getName()
    {
        return( name );
    }

    /**
     * Set the name of the link.
     * 
     * @param name String
     */
    public void setName( String name )
        throws DuplicateKeyException
    {
        try
        {
            if ( null == name || name.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.empty", 
                    new String[] {"name"}));
            }
    
            // Skipped when the name is unchanged, using a case-sensitive comparison.
            // changeUniqueIdentifier runs before the assignment, so if it throws, the old name
            // stays.
            if ( !name.equals( this.name ) )
            {
                changeUniqueIdentifier( name, this.name, "name" );
                this.name = name;
            }
        }
        catch ( Throwable t )
        {
            handleAsDuplicateKeyException( t );
        }
    }

    /**
     * Get the target for the link.
     */
    public String getTarget()
    {
        return( target );
    }

    /**
     * Set the target for the link.
     * 
     * @param target String
     */
    public void setTarget( String target )
    {
        try
        {
            if ( null == target || target.trim().length() == 0 )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.empty", 
                    new String[] {"target"}));
            }
    
            this.target = target;
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    /**
     * Tells whether or not the link should be forced.
     */
    public boolean isForceLink()
    {
        return( forceLink );
    }

    /**
     * Set whether or not the link should be forced. 
     * 
     * @param flag boolean
     */
    public void setForceLink( boolean flag )
    {
        forceLink = flag;
    }

    /**
     * Write the object to the specified writer.
     *
     * @param writer The writer to write to.
     * @exception DimWriteException
     */
    protected void write( IDimXmlTextWriter writer ) 
        throws DimWriteException
    {
        // The attribute has to be written before any child element is started.
        writer.writeAttributeBoolean( "forceLink", forceLink, DEFAULT_FORCE_LINK_VALUE );

        writer.writeStartElement( "name" );
        writer.writeString( name );
        writer.writeEndElement();

        writer.writeStartElement( "target" );
        writer.writeString( target );
        writer.writeEndElement();
    }
}
