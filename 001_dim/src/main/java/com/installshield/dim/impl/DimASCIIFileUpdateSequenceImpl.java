/*
 * Holds an ordered list of ASCII file update actions: search, add, delete and replace. Parsing
 * turns each named child element into the matching action object through a name-based factory and
 * appends it. The create methods append new actions at the end, and moveBefore, moveLast and
 * deleteAction change the order or remove entries. Writing walks the list in order and wraps each
 * action's output in an element named by that action. shouldWrite reports false while the list is
 * empty.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimASCIIAddTextAction;
import com.installshield.dim.IDimASCIIDeleteTextAction;
import com.installshield.dim.IDimASCIIFileUpdateAction;
import com.installshield.dim.IDimASCIIFileUpdateSequence;
import com.installshield.dim.IDimASCIIReplaceTextAction;
import com.installshield.dim.IDimASCIISearchTextAction;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation class for IDimASCIIFileUpdateSequence.
 *
 */
class DimASCIIFileUpdateSequenceImpl extends AbstractDimObject implements IDimASCIIFileUpdateSequence {

	/**
	 * The actions associated with this sequence
	 */
	private Vector actionList;
	
	/**
	 * Parses a file update action and returns the corresponding action object.
	 */
	private static AbstractDimASCIIFileUpdateAction parseASCIIFileUpdateAction(IDimXmlNode node,
														DeveloperInstallationManifestImpl dimImpl,
														AbstractDimObject dimObjectParent) throws DimParseException {
			// Maps the four known element names to a new action with the given parent. Any other
			// name throws unknownElementNode, so the method never returns null. The caller must
			// pass a node whose local name is not null, because equals is called on it directly.
			AbstractDimASCIIFileUpdateAction parsedAction = null;
			String localName = node.getLocalName();
			
			if (localName.equals("searchText")) {
				parsedAction = new DimASCIISearchTextActionImpl(dimImpl, dimObjectParent);
			}
			else if (localName.equals("addText")) {
				parsedAction = new DimASCIIAddTextActionImpl(dimImpl, dimObjectParent);
			}
			else if (localName.equals("deleteText")) {
				parsedAction = new DimASCIIDeleteTextActionImpl(dimImpl, dimObjectParent);
			}
			else if (localName.equals("replaceText")) {
				parsedAction = new DimASCIIReplaceTextActionImpl(dimImpl, dimObjectParent);
			}
			
			if (parsedAction == null) {
				throw new DimParseException(LocalizedStringResolver.resolve(
															"com.installshield.dim.i18n.DimResources",
															"parseError.unknownElementNode",
															new String[] { localName }));
			}
			
			// The action exists before it parses its own element, so its constructor defaults hold
			// for any attribute the element leaves out.
			parsedAction.parse(node);
			return parsedAction;		
	}	
	
	protected DimASCIIFileUpdateSequenceImpl(DeveloperInstallationManifestImpl dimImpl, 
						 AbstractDimObject dimObjectParent) {
		super(dimImpl, dimObjectParent);
		actionList = new Vector();
	}
	
	/**
	 * Actions are appended in document order, and that order is the order they are written back
	 * in. Children with no local name are skipped, while any other unknown name stops the parse
	 * with an exception.
	 */
	protected void parse(IDimXmlNode node) throws DimParseException {
		for (Enumeration e = node.children(); e.hasMoreElements(); ) {
			IDimXmlNode childNode = (IDimXmlNode)e.nextElement();
			if (childNode.getLocalName() != null) {
				AbstractDimASCIIFileUpdateAction parsedAction 
												= DimASCIIFileUpdateSequenceImpl.parseASCIIFileUpdateAction(
																	childNode,
																	getDimImpl(),
																	this);
				if (parsedAction != null) {
					actionList.addElement(parsedAction);
				}
			}
		}
	}

