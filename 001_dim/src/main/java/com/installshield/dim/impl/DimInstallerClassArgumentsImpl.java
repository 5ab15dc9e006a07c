/*
 * Keeps a manifest's installer-class arguments in four separate lists, one each for install,
 * commit, uninstall and rollback, each an InstallerClassArgumentCache keyed by argument name.
 * parse sends each phase element's argument children into the matching cache. The public create,
 * get, delete and list methods all pass their phase's cache to one shared internal helper, and
 * write emits each non-empty cache under its phase element. Because the caches are independent, a
 * name may appear once in every phase but only once within a phase. shouldWrite skips the whole
 * block when all four caches are empty.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimInstallerClassArgument;
import com.installshield.dim.IDimInstallerClassArguments;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimInstallerClassArgumentsImpl extends AbstractDimObject implements IDimInstallerClassArguments {

	/**
	 * One cache per phase keeps duplicate checks and lookups from crossing phases; all four are
	 * created in the constructor and are not reassigned anywhere in this class.
	 */
	private InstallerClassArgumentCache		installArguments;
	private InstallerClassArgumentCache		commitArguments;
	private InstallerClassArgumentCache		uninstallArguments;
	private InstallerClassArgumentCache		rollbackArguments;
	
	protected DimInstallerClassArgumentsImpl( DeveloperInstallationManifestImpl pDimImpl, AbstractDimObject pParent ) {
		super( pDimImpl, pParent );
		
		installArguments = new InstallerClassArgumentCache();
		commitArguments = new InstallerClassArgumentCache();
		uninstallArguments = new InstallerClassArgumentCache();
		rollbackArguments = new InstallerClassArgumentCache();
	}

	
 	//=================================================================
	// AbstractDimObject overrides
	//=================================================================
    
	protected void parse( IDimXmlNode pArgumentsNode ) throws DimParseException {
		/*
		<installerClassArguments>
			<install>
				<argument>
					<name>foo</name>
					<value>1234</value>
				</argument>
			</install>
			<commit>
				<argument>
					<name>bar</name>
					<value>4565</value>
				</argument>
			</commit>
			<uninstall>
				<argument>
					<name>offByOneVar</name>
					<value>8939</value>
				</argument>
			</uninstall>
			<rollback>
				<argument>
					<name>savedName</name>
					<value>4565</value>
				</argument>
			</rollback>
		</installerClassArguments>
		*/

		Enumeration 	children 			= pArgumentsNode.children();
		// Children are dispatched by name and any other element is ignored. A phase element may
		// appear more than once, and all its arguments go into the same cache.
		IDimXmlNode		currentChild 		= null;
		String			currentNodeName 	= null;

		while( children.hasMoreElements() ) {			
			currentChild = (IDimXmlNode)children.nextElement();
			currentNodeName = currentChild.getLocalName();
			
			if( currentNodeName != null ) {
				/* install */
				if( currentNodeName.equals( "install" ) ) {
					parseInstallArguments( currentChild );
				}
				/* commit */
				else if( currentNodeName.equals( "commit" ) ) {
					parseCommitArguments( currentChild );
				}
				/* uninstall */
				else if( currentNodeName.equals( "uninstall" ) ) {
					parseUninstallArguments( currentChild );
				}
				/* rollback */
				else if( currentNodeName.equals( "rollback" ) ) {
					parseRollbackArguments( currentChild );
				}
			}
		}			
	}
		
	/**
	 * These four wrappers only choose the destination cache for one phase.
	 */
	private void parseInstallArguments( IDimXmlNode pArgumentsNode ) throws DimParseException {
		parseInstallerClassArguments( pArgumentsNode, installArguments );
	}

	private void parseCommitArguments( IDimXmlNode pArgumentsNode ) throws DimParseException {
		parseInstallerClassArguments( pArgumentsNode, commitArguments );
	}

	private void parseUninstallArguments( IDimXmlNode pArgumentsNode ) throws DimParseException {
		parseInstallerClassArguments( pArgumentsNode, uninstallArguments );
	}

	private void parseRollbackArguments( IDimXmlNode pArgumentsNode ) throws DimParseException {
		parseInstallerClassArguments( pArgumentsNode, rollbackArguments );
	}

	/**
	 * Each argument child is built and parsed before storing, so its key is the name read from the
	 * XML; non-argument children are skipped. A repeated name within one phase makes store throw
	 * DuplicateKeyException, rethrown as DimParseException, and the arguments stored before it
	 * remain. Example: foo under install and foo under commit is accepted, but foo twice under
	 * install fails at the second.
	 */
	private void parseInstallerClassArguments( IDimXmlNode pArgumentsNode, InstallerClassArgumentCache pDestinationCache ) throws DimParseException {	
		Enumeration 	children 			= pArgumentsNode.children();
		IDimXmlNode		currentChild 		= null;
		String			currentNodeName 	= null;

		while( children.hasMoreElements() ) {
			currentChild = (IDimXmlNode)children.nextElement();
			currentNodeName = currentChild.getLocalName();
			
			if( ( currentNodeName != null ) && currentNodeName.equals( "argument" ) ) {
				// this is passed as the parent, so the argument belongs to this collection.
				DimInstallerClassArgumentImpl newArgument = new DimInstallerClassArgumentImpl( getDimImpl(), this );
				newArgument.parse( currentChild );

				try {
					pDestinationCache.store( newArgument );	
				}
				catch ( DuplicateKeyException keyException ) {
					throw new DimParseException( keyException );
				}
			}
		}
	}
	
 	//=================================================================
	// internal helper methods
	//=================================================================
	
	private IDimInstallerClassArgument						createInstallerClassArgumentInternal( String pName, String pValue, InstallerClassArgumentCache pCacheToStoreTo ) throws DuplicateKeyException {
		// Shared by all four two-argument create methods. It checks that the name is non-blank and
		// a DimUtils id expression, builds the argument, sets its value and then stores it. Any
		// Throwable goes to handleAsDuplicateKeyException, and null is returned only if that call
		// returns normally.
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

			DimInstallerClassArgumentImpl newArgument = new DimInstallerClassArgumentImpl( pName, getDimImpl(), this );
			newArgument.setValue( pValue );
					
			pCacheToStoreTo.store( newArgument );		// may throw DuplicateKeyException
			
			return newArgument;
		}
		catch( Throwable t ) {
			handleAsDuplicateKeyException( t );
			return null;
		}			
	}

	/**
	 * The description is added only after the argument has been created and stored, so it plays no
	 * part in the duplicate check.
	 */
	private IDimInstallerClassArgument						createInstallerClassArgumentInternal( String pName, String pValue, String pDescription, InstallerClassArgumentCache pCacheToStoreTo ) throws DuplicateKeyException {
		try {
			IDimInstallerClassArgument newArgument = createInstallerClassArgumentInternal( pName, pValue, pCacheToStoreTo );	// may throw DuplicateKeyException
						
			newArgument.setDescription( pDescription );
			
			return newArgument;
		}
		catch( Throwable t ) {
			handleAsDuplicateKeyException( t );
			return null;
		}					
	}

	/**
	 * Refuses null or blank names before the lookup; the key is the name unchanged because
	 * InstallerClassArgumentCache.generateKey returns its argument.
	 */
	private IDimInstallerClassArgument						getInstallerClassArgumentInternal( String pName, InstallerClassArgumentCache pCacheToGetFrom ) {
		try {
			/* disallow empty names */	
			if( ( pName == null ) || ( pName.trim().length() == 0 ) ) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
									"invalidParameter.empty", new String[] { "name" } )
				);
			}

			return (IDimInstallerClassArgument)pCacheToGetFrom.retrieve( pName );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}
	
	/**
	 * Catches nothing itself, so its public callers wrap it. The veto check runs before the cache
	 * is touched, so a refused deletion leaves the argument listed, and the argument is marked
	 * deleted only after it has been removed from the cache. An argument that is not a
	 * DimInstallerClassArgumentImpl fails the cast.
	 */
	private void									deleteInstallerClassArgumentInternal( IDimInstallerClassArgument pArgument, InstallerClassArgumentCache pCacheToDeleteFrom ) throws DimException {
		/* note that null is accepted in this method */
		if( pArgument != null ) {	
			/* have we vetoed the operation? */
			((DimInstallerClassArgumentImpl)pArgument).validateDeletion();
			
			/* update parent state */
			pCacheToDeleteFrom.remove( pArgument );
			
			/* update instance state */
			((DimInstallerClassArgumentImpl)pArgument).delete();
		}
	}
	
	/**
	 * Returns a new array in the cache's enumeration order; deleteAllArguments loops over this
	 * copy rather than over the live cache.
	 */
	private IDimInstallerClassArgument[]					getInstallerClassArgumentsInternal( InstallerClassArgumentCache pSourceCache ) {		
		IDimInstallerClassArgument[] argumentsInCache = new IDimInstallerClassArgument[ pSourceCache.size() ];
		
		int i = 0;
		Enumeration allValues = pSourceCache.elements();
		while( allValues.hasMoreElements() ) {
			argumentsInCache[ i++ ] = (IDimInstallerClassArgument)allValues.nextElement();
		}			

		return argumentsInCache;
	}


 	//=================================================================
	// IDimInstallerClassArguments interface
	//=================================================================

	public IDimInstallerClassArgument						createInstallArgument( String pName, String pValue ) throws DuplicateKeyException {		
    	// Create and get methods need no try block here because the internal helpers already catch
    	// and route throwables.
    	return createInstallerClassArgumentInternal( pName, pValue, installArguments );
	}

	public IDimInstallerClassArgument						createInstallArgument( String pName, String pValue, String pDescription ) throws DuplicateKeyException {
		return createInstallerClassArgumentInternal( pName, pValue, pDescription, installArguments );
	}

	public IDimInstallerClassArgument						getInstallArgument( String pName ) {
		return getInstallerClassArgumentInternal( pName, installArguments );
	}

	public void												deleteInstallArgument( IDimInstallerClassArgument pArgument ) throws DimException {
		try {
			// Delete methods add the try block because the helper lets every exception through,
			// including a failed cast.
			deleteInstallerClassArgumentInternal( pArgument, installArguments );	// may throw a DimException
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}
	}

	public IDimInstallerClassArgument[]						getInstallArguments() {
		try {
			return getInstallerClassArgumentsInternal( installArguments );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}


	public IDimInstallerClassArgument						createCommitArgument( String pName, String pValue ) throws DuplicateKeyException {
    	return createInstallerClassArgumentInternal( pName, pValue, commitArguments );
	}

	public IDimInstallerClassArgument						createCommitArgument( String pName, String pValue, String pDescription ) throws DuplicateKeyException {
		return createInstallerClassArgumentInternal( pName, pValue, pDescription, commitArguments );
	}

	public IDimInstallerClassArgument						getCommitArgument( String pName ) {
		return getInstallerClassArgumentInternal( pName, commitArguments );
	}

	public void												deleteCommitArgument( IDimInstallerClassArgument pArgument ) throws DimException {
		try {
			deleteInstallerClassArgumentInternal( pArgument, commitArguments );	// may throw a DimException
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}
	}

	public IDimInstallerClassArgument[]						getCommitArguments() {
		try {
			return getInstallerClassArgumentsInternal( commitArguments );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}


	public IDimInstallerClassArgument						createUninstallArgument( String pName, String pValue ) throws DuplicateKeyException {
    	return createInstallerClassArgumentInternal( pName, pValue, uninstallArguments );
	}

	public IDimInstallerClassArgument						createUninstallArgument( String pName, String pValue, String pDescription ) throws DuplicateKeyException {
		return createInstallerClassArgumentInternal( pName, pValue, pDescription, uninstallArguments );
	}

	public IDimInstallerClassArgument						getUninstallArgument( String pName ) {
		return getInstallerClassArgumentInternal( pName, uninstallArguments );
	}

	public void												deleteUninstallArgument( IDimInstallerClassArgument pArgument ) throws DimException {
		try {
			deleteInstallerClassArgumentInternal( pArgument, uninstallArguments );	// may throw a DimException
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}
	}

	public IDimInstallerClassArgument[]						getUninstallArguments() {
		try {
			return getInstallerClassArgumentsInternal( uninstallArguments );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}

	
	public IDimInstallerClassArgument						createRollbackArgument( String pName, String pValue ) throws DuplicateKeyException {
		return createInstallerClassArgumentInternal( pName, pValue, rollbackArguments );
	}
		
	public IDimInstallerClassArgument						createRollbackArgument( String pName, String pValue, String pDescription ) throws DuplicateKeyException {
		return createInstallerClassArgumentInternal( pName, pValue, pDescription, rollbackArguments );
	}
	
	public IDimInstallerClassArgument						getRollbackArgument( String pName ) {
		return getInstallerClassArgumentInternal( pName, rollbackArguments );
	}
	
	public void												deleteRollbackArgument( IDimInstallerClassArgument pArgument ) throws DimException {
		try {
			deleteInstallerClassArgumentInternal( pArgument, rollbackArguments );	// may throw a DimException
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}
	}
	
	public IDimInstallerClassArgument[]						getRollbackArguments() {
		try {
			return getInstallerClassArgumentsInternal( rollbackArguments );
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}			
	}

	
	//=================================================================
	// AbstractDimObject overrides
	//=================================================================

	protected boolean	shouldWrite() {
		/* supress writing of this tag if all its children would be suppressed */
		return ( !installArguments.isEmpty() || 
			!commitArguments.isEmpty() || 
			!uninstallArguments.isEmpty() || 
			!rollbackArguments.isEmpty() );
	}

	/**
	 * Phases are written in the fixed order install, commit, uninstall, rollback, while parse
	 * accepts them in any order.
	 */
	protected void write( IDimXmlTextWriter pXmlWriter ) throws DimWriteException {
		/*
		<installerClassArguments>
			<install>
				<argument>
					<name>foo</name>
					<value>1234</value>
				</argument>
			</install>
			<commit>
				<argument>
					<name>bar</name>
					<value>4565</value>
				</argument>
			</commit>
			<uninstall>
				<argument>
					<name>offByOneVar</name>
					<value>8939</value>
				</argument>
			</uninstall>
			<rollback>
				<argument>
					<name>savedName</name>
					<value>4565</value>
				</argument>
			</rollback>
		</installerClassArguments>
		*/
		writeInstallerArguments( pXmlWriter, "install", installArguments );
		writeInstallerArguments( pXmlWriter, "commit", commitArguments );
		writeInstallerArguments( pXmlWriter, "uninstall", uninstallArguments );
		writeInstallerArguments( pXmlWriter, "rollback", rollbackArguments );
	}
	
	/**
	 * An empty cache writes nothing, not even its phase element; each argument gets its own
	 * argument wrapper element, and DimInstallerClassArgumentImpl.write supplies the content.
	 */
	private void writeInstallerArguments( IDimXmlTextWriter pXmlWriter, String pElementName, InstallerClassArgumentCache pSourceCache ) throws DimWriteException {
		if( !pSourceCache.isEmpty() ) {
			pXmlWriter.writeStartElement( pElementName );
		  		
			Enumeration allArguments = pSourceCache.elements();
			while( allArguments.hasMoreElements() ) {
				pXmlWriter.writeStartElement( "argument" );
					((DimInstallerClassArgumentImpl)allArguments.nextElement()).write( pXmlWriter );
				pXmlWriter.writeEndElement();
			}
			pXmlWriter.writeEndElement();
		}	
	}
	
	
	/**
	 * Takes an array snapshot of each cache before deleting, so removals do not disturb the loop.
	 * Phases are cleared in the order install, commit, rollback, uninstall; a vetoed deletion
	 * stops the rest, leaving earlier deletions in effect and later arguments in place.
	 */
	public void deleteAllArguments() throws DimException {
		try {
			IDimInstallerClassArgument[] allInstaller = getInstallerClassArgumentsInternal( installArguments );
			for( int j = 0; j < allInstaller.length; j++ ) {
				deleteInstallerClassArgumentInternal( allInstaller[ j ], installArguments );	// may throw a DimException
			}

			IDimInstallerClassArgument[] allCommit = getInstallerClassArgumentsInternal( commitArguments );
			for( int j = 0; j < allCommit.length; j++ ) {
				deleteInstallerClassArgumentInternal( allCommit[ j ], commitArguments );	// may throw a DimException
			}

			IDimInstallerClassArgument[] allRollback = getInstallerClassArgumentsInternal( rollbackArguments );
			for( int j = 0; j < allRollback.length; j++ ) {
				deleteInstallerClassArgumentInternal( allRollback[ j ], rollbackArguments );	// may throw a DimException
			}

			IDimInstallerClassArgument[] allUninstall = getInstallerClassArgumentsInternal( uninstallArguments );
			for( int j = 0; j < allUninstall.length; j++ ) {
				deleteInstallerClassArgumentInternal( allUninstall[ j ], uninstallArguments ); // may throw a DimException
			}
		}
		catch( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	//=====================================================================
	// inner class InstallerClassArgumentCache definition
	//=====================================================================

	private class InstallerClassArgumentCache extends DimObjectCache {
		
		/**
		 * Keys are argument names unchanged, so lookups match the exact name string.
		 */
		protected String generateKey( String pIdentifier ) {
			return pIdentifier;
		}
		
		/**
		 * An argument is filed under its current getName value.
		 */
		protected String obtainRawIdentifier( Object pIdentifiableObject ) {
			return ((IDimInstallerClassArgument)pIdentifiableObject).getName();
		}
	
		protected String getRawIdentifierName(  ) {
			return "name";
		}
		
	}	
}
