package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimObject;
import com.installshield.dim.OpenReferenceException;
import com.installshield.dim.factory.DimValidationException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A class encapsulating behavior needed to store and retrieve information about objects and their
 * unique identifiers.  This class deals with dangling references by using the following algorithm:
 * render the objects with temporary references to the objects that supply the unique
 * identifiers (<code>queueReference()</code>).  Once all objects have been read, ensure that any
 * needed uniqueIds have been provided by testing the temporary references (<code>
 * validateQueuedReferences()</code>).  For any that are missing, the DIM is malformed.
 * For any that exist, complete the reference by replacing the temporary objects with references to
 * the real DIM objects that hold the required uniqueIds (<code>
 * queueReferenceableObject()</code>).  This has the advantage of not requiring multiple passes
 * through the DIM.
 */

abstract class ReferenceableDimObjectCache {
	private DeveloperInstallationManifestImpl dim;
	/**
	 * Map from unique id to the wrapper that holds the stored object and the objects that refer to
	 * it; the id is used exactly as given, untrimmed.
	 */
	private Hashtable objects = new Hashtable(); //<String, DimObjectWrapper>
	/**
	 * Reverse direction of the id map: keyed by the referring object, listing the objects it
	 * points at.
	 */
	private Hashtable references = new Hashtable(); //<IDimObject, DimReferenceWrapper>
	/**
	 * Ids that were referenced before any object was queued under them; each entry collects the
	 * waiting referrers.
	 */
	private Hashtable tempRefs = new Hashtable(); //<String, TemporaryReferenceWrapper>


	protected ReferenceableDimObjectCache(DeveloperInstallationManifestImpl dim) {
		this.dim = dim;
	}


	protected DeveloperInstallationManifestImpl getDimImpl() {
		return dim;
	}


