package com.installshield.dim;

/**
 * A .NET assembly installable from an archive file.  This is expected to be a
 * managed assembly installable by the MSI system but not required.  Multiple 
 * .NET assemblies can be delivered in a single archive file, but it should be 
 * considered best practice to deliver one assemblies without a compound entities 
 * archive file and more than one .NET assembly delivered in an archive file.
 * 
 * The install-time semantics is that is can have its installation and 
 * uninstallation prevented, although the implementation will define summary 
 * statistics about the isntallation should be kept.  These item cannot be
 * selectively removed.
 *  
 */


public interface IDimDotNetAssembly extends IDimFileSetBase 
{

	/**
	 * Set the criteria file required to support .NET deployment.  For this 
	 * DotNetAssembly domain, this will be an installable .NET assembly file
	 * or a managed code file.  
	 * 
	 * @param assemblyFile
	 */
	public void setAssemblyFile(IDimFile assemblyFile);

	
	/**
	 * Get the criteria file required to support .NET deployment.  For this 
	 * DotNetAssembly domain, this will be an installable .NET assembly file
	 * or a managed code file.  
	 * 
	 * @return a IDimFile describing the .NET assembly
	 */
	
	public IDimFile getAssemblyFile();

	
	
	/**
	 * Return all of the information known to the corresponding Manifest about
	 * an assembly file.  In this case, it describes the managed code
	 * mentioned by the archive file.
	 * 
	 * @return the assembly information
	 */
	
	public IDimDotNetAssemblyInfo getAssemblyInfo();
	 
	
	/**
	 * Query whether there is an installer class, try - catch can
	 * be necessary to do this truthfully
	 * 
	 * @return 'true' if the assembly has an installer class
	 */
	public boolean isContainsInstallerClass();

	
	 
	  /**
	   * Set whether or not there is an installer class. Normally a value of
	   * 'true' indicates you should use installUtil.exe or similar.
	   * 
	   * @param containsInstallerClass
	   */
		
	  public void setContainsInstallerClass(boolean containsInstallerClass);

	  /**
	   * The installer attributes information.
	   * 
	   * @return the assembly installer class
	   */
	  public IDimDotNetAssemblyInstallerClassInfo getInstallerClassInfo();
	  
}