	public IDimASCIISearchTextAction createSearchTextAction(){
		try {
			// New actions always go to the end of the list and have this sequence as parent.
			// moveBefore can place them elsewhere afterward.
			IDimASCIISearchTextAction action = new DimASCIISearchTextActionImpl(getDimImpl(), this);
			actionList.addElement(action);
			return action;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	public IDimASCIIAddTextAction createAddTextAction(){
		try {
			IDimASCIIAddTextAction action = new DimASCIIAddTextActionImpl(getDimImpl(), this);
			actionList.addElement(action);
			return action;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}
	
	public IDimASCIIDeleteTextAction createDeleteTextAction(String deleteItem){
		try {
			// The check is made here because that constructor stores the text without checking it.
			// A null or empty item therefore never creates an action or touches the list.
			if (null == deleteItem || 0 == deleteItem.length() ) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { "textItem" }
					));
			}
			IDimASCIIDeleteTextAction action = new DimASCIIDeleteTextActionImpl(deleteItem, getDimImpl(), this);
			actionList.addElement(action);
			return action;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}

	
	public IDimASCIIReplaceTextAction createReplaceTextAction(String searchToken){
		try {
			// An empty or null search token is rejected before any action is built or added to the
			// list.
			if (null == searchToken || 0 == searchToken.length() ) {
				throw new IllegalArgumentException(LocalizedStringResolver.resolve(
					"com.installshield.dim.i18n.DimResources",
					"invalidParameter.empty",
					new String[] { "textItem" }
					));
			}
			IDimASCIIReplaceTextAction action = new DimASCIIReplaceTextActionImpl(searchToken, getDimImpl(), this);
			actionList.addElement(action);
			return action;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}	
	
	public void moveBefore(IDimASCIIFileUpdateAction actionToMove, 
						   IDimASCIIFileUpdateAction beforeAction){
		// The methods for moving actions are outside any try block, so these
		// IllegalArgumentExceptions reach the caller directly and are not passed to
		// handleAsThrowable.
		if (actionToMove == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
							new String[] { "actionToMove" } ));
		}
		
		if (beforeAction == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
							new String[] { "beforeAction" } ));
		}
		
		if (!actionList.contains(actionToMove)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "DimASCIIFileUpdateSequenceImpl.moveFailure.actionNotInList",
							new String[] { "actionToMove" }));
		}
		
		if (!actionList.contains(beforeAction)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "DimASCIIFileUpdateSequenceImpl.moveFailure.actionNotInList",
							new String[] { "beforeAction" }));
		}
		
		if (actionToMove != beforeAction) {
			//  remove the action to move, then insert it at the index of the before action
			actionList.removeElement(actionToMove);
			// The index is read after the removal, so it is the correct slot. For [A,B,C,D],
			// moving A before C removes A to give [B,C,D]; C is then at 1, and inserting there
			// gives [B,A,C,D]. Reading it first would give 2 and place A after C.
			int index = actionList.indexOf(beforeAction);
			actionList.insertElementAt(actionToMove, index);
		}
	}
	
	
	public void moveLast(IDimASCIIFileUpdateAction actionToMove){
		if (actionToMove == null) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "invalidParameter.null", 
							new String[] { "actionToMove" } ));
		}

		if (!actionList.contains(actionToMove)) {
			throw new IllegalArgumentException(LocalizedStringResolver.resolve(
							"com.installshield.dim.i18n.DimResources", "DimASCIIFileUpdateSequenceImpl.moveFailure.actionNotInList",
							new String[] { "actionToMove" }));
		}
		
		// The list is known to hold actionToMove, so it is not empty and lastElement cannot throw.
		// When the action is already last, nothing changes.
		if (actionList.lastElement() != actionToMove) {
			//  remove the action and add it to the end
			actionList.removeElement(actionToMove);
			actionList.addElement(actionToMove);
		}
	}
	
	
	public void deleteAction(IDimASCIIFileUpdateAction actionToDelete) throws DimException {
		try {
			// A null action, or one not in this list, is ignored with no error. Entries come only
			// from parse and the create methods, so the cast matches them.
			if (actionToDelete != null && actionList.contains(actionToDelete)) {
				AbstractDimASCIIFileUpdateAction objToRemove = (AbstractDimASCIIFileUpdateAction)actionToDelete;
				// Validation runs before removal, so if it fails the action stays in the list and
				// the failure goes to handleAsDimException. delete is called only after the action
				// has left the list.
				objToRemove.validateDeletion();
				actionList.removeElement(actionToDelete);
				objToRemove.delete();
			}
		}
		catch (Throwable t) {
			handleAsDimException(t);
		}
	}
	

	public IDimASCIIFileUpdateAction[] getActions(){
		try {
			//  return copy of the action list
			IDimASCIIFileUpdateAction[] actions = new IDimASCIIFileUpdateAction[actionList.size()];
			actionList.copyInto(actions);
			return actions;
		}
		catch (Throwable t) {
			handleAsThrowable(t);
			return null;
		}
	}	
	
	protected boolean shouldWrite() {
		return !actionList.isEmpty();
	}

	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		for (Enumeration e = actionList.elements(); e.hasMoreElements(); ) {
			AbstractDimASCIIFileUpdateAction action = (AbstractDimASCIIFileUpdateAction)e.nextElement();
			// Each action's start and end element is written here, while the action writes only
			// its attributes and content, using the name it reports for itself.
			writer.writeStartElement(action.getElementName());

			action.write(writer);

			writer.writeEndElement();
		}
	}
}
