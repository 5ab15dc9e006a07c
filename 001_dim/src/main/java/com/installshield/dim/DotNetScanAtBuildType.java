package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * DotNetScanAtBuildType is an enum values that contains the constants that tell the build system 
 * how to pre-process the configurable properties of the install-time components in the package file 
 * (a single file or a bean boundary) that is contained by the referenced file.
 */

public class DotNetScanAtBuildType extends XmlLinkedStringConstant
{
	/**
	 * Scans the all dependencies and default property values.
	 */
	public static final DotNetScanAtBuildType DEPENDENCIES_AND_PROPERTIES = new DotNetScanAtBuildType("dependenciesAndProperties");
	  
	/**
	 * Scans the default property values only.
	 */
	public static final DotNetScanAtBuildType PROPERTIES = new DotNetScanAtBuildType("properties");
	  
	/**
	 * No scanning performed.
	 */
	public static final DotNetScanAtBuildType NONE = new DotNetScanAtBuildType("none");

    /**
     * Private, so only the three scan modes exist. DEPENDENCIES_AND_PROPERTIES scans everything
     * PROPERTIES does, plus dependencies.
     */
    private DotNetScanAtBuildType(String name)
    {
	  super(name);
	}
}
