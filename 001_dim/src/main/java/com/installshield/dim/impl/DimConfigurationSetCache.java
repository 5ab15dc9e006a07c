/*
 * Extends DimObjectCache so that each configuration set is keyed by its UUID string, used
 * unchanged.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimConfigurationSet;

/*
 * Caches configuration sets keyed by their UUID.
 */
class DimConfigurationSetCache extends DimObjectCache {
	protected String getRawIdentifierName() {
		return "uuid";
	}
	
	protected String obtainRawIdentifier(Object objectToCache) {
		return ((IDimConfigurationSet)objectToCache).getUuid();
	}
		
	protected String generateKey(String rawIdentifier) {
		return rawIdentifier;
	}
}
