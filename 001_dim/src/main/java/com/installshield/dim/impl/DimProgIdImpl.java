/*
 * Represents a ProgID entry with a required name, an optional COM class string, an optional icon
 * and an optional description, and converts it between an XML element and fields. parse gathers
 * the name and COMClass attributes and the description and icon children into locals, validates
 * them, and commits them together through configureObject. The icon is a DimIconImpl created with
 * this object as its parent, either by parse from an icon child or by setIcon from a file path and
 * index. Setters that validate throw inside a try block and pass the failure to handleAsThrowable.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimIcon;
import com.installshield.dim.IDimProgId;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimProgIdImpl
  extends AbstractDimObject
  implements IDimProgId 
{
  /**
   * All defaults are null, so an absent COMClass attribute, icon element or description element
   * leaves the field null.
   */
  private static final String DEFAULT_COM_CLASS_VALUE = null;
  private static final DimIconImpl DEFAULT_ICON_VALUE = null;
  private static final String DEFAULT_DESCRIPTION_VALUE = null;

  private String name;
  private String comClass = DEFAULT_COM_CLASS_VALUE;
  private DimIconImpl icon = DEFAULT_ICON_VALUE;
  private String description = DEFAULT_DESCRIPTION_VALUE;

  /**
   * Starts with an empty name, which parse replaces and which setName would reject.
   */
  protected DimProgIdImpl( DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent ) {
    this( "", dimImpl, parent);
  }

  protected DimProgIdImpl( String name, 
    DeveloperInstallationManifestImpl dimImpl, 
    AbstractDimObject parent ) {
      
    super( dimImpl, parent);
    configureObject( name, DEFAULT_COM_CLASS_VALUE, DEFAULT_ICON_VALUE, DEFAULT_DESCRIPTION_VALUE);
  }

  private void configureObject( String name, String comClass, 
    DimIconImpl icon, String description ) {

    this.name = name;
    this.comClass = comClass;
    this.icon = icon;
    this.description = description;
  }

  protected void parse( IDimXmlNode node ) throws DimParseException {
    // values collected from the node before configuring the object
    String name = null;
    String comClass = DEFAULT_COM_CLASS_VALUE;
    DimIconImpl icon = DEFAULT_ICON_VALUE;
    String description = DEFAULT_DESCRIPTION_VALUE;

    Enumeration e;
    IDimXmlAttribute a;
    IDimXmlNode child;
    String localName;

    // attributes
    for ( e = node.attributes(); e.hasMoreElements(); ) {
      a = (IDimXmlAttribute)e.nextElement();
      localName = a.getLocalName();

      if ( localName.equals( "name")) {
        name = a.getValue();
      }
      else if ( localName.equals( "COMClass")) {
        comClass = a.getValue();
      }
    }

    // child elements
    for ( e = node.children(); e.hasMoreElements(); ) {
      child = (IDimXmlNode)e.nextElement();
      localName = child.getLocalName();

      // Children with a null local name are not elements and are skipped before any name
      // comparison.
      if ( localName == null) continue;

      if ( localName.equals( "description")) {
        description = child.getInnerText();
      }
      else if ( localName.equals( "icon")) {
        // Each icon element gets a fresh DimIconImpl parented to this object; with several icon
        // elements only the last is kept. If icon.parse throws, parse stops before
        // configureObject, so the current fields remain.
        icon = new DimIconImpl( getDimImpl(), this);
        icon.parse( child);
      }
    }

    // check for required attributes
    if ( null == name || name.trim().length() == 0) {
      throw new DimParseException( LocalizedStringResolver.resolve( 
        "com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", 
        new String[] { node.getLocalName(), "name" }));
    }
    else if ( comClass != null && comClass.trim().length() == 0) {
      throw new DimParseException( LocalizedStringResolver.resolve( 
        "com.installshield.dim.i18n.DimResources", "parseError.emptyAttribute", 
        new String[] { node.getLocalName(), "COMClass" }));
    }

    // all required attributes are populated
    configureObject( name, comClass, icon, description);
  }

  public String getName() {
    return this.name;
  }

  public void setName( String name ) {

    try {
      if ( null == name || name.trim().length() == 0) {
        throw new IllegalArgumentException( LocalizedStringResolver.resolve(
          "com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
          new String[] { "name" }));
      }
      this.name = name;
    }
    catch (Throwable t) {
      handleAsThrowable(t);
    }
  }

  public String getCOMClass() {
    return this.comClass;
  }

  public void setCOMClass( String comClass ) {

    try {
      // Same rule as parse: null clears the COM class, but an empty or whitespace-only string is
      // rejected.
      if ( comClass != null && comClass.trim().length() == 0) {
        throw new IllegalArgumentException( LocalizedStringResolver.resolve(
          "com.installshield.dim.i18n.DimResources", "invalidParameter.emptyString", 
          new String[] { "comClass" }));
      }
      this.comClass = comClass;
    }
    catch (Throwable t) {
      handleAsThrowable(t);
    }
  }

  public IDimIcon getIcon() {
    return this.icon;
  }

  public void setIcon( String filePath ) {
    try {
      // The one-argument form uses icon index 0.
      setIconInternal( filePath, 0);
    }
    catch (Throwable t) {
      handleAsThrowable(t);
    }
  }

  public void setIcon( String filePath, int iconIndex ) {

    try {
      setIconInternal( filePath, iconIndex);
    }
    catch (Throwable t) {
      handleAsThrowable(t);
    }
  }

  /**
   * Both arguments are checked before any icon is built, so a rejected call leaves the existing
   * icon in place; index 0 is accepted and only negative values fail.
   */
  private void setIconInternal( String filePath, int iconIndex ) {

    if ( filePath == null || filePath.trim().length() == 0) {
      throw new IllegalArgumentException( LocalizedStringResolver.resolve(
        "com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
        new String[] { "filePath" }));
    }
    else if ( iconIndex < 0) {
      throw new IllegalArgumentException( LocalizedStringResolver.resolve(
        "com.installshield.dim.i18n.DimResources", "invalidParameter.negativeValue", 
        new String[] { "iconIndex" }));
    }

    DimIconImpl icon = new DimIconImpl( filePath, getDimImpl(), this);
    icon.setIconIndex( iconIndex);
    this.icon = icon;
  }

  /**
   * With icon null, write emits no icon element.
   */
  public void removeIcon() {
    this.icon = null;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription( String description ) {
    this.description = description;
  }

  /**
   * The icon writes its own content between the icon start and end tags, matching the child
   * element that parse hands to DimIconImpl.parse.
   */
  protected void write( IDimXmlTextWriter writer ) throws DimWriteException {
    // attributes
    writer.writeRequiredAttributeString( "name", name);
    writer.writeAttributeString( "COMClass", comClass, DEFAULT_COM_CLASS_VALUE);

    // child elements
    if ( icon != null) {
      writer.writeStartElement( "icon");
      icon.write( writer);
      writer.writeEndElement();
    }
    // An empty description still produces an empty description element; only null omits it.
    if ( description != null) {
      writer.writeStartElement( "description");
      writer.writeString( description);
      writer.writeEndElement();
    }
  }
}
