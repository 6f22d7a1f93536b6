/*
 * A type-3 rule entry that never matches a cell and instead carries the properties of an embedded
 * control: flags, alignment, rotation, z-order, nested format dimensions, two anchors and three
 * raw byte arrays. copy builds a fresh record of the same type and copyTo fills it, copying nested
 * objects with their own copy methods and duplicating each byte array.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.util.Dimension2;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ControlRecord extends SheetRule {
    public ControlRecord(int index) {
        super(index);
    }

    @Override
    public final byte getType() {
        return 3;
    }

    @Override
    protected final void copyTo(SheetRule target) {
        super.copyTo(target);
        ControlRecord t = (ControlRecord) target;
        t.alignment = alignment;
        t.visible2 = visible2;
        t.enabled = enabled;
        t.showAll = showAll;
        t.keepAspect = keepAspect;
        t.printable = printable;
        t.verticalAlign = verticalAlign;
        t.rotation = rotation;
        t.zOrder = zOrder;
        // Null source fields are skipped, leaving the target's own value, which on a fresh copy is
        // null as well.
        if (fillFormat != null) {
            t.fillFormat = fillFormat.copy();
        }
        if (lineFormat != null) {
            t.lineFormat = lineFormat.copy();
        }
        if (textFormat != null) {
            t.textFormat = textFormat.copy();
        }
        if (shadowFormat != null) {
            t.shadowFormat = shadowFormat.copy();
        }
        if (effectFormat != null) {
            t.effectFormat = effectFormat.copy();
        }
        if (startAnchor != null) {
            t.startAnchor = startAnchor.copy();
        }
        if (endAnchor != null) {
            t.endAnchor = endAnchor.copy();
        }
        t.locked = locked;

        // The arrays are duplicated so the copy can be changed without affecting this record,
        // whereas getValues and the setters hand out and keep the arrays themselves.
        if (recordData != null) {
            t.recordData = new byte[recordData.length];
            System.arraycopy(recordData, 0, t.recordData, 0, recordData.length);
        }

        if (extraData != null) {
            t.extraData = new byte[extraData.length];
            System.arraycopy(extraData, 0, t.extraData, 0, extraData.length);
        }
        if (extraData2 != null) {
            t.extraData2 = new byte[extraData2.length];
            System.arraycopy(extraData2, 0, t.extraData2, 0, extraData2.length);
        }

    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getValues() {
        return recordData;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })
    public final void setValues(byte[] newData) {
        recordData = newData;
    }

    @Override
    public final boolean matches(SpreadsheetDocument dc, int position, int row, int column) {
        return false;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })

    public final void setSecondValues(byte[] newData) {
        extraData = newData;
    }

    @Override
    @SuppressFBWarnings(value = { "EI_EXPOSE_REP2" })

    public final void setExtra(byte[] data2) {
        extraData2 = data2;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final SheetRule copy() {
        // The new record takes this record's type, the slot of its region, before copyTo fills in
        // the rest.
        ControlRecord target = new ControlRecord(type);
        copyTo(target);
        return target;
    }

    public byte alignment = 0;

    /**
     * Read by CellFormatRules.isVisible, which returns this flag for the first type-3 rule it
     * meets; defaults to visible.
     */
    public boolean visible2 = true;

    public boolean enabled = false;

    public boolean showAll = true;

    public boolean keepAspect = true;

    public boolean printable = true;

    public byte verticalAlign = 2;

    public int rotation = 0;

    public int zOrder = 100;

    public Dimension2 fillFormat;

    public Dimension2 lineFormat;

    public Dimension2 textFormat;

    public Dimension2 shadowFormat;

    public Dimension2 effectFormat;

    public Anchor startAnchor;

    public Anchor endAnchor;

    public boolean locked;

    private byte[] recordData;

    private byte[] extraData;

    private byte[] extraData2;
}
