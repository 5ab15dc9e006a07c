package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.IDimObject;
import com.installshield.dim.IDimTargetLanguageCondition;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds languages keyed by their id under the attribute name "id", together with the references
 * that configuration sets and target-language conditions hold to them.
 */
class DimLanguageCache
extends ReferenceableDimObjectCache {
	/**
	 * Only the implementation can create caches
	 */
	protected DimLanguageCache(DeveloperInstallationManifestImpl impl) {
		super(impl);
	}
	/**
	 * Queues up a language for addition to the cache. This cache must somehow
		associate the language with a key (typically the language ID).
	 */
	public void queueLanguage(IDimLanguage language) throws DuplicateKeyException {
		if (language == null)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"language"}));
		// The key is the id the language has at the moment it is queued; a null language is
		// rejected before getId is called.
		queueReferenceableObject(language.getId(), "id", language);
	}
	/**
	 * Queues up a language reference by associating the language associated with
		the language identifier provided with the ConfigurationSet provided. Note
		that no error checking for the languageID parameter is performed because
		the corresponding Language isn't necessarily available during XML
		load/parse. Instead, error checking on the identifier must be performed
		after all objects have been loaded.
	 */
	public void queueLanguageReference(String languageID, IDimConfigurationSet configurationSet) {
		queueReference(languageID, "id", configurationSet);
	}
	/**
	 * Queues up a language reference by associating the language associated with
		the language identifier provided with the condition provided. Note that no
		error checking for the languageID parameter is performed because the
		corresponding Language isn't necessarily available during XML load/parse.
		Instead, error checking on the identifier must be performed after all
		objects have been loaded.
	 */
	public void queueLanguageReference(String languageID, IDimTargetLanguageCondition condition) {
		queueReference(languageID, "id", condition);
	}
	/**
	 * Checks whether a language with the provided language identifier
		exists. Intended primarily for use in deserialization, where it is
		important to validate elements in the document-specific namespace during
		load.
	 */
	public boolean idExists(String id, String xmlElementName) {
		// xmlElementName is ignored; the lookup always uses "id", so callers get the same answer
		// whatever element name they pass.
		return uniqueIdExists(id, "id");
	}
	/**
	 * Creates a new Language object, stores it in the cache and returns it.
	 */
	public IDimLanguage createLanguage(String id, String name, String country, String variant) throws DuplicateKeyException {
		// Checks run in order: blank id, then id syntax, then blank name. Whitespace-only counts
		// as blank. Country and variant are not checked and may be null.
		if (id == null || id.trim().length() == 0)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"id"}));
		if (!DimUtils.isValidIdExpression(id))
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidIdExpression", new String[]{"id", id}));
		if (name == null || name.trim().length() == 0)
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"name"}));
		DimLanguageImpl newLanguage = new DimLanguageImpl(id, name, country, variant, getDimImpl());
		// The new language is returned only if storing under its id succeeds; otherwise the
		// exception propagates and nothing is returned.
		storeReferenceableObject(id, "id", newLanguage);
		return newLanguage;
	}
	/**
	 * Changes the identifier associated with the provided Language from one to
		another.
	 */
	public void changeId(String newId, String oldID, IDimLanguage language) throws DimException {
		// The new id comes first and the old id second, the reverse of how most callers hold them.
		changeUniqueId(newId, oldID, "id", language);
	}
	/**
	 * Returns an IDimLanguage object from the cache, given its
		IDimLanguage identifier.
	 */
	public IDimLanguage getLanguage(String languageID) {
		return (IDimLanguage) retrieveReferenceableObject(languageID, "id");
	}
	/**
	 * Adds a reference between the provided IDimLanguage object and the
		ConfigurationSet provided.
	 * @param language com.installshield.dim.IDimLanguage
	 * @param configurationSet com.installshield.dim.IDimConfigurationSet
	 */
	public void addReference(IDimLanguage language, IDimConfigurationSet configurationSet) {
		// language must not be null, since its id is read before anything else happens.
		addInternalReference(language.getId(), "id", configurationSet, "refObject", language, "language");
	}
	/**
	 * Adds a reference between the provided IDimLanguage object and the
		Condition provided.
	 * @param language com.installshield.dim.IDimLanguage
	 * @param condition com.installshield.dim.IDimTargetLanguageCondition
	 */
	public void addReference(IDimLanguage language, IDimTargetLanguageCondition condition) {
		addInternalReference(language.getId(), "id", condition, "refObject", language, "language");
	}
	/**
	 * Removes a reference between the provided Language and ConfigurationSet
		provided.
	 */
	public void removeReference(IDimLanguage language, IDimConfigurationSet configurationSet) {
		// The language pair is passed before the referencing pair, the reverse of the order
		// addReference uses.
		removeInternalReference(language.getId(), "id", language, "language", configurationSet, "refObject");
	}
	/**
	 * Removes a reference between the provided Language and Condition
		provided.
	 */
	public void removeReference(IDimLanguage language, IDimTargetLanguageCondition condition) {
		removeInternalReference(language.getId(), "id", language, "language", condition, "refObject");
	}
	/**
	 * Checks if a given language may be deleted from the DIM
		 without causing the document to be in an invalid state
		 (that is, checks for existing references).
	 */
	public void validateLanguageDeletion(IDimLanguage language)
		throws DimException {
		// The cast picks the Hashtable overload. A bare null would be ambiguous between the
		// IDimObject and Hashtable overloads and would not compile.
		validateLanguageDeletion(language, (Hashtable)null);
	}

	/**
	 * Checks if a given language may be deleted from the DIM
		without causing the document to be in an invalid state (that is,
		checks for existing references). This method allows callers to
		specify one up-front that should be disregarded as a cause for
		deletion failure (typically a DIM parent).
	 */
	public void validateLanguageDeletion(IDimLanguage language, IDimObject ignorableRefObject)
		throws DimException {
		// A null table means no reference is ignored.
		Hashtable ignorableReferences = null;

		if (ignorableRefObject != null) {
			ignorableReferences = new Hashtable();
			// Only the key identifies the ignored object. Hashtable rejects null values, so an
			// empty string fills the entry.
			ignorableReferences.put(ignorableRefObject, "");
		}
		
		validateLanguageDeletion(language, ignorableReferences);
	}

	/**
	 * Checks if a given language may be deleted from the DIM
		without causing the document to be in an invalid state (that is,
		checks for existing references). This method allows callers to
		specify a list of objects that should be disregarded as a cause
		for deletion failure.
	 */
	public void validateLanguageDeletion(IDimLanguage language, Hashtable objectsToIgnore)
		throws DimException {
		validateReferenceableObjectDeletion(
			language.getId(),
			"id",
			language,
			objectsToIgnore);
	}

	/**
	 * Deletes the provided language from the cache. If references exist to
		the language this method will fail.
	 */
	public void deleteLanguage(IDimLanguage language)
		throws DimException {
		// The lookup uses the language's current id, so the cache key must still match getId.
		deleteReferenceableObject(language.getId(), "id", language);
	}
	/**
	 * Returns an array of objects representing all languages in the cache.
	 */
	public IDimLanguage[] getLanguages() {
		// Copies into a new array on each call, so changing the array does not change the cache.
		// An empty cache gives a zero-length array.
		Vector languages = getReferenceableObjects();
		IDimLanguage[] languageArray = new IDimLanguage[languages.size()];
		languages.copyInto(languageArray);
		return languageArray;
	}
	/**
	 * Returns a list of all languages referenced within the IDimConfigurationSet object provided.
	 * @param configurationSet com.installshield.dim.IDimConfigurationSet
	 */
	public IDimLanguage[] getReferencedLanguages(IDimConfigurationSet configurationSet) {
		return getReferencedLanguagesInternal(configurationSet);
	}
	/**
	 * Returns a list of all languages referenced within the condition object provided.
	 * @param condition com.installshield.dim.IDimTargetLanguageCondition
	 */
	public IDimLanguage[] getReferencedLanguages(IDimTargetLanguageCondition condition) {
		return getReferencedLanguagesInternal(condition);
	}
	// implementation method to support two types of children
	/**
	 * @return IDimLanguage[]
	 * @param refObject com.installshield.dim.IDimObject
	 */
	private IDimLanguage[] getReferencedLanguagesInternal(IDimObject refObject) {
		// Same copy as getLanguages, limited to the languages that refObject references.
		Vector languages = getReferencedObjects(refObject);
		IDimLanguage[] languageArray = new IDimLanguage[languages.size()];
		languages.copyInto(languageArray);
		return languageArray;
	}
}
