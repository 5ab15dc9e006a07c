package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * How a target file is treated. AUTOMATIC lets the system detect ASCII files on its own.
 */
public class FileType extends XmlLinkedStringConstant
{
  /**
  * Automatic type file; the system traverses through the target
  * files to detect ASCII files and encode the detected file. 
  */
  public static final FileType AUTOMATIC = new FileType("automatic");

  /**
   * ASCII type file with encoding. 
   */
  public static final FileType ASCII = new FileType("ASCII");

  /**
   * Binary type file. 
   */
  public static final FileType BINARY = new FileType("binary");

  /**
   * Private, so only these three types exist.
   */
  private FileType(String name)
  {
    super(name);
  }
}
