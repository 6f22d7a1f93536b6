package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * Only left has accessors. Top, right and bottom are reached as public fields.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PositionRec extends ChartModelBase {
    
    /** left */
    public short left;

    /** top */
    public short top;

    /** right */
    public short right;

    /** bottom */
    public short bottom;


    /**
     * Gets left position
     * 
     * @return left position
     */
    public final short getLeft() {
        return left;
    }

    /**
     * Sets the left position
     * 
     * @param left
     *            the left position
     */
    public final void setLeft(short left) {
        this.left = left;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // All four edges are copied to the new record.
        PositionRec cloneRec = new PositionRec();
        cloneRec.left = this.left;
        cloneRec.top = this.top;
        cloneRec.right = this.right;
        cloneRec.bottom = this.bottom;
        return cloneRec;
    }

}
