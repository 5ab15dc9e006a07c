package com.installshield.dim;

/**
 * Interface that represents a duplicate key exception. A duplicate key exception is
 * thrown whenever a key-based data model collection adds an object whose key value
 * is already in use.
 */
public interface IDuplicateKeyException extends IDimException {
}
