package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimEnvironment;
import com.installshield.dim.IDimEnvironmentVariableSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

/**
* Container for the definition of environment configuration.
*/
class DimEnvironmentImpl extends AbstractDimConfigurableEntity implements IDimEnvironment {
   
    /** Tag for the environment element */
    public static final String ELEMENT_NAME = "environment";

    /** cache for environment variable sets */
    private DimConfigurationSetCache envVariableSetCache =
        new DimConfigurationSetCache();

    /**
     * Constructor.
     */
    protected DimEnvironmentImpl(DeveloperInstallationManifestImpl impl) {
    
        super(impl);
        
    }

    protected String getElementName() {

        return ELEMENT_NAME;
    }

    /**
     * Parse the given Xml node.
     * 
     * @param node the node to parse
     */
    protected void parse(IDimXmlNode node) throws  DimParseException {
        
        // iterate over children
        Enumeration e = node.children();        
        while (e.hasMoreElements()) {
            IDimXmlNode child = (IDimXmlNode) e.nextElement();
            String elementName = child.getLocalName();
            // Any child with a local name is handed to the configuration set factory, whatever
            // that name is.
            if(elementName != null) {               
               IDimConfigurationSet conSet = DimConfigurationSetFactory.parseConfigurationSet(child, getDimImpl(), this);
               
               try {
                   // add to backing cache
                   if (conSet instanceof DimEnvironmentVariableSetImpl) {
                   	   // Only environment variable sets are kept in this cache; other set types
                   	   // returned by the factory are not stored. A duplicate uuid here aborts the
                   	   // parse.
                   	   envVariableSetCache.store(conSet);
                   }
               }
               catch (DuplicateKeyException dke) {
                   throw new DimParseException(dke);                  
               }
            }
        }
    }

    /////////////////////////////////////////////////////
    // IDimEnvironment implementation
    ////////////////

    /**
     * Create a new IDimEnvironmentVariableSet. The UUID will be generated.
     */
    public IDimEnvironmentVariableSet createEnvironmentVariableSet() throws DuplicateKeyException{
        try {
            // A fresh uuid is generated and checked through the same path as a caller-supplied
            // one.
            String uuid = UIDUtil.getUIDUtil().createUIDAsString();
            return createEnvironmentVariableSet(uuid);
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }       
        // Reached only if the handler returns without throwing.
        return null;
    }
	
    /**
     * Create a new IDimEnvironmentVariableSet.
     */
    public IDimEnvironmentVariableSet createEnvironmentVariableSet(String uuid) throws DuplicateKeyException{
        try {
            // check for duplicates
            getUuidCache().addUuid(uuid, "uuid");
             
            // The uuid is registered before the set is built, so a duplicate stops here and
            // nothing is stored in the cache.
            DimEnvironmentVariableSetImpl envVarSet =
                new DimEnvironmentVariableSetImpl(uuid, getDimImpl(), this);
            
            // add to backing cache                 
            envVariableSetCache.store(envVarSet); 

            return envVarSet;
        }
        catch (Throwable t) {
            handleAsDuplicateKeyException(t);
        }       
        return null;    
    }

    /**
     * Get the IDimEnvironmentVariableSet with the specified UUID.
     * 
     * @param uuid UUID of the desired object
     */
    public IDimEnvironmentVariableSet getEnvironmentVariableSet(String uuid) {       
        try {            
            // Null, empty and whitespace-only uuids are rejected before the cache lookup.
            if (uuid == null || uuid.trim().length() == 0)  {
                throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"uuid"}));
            }
             
            return (IDimEnvironmentVariableSet) envVariableSetCache.retrieve(uuid);
        }
        catch (Throwable t) {
            handleAsThrowable(t);
        }       
        return null;    
    }

    /**
     * Delete the specified IDimEnvironmentVariableSet.
     * 
     * @param envVarSet The IDimEnvironmentVariableSet to delete
     */
    public void deleteEnvironmentVariableSet(IDimEnvironmentVariableSet envVarSet) throws DimException{
        try {
            if (envVarSet != null) {
             
                // The argument must be this package's implementation. Any other implementation
                // fails the cast and is routed to handleAsDimException.
                DimEnvironmentVariableSetImpl envVarSetImpl = ((DimEnvironmentVariableSetImpl) envVarSet);
                // Validation comes first, so a refused deletion leaves both the cache and the set
                // untouched. The cache entry is removed before the set's own delete runs.
                envVarSetImpl.validateDeletion();
             
                // remove from backing cache
                envVariableSetCache.remove(envVarSetImpl);    
            
                // delete the set itself
                envVarSetImpl.delete();
            }
        }
         catch (Throwable t) {
            handleAsDimException(t);
        }       
    }

   /**
    * Get all of the IDimEnvironmentVariableSets.
    * 
    * @return An array of all of the currently defined IDimEnvironmentVariableSet objects
    */
   public IDimEnvironmentVariableSet[] getEnvironmentVariableSets() {
       try {
           // The array is sized from the cache, and the enumeration fills every slot. A set with
           // no entries yields an empty array.
           IDimEnvironmentVariableSet[] envVarSets = new IDimEnvironmentVariableSet[envVariableSetCache.size()];

           int index = 0;

           // return all environment variable sets
           Enumeration e = envVariableSetCache.elements();
           while (e.hasMoreElements()) {
               envVarSets[index++] = 
                  (IDimEnvironmentVariableSet) e.nextElement();
           }
           return envVarSets;
       }
       catch (Throwable t) {
           handleAsThrowable(t);
       }       
       return null;    
   }
        
    /**
     * Whether the element should be written, i.e. whether any
     * environment variable sets are defined.
     */
    protected boolean shouldWrite() {
        // False when no environment variable sets exist.
        return !envVariableSetCache.isEmpty();
    }

    /**
     * Write the element as an Xml to the specified 
     * IDimXmlTextWriter.
     * 
     * @param out The IDimXmlTextWriter to write to
     * @exception DimWriteException
     */
    protected void write(IDimXmlTextWriter out) throws DimWriteException {
                
        // write the environment variable sets.
        Enumeration e = envVariableSetCache.elements();
        while(e.hasMoreElements()) {
            DimEnvironmentVariableSetImpl envVarSet = (DimEnvironmentVariableSetImpl) e.nextElement();
            // Each set gets its own environmentVariableSet wrapper, and the set writes only its
            // contents inside it.
            out.writeStartElement("environmentVariableSet");
            envVarSet.write(out);       
            out.writeEndElement();
        }         
    }
}
