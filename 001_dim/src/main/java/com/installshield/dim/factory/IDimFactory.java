package com.installshield.dim.factory;

import com.installshield.dim.DimException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimException;

/**
 * This class represents a factory used to deserialize or serialize INSTALL data files.
 */
public interface IDimFactory 
{
	/**
	 * This method creates a new (empty) dim document instance with the given name.
	 * 
	 * @param name the name to assign to the root element of the document
	 * @return an empty DIM ready for INSTALL entries
	 */
	public IDeveloperInstallationManifest createDim(String name) throws DimException;
	
	/**
	 * This method creates a new dim document instance with the given name.
	 * 
	 * @param name the name to assign to the root element of the document
	 * @param targetPath the target installation path
	 * @return an empty DIM ready for INSTALL entries
	 */
	public IDeveloperInstallationManifest createDim(String name, String targetPath) throws DimException;
	
	/**
	 * This method writes the selected DIM out as a file in the specified location.
	 * 
	 * @param manifest the manifest to store
	 * @param filename the name of the file to which to send the manifest
	 * @throws DimWriteException thrown when flushing the manifest to disk
	 */
	public void storeDim(IDeveloperInstallationManifest manifest, String filename) throws DimWriteException;
	
	/**
	 * This method loads the selected DIM file from the specified location.
	 * 
	 * @param filename the name of the file to load
	 * @param validate a flag indicating whether to validate the manifest against the DIM schema
	 * @throws DimParseException thrown when an error occurs while reading the manifest from disk
	 */
	public IDeveloperInstallationManifest loadDim(String filename, boolean validate) throws DimParseException;
	
	/**
	 * This method validates the selected DIM file from the specified location.  The result will provide the
	 * boolean outcome of the validation, as well as a set of problem message strings.
	 * 
	 * @param filename the name of the file to validate
	 * @throws DimParseException thrown when an error occurs while reading the manifest from disk
	 */
	public IDimValidationResult validateDim(String filename) throws DimParseException;
	
	/**
	 * This method returns the last exception details for diagnostic purposes.
	 * 
	 * @return the last exception that was encountered (may be null)
	 */
	public IDimException getLastError();

}
