package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimIISApplicationMapping;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps one file extension to an executable, with script-engine and file-check flags, two time-outs
 * and a set of HTTP verbs. The extension is this object's unique key, and parse fails unless both
 * extension and exePath are non-blank.
 */
class DimIISApplicationMappingImpl extends AbstractDimObject implements IDimIISApplicationMapping{
	
	/**
	 * Each DEFAULT_ constant both initializes its field and is handed to the writer as that
	 * attribute's default. Changing one changes the starting value and what write compares
	 * against.
	 */
	private static final boolean	DEFAULT_IS_SCRIPT_ENGINE_VALUE = true;
	
	private static final boolean	DEFAULT_CHECK_FILE_EXISTS_VALUE = true;
	
	private static final int		DEFAULT_SESSION_TIME_OUT_LENGTH_VALUE = 20;
    
    private static final int		DEFAULT_APS_SCRIPT_TIME_OUT_LENGTH_VALUE = 90;
    
	private static final boolean	DEFAULT_ALLOW_ALL_VERBS_VALUE = true;
    
	private String 	extension;
	
	private String 	exePath;
	
	private boolean	isScriptEngine = DEFAULT_IS_SCRIPT_ENGINE_VALUE;
	
	private boolean	checkFileExists = DEFAULT_CHECK_FILE_EXISTS_VALUE;
	
	private int		sessionTimeOutLength = DEFAULT_SESSION_TIME_OUT_LENGTH_VALUE;
    
    private int		apsScriptTimeOutLength = DEFAULT_APS_SCRIPT_TIME_OUT_LENGTH_VALUE;
	
	private boolean allowAllVerbs = DEFAULT_ALLOW_ALL_VERBS_VALUE;
	
	/**
	 * Used as a set. Keys are verb names and every value is the empty string. Hashtable gives no
	 * defined key order, so getVerbs and the written verbs element list verbs in no particular
	 * order.
	 */
	private Hashtable	verbs = new Hashtable();

	/**
	 * Constructs an instance associated with the specified Developer Installation Manifest.
	 * <p>
	 *
	 */
	protected DimIISApplicationMappingImpl(DeveloperInstallationManifestImpl dimImpl, AbstractDimObject parent){
		
		// Empty strings here would fail the blank checks in parse and the setters. An object built
		// this way holds blank values until one of those replaces them.
		this("", "", dimImpl, parent);
	}
	
	/**
	 * Constructs an instance associated with the specified Developer Installation Manifest and
	 * configured to the specified values.
	 * <p>
	 *
	 */
	protected DimIISApplicationMappingImpl(String extension, String exePath, DeveloperInstallationManifestImpl dimImpl,
										AbstractDimObject parent){
		
		super(dimImpl, parent);

		// Reapplies the defaults already set by the field initializers, so both constructors end
		// in the same state as a parsed node with no optional attributes.
		configureObject(extension, exePath, DEFAULT_IS_SCRIPT_ENGINE_VALUE,
						DEFAULT_CHECK_FILE_EXISTS_VALUE, DEFAULT_SESSION_TIME_OUT_LENGTH_VALUE,
                        DEFAULT_APS_SCRIPT_TIME_OUT_LENGTH_VALUE, DEFAULT_ALLOW_ALL_VERBS_VALUE);
	}	

