/*
 * Base of a file set that owns files, empty directories and dynamic file sources, each kept in its
 * own uuid-keyed cache, along with a target location, permanent and shared flags, and owner and
 * group strings. Parsing turns attributes and child elements into these fields and caches. Writing
 * emits the attributes first, then children in a fixed order: files, empty directories, dynamic
 * sources, owner, group. Files also go through a second cache reached by getFileCache(), which
 * creates, queues, validates and deletes them, while the local fileCache records which files
 * belong to this set. Public methods route caught failures through the inherited handleAs helpers.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimDynamicFileSource;
import com.installshield.dim.IDimEmptyDirectory;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileSetBase;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

abstract class AbstractDimFileSet extends AbstractDimConfigurationSet implements IDimFileSetBase {
    /**
     * The empty string is the default, and targetLocation is always written as a required
     * attribute, so a set with no location still writes it.
     */
    private static final String DEFAULT_TARGET_LOCATION = "";
    private static final boolean DEFAULT_PERMANENT_VALUE = false;
    private static final boolean DEFAULT_SHARED_VALUE = false;
    /**
     * Owner and group stay null until set, and a null value means writeInternal writes no element
     * for it.
     */
    private static final String DEFAULT_OWNER_VALUE = null;
    private static final String DEFAULT_GROUP_VALUE = null;

	private String targetLocation = DEFAULT_TARGET_LOCATION;
    private boolean isPermanent = DEFAULT_PERMANENT_VALUE;
    private boolean isShared = DEFAULT_SHARED_VALUE;
    private String owner = DEFAULT_OWNER_VALUE;
    private String group = DEFAULT_GROUP_VALUE;
    
    /**
     * Each inner cache keys entries by the child's uuid unchanged, so a second child with the same
     * uuid in one cache is refused with a DuplicateKeyException.
     */
    private FileCache fileCache = new FileCache();
    private EmptyDirectoryCache emptyDirectoryCache = new EmptyDirectoryCache();
    private DynamicFileSourceCache dynamicFileSourceCache = new DynamicFileSourceCache();
    
    protected AbstractDimFileSet(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
    	super(dimImpl, parent);
    }

    protected AbstractDimFileSet(String uuid, DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent) {
    	super(uuid, dimImpl, parent);
    }

	protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
		// The superclass handles its own attributes first; names it does not know fall through to
		// the checks here.
		super.parseAttribute(attribute);
        String nodeName = attribute.getLocalName();
        if (nodeName.equals("targetLocation")) {
            // The value goes through formatPropertyString here and in setTargetLocation, so the
            // stored form is the same however it was set.
            targetLocation = DimUtils.formatPropertyString(attribute.getValue());
        }
        else if (nodeName.equals("permanent")) {
            isPermanent = DimUtils.convertStringToBoolean(attribute.getValue());
        }
        else if (nodeName.equals("shared")) {
            isShared = DimUtils.convertStringToBoolean(attribute.getValue());
        }
	}

	protected void parseChildNode(IDimXmlNode node) throws DimParseException {
		super.parseChildNode(node);
		
		String nodeName = node.getLocalName();
		if (null != nodeName) {
			if (nodeName.equals("file")) {
				// The file is parsed completely before it is stored. It is then added to the local
				// cache and queued in the shared file cache, and a duplicate uuid becomes a parse
				// error.
				DimFileImpl file = new DimFileImpl(getDimImpl(), this);
				file.parse(node);
				try {					
					fileCache.store(file);
					getFileCache().queueFile(file);
				} catch (DuplicateKeyException e) {
					throw new DimParseException(e); }
			} 
			else if (nodeName.equals("emptyDirectory")) {
				DimEmptyDirectoryImpl emptyDir = new DimEmptyDirectoryImpl(getDimImpl(), this);
				emptyDir.parse(node);
				try {
					emptyDirectoryCache.store(emptyDir);
				} catch (DuplicateKeyException e) {
					throw new DimParseException(e); }
			}
			else if(nodeName.equals("dynamicFileSource")) {
				DimDynamicFileSourceImpl dfs = new DimDynamicFileSourceImpl(getDimImpl(), this);
				dfs.parse(node);
				try {
					dynamicFileSourceCache.store(dfs);
				} catch (DuplicateKeyException e) {
					throw new DimParseException(e); }
            }
            else if(nodeName.equals("owner")) {
                // Owner and group come from child elements' inner text rather than attributes,
                // mirroring how writeInternal emits them.
                setOwner(node.getInnerText());
            }
            else if(nodeName.equals("group")) {
                setGroup(node.getInnerText());
            }
		}
	}

	/**
	 * Checks every child in all three caches and changes nothing. Files are checked by the shared
	 * file cache against this set, while directories and dynamic sources check themselves, so any
	 * failure stops the walk by throwing.
	 */
	protected void validateDeletion() throws DimException {
		super.validateDeletion();
		Enumeration enumeration = fileCache.elements();
		while (enumeration.hasMoreElements()) {
			DimFileImpl file = (DimFileImpl)enumeration.nextElement();
			getFileCache().validateFileDeletion(file, this);
		}
		
		enumeration = emptyDirectoryCache.elements();
		while(enumeration.hasMoreElements()) {
			DimEmptyDirectoryImpl emptyDir = (DimEmptyDirectoryImpl)enumeration.nextElement();
			emptyDir.validateDeletion();
		}
		
		enumeration = dynamicFileSourceCache.elements();
		while(enumeration.hasMoreElements()) {
			DimDynamicFileSourceImpl dfs = (DimDynamicFileSourceImpl)enumeration.nextElement();
			dfs.validateDeletion();
		} 
	}

	/**
	 * Each cache's children are deleted first and the cache is cleared only after its loop, so no
	 * cache changes while it is being enumerated. The superclass delete runs last.
	 */
	protected void delete() throws DimException {
		Enumeration enumeration = fileCache.elements();
		while (enumeration.hasMoreElements()) {
			DimFileImpl file = (DimFileImpl)enumeration.nextElement();
			getFileCache().deleteFile(file);
		}
		fileCache.clear();
		
		enumeration = emptyDirectoryCache.elements();
		while(enumeration.hasMoreElements()) {
		    DimEmptyDirectoryImpl emptyDir = (DimEmptyDirectoryImpl)enumeration.nextElement();
		    emptyDir.delete();	    
		}
		emptyDirectoryCache.clear();
		
		enumeration = dynamicFileSourceCache.elements();
		while(enumeration.hasMoreElements()) {
		    DimDynamicFileSourceImpl dfs = (DimDynamicFileSourceImpl)enumeration.nextElement();
		    dfs.delete();	    
		}
		dynamicFileSourceCache.clear();
		
		super.delete();
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#getTargetLocation()
	 */
	public String getTargetLocation() {
		return targetLocation;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#setTargetLocation(java.lang.String)
	 */
	public void setTargetLocation(String targetName) {
		try {
			targetLocation = DimUtils.formatPropertyString(targetName); }
		catch (Throwable e) {
			// A failure from formatPropertyString leaves targetLocation unchanged, because the
			// assignment never happens.
			handleAsThrowable(e); }
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#isPermanent()
	 */
	public boolean isPermanent() {
		return isPermanent;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#setPermanent(boolean)
	 */
	public void setPermanent(boolean isPermanent) {
		this.isPermanent = isPermanent;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#isShared()
	 */
	public boolean isShared() {
		return isShared;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#setShared(boolean)
	 */
	public void setShared(boolean isShared) {
		this.isShared = isShared;
	}

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#getGroup()
     */
    public String getGroup() {
        return group;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#setGroup(java.lang.String)
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#getOwner()
     */
    public String getOwner() {
        return owner;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#setOwner(java.lang.String)
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }
    
	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#createFile(java.lang.String)
	 */
	public IDimFile createFile(String sourcePath) throws DuplicateKeyException {
		try {
			// Generates a fresh UID and delegates to the two-argument form. It returns null only
			// if the handler returns instead of throwing.
			return createFile(UIDUtil.getUIDUtil().createUIDAsString(), sourcePath);
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#createFile(java.lang.String, java.lang.String)
	 */
	public IDimFile createFile(String uuid, String sourcePath) throws DuplicateKeyException {
		try {
			// The source path is checked before the uuid is used, so an empty path fails without
			// creating anything.
			if (sourcePath == null || sourcePath.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"sourcePath"}));
			}						
			// The shared cache creates the file with this set as its parent, and the local store
			// follows. The source path is applied only after the local store succeeds.
			DimFileImpl file = (DimFileImpl) getFileCache().createFile(uuid, this);
			fileCache.store(file);
			file.setSourcePath(sourcePath);
			return file;
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#getFile(java.lang.String)
	 */
	public IDimFile getFile(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"uuid"}));
			}
			return (IDimFile)fileCache.retrieve(uuid);
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#deleteFile(com.installshield.dim.IDimFile)
	 */
	public void deleteFile(IDimFile file) throws DimException {
		try{
            deleteFileInternal(file);
        } catch (Throwable e) {
            handleAsDimException(e); 
        }
	}

    /**
     * Perform the work of deleting a file.
     * 
     * @param file
     * @throws DimException
     */
    protected void deleteFileInternal(IDimFile file) throws DimException {
        // Files not held by this set are rejected with a not-owner error before the shared cache
        // is touched.
        if(!fileCache.contains((DimFileImpl) file))
            throw new DimException(LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "cache.deleteError.notOwner"));
        
        // Order matters here: validate, then delete through the shared cache, then drop from the
        // local cache, so a failed validation leaves the file in both places.
        getFileCache().validateFileDeletion(file, this);
        getFileCache().deleteFile(file);
        fileCache.remove((DimFileImpl)file);
    }
	
	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#getFiles()
	 */
	public IDimFile[] getFiles() {
		try {
			// The array is sized from the cache and filled in enumeration order; an empty set
			// yields a zero-length array.
			IDimFile[] files = new IDimFile[fileCache.size()];
			int count = 0;
			Enumeration enumeration = fileCache.elements();
			while (enumeration.hasMoreElements()) {
				files[count++] = (IDimFile)enumeration.nextElement();
			}
			return files;
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#createEmptyDirectory(java.lang.String)
	 */
	public IDimEmptyDirectory createEmptyDirectory(String name) throws DuplicateKeyException {
		try {
			return createEmptyDirectory(UIDUtil.getUIDUtil().createUIDAsString(), name);
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#createEmptyDirectory(java.lang.String, java.lang.String)
	 */
	public IDimEmptyDirectory createEmptyDirectory(String uuid, String name) throws DuplicateKeyException {
		try {
			// The uuid is registered before the name is checked, so a duplicate uuid is reported
			// before an empty name.
			getUuidCache().addUuid(uuid, "uuid");
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"name"}));
			}
			
			DimEmptyDirectoryImpl dir = new DimEmptyDirectoryImpl(uuid, name, getDimImpl(), this);
			emptyDirectoryCache.store(dir);
			return dir;
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#getEmptyDirectory(java.lang.String)
	 */
	public IDimEmptyDirectory getEmptyDirectory(String uuid) {
		try {
			if (uuid == null || uuid.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"uuid"}));
			}
			return (IDimEmptyDirectory)emptyDirectoryCache.retrieve(uuid);
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#deleteEmptyDirectory(com.installshield.dim.IDimEmptyDirectory)
	 */
	public void deleteEmptyDirectory(IDimEmptyDirectory dir) throws DimException {
		try {
			// A null directory is ignored. Otherwise the directory is validated, removed from the
			// cache, and then told to delete itself.
			if (dir != null) {
			    ((DimEmptyDirectoryImpl)dir).validateDeletion();
				emptyDirectoryCache.remove(dir);
				((DimEmptyDirectoryImpl)dir).delete();
			}
		} catch (Throwable e) {
			handleAsDimException(e); }
	}

	/* (non-Javadoc)
	 * @see com.installshield.dim.IDimFileSetBase#getEmptyDirectories()
	 */
	public IDimEmptyDirectory[] getEmptyDirectories() {
		try {
			IDimEmptyDirectory[] emptyDirs = new IDimEmptyDirectory[emptyDirectoryCache.size()];
			int count = 0;
			Enumeration enumeration = emptyDirectoryCache.elements();
			while (enumeration.hasMoreElements()) {
				emptyDirs[count++] = (IDimEmptyDirectory)enumeration.nextElement();
			}
			return emptyDirs;
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
	}
	
    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#createDynamicFileSource(java.lang.String)
     */
    public IDimDynamicFileSource createDynamicFileSource(String classPath) throws DuplicateKeyException {
        try {
            return createDynamicFileSource(UIDUtil.getUIDUtil().createUIDAsString(), classPath);
        } catch (Throwable e) {
            handleAsDuplicateKeyException(e); }
        return null;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#createDynamicFileSource(java.lang.String, java.lang.String)
     */
    public IDimDynamicFileSource createDynamicFileSource(String uuid, String classPath) throws DuplicateKeyException {
        try {
            // Like createEmptyDirectory, this claims the uuid first, then checks the class path,
            // builds the source and sets its path, and stores it in the cache last.
            getUuidCache().addUuid(uuid, "uuid");
			if (classPath == null || classPath.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"sourcePath"}));
			}
			DimDynamicFileSourceImpl dynFileSource = new DimDynamicFileSourceImpl(uuid, getDimImpl(), this);
			dynFileSource.setSourcePath(classPath);
			dynamicFileSourceCache.store(dynFileSource);
			return dynFileSource;
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e); }
		return null;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#getDynamicFileSource(java.lang.String)
     */
    public IDimDynamicFileSource getDynamicFileSource(String uuid) {
        try {
            if (uuid == null || uuid.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"invalidParameter.empty",
						new String[] {"uuid"}));
			}
			return (IDimDynamicFileSource)dynamicFileSourceCache.retrieve(uuid);
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#deleteDynamicFileSource(com.installshield.dim.IDimDynamicFileSource)
     */
    public void deleteDynamicFileSource(IDimDynamicFileSource dynamicFileSource) throws DimException {
        try {
			// A null source is ignored. A failed validateDeletion throws before removal, so the
			// source stays in the cache.
			if (dynamicFileSource != null) {
			    ((DimDynamicFileSourceImpl)dynamicFileSource).validateDeletion();
			    dynamicFileSourceCache.remove(dynamicFileSource);
				((DimDynamicFileSourceImpl)dynamicFileSource).delete();
			}
		} catch (Throwable e) {
			handleAsDimException(e); }
    }

    /* (non-Javadoc)
     * @see com.installshield.dim.IDimFileSetBase#getDynamicFileSources()
     */
    public IDimDynamicFileSource[] getDynamicFileSources() {
        try {
			// Built the same way as getFiles; the order follows the cache's enumeration.
			IDimDynamicFileSource[] dynFileSources = new IDimDynamicFileSource[dynamicFileSourceCache.size()];
			int count = 0;
			Enumeration enumeration = dynamicFileSourceCache.elements();
			while (enumeration.hasMoreElements()) {
				dynFileSources[count++] = (IDimDynamicFileSource)enumeration.nextElement();
			}
			return dynFileSources;
		} catch (Throwable e) {
			handleAsThrowable(e); }
		return null;
    }

	protected void writeAttributes(IDimXmlTextWriter textWriter) throws DimWriteException {
		super.writeAttributes(textWriter);
		textWriter.writeRequiredAttributeString("targetLocation", targetLocation);
		// Each flag is passed with its default.
		textWriter.writeAttributeBoolean("permanent", isPermanent, DEFAULT_PERMANENT_VALUE);		
		textWriter.writeAttributeBoolean("shared", isShared, DEFAULT_SHARED_VALUE);
	}

	protected void writeInternal(IDimXmlTextWriter textWriter) throws DimWriteException {
		super.writeInternal(textWriter);
		Enumeration enumeration = fileCache.elements();
		while (enumeration.hasMoreElements()) {
			DimFileImpl file = (DimFileImpl)enumeration.nextElement();
			// Each child is wrapped in an element named like the one parseChildNode matches, so
			// written output parses back into the same caches.
			textWriter.writeStartElement("file");
			file.write(textWriter);
			textWriter.writeEndElement();
		}
		
		enumeration = emptyDirectoryCache.elements();
		while (enumeration.hasMoreElements()) {
			DimEmptyDirectoryImpl emptyDir = (DimEmptyDirectoryImpl)enumeration.nextElement();
			textWriter.writeStartElement("emptyDirectory");
			emptyDir.write(textWriter);
			textWriter.writeEndElement();
		}
		
		enumeration = dynamicFileSourceCache.elements();
		while (enumeration.hasMoreElements()) {
			DimDynamicFileSourceImpl dfs = (DimDynamicFileSourceImpl)enumeration.nextElement();
			textWriter.writeStartElement("dynamicFileSource");
			dfs.write(textWriter);
			textWriter.writeEndElement();
		}
        
        // Owner and group are written only when non-null, which matches their null defaults.
        if(owner != null) {
            textWriter.writeStartElement("owner");
            textWriter.writeString(owner);
            textWriter.writeEndElement();
        }

        if(group != null) {
            textWriter.writeStartElement("group");
            textWriter.writeString(group);
            textWriter.writeEndElement();
        }
    }
	
	/**
	 * Keys by the file's own uuid with no transformation. The three inner caches differ only in
	 * which child type they cast to when reading the uuid.
	 */
	private class FileCache extends DimObjectCache {
		protected String generateKey(String uuid) {
			return uuid;
		}
		
		protected String obtainRawIdentifier(Object obj) {
			return ((DimFileImpl)obj).getUuid();
		}
		
		protected String getRawIdentifierName() {
			return "uuid";
		}
	}
	
	private class EmptyDirectoryCache extends DimObjectCache {
		protected String generateKey(String uuid) {
			return uuid;
		}
		
		protected String obtainRawIdentifier(Object obj) {
			return ((DimEmptyDirectoryImpl)obj).getUuid();
		}
		
		protected String getRawIdentifierName() {
			return "uuid";
		}
	} 
	
	private class DynamicFileSourceCache extends DimObjectCache {
		protected String generateKey(String uuid) {
			return uuid;
		}
		
		protected String obtainRawIdentifier(Object obj) {
			return ((DimDynamicFileSourceImpl)obj).getUuid();
		}
		
		protected String getRawIdentifierName() {
			return "uuid";
		}
	}
}
