package com.installshield.dim;

import com.installshield.dim.util.XmlLinkedStringConstant;

/**
 * File encodings for IDimASCIIFileUpdateSet.setFileEncoding. The names are the strings exactly as
 * written, so "UTF-8" keeps its hyphen. "useSystem" names no charset and stands for the target
 * system's own encoding.
 */
public class ASCIIFileEncodingType extends XmlLinkedStringConstant
{
  /**
   * Use the same encoding as that of the target system
   * 
   */
  public static final ASCIIFileEncodingType USE_SYSTEM = new ASCIIFileEncodingType("useSystem");

  /**
   * File encoding will be UTF-8
   * 
   */
  public static final ASCIIFileEncodingType UTF_8 = new ASCIIFileEncodingType("UTF-8");

  /**
   * File encoding will be UTF-ASCII  
   * 
   */
  public static final ASCIIFileEncodingType UTF_ASCII = new ASCIIFileEncodingType("UTF-ASCII");

  /**
   * File encoding will be UTF-16
   * 
   */
  public static final ASCIIFileEncodingType UTF_16 = new ASCIIFileEncodingType("UTF-16");

  /**
   * File encoding will be UTF-16BE
   * 
   */
  public static final ASCIIFileEncodingType UTF_16BE = new ASCIIFileEncodingType("UTF-16BE");

  /**
   * File encoding will be UTF-16LE
   * 
   */
  public static final ASCIIFileEncodingType UTF_16LE = new ASCIIFileEncodingType("UTF-16LE");

  /**
   * File encoding will be ISO8859-1(Latin-1)
   * 
   */
  public static final ASCIIFileEncodingType ISO_8859_1 = new ASCIIFileEncodingType("ISO-8859-1");

  /**
   * Private, so only the seven constants above are created through it.
   */
  private ASCIIFileEncodingType(String name)
  {
    super(name);
  }
}
