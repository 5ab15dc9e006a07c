/*
 * Represents a condition on the target language. The language is not held in a field; instead it
 * is registered in the manifest's language cache against this condition. During parsing, the
 * language attribute's id is queued in the cache and a flag records that it appeared, and
 * validateParse fails if it never did. Reads take the first language the cache reports for this
 * condition. setLanguage swaps the registration, delete releases it, and writeAttributes writes
 * the current language's id as a required attribute.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.IDimTargetLanguageCondition;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class DimTargetLanguageConditionImpl 
    extends AbstractDimCondition
    implements IDimTargetLanguageCondition
{
    public static final String ELEMENT_NAME = "targetLanguage";

    /**
     * Set only by parseAttribute. It is the sole record that the language attribute was seen,
     * since the id itself goes to the cache.
     */
    private boolean languageParsed = false;

    protected DimTargetLanguageConditionImpl( DeveloperInstallationManifestImpl dim,
        AbstractDimObject parent )
    {
        super( dim, parent );
    }

    /**
     * Constructor used when the object is created in memory.
     */
    protected DimTargetLanguageConditionImpl( String name, IDimLanguage language,  
        DeveloperInstallationManifestImpl manifest, AbstractDimObject parent )
    {
        super( name, manifest, parent );

        // Registers the given language immediately, whereas the parsing constructor registers
        // nothing until parseAttribute queues an id.
        getLanguageCache().addReference( language, this );
    }

    protected String getElementName()
    {
        return( ELEMENT_NAME );
    }

    /**
     * Parses the attribute of the node given.
     *
     * @exception DimParseException
     * @param attribute The attribute to parse.
     */
    protected void parseAttribute( IDimXmlAttribute attribute ) 
        throws DimParseException
    {
        super.parseAttribute( attribute );
        
        String localName = attribute.getLocalName();
        
        if ( ( localName != null ) && ( localName.equals( "language" ) ) )
        {
            String languageId = attribute.getValue();

            // An absent value, or one made only of whitespace such as "  ", fails at once, before
            // anything is queued.
            if ( null == languageId || languageId.trim().length() == 0 )
            {
                throw new DimParseException( LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "parseError.missingAttribute",
                    new String[] {ELEMENT_NAME, "language"}));
            }
            
            // Queued by id rather than resolved to a language object here; getLanguageInternal
            // later reads whatever the cache holds for this condition.
            getLanguageCache().queueLanguageReference( languageId, this );
            languageParsed = true;
        }
    }

    /**
     * Validate whatever was read in the parse.
     * 
     * @exception DimParseException
     * @param node The <code>IDimXmlNode</code> to validate.
     */
    protected void validateParse( IDimXmlNode node ) 
        throws DimParseException
    {
        super.validateParse( node );

        if ( !languageParsed )
        {
            throw new DimParseException( LocalizedStringResolver.resolve(
                "com.installshield.dim.i18n.DimResources",
                "parseError.missingAttribute",
                new String[] { node.getLocalName(), "language" }) );
        }
    }

    /** 
     * Returns the target language for this condition. 
     */
    public IDimLanguage getLanguage()
    {
        try
        {
            return( getLanguageInternal() );
        }
        catch ( Throwable t )
        {
            // If handleAsThrowable returns normally, null becomes the result.
            handleAsThrowable( t );
            return( null );
        }
    }
    
    private IDimLanguage getLanguageInternal()
    {
        IDimLanguage language = null;
        IDimLanguage[] languages = getLanguageCache().getReferencedLanguages( this );
        
        // With no referenced language (a null or empty array) the result is null; with several,
        // only the first is used.
        if ( languages != null && languages.length > 0 )
        {
            language = languages[ 0 ];
        }
            
        return( language );
    }

    /** 
     * Sets the target language for this condition. 
     * 
     * @param language IDimLanguage
     */
    public void setLanguage( IDimLanguage language )
    {
        try
        {
            if ( language == null )
            {
                throw new IllegalArgumentException( LocalizedStringResolver.resolve( 
                    "com.installshield.dim.i18n.DimResources", 
                    "invalidParameter.null", 
                    new String[] {"language"}));
            }

            DimLanguageCache languageCache = getLanguageCache();
            IDimLanguage oldLanguage = getLanguageInternal();
            
            // The old registration is dropped before the new one is added, so the condition is not
            // left registered against both. When there is no current language, only the add
            // happens.
            if ( oldLanguage != null )
            {
                languageCache.removeReference( oldLanguage, this );
            }

            languageCache.addReference( language, this );		
        }
        catch ( Throwable t )
        {
            handleAsThrowable( t );
        }
    }

    /**
     * Releases the language reference this condition holds.
     */
    protected void delete()
        throws DimException
    {
        super.delete();
        // Runs after the base deletion and looks up the current language to remove this
        // condition's registration from the cache.
        getLanguageCache().removeReference( getLanguageInternal(), this );
    }

    /**
     * Handles writing the attributes of the object.
     *
     * @param writer The writer to write to.
     * @exception DimWriteException
    */
    protected void writeAttributes( IDimXmlTextWriter writer )
        throws DimWriteException
    {
        super.writeAttributes( writer );
        
        // Requires a registered language, since getId is called directly on the result of the
        // cache lookup.
        writer.writeRequiredAttributeString( "language", getLanguageInternal().getId() );  
    }
}
