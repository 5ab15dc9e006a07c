/*
 * Holds one platform description (an operating system type plus optional OS version, build number,
 * service pack, architecture, display name and comments) and converts it between an XML element
 * and fields. parse reads the element's attributes and its comments child into local variables,
 * checks ID and os, and only then commits them through configureObject and setComments, so a parse
 * that throws leaves the object's fields as they were. write emits the same attribute names and
 * comments child that parse reads, so a parsed object can be written back in the same shape. setId
 * passes the change through getPlatformCache().changeId before storing it, while the other setters
 * assign directly.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.PlatformArchitectureType;
import com.installshield.dim.PlatformOSType;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimPlatformImpl
  extends AbstractDimObject 
  implements IDimPlatform 
{
  /**
   * All defaults are null: parse starts each optional local from them, so an attribute absent from
   * the XML leaves the field null, and write passes the same values as the default argument of
   * writeAttributeString.
   */
  private static final String DEFAULT_OS_MAJOR_VERSION_VALUE = null;
  private static final String DEFAULT_OS_MINOR_VERSION_VALUE = null;
  private static final String DEFAULT_OS_BUILD_NUMBER_VALUE = null;
  private static final String DEFAULT_OS_SERVICE_PACK_VALUE = null;
  private static final PlatformArchitectureType DEFAULT_ARCHITECTURE_TYPE_VALUE = null;
  private static final String DEFAULT_COMMENTS_VALUE = null;
  private static final String DEFAULT_DISPLAY_NAME_VALUE = null;

  private String id;
  private PlatformOSType osType;
  private String osMajorVersion = DEFAULT_OS_MAJOR_VERSION_VALUE;
  private String osMinorVersion = DEFAULT_OS_MINOR_VERSION_VALUE;
  private String osBuildNumber = DEFAULT_OS_BUILD_NUMBER_VALUE;
  private String osServicePack = DEFAULT_OS_SERVICE_PACK_VALUE;
  private PlatformArchitectureType architectureType = DEFAULT_ARCHITECTURE_TYPE_VALUE;
  private String displayName = DEFAULT_DISPLAY_NAME_VALUE;
  private String comments = DEFAULT_COMMENTS_VALUE;

  /**
   * Starts with an empty id and a null os type, values that parse replaces only after validating
   * the element.
   */
  protected DimPlatformImpl( DeveloperInstallationManifestImpl dimImpl ) {
    this( "", null, dimImpl);
  }

  protected DimPlatformImpl( String id, 
    PlatformOSType osType, 
    DeveloperInstallationManifestImpl dimImpl ) {

    this( 
      id, 
      osType, 
      DEFAULT_OS_MAJOR_VERSION_VALUE,
      DEFAULT_OS_MINOR_VERSION_VALUE,
      DEFAULT_OS_BUILD_NUMBER_VALUE,
      DEFAULT_OS_SERVICE_PACK_VALUE,
      DEFAULT_ARCHITECTURE_TYPE_VALUE,
      DEFAULT_DISPLAY_NAME_VALUE,
      dimImpl
    );
  }

  protected DimPlatformImpl( String id, 
    PlatformOSType osType, 
    String osMajorVersion, 
    String osMinorVersion,
    DeveloperInstallationManifestImpl dimImpl ) {

    this( 
      id, 
      osType, 
      osMajorVersion, 
      osMinorVersion,
      DEFAULT_OS_BUILD_NUMBER_VALUE,
      DEFAULT_OS_SERVICE_PACK_VALUE,
      DEFAULT_ARCHITECTURE_TYPE_VALUE,
      DEFAULT_DISPLAY_NAME_VALUE,
      dimImpl
    );
  }

  protected DimPlatformImpl( String id, 
    PlatformOSType osType, 
    String osMajorVersion, 
    String osMinorVersion,
    String osBuildNumber, 
    String osServicePack, 
    PlatformArchitectureType architectureType, 
    String displayName, 
    DeveloperInstallationManifestImpl dimImpl ) {

    // Passes a null parent to AbstractDimObject, while DimProgIdImpl passes its owning object.
    super( dimImpl, null);

    configureObject( 
      id, 
      osType, 
      osMajorVersion, 
      osMinorVersion, 
      osBuildNumber, 
      osServicePack, 
      architectureType, 
      displayName
    );
  }

  /**
   * Sets every field except comments, which the constructors leave at its null default and parse
   * assigns afterwards through setComments.
   */
  private void configureObject( String id, 
    PlatformOSType osType, 
    String osMajorVersion, 
    String osMinorVersion,
    String osBuildNumber, 
    String osServicePack, 
    PlatformArchitectureType architectureType, 
    String displayName ) {

    this.id = id;
    this.osType = osType;
    this.osMajorVersion = osMajorVersion;
    this.osMinorVersion = osMinorVersion;
    this.osBuildNumber = osBuildNumber;
    this.osServicePack = osServicePack;
    this.architectureType = architectureType;
    this.displayName = displayName;
  }

  /**
   * Unknown attribute names and unknown child elements are ignored, and names are compared
   * case-sensitively, so an attribute spelled "id" or "OS" is skipped like any other unknown one.
   */
  protected void parse( IDimXmlNode node ) throws DimParseException {
    String id = null;
    PlatformOSType osType = null;
    String osMajorVersion = DEFAULT_OS_MAJOR_VERSION_VALUE;
    String osMinorVersion = DEFAULT_OS_MINOR_VERSION_VALUE;
    String osBuildNumber = DEFAULT_OS_BUILD_NUMBER_VALUE;
    String osServicePack = DEFAULT_OS_SERVICE_PACK_VALUE;
    PlatformArchitectureType architectureType = DEFAULT_ARCHITECTURE_TYPE_VALUE;
    String displayName = DEFAULT_DISPLAY_NAME_VALUE;

    String comments = DEFAULT_COMMENTS_VALUE;

    Enumeration e;
    IDimXmlAttribute a;
    String name;

    // attributes
    for ( e = node.attributes(); e.hasMoreElements(); ) {
      a = (IDimXmlAttribute)e.nextElement();
      name = a.getLocalName();

      if ( name.equals( "ID")) {
        id = a.getValue();
      }
      else if ( name.equals( "os")) {
        String value = a.getValue();

        // The os value must equal the XML string of one of the seven listed OS types exactly; any
        // other value, including an empty string, aborts the parse with an error carrying the
        // attribute name and the rejected value.
        if ( PlatformOSType.WINDOWS.getXmlString().equals( value))
          osType = PlatformOSType.WINDOWS;
        else if ( PlatformOSType.LINUX.getXmlString().equals( value))
          osType = PlatformOSType.LINUX;
        else if ( PlatformOSType.HPUX.getXmlString().equals( value))
          osType = PlatformOSType.HPUX;
        else if ( PlatformOSType.SOLARIS.getXmlString().equals( value))
          osType = PlatformOSType.SOLARIS;
        else if ( PlatformOSType.AIX.getXmlString().equals( value))
          osType = PlatformOSType.AIX;
        else if ( PlatformOSType.MACOS.getXmlString().equals( value))
          osType = PlatformOSType.MACOS;
        else if ( PlatformOSType.OS400.getXmlString().equals( value))
          osType = PlatformOSType.OS400;
        else {
          // invalid os attribute
          throw new DimParseException(
            LocalizedStringResolver.resolve(
            "com.installshield.dim.i18n.DimResources", 
            "parseError.invalidEnumerationValue", 
              new String[] { name, value }));
        }
      }
      else if ( name.equals( "osMajorVersion")) {
        osMajorVersion = a.getValue();
      }
      else if ( name.equals( "osMinorVersion")) {
        osMinorVersion = a.getValue();
      }
      else if ( name.equals( "osBuildNumber")) {
        osBuildNumber = a.getValue();
      }
      else if ( name.equals( "osServicePack")) {
        osServicePack = a.getValue();
      }
      else if ( name.equals( "architecture")) {
        String value = a.getValue();

        // Architecture uses the same exact matching against five types, but unlike os it is
        // optional: if the attribute is absent, architectureType stays null.
        if ( PlatformArchitectureType.X86.getXmlString().equals( value))
          architectureType = PlatformArchitectureType.X86;
        else if ( PlatformArchitectureType.IA64.getXmlString().equals( value))
          architectureType = PlatformArchitectureType.IA64;
        else if ( PlatformArchitectureType.AMD64.getXmlString().equals( value))
          architectureType = PlatformArchitectureType.AMD64;
        else if ( PlatformArchitectureType.SPARC.getXmlString().equals( value))
          architectureType = PlatformArchitectureType.SPARC;
        else if ( PlatformArchitectureType.PARISC.getXmlString().equals( value))
          architectureType = PlatformArchitectureType.PARISC;
        else {
          // invalid architecture attribute
          throw new DimParseException(
            LocalizedStringResolver.resolve(
            "com.installshield.dim.i18n.DimResources", 
            "parseError.invalidEnumerationValue", 
              new String[] { name, value }));
        }
      }
      else if ( name.equals( "displayName")) {
        displayName = a.getValue();
      }
    }

    IDimXmlNode child;

    // child elements
    for ( e = node.children(); e.hasMoreElements(); ) {
      child = (IDimXmlNode)e.nextElement();
      name = child.getLocalName();

      if ( name == null) {
        // the child node is not an element node
      }
      else if ( name.equals( "comments")) {
        // If the element has several comments children, each overwrites the previous one, so only
        // the last one's text is kept.
        comments = child.getInnerText();
      }
    }

    // check for required attributes
    if ( null == id || id.trim().length() == 0) {
      // The checks run in a fixed order and only the first failure is reported; for example, an
      // element lacking both ID and os reports only the missing ID. An ID of only spaces, such as
      // "  ", counts as missing.
      throw new DimParseException( LocalizedStringResolver.resolve( 
        "com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", 
        new String[] { node.getLocalName(), "ID" }));
    }
    else if ( !DimUtils.isValidIdExpression( id)) {
      // invalid ID attribute
      throw new DimParseException(
        LocalizedStringResolver.resolve(
        "com.installshield.dim.i18n.DimResources", 
        "invalidIdExpression", 
          new String[] { "ID", id }));
    }     
    else if ( null == osType) {
      // Reached only when ID is present and passes DimUtils.isValidIdExpression, so a missing os
      // is reported after any ID problem.
      throw new DimParseException( LocalizedStringResolver.resolve( 
        "com.installshield.dim.i18n.DimResources", "parseError.missingAttribute", 
        new String[] { node.getLocalName(), "os" }));
    }
    
    // all required attributes are populated
    configureObject( 
      id, 
      osType, 
      osMajorVersion, 
      osMinorVersion, 
      osBuildNumber, 
      osServicePack, 
      architectureType, 
      displayName
    );
    
    // add in comments
    setComments( comments);
  }

  public String getId() {
    return this.id;
  }

  /**
   * changeId receives the new id, the old id and this object before the field changes; if it
   * throws, this.id keeps the old value and the Throwable goes to handleAsDimException.
   */
  public void setId( String id ) throws DimException {
    try {
      getPlatformCache().changeId( id, this.id, this);
      this.id = id;
    }
    catch (Throwable t) {
      handleAsDimException(t);
    }
  }

  public PlatformOSType getOSType() {
    return this.osType;
  }

  public void setOSType( PlatformOSType osType) {
    // The null check throws inside the try, so the rejection reaches the caller only through
    // handleAsThrowable, and osType stays unchanged.
    try {
      if ( null == osType) {
        throw new IllegalArgumentException( LocalizedStringResolver.resolve(
          "com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
          new String[] { "osType" }));
      }
      this.osType = osType;
    }
    catch (Throwable t) {
      handleAsThrowable(t);
    }
  }

  public String getOSMajorVersion() {
    return this.osMajorVersion;
  }

  /**
   * The version, build, service pack and display name setters accept any value without checks,
   * including null, which write passes to writeAttributeString as equal to the default.
   */
  public void setOSMajorVersion( String osMajorVersion ) {
    this.osMajorVersion = osMajorVersion;
  }

  public String getOSMinorVersion() {
    return this.osMinorVersion;
  }

  public void setOSMinorVersion( String osMinorVersion ) {
    this.osMinorVersion = osMinorVersion;
  }

  public String getOSBuildNumber() {
    return this.osBuildNumber;
  }

  public void setOSBuildNumber( String osBuildNumber ) {
    this.osBuildNumber = osBuildNumber;
  }

  public String getOSServicePack() {
    return this.osServicePack;
  }

  public void setOSServicePack( String osServicePack ) {
    this.osServicePack = osServicePack;
  }

  public PlatformArchitectureType getArchitectureType() {
    return this.architectureType;
  }

  /**
   * Null is accepted here; write skips the architecture attribute in that case rather than calling
   * getXmlString on it.
   */
  public void setArchitectureType( PlatformArchitectureType architectureType ) {
    this.architectureType = architectureType;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void setDisplayName( String displayName ) {
    this.displayName = displayName;
  }

  public String getComments() {
    return this.comments;
  }

  /**
   * Null removes the comments element from the written output; an empty string still produces an
   * empty comments element.
   */
  public void setComments( String comments ) {
    this.comments = comments;
  }

  /**
   * ID and os go through writeRequiredAttributeString, and os is written as osType.getXmlString(),
   * the same string parse matches, so a written platform parses back to the same OS type.
   */
  protected void write( IDimXmlTextWriter writer ) throws DimWriteException {
    // attributes
    writer.writeRequiredAttributeString( "ID", id);
    writer.writeRequiredAttributeString( "os", osType.getXmlString());
    writer.writeAttributeString( "osMajorVersion", osMajorVersion, DEFAULT_OS_MAJOR_VERSION_VALUE);
    writer.writeAttributeString( "osMinorVersion", osMinorVersion, DEFAULT_OS_MINOR_VERSION_VALUE);
    writer.writeAttributeString( "osBuildNumber", osBuildNumber, DEFAULT_OS_BUILD_NUMBER_VALUE);
    writer.writeAttributeString( "osServicePack", osServicePack, DEFAULT_OS_SERVICE_PACK_VALUE);

    // The null check is needed because getXmlString is called on architectureType; it is written
    // with a null default just as parse treats an absent attribute.
    if ( architectureType != null) {
      writer.writeAttributeString( "architecture", architectureType.getXmlString(), null);
    }
    writer.writeAttributeString( "displayName", displayName, DEFAULT_DISPLAY_NAME_VALUE);

    // child elements
    if ( comments != null) {
      // Comments are written as the text of a child element, which parse reads back with
      // getInnerText.
      writer.writeStartElement( "comments");
      writer.writeString( comments);
      writer.writeEndElement();
    }
  }
}
