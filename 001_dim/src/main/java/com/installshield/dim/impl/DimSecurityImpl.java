/*
 * Keeps the security section of the manifest as a DimConfigurationSetCache of security update
 * sets. Parsing hands each named child node to DimConfigurationSetFactory and keeps only results
 * that are DimSecurityUpdateSetImpl, so any other configuration set kinds under this node are
 * parsed and then dropped. A new set gets its uuid registered in the uuid cache before it is
 * stored. Lookups, deletes and listings all read the same cache, and writing emits nothing unless
 * at least one update set exists.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimSecurity;
import com.installshield.dim.IDimSecurityUpdateSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

class DimSecurityImpl extends AbstractDimConfigurableEntity
                      implements IDimSecurity {

    public static final String ELEMENT_NAME = "security";

    /**
     * Holds only DimSecurityUpdateSetImpl instances: parse filters by type and
     * createSecurityUpdateSet stores only that class, which lets write and deleteSecurityUpdateSet
     * cast every element.
     */
    private DimConfigurationSetCache updateSetCache;

    protected DimSecurityImpl(DeveloperInstallationManifestImpl dimImpl) {
        super(dimImpl);
        initialize();
    }

    private void initialize() {
        updateSetCache = new DimConfigurationSetCache();
    }

     protected String getElementName() {
        return ELEMENT_NAME;
    }

    protected void parse(IDimXmlNode securityNode)
                    throws DimParseException {

        // This override walks the node's children itself and does not call super.parse.
        for (Enumeration updateSetEnumeration = securityNode.children();
             updateSetEnumeration.hasMoreElements();) {
            IDimXmlNode node = (IDimXmlNode) updateSetEnumeration.nextElement();
            String localName = node.getLocalName();

            // Children with a null local name are skipped; every other child goes to the factory,
            // whatever its name.
            if (localName != null) {
                IDimConfigurationSet updateSet = DimConfigurationSetFactory.parseConfigurationSet(node,
                                                                                                  getDimImpl(),
                                                                                                  this);
                try {
                    if (updateSet instanceof DimSecurityUpdateSetImpl) {
                        // A duplicate key in the cache aborts the parse as DimParseException.
                        updateSetCache.store(updateSet);
                    }
                }
                catch (DuplicateKeyException dke) {
                    throw new DimParseException(dke);
                }
            }
        }
    }

    /**
     * @see IDimSecurity
     */
    public IDimSecurityUpdateSet createSecurityUpdateSet () throws DuplicateKeyException {
        try {
            // A generated uid string is used as the uuid; any failure goes to
            // handleAsDuplicateKeyException, and null is returned only if that handler returns.
            return createSecurityUpdateSet(UIDUtil.getUIDUtil().createUIDAsString());
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /**
     * @see IDimSecurity
     */
    public IDimSecurityUpdateSet createSecurityUpdateSet (String uuid) throws DuplicateKeyException {
        try {
            // The uuid is registered in the uuid cache first, so if that throws, nothing is built
            // or stored.
            getUuidCache().addUuid(uuid, "uuid");
            
            DimSecurityUpdateSetImpl newSecurityUpdateSet =
                new DimSecurityUpdateSetImpl(uuid, getDimImpl(), this);
            updateSetCache.store(newSecurityUpdateSet);
            return newSecurityUpdateSet;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /**
     * @see IDimSecurity
     */
    public IDimSecurityUpdateSet getSecurityUpdateSet (String uuid) {
        try {
            // Null or whitespace-only uuids are rejected before the cache is consulted.
            if ((uuid == null) || (uuid.trim().length() == 0)) {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
                                                                                  "invalidParameter.empty",
                                                                                  new String[] {"uuid"}));
            }

            return (IDimSecurityUpdateSet) updateSetCache.retrieve(uuid);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    /**
     * @see IDimSecurity
     */
    public void deleteSecurityUpdateSet (IDimSecurityUpdateSet updateSet) throws DimException {
        try {
            // Null is ignored; validation comes before removal, so a refused deletion leaves the
            // set cached, and the set's own delete runs only after it is out of the cache.
            if (updateSet != null) {
                ((DimSecurityUpdateSetImpl) updateSet).validateDeletion();
                updateSetCache.remove(updateSet);
                ((DimSecurityUpdateSetImpl) updateSet).delete();
            }
        }
        catch (Throwable t) {
            handleAsDimException(t);
        }
    }

    /**
     * @see IDimSecurity
     */
    public IDimSecurityUpdateSet[] getSecurityUpdateSets() {
        try {
            return getSecurityUpdateSetsInternal();
        }
        catch (Throwable t) {
            handleAsThrowable(t);
            return null;
        }
    }

    private IDimSecurityUpdateSet[] getSecurityUpdateSetsInternal() {
        // Copies the cache into a new array in enumeration order; zero sets give an empty array.
        IDimSecurityUpdateSet[] updateSets = new IDimSecurityUpdateSet[updateSetCache.size()];
        int j = 0;
        for (Enumeration e = updateSetCache.elements(); e.hasMoreElements();) {
            updateSets[j++] = (IDimSecurityUpdateSet) e.nextElement();
        }
        
        return updateSets;
    }
    
    protected boolean shouldWrite() {
        // With no update sets, the security element is skipped entirely.
        return (updateSetCache.isEmpty() == false);
    }

    protected void write (IDimXmlTextWriter xmlWriter) throws DimWriteException {
        for (Enumeration e = updateSetCache.elements(); e.hasMoreElements();) {
            DimSecurityUpdateSetImpl updateSet = (DimSecurityUpdateSetImpl) e.nextElement();
            // Each set is wrapped in an element named by its getElementName, securityUpdateSet,
            // and writes its own content inside it.
            xmlWriter.writeStartElement(updateSet.getElementName());
            updateSet.write(xmlWriter);
            xmlWriter.writeEndElement();
        }
    }
}
