package com.installshield.dim;

/**
 * A package-level dependency on another feature package.  The name
 * refers to the external-facing interface definition assigned to the 
 * archive file.
 * 
 */


public interface IDimDependency extends IDimObject
{
 /**
  * Get the user-facing name for the Dependency.
  */
 public String getName();

 /**
  * Set the human-readable name for this dependencyInfo
  */
 public void setName(String name); 
 
	/**
	 * Get the ID of this configurable entity.
	 */
	public String getId();

	/**
	 * Set the ID of this Dependency, which uniquely identifies it within the manifest. 
	 */
	public void setId(String name) throws DuplicateKeyException; 

	/**
	 * This method returns the value of dependencyType, which describes the constraint
	 * 
	 * @return dependencyType a dependency type constant defined in this package 
	 */
	public DependencyRelationshipType getRelationshipType();

	/**
	 * This method sets the type of this dependency
	 * 
	 * @param dependencyType a dependency type constant defined in this package 
	 */
	public void setRelationshipType(DependencyRelationshipType dependencyType); 
	
}
