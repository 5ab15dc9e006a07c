/*
 * Holds a set of SQL scripts, each keyed by its uuid in a private cache, plus an optional server
 * description, and moves them between the object model and XML. Parsing turns each SQLScript child
 * into a new script object that goes into the cache, and copies serverDescription text. Writing
 * emits the description when it is non-null, then one SQLScript element per cached script, so the
 * same element names are read and written. The create, get, delete and list methods all work on
 * that one cache, and deleting the whole set also deletes every script it still holds.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimSQLScript;
import com.installshield.dim.IDimSQLScriptSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

class DimSQLScriptSetImpl extends AbstractDimConfigurationSet implements IDimSQLScriptSet {

    public static final String ELEMENT_NAME = "SQLScriptSet";

    /**
     * Null, so a new set has no description and writeInternal omits the serverDescription element
     * until one is parsed or set.
     */
    private final static String DEFAULT_SERVER_DESCRIPTION_VALUE = null;

    private String serverDescription;

    /**
     * Keyed by each script's uuid through SQLScriptCache; parse, create, get, delete and write all
     * go through this one cache.
     */
    private SQLScriptCache scriptCache;

    protected DimSQLScriptSetImpl(DeveloperInstallationManifestImpl dimImpl,
                                  AbstractDimObject parent) {
        // The constructor without an id passes an empty string as the id to the superclass.
        super("", dimImpl, parent);
        initialize();
    }

    protected DimSQLScriptSetImpl(String id,
                                  DeveloperInstallationManifestImpl dimImpl,
                                  AbstractDimObject parent) {
        super(id, dimImpl, parent);
        initialize();
    }

    private void initialize() {
        this.serverDescription = DEFAULT_SERVER_DESCRIPTION_VALUE;
        this.scriptCache = new SQLScriptCache();
    }

    protected String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * After the superclass, each script is deleted and then the cache is emptied.
     */
    protected void delete() throws DimException {
        super.delete();

        Enumeration scripts = scriptCache.elements();
        while (scripts.hasMoreElements()) {
            ((DimSQLScriptImpl) scripts.nextElement()).delete();
        }
        scriptCache.clear();
    }

    /**
     * @see AbstractDimObject#parseChildNode
     */
    protected void parseChildNode (IDimXmlNode node) throws DimParseException {
        // The superclass sees every child first; only SQLScript and serverDescription children are
        // handled here, and children with a null local name or any other name add nothing at this
        // level.
        super.parseChildNode(node);
        String localName = node.getLocalName();
        if (localName != null) {
            if (localName.equals("SQLScript")) {
        	// The script parses its own node before it is stored, so its cache key is the uuid
        	// read from the XML; a second script with the same uuid makes store throw
        	// DuplicateKeyException, which is rethrown as DimParseException and ends the parse.
        	DimSQLScriptImpl bean = new DimSQLScriptImpl(getDimImpl(), this);
        	bean.parse(node);
                try {
                    scriptCache.store(bean);
                }
                catch (DuplicateKeyException dke) {
                    throw new DimParseException(dke);
                }
            }
            else if (localName.equals("serverDescription")) {
                // A repeated serverDescription child replaces the earlier value, so the last one
                // wins.
                serverDescription = node.getInnerText();
            }
        }
    }

    public void setServerDescription(String serverDescription) {
        this.serverDescription = serverDescription;
    }

    public String getServerDescription() {
        return serverDescription;
    }

    /**
     * @see IDimSQLScriptSet#createSQLScript
     */
    public IDimSQLScript createSQLScript (String sourcePath) throws DuplicateKeyException {
        try {
            // A freshly generated uid string becomes the uuid; any Throwable from generation or
            // from the two-argument overload goes to handleAsDuplicateKeyException, and null is
            // returned only if that handler returns normally.
            return createSQLScript(UIDUtil.getUIDUtil().createUIDAsString(), sourcePath);
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /**
     * @see IDimSQLScriptSet#createSQLScript
     */
    public IDimSQLScript createSQLScript (String uuid, String sourcePath) throws DuplicateKeyException {
        try {
            // A path that is null or only whitespace, such as "  " (trimmed length 0), is rejected
            // before any uuid is registered.
            if ((sourcePath == null) || (sourcePath.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"sourcePath"}));
            }

	    // The uuid is checked against the cache from getUuidCache under the name "uuid", so an id
	    // already recorded there fails with DuplicateKeyException even when this set holds no
	    // script with it.
	    if (getUuidCache().uuidExists(uuid, "uuid")) {
		throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
										"invalidParameter.duplicateId",
										new String[] {"uuid", uuid}));
	    }

            // The uuid is recorded before the script is built and stored, so a later call with the
            // same uuid fails the check above.
            getUuidCache().addUuid(uuid, "uuid");

            DimSQLScriptImpl newScript = new DimSQLScriptImpl(uuid, sourcePath, getDimImpl(), this);
            scriptCache.store(newScript);
            return newScript;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /**
     * @see IDimSQLScriptSet#getSQLScript
     */
    public IDimSQLScript getSQLScript (String uuid) {
        try {
            // Null or blank uuids are rejected rather than looked up; an unknown non-blank uuid
            // yields whatever retrieve returns for a missing key.
            if ((uuid == null) || (uuid.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"uuid"}));
            }
            return (IDimSQLScript) scriptCache.retrieve(uuid);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    /**
     * @see IDimSQLScriptSet#deleteSQLScript
     */
    public void deleteSQLScript (IDimSQLScript script) throws DimException {
        try {
            // A null script is ignored. validateDeletion runs first, so if it throws, the script
            // stays in the cache untouched; the script's own delete runs only after it has been
            // removed.
            if (script != null) {
                ((DimSQLScriptImpl) script).validateDeletion();
                scriptCache.remove(script);
                ((DimSQLScriptImpl) script).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }

    /**
     * @see IDimSQLScriptSet#getSQLScripts
     */
    public IDimSQLScript[] getSQLScripts () {
        try {
            // The array is sized from the cache and filled from its enumeration, giving a new
            // array on each call in the cache's enumeration order; an empty set yields a
            // zero-length array.
            IDimSQLScript[] scripts =
                new IDimSQLScript[scriptCache.size()];

            int i = 0;
            Enumeration scriptEnumeration = scriptCache.elements();
            while (scriptEnumeration.hasMoreElements()) {
                scripts[i++] = (IDimSQLScript) scriptEnumeration.nextElement();
            }

            return scripts;
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }    

    /**
     * @see AbstractDimObject
     */
    protected void writeInternal(IDimXmlTextWriter xmlWriter) throws DimWriteException {
        super.writeInternal(xmlWriter);

        // An empty description string is still written; only null omits the element.
        if (serverDescription != null) {
            xmlWriter.writeStartElement("serverDescription");
            xmlWriter.writeString(serverDescription);
            xmlWriter.writeEndElement();
        }

        Enumeration sqlScriptCacheEnumeration = scriptCache.elements();
        while (sqlScriptCacheEnumeration.hasMoreElements()) {
            DimSQLScriptImpl scriptBean =
                (DimSQLScriptImpl) sqlScriptCacheEnumeration.nextElement();
            // Each script is wrapped in an SQLScript element, the same name parseChildNode
            // accepts, so written output parses back into this set.
            xmlWriter.writeStartElement("SQLScript");
            scriptBean.write(xmlWriter);
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Keys are each script's uuid as returned by getUuid, used without trimming or case changes;
     * "uuid" is the identifier name given to the base cache.
     */
    private class SQLScriptCache extends DimObjectCache {
        protected String generateKey(String rawIdentifier) {
            return rawIdentifier;
        }

        protected String obtainRawIdentifier(Object object) {
            return ((DimSQLScriptImpl) object).getUuid();
        }

        protected String getRawIdentifierName() {
            return "uuid";
        }
    }
}