	/**
	 * The duplicate check comes before the put, so an existing wrapper and its references are
	 * never replaced. Any referrers parked earlier under this id are then linked, so references
	 * read before their target still resolve in a single pass.
	 */
	protected void queueReferenceableObject(String uniqueId, String argName, IDimObject obj) throws DuplicateKeyException {
		if(objects.get(uniqueId) != null) {
			throw new DuplicateKeyException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.duplicateId", 
				new String[] {argName, uniqueId}));
		}
		DimObjectWrapper wrap = new DimObjectWrapper(obj);
		objects.put(uniqueId, wrap);

		//see if we have a matching proxy objects
		TemporaryReferenceWrapper tempWrap = (TemporaryReferenceWrapper)tempRefs.get(uniqueId);
		if(tempWrap != null) {

			//fix up the reference now
			tempRefs.remove(uniqueId);
			Enumeration en = tempWrap.getReferences();
			while(en.hasMoreElements()) {
				IDimObject ref = (IDimObject)en.nextElement();
				// Each waiting referrer is recorded on both sides: on the target's wrapper, where
				// it blocks deletion, and in the reverse map, which getReferencedObjects reads.
				wrap.addReference(ref);
				associateReference(ref, obj);
			}
		}
	}


	/**
	 * Links at once when the target id is already stored; otherwise the referrer is parked until
	 * queueReferenceableObject supplies the id. Ids that are null, empty or whitespace-only are
	 * rejected, but trimming is only used for that check, so " a" and "a" are different keys.
	 */
	protected void queueReference(String uniqueId, String argName, IDimObject refObject) {
		if((uniqueId == null) || (uniqueId.trim().length() == 0)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.empty", 
				new String[] {argName}));
		}
		if(refObject == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.null", 
				new String[] {"refObject"}));
		}
		DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
		if(wrap != null) {
			wrap.addReference(refObject);
			associateReference(refObject, wrap.getObject());
		}
		else {
			TemporaryReferenceWrapper tempWrap = (TemporaryReferenceWrapper)tempRefs.get(uniqueId);
			// The first reference to an unknown id creates its wrapper and later ones share it.
			// The same referrer queued twice is kept once.
			if(tempWrap == null) {
				tempWrap = new TemporaryReferenceWrapper(uniqueId);
				tempRefs.put(uniqueId, tempWrap);
			}
			tempWrap.addReference(refObject);
		}
	}


	/**
	 * The reverse-map entry is created on first use.
	 */
	private void associateReference(IDimObject refObject, IDimObject obj) {
		DimReferenceWrapper or = (DimReferenceWrapper)references.get(refObject);
		if(or == null) {
			or = new DimReferenceWrapper(refObject);
			references.put(refObject, or);
		}
		or.addReferencedObject(obj);
	}


	private void removeReferenceAssociation(IDimObject refObject, IDimObject obj) {
		DimReferenceWrapper rw = (DimReferenceWrapper)references.get(refObject);
		if(rw != null) {
			rw.removeReferencedObject(obj);
			
			// An entry is dropped once its referrer points at nothing, so the reverse map only
			// holds referrers with at least one target.
			if(rw.canDelete()) {
				references.remove(refObject);
			}
		}
	}


	/**
	 * Ensure that no dangling references exist.  If any dangling references exist a
	 * <code>DimValidationException</code> will be thrown.
	 * @throws com.installshield.dim.factory.DimValidationException if dangling
	 * references exist in the cache.
	 */
	public void validateQueuedReferences() throws DimValidationException {
		// Every unresolved id gets its own message and all of them travel in one exception, rather
		// than stopping at the first. Their order follows Hashtable enumeration, not input order.
		if(!tempRefs.isEmpty()) {

			//get all the identifiers
			Vector errors = new Vector();
			Enumeration en = tempRefs.elements();
			while(en.hasMoreElements()) {
				String uniqueId = ((TemporaryReferenceWrapper)en.nextElement()).getUniqueId();
				errors.addElement(
					LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"parseError.brokenReference", 
						new String[] {uniqueId}));
			}

			//the DIM has broken references
			String[] details = new String[errors.size()];
			errors.copyInto(details);
			throw new DimValidationException(
				LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", 
					"parseError.validationFailure"), 
				details);
		}
	}


	/**
	 * See if a uniqueId exists in the cache.
	 * @throws IllegalArgumentException if <code>uniqueId</code> is null or empty.
	 */
	protected boolean uniqueIdExists(String uniqueId, String argName) {
		if((uniqueId == null) || (uniqueId.trim().length() == 0)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.empty", 
				new String[] {argName}));
		}
		return objects.containsKey(uniqueId);
	}


	/**
	 * Store an object with a known uniqueId in the cache.
	 */
	protected void storeReferenceableObject(String uniqueId, String argName, IDimObject obj) throws DuplicateKeyException {
		// Unlike queueReferenceableObject, this does not look at parked references. Any referrers
		// queued under this id stay parked and are still reported by validateQueuedReferences.
		if(objects.containsKey(uniqueId)) {
			throw new DuplicateKeyException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.duplicateId", 
				new String[] {argName, uniqueId}));
		}
		DimObjectWrapper wrap = new DimObjectWrapper(obj);
		objects.put(uniqueId, wrap);
	}


	/**
	 * Return an object associated with a given identifier.
	 * @returns an object that corresponds to a unique identifier.  If there 
	 * is no class associated with the identifier, null is returned.  If the 
	 * unique identifier is null or empty, an <code>IllegalArgumentException</code>
	 * is thrown.
	 */
	protected IDimObject retrieveReferenceableObject(String uniqueId, String argName) {
		if((uniqueId == null) || (uniqueId.trim().length() == 0)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.empty", 
				new String[] {argName}));
		}
		// An unknown id yields null rather than an exception.
		IDimObject obj = null;
		DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
		if(wrap != null) {
			obj = wrap.getObject();
		}
		return obj;
	}


	/**
	 * A null existing id with a non-null new id adds the object. A non-null existing id with a
	 * null new id deletes it. Two different non-null ids move the object to the new key. An empty
	 * new id is rejected, while a null one passes the first check.
	 */
	protected void changeUniqueId(
		String newUniqueId,
		String existingUniqueId,
		String paramName,
		IDimObject obj
	) throws DimException {
		
		if((newUniqueId != null) && (newUniqueId.trim().length() == 0)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources",
				"invalidParameter.emptyString", new String[] {paramName}));
		}
		if(!DimUtils.isValidIdExpression(newUniqueId)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources",
				"invalidIdExpression", 
				new String[] {paramName, newUniqueId}));
		}

		if(existingUniqueId == null) {
			if(newUniqueId != null) {
				storeReferenceableObject(newUniqueId, paramName, obj);
			}
		}
		else if(newUniqueId == null) {
			deleteReferenceableObject(existingUniqueId, paramName, obj);
		}

		else {
			// Equal ids leave the cache untouched.
			if(!existingUniqueId.equals(newUniqueId)) {
				DimObjectWrapper wrap = (DimObjectWrapper)objects.get(existingUniqueId);
				if(wrap == null) {
					throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"cache.identifierNotInCache",
						new String[] {existingUniqueId}));
				}
				if(objects.containsKey(newUniqueId)) {
					throw new DuplicateKeyException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.duplicateId",
						new String[] {paramName, newUniqueId}));
				}

				// The same wrapper is moved rather than rebuilt, so the referrers recorded against
				// the object survive the rename.
				objects.remove(existingUniqueId);
				objects.put(newUniqueId, wrap);
			}
		}
	}


	/**
	 * Add a reference from one object to another to the cache.
	 * @param uniqueId identifier of the object to which 'obj' is
	 * being added as a reference.  Must be a non-empty <code>String</code>.
	 * @param uniqueIdParamName the name of the parameter holding the unique identifier.
	 * Used for displaying fine-grained error messages, should an error occur.
	 * @param obj the object that is having reference 'ref' added to it.
	 * @param objParamName the name of the parameter holding the object being
	 * associated by reference with <code>uniqueId</code>.  Used for displaying
	 * fine-grained error messages, should an error occur.
	 * @param ref An object that represents a reference to another object or 
	 * reference listing (i.e. package, root, etc.) that is added to <code>obj</code>.
	 * @param refParamName the name of the parameter holding the object being
	 * associated by reference with <code>obj</code>.  Used for displaying
	 * fine-grained error messages, should an error occur.
	 * @throws NullPointerException if <code>uniqueId</code> is null.
	 */
	protected void addInternalReference(String uniqueId, String uniqueIdParamName,
		IDimObject obj, String objParamName, IDimObject ref, String refParamName) {
		
		//check parms
		if(ref == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.null", 
				new String[] {refParamName}));
		}
		if(obj == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources", 
				"invalidParameter.null", 
				new String[] {objParamName}));
		}

		//add a reference for the ref object
		DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
		// The target must already be stored; unlike queueReference, nothing is parked for later.
		if(wrap == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources",
				"cache.identifierNotInCache",
				new String[] {uniqueId}));
		}
		// The object is registered as a referrer of the id's object, and the reverse map records
		// obj pointing at ref.
		wrap.addReference(obj);

		//reverse relationship
		associateReference(obj, ref);
	}


	/**
	 * Removes a reference from an object to another.
	 * Does nothing if <code>uniqueId</code>, <code>obj</code> or <code>ref</code> is null.
	 * @param uniqueId identifier of the object from which 'obj' is being removed.
	 * @param obj the object being removed from <code>uniqueId</code>'s reference table.
	 * @param objParamName the name of the object as it indexes <code>uniqueId</code>'s
	 * reference table.  Used for displaying fine-grained error messages, should an
	 * error occur.
	 * @param ref An object that represents a reference to another object or 
	 * reference listing (i.e. package, root, etc.) that is added to <code>obj</code>.
	 * @param refParamName the name of the parameter holding the object being
	 * associated by reference with 'obj'.  Used for displaying fine- grained error
	 * messages, should an error occur.
	 */
	protected void removeInternalReference(String uniqueId, String uniqueIdParamName,
		IDimObject obj, String objParamName, IDimObject ref, String refParamName) {
		
		//validate params
		if((obj == null) || (ref == null) || (uniqueId == null)) {
			// Null arguments are ignored silently rather than reported, and an unknown id is
			// ignored the same way.
			return;
		}
		DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
		if(wrap != null) {
			wrap.removeReference(ref);
			removeReferenceAssociation(ref, obj);
		}
	}


	/**
	 * Ask the object being removed to validate internal integrity.
	 */
	protected void validateReferenceableObjectDeletion(String uniqueId, String paramName, IDimObject obj, Hashtable excludeRefs)
	throws DimException {
		if(obj != null) {
			DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
			if(wrap != null) {
				// Referrers that are keys of excludeRefs do not block deletion. After that check,
				// the object's own validateDeletion runs. A null object or an unknown id skips
				// both checks.
				if(!wrap.validateCanDelete(excludeRefs)) {
					throw new OpenReferenceException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", "cache.deleteError.openReferences"));
				}
				((AbstractDimObject)obj).validateDeletion();
			}
		}
	}


	/**
	 * Removes an object from the cache, and expunges it from the DIM.
	 * If the disassociation fails, this method throws the appropriate 
	 * DIM exception.  No DIM exception is thrown if the removal is
	 * requested anyway but the object is not in the DIM.
	 */
	protected void deleteReferenceableObject(
		String uniqueId,
		String paramName,
		IDimObject obj)
	throws DimException {

		if(obj != null) {
			DimObjectWrapper wrap = (DimObjectWrapper)objects.get(uniqueId);
			if(wrap != null) {
				// Any remaining referrer blocks deletion here; there is no exclusion list as in
				// validateReferenceableObjectDeletion.
				if(!wrap.canDelete()) {
					throw new OpenReferenceException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", "cache.deleteError.openReferences"));
				}
				// The id leaves the cache before delete() runs, so it is already gone if delete()
				// throws.
				objects.remove(uniqueId);
				((AbstractDimObject)obj).delete();
			}
		}
	}


	/**
	 * Return all objects in the cache.
	 */
	protected Vector getReferenceableObjects() {
		// Returns a fresh Vector in Hashtable order; changing it does not change the cache.
		Vector v = new Vector();
		Enumeration en = objects.elements();
		while(en.hasMoreElements()) {
			v.addElement(((DimObjectWrapper)en.nextElement()).getObject());
		}
		return v;
	}


	/**
	 * Given an object, returns all objects that it refers to.
	 * @param obj an instance of <code>IDimObject</code> implementations in the
	 * <code>com.installshield.dim</code> package.
	 * @return a <code>Vector</code> containing references to objects that
	 * this dependency refers to, or an empty <code>Vector</code> if this
	 * object does not refer to any objects.
	 * @throws NullPointerException if <code>obj</code> is null.
	 */
	protected Vector getReferencedObjects(IDimObject obj) {
		// The result is a copy, and it is empty when obj has no reverse-map entry.
		Vector v = new Vector();
		DimReferenceWrapper wrap = (DimReferenceWrapper)references.get(obj);
		if(wrap != null) {
			Enumeration en = wrap.getReferencedObjects();
			while(en.hasMoreElements()) {
				v.addElement(en.nextElement());
			}
		}
		return v;
	}


	/**
	 * Returns <code>true</code> if there are no objects in the cache.
	 */
	public boolean isEmpty() {
		return objects.isEmpty();
	}

	
	/**
	 * Collects referrers waiting for an id. The Hashtable serves as a set with "" values, so
	 * duplicates and nulls are ignored.
	 */
	private class TemporaryReferenceWrapper {
		private String uniqueId;
		private Hashtable references = new Hashtable(); //<IDimObject, "">
		
		private TemporaryReferenceWrapper(String uniqueId) {
			this.uniqueId = uniqueId;
		}
		
		private String getUniqueId() {
			return uniqueId;
		}
		
		private void addReference(IDimObject ref) {
			if((ref != null) && !references.containsKey(ref)) {
				references.put(ref, "");
			}
		}
		
		private Enumeration getReferences() {
			return references.keys();
		}
	}


	/**
	 * Holds the objects one referrer points at; canDelete means the set is empty.
	 */
	private class DimReferenceWrapper {
		private IDimObject obj;
		private Hashtable refObjects = new Hashtable(); //<IDimObject, "">

		private DimReferenceWrapper (IDimObject obj) {
			this.obj = obj;
		}


		private IDimObject getObject() {
			return obj;
		}


		private void addReferencedObject(IDimObject ref) {
			if((ref != null) && !refObjects.containsKey(ref)) {
				refObjects.put(ref, "");
			}
		}


		private void removeReferencedObject(IDimObject ref) {
			if(ref != null) {
				refObjects.remove(ref);
			}
		}


		private Enumeration getReferencedObjects() {
			return refObjects.keys();
		}


		private boolean canDelete() {
			return refObjects.isEmpty();
		}
	}


	/**
	 * Holds a stored object and the set of objects referring to it. A non-empty set blocks
	 * deleteReferenceableObject.
	 */
	private class DimObjectWrapper {
		private IDimObject obj;
		private Hashtable references = new Hashtable(); //<IDimObject, "">

		private DimObjectWrapper(IDimObject obj) {
			this.obj = obj;
		}


		private IDimObject getObject() {
			return obj;
		}


		private void addReference(IDimObject ref) {
			if((ref != null) && !references.containsKey(ref)) {
				references.put(ref, "");
			}
		}


		private void removeReference(IDimObject ref) {
			if(ref != null) {
				references.remove(ref);
			}
		}


		private Enumeration getReferences() {
			return references.keys();
		}


		/**
		 * True when there are no referrers, or when every referrer is a key of excludeRefs. A null
		 * excludeRefs lets any referrer block. With referrers {A,B}, excludeRefs {A} gives false
		 * and {A,B} gives true.
		 */
		private boolean validateCanDelete(Hashtable excludeRefs) {
			boolean delete = references.isEmpty();
			if(!delete && (excludeRefs != null)) {
				Enumeration en = getReferences();

				delete = true;
				while(delete && en.hasMoreElements()) {
					if(!excludeRefs.containsKey(en.nextElement())) {
						delete = false;
					}
				}
			}
			return delete;
		}


		private boolean canDelete() {
			return references.isEmpty();
		}
	}
}
