package com.installshield.dim.impl;

import com.installshield.dim.ConditionOperatorType;
import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConditionSet;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimObject;

import java.util.Hashtable;
import java.util.Vector;

/**
 * DIM implementation of condition set storage
 */
class DimConditionSetCache extends ReferenceableDimObjectCache
{
	/**
	 * Constructor for storage handler
	 */
	protected DimConditionSetCache( DeveloperInstallationManifestImpl devInstallManifestImpl )
	{
		super(devInstallManifestImpl);
	}

	/**
	 * Queue condition set for later restore
	 */
	public void queueConditionSet( IDimConditionSet conditionSet ) throws DuplicateKeyException
	{
		if (conditionSet == null)
		{
			// The null check must come before getId, which is called on the next line.
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"conditionSet"}));
		}

		// The condition set is keyed by its current id. A second set with the same id throws
		// DuplicateKeyException.
		queueReferenceableObject( conditionSet.getId(), "id", conditionSet );
	}

	/**
	 * Register a reference object to be restored later
	 */
	public void queueConditionSetReference( String id, IDimConfigurationSet objectReference )
	{
		queueReference( id, "id", objectReference );
	}

	/**
	 * Confirm whether condition set exists for given id
	 */
	public boolean idExists( String id, String xmlElementName )
	{
		return uniqueIdExists( id, "id" );
	}

	/**
	 * Create a new condition set with given unique id
	 */
	public IDimConditionSet createConditionSet( String newId, ConditionOperatorType operatorType ) throws DuplicateKeyException
	{
		// Process this object create only if the id is specified.
		if (null != newId && newId.trim().length() != 0)
		{
			// Checks run in order: empty id first (the else branch), then id syntax, then
			// operator. Nothing is stored unless all three pass.
			if (!DimUtils.isValidIdExpression(newId))
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidIdExpression", new String[]{"id", newId}));
			}

			if (null == operatorType)
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"operatorType"}));
			}

			DimConditionSetImpl conditionSetImpl = new DimConditionSetImpl( newId, operatorType, getDimImpl() );
			// Throws DuplicateKeyException when newId is already in use. The new object is then
			// discarded and the cache is unchanged.
			storeReferenceableObject( newId, "id", conditionSetImpl );
			return conditionSetImpl;
		}
		else
		{
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"id"}));
		}
	}

	/**
	 * Change the id of a condition set
	 */
	public void changeId( String newId, String oldId, IDimConditionSet conditionSet ) throws DimException
	{
		changeUniqueId( newId, oldId, "id", conditionSet );
	}

	/**
	 * Returns the condition set for a given id
	 */
	public IDimConditionSet getConditionSet( String id )
	{
		return (IDimConditionSet)retrieveReferenceableObject( id, "id" );
	}

	/**
	 * Add a condition set reference
	 */
	public void addReference( IDimConditionSet conditionSet, IDimConfigurationSet objectReference )
	{
		addInternalReference( conditionSet.getId(), "id", objectReference, "refObject", conditionSet, "conditionSet" );
	}

	/**
	 * Remove a condition set reference
	 */
	public void removeReference( IDimConditionSet conditionSet, IDimConfigurationSet objectReference )
	{
		// The argument order differs from addReference (condition set before reference object).
		// Each call must match its own base method's order.
		removeInternalReference( conditionSet.getId(), "id", conditionSet, "conditionSet", objectReference, "refObject" );
	}

	/**
	 * Confirm whether deletion of a condition set is valid
	 */
	public void validateConditionSetDeletion( IDimConditionSet conditionSet ) throws DimException
	{
		// The cast selects the Hashtable overload. A bare null would be ambiguous between the
		// IDimObject and Hashtable overloads.
		validateConditionSetDeletion( conditionSet, (Hashtable)null );
	}

	/**
	 * Confirm whether deletion of a condition set is valid
	 */
	public void validateConditionSetDeletion( IDimConditionSet conditionSet, IDimObject dimObject ) throws DimException
	{
		// When dimObject is null, null is passed on, so no reference is exempt from the deletion
		// check.
		Hashtable validReferences = null;

		// If there will be an object doing the reference...
		if (dimObject != null)
		{
			// Treat the specified object as a valid reference
			validReferences = new Hashtable();
			// Hashtable is used as a set of objects whose references do not block deletion. The
			// empty-string value is a placeholder.
			validReferences.put( dimObject, "" );
		}

		validateConditionSetDeletion( conditionSet, validReferences );
	}

	/**
	 * Confirm whether deletion of a condition set is valid
	 */
	public void validateConditionSetDeletion( IDimConditionSet conditionSet, Hashtable objects ) throws DimException
	{
		validateReferenceableObjectDeletion( conditionSet.getId(), "id", conditionSet, objects );
	}

	/**
	 * Perform deletion of a condition set
	 */
	public void deleteConditionSet( IDimConditionSet conditionSet ) throws DimException
	{
		// Perform actual delete
		deleteReferenceableObject( conditionSet.getId(), "id", conditionSet );
	}

	/**
	 * Get list of all condition sets defined in the manifest file
	 */
	public IDimConditionSet[] getConditionSets()
	{
		Vector conditionSets = null;
		IDimConditionSet[] conditionSetArray = null;

		conditionSets = getReferenceableObjects();
		conditionSetArray = new IDimConditionSet[conditionSets.size()];
		// copyInto throws ArrayStoreException if the cache holds anything that is not an
		// IDimConditionSet, so only condition sets may be stored here.
		conditionSets.copyInto(conditionSetArray);

		return conditionSetArray;
	}

	/**
	 * Get list of all condition sets referenced by a configuration set
	 */
	public IDimConditionSet[] getReferencedConditionSets( IDimConfigurationSet objectOwner )
	{
		return getReferencedConditionSetsInternal( objectOwner );
	}

	/**
	 * Get list of all condition sets referenced by an object
	 */
	private IDimConditionSet[] getReferencedConditionSetsInternal( IDimObject objectOwner )
	{
		Vector objects = null;
		IDimConditionSet[] conditionSetArray = null;

		objects = getReferencedObjects( objectOwner );
		conditionSetArray = new IDimConditionSet[objects.size()];
		// Same rule: every object referenced by objectOwner must be an IDimConditionSet.
		objects.copyInto(conditionSetArray);

		return conditionSetArray;
	}
}
