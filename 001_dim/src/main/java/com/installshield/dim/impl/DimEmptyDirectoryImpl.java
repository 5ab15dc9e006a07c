package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimEmptyDirectory;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * An empty directory represents an empty directory in the file system.
 */
class DimEmptyDirectoryImpl extends AbstractDimObject implements IDimEmptyDirectory {

    /** the uuid */
    private String uuid = null;

    /** the name */
    private String name = null;

    /** the comments */
    private String comments = null;
    
    /** 
     * Used to see whether or not a comment value should be written.  This value
     * is also used when input values for the comments are <code>null</code>.
     */
    private static final String DEFAULT_COMMENTS_VALUE = null;

    /**
     * Constructor for an IDimEmptyDirectory within the DIM.
     * The uuid and the name are set to empty strings.
     * 
     * @param dimImpl base Dim within which the empty directory resides
     * @param parent AbstractDimObject that owns the empty directory.
     */
    protected DimEmptyDirectoryImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        // Neither constructor registers the uuid with the uuid cache. Only parse and setUuid add
        // it there, so a directory built with these empty strings has no registered uuid.
        this("", "", dimImpl, parent);
    }

    /**
     * Constructor for an IDimEmptyDirectory within the DIM.
     * 
     * @param uuid uuid to use
     * @param name name of the empty directory
     * @param dimImpl base Dim within which the empty directory resides
     * @param parent AbstractDimObject that owns the empty directory.
     */
    protected DimEmptyDirectoryImpl(String uuid, String name, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
        super(dimImpl, parent);
        // Comments start as DEFAULT_COMMENTS_VALUE (null), so write leaves out the comments
        // element until setComments or parse supplies one.
        configureObject(uuid, name, DEFAULT_COMMENTS_VALUE);
    }

    /**
     * Sets the uuid, name, and comments
     */
    private void configureObject(String uuid, String dirName, String comments) {
        this.uuid = uuid;
        this.name = dirName;
        this.comments = comments;
    }

    /**
     * Parse the given Xml node.
     * 
     * @param node the node to parse
     */
    protected void parse(IDimXmlNode node) throws DimParseException {
        // get the attributes
        String uuidVal = null;
        String nameVal = null;
        // Starting at the default means a node with no comments child leaves the comments unset,
        // and none are written back.
        String commentsVal = DEFAULT_COMMENTS_VALUE;

        Enumeration e = node.attributes();
        while (e.hasMoreElements()) {
            IDimXmlAttribute attr = (IDimXmlAttribute)e.nextElement();
            String name = attr.getLocalName();
            // Other attributes are ignored. If an attribute repeats, the last value read wins.
            if (name.equals("uuid")) {
                uuidVal = attr.getValue();
            } else if (name.equals("name")) {
                nameVal = attr.getValue();
            }
        }
        
        Enumeration children = node.children();
        while(children.hasMoreElements()) {
            IDimXmlNode child = (IDimXmlNode) children.nextElement();
            String s = child.getLocalName();
            // Children without a local name are skipped. If several comments children exist, the
            // last one wins.
            if(s != null && s.equals("comments")) {
                commentsVal = child.getInnerText();
            }
        }

        // make sure we have the required attributes
        if (null != uuidVal && uuidVal.trim().length() != 0) {
            try {
                // Any failure from the cache, such as a uuid already in use, is rethrown as a
                // parse error.
                getUuidCache().addUuid(uuidVal, "uuid");
            } catch(Exception ex) {
                throw new DimParseException(ex);
            }
        } else {
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] {node.getLocalName(), "uuid"}));
        }


        if (null != nameVal && nameVal.trim().length() != 0) {
            // The fields change only after both required attributes have passed.
            configureObject(uuidVal, nameVal, commentsVal);
        } else {
            throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[] {node.getLocalName(), "name"}));
        }

    }

    /**
     * Delete operation
     */
    protected void delete() throws DimException {
        // If the base delete throws, the uuid is never released from the cache.
        super.delete();

        // release the uuid
        getUuidCache().removeUuid(this.uuid);
    }

    ////////////////////////////////////////////////////////////////////
    // IDimEmptyDirectory implementation

    /**
     * Gets the empty directory uuid
     * 
     * @return String the uuid
     */
    public String getUuid() {
        return this.uuid;
    }

    /**
     * Sets the empty directory uuid
     * 
     * @param uuid the value to set
     * 
     * @exception DuplicateKeyException if the uuid is already in use by another IDimObject
     */
    public void setUuid(String uuid) throws DuplicateKeyException {
        try {
            // Whitespace-only uuids are rejected. This rejection goes through the catch below like
            // any other failure.
            if (null == uuid || uuid.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"uuid"}));
            }

            // only proceed if the uuids are not equal
            if (!uuid.equals(this.uuid)) {
                // this will throw the exception if the new uuid is already in use.
                getUuidCache().addUuid(uuid, "uuid");

                // remove the old one
                getUuidCache().removeUuid(this.uuid);

                // notify the base class of the change
                changeUniqueIdentifier(uuid, this.uuid, "uuid");

                // This is assigned last. If addUuid rejects the new uuid, the old one stays
                // registered and this field keeps its value.
                this.uuid = uuid;
            }
        } catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }
    }

    /**
     * Sets the directory name
     * 
     * @param name the value to set
     */
    public void setName(final String name) {
        try {
            // The name is not checked for uniqueness here, unlike the uuid in setUuid.
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"name"}));
            }
            this.name = name;
        } catch (Throwable t) {
            handleAsThrowable(t);
        }
    }

    /**
     * Gets the directory name
     * 
     * @return String the name of the empty directory
     */
    public String getName() {
        return name;
    }
    
    /**
     * Gets the empty directory comments.
     * The comments value can be <code>null</code>.
     * 
     * @return String the comments for the empty directory.
     */
    public String getComments() {
        return this.comments;
    }
    
    /**
     * Sets the empty directory comments.
     * <br><b>Note: </b>
     * Setting the comments value to <code>null</code> will result in no comments being
     * written in the DIM.
     * 
     * @param newComment the new comments value to be applied.
     */
    public void setComments(String newComment) {
       // Null is accepted and means no comments element. Any non-null value, even "", is written.
       this.comments = newComment;
    }


    // DIM WRITE 

    /**
     * Write the node and its children.
     */
    protected void write(IDimXmlTextWriter out) throws DimWriteException {

        out.writeRequiredAttributeString("uuid", this.uuid); 

        out.writeRequiredAttributeString("name", this.name);
        
        // add the comments if they are not the default value.
        if(this.comments != DEFAULT_COMMENTS_VALUE) {
            // An identity check against null. An empty string still produces an empty comments
            // element.
            out.writeStartElement("comments");
            out.writeString(this.comments);
            out.writeEndElement();
        }
    }
}
