package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Record holding option flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OptionFlags extends ChartModelBase {
    
    // fields
    public short flags;
    
    
    /**
     * Sets visible or not.
     * 
     * @param visible
     *            - true if visible.
     */
    public final void setVisible(boolean visible) {
        // Layout: bit 0 visible, bit 1 locked, bit 3 printable, bit 4 hidden, bit 5 deleted. Only
        // the given mask is passed.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0001, visible);
    }
    
    /**
     * @return true if the visible flag is set.
     */
    public final boolean isVisible() {
        return ChartMath.testBit(this.flags, (short) 0x0001, 0);
    }
    
    /**
     * Sets locked or not.
     * 
     * @param locked
     *            - true if locked.
     */
    public final void setLocked(boolean locked) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0002, locked);
    }
    
    /**
     * @return true if the locked flag is set.
     */
    public final boolean isLocked() {
        return ChartMath.testBit(this.flags, (short) 0x0002, 1);
    }
    
    /**
     * Sets printable or not.
     * 
     * @param printable
     *            - true if printable.
     */
    public final void setPrintable(boolean printable) {
        // Printable has a setter but no getter in this class.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0008, printable);
    }

    /**
     * @return true if the hidden flag is set.
     */
    public final boolean isHidden() {
        return ChartMath.testBit(this.flags, (short) 0x0010, 4);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        
        // All state lives in flags, so copying that one short copies the whole record.
        final OptionFlags clone = new OptionFlags();
        clone.flags = flags;
        return clone;
    }
    
    /**
     * @param show
     *            - whether or not to set the hidden flag.
     */
    public final void setHidden(boolean show) {
        // The given value goes to bit 4 (0x0010), the same bit that isHidden reads.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0010, show);
    }

    /**
     * @return If the flag is set returns true.
     */
    public final boolean isDeleted() {
        return ChartMath.testBit(this.flags, (short) 0x0020, 5);
    }
    
    /**
     * Sets deleted or not.
     * 
     * @param deleted
     *            - true if deleted.
     */
    public final void setDeleted(boolean deleted) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0020, deleted);
    }

}
