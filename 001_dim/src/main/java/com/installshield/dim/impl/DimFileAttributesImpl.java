/*
 * Holds the install attributes of one file: whether its existing attributes are kept, its file
 * type, and optional Unix and Windows permission objects. The same class maps these to and from
 * XML. parse reads the useExistingAttributes attribute and the fileType, unixPermissions and
 * windowsPermissions child elements itself, and write emits the same names in the same shape.
 * Permission objects come either from parsed XML through the protected setters or from raw values
 * through the public setters, and removing them just clears the field. Failures in the public
 * setters go to handleAsThrowable.
 */
package com.installshield.dim.impl;

import com.installshield.dim.FileType;
import com.installshield.dim.IDimFileAttributes;
import com.installshield.dim.IDimUnixPermissions;
import com.installshield.dim.IDimWindowsPermissions;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimFileAttributesImpl extends AbstractDimObject implements IDimFileAttributes
{
    /**
     * Initial value of useExistingFileAttributes, kept when the XML has no useExistingAttributes
     * attribute.
     */
    private static final boolean DEFAULT_USE_ATTRIBUTES_VALUE = true;
    /**
     * The type used when no fileType element is present; write leaves the element out when the
     * type equals this value, so the default survives a round trip.
     */
    private static final FileType DEFAULT_FILE_TYPE_VALUE = FileType.AUTOMATIC;
    
    //==================================================
    // Member Variables.
    //==================================================
    private boolean useExistingFileAttributes;
    private FileType fileType;
    /**
     * Null means there are no Unix permissions, and write then skips the unixPermissions element.
     */
    private IDimUnixPermissions unixPermissions;
    /**
     * Null means there are no Windows permissions, and write then skips the windowsPermissions
     * element.
     */
    private IDimWindowsPermissions windowsPermissions;
    
    //==================================================
    // Constructors.
    //==================================================
    protected DimFileAttributesImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent)
    {
        super(dimImpl, parent);
        
        useExistingFileAttributes = DEFAULT_USE_ATTRIBUTES_VALUE;
        fileType = DEFAULT_FILE_TYPE_VALUE;
        unixPermissions = null;
        windowsPermissions = null;
    }
    
    //==================================================
    // Begin AbstractDimObject implementation.
    //==================================================
    /** @see AbstractDimObject#parse(IDimXmlNode) */
    protected void parse(IDimXmlNode parentNode) throws DimParseException
    {
        // Retrieve the attributes.
        for (Enumeration enumeration = parentNode.attributes(); enumeration.hasMoreElements();)
        {
            IDimXmlAttribute attribute = (IDimXmlAttribute)enumeration.nextElement();
            
            String attributeName = attribute.getLocalName();
            // Attributes with any other name are ignored.
            if (attributeName.equals("useExistingAttributes"))
                useExistingFileAttributes = DimUtils.convertStringToBoolean(attribute.getValue());
        }
        
        // Retrieve the elements.
        for (Enumeration enumeration = parentNode.children(); enumeration.hasMoreElements();)
        {
            IDimXmlNode childNode = (IDimXmlNode)enumeration.nextElement();
            
            String elementName = childNode.getLocalName();
            if (elementName != null)
            {
                if (elementName.equals("fileType"))
                {
                    String value = childNode.getInnerText();
                    // The inner text is compared against each type's XML string, with the constant
                    // on the left, so missing text falls through to the error. Any value matching
                    // none of the three, including null, is reported with the element name and the
                    // value.
                    if (FileType.AUTOMATIC.getXmlString().equals(value))
                        fileType = FileType.AUTOMATIC;
                    else if (FileType.ASCII.getXmlString().equals(value))
                        fileType = FileType.ASCII;
                    else if (FileType.BINARY.getXmlString().equals(value))
                        fileType = FileType.BINARY;
                    else
                    {
                        throw new DimParseException(LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue",
                                new String[] { elementName, value }));
                    }
                }
                else if (elementName.equals("unixPermissions"))
                {
                    DimUnixPermissionsImpl dimUnixPermissions = new DimUnixPermissionsImpl(
                            getDimImpl(), this);
                    // The child is parsed before it is stored, so a parse failure leaves any
                    // earlier permissions in place.
                    dimUnixPermissions.parse(childNode);
                    setUnixPermissions(dimUnixPermissions);
                }
                else if (elementName.equals("windowsPermissions"))
                {
                    DimWindowsPermissionsImpl dimWindowsPermissions =
                            new DimWindowsPermissionsImpl(getDimImpl(), this);
                    dimWindowsPermissions.parse(childNode);
                    setWindowsPermissions(dimWindowsPermissions);
                }
            }
        }
    }
    
    //==================================================
    // Begin IDimFileAttributes implementation.
    //==================================================
    /** @see IDimFileAttributes#getFileType() */
    public FileType getFileType()
    {
        return fileType;
    }

    /** @see IDimFileAttributes#setFileType(FileType) */
    public void setFileType(FileType type)
    {
        try
        {
            if (type == null)
            {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {
                                "fileType" }));
            }
            
            fileType = type;
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
        }
    }
    
    /** @see IDimFileAttributes#getUnixPermissions() */
    public IDimUnixPermissions getUnixPermissions()
    {
        return unixPermissions;
    }
    
    /** @see IDimFileAttributes#setUnixPermissions(int) */
    public void setUnixPermissions(int unixPermissions)
    {
        try
        {
            // Each call builds a new permissions object from the raw value and replaces whatever
            // was set before.
            this.unixPermissions = new DimUnixPermissionsImpl(unixPermissions, getDimImpl(), this);
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
        }
    }
    
    /**
     * Used by parse; unlike the public setters, null here throws IllegalArgumentException directly
     * instead of passing it to handleAsThrowable.
     */
    protected void setUnixPermissions(IDimUnixPermissions unixPermissions)
    {
        if (unixPermissions == null)
        {
            throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {
                            "unixPermissions" }));
        }
        
        this.unixPermissions = unixPermissions;
    }
    
    /** @see IDimFileAttributes#removeUnixPermissions() */
    public void removeUnixPermissions()
    {
        // Clearing is allowed when nothing is set, and afterwards write leaves out the
        // unixPermissions element.
        this.unixPermissions = null;
    }
    
    /** @see IDimFileAttributes#getWindowsPermissions() */
    public IDimWindowsPermissions getWindowsPermissions()
    {
        return windowsPermissions;
    }
    
    /** @see IDimFileAttributes#setWindowsPermissions(boolean, boolean, boolean, boolean, boolean) */
    public void setWindowsPermissions(boolean readPermission, boolean writePermission,
            boolean executePermission, boolean readAttributesPermission,
            boolean writeAttributesPermission)
    {
        try
        {
            // Each call builds a new object from the five flags and replaces any previous Windows
            // permissions.
            this.windowsPermissions = new DimWindowsPermissionsImpl(readPermission,
                    writePermission, executePermission, readAttributesPermission,
                    writeAttributesPermission, getDimImpl(), this);
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
        }
    }
    
    /**
     * Same rule as the Unix overload: used by parse and throws directly on null.
     */
    protected void setWindowsPermissions(IDimWindowsPermissions windowsPermissions)
    {
        if (windowsPermissions == null)
        {
            throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {
                            "windowsPermissions" }));
        }
        
        this.windowsPermissions = windowsPermissions;
    }
    
    /** @see IDimFileAttributes#removeWindowsPermissions() */
    public void removeWindowsPermissions()
    {
        this.windowsPermissions = null;
    }
    
    /** @see IDimFileAttributes#useExistingFileAttributes() */
    public boolean useExistingFileAttributes()
    {
        return useExistingFileAttributes;
    }
    
    /** @see IDimFileAttributes#setUseExistingFileAttributes(boolean) */
    public void setUseExistingFileAttributes(boolean useExistingAttributes)
    {
        this.useExistingFileAttributes = useExistingAttributes;
    }
    
    //==================================================
    // Begin AbstractDimObject implementation.
    //==================================================
    /** @see AbstractDimObject#write(IDimXmlTextWriter) */
    protected void write(IDimXmlTextWriter parentWriter) throws DimWriteException
    {
        // This attribute is always written, even at its default value, whereas fileType is left
        // out at its default.
        parentWriter.writeRequiredAttributeBoolean(
                "useExistingAttributes", useExistingFileAttributes);

        // A reference comparison against the default constant decides whether the fileType element
        // is written; parse always assigns one of the three shared constants, so the comparison
        // holds for parsed values.
        if (fileType != DEFAULT_FILE_TYPE_VALUE)
        {
            parentWriter.writeStartElement("fileType");
            parentWriter.writeString(fileType.getXmlString());
            parentWriter.writeEndElement();
        }
        
        // Write the unix permissions, if necessary.
        if (unixPermissions != null)
        {
            // The nested object writes its own contents between the start and end element,
            // matching how parse hands it the child node.
            parentWriter.writeStartElement("unixPermissions");
            ((DimUnixPermissionsImpl)unixPermissions).write(parentWriter);
            parentWriter.writeEndElement();
        }
        
        // Write the windows permissions, if necessary.
        if (windowsPermissions != null)
        {
            parentWriter.writeStartElement("windowsPermissions");
            ((DimWindowsPermissionsImpl)windowsPermissions).write(parentWriter);
            parentWriter.writeEndElement();
        }
    }
}
