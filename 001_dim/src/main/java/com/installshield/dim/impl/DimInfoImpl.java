/*
 * Holds the identity block of a manifest: a required name and version, optional author, company,
 * description and comments, and a set of named meta tags, all read from and written back to XML
 * children. parse takes the name and version by position, first and second, and write emits them
 * in that same order so that written output parses again. Meta tags live in a MetaInfoCache keyed
 * by tag name, which the parse, create, lookup, delete and write paths all share. Public setters
 * and lookups route any Throwable through the inherited handleAs methods.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimInfo;
import com.installshield.dim.IDimMetaInfo;
import com.installshield.dim.IDimVersion;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimInfoImpl extends AbstractDimObject implements IDimInfo  {
			
	/*
	The IDimInfo instance must have a name and a version number
	*/
	
	private static final String		DEFAULT_DESCRIPTION_VALUE	= null;
	private static final String		DEFAULT_AUTHOR_VALUE		= null;
	private static final String		DEFAULT_COMPANY_VALUE		= null;
	private static final String		DEFAULT_COMMENTS_VALUE		= null;
	
	/**
	 * Required; the one-argument constructor leaves it as the empty string, which setName would
	 * refuse, until parse or setName assigns another value.
	 */
	private String					name;
	/**
	 * Required; both constructors create a default DimVersionImpl, and setVersion refuses null, so
	 * once built this stays non-null.
	 */
	private IDimVersion				version;
	/**
	 * null means the element is absent; write skips each of these four fields while it is null.
	 */
	private String					description = DEFAULT_DESCRIPTION_VALUE;	// optional
	private String					author = DEFAULT_AUTHOR_VALUE;				// optional
	private String					company = DEFAULT_COMPANY_VALUE;			// optional
	private String					comments = DEFAULT_COMMENTS_VALUE;			// optional
	/**
	 * Meta tags keyed by name, created in the constructor before parse or createMetaInfo can store
	 * into it.
	 */
	private MetaInfoCache			metaInfoCache;
			

	protected DimInfoImpl( DeveloperInstallationManifestImpl pDimImpl ) {
		this("" /* initial name */, pDimImpl );		
	}

	protected DimInfoImpl( String pName, DeveloperInstallationManifestImpl pDimImpl ) {
		// a DimInfo object has no parent object
		super( pDimImpl, null );
		
		metaInfoCache = new MetaInfoCache();
				
		configureObject( pName, new DimVersionImpl( pDimImpl, this ) );
	}
	
	/**
	 * Sets name and version together without the checks in setName and setVersion; parse calls it
	 * only after checking both values itself.
	 */
	private void configureObject( String pName, IDimVersion pDimVersion ) {
		name = pName;
		version = pDimVersion;
	}
	
	
 	//=================================================================
	// AbstractDimObject overrides
	//=================================================================
    
	protected void parse( IDimXmlNode pDimInfoNode ) throws DimParseException {
		// Runs in two phases: the first child must be name and the second version, matched by
		// position, and then the remaining children are matched by element name in any order. If
		// the children come as version then name, the first child is not name, so nameRead stays
		// null and the parse fails, reporting a missing name. Unknown optional elements are
		// skipped, and a repeated author, company, description or comments element overwrites the
		// earlier value.
		String			nameRead			= null;
		DimVersionImpl	dimVersionRead		= null;
		
		/*
		<name>IF23-10</name>
		<version>5.1.0.4b.0</version>
		<author>...</author>
		<company>...</company>
		<description>All-new servlet engine</description>
		<comments>Passed all tests.</comments>
		<metaInfo>
			<metaTag>
				<name>Version4Compatibility</name>
				<value>true</value>
				<description>supply this attribute if the install image 
					is compatible with v4 project imports</description>
			</metaTag>
		</metaInfo>
		*/
		
		/* REQUIRED: "name" child */
		Enumeration 	children 			= pDimInfoNode.children();
		IDimXmlNode		currentChild 		= null;
		String			currentNodeName		= null;
		// A child that is present but not named name is still consumed here and is never
		// revisited.
		if( children.hasMoreElements() ) {
			currentChild = (IDimXmlNode)children.nextElement();
			currentNodeName = currentChild.getLocalName();
			if( currentNodeName.equals( "name" ) ) {
				nameRead = currentChild.getInnerText();
			}
		}
		
		/* REQUIRED: "version" child */
		if( children.hasMoreElements() ) {
			currentChild = (IDimXmlNode)children.nextElement();
			currentNodeName = currentChild.getLocalName();
			if( currentNodeName.equals( "version" ) ) {
				// A fresh version is parsed rather than the constructor's default, so the current
				// version is replaced only after the whole required phase succeeds.
				dimVersionRead = new DimVersionImpl( getDimImpl(), this );				
				dimVersionRead.parse( currentChild );
			}
		}
		
		/* both a name and a version object are required */
		if( ( nameRead != null ) && ( nameRead.trim().length() != 0 ) ) {
			// Reached only with a name that is non-null and not blank, which is the same rule
			// setName applies.
			if( dimVersionRead != null ) {
				configureObject( nameRead, dimVersionRead );
			}
			else {
				throw new DimParseException( 
					LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
							"parseError.missingChild", new String[] { pDimInfoNode.getLocalName(), "version" } )
				);
			}
		}
		else {
			throw new DimParseException( 
				LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
						"parseError.missingChild", new String[] { pDimInfoNode.getLocalName(), "name" } )
			);
		}		 
		
		/* migrate through all optional children */
		while( children.hasMoreElements() ) {
			currentChild = (IDimXmlNode)children.nextElement();
			currentNodeName = currentChild.getLocalName();
			
			if( currentNodeName != null ) {
				if( currentNodeName.equals( "author" ) ) {
					setAuthor( currentChild.getInnerText()  );
				}
				else if( currentNodeName.equals( "company" ) ) {
					setCompany( currentChild.getInnerText() );
				}
				else if( currentNodeName.equals( "description" ) ) {
					setDescription( currentChild.getInnerText() );
				}
				else if( currentNodeName.equals( "comments" ) ) {
					setComments( currentChild.getInnerText() );
				}
				else if( currentNodeName.equals( "metaInfo" ) ) {
					// Several metaInfo elements all feed the same cache, so a tag name repeated
					// across them still counts as a duplicate.
					parseMetaInfo( currentChild );
				}
			}
		}
	}

	/**
	 * Only metaTag children are parsed, each into a new DimMetaInfoImpl. A second tag with the
	 * same name makes store throw DuplicateKeyException, which is rewrapped as DimParseException;
	 * tags stored before it remain in the cache.
	 */
	private void parseMetaInfo( IDimXmlNode pMetaInfoNode ) throws DimParseException {
		Enumeration 	allMetaInfos 		= pMetaInfoNode.children();
		IDimXmlNode		currentChild 		= null;
		String			currentNodeName		= null;
	
		while( allMetaInfos.hasMoreElements() ) {
			currentChild = (IDimXmlNode)allMetaInfos.nextElement();
			currentNodeName = currentChild.getLocalName();
			if( ( currentNodeName != null ) && currentNodeName.equals( "metaTag" ) ) {
				DimMetaInfoImpl metaTag = new DimMetaInfoImpl( getDimImpl(), this );
				metaTag.parse( currentChild );

				try {
					metaInfoCache.store( metaTag );	
				}
				catch( DuplicateKeyException keyException ) {
					throw new DimParseException( keyException );
				}
			}
		}
	}
	
	
 	//=================================================================
	// IDimInfo interface
	//=================================================================
    
	public void							setName( String pName ) {
		// null, empty and whitespace-only names are rejected; trim is used only for the check, so
		// the stored name keeps its spacing.
		try {
			/* disallow empty names */	
			if( ( pName == null ) || ( pName.trim().length() == 0 ) ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidParameter.empty", new String[] { "name" } )
				);
			}
			name = pName;
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}		
	}
	
	public String						getName() {
		return name;
	}	
	
    /**
     * Each overload builds a DimVersionImpl from the parts and passes it through
     * setVersion(IDimVersion); if that constructor throws, the current version is left as it was.
     */
    public void							setVersion( String pMajor, String pMinor ) {
    	try {
			setVersion( new DimVersionImpl( pMajor, pMinor, getDimImpl(), this ) );
    	}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}	
    }
    
    public void							setVersion( String pMajor, String pMinor, String pMaintenance ) {
    	try {
			setVersion( new DimVersionImpl( pMajor, pMinor, pMaintenance, getDimImpl(), this ) );
    	}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}	
    }
    
    public void							setVersion( String pMajor, String pMinor, String pMaintenance, String pRevision ) {
    	try {
			setVersion( new DimVersionImpl( pMajor, pMinor, pMaintenance, pRevision, getDimImpl(), this ) );
    	}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}	
    }

    protected void						setVersion( IDimVersion pVersion ) {
    	try {
			/* disallow nulls */	
			if( pVersion == null ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidParameter.null", new String[] { "version" } )
				);
			}
			
			version = pVersion;
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}	
    }
    
	public IDimVersion					getVersion() {
		return version;
	}	
	
	/**
	 * Optional setters accept any value: an empty string is kept and still produces its element in
	 * write, while null suppresses the element.
	 */
	public void							setDescription( String pDescription ) {
		// null is allowed in this optional field
		description = pDescription;
	}

	public String						getDescription() {
		return description;
	}	

	public void							setAuthor( String pAuthor ) {
		// null is allowed in this optional field
		author = pAuthor;
	}

	public String						getAuthor() {
		return author;
	}	

	public void							setCompany( String pCompany ) {
		// null is allowed in this optional field
		company = pCompany;
	}

	public String						getCompany() {
		return company;
	}	

	public void							setComments( String pComments ) {
		// null is allowed in this optional field
		comments = pComments;
	}

	public String						getComments() {
		return comments;
	}	

	/**
	 * Checks run in order: a non-blank name, then DimUtils.isValidIdExpression, then creation and
	 * storage. Any Throwable, including the IllegalArgumentExceptions raised here, goes to
	 * handleAsDuplicateKeyException, and null is returned only if that call returns normally.
	 */
	public IDimMetaInfo					createMetaInfo( String pName, String pValue ) throws DuplicateKeyException {
		try {
			/* disallow empty names */	
			if( ( pName == null ) || ( pName.trim().length() == 0 ) ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidParameter.empty", new String[] { "name" } )
				);
			}

			if( !DimUtils.isValidIdExpression( pName ) ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidIdExpression", new String[] { "name", pName } )
				);
			}

			DimMetaInfoImpl newMetaInfo = new DimMetaInfoImpl( pName, getDimImpl(), this );
			newMetaInfo.setValue( pValue );
					
			metaInfoCache.store( newMetaInfo );		// may throw DuplicateKeyException
			
			return newMetaInfo;
		}
		catch( Throwable t ) {
			handleAsDuplicateKeyException( t );
			return null;
		}			
	}

	/**
	 * Delegates creation, checks and storage to the two-argument form, so the description plays no
	 * part in the duplicate check.
	 */
	public IDimMetaInfo					createMetaInfo( String pName, String pValue, String pDescription ) throws DuplicateKeyException {
		try {
			IDimMetaInfo newMetaInfo = createMetaInfo( pName, pValue );	// may throw DuplicateKeyException
						
			newMetaInfo.setDescription( pDescription );
			
			return newMetaInfo;
		}
		catch( Throwable t ) {
			handleAsDuplicateKeyException( t );
			return null;
		}					
	}
	
	/**
	 * Uses the same blank-name rule as setName; the key is the name unchanged, because
	 * MetaInfoCache.generateKey returns its argument as it is.
	 */
	public IDimMetaInfo					getMetaInfo( String pName ) {
		try {
			/* disallow empty names */	
			if( ( pName == null ) || ( pName.trim().length() == 0 ) ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidParameter.empty", new String[] { "name" } )
				);
			}
			
			return (IDimMetaInfo)metaInfoCache.retrieve( pName );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}

	/**
	 * Order matters: validateDeletion runs first so a veto leaves the tag in the cache, then the
	 * entry is removed, and only then is the tag marked deleted. An argument that is not a
	 * DimMetaInfoImpl fails the cast and goes to handleAsDimException.
	 */
	public void							deleteMetaInfo( IDimMetaInfo pMetaInfo ) throws DimException {
		try {
			if( pMetaInfo != null ) {	//null meta info is O.K. to delete (nothing happens)
				/* have we vetoed the operation? */
				((DimMetaInfoImpl)pMetaInfo).validateDeletion();
				
				/* update parent state */
				metaInfoCache.remove( pMetaInfo );
				
				/* update instance state */
				((DimMetaInfoImpl)pMetaInfo).delete();
			}
		}
		catch( Throwable t ) {
			handleAsDimException( t );
		}			
	}

	/**
	 * Sizes a new array from size() and fills it in the cache's enumeration order; changes to the
	 * array do not touch the cache.
	 */
	public IDimMetaInfo[]				getMetaInfos() {
		try {
			IDimMetaInfo[] allMetas = new IDimMetaInfo[ metaInfoCache.size() ];
		
			int i = 0;
			Enumeration allMetaInfos = metaInfoCache.elements();
			while( allMetaInfos.hasMoreElements() ) {
				allMetas[ i++ ] = (IDimMetaInfo)allMetaInfos.nextElement();
			}			
		
			return allMetas;
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}				
	}
	
	
 	//=================================================================
	// AbstractDimObject overrides
	//=================================================================

	protected void write( IDimXmlTextWriter pXmlWriter ) throws DimWriteException {			
		/*
		<name>IF23-10</name>
		<version>5.1.0.4b.0</version>
		<author>...</author>
		<company>...</company>
		<description>All-new servlet engine</description>
		<comments>Passed all tests.</comments>
		<metaInfo>
			<metaTag>
				<name>Version4Compatibility</name>
				<value>true</value>
				<description>supply this attribute if the install image 
					is compatible with v4 project imports</description>
			</metaTag>
		</metaInfo>
		*/
	  	
		/* REQUIRED: "name" */
		pXmlWriter.writeStartElement( "name" );
		// The two required elements go first and in the positions parse checks.
		pXmlWriter.writeString( getName() );
		pXmlWriter.writeEndElement();
				
		/* REQUIRED: "version" */
		pXmlWriter.writeStartElement( "version" );
		((DimVersionImpl)getVersion()).write( pXmlWriter );
		pXmlWriter.writeEndElement();
		
		/* optional items */
		if( author != null ) {
			pXmlWriter.writeStartElement( "author" );
			pXmlWriter.writeString( getAuthor() );
			pXmlWriter.writeEndElement();
		}
		
		if( company != null ) {
			pXmlWriter.writeStartElement( "company" );
			pXmlWriter.writeString( company );
			pXmlWriter.writeEndElement();
		}
		
		if( description != null ) {
			pXmlWriter.writeStartElement( "description" );
			pXmlWriter.writeString( description );
			pXmlWriter.writeEndElement();
		}
		
		if( comments != null ) {
			pXmlWriter.writeStartElement( "comments" );
			pXmlWriter.writeString( comments );
			pXmlWriter.writeEndElement();
		}
		
		// The metaInfo wrapper is omitted when there are no tags; each tag gets its own metaTag
		// element, and DimMetaInfoImpl.write fills in its content.
		if( !metaInfoCache.isEmpty() ) {
			pXmlWriter.writeStartElement( "metaInfo" );
	  		
			Enumeration allMetaTags = metaInfoCache.elements();
			while( allMetaTags.hasMoreElements() ) {
				pXmlWriter.writeStartElement( "metaTag" );
					((DimMetaInfoImpl)allMetaTags.nextElement()).write( pXmlWriter );
				pXmlWriter.writeEndElement();
			}
			pXmlWriter.writeEndElement();
		}	
	}

	
	//=====================================================================
	// inner class MetaInfoCache definition
	//=====================================================================

	private class MetaInfoCache extends DimObjectCache {
		
		protected String generateKey( String pIdentifier ) {
			return pIdentifier;
		}
		
		/**
		 * A tag is filed under its current getName value.
		 */
		protected String obtainRawIdentifier( Object pIdentifiableObject ) {
			return ((IDimMetaInfo)pIdentifiableObject).getName();
		}
	
		protected String getRawIdentifierName(  ) {
			return "name";
		}
		
	}	
}
