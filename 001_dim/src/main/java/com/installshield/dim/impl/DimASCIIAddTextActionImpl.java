/*
 * Represents an "addText" update action: it parses and writes the "operation" and "position"
 * attributes and an ordered list of text items, and lets callers change them through setters and
 * list edits. The operation defaults to ADD_LINE and the position to END_OF_FILE until an
 * attribute or setter replaces them. The parse hooks call the superclass first and then handle
 * only their own names. The write hooks emit the superclass content first, then these attributes,
 * then a "textItems" wrapper holding one "textItem" per stored string.
 */
package com.installshield.dim.impl;

import com.installshield.dim.ASCIIAddTextOperationType;
import com.installshield.dim.ASCIIUpdatePositionType;
import com.installshield.dim.IDimASCIIAddTextAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation class for IDimASCIIAddTextAction.
 *
 */
class DimASCIIAddTextActionImpl extends AbstractDimASCIIFileUpdateAction implements IDimASCIIAddTextAction {
	
	/**
	 * The name of an XML element represented by this class.
	 */
	public static final String ELEMENT_NAME = "addText";
	
	/**
	 * The default value of the positionType attribute
	 */
	private static final ASCIIUpdatePositionType DEFAULT_POSITION_TYPE_VALUE = ASCIIUpdatePositionType.END_OF_FILE;
	
	/**
	 * The default value of the operationType attribute
	 */
	private static final ASCIIAddTextOperationType DEFAULT_OPERATION_TYPE_VALUE = ASCIIAddTextOperationType.ADD_LINE;
	
	/**
	 * The position at which the text is added
	 */
	private ASCIIUpdatePositionType positionType = DEFAULT_POSITION_TYPE_VALUE;

	/**
	 * Type of operation to perform
	 */
	private ASCIIAddTextOperationType operationType = DEFAULT_OPERATION_TYPE_VALUE;
	
	/**
	 * Tokens used in producing the output
	 */
	private Vector textItems = new Vector();
	
	/**
	 * Constructor
	 */
	protected DimASCIIAddTextActionImpl(DeveloperInstallationManifestImpl dimImpl, 
										   AbstractDimObject dimObjectParent) {
		super(dimImpl, dimObjectParent);
	}

	protected String getElementName() {
		return ELEMENT_NAME;
	}
	
	/**
	 * The superclass sees every attribute first; this override then acts only on "operation" and
	 * "position" and ignores any other name.
	 */
	protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
		super.parseAttribute(attribute);
		
