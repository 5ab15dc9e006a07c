package com.installshield.dim;

/**
 * A package-level dependency on the DIM file associated with another
 * feature package.  The name refers to the external-facing interface 
 * definition assigned to the archive file.
 * 
 */


public interface IDimDimDependency extends IDimDependency
{

 /**
  * Get the ID of the DIM depended on.
  */
	public String getDimUuid(); 


	/**
	 * Set the ID of the DIM depended on.
	 */
	public void setDimUuid(String dimUuid); 

	/**
	 * Set the minimum version of the DIM depended on.
	 */
	public void setMinimumDimVersion(String majorVersion, String minorVersion);
	
	/**
	 * Set the minimum version of the DIM depended on.
	 */
	public void setMinimumDimVersion(String majorVersion, String minorVersion, String buildNumber);
	
	/**
	 * Set the minimum version of the DIM depended on.
	 */
	public void setMinimumDimVersion(String majorVersion, String minorVersion, String buildNumber, String serviceRelease);
	
	/**
	 * Get the minimum version of the DIM depended on.
	 * 
	 */
	public IDimVersion getMinimumDimVersion();
	

}
