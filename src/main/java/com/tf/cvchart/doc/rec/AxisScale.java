/*
 * Holds the scaling settings of one chart axis: five numeric values (minimum, maximum, major and
 * minor units, crossing point) and eight boolean options. A new instance gets every default
 * through the private full constructor. setFlags then overwrites only the eight booleans from one
 * packed short. clone copies every field through that same constructor, so the copy holds its own
 * primitive values.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Class for axis scaling information.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AxisScale extends ChartModelBase {
    
    // Default field values
    private static final double DEFAULT_MIN = (double) 0;
    private static final double DEFAULT_MAX = (double) 0;
    private static final double DEFAULT_MAJOR_UNIT = (double) 0;
    private static final double DEFAULT_MINOR_UNIT = (double) 0;
    private static final double DEFAULT_CROSSES_AT = (double) 0;
    /**
     * With these five auto flags true and every numeric default at zero, a fresh scale leaves min,
     * max, both units and the crossing point automatic, while logScale, reverseOrder and
     * hasCustomFormat start false.
     */
    private static final boolean DEFAULT_AUTO_MIN = true;
    private static final boolean DEFAULT_AUTO_MAX = true;
    private static final boolean DEFAULT_AUTO_MAJOR_UNIT = true;
    private static final boolean DEFAULT_AUTO_MINOR_UNIT = true;
    private static final boolean DEFAULT_AUTO_CROSSES_AT = true;
    private static final boolean DEFAULT_LOG_SCALE = false;
    private static final boolean DEFAULT_REVERSE_ORDER = false;
    private static final boolean DEFAULT_HAS_CUSTOM_FORMAT = false;


    // fields
    public double min;
    public double max;
    public double majorUnit;
    public double minorUnit;
    public double crossesAt;
    public boolean autoMin;
    public boolean autoMax;
    public boolean autoMajorUnit;
    public boolean autoMinorUnit;
    public boolean autoCrossesAt;
    public boolean logScale;
    public boolean reverseOrder;
    public boolean hasCustomFormat;
    

    /**
     * Constructs an AxisScale with default values.
     * 
     */
    public AxisScale() {
        // Delegating keeps the defaults in one place; the arguments are positional and many share
        // a type, so a swapped pair still compiles and silently mislabels a setting.
        this(DEFAULT_MIN, DEFAULT_MAX, DEFAULT_MAJOR_UNIT, DEFAULT_MINOR_UNIT, DEFAULT_CROSSES_AT, DEFAULT_AUTO_MIN,
             DEFAULT_AUTO_MAX, DEFAULT_AUTO_MAJOR_UNIT, DEFAULT_AUTO_MINOR_UNIT, DEFAULT_AUTO_CROSSES_AT,
             DEFAULT_LOG_SCALE, DEFAULT_REVERSE_ORDER, DEFAULT_HAS_CUSTOM_FORMAT);
    }

    /**
     * Assigns each argument directly in declaration order with no range checks, so min may exceed
     * max and either unit may be zero or negative.
     */
    private AxisScale(double min, double max, double majorUnit,
            double minorUnit, double crossesAt, boolean autoMin,
            boolean autoMax, boolean autoMajorUnit, boolean autoMinorUnit,
            boolean autoCrossesAt, boolean logScale, boolean reverseOrder, boolean hasCustomFormat) {
        this.min = min;
        this.max = max;
        this.majorUnit = majorUnit;
        this.minorUnit = minorUnit;
        this.crossesAt = crossesAt;
        this.autoMin = autoMin;
        this.autoMax = autoMax;
        this.autoMajorUnit = autoMajorUnit;
        this.autoMinorUnit = autoMinorUnit;
        this.autoCrossesAt = autoCrossesAt;
        this.logScale = logScale;
        this.reverseOrder = reverseOrder;
        this.hasCustomFormat = hasCustomFormat;
    }

    /**
     * Sets the fields related with the flag.
     * 
     * @param flag
     */
    public final void setFlags(short flag) {
        // Each boolean is read by ChartMath.testBit with a one-bit mask and its matching position,
        // from mask 0x0001 at bit 0 up to 0x0080 at bit 7; bits 8 to 15 of flag are never read and
        // the five numeric fields keep their values.
        this.autoMin = ChartMath.testBit(flag, (short) 0x0001, 0);
        this.autoMax = ChartMath.testBit(flag, (short) 0x0002, 1);
        this.autoMajorUnit = ChartMath.testBit(flag, (short) 0x0004, 2);
        this.autoMinorUnit = ChartMath.testBit(flag, (short) 0x0008, 3);
        this.autoCrossesAt = ChartMath.testBit(flag, (short) 0x0010, 4);
        this.logScale = ChartMath.testBit(flag, (short) 0x0020, 5);
        this.reverseOrder = ChartMath.testBit(flag, (short) 0x0040, 6);
        this.hasCustomFormat = ChartMath.testBit(flag, (short) 0x0080, 7);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // Rebuilds through the full constructor, so a field added to the class must be added to
        // both argument lists in the same order or the copy falls back to nothing for it.
        return new AxisScale(min, max, majorUnit, minorUnit, crossesAt,
                autoMin, autoMax, autoMajorUnit, autoMinorUnit, autoCrossesAt,
                logScale, reverseOrder, hasCustomFormat);
    }

}
