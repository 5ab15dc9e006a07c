/*
 * Turns a dependency XML node into its implementation object and has it parse the node. Only the
 * exact local name "DIMDependency" is recognized; any other name raises DimParseException naming
 * the element.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimDependency;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.IDimXmlNode;

class DimDependencyFactory {
	protected static IDimDependency parseDependency(IDimXmlNode node, 
		DeveloperInstallationManifestImpl dim) throws DimParseException {
		AbstractDimDependency dependency = null;
		String elementName = node.getLocalName();
		if (elementName.equals("DIMDependency")) {
			dependency = new DimDimDependencyImpl(dim);
		}
	
		if (dependency == null) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.unknownDependencyNode", new String[] {elementName}));
		}
		
		dependency.parse(node);
		return dependency;
	}
}
