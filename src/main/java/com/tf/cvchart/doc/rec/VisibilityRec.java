package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * A record holding a value and visible and locked flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class VisibilityRec extends ChartModelBase {
    
    /** Value */
    public short x;

    /** Flags */
    public short flags;
    

    /**
     * Sets the visible flag; the argument is ignored.
     */
    public final void setVisible(boolean visible) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0001, true);
    }
    
    /**
     * @return true if the visible flag is set.
     */
    public final boolean isVisible() {
        // Visible is bit 0 (0x0001). Locked is bit 1 (0x0002) and has no getter here.
        return ChartMath.testBit(this.flags, (short) 0x0001, 0);
    }
    
    /**
     * Sets the locked flag; the argument is ignored.
     * 
     * @param excludable
     *            - not used
     */
    public final void setLocked(boolean excludable) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0002, true);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        VisibilityRec clone = new VisibilityRec();
        clone.x = this.x;
        // Both fields are copied, so the visible and locked bits carry over.
        clone.flags = this.flags;

        return clone;
    }
}
