package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Used to define the authentication access permissions used for a given IIS
 * virtual directory.
 */
public class IISAccessAuthenticationType extends XmlLinkedStringConstant {
    
    /**
     * Private so the four constants below are the only instances. Each passes its string value to
     * XmlLinkedStringConstant, so editing a value changes what the superclass holds, not just a
     * label.
     */
    private IISAccessAuthenticationType( String value ) {
	super( value );
    }
    
    /**
     * No authentication access.
     */
    public static final IISAccessAuthenticationType NONE = 
	new IISAccessAuthenticationType( "none" );
    
    /**
     * Windows NT security.
     */
    public static final IISAccessAuthenticationType INTEGRATED_WINDOWS =
	new IISAccessAuthenticationType( "integratedWindows" );
    
    /**
     * Basic access.
     */
    public static final IISAccessAuthenticationType BASIC =
	new IISAccessAuthenticationType( "basic" );
    
    /**
     * Basic access and Windows NT security.
     */
    public static final IISAccessAuthenticationType BASIC_AND_INTEGRATED_WINDOWS =
	new IISAccessAuthenticationType( "basicAndIntegratedWindows" );
}
