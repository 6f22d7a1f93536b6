/*
 * Keeps an ordered linked list of CellRange entries, some of which may be ReferenceToken markers,
 * and counts the markers in markerCount. The count lets size, getAt, toArray and copy treat the
 * list as if markers were absent, while rawSize, itemAt and iterator see every entry. addItem,
 * setItems and setItem keep the count in step. appendFlags, addIfNotMarker and the single-range
 * setters only ever add plain ranges. copy and clone build a new list of copied non-marker ranges,
 * so the result holds no markers.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ReferenceToken;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FormulaList implements Cloneable {
    
    /**
     * A LinkedList, so index access through itemAt, getAt and setItem walks the list from one end.
     */
    protected List items;
    // Number of ReferenceToken entries held in items.
    private short markerCount;

    public FormulaList() {
        clear();
    }

    /**
     * Creates the list on first use and empties it afterwards. Both constructors reach it,
     * directly or through setItems, before anything touches items. Every path that calls it resets
     * markerCount to 0.
     */
    protected final void clear() {
        if (items == null) {
            items = new LinkedList();
        } else {
            items.clear();
        }
        markerCount = 0;
    }
    
    /**
     * Stores the given ranges as they are, not copies, in array order.
     */
    public FormulaList(CellRange[] flags) {
        setItems(flags);
    }

    public final void setItems(CellRange[] flags) {
        clear();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] instanceof ReferenceToken) {
                markerCount++;
            }
            items.add(flags[i]);
        }
    }

    /**
     * Returns false as soon as any entry, markers included, is a whole row, a whole column, the
     * whole sheet or invalid. An empty list returns true.
     */
    public final boolean allBlankOrMarker() {
        Iterator it = items.iterator();
        CellRange cur;
        while (it.hasNext()) {
            cur = (CellRange) it.next();
            boolean valid = !cur.isWholeRow() && !cur.isWholeColumn() && !cur.isWholeSheet() && !cur.isInvalid();
            if (!valid) {
                return false;
            }
        }
        return true;
    }    
    
    /**
     * Returns the nIndex-th non-marker entry. When markers are present it walks the list counting
     * only non-markers: for [A, M, B], index 1 skips M and returns B. If nIndex runs past the last
     * non-marker, it falls back to the raw entry at nIndex, which may be a marker or may throw.
     */
    public final CellRange getAt(int nIndex) {
        if (markerCount != 0) {
            Iterator it = items.iterator();
            int i = 0;
            CellRange item;
            while (it.hasNext()) {
                item = (CellRange) it.next();
                if (!(item instanceof ReferenceToken)) {
                    if (i == nIndex) {
                        return item;
                    }
                    i++;
                }
            }
            return (CellRange) items.get(nIndex);
        } else {
            return itemAt(nIndex);
        }
    }

    /**
     * Returns copies of each non-marker entry in order. With no markers it copies the whole list
     * through copyItems.
     */
    private CellRange[] getNonMarkerArray() {
        if (markerCount == 0) {
            return copyItems();
        } else {
            List nonMarkers = new LinkedList();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                CellRange flags = (CellRange) it.next();
                if (!(flags instanceof ReferenceToken)) {
                    nonMarkers.add(flags.copy());
                }
            }
            CellRange[] arr = new CellRange[nonMarkers.size()];
            nonMarkers.toArray(arr);
            return arr;
        }
    }

    /**
     * Unlike getNonMarkerArray, this returns the stored objects themselves, so changing an element
     * changes this list.
     */
    public final CellRange[] toArray() {
        if (markerCount == 0) {
            CellRange[] arr = new CellRange[items.size()];
            items.toArray(arr);
            return arr;
        } else {
            List nonMarkers = new LinkedList();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                CellRange flags = (CellRange) it.next();
                if (!(flags instanceof ReferenceToken)) {
                    nonMarkers.add(flags);
                }
            }
            CellRange[] arr = new CellRange[nonMarkers.size()];
            nonMarkers.toArray(arr);
            return arr;
        }
    }

    /**
     * Copies every entry, markers included, in list order.
     */
    public final CellRange[] copyItems() {
        CellRange[] flags = new CellRange[items.size()];
        Iterator it = items.iterator();
        int i = 0;
        while (it.hasNext()) {
            flags[i++] = ((CellRange) it.next()).copy();
        }
        return flags;
    }

    /**
     * True only if every entry is a single cell. An empty list gives true.
     */
    public boolean allEmpty() {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            CellRange flags = (CellRange) it.next();
            if (!flags.isSingleCell()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists match when both their non-marker and marker counts agree, and the entries at each
     * position are equal and of the same marker kind. other.itemAt walks the other list from its
     * start for each position.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FormulaList && ((FormulaList) o).size() == size()) {
            FormulaList other = (FormulaList) o;
            if (other.markerCount == markerCount) {
                Iterator it = items.iterator();
                int i = 0;
                while (it.hasNext()) {
                    CellRange item = (CellRange) it.next();
                    boolean marker = item instanceof ReferenceToken;
                    if (marker == other.itemAt(i) instanceof ReferenceToken && item.equals(other.itemAt(i))) {
                        i++;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from a copy of the first non-marker entry and unions every entry into it, markers
     * included. An empty list throws from getAt(0).
     */
    public final CellRange mergeItems() {
        CellRange union = getAt(0).copy();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            CellRange flags = (CellRange) it.next();
            union.unionWith(flags);
        }
        return union;
    }

    /**
     * The new list holds copies of the non-marker entries only, so its markerCount is 0.
     */
    public FormulaList copy() {
        return new FormulaList(getNonMarkerArray());
    }

    /**
     * Replaces all entries with one single-cell range. For example, (3, 5) gives rows 3 to 3 and
     * columns 5 to 5.
     */
    public void setCell(int nRow, int nCol) {
        clear();
        items.add(new CellRange(nRow, nCol, nRow, nCol));
    }

    public void setArea(int nTopRow, int nLeftCol, int nBottomRow, int nRightCol) {
        clear();
        items.add(new CellRange(nTopRow, nLeftCol, nBottomRow, nRightCol));
    }

    public void setFlags(boolean bTopRelative, int nTopRow, boolean bLeftRelative, int nLeftCol,
                         boolean bBottomRelative, int nBottomRow, boolean bRightRelative, int nRightCol) {
        clear();
        items.add(new CellRange(bTopRelative, nTopRow, bLeftRelative, nLeftCol, bBottomRelative, nBottomRow,
                bRightRelative, nRightCol));
    }

    /**
     * With no markers here, each range goes through addItem, so markers coming from other are
     * counted. Once markers exist, markers from other are dropped and only plain ranges are
     * appended. Ranges are added as given, not copied.
     */
    public final void addAll(CellRegion other) {
        if (markerCount == 0) {
            for (int i = 0; i < other.getRangeCount(); i++) {
                addItem(other.getRange(i));
            }
        } else {
            for (int i = 0; i < other.getRangeCount(); i++) {
                if (!(other.getRange(i) instanceof ReferenceToken)) {
                    items.add(other.getRange(i));
                }
            }
        }
    }

    /**
     * Hands target a fresh array of copied non-marker entries through setRanges.
     */
    public final void copyTo(CellRegion target) {
        target.setRanges(getNonMarkerArray());
    }

    /**
     * Of the single-entry adds, only this one counts markers. The range is stored as given.
     */
    public final void addItem(CellRange flags) {
        if (flags instanceof ReferenceToken) {
            markerCount++;
        }
        items.add(flags);
    }

    /**
     * Markers are dropped here, so markerCount never changes.
     */
    public final void addIfNotMarker(CellRange flags) {
        if (!(flags instanceof ReferenceToken)) {
            items.add(flags);
        }
    }

    /**
     * Appends a plain range without clearing, unlike setFlags.
     */
    public void appendFlags(boolean bTopRelative, int nTopRow, boolean bLeftRelative, int nLeftCol,
                       boolean bBottomRelative, int nBottomRow, boolean bRightRelative, int nRightCol) {
        items.add(new CellRange(bTopRelative, nTopRow, bLeftRelative, nLeftCol, bBottomRelative, nBottomRow,
                bRightRelative, nRightCol));
    }

    /**
     * nIndex counts raw entries, markers included. markerCount is adjusted for both the outgoing
     * and the incoming entry, and a copy is stored. An index at or past the end appends the
     * original range through addItem instead.
     */
    public final void setItem(int nIndex, CellRange flags) {
        if (nIndex < items.size()) {
            if (((CellRange) items.get(nIndex)) instanceof ReferenceToken) {
                markerCount--;
            }
            if (flags instanceof ReferenceToken) {
                markerCount++;
            }
            items.set(nIndex, flags.copy());
        } else {
            addItem(flags);
        }
    }

    /**
     * A marker at nIndex is replaced by a new plain range and uncounted. A plain range is updated
     * in place through setAll, so anyone holding that object sees the change. All four relative
     * flags are set false. An index past the end appends a new range.
     */
    public final void setAreaFlags(int nIndex, int nTopRow, int nLeftCol, int nBottomRow, int nRightCol) {
        if (nIndex < items.size()) {
            if (((CellRange) items.get(nIndex)) instanceof ReferenceToken) {
                markerCount--;
                items.set(nIndex, new CellRange(false, nTopRow, false, nLeftCol, false, nBottomRow, false, nRightCol));
            } else {
                ((CellRange) items.get(nIndex)).setAll(false, nTopRow, false, nLeftCol, false, nBottomRow, false,
                        nRightCol);
            }
        } else {
            appendFlags(false, nTopRow, false, nLeftCol, false, nBottomRow, false, nRightCol);
        }
    }

    /**
     * Applies setAllFlags to every entry, markers included.
     */
    public final void markAll(boolean bMark) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ((CellRange) it.next()).setAllFlags(bMark);
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Walks the raw entries, markers included. Removing a marker through this iterator leaves
     * markerCount unchanged, so callers must not do it.
     */
    public final Iterator iterator() {
        return items.iterator();
    }

    /**
     * Markers are skipped, so only plain ranges can match.
     */
    public final boolean containsCell(int nRow, int nCol) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            CellRange flags = (CellRange) it.next();
            if (!(flags instanceof ReferenceToken) && flags.containsCell(nRow, nCol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, 5 entries with 2 markers gives 3.
     */
    public final int size() {
        return items.size() - markerCount;
    }

    public final int rawSize() {
        return items.size();
    }

    public final CellRange itemAt(int nIndex) {
        return (CellRange) items.get(nIndex);
    }
    /**
     * Always returns 0, whatever the entries.
     */
    public byte getFlags() { return (byte) 0; }

    /** Same as getAt. */
    public final CellRange getRange(int index) {
        return getAt(index);
    }

    /** Same as getAt. */
    public final CellRange getRangeAt(int index) {
        return getAt(index);
    }

    /** Same as getAt. */
    public final CellRange getItem(int index) {
        return getAt(index);
    }

    /** All entries, markers included. */
    public final int getRangeCount() {
        return rawSize();
    }

    /** The entries that are not markers. */
    public final int getValidRangeCount() {
        return size();
    }

    /** Same as size. */
    public final int count() {
        return size();
    }

    /** Same as addItem. */
    public final void addRange(CellRange range) {
        addItem(range);
    }

    /** Same as addItem. */
    public final void add(CellRange range) {
        addItem(range);
    }

    /** Same as setItems. */
    public final void setRanges(CellRange[] ranges) {
        setItems(ranges);
    }

    /** The entries as bounded ranges. */
    public final BoundedRange[] getBoundedRanges() {
        // Returns the stored non-marker objects, not copies.
        return toArray();
    }
}
