package com.installshield.dim.impl;

import com.installshield.dim.IDimASCIIFileUpdateAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * Abstract implementation of the IDimASCIIFileUpdateAction interface.  Contains
 * default logic that does nothing.  Subclasses should override specific methods
 * to add additional logic.
 */
abstract class AbstractDimASCIIFileUpdateAction extends AbstractExtensibleDimObject
    implements IDimASCIIFileUpdateAction
{
    /**
     * Full constructor taking the owning manifest and the parent object.
     */
    protected AbstractDimASCIIFileUpdateAction( DeveloperInstallationManifestImpl theImpl,
                                                AbstractDimObject theParent )
    {
        // Every parse and write hook below is empty. An action of this kind reads no attributes or
        // children from XML, writes none back, and validateParse never rejects it. A subclass that
        // carries data has to override the parse side and the write side together. Otherwise
        // values it parses will not appear in the written XML.
        super( theImpl, theParent );
    }


    //
    // Methods defining the logic for how to parse the XML.
    //

    /**
     * During the parse of xml, this method is called whenever an attribute
     * whose name is recognised by the schema is found.
     * This method should contain references to parser (cache) objects,
     * that need to be notified of the existence of such an attribute.
     */
    protected void parseAttribute( IDimXmlAttribute theAttrNode ) throws DimParseException
    {
        // no-op
    }


    // javadoc inherited... (Overridden)
    protected void parseChildNode( IDimXmlNode theChildNode ) throws DimParseException
    {
        // no-op
    }


    // javadoc inherited... (Overridden)
    protected void validateParse( IDimXmlNode theChildNode ) throws DimParseException
    {
        // no-op
    }


    //
    // Methods defining the logic for how to write the XML.
    //


    // javadoc inherited... (Overridden)
    protected void writeAttributes( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        // no-op
    }


    // javadoc inherited... (Overridden)
    protected void writeInternal( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        // no-op
    }
}
