package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimObject;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.IDimTargetPlatformComparisonCondition;
import com.installshield.dim.PlatformOSType;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds platforms keyed by their id under the attribute name "id", together with the references
 * that configuration sets and platform comparison conditions hold to them.
 */
class DimPlatformCache
extends ReferenceableDimObjectCache {
	/**
	 * Only the implementation can create caches
	 */
	protected DimPlatformCache(DeveloperInstallationManifestImpl impl) {
		super(impl);
	}

	/**
	 * Queues up a platform for addition to the cache. This cache must somehow
	  associate the platform with a key (typically the platform ID).
	 */
	public void queuePlatform(IDimPlatform platform) throws DuplicateKeyException {
		if (platform == null)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"platform"}));
		// The key is the platform's id at the moment it is queued; a null platform is rejected
		// before getId is called.
		queueReferenceableObject(platform.getId(), "id", platform);
	}
	/**
	 * Queues up a platform reference by associating the platform associated with
	  the platform identifier provided with the ConfigurationSet provided. Note
	  that no error checking for the platformID parameter is performed because
	  the corresponding Platform isn't necessarily available during XML
	  load/parse. Instead, error checking on the identifier must be performed
	  after all objects have been loaded.
	 */
	public void queuePlatformReference(String platformID, IDimConfigurationSet configurationSet) {
		// platformID is not checked here, because the platform it names may not be loaded yet.
		queueReference(platformID, "id", configurationSet);
	}
	/**
	 * Queues up a platform reference by associating the platform associated with
	  the Platform identifier provided with the condition provided. Note that no
	  error checking for the PlatformID parameter is performed because the
	  corresponding Platform isn't necessarily available during XML load/parse.
	  Instead, error checking on the identifier must be performed after all
	  objects have been loaded.
	 */
	public void queuePlatformReference(String platformID, IDimTargetPlatformComparisonCondition condition) {
		queueReference(platformID, "id", condition);
	}
	/**
	 * Checks whether a platform with the provided platform identifier
	  exists. Intended primarily for use in deserialization, where it is
	  important to validate elements in the document-specific namespace during
	  load.
	 */
	public boolean idExists(String id, String xmlElementName) {
		// xmlElementName is ignored; the lookup always uses "id".
		return uniqueIdExists(id, "id");
	}
	/**
	 * Creates a new Platform object and stores it in the manifest's cache.
	 */
	public IDimPlatform createPlatform(String id, PlatformOSType osType) throws DuplicateKeyException {
		// Checks run in order: blank id, then id syntax, then null osType. Whitespace-only ids
		// count as blank.
		if (id == null || id.trim().length() == 0)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"id"}));
		if (!DimUtils.isValidIdExpression(id))
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidIdExpression", new String[]{"id", id}));
		if (osType == null)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"osType"}));
		DimPlatformImpl newPlatform = new DimPlatformImpl(id, osType, getDimImpl());
		// The new platform is returned only if storing under its id succeeds; otherwise the
		// exception propagates.
		storeReferenceableObject(id, "id", newPlatform);
		return newPlatform;
	}

	/**
	 * Changes the identifier associated with the provided Platform from one to
	  another.
	 */
	public void changeId(String newID, String oldID, IDimPlatform platform) throws DimException {
		// The new id comes first and the old id second.
		changeUniqueId(newID, oldID, "id", platform);
	}
	/**
	 * Looks up by raw id under "id" and casts the result to IDimPlatform.
	 */
	public IDimPlatform getPlatform(String platformID) {
		return (IDimPlatform) retrieveReferenceableObject(platformID, "id");
	}

	/**
	 * Adds a reference between the provided IDimPlatform object and the
	  ConfigurationSet provided.
	 */
	public void addReference(IDimPlatform platform, IDimConfigurationSet configurationSet) {
		// platform must not be null, since its id is read first.
		addInternalReference(platform.getId(), "id", configurationSet, "refObject", platform, "platform");
	}
	/**
	 * Adds a reference between the provided IDimPlatform object and the
	  Condition provided.
	 */
	public void addReference(IDimPlatform platform, IDimTargetPlatformComparisonCondition condition) {
		addInternalReference(platform.getId(), "id", condition, "refObject", platform, "platform");
	}
	/**
	 * Removes a reference between the provided Platform and ConfigurationSet
	  provided.
	 */
	public void removeReference(IDimPlatform platform, IDimConfigurationSet configurationSet) {
		// The platform pair is passed before the referencing pair, the reverse of the order
		// addReference uses.
		removeInternalReference(platform.getId(), "id", platform, "platform", configurationSet, "refObject");
	}
	/**
	 * Removes a reference between the provided Platform and Condition
	  provided.
	 */
	public void removeReference(IDimPlatform platform, IDimTargetPlatformComparisonCondition condition) {
		removeInternalReference(platform.getId(), "id", platform, "platform", condition, "refObject");
	}
	/**
	 * Checks if a given platform may be deleted from the DIM without causing
	  the document to be in an invalid state (that is, checks for existing
	  references).
	 */
	public void validatePlatformDeletion(IDimPlatform platform) throws DimException {
		// The cast picks the Hashtable overload. A bare null would be ambiguous with the
		// IDimObject overload and would not compile.
		validatePlatformDeletion(platform, (Hashtable)null);
	}
	/**
	 * Checks if a given platform may be deleted from the DIM without causing
	  the document to be in an invalid state (that is, checks for existing
	  references). This method allows callers to specify one up-front that
	  should be disregarded as a cause for deletion failure (typically a DIM
	  parent).
	 */
	public void validatePlatformDeletion(IDimPlatform platform, IDimObject ignorableRefObject)
	throws DimException {
		// A null table means no reference is ignored.
		Hashtable ignorableReferences = null;
		if (ignorableRefObject != null) {
			ignorableReferences = new Hashtable();
			// Only the key identifies the ignored object. Hashtable rejects null values, so an
			// empty string fills the entry.
			ignorableReferences.put(ignorableRefObject, "");
		}
		validatePlatformDeletion(platform, ignorableReferences);
	}
	/**
	 * Checks if a given platform may be deleted from the DIM without causing
	  the document to be in an invalid state (that is, checks for existing
	  references). This method allows callers to specify a list of objects
	  that should be disregarded as a cause for deletion failure.
	 */
	public void validatePlatformDeletion(IDimPlatform platform, Hashtable objectsToIgnore) throws DimException {
		validateReferenceableObjectDeletion(platform.getId(), "id", platform, objectsToIgnore);
	}
	/**
	 * Deletes the provided platform from the cache. If
	  references exist to the platform this method will fail.
	 */
	public void deletePlatform(IDimPlatform platform) throws DimException {
		// The lookup uses the platform's current id, so the cache key must still match getId.
		deleteReferenceableObject(platform.getId(), "id", platform);
	}
	/**
	 * Returns an array of objects representing all platforms in the cache.
	 */
	public IDimPlatform[] getPlatforms() {
		// Copies into a new array on each call, so changing the array does not change the cache.
		// An empty cache gives a zero-length array.
		Vector platforms = getReferenceableObjects();
		IDimPlatform[] platformArray = new IDimPlatform[platforms.size()];
		platforms.copyInto(platformArray);
		return platformArray;
	}
	/**
	 * Returns a list of all platforms referenced within the IDimConfigurationSet
	  object provided.
	 */
	public IDimPlatform[] getReferencedPlatforms(IDimConfigurationSet configurationSet) {
		return getReferencedPlatformsInternal(configurationSet);
	}
	/**
	 * Returns a list of all platforms referenced within the condition
	  object provided.
	 */
	public IDimPlatform[] getReferencedPlatforms(IDimTargetPlatformComparisonCondition condition) {
		return getReferencedPlatformsInternal(condition);
	}
	// implementation method to support two types of children
	private IDimPlatform[] getReferencedPlatformsInternal(IDimObject refObject) {
		// Same copy as getPlatforms, limited to the platforms that refObject references.
		Vector platforms = getReferencedObjects(refObject);
		IDimPlatform[] platformArray = new IDimPlatform[platforms.size()];
		platforms.copyInto(platformArray);
		return platformArray;
	}
}
