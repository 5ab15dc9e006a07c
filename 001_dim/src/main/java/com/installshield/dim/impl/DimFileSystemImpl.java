/*
 * Keeps the file-system section of an installation manifest as seven caches of configuration sets,
 * one per kind: file sets, device drivers, .NET assemblies, Windows services, file type
 * associations, ASCII file updates and XML file updates. parse fills the caches from the children
 * of an XML node by asking a factory for each set and sorting it by its runtime type. The create
 * methods add new sets after checking their ids against the uuid cache and the file cache obtained
 * from the parent class, and against the target set cache itself. The get, delete and list methods
 * read or change one cache at a time. shouldWrite and write turn the caches back into XML in a
 * fixed order of kinds.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimASCIIFileUpdateSet;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimDeviceDriver;
import com.installshield.dim.IDimDotNetAssembly;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileSet;
import com.installshield.dim.IDimFileSystem;
import com.installshield.dim.IDimFileTypeAssociationSet;
import com.installshield.dim.IDimWindowsService;
import com.installshield.dim.IDimXmlFileUpdateSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

/**
 * Each public operation wraps its body in a catch of Throwable and hands the failure to an
 * inherited handler chosen by operation kind: handleAsDuplicateKeyException for creation,
 * handleAsThrowable for lookups and listings, and handleAsDimException for deletion; the return
 * null after a handler is reached only if that handler returns normally.
 */
