package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Flags for automatic axis minimum, maximum, major unit and minor unit.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AutoFlagsRec extends ChartModelBase {
    
    // field
    public short flags = 0x000F;
    

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // A new instance starts at 0x000F, and the copy then overwrites that with the source
        // flags.
        final AutoFlagsRec clone = new AutoFlagsRec();
        clone.flags = flags;
        return clone;
    }

    /**
     * Sets the flag of the Auto Min.
     * 
     * @param auto_min
     *            - whether or not to set the flag.
     */
    public final void setAutoMin(boolean auto_min) {
        // Bits: min 0x0001, max 0x0002, major 0x0004, minor 0x0008. The initial 0x000F has all
        // four set.
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0001, auto_min);
    }

    /**
     * Sets the flag of the Auto Max.
     * 
     * @param auto_max
     *            - whether or not to set the flag.
     */
    public final void setAutoMax(boolean auto_max) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0002, auto_max);
    }

    /**
     * Sets the flag of the Auto Major.
     * 
     * @param auto_major
     *            - whether or not to set the flag.
     */
    public final void setAutoMajor(boolean auto_major) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0004, auto_major);
    }

    /**
     * Sets the flag of the Auto Minor.
     * 
     * @param auto_minor
     *            - whether or not to set the flag.
     */
    public final void setAutoMinor(boolean auto_minor) {
        this.flags = ChartMath.selectBits(this.flags, (short) 0x0008, auto_minor);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object obj) {
        // Only flags is compared. null or an object of another type is never equal.
        return obj instanceof AutoFlagsRec && ((AutoFlagsRec) obj).flags == this.flags;
    }

}
