package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Data structure containing the type for a given Dim platform architecture.
 */
public class PlatformArchitectureType extends XmlLinkedStringConstant {
    
    /**
     * Private so the five architectures below are the only instances. Adding an architecture means
     * adding a constant here with a string value that no other constant already uses.
     */
    private PlatformArchitectureType( String value ) {
	super( value );
    }
    
    /**
     * Indicates 32-bit x86 architecture.
     */
    public static final PlatformArchitectureType X86 =
	new PlatformArchitectureType( "x86" );
    
    /**
     * Indicates 64-bit Intel IA64 architecture.
     */
    public static final PlatformArchitectureType IA64 =
	new PlatformArchitectureType( "ia64" );
    
    /**
     * Indicates 64-bit AMD64 architecture.
     */
    public static final PlatformArchitectureType AMD64 =
	new PlatformArchitectureType( "amd64" );
    
    /**
     * Indicates SPARC architecture.
     */
    public static final PlatformArchitectureType SPARC =
	new PlatformArchitectureType( "sparc" );
    
    /**
     * Indicates PA-RISC architecture.
     */
    public static final PlatformArchitectureType PARISC =
	new PlatformArchitectureType( "parisc" );
}
