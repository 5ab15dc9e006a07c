/*
 * Describes an icon as a file path plus a non-negative index, defaulting to 0. parse reads both
 * from attributes, requires a non-blank filePath, and rejects a non-numeric or negative iconIndex
 * before committing through configureObject. The setters enforce the same rules through
 * handleAsThrowable, and write emits both attributes, passing 0 as the iconIndex default.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimIcon;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimIconImpl extends AbstractDimObject
        implements IDimIcon{

    /** The default icon index */
    private static final int DEFAULT_ICON_INDEX_VALUE = 0;

    /**
     * Required; parse and setFilePath both reject null or whitespace-only values.
     */
    private String filePath;
    /**
     * Never negative once set through parse or setIconIndex.
     */
    private int iconIndex = DEFAULT_ICON_INDEX_VALUE;


    protected DimIconImpl(DeveloperInstallationManifestImpl dimManifestImpl,
                      AbstractDimObject parent ) {
        this( "", dimManifestImpl, parent );
    }



    /**
     * The given path is not validated here; the one-argument form passes an empty placeholder for
     * parse to replace.
     */
    protected DimIconImpl( String filePath, DeveloperInstallationManifestImpl dimManifestImpl,
                            AbstractDimObject parent ) {
        super( dimManifestImpl, parent );
        configureObject( filePath, DEFAULT_ICON_INDEX_VALUE );
    }


    private void configureObject(String filePath, int iconIndex) {
        this.filePath = filePath;
        this.iconIndex = iconIndex;
    }



    /**
     * Values are gathered in locals, so a throw leaves the current path and index unchanged.
     */
    protected void parse( IDimXmlNode node ) throws DimParseException {
        Enumeration e = node.attributes();
        IDimXmlAttribute attr;
        String localName;
        String filePath = null;
        int iconIndex = DEFAULT_ICON_INDEX_VALUE;

        while( e.hasMoreElements() ) {
            attr = (IDimXmlAttribute)e.nextElement();
            localName = attr.getLocalName();

            if( localName.equals( "filePath" ) ) {
                filePath = attr.getValue();

            } else if (localName.equals( "iconIndex" )) {
                // Non-numeric and negative values give the same error. For example, "abc" raises
                // NumberFormatException and leaves isValidValue false, while "-1" converts but
                // fails the >= 0 test; "0" is accepted.
                String value = attr.getValue();
                boolean isValidValue = false;
                try {
                    iconIndex = DimUtils.convertStringToInteger( value );
                    isValidValue = iconIndex >= 0;
                } catch( NumberFormatException nfe ) {
                    // ignore
                }
                if (!isValidValue) {
                    throw new DimParseException(
                        LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                            "parseError.invalidIntegerValue",
                            new String[]{localName, value}));
                }
            }
        }

        // Checked after all attributes are read, so a bad iconIndex is reported before a missing
        // filePath.
        if (null == filePath || filePath.trim().length() == 0) {
            throw new DimParseException(
                LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                    "parseError.missingAttribute",
                    new String[]{node.getLocalName(),"filePath"}));
        }

        configureObject(filePath, iconIndex);
    }



    public String getFilePath() {
        return filePath;
    }



    public void setFilePath(String filePath) {
        try {
            if (null == filePath || filePath.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[]{"filePath"}));
            } else {
                this.filePath = filePath;
            }
        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }



    public int getIconIndex() {
        return iconIndex;
    }



    /**
     * Zero is allowed and only negatives are rejected, which matches parse.
     */
    public void setIconIndex(int iconIndex) {
        try {
            if (iconIndex < 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.negativeValue",
                        new String[]{"iconIndex"}));
            }
            this.iconIndex = iconIndex;

        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }



    protected void write( IDimXmlTextWriter writer ) throws DimWriteException {
        writer.writeRequiredAttributeString("filePath", filePath);
        writer.writeAttributeInteger("iconIndex", iconIndex, DEFAULT_ICON_INDEX_VALUE);
    }
}
