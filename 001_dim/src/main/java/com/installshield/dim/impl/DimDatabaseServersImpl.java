/*
 * Holds the SQL script sets of the database-servers entity in a cache keyed by UUID. parse
 * rebuilds that cache from child nodes through DimConfigurationSetFactory. The create methods
 * register a UUID in the manifest-wide UUID cache before adding a new set, and the get and delete
 * methods work on the same local cache. write emits each script set as its own element, and
 * shouldWrite reports false when no set is held.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimDatabaseServers;
import com.installshield.dim.IDimSQLScriptSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

class DimDatabaseServersImpl extends AbstractDimConfigurableEntity 
	implements IDimDatabaseServers {
	
	public static final String ELEMENT_NAME = "databaseServers";
	
	/**
	 * Only script sets are kept here, keyed by each set's UUID.
	 */
	private DimConfigurationSetCache scriptSetCache = new DimConfigurationSetCache();
	
	protected DimDatabaseServersImpl(DeveloperInstallationManifestImpl dim) {
		super(dim);
	}
	
	protected String getElementName() {
		return ELEMENT_NAME;
	}
	
	/*****************************************************************
	 * Parse Routines
	 *****************************************************************
	 */	
	protected void parse(IDimXmlNode node) throws DimParseException {
		Enumeration elements = node.children();
		while (elements.hasMoreElements()) {
			IDimXmlNode child = (IDimXmlNode) elements.nextElement();
			
			String localName = child.getLocalName();
			// Children without a local name are skipped. Every other child must be a known
			// configuration-set element, or the factory throws.
			if (null != localName) {
				IDimConfigurationSet configurationSet = DimConfigurationSetFactory.parseConfigurationSet(
					child, getDimImpl(), this);
				
				// add the configuration set to the correct cache
				try {
					// Only SQL script sets are stored. Other set kinds are still fully parsed, so
					// they are checked, but they are not kept on this object.
					if (configurationSet instanceof DimSQLScriptSetImpl) {
						scriptSetCache.store(configurationSet);
					}
				}
				catch (DuplicateKeyException duplEx) {
					// A UUID repeated among the children becomes a parse error.
					throw new DimParseException(duplEx);
				}
			}
		}
	}
	
	/*****************************************************************
	 * Public APIs from IDimDatabaseServers
	 *****************************************************************
	 */
	public IDimSQLScriptSet createSQLScriptSet() throws DuplicateKeyException {
		try {
			// Generates a fresh UUID through UIDUtil and delegates, so generated and
			// caller-supplied UUIDs pass the same duplicate check.
			return createSQLScriptSet(UIDUtil.getUIDUtil().createUIDAsString());
		}
		catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimSQLScriptSet createSQLScriptSet(String uuid) throws DuplicateKeyException {
		try {
			// The check runs against the manifest-wide UUID cache, not just this entity, so a UUID
			// already registered there by any other object is rejected.
			if (getUuidCache().uuidExists(uuid, "uuid")) {
				throw new DuplicateKeyException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.duplicateId",
					new String[] { "uuid", uuid }));
			}
			
			// The UUID is registered before the set is constructed and stored in the local cache.
			getUuidCache().addUuid(uuid, "uuid");
			IDimSQLScriptSet scriptSet = new DimSQLScriptSetImpl(uuid, getDimImpl(), this);
			scriptSetCache.store(scriptSet);
			return scriptSet;
		}
		catch (Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimSQLScriptSet getSQLScriptSet(String uuid) {
		try {
			// A null or blank UUID is rejected before the cache is consulted.
			if (uuid == null || uuid.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"uuid"}));
			}
			
			return (IDimSQLScriptSet)scriptSetCache.retrieve(uuid);
		}
		catch(Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	

	public void deleteSQLScriptSet(IDimSQLScriptSet scriptSet) throws DimException {
		try {
			if (scriptSet != null) {
				((DimSQLScriptSetImpl)scriptSet).validateDeletion();
				scriptSetCache.remove(scriptSet);
				((DimSQLScriptSetImpl)scriptSet).delete();
			}
		}
		catch(Throwable t) {
			handleAsDimException(t);
		}
	}
	
	public IDimSQLScriptSet[] getSQLScriptSets() {
		try {
			// Builds a snapshot array sized from the cache, filled in enumeration order.
			IDimSQLScriptSet[] scriptSets = new IDimSQLScriptSet[scriptSetCache.size()];
			int index = 0;
			for (Enumeration e = scriptSetCache.elements(); e.hasMoreElements();) {
				scriptSets[index] = (IDimSQLScriptSet)e.nextElement();
				index++;
			}
			return scriptSets;
		}
		catch(Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	/*****************************************************************
	 * Write Routines
	 *****************************************************************
	 */
	protected boolean shouldWrite() {
		// Returns false when no script sets are held, so an empty entity reports nothing to write.
		return !scriptSetCache.isEmpty();
	}
	
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		for (Enumeration elements = scriptSetCache.elements(); elements.hasMoreElements();) {
			DimSQLScriptSetImpl scriptSet = (DimSQLScriptSetImpl)elements.nextElement();
			
			// Each set is wrapped in an element named by the set itself, so parse can route it
			// back through DimConfigurationSetFactory.
			writer.writeStartElement(scriptSet.getElementName());
			scriptSet.write(writer);
			writer.writeEndElement();
		}
	}
}
