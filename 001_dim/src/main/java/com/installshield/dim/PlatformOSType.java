package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Data structure containing the OS type for a given Dim target platform.
 */
public class PlatformOSType extends XmlLinkedStringConstant {
    
    /**
     * Private so the seven operating systems below are the only instances, and no caller can
     * create further ones. Each string value is lower-case and distinct from the others.
     */
    private PlatformOSType( String value ) {
	super( value );
    }
    
    /**
     * Microsoft Windows.
     */
    public static final PlatformOSType WINDOWS = new PlatformOSType( "windows" );
    
    /**
     * Linux OS.
     */
    public static final PlatformOSType LINUX = new PlatformOSType( "linux" );
    
    /**
     * HP-UX OS.
     */
    public static final PlatformOSType HPUX = new PlatformOSType( "hpux" );
    
    /**
     * Solaris OS.
     */
    public static final PlatformOSType SOLARIS = new PlatformOSType( "solaris" );
    
    /**
     * AIX OS.
     */
    public static final PlatformOSType AIX = new PlatformOSType( "aix" );
    
    /**
     * Macintosh OS X.
     */
    public static final PlatformOSType MACOS = new PlatformOSType( "macos" );
    
    /**
     * i5/OS.
     */
    public static final PlatformOSType OS400 = new PlatformOSType( "os400" );
}