	/**
	 * Sole place that assigns all scalar fields at once. The verbs table is not touched, so verbs
	 * added by parseVerbs stay.
	 */
	private void configureObject(String extension, String exePath, boolean isScriptEngine,
								boolean checkFileExists, int sessionTimeOutLength, int apsScriptTimeOutLength,
								boolean allowAllVerbs){
		
		this.extension = extension;
		this.exePath = exePath;
		this.isScriptEngine = isScriptEngine;
		this.checkFileExists = checkFileExists;
		this.sessionTimeOutLength = sessionTimeOutLength;
        this.apsScriptTimeOutLength = apsScriptTimeOutLength;
		this.allowAllVerbs = allowAllVerbs;
	}
	
	
	/**
	 * Initializes the object using the specified XML element.
	 *
	 * @param objectNode The XML node for this object.
	 * @exception DimParseException Thrown if there is a parsing error.
	 */
	protected void parse(IDimXmlNode objectNode) throws DimParseException{

		// Scalar values are collected in locals and committed by configureObject only at the end,
		// so a DimParseException leaves the scalar fields as they were. Verbs are added to the
		// table directly during the child pass, so they remain even if a later check throws.
		String extension = null;
		String exePath = null;
		boolean isScriptEngine = DEFAULT_IS_SCRIPT_ENGINE_VALUE;
		boolean checkFileExists = DEFAULT_CHECK_FILE_EXISTS_VALUE;
		int	sessionTimeOutLength = DEFAULT_SESSION_TIME_OUT_LENGTH_VALUE;
        int apsScriptTimeOutLength = DEFAULT_APS_SCRIPT_TIME_OUT_LENGTH_VALUE;
		boolean allowAllVerbs = DEFAULT_ALLOW_ALL_VERBS_VALUE;
		
		// Attributes not named below are ignored without error. equals is called on the local name
		// directly, so a null name here would throw NullPointerException, unlike the null-checked
		// child loop.
		Enumeration	elems = objectNode.attributes();
		
		while (elems.hasMoreElements()){
		
			IDimXmlAttribute attr = (IDimXmlAttribute) elems.nextElement();
			
			String localName = attr.getLocalName();
			
			if (localName.equals("extension")){
				
				extension = attr.getValue();
			}
			else if (localName.equals("scriptEngine")){
				
				isScriptEngine = DimUtils.convertStringToBoolean(attr.getValue());
			}
			else if (localName.equals("checkFileExists")){
				
				checkFileExists = DimUtils.convertStringToBoolean(attr.getValue());
			}
			else if (localName.equals("sessionTimeOut")){
				
				// Non-integer text or a value below zero fails the parse, while zero is accepted:
				// "0" gives 0, "-1" throws.
				boolean isValid = false;
				
				String sessionTimeOutStr = attr.getValue();
				
				try{
					
					sessionTimeOutLength = DimUtils.convertStringToInteger(sessionTimeOutStr);
					
					isValid = (sessionTimeOutLength >= 0);
				}
				catch (NumberFormatException e){
				
					// if the value could not be converted to an integer, isValid
					// will still be false.
				}

				if (!isValid){
	
					throw new DimParseException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"parseError.invalidIntegerValue",
											new String[] {localName, sessionTimeOutStr}));
				}
			}
            else if (localName.equals("APSScriptTimeOut")){
                
                boolean isValid = false;
                
                String apsScriptTimeOutStr = attr.getValue();
                
                try{
                    
                    // Text that is not an integer leaves isValid false and fails the parse.
                    apsScriptTimeOutLength = DimUtils.convertStringToInteger(apsScriptTimeOutStr);
                    
                    isValid = (apsScriptTimeOutLength >= 0);
                }
                catch (NumberFormatException e){
                
                    // if the value could not be converted to an integer, isValid
                    // will still be false.
                }

                if (!isValid){
    
                    throw new DimParseException(
                                    LocalizedStringResolver.resolve(
                                            "com.installshield.dim.i18n.DimResources",
                                            "parseError.invalidIntegerValue",
                                            new String[] {localName, apsScriptTimeOutStr}));
                }
            }
		}
		
		// Second pass over child elements, reading only exePath and verbs. If exePath appears more
		// than once, the last one wins.
		elems = objectNode.children();
	
		while (elems.hasMoreElements()){
			
			IDimXmlNode node = (IDimXmlNode) elems.nextElement();
			
			String nodeName = node.getLocalName();

			if (nodeName != null){

				if (nodeName.equals("exePath")){
		
					exePath = node.getInnerText();
				}
				else if (nodeName.equals("verbs")){
					
					// process attributes here because we'll only get the "verb" children
					// in parseVerbs().
					Enumeration	verbElems = node.attributes();
					
					// With no verbs element at all, allowAllVerbs keeps its default of true.
					while (verbElems.hasMoreElements()){
		
						IDimXmlAttribute attr = (IDimXmlAttribute) verbElems.nextElement();

						String localName = attr.getLocalName();
						
						if (localName.equals("allowAllVerbs")){
                            
							allowAllVerbs = DimUtils.convertStringToBoolean(attr.getValue());
						}
					}

					parseVerbs(node);
				}
			}
		}
		
		// Checked after both passes, so element order in the node does not matter. A
		// whitespace-only value counts as missing, the same as an absent one.
		if ((null == extension) || (extension.trim().length() == 0)){
		
			throw new DimParseException(
							LocalizedStringResolver.resolve(
									"com.installshield.dim.i18n.DimResources",
									"parseError.missingAttribute",
										new String[] {objectNode.getLocalName(), "extension"}));
		}
		
		if ((null == exePath) || (exePath.trim().length() == 0)){
		
			throw new DimParseException(
							LocalizedStringResolver.resolve(
									"com.installshield.dim.i18n.DimResources",
									"parseError.missingAttribute",
										new String[] {objectNode.getLocalName(), "exePath"}));
		}
		
		configureObject(extension, exePath, isScriptEngine, checkFileExists,
						sessionTimeOutLength, apsScriptTimeOutLength, allowAllVerbs);
	}

	/**
	 * Only direct children named verb are read. Other children are skipped without error.
	 */
	private void parseVerbs(IDimXmlNode node) throws DimParseException{
		
		Enumeration	elems = node.children();
	
		while (elems.hasMoreElements()){
			
			IDimXmlNode verbNode = (IDimXmlNode) elems.nextElement();
			
			String nodeName = verbNode.getLocalName();

			if (nodeName != null){

				if (nodeName.equals("verb")){
		
					parseVerb(verbNode);
				}
			}
		}
	}

	private void parseVerb(IDimXmlNode node) throws DimParseException{
		
		Enumeration	elems = node.attributes();
		
		while (elems.hasMoreElements()){
		
			IDimXmlAttribute attr = (IDimXmlAttribute) elems.nextElement();
			
			String localName = attr.getLocalName();
			
			// Attributes other than name are ignored, so a verb element without a name attribute
			// adds nothing and raises no error.
			if ((localName != null) && (localName.equals("name"))){
				
				String name = attr.getValue();
				
				if ((null == name) || (name.trim().length() == 0)){
				
					throw new DimParseException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"parseError.missingAttribute",
												new String[] {node.getLocalName(), "name"}));
				}
				
				// A repeated name is stored once. Comparison is case-sensitive, so "GET" and "get"
				// become two entries.
				if (!verbs.containsKey(name)){
				
					verbs.put(name, "");
				}
			}
		}
	}

	/**
	 * Gets the extension of the files that will be mapped to ISAPI extension.
	 *
	 * @return extension
	 * @see #setExtension(java.lang.String)
	 */
	public String getExtension(){
		
		return extension;
	}

	/**
	 * Sets the extension of the files that will be mapped to ISAPI extension.
	 *
	 * @param extension
	 * @exception DuplicateKeyException If the extension is already
	 * used by another object as its key.
	 * @see #getExtension
	 */
	public void setExtension(String extension) throws DuplicateKeyException{
		
		// Every failure here, including the blank-value IllegalArgumentException, goes through
		// handleAsDuplicateKeyException.
		try{
			
			if ((null == extension) || (extension.trim().length() == 0)){

				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.empty",
											new String[] {"extension"}));
			}
		
			// An unchanged value skips the key update. The field is assigned only after
			// changeUniqueIdentifier returns, so if it throws, the old extension is kept.
			if (!extension.equals(this.extension)){
				
				changeUniqueIdentifier(extension, this.extension, "extension");
		
				this.extension = extension;
			}
		}
		catch (Throwable t){
			
			handleAsDuplicateKeyException(t);
		}
	}

	/**
	 * Gets the physical path of the ISAPI extension.
	 *
	 * @return exePath
	 * @see #setExecutablePath(java.lang.String)
	 */
	public String getExecutablePath(){
		
		return exePath;
	}

	/**
	 * Sets the physical path of the ISAPI extension.
	 *
	 * @param exePath
	 * @see #getExecutablePath
	 */
	public void setExecutablePath(String exePath){

		try{

			if ((null == exePath) || (exePath.trim().length() == 0)){

				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.empty",
											new String[] {"exePath"}));
			}
		
			this.exePath = exePath;
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}
	}

	/**
	 * Gets a flag indicating if IIS should verify that the file exists. 
	 *
	 * @return checkFileExists
	 * @see #setCheckFileExists(boolean)
	 */
	public boolean isCheckFileExists(){
		
		return checkFileExists;
	}

	/**
	 * Sets a flag indicating if IIS should verify that the file exists. 
	 *
	 * @param checkFileExists
	 * @see #isCheckFileExists
	 */
	public void setCheckFileExists(boolean checkFileExists){
		
		this.checkFileExists = checkFileExists;
	}

	/**
	 * Gets a flag indicating if this ISAPI extension should be treated as a script engine.
	 *
	 * @return isScriptEngine
	 * @see #setScriptEngine(boolean)
	 */
	public boolean isScriptEngine(){
		
		return isScriptEngine;
	}

	/**
	 * Sets a flag indicating if this ISAPI extension should be treated as a script engine.
	 *
	 * @param isScriptEngine
	 * @see #isScriptEngine
	 */
	public void setScriptEngine(boolean isScriptEngine){
		
		this.isScriptEngine = isScriptEngine;
	}

	/**
	 * Gets the session time-out length for Active Server Pages scripts
	 * running in this mapped application domain.
	 *
	 * @return sessionTimeOutLength
	 * @see #setSessionTimeOutLength(int)
	 */
	public int getSessionTimeOutLength(){
		
		return sessionTimeOutLength;
	}

	/**
	 * Sets the session time-out length for Active Server Pages scripts
	 * running in this mapped application domain. Negative values are rejected.
	 *
	 * @param sessionTimeOutLength
	 * @see #getSessionTimeOutLength
	 */
	public void setSessionTimeOutLength(int sessionTimeOutLength){
		
		try{

			// Zero is accepted. Only values below zero are rejected.
			if (sessionTimeOutLength < 0){
				
				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.negativeValue",
											new String[] {"sessionTimeOutLength"}));
			}
		
			this.sessionTimeOutLength = sessionTimeOutLength;
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}		
	}
    
    /**
     * Gets the APS script time-out length for Active Server Pages scripts
     * running in this mapped application domain.
     *
     * @return apsScriptTimeOutLength
     * @see #setAPSScriptTimeOutLength(int)
     */
    public int getAPSScriptTimeOutLength(){
        
        return apsScriptTimeOutLength;
    }

    /**
     * Sets the APS script time-out length for Active Server Pages scripts
     * running in this mapped application domain. Negative values are rejected.
     *
     * @param apsScriptTimeOutLength
     * @see #getAPSScriptTimeOutLength
     */
    public void setAPSScriptTimeOutLength(int apsScriptTimeOutLength){
        
        try{

            if (apsScriptTimeOutLength < 0){
                
                throw new IllegalArgumentException(
                                    LocalizedStringResolver.resolve(
                                            "com.installshield.dim.i18n.DimResources",
                                            "invalidParameter.negativeValue",
                                            new String[] {"apsScriptTimeOutLength"}));
            }
        
            this.apsScriptTimeOutLength = apsScriptTimeOutLength;
        }
        catch (Throwable t){
            
            handleAsThrowable(t);
        }       
    }

	/**
	 * Gets a flag indicating if all HTTP verbs are allowed or if only the verbs
	 * returned by <code>getVerbs</code> are allowed.
	 *
	 * @return allowAllVerbs
	 * @see #setAllowAllVerbs(boolean)
	 */
	public boolean isAllowAllVerbs(){
		
		return allowAllVerbs;
	}

	/**
	 * Sets a flag indicating if all HTTP verbs are allowed or if only the verbs
	 * returned by <code>getVerbs</code> are allowed.
	 *
	 * @param allowAllVerbs
	 * @see #isAllowAllVerbs
	 */
	public void setAllowAllVerbs(boolean allowAllVerbs){
		
		this.allowAllVerbs = allowAllVerbs;
	}

	/**
	 * Adds an HTTP verb to the list of verbs.
	 *
	 * @param verb The HTTP verb.
	 * @see #removeVerb
	 * @see #getVerbs
	 */
	public void addVerb(String verb){

		try{

			// The name is checked for blankness but stored untrimmed, so " GET" and "GET" are
			// separate entries.
			if ((null == verb) || (verb.trim().length() == 0)){
				
				throw new IllegalArgumentException(
									LocalizedStringResolver.resolve(
											"com.installshield.dim.i18n.DimResources",
											"invalidParameter.empty",
											new String[] {"name"}));
			}
			
			if (!verbs.containsKey(verb)){
			
				verbs.put(verb, "");
			}
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}
	}

	/**
	 * Removes an HTTP verb from the list of verbs.
	 *
	 * @param verb The HTTP verb.
	 * @see #addVerb
	 * @see #getVerbs
	 */
	public void removeVerb(String verb){
		
		try{
			
			// Removing a null or absent verb does nothing.
			if ((verb != null) && verbs.containsKey(verb)){
			
				verbs.remove(verb);
			}
		}
		catch (Throwable t){
			
			handleAsThrowable(t);
		}
	}

	/**
	 * Gets the list of HTTP verbs.
	 *
	 * @return verbs 
	 * @see #getVerbsInternal
	 * @see #addVerb
	 * @see #removeVerb
	 */
	public String[] getVerbs(){
		
		try{
			
			return getVerbsInternal();
		}
		catch(Throwable t){
			
			handleAsThrowable(t);
		}
		
		// Reached only if handleAsThrowable returns instead of throwing.
		return null;
	}

	private String[] getVerbsInternal(){
		
		// The array is sized from the table before enumerating. The result order follows Hashtable
		// enumeration, not insertion order.
		String[] verbsStr = new String[verbs.size()];
		
		int index = 0;
		
		Enumeration	keys = verbs.keys();
		
		while (keys.hasMoreElements()){
			
			verbsStr[index] = (String) keys.nextElement();
		
			index++;
		}
		
		return verbsStr;
	}
	
	/**
	 * Writes the content of this object to the specified XML stream.
	 *
	 * @param writer An instance of <code>IDimXmlTextWriter</code> associated with
	 * the Developer Installation Manifest.
	 * @exception DimWriteException Thrown if there is an error writing the content
	 * of this object.
	 */
	protected void write(IDimXmlTextWriter writer) throws DimWriteException{
		
		// All attributes are written before the exePath start element, because once a child
		// element is started, further attributes would belong to it.
		writer.writeRequiredAttributeString("extension", extension);
		writer.writeAttributeBoolean("scriptEngine", isScriptEngine, DEFAULT_IS_SCRIPT_ENGINE_VALUE);
		writer.writeAttributeBoolean("checkFileExists", checkFileExists, DEFAULT_CHECK_FILE_EXISTS_VALUE);
		writer.writeAttributeInteger("sessionTimeOut", sessionTimeOutLength,
									DEFAULT_SESSION_TIME_OUT_LENGTH_VALUE);
        writer.writeAttributeInteger("APSScriptTimeOut", apsScriptTimeOutLength,
                                    DEFAULT_APS_SCRIPT_TIME_OUT_LENGTH_VALUE);

		writer.writeStartElement("exePath");
		writer.writeString(exePath);
		writer.writeEndElement();

		writeVerbs(writer, verbs);
	}

	private void writeVerbs(IDimXmlTextWriter writer, Hashtable verbsToWrite) throws DimWriteException{
		
		writer.writeStartElement("verbs");
		
		// The verbs element and its allowAllVerbs attribute are always written, even when the verb
		// set is empty.
		writer.writeRequiredAttributeBoolean("allowAllVerbs", allowAllVerbs);
		
		Enumeration	keys = verbsToWrite.keys();
		
		while (keys.hasMoreElements()){
			
			String verb = (String) keys.nextElement();
			
			writer.writeStartElement("verb");
			
			writer.writeRequiredAttributeString("name", verb);
			
			writer.writeEndElement();
		}
		
		writer.writeEndElement();
	}
}
