/*
 * Models one change to a single XML attribute: a required name and value, plus the operation run
 * at install time and at uninstall time, which default to CREATE and REMOVE. parse fills the
 * object from a manifest node's attributes, and write emits the same four attributes back. Both
 * constructors and parse assign the four fields only through configureObject. The public setters
 * reject null or blank input and pass any failure to the inherited handlers. setName re-keys the
 * object through changeUniqueIdentifier because an owning element update caches its attribute
 * updates by name.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimXmlAttributeUpdate;
import com.installshield.dim.XmlAttributeUpdateOperationType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimXmlAttributeUpdateImpl extends AbstractDimObject implements
        IDimXmlAttributeUpdate {

    /**
     * Install default, used in three places: the field initializer, parse's fallback when the
     * attribute is absent, and the default argument handed to the writer in write.
     */
    private static final XmlAttributeUpdateOperationType DEFAULT_INSTALL_OPERATION_TYPE_VALUE = XmlAttributeUpdateOperationType.CREATE;

    private static final XmlAttributeUpdateOperationType DEFAULT_UNINSTALL_OPERATION_TYPE_VALUE = XmlAttributeUpdateOperationType.REMOVE;

    private String name;

    private String value;

    private XmlAttributeUpdateOperationType installOperationType = DEFAULT_INSTALL_OPERATION_TYPE_VALUE;

    private XmlAttributeUpdateOperationType uninstallOperationType = DEFAULT_UNINSTALL_OPERATION_TYPE_VALUE;

    /**
     * Starts with an empty name and value; DimXmlElementUpdateImpl.parse builds attribute updates
     * with this constructor and then calls parse to load the real values.
     */
    protected DimXmlAttributeUpdateImpl(
            DeveloperInstallationManifestImpl manifest,
            AbstractDimObject parent) {

        this("", "", manifest, parent);
    }

    /**
     * Does not check name or value; DimXmlElementUpdateImpl.createXmlAttributeUpdate rejects a
     * blank name and a null value before calling it.
     */
    protected DimXmlAttributeUpdateImpl(String name, String value,
            DeveloperInstallationManifestImpl manifest,
            AbstractDimObject parent) {

        super(manifest, parent);
        configureObject(name, value, DEFAULT_INSTALL_OPERATION_TYPE_VALUE,
                DEFAULT_UNINSTALL_OPERATION_TYPE_VALUE);
    }

    /**
     * Assigns all four fields in one place, so parse can commit everything at once after its
     * checks pass.
     */
    private void configureObject(String name, String value,
            XmlAttributeUpdateOperationType installOperationType,
            XmlAttributeUpdateOperationType uninstallOperationType) {

        this.name = name;
        this.value = value;
        this.installOperationType = installOperationType;
        this.uninstallOperationType = uninstallOperationType;
    }

    /**
     * Results are collected in locals and written to the fields only at the end, so a
     * DimParseException leaves the object as it was. Attributes with other local names are
     * skipped. If the same attribute appears twice, the later value overwrites the earlier one in
     * the loop.
     */
    protected void parse(IDimXmlNode node) throws DimParseException {

        String name = null;
        String value = null;
        XmlAttributeUpdateOperationType installType = DEFAULT_INSTALL_OPERATION_TYPE_VALUE;
        XmlAttributeUpdateOperationType uninstallType = DEFAULT_UNINSTALL_OPERATION_TYPE_VALUE;

        Enumeration enumeration = node.attributes();
        while (enumeration.hasMoreElements()) {
            IDimXmlAttribute attribute = (IDimXmlAttribute) enumeration
                    .nextElement();
            String localName = attribute.getLocalName();
            if (localName.equals("name")) {
                name = attribute.getValue();
                continue;
            }
            if (localName.equals("value")) {
                value = attribute.getValue();
                continue;
            }
            if (localName
                    .equals("installOperation")) {
                String operation = attribute.getValue();
                // The raw text is compared case-sensitively with each constant's XML string. A
                // value that matches none of CREATE, APPEND or REMOVE throws
                // invalidEnumerationValue, naming both the attribute and the offending text.
                if (XmlAttributeUpdateOperationType.CREATE.getXmlString()
                        .equals(operation)) {
                    installType = XmlAttributeUpdateOperationType.CREATE;
                } else if (XmlAttributeUpdateOperationType.APPEND
                        .getXmlString().equals(operation)) {
                    installType = XmlAttributeUpdateOperationType.APPEND;
                } else if (XmlAttributeUpdateOperationType.REMOVE
                        .getXmlString().equals(operation)) {
                    installType = XmlAttributeUpdateOperationType.REMOVE;
                } else {
                    throw new DimParseException(
                            LocalizedStringResolver
                                    .resolve(
                                            "com.installshield.dim.i18n.DimResources",
                                            "parseError.invalidEnumerationValue",
                                            new String[] { localName, operation }));
                }
                continue;
            }
            // Same mapping as the install branch; the two branches are separate copies, so a new
            // operation type must be added to both.
            if (localName.equals("uninstallOperation")) {
                String operation = attribute.getValue();
                if (XmlAttributeUpdateOperationType.CREATE.getXmlString()
                        .equals(operation)) {
                    uninstallType = XmlAttributeUpdateOperationType.CREATE;
                } else if (XmlAttributeUpdateOperationType.APPEND
                        .getXmlString().equals(operation)) {
                    uninstallType = XmlAttributeUpdateOperationType.APPEND;
                } else if (XmlAttributeUpdateOperationType.REMOVE
                        .getXmlString().equals(operation)) {
                    uninstallType = XmlAttributeUpdateOperationType.REMOVE;
                } else {
                    throw new DimParseException(
                            LocalizedStringResolver
                                    .resolve(
                                            "com.installshield.dim.i18n.DimResources",
                                            "parseError.invalidEnumerationValue",
                                            new String[] { localName, operation }));
                }
                continue;
            }
        }

        // The name must contain non-whitespace: "  " trims to length 0 and fails. The value only
        // has to be present, so an empty string "" is accepted.
        if (null == name || name.trim().length() == 0)
            throw new DimParseException(
                    LocalizedStringResolver.resolve(
                            "com.installshield.dim.i18n.DimResources",
                            "parseError.missingAttribute", new String[] {
                                    node.getLocalName(), "name" }));
        if (null == value)
            throw new DimParseException(
                    LocalizedStringResolver.resolve(
                            "com.installshield.dim.i18n.DimResources",
                            "parseError.missingAttribute", new String[] {
                                    node.getLocalName(), "value" }));

        // Reached only after both checks pass; an absent operation attribute keeps its default
        // here.
        configureObject(name, value, installType, uninstallType);
    }

    public String getName() {
        return this.name;
    }

    /**
     * A blank name is rejected. A name equal to the current one returns without re-keying.
     * changeUniqueIdentifier receives the new and old names before the field changes, so if it
     * throws, the old name stays. Every throwable, including the IllegalArgumentException, goes to
     * handleAsDuplicateKeyException.
     */
    public void setName(String name) throws DuplicateKeyException {
        try {
            if (null == name || name.trim().length() == 0)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "name" }));

            if (!name.equals(this.name)) {
                // Re-key this object under its new identifier.
                changeUniqueIdentifier(name, this.name, "name");
                this.name = name;
            }
        } catch (Throwable e) {
            handleAsDuplicateKeyException(e);
        }
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Only null is rejected; an empty string is stored, which is consistent with parse.
     */
    public void setValue(String value) {
        try {
            if (null == value)
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "value" }));

            this.value = value;
        } catch (Throwable e) {
            handleAsThrowable(e);
        }

    }

    public XmlAttributeUpdateOperationType getInstallOperationType() {
        return this.installOperationType;
    }

    /**
     * null is rejected so that write can always call getXmlString on this field.
     */
    public void setInstallOperationType(
            XmlAttributeUpdateOperationType installOperationType) {
        try {
            if (null == installOperationType) {
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "type" }));
            }
            this.installOperationType = installOperationType;
        } catch (Throwable e) {
            handleAsThrowable(e);
        }
    }

    public XmlAttributeUpdateOperationType getUninstallOperationType() {
        return this.uninstallOperationType;
    }

    /**
     * Same null rule as the install setter; write dereferences this field unconditionally.
     */
    public void setUninstallOperationType(
            XmlAttributeUpdateOperationType uninstallOperationType) {
        try {
            if (null == uninstallOperationType) {
                throw new IllegalArgumentException(
                        LocalizedStringResolver.resolve(
                                "com.installshield.dim.i18n.DimResources",
                                "invalidParameter.empty", new String[] { "type" }));
            }
            this.uninstallOperationType = uninstallOperationType;
        } catch (Throwable e) {
            handleAsThrowable(e);
        }
    }

    /**
     * Name and value are written as required attributes. Each operation is passed together with
     * its default, so the writer has both values to compare.
     */
    protected void write(IDimXmlTextWriter writer) throws DimWriteException {
        writer.writeRequiredAttributeString("name",
                this.name);
        writer.writeRequiredAttributeString("value",
                this.value);
        writer.writeAttributeString(
                "installOperation",
                this.installOperationType.getXmlString(),
                DEFAULT_INSTALL_OPERATION_TYPE_VALUE.getXmlString());
        writer.writeAttributeString(
                "uninstallOperation",
                this.uninstallOperationType.getXmlString(),
                DEFAULT_UNINSTALL_OPERATION_TYPE_VALUE.getXmlString());
    }
}
