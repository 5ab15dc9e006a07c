package com.installshield.dim;

/**
 * IDimASCIIFileUpdateAction represents an action to search, or to add,
 * or to delete, or to replace text in an ASCII file.
 */

public interface IDimASCIIFileUpdateAction extends IDimObject
{
}
