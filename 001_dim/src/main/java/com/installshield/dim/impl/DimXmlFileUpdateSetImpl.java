/*
 * Holds one XMLFileUpdateSet entry of the manifest. It names the XML file to update, plus a group
 * of element updates keyed by XPath and two install/uninstall flags. The file is given either as a
 * literal filePath or as a reference to a file object that the shared file cache tracks with this
 * object as referrer. Parsing first runs the superclass and then reads this class's attributes and
 * child nodes. associatedFile references are queued in the file cache, and each XMLElement child
 * is stored in the element-update cache. validateParse then rejects a set that parsed both kinds
 * of target. setFilePath and setAssociatedFile each clear the other, and writeInternal emits
 * whichever one remains, followed by the updates.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimXmlElementUpdate;
import com.installshield.dim.IDimXmlFileUpdateSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimXmlFileUpdateSetImpl extends AbstractDimConfigurationSet implements IDimXmlFileUpdateSet {
	// constants
	public static final String ELEMENT_NAME = "XMLFileUpdateSet";
	/**
	 * Also passed to the writer as the default in writeAttributes, so parsing and writing share
	 * one default for each flag.
	 */
	private static final boolean DEFAULT_CREATE_ON_INSTALL_VALUE = true;
	private static final boolean DEFAULT_REMOVE_ON_UNINSTALL_VALUE = true;

	// member variables
	private String filePath = null;
	private boolean createOnInstall = DEFAULT_CREATE_ON_INSTALL_VALUE;
	private boolean removeOnUninstall = DEFAULT_REMOVE_ON_UNINSTALL_VALUE;
	/**
	 * Element updates keyed by their XPath exactly as given, since generateKey returns the raw
	 * identifier unchanged.
	 */
	private XmlElementUpdateCache elementUpdateCache = new XmlElementUpdateCache();
	/**
	 * Set only when parseChildNode meets an associatedFile element. The reference is only queued
	 * at that point, so validateParse uses this flag to see that one was parsed.
	 */
	private boolean parsedAssociatedFile = false;
//---------------------------------------------------------------------------
	protected DimXmlFileUpdateSetImpl(DeveloperInstallationManifestImpl creatingDim,
					AbstractDimObject parent) {
		// Created with an empty id.
		super("", creatingDim, parent);
	}
//---------------------------------------------------------------------------
	protected DimXmlFileUpdateSetImpl(String id,
					DeveloperInstallationManifestImpl creatingDim,
					AbstractDimObject parent) {
		super(id, creatingDim, parent);
	}
//---------------------------------------------------------------------------
	protected String getElementName() {
		return ELEMENT_NAME;
	}
//---------------------------------------------------------------------------
	/*
	 * parseAttribute - encountered attributes:
	 *      createOnInstall - if we find this, convert to boolean & store
	 *      removeOnUninstall - if we find this, convert to boolean & store
	 *      all other attribute parsing delegated to superclass
	 */
	protected void parseAttribute(IDimXmlAttribute att) throws DimParseException {
		//call up chain to handle common attributes
		super.parseAttribute(att);

		//then try to handle this class's attributes
		String name = att.getLocalName();
		// Names are matched exactly and unknown names are ignored here; the superclass has already
		// handled its own attributes.
		if (name.equals("createOnInstall"))
			createOnInstall = DimUtils.convertStringToBoolean(att.getValue());
		else if (name.equals("removeOnUninstall"))
			removeOnUninstall = DimUtils.convertStringToBoolean(att.getValue());
	}
//---------------------------------------------------------------------------
	protected void parseChildNode(IDimXmlNode child) throws DimParseException {
		//call up the chain first to handle common stuff
		super.parseChildNode(child);

		//then try to handle this class's nodes
		String name = child.getLocalName();

		if (name != null) {
			if ("associatedFile".equals(name))
			{
				// The element's text is the reference id of a file object; a null or all-blank
				// value is a parse error.
				String refId = child.getInnerText();

				if (null == refId || refId.trim().length() == 0)
					throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyElement", new String[] {getElementName(), "associatedFile"}));
				
				// The reference is queued with this object as referrer rather than resolved here;
				// getAssociatedFileInternal later reads it back from the same cache.
				getFileCache().queueFileReference(refId, this);
				parsedAssociatedFile = true;
			}
			else if ("filePath".equals(name))
			{
				// Taken as is, with no blank check, unlike associatedFile.
				filePath = child.getInnerText();
			}
			else if (name.equals("updateOperations"))
				parseUpdateOperations(child);
		}
	}
