/*
 * Holds a list of cell ranges tied to one sheet-set entry and also acts as a formula token, whose
 * class is kept in bits 0x60 of a flags byte: 0x20 means reference, 0x40 value and 0x60 array.
 * Setting a class rewrites only those bits and then pushes the same class down to every range in
 * the list. Copies carry the sheet index together with the list from copyItems. Equality first
 * needs the same sheet index and then defers to the list comparison.
 */
package com.tf.spreadsheet.doc;

import java.util.Arrays;
import java.util.Iterator;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CellRegion extends FormulaList
        implements com.tf.spreadsheet.doc.formula.FormulaToken2 {

    /**
     * Token class byte; only bits 0x60 are tested by the is*Class methods, and other bits keep
     * whatever applyTokenClass first stored.
     */
    private byte flags;
    private static ItemOrderComparator ItemOrderComparator = null;
    private static ItemStartComparator ItemStartComparator = null;
    private static ItemSortComparator ItemSortComparator = null;
    private static ItemEndComparator ItemEndComparator = null;

    /**
     * Sheet index of the ranges.
     */
    public int sheetIndex;

    /**
     * A sheet index of -1 means no sheet, and getSheetIndex then returns -1 without touching the
     * book.
     */
    public CellRegion() {
        this.sheetIndex = -1;
    }

    public CellRegion(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public CellRegion(int sheetIndex, CellRange range) {
        this(sheetIndex);
        // The list is emptied first, so the given range is added to an empty list.
        clear();
        addItem(range);
    }

    private CellRegion(int sheetIndex, CellRange[] items) {
        super(items);
        this.sheetIndex = sheetIndex;
    }

    public final int getSheetIndex(SpreadsheetDocument book) {
        // The stored index goes through the book's sheet set to an ExternSheetEntry, and that
        // entry's firstSheet is returned; e.g. sheetIndex 2 reads entry 2 and returns its
        // firstSheet.
        return sheetIndex < 0 ? -1 : ((ExternSheetEntry) book.sheetSet.getAt(sheetIndex)).firstSheet;
    }

    /*
     * com.tf.spreadsheet.doc.formula.FormulaToken2 methods
     */
    public final void applyTokenClass(byte entryFlag) {
        // The first call with no class set stores entryFlag whole; after that, entryFlag only
        // picks which class to apply.
        if (flags == 0) {
            flags = entryFlag;
            return;
        }
        // entryFlag is a signed byte, so only 64..127 pass these tests: 96 and up means array,
        // 64..95 means value, and anything lower, negatives included, means reference; e.g. 0x45
        // (69) gives value class.
        if (entryFlag - 96 >= 0) {
            setArrayClass();
        } else if (entryFlag - 64 >= 0) {
            setValueClass();
        } else {
            setReferenceClass();
        }
    }

    @Override
    public Object clone() {
        return copyRegion();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CellRegion && ((CellRegion) obj).sheetIndex == sheetIndex) {
            return super.equals(obj);
        }
        return false;
    }

    @Override
    public FormulaList copy() {
        return copyRegion();
    }

    @Override
    public final boolean isReferenceClass() {
        return (flags & 0x60) == 32;
    }

    @Override
    public final boolean isValueClass() {
        return (flags & 0x60) == 64;
    }

    @Override
    public final boolean isArrayClass() {
        return (flags & 0x60) == 96;
    }

    @Override
    public final byte getTokenClass() {
        return flags;
    }

    public CellRegion copyRegion() {
        return new CellRegion(sheetIndex, copyItems());
    }

    public final CellRegion sortedCopy() {
        CellRegion copy = new CellRegion();
        copyTo(copy);

        CellRange[] items = copy.toArray();
        // The comparator is built on first use and kept in a static field that every region
        // shares.
        if (ItemSortComparator == null) {
            ItemSortComparator = new ItemSortComparator();
        }
        Arrays.sort(items, ItemSortComparator);

        return copy;
    }

    @Override
    public final void setArrayClass() {
        // Both class bits are cleared before the new one is set, so switching from array (0x60) to
        // value leaves 0x40, not 0x60.
        flags &= ~0x60;
        flags |= 0x60;
        for (int i = 0; i < size(); i++) {
            getAt(i).setArrayClass();
        }
    }

    @Override
    public final void setValueClass() {
        flags &= ~0x60;
        flags |= 0x40;
        for (int i = 0; i < size(); i++) {
            getAt(i).setValueClass();
        }
    }

    @Override
    public final void setReferenceClass() {
        flags &= ~0x60;
        flags |= 0x20;
        for (int i = 0; i < size(); i++) {
            getAt(i).setReferenceClass();
        }
    }

    @Override
    public String toString() {
        String ret = "CVRegion::, Sheet=" + sheetIndex + "ItemCount=" + size() + "\n";
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ret += ((CellRange) iterator.next()).toString() + "\n";
        }
        return ret;
    }

}
