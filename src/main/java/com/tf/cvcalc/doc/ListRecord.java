/*
 * A type-5 rule entry that never matches a cell and holds a list of anchored items, a count, three
 * flags and three raw byte arrays. copy builds a new record of the same type and copyTo carries
 * the fields over, giving the copy its own item list and byte arrays.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An entry in a cell format rule list.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ListRecord extends SheetRule {

    /**
     * Constructs a rule entry.
     *
     * @param pindex the identifier of the item referred by the rule
     */
    public ListRecord(int pindex) {
        super(pindex);
    }

    @Override
    public final byte getType() {
        return 5;
    }

    /**
     * Returns the anchored item at the specified slot.
     *
     * @param i the slot of the item
     *
     * @return the anchored item
     */
    public final AnchoredItem getItem(int i) {
        // Returns null for a slot at or past the end of the list.
        if (i < items.size()) {
            return (AnchoredItem) items.get(i);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void copyTo(SheetRule target) {
        super.copyTo(target);
        ListRecord t = (ListRecord) target;
        t.count = count;
        t.flagK = flagK;
        t.flagL = flagL;

        // The new list holds the same AnchoredItem objects, not clones, so changing an item's
        // anchor or flag shows in both records; with no items the copy keeps its own empty list.
        if (items != null && items.size() > 0) {
            t.items = new ArrayList(items.size());
            for (Iterator i = items.iterator(); i.hasNext();) {
                t.items.add(i.next());
            }
        }
        t.flag = flag;

        // Each byte array is duplicated so the copy's arrays are separate from this record's.
        if (dataM != null) {
            t.dataM = new byte[dataM.length];
            System.arraycopy(dataM, 0, t.dataM, 0, dataM.length);
        }
        if (dataN != null) {
            t.dataN = new byte[dataN.length];
            System.arraycopy(dataN, 0, t.dataN, 0, dataN.length);
        }
        if (dataO != null) {
            t.dataO = new byte[dataO.length];
            System.arraycopy(dataO, 0, t.dataO, 0, dataO.length);
        }
    }

    /**
     * The list is created with the record, so a record without items counts 0.
     */
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Adds an anchored item to this list.
     *
     * @param item item to add
     */
    @SuppressWarnings("unchecked")
    public final void addItem(AnchoredItem item) {
        // Items keep their insertion order, which is the order getItem numbers them by.
        items.add(item);
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getValues() {
        return dataM;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setValues(byte[] newData) {
        dataM = newData;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int sheetIndex, int row, int column) {
        return false;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setSecondValues(byte[] newData) {
        dataN = newData;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setExtra(byte[] newData) {
        dataO = newData;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final SheetRule copy() {
        ListRecord target = new ListRecord(type);
        copyTo(target);
        return target;
    }

    public int count;

    /** The list of anchored items. */
    private List items = new ArrayList(3);

    public boolean flag;

    /**
     * CellFormatRules.isVisible treats a set flagK on the first type-5 rule as hidden.
     */
    public boolean flagK;

    public boolean flagL;

    private byte[] dataM;

    private byte[] dataN;

    private byte[] dataO;
}
