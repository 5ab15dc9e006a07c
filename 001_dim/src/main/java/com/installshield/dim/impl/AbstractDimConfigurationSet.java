package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimConditionSet;
import com.installshield.dim.IDimConfigurationSet;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.i18n.DimResourcesConst;

import java.util.Enumeration;

/**
 * Abstract implementation of the IDimConfigurationSet interface.  Contains
 * default logic that everybody shares and can be subclassed by all
 * configuration set implementations.
 */
abstract class AbstractDimConfigurationSet extends AbstractExtensibleDimObject
    implements IDimConfigurationSet
{
    /**
     * The same constant is the initial name and the default passed to writeAttributeString, so the
     * two always agree. Its value is null.
     */
    private static final String DEFAULT_CONFIGURATION_SET_NAME_VALUE;

    static
    {
        DEFAULT_CONFIGURATION_SET_NAME_VALUE = null;
    }

    private String uuid;
    private String configSetName;

    /*
     * Constructor for setup...
     */
    protected AbstractDimConfigurationSet( DeveloperInstallationManifestImpl theImpl,
                                           AbstractDimObject theParent )
    {
        super( theImpl, theParent );

        // Setup with the default required field uuid of "" (an empty string)
        configSetName = DEFAULT_CONFIGURATION_SET_NAME_VALUE;
        // An empty uuid fails validateParse, so a real uuid has to be set through setUuid.
        uuid = "";
    }


    /*
     * Constructor used for when reading in an already existing entity
     */
    protected AbstractDimConfigurationSet( String theUuid,
                                           DeveloperInstallationManifestImpl theImpl,
                                           AbstractDimObject theParent )
    {
        super( theImpl, theParent );
        configSetName = DEFAULT_CONFIGURATION_SET_NAME_VALUE;
        // Stored unchecked. The uuid is not registered with the uuid cache until validateParse
        // runs.
        uuid = theUuid;
    }


    //
    // Methods defining the logic for how to parse the XML.
    //


    // javadoc inherited... (Overridden)
    protected void parseAttribute( IDimXmlAttribute theAttrNode ) throws DimParseException
    {
        String localName = theAttrNode.getLocalName();
        if( localName.equals( "uuid" ) )
        {
            uuid = theAttrNode.getValue();
        }
        else if( localName.equals( "configurationSetName" ) )
        {
            configSetName = theAttrNode.getValue();
        }
        else if( localName.equals( "conditionSet" ) )
        {
            // conditionSet holds the id of a condition set. It is queued with the cache rather
            // than looked up here.
            String reference = theAttrNode.getValue();
            if( null == reference || 0 == reference.trim().length() )
            {
                String errorMg = LocalizedStringResolver.resolve( DimResourcesConst.NAME,
                                                                  DimResourcesConst.PARSE_ERROR_MISSING_ATTRIBUTE,
                                                                  new String[] { getElementName(), "conditionSet" } );
                throw new DimParseException( errorMg );
            }
            getConditionSetCache().queueConditionSetReference( reference, this );
        }
    }


    // javadoc inherited... (Overridden)
    protected void parseChildNode( IDimXmlNode theChildNode ) throws DimParseException
    {
        String localName = theChildNode.getLocalName();
        // A child without a local name is skipped, and so is any child not named below.
        if( null == localName )
        {
            return;
        }
        if( localName.equals( "supportedLanguages" ) )
        {
            parseSupportedLanguages( theChildNode );
        }
        else if( localName.equals( "supportedPlatforms" ) )
        {
            parseSupportedPlatforms( theChildNode );
        }
    }


    /**
     * Parses an <supportedLanguages> node.
     */
    private void parseSupportedLanguages( IDimXmlNode theParentNode ) throws DimParseException
    {
        DimLanguageCache languageCache = getLanguageCache();

        Enumeration childrenNodeEnum = theParentNode.children();
        while( childrenNodeEnum.hasMoreElements() )
        {
            IDimXmlNode node = (IDimXmlNode)childrenNodeEnum.nextElement();
            String localName = node.getLocalName();
            // Only <language> children are used; other children are ignored.
            if( null != localName && localName.equals( "language" ) )
            {
                parseSupportedLanguage( node, languageCache );
            }
        }
    }


    /**
     * Parses a <language> node and obtain its "ref" attribute.
     * Will queue up the reference.
     */
    private void parseSupportedLanguage( IDimXmlNode theNode,
                                                DimLanguageCache theLanguageCache ) throws DimParseException
    {
        // Every "ref" attribute on the node is queued, so repeated refs are each queued.
        Enumeration attrNodes = theNode.attributes();
        while( attrNodes.hasMoreElements() )
        {
            IDimXmlAttribute xmlAttr = (IDimXmlAttribute)attrNodes.nextElement();
            String localName = xmlAttr.getLocalName();
            if( null != localName && localName.equals( "ref" ) )
            {
                String reference = xmlAttr.getValue();
                // A blank ref fails the whole parse. The message names the element and "ref".
                if( null == reference || 0 == reference.trim().length() )
                {
                    String errorMg = LocalizedStringResolver.resolve(
                                                                   DimResourcesConst.NAME,
                                                                   DimResourcesConst.PARSE_ERROR_MISSING_ATTRIBUTE,
                                                                   new String[] { theNode.getLocalName(), "ref" } );
                    throw new DimParseException( errorMg );
                }
                theLanguageCache.queueLanguageReference( reference, this );
            }
        }
    }


    /**
     * Parses an <supportedPlatforms> node.
     */
    private void parseSupportedPlatforms( IDimXmlNode theParentNode ) throws DimParseException
    {
        DimPlatformCache cache = getPlatformCache();

        Enumeration childrenNodeEnum = theParentNode.children();
        while( childrenNodeEnum.hasMoreElements() )
        {
            IDimXmlNode node = (IDimXmlNode)childrenNodeEnum.nextElement();
            String localName = node.getLocalName();
            // Only <platform> children are used; other children are ignored.
            if( null != localName && localName.equals( "platform" ) )
            {
                parseSupportedPlatform( node, cache );
            }
        }
    }


    /**
     * Parses a <platform> node and obtain its "ref" attribute.
     * Will queue up the reference.
     */
    private void parseSupportedPlatform( IDimXmlNode theNode,
                                         DimPlatformCache theCache ) throws DimParseException
    {
        // Platform refs follow the same rules as language refs: every "ref" is queued, and a blank
        // one fails the parse.
        Enumeration attrNodes = theNode.attributes();
        while( attrNodes.hasMoreElements() )
        {
            IDimXmlAttribute xmlAttr = (IDimXmlAttribute)attrNodes.nextElement();
            String localName = xmlAttr.getLocalName();
            if( null != localName && localName.equals( "ref" ) )
            {
                String reference = xmlAttr.getValue();
                if( null == reference || 0 == reference.trim().length() )
                {
                    String errorMg = LocalizedStringResolver.resolve(
                                                                   DimResourcesConst.NAME,
                                                                   DimResourcesConst.PARSE_ERROR_MISSING_ATTRIBUTE,
                                                                   new String[] { theNode.getLocalName(), "ref" } );
                    throw new DimParseException( errorMg );
                }
                theCache.queuePlatformReference( reference, this );
            }
        }
    }


    // javadoc inherited... (Overridden)
    protected void validateParse( IDimXmlNode theChildNode ) throws DimParseException
    {
        // Perform validation of the required uuid attribute
        if( null == uuid || 0 == uuid.trim().length() )
        {
            // Unlike a condition id, the uuid is only checked for being blank, not against an id
            // expression.
            String errorMg = LocalizedStringResolver.resolve( DimResourcesConst.NAME,
                                                              DimResourcesConst.PARSE_ERROR_MISSING_ATTRIBUTE,
                                                              new String[] { theChildNode.getLocalName(), "uuid" } );
            throw new DimParseException( errorMg );
        }
        else
        {
            try
            {
                // This is where a parsed uuid is registered. Any exception from addUuid is wrapped
                // as a DimParseException.
                getUuidCache().addUuid( uuid, "uuid" );
            }
            catch( Exception e )
            {
                throw new DimParseException( e );
            }
        }
    }


    // javadoc inherited... (Overridden)
    protected void delete() throws DimException
    {
        // After the superclass delete, the uuid mapping and every language, platform and
        // condition-set reference held by this set are released from their caches.
        super.delete();

        // Remove the uuid mapping.
        getUuidCache().removeUuid( uuid );

        // Remove all supported languages
        IDimLanguage[] languages = getSupportedLanguagesInternal();
        // The length is read directly, so getSupportedLanguagesInternal must never return null.
        for( int i = 0; i < languages.length; i++ )
        {
            removeSupportedLanguageInternal( languages[i] );
        }

        // Remove all supported platforms
        IDimPlatform[] platforms = getSupportedPlatformsInternal();
        for( int i = 0; i < platforms.length; i++ )
        {
            removeSupportedPlatformInternal( platforms[i] );
        }

        removeConditionSetInternal();
    }


    public String getUuid()
    {
        return uuid;
    }


    // javadoc inherited... (Overridden)
    public void setUuid( String theUuid ) throws DuplicateKeyException
    {
        try
        {
            if( null == theUuid || 0 == theUuid.trim().length() )
            {
                // throw a RuntimeException that can be caught and mapped to a DimSetupException
                throw new IllegalArgumentException( LocalizedStringResolver.resolve(
                                                                                      DimResourcesConst.NAME,
                                                                                      DimResourcesConst.INVALID_PARAMETER_EMPTY,
                                                                                      new String[] { "uuid" } ) );
            }
            else if( ! theUuid.equals( uuid ) )
            {
                // The new uuid is added before the old one is removed. If addUuid throws, the old
                // registration and the field stay untouched.
                getUuidCache().addUuid( theUuid, "uuid" );
                getUuidCache().removeUuid( uuid );
                changeUniqueIdentifier( theUuid, uuid, "uuid" );
                uuid = theUuid;
            }
        }
        catch( Throwable t )
        {
            // Every failure is routed here, including the IllegalArgumentException for blank
            // input.
            handleAsDuplicateKeyException( t );
        }
    }


    public String getConfigurationSetName()
    {
        return configSetName;
    }


    public void setConfigurationSetName( String theConfigurationSetName )
    {
        // No checks are made. Null is accepted and equals the default, which affects what
        // writeAttributes writes.
        configSetName = theConfigurationSetName;
    }


    public void setConditionSet( IDimConditionSet theConditionSet )
    {
        try
        {
            // Null is rejected; use removeConditionSet to clear the association.
            if( theConditionSet == null )
            {
                // throw a RuntimeException that can be caught and mapped to a DimSetupException
                throw new IllegalArgumentException( LocalizedStringResolver.resolve(
                                                                                      DimResourcesConst.NAME,
                                                                                      DimResourcesConst.INVALID_PARAMETER_NULL,
                                                                                      new String[] { "conditionSet" } ) );
            }

            DimConditionSetCache cache = getConditionSetCache();

            IDimConditionSet associatedConditionSet = getConditionSetInternal();
            // At most one condition set is kept. The previous reference is dropped before the new
            // one is added, because getConditionSetInternal only ever returns the first.
            if( null != associatedConditionSet )
            {
                // No other condition set should be associated with this.
                // Always remove the previous reference!!!
                cache.removeReference( associatedConditionSet, this );
            }

            // Store the new reference.
            cache.addReference( theConditionSet, this );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    public IDimConditionSet getConditionSet()
    {
        try
        {
            return getConditionSetInternal();
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            // Reached only if handleAsThrowable returns normally.
            return null;
        }
    }


    /**
     * Returns the <conditionSet> associated with this
     * configuration set, or null if none found.  If found, it returns
     * the first instance found with respect to whatever form
     * the underlying cache defines as the "order".
     */
    private IDimConditionSet getConditionSetInternal()
    {
        IDimConditionSet conditionSet = null;
        DimConditionSetCache cache = getConditionSetCache();
        IDimConditionSet[] conditionSets = cache.getReferencedConditionSets( this );
        // Returns null for a null or empty result. With several references, element 0 in the
        // cache's order wins.
        if( null != conditionSets && conditionSets.length > 0 )
        {
            conditionSet = conditionSets[0];
        }
        return conditionSet;
    }


    /**
     * Removes the <conditionSet> reference from this <configurationSet> element.
     */
    public void removeConditionSet()
    {
        try
        {
            removeConditionSetInternal();
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    private void removeConditionSetInternal()
    {
        IDimConditionSet associatedConditionSet = getConditionSetInternal();
        if( null != associatedConditionSet )
        {
            getConditionSetCache().removeReference( associatedConditionSet, this );
        }
    }


    /**
     * Creates the appropriate reference so that this configuration set
     * adds theLanguage to its list of supported languages (via
     * the &lt;language&gt; element).
     */
    public void addSupportedLanguage( IDimLanguage theLanguage )
    {
        try
        {
            DimLanguageCache cache = getLanguageCache();
            cache.addReference( theLanguage, this );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Returns an array of languages that this configuration set supports.
     * If none found, returns an array of length zero.
     */
    public IDimLanguage[] getSupportedLanguages()
    {
        try
        {
            return getSupportedLanguagesInternal();
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            // Reached only if handleAsThrowable returns normally.
            return null;
        }
    }


    /**
     * Returns an array of languages that this configuration set supports.
     * If none found, returns an array of length zero.
     */
    private IDimLanguage[] getSupportedLanguagesInternal()
    {
        DimLanguageCache cache = getLanguageCache();
        return cache.getReferencedLanguages( this );
    }


    /**
     * Removes a <language> reference from the supportedLanguages list.
     */
    public void removeSupportedLanguage( IDimLanguage theLanguage )
    {
        try
        {
            removeSupportedLanguageInternal( theLanguage );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Removes all supported <language> references from the list
     * of supportedLanguages in this configuration set.  Won't remove the
     * &lt;supportedLanguages&gt; element itself, just the reference
     * information.
     */
    public void removeAllSupportedLanguages()
    {
        try
        {
            // References are removed one at a time through the cache.
            IDimLanguage[] languages = getSupportedLanguagesInternal();
            for( int i = 0; i < languages.length; i++ )
            {
                removeSupportedLanguageInternal( languages[i] );
            }
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Removes a <language> reference from the supportedLanguages list.
     */
    private void removeSupportedLanguageInternal( IDimLanguage theLanguage )
    {
        DimLanguageCache cache = getLanguageCache();
        cache.removeReference( theLanguage, this );
    }


    /**
     * Creates the appropriate reference so that this configuration set
     * adds thePlatform to its list of supported platforms (via
     * the &lt;platform&gt; element).
     */
    public void addSupportedPlatform( IDimPlatform thePlatform )
    {
        try
        {
            DimPlatformCache cache = getPlatformCache();
            cache.addReference( thePlatform, this );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Returns an array of platforms that this configuration set supports.
     * If none found, returns an array of length zero.
     */
    public IDimPlatform[] getSupportedPlatforms()
    {
        try
        {
            return getSupportedPlatformsInternal();
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
            return null;
        }
    }


    /**
     * Returns an array of platforms that this configuration set supports.
     * If none found, returns an array of length zero.
     */
    private IDimPlatform[] getSupportedPlatformsInternal()
    {
        DimPlatformCache cache = getPlatformCache();
        return cache.getReferencedPlatforms( this );
    }


    /**
     * Removes a <platform> reference from the supportedPlatforms list.
     */
    public void removeSupportedPlatform( IDimPlatform thePlatform )
    {
        try
        {
            removeSupportedPlatformInternal( thePlatform );
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Removes all supported <platform> references from the list
     * of supportedPlatforms in this configuration set.  Won't remove the
     * &lt;supportedPlatforms&gt; element itself, just the reference
     * information.
     */
    public void removeAllSupportedPlatforms()
    {
        try
        {
            IDimPlatform[] platforms = getSupportedPlatformsInternal();
            for( int i = 0; i < platforms.length; i++ )
            {
                removeSupportedPlatformInternal( platforms[i] );
            }
        }
        catch( Throwable t )
        {
            handleAsThrowable( t );
        }
    }


    /**
     * Removes a <platform> reference from the supportedPlatforms list.
     */
    private void removeSupportedPlatformInternal( IDimPlatform thePlatform )
    {
        DimPlatformCache cache = getPlatformCache();
        cache.removeReference( thePlatform, this );
    }


    //
    // Methods defining the logic for how to write the XML.
    //


    // javadoc inherited... (Overridden)
    protected void writeAttributes( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        // Write the various key XML values should they be set

        theTextWriter.writeRequiredAttributeString( "uuid", uuid );
        // configurationSetName is passed with the null default, so an unset name and a default
        // name are treated the same way.
        theTextWriter.writeAttributeString( "configurationSetName",
                                            configSetName, DEFAULT_CONFIGURATION_SET_NAME_VALUE );

        IDimConditionSet conditionSet = getConditionSetInternal();
        // The conditionSet attribute is written only when a set is associated. It is written as
        // that set's id, which is the form parseAttribute reads.
        if( null != conditionSet )
        {
            theTextWriter.writeRequiredAttributeString(
                                                                 "conditionSet",
                                                                 conditionSet.getId() );
        }

    }


    // javadoc inherited... (Overridden)
    protected void writeInternal( IDimXmlTextWriter theTextWriter ) throws DimWriteException
    {
        // write the <supportedLanguages> elements
        IDimLanguage[] languages = getSupportedLanguagesInternal();
        // The wrapper element is written only when there is at least one language. Parsing treats
        // a missing wrapper as having no languages, so both directions agree.
        if( languages.length > 0 )
        {
            theTextWriter.writeStartElement( "supportedLanguages" );
            for( int i = 0; i < languages.length; i++ )
            {
                theTextWriter.writeStartElement( "language" );
                // Each language is written as ref = its id, the attribute that
                // parseSupportedLanguage reads back.
                theTextWriter.writeRequiredAttributeString(
                                                                     "ref",
                                                                     languages[i].getId() );
                theTextWriter.writeEndElement();
            }

            theTextWriter.writeEndElement();
        }

        // write the <supportedPlatforms> elements
        IDimPlatform[] platforms = getSupportedPlatformsInternal();
        // Same as for languages: no <supportedPlatforms> element when the list is empty.
        if( platforms.length > 0 )
        {
            theTextWriter.writeStartElement( "supportedPlatforms" );
            for( int i = 0; i < platforms.length; i++ )
            {
                theTextWriter.writeStartElement( "platform" );
                theTextWriter.writeRequiredAttributeString(
                                                                     "ref",
                                                                     platforms[i].getId() );
                theTextWriter.writeEndElement();
            }

            theTextWriter.writeEndElement();
        }
    }
}
