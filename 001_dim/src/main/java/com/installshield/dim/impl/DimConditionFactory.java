package com.installshield.dim.impl;

import com.installshield.dim.IDimCondition;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.IDimXmlNode;

/**
 * IDimCondition factory class.
 */
class DimConditionFactory
{
	/**
	 * Parse an IDimCondition object.
	 * @param conditionNode condition node
	 * @param devInstallManifestImpl DIM Implementation class reference
	 * @param parent parent DIM object
	 * @return parsed IDimCondition object
	 * @exception DimParseException exception occurred during parsing
	 * @see com.installshield.dim.IDimCondition
	 */
	protected static IDimCondition parseCondition( IDimXmlNode conditionNode, DeveloperInstallationManifestImpl devInstallManifestImpl, AbstractDimObject parent ) throws DimParseException
	{
		String localName = null;
		AbstractDimCondition condition = null;

		localName = conditionNode.getLocalName();

		// conditionNode must have a non-null local name, because it is dereferenced here without a
		// check.
		if (localName.equals( "targetPathExists" ))
		{
			condition = new DimTargetPathExistsConditionImpl( devInstallManifestImpl, parent );
		}
		else if (localName.equals( "targetLanguage" ))
		{
			condition = new DimTargetLanguageConditionImpl( devInstallManifestImpl, parent );
		}
		else if (localName.equals( "targetPlatformComparison" ))
		{
			condition = new DimTargetPlatformComparisonConditionImpl( devInstallManifestImpl, parent );
		}
		else if (localName.equals( "stringComparison" ))
		{
			condition = new DimStringComparisonConditionImpl( devInstallManifestImpl, parent );
		}

		// Any element name not listed above leaves condition null and produces a parse error
		// naming it. Each new condition type needs its own branch above.
		if (condition != null)
		{
			// Parsing runs only after the object exists with its parent set.
			condition.parse( conditionNode );
		}
		else
		{
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.unknownConditionNode", new String[]{localName}));
		}

		return condition;
	}
}
