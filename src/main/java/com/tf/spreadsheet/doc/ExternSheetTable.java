package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.FormulaTable;
import com.tf.spreadsheet.doc.formula.SheetReferenceFormatter;
import com.tf.spreadsheet.doc.util.ArrayItem;
import com.tf.spreadsheet.doc.util.ObjectList;

/**
 * A list of external sheet entries of a Spreadsheet document.
 */
public final class ExternSheetTable extends ObjectList {

    // ---- Data members

    private ExternalLinkTable workbook;
    private FormulaTable ftable;

    SheetReferenceFormatter nameTable;

    // ---- Methods

    /**
     * Constructs an external sheet table for managing external references.
     * 
     * @param workbook
     *            The table whose workbook the created tables use.
     */
    public ExternSheetTable(ExternalLinkTable workbook) {
        // The count of this table serves as the supbook index of the own book: entries holding
        // that index refer to sheets of this workbook. Entries added before the count changes no
        // longer match it.
        this.workbook = workbook;
        ftable = new FormulaTable(workbook.workbook);
        nameTable = new SheetReferenceFormatter(workbook.workbook);
    }

    /**
     * Adds an entry for a sheet range of the own book.
     * 
     * @param firstSheet
     *            The index of the first sheet in the range.
     * @param lastSheet
     *            The index of the last sheet in the range
     * @return The index of the entry.
     */
    public final int addSheetRange(int firstSheet, int lastSheet) {
        // The current count of the link table marks the entry as belonging to the own book.
        return this.addOrReuse(new ExternSheetEntry(workbook.getCount(), firstSheet, lastSheet));
    }

    public final int addRange(int supBookIndex, int firstSheet, int lastSheet) {
        return this.addOrReuse(new ExternSheetEntry(supBookIndex, firstSheet, lastSheet));
    }

    /**
     * Get an object for parsing and evaluating token data.
     */
    public final FormulaTable getFormulaTable() {
        return ftable;
    }

    /**
     * Adds an entry for a single sheet of the own book.
     * 
     * @param index
     *            The index of the sheet.
     * @return The index of the entry.
     */
    public final int grow(int index) {
        // For example, grow(3) adds the range 3 to 3.
        return this.addSheetRange(index, index);
    }

    /**
     * Get an object for parsing and evaluating name token data.
     */
    public final SheetReferenceFormatter getNameTable() {
        return nameTable;
    }

    /**
     * Called after a sheet is added to the containing workbook.
     * 
     * @param pos
     *            The position at which the sheet was added.
     */
    public final void insertSheet(int pos) {

        // Only own-book entries shift; references into other books keep their sheet indexes. With
        // pos 2, (1,3) becomes (1,4), (2,2) becomes (3,3) and (0,1) stays. A -1 sheet is never
        // shifted when pos is not negative.
        for (int i = 0; i < getSize(); i++) {
            final ExternSheetEntry entry = (ExternSheetEntry) getAt(i);

            if (entry.supBookIndex == workbook.getCount()) {
                int firstSheet = entry.firstSheet;
                int lastSheet = entry.lastSheet;

                if (firstSheet >= pos) {
                    firstSheet++;
                }

                if (lastSheet >= pos) {
                    lastSheet++;
                }
                entry.firstSheet = firstSheet;
                entry.lastSheet = lastSheet;
            }
        }
    }

    /**
     * Checks whether the index is in the external or the internal book.
     * 
     * @param index
     *            position of entry.
     * @return True if the index is external. Otherwise return false.
     */
    public final ArrayItem getEntry(int index) {
        return getAt(index);
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < getSize() && getAt(index) != null;
    }

    public final int addEntry(ExternSheetEntry entry) {
        return addOrReuse(entry);
    }

    public final int add(ExternSheetEntry entry) {
        return addOrReuse(entry);
    }

    /** The extern sheet index that refers to the given sheet of the own book. */
    public final int getGlobalIndex(int localSheet) {
        return grow(localSheet);
    }

    /** The supporting books the entries point into. */
    public final ExternalLinkTable getLinks() {
        return workbook;
    }

    public final ExternalLinkTable getLinkTable() {
        return workbook;
    }

    public final boolean isExternalEntry(int index) {
        final ExternSheetEntry sheet = (ExternSheetEntry) getAt(index);
        // supBookIndex stores the index of the book.
        return workbook.getCount() != sheet.supBookIndex;
    }
}
