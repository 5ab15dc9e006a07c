package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimSQLScriptReplaceTextOperation;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * One find/replace rule belonging to an SQL script. Its id must be unique within the owning
 * script's operation cache.
 */
class DimSQLScriptReplaceTextOperationImpl extends AbstractDimObject implements IDimSQLScriptReplaceTextOperation {
	
	/**
	 * Default value of the match case flag.
	 */
	private static final boolean DEFAULT_MATCH_CASE_VALUE = false;
	
	/**
	 * Default value of the match whole word only flag.
	 */
	private static final boolean DEFAULT_MATCH_WHOLE_WORD_ONLY_VALUE = false;
	
	/**
	 * Default value of the preserve case flag.
	 */
	private static final boolean DEFAULT_PRESERVE_CASE_VALUE = false;
	
	/**
	 * Default value of the replace once only flag.
	 */
	private static final boolean DEFAULT_REPLACE_ONCE_ONLY_VALUE = false;
	
	/**
	 * Unique identifier for this operation.
	 */
	private String id;
	
	/**
	 * Text to find in the script.
	 */
	private String findText;
	
	/**
	 * Text to replace the found text with.
	 */
	private String replaceText;
	
	/**
	 * Match case flag.
	 */
	private boolean matchCase = DEFAULT_MATCH_CASE_VALUE;
	
	/**
	 * Match whole word only flag.
	 */
	private boolean matchWholeWordOnly = DEFAULT_MATCH_WHOLE_WORD_ONLY_VALUE;
	
	/**
	 * Preserve case flag.
	 */
	private boolean preserveCase = DEFAULT_PRESERVE_CASE_VALUE;
	
	/**
	 * Replace once only flag.
	 */
	private boolean replaceOnceOnly = DEFAULT_REPLACE_ONCE_ONLY_VALUE;

	/**
	 * Constructor which creates an object with default values.
	 * @param manifest - manfiest that owns the object.
	 * @param parent - parent ancestor of the object.
	 */
	protected DimSQLScriptReplaceTextOperationImpl(DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
		// This leaves id, findText and replaceText empty. parse or the setters must supply them.
		this("", "", "", manifest, parent);
	}

	/**
	 * Constructor which creates an object with the specified values.
	 * @param id - operation ID.
	 * @param findText - text to find in the script.
	 * @param replaceText - text to replace with.
	 * @param manifest - manfiest that owns the object.
	 * @param parent - parent ancestor of the object.
	 */
	protected DimSQLScriptReplaceTextOperationImpl(String id, String findText, String replaceText, DeveloperInstallationManifestImpl manifest, AbstractDimObject parent) {
		super(manifest, parent);
		configureObject(id, findText, replaceText, DEFAULT_MATCH_CASE_VALUE, DEFAULT_MATCH_WHOLE_WORD_ONLY_VALUE, DEFAULT_PRESERVE_CASE_VALUE, DEFAULT_REPLACE_ONCE_ONLY_VALUE);
	}
	
	/**
	 * Configures this object.
	 * @param id
	 * @param findText
	 * @param replaceText
	 * @param matchCase
	 * @param matchWholeWordOnly
	 * @param preserveCase
	 * @param replaceOnceOnly
	 */
	private void configureObject(String id, String findText, String replaceText, boolean matchCase,
							boolean matchWholeWordOnly, boolean preserveCase, boolean replaceOnceOnly) {
		this.id = id;
		this.findText = findText;
		this.replaceText = replaceText;
		this.matchCase = matchCase;
		this.matchWholeWordOnly = matchWholeWordOnly;
		this.preserveCase = preserveCase;
		this.replaceOnceOnly = replaceOnceOnly;
	}
	
