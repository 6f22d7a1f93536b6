/*
 * Lays out a category axis. applyDocumentDefaults copies the label mode and label offset from the
 * chart record when the axis has no title, and adjustUnit raises the label offset so labels fit
 * the given unit. computeRange sets an integer range with a major unit of 1 and a minor unit of
 * 0.5.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisView;

public final class CategoryAxisLayout extends AxisLayout {
    public CategoryAxisLayout(AxisView control) {
        super(control);
    }

    @Override
    protected final void applyDocumentDefaults() {
        AxisView axis = this.axis;
        ChartGroup group = (ChartGroup) axis.data;
        // An axis with a title keeps its own tickLabelMode and labelOffset.
        if (!axis.hasTitle()) {
            axis.tickLabelMode = group.chartRecord.type;
            axis.labelOffset = group.chartRecord.size;
        }
    }

    @Override
    public final void adjustUnit(int unit) {
        AxisView axis = this.axis;
        ChartGroup group = (ChartGroup) axis.data;
        // Applies only when a chart record exists and extraData is null.
        boolean isStandard = group.chartRecord != null && group.extraData == null;
        if (isStandard) {
            // The step count is the span divided by the unit, rounded up and cut to a short: a
            // span of 30 with a unit of 5 gives 6. The offset only grows, so 4 becomes 6 while 8
            // stays 8.
            short steps = (short) (int) Math.ceil(axis.getSpan() / unit);
            if (steps > 0 && axis.labelOffset < steps) {
                axis.labelOffset = steps;
            }
        }
    }

    @Override
    protected final void computeRange() {
        AxisView axis = this.axis;
        // An axis of type 0 takes its bounds from the combined key-1 bounds of both axis groups.
        if (axis.getAxisType() == 0) {
            double min, max;
            max = this.maximumOf((byte) 1);
            min = this.minimumOf((byte) 1);
            axis.min = min;
            // The maximum gets one extra slot when the axis is deleted or isAutoScale is true, so
            // a maximum of 5 becomes 6.
            if ((axis.isDeleted()) || isAutoScale()) {
                max++;
            }
            axis.max = max;
            axis.majorUnit = 1.0;
            axis.minorUnit = 0.5;
        } else {
            // Any other axis type runs from 1 to the group's largest label size, plus one unless
            // tick labels are hidden.
            axis.min = 1;
            axis.max = ((AxisGroupView) axis.parent.parent).getMaxLabelSize(true);
            if (!axis.isTickLabelHidden()) {
                axis.max++;
            }
            axis.majorUnit = 1.0;
            axis.minorUnit = 0.5;
        }
    }
}
