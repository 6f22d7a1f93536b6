/*
 * Static helpers over CellAnchor entries. One looks for a page-break index on a sheet; the other
 * two test whether an anchor is of kind 0 and sits at the sheet's maximum column or maximum row.
 */
package com.tf.cvcalc.doc;

import java.util.List;

public final class EntryUtil {
    
	/**
	 * true searches the row page breaks, false the column ones; the search is linear in the entry
	 * count.
	 */
	public static boolean containsEntry(CVSheet doc, int key, boolean rowBreaks) {
		// Returns at the first entry whose index equals key; an empty list gives false.
		List entries = (rowBreaks ? doc.getRowPageBreaks() : doc.getColPageBreaks()).getEntries();
		boolean res = false;

		for (int e = 0; e < entries.size(); e++) {
			CellAnchor entry = (CellAnchor) entries.get(e);

			if (entry.index == key) {
				res = true;
				break;
			}
		}

		return res;
	}

    public static boolean matchesRowIndex(com.tf.spreadsheet.doc.SheetLimits sheet, CellAnchor anchor) {
        // Compares position with getMaxColumn, while matchesColumnIndex compares it with
        // getMaxRow.
        if (anchor.kind == 0 && anchor.position == sheet.getMaxColumn()) {
            return true;
        }

        return false;
    }

    public static boolean matchesColumnIndex(com.tf.spreadsheet.doc.SheetLimits sheet, CellAnchor anchor) {
        if (anchor.kind == 0 && anchor.position == sheet.getMaxRow()) {
            return true;
        }

        return false;
    }
}
