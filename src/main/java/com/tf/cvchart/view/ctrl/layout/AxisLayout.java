/*
 * Computes the numeric range and tick units that an AxisView is laid out with. compute() runs
 * applyDocumentDefaults, then computeRange, then sets computed; subclasses supply those two steps
 * and adjustUnit. The shared helpers walk up the view tree from the axis: its grandparent is an
 * AxisGroupView and that group's parent is a SeriesLayer. Through that path they combine this
 * group's bounds with the other axis group's bounds. normalizedPosition then maps a value inside
 * the stored min and max to a 0..1 position.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisView;
import com.tf.cvchart.view.ctrl.PlotView;
import com.tf.cvchart.view.ctrl.SeriesLayer;

public abstract class AxisLayout {
    /**
     * Set only by compute(), after both steps have run; nothing here resets it.
     */
    boolean computed = false;
    public AxisView axis;

    public AxisLayout(AxisView control) {
        this.axis = control;
    }

    abstract protected void applyDocumentDefaults();

    abstract public void adjustUnit(int unit);

    abstract protected void computeRange();

    /**
     * The order matters: defaults copied from the document are written first, so computeRange can
     * read or overwrite them.
     */
    public final void compute() {
        this.applyDocumentDefaults();
        this.computeRange();
        this.computed = true;
    }

    // General Helper Methods Section
    // ---------------------------------------------------------
    // returns the highest value of the primary and secondary axis groups.

    protected final double minimumOf(byte minKey) {
        // The casts assume the tree shape axis, then something, then AxisGroupView, then
        // SeriesLayer; any other shape throws ClassCastException.
        AxisGroupView series = (AxisGroupView) this.axis.parent.parent;
        double min = series.getMin(minKey);
        int groupSize = ((SeriesLayer) series.parent).getChildCount();
        // With only one group in the layer this group's own minimum is returned unchanged.
        // Otherwise the other group is findSeries(1) when this group's axis type is 0, and
        // findSeries(0) in every other case.
        if (groupSize > 1) {
            AxisGroupView group = (series.getAxisType() == 0) ? ((SeriesLayer) series.parent)
                    .findSeries(1)
                    : ((SeriesLayer) series.parent).findSeries(0);
            // An other group holding no axes is ignored.
            if (group.getAxisModel().getChildCount() != 0) {
                AxisView primaryAxis;
                AxisView secondaryAxis;
                // Key 1 compares the axis views at index 0 of both groups; any other key compares
                // index 1.
                if (minKey == 1) {
                    primaryAxis = series.getAxisView((byte) 0);
                    secondaryAxis = group.getAxisView((byte) 0);
                } else {
                    primaryAxis = series.getAxisView((byte) 1);
                    secondaryAxis = group.getAxisView((byte) 1);
                }
                // The minima are combined only when the two axes are not both visible(1), and the
                // larger one wins: an own minimum of 2 and another of 5 gives 5.
                if (!(primaryAxis.isVisible(1) && secondaryAxis
                        .isVisible(1))) {
                    double max = group.getMin(minKey);
                    min = Math.max(max, min);
                }
            }
        }
        return min;
    }

    // returns the lowest value of the primary and secondary axis groups.
    protected final double maximumOf(byte maxKey) {
        // Mirrors minimumOf on the same path, but when the axes are not both visible(1) the
        // smaller maximum wins: 10 and 8 gives 8.
        AxisGroupView series = (AxisGroupView) this.axis.parent.parent;
        double max = series.getMax(maxKey);
        int groupSize = ((SeriesLayer) series.parent).getChildCount();
        if (groupSize > 1) {
            AxisGroupView group = (series.getAxisType() == 0) ? ((SeriesLayer) series.parent)
                    .findSeries(1)
                    : ((SeriesLayer) series.parent).findSeries(0);
            if (group.getAxisModel().getChildCount() != 0) {
                AxisView primaryAxis;
                AxisView secondaryAxis;
                if (maxKey == 1) {
                    primaryAxis = series.getAxisView((byte) 0);
                    secondaryAxis = group.getAxisView((byte) 0);
                } else {
                    primaryAxis = series.getAxisView((byte) 1);
                    secondaryAxis = group.getAxisView((byte) 1);
                }
                if (!(primaryAxis.isVisible(1) && secondaryAxis
                        .isVisible(1))) {
                    double min = group.getMax(maxKey);
                    max = Math.min(min, max);
                }
            }
        }
        return max;
    }

    // Helper Methods Section
    // ---------------------------------------------------

    // Returns the position of the given value along this axis, normalized
    // to the range 0..1 and mirrored when the axis is reversed.
    public double normalizedPosition(double value) {
        // The value is first clamped into [min, max]. With min 0 and max 10, a value of 2.5 gives
        // 0.25, or 0.75 on a reversed axis, and 12 clamps to 1. When max equals min the factor is
        // infinite and the result is NaN.
        double max = this.axis.max;
        double min = this.axis.min;
        value = (value > max) ? max : value;
        value = (value < min) ? min : value;
        double normalized = 1 / (max - min);
        double distance = Math.abs(min - value);
        double pos = normalized * distance;
        pos = (this.axis.isReversed()) ? 1 - pos : pos;
        return pos;
    }

    /** Position of a value along the axis, 0 at the start and 1 at the end. */
    public double scale(double value) {
        return normalizedPosition(value);
    }

    protected final ChartGroup getDocument() {
        return (ChartGroup) axis.data;
    }

    /**
     * Returns 1 for an axis of type 0, 3 for a DateAxisLayout on any other axis type, and 0
     * otherwise.
     */
    protected final byte getKind() {
        return this.axis.getAxisType() == 0 ? (byte) 1
                : (this instanceof DateAxisLayout) ? (byte) 3 : (byte) 0;
    }

    protected final boolean isAutoScale() {
        // The axis's fourth ancestor must be a PlotView; its getDepth() result is returned as is.
        return ((PlotView) this.axis.parent.parent.parent.parent).getDepth();
    }
}