	/**
	 * findText and replaceText may come as attributes or child elements, and a child element
	 * overrides the attribute. The checks run in order: ID non-blank, findText present, findText
	 * non-empty, replaceText present. findText is not trimmed, so whitespace is accepted.
	 * replaceText may be empty.
	 */
	protected void parse(IDimXmlNode node) throws DimParseException {
		String lclID = null;
		String lclFindText = null;
		String lclReplaceText = null;
		boolean lclMatchCase = DEFAULT_MATCH_CASE_VALUE;
		boolean lclMatchWholeWordOnly = DEFAULT_MATCH_WHOLE_WORD_ONLY_VALUE;
		boolean lclPreserveCase = DEFAULT_PRESERVE_CASE_VALUE;
		boolean lclReplaceOnceOnly = DEFAULT_REPLACE_ONCE_ONLY_VALUE;
		
		// get attributes
		IDimXmlAttribute attribute = null;
		Enumeration attributes = node.attributes();
		String attributeLocalName = null;
		while (attributes.hasMoreElements()) {
			attribute = (IDimXmlAttribute)attributes.nextElement();
			attributeLocalName = attribute.getLocalName();
			if (attributeLocalName != null) {
				// The attribute is read as "ID" in upper case with an exact match, and write emits
				// the same name. An attribute named "id" is ignored.
				if (attributeLocalName.equals("ID")) {
					lclID = attribute.getValue();
				} else if (attributeLocalName.equals("findText")) {
					lclFindText = attribute.getValue();
				} else if (attributeLocalName.equals("replaceText")) {
					lclReplaceText = attribute.getValue();
				} else if (attributeLocalName.equals("matchCase")) {
					lclMatchCase = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("matchWholeWordOnly")) {
					lclMatchWholeWordOnly = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("preserveCase")) {
					lclPreserveCase = DimUtils.convertStringToBoolean(attribute.getValue());
				} else if (attributeLocalName.equals("replaceOnceOnly")) {
					lclReplaceOnceOnly = DimUtils.convertStringToBoolean(attribute.getValue());
				}
			}
		}
		
		// get child elements
		Enumeration children = node.children();
		IDimXmlNode child = null;
		String childLocalName = null;
		while (children.hasMoreElements()) {
			child  = (IDimXmlNode)children.nextElement();
			childLocalName = child.getLocalName();
			if (childLocalName != null) {
				if (childLocalName.equals("findText")) {
					lclFindText = child.getInnerText();
				} else if (childLocalName.equals("replaceText")) {
					lclReplaceText = child.getInnerText();
				}
			}
		}
		
		// No field is assigned until every check passes, so a failed parse leaves the operation as
		// it was.
		if (lclID == null || lclID.trim().length()==0) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.missingAttribute",
						new String[] {node.getLocalName(), "ID" }));						
		} else if (lclFindText == null) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.missingAttribute",
						new String[] {node.getLocalName(), "findText" }));
		} else if (lclFindText != null && lclFindText.length() == 0) {
			throw new DimParseException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"parseError.emptyAttribute",
							new String[] {node.getLocalName(), "findText" }));
		} else if (lclReplaceText == null) {
			throw new DimParseException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"parseError.missingAttribute",
						new String[] {node.getLocalName(), "replaceText" }));
		}
		
		configureObject(lclID, lclFindText, lclReplaceText, lclMatchCase, lclMatchWholeWordOnly, lclPreserveCase, lclReplaceOnceOnly);
	}
	
	/**
	 * Gets the unique identifier for this operation.
	 * @return unique identifier for this operation.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Sets the unique ID for this operation.
	 * @param id - new unique ID for this operation.
	 * @throws DuplicateKeyException - if the specenfied ID is already
	 * in use by another string replacement operation.
	 */
	public void setId(String id) throws DuplicateKeyException {
		// A blank id is rejected, and the current id is a no-op. changeUniqueIdentifier runs
		// before the assignment, so a clash leaves the old id in place. Every failure is routed
		// through handleAsDuplicateKeyException.
		try {
			if (null == id || id.trim().length() == 0) {
				throw new IllegalArgumentException(
							LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources",
							"invalidParameter.empty",
							new String[] {"id" }));
			} else if (!id.equals(this.id)) {
				changeUniqueIdentifier(id, this.id, "id");
				this.id = id;
			}
		} catch (Throwable t) {
			handleAsDuplicateKeyException(t);
		}
	}
	
	/**
	 * Returns text to find in the script.
	 * @return text to find in the script.
	 */
	public String getFindText() {
		return this.findText;
	}
	
	/**
	 * Sets the text to find.
	 * @param findText - new text to find.
	 */
	public void setFindText(String findText) {
		try {
			// null and empty text are rejected. Whitespace alone is allowed, because the text is
			// not trimmed.
			if (findText == null || findText.length() == 0) {
				throw new IllegalArgumentException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.empty",
						new String[] {"findText" }));
			} else {
				this.findText = findText;
			}
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	
	/**
	 * Gets the text to replace the find text with.
	 * @return text to replace the find text with.
	 */
	public String getReplaceText() {
		return this.replaceText;
	}
	
	/**
	 * Sets the text to replace the find text with.
	 * @param replaceText - new text to replace the find text with.
	 */
	public void setReplaceText(String replaceText) {
		try {
			// Only null is rejected. An empty string is allowed and means the found text is
			// replaced with nothing.
			if (replaceText == null) {
				throw new IllegalArgumentException(
						LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources",
						"invalidParameter.null",
						new String[] {"replaceText" }));
			} else {
				this.replaceText = replaceText;
			}
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}
	
	/**
	 * Gets the match case flag.
	 * @return match case flag.
	 */
	public boolean isMatchCase() {
		return this.matchCase;
	}
	
	/**
	 * Sets the match case flag.
	 * @param matchCase - if case should be matched when searching for the find text.
	 */
	public void setMatchCase(boolean matchCase) {
		this.matchCase = matchCase;
	}
	
	/**
	 * Gets the match whole word only flag.
	 * @return match whole word only flag.
	 */
	public boolean isMatchWholeWordOnly() {
		return this.matchWholeWordOnly;
	}
	
	/**
	 * Sets the match whole word only flag.
	 * @param matchWholeWordOnly - if find text should match whole word only.
	 */
	public void setMatchWholeWordOnly(boolean matchWholeWordOnly) {
		this.matchWholeWordOnly = matchWholeWordOnly;
	}
	
	/**
	 * Gets the preserve case flag.
	 * @return preserve case flag.
	 */
	public boolean isPreserveCase() {
		return this.preserveCase;
	}
	
	/**
	 * Sets the preserve case flag.
	 * @param preserveCase - if case should be preserved when performing the replacement.
	 */
	public void setPreserveCase(boolean preserveCase) {
		this.preserveCase = preserveCase;
	}
	
	/**
	 * Gets the replace once only flag.
	 * @return replace once only flag.
	 */
	public boolean isReplaceOnceOnly() {
		return this.replaceOnceOnly;
	}
	
	/**
	 * Sets the replace once only flag.
	 * @param replaceOnceOnly - If only first occurrence of the find text should be replaced.
	 */
	public void setReplaceOnceOnly(boolean replaceOnceOnly) {
		this.replaceOnceOnly = replaceOnceOnly;
	}
	
	/**
	 * ID is written as a required attribute, and the four flags are written with their defaults
	 * passed alongside. findText and replaceText are always written as child elements, a form
	 * parse accepts.
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		writer.writeRequiredAttributeString("ID", this.id);
		writer.writeAttributeBoolean("matchCase", this.matchCase, DEFAULT_MATCH_CASE_VALUE);
		writer.writeAttributeBoolean("matchWholeWordOnly", this.matchWholeWordOnly, DEFAULT_MATCH_WHOLE_WORD_ONLY_VALUE);
		writer.writeAttributeBoolean("preserveCase", this.preserveCase, DEFAULT_PRESERVE_CASE_VALUE);
		writer.writeAttributeBoolean("replaceOnceOnly", this.replaceOnceOnly, DEFAULT_REPLACE_ONCE_ONLY_VALUE);
		
		writer.writeStartElement("findText");
		writer.writeString(this.findText);
		writer.writeEndElement();
		
		writer.writeStartElement("replaceText");
		writer.writeString(this.replaceText);
		writer.writeEndElement();
	}

}
