package com.installshield.dim.util;

/**
 * Generates reference ids from new UIDs, so that they stay unique across
 * manifests.  Each id is "_" followed by 32 hex digits.
 */
public class ReferenceUtil implements IReferenceUtil {
	private static final ReferenceUtil referenceUtil = new ReferenceUtil();

	public static IReferenceUtil getReferenceUtil() {
		return referenceUtil;
	}


	public String createReferenceId() {
		return "_" + UIDUtil.getUIDUtil().createUIDAsString();
	}
}
