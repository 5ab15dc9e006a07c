package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Used to define the application protection level used for a given IIS virtual
 * directory.
 */
public class IISApplicationProtectionType extends XmlLinkedStringConstant {
    
    /**
     * Private so LOW, MEDIUM and HIGH are the only instances of this type. A new level has to be
     * added here as a constant with its own distinct string value.
     */
    private IISApplicationProtectionType( String value ) {
	super( value );
    }
    
    /**
     * Application is run in the same memory space used by the web server.
     */
    public static final IISApplicationProtectionType LOW = 
	new IISApplicationProtectionType( "low" );
    
    /**
     * Application is run in a memory pool shared by all other medium-protected
     * processes.
     */
    public static final IISApplicationProtectionType MEDIUM =
	new IISApplicationProtectionType( "medium" );
    
    /**
     * Application is run in its own process that is not shared by any other
     * requesting process.
     */
    public static final IISApplicationProtectionType HIGH =
	new IISApplicationProtectionType( "high" );
}
