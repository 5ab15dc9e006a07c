/*
 * Records the last throwable handed to it and then rethrows it in a form that matches a caller's
 * declared exception type. Each handleAs method stores the throwable first, then always throws:
 * the expected checked type, a RuntimeException or an Error passes through unchanged. Any other
 * checked exception is printed and replaced by a new exception of the expected type, carrying a
 * localized message built from its class name and message. getLastError reports the stored
 * throwable as an IDimException, wrapping it when needed.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DimWrappedThrowable;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimException;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;

public class ErrorManager {
	/**
	 * Written only by setLastError. It is never cleared here, so it keeps the most recent handled
	 * throwable until another one replaces it.
	 */
	private Throwable lastError = null;
//---------------------------------------------------------------------------
	public IDimException getLastError() {
		// Null when nothing has been handled. An IDimException is returned as is, and any other
		// throwable is wrapped in a DimWrappedThrowable.
		if (lastError == null)
			return null;
		else if (lastError instanceof IDimException)
			return (IDimException)lastError;
		else
			return new DimWrappedThrowable(lastError);
	}
//---------------------------------------------------------------------------
	private void setLastError(Throwable t) {
		lastError = t;
	}
//---------------------------------------------------------------------------
	public void handleAsThrowable(Throwable t) {
		setLastError(t);

		// Unchecked throwables are rethrown unchanged so callers see the original type and stack.
		if (t instanceof RuntimeException)
			throw (RuntimeException)t;
		else if (t instanceof Error)
			throw (Error)t;
		else
		{
			t.printStackTrace();

			// Checked exceptions are turned into a RuntimeException, so this method never returns
			// normally.
			throw new RuntimeException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "ErrorManager.unexpectedError", new String[] {t.getClass().getName(), t.getMessage()}));
		}
	}
//---------------------------------------------------------------------------
	public void handleAsDimException(Throwable t) throws DimException {
		setLastError(t);

		// Checked before RuntimeException so a DimException keeps its own type.
		if (t instanceof DimException)
			throw (DimException)t;
		else if (t instanceof RuntimeException)
			throw (RuntimeException)t;
		else if (t instanceof Error)
			throw (Error)t;
		else {
			t.printStackTrace();

			throw new DimException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "ErrorManager.unexpectedError", new String[] {t.getClass().getName(), t.getMessage()}));
		}
	}
//---------------------------------------------------------------------------
	public void handleAsDuplicateKeyException(Throwable t) throws DuplicateKeyException {
		setLastError(t);

		// A DuplicateKeyException passes through; any other checked exception becomes a new
		// DuplicateKeyException.
		if (t instanceof DuplicateKeyException)
			throw (DuplicateKeyException)t;
		else if (t instanceof RuntimeException)
			throw (RuntimeException)t;
		else if (t instanceof Error)
			throw (Error)t;
		else {
			t.printStackTrace();

			throw new DuplicateKeyException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "ErrorManager.unexpectedError", new String[] {t.getClass().getName(), t.getMessage()}));
		}
	}
//---------------------------------------------------------------------------
	public void handleAsDimParseException(Throwable t) throws DimParseException {
		setLastError(t);

		// Same scheme with DimParseException as the type that passes through.
		if (t instanceof DimParseException)
			throw (DimParseException)t;
		else if (t instanceof RuntimeException)
			throw (RuntimeException)t;
		else if (t instanceof Error)
			throw (Error)t;
		else {
			t.printStackTrace();

			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "ErrorManager.unexpectedError", new String[] {t.getClass().getName(), t.getMessage()}));
		}
	}
//---------------------------------------------------------------------------
	public void handleAsDimWriteException(Throwable t) throws DimWriteException {
		setLastError(t);

		// Same scheme with DimWriteException as the type that passes through.
		if (t instanceof DimWriteException)
			throw (DimWriteException)t;
		else if (t instanceof RuntimeException)
			throw (RuntimeException)t;
		else if (t instanceof Error)
			throw (Error)t;
		else {
			t.printStackTrace();

			throw new DimWriteException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "ErrorManager.unexpectedError", new String[] {t.getClass().getName(), t.getMessage()}));
		}

	}
}
