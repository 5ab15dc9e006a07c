package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimException;
import com.installshield.dim.IDimObject;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

/**
 * DIM objects provide a parent object reference.  This utility class provides
 * basic support for getting such a reference, and delegates utility
 * functionality to the developer installation manifest object.
 */
abstract class AbstractDimObject implements IDimObject {

    /**
     * The following constructor creates a new DIM object.
     *
     * @param dim The developer installation manifest object.
     * @param parent The parent object that is creating the object.
     */
    protected AbstractDimObject(DeveloperInstallationManifestImpl dim, AbstractDimObject parent) {

        // Set the developer installation manifest object and the parent object.
        this.dim = dim;
        // Neither argument is checked. Every cache, path and error helper below dereferences dim,
        // so an object built without a manifest fails on its first use of them. The parent is only
        // handed back by getParent and getParentImpl.
        this.parent = parent;
    }

    // The IDeveloperInstallationManifest object to which the DIM object belongs.
    private DeveloperInstallationManifestImpl dim;

    // The parent of the DIM object.
    private AbstractDimObject parent;

    // The parent's object cache.
    private DimObjectCache parentCache = null;

    /**
     * The following method returns the IDeveloperInstallationManifest object to which the
     * DIM object belongs.
     *
     * @return The IDeveloperInstallationManifest object to which the DIM object belongs.
     */
    public IDeveloperInstallationManifest getDim() {
        // This returns the same reference as getDimImpl, typed as the public interface.
        return this.dim;
    }

    /**
     * The following method returns the DeveloperInstallationManifestImpl object to which the
     * DIM object belongs.
     *
     * @return The DeveloperInstallationManifestImpl object to which the DIM object belongs.
     */
    protected DeveloperInstallationManifestImpl getDimImpl() {
        return this.dim;
    }

    /**
     * The following method returns the parent of the DIM object (the object
     * that created the current DIM object).
     *
     * @return The parent of the DIM object.
     */
    public IDimObject getParent() {
        // This returns the same reference as getParentImpl, typed as the public interface.
        return this.parent;
    }

    /**
     * The following method returns the parent of the DIM object as its
     * implementation type.
     *
     * @return The parent of the DIM object.
     */
    protected AbstractDimObject getParentImpl() {
        return this.parent;
    }

    /**
     * The following method allows the underlying object to parse the argument
     * and initialize the object with the content provided.
     *
     * @param node The XML data to be parsed.
     *
     * @exception DimParseException This is used for any error being generated
     *              during the parse.
     */
    protected abstract void parse(IDimXmlNode node) throws DimParseException;

    /**
     * The following method initializes the parent cache of the object.
     *
     * @param parentCache The parent cache of the object.
     */
    protected void setParentCache(DimObjectCache parentCache) {
        // Until this is called, changeUniqueIdentifier does nothing, so renaming an object not yet
        // stored in a cache skips the duplicate check. The cache given here is the one that holds
        // this object.
        this.parentCache = parentCache;
    }

    /**
     * The following method is used to perform unique identifier change
     * processing.
     *
     * @param newUID The new unique identifier to which the underlying property
     *          value is being changed.
     * @param oldUID The old unique identifier that is being replaced.
     * @param category The category of object whose unique identifier is being
     *          changed.
     *
     * @exception DuplicateKeyException This is generated if the new unique
     *              identifier is in use elsewhere in the DIM under the same
     *              scope.
     */
    protected void changeUniqueIdentifier(String newUID, String oldUID, String category) throws DuplicateKeyException {

        // Delegate the change processing to the parent cache (the cache in
        // which the object is stored).
        if (this.parentCache != null) {
            // This object is passed so the cache can move its entry from oldUID to newUID. A
            // DuplicateKeyException from the cache reaches the caller before the caller updates
            // its own field.
            this.parentCache.changeUniqueIdentifier(newUID, oldUID, category, this);
        }
    }

    /**
     * The following method returns the DIM UUID Cache.
     *
     * @return The DIM UUID Cache.
     */
    protected DimUuidCache getUuidCache() {
        // All caches belong to the manifest, so every object of one manifest sees the same cache
        // instances.
        return this.dim.getUuidCache();
    }

    /**
     * The following method returns the DIM File Cache.
     *
     * @return The DIM File Cache.
     */
    protected DimFileCache getFileCache() {
        return this.dim.getFileCache();
    }

    /**
     * The following method returns the DIM Condition Set Cache.
     *
     * @return The DIM Condition Set Cache.
     */
    protected DimConditionSetCache getConditionSetCache() {
        return this.dim.getConditionSetCache();
    }

    /**
     * The following method returns the DIM Language Cache.
     *
     * @return The DIM Language Cache.
     */
    protected DimLanguageCache getLanguageCache() {
        return this.dim.getLanguageCache();
    }

    /**
     * The following method returns the DIM Platform Cache.
     *
     * @return The DIM Platform Cache.
     */
    protected DimPlatformCache getPlatformCache() {
        return this.dim.getPlatformCache();
    }

