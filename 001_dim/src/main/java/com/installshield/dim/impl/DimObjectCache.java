package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;

/**
 * A cache of DIM objects that links each stored object back to the cache holding it.
 */
abstract class DimObjectCache
extends ObjectCache {
	/**
	 * Stores the provided object in the cache and records this cache as
		the object's parent cache.
	 * @param obj java.lang.Object
	 */
	public void store(Object obj) 
	throws DuplicateKeyException {
		// The parent cache is set only after storing succeeds. obj must be an AbstractDimObject,
		// or the cast fails after the object is already stored.
		super.store(obj);
		((AbstractDimObject)obj).setParentCache(this);
	}
	/**
	 * Changes the unique identifier associated with certain types of DIM objects.
		All objects identified by a unique identifier must be stored in the cache.
		The method performs validation of the action using the provided identifier and
		object. A failure to validate results in an exception being raised.
	 * @param newID java.lang.String
	 * @param oldID java.lang.String
	 * @param xmlElementName java.lang.String
	 * @param obj java.lang.Object
	 */
	public void changeUniqueIdentifier(String newID, String oldID, String xmlElementName, Object obj)
	throws DuplicateKeyException {
		// A null obj or a blank oldID raises Error, while a blank newID raises
		// IllegalArgumentException.
		if (obj == null)
			throw new Error(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"obj"}));
		if ((oldID == null) || (oldID.trim().length() == 0))
			throw new Error(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{xmlElementName}));
		if ((newID == null) || (newID.trim().length() == 0))
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{xmlElementName}));
		// Get the cache keys. If they differ, perform the action.
		String newKey = generateKey(newID);
		// Keys are compared rather than raw ids; if both ids give the same key, nothing is checked
		// or changed.
		String oldKey = generateKey(oldID);
		if (!oldKey.equals(newKey)) {		
			// Validate that a key for the old identifier exists, and has the expected value.
			Object objectInCache = retrieve(oldID);
			if (objectInCache == null)
				throw new Error(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "cache.identifierNotInCache", new String[]{oldID}));
			// The cache entry must be this exact instance; an equal but distinct object fails.
			if (objectInCache != obj)
				throw new Error(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "cache.incorrectIdentifier", new String[]{oldID}));
			// Validate that the new identifier will not clobber an existing element.
			if (containsKey(newKey))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[]{getRawIdentifierName(), newID}));
			// Everything checks out - re-key the cache.
			removeInternal(oldKey);
			// The duplicate check comes before removal, so a taken newID leaves the old entry in
			// place.
			storeInternal(newKey, obj);
		}
	}
}
