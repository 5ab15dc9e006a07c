/*
 * Extends a file set with Unix symbolic links, which are kept in an inner cache whose keys come
 * from link names rewritten with '/' separators. Links enter the cache in two ways: from
 * "unixSymbolicLink" child elements during parsing, or from createUnixSymbolicLink. writeInternal
 * emits them back under that same element name, after the inherited content. Deletion is shared
 * with the base class: validateDeletion checks the set and then every link, and delete removes
 * every link before the set itself.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFileSet;
import com.installshield.dim.IDimUnixSymbolicLink;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.DimFileUtils;

import java.util.Enumeration;

class DimFileSetImpl extends AbstractDimFileSet implements IDimFileSet {

	/**
	 * This is the single store of links that lookup, listing, deletion and writing all read.
	 */
	private UnixSymbolicLinkCache linkCache = new UnixSymbolicLinkCache();
	public static final String ELEMENT_NAME = "fileSet";



    protected DimFileSetImpl(DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
        super(manifest, parent);
    }


    protected DimFileSetImpl(String baseDir, DeveloperInstallationManifestImpl manifest,
        AbstractDimObject parent) {
        super(baseDir, manifest, parent) ;
    }


	protected String getElementName() {
		return ELEMENT_NAME;
	}

	
	protected void parseChildNode(IDimXmlNode child) throws DimParseException {
		// The base class parses its own children first; this override only adds link elements, and
		// other names pass through untouched.
		super.parseChildNode(child);
		
		String localName = child.getLocalName();
		
		// check that localName is not null
		if (null != localName) {
			if (localName.equals("unixSymbolicLink")) {
				// The link is parsed before it is stored so the cache can read its name. A second
				// link with the same key surfaces as a parse error rather than a duplicate-key
				// error.
				DimUnixSymbolicLinkImpl symbolicLink = new DimUnixSymbolicLinkImpl(getDimImpl(), this);
				symbolicLink.parse(child);
				try {
					linkCache.store(symbolicLink);
				} catch (DuplicateKeyException dke) {
					throw new DimParseException(dke);
				}
			}
		}
	}
	
	
	protected void validateDeletion() throws DimException {
		super.validateDeletion();
		
		// validate deletion for any symbolic links as well
		Enumeration linkEnumeration = this.linkCache.elements();
		while (linkEnumeration.hasMoreElements()) {
			((DimUnixSymbolicLinkImpl)linkEnumeration.nextElement()).validateDeletion();
		}
	}
	
	
	protected void delete() throws DimException {
		// Links are deleted and the cache emptied before the inherited delete runs, so the set is
		// torn down child-first.
		Enumeration linkEnumeration = this.linkCache.elements();
		while (linkEnumeration.hasMoreElements()) {
			((DimUnixSymbolicLinkImpl)linkEnumeration.nextElement()).delete();
		}
		this.linkCache.clear();
		super.delete();
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileSet#createUnixSymbolicLink(java.lang.String, java.lang.String)
	 */
	public IDimUnixSymbolicLink createUnixSymbolicLink(String name, String target) 
		throws DuplicateKeyException {
		try {
			// Blank means null or whitespace only; for example, "  " trims to length 0 and is
			// rejected. The IllegalArgumentException then goes to the same handler used for
			// duplicate keys.
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"name"}));
			}
			if (target == null || target.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"target"}));
			}
			
			DimUnixSymbolicLinkImpl symbolicLink = new DimUnixSymbolicLinkImpl(name, target, getDimImpl(), this);
			// Storing is the step that fails on a duplicate key, and in that case the new link is
			// not returned.
			this.linkCache.store(symbolicLink);
			
			return symbolicLink;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			
			// this will never be reached
			return null;
		}
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileSet#createUnixSymbolicLink(java.lang.String, java.lang.String, boolean)
	 */
	public IDimUnixSymbolicLink createUnixSymbolicLink(String name, String target, boolean forceLink) 
		throws DuplicateKeyException {
		try {
			// The two-argument overload stores the link before the flag is applied, so a duplicate
			// name fails before setForceLink is reached.
			IDimUnixSymbolicLink symbolicLink = createUnixSymbolicLink(name, target);
			symbolicLink.setForceLink(forceLink);
			
			return symbolicLink;
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			
			// this will never be reached
			return null;
		}
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileSet#getUnixSymbolicLink(java.lang.String)
	 */
	public IDimUnixSymbolicLink getUnixSymbolicLink(String name) {
		try {
			if (name == null || name.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"name"}));
			}
			 
			// The raw name is passed as given; deriving the key from it is left to the cache.
			return (DimUnixSymbolicLinkImpl)this.linkCache.retrieve(name);
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}

	
	/*
	 * @see com.installshield.dim.IDimFileSet#deleteUnixSymbolicLink(com.installshield.dim.IDimUnixSymbolicLink)
	 */
	public void deleteUnixSymbolicLink(IDimUnixSymbolicLink symbolicLink) 
		throws DimException {
		try {
			// A null link is ignored. Validation runs before removal, so a link that fails the
			// check stays cached, and the link's own delete runs only after it has left the cache.
			if (symbolicLink != null) {
				((DimUnixSymbolicLinkImpl)symbolicLink).validateDeletion();
				this.linkCache.remove(symbolicLink);
				((DimUnixSymbolicLinkImpl)symbolicLink).delete();
			}
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	
	
	/*
	 * @see com.installshield.dim.IDimFileSet#getUnixSymbolicLinks()
	 */
	public IDimUnixSymbolicLink[] getUnixSymbolicLinks() {
		try {
			// The array is sized from the cache and filled in enumeration order; an empty cache
			// yields a zero-length array.
			IDimUnixSymbolicLink[] symbolicLinks = new IDimUnixSymbolicLink[this.linkCache.size()];
			int i = 0;
			
			Enumeration linkEnumeration = this.linkCache.elements();
			while (linkEnumeration.hasMoreElements()) {
				symbolicLinks[i++] = (IDimUnixSymbolicLink)linkEnumeration.nextElement();
			}
			
			return symbolicLinks;
		} catch (Throwable t) {
			handleAsThrowable(t);
			
			// this will never be reached
			return null;
		}
	}

	
	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		// Base content comes first. Each link is wrapped in the element name that parseChildNode
		// recognizes, so the written output parses back.
		super.writeInternal(writer);
		
		Enumeration linkEnumeration = this.linkCache.elements();
		while (linkEnumeration.hasMoreElements()) {
			DimUnixSymbolicLinkImpl symbolicLink = (DimUnixSymbolicLinkImpl)linkEnumeration.nextElement();
			writer.writeStartElement("unixSymbolicLink");
			symbolicLink.write(writer);
			writer.writeEndElement();
		}
	}
	
	
	/**
	 * Keys links by name: obtainRawIdentifier supplies the name, generateKey rewrites its
	 * separators, and getRawIdentifierName labels that identifier as "name".
	 */
	private class UnixSymbolicLinkCache extends DimObjectCache {
		protected String generateKey(String unkeyedKey) {
			// normalize to use '/' as file separator
			return DimFileUtils.normalizeFileName(unkeyedKey, '/');
		}
		
		
		protected String obtainRawIdentifier(Object configObj) {
			return ((DimUnixSymbolicLinkImpl)configObj).getName();
		}
		
		
		protected String getRawIdentifierName() {
			return "name";
		}	
	}
}
