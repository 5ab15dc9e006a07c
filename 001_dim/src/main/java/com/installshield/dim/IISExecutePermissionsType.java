package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Used to define the execute permissions used for a given IIS virtual
 * directory.
 */
public class IISExecutePermissionsType extends XmlLinkedStringConstant {
    
    /**
     * Private so NONE, SCRIPTS_ONLY and SCRIPTS_AND_EXECUTABLES are the only instances. Adding a
     * permission level means adding a constant here with a string value no other constant uses.
     */
    private IISExecutePermissionsType( String value ) {
	super( value );
    }
    
    /**
     * None (no execute permissions are granted for the IIS virtual directory).
     */
    public static final IISExecutePermissionsType NONE = 
	new IISExecutePermissionsType( "none" );
    
    /**
     * Scripts only (execute permissions are granted for scripts only).
     */
    public static final IISExecutePermissionsType SCRIPTS_ONLY =
	new IISExecutePermissionsType( "scriptsOnly" );
    
    /**
     * Scripts and executables (execute permissions are granted for scripts
     * and executables).
     */
    public static final IISExecutePermissionsType SCRIPTS_AND_EXECUTABLES =
	new IISExecutePermissionsType( "scriptsAndExecutables" );
}
