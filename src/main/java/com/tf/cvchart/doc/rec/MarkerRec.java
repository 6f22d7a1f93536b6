package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Record with a format, type and size and title, enabled and legend flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class MarkerRec extends ChartModelBase {
    
    // Default field values
    private static final boolean DEFAULT_ENABLED = false;


    // fields
    public short type;
    public short size;
    public short format;
    public boolean hasTitle;
    /**
     * The enabled field is read and written only through isEnabled, setEnabled, setFlags and the
     * constructor.
     */
    private boolean enabled;
    public boolean hasLegend;


    /**
     * Constructs a MarkerRec with default values.
     */    
    public MarkerRec() {
        // The result has format 0, type 1, size 1 and all three flags false.
        this(DEFAULT_ENABLED);
    }

    /**
     * Constructs a MarkerRec with specified values.
     * 
     * @param showFlag
     *            - the enabled flag.
     */
    private MarkerRec(short format, short type, short size,
            boolean hasTitle, boolean showFlag, boolean hasLegend) {

        this.format = format;
        this.type = type;
        this.size = size;

        this.hasTitle = hasTitle;
        // The showFlag parameter is the value stored as enabled.
        this.enabled = showFlag;
        this.hasLegend = hasLegend;
    }

    /**
     * Constructs a MarkerRec with default values; the argument is ignored.
     * 
     * @param show
     *            - not used.
     */
    private MarkerRec(boolean show) {
        this((short) 0, (short) 1, (short) 1, false, false, false);
    }

    /**
     * Sets with the specified flag.
     * 
     * @param flag
     */
    public final void setFlags(short flag) {
        // Bit 0 is hasTitle, bit 1 is enabled and bit 2 is hasLegend. Format, type and size are
        // not touched.
        this.hasTitle = ChartMath.testBit(flag, (short) 0x0001, 0);
        this.enabled = ChartMath.testBit(flag, (short) 0x0002, 1);
        this.hasLegend = ChartMath.testBit(flag, (short) 0x0004, 2);
    }
    
    /**
     * Sets the flag enabled or not.
     * 
     * @param enabled
     *            - whether or not to set the flag.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return If the flag is set returns true.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // The constructor takes format, type, size, which differs from the field declaration
        // order. Keep this call in constructor order.
        return new MarkerRec(this.format, this.type, this.size, this.hasTitle, this.enabled, this.hasLegend);
    }

}
