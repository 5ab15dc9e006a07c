/*
 * Looks up a message by key in a named resource bundle and formats it with the given arguments
 * through LocalizedFormatter. The public overloads load the bundle, optionally for a locale, and
 * return "" when the bundle name is null or empty or the bundle or key is missing. The private
 * resolve does the key lookup and formatting, and formatString turns any formatting failure into a
 * diagnostic string instead of throwing.
 */
package com.installshield.dim.impl;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
	private static String resolve(String bundleName, ResourceBundle bundle, String key, String arguments[])
	{
		String value = null;
		// A null or empty key yields "".
		if( key != null && key.length() > 0)
		{
			if( bundle != null )
			{
				// A missing key makes ResourceBundle throw MissingResourceException, which the
				// public overloads catch and turn into "".
				value = bundle.getString(key);
				// An empty value is returned without formatting.
				if( value != null && value.length() > 0)
				{
					if( arguments == null )
						arguments = new String[0];
						
					value = formatString(value, arguments);
				}
			}
			else
			{
				// No bundle: give the non-localized result for debugging.
				value = "\"" + bundle + ", " + key + "\"";
			}
		}
		return ( value != null ? value : "" );
	}
	private static String formatString( String message, String[] arguments )
	{
		String out = null;
		try
		{
			// Any throwable from formatting, such as a malformed pattern, is caught. The result is
			// then a text naming the exception, the raw pattern and each quoted argument, e.g.
			// arguments="a", "b".
			out = LocalizedFormatter.format(message, arguments);
		}
		catch(Throwable t)
		{
			StringBuffer sb = new StringBuffer();
			if(arguments.length > 0)
			{
				sb.append("arguments=");
				for( int i = 0; i < arguments.length; i++ )
				{
					if( i > 0 )
						sb.append(", ");
					sb.append( "\"" + arguments[i] + "\"");
				}
			}
			else
			{
				sb.append("no arguments");
			}
			out = t + " (message=\"" + message + "\", " + sb + ")";
		}

		return out;
	}
	public static String resolve(String bundleName, String key, String arguments[] )
	{
		if (bundleName != null && bundleName.length() > 0 )
		{
			try
			{
				return resolve(bundleName, ResourceBundle.getBundle(bundleName), key, arguments);
			}
			catch(MissingResourceException mre)
			{
				return "";
			}
		}
		return "";
	}
	public static String resolve(String bundleName, Locale locale, String key, String arguments[] )
	{
		if (bundleName != null && bundleName.length() > 0 )
		{
			try
			{
				return resolve(bundleName, ResourceBundle.getBundle(bundleName, locale), key, arguments);
			}
			catch(MissingResourceException mre)
			{
				return "";
			}
		}
		return "";
	}
	public static String resolve(String bundleName, String key)
	{
		// Formats with no arguments, so apostrophes are still processed.
		return resolve(bundleName, key, new String[0]);
	}
	public static char resolveMnemonic(String bundleName, String key)
	{
		String s = resolve(bundleName, key);
		return (s.length() > 0 ? s.charAt(0) : '\uffff');
	}
}
