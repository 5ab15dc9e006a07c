package com.installshield.dim.impl;

import com.installshield.dim.ASCIISearchFailureReturnType;
import com.installshield.dim.ASCIISearchOccurrenceFrequencyType;
import com.installshield.dim.ASCIISearchReturnPositionType;
import com.installshield.dim.IDimASCIISearchTextAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * DIM implementation of <code>IDimASCIISearchTextAction</code> interface.
 */
class DimASCIISearchTextActionImpl extends AbstractDimASCIIFileUpdateAction implements IDimASCIISearchTextAction
{
	/** Constant string describing the element name. */
	public static final String ELEMENT_NAME = "searchText";

	/** Default boolean for case sensitive setting. */
	private static final boolean DEFAULT_CASE_SENSITIVE_VALUE = true;

	/** Default occurrence setting. */
	private static final ASCIISearchOccurrenceFrequencyType DEFAULT_OCCURRENCE_FREQUENCY_TYPE_VALUE = ASCIISearchOccurrenceFrequencyType.FIRST;

	/** Default return position setting. */
	private static final ASCIISearchReturnPositionType DEFAULT_RETURN_POSITION_VALUE = ASCIISearchReturnPositionType.START_OF_LINE;

	/** Default failure return type setting. */
	private static final ASCIISearchFailureReturnType DEFAULT_FAILURE_RETURN_TYPE_VALUE = ASCIISearchFailureReturnType.NO_ACTION;

	/** Default ignoreCommentLines setting. */
	private static final boolean DEFAULT_IGNORE_COMMENT_LINES_VALUE = false;

	/** Case sensitive setting. */
	private boolean isCaseSensitive = DEFAULT_CASE_SENSITIVE_VALUE;

	/** Occurrence setting. */
	private ASCIISearchOccurrenceFrequencyType occurrenceFrequencyType = DEFAULT_OCCURRENCE_FREQUENCY_TYPE_VALUE;

	/** Return position setting. */
	private ASCIISearchReturnPositionType returnPositionType = DEFAULT_RETURN_POSITION_VALUE;

	/** Failure return type setting. */
	private ASCIISearchFailureReturnType failureReturnType = DEFAULT_FAILURE_RETURN_TYPE_VALUE;

	/** Boolean for ignore leading comment lines? */
	private boolean ignoreCommentLines = DEFAULT_IGNORE_COMMENT_LINES_VALUE;

	/** Hashtable of tokens, keyed by token text. */
	private Hashtable tokens = new Hashtable();

	/**
	 * ASCII search text with implementation object.
	 */
	protected DimASCIISearchTextActionImpl( DeveloperInstallationManifestImpl devInstallManifestImpl, AbstractDimObject parent )
	{
		super(devInstallManifestImpl, parent);
	}

	/**
	 * Get the element name for this object
	 */
	protected String getElementName()
	{
		return ELEMENT_NAME;
	}

