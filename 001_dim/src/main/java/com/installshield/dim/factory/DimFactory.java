/*
 * Loads, validates and stores DIM manifest files through the JAXP DOM parser. Loading and
 * validation both go through loadDocument. It builds a DocumentBuilder, which can validate against
 * the bundled schema with a DimValidationEventHandler collecting messages, parses the file, and
 * turns any collected errors into a DimValidationException. loadDimInternal then requires a root
 * element named DIM and passes it, wrapped in DimXmlNodeImpl, to
 * DeveloperInstallationManifestImpl.parse. storeDimInternal takes an empty document from a
 * non-validating builder, lets the manifest write itself through DimXmlTextWriterImpl, and
 * serializes the result. Failures leave as DimParseException on the read side and
 * DimWriteException on the write side.
 */
package com.installshield.dim.factory;

import com.installshield.dim.DimException;
import com.installshield.dim.impl.DeveloperInstallationManifestImpl;
import com.installshield.dim.impl.LocalizedStringResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class implements concrete behavior for performing I/O operations on INSTALL
 * data sources.  It uses the standard JAXP interface to support parsing and 
 * serialization of INSTALL data files.
 */
public class DimFactory extends AbstractDimFactory
{
	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	private static final String DIM_SCHEMA_SOURCE = "/dim.xsd";
	
