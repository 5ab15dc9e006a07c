package com.installshield.dim;

/**
 * Interface that represents an open reference exception. An open reference
 * exception is thrown whenever an attempt is made to delete a data model
 * instance that is referred to by the project that is in memory elsewhere
 * in the encompassing data model (not the instance being deleted, whose
 * reference may have gone stale as a result of closing the data model or
 * its children).
 */
public interface IOpenReferenceException extends IDimException {
}