    /**
     * The following method generates a relative path from an absolute
     * path by delegating to the developer installation manifest object.
     *
     * @param inputPath The path to be relativized.
     * @param makeUriPath True if the path should be adapted to a URI path.
     * @param prefix The prefix to add to the path generated.
     *
     * @return The input path relativized.
     */
    public String generateRelativePath(String inputPath, boolean makeUriPath, String prefix) {
        return this.dim.generateRelativePath(inputPath, makeUriPath, prefix);
    }

    /**
     * The following method generates a relative path from an absolute
     * path by delegating to the developer installation manifest object.
     *
     * @param inputPath The path to be relativized.
     * @param makeUriPath True if the path should be adapted to a URI path.
     * @param prefix The prefix to add to the path generated.
     * @param normalize True if the path should be normalized.
     *
     * @return The input path relativized.
     */
    public String generateRelativePath(String inputPath, boolean makeUriPath, String prefix, boolean normalize) {
        // This overload differs only by the normalize flag; the manifest decides what the
        // three-argument form does about normalizing.
        return this.dim.generateRelativePath(inputPath, makeUriPath, prefix, normalize);
    }

    /**
     * The following method takes a relative resource path and resolves
     * it to an actual installation manifest resource path.
     *
     * @param relativePath The relative representation of an installation
     *          manifest resource path.
     *
     * @return The actual representation of an installation manifest resource
     *           path.
     *
     * @exception DimException This is thrown if any error is encountered
     *              while resolving the relative path.
     */
    public String resolveRelativePath(String relativePath) throws DimException {
        // Any DimException raised by the manifest passes straight through to the caller.
        return this.dim.resolveRelativePath(relativePath);
    }

    /**
     * The following method takes a relative resource path and resolves
     * it to an actual installation manifest resource path.
     *
     * @param relativePath The relative representation of an installation
     *          manifest resource path.
     * @param propertyKeys The names of each of the properties whose value
     *          substitutions should be made.
     * @param propertyValues The behavioral value of each of the properties
     *          whose substitutions should be made.
     *
     * @return The actual representation of an installation manifest resource
     *           path.
     *
     * @exception DimException This is generated if any error is encountered
     *              while resolving the relative path.
     */
    public String resolveRelativePath(String relativePath, String[] propertyKeys,String[] propertyValues) throws DimException {
        return this.dim.resolveRelativePath(relativePath, propertyKeys, propertyValues);
    }

    /**
     * The following method returns the last error encountered by the
     * developer installation manifest object.
     */
    public IDimException getLastError() {
        // Errors are reported to the manifest through the handleAs methods below, and this reads
        // the manifest's record, not one kept per object.
        return this.dim.getLastError();
    }

    /**
     * The following method should be used to handle a throwable by reporting
     * it to the developer installation manifest.
     *
     * @param t The throwable to be handled.
     */
    protected void handleAsThrowable(Throwable t) {
        // Unlike the other two handlers, this declares no checked exception, so setters without a
        // throws clause route their failures here.
        this.dim.handleAsThrowable(t);
    }

    /**
     * The following method routes errors to the developer installation
     * manifest for processing.
     *
     * @param t The error to be processed.
     *
     * @exception DimException The derived DimException instance.
     */
    protected void handleAsDimException(Throwable t) throws DimException {
        // The checked DimException comes from the manifest's handling, not from this class.
        this.dim.handleAsDimException(t);
    }

    /**
     * The following method should be used to handle a throwable (that almost
     * certainly needs to be handled by throwing a duplicate key exception) by
     * reporting it to the developer installation manifest and re-throwing it as a
     * duplicate key exception.
     *
     * @param t The throwable to be handled as a duplicate key exception.
     */
    protected void handleAsDuplicateKeyException(Throwable t) throws DuplicateKeyException {
        // This is used by setters that declare DuplicateKeyException; the manifest decides whether
        // the throwable comes back as one.
        this.dim.handleAsDuplicateKeyException(t);
    }

    /**
     * The following method is called before the object's delete method is
     * called.  If the object should not be deleted and the deletion request
     * should be aborted, then a DimException describing the problem should be
     * thrown.  By default this method returns immediately.
     *
     * @exception DimException This may be used to report any problems that
     *              occurred during validation that should prevent deletion.
     */
    protected void validateDeletion() throws DimException {
    }

    /**
     * The following method is called to delete the underlying object.  By
     * default it does nothing.
     *
     * @exception DimException This is generated if any errors occur during
     *              deletion processing.
     */
    protected void delete() throws DimException {
    }

    /**
     * The following method writes the XML representation of its underlying
     * object's contents.
     *
     * @param writer The helper class defining the output methods recognized
     *          by this method.
     *
     * @exception DimWriteException This is generated if any errors are
     *              encountered while writing.
     */
    protected abstract void write(IDimXmlTextWriter writer) throws DimWriteException;

    /**
     * The following method indicates whether or not the underlying object
     * should be written at compose time.
     *
     * @return True if the underlying object should be written at compose time
     *           and false if not.
     */
    protected boolean shouldWrite() {
        // Objects are written by default. A subclass returns false to be left out at compose time.
        return true;
    }
}
