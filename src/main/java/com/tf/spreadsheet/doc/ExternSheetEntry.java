package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.ArrayItem;

/**
 * An object for managing the xti data in a Spreadsheet document.
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ExternSheetEntry extends ArrayItem {

    /**
     * The index into the supbook table of the book that holds the sheets.
     */
    int supBookIndex;

    /**
     * The index to the first sheet in the range.
     */
    public int firstSheet;

    /**
     * The index to the last sheet in the range.
     */
    public int lastSheet;

    /**
     * Constructs an entry using the specified supbook index and first and last sheets in the range.
     * 
     * @param supBookIndex
     *            The index of the supbook this external sheet entry represents.
     * @param firstSheet
     *            The first sheet in the range of sheets.
     * @param lastSheet
     *            The last sheet in the range of sheets.
     */
    public ExternSheetEntry(int supBookIndex, int firstSheet, int lastSheet) {
        // Package-private so ExternSheetTable can compare it with the own-book index directly.
        this.supBookIndex = supBookIndex;

        // 0xFFFF is stored as -1
        if (firstSheet == 65535) {
            firstSheet = -1;
        }

        this.firstSheet = firstSheet;

        // 0xFFFF is stored as -1
        if (lastSheet == 65535) {
            lastSheet = -1;
        }

        this.lastSheet = lastSheet;
    }

    /**
     * The index of the supbook this external sheet entry represents.
     * 
     */
    public final int getSupBookIndex() {
        return supBookIndex;
    }

    /**
     * Returns a new instance with the same indexes.
     * 
     */
    @Override
    public final Object clone() {
        return new ExternSheetEntry(this.supBookIndex, this.firstSheet, this.lastSheet);
    }

    /**
     * Compares this instance with the specified instance for equality.
     * 
     * @return true if the two objects are equal; otherwise, false.
     */
    @Override
    public final boolean equals(Object o) {

        boolean isEqual = true;
        // o must be a non-null ExternSheetEntry; any other argument throws.
        final ExternSheetEntry entry = (ExternSheetEntry) o;

        if ((entry.supBookIndex != this.supBookIndex) || (entry.firstSheet != this.firstSheet)
                || (entry.lastSheet != this.lastSheet)) {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * Get a String representation of this instance.
     * 
     */
    @Override
    public final String toString() {
        // Example: supbook 0 with sheets 2 to 4 gives "[iSUPBOOK, itabFirst, itabLast ] >> [0, 2,
        // 4]".
        return "[iSUPBOOK, itabFirst, itabLast ] >> [" + this.supBookIndex + ", " + this.firstSheet + ", "
                + this.lastSheet + "]";
    }
}
