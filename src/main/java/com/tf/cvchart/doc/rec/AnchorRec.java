package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * AnchorRec class describes a position and size.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AnchorRec extends ChartModelBase {
    
    // Default field value
    private static final int DEFAULT_LEFT = 0;
    private static final int DEFAULT_TOP = 0;
    private static final short DEFAULT_WIDTH = 1;
    private static final short DEFAULT_HEIGHT = 0;
    private static final short DEFAULT_Z_ORDER = 0;
    private static final boolean DEFAULT_VISIBLE = true;
    private static final boolean DEFAULT_LOCKED = false;
    

    /** left position */
    public int left;

    /** top position */
    public int top;

    /** width */
    public short width;

    /** height */
    public short height;

    /** z-order */
    public short zOrder;

    /** visible */
    public boolean visible;

    /** locked */
    public boolean locked;
    

    /**
     * Construct an AnchorRec with default value.
     */
    public AnchorRec() {
        this(DEFAULT_LEFT, DEFAULT_TOP, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_Z_ORDER, DEFAULT_VISIBLE, DEFAULT_LOCKED);
    }

    /**
     * Construct an AnchorRec with the specified value. The locked flag is always cleared.
     * 
     */
    public AnchorRec(int left, int top, short width, short height, short zOrder, boolean visible, boolean locked) {
        // The locked argument never reaches the field, so setFlags or direct assignment is the
        // only way to set it.
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
        this.visible = visible;
        this.locked = DEFAULT_LOCKED;
    }

    /**
     * Set with a flag
     * 
     * @param flags
     *            - 2 bytes
     */
    public final void setFlags(short flags) {
        visible = ChartMath.testBit(flags, (short) 0x0001, 0);
        // Bit 0 (0x0001) is visible and bit 1 (0x0002) is locked. Unlike the constructor, this can
        // leave locked true.
        locked = ChartMath.testBit(flags, (short) 0x0002, 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // The clone assigns fields directly instead of going through the constructor, so a locked
        // record stays locked in the copy.
        AnchorRec clone = new AnchorRec();
        clone.left = left;
        clone.top = top;
        clone.width = width;
        clone.height = height;
        clone.zOrder = zOrder;
        clone.visible = visible;
        clone.locked = locked;

        return clone;
    }
    
    /**
     * Returns true when the two values are same.
     * 
     * @param rec
     *            The record which compares with this record.
     * 
     * @return true when the two values are same.
     */
    public final boolean isSameAs(AnchorRec rec) {
        // All seven fields must match. A null rec throws NullPointerException.
        return (this.visible == rec.visible) &&
                (this.locked == rec.locked) &&
                (this.top == rec.top) &&
                (this.left == rec.left) &&
                (this.zOrder == rec.zOrder) &&
                (this.height == rec.height) &&
                (this.width == rec.width);
    }
}