	/**
	 * Parse attribute
	 */
	protected void parseAttribute( IDimXmlAttribute attribute ) throws DimParseException
	{
		// The base class handles its own attributes first. Local names not matched below are
		// ignored without error.
		super.parseAttribute(attribute);

		String localName = attribute.getLocalName();

		if (null != localName)
		{
			if (localName.equals("caseSensitive") )
			{
				isCaseSensitive = DimUtils.convertStringToBoolean(attribute.getValue());
			}
			else if (localName.equals("occurrenceFrequency") )
			{
				String value = attribute.getValue();


				if (ASCIISearchOccurrenceFrequencyType.FIRST.getXmlString().equals(value))
				{
					occurrenceFrequencyType = ASCIISearchOccurrenceFrequencyType.FIRST;
				}
				else if (ASCIISearchOccurrenceFrequencyType.LAST.getXmlString().equals(value))
				{
					occurrenceFrequencyType = ASCIISearchOccurrenceFrequencyType.LAST;
				}
				else if (ASCIISearchOccurrenceFrequencyType.EVERY.getXmlString().equals(value))
				{
					occurrenceFrequencyType = ASCIISearchOccurrenceFrequencyType.EVERY;
				}
				else
				{
					// Any value other than the three listed fails the parse, including a missing
					// value and a different letter case, since equals is exact.
					throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[]{localName, value}));
				}
			}
			else if (localName.equals("returnPosition") )
			{
				String value = attribute.getValue();

				if (ASCIISearchReturnPositionType.START_OF_LINE.getXmlString().equals(value))
				{
					returnPositionType = ASCIISearchReturnPositionType.START_OF_LINE;
				}
				else if (ASCIISearchReturnPositionType.END_OF_LINE.getXmlString().equals(value))
				{
					returnPositionType = ASCIISearchReturnPositionType.END_OF_LINE;
				}
				else if (ASCIISearchReturnPositionType.START_OF_FIRST_TOKEN.getXmlString().equals(value))
				{
					returnPositionType = ASCIISearchReturnPositionType.START_OF_FIRST_TOKEN;
				}
				else if (ASCIISearchReturnPositionType.START_OF_LAST_TOKEN.getXmlString().equals(value))
				{
					returnPositionType = ASCIISearchReturnPositionType.START_OF_LAST_TOKEN;
				}
				else if (ASCIISearchReturnPositionType.END_OF_LAST_TOKEN.getXmlString().equals(value))
				{
					returnPositionType = ASCIISearchReturnPositionType.END_OF_LAST_TOKEN;
				}
				else
				{
					// Same rule as occurrenceFrequency. Only the five position strings are
					// accepted.
					throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[]{localName, value}));
				}
			}
			else if (localName.equals("returnIfNotFound") )
			{
				String value = attribute.getValue();

				if (ASCIISearchFailureReturnType.START_OF_FILE.getXmlString().equals(value))
				{
					failureReturnType = ASCIISearchFailureReturnType.START_OF_FILE;
				}
				else if (ASCIISearchFailureReturnType.END_OF_FILE.getXmlString().equals(value))
				{
					failureReturnType = ASCIISearchFailureReturnType.END_OF_FILE;
				}
				else if (ASCIISearchFailureReturnType.NO_ACTION.getXmlString().equals(value))
				{
					failureReturnType = ASCIISearchFailureReturnType.NO_ACTION;
				}
				else
				{
					// Same rule. Only the three failure strings are accepted.
					throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.invalidEnumerationValue", new String[]{localName, value}));
				}
			}
			else if (localName.equals("ignoreCommentLines") )
			{
				ignoreCommentLines = DimUtils.convertStringToBoolean(attribute.getValue());
			}
		}
	}

	/**
	 * Parse child node
	 */
	protected void parseChildNode( IDimXmlNode nextNode ) throws DimParseException
	{
		// Children other than "tokens" are left to the base class. A second "tokens" element adds
		// to the same set rather than replacing it.
		super.parseChildNode(nextNode);

		String localName = nextNode.getLocalName();

		if ((null != localName) && localName.equals("tokens"))
		{
			parseTokens(nextNode);
		}
	}

	/**
	 * Parse the list of tokens; an empty token is a parse error.
	 */
	private void parseTokens( IDimXmlNode tokensNode ) throws DimParseException
	{
		Enumeration children = tokensNode.children();

		while (children.hasMoreElements())
		{
			IDimXmlNode nextNode = (IDimXmlNode)children.nextElement();
			String localName = nextNode.getLocalName();

			if (null != localName)
			{
				// Children with any other name inside "tokens" are skipped silently.
				if (localName.equals("token"))
				{
					String innerText = nextNode.getInnerText();

					// A missing or whitespace-only token fails the whole parse. Trimming is used
					// only for this check, and the untrimmed text is what gets stored.
					if (null != innerText && innerText.trim().length() != 0)
					{
						// Hashtable is used as a set; the empty-string value is only a
						// placeholder. A repeated token keeps a single entry. Matching is exact,
						// so " a" and "a" are stored as two different tokens.
						if (!tokens.containsKey(innerText))
						{
							tokens.put(innerText, "");
						}
					}
					else
					{
						throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.emptyElement", new String[]{tokensNode.getLocalName(), "token"}));
					}
				}
			}
		}
	}

	/**
	 * Is search set to be case sensitive?
	 */
	public boolean isCaseSensitive()
	{
		return isCaseSensitive;
	}

	/**
	 * Set search to be case sensitive?
	 */
	public void setCaseSensitive( boolean isCaseSensitive )
	{
		this.isCaseSensitive = isCaseSensitive;
	}

	/**
	 * Get occurrence frequency type to identify which instances
	 * of the identified search string to return the position for.
	 */
	public ASCIISearchOccurrenceFrequencyType getOccurrenceFrequencyType()
	{
		return occurrenceFrequencyType;
	}

	/**
	 * Set occurrence frequency type to identify which instances
	 * of the identified search string to return the position for.
	 */
	public void setOccurrenceFrequencyType( ASCIISearchOccurrenceFrequencyType type )
	{
		try
		{
			// A null type is rejected and the previous value is kept. The exception is routed
			// through handleAsThrowable like other errors in this class.
			if (type != null)
			{
				this.occurrenceFrequencyType = type;
			}
			else
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"type"}));
			}
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
		}
	}

	/**
	 * Get return position type to identify which position of identified string
	 * to return.
	 */
	public ASCIISearchReturnPositionType getReturnPositionType()
	{
		return returnPositionType;
	}

	/**
	 * Set return position type to identify which position of identified string
	 * to return.
	 */
	public void setReturnPositionType( ASCIISearchReturnPositionType type )
	{
		try
		{
			if (type != null)
			{
				this.returnPositionType = type;
			}
			else
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"type"}));
			}
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
		}
	}

	/**
	 * Get failure return type, identifies what to do when search value not found.
	 */
	public ASCIISearchFailureReturnType getFailureReturnType()
	{
		return failureReturnType;
	}

	/**
	 * Set failure return type, identifies what to do when search value not found.
	 */
	public void setFailureReturnType( ASCIISearchFailureReturnType type )
	{
		try
		{
			if (type != null)
			{
				this.failureReturnType = type;
			}
			else
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.null", new String[]{"type"}));
			}
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
		}
	}

	/**
	 * Is setting to ignore leading comment lines set?
	 */
	public boolean isIgnoreCommentLines()
	{
		return ignoreCommentLines;
	}

	/**
	 * Set boolean to ignore leading comment lines.
	 */
	public void setIgnoreCommentLines( boolean ignoreCommentLines )
	{
		this.ignoreCommentLines = ignoreCommentLines;
	}

	/**
	 * Add a token to the existing list of tokens; duplicates are ignored.
	 */
	public void addToken( String token )
	{
		try
		{
			// Same rule as parseTokens: null or whitespace-only is rejected, and an accepted token
			// is stored untrimmed.
			if (token == null || token.trim().length() == 0)
			{
				throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[]{"token"}));
			}

			if (!tokens.containsKey(token))
			{
				tokens.put(token, "");
			}
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
		}
	}

	/**
	 * Remove a token from the existing list of tokens.
	 */
	public void removeToken( String token )
	{
		try
		{
			// A null or unknown token is a no-op rather than an error.
			if ((token != null) && (tokens.containsKey(token)))
			{
				tokens.remove(token);
			}
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
		}
	}

	/**
	 * Get an array of string containing the tokens.
	 */
	public String[] getTokens()
	{
		try
		{
			return getTokensInternal();
		}
		catch (Throwable t)
		{
			handleAsThrowable( t );
			// Reached only when handleAsThrowable returns normally. Java requires a return value
			// on this path, so callers can get null here.
			return null;
		}
	}

	/**
	 * Get array of tokens.
	 */
	private String[] getTokensInternal()
	{
		// The array follows the Hashtable's key enumeration order, not the order tokens were
		// parsed or added, so getTokens and the written XML may list them differently.
		String[] as = new String[tokens.size()];
		int n = 0;
		Enumeration keys = tokens.keys();

		while (keys.hasMoreElements())
		{
			as[n] = (String)keys.nextElement();
			n++;
		}

		return as;
	}

	/**
	 * Write attributes.
	 */
	protected void writeAttributes( IDimXmlTextWriter xmlWriter ) throws DimWriteException
	{
		super.writeAttributes(xmlWriter);

		// Each default passed here must equal the constant that initialises its field. A parse
		// that omits the attribute leaves the field at that same default.
		xmlWriter.writeAttributeBoolean("caseSensitive", isCaseSensitive, DEFAULT_CASE_SENSITIVE_VALUE);
		xmlWriter.writeAttributeString("occurrenceFrequency", occurrenceFrequencyType.getXmlString(), DEFAULT_OCCURRENCE_FREQUENCY_TYPE_VALUE.getXmlString());
		xmlWriter.writeAttributeString("returnPosition", returnPositionType.getXmlString(), DEFAULT_RETURN_POSITION_VALUE.getXmlString());
		xmlWriter.writeAttributeString("returnIfNotFound", failureReturnType.getXmlString(), DEFAULT_FAILURE_RETURN_TYPE_VALUE.getXmlString());
		xmlWriter.writeAttributeBoolean("ignoreCommentLines", ignoreCommentLines, DEFAULT_IGNORE_COMMENT_LINES_VALUE);
	}

	/**
	 * Write child nodes.
	 */
	protected void writeInternal( IDimXmlTextWriter xmlWriter ) throws DimWriteException
	{
		super.writeInternal(xmlWriter);

		// The "tokens" element is written even when the set is empty. Reparsing it then finds no
		// children and leaves the set empty.
		xmlWriter.writeStartElement("tokens");

		String[] tokenList = getTokensInternal();

		for (int n = 0; (null != tokenList) && n < tokenList.length; n++)
		{
			xmlWriter.writeStartElement("token");
			xmlWriter.writeString(tokenList[n]);
			xmlWriter.writeEndElement();
		}

		xmlWriter.writeEndElement();
	}
}
