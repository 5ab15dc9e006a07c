/*
 * Forms the base of an XML writer that keeps output decisions here and the actual writing in the
 * abstract *Internal methods of a subclass. Element start, text and end calls pass straight
 * through. Attribute calls come in three overload families, with and without prefix or namespace.
 * Boolean and integer values are first turned into strings by DimUtils. Optional attributes are
 * then compared as strings with their converted default, and the required variants pass a null
 * default so a non-null value is always written.
 */
package com.installshield.dim.factory;

import com.installshield.dim.impl.DimUtils;
import com.installshield.dim.impl.LocalizedStringResolver;

/**
 * An abstract implementation of an XML text writer.
 */
abstract class AbstractDimXmlTextWriter implements IDimXmlTextWriter {

	/**
	 * Passes straight through, with no nesting or balance check of its own between start and end
	 * calls.
	 */
	public void writeStartElement(String name) throws DimWriteException {
		writeStartElementInternal(name);
	}
	
	/**
	 * A null value throws, and the error names the attribute. An empty string is not null, so it
	 * is written.
	 */
	public void writeRequiredAttributeString(String prefix, String name, String ns, String attributeValue) throws DimWriteException{
		if(attributeValue == null) throw new DimWriteException(
				LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"writeError.nullRequiredAttribute", 
						new String[]{name}));
		writeAttributeString(prefix, name, ns, attributeValue, null);
	}
	
	/**
	 * Same null check as the prefixed overload, for the namespace-only form.
	 */
	public void writeRequiredAttributeString(String name, String namespace, String attributeValue) throws DimWriteException{
		if(attributeValue == null) throw new DimWriteException(
				LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"writeError.nullRequiredAttribute", 
						new String[]{name}));
		
		writeAttributeString(name, namespace, attributeValue, null);
	}
	
	/**
	 * Same null check again, for the plain-name form.
	 */
	public void writeRequiredAttributeString(String name, String attributeValue) throws DimWriteException{
		if(attributeValue == null) throw new DimWriteException(
				LocalizedStringResolver.resolve(
						"com.installshield.dim.i18n.DimResources", 
						"writeError.nullRequiredAttribute", 
						new String[]{name}));
		
		writeAttributeString(name, attributeValue, null);
	}
		
	/**
	 * For example, a value "5" with default "0" is written, while "0" with default "0" is skipped.
	 * A null value is never written, and a null default means any non-null value is written.
	 */
	public void writeAttributeString(String prefix, String name, String ns, String attributeValue, String attributeDefaultValue) throws DimWriteException{
		if(shouldWriteAttribute(attributeValue, attributeDefaultValue))
			writeAttributeStringInternal(prefix, name, ns, attributeValue);
	}
	
	public void writeAttributeString(String name, String namespace, String attributeValue, String attributeDefaultValue) throws DimWriteException{
		if(shouldWriteAttribute(attributeValue, attributeDefaultValue))
			writeAttributeStringInternal(name, namespace, attributeValue);
	}
	
	public void writeAttributeString(String name, String attributeValue, String attributeDefaultValue) throws DimWriteException{
		if(shouldWriteAttribute(attributeValue, attributeDefaultValue))
			writeAttributeStringInternal(name, attributeValue);
	}
	
	/**
	 * Required booleans and integers have no explicit null check. They pass a null default, so the
	 * converted string is written whenever conversion gives a non-null result.
	 */
	public void writeRequiredAttributeBoolean(String prefix, String name, String ns, boolean attributeValue) throws DimWriteException{
		writeAttributeString(prefix, name, ns, DimUtils.convertBooleanToString(attributeValue), null);
	}
	
	public void writeRequiredAttributeBoolean(String name, String namespace, boolean attributeValue) throws DimWriteException{
		writeAttributeString(name, namespace, DimUtils.convertBooleanToString(attributeValue), null);
	}
	
	public void writeRequiredAttributeBoolean(String name, boolean attributeValue) throws DimWriteException{
		writeAttributeString(name, DimUtils.convertBooleanToString(attributeValue), null);
	}
	
	/**
	 * Both values are converted before comparison, so writeAttributeBoolean with false and default
	 * false emits nothing because the two converted strings are equal.
	 */
	public void writeAttributeBoolean(String prefix, String name, String ns, boolean attributeValue, boolean attributeDefaultValue) throws DimWriteException {
		writeAttributeString(prefix, name, ns, DimUtils.convertBooleanToString(attributeValue), DimUtils.convertBooleanToString(attributeDefaultValue));
	}
	
	public void writeAttributeBoolean(String name, String namespace, boolean attributeValue, boolean attributeDefaultValue) throws DimWriteException {
		writeAttributeString(name, namespace, DimUtils.convertBooleanToString(attributeValue), DimUtils.convertBooleanToString(attributeDefaultValue));
	}
	
	public void writeAttributeBoolean(String name, boolean attributeValue, boolean attributeDefaultValue) throws DimWriteException {
		writeAttributeString(name, DimUtils.convertBooleanToString(attributeValue), DimUtils.convertBooleanToString(attributeDefaultValue));
	}
	
	public void writeRequiredAttributeInteger(String prefix, String name, String ns, int attributeValue) throws DimWriteException{
		writeAttributeString(prefix, name, ns, DimUtils.convertIntegerToString(attributeValue), null);
	}
	
	public void writeRequiredAttributeInteger(String name, String namespace, int attributeValue) throws DimWriteException{
		writeAttributeString(name, namespace, DimUtils.convertIntegerToString(attributeValue), null);
	}
	
	public void writeRequiredAttributeInteger(String name, int attributeValue) throws DimWriteException{
		writeAttributeString(name, DimUtils.convertIntegerToString(attributeValue), null);
	}
	
	/**
	 * Defaults are compared after conversion, so for example 5 with default 0 is written and 0
	 * with default 0 is omitted.
	 */
	public void writeAttributeInteger(String prefix, String name, String ns, int attributeValue, int attributeDefaultValue) throws DimWriteException {
		writeAttributeString(prefix, name, ns, DimUtils.convertIntegerToString(attributeValue), DimUtils.convertIntegerToString(attributeDefaultValue));
	}
	
	public void writeAttributeInteger(String name, String namespace, int attributeValue, int attributeDefaultValue) throws DimWriteException {
		writeAttributeString(name, namespace, DimUtils.convertIntegerToString(attributeValue), DimUtils.convertIntegerToString(attributeDefaultValue));
	}
	
	public void writeAttributeInteger(String name, int attributeValue, int attributeDefaultValue) throws DimWriteException {
		writeAttributeString(name, DimUtils.convertIntegerToString(attributeValue), DimUtils.convertIntegerToString(attributeDefaultValue));
	}

	// An attribute is written only when it has a value that differs from its default.
	private boolean shouldWriteAttribute(String attributeValue, String attributeDefaultValue) {
		boolean shouldWrite = (attributeValue != null);
		
		if(shouldWrite && attributeDefaultValue != null) {
			// The comparison uses equals, so it is exact and case-sensitive on the converted
			// strings.
			shouldWrite = !attributeValue.equals(attributeDefaultValue);
		}
		
		return shouldWrite;
	}
	
	/**
	 * Text is passed through with no null or default check, unlike attributes.
	 */
	public void writeString(String text) throws DimWriteException {
		writeStringInternal(text);
	}
	
	public void writeEndElement() throws DimWriteException {
		writeEndElementInternal();	
	}
	
	/**
	 * Subclasses provide the real output for each of these. The overloads above only decide
	 * whether a call reaches them.
	 */
	public abstract void writeStartElementInternal(String name) throws DimWriteException;
	public abstract void writeAttributeStringInternal(String prefix, String name, String ns, String attributeValue) throws DimWriteException;
	public abstract void writeAttributeStringInternal(String name, String namespace, String attributeValue) throws DimWriteException;
	public abstract void writeAttributeStringInternal(String name, String attributeValue) throws DimWriteException;
	public abstract void writeStringInternal(String text) throws DimWriteException;
	public abstract void writeEndElementInternal() throws DimWriteException;
	
}
