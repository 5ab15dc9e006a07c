package com.installshield.dim.factory;

import com.installshield.dim.IDimException;

/**
 * This is a base exception for errors that occur during a DIM parsing or validation.
 */
public interface IDimParseException extends IDimException 
{
}
