package com.installshield.dim.factory;

/**
 * This interface represents a small facet of serialization functionality to allow a
 * DOM to be written out into a disk file.
 */
public interface IDimXmlTextWriter 
{
	/**
	 * This method writes the specified text as a new XML element and assigns it as the
	 * current node.
	 * 
	 * @param name the name of the element
	 */
	public void writeStartElement(String name) throws DimWriteException;
	
	/**
	 * This method writes a required attribute name and value.
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value a non-empty value for the attribute
	 */
	public void writeRequiredAttributeString(String prefix, String name, String namespace, String value) throws DimWriteException;
	
	/**
	 * This method writes a required attribute name and value.
	 * 
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value a non-empty value for the attribute
	 */
	public void writeRequiredAttributeString(String name, String namespace, String value) throws DimWriteException;
	
	/**
	 * This method writes a required attribute name and value.
	 * 
	 * @param name the name of the attribute
	 * @param value a non-empty value for the attribute
	 */
	public void writeRequiredAttributeString(String name, String value) throws DimWriteException;
	
	/**
	 * This method writes an attribute of the specified name and value.
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a non-empty string value for the attribute
	 * @param compare a default value to compare against
	 */
	public void writeAttributeString(String prefix, String name, String namespace, String value, String compare) throws DimWriteException;
	
	/**
	 * This method writes an attribute of the specified name and value.
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a non-empty string value for the attribute
	 */
	public void writeAttributeString(String prefix, String name, String namespace, String value) throws DimWriteException;
	
	/**
	 * This method writes an attribute of the specified name and value.
	 * 
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a non-empty string value for the attribute
	 */
	public void writeAttributeString(String name, String namespace, String value) throws DimWriteException;
	
	/**
	 * This method writes a required boolean attribute.  
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value the boolean value that the attribute should have
	 */
	public void writeRequiredAttributeBoolean(String prefix, String name, String namespace, boolean value) throws DimWriteException;
	
	/**
	 * This method writes a required boolean attribute.  
	 * 
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value the boolean value that the attribute should have
	 */
	public void writeRequiredAttributeBoolean(String name, String namespace, boolean value) throws DimWriteException;
	
	/**
	 * This method writes a required boolean attribute.  
	 * 
	 * @param name the name of the attribute
	 * @param value the value that the attribute should have
	 */
	public void writeRequiredAttributeBoolean(String name, boolean value) throws DimWriteException;
	
	/**
	 * This method writes a boolean attribute of the specified name.  
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a boolean value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeBoolean(String prefix, String name, String namespace, boolean value, boolean compare) throws DimWriteException;
	
	/**
	 * This method writes a boolean attribute of the specified name.  
	 * 
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a boolean value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeBoolean(String name, String namespace, boolean value, boolean compare) throws DimWriteException;
	
	/**
	 * This method writes a boolean attribute of the specified name.  
	 * 
	 * @param name the name to use for the attribute
	 * @param value a boolean value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeBoolean(String name, boolean value, boolean compare) throws DimWriteException;
	
	/**
	 * This method writes a required integer attribute.  
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value the int value that the attribute should have
	 */
	public void writeRequiredAttributeInteger(String prefix, String name, String namespace, int value) throws DimWriteException;
	
	/**
	 * This method writes a required integer attribute.  
	 * 
	 * @param name the name of the attribute
	 * @param namespace an additional namespace scope
	 * @param value the int value that the attribute should have
	 */
	public void writeRequiredAttributeInteger(String name, String namespace, int value) throws DimWriteException;
	
	/**
	 * This method writes a required integer attribute.  
	 * 
	 * @param name the name of the attribute
	 * @param value the int value that the attribute should have
	 */
	public void writeRequiredAttributeInteger(String name, int value) throws DimWriteException;
	
	/**
	 * This method writes an int attribute of the specified name.  
	 * 
	 * @param prefix a prefix for the name
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a int value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeInteger(String prefix, String name, String namespace, int value, int compare) throws DimWriteException;
	
	/**
	 * This method writes an int attribute of the specified name.  
	 * 
	 * @param name the name to use for the attribute
	 * @param namespace an additional namespace scope
	 * @param value a int value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeInteger(String name, String namespace, int value, int compare) throws DimWriteException;
	
	/**
	 * This method writes an integer attribute of the specified name.  
	 * 
	 * @param name the name to use for the attribute
	 * @param value a int value for the attribute
	 * @param compare the value to compare against
	 */
	public void writeAttributeInteger(String name, int value, int compare) throws DimWriteException;
	
	/**
	 * This method writes the specified text as part of the internal content of the source.
	 * 
	 * @param text the text (inner text) that should be written
	 */
	public void writeString(String text) throws DimWriteException;
	
	/**
	 * This method completes writing the "current" element node, and returns to the parent.
	 * This allows the caller to continue writing additional information as part of the
	 * parent content.
	 */
	public void writeEndElement()  throws DimWriteException;
	

}
