package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.LogicalValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the defined names (and any other stuff that is unique for a sheet),
 * provides utility functions for parsing formulas.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SheetContext {
	
	/** builtin name constants **/
	private static final String[] BUILTIN_NAMES = { "Consolidate_Area",
			"Auto_Open", "Auto_Close", "Extract", "Database", "Criteria",
			"Print_Area", "Print_Titles", "Recorder", "Data_Form",
			"Auto_Activate", "Auto_Deactivate", "Sheet_Title",
			"_FilterDatabase" };
	
	/** the document this sheet belongs to **/
	protected SpreadsheetDocument document;
	/** the current list of names for this sheet **/
	protected List names;
	
	/** we keep a range so we don't allocate one on each call to the CellReferenceParser **/
	protected transient CellRange range;
	
	/**
	 * Creates a new SheetContext
	 * 
	 * @param doc the spreadsheet
	 */
	public SheetContext(SpreadsheetDocument doc) {
		// The range is created once and reused by every parseSheetRef call; each call overwrites
		// it.
		this.range = new CellRange();
		this.document = doc;
		this.names = new ArrayList();
	}
	
	/**
	 * Skips space characters.
	 * @param str The string
	 * @param i The starting index
	 * @return The index of the first non-space character found, or the array
	 * length if the end of the array is reached.
	 */
	private static int skipSpaces(char[] str, int i) {
		// Tests positions i, i+1, i+2 and so on, stopping at the first that is not a space.
		// Example: for "   a" with i = 1, positions 1 and 2 are spaces and position 3 is 'a',
		// so 3 is returned.
		try {
			while(i < str.length && str[i] == 32)
				i++;
		} catch(Exception e) {
			return -1;
		}
		// The non-space position, so the caller resumes at that character.
		return i;
	}
	
	/**
	 * Moves through the array looking for the given quote character.
	 * @param str The string to search
	 * @param off The starting index
	 * @param quoteType The type of quote to look for
	 * @return The index of the next quote or -1 if not found
	 */
	private static int findQuote(char[] str, int off, char quoteType) {
		// An off at or past the end, or no matching quote before the end, ends in the catch and
		// gives -1.
		try {
			while(str[off] != quoteType)
				off++;
		} catch(Exception e) {
			return -1;
		}
		return off;
	}

	/**
	 * Assumes the name was modified
	 *
	 * @param n the name that was changed
	 */
	private void computeFormula(DefinedName n) {
		// Hidden names are parsed with sheet reference -1; others use their own sheet number.
		int sheetRef = n.hidden ? -1 : n.getSheetNumber();
		// A parse failure is swallowed, and n.formula is cleared.
		try {
			n.formula = document.getFormulas().getParser().parse(n.getName(),
					n.getFormulaBytes(), sheetRef);
		} catch (Exception e) {
			n.formula = null;
		}
	}
	
	/** returns the generated builtin option code for a builtin option **/
	public final static String builtinCode(String name) {
		for (int i = 0; i < BUILTIN_NAMES.length; i++) {
			if (name.equals(BUILTIN_NAMES[i])) {
				return String.valueOf((char) i);
			}
		}
		return null;
	}
	
	/** returns the builtin option name for a builtin option code. **/
	public final static String builtinName(String code) {
		// Only the first char is read. An empty or null code, or one at or above
		// BUILTIN_NAMES.length (14), gives the empty string.
		if (code != null && code.length() > 0) {
			char c = code.charAt(0);
			if (c < BUILTIN_NAMES.length) {
				return BUILTIN_NAMES[c];
			}
		}
		return "";
	}
	
	/**
	 * Special names are the builtin names ("Print_Area", ...). They are stored as their one-char
	 * code, prefixed by "_xlnm." as xlsx writes them.
	 */
	public final static boolean isSpecialName(String name) {
		String n = name.startsWith("_xlnm.") ? name.substring(6) : name;
		return isBuiltinName(n);
	}

	public final static String toStoredName(String name) {
		String n = name.startsWith("_xlnm.") ? name.substring(6) : name;
		String code = builtinCode(n);
		return code != null ? code : name;
	}

	public final static String toDisplayName(String storedName) {
		String n = builtinName(storedName);
		return n.length() > 0 && storedName.length() == 1 ? n : storedName;
	}

	/** returns true if the name is one of the builtin names */
	public final static boolean isBuiltinName(String name) {
		// Case-sensitive, unlike the name lookups below.
		for (int i=0; i<BUILTIN_NAMES.length; i++) {
			if (name.equals(BUILTIN_NAMES[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Finds the index of a hidden name by its identifier
	 * 
	 * @param ident the name
	 * @return the index or -1 if not found
	 */
	public final int indexOfName(String ident) {
		for (int i = 0; i < this.names.size(); i++) {
			DefinedName name = (DefinedName) this.names.get(i);
			// Only hidden names match, compared case-insensitively. Names with no formula bytes
			// still match, unlike in indexOfHiddenName.
			if ((name.hidden) && (name.getName().equalsIgnoreCase(ident))) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Updates a defined name in the list with the new value.
	 * 
	 * @param name the name
	 * @param defn the formula
	 * @param sheetRef the sheet index that this name belongs to
	 * @param options the options for this name
	 * @param global True when the name should be global, false when local
	 * @return the index that the name was added at
	 */
	public final int setDefinedName(String name, byte[] defn, int sheetRef, short options, boolean global) {
		// first check if a similar name exists
		int i = global ? indexOfName(name) : indexOfName(name, sheetRef);
		DefinedName dn;
		// A global name is looked up among hidden names by name alone. A local name is looked up
		// by name and sheet, hidden or not.
		if (i >= 0) {
			dn = getAt(i);
			// onRemoved runs before the formula bytes change, so an override still sees the old
			// definition. The entry is updated in place and keeps its index; its global setting is
			// left as it was.
			onRemoved(dn);
			dn.setFormulaBytes(defn);
			dn.setSheetIndex(sheetRef);
			dn.options = options;
		} else {
			// then create a new definedname
			dn = new DefinedName(document, name, defn, sheetRef, options, global);
			// With no match, the new name is appended, so its index is the last one.
			names.add(dn);
			i = names.size() - 1;
		}
		// and recompute the value
		onNameChanged(i, dn);
		// Both paths have gone through onNameChanged, which by default reparses the formula.
		return i;
	}
	
	/** 
	 * Returns the SpreadsheetDocument that this sheet is a part of 
	 */
	public SpreadsheetDocument getDocument() {
		return document;
	}
	
	/**
	 * Returns the named formula.
	 * 
	 * @param i the index of the defined name
	 * @return the DefinedName
	 */
	public final DefinedName getAt(int i) {
		// A negative i is not guarded and reaches List.get, which throws
		// IndexOutOfBoundsException. An i at or past size gives null.
		if(i < names.size()) {
			return (DefinedName) names.get(i);
		} else {
			return null;
		}
	}
	
	/**
	 * Finds the non-hidden DefinedName with the given name and sheet number
	 * 
	 * @param nameStr the name to look for
	 * @param sheetNum the sheet number to limit the search to
	 * @return the found name or null if not found
	 */
	public final DefinedName findName(String nameStr, int sheetNum) {
		for (int i = 0; i < names.size(); i++) {
			DefinedName name = (DefinedName) names.get(i);
			// Compared case-insensitively through toLowerCase, and hidden names never match. The
			// first match in list order wins.
			String n = name.getName().toLowerCase();
			if (!(name.hidden) && name.getSheetNumber() == sheetNum
					&& n.equals(nameStr.toLowerCase())) {
				return((DefinedName) names.get(i));
			}
		}
		return null;
	}
	
	/**
	 * This method should be overwritten if a recalculation is required when a
	 * defined name is updated
	 *
	 * @param i the index in the defined names list
	 * @param d the new definedname value
	 */
	public void onNameChanged(int i, DefinedName d) {
		// Overrides that don't call super skip reparsing.
		computeFormula(d);
	}
	
	/**
	 * Called before a name is replaced or its formula removed; subclasses may
	 * override it.
	 *
	 * @param d the defined name that is being replaced
	 */
	protected void onRemoved(DefinedName d) {
	}
	
	/**
	 * Changes the defined names list for this sheet
	 *
	 * @param nl A list of DefinedNames
	 */
	public final void setNames(List nl) {
		// The given list itself becomes the backing list, so later changes through either
		// reference are shared. onNameChanged fires for every entry in list order.
		this.names = nl;
		for (int i = 0; i < nl.size(); i++) {
			onNameChanged(i, (DefinedName) nl.get(i));
		}
	}
	
	/**
	 * This method parses a string in the form Sheet1!A1 and returns
	 * a string array containing the sheet name and the rest of the reference.
	 * It handles ' characters.
	 * 
	 * @param body the String to parse
	 * @return An array containing the parsed data
	 */
	public final String[] parseSheetRef(SpreadsheetDocument doc, String body) {
		// Return values: null for a boolean literal, a reserved word, a cell or area reference, or
		// input that can't be parsed. A one-element {"INVALID_FIRST_CHAR"} when parseName returns
		// 0. A one-element {body} when parseName returns -1 and parseArea rejects the text.
		// Otherwise {sheet, rest}, where rest stays null if nothing follows the '!'.
		if (body.equalsIgnoreCase(LogicalValues.getTrue())
				|| body.equalsIgnoreCase(LogicalValues.getFalse())) {
			return null;
		}
		/*
		 * Reserved words
		 */
		if (body.equalsIgnoreCase("c") || body.equalsIgnoreCase("r")) {
			return null;
		}
		int i = 0;
		try {
			// Any exception from here on makes the method return null. That includes reading
			// str[last + 1] past the end after a closing quote.
			char[] str = body.toCharArray();
			String[] parts = null;
			while (i < str.length) {
				// After a space, skipSpaces returns the index of the next non-space char, or the
				// length when only spaces are left.
				if (str[i] == 32) {
					i++;
					i = skipSpaces(str, i);
					if (i == -1) {
						return null;
					}
					continue;
				}
				if (str[i] == '\'') {
					// A quoted sheet name: the text between the quotes becomes parts[0], and
					// parsing resumes after the '!'. Example: "'My Sheet'!A" gives "My Sheet" and
					// i = 11.
					int last = findQuote(str, i + 1, '\'');
					if (last == -1) {
						return null;
					}
					/* the closing quote must be followed by '!' */
					if (str[last + 1] != '!') {
						return null;
					}
					parts = new String[2];
					parts[0] = new String(str, i + 1, last - i - 1);/* set the sheet name*/
					i = last + 2;
					continue;
				}
				if (parts == null) {
					/* no sheet reference found yet */
					int name_end = DefinedName.findNameEnd(doc,
							str, i, str.length - 1);
					// parseName's result picks the case. 0 rejects the first char, and -1 sends
					// the remainder to parseArea. Any other value is the stop position, which must
					// hold '!' for a sheet prefix.
					if (name_end == 0) {
						return(new String[] { "INVALID_FIRST_CHAR" });
					}
					if (name_end == -1) {
						try {
							CellReferenceParser.parseArea(doc,
							range, str, i, str.length - i);
							/* if it doesn't throw NumberFormatException, it means that we have a cell/range. */
							return null;
						} catch (NumberFormatException e) {
							return new String[] { body };
						}
					} else if (str[name_end] == '!') {
						// The unquoted sheet name runs from i up to the '!'.
						parts = new String[2];
						parts[0] = new String(str, i, name_end - i);
						i = name_end + 1;
						continue;
					} else {
						return null;
					}
				} else if (parts != null) {
					/*Parse the part after the sheet name*/
					if (DefinedName.findNameEnd(doc, str, i, str.length - 1) != -1) {
						// After a sheet prefix, the rest is kept only when parseName returns -1
						// for it and parseArea rejects it with NumberFormatException. A cell or
						// area reference after the prefix gives null.
						return null;
					}
					try {
						CellReferenceParser.parseArea(doc,
								range, str, i, str.length - i);
						/* if it doesn't throw NumberFormatException, it means that we have a cell/range. */
						return null;
					} catch (NumberFormatException e) {
						// The rest runs to the end of the string, so the loop ends here.
						parts[1] = new String(str, i, str.length - i);
						break;
					}
				}
			}
			// Reached when the loop runs out of characters; an empty body gives null.
			return parts;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns the index of a DefinedName with the same name and sheet number,
	 * excluding those with no formula data.
	 *
	 * @param name the name to look for 	
	 * @param sheetRef the sheet number
	 * @return the index or -1
	 */
	public final int indexOfDefinedName(String name, int sheetRef) {
		for (int i = 0; i < names.size(); i++) {
			DefinedName dn = (DefinedName)names.get(i);
			// Entries cleared by removeName stay in the list with null formula bytes and are
			// skipped here.
			if (dn.getFormulaBytes() != null && dn.getSheetNumber() == sheetRef
					&& dn.getName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns a hidden name that matches the provided string. 
	 * @param name the hidden name
	 * @return the found name or null
	 */
	public final DefinedName findHiddenName(String name) {
		DefinedName dn;
		for (int i = 0; i < names.size(); i++) {
			dn = (DefinedName) names.get(i);
			if (dn.hidden && dn.getName().equalsIgnoreCase(name)) {
				return dn;
			}
		}
		return null;
	}
	
	/**
	 * Recalculate all the formulas
	 */
	public final void recomputeAll() {
		// Calls computeFormula directly, so onNameChanged overrides are not invoked.
		Iterator iter = names.iterator();
		while (iter.hasNext()) {
			computeFormula((DefinedName) iter.next());
		}
	}
	
	/**
	 * Appends a name to the object's list
	 *
	 * @param name the name to add
	 */
	public final void addName(DefinedName name) {
		// There is no duplicate check, and onNameChanged is not called.
		names.add(name);
		computeFormula(name);
	}
	
	/**
	 * Returns the number of names in this object.
	 *
	 * @return the number of names
	 */
	public final int size() {
		return names.size();
	}
	
	/**
	 * Returns a hidden name by its string value, if the name exists, but is not
	 * hidden, this method returns -1.
	 * 
	 * @param name the String name of the hidden name
	 * @return the index or -1
	 */
	public final int indexOfHiddenName(String name) {
		for (int i = 0; i < names.size(); i++) {
			// Unlike indexOfName(String), a hidden name with no formula bytes does not match.
			if (((DefinedName) names.get(i)).getFormulaBytes() != null
					&& ((DefinedName) names.get(i)).getName().equalsIgnoreCase(
							name)
					&& ((DefinedName) names.get(i)).hidden) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the index of the DefinedName with the matching name for the given
	 * sheet number
	 * 
	 * @param name
	 *            the name to look for
	 * @param sheetRef
	 *            the sheet number
	 * @return the index or -1
	 */
	public final int indexOfName(String name, int sheetRef) {
		for (int i = 0; i < names.size(); i++) {
			// Hidden and cleared names match too.
			if (((DefinedName) names.get(i)).getName().equalsIgnoreCase(name)
					&& ((DefinedName) names.get(i)).getSheetNumber() == sheetRef) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * This method removes the formula data from a defined or hidden name.
	 *
	 * @param dn the name that will have the formula removed
	 * @return return a boolean value indicating whether a name
	 * 		with existing information was found and cleared.
	 */
	public final boolean removeName(DefinedName dn) {
		if (dn != null && dn.getFormulaBytes() != null) {
			// The hook runs while the formula bytes are still set. The entry stays in the list, so
			// other indices don't shift.
			onRemoved(dn);
			dn.setFormulaBytes((byte[])null);
			dn.formula = null;
			return true;
		}
		return false;
	}
	
	/**
	 * returns the index of a builtin name in the list
	 * 
	 * @param ident the name
	 * @return the index or -1 if not found
	 */
	public final int indexOfBuiltinName(String ident) {
		for (int i = 0; i < names.size(); i++) {
			DefinedName n = (DefinedName) (names.get(i));
			// Only entries flagged as builtin options are compared, case-sensitively.
			if (n.isBuiltinOption()) {
				if (ident.equals(n.getName())) {
					return i;
				}
			}
		}
		return -1;
	}
}
