package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * This object consists of a flags field and one other data field.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShortPairRec extends ChartModelBase {
    
    // fields
    /** reserved field */
    private byte[] reserved;

    /** flag */
    public short flags;

    /** value */
    public short order;
    

    /**
     * Constructs ShortPairRec.
     * 
     */
    public ShortPairRec() {
        reserved = new byte[16];
    }

    /**
     * Constructor.
     * 
     * @param flags
     *            - flags
     * @param value
     *            - value
     */
    public ShortPairRec(short flags, short value) {
        this.flags = flags;
        this.order = value;
    }

    /**
     * Sets the visible flag.
     * 
     * @param set
     *            - whether or not to set the flag.
     */
    public final void setVisible(boolean set) {
        // Visible is bit 0. Only the 0x0001 mask is passed.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0001, set);
    }
    
    /**
     * Gets whether or not visible.
     * 
     * @return true if shown.
     */
    public final boolean isVisible() {
        return ChartMath.testBit(this.flags, (short) 0x0001, 0);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // Both flags and value are carried over to the copy.
        return new ShortPairRec(flags, order);
    }

    public final boolean isHidden() {
        return isVisible();
    }

    /** Colors vary by point. */
    public final boolean isFlagged() {
        return isVisible();
    }
}
