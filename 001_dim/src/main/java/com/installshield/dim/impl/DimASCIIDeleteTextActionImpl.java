/*
 * Represents a "deleteText" update action holding one text item and an operation of DELETE_LINE
 * (the default) or DELETE_TOKEN. Parsing reads the "operation" attribute and a "textItem" child,
 * then validateParse rejects a result whose text is null or empty. Writing emits the superclass
 * content, then the "operation" attribute with its default, then exactly one "textItem" element.
 */
package com.installshield.dim.impl;

import com.installshield.dim.ASCIIDeleteTextOperationType;
import com.installshield.dim.IDimASCIIDeleteTextAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

class DimASCIIDeleteTextActionImpl extends AbstractDimASCIIFileUpdateAction implements IDimASCIIDeleteTextAction {
	
	/**
	 * The name of an XML element represented by this class.
	 */
	public static final String ELEMENT_NAME = "deleteText";
	
	/**
	 * The default value of the operationType attribute
	 */
	private static final ASCIIDeleteTextOperationType DEFAULT_OPERATION_TYPE_VALUE = ASCIIDeleteTextOperationType.DELETE_LINE;
	
	/**
	 * Type of operation to perform
	 */
	private ASCIIDeleteTextOperationType operationType = DEFAULT_OPERATION_TYPE_VALUE;
	
	/**
	 * The text to delete
	 */
	private String textItem;
	
	protected DimASCIIDeleteTextActionImpl(DeveloperInstallationManifestImpl dimImpl, 
										   AbstractDimObject dimObjectParent) {
		super(dimImpl, dimObjectParent);
		// Starting from an empty string means validateParse fails unless a "textItem" child
		// supplies non-empty text.
		textItem = "";
	}
	
	/**
	 * Does not check deleteItem itself; createDeleteTextAction in the sequence rejects null or
	 * empty text before calling this.
	 */
	protected DimASCIIDeleteTextActionImpl(String deleteItem, 							   
										   DeveloperInstallationManifestImpl dimImpl, 
										   AbstractDimObject dimObjectParent) {
		super(dimImpl, dimObjectParent);
		this.textItem = deleteItem;
	}
	
	/**
	 * Returns the name of the element associated with this object.
	 *
	 * @return A String representing the name of the element
	 */
	protected String getElementName() {
		return ELEMENT_NAME;
	}
	
	protected void parseAttribute(IDimXmlAttribute attribute) throws DimParseException {
		super.parseAttribute(attribute);
		
		String localName = attribute.getLocalName();
		// Any other attribute name is left to the superclass alone, with no error here.
		if (localName != null && localName.equals("operation")) {
			
			String attributeValue = attribute.getValue();
			
			if(ASCIIDeleteTextOperationType.DELETE_LINE.getXmlString().equals(attributeValue)){
				this.operationType = ASCIIDeleteTextOperationType.DELETE_LINE;
			} 
			else if (ASCIIDeleteTextOperationType.DELETE_TOKEN.getXmlString().equals(attributeValue)){
				this.operationType = ASCIIDeleteTextOperationType.DELETE_TOKEN;
			}
			else {
				// A missing or unknown value is reported with the attribute name and the value,
				// and the operation type keeps its previous value.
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
	
	protected void parseChildNode(IDimXmlNode node) throws DimParseException {
		super.parseChildNode(node);
		
		String localName = node.getLocalName();
		if (localName != null) {
			if (localName.equals("textItem")) { 
				// When several "textItem" children appear, each one overwrites the last, so only
				// the final one's text remains. Null inner text is caught later by validateParse.
				this.textItem = node.getInnerText();	
			}
		}
	}

	protected void validateParse(IDimXmlNode node) throws DimParseException {
		// Runs after the attribute and child hooks have finished, so it checks the text that
		// finally won. The error names the parsed element and "textItem".
		if(null == this.textItem || 0 == this.textItem.length()){
			throw new DimParseException(LocalizedStringResolver.resolve(
				"com.installshield.dim.i18n.DimResources",
				"parseError.emptyElement", 
				new String[] {
					node.getLocalName(),
					"textItem"
				}
			));
		}
	}
	
	public String getTextItem() {
		return textItem;
	}

	public void setTextItem(String deleteItem) {
		try {
			// Keeps the same non-empty rule as validateParse. A rejected value goes to
			// handleAsThrowable and the stored text stays as it was.
			if(null == deleteItem || 0 == deleteItem.length() ){
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.empty",
						new String[] { "textItem" }
						));
			}
			textItem = deleteItem;
		}
		catch (Throwable e) {
			handleAsThrowable(e);
		}
	}

	public ASCIIDeleteTextOperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(ASCIIDeleteTextOperationType operationType) {
		try {
			// A null type is reported under the parameter name "type", and the stored operation is
			// left unchanged.
			if(operationType == null){
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.null",
						new String[] { "type" }
						));
			}
			this.operationType = operationType;
		}
		catch (Throwable e) {
			handleAsThrowable(e);
		}	
	}

	protected void writeAttributes(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeAttributes(writer);
		writer.writeAttributeString("operation", this.operationType.getXmlString(), DEFAULT_OPERATION_TYPE_VALUE.getXmlString());
	}

	protected void writeInternal(IDimXmlTextWriter writer) throws DimWriteException {
		super.writeInternal(writer);
		writer.writeStartElement("textItem");
		writer.writeString(this.textItem);
		writer.writeEndElement();
	}
}
