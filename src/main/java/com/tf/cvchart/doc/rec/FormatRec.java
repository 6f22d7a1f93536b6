package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Record holding a rectangle, a stride, a count and flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatRec extends ChartModelBase {
    
    // Default field values
    private static final short DEFAULT_FLAGS = (short) 0x0010;

    
    // fields
    public short left;
    public short top;
    public short right;
    public short bottom;
    public short stride;
    public short count;
    /**
     * The initial 0x0010 is a bit that no accessor in this class reads or writes.
     */
    public short flags = DEFAULT_FLAGS;
    /**
     * These three transient fields are skipped by Java serialization but still copied by clone.
     */
    public transient int startIndex = 0;
    public transient int endIndex = 0;
    public transient double scale;
    
    
    /**
     * Sets locked or not.
     * 
     * @param locked
     *            - true if locked.
     */
    public final void setLocked(boolean locked) {
        // Locked is bit 1 (0x0002). Visible (bit 0) and hidden (bit 2) are read from the same
        // short.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0002, locked);
    }
    
    /**
     * Returns the visible flag.
     * 
     * @return true if visible.
     */
    public final boolean isVisible() {
        return ChartMath.testBit(this.flags, (short) 0x0001, 0);
    }
    
    /**
     * Clears the hidden flag; the argument is ignored.
     * 
     * @param hidden
     *            - not used.
     */
    public final void setHidden(boolean hidden) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0004, false);
    }
    
    /**
     * Returns whether or not locked.
     * 
     * @return true if locked.
     */
    public final boolean isLocked() {
        return ChartMath.testBit(this.flags, (short) 0x0002, 1);
    }
    
    /**
     * Sets the deleted flag; the argument is ignored.
     * 
     * @param deleted
     *            - not used.
     */
    public final void setDeleted(boolean deleted) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0020, true);
    }
    
    /**
     * Returns the hidden flag.
     * 
     * @return true if hidden.
     */
    public final boolean isHidden() {
        return ChartMath.testBit(this.flags, (short) 0x0004, 2);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        
        // The transient fields are copied too, so a copy keeps the index range and scale of the
        // source.
        final FormatRec clone = new FormatRec();
        
        clone.left = left;
        clone.top = top;
        clone.right = right;
        clone.bottom = bottom;
        clone.stride = stride;
        clone.count = count;
        clone.flags = flags;
        clone.startIndex = startIndex;
        clone.endIndex = endIndex;
        clone.scale = scale;
        
        return clone;
    }

}
