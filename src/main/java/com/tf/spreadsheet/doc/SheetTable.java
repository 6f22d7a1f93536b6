package com.tf.spreadsheet.doc;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;

/**
 * Internal representation of cell table.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetTable extends com.tf.spreadsheet.doc.util.ArrayItem {

    /**
     * number of strings in the string table.
     */
    public int stringCount;

    private com.tf.spreadsheet.doc.ExternSheetTable indexMap;

    /**
     * sparse map of Sheet instances.
     */
    private HashMap items;

    /**
     * sparse map of formula array instances.
     */
    private HashMap formulaArrays;

    private SpreadsheetDocument book;

    /**
     * Reference to the linkInfo table that describes this sheet reference.
     */
    public ReferenceRange linkInfo;

    private com.tf.spreadsheet.doc.NameIndex lazyData;

    public boolean external = false;

    public boolean temporary = false;

    public boolean shared = false;

    private String[] strings;

    /**
     * Constructor.
     * 
     * @param book SpreadsheetDocument instance to create table for;
     */
    public SheetTable(SpreadsheetDocument book) {
        this.formulaArrays = new HashMap();
        this.items = new HashMap();

        this.book = book;
        // stringCount starts at 3 with no strings array; the first indexOf call resets it to 1.
        stringCount = 3;

        this.indexMap = new ExternSheetTable(book.sheetTable);
    }

    public SheetTable(SpreadsheetDocument book, int sz) {
        this.formulaArrays = new HashMap();
        this.items = new HashMap();

        this.book = book;
        stringCount = sz;

        this.indexMap = new ExternSheetTable(book.sheetTable);
    }

    /**
     * Constructor.
     * 
     * @param book SpreadsheetDocument instance to create table for;
     * @param sz number of strings in the string table;
     * @param linkInfo Reference to the linkInfo table that describes this sheet reference;
     */
    public SheetTable(SpreadsheetDocument book, int sz, ReferenceRange linkInfo) {
        this(book, sz);
        this.linkInfo = linkInfo;
    }

    /**
     * Returns string table index;
     * 
     * @param str the string to store to table;
     * @return index to stored string;
     */
    public final int indexOf(String str) {
        // Linear search; a missing string is appended by copying into an array one longer, e.g.
        // ["A","B"] plus "C" returns 2 and stringCount becomes 3.
        int indexOf;
        if (strings != null) {
            int len = strings.length;
            for (indexOf = 0; indexOf < len; indexOf++) {
                if (strings[indexOf].equals(str)) {
                    // found string;
                    return indexOf;
                }
            }
            // grow string table
            String[] vec = new String[len + 1];
            System.arraycopy(strings, 0, vec, 0, len);
            vec[len] = str;
            strings = vec;
            stringCount = len + 1;
            indexOf = len;
        } else {
            strings = new String[1];
            strings[0] = str;
            stringCount = 1;
            indexOf = 0;
        }
        return indexOf;
    }

    /**
     * Gets cell <code>Sheet</code> instance of the sheet with specified number.
     * 
     * @param par0 index of <code>Sheet</code> in the book;
     * @return <code>Sheet</code> instance corresponding to specified sheet number;
     */
    public final Sheet getCell(int par0, SpreadsheetDocument book) {
        // External tables read the sheet from the given book; local ones look it up in the sparse
        // map by sheet number, null when absent.
        return (!external) ?
            (items != null ? (Sheet) items.get(new Integer(par0)) : null) : book.getSheetOrNull(par0);
    }

    public final String getPath() {
        return linkInfo != null ? linkInfo.path : null;
    }

    public final String getStringAt(int par0) {
        // An external table without its own strings uses the book's sheet names.
        return strings == null && external ? book.getSheetOrNull(par0).getSheetName() : strings[par0];
    }

    public final void putCell(int par0, Sheet par1) {
        items.put(new Integer(par0), par1);
    }

    public final void putArray(CellRangeKey[] par0, int par1) {
        formulaArrays.put(new Integer(par1), par0);
    }

    /**
     * Replaces string table with specified one.
     * 
     * @param vec the new string table content;
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2") 
    public final void setStrings(String[] vec) {
        // The array is kept without copying, so later changes by the caller show through; null
        // gives a count of 0.
        stringCount = (vec != null) ? vec.length : 0;
        strings = vec;
    }

    /**
     * Returns index of specified string.
     * 
     * @param str the string to be found;
     * @return string index whenever available;-1 otherwise;
     */
    public final int indexOfString(String str) {
        // Same fallback as getStringAt: an external table without strings searches the book's
        // sheet names.
        if (strings == null && external) {
            return book.indexOfSheet(str);
        }

        int index = -1;
        if (strings != null) {
            // The first match wins, so with duplicate strings the lowest index is returned.
            for (int j = 0; j < strings.length; j++) {
                String s = strings[j];
                if (s.equals(str)) {
                    index = j;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns true if current sheet table is local, i.e. not temporary, shared or external.
     * 
     * @return boolean indication;
     */
    public final boolean isLocal() {
        return !temporary && !external && !shared;
    }

    /**
     * Returns current string table.
     * 
     * @return string table;
     */
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final String[] getStrings() {
        return strings;
    }

    /**
     * Creates new <code>SheetTable</code> object of the same type.
     * @return clones of the current SheetTable instance;
     */
    @Override
    public final Object clone() {
        // Only book, stringCount and linkInfo carry over; the copy starts with empty sheet and
        // array maps, no strings, and all kind flags false.
        return new SheetTable(book, stringCount, linkInfo);
    }

    /**
     * Returns name index table, creating it on first use.
     */
    public final com.tf.spreadsheet.doc.NameIndex getLazyData() {
        if (lazyData == null) {
            lazyData = new com.tf.spreadsheet.doc.NameIndex();
        }
        return lazyData;
    }

    /**
     * Returns map of sheets added to table.
     */
    public final HashMap getItems() {
        return items;
    }

    /**
     * Compares two <code>SheetTable</code> objects to estimate their equality.
     * 
     * @param obj object to compare with;
     * @return true if <code>obj</code> is equal to current object;
     */
    @Override
    public final boolean equals(Object obj) {
        final SheetTable st = (SheetTable) obj;
        // Tables match when both lack a link, both are shared, or both link the same path;
        // temporary, shared and external must also agree.
        return ((st.linkInfo == null && linkInfo == null) ||
                (st.shared && shared) ||
                (st.linkInfo != null &&
                linkInfo != null &&
                st.getPath().equals(getPath())))
                 && st.temporary == temporary && st.shared == shared && st.external == external;
    }
}
