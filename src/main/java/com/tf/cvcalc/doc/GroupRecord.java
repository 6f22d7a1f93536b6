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
public final class GroupRecord extends SheetRule {

    /**
     * Constructs a rule entry.
     *
     * @param pindex the identifier of the item referred by the rule
     */
    public GroupRecord(int pindex) {
        super(pindex);
    }

    @Override
    public final byte getType() {
        return 2;
    }

    /**
     * Returns the value point object at the specified slot.
     *
     * @param i the slot of the value point
     *
     * @return the value point or null
     */
    public final ValuePoint getPoint(int i) {
        // Returns null when no points exist or i is past the end. A negative i throws.
        if (points != null && i < points.size()) {
            return (ValuePoint) points.get(i);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void copyTo(SheetRule target) {
        super.copyTo(target);
        GroupRecord t = (GroupRecord) target;
        t.hasPoints = hasPoints;
        t.locked = locked;

        // The lists are new, but the ValuePoint and ValueRef objects are shared with the source.
        // An empty source list leaves the target's list untouched.
        if (points != null && points.size() > 0) {
            t.points = new ArrayList(points.size());
            for (Iterator i = points.iterator(); i.hasNext();) {
                t.points.add(i.next());
            }
        }

        if (refs != null && refs.size() > 0) {
            t.refs = new ArrayList(refs.size());
            for (Iterator i = refs.iterator(); i.hasNext();) {
                t.refs.add(i.next());
            }
        }
        t.enabled = enabled;

        if (dataN != null) {
            t.dataN = new byte[dataN.length];
            System.arraycopy(dataN, 0, t.dataN, 0, dataN.length);
        }
        if (dataO != null) {
            t.dataO = new byte[dataO.length];
            System.arraycopy(dataO, 0, t.dataO, 0, dataO.length);
        }
        if (dataP != null) {
            t.dataP = new byte[dataP.length];
            System.arraycopy(dataP, 0, t.dataP, 0, dataP.length);
        }
    }

    /**
     * Throws when no point has been added, since points is still null.
     */
    public final int getPointCount() {
        return points.size();
    }

    /**
     * Adds a value point to this group.
     *
     * @param point point to add
     */
    @SuppressWarnings("unchecked")
    public final void addPoint(ValuePoint point) {
        if (points == null) {
            // Created lazily on the first add.
            points = new ArrayList(3);
        }
        points.add(point);
    }

    /**
     * Throws when no reference has been added, since refs is still null.
     */
    public final int getRefCount() {
        return refs.size();
    }

    /**
     * Adds a series reference to this group.
     *
     * @param ref reference to add
     */
    @SuppressWarnings("unchecked")
    public final void addRef(ValueRef ref) {
        if (refs == null) {
            refs = new ArrayList(3);
        }
        refs.add(ref);
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getValues() {
        return dataN;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setValues(byte[] newData) {
        dataN = newData;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int sheetIndex, int row, int column) {
        return false;
    }

    /**
     * Returns the series reference at the specified slot.
     *
     * @param id the slot of the series reference
     *
     * @return the series reference or null
     */
    public final ValueRef getRef(int id) {
        // Returns null when no references exist or id is past the end.
        if (refs != null && id < refs.size()) {
            return (ValueRef) refs.get(id);
        }
        return null;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setSecondValues(byte[] newData) {
        dataO = newData;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setExtra(byte[] newData) {
        dataP = newData;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final SheetRule copy() {
        GroupRecord target = new GroupRecord(type);
        copyTo(target);
        return target;
    }

    public boolean enabled;

    public boolean hasPoints;

    public boolean locked;

    /** The list of value points. */
    private List points;

    private List refs;

    private byte[] dataN;

    private byte[] dataO;

    private byte[] dataP;
}
