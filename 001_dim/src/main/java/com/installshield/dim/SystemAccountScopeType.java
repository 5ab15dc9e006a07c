package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * Data structure containing the scope in which an account is defined.
 */
public class SystemAccountScopeType extends XmlLinkedStringConstant {

    /**
     * Private so LOCAL_MACHINE and DOMAIN are the only instances of this scope type.
     */
    private SystemAccountScopeType( String value ) {
	super( value );
    }

    /**
     * Local machine scope.
     */
    public static final SystemAccountScopeType LOCAL_MACHINE = new SystemAccountScopeType( "localMachine" );

    /**
     * Domain scope.
     */
    public static final SystemAccountScopeType DOMAIN = new SystemAccountScopeType( "domain" );
}
