package com.installshield.dim.impl;

/**
 * This Utility class contains public class constants and static methods that all of the objects in the API may have
 * need for.
 */
public class DimUtils
{
	// the forward slash character;
	// use this for normalizing path names entered by the Developer
	public static final char PATH_NORMALIZATION_CHAR = '/';	
	
// constants ---------------------------------------------------------------------------------------------------------	
	
	private static final int UUID_LENGTH = 32;

    // xml-related
    private static final String TRUE_STRING = "true";
    private static final String FALSE_STRING = "false";


// utility methods ---------------------------------------------------------------------------------------------------

	public static String formatPropertyString(String value) {
		// Turns null into "" and returns every other value unchanged, including whitespace-only
		// strings.
		if (value == null) {
			value = "";
		}
		return value;
	}

    /**
     * Check if a string is a valid identifier
     * @param uuid The string to check
     * @return <code>true</code> if the string is a valid identifier; otherwise <code>false</code>
     */
    public static boolean isValidUuid( String uuid) {
        // A valid value is exactly 32 hex digits in either case with no hyphens. For example,
        // "0123456789abcdef0123456789ABCDEF" passes, but the 36-character hyphenated form fails. A
        // null argument throws NullPointerException.
        return (uuid.length() == UUID_LENGTH && !containsInvalidChars( uuid));
    }

    private static boolean containsInvalidChars(String str) {
        final String ID_CHARACTERS = "abcdefABCDEF0123456789";
        
        for (int i=0; i < str.length(); i++) {
            if (ID_CHARACTERS.indexOf(str.charAt(i)) == -1) {
                return true;
            }
        }        
        return false;
    }
    

    /**
	 * Checks if string identifier used as component IDs, Remote IDs etc.
	 *		- null not allowed
	 *		- string length 0 not allowed
	 *		- first character must be letter or underscore
	 *		- remaining characters must be letter or digit, period, or underscore
     * @param id The string to check
	 * @return <code>true</code> if the string is a valid string; otherwise <code>false</code> 
	 */
	public static boolean isValidIdExpression(final String id) {
		// For example, "_a.b1" and "Setup.x" pass, while "1abc", "a-b" and "" fail.
		// Character.isLetter also accepts non-ASCII letters.
		return 	id != null && 
				id.length() > 0 &&
				((id.charAt(0) == '_') || Character.isLetter(id.charAt(0))) &&
				isValidIdExpressionRest(id, 1);
	}
	
	private static boolean isValidIdExpressionRest(final String str, int i) {
		boolean isValid = true;
		while (isValid && (i < str.length())) {
			isValid = 	(str.charAt(i) == '.') ||
						(str.charAt(i) == '_') ||
						(Character.isLetterOrDigit(str.charAt(i)));
			i++;
		}
		return isValid;
	}
	
	public static boolean convertStringToBoolean(String valueAsString) {
		boolean value = false;
		// The comparison is exact and case-sensitive, so null, "TRUE" and "yes" all give false.
		if (valueAsString != null && valueAsString.equals(TRUE_STRING)) {
			value = true;
		} 
		return value;
	}
	
	public static String convertBooleanToString(boolean value) {
		return ( value ? TRUE_STRING : FALSE_STRING);
	}

	public static int convertStringToInteger(String strValue) throws NumberFormatException {
		// Throws NumberFormatException for null, an empty string, non-digits, or a value outside
		// the int range.
		return Integer.parseInt(strValue);
	}

	public static String convertIntegerToString(int intValue) {
		return ("" + intValue);
	}	
}
