/*
 * Turns sheet reference text back into an extern sheet entry index. Quotes are stripped first; a
 * bracketed number selects a sheet table (one-based), and the text after ']' is looked up as a
 * sheet name in it. Without brackets the table at index equal to the table size is used, and "A:B"
 * gives a sheet range. Each call passes a new ExternSheetEntry to sheetSet.addEntry and returns
 * that call's result.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

public final class SheetReferenceParser extends FormulaTable {

	/**
	 * Constructor.
	 */
	public SheetReferenceParser(SpreadsheetDocument doc) {
		super(doc);
	}

	@Override
	protected final int parseReference(String sheetName) {

		// Every single quote is removed, including doubled ones inside sheet names.
		sheetName = sheetName.replace("'", "");

		int r = 0;

		int sheetIndex = 0;

		int n1 = sheetName.indexOf('[');
		if (n1 >= 0) {
			int n2 = sheetName.indexOf(']');
			try {
				if (n2 < 0) {
					// A missing ']' or any non-digit between the brackets hands the text to
					// FormulaTable's own parsing.
					throw new NumberFormatException("For input string: \"" + sheetName + "\"");
				}
				String indexStr = sheetName.substring(n1 + 1, n2);
				if (indexStr == null) {
					throw new NumberFormatException("null");
				}
				// only unsigned decimal digits are accepted
				int value = 0;
				int length = indexStr.length();
				for (int i = 0; i < length; i++) {
					int digit = indexStr.charAt(i) - '0';
					if (digit < 0 || digit > 9) {
						throw new NumberFormatException("For input string: \"" + indexStr + "\"");
					}
					value = digit + value * 10;
				}
				// One-based to zero-based: [2]Sheet1 gives table 1, and both [1] and [0] give
				// table 0, as do empty brackets.
				sheetIndex = value - 1;
				if (sheetIndex == -1)
					sheetIndex = 0;
			} catch (NumberFormatException nfe) {
				return super.parseReference(sheetName);
			}
			int bookNameIndex = ((SheetTable) document.sheetTable.getAt(sheetIndex))
					.indexOfString(sheetName.substring(n2 + 1));
			ExternSheetEntry entry = new ExternSheetEntry(sheetIndex,
					bookNameIndex, bookNameIndex);
			r = document.sheetSet.addEntry(entry);
		} else {
			sheetIndex = document.sheetTable.getSize();
			int sheetIndex1;
			int sheetIndex2;
			String[] sheetNames = sheetName.split(":");
			SheetTable sTable = (SheetTable) document.sheetTable.getAt(sheetIndex);

			// Parts after the second ':' are ignored.
			if (sheetNames.length >= 2) {
					sheetIndex1 = sTable.indexOfString(sheetNames[0]);
					sheetIndex2 = sTable.indexOfString(sheetNames[1]);
			} else {
				sheetIndex1 = sheetIndex2 = sTable
						.indexOfString(sheetNames[0]);
			}
			ExternSheetEntry entry = new ExternSheetEntry(sheetIndex,
					sheetIndex1, sheetIndex2);
			r = document.sheetSet.addEntry(entry);
		}

		return r;

	}

}
