/*
 * Holds a set of file-type associations keyed by file extension, plus an optional reference to one
 * associated file tracked through the manifest's file cache. After parsing, the associated file is
 * known only by its reference id, which is queued with that cache. getAssociatedFileInternal then
 * finds the IDimFile lazily among the files the cache reports as referenced by this set.
 * setAssociatedFile and removeAssociatedFileInternal keep the cache's reference records in step
 * with the fields associatedFile and associatedFileRefId.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimFileTypeAssociation;
import com.installshield.dim.IDimFileTypeAssociationSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimFileTypeAssociationSetImpl extends AbstractDimConfigurationSet implements IDimFileTypeAssociationSet {

	public static final String ELEMENT_NAME = "fileTypeAssociationSet";

    /**
     * The resolved file; null until it is set or found by getAssociatedFileInternal.
     */
    private IDimFile associatedFile = null;
    private FileTypeAssociationCache associationCache = new FileTypeAssociationCache();
    /**
     * Comes from parsing or setAssociatedFile, and is the id getAssociatedFileInternal matches
     * while associatedFile is still null.
     */
    private String associatedFileRefId;

    protected DimFileTypeAssociationSetImpl(DeveloperInstallationManifestImpl manifest, 
                                         AbstractDimObject parent) 
    {
        this("", manifest, parent) ;
    }


    protected DimFileTypeAssociationSetImpl(String id, DeveloperInstallationManifestImpl manifest, 
                                         AbstractDimObject parent)
	{
        super(id, manifest, parent) ;
    }


	protected String getElementName() {
		return ELEMENT_NAME;
	}


	protected void parseAttribute(IDimXmlAttribute attr) throws DimParseException {
		// Base attributes are parsed first; only "associatedFile" is handled here.
		super.parseAttribute(attr);
		String name = attr.getLocalName();
		
		if ("associatedFile".equals(name)) {
			String value = attr.getValue();
			// A present but blank associatedFile attribute is a parse error. When the attribute is
			// absent, nothing is queued and the set has no associated file.
			if (null == value || value.trim().length() == 0) {
				throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"parseError.emptyAttribute", 
					new String[] {getElementName(), "associatedFile"}));
			}
			DimFileCache fileCache = getFileCache();
			// Only the reference id is queued and recorded here; the file object is matched to it
			// later by refId.
			fileCache.queueFileReference(value, this);
			this.associatedFileRefId = value;
		}
	}

	
	protected void parseChildNode(IDimXmlNode child) throws DimParseException
	{
		super.parseChildNode(child);
		
		String localName = child.getLocalName();
		
		// check that localName is not null
		if (null != localName) {
			if (localName.equals("fileTypeAssociation")) {
				// Duplicate extensions among the children become a parse error.
				DimFileTypeAssociationImpl fileTypeAssociation = new DimFileTypeAssociationImpl(getDimImpl(), this);
				fileTypeAssociation.parse(child);
				try {
					this.associationCache.store(fileTypeAssociation);
				} catch (DuplicateKeyException dke) {
					throw new DimParseException(dke);
				}
			}
		}
	}
	
	
	protected void delete() throws DimException {
		// Base deletion runs first, then this set's reference to the associated file is removed
		// from the file cache.
		super.delete();
		removeAssociatedFileInternal();
	}
    

	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#setAssociatedFile(com.installshield.dim.IDimFile)
	 */
	public void setAssociatedFile(IDimFile f) {
		try {
			if (f == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null",
					new String[] {"file"}));
			}
			String refId = f.getRefId();
			// A file without a reference id gets a new one first, because the set records,
			// resolves and writes the file by that id.
			if (refId == null || refId.trim().length()==0) {
				f.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());
			}
			DimFileCache fileCache = getFileCache();
			IDimFile oldDimFile = getAssociatedFileInternal();
			// The previous file's reference is removed before the new one is added, so this set
			// does not keep referencing the old file.
			if( oldDimFile != null ){
				fileCache.removeReference(oldDimFile, this);
			}
			fileCache.addReference(f, this);
			this.associatedFileRefId = f.getRefId();
			this.associatedFile = f;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	

	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#getAssociatedFile()
	 */
	public IDimFile getAssociatedFile()
	{
		try
		{
			return getAssociatedFileInternal();
		}
		catch (Throwable t)
		{
		    handleAsThrowable(t);
		    
		    // this return will never be hit
		    return null;
		}
	}
	
	
	private IDimFile getAssociatedFileInternal() {
		// Resolves lazily by taking the first referenced file whose refId matches the stored id.
		// For example, with id "R1" and referenced files [A:"R0", B:"R1"], B is taken at i = 1 and
		// the loop stops; no match leaves the field null.
		if( this.associatedFile == null ){
			IDimFile[] referencedFiles = getFileCache().getReferencedFiles(this);
			for( int i=0; this.associatedFile == null && referencedFiles != null && i < referencedFiles.length; i++){
				IDimFile file = referencedFiles[i];
				String refId = file.getRefId();
				if( refId != null && refId.equals( this.associatedFileRefId ) ){
					this.associatedFile = file;
				}
			}
		}
		return associatedFile;		
	}	

	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#removeAssociatedFile()
	 */
	public void removeAssociatedFile()
	{
		try
		{
			removeAssociatedFileInternal();
		} catch (Throwable t) 
		{
			handleAsThrowable(t);
		}
	}
	
	
	private void removeAssociatedFileInternal()
	{
		// Resolves first, so a reference known only by id is released too. If nothing resolves,
		// both fields stay unchanged.
		IDimFile oldDimFile = getAssociatedFileInternal();
		if( oldDimFile != null ){
			getFileCache().removeReference(oldDimFile, this);
			this.associatedFile = null;
			this.associatedFileRefId = null;
		}	
	}

	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#createFileTypeAssociation(java.lang.String)
	 */
	public IDimFileTypeAssociation createFileTypeAssociation(String ext) throws DuplicateKeyException {
		try {
			// Blank extensions are rejected; the store then raises DuplicateKeyException when the
			// extension is already used.
			if (ext == null || ext.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty", new String[] {"fileExtension"}));
			}
		
			DimFileTypeAssociationImpl association = new DimFileTypeAssociationImpl(ext, getDimImpl(), this);
			associationCache.store(association);
			return association;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			
			// this will never be reached
			return null;
		}
	}
	

	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#getFileTypeAssociation(java.lang.String)
	 */
	public IDimFileTypeAssociation getFileTypeAssociation(String ext) {
		try {
			if (ext == null || ext.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty", new String[] {"fileExtension"}));
			}
			
			// The extension is passed as given, since this cache does not rewrite keys.
			return (IDimFileTypeAssociation)this.associationCache.retrieve(ext);
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}

	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#deleteFileTypeAssociation(com.installshield.dim.IDimFileTypeAssociation)
	 */
	public void deleteFileTypeAssociation(IDimFileTypeAssociation association) throws DimException {
		try {
			// Null is ignored. Validation comes before removal, so an association that fails it
			// stays in the set.
			if (association != null) {
				((DimFileTypeAssociationImpl)association).validateDeletion();
				this.associationCache.remove(association);
				((DimFileTypeAssociationImpl)association).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociationSet#getFileTypeAssociations()
	 */
	public IDimFileTypeAssociation[] getFileTypeAssociations() {
		try {
			// A snapshot in enumeration order; an empty set gives a zero-length array.
			IDimFileTypeAssociation[] associations = new IDimFileTypeAssociation[this.associationCache.size()];
			
			int i = 0;
			Enumeration associationEnumeration = this.associationCache.elements();
			while (associationEnumeration.hasMoreElements()) {
				associations[i++] = (IDimFileTypeAssociation)associationEnumeration.nextElement();
			}
			
			return associations;
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}
	
	
	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException 
	{
	    super.writeAttributes( writer );
	    
	    // The attribute is written only if the file resolves, and it carries that file's current
	    // refId rather than the stored id.
	    IDimFile referencedFile = getAssociatedFileInternal();
	    if( referencedFile != null ){
			writer.writeRequiredAttributeString("associatedFile", referencedFile.getRefId() );
	    }
	}
	
	
	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeInternal(writer);
		
		Enumeration associationEnumeration = this.associationCache.elements();
		while (associationEnumeration.hasMoreElements()) {
			DimFileTypeAssociationImpl association = 
				(DimFileTypeAssociationImpl)associationEnumeration.nextElement();
			writer.writeStartElement("fileTypeAssociation");
			association.write(writer);
			writer.writeEndElement(); // fileTypeAssociation       			
		}
	}
	

	/**
	 * Keys associations by file extension, which generateKey returns unchanged.
	 */
	private class FileTypeAssociationCache extends DimObjectCache {
		protected String generateKey(String unkeyedKey) {
			// no additional processing necessary here
			return unkeyedKey;
		}
		
		
		protected String obtainRawIdentifier(Object configObj) {
			return ((IDimFileTypeAssociation)configObj).getFileExtension();
		}
		
		
		protected String getRawIdentifierName() {
			return "fileExtension";
		}	
	}	
}
