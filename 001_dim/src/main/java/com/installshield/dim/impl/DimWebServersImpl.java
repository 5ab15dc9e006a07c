/*
 * Holds the IIS virtual directory sets of the web servers section and maps them to and from its
 * XML element. parse hands each named child to DimConfigurationSetFactory and keeps only the
 * virtual directory sets it returns. These go into the same cache that the create, get, delete and
 * list methods work on. Creation registers the UUID with getUuidCache before the set is stored.
 * write outputs one element per cached set, and shouldWrite reports whether the cache holds
 * anything to write.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimIISVirtualDirectorySet;
import com.installshield.dim.IDimWebServers;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.UIDUtil;

import java.util.Enumeration;

class DimWebServersImpl extends AbstractDimConfigurableEntity
	implements IDimWebServers {
	
	public static final String ELEMENT_NAME = "webServers";		
	
	// keep cache of child nodes of same type
	private DimConfigurationSetCache virtualDirectorySetCache = 
														new DimConfigurationSetCache();				

    protected DimWebServersImpl( DeveloperInstallationManifestImpl dim) {
		super(dim);
	}	

	protected String getElementName() {
		return ELEMENT_NAME;
	}

	protected void parse(IDimXmlNode node) throws DimParseException {
		// parse out the Configurations
		Enumeration configurationSets = node.children();
		IDimConfigurationSet configSet;
		IDimXmlNode childNode;

		while (configurationSets.hasMoreElements()) {
			childNode = (IDimXmlNode)configurationSets.nextElement();
			if (childNode.getLocalName() != null) {
				// Children with a null local name are skipped, and configuration sets of any other
				// type are parsed but not kept.
				configSet = DimConfigurationSetFactory.parseConfigurationSet(childNode, getDimImpl(), this);
				if (configSet instanceof DimIISVirtualDirectorySetImpl) {
					try {
						virtualDirectorySetCache.store(configSet);
					} catch (DuplicateKeyException e) {
						// A repeated key becomes a DimParseException, so one duplicated set fails
						// the whole parse.
						throw new DimParseException(e);
					}
				}
			}	
		}				
	}

	/**** Manage DimIISVirtualDirectorySets *******************************************************/

    public IDimIISVirtualDirectorySet createIISVirtualDirectorySet() throws DuplicateKeyException {
		// The generated UID goes through the same checks as a caller-supplied one, so it must meet
		// the 32 hex-digit format that addUuid enforces.
		try {
	        // assign a valid uuid automatically to DimIISVirtualDirectorySet if Developer didn't
	         return createIISVirtualDirectorySet(UIDUtil.getUIDUtil().createUIDAsString());
		} catch (Throwable e) {
			handleAsDuplicateKeyException(e);
			return null;
        }		
	}

    public IDimIISVirtualDirectorySet createIISVirtualDirectorySet(String uuid) throws DuplicateKeyException {
        try {
            // uuidExists throws IllegalArgumentException on a blank uuid; every exception here
            // lands in the catch below and goes to handleAsDuplicateKeyException.
            if (getUuidCache().uuidExists(uuid, "uuid")) {
				throw new DuplicateKeyException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.duplicateId",
					new String[] { "uuid", uuid }));                    
            } 
    
            // else add the uuid and create the DimIISVirtualDirectorySet
			getUuidCache().addUuid(uuid, "uuid");
    
            // Reaching this line means addUuid accepted the UUID, so a format or duplicate error
            // never leaves a set in the cache.
            DimIISVirtualDirectorySetImpl virtualDirectorySet = new DimIISVirtualDirectorySetImpl(uuid, getDimImpl(), this);
            virtualDirectorySetCache.store(virtualDirectorySet);
            return virtualDirectorySet;

        } catch (Throwable e) {
            handleAsDuplicateKeyException(e);
            return null;
        }
    }

	public IDimIISVirtualDirectorySet getIISVirtualDirectorySet(String uuid) {
        try {
            if (uuid == null || uuid.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] { "uuid" }));
            } 

            return (IDimIISVirtualDirectorySet)virtualDirectorySetCache.retrieve(uuid);

        } catch (Throwable e) {
            handleAsThrowable(e);
            return null;
        }
    }

	public void deleteIISVirtualDirectorySet(IDimIISVirtualDirectorySet set) throws DimException {
		try {
			// A null set is ignored. validateDeletion runs before removal, so a set it rejects
			// stays in the cache untouched.
			if(set != null) {

				// throw a DependentEntityException if this items (or one of its children)
				// is referenced by another entity (or child)
				((DimIISVirtualDirectorySetImpl)set).validateDeletion();
	
				// if we're still here, the item is ready to be removed			
				virtualDirectorySetCache.remove(set);
				((DimIISVirtualDirectorySetImpl)set).delete();
            }

		} catch (Throwable e) {
			handleAsDimException(e);
		}
	}

	public IDimIISVirtualDirectorySet[] getIISVirtualDirectorySets()  {
		try {
			// read from cache
			IDimIISVirtualDirectorySet[] virtualDirectorySets = new IDimIISVirtualDirectorySet[virtualDirectorySetCache.size()];
			int index = 0;
			Enumeration virtualDirectorySetEnum = virtualDirectorySetCache.elements();
			while (virtualDirectorySetEnum.hasMoreElements()) {
				virtualDirectorySets[index] = (IDimIISVirtualDirectorySet)virtualDirectorySetEnum.nextElement();
				index++;
			}
			return virtualDirectorySets;
		} catch (Throwable e) {
			handleAsThrowable(e);
			return null;
		}
	}

	/**** Utility Methods *****************************************************************************************/

	protected boolean shouldWrite() {
		return !virtualDirectorySetCache.isEmpty();
	}

	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// output each set
		Enumeration enu = virtualDirectorySetCache.elements();
		while(enu.hasMoreElements()) {
			DimIISVirtualDirectorySetImpl set = (DimIISVirtualDirectorySetImpl)enu.nextElement();

			// start an element for the ConfigurationSet
			writer.writeStartElement(set.getElementName());
			set.write(writer);
			writer.writeEndElement();
		}
	}

}
