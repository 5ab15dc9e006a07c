/*
 * Prepares message patterns for MessageFormat so that a lone apostrophe prints literally instead
 * of starting a quoted section. repeatQuotes runs a four-state machine over the pattern: each
 * state copies the character and then picks the next state. Outside braces, a single quote is
 * doubled unless it is already doubled or is followed by a brace. Quoted brace sections and {…}
 * argument elements are copied verbatim. Example: "it's {0}" becomes "it''s {0}", and "'{'" stays
 * "'{'".
 */
package com.installshield.dim.impl;

import java.text.MessageFormat;

public class LocalizedFormatter {

	private static final char SINGLE_QUOTE = '\'';
	private static final char LEFT_BRACE = '{';
	private static final char RIGHT_BRACE = '}';

	private static final State TEXT_STATE = new TextState();
	private static final State SINGLE_QUOTE_STATE = new SingleQuoteState();
	private static final State QUOTED_BRACE_STATE = new QuotedBraceState();
	private static final State MESSAGE_ELEMENT_STATE = new MessageElementState();

//---------------------------------------------------------------------------
	public static String format(String pattern, Object[] arguments) {
		// A null pattern throws NullPointerException here.
		pattern = repeatQuotes(pattern);

		return MessageFormat.format(pattern, arguments);
	}

//---------------------------------------------------------------------------
	private static String repeatQuotes(String pattern) {
		int length = pattern.length();

		// hedge against appending final quote
		StringBuffer sb = new StringBuffer(length * 2);

		State currentState = TEXT_STATE;

		for (int i = 0; i < length; i++) {
			char c = pattern.charAt( i );

			// The action runs in the current state before the switch, so the character that enters
			// a state is written by the state it leaves.
			currentState.action(c, sb);

			currentState = currentState.next(c);
		}

		// final actions from state machine
		currentState.endAction(sb);

		return new String(sb);
	}

//---------------------------------------------------------------------------
	// abstract state class
	private static abstract class State {

		void action(char c, StringBuffer sb) {
			//all except SINGLE_QUOTE_STATE use default action
			sb.append(c);
		}

		void endAction(StringBuffer sb) {
			//all except SINGLE_QUOTE_STATE require no action here
		}

		abstract State next(char c);
	}

//---------------------------------------------------------------------------
	// concrete state classes
	private static class TextState extends State {

		State next(char c) {
			if (c == SINGLE_QUOTE)
				return SINGLE_QUOTE_STATE;
			else if (c == LEFT_BRACE)
				return MESSAGE_ELEMENT_STATE;

			return TEXT_STATE;
		}
	}

//---------------------------------------------------------------------------
	private static class SingleQuoteState extends State {

		/**
		 * Runs on the character after a quote. A second quote or a brace means the quote was
		 * intentional, so only the character is added. Otherwise another quote is added first,
		 * giving "''" before the character.
		 */
		void action(char c, StringBuffer sb) {
			if (c == SINGLE_QUOTE || c == LEFT_BRACE || c == RIGHT_BRACE)
				sb.append(c);
			else
				sb.append(SINGLE_QUOTE).append(c);
		}

		void endAction(StringBuffer sb) {
			sb.append(SINGLE_QUOTE);
		}

		State next(char c) {
			// A quote followed by a brace opens a quoted literal that lasts until the next quote.
			if (c == LEFT_BRACE || c == RIGHT_BRACE)
				return QUOTED_BRACE_STATE;

			return TEXT_STATE;
		}
	}

//---------------------------------------------------------------------------
	private static class QuotedBraceState extends State {

		/**
		 * Copies everything verbatim up to the closing quote; that quote is appended and returns
		 * to text.
		 */
		State next(char c) {
			if (c == SINGLE_QUOTE)
				return TEXT_STATE;

			return QUOTED_BRACE_STATE;
		}
	}

//---------------------------------------------------------------------------
	private static class MessageElementState extends State {

		/**
		 * Characters inside an argument element such as {0,number,'#'} are copied unchanged until
		 * the closing brace.
		 */
		State next(char c) {
			if (c == RIGHT_BRACE)
				return TEXT_STATE;

			return MESSAGE_ELEMENT_STATE;
		}
	}

}
