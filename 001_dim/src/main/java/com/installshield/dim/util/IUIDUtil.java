package com.installshield.dim.util;

/**
 * An instance that is used to generate UIDs for use in the Installation
 * Manifest.
 */
public interface IUIDUtil {
	/**
	 * Creates a UID.
	 * @return <code>String</code> containing a <code>String</code> encoding of a UID.
	 */
	public String createUIDAsString();

	/**
	 * Creates a UID.
	 * @return <code>byte[]</code> containing a byte-array that represents a UID.
	 */
	public byte[] createUID();
}
