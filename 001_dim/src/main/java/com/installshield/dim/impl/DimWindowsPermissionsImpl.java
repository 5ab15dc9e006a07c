package com.installshield.dim.impl;

import com.installshield.dim.IDimWindowsPermissions;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * A DimWindowsPermissions entity holds the Windows file attribute flags
 * (read-only, hidden, system, vital and archive).
 */
class DimWindowsPermissionsImpl extends AbstractDimObject
    implements IDimWindowsPermissions
{
    /**
     * Every flag defaults to false. write() passes these same constants, so a field and its
     * constant should change together.
     */
    private static final boolean DEFAULT_READ_ONLY_VALUE = false;
    private static final boolean DEFAULT_HIDDEN_VALUE = false;
    private static final boolean DEFAULT_SYSTEM_VALUE = false;
    private static final boolean DEFAULT_VITAL_VALUE = false;
    private static final boolean DEFAULT_ARCHIVE_VALUE = false;

    /**
     * A new object starts with the defaults. parse() only overwrites flags whose attribute is
     * present, so a missing attribute leaves the flag as it was.
     */
    private boolean isReadOnly = DEFAULT_READ_ONLY_VALUE;
    private boolean isHidden = DEFAULT_HIDDEN_VALUE;
    private boolean isSystem = DEFAULT_SYSTEM_VALUE;
    private boolean isVital = DEFAULT_VITAL_VALUE;
    private boolean isArchive = DEFAULT_ARCHIVE_VALUE;

    /**
     * Constructs a new, empty DimWindowsPermissionsImpl object.
     *
     * @param dimImpl The DimInstallationManifest that owns this object.
     * @param parent The DimObject that is this object's parent in the DIM tree.
     */
    protected DimWindowsPermissionsImpl( DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent )
    {
        // All five flags keep their field defaults (false) until parse() or a setter changes them.
        super( dimImpl, parent );
    }

    /**
     * Constructs a new DimWindowsPermissionsImpl object with the specified
     * values.
     *
     * @param isReadOnly A true or false value that determines whether the
     *  permission setting is read-only.
     * @param isHidden A true or false value that determines whether the
     *  permission setting is hidden.
     * @param isSystem A true or false value that determines whether the
     *  permission setting is system.
     * @param isVital A true or false value that determines whether the
     *  permission setting is required for a successful installation.
     * @param isArchive A true or false value that determines whether the
     *  permission setting is archive.
     * @param dimImpl The DimInstallationManifest that owns this object.
     * @param parent The DimObject that is this object's parent in the DIM tree.
     */
    protected DimWindowsPermissionsImpl( boolean isReadOnly, boolean isHidden,
                                         boolean isSystem, boolean isVital,
                                         boolean isArchive, DeveloperInstallationManifestImpl dimImpl,
                                         AbstractDimObject parent )
    {
        super( dimImpl, parent );

        this.isReadOnly = isReadOnly;
        this.isHidden = isHidden;
        this.isSystem = isSystem;
        this.isVital = isVital;
        this.isArchive = isArchive;
    }

    /**
     * Configures this object using the specified DOM node.
     *
     * @param node The node containing the data to be parsed.
     * @exception DimParseException Thrown if an error occurs parsing
     *  the specified node.
     */
    protected void parse( IDimXmlNode node ) throws DimParseException
    {
        // Attribute names are matched exactly and case-sensitively. Unknown attributes are skipped
        // without error, so a misspelt name leaves its flag unchanged.
        for( Enumeration en=node.attributes(); en.hasMoreElements(); )
        {
            IDimXmlAttribute attribute = (IDimXmlAttribute)en.nextElement();

            // These names must stay identical to the ones write() emits, or a written manifest
            // will not read back the same flags.
            if( attribute.getLocalName().equals( "read-only" ) )
            {
                // The string-to-boolean conversion is delegated to DimUtils. This class adds no
                // check of its own on the attribute text.
                isReadOnly = DimUtils.convertStringToBoolean( attribute.getValue() );
            }
            else if( attribute.getLocalName().equals( "hidden" ) )
            {
                isHidden = DimUtils.convertStringToBoolean( attribute.getValue() );
            }
            else if( attribute.getLocalName().equals( "system" ) )
            {
                isSystem = DimUtils.convertStringToBoolean( attribute.getValue() );
            }
            else if( attribute.getLocalName().equals( "vital" ) )
            {
                isVital = DimUtils.convertStringToBoolean( attribute.getValue() );
            }
            else if( attribute.getLocalName().equals( "archive" ) )
            {
                isArchive = DimUtils.convertStringToBoolean( attribute.getValue() );
            }
        }
    }

    /**
     * Determines whether the permission setting is applied to hidden files.
     *
     * @return A true or false value that determines whether the permission
     *  setting is hidden.  If true is returned, the setting applies to hidden
     *  files.
     */
    public boolean isHidden()
    {
        return isHidden;
    }

    /**
     * Sets a value that determines whether the permission setting is applied
     * to hidden files.
     *
     * @param isHidden A true or false value that determines whether the
     *  permission setting is hidden.
     */
    public void setHidden( boolean isHidden )
    {
        this.isHidden = isHidden;
    }

    /**
     * Determines whether the permission setting is applied to read-only files.
     *
     * @return A true or false value that determines whether the permission
     *  setting is read-only.  If true is returned, the setting applies to
     *  read-only files.
     */
    public boolean isReadOnly()
    {
        return isReadOnly;
    }

    /**
     * Sets a value that determines whether the permission setting is applied to
     * read-only files.
     *
     * @param isReadOnly A true or false value that determines whether the
     *  permission setting is read-only.
     */
    public void setReadOnly( boolean isReadOnly )
    {
        this.isReadOnly = isReadOnly;
    }

    /**
     * Determines whether the permission setting is applied to system files.
     *
     * @return A true or false value that determines whether the permission
     *  setting is system.  If true is returned, the setting applies to system
     *  files.
     */
    public boolean isSystem()
    {
        return isSystem;
    }

    /**
     * Sets a value that determines whether the permission setting is applied to
     * system files.
     *
     * @param isSystem A true or false value that determines whether the
     *  permission setting is system.
     */
    public void setSystem( boolean isSystem )
    {
        this.isSystem = isSystem;
    }

    /**
     * Determines whether the permission setting is required for installation.
     *
     * @return A true or false value that determines whether the permission
     *  setting is vital to installation.
     */
    public boolean isVital()
    {
        return isVital;
    }

    /**
     * Sets a value that determines whether the permission setting is required
     * for installation.
     *
     * @param isVital A true or false value that determines whether the
     *  permission setting is vital.
     */
    public void setVital( boolean isVital )
    {
        this.isVital = isVital;
    }

    /**
     * Determines whether the permission setting is applied to archive files.
     *
     * @return A true or false value that determines whether the permission
     *  setting is archive.  If true is returned, the setting applies to
     *  archive files.
     */
    public boolean isArchive()
    {
        return isArchive;
    }

    /**
     * Sets a value that determines whether the permission setting is applied to
     * archive files.
     *
     * @param isArchive A true or false value that determines whether the
     *  permission setting is archive.
     */
    public void setArchive( boolean isArchive )
    {
        this.isArchive = isArchive;
    }

    /**
     * Writes this object to XML using the specified writer.
     *
     * @param writer The writer to use for writing the object.
     * @exception DimWriteException Thrown if an error occurs writing the attributes.
     */
    protected void write( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        // Each call passes the flag's default constant beside its current value. The attribute
        // names here mirror the ones parse() accepts.
        writer.writeAttributeBoolean( "read-only", isReadOnly, DEFAULT_READ_ONLY_VALUE );
        writer.writeAttributeBoolean( "hidden", isHidden, DEFAULT_HIDDEN_VALUE );
        writer.writeAttributeBoolean( "system", isSystem, DEFAULT_SYSTEM_VALUE );
        writer.writeAttributeBoolean( "vital", isVital, DEFAULT_VITAL_VALUE );
        writer.writeAttributeBoolean( "archive", isArchive, DEFAULT_ARCHIVE_VALUE );
    }

    /**
     * Returns this object as a string.
     *
     * @return this object as a string.
     */
    public String toString( )
    {
        // The text is for display only. Nothing in this class parses it back.
        return new String( "readOnly (" + isReadOnly + ") " +
                            " hidden (" + isHidden + ") " +
                            " system (" + isSystem + ")" +
                            " vital (" + isVital + ")" +
                            " archive (" + isArchive + ")" );
    }
}
