package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

/**
 * A language has a required id and name; country, variant and comments are optional and default to
 * null.
 */
class DimLanguageImpl
extends AbstractDimObject
implements IDimLanguage {
	/**
	 * These null defaults start both parse and the fields, and write passes them to
	 * writeAttributeString, so reading and writing treat null as the absent value.
	 */
	private static final String DEFAULT_COUNTRY_VALUE = null;
	private static final String DEFAULT_VARIANT_VALUE = null;
	private static final String DEFAULT_COMMENTS_VALUE = null;
	private String id;
	private String name;
	private String country = DEFAULT_COUNTRY_VALUE;
	private String variant = DEFAULT_VARIANT_VALUE;
	private String comments = DEFAULT_COMMENTS_VALUE;
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimLanguageImpl(DeveloperInstallationManifestImpl impl) {
		// Empty id and name are placeholders that parse replaces; no constructor validates its
		// arguments.
		this("", "", impl);
	}
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimLanguageImpl(String id, String name, DeveloperInstallationManifestImpl impl) {
		this(id, name, DEFAULT_COUNTRY_VALUE, DEFAULT_VARIANT_VALUE, impl);
	}
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimLanguageImpl(String id, String name, String country, DeveloperInstallationManifestImpl impl) {
		this(id, name, country, DEFAULT_VARIANT_VALUE, impl);
	}
	/**
	 * Only the implementation will have access to the constructor.
	 */
	protected DimLanguageImpl(String id, String name, String country, String variant, DeveloperInstallationManifestImpl impl) {
		// Languages are created with a null parent object.
		super(impl, null);
		configureObject(id, name, country, variant);
	}
	private void configureObject(String id, String name, String country, String variant) {
		this.id = id;
		this.name = name;
		this.country = country;
		this.variant = variant;
	}
	/**
	 * Configures the object during parsing of the XML
	 */
	protected void parse(IDimXmlNode elem) throws DimParseException {
		// Values collect in locals and reach the fields only after every check passes, so a failed
		// parse leaves the object unchanged.
		String newID = null;
		String newName = null;
		String newCountry = DEFAULT_COUNTRY_VALUE;
		String newVariant = DEFAULT_VARIANT_VALUE;
		String newComments = DEFAULT_COMMENTS_VALUE;
		// process attributes
		Enumeration attrs = elem.attributes();
		while (attrs.hasMoreElements()) {
			IDimXmlAttribute attr = (IDimXmlAttribute)attrs.nextElement();
			String name = attr.getLocalName();
			// Attribute names match case-sensitively; the XML attribute is "ID", not the cache's
			// "id". Unknown attributes are ignored.
			if (name.equals("ID"))
				newID = attr.getValue();
			else if (name.equals("name"))
				newName = attr.getValue();
			else if (name.equals("country"))
				newCountry = attr.getValue();
			else if (name.equals("variant"))
				newVariant = attr.getValue();
		}
		// process child elements
		Enumeration children = elem.children();
		while (children.hasMoreElements()) {
			IDimXmlNode child = (IDimXmlNode) children.nextElement();
			String name = child.getLocalName();
			// Children with a null local name are skipped; if several comments elements occur, the
			// last one wins.
			if ((name != null) && (name.equals("comments")))
				newComments = child.getInnerText();
		}
		
		// set the state of the object
		if ((null == newID) || (newID.trim().length() == 0))
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[]{elem.getLocalName(), "ID"}));
		// Runs after the blank check, so isValidIdExpression never sees null or blank input.
		if (!DimUtils.isValidIdExpression(newID))
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidIdExpression", new String[]{"ID", newID}));
		if ((null == newName) || (newName.trim().length() == 0))
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", new String[]{elem.getLocalName(), "name"}));
		configureObject(newID, newName, newCountry, newVariant);
		// When no comments element is present, comments are reset to null rather than kept.
		setComments(newComments);
	}
	/**
	 * Returns a String representation of this language's ID.
	 */
	public String getId() {
		return id;
	}
	/**
	 * Sets a new ID for the language.
	 *
	 * This method serves to change the ID used as a key in
		looking up the language in the DIM cache as well. This key,
		though passed through to the cache, is essentially invisible
		to the caller and simply is equivalent to the Language ID attribute
		provided by the object.

	 */
	public void setId(String id)
		throws DimException {
		try {
			// The cache is re-keyed first and the field changes only if that succeeds, so the
			// cache key and the id stay in step.
			getLanguageCache().changeId(id, this.id, this);
			this.id = id;
		} catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	/**
	 * Returns a String representation of this language's name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Sets a new name for the language.
	 */
	public void setName(String name) {
		try {
			// Blank or whitespace-only names are rejected, unlike country and variant, which are
			// stored as given.
			if ((null == name) || (name.trim().length() == 0))
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"name"}));
			this.name = name;
		} catch (Throwable t) {
			handleAsThrowable(t);
		}
	}	
	/**
	 * Returns a String representation of the country code associated with this Language.
	 *
	 * Examples: "US", "GB", etc.
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * Sets a new country code for the language. The value is stored
		as given; null is permitted.
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * Returns a String representation of the variant associated with this Language (may be absent).
	 *
	 * Examples: "EURO", "PREEURO", etc.

	 */
	public String getVariant() {
		return variant;
	}
	/**
	 * Sets a new variant for the language. The value is stored
		as given; null is permitted.
	 */
	public void setVariant(String variant) {
		this.variant = variant;
	}
	/**
	 * Returns a String representation of this object's comments. This may be null if no comments exist.
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * Sets or clears the comments associated with this object.
	 *
	 * The comments may be null or the empty String, or contain arbitrary content
		data.

	 */
	public void setComments(String value) {
		comments = value;
	}
	/**
	 * Writes this object's XML representation: the ID, name, country and
		variant attributes, followed by a comments element if comments exist.

		@param writer an instance of the IDimXmlTextWriter interface through which
		the output is directed
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// Attribute names match those parse reads, so written output parses back to the same id,
		// name, country and variant.
		writer.writeRequiredAttributeString("ID", id);
		writer.writeRequiredAttributeString("name", name);
		writer.writeAttributeString("country", country, DEFAULT_COUNTRY_VALUE);
		writer.writeAttributeString("variant", variant, DEFAULT_VARIANT_VALUE);
		// An empty comments string is still written as an empty element; only null omits it.
		if (comments != null) {
			writer.writeStartElement("comments");
			writer.writeString(comments);
			writer.writeEndElement();
		}
	}
}
