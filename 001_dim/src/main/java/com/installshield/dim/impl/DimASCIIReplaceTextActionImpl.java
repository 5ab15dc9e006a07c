package com.installshield.dim.impl;

import com.installshield.dim.ASCIIReplaceTextOperationType;
import com.installshield.dim.IDimASCIIReplaceTextAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines an action to replace text within an ASCII file, either by line or by token.
 */
class DimASCIIReplaceTextActionImpl
        extends AbstractDimASCIIFileUpdateAction
        implements IDimASCIIReplaceTextAction {
	public static final String ELEMENT_NAME = "replaceText";


	/**
	 * Used both as the value when the operation attribute is absent and as the default passed to
	 * writeAttributes, so the two stay in step.
	 */
	private static final ASCIIReplaceTextOperationType DEFAULT_OPERATION_TYPE_VALUE = ASCIIReplaceTextOperationType.REPLACE_LINE;

	/**
	 * Required: validateParse and setOldTextItem both reject null or empty.
	 */
	private String oldTextItem;
	private ASCIIReplaceTextOperationType operationType = this.DEFAULT_OPERATION_TYPE_VALUE;
	/**
	 * Holds only non-empty strings, in insertion order. Duplicates are allowed.
	 */
	private Vector newTextItems = new Vector();


	protected DimASCIIReplaceTextActionImpl( DeveloperInstallationManifestImpl manifest,
											 AbstractDimObject owner ) {
		super( manifest, owner );
		// Empty, so validateParse fails unless the parsed element supplies a non-empty
		// oldTextItem.
		this.oldTextItem = "";
	}


	protected DimASCIIReplaceTextActionImpl( String oldTextItem,
											 DeveloperInstallationManifestImpl manifest,
											 AbstractDimObject owner ) {
		super( manifest, owner );
		// Not checked here, unlike in setOldTextItem. An empty value is caught only by
		// validateParse.
		this.oldTextItem = oldTextItem;
	}


	protected String getElementName() {
		return DimASCIIReplaceTextActionImpl.ELEMENT_NAME;
	}


	/**
	 * Only the REPLACE_LINE and REPLACE_TOKEN xml strings are accepted. Any other value fails the
	 * parse, and an absent attribute keeps REPLACE_LINE.
	 */
	protected void parseAttribute( IDimXmlAttribute attribute )
			throws DimParseException {
		super.parseAttribute( attribute );

		String localName = attribute.getLocalName();
		if ( (localName != null)
				&& (localName.equals( "operation" )) ) {
			String value = attribute.getValue();

			if ( this.operationType.REPLACE_LINE.getXmlString().equals( value ) ) {
				this.operationType = this.operationType.REPLACE_LINE;
			}
			else {
				if ( this.operationType.REPLACE_TOKEN.getXmlString().equals( value ) ) {
					this.operationType = this.operationType.REPLACE_TOKEN;
				}
				else {
					throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																				  "parseError.invalidEnumerationValue",
																				  new String[]{localName, value} ) );
				}
			}
		}
	}


	protected void parseChildNode( IDimXmlNode node )
			throws DimParseException {
		super.parseChildNode( node );

		String localName = node.getLocalName();
		if ( localName != null ) {
			if ( localName.equals( "oldTextItem" ) ) {
				// Taken without trimming. Emptiness is checked later in validateParse, after all
				// children are read.
				this.oldTextItem = node.getInnerText();
			}
			else {
				if ( localName.equals( "newTextItems" ) ) {
					this.parseTextItems( node );
				}
			}
		}
	}


	/**
	 * Appends textItem children in document order to whatever the list already holds, and ignores
	 * other children. An empty item fails the parse, but a whitespace-only item is kept, since
	 * only length is tested.
	 */
	private void parseTextItems( IDimXmlNode node )
			throws DimParseException {
		Enumeration nodes = node.children();

		while ( nodes.hasMoreElements() ) {
			IDimXmlNode textItemNode = (IDimXmlNode)nodes.nextElement();
			String localName = textItemNode.getLocalName();

			if ( (localName != null) && (localName.equals( "textItem" )) ) {
				String value = textItemNode.getInnerText();

				if ( (null == value) || (value.length() == 0) )
					throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																				  "parseError.emptyElement",
																				  new String[]{node.getLocalName(), "textItem"} ) );

				this.newTextItems.addElement( value );
			}
		}
	}


	/**
	 * Only oldTextItem is required. A replacement with zero new text items passes.
	 */
	protected void validateParse( IDimXmlNode node )
			throws DimParseException {
		// oldTextItem is required
		if ( (null == this.oldTextItem) || (this.oldTextItem.length() == 0) ) {
			throw new DimParseException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																		  "parseError.emptyElement",
																		  new String[]{node.getLocalName(), "oldTextItem"} ) );
		}
	}


	/**
	 * Gets the old text item to search for in the file to be updated.
	 *
	 * @return String, the old text item.
	 */
	public String getOldTextItem() {
		return this.oldTextItem;
	}


	/**
	 * Sets the old text item to search for in the file to be updated.
	 *
	 * @param oldItem String representing the old text item.
	 */
	public void setOldTextItem( String oldItem ) {
		try {
			// Same rule as validateParse: null or empty is rejected, but whitespace-only text is
			// accepted.
			if ( (oldItem == null) || (oldItem.length() == 0) )
				throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																					 "invalidParameter.empty",
																					 new String[]{"oldTextItem"} ) );

			this.oldTextItem = oldItem;
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Gets the operation type value that specifies how the replacement text will be applied to the
	 * target file.
	 *
	 * @return ASCIIReplaceTextOperationType
	 */
	public ASCIIReplaceTextOperationType getOperationType() {
		return this.operationType;
	}


	/**
	 * Sets the operation type value that specifies how the replacement text will be applied to the
	 * target file.
	 *
	 * @param type ASCIIReplaceTextOperationType
	 */
	public void setOperationType( ASCIIReplaceTextOperationType type ) {
		try {
			if ( type == null )
				throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																					 "invalidParameter.null",
																					 new String[]{"type"} ) );

			this.operationType = type;
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Adds a new text item to be inserted into the target file.
	 *
	 * @param newItem String, the new text item.
	 */
	public void addNewTextItem( String newItem ) {
		try {
			if ( (newItem == null) || (newItem.length() == 0) )
				throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																					 "invalidParameter.empty",
																					 new String[]{"textItem"} ) );

			this.newTextItems.addElement( newItem );
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Inserts a text item to be added to the target file.
	 *
	 * @param newItem String, the new text item.
	 * @param index   int, the insertion index.
	 */
	public void insertNewTextItemAt( String newItem, int index ) {
		try {
			if ( (newItem == null) || (newItem.length() == 0) )
				throw new IllegalArgumentException( LocalizedStringResolver.resolve( "com.installshield.dim.i18n.DimResources",
																					 "invalidParameter.empty",
																					 new String[]{"textItem"} ) );

			// Valid indexes run from 0 to size; index == size appends. Out-of-range indexes make
			// Vector throw, which is passed to handleAsThrowable.
			this.newTextItems.insertElementAt( newItem, index );
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Removes a text item from the new items to be inserted into the target file.
	 *
	 * @param newItem String, the new text item.
	 */
	public void removeNewTextItem( String newItem ) {
		try {
			// Vector.removeElement drops only the first equal item, so duplicates added earlier
			// remain. Null or absent items are a no-op.
			if ( (newItem != null) && (this.newTextItems.contains( newItem )) )
				this.newTextItems.removeElement( newItem );
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Removes a text item at the specified position from a list of new items to be inserted into
	 * the target file.
	 *
	 * @param index int, the text item to remove.
	 */
	public void removeNewTextItemAt( int index ) {
		try {
			// An out-of-range index makes Vector throw, which is passed to handleAsThrowable.
			this.newTextItems.removeElementAt( index );
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Removes all text items from the new items to be inserted into the target file.
	 */
	public void removeAllNewTextItems() {
		try {
			this.newTextItems.removeAllElements();
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
		}
	}


	/**
	 * Gets a list of all the new items to be inserted into the target file.
	 *
	 * @return String[], the list of new text items to be inserted.
	 */
	public String[] getNewTextItems() {
		try {
			return this.getNewTextItemsInternal();
		}
		catch ( Throwable t ) {
			handleAsThrowable( t );
			return null;
		}
	}


	/**
	 * Returns a fresh array, for example a zero-length one for an empty list. Changing it does not
	 * alter the stored items.
	 */
	private String[] getNewTextItemsInternal() {
		String[] items = new String[this.newTextItems.size()];
		this.newTextItems.copyInto( items );

		return items;
	}


	protected void writeAttributes( IDimXmlTextWriter writer )
			throws DimWriteException {
		super.writeAttributes( writer );
		writer.writeAttributeString( "operation",
									 this.operationType.getXmlString(),
									 this.DEFAULT_OPERATION_TYPE_VALUE.getXmlString() );
	}


	protected void writeInternal( IDimXmlTextWriter writer )
			throws DimWriteException {
		super.writeInternal( writer );

		writer.writeStartElement( "oldTextItem" );
		writer.writeString( this.oldTextItem );
		writer.writeEndElement();

		writer.writeStartElement( "newTextItems" );
		String[] items = this.getNewTextItemsInternal();
		// Items are written in list order, so parseTextItems rebuilds the same sequence on the
		// next read.
		for ( int i = 0; (items != null) && (i < items.length); i++ ) {
			writer.writeStartElement( "textItem" );
			writer.writeString( items[i] );
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}
}
