package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * How an archive file is registered. The name strings do not always match the field names; for
 * example, REGISTRY_FREE carries "regFree".
 */
public class COMRegistrationType extends XmlLinkedStringConstant
{
  /**
   * Do not register the archive file.
   *   
   */
  public static final COMRegistrationType NONE = new COMRegistrationType("none");

  /**
   * Extract the archive file to the target server at build time 
   * and register the file there.
   * When the generated package is installed, the archive file 
   * is extracted but not registered.
   *   
   */
  public static final COMRegistrationType EXTRACT_AT_BUILD = new COMRegistrationType("extractAtBuild");

  /**
   * The archive file will be registered as soon as it is installed.
   * 
   */
  public static final COMRegistrationType SELF_REGISTER = new COMRegistrationType("selfRegister");

  /**
   * The archive file will be registered as soon as it is installed
   *  without using registry.
   * 
   */
  public static final COMRegistrationType REGISTRY_FREE = new COMRegistrationType("regFree");

  /**
   * Private, so only the four constants above are created through it.
   */
  private COMRegistrationType(String name)
  {
    super(name);
  }
}
