package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Error handling approach to use when an error is encountered in the SQL
 * Script locator.
 */
public class SQLScriptErrorHandlingType extends XmlLinkedStringConstant {
    
    /**
     * Private so NEXT_SCRIPT, NEXT_LINE and ABORT are the only instances. Each hands its string
     * value to XmlLinkedStringConstant.
     */
    private SQLScriptErrorHandlingType( String value ) {
	super( value );
    }
    
    /**
     * Script skips to the next SQL script.
     */
    public static final SQLScriptErrorHandlingType NEXT_SCRIPT =
	new SQLScriptErrorHandlingType( "nextScript" );
    
    /**
     * Script processes the next line in the current SQL script.
     */
    public static final SQLScriptErrorHandlingType NEXT_LINE =
	new SQLScriptErrorHandlingType( "nextLine" );
    
    /**
     * Script processing is aborted entirely.
     */
    public static final SQLScriptErrorHandlingType ABORT =
	new SQLScriptErrorHandlingType( "abort" );
}
