package com.installshield.dim.util;

/**
 * A base class for representing integer constants.  Implements a functional
 * equality operation and a mechanism to convert to <code>String</code>s.
 */ 
public class IntegerConstant {
	private int key;

	protected IntegerConstant(int key) {
		this.key = key;
	}


	protected int getKey() {
		return key;	
	}


	/**
	 * Compare this key for identity with <code>obj</code>.
	 * @param obj an object to compare for identity.
	 * @return <code>true</code> if <code>obj</code> is the same as
	 * this key (note: if <code>obj</code> has a different type than this
	 * key, this method will return <code>false</code>).  Otherwise,
	 * returns <code>false</code>.
	 */
	public boolean equals(Object obj) {
		boolean b = false;
		// The exact class must match, so constants of two different subclasses that share key 1
		// are never equal.
		if(obj != null && obj.getClass() == getClass()) {
			b = ((IntegerConstant)obj).key == key;
		}
		return b;
	}


	/**
	 * Returns a hash code consistent with <code>equals</code>.
	 */
	public int hashCode() {
		return key;
	}


	/**
	 * Returns a string representation of this constant.
	 */
	public String toString() {
		// Only the key is printed, so key 3 gives "3" whatever the subclass.
		return Integer.toString(key);
	}
}