	/**
	 * Builds a namespace-aware factory and, when validate is true, binds the bundled dim.xsd
	 * schema. Each validating call locates the schema resource again.
	 */
	private static DocumentBuilderFactory createDimDocumentBuilderFactory(boolean validate) throws DimException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			try
			{
				// Asks the parser not to resolve external general or parameter entities while
				// parsing.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException pcExc)
			{
				// the parser does not support these features; keep its defaults
			}
		
			if (validate == true)
			{
				// Paired with the schema-language attribute below, this turns on XML Schema
				// validation rather than DTD validation.
				factory.setValidating(true);
				try
				{
					factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
					// A missing dim.xsd resource is reported as DimException, not as a parse error.
					// The schema is passed by URI so the parser opens and closes it itself.
					factory.setAttribute(JAXP_SCHEMA_SOURCE, DimFactory.class.getResource(DIM_SCHEMA_SOURCE).toExternalForm());
				}
				catch (Exception exc)
				{
					throw new DimException(exc);
				}
			
			}	
			return factory; 
		}
		catch (FactoryConfigurationError error)
		{
			// FactoryConfigurationError is an Error, so only its message is carried into a checked
			// DimParseException; on the store path that exception is caught as DimException and
			// wrapped again in DimWriteException.
			throw new DimParseException(error.getMessage());
		}
	}
	
	private static DocumentBuilder createDimDocumentBuilder() throws DimException, ParserConfigurationException
	{
		return createDimDocumentBuilder(false, null);
	}
	
	
	private static DocumentBuilder createDimDocumentBuilder(boolean validate, ErrorHandler exceptionHandler) throws DimException, 
																									ParserConfigurationException
	{
		DocumentBuilderFactory factory = createDimDocumentBuilderFactory(validate);
		if (factory != null)
		{
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The handler is installed only when one is given, so a non-validating load keeps the
			// parser's default error handling.
			if (exceptionHandler != null)
				builder.setErrorHandler(exceptionHandler);
			return builder;
		}
		else
			throw new DimException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parserFactoryUnavailable"));
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimFactory#storeDimInternal(com.installshield.dim.impl.DeveloperInstallationManifestImpl, java.lang.String)
	 */
	protected void storeDimInternal( DeveloperInstallationManifestImpl dim, String file ) throws DimWriteException
	{
		try
		{
			// The builder serves only as a document factory here; newDocument returns an empty DOM
			// that the writer fills from the top.
			Document doc = createDimDocumentBuilder().newDocument();
			DimXmlTextWriterImpl writer = new DimXmlTextWriterImpl(doc);
			// The manifest must finish writing into doc before writeXmlFile serializes it, or the
			// file gets a partial tree.
			dim.write(writer);
			writer.writeXmlFile(file);
		}
		catch (FileNotFoundException fnfExc)
		{
			throw new DimWriteException(fnfExc);
		}
		catch (DimWriteException writeExc)
		{
			// Passed through unwrapped; this catch has to precede the DimException catch because
			// DimWriteException is a DimException.
			throw writeExc;
		}
		catch (TransformerException transExc)
		{
			throw new DimWriteException(transExc);
		}
		catch (ParserConfigurationException pcExc)
		{
			throw new DimWriteException(pcExc);
		}
		catch (DimException dimExc)
		{
			throw new DimWriteException(dimExc);
		}
		catch (FactoryConfigurationError error)
		{
			throw new DimWriteException(error.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimFactory#validateDimInternal(java.lang.String)
	 */
	protected void validateDimInternal( String file ) throws DimParseException
	{
		// A handler is always created here, so validation messages are collected even though the
		// parsed document is discarded.
		DimValidationEventHandler handler = new DimValidationEventHandler();
		try
		{
			// The returned Document is ignored; a normal return means the file parsed and the
			// handler recorded no error.
			this.loadDocument(file, true, handler);
		}
		catch (org.xml.sax.SAXException spExc)
		{
			// Reports the exception nested inside the SAXException when there is one, so the
			// caller sees the underlying cause instead of the SAX wrapper.
			Exception nestedException = spExc;
			if (spExc.getException() != null)
				nestedException = spExc.getException();
			throw new DimParseException(nestedException);
		}
		catch (DimValidationException valExc)
		{
			// Rethrown as is so callers keep the collected messages; it must be caught before the
			// general Exception clause, which would wrap them away.
			throw valExc;		
		}
		catch (Exception exc)
		{
			throw new DimParseException(exc);
		} 
	}
	
	private Document loadDocument(String file, boolean validate, DimValidationEventHandler handler) throws DimException, 
																					SAXException, 
																					ParserConfigurationException, 
																					IOException
	{
		DocumentBuilder bldr = createDimDocumentBuilder(validate, handler);
		Document doc = bldr.parse(new File( file ));
		if (doc == null)
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.generalParseFailure", new String[] { file }));			
		else if ((handler != null) && (handler.hasErrorOccurred()))
			throw new DimValidationException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.validationFailure"), handler.getValidationMessages());
		return doc;
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.dim.factory.AbstractDimFactory#loadDimInternal(java.lang.String, boolean)
	 */
	protected DeveloperInstallationManifestImpl loadDimInternal( String file, boolean validate ) throws DimParseException
	{
		try
		{
			// With no handler, loadDocument skips the validation-error check and only parse
			// failures can end the load.
			DimValidationEventHandler handler = null;
			if (validate == true)
				handler = new DimValidationEventHandler();
			
			Document doc = this.loadDocument(file, validate, handler);
			Element rootElement = doc.getDocumentElement();
			String name = rootElement.getNodeName();
			// getNodeName includes any prefix, so a root written as dim:DIM is rejected with
			// unexpectedXmlRoot even if its local name matches.
			if ((name != null) && (name.equals("DIM")))
				return DeveloperInstallationManifestImpl.parse(new DimXmlNodeImpl(rootElement));
			else
				throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "parseError.unexpectedXmlRoot", new String[] { name }));
		}
		catch (org.xml.sax.SAXException spExc)
		{
			Exception nestedException = spExc;
			if (spExc.getException() != null)
				nestedException = spExc.getException();
			throw new DimParseException(nestedException);
		}
		catch (IOException ioExc)
		{
			throw new DimParseException(ioExc);
		}
		catch (ParserConfigurationException pcExc)
		{
			throw new DimParseException(pcExc);
		}
		catch (DimParseException dimParseExc)
		{
			// Passes parse and validation exceptions through unchanged; without this clause the
			// DimException clause below would wrap them a second time.
			throw dimParseExc;
		}
		catch (DimException dimExc)
		{
			throw new DimParseException(dimExc);
		}
		catch (FactoryConfigurationError error)
		{
			throw new DimParseException(error.getMessage());
		}
	}

	/**
	 * Routes all three SAX callbacks into the base class's message collection, tagging each with a
	 * severity.
	 */
	class DimValidationEventHandler extends AbstractDimFactory.DimValidationEventHandlerBase implements ErrorHandler
	{
		public void warning( SAXParseException saxExc ) 
		{
			processValidationException(saxExc, VALIDATION_SEVERITY_WARNING);	
		}

		public void error( SAXParseException saxExc ) throws SAXException
		{
			processValidationException(saxExc, VALIDATION_SEVERITY_ERROR);
		}

		public void fatalError( SAXParseException saxExc ) throws SAXException
		{
			processValidationException(saxExc, VALIDATION_SEVERITY_ERROR);
		}
		
		/**
		 * Warnings pass VALIDATION_SEVERITY_WARNING, and errors and fatal errors pass
		 * VALIDATION_SEVERITY_ERROR. Nothing is rethrown, so recoverable errors let parsing
		 * continue and every message is collected.
		 */
		private void processValidationException(SAXParseException exc, int severity)
		{
			processValidationMessage(exc.getLineNumber(), exc.getColumnNumber(), exc.getMessage(), severity);
		}
	}
}
