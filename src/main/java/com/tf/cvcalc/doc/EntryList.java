/*
 * Keeps a list of CellAnchor entries that a visitor fills one anchor at a time. Each new anchor is
 * tested against the sheet limits: an anchor that matches removes the non-matching entries with
 * its index, and one that does not match is dropped only if a matching entry with that index
 * exists. Rows and columns follow the same steps, using matchesRowIndex or matchesColumnIndex.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * an implementation for {@link RecordVisitor}.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings()
public final class EntryList implements RecordVisitor, Cloneable {
	/**
	 * Holds the anchors in the order they were added; getEntries returns this list itself, so a
	 * caller's changes show up here.
	 */
	private List entries;

	public EntryList() {
		entries = new ArrayList();
	}

	public final List getEntries() {
		return entries;
	}

	@Override
	public final void visit(com.tf.spreadsheet.doc.SheetLimits sheet, CellAnchor anchor, boolean isRow) {
        int max;
        CellAnchor compareEntry;

        if (isRow) {
            // A non-matching anchor is still added when other non-matching entries share its
            // index.
            if (EntryUtil.matchesRowIndex(sheet, anchor) == false) {
                max = entries.size();

                for (int i = 0; i < max; i++) {
                    compareEntry = (CellAnchor) entries.get(i);

                    if (anchor.index == compareEntry.index) {
                        if (EntryUtil.matchesRowIndex(sheet, compareEntry)) {
                            // ignores the pending entry,
                            // since a compareEntry which is mapped 1:1 to the row index,
                            // has preeminence over the new one.
                            return;
                        }
                    }
                }
            } else {
                // For example, with entries [a (index 4, no match), b (index 4, match)] and a new
                // matching anchor at index 4, a is removed and b then ends the call, leaving [b].
                max = entries.size();

                for (int i = 0; i < max; i++) {
                    compareEntry = (CellAnchor) entries.get(i);

                    if (anchor.index == compareEntry.index) {
                        if (EntryUtil.matchesRowIndex(sheet, compareEntry)) {
                            // two (rightmost) border entries are found
                            return;
                        }
                        // overrides a compareEntry that has less preeminence
                        entries.remove(i);
                        // Steps back so the entry that moved into slot i is checked next, and
                        // shrinks max to the new size.
                        i -= 1;
                        max -= 1;
                    }
                }
            }

            // Reached only when no early return happened.
            entries.add(anchor);

        } else {
            // same algorithm for columns
            if (EntryUtil.matchesColumnIndex(sheet, anchor) == false) {
                max = entries.size();

                for (int i = 0; i < max; i++) {
                    compareEntry = (CellAnchor) entries.get(i);

                    if (anchor.index == compareEntry.index) {
                        if (EntryUtil.matchesColumnIndex(sheet, compareEntry)) {
                            return;
                        }
                    }
                }
            } else {
                max = entries.size();

                for (int i = 0; i < max; i++) {
                    compareEntry = (CellAnchor) entries.get(i);

                    if (anchor.index == compareEntry.index) {
                        if (EntryUtil.matchesColumnIndex(sheet, compareEntry)) {
                            // two bottommost border entries are found
                            return;
                        }
                        // overrides a previous compareEntry which has less preeminence
                        entries.remove(i);
                        i -= 1;
                        max -= 1;
                    }
                }
            }

            entries.add(anchor);
        }
    }

	@Override
	public final Object clone() {
		// The copy gets each anchor's clone rather than the same anchor objects.
		EntryList theClone = new EntryList();
		CellAnchor theOriginal, theAnchor;

		for (Iterator iterator = this.entries.iterator(); iterator.hasNext();) {
			theOriginal = (CellAnchor) iterator.next();
			theAnchor = (CellAnchor) theOriginal.clone();
			theClone.entries.add(theAnchor);
		}

		return theClone;
	}
}
