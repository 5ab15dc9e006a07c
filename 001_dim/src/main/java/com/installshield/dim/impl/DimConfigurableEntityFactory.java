/*
 * Turns a configurable-entity XML node into its implementation object by matching the node's local
 * name against six element names, then lets that object parse the node's contents. Matching uses
 * exact, case-sensitive equals, so "FileSystem" is not recognized. Any unmatched name raises
 * DimParseException naming the element.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimConfigurableEntity;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.IDimXmlNode;

class DimConfigurableEntityFactory {
	protected static IDimConfigurableEntity parseConfigurableEntity(IDimXmlNode node, 
		DeveloperInstallationManifestImpl dim) throws DimParseException {
		AbstractDimConfigurableEntity entity = null;
		String elementName = node.getLocalName();
		if (elementName.equals("fileSystem")) {
			entity = new DimFileSystemImpl(dim);
		}
		else if (elementName.equals("environment")) {
			entity = new DimEnvironmentImpl(dim);
		}
		else if (elementName.equals("windowsRegistry")) {
			entity = new DimWindowsRegistryImpl(dim);
		}
		else if (elementName.equals("security")) {
			entity = new DimSecurityImpl(dim);
		}
		else if (elementName.equals("databaseServers")) {
			entity = new DimDatabaseServersImpl(dim);
		}
		else if (elementName.equals("webServers")) {
			entity = new DimWebServersImpl(dim);
		}
		
		if (entity == null) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.unknownConfigurableEntityNode", new String[] {elementName}));
		}
		
		// Parsing runs after construction, so a parse failure propagates and no entity is
		// returned.
		entity.parse(node);
		return entity;
	}
}
