/*
 * Models one IIS virtual directory in the manifest. It holds a name, a target location, six access
 * and logging flags, a security and an application sub-object, and a set of default document
 * names. An instance is either built directly with defaults, or built empty and then filled by
 * parse. parse gathers attributes and child elements into locals, checks that name and
 * targetLocation are present, and only then commits the scalar fields and sub-objects through
 * configureObject. write emits the same attributes and child elements that parse reads, so a
 * written directory can be parsed back.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimIISApplicationInfo;
import com.installshield.dim.IDimIISSecurityInfo;
import com.installshield.dim.IDimIISVirtualDirectory;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

class DimIISVirtualDirectoryImpl extends AbstractDimObject
        implements IDimIISVirtualDirectory {

    /** The default allow script source access */
    private static final boolean DEFAULT_ALLOW_SCRIPT_SOURCE_ACCESS_VALUE = false;

    /** The default allow read access */
    private static final boolean DEFAULT_ALLOW_READ_ACCESS_VALUE = true;

    /** The default allow write access */
    private static final boolean DEFAULT_ALLOW_WRITE_ACCESS_VALUE = false;

    /** The default allow directory browsing */
    private static final boolean DEFAULT_ALLOW_DIRECTORY_BROWSING_VALUE = false;

    /** The default log visits */
    private static final boolean DEFAULT_LOG_VISITS_VALUE = true;

    /** The default index this resource */
    private static final boolean DEFAULT_INDEX_THIS_RESOURCE_VALUE = true;

    /**
     * Also serves as the unique key in the owning set's cache, which reads it through getName, so
     * it is changed only through setName.
     */
    private String name;
    private String targetLocation;
    /**
     * Created with this object as parent; parse swaps in freshly parsed instances rather than
     * updating these ones.
     */
    private DimIISSecurityInfoImpl securityInfo;
    private DimIISApplicationInfoImpl applicationInfo;

    private boolean allowScriptSourceAccess = DEFAULT_ALLOW_SCRIPT_SOURCE_ACCESS_VALUE;
    private boolean allowReadAccess = DEFAULT_ALLOW_READ_ACCESS_VALUE;
    private boolean allowWriteAccess = DEFAULT_ALLOW_WRITE_ACCESS_VALUE;
    private boolean allowDirectoryBrowsing = DEFAULT_ALLOW_DIRECTORY_BROWSING_VALUE;
    private boolean logVisits = DEFAULT_LOG_VISITS_VALUE;
    private boolean indexThisResource = DEFAULT_INDEX_THIS_RESOURCE_VALUE;

    /**
     * Used as a set: keys are document names and every value is an empty string. Readers see the
     * names in Hashtable enumeration order, which need not match insertion order.
     */
    private Hashtable defaultDocuments = new Hashtable();


    /**
     * Leaves name and targetLocation empty; these placeholders pass no check here and are expected
     * to be replaced by parse.
     */
    protected DimIISVirtualDirectoryImpl( DeveloperInstallationManifestImpl dimManifestImpl,
                                      AbstractDimObject parent ) {
        this( "", "", dimManifestImpl, parent );
    }


    protected DimIISVirtualDirectoryImpl(String name, String targetLocation,
                                         DeveloperInstallationManifestImpl dimManifestImpl,
                                         AbstractDimObject parent) {
        super(dimManifestImpl, parent);

        // Even though the fields already hold their defaults, all state is set in one place so
        // both construction paths assign the same fields.
        configureObject(name, targetLocation,
                new DimIISSecurityInfoImpl(dimManifestImpl, this),
                new DimIISApplicationInfoImpl(dimManifestImpl, this),
                DEFAULT_ALLOW_SCRIPT_SOURCE_ACCESS_VALUE,
                DEFAULT_ALLOW_READ_ACCESS_VALUE, DEFAULT_ALLOW_WRITE_ACCESS_VALUE,
                DEFAULT_ALLOW_DIRECTORY_BROWSING_VALUE,
                DEFAULT_LOG_VISITS_VALUE, DEFAULT_INDEX_THIS_RESOURCE_VALUE);
    }


    /**
     * Single point that assigns every scalar field and both sub-objects; parse calls it only after
     * validation succeeds.
     */
    private void configureObject(String name,
                                 String targetLocation,
                                 DimIISSecurityInfoImpl securityInfo,
                                 DimIISApplicationInfoImpl applicationInfo,
                                 boolean allowScriptSourceAccess,
                                 boolean allowReadAccess,
                                 boolean allowWriteAccess,
                                 boolean allowDirectoryBrowsing,
                                 boolean logVisits,
                                 boolean indexThisResource) {
        this.name = name;
        this.targetLocation = targetLocation;
        this.securityInfo = securityInfo;
        this.applicationInfo = applicationInfo;

        this.allowScriptSourceAccess = allowScriptSourceAccess;
        this.allowReadAccess = allowReadAccess;
        this.allowWriteAccess = allowWriteAccess;
        this.allowDirectoryBrowsing = allowDirectoryBrowsing;
        this.logVisits = logVisits;
        this.indexThisResource = indexThisResource;
    }


    /**
     * Reads attributes first, then child elements, in whatever order the node supplies them. If
     * validation throws, the earlier field values remain, except for default documents, which are
     * added directly.
     */
    protected void parse(IDimXmlNode node) throws DimParseException {
        String name = null;
        String targetLocation = null;
        // Fresh sub-objects are made up front, so a node without applicationInfo or securityInfo
        // gets default ones instead of keeping the previous ones.
        DimIISSecurityInfoImpl securityInfo = new DimIISSecurityInfoImpl(getDimImpl(), this);
        DimIISApplicationInfoImpl applicationInfo = new DimIISApplicationInfoImpl(getDimImpl(), this);

        // Each flag starts at its default, so an absent attribute means the default. For example,
        // a node carrying only name gives read access true, write access false and logging true.
        boolean allowScriptSourceAccess = DEFAULT_ALLOW_SCRIPT_SOURCE_ACCESS_VALUE;
        boolean allowReadAccess = DEFAULT_ALLOW_READ_ACCESS_VALUE;
        boolean allowWriteAccess = DEFAULT_ALLOW_WRITE_ACCESS_VALUE;
        boolean allowDirectoryBrowsing = DEFAULT_ALLOW_DIRECTORY_BROWSING_VALUE;
        boolean logVisits = DEFAULT_LOG_VISITS_VALUE;
        boolean indexThisResource = DEFAULT_INDEX_THIS_RESOURCE_VALUE;

        Enumeration e = node.attributes();
        IDimXmlAttribute attr;
        String localName;

        while (e.hasMoreElements()) {
            attr = (IDimXmlAttribute) e.nextElement();
            localName = attr.getLocalName();

            // Attribute names are matched exactly, and unrecognised attributes are ignored.
            if (localName.equals("name")) {
                name = attr.getValue();
            } else if (localName.equals("allowScriptSourceAccess")) {
                allowScriptSourceAccess = DimUtils.convertStringToBoolean(attr.getValue());
            } else if (localName.equals("allowReadAccess")) {
                allowReadAccess = DimUtils.convertStringToBoolean(attr.getValue());
            } else if (localName.equals("allowWriteAccess")) {
                allowWriteAccess = DimUtils.convertStringToBoolean(attr.getValue());
            } else if (localName.equals("allowDirectoryBrowsing")) {
                allowDirectoryBrowsing = DimUtils.convertStringToBoolean(attr.getValue());
            } else if (localName.equals("logVisits")) {
                logVisits = DimUtils.convertStringToBoolean(attr.getValue());
            } else if (localName.equals("indexThisResource")) {
                indexThisResource = DimUtils.convertStringToBoolean(attr.getValue());
            }
        }

        Enumeration children = node.children();
        IDimXmlNode child;
        String childNodeName;

        while (children.hasMoreElements()) {
            child = (IDimXmlNode) children.nextElement();
            childNodeName = child.getLocalName();

            // Children with a null local name are skipped, and unrecognised element names are
            // ignored. If an element repeats, the later one wins for targetLocation.
            if (childNodeName != null) {
                if (childNodeName.equals("targetLocation")) {
                    targetLocation = child.getInnerText();
                } else if (childNodeName.equals("applicationInfo")) {
                    applicationInfo.parse(child);
                } else if (childNodeName.equals("securityInfo")) {
                    securityInfo.parse(child);
                } else if (childNodeName.equals("defaultDocuments")) {
                    // Adds into the live defaultDocuments table, before the name and
                    // targetLocation checks below, so these entries stay even if parse then
                    // throws.
                    parseDefaultDocuments(child);
                }
            }
        }

        // Whitespace-only values count as missing. name is checked first, so a node lacking both
        // reports only name.
        if (null == name || name.trim().length() == 0) {
            throw new DimParseException(
                LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                    "parseError.missingAttribute",
                    new String[]{node.getLocalName(),"name"}));
        } else if (null == targetLocation || targetLocation.trim().length() == 0) {
            throw new DimParseException(
                LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                    "parseError.missingChild",
                    new String[]{node.getLocalName(),"targetLocation"}));
        }

        // Commits everything at once; reaching here means both required values are non-blank.
        configureObject(name, targetLocation, securityInfo, applicationInfo,
                        allowScriptSourceAccess,
                        allowReadAccess, allowWriteAccess, allowDirectoryBrowsing,
                        logVisits, indexThisResource);
    }

    /**
     * Only document children are read; any other child of defaultDocuments is ignored.
     */
    private void parseDefaultDocuments(IDimXmlNode node) throws DimParseException {
        Enumeration children = node.children();
        IDimXmlNode child;
        String childNodeName;

        while (children.hasMoreElements()) {
            child = (IDimXmlNode) children.nextElement();
            childNodeName = child.getLocalName();

            if (childNodeName != null) {
                if (childNodeName.equals("document")) {
                    parseDocument(child);
                }
            }
        }
    }


    /**
     * Every attribute named name is handled. A blank value throws, and a name already present is
     * kept once, so repeated documents collapse into one entry.
     */
    private void parseDocument(IDimXmlNode node) throws DimParseException {
        Enumeration e = node.attributes();
        IDimXmlAttribute attr;
        String localName;
        String defaultDocname;

        while (e.hasMoreElements()) {
            attr = (IDimXmlAttribute) e.nextElement();
            localName = attr.getLocalName();

            if (localName != null && localName.equals("name")) {
                defaultDocname = attr.getValue();

                if (null == defaultDocname || defaultDocname.trim().length() == 0) {
                    throw new DimParseException(
                        LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                            "parseError.missingAttribute",
                            new String[]{node.getLocalName(),"name"}));
                } else {
                    if (!defaultDocuments.containsKey(defaultDocname)) {
                        defaultDocuments.put(defaultDocname, "");
                    }
                }
            }
        }
    }


    public String getName() {
        return name;
    }


    /**
     * A blank name is rejected. An identical name returns without calling changeUniqueIdentifier.
     * Otherwise that method gets the new value, the old value and the key name "name", and the
     * field is assigned only if it returns normally. Every Throwable, the IllegalArgumentException
     * included, goes to handleAsDuplicateKeyException.
     */
    public void setName(String name) throws DuplicateKeyException {
        try {
            if (null == name || name.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[]{"name"}));
            }

            if (!name.equals(this.name)) {
                changeUniqueIdentifier(name, this.name, "name");
                this.name = name;
            }

        } catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }
    }


    public String getTargetLocation() {
        return targetLocation;
    }

    
    /**
     * Rejects null or whitespace-only paths. Unlike setName, it updates no cache key.
     */
    public void setTargetLocation( String targetLocation ) {
        try {
            if (null == targetLocation || targetLocation.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[]{"targetLocation"}));
            }
            this.targetLocation = targetLocation;

        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }


    public boolean isAllowScriptSourceAccess() {
        return allowScriptSourceAccess;
    }


    /**
     * The boolean setters have no validation or key handling; they only assign the field.
     */
    public void setAllowScriptSourceAccess(boolean allowScriptSourceAccess) {
        this.allowScriptSourceAccess = allowScriptSourceAccess;
    }


    public boolean isAllowReadAccess() {
        return allowReadAccess;
    }


    public void setAllowReadAccess( boolean allowReadAccess ) {
        this.allowReadAccess = allowReadAccess;
    }


    public boolean isAllowWriteAccess() {
        return allowWriteAccess;
    }


    public void setAllowWriteAccess( boolean allowWriteAccess ) {
        this.allowWriteAccess = allowWriteAccess;
    }


    public boolean isAllowDirectoryBrowsing() {
        return allowDirectoryBrowsing;
    }


    public void setAllowDirectoryBrowsing( boolean allowDirectoryBrowsing ) {
        this.allowDirectoryBrowsing = allowDirectoryBrowsing;
    }


    public boolean isLogVisits() {
        return logVisits;
    }


    public void setLogVisits(boolean logVisits) {
        this.logVisits = logVisits;
    }


    public boolean isIndexThisResource() {
        return indexThisResource;
    }


    public void setIndexThisResource(boolean indexThisResource) {
        this.indexThisResource = indexThisResource;
    }


    public IDimIISApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }


    public IDimIISSecurityInfo getSecurityInfo() {
        return securityInfo;
    }


    /**
     * Blank names are rejected. Names compare by String equality, so adding "index.htm" twice
     * leaves one entry.
     */
    public void addDefaultDocument(String documentName) {
        try {
            if (documentName == null || documentName.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[]{"name"}));
            } else {
                if (!defaultDocuments.containsKey(documentName)) {
                    defaultDocuments.put(documentName, "");
                }
            }

        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }


    /**
     * A null name, or one not present, does nothing.
     */
    public void removeDefaultDocument(String documentName) {
        try {
            if (documentName != null && defaultDocuments.containsKey(documentName)) {
                defaultDocuments.remove(documentName);
            }

        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }


    /**
     * null is returned only when handleAsThrowable returns instead of throwing.
     */
    public String[] getDefaultDocuments() {
        try {
            return getDefaultDocumentsInternal();

        } catch (Throwable t) {
            handleAsThrowable(t);
        }
        return null;
    }


    /**
     * Sizes the array from the table size and fills it from the keys. For example, two documents
     * give a length-2 array with no null slots.
     */
    private String[] getDefaultDocumentsInternal() {
        String[] docsArray = new String[defaultDocuments.size()];
        int i = 0;
        Enumeration entries = defaultDocuments.keys();
        while (entries.hasMoreElements()) {
            docsArray[i] = (String) entries.nextElement();
            i++;
        }
        return docsArray;
    }


    /**
     * Writes attributes first, because they belong to the start element the caller has already
     * opened. It then writes the child elements targetLocation, applicationInfo, the optional
     * defaultDocuments and securityInfo; parse accepts them in any order.
     */
    protected void write( IDimXmlTextWriter writer ) throws DimWriteException {
        writer.writeRequiredAttributeString("name", name);
        writer.writeAttributeBoolean("allowScriptSourceAccess", allowScriptSourceAccess, DEFAULT_ALLOW_SCRIPT_SOURCE_ACCESS_VALUE);
        writer.writeAttributeBoolean("allowReadAccess", allowReadAccess, DEFAULT_ALLOW_READ_ACCESS_VALUE);
        writer.writeAttributeBoolean("allowWriteAccess", allowWriteAccess, DEFAULT_ALLOW_WRITE_ACCESS_VALUE);
        writer.writeAttributeBoolean("allowDirectoryBrowsing", allowDirectoryBrowsing, DEFAULT_ALLOW_DIRECTORY_BROWSING_VALUE);
        writer.writeAttributeBoolean("logVisits", logVisits, DEFAULT_LOG_VISITS_VALUE);
        writer.writeAttributeBoolean("indexThisResource", indexThisResource, DEFAULT_INDEX_THIS_RESOURCE_VALUE);

        writer.writeStartElement("targetLocation");
        writer.writeString(targetLocation);
        writer.writeEndElement();

        writer.writeStartElement("applicationInfo");
        applicationInfo.write(writer);
        writer.writeEndElement();

        // An empty table writes no defaultDocuments element; parsing that output again also yields
        // an empty table.
        if (!defaultDocuments.isEmpty()) {
            writer.writeStartElement("defaultDocuments");

            String[] docsArray = getDefaultDocumentsInternal();

            for (int i=0; docsArray != null && i<docsArray.length; i++) {
                writer.writeStartElement("document");
                writer.writeRequiredAttributeString("name", docsArray[i]);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }

        writer.writeStartElement("securityInfo");
        securityInfo.write(writer);
        writer.writeEndElement();
    }
}