//---------------------------------------------------------------------------
	private void parseUpdateOperations(IDimXmlNode node) throws DimParseException {
		// Only XMLElement children become updates; any other child node is skipped silently.
		Enumeration children = node.children();

		while (children.hasMoreElements()) {
			IDimXmlNode child = (IDimXmlNode)children.nextElement();
			String name = child.getLocalName();

			if ((name != null) && name.equals("XMLElement")) {
				DimXmlElementUpdateImpl elementUpdate = new DimXmlElementUpdateImpl(getDimImpl(), this);
				// The update is parsed before it is stored because its XPath, which is the cache
				// key, comes from the parsed node.
				elementUpdate.parse(child);

				try {
					// A second XMLElement with the same XPath aborts the parse as a
					// DimParseException; updates stored before it stay in the cache.
					elementUpdateCache.store(elementUpdate);						
				}
				catch (DuplicateKeyException e) {
					throw new DimParseException(e);
				}
			}
		}
	}
//---------------------------------------------------------------------------
	protected void validateParse(IDimXmlNode node) throws DimParseException {
		super.validateParse(node);

		String name = node.getLocalName();
		// A set may name its file one way only, so having both a parsed associatedFile and a
		// filePath is rejected, with the uuid in the message.
		if (parsedAssociatedFile && filePath != null)
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimXmlFileUpdateSetImpl.multipleFileRefs", new String[] {getUuid()}));
	}
//---------------------------------------------------------------------------
	protected void validateDeletion() throws DimException {
		super.validateDeletion();

		// Every child update is validated before anything is deleted, so a veto from any one of
		// them leaves the whole set intact.
		Enumeration elems = elementUpdateCache.elements();

		while (elems.hasMoreElements())
			((DimXmlElementUpdateImpl)elems.nextElement()).validateDeletion();
	}
//---------------------------------------------------------------------------
	protected void delete() throws DimException {
		super.delete();

		// Releases this object's entry in the file cache so the file object is no longer recorded
		// as referenced by a deleted set.
		removeAssociatedFileInternal();

		Enumeration elems = elementUpdateCache.elements();

		while (elems.hasMoreElements())
			((DimXmlElementUpdateImpl)elems.nextElement()).delete();

		// Emptied after each child is deleted, so the set holds no updates afterwards.
		elementUpdateCache.clear();
	}
//---------------------------------------------------------------------------
	public void setAssociatedFile(IDimFile file) {
		try {
			if (file == null)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"file"}));

			String refId = file.getRefId();
			// A file without a reference id gets a fresh one; otherwise writeInternal would write
			// an empty associatedFile element.
			if (refId == null || refId.trim().length() == 0)
				file.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());

			DimFileCache cache = getFileCache();

			IDimFile oldFile = getAssociatedFileInternal();

			// At most one file is kept: the old reference is dropped before the new one is added,
			// and filePath is cleared so writeInternal emits associatedFile.
			if (oldFile != null)
				cache.removeReference(oldFile, this);

			cache.addReference(file, this);
			filePath = null;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
//---------------------------------------------------------------------------
	public IDimFile getAssociatedFile() {
		try {
			return getAssociatedFileInternal();
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}
		
		return null;
	}
//---------------------------------------------------------------------------
	private IDimFile getAssociatedFileInternal() {
		DimFileCache cache = getFileCache();
		IDimFile file = null;
		// Only the first referenced file counts; null or an empty array yields null.
		IDimFile[] files = cache.getReferencedFiles(this);

		if (files != null && files.length > 0)
			file = files[0];

		return file;
	}
//---------------------------------------------------------------------------
	public void removeAssociatedFile() {
		try {
			removeAssociatedFileInternal();
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
//---------------------------------------------------------------------------
	private void removeAssociatedFileInternal() {
		IDimFile file = getAssociatedFileInternal();

		if (file != null)
			getFileCache().removeReference(file, this);
	}
//---------------------------------------------------------------------------
	public String getFilePath() {
		return filePath;
	}
//---------------------------------------------------------------------------
	public void setFilePath(String filePath) {
		try {
			if (filePath == null)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {"filePath"}));
	
			// The file reference is dropped first so that only the path remains. Null is rejected,
			// so a path can be cleared only by calling setAssociatedFile.
			removeAssociatedFileInternal();
			this.filePath = filePath;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
//---------------------------------------------------------------------------
	public boolean isCreateOnInstall() {
		return createOnInstall;
	}
//---------------------------------------------------------------------------
	public void setCreateOnInstall(boolean value) {
		createOnInstall = value;
	}
//---------------------------------------------------------------------------
	public boolean isRemoveOnUninstall() {
		return removeOnUninstall;
	}
//---------------------------------------------------------------------------
	public void setRemoveOnUninstall(boolean value) {
		removeOnUninstall = value;
	}
//---------------------------------------------------------------------------
	public IDimXmlElementUpdate createXmlElementUpdate(String xpath) throws DuplicateKeyException {
		try {
			// A null or all-blank XPath is rejected. The new update is built before store, so on a
			// duplicate XPath it is discarded and the existing one is kept.
			if (xpath == null || xpath.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"xPath"}));
	
			DimXmlElementUpdateImpl elementUpdate = new DimXmlElementUpdateImpl(xpath, getDimImpl(), this);
			elementUpdateCache.store(elementUpdate);
			return elementUpdate;
		}
		catch (Throwable t) {
			handleAsDuplicateKeyException(t);
		}

		return null;
	}
