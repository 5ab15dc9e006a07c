/*
 * Manages a named configuration set of IIS virtual directories, keyed by directory name in an
 * inner cache. Parsing adds each IISVirtualDirectory child to that cache after the base class
 * handles its own children, and writing mirrors this by wrapping each directory in an
 * IISVirtualDirectory element after the base content. Deletion is two-phase, both for single
 * entries and for the whole set: validateDeletion runs first, then delete. The create, get and
 * delete methods route failures through the handleAs methods of the base class.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimIISVirtualDirectory;
import com.installshield.dim.IDimIISVirtualDirectorySet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimIISVirtualDirectorySetImpl extends AbstractDimConfigurationSet
        implements IDimIISVirtualDirectorySet {

    /**
     * Returned by getElementName as this set's element name.
     */
    public static final String ELEMENT_NAME = "IISVirtualDirectorySet";

    protected DimIISVirtualDirectorySetImpl(DeveloperInstallationManifestImpl dim, AbstractDimObject parent) {
        this("", dim, parent);
    }


    protected DimIISVirtualDirectorySetImpl(String id, DeveloperInstallationManifestImpl dim,
                                         AbstractDimObject parent) {
        super(id, dim, parent);
    }


    protected String getElementName() {
        return ELEMENT_NAME;
    }


    /**
     * The base class sees every child first. Here only IISVirtualDirectory children are built and
     * stored, and a second directory with the same name turns the cache's DuplicateKeyException
     * into a DimParseException.
     */
    protected void parseChildNode(IDimXmlNode child) throws DimParseException {

        super.parseChildNode(child);

        String childNodeName = child.getLocalName();

        if (childNodeName != null && childNodeName.equals("IISVirtualDirectory")) {
            DimIISVirtualDirectoryImpl vdir = new DimIISVirtualDirectoryImpl(getDimImpl(), this);
            vdir.parse(child);
            try {
                virtualDirectoryCache.store(vdir);

            } catch (DuplicateKeyException e) {
                throw new DimParseException(e);
            }
        }
    }


    /**
     * Validates the base set and then each contained directory; any of them can stop the deletion
     * by throwing.
     */
    protected void validateDeletion() throws DimException {
        super.validateDeletion();

        Enumeration vdirs = virtualDirectoryCache.elements();
        DimIISVirtualDirectoryImpl vdirImpl;

        while (vdirs.hasMoreElements()) {
            vdirImpl = (DimIISVirtualDirectoryImpl) vdirs.nextElement();
            vdirImpl.validateDeletion();
        }
    }


    /**
     * Deletes each directory, then empties the cache so the set holds no references to deleted
     * objects.
     */
    protected void delete() throws DimException {
        super.delete();

        DimIISVirtualDirectoryImpl vdirImpl;
        Enumeration vdirs = virtualDirectoryCache.elements();

        while (vdirs.hasMoreElements()) {
            vdirImpl = (DimIISVirtualDirectoryImpl) vdirs.nextElement();
            vdirImpl.delete();
        }
        virtualDirectoryCache.clear();
    }


    /**
     *
     * @param name String
     * @param targetLocation String
     * @return IDimIISVirtualDirectory
     * @throws DuplicateKeyException
     */
    public IDimIISVirtualDirectory createIISVirtualDirectory(String name, String targetLocation) throws DuplicateKeyException {
        // Both arguments must be non-blank. store rejects a name already in the cache, and every
        // failure goes to handleAsDuplicateKeyException. null is returned only if that handler
        // returns.
        try {
            // check for invalid parms
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] {"name"}));
            }
            else if (targetLocation == null || targetLocation.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] {"targetLocation"}));
            }

            DimIISVirtualDirectoryImpl vdir =
                new DimIISVirtualDirectoryImpl(name, targetLocation, getDimImpl(), this);

            virtualDirectoryCache.store(vdir);
            return vdir;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }
        return null;
    }


    /**
     *
     * @param name String
     * @return IDimIISVirtualDirectory
     */
    public IDimIISVirtualDirectory getIISVirtualDirectory(String name) {
        try {
            // check for invalid parms
            if (name == null || name.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] {"name"}));
            }

            // The lookup key is the name itself, because generateKey returns its input unchanged.
            return (IDimIISVirtualDirectory) virtualDirectoryCache.retrieve(name);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
        return null;
    }


    /**
     *
     * @param vdir IDimIISVirtualDirectory
     * @throws DimException
     */
    public void deleteIISVirtualDirectory(IDimIISVirtualDirectory vdir) throws DimException {
        // A null argument does nothing. The cast assumes an instance made by this package.
        // Validation runs before removal, so a refused deletion leaves the directory in the cache;
        // removal comes before delete.
        try {
            if (vdir != null) {
                ((DimIISVirtualDirectoryImpl) vdir).validateDeletion();
                virtualDirectoryCache.remove(vdir);
                ((DimIISVirtualDirectoryImpl) vdir).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }


    /**
     *
     * @return IDimIISVirtualDirectory[]
     */
    public IDimIISVirtualDirectory[] getIISVirtualDirectories() {
        try {
            // Returns a new array sized to the cache, so changing the array does not change the
            // set.
            IDimIISVirtualDirectory[] vdirsArray = new IDimIISVirtualDirectory[virtualDirectoryCache.size()];
            int i = 0;
            Enumeration vdirs = virtualDirectoryCache.elements();

            while (vdirs.hasMoreElements()) {
                vdirsArray[i] = (IDimIISVirtualDirectory) vdirs.nextElement();
                i++;
            }
            return vdirsArray;

        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }
        return null;
    }


    /**
     * Base content is written first, then one IISVirtualDirectory element per directory, which is
     * the element parseChildNode looks for.
     */
    protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {

        super.writeInternal(writer);

        Enumeration vdirs = virtualDirectoryCache.elements();
        DimIISVirtualDirectoryImpl vdirImpl;

        while (vdirs.hasMoreElements()) {
            vdirImpl = (DimIISVirtualDirectoryImpl) vdirs.nextElement();
            writer.writeStartElement("IISVirtualDirectory");
            vdirImpl.write(writer);
            writer.writeEndElement();
        }
    }


    /**
     * Keys directories by their name, used as is, with "name" as the identifier's name for the
     * cache.
     */
    private class VirtualDirectoryCache extends DimObjectCache {
        protected String generateKey(String rawID) {
            return rawID;
        }

        /**
         * Return the Unique Identfier associated with the IDimIISVirtualDirectory object.
         *
         * @param object Object
         * @return String
         */
        protected String obtainRawIdentifier(Object object) {
            return ((IDimIISVirtualDirectory) object).getName();
        }

        /**
         * Return the name for the Unique Identfier associated with the IDimIISVirtualDirectory object.
         *
         * @return String
         */
        protected String getRawIdentifierName() {
            return "name";
        }
    }

    private VirtualDirectoryCache virtualDirectoryCache = new VirtualDirectoryCache();
}
