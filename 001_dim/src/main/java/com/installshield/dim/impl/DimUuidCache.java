/*
 * Tracks which UUID strings are already in use, so that new entities can be refused an identifier
 * that is already taken. addUuid validates a UUID and registers it, uuidExists only looks it up,
 * and removeUuid frees the key. Values are empty strings, so the table acts as a set.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;

import java.util.Hashtable;

class DimUuidCache {
	private DeveloperInstallationManifestImpl dim;
	private Hashtable uuids = new Hashtable();
	
	protected DimUuidCache(DeveloperInstallationManifestImpl dim) {
		this.dim = dim; 
	}
	
	private DeveloperInstallationManifestImpl getDimImpl() {
		return dim;
	}

	protected boolean uuidExists(String uuid, String parameterName) {	
		if (uuid == null || uuid.trim().length() == 0) {
			throw new IllegalArgumentException(
				LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { parameterName }));
		}
		// Unlike addUuid, this makes no format check, so a badly formed but non-blank value just
		// returns false.
		return uuids.containsKey(uuid);
	}		
		
	/**
	 * Checks run in this order: a blank value gives IllegalArgumentException; then anything other
	 * than exactly 32 hex digits, such as a 36-character hyphenated form, gives
	 * IllegalArgumentException; only then is a repeat reported as DuplicateKeyException.
	 */
	protected void addUuid(String uuid, String parameterName) throws DuplicateKeyException {
		// first, very simple verification of UUID
		if (uuid == null || uuid.trim().length() == 0) {
			throw new IllegalArgumentException(
				LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { parameterName }));
		} 
		
		// make sure the UUID is a valid string representation
		else if (!DimUtils.isValidUuid(uuid)) {
			throw new IllegalArgumentException(
				LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidUuidType",
					new String[] { parameterName, uuid }));
		} 
			
		// the UUID must not already exist in the cache
		else if (uuids.containsKey(uuid)) {
			throw new DuplicateKeyException(
				LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.duplicateId",
					new String[] { parameterName, uuid }));
		} 
			
		// else we can add the uuid
		else {
			uuids.put(uuid,"");
		}	
	}

	protected void removeUuid(String uuid) {
		if (uuid != null) {
			uuids.remove(uuid);
		}
	}
}
