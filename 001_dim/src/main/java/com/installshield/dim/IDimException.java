/*
 * Exposes Throwable-style message and stack-trace methods. IDimObject.getLastError returns this
 * type.
 */
package com.installshield.dim;

public interface IDimException {
  public String getMessage();
  public String getLocalizedMessage();
  public void printStackTrace();
}
