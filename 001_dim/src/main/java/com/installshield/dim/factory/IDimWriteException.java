package com.installshield.dim.factory;

import com.installshield.dim.IDimException;

/**
 * This interface represents a base class for errors that occur during a DIM write.
 */
public interface IDimWriteException extends IDimException 
{

}
