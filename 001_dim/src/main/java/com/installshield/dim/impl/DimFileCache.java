/*
 * Keeps the manifest's file objects indexed by refId and records which other manifest objects
 * point at each file, using inherited ReferenceableDimObjectCache helpers that are always given
 * the key name "refId". Files with a non-blank refId are queued by queueFile, and objects that
 * name a file by refId queue references with queueFileReference. addReference and removeReference
 * then pair a file with a source object under the role names "file" and "refObject". Validation
 * and deletion both split on refId: files that have one go through the inherited index, and files
 * without one are handed straight to DimFileImpl. createFile registers the new uuid in the
 * manifest-wide uuid cache before it builds the file.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimASCIIFileUpdateSet;
import com.installshield.dim.IDimDeviceDriver;
import com.installshield.dim.IDimDotNetAssembly;
import com.installshield.dim.IDimEnvironmentVariableSet;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileTypeAssociationSet;
import com.installshield.dim.IDimObject;
import com.installshield.dim.IDimRegistryFreeCOMInfo;
import com.installshield.dim.IDimSecurityUpdateSet;
import com.installshield.dim.IDimWindowsRegistryDataSet;
import com.installshield.dim.IDimWindowsService;
import com.installshield.dim.IDimXmlFileUpdateSet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The overload families below differ only in the static type of the referring object, so each kind
 * of referrer gets its own typed entry point while all of them share the same "refId" key and role
 * names.
 */
class DimFileCache extends ReferenceableDimObjectCache {

    protected DimFileCache(DeveloperInstallationManifestImpl dimImpl) {
        super(dimImpl);
    }

