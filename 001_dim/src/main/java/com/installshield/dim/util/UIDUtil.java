/*
 * A shared instance fills 16 bytes from one SecureRandom and writes them as 32 lowercase hex
 * digits.
 */
package com.installshield.dim.util;

import java.security.SecureRandom;

/**
 * Generates UIDs of 16 random bytes, written as 32 hex digits.
 */
public class UIDUtil implements IUIDUtil {
	private static final UIDUtil uidUtil = new UIDUtil();
	private SecureRandom random = new SecureRandom();

	public static IUIDUtil getUIDUtil() {
		return uidUtil;
	}


	public String createUIDAsString() {
		byte[] uid = createUID();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < uid.length; i++) {
			// High nibble first; the mask undoes sign extension, e.g. byte 0xA5 (-91) >> 4 is -6,
			// & 0xf gives 10, digit 'a'.
			sb.append(Character.forDigit((uid[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(uid[i] & 0xf, 16));
		}
		return sb.toString();
	}


	public byte[] createUID() {
		byte[] uid = new byte[16];
		random.nextBytes(uid);
		return uid;
	}
}
