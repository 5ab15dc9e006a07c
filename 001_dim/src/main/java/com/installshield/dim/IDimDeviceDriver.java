package com.installshield.dim;

/**
 * A platform device driver included in the system that can be 
 * programmatically described.  The semantics associated with this
 * are that it can have its installation and uninstallation prevented,
 * although perhaps the implementation defines what happens as a
 * result of making this decision.  These item cannot be selectively
 * removed.
 * 
 */


public interface IDimDeviceDriver extends IDimFileSetBase 
{
	
	/**
	 * Set MS Windows INF file.  While this can be retrieved from the zip
	 * file described by IDimFileSetBase, applications that are able 
	 * to support MS Windows devices within the context of a 
	 * DIM should be able to read this portion of the DIM effectively.
	 * 
	 * @param file a IDimFile describing the device driver's INF file
	 */
	public void setInfFile(IDimFile file);
	
	/**
	 * Get MS Windows INF file.  While this can be retrieved from the zip
	 * file described by IDimFileSetBase, applications that are able 
	 * to support MS Windows devices within the context of a 
	 * DIM should be able to read this portion of the DIM effectively.
	 * 
	 * @return a IDimFile describing the device driver's INF file
	 */
	
	public IDimFile getInfFile();


	
	/**
	 * Query whether the installer should always overwrite the existing driver
	 * files or whether these files should be preserved.  Some drivers could 
	 * have this option enabled to drop sigificantly large amounts of un-used 
	 * files, such as drivers for huge numbers of printers that are added to 
	 * resource-poor systems.
	 * 
	 * @return 'true' if the files are to be used, 'false' if not.
	 */
	public boolean isAlwaysOverwriteExisting();
	
	/**
	 * Set whether or not the installer should overwrite any existing 
	 * device driver files.  This might need to be 'true' if the archive
	 * file does not contain find outs specific to a target system.
	 * 
	 * @param alwaysOverwriteExisting
	 */
	
	public void setAlwaysOverwriteExisting(boolean alwaysOverwriteExisting);
	
	/**
	 * Query whether the driver should be reinstalled if it is already installed.
	 * 
	 * @return 'true' if the driver is to be reinstalled.
	 */
	
	public boolean isReinstallIfInstalled();
	
	/**
	 * Set whether the driver should be reinstalled if it is already installed.
	 * 
	 * @param reinstallIfInstalled
	 */
	
	public void setReinstallIfInstalled(boolean reinstallIfInstalled);
	  
}
