package com.installshield.dim.impl;

import com.installshield.dim.IDimConfigurableEntity;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * Abstract implementation of the IDimConfigurableEntity interface.
 */
abstract class AbstractDimConfigurableEntity extends AbstractDimObject
    implements IDimConfigurableEntity
{
    /**
     * Full constructor taking the owning manifest; the entity has no parent.
     */
    protected AbstractDimConfigurableEntity( DeveloperInstallationManifestImpl theImpl )
    {
        // A configurable entity always has a null parent.
        super( theImpl, null );
    }

    /**
     * Returns the name of the XML element for this object.
     * Subclasses should return its appropriate node name.
     * This information would typically be used for logging purposes
     * or during the making of write/parse error messages.
     */
    protected abstract String getElementName();


    // Overridden
    protected void parse( IDimXmlNode theNode ) throws DimParseException
    {
        // no-op
    }


    // Overridden
    protected boolean shouldWrite()
    {
        // Returning false here, together with the empty parse and write, means this base class
        // adds nothing to the XML. A subclass has to override all three to be written.
        return false;
    }


    // Overridden
    protected void write( IDimXmlTextWriter writer ) throws DimWriteException
    {
        // no-op
    }
}