class DimFileSystemImpl extends AbstractDimConfigurableEntity implements
		IDimFileSystem {

	/**
	 * XML element local name
	 */
	public static final String ELEMENT_NAME = "fileSystem";

	// child caches
	private DimConfigurationSetCache fileSetCache = new DimConfigurationSetCache();
	/**
	 * Every cache here, like fileSetCache above, is keyed by the set's uuid, which is what the
	 * containsKey(customUuid) duplicate checks in the create methods rely on.
	 */
	private DimConfigurationSetCache deviceDriverCache = new DimConfigurationSetCache();
	private DimConfigurationSetCache dotNetAssemblyCache = new DimConfigurationSetCache();
	private DimConfigurationSetCache windowsServiceCache = new DimConfigurationSetCache();
	private DimConfigurationSetCache fileTypeAssociationSetCache = new DimConfigurationSetCache();
	private DimConfigurationSetCache asciiFileUpdateSetCache = new DimConfigurationSetCache();
	private DimConfigurationSetCache xmlFileUpdateSetCache = new DimConfigurationSetCache();

	/**
	 * @param manifest
	 *            parent DIM implementation
	 */
	protected DimFileSystemImpl(DeveloperInstallationManifestImpl manifest) {
		super(manifest);
	}

	/**
	 * Returns the name of the XML node represented by this class.
	 * 
	 * @return node name
	 */
	protected String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * Parses the child configuration sets of this element.
	 */
	protected void parse(IDimXmlNode rootNode) throws DimParseException {
		// The children may appear in any order and mix kinds freely, because each one is sorted by
		// the runtime type of the set the factory returns, not by its position.
		Enumeration children = rootNode.children();
		while (children.hasMoreElements()) {
			IDimXmlNode node = (IDimXmlNode) children.nextElement();
			// Children whose local name is null are skipped and never reach the factory.
			if (node.getLocalName() != null) {
				// The factory receives the manifest and this object, so the parsed set is built
				// with this file system as its parent.
				IDimConfigurationSet configSet = DimConfigurationSetFactory
						.parseConfigurationSet(node, getDimImpl(), this);
				try {
					// A result matching none of the seven branches, including a null result, is
					// not stored anywhere; it is therefore not returned by the getters and not
					// written back out by write.
					if (configSet instanceof DimFileSetImpl) {
						fileSetCache.store(configSet);
					} else if (configSet instanceof DimDeviceDriverImpl) {
						deviceDriverCache.store(configSet);
					} else if (configSet instanceof DimDotNetAssemblyImpl) {
						dotNetAssemblyCache.store(configSet);
					} else if (configSet instanceof DimWindowsServiceImpl) {
						windowsServiceCache.store(configSet);
					} else if (configSet instanceof DimFileTypeAssociationSetImpl) {
						fileTypeAssociationSetCache.store(configSet);
					} else if (configSet instanceof DimASCIIFileUpdateSetImpl) {
						asciiFileUpdateSetCache.store(configSet);
					} else if (configSet instanceof DimXmlFileUpdateSetImpl) {
						xmlFileUpdateSetCache.store(configSet);
					}
				} catch (DuplicateKeyException e) {
					// A duplicate uuid within one cache aborts the whole parse as a
					// DimParseException, so a manifest with two file sets sharing a uuid is
					// rejected rather than silently merged.
					throw new DimParseException(e);
				}
			}
		}
	}

	/*
	 * file sets
	 */

	public IDimFileSet createFileSet() throws DuplicateKeyException {
		// Generates a fresh uuid and delegates; failures inside the delegate are already handled
		// there, so this catch only sees failures from generating the uuid.
		try {
			return createFileSet(UIDUtil.getUIDUtil().createUIDAsString());
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimFileSet createFileSet(String customUuid)
			throws DuplicateKeyException {
		try {
			// The uuid is registered in the shared uuid cache under the "uuid" key type before the
			// set is built; if registration throws, for example on a uuid already in use, no file
			// set is constructed or stored.
			getUuidCache().addUuid(customUuid, "uuid");
			DimFileSetImpl fileSetImpl = new DimFileSetImpl(customUuid,
					getDimImpl(), this);
			// Storing in the cache is what makes the new set visible to getFileSet, getFileSets
			// and write.
			fileSetCache.store(fileSetImpl);
			return fileSetImpl;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimFileSet getFileSet(String uuid) {
		try {
			// Null and blank ids are rejected up front; for example "  " trims to length 0 and
			// fails here with the localized "invalidParameter.empty" message naming "uuid".
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimFileSet) fileSetCache.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteFileSet(IDimFileSet fileSet) throws DimException {
		try {
			// A null argument is ignored with no error.
			if (fileSet != null) {
				((DimFileSetImpl) fileSet).validateDeletion();
				// validateDeletion on the line above runs before this removal, so a refused
				// deletion leaves the set in the cache; the set's own delete call runs only after
				// it is no longer cached.
				fileSetCache.remove(fileSet);
				((DimFileSetImpl) fileSet).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimFileSet[] getFileSets() {
		try {
			// The array is sized from the cache and filled from its enumeration, so an empty cache
			// yields a zero-length array, never null from this path, and the order is whatever the
			// cache enumerates.
			IDimFileSet[] fileSets = new IDimFileSet[fileSetCache.size()];
			int index = 0;
			Enumeration e = fileSetCache.elements();
			while (e.hasMoreElements()) {
				fileSets[index] = (IDimFileSet) e.nextElement();
				index++;
			}
			return fileSets;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/**
	 * returns the file with the corresponding ref ID
	 * 
	 * @param refId
	 *            ref ID of the file
	 */
	public IDimFile getFileByRefID(String refId) {
		// No argument check and no try block: the lookup goes straight to the inherited file
		// cache, so its behaviour on null or unknown ref IDs is that cache's behaviour.
		return getFileCache().getFile(refId);
	}

	/*
	 * device drivers
	 */

	public IDimDeviceDriver createDeviceDriver(String infFilePath)
			throws DuplicateKeyException {
		try {
			// All three ids are generated: the driver uuid and the INF file uuid from UIDUtil, and
			// the INF file ref ID from ReferenceUtil.
			return createDeviceDriver(UIDUtil.getUIDUtil().createUIDAsString(),
					UIDUtil.getUIDUtil().createUIDAsString(), ReferenceUtil.getReferenceUtil()
							.createReferenceId(), infFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDeviceDriver createDeviceDriver(String customUuid,
			String infFilePath) throws DuplicateKeyException {
		try {
			// Keeps the caller's driver uuid and generates only the INF file uuid and ref ID.
			return createDeviceDriver(customUuid, UIDUtil.getUIDUtil()
					.createUIDAsString(), ReferenceUtil.getReferenceUtil()
					.createReferenceId(), infFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDeviceDriver createDeviceDriver(String customUuid,
			String customInfFileUuid, String customInfFileRefId,
			String infFilePath) throws DuplicateKeyException {
		// All validation finishes before any state changes: three blank checks on the INF file ids
		// and path, then four duplicate checks; customUuid itself is checked only for duplicates
		// here, not for blankness.
		try {
			// validate parameters
			if (customInfFileUuid == null || customInfFileUuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"infFileUuid"}));
			if (customInfFileRefId == null || customInfFileRefId.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"infFileRefId"}));
			if (infFilePath == null || infFilePath.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"infFileSourcePath"}));
			// The uuid cache separates ids by key type, so the driver uuid is checked under "uuid"
			// while the INF file uuid is checked under "infFileUuid".
			if (getUuidCache().uuidExists(customUuid, "uuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			if (getUuidCache().uuidExists(customInfFileUuid, "infFileUuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"infFileUuid", customInfFileUuid}));
			// Besides the shared uuid cache, the driver uuid is also checked directly against this
			// driver cache.
			if (deviceDriverCache.containsKey(customUuid))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			// The ref ID is checked in the file cache, not the uuid cache, under the
			// "infFileRefId" key type.
			if (getFileCache().refIdExists(customInfFileRefId, "infFileRefId"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"infFileRefId", customInfFileRefId}));
			
			// The driver uuid is registered only after every check has passed, so a call rejected
			// by validation leaves the uuid cache unchanged by this method.
			getUuidCache().addUuid(customUuid, "uuid");
			DimDeviceDriverImpl deviceDriverImpl = new DimDeviceDriverImpl(
					customUuid, getDimImpl(), this);
			// The INF file is created through the driver with its uuid and source path, given its
			// ref ID, and attached before the driver is stored, so a cached driver already has its
			// INF file.
			IDimFile infFile = deviceDriverImpl.createFile(customInfFileUuid,
					infFilePath);
			infFile.setRefId(customInfFileRefId);
			deviceDriverImpl.setInfFile(infFile);
			// Storing last means a failure while creating or attaching the INF file leaves the
			// driver out of the cache.
			deviceDriverCache.store(deviceDriverImpl);
			return deviceDriverImpl;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDeviceDriver getDeviceDriver(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimDeviceDriver) deviceDriverCache.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteDeviceDriver(IDimDeviceDriver deviceDriver)
			throws DimException {
		try {
			if (deviceDriver != null) {
				((DimDeviceDriverImpl) deviceDriver).validateDeletion();
				deviceDriverCache.remove(deviceDriver);
				((DimDeviceDriverImpl) deviceDriver).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimDeviceDriver[] getDeviceDrivers() {
		try {
			IDimDeviceDriver[] deviceDrivers = new IDimDeviceDriver[deviceDriverCache
					.size()];
			int index = 0;
			Enumeration e = deviceDriverCache.elements();
			while (e.hasMoreElements()) {
				deviceDrivers[index] = (IDimDeviceDriver) e.nextElement();
				index++;
			}
			return deviceDrivers;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/*
	 * .NET assemblies
	 */

	public IDimDotNetAssembly createDotNetAssembly(String assemblyFilePath)
			throws DuplicateKeyException {
		try {
			// Same id generation as createDeviceDriver: assembly uuid and file uuid from UIDUtil,
			// file ref ID from ReferenceUtil.
			return createDotNetAssembly(UIDUtil.getUIDUtil().createUIDAsString(),
					UIDUtil.getUIDUtil().createUIDAsString(), ReferenceUtil.getReferenceUtil()
							.createReferenceId(), assemblyFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDotNetAssembly createDotNetAssembly(String customUuid,
			String assemblyFilePath) throws DuplicateKeyException {
		try {
			// Keeps the caller's assembly uuid and generates only the application file uuid and
			// ref ID.
			return createDotNetAssembly(customUuid, UIDUtil.getUIDUtil()
					.createUIDAsString(), ReferenceUtil.getReferenceUtil()
					.createReferenceId(), assemblyFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDotNetAssembly createDotNetAssembly(String customUuid,
			String customAppFileUuid, String customAppFileRefId,
			String assemblyFilePath) throws DuplicateKeyException {
		// Same validation order as createDeviceDriver, but the application file ids are checked
		// under the "appFileUuid" and "appFileRefId" key types.
		try {
			// validate parameters
			if (customAppFileUuid == null || customAppFileUuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"appFileUuid"}));
			if (customAppFileRefId == null || customAppFileRefId.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"appFileRefId"}));
			if (assemblyFilePath == null || assemblyFilePath.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"appFileSourcePath"}));
			if (getUuidCache().uuidExists(customUuid, "uuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			if (getUuidCache().uuidExists(customAppFileUuid, "appFileUuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"appFileUuid", customAppFileUuid}));
			if (dotNetAssemblyCache.containsKey(customUuid))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			if (getFileCache().refIdExists(customAppFileRefId, "appFileRefId"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"appFileRefId", customAppFileRefId}));
			
			// Registration follows all checks, so a rejected call does not add the assembly uuid
			// to the uuid cache.
			getUuidCache().addUuid(customUuid, "uuid");
			DimDotNetAssemblyImpl dotNetAssemblyImpl = new DimDotNetAssemblyImpl(
					customUuid, getDimImpl(), this);
			// The assembly file is created, given its ref ID and attached before the assembly is
			// cached, mirroring the device-driver path.
			IDimFile assemblyFile = dotNetAssemblyImpl.createFile(
					customAppFileUuid, assemblyFilePath);
			assemblyFile.setRefId(customAppFileRefId);
			dotNetAssemblyImpl.setAssemblyFile(assemblyFile);
			dotNetAssemblyCache.store(dotNetAssemblyImpl);
			return dotNetAssemblyImpl;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimDotNetAssembly getDotNetAssembly(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimDotNetAssembly) dotNetAssemblyCache.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteDotNetAssembly(IDimDotNetAssembly dotNetAssembly)
			throws DimException {
		try {
			if (dotNetAssembly != null) {
				((DimDotNetAssemblyImpl) dotNetAssembly).validateDeletion();
				dotNetAssemblyCache.remove(dotNetAssembly);
				((DimDotNetAssemblyImpl) dotNetAssembly).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimDotNetAssembly[] getDotNetAssemblies() {
		try {
			IDimDotNetAssembly[] dotNetAssemblies = new IDimDotNetAssembly[dotNetAssemblyCache
					.size()];
			int index = 0;
			Enumeration e = dotNetAssemblyCache.elements();
			while (e.hasMoreElements()) {
				dotNetAssemblies[index] = (IDimDotNetAssembly) e.nextElement();
				index++;
			}
			return dotNetAssemblies;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/*
	 * Windows services
	 */

	public IDimWindowsService createWindowsService(String serviceName,
			String serviceFilePath) throws DuplicateKeyException {
		try {
			// The service name is passed through unchanged; only the service uuid, service file
			// uuid and service file ref ID are generated.
			return createWindowsService(UIDUtil.getUIDUtil().createUIDAsString(),
					serviceName, UIDUtil.getUIDUtil().createUIDAsString(),
					ReferenceUtil.getReferenceUtil().createReferenceId(), serviceFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimWindowsService createWindowsService(String customUuid,
			String serviceName, String serviceFilePath)
			throws DuplicateKeyException {
		try {
			// Keeps the caller's service uuid and name and generates the service file uuid and ref
			// ID.
			return createWindowsService(customUuid, serviceName,
					UIDUtil.getUIDUtil().createUIDAsString(), ReferenceUtil.getReferenceUtil()
							.createReferenceId(), serviceFilePath);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimWindowsService createWindowsService(String customUuid,
			String serviceName, String customServiceFileUuid,
			String customServiceFileRefId, String serviceFilePath)
			throws DuplicateKeyException {
		// Unlike the driver and assembly paths, the service name is also required, and it is
		// checked first, before the file ids and path.
		try {
			// validate parameters
			if (serviceName == null || serviceName.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"serviceName"}));
			if (customServiceFileUuid == null || customServiceFileUuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"serviceFileUuid"}));
			if (customServiceFileRefId == null || customServiceFileRefId.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"serviceFileRefId"}));
			if (serviceFilePath == null || serviceFilePath.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"serviceFileSourcePath"}));
			if (getUuidCache().uuidExists(customUuid, "uuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			// Service file uuids live under their own "serviceFileUuid" key type, separate from
			// the "uuid" type used for the service itself.
			if (getUuidCache().uuidExists(customServiceFileUuid,
					"serviceFileUuid"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"serviceFileUuid", customServiceFileUuid}));
			if (windowsServiceCache.containsKey(customUuid))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			if (getFileCache().refIdExists(customServiceFileRefId,
					"serviceFileRefId"))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"serviceFileRefId", customServiceFileRefId}));
			
			// Registered only once all four duplicate checks have passed.
			getUuidCache().addUuid(customUuid, "uuid");
			DimWindowsServiceImpl windowsServiceImpl = new DimWindowsServiceImpl(
					customUuid, serviceName, getDimImpl(), this);
			IDimFile serviceFile = windowsServiceImpl.createFile(
					customServiceFileUuid, serviceFilePath);
			serviceFile.setRefId(customServiceFileRefId);
			windowsServiceImpl.setWindowsServiceFile(serviceFile);
			windowsServiceCache.store(windowsServiceImpl);
			return windowsServiceImpl;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimWindowsService getWindowsService(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimWindowsService) windowsServiceCache.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteWindowsService(IDimWindowsService windowsService)
			throws DimException {
		try {
			if (windowsService != null) {
				((DimWindowsServiceImpl) windowsService).validateDeletion();
				windowsServiceCache.remove(windowsService);
				((DimWindowsServiceImpl) windowsService).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimWindowsService[] getWindowsServices() {
		try {
			IDimWindowsService[] windowsServices = new IDimWindowsService[windowsServiceCache
					.size()];
			int index = 0;
			Enumeration e = windowsServiceCache.elements();
			while (e.hasMoreElements()) {
				windowsServices[index] = (IDimWindowsService) e.nextElement();
				index++;
			}
			return windowsServices;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/*
	 * File type associations
	 */

	public IDimFileTypeAssociationSet createFileTypeAssociationSet()
			throws DuplicateKeyException {
		try {
			// Generates a fresh uuid and delegates to the single-argument overload below.
			return createFileTypeAssociationSet(UIDUtil.getUIDUtil()
					.createUIDAsString());
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimFileTypeAssociationSet createFileTypeAssociationSet(
			String customUuid) throws DuplicateKeyException {
		// Registration in the uuid cache comes first here, before any check against this cache,
		// unlike the driver, assembly and service paths where it follows all checks.
		try {
			// validate
			getUuidCache().addUuid(customUuid, "uuid");
			// After registration, a uuid already stored in this association-set cache is rejected
			// here with a DuplicateKeyException.
			if (fileTypeAssociationSetCache.containsKey(customUuid))
				throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
			
			DimFileTypeAssociationSetImpl fileTypeAssociationSetImpl = new DimFileTypeAssociationSetImpl(
					customUuid, getDimImpl(), this);
			// No file or path is attached; the new association set is stored empty.
			fileTypeAssociationSetCache.store(fileTypeAssociationSetImpl);
			return fileTypeAssociationSetImpl;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimFileTypeAssociationSet getFileTypeAssociationSet(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimFileTypeAssociationSet) fileTypeAssociationSetCache
					.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteFileTypeAssociationSet(
			IDimFileTypeAssociationSet fileTypeAssociationSet)
			throws DimException {
		try {
			if (fileTypeAssociationSet != null) {
				((DimFileTypeAssociationSetImpl) fileTypeAssociationSet)
						.validateDeletion();
				fileTypeAssociationSetCache.remove(fileTypeAssociationSet);
				((DimFileTypeAssociationSetImpl) fileTypeAssociationSet)
						.delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimFileTypeAssociationSet[] getFileTypeAssociationSets() {
		try {
			IDimFileTypeAssociationSet[] fileTypeAssociationSets = new IDimFileTypeAssociationSet[fileTypeAssociationSetCache
					.size()];
			int index = 0;
			Enumeration e = fileTypeAssociationSetCache.elements();
			while (e.hasMoreElements()) {
				fileTypeAssociationSets[index] = (IDimFileTypeAssociationSet) e
						.nextElement();
				index++;
			}
			return fileTypeAssociationSets;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/*
	 * ASCII file updates
	 */

	public IDimASCIIFileUpdateSet createASCIIFileUpdateSet(IDimFile targetFile)
			throws DuplicateKeyException {
		try {
			// Overload taking an IDimFile target; generates a fresh uuid and delegates.
			return createASCIIFileUpdateSet(UIDUtil.getUIDUtil().createUIDAsString(),
					targetFile);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimASCIIFileUpdateSet createASCIIFileUpdateSet(String customUuid,
			IDimFile targetFile) throws DuplicateKeyException {
		try {
			// A null target file is rejected with the "invalidParameter.null" message, distinct
			// from the "invalidParameter.empty" message used for blank strings.
			if (targetFile == null)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"associatedFile"}));
						
			// The helper creates and caches the set first; the target file is then set on the
			// already-cached instance.
			IDimASCIIFileUpdateSet set = createASCIIFileUpdateSetInternal(customUuid);
			set.setAssociatedFile(targetFile);
			return set;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimASCIIFileUpdateSet createASCIIFileUpdateSet(String targetFile)
			throws DuplicateKeyException {
		try {
			// Overload taking a target path string; generates a fresh uuid and delegates.
			return createASCIIFileUpdateSet(UIDUtil.getUIDUtil().createUIDAsString(),
					targetFile);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimASCIIFileUpdateSet createASCIIFileUpdateSet(String customUuid,
			String targetFile) throws DuplicateKeyException {
		try {
			// The path must be non-blank; for example "" or "   " is rejected before any set is
			// created.
			if (targetFile == null || targetFile.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"filePath"}));
						
			// Same shared helper as the IDimFile overload; here the path, not a file object, is
			// attached to the cached set.
			IDimASCIIFileUpdateSet set = createASCIIFileUpdateSetInternal(customUuid);
			set.setFilePath(targetFile);
			return set;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	/*
	 * validation and creation shared by all overloads of createASCIIFileUpdateSet
	 * @param customUuid uuid of the new set
	 */
	private IDimASCIIFileUpdateSet createASCIIFileUpdateSetInternal(String customUuid) throws DuplicateKeyException {
		// The helper has no try block: its DuplicateKeyException propagates to the calling
		// overload, whose catch passes it to handleAsDuplicateKeyException.
		if (getUuidCache().uuidExists(customUuid, "uuid"))
			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
		if (asciiFileUpdateSetCache.containsKey(customUuid))
			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));

		// The uuid is registered only after both duplicate checks pass, then the set is built with
		// this file system as parent and cached.
		getUuidCache().addUuid(customUuid, "uuid");
		DimASCIIFileUpdateSetImpl fileUpdateSetImpl = new DimASCIIFileUpdateSetImpl(
				customUuid, getDimImpl(), this);
		asciiFileUpdateSetCache.store(fileUpdateSetImpl);
		return fileUpdateSetImpl;
	}

	public IDimASCIIFileUpdateSet getASCIIFileUpdateSet(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
						
			return (IDimASCIIFileUpdateSet) asciiFileUpdateSetCache
					.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteASCIIFileUpdateSet(IDimASCIIFileUpdateSet fileUpdateSet)
			throws DimException {
		try {
			// Unlike the other delete methods, this one also requires the set to be present in
			// this cache, so a set that was never stored here or was already removed is ignored
			// with no error and validateDeletion is not called.
			if (fileUpdateSet != null
					&& asciiFileUpdateSetCache.contains(fileUpdateSet)) {
				((DimASCIIFileUpdateSetImpl) fileUpdateSet).validateDeletion();
				// As in the other delete methods, validation precedes removal, and removal
				// precedes the set's own delete call.
				asciiFileUpdateSetCache.remove(fileUpdateSet);
				((DimASCIIFileUpdateSetImpl) fileUpdateSet).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimASCIIFileUpdateSet[] getASCIIFileUpdateSets() {
		try {
			// Zero-length for an empty cache; order follows the cache's enumeration.
			IDimASCIIFileUpdateSet[] asciiFileUpdateSets = new IDimASCIIFileUpdateSet[asciiFileUpdateSetCache
					.size()];
			int index = 0;
			Enumeration e = asciiFileUpdateSetCache.elements();
			while (e.hasMoreElements()) {
				asciiFileUpdateSets[index] = (IDimASCIIFileUpdateSet) e
						.nextElement();
				index++;
			}
			return asciiFileUpdateSets;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/*
	 * XML file updates
	 */

	public IDimXmlFileUpdateSet createXmlFileUpdateSet(IDimFile targetFile)
			throws DuplicateKeyException {
		try {
			// Overload taking an IDimFile target; generates a fresh uuid and delegates.
			return createXmlFileUpdateSet(UIDUtil.getUIDUtil().createUIDAsString(),
					targetFile);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimXmlFileUpdateSet createXmlFileUpdateSet(String customUuid,
			IDimFile targetFile) throws DuplicateKeyException {
		try {
			// A null target file is rejected before any uuid is registered.
			if (targetFile == null)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"associatedFile"}));
						
			// The set is created and cached by the helper before the associated file is set on it.
			IDimXmlFileUpdateSet set = createXmlFileUpdateSetInternal(customUuid);
			set.setAssociatedFile(targetFile);
			return set;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimXmlFileUpdateSet createXmlFileUpdateSet(String targetFile)
			throws DuplicateKeyException {
		try {
			// Overload taking a target path string; generates a fresh uuid and delegates.
			return createXmlFileUpdateSet(UIDUtil.getUIDUtil().createUIDAsString(),
					targetFile);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimXmlFileUpdateSet createXmlFileUpdateSet(String customUuid,
			String targetFile) throws DuplicateKeyException {
		try {
			// A blank path is rejected before the helper is called, so no uuid is registered in
			// that case.
			if (targetFile == null || targetFile.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"filePath"}));
						
			IDimXmlFileUpdateSet set = createXmlFileUpdateSetInternal(customUuid);
			set.setFilePath(targetFile);
			return set;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	/*
	 * validation and creation shared by all overloads of createXmlFileUpdateSet
	 * @param customUuid uuid of the new set
	 */
	private IDimXmlFileUpdateSet createXmlFileUpdateSetInternal(String customUuid) throws DuplicateKeyException {
		// Like the ASCII helper, this throws directly and relies on the calling overload's catch.
		if (getUuidCache().uuidExists(customUuid, "uuid"))
			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));
		if (xmlFileUpdateSetCache.containsKey(customUuid))
			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId", new String[] {"uuid", customUuid}));

		// Registration follows both duplicate checks, then the new set is built and cached.
		getUuidCache().addUuid(customUuid, "uuid");
		DimXmlFileUpdateSetImpl xmlUpdateSetImpl = new DimXmlFileUpdateSetImpl(
				customUuid, getDimImpl(), this);
		xmlFileUpdateSetCache.store(xmlUpdateSetImpl);
		return xmlUpdateSetImpl;
	}

	public IDimXmlFileUpdateSet getXmlFileUpdateSet(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"uuid"}));
			
			return (IDimXmlFileUpdateSet) xmlFileUpdateSetCache.retrieve(uuid);
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	public void deleteXmlFileUpdateSet(IDimXmlFileUpdateSet xmlFileUpdateSet)
			throws DimException {
		try {
			// Membership in this cache is required as in deleteASCIIFileUpdateSet, so foreign or
			// already deleted sets are ignored.
			if (xmlFileUpdateSet != null
					&& xmlFileUpdateSetCache.contains(xmlFileUpdateSet)) {
				((DimXmlFileUpdateSetImpl) xmlFileUpdateSet).validateDeletion();
				xmlFileUpdateSetCache.remove(xmlFileUpdateSet);
				((DimXmlFileUpdateSetImpl) xmlFileUpdateSet).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}

	public IDimXmlFileUpdateSet[] getXmlFileUpdateSets() {
		try {
			// Built the same way as the other listings: sized from the cache, zero-length when
			// empty.
			IDimXmlFileUpdateSet[] xmlFileUpdateSets = new IDimXmlFileUpdateSet[xmlFileUpdateSetCache
					.size()];
			int index = 0;
			Enumeration e = xmlFileUpdateSetCache.elements();
			while (e.hasMoreElements()) {
				xmlFileUpdateSets[index] = (IDimXmlFileUpdateSet) e
						.nextElement();
				index++;
			}
			return xmlFileUpdateSets;
		} catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	/**
	 * @return true if this element needs to be written when
	 * building the manifest XML document
	 */
	protected boolean shouldWrite() {
		// True when at least one of the seven caches holds a set; for example a manifest with a
		// single ASCII update set and nothing else still needs this element written.
		return (!fileSetCache.isEmpty()
		|| !deviceDriverCache.isEmpty()
		|| !dotNetAssemblyCache.isEmpty()
		|| !windowsServiceCache.isEmpty()
		|| !fileTypeAssociationSetCache.isEmpty()
		|| !asciiFileUpdateSetCache.isEmpty()
		|| !xmlFileUpdateSetCache.isEmpty());
	}
	
	/**
	 * Writes child elements
	 * @param writer
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// The output order of kinds is fixed by these calls, while parse accepts children in any
		// order; a manifest read with interleaved kinds is therefore written back grouped by kind
		// in this order.
		writeConfigurationSet(writer, fileSetCache);
		writeConfigurationSet(writer, deviceDriverCache);
		writeConfigurationSet(writer, dotNetAssemblyCache);
		writeConfigurationSet(writer, windowsServiceCache);
		writeConfigurationSet(writer, fileTypeAssociationSetCache);
		writeConfigurationSet(writer, asciiFileUpdateSetCache);
		writeConfigurationSet(writer, xmlFileUpdateSetCache);
	}
	
	private void writeConfigurationSet(IDimXmlTextWriter writer, DimConfigurationSetCache setCache)
	throws DimWriteException {
		// Each cached entry is cast to AbstractDimConfigurationSet, so every set stored in these
		// caches must extend that class for writing to succeed.
		Enumeration e = setCache.elements();
		while (e.hasMoreElements()) {
			AbstractDimConfigurationSet set = (AbstractDimConfigurationSet) e.nextElement();
			// Each set is wrapped in a start and end element named by its own getElementName, and
			// set.write fills in its content between them, so the set does not open or close its
			// own element.
			writer.writeStartElement(set.getElementName());
			set.write(writer);
			writer.writeEndElement();
		}
	}
}