    // manages references
    public void queueFile(IDimFile source) throws DuplicateKeyException {
        // A null file is rejected with a localized message, but a file whose refId is null or
        // blank is accepted and simply never passed to queueReferenceableObject.
        if (source == null) {
            throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] { "file" }));
        }
        String refID = source.getRefId();
        // Only a refId with at least one non-whitespace character is queued; for example "  "
        // trims to length 0 and the call returns without doing anything.
        if (refID != null && refID.trim().length() > 0) {
            queueReferenceableObject(refID, "refId", source);
        }
    }
    /**
     * Queues a reference from the link to whichever file carries refID, under the same "refId" key
     * name that queueFile uses for the file side.
     */
    public void queueFileReference(String refID, InternalReferenceLink link) {
        queueReference(refID, "refId", link);
    }
    /**
     * Each remaining queueFileReference overload does the same for one kind of referring object;
     * only the parameter type changes.
     */
    public void queueFileReference(String refID, IDimFileTypeAssociationSet source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimASCIIFileUpdateSet source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimXmlFileUpdateSet source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimRegistryFreeCOMInfo source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimDeviceDriver source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimDotNetAssembly source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimWindowsService source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimSecurityUpdateSet source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimWindowsRegistryDataSet source) {
        queueReference(refID, "refId", source);
    }
    public void queueFileReference(String refID, IDimEnvironmentVariableSet source) {
        queueReference(refID, "refId", source);
    }
    public boolean refIdExists(String refID, String bundleID) {

        // refID is not qualified by bundleID; the bundleID parameter is unused
        return uniqueIdExists(refID, "refId");
    }
    /**
     * The uuid goes into the manifest's uuid cache before the object is built, so if registration
     * throws, no DimFileImpl is created. The new file starts with a null refId and is not queued
     * here.
     */
    public IDimFile createFile(String uuid, AbstractDimObject parent) throws DuplicateKeyException {
        // register uuid
        getDimImpl().getUuidCache().addUuid(uuid, "uuid");

        // create DimFileImpl and return it
        return new DimFileImpl(uuid, getDimImpl(), parent);
    }
    /**
     * DimFileImpl.setRefId calls this before it stores the new value, so during the change the
     * file's own field still holds oldRefId.
     */
    public void changeRefId(String newRefId, String oldRefId, IDimFile dimFile) throws DimException {
        changeUniqueId(newRefId, oldRefId, "refId", dimFile);
    }

    // locates files by referential ID 
    public IDimFile getFile(String refID) {
        // Looks the object up under the "refId" key name and casts it to IDimFile; only queueFile
        // adds objects to this cache in the code here, and it accepts only IDimFile values.
        return (IDimFile)retrieveReferenceableObject(refID, "refId");
    }

    // maintains the association between files and
    // other Java objects
    public void addReference(IDimFile dimFile, InternalReferenceLink link) {
        // The entry is located by the file's current refId; the source is passed with role
        // "refObject" and the file with role "file". The other addReference overloads differ only
        // in the source type.
        addInternalReference(dimFile.getRefId(), "refId", link, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimFileTypeAssociationSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimASCIIFileUpdateSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimXmlFileUpdateSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimRegistryFreeCOMInfo source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimDeviceDriver source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimDotNetAssembly source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimWindowsService source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimSecurityUpdateSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimWindowsRegistryDataSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }
    public void addReference(IDimFile dimFile, IDimEnvironmentVariableSet source) {
        addInternalReference(dimFile.getRefId(), "refId", source, "refObject", dimFile, "file");
    }

    /**
     * Arguments are given in the opposite pair order to addReference (file first, then source),
     * and the entry is again found by the file's refId as it stands at the time of the call.
     */
    public void removeReference(IDimFile dimFile, InternalReferenceLink link) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", link, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimFileTypeAssociationSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimASCIIFileUpdateSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimXmlFileUpdateSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimRegistryFreeCOMInfo source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimDeviceDriver source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimDotNetAssembly source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimWindowsService source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimSecurityUpdateSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimWindowsRegistryDataSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }
    public void removeReference(IDimFile dimFile, IDimEnvironmentVariableSet source) {
        removeInternalReference(dimFile.getRefId(), "refId", dimFile, "file", source, "refObject");
    }

    // controls file deletion
    public void validateFileDeletion(IDimFile dimFile) throws DimException {
        // Casting null to Hashtable selects the Hashtable overload; a bare null would match both
        // it and the IDimObject overload and would not compile.
        validateFileDeletion(dimFile, (Hashtable)null);
    }
    public void validateFileDeletion(IDimFile dimFile, IDimObject source) throws DimException {
        // A single source becomes the only key of a new Hashtable, with "" as its value, and is
        // passed on as exception context; a null source yields a null context.
        Hashtable exceptionContext = null;
        if (source != null) {
            exceptionContext = new Hashtable();
            exceptionContext.put(source, "");
        }
        validateFileDeletion(dimFile, exceptionContext);
    }
    /**
     * A non-null refId takes the cache path even when it is "", because only null is tested here.
     * With a null refId the file is validated directly, which requires it to be a DimFileImpl or
     * the cast throws ClassCastException.
     */
    public void validateFileDeletion(IDimFile dimFile, Hashtable exceptionContext) throws DimException {
        String refID = dimFile.getRefId();
        if (refID != null) {
            validateReferenceableObjectDeletion(refID, "refId", dimFile, exceptionContext);
        }
        else {
            ((DimFileImpl)dimFile).validateDeletion();
        }
    }
    /**
     * Uses the same null-refId split as validateFileDeletion, so a file without a refId is removed
     * by DimFileImpl.delete, which also unregisters its uuid.
     */
    public void deleteFile(IDimFile dimFile) throws DimException {
        String refID = dimFile.getRefId();
        if (refID != null) {
            deleteReferenceableObject(refID, "refId", dimFile);
        }
        else {
            ((DimFileImpl)dimFile).delete();
        }
    }

    // locates associated files
    public IDimFile[] getFiles() {
        // Copies the cache's Vector into a fresh array of the same size; Vector.copyInto throws
        // ArrayStoreException if any element is not an IDimFile.
        Vector files = getReferenceableObjects();
        IDimFile[] dimFiles = new IDimFile[files.size()];
        files.copyInto(dimFiles);
        return dimFiles;
    }
    /**
     * Shared by every typed getReferencedFiles overload and returns a new array on each call,
     * sized to the Vector returned for the source.
     */
    private IDimFile[] getReferencedFilesInternal(IDimObject source) {

        Vector files = getReferencedObjects(source);
        IDimFile[] dimFiles = new IDimFile[files.size()];
        files.copyInto(dimFiles);
        return dimFiles;
    }
    /**
     * Each getReferencedFiles overload forwards to getReferencedFilesInternal, widening its
     * argument to IDimObject.
     */
    public IDimFile[] getReferencedFiles(InternalReferenceLink link) {
        return getReferencedFilesInternal(link);
    }
    public IDimFile[] getReferencedFiles(IDimFileTypeAssociationSet source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimASCIIFileUpdateSet source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimXmlFileUpdateSet source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimRegistryFreeCOMInfo source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimDeviceDriver source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimDotNetAssembly source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimWindowsService source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimSecurityUpdateSet source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimWindowsRegistryDataSet source) {
        return getReferencedFilesInternal(source);
    }
    public IDimFile[] getReferencedFiles(IDimEnvironmentVariableSet source) {
        return getReferencedFilesInternal(source);
    }
}
