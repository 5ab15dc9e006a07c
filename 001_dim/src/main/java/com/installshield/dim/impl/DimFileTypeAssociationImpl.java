/*
 * Models one file-type association: a required file extension, at most one MIME type, at most one
 * ProgID, and any number of verbs held in a cache keyed by verb name. parse reads the extension
 * attribute and the "MIMEType", "progID" and "verb" children, then commits the scalar fields
 * together through configureObject. write emits the same names in a fixed order, so its output
 * round-trips through parse. The setters replace the MIME type or ProgID object wholesale rather
 * than editing it, and verbs are created, looked up and deleted only through the cache.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFileTypeAssociation;
import com.installshield.dim.IDimFileTypeAssociationVerb;
import com.installshield.dim.IDimMIMEType;
import com.installshield.dim.IDimProgId;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimFileTypeAssociationImpl extends AbstractDimObject implements IDimFileTypeAssociation {

    /**
     * The defaults are null, so a new association has no MIME type and no ProgID until one is
     * parsed or set.
     */
    private static final DimMIMETypeImpl DEFAULT_MIME_TYPE_VALUE = null;
    
    private DimMIMETypeImpl mimeType = DEFAULT_MIME_TYPE_VALUE;
    
    private static final DimProgIdImpl DEFAULT_PROG_ID_VALUE = null;
    
    private DimProgIdImpl progId = DEFAULT_PROG_ID_VALUE;
    
    /**
     * Verbs stored here are the only verbs write emits.
     */
    private FileTypeAssociationVerbCache verbCache = new FileTypeAssociationVerbCache();
    
    /**
     * Assigned by the constructor, parse or setFileExtension; only setFileExtension calls
     * changeUniqueIdentifier when the value changes.
     */
    private String fileExtension;


    protected DimFileTypeAssociationImpl(DeveloperInstallationManifestImpl manifest, 
                                         AbstractDimObject parent) 
    {
        // The parse-time constructor starts with an empty extension, which parse replaces because
        // it rejects a blank one.
        this("", manifest, parent) ;
    }


    protected DimFileTypeAssociationImpl(String fileExtension, DeveloperInstallationManifestImpl manifest, 
                                         AbstractDimObject parent)
	{
        super(manifest, parent) ;
        
        this.configureObject(fileExtension, DEFAULT_MIME_TYPE_VALUE, DEFAULT_PROG_ID_VALUE);
    }
    
    
    /**
     * Assigns all three scalar fields at once, so parse can collect values in locals and apply
     * them only after validation passes.
     */
    private void configureObject(String fileExtension, DimMIMETypeImpl mimeType,
    							 DimProgIdImpl progId) {
    	this.fileExtension = fileExtension;
    	this.mimeType = mimeType;
    	this.progId = progId;
    }
    

	protected void parse(IDimXmlNode element) throws DimParseException {
		// These are locals rather than fields, so a parse that throws partway leaves the
		// extension, MIME type and ProgID as they were. Verbs, however, are stored as soon as they
		// are read.
		String fileExtension = null;
		DimMIMETypeImpl mimeType = DEFAULT_MIME_TYPE_VALUE;
		DimProgIdImpl progId = DEFAULT_PROG_ID_VALUE;
		
		Enumeration attrEnumeration = element.attributes();
		while (attrEnumeration.hasMoreElements()) {
			IDimXmlAttribute attr = (IDimXmlAttribute)attrEnumeration.nextElement();
			String attrName = attr.getLocalName();
			
			// Only the fileExtension attribute is read; other attributes are skipped.
			if (attrName.equals("fileExtension")) {
				fileExtension = attr.getValue();
			}
		}
		
		// fileExtension attribute is required.  If the attribute is not specified or if 
		// it is an empty string, we will throw a DimParseException
		if (null == fileExtension || fileExtension.trim().length() == 0) {
			// For example, fileExtension="  " trims to empty and fails here; the message carries
			// the element's local name and the attribute name.
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.missingAttribute", new String[] {element.getLocalName(),
				"fileExtension"}));
		}
		
		Enumeration elementEnumeration = element.children();
		while (elementEnumeration.hasMoreElements()) {
			IDimXmlNode elementNode = (IDimXmlNode)elementEnumeration.nextElement();
			String childName = elementNode.getLocalName();
			
			if (childName != null) {
				// A repeated MIMEType or progID child overwrites the local variable, so the last
				// occurrence wins. Unrecognized child names are ignored.
				if (childName.equals("MIMEType")) {
					mimeType = new DimMIMETypeImpl(getDimImpl(), this);
					mimeType.parse(elementNode);
				} else if (childName.equals("progID")) {
					progId = new DimProgIdImpl(getDimImpl(), this);
					progId.parse(elementNode);
				} else if (childName.equals("verb")) {
					DimFileTypeAssociationVerbImpl verb = new DimFileTypeAssociationVerbImpl(getDimImpl(), this);
					verb.parse(elementNode);
					try {
						// Duplicate verb names become a parse error that wraps the duplicate-key
						// exception.
						this.verbCache.store(verb);
					} catch (DuplicateKeyException dke) {
						throw new DimParseException(dke);
					}
				}
			}
		}
		
		// Reached only with a non-blank extension, so a parsed blank extension never reaches the
		// fields.
		this.configureObject(fileExtension, mimeType, progId);
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#getFileExtension()
	 */
	public String getFileExtension() {
		return this.fileExtension;
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#setFileExtension(java.lang.String)
	 */
	public void setFileExtension(String fileExtension) throws DuplicateKeyException {
		try {
			// Null, "" and " " are all rejected here, and the IllegalArgumentException is passed
			// to the duplicate-key handler.
			if (null == fileExtension || fileExtension.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"fileExtension"}));
			}
			
			// An unchanged extension skips the identifier change. The field is assigned only after
			// changeUniqueIdentifier returns, so if that call throws, the old extension is kept.
			if (!fileExtension.equals(this.fileExtension)) {
				changeUniqueIdentifier(fileExtension, this.fileExtension, "fileExtension");
				this.fileExtension = fileExtension;
			}
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
		}
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#setMIMEType(java.lang.String)
	 */
	public void setMIMEType(String name) {
		try {
			// Delegates with no class ID, so the new MIME type's class ID is null.
			setMIMEType(name, null);
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#setMIMEType(java.lang.String, 
	 * java.lang.String)
	 */
	public void setMIMEType(String name, String classID) {
		try {
			// A blank name is rejected with the same message key as a null one.
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"invalidParameter.null", new String[] {"name"}));
			}

			// classID may be null, meaning none, but not blank: ("text/plain", null) is accepted
			// while ("text/plain", " ") throws.
			if (classID != null && classID.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"invalidParameter.emptyString", new String[] {"classID"}));
			}

			// we will override the existing MIME type
			DimMIMETypeImpl mimeType = new DimMIMETypeImpl(name, getDimImpl(), this);
			mimeType.setClassId(classID);

			// The previous MIME type object is discarded, not updated, so any class ID it held is
			// lost even when the name is the same.
			this.mimeType = mimeType;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}

	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#getMIMEType()
	 */
	public IDimMIMEType getMIMEType() {
		return this.mimeType;
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#removeMIMEType()
	 */
	public void removeMIMEType() {
		// With the field null, write omits the MIMEType element.
		this.mimeType = null;
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#setProgId(java.lang.String)
	 */
	public void setProgId(String name) {
		try {
			// Same as the two-argument form with a null COM class.
			setProgIdInternal(name, null);
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#setProgId(java.lang.String, 
	 * java.lang.String)
	 */
	public void setProgId(String name, String comClass) {
		try {
			setProgIdInternal(name, comClass);
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}


	private void setProgIdInternal(String name, String comClass) {
		// Follows the same rules as setMIMEType: the name must be non-blank, and comClass may be
		// null but not blank. For example, ("X.Y", "") throws.
		if (name != null && name.trim().length() != 0) {
			if (comClass != null && comClass.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
					"invalidParameter.emptyString", new String[] {"comClass"}));
			}

			// we will override the existing Prog ID
			DimProgIdImpl progId = new DimProgIdImpl(name, getDimImpl(), this);
			progId.setCOMClass(comClass);
			
			// Replaces any existing ProgID object rather than editing it.
			this.progId = progId;
		} else {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"invalidParameter.null", new String[] {"name"}));
		}
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#getProgId()
	 */
	public IDimProgId getProgId() {
		return this.progId;
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#removeProgId()
	 */
	public void removeProgId() {
		// With the field null, write omits the progID element.
		this.progId = null;
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#createVerb(java.lang.String)
	 */
	public IDimFileTypeAssociationVerb createVerb(String name) throws DuplicateKeyException {
		try {
			return createVerbInternal(name);
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			
			// will never reach this
			return null;
		}
	}


	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#createVerb(java.lang.String, 
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	public IDimFileTypeAssociationVerb createVerb(String name, String commandSequence, String displayName,
												  String argument) throws DuplicateKeyException {
	    try {
	    	// createVerbInternal stores the verb before the three setters run, in the order
	    	// display name, command sequence, argument.
	    	DimFileTypeAssociationVerbImpl verb = createVerbInternal(name);
	    	verb.setDisplayName(displayName);
	    	verb.setCommandSequence(commandSequence);
	    	verb.setArgument(argument);
	    	return verb;
	    } catch (Throwable t) {
	        handleAsDuplicateKeyException(t);

			// will never reach this
			return null;
	    }
	}
	 
	 
	private DimFileTypeAssociationVerbImpl createVerbInternal(String name) 
		throws DuplicateKeyException {
		// Blank names are rejected before construction. The store that follows raises
		// DuplicateKeyException when another verb already has this name.
		if (name != null && name.trim().length() != 0) {
			DimFileTypeAssociationVerbImpl verb = new DimFileTypeAssociationVerbImpl(
				name, getDimImpl(), this);
			this.verbCache.store(verb);
			
			return verb;
		} else {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"invalidParameter.empty", new String[] {"name"}));
		}
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#getVerb(java.lang.String)
	 */
	public IDimFileTypeAssociationVerb getVerb(String name) {
		try {
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"name"}));
			}
			 
			// The verb cache applies no key rewriting, so the name is used as given.
			return (IDimFileTypeAssociationVerb)this.verbCache.retrieve(name);
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}
	 
	 
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#deleteVerb(com.installshield.dim.IDimFileTypeAssociationVerb)
	 */
	public void deleteVerb(IDimFileTypeAssociationVerb verb) 
		throws DimException {
		try {
			// Null is ignored. The verb must pass validation before it leaves the cache, and it is
			// deleted only after removal.
			if (verb != null) {
				((DimFileTypeAssociationVerbImpl)verb).validateDeletion();
				this.verbCache.remove(verb);
				((DimFileTypeAssociationVerbImpl)verb).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	 
	 
	/*
	 * @see com.installshield.dim.IDimFileTypeAssociation#getVerbs()
	 */
	public IDimFileTypeAssociationVerb[] getVerbs() {
		try {
			// A snapshot sized from the cache; with zero verbs it is an empty array.
			IDimFileTypeAssociationVerb[] fileTypeAssociationVerbs = 
				new IDimFileTypeAssociationVerb[this.verbCache.size()];
			
			int i = 0;
			Enumeration fileTypeAssociationVerbEnumeration = this.verbCache.elements();
			while (fileTypeAssociationVerbEnumeration.hasMoreElements()) {
				fileTypeAssociationVerbs[i++] = 
					(IDimFileTypeAssociationVerb)fileTypeAssociationVerbEnumeration.nextElement();
			}
			
			return fileTypeAssociationVerbs;
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}
    
    
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// The extension goes first as a required attribute, followed by the MIMEType, progID and
		// verb children in that order, each only when present.
		writer.writeRequiredAttributeString("fileExtension", this.fileExtension);
		
		if (this.mimeType != null) {
			writer.writeStartElement("MIMEType");
			this.mimeType.write(writer);
			writer.writeEndElement();
		}
		
		if (this.progId != null) {
			writer.writeStartElement("progID");
			this.progId.write(writer);
			writer.writeEndElement();
		}
		
		Enumeration verbEnumeration = this.verbCache.elements();
		while (verbEnumeration.hasMoreElements()) {
			DimFileTypeAssociationVerbImpl verb = 
				(DimFileTypeAssociationVerbImpl)verbEnumeration.nextElement();
			writer.writeStartElement("verb");
			verb.write(writer);
			writer.writeEndElement(); 
		}
	}
	

	/**
	 * Keys verbs by name with no normalization: generateKey returns its input unchanged.
	 */
	private class FileTypeAssociationVerbCache extends DimObjectCache {
		protected String generateKey(String unkeyedKey) {
			// no additional processing necessary here
			return unkeyedKey;
		}
		
		
		protected String obtainRawIdentifier(Object configObj) {
			return ((IDimFileTypeAssociationVerb)configObj).getName();
		}
		
		
		protected String getRawIdentifierName() {
			return "name";
		}	
	}
}
