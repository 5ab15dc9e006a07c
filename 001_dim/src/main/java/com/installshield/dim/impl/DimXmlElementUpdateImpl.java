/*
 * Describes an update to an XML element found by XPath: optional text content, two flags
 * (createOnInstall and removeOnUninstall, both true by default), and a set of attribute updates.
 * The attribute updates live in an inner cache keyed by attribute name. parse reads the node's
 * attributes and child elements and builds one DimXmlAttributeUpdateImpl per XMLAttribute child.
 * write emits the element's attributes, then the XMLAttribute children, then elementContent.
 * validateDeletion and delete run the inherited step first, then repeat it for every cached
 * attribute update. Public methods delegate to private internals inside try/catch blocks that pass
 * errors to the inherited handlers.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimXmlAttributeUpdate;
import com.installshield.dim.IDimXmlElementUpdate;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimXmlElementUpdateImpl extends AbstractDimObject implements
        IDimXmlElementUpdate {

    /**
     * null means the element has no content; write omits the elementContent child entirely in that
     * case.
     */
    private final static String DEFAULT_ELEMENT_CONTENT_VALUE = null;

    private static final boolean DEFAULT_CREATE_ON_INSTALL_VALUE = true;

    private static final boolean DEFAULT_REMOVE_ON_UNINSTALL_VALUE = true;

    private String xPath;

    private String elementContent = DEFAULT_ELEMENT_CONTENT_VALUE;

    private boolean createOnInstall = DEFAULT_CREATE_ON_INSTALL_VALUE;

    private boolean removeOnUninstall = DEFAULT_REMOVE_ON_UNINSTALL_VALUE;

    /**
     * Created in the constructor before any parsing or storing; it holds the attribute updates
     * keyed by their name.
     */
    private XmlAttributeUpdateCache attribUpdateCache;

    protected DimXmlElementUpdateImpl(
            DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
        this("", manifest, parent);
    }

    /**
     * xPath is not validated here; the other constructor passes "" and relies on parse to set a
     * real path.
     */
    protected DimXmlElementUpdateImpl(String xPath,
            DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {

        super(manifest, parent);
        this.attribUpdateCache = new XmlAttributeUpdateCache();
        configureObject(xPath, DEFAULT_ELEMENT_CONTENT_VALUE,
                DEFAULT_CREATE_ON_INSTALL_VALUE,
                DEFAULT_REMOVE_ON_UNINSTALL_VALUE);
    }

    private void configureObject(String xPath, String elementContent,
            boolean createOnInstall, boolean removeOnUninstall) {

        this.xPath = xPath;
        this.elementContent = elementContent;
        this.createOnInstall = createOnInstall;
        this.removeOnUninstall = removeOnUninstall;
    }

    /**
     * Scalar values are gathered in locals and committed only after the XPath check. Attribute
     * updates, by contrast, are stored in the cache as each XMLAttribute child is read. Attributes
     * and children with other names are ignored.
     */
    protected void parse(IDimXmlNode node) throws DimParseException {

        String xPath = null;
        String elementContent = DEFAULT_ELEMENT_CONTENT_VALUE;
        boolean createOnInstall = DEFAULT_CREATE_ON_INSTALL_VALUE;
        boolean removeOnUninstall = DEFAULT_REMOVE_ON_UNINSTALL_VALUE;

        // Get the element's attributes.
        Enumeration enumeration = node.attributes();
        while (enumeration.hasMoreElements()) {
            IDimXmlAttribute attribute = (IDimXmlAttribute) enumeration
                    .nextElement();
            String localName = attribute.getLocalName();
            if (localName.equals("XPath")) {
                xPath = attribute.getValue();
            } else if (localName
                    .equals("createOnInstall")) {
                createOnInstall = DimUtils.convertStringToBoolean(attribute
                        .getValue());
            } else if (localName
                    .equals("removeOnUninstall")) {
                removeOnUninstall = DimUtils.convertStringToBoolean(attribute
                        .getValue());
            }
        }

        // Look for child elements.
        enumeration = node.children();
        while (enumeration.hasMoreElements()) {
            IDimXmlNode child = (IDimXmlNode) enumeration.nextElement();
            String localName = child.getLocalName();
            // If several elementContent children appear, the last one's inner text wins.
            if (localName.equals("elementContent")) {
                elementContent = child.getInnerText();
            } else if (localName
                    .equals("XMLAttribute")) {
                // Each XMLAttribute child is parsed by the attribute update itself and may throw
                // DimParseException. A DuplicateKeyException from the cache is wrapped, so callers
                // of parse only see DimParseException.
                DimXmlAttributeUpdateImpl attribUpdate = new DimXmlAttributeUpdateImpl(
                        getDimImpl(), this);
                attribUpdate.parse(child);
                try {
                    attribUpdateCache.store(attribUpdate);
                } catch (DuplicateKeyException e) {
                    throw new DimParseException(e);
                }
            }
        }

        // Apply the parsed values.
        if (null == xPath || xPath.trim().length() == 0)
            throw new DimParseException(
                    LocalizedStringResolver.resolve(
                            "com.installshield.dim.i18n.DimResources",
                            "parseError.missingAttribute", new String[] {
                                    node.getLocalName(), "XPath" }));
        // Reached only when XPath is non-blank; content and both flags are assigned together here.
        configureObject(xPath, elementContent, createOnInstall,
                removeOnUninstall);
    }

    /**
     * Checks this object first, then each attribute update in cache order. The first exception
     * propagates and stops the loop.
     */
    protected void validateDeletion() throws DimException {

        super.validateDeletion();
        Enumeration enumeration = attribUpdateCache.elements();
        while (enumeration.hasMoreElements())
            ((DimXmlAttributeUpdateImpl) enumeration.nextElement())
                    .validateDeletion();
    }

    /**
     * Deletes this object, then each attribute update, and finally empties the cache so no stale
     * children remain.
     */
    protected void delete() throws DimException {

        super.delete();
        Enumeration enumeration = attribUpdateCache.elements();
        while (enumeration.hasMoreElements())
            ((DimXmlAttributeUpdateImpl) enumeration.nextElement()).delete();
        attribUpdateCache.clear();
    }

    public String getXPath() {
        return xPath;
    }

    /**
     * Same pattern as the attribute update's setName: blank input is rejected, an unchanged value
     * skips re-keying, and changeUniqueIdentifier runs before the field is assigned.
     */
    public void setXPath(String xPath) throws DuplicateKeyException {
        try {
            if (null == xPath || xPath.trim().length() == 0)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "xPath" }));

            if (!xPath.equals(this.xPath)) {
                // Re-key this object under its new identifier.
                changeUniqueIdentifier(xPath, this.xPath,
                        "xPath");
                this.xPath = xPath;
            }
        } catch (Throwable e) {
            handleAsDuplicateKeyException(e);
        }
    }

    public String getElementContent() {
        return elementContent;
    }

    /**
     * No validation here; null is allowed and makes write skip the content element.
     */
    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public boolean isCreateOnInstall() {
        return createOnInstall;
    }

    public void setCreateOnInstall(boolean createOnInstall) {
        this.createOnInstall = createOnInstall;
    }

    public boolean isRemoveOnUninstall() {
        return removeOnUninstall;
    }

    public void setRemoveOnUninstall(boolean removeOnUninstall) {
        this.removeOnUninstall = removeOnUninstall;
    }

    /**
     * Rejects a blank name or a null value, then stores the new update. The cache store can raise
     * DuplicateKeyException if the name is already used. Every error goes to
     * handleAsDuplicateKeyException; the null return is reached only if that handler returns
     * normally.
     */
    public IDimXmlAttributeUpdate createXmlAttributeUpdate(String name,
            String value) throws DuplicateKeyException {
        try {
            if (name == null || name.trim().length() == 0)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "name" }));
            if (value == null)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.null", new String[] { "value" }));

            DimXmlAttributeUpdateImpl attribUpdate = new DimXmlAttributeUpdateImpl(
                    name, value, getDimImpl(), this);
            attribUpdateCache.store(attribUpdate);
            return attribUpdate;
        } catch (Throwable e) {
            handleAsDuplicateKeyException(e);
            return null;
        }
    }

    /**
     * The lookup uses the name exactly as given, because generateKey returns it unchanged; "Color"
     * and "color" are different keys.
     */
    public IDimXmlAttributeUpdate getXmlAttributeUpdate(String name) {
        try {
            if (name == null || name.trim().length() == 0)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "name" }));

            return (IDimXmlAttributeUpdate) attribUpdateCache.retrieve(name);
        } catch (Throwable e) {
            handleAsThrowable(e);
            return null;
        }
    }

    public void deleteXmlAttributeUpdate(IDimXmlAttributeUpdate update)
            throws DimException {
        try {
            deleteXmlAttributeUpdateInternal(update);
        } catch (Throwable e) {
            handleAsDimException(e);
        }
    }

    /**
     * A null update, or one not in this cache, is a silent no-op. Validation runs before removal,
     * so a failed check leaves the update cached. Removal happens before the child's own delete.
     */
    private void deleteXmlAttributeUpdateInternal(IDimXmlAttributeUpdate update)
            throws DimException {

        if (update == null
                || !attribUpdateCache.contains(update))
            return;

        ((DimXmlAttributeUpdateImpl) update).validateDeletion();
        attribUpdateCache.remove(update);
        ((DimXmlAttributeUpdateImpl) update).delete();
    }

    public IDimXmlAttributeUpdate[] getXmlAttributeUpdates() {
        try {
            return getXmlAttributeUpdatesInternal();
        } catch (Throwable e) {
            handleAsThrowable(e);
            return null;
        }
    }

    /**
     * The array is sized from the cache and filled in enumeration order; it is a snapshot,
     * independent of later cache changes.
     */
    private IDimXmlAttributeUpdate[] getXmlAttributeUpdatesInternal() {

        IDimXmlAttributeUpdate[] updates = new IDimXmlAttributeUpdate[attribUpdateCache
                .size()];
        int i = 0;
        Enumeration enumeration = attribUpdateCache.elements();
        while (enumeration.hasMoreElements()) {
            updates[i] = (IDimXmlAttributeUpdate) enumeration.nextElement();
            i++;
        }

        return updates;
    }

    /**
     * Iterates over a snapshot array because each internal delete removes entries from the cache.
     * Unlike the single-item delete, failures go to handleAsThrowable rather than
     * handleAsDimException.
     */
    public void deleteAllXmlAttributeUpdates() throws DimException {
        try {
            IDimXmlAttributeUpdate[] updates = getXmlAttributeUpdatesInternal();
            for (int i = 0; i < updates.length; i++)
                deleteXmlAttributeUpdateInternal(updates[i]);
        } catch (Throwable e) {
            handleAsThrowable(e);
        }
    }

    /**
     * The element's own attributes are written before any child element is started; XMLAttribute
     * children then precede elementContent.
     */
    protected void write(IDimXmlTextWriter writer) throws DimWriteException {

        writer.writeRequiredAttributeString("XPath",
                xPath);
        writer.writeAttributeBoolean(
                "createOnInstall", createOnInstall,
                DEFAULT_CREATE_ON_INSTALL_VALUE);
        writer.writeAttributeBoolean(
                "removeOnUninstall",
                removeOnUninstall, DEFAULT_REMOVE_ON_UNINSTALL_VALUE);

        Enumeration enumeration = attribUpdateCache.elements();
        while (enumeration.hasMoreElements()) {
            DimXmlAttributeUpdateImpl attribUpdate = (DimXmlAttributeUpdateImpl) enumeration
                    .nextElement();
            writer.writeStartElement("XMLAttribute");
            attribUpdate.write(writer);
            writer.writeEndElement();
        }

        // Only null skips the content element; an empty string still writes an empty
        // elementContent element.
        if (null != elementContent) {
            writer.writeStartElement("elementContent");
            writer.writeString(this.elementContent);
            writer.writeEndElement();
        }
    }

    /**
     * Keys attribute updates by their name: generateKey returns the name unchanged, and
     * obtainRawIdentifier reads getName from each stored element.
     */
    private class XmlAttributeUpdateCache extends DimObjectCache {

        protected String generateKey(String name) {
            return name;
        }

        protected String obtainRawIdentifier(Object element) {
            return ((IDimXmlAttributeUpdate) element).getName();
        }

        protected String getRawIdentifierName() {
            return "name";
        }
    }
}
