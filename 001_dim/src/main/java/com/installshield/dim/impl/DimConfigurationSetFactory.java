/*
 * Turns a configuration-set XML node into one of twelve implementation objects chosen by the
 * node's local name, then has that object parse the node before returning it. Names are compared
 * exactly and case-sensitively: "XMLFileUpdateSet" maps to DimXmlFileUpdateSetImpl, but
 * "XmlFileUpdateSet" matches nothing. An unknown name raises DimParseException carrying the
 * element name, so callers such as DimDatabaseServersImpl get an error rather than null.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.IDimXmlNode;

class DimConfigurationSetFactory {
	protected static IDimConfigurationSet parseConfigurationSet(IDimXmlNode node,
		DeveloperInstallationManifestImpl dim, AbstractDimObject dimParent) throws DimParseException {
		AbstractDimConfigurationSet configurationSet = null;
		String elementName = node.getLocalName();
		if (elementName.equals("fileSet")) {
			// dimParent is passed to every constructor, so each new set is built with the object
			// whose child node is being read.
			configurationSet = new DimFileSetImpl(dim, dimParent);
		}
		else if (elementName.equals("deviceDriver")) {
			configurationSet = new DimDeviceDriverImpl(dim, dimParent);
		}
		else if (elementName.equals("dotNetAssembly")) {
			configurationSet = new DimDotNetAssemblyImpl(dim, dimParent);
		}
		else if (elementName.equals("windowsService")) {
			configurationSet = new DimWindowsServiceImpl(dim, dimParent);
		}
		else if (elementName.equals("fileTypeAssociationSet")) {
			configurationSet = new DimFileTypeAssociationSetImpl(dim, dimParent);
		}
		else if (elementName.equals("ASCIIFileUpdateSet")) {
			configurationSet = new DimASCIIFileUpdateSetImpl(dim, dimParent);
		}
		else if (elementName.equals("XMLFileUpdateSet")) {
			configurationSet = new DimXmlFileUpdateSetImpl(dim, dimParent);
		}
		else if (elementName.equals("environmentVariableSet")) {
			configurationSet = new DimEnvironmentVariableSetImpl(dim, dimParent);
		}
		else if (elementName.equals("windowsRegistryDataSet")) {
			configurationSet = new DimWindowsRegistryDataSetImpl(dim, dimParent);
		}
		else if (elementName.equals("securityUpdateSet")) {
			configurationSet = new DimSecurityUpdateSetImpl(dim, dimParent);
		}
		else if(elementName.equals("SQLScriptSet")) {
			configurationSet = new DimSQLScriptSetImpl(dim, dimParent);
		}
		else if(elementName.equals("IISVirtualDirectorySet")) {
			configurationSet = new DimIISVirtualDirectorySetImpl(dim, dimParent);
		}
		
		if (configurationSet == null) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.unknownConfigurationSetNode", new String[] {elementName}));
		}
		
		// Parsing happens after construction, so a parse failure propagates and no set is
		// returned.
		configurationSet.parse(node);
		return configurationSet;
	}
}
