/*
 * Holds one named set of environment variables in the manifest, along with a permanent flag and an
 * optional link to a single file, and reads and writes that set as an XML element. Parsing goes
 * through parseAttribute and parseChildNode. The associatedFile attribute only records a reference
 * id and queues it with the shared file cache, while each environmentVariable child is parsed and
 * stored in a cache keyed by name. The file object itself is looked up lazily by
 * getAssociatedFileInternal, which matches the stored id against the files the cache reports as
 * referenced by this set. Public methods send every caught failure to the inherited handleAs…
 * helpers, and writeAttributes and writeInternal emit the same attribute and child names that
 * parsing accepts.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.EnvironmentVariableOperationType;
import com.installshield.dim.EnvironmentVariableType;
import com.installshield.dim.IDimEnvironmentVariable;
import com.installshield.dim.IDimEnvironmentVariableSet;
import com.installshield.dim.IDimFile;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimEnvironmentVariableSetImpl extends AbstractDimConfigurationSet implements IDimEnvironmentVariableSet
{
    public static final String ELEMENT_NAME = "environmentVariableSet";
    
    /**
     * The constructor starts from this value, and writeAttributes passes it to the writer as the
     * default for the permanent attribute.
     */
    private static final boolean DEFAULT_PERMANENT_VALUE = false;
    
    //==================================================
    // Member Variables.
    //==================================================
    private boolean isPermanent;
    /**
     * Reference id of the associated file, set both by parsing and by setAssociatedFile; while
     * associatedFile is still null, it is the key used to pick the file out of the cache's
     * referenced files.
     */
    private String associatedFileRefId;
    /**
     * Lazily resolved file object; null here does not by itself mean there is no association,
     * because right after parsing only associatedFileRefId is known.
     */
    private IDimFile associatedFile;
    /**
     * Variables keyed by their name; storing a second variable with an existing name raises
     * DuplicateKeyException.
     */
    private EnvironmentVariableCache variableCache;
    
    //==================================================
    // Constructors.
    //==================================================
    protected DimEnvironmentVariableSetImpl(DeveloperInstallationManifestImpl dimImpl,
            AbstractDimObject parent)
    {
        // Delegates with an empty configuration name.
        this("", dimImpl, parent);
    }
    
    protected DimEnvironmentVariableSetImpl(String configName, DeveloperInstallationManifestImpl dimImpl,
            AbstractDimObject parent)
    {
        super(configName, dimImpl, parent);
        
        isPermanent = DEFAULT_PERMANENT_VALUE;
        associatedFile = null;
        variableCache = new EnvironmentVariableCache();
    }
    
    //==================================================
    // Begin AbstractDimObject implementation.
    //==================================================
    /** @see AbstractDimObject#getElementName() */
    protected String getElementName()
    {
        return ELEMENT_NAME;
    }
    
    /** @see AbstractDimObject#parseAttribute(IDimXmlAttribute) */
    protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException
    {
        // The superclass handles the shared attributes first; this override adds only permanent
        // and associatedFile and passes over every other name.
        super.parseAttribute(attribute);
        
        String attributeName = attribute.getLocalName();
        if ("permanent".equals(attributeName))
        {
            setPermanent(DimUtils.convertStringToBoolean(attribute.getValue()));
        }
        else if ("associatedFile".equals(attributeName))
        {
            String fileRefId = attribute.getValue();
            // A blank or whitespace-only id such as " " is rejected as a parse error instead of
            // being queued.
            if ((null == fileRefId) || (fileRefId.trim().length() == 0))
            {
                throw new DimParseException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", new String[] {
                                getElementName(), "associatedFile" }));
            }
            
            // Only the id is queued with the cache here; associatedFile stays null until
            // getAssociatedFileInternal finds a referenced file carrying this id.
            getFileCache().queueFileReference(fileRefId, this);
            associatedFileRefId = fileRefId;
        }
    }
    
    /** @see AbstractDimObject#parseChildNode(IDimXmlNode) */
    protected void parseChildNode(IDimXmlNode xmlNode) throws DimParseException
    {
        super.parseChildNode(xmlNode);
        
        String nodeName = xmlNode.getLocalName();
        // Children with other names are left to the superclass call above.
        if ((nodeName != null) && (nodeName.equals("environmentVariable")))
        {
            DimEnvironmentVariableImpl var = new DimEnvironmentVariableImpl(getDimImpl(), this);
            var.parse(xmlNode);
            
            try
            {
                // Two environmentVariable children with the same name make the whole parse fail,
                // with the DuplicateKeyException wrapped in a DimParseException.
                variableCache.store(var);
            }
            catch (DuplicateKeyException dke)
            {
                throw new DimParseException(dke);
            }
        }
    }
    
    /** @see com.installshield.dim.impl.AbstractDimObject#delete() */
    protected void delete() throws DimException
    {
        super.delete();
        
        // After the superclass deletion, this set's reference to its file is dropped from the
        // cache.
        removeAssociatedFileInternal();
    }
    
    //==================================================
    // Begin IDimEnvironmentVariableSet implementation.
    //==================================================
    /** @see IDimEnvironmentVariableSet#isPermanent() */
    public boolean isPermanent()
    {
        return isPermanent;
    }
    
    /** @see IDimEnvironmentVariableSet#setPermanent(boolean) */
    public void setPermanent(boolean permanent)
    {
        this.isPermanent = permanent;
    }
    
    /** @see IDimEnvironmentVariableSet#setAssociatedFile(IDimFile) */
    public void setAssociatedFile(IDimFile file)
    {
        try
        {
            // Null is rejected inside the try, so the IllegalArgumentException goes to
            // handleAsThrowable like every other failure here.
            if (file == null)
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {
                                "file" }));
            
            String fileRefId = file.getRefId();
            if ((null == fileRefId) || (fileRefId.trim().length() == 0))
            {
                // A file without an id first gets a generated one, because the association is
                // stored, searched and written by that id.
                file.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());
            }
            
            DimFileCache fileCache = getFileCache();
            
            // The current file is resolved before the swap so its cache reference is removed
            // before the new file's reference is added.
            IDimFile currentFile = getAssociatedFileInternal();
            if (currentFile != null)
                fileCache.removeReference(currentFile, this);
            
            fileCache.addReference(file, this);
            // Id and object are updated together, so later calls to getAssociatedFileInternal
            // return the object without searching the cache.
            associatedFileRefId = file.getRefId();
            associatedFile = file;
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
        }
    }
    
    /** @see IDimEnvironmentVariableSet#getAssociatedFile() */
    public IDimFile getAssociatedFile()
    {
        try
        {
            return getAssociatedFileInternal();
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
            return null;
        }
    }
    
    /**
     * Returns the cached file, or else scans the files the cache lists for this set and keeps the
     * first whose ref id equals associatedFileRefId. For example, if the listed ids are "a" and
     * "b" and the stored id is "b", the second file is cached and returned. With no match the
     * result is null and the scan is repeated on the next call.
     */
    private IDimFile getAssociatedFileInternal()
    {
        if (associatedFile == null)
        {
            IDimFile[] files = getFileCache().getReferencedFiles(this);
            for (int i = 0; (associatedFile == null) && (files != null) && (i < files.length); i++)
            {
                IDimFile file = files[i];
                
                String fileRefId = file.getRefId();
                if ((null != fileRefId) && (fileRefId.equals(associatedFileRefId)))
                    associatedFile = file;
            }
        }
        
        return associatedFile;
    }
    
    /** @see IDimEnvironmentVariableSet#removeAssociatedFile() */
    public void removeAssociatedFile()
    {
        try
        {
            removeAssociatedFileInternal();
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
        }
    }
    
    private void removeAssociatedFileInternal()
    {
        // Resolving first ensures that a file known only by id still has its cache reference
        // removed before the field is cleared.
        IDimFile file = getAssociatedFileInternal();
        if (file != null)
            getFileCache().removeReference(file, this);
        
        associatedFile = null;
    }
    
    /** @see IDimEnvironmentVariableSet#createEnvironmentVariable(String, String) */
    public IDimEnvironmentVariable createEnvironmentVariable(String name, String value)
            throws DuplicateKeyException
    {
        try
        {
            // The name must contain a non-whitespace character; the value may be empty but not
            // null.
            if ((name == null) || (name.trim().length() == 0))
            {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {
                                "name" }));
            }
            
            if (value == null)
            {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[] {
                                "value" }));
            }
            
            DimEnvironmentVariableImpl var = new DimEnvironmentVariableImpl(name, value, getDimImpl(),
                    this);
            // A name already in the set makes store throw DuplicateKeyException; the catch hands
            // that and any other failure to handleAsDuplicateKeyException, and null is returned
            // only if that call returns.
            variableCache.store(var);
            
            return var;
        }
        catch (Throwable t)
        {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }
    
    /** @see IDimEnvironmentVariableSet#createEnvironmentVariable(String, String, EnvironmentVariableType, EnvironmentVariableOperationType) */
    public IDimEnvironmentVariable createEnvironmentVariable(String name, String value, EnvironmentVariableType type, EnvironmentVariableOperationType operation) throws DuplicateKeyException
    {
        try
        {
            // Validation and storage are done by the two-argument overload, so the variable is
            // already in the set before setType and setOperation run, and a failure in either
            // leaves it there.
            IDimEnvironmentVariable environmentVariable = createEnvironmentVariable(name, value);
            environmentVariable.setType(type);
            environmentVariable.setOperation(operation);
            return environmentVariable;
        }
        catch (Throwable t)
        {
            handleAsDuplicateKeyException(t);
            return null;
        }
    }

    /** @see IDimEnvironmentVariableSet#getEnvironmentVariable(String) */
    public IDimEnvironmentVariable getEnvironmentVariable(String name)
    {
        try
        {
            if ((name == null) || (name.trim().length() == 0))
            {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] {
                                "name" }));
            }
            
            // The key is the name exactly as given, because generateKey returns it unchanged, so
            // the lookup is case- and space-sensitive.
            return (IDimEnvironmentVariable)variableCache.retrieve(name);
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
            return null;
        }
    }
    
    /** @see IDimEnvironmentVariableSet#deleteEnvironmentVariable(IDimEnvironmentVariable) */
    public void deleteEnvironmentVariable(IDimEnvironmentVariable var) throws DimException
    {
        try
        {
            // A null argument is ignored; validateDeletion runs before the variable is removed
            // from the cache, so a rejected deletion leaves the set unchanged.
            if (var != null)
            {
                ((DimEnvironmentVariableImpl)var).validateDeletion();
                variableCache.remove(var);
                ((DimEnvironmentVariableImpl)var).delete();
            }
        }
        catch (Throwable t)
        {
            handleAsDimException(t);
        }
    }
    
    /** @see IDimEnvironmentVariableSet#getEnvironmentVariables() */
    public IDimEnvironmentVariable[] getEnvironmentVariables()
    {
        try
        {
            // A new array is built on each call, sized from the cache and filled in the cache's
            // enumeration order.
            IDimEnvironmentVariable[] variables = new IDimEnvironmentVariable[variableCache.size()];
            
            int i = 0;
            for (Enumeration enumeration = variableCache.elements(); enumeration.hasMoreElements(); i++)
                variables[i] = (IDimEnvironmentVariable)enumeration.nextElement();
            
            return variables;
        }
        catch (Throwable t)
        {
            handleAsThrowable(t);
            return null;
        }
    }
    
    //==================================================
    // Begin AbstractDimObject implementation.
    //==================================================
    /** @see AbstractDimConfigurationSet#writeAttributes(IDimXmlTextWriter) */
    protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException
    {
        super.writeAttributes(writer);

        writer.writeAttributeBoolean(
                "permanent", isPermanent, DEFAULT_PERMANENT_VALUE);
        
        // The attribute is written only when a file actually resolves, so an id that matches no
        // referenced file is not written.
        IDimFile associatedFile = getAssociatedFileInternal();
        if (associatedFile != null)
        {
            writer.writeRequiredAttributeString(
                    "associatedFile", associatedFile.getRefId());
        }
    }
    
    /** @see AbstractDimObject#writeInternal(IDimXmlTextWriter) */
    protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException
    {
        super.writeInternal(writer);
        
        // Each variable becomes its own environmentVariable element, the child name that
        // parseChildNode reads back.
        for (Enumeration enumeration = variableCache.elements(); enumeration.hasMoreElements();)
        {
            IDimEnvironmentVariable var = (IDimEnvironmentVariable)enumeration.nextElement();
            writer.writeStartElement("environmentVariable");
            ((DimEnvironmentVariableImpl)var).write(writer);
            writer.writeEndElement();
        }
    }
    
    //==================================================
    // Inner classes.
    //==================================================
    private class EnvironmentVariableCache extends DimObjectCache
    {
        /**
         * Keys are the raw names unchanged, so "PATH" and "Path" are separate entries.
         */
        protected String generateKey(String s)
        {
            return s;
        }
        
        /**
         * The cache identifies each stored variable by its name.
         */
        protected String obtainRawIdentifier(Object o)
        {
            return ((IDimEnvironmentVariable)o).getName();
        }
        
        protected String getRawIdentifierName()
        {
            return "name";
        }
    }
}
