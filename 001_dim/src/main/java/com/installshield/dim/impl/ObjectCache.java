/*
 * Base for caches that hold objects in a Hashtable keyed by a string taken from each object.
 * Subclasses supply three hooks: obtainRawIdentifier, generateKey, which turns that identifier
 * into the key, and getRawIdentifierName. store, remove and contains compute the key from an
 * object, while retrieve and containsKey take a raw identifier and pass it through generateKey.
 * Two objects with equal keys therefore count as the same entry.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;

import java.util.Enumeration;
import java.util.Hashtable;

abstract class ObjectCache {
	/**
	 * Hashtable rejects null keys and values, so a null key from generateKey throws
	 * NullPointerException, and its enumeration order is not insertion order.
	 */
	private Hashtable cachedObjects = new Hashtable();

	private String generateKey(Object obj) {
		// Composes the two hooks: the object's raw identifier, then the subclass's key mapping.
		return generateKey(obtainRawIdentifier(obj));
	}
//---------------------------------------------------------------------------
	protected abstract String generateKey(String rawKey);
	protected abstract String obtainRawIdentifier(Object obj);
	protected abstract String getRawIdentifierName();
//---------------------------------------------------------------------------
	public void store(Object obj) throws DuplicateKeyException {
		String key = generateKey(obj);

		if (cachedObjects.containsKey(key)) {
			// Duplicates are rejected rather than replaced. The message names the identifier, for
			// example xPath, and the offending value.
			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {getRawIdentifierName(), obtainRawIdentifier(obj)}));
		} else
			storeInternal(key, obj);
	}
//---------------------------------------------------------------------------
	protected void storeInternal(String key, Object obj) throws DuplicateKeyException {
		// A protected hook, so a subclass can add work at the point of insertion.
		cachedObjects.put(key, obj);
	}
//---------------------------------------------------------------------------
	public void remove(Object obj) {
		// Removes whatever entry holds the object's key, which need not be the same instance.
		removeInternal(generateKey(obj));
	}
//---------------------------------------------------------------------------
	protected void removeInternal(String key) {
		cachedObjects.remove(key);
	}
//---------------------------------------------------------------------------
	public Object retrieve(String rawKey) {
		return cachedObjects.get(generateKey(rawKey));
	}
//---------------------------------------------------------------------------
	public boolean containsKey(String key)
	{
		boolean ret = false;
		if(key != null)
			ret = (cachedObjects.get(generateKey(key)) != null);
		return ret;
	}
//---------------------------------------------------------------------------
	public boolean contains(Object obj)
	{
		boolean ret = false;
		if(obj != null)
			ret = (cachedObjects.get(generateKey(obj)) != null);
		return ret;
	}
//---------------------------------------------------------------------------
	public boolean isEmpty() {
		return cachedObjects.isEmpty();
	}
//---------------------------------------------------------------------------
	public Enumeration elements() {
		return cachedObjects.elements();
	}
//---------------------------------------------------------------------------
	public Enumeration keys() {
		return cachedObjects.keys();
	}
//---------------------------------------------------------------------------
	public int size() {
		return cachedObjects.size();
	}
//---------------------------------------------------------------------------
	public void clear()
	{
		cachedObjects.clear();
	}
}