		String localName = attribute.getLocalName();
		if (localName != null) {
			if(localName.equals("operation")) {
			
				// The value must match one constant's XML string exactly. A missing value compares
				// unequal to all of them and so also ends in the exception below.
				String attributeValue = attribute.getValue();
				
				if(ASCIIAddTextOperationType.ADD_LINE.getXmlString().equals(attributeValue)){
					this.operationType = ASCIIAddTextOperationType.ADD_LINE;
				} 
				else if (ASCIIAddTextOperationType.ADD_TOKEN.getXmlString().equals(attributeValue)){
					this.operationType = ASCIIAddTextOperationType.ADD_TOKEN;
				}
				else if (ASCIIAddTextOperationType.ADD_COMMENT.getXmlString().equals(attributeValue)){
					this.operationType = ASCIIAddTextOperationType.ADD_COMMENT;
				}
				else if (ASCIIAddTextOperationType.ADD_COMMENT_LINE.getXmlString().equals(attributeValue)){
					this.operationType = ASCIIAddTextOperationType.ADD_COMMENT_LINE;
				}
				else {
					// The error message carries the attribute name and the rejected value, and the
					// current operation type is left unchanged.
					throw new DimParseException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.invalidEnumerationValue", 
						new String[] {
							localName,
							attributeValue
						}
					));
				}
			}
			else if(localName.equals("position")){
				String attributeValue = attribute.getValue();
				
				if(ASCIIUpdatePositionType.END_OF_FILE.getXmlString().equals(attributeValue)){
					this.positionType = ASCIIUpdatePositionType.END_OF_FILE;
				}
				else if (ASCIIUpdatePositionType.START_OF_FILE.getXmlString().equals(attributeValue)){
					this.positionType = ASCIIUpdatePositionType.START_OF_FILE;
				}
				else if (ASCIIUpdatePositionType.AT_LAST_SEARCH_POSITION.getXmlString().equals(attributeValue)){
					this.positionType = ASCIIUpdatePositionType.AT_LAST_SEARCH_POSITION;
				}
				else {
					// Same handling as for "operation": any unmatched position value, null
					// included, is rejected with the attribute name and the value.
					throw new DimParseException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.invalidEnumerationValue", 
						new String[] {
							localName,
							attributeValue
						}
					));
				}
			}
		}

	}

	protected void parseChildNode(IDimXmlNode node) throws DimParseException {
		super.parseChildNode(node);
		
		String localName = node.getLocalName();
		if (localName != null) {
			// Only a "textItems" child is handled here. If several appear, their items are
			// appended in document order to the same list.
			if (localName.equals("textItems")) { 
				this.parseTextItems(node);	
			}
		}
	}
	
	/**
	 * Walks the children of a "textItems" element and appends each "textItem" inner text to the
	 * end of the list, keeping document order. Children with other names or no local name are
	 * skipped.
	 */
	private void parseTextItems(IDimXmlNode textItemsNode) throws DimParseException{
		
		for (Enumeration e = textItemsNode.children(); e.hasMoreElements(); ) {
			IDimXmlNode childNode = (IDimXmlNode)e.nextElement();
			String localName = childNode.getLocalName();
			
			if(localName != null){
				if(localName.equals("textItem")){
					String textItem = childNode.getInnerText();
					if(null != textItem && 0 != textItem.length()){
						textItems.addElement(textItem);
					}
					else{
						// A "textItem" whose inner text is null or has length 0 stops the parse.
						// The error names the enclosing element and "textItem", and any items
						// appended before it stay in the list.
						throw new DimParseException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"parseError.emptyElement", 
							new String[] {
								textItemsNode.getLocalName(),
								"textItem"
							}
						));
					}
				}
			}
		}
	}

	public ASCIIAddTextOperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(ASCIIAddTextOperationType type) {
		// A null type never reaches the field: the IllegalArgumentException is handed to
		// handleAsThrowable and the previous operation type stays.
		try {
			if(type == null){
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.null",
					new String[] { "type" }
					));
			}
			this.operationType = type;
		}
		catch (Throwable e) {
			handleAsThrowable(e);
		}
	}

	public ASCIIUpdatePositionType getPositionType() {
		return this.positionType;
	}

	public void setPositionType(ASCIIUpdatePositionType type) {
		// As with setOperationType, null is rejected before assignment, so the previous position
		// type is kept.
		try {
			if(type == null){
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.null",
					new String[] { "type" }
					));
			}
			this.positionType = type;
		}
		catch (Throwable e) {
			handleAsThrowable(e);
		}
	}
	
	public void addTextItem(String textItem) {
		try {
			// Enforces the same non-empty rule that parsing applies, so items added here can be
			// written back and parsed again.
			if (null == textItem || 0 == textItem.length() ) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { "textItem" }
					));
			}
			textItems.addElement(textItem);
		}
		catch (Throwable e) {
			handleAsThrowable(e);
		}	
	}

	public void insertTextItemAt(String textItem, int index) {
		try {
			if(null == textItem || 0 == textItem.length()){
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { "textItem" }
					));
			}
			// Vector accepts indexes from 0 to size inclusive. On a list of 2 items, index 2
			// appends, while index 3 throws ArrayIndexOutOfBoundsException, which the catch passes
			// to handleAsThrowable.
			textItems.insertElementAt(textItem, index);
		}
		catch(Throwable e) {			
			handleAsThrowable(e);
		}	
	}

	public void removeTextItem(String textItem) {
		try {
			// Null, or a string that is not in the list, leaves the list unchanged.
			// Vector.removeElement drops only the first equal entry, so removing "a" from
			// ["a","b","a"] leaves ["b","a"].
			if(null != textItem){
				if(textItems.contains(textItem)){
					textItems.removeElement(textItem);
				}
			}
		}
		catch(Throwable e) {			
			handleAsThrowable(e);
		}	

	}

	public void removeTextItemAt(int index) {
		try {
			// An index outside 0..size-1 makes Vector throw, and that exception goes to
			// handleAsThrowable with the list unchanged.
			textItems.removeElementAt(index);
		}
		catch(Throwable e) {			
			handleAsThrowable(e);
		}	
	}

	public void removeAllTextItems() {
		try {
			textItems.removeAllElements();
		}
		catch(Throwable e) {			
			handleAsThrowable(e);
		}	
	}

	public String[] getTextItems() {
		try {
			// Callers get a new array, so changing its slots does not alter the stored list.
			return this.getTextItemsInternal();
		}
		catch(Throwable e) {			
			handleAsThrowable(e);
		}
		// Reached only if handleAsThrowable returns normally after a failure.
		return null;
	}
	
	/**
	 * Copies the current items, in list order, into an array sized to the list, so an empty list
	 * gives a zero-length array, never null.
	 */
	private String[] getTextItemsInternal(){
		String[] textItemArray = new String[textItems.size()];
		textItems.copyInto(textItemArray);
		return textItemArray;
	}

	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeAttributes(writer);
		// The default value is passed with the current value, so the writer has both when it
		// handles the "position" attribute.
		writer.writeAttributeString("position", this.positionType.getXmlString(), DEFAULT_POSITION_TYPE_VALUE.getXmlString());
		writer.writeAttributeString("operation", this.operationType.getXmlString(), DEFAULT_OPERATION_TYPE_VALUE.getXmlString());	
	}

	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeInternal(writer);
		// The "textItems" wrapper is always written, even when the list is empty, so the output
		// holds an empty element in that case.
		writer.writeStartElement("textItems");
		
		String[] textItemArray = this.getTextItemsInternal();
		for(int i = 0; (textItemArray != null) && (i < textItemArray.length); ++i){
			writer.writeStartElement("textItem");
			writer.writeString(textItemArray[i]);
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}	
}