//---------------------------------------------------------------------------
	public IDimXmlElementUpdate getXmlElementUpdate(String xpath) {
		try {
			if (xpath == null || xpath.trim().length() == 0)
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {"xPath"}));
	
			// Looked up by the exact XPath string, because keys are not normalised.
			return (IDimXmlElementUpdate)(elementUpdateCache.retrieve(xpath));
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}

		return null;
	}
//---------------------------------------------------------------------------
	public void deleteXmlElementUpdate(IDimXmlElementUpdate eu) throws DimException {
		try {
			// An update that is not in this set is ignored. validateDeletion runs before removal
			// so a veto leaves it cached; it is then removed from the cache and deleted. The
			// argument must be a DimXmlElementUpdateImpl for the casts.
			if ((eu != null) && elementUpdateCache.contains(eu)) {
				((DimXmlElementUpdateImpl)eu).validateDeletion();
				elementUpdateCache.remove(eu);
				((DimXmlElementUpdateImpl)eu).delete();
			}
		}
		catch (Throwable t) {
			handleAsDimException(t);
		}
	}
//---------------------------------------------------------------------------
	public IDimXmlElementUpdate[] getXmlElementUpdates() {
		try {
			// The array is sized from the cache and filled from its enumeration; with no updates
			// the result is an empty array, not null.
			IDimXmlElementUpdate[] results = new IDimXmlElementUpdate[elementUpdateCache.size()];
			int index = 0;
			Enumeration elems = elementUpdateCache.elements();
	
			while (elems.hasMoreElements())
				results[index++] = (IDimXmlElementUpdate)elems.nextElement();
	
			return results;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
		}

		return null;
	}
//---------------------------------------------------------------------------
	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
		//let superclass write first
		super.writeAttributes(writer);
		// The superclass attributes come first, then both flags, each with its default.
		writer.writeAttributeBoolean("createOnInstall", createOnInstall, DEFAULT_CREATE_ON_INSTALL_VALUE);
		writer.writeAttributeBoolean("removeOnUninstall", removeOnUninstall, DEFAULT_REMOVE_ON_UNINSTALL_VALUE);
	}
//---------------------------------------------------------------------------
	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		//let superclass write first
		super.writeInternal(writer);

		// filePath takes priority, so at most one of filePath and associatedFile is written, which
		// matches the rule validateParse enforces.
		if (filePath != null) {
			writer.writeStartElement("filePath");
			writer.writeString(filePath);

			//and close
			writer.writeEndElement();
		}
		else
		{
			IDimFile file = getAssociatedFileInternal();

			if (file != null)
			{
				writer.writeStartElement("associatedFile");
				writer.writeString(file.getRefId());

				//and close
				writer.writeEndElement();
			}
		}

		//write update operations
		writer.writeStartElement("updateOperations");

		// updateOperations is written even when empty. Each update writes its content inside an
		// XMLElement opened here, mirroring what parseUpdateOperations reads.
		Enumeration elems = elementUpdateCache.elements();

		while (elems.hasMoreElements()) {
			DimXmlElementUpdateImpl eu = (DimXmlElementUpdateImpl)elems.nextElement();

			//write the element
			writer.writeStartElement("XMLElement");
	
			//now ask eu to write results in open element
			eu.write(writer);
	
			//close element
			writer.writeEndElement();
		}

		//close updateOperations element
		writer.writeEndElement();
	}
//---------------------------------------------------------------------------
	private class XmlElementUpdateCache extends DimObjectCache {
		/**
		 * Keys are the XPath unchanged, so "/a/b" and "/a/b " are two separate entries.
		 */
		protected String generateKey(String rawId) {
			return rawId;
		}
//---------------------------------------------------------------------------
		protected String obtainRawIdentifier(Object obj) {
			return ((IDimXmlElementUpdate)obj).getXPath();
		}
//---------------------------------------------------------------------------
		protected String getRawIdentifierName() {
			// Names the identifier, xPath, for use in messages about it.
			return "xPath";
		}
	}
}
