package com.installshield.dim.util;

/**
 * An instance that is used to generate reference ids for the installation
 * manifest.
 *
 */
public interface IReferenceUtil {
	/**
	 * Implementations supply the id; this interface sets no format or uniqueness rule.
	 */
	public String createReferenceId();
}
