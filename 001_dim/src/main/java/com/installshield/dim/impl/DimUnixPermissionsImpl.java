package com.installshield.dim.impl;

import com.installshield.dim.IDimUnixPermissions;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * Unix permission bits held as one int and written as a single mode attribute.
 */
class DimUnixPermissionsImpl extends AbstractDimObject
    implements IDimUnixPermissions
{
    private static final int DEFAULT_MODE_VALUE = 0;

    private int mode = DEFAULT_MODE_VALUE;

    protected DimUnixPermissionsImpl( DeveloperInstallationManifestImpl manifest,
        AbstractDimObject parent )
    {
        super( manifest, parent );
    }

    protected DimUnixPermissionsImpl( int mode, DeveloperInstallationManifestImpl manifest,
        AbstractDimObject parent )
    {
        super( manifest, parent );

        this.mode = mode;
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
        Enumeration e = node.attributes();

        while ( e.hasMoreElements() )
        {
            IDimXmlAttribute a = ( IDimXmlAttribute )e.nextElement();

            // Only the mode attribute is read; others are ignored.
            if ( a.getLocalName().equals( "mode" ) )
            {
                String modeText = a.getValue();

                try
                {
                    // Parsed as decimal, not octal: "644" yields 644, which is bits 512, 128 and
                    // 4. Empty or non-numeric text fails the parse.
                    mode = Integer.parseInt( modeText );
                }
                catch( NumberFormatException nfe )
                {
                    throw new DimParseException( LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", 
                        "invalidIntegerString", 
                        new String[] { modeText } ) );
                }
            }
        }
    }

    /**
     * Method to set the mode for the file.
     */
    public void setMode( int mode )
    {
        this.mode = mode;
    }

    /**
     * Method to get the mode for the file.
     */
    public int getMode()
    {
        return( mode );
    }

    /**
     * Method to set the state of the specified bit.
     */
    public void setModeState( int bit, boolean isOn )
    {
        // The bit argument may hold several flags, which are set or cleared together. For example,
        // setModeState(3, false) clears both 1 and 2.
        if ( isOn == true )
        {
            mode |= bit;
        }
        else
        {
            mode &= ~bit;
        }
    }

    /**
     * Method to get the state of the specified bit.
     */
    public boolean getModeState( int bit )
    {
        // True only when every bit of the mask is set. With mode 5, mask 5 gives true and mask 3
        // gives false. A mask of 0 always gives true.
        int retBit = mode & bit;
        return( retBit == bit );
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
        // Written in decimal, matching how parse reads it, with "0" as the default.
        writer.writeAttributeString( "mode", Integer.toString( mode ), Integer.toString( DEFAULT_MODE_VALUE ) );
    }

    /**
     * Method to allow the caller to get a string type representation of these permissions.
     * Owner bits are 1, 2, 4; group bits 8, 16, 32; world bits 64, 128, 256 (read, write, execute).
     */
    public String toString()
    {
        // For example, mode 5 (bits 1 and 4) gives "owner (rx)  group ()  world ()".
        String ownerFlags = new String( 
            ( ( getModeState( OWNER_READABLE ) ) ? "r" : "" ) +
            ( ( getModeState( OWNER_WRITEABLE ) ) ? "w" : "" ) +
            ( ( getModeState( OWNER_EXECUTABLE ) ) ? "x" : "" ) 
        );

        String groupFlags = new String( 
            ( ( getModeState( GROUP_READABLE ) ) ? "r" : "" ) +
            ( ( getModeState( GROUP_WRITEABLE ) ) ? "w" : "" ) +
            ( ( getModeState( GROUP_EXECUTABLE ) ) ? "x" : "" ) 
        );

        String worldFlags = new String( 
            ( ( getModeState( WORLD_READABLE ) ) ? "r" : "" ) +
            ( ( getModeState( WORLD_WRITEABLE ) ) ? "w" : "" ) +
            ( ( getModeState( WORLD_EXECUTABLE ) ) ? "x" : "" ) 
        );

        return( new String( "owner (" + ownerFlags + ")  group (" + groupFlags + ")  world (" + worldFlags + ")" ) );
    }
}
