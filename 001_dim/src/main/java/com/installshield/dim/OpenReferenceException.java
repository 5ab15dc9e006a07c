package com.installshield.dim;

/**
 * Exception that represents an open reference exception. An open reference
 * exception is thrown whenever an attempt is made to delete a data model
 * instance that is referred to by the project that is in memory elsewhere
 * in the encompassing data model (not the instance being deleted, whose
 * reference may have gone stale as a result of closing the data model or
 * its children).
 */
public class OpenReferenceException extends DimException implements IOpenReferenceException {
    public OpenReferenceException(String msg) {
        super(msg);
    }
    
    /**
     * Only the message of the given exception is kept; its type, stack trace and cause are
     * dropped. A null argument throws NullPointerException.
     */
    public OpenReferenceException(Exception e) {
        super(e.getMessage());
    }
}
