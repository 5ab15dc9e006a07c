/*
 * Root of the file-system part of the manifest. It owns file sets, device drivers, .NET
 * assemblies, Windows services, file-type association sets, and ASCII and XML file update sets.
 * Every child kind has create overloads declared to throw DuplicateKeyException, a single lookup
 * by its key, a delete that takes the object and can throw DimException, and a getter returning
 * all of them as an array. getFileByRefID links these parts, since Windows services refer to files
 * by refId rather than by object.
 */
package com.installshield.dim;

public interface IDimFileSystem extends IDimConfigurableEntity {
  /**
   * createFileSet takes an optional name, but getFileSet looks sets up by uuid, so keep the uuid
   * of a created set for later lookups.
   */
  public IDimFileSet createFileSet() throws DuplicateKeyException;
  public IDimFileSet createFileSet( String name ) throws DuplicateKeyException;
  public IDimFileSet getFileSet( String uuid );
  public void deleteFileSet( IDimFileSet fileSet ) throws DimException;
  public IDimFileSet[] getFileSets();
  /**
   * Searches by the refId set through IDimFile.setRefId, not by uuid.
   */
  public IDimFile getFileByRefID( String refId );
  
  /**
   * Device drivers are keyed by name. The overloads add, in order, the source path and then the
   * target location and comments.
   */
  public IDimDeviceDriver createDeviceDriver( String name ) throws DuplicateKeyException;
  public IDimDeviceDriver createDeviceDriver( String name, String sourcePath ) throws DuplicateKeyException;
  public IDimDeviceDriver createDeviceDriver( String name, String sourcePath, String targetLocation, String comments ) throws DuplicateKeyException;
  public IDimDeviceDriver getDeviceDriver( String name );
  public void deleteDeviceDriver( IDimDeviceDriver deviceDriver ) throws DimException;
  public IDimDeviceDriver[] getDeviceDrivers();
  
  /**
   * .NET assemblies follow the same name-keyed pattern and overload ladder as device drivers.
   */
  public IDimDotNetAssembly createDotNetAssembly( String name ) throws DuplicateKeyException;
  public IDimDotNetAssembly createDotNetAssembly( String name, String sourcePath ) throws DuplicateKeyException;
  public IDimDotNetAssembly createDotNetAssembly( String name, String sourcePath, String targetLocation, String comments ) throws DuplicateKeyException;
  public IDimDotNetAssembly getDotNetAssembly( String name );
  public void deleteDotNetAssembly( IDimDotNetAssembly dotNetAssembly ) throws DimException;
  public IDimDotNetAssembly[] getDotNetAssemblies();
  
  /**
   * A Windows service needs a name and a display name. The largest overload also links a file by
   * refId, matching getFileByRefID, and sets an account name.
   */
  public IDimWindowsService createWindowsService( String name, String displayName ) throws DuplicateKeyException;
  public IDimWindowsService createWindowsService( String name, String displayName, String description ) throws DuplicateKeyException;
  public IDimWindowsService createWindowsService( String name, String displayName, String description, String fileRefId, String accountName ) throws DuplicateKeyException;
  public IDimWindowsService getWindowsService( String name );
  public void deleteWindowsService( IDimWindowsService windowsService ) throws DimException;
  public IDimWindowsService[] getWindowsServices();

  /**
   * File-type association sets are created with or without a name and looked up by name.
   */
  public IDimFileTypeAssociationSet createFileTypeAssociationSet() throws DuplicateKeyException;
  public IDimFileTypeAssociationSet createFileTypeAssociationSet( String name ) throws DuplicateKeyException;
  public IDimFileTypeAssociationSet getFileTypeAssociationSet( String name );
  public void deleteFileTypeAssociationSet( IDimFileTypeAssociationSet fileTypeAssociationSet ) throws DimException;
  public IDimFileTypeAssociationSet[] getFileTypeAssociationSets();
  
  /**
   * ASCII update sets can be created from a target IDimFile, a name plus a file, a name alone, or
   * a name plus an encoding string. Lookup is by name.
   */
  public IDimASCIIFileUpdateSet createASCIIFileUpdateSet( IDimFile asciiFile ) throws DuplicateKeyException;
  public IDimASCIIFileUpdateSet createASCIIFileUpdateSet( String name, IDimFile asciiFile ) throws DuplicateKeyException;
  public IDimASCIIFileUpdateSet createASCIIFileUpdateSet( String name ) throws DuplicateKeyException;
  public IDimASCIIFileUpdateSet createASCIIFileUpdateSet( String name, String encoding ) throws DuplicateKeyException;
  public IDimASCIIFileUpdateSet getASCIIFileUpdateSet( String name );
  public void deleteASCIIFileUpdateSet( IDimASCIIFileUpdateSet asciiFileUpdateSet ) throws DimException;
  public IDimASCIIFileUpdateSet[] getASCIIFileUpdateSets();

  /**
   * XML update sets mirror the ASCII overloads: by file, name plus file, name, or name plus
   * encoding, with lookup by name.
   */
  public IDimXmlFileUpdateSet createXmlFileUpdateSet( IDimFile xmlFile ) throws DuplicateKeyException;
  public IDimXmlFileUpdateSet createXmlFileUpdateSet( String name, IDimFile xmlFile ) throws DuplicateKeyException;
  public IDimXmlFileUpdateSet createXmlFileUpdateSet( String name ) throws DuplicateKeyException;
  public IDimXmlFileUpdateSet createXmlFileUpdateSet( String name, String encoding ) throws DuplicateKeyException;
  public IDimXmlFileUpdateSet getXmlFileUpdateSet( String name );
  public void deleteXmlFileUpdateSet( IDimXmlFileUpdateSet xmlFileUpdateSet ) throws DimException;
  public IDimXmlFileUpdateSet[] getXmlFileUpdateSets();
}
