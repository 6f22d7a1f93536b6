/*
 * Rewrites localized separators in formula text into another symbol set, working in place on a
 * char array. convert scans left to right with three states (none, word, number) and a stack that
 * records which open parentheses follow a word, so list separators are swapped only inside
 * function calls. Quoted strings are skipped, and array constants are handed to
 * convertArrayConstant. Malformed input, such as a letter right after digits or an unmatched ')',
 * throws. The localizer is disabled for English-language locales.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.format.FormulaSymbols;

import java.util.Locale;
import java.util.Stack;

/**
 * Converts the separators of localized formula text into their English form.
 */
final class FormulaLocalizer {

	final FormulaCompiler compiler;
	/**
	 * Distinct identity objects used as state values and stack markers; only reference equality
	 * matters.
	 */
	private final Object stateNone;
	private final Object stateWord;
	private final Object stateNumber;
	private final Object functionMarker;
	/**
	 * False for English-language locales; compile checks it before converting.
	 */
	boolean enabled;
	FormulaSymbols englishSymbols;
	FormulaSymbols localSymbols;

	public FormulaLocalizer(FormulaCompiler compiler, Locale locale) {
		this.compiler = compiler;
		stateNone = new Object();
		stateWord = new Object();
		stateNumber = new Object();
		functionMarker = new Object();
		enabled = true;
		if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
			enabled = false;
		}
		englishSymbols = new FormulaSymbols(Locale.ENGLISH);
		localSymbols = new FormulaSymbols(locale);
	}

	/**
	 * Returns the index of the quote closing the string that starts at the given
	 * index; doubled quotes are skipped.
	 */
	private static int skipQuoted(char[] chars, int start) {
		int i;
		// The loop stops one short of the end so chars[i + 1] stays in range; an unterminated
		// string yields the last index, e.g. 4 for a 5-char array.
		for (i = start + 1; i < chars.length - 1; i++) {
			if (chars[i] == '"') {
				if (chars[i + 1] != '"') {
					return i;
				}
				i++;
			}
		}
		i = chars.length - 1;
		return i;
	}

	/**
	 * Converts the separators of an array constant and returns the index of its
	 * closing brace.
	 */
	private int convertArrayConstant(char[] chars, int i, FormulaSymbols from, FormulaSymbols to) {
		try {
			char decimal = from.getDecimalSeparator();
			char columnSeparator = from.getArrayColumnSeparator();
			char rowSeparator = from.getArrayRowSeparator();
			char toRowSeparator = to.getArrayRowSeparator();
			char toColumnSeparator = to.getArrayColumnSeparator();
			char toDecimal = to.getDecimalSeparator();
			// Scans from the opening brace and returns at the first '}', or at the last index if
			// none is found.
			for (; i < chars.length - 1; i++) {
				char c = chars[i];
				if (c == '}') {
					return i;
				}
				if (c == '"') {
					i = skipQuoted(chars, i);
				} else {
					if (c == decimal) {
						// a decimal separator must only have digits or spaces around it
						boolean valid = true;
						int back = i - 1;
						while (back >= 0) {
							char previous = chars[back];
							// e.g. with ',' as the source decimal and ';' as the column separator,
							// in {1,5;2} the ',' has digits on both sides and becomes the target
							// decimal.
							if (previous == columnSeparator || previous == '{' || isDelimiter(previous)) {
								break;
							}
							if (!Character.isDigit(previous) && previous != ' ') {
								valid = false;
								break;
							}
							back--;
						}
						if (valid) {
							int ahead = i + 1;
							while (ahead < chars.length) {
								char next = chars[ahead];
								if (next == columnSeparator || next == '}' || isDelimiter(next)) {
									break;
								}
								if (!Character.isDigit(next) && next != ' ') {
									valid = false;
									break;
								}
								ahead++;
							}
						}
						if (!valid) {
							// A misplaced decimal separator aborts the conversion by throwing.
							throw new Exception();
						}
						// The decimal test comes first, so a char equal to both the decimal and a
						// separator is treated as a decimal.
						chars[i] = toDecimal;
						continue;
					}
					if (c == columnSeparator) {
						chars[i] = toColumnSeparator;
					} else if (c == rowSeparator) {
						chars[i] = toRowSeparator;
					}
				}
			}
			i = chars.length - 1;
			return i;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Characters that end a word or number; compile also uses this when it matches whole keywords.
	 */
	static boolean isDelimiter(char c) {
		return c == ' ' || c == '+' || c == ';' || c == '&' || c == ',' || c == '-' || c == '*' || c == '/' || c == '%'
				|| c == '^' || c == '=' || c == '(' || c == ')' || c == ':' || c == '>' || c == '<';
	}

	/**
	 * Works in place and returns the same array it was given.
	 */
	char[] convert(char[] chars, FormulaSymbols from, FormulaSymbols to) {
		try {
			char decimal = from.getDecimalSeparator();
			char listSeparator = from.getListSeparator();
			char referenceSeparator = from.getReferenceSeparator();
			char toListSeparator = to.getListSeparator();
			char toDecimal = to.getDecimalSeparator();
			char toReferenceSeparator = to.getReferenceSeparator();
			// marks for each open parenthesis whether it belongs to a function call
			Stack<Object> stack = new Stack<>();
			Object state = this.stateNone;
			for (int i = 0; i < chars.length; i++) {
				char c = chars[i];
				if (c == '"') {
					i = skipQuoted(chars, i);
				} else if (c == '(') {
					// A '(' right after a word opens a function call; e.g. SUM( pushes the
					// function marker, while a bare ( pushes the none marker.
					if (state == this.stateWord) {
						stack.push(functionMarker);
					} else {
						stack.push(this.stateNone);
					}
					state = this.stateNone;
				} else if (c == ')') {
					// Pops without checking, so an unmatched ')' throws EmptyStackException.
					stack.pop();
					state = this.stateNone;
				} else if (c == '{') {
					i = convertArrayConstant(chars, i, from, to);
				} else if (state == stateNumber && c == decimal) {
					chars[i] = toDecimal;
				} else if (c == ';') {
					chars[i] = ',';
					state = this.stateNone;
				} else if ((state != stateNumber || c != 'E') && c != 'e') {
					// A list separator is converted only when the innermost open parenthesis
					// belongs to a function call.
					if (c == listSeparator && stack.size() > 0 && stack.peek() == functionMarker) {
						chars[i] = toListSeparator;
						state = this.stateNone;
					} else if (state == this.stateWord && c == referenceSeparator) {
						chars[i] = toReferenceSeparator;
						state = this.stateNone;
					} else if (isDelimiter(c)) {
						state = this.stateNone;
					} else if (Character.isDigit(c)) {
						if (state != this.stateWord && state != stateNumber) {
							state = stateNumber;
						}
					} else {
						// A letter directly after digits, e.g. 12A, is rejected by throwing.
						if (state == stateNumber) {
							throw new Exception();
						}
						state = this.stateWord;
					}
				}
			}
			return chars;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
