/*
 * Empty manifest object: it has a creating manifest and a parent, but its parse and write do
 * nothing, so it neither reads nor writes any XML.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimObject;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class InternalReferenceLink extends AbstractDimObject implements IDimObject {

	protected void parse(IDimXmlNode node) throws DimParseException {}

	protected void write(IDimXmlTextWriter writer) throws DimWriteException {}

	protected InternalReferenceLink(DeveloperInstallationManifestImpl creatingDim,
					AbstractDimObject parent) {
		super(creatingDim, parent);
	}
}
