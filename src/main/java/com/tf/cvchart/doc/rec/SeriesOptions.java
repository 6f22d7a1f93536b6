/*
 * Carries the per-series settings of a chart: ids, a type, counts, order, level and color as
 * numbers, plus eight show flags. The no-argument constructor goes through the boolean one, which
 * fills the private full constructor with fixed defaults. setFlags replaces only the eight show
 * flags from one packed short. clone copies every field through the full constructor and equals
 * compares all sixteen, so a fresh clone equals its source.
 */
package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * The SeriesOptions record specifies options associated with a series.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SeriesOptions extends ChartModelBase {

    // fields
    public int index;
    public int axisId;
    public int groupId;
    public short type;
    public int count;
    public short order;
    public short level;
    public int color;
    public boolean showValue;
    public boolean showCategory;
    public boolean showSeriesName;
    public boolean showLegendKey;
    public boolean showBubbleSize;
    public boolean showPercent;
    public boolean showLeaderLines;
    public boolean showBubble;
    

    /**
     * Constructs a SeriesOptions with default value.
     */
    public SeriesOptions() {
        // Passing true gives a default instance all eight show flags set, groupId and count at 1
        // and every other number at 0.
        this(true);
    }

    /**
     * Constructs a SeriesOptions.
     */
    private SeriesOptions(int index, int axisId,
            int groupId, short type, int count, short order, short level,
            int color, boolean showValue, boolean showCategory,
            boolean showSeriesName, boolean showLegendKey,
            boolean showBubbleSize, boolean showPercent,
            boolean showLeaderLines, boolean showBubble) {
        // Assigns the sixteen arguments unchecked in declaration order; clone relies on this
        // parameter order matching its own argument list, and same-typed neighbours would not be
        // caught if swapped.
        this.index = index;
        this.axisId = axisId;
        this.groupId = groupId;
        this.type = type;
        this.count = count;
        this.order = order;
        this.level = level;
        this.color = color;
        this.showValue = showValue;
        this.showCategory = showCategory;
        this.showSeriesName = showSeriesName;
        this.showLegendKey = showLegendKey;
        this.showBubbleSize = showBubbleSize;
        this.showPercent = showPercent;
        this.showLeaderLines = showLeaderLines;
        this.showBubble = showBubble;
    }

    /**
     * Constructs a SeriesOptions with parameter.
     * 
     * @param showBubbleSize - whether or not the bubble size is shown.
     */
    public SeriesOptions(boolean showBubbleSize) {
        // Only showBubbleSize follows the argument; the other seven show flags are fixed true, and
        // groupId and count start at 1 while index, axisId, type, order, level and color start at
        // 0.
        this(0, 0, 1, (short) 0, 1,
                (short) 0, (short) 0, 0, true, true, true, true,
                showBubbleSize, true, true, true);
    }

    /**
     * Sets with the specified flag.
     * 
     * @param flags
     */
    public final void setFlags(short flags) {
        // Mask and position pair as mask 1 << n with bit n, from showValue at bit 0 to showBubble
        // at bit 7; a flags value with only 0x0010 set feeds showBubbleSize alone, bits above 7
        // are ignored, and the numeric fields stay untouched.
        this.showValue = ChartMath.testBit(flags, (short) 0x0001, 0);
        this.showCategory = ChartMath.testBit(flags, (short) 0x0002, 1);
        this.showSeriesName = ChartMath.testBit(flags, (short) 0x0004, 2);
        this.showLegendKey = ChartMath.testBit(flags, (short) 0x0008, 3);
        this.showBubbleSize = ChartMath.testBit(flags, (short) 0x0010, 4);
        this.showPercent = ChartMath.testBit(flags, (short) 0x0020, 5);
        this.showLeaderLines = ChartMath.testBit(flags, (short) 0x0040, 6);
        this.showBubble = ChartMath.testBit(flags, (short) 0x0080, 7);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // Copies through the full constructor in the same order as equals checks, so a field added
        // later must be added here as well or clone and equals stop agreeing.
        return new SeriesOptions(index, axisId, groupId,
                type, count, order, level, color,
                showValue, showCategory, showSeriesName, showLegendKey,
                showBubbleSize, showPercent, showLeaderLines, showBubble);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object obj) {
        // null or any other class compares unequal. All sixteen fields take part.
        if (!(obj instanceof SeriesOptions)) {
            // instanceof is also false for null, so a null argument returns here before the cast
            // below.
            return false;
        }
        SeriesOptions rec = (SeriesOptions) obj;
        // Every field, numeric or boolean, is compared with ==, so two records that differ only in
        // color or count are unequal.
        return rec.index == this.index && rec.axisId == this.axisId
                && rec.groupId == this.groupId && rec.type == this.type
                && rec.count == this.count && rec.order == this.order
                && rec.level == this.level && rec.color == this.color
                && rec.showValue == this.showValue
                && rec.showCategory == this.showCategory
                && rec.showSeriesName == this.showSeriesName
                && rec.showLegendKey == this.showLegendKey
                && rec.showBubbleSize == this.showBubbleSize
                && rec.showPercent == this.showPercent
                && rec.showLeaderLines == this.showLeaderLines
                && rec.showBubble == this.showBubble;
    }

}
