/*
 * Models one condition set: an ID, an AND/OR operator, optional comments, and the conditions it
 * owns, held in a cache keyed by condition ID. parse fills all of these from an XML node. The
 * create methods check their arguments, build a condition tied to this set and store it in the
 * same cache. getCondition, getConditions and the delete methods read that cache, and write emits
 * the ID, the operator, each cached condition and then the comments. The overloads without an ID
 * take one from ReferenceUtil and then follow the same path as the explicit-ID forms.
 */
package com.installshield.dim.impl;

import com.installshield.dim.ConditionOperatorType;
import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimCondition;
import com.installshield.dim.IDimConditionSet;
import com.installshield.dim.IDimLanguage;
import com.installshield.dim.IDimPlatform;
import com.installshield.dim.IDimStringComparisonCondition;
import com.installshield.dim.IDimTargetLanguageCondition;
import com.installshield.dim.IDimTargetPathExistsCondition;
import com.installshield.dim.IDimTargetPlatformComparisonCondition;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimConditionSetImpl extends AbstractDimObject implements IDimConditionSet {
	/**
	 * Null means no comments, and write skips the comments element when the field is null.
	 */
	private static final String DEFAULT_COMMENTS_VALUE = null;
	
	private String id;
	private ConditionOperatorType operatorType;
	private String comments;
	/**
	 * Keyed by each condition's own ID, so two conditions in one set cannot share an ID; store
	 * reports a clash as DuplicateKeyException.
	 */
	private ConditionCache conditionCache = new ConditionCache();
	
	protected DimConditionSetImpl(DeveloperInstallationManifestImpl dim) {
		// Starts with an empty ID and no operator; parse supplies both from the node.
		this("", null, dim);
	}
	
	protected DimConditionSetImpl(String id, ConditionOperatorType operatorType, 
		DeveloperInstallationManifestImpl dim) {
		super(dim, null);
		
		configureObject(id, operatorType, DEFAULT_COMMENTS_VALUE);
	}
	
	private void configureObject(String id, ConditionOperatorType operatorType, String comments) {
		this.id = id;
		this.operatorType = operatorType;
		this.comments = comments;
	}
	
	/**
	 * Reads the attributes first, then the children. The id, operator and comments fields are
	 * assigned only at the end, after every check has passed, while conditions enter the cache as
	 * each child is parsed.
	 */
	protected void parse(IDimXmlNode node) throws DimParseException {
		String id = null;
		ConditionOperatorType operatorType = null;
		String comments = DEFAULT_COMMENTS_VALUE;
		
		Enumeration e = node.attributes();
		while (e.hasMoreElements()) {
			IDimXmlAttribute att = (IDimXmlAttribute) e.nextElement();
			if (att.getLocalName().equals("ID")) {
				id = att.getValue();
			}
			else if (att.getLocalName().equals("operator")) {
				String attValue = att.getValue();
				if (ConditionOperatorType.AND.getXmlString().equals(attValue)) {
					operatorType = ConditionOperatorType.AND;
				}
				else if (ConditionOperatorType.OR.getXmlString().equals(attValue)) {
					operatorType = ConditionOperatorType.OR;
				}
			}
		}
		
		// A blank ID counts as missing, so ID="  " fails here rather than at the expression check.
		if (null == id || id.trim().length() == 0) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.missingAttribute", new String[] {node.getLocalName(), "ID"}));
		}
		else if (!DimUtils.isValidIdExpression(id)) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"invalidIdExpression", new String[] {"ID", id}));
		}
		
		if (null == operatorType) {
			throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources",
				"parseError.missingAttribute", new String[] {node.getLocalName(), "operator"}));
		}
		
		// Reuses e for the child nodes, since the attribute walk is finished.
		e = node.children();
		
		while (e.hasMoreElements()) {
			IDimXmlNode child = (IDimXmlNode) e.nextElement();
			
			String localName = child.getLocalName();
			// Children without a local name are skipped.
			if (null != localName) {
				// A comments child sets the text, and if several appear the last one wins. Any
				// other child is treated as a condition, so comments may sit before, between or
				// after conditions.
				if (localName.equals("comments")) {
					comments = child.getInnerText();
				}
				else {
					IDimCondition condition = DimConditionFactory.parseCondition(child, 
						getDimImpl(), this);
					// The factory may return null, in which case the child is dropped without
					// error.
					if (condition != null) {
						try {
							conditionCache.store(condition);
						}
						catch (DuplicateKeyException duplEx) {
							// A repeated condition ID in the document becomes a parse error.
							throw new DimParseException(duplEx);
						}
					}
				}
			}
		}
		configureObject(id, operatorType, comments);
	}

	/*****************************************************************
	 * Public APIs from IDimConditionSet
	 *****************************************************************
	 */

	public String getId() {
		return id;
	}

	public void setId(String id) throws DimException {
		try {
			// Rekeys the set in the condition-set cache before the field changes, so if changeId
			// throws, the old ID stays in place on both sides.
			getConditionSetCache().changeId(id, this.id, this);
			this.id = id;
		}
		catch(Throwable t) {
			handleAsDimException(t);
		}
	}

	public ConditionOperatorType getConditionOperatorType() {
		return operatorType;
	}

	public void setConditionOperatorType(ConditionOperatorType type) {
		try {
			// Null is rejected here, and the exception is passed to handleAsThrowable like any
			// other failure.
			if (type == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
					new String[] {"type"}));
			}
			operatorType = type;
		}
		catch(Throwable t) {
			handleAsThrowable(t);
		}
	}

	public String getComments() {
		return comments;
	}

	/**
	 * Null is allowed and removes the comments element from the written output.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	public IDimTargetPathExistsCondition createTargetPathExistsCondition(String targetPath) 
		throws DuplicateKeyException {
		try {
			// Generates a reference ID and delegates, so a generated ID passes the same validation
			// and duplicate check as a caller-supplied one.
			return createTargetPathExistsCondition(ReferenceUtil.getReferenceUtil().createReferenceId(), targetPath);			
		}
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			// Reached only if the handler returns normally instead of throwing.
			return null;
		}
	}
	
	public IDimTargetPathExistsCondition createTargetPathExistsCondition(String id, String targetPath) 
		throws DuplicateKeyException {
		try {
			// Checks run in this order: blank ID, ID rejected by DimUtils.isValidIdExpression,
			// then blank target path. A call with both a bad ID and a blank path therefore reports
			// the ID.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"id"}));
			}
			else if (!DimUtils.isValidIdExpression(id)) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidIdExpression", 
					new String[] {"id", id}));
			}
			else if (targetPath == null || targetPath.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"targetPath"}));
			}
			
			IDimTargetPathExistsCondition condition = new DimTargetPathExistsConditionImpl(
				id, targetPath, getDimImpl(), this);
			// store rejects an ID already used in this set; in that case the condition has been
			// constructed but is not added.
			conditionCache.store(condition);
			return condition;
		}	
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}

	public IDimTargetLanguageCondition createTargetLanguageCondition(IDimLanguage language) 
		throws DuplicateKeyException {
		try {
			return createTargetLanguageCondition(ReferenceUtil.getReferenceUtil().createReferenceId(), language);			
		}
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimTargetLanguageCondition createTargetLanguageCondition(String id, IDimLanguage language) 
		throws DuplicateKeyException {
		try {
			// Same order as the path variant: the ID is checked first, then a null language.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"id"}));
			}
			else if (!DimUtils.isValidIdExpression(id)) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidIdExpression", 
					new String[] {"id", id}));
			}
			else if (language == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
					new String[] {"language"}));
			}
			
			IDimTargetLanguageCondition condition = new DimTargetLanguageConditionImpl(id, 
				language, getDimImpl(), this);
			conditionCache.store(condition);
			return condition;
		}	
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimTargetPlatformComparisonCondition createTargetPlatformComparisonCondition(
		IDimPlatform platform) throws DuplicateKeyException {
		try {
			return createTargetPlatformComparisonCondition(ReferenceUtil.getReferenceUtil() 
				.createReferenceId(), platform);			
		}
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimTargetPlatformComparisonCondition createTargetPlatformComparisonCondition(
		String id, IDimPlatform platform) throws DuplicateKeyException {
		try {
			// Same order: the ID is checked first, then a null platform.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"id"}));
			}
			else if (!DimUtils.isValidIdExpression(id)) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidIdExpression", 
					new String[] {"id", id}));
			}
			else if (platform == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
					new String[] {"platform"}));
			}
			
			IDimTargetPlatformComparisonCondition condition = new DimTargetPlatformComparisonConditionImpl(id, 
				platform, getDimImpl(), this);
			conditionCache.store(condition);
			return condition;
		}	
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	

	public IDimStringComparisonCondition createStringComparisonCondition(String sourceText,
		String compareText) throws DuplicateKeyException {
		try {
			return createStringComparisonCondition(ReferenceUtil.getReferenceUtil()
				.createReferenceId(), sourceText, compareText);			
		}
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimStringComparisonCondition createStringComparisonCondition(String id,
		String sourceText, String compareText) throws DuplicateKeyException {
		try {
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty",
					new String[] {"id"}));
			}
			else if (!DimUtils.isValidIdExpression(id)) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidIdExpression",
					new String[] {"id", id}));
			}
			else if (sourceText == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null",
					new String[] {"sourceText"}));
			}
			else if (compareText == null) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.null",
					new String[] {"compareText"}));
			}
			
			IDimStringComparisonCondition condition = new DimStringComparisonConditionImpl(
				id, sourceText, compareText, getDimImpl(), this);
			conditionCache.store(condition);
			return condition;
		}	
		catch(Throwable t) {
			handleAsDuplicateKeyException(t);
			return null;
		}
	}
	
	public IDimCondition getCondition(String id) {
		try {
			// A null or blank ID is rejected before the cache is consulted.
			if (id == null || id.trim().length() == 0) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources", "invalidParameter.empty", 
					new String[] {"id"}));
			}
			
			return (IDimCondition) conditionCache.retrieve(id);
		}
		catch(Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	/**
	 * Copies the cache into an array sized from size(), giving callers a snapshot in the cache's
	 * enumeration order.
	 */
	private IDimCondition[] getConditionsInternal() {
		IDimCondition[] conditions = new IDimCondition[conditionCache.size()];
		Enumeration elements = conditionCache.elements();
		int index = 0;
		while (elements.hasMoreElements()) {
			conditions[index] = (IDimCondition) elements.nextElement();
			index++;
		}
		return conditions;
	}

	private void deleteConditionInternal(IDimCondition condition) throws DimException {
		if (condition != null) {
			((AbstractDimObject)condition).validateDeletion();
			conditionCache.remove(condition);
			((AbstractDimObject)condition).delete();			
		}
	}

	public void deleteCondition(IDimCondition condition) throws DimException {
		try {
			deleteConditionInternal(condition);
		}
		catch(Throwable t) {
			handleAsDimException(t);
		}
	}

	public void deleteAllConditions() throws DimException {
		try {
			// Works on a snapshot, so removing conditions one by one does not disturb an
			// enumeration over the live cache.
			IDimCondition[] conditions = getConditionsInternal();
			for (int i = 0; i < conditions.length; i++) {
				deleteConditionInternal(conditions[i]);
			}
		}
		catch(Throwable t) {
			handleAsDimException(t);
		}
	}
	
	/**
	 * Deleting the set deletes its conditions, which release their references.
	 */
	protected void delete() throws DimException {
		super.delete();
		// The set's own deletion runs first, then each condition is deleted in turn.
		deleteAllConditions();
	}
	
	public IDimCondition[] getConditions() {
		try {
			return getConditionsInternal();
		}
		catch(Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	/*****************************************************************
	 * Write Routines
	 *****************************************************************
	 */	
	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// The ID is written as a required attribute. The operator uses the same XML string that
		// parse matches against.
		writer.writeRequiredAttributeString("ID", id);
		writer.writeAttributeString("operator", operatorType.getXmlString(), null);
		
		// Conditions are written in cache enumeration order. Each is wrapped in an element named
		// by the condition, so parse can route it back through DimConditionFactory.
		for (Enumeration e = conditionCache.elements(); e.hasMoreElements();) {
			IDimCondition condition = (IDimCondition)e.nextElement();
			
			writer.writeStartElement(((AbstractDimCondition)condition).getElementName());
			((AbstractDimCondition)condition).write(writer);
			writer.writeEndElement();
		}
		
		// Comments follow the conditions and are written only when set.
		if (comments != null) {
			writer.writeStartElement("comments");
			writer.writeString(comments);
			writer.writeEndElement();
		}
	}
	
	/**
	 * Tells DimObjectCache how to key conditions for conditionCache.
	 */
	private class ConditionCache extends DimObjectCache {
		protected String obtainRawIdentifier(Object objectToCache) {
			return ((IDimCondition)objectToCache).getId();
		}
		
		protected String getRawIdentifierName() {
			return "id";
		}

		/**
		 * The key is the raw ID unchanged, with no trimming or case folding, so getCondition finds
		 * a condition only by exactly the string its getId returns.
		 */
		protected String generateKey(String rawIdentifier) {
			return rawIdentifier;
		}
	}
}
