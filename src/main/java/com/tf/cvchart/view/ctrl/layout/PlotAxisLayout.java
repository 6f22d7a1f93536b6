package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.doc.rec.AxisScale;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.AxisView;

/**
 * Layout of a value axis: bounds and units from the axis scale record where they are fixed,
 * otherwise worked out from the data so that the ticks fall on round numbers.
 */
public class PlotAxisLayout extends AxisLayout {

    public PlotAxisLayout(AxisView control) {
        super(control);
    }

    /** A round step (1, 2 or 5 times a power of ten) not smaller than the given one. */
    static double niceStep(double rough) {
        if (!(rough > 0) || Double.isInfinite(rough)) {
            return 1.0;
        }
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / power;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * power;
    }

    protected final AxisScale getScale() {
        return getDocument().plotFormat;
    }

    @Override
    protected void applyDocumentDefaults() {
        AxisScale s = getScale();
        if (s == null) {
            return;
        }
        if (!s.autoMin) {
            axis.min = s.min;
        }
        if (!s.autoMax) {
            axis.max = s.max;
        }
        if (!s.autoMajorUnit) {
            axis.majorUnit = s.majorUnit;
        }
        if (!s.autoMinorUnit) {
            axis.minorUnit = s.minorUnit;
        }
    }

    /** Smallest and largest data value shown along this axis. */
    protected final double[] getDataRange() {
        AxisGroupView group = (AxisGroupView) axis.parent.parent;
        // The value axis shows the values (key 0); a category axis of an xy chart the x values.
        byte key = axis.getAxisType() == 0 ? (byte) 1 : (byte) 0;
        double lo = group.getMin(key);
        double hi = group.getMax(key);
        if (Double.isInfinite(lo) || Double.isInfinite(hi) || lo > hi) {
            lo = 0;
            hi = 1;
        }
        return new double[] { lo, hi };
    }

    @Override
    protected void computeRange() {
        AxisScale s = getScale();
        boolean autoMin = s == null || s.autoMin;
        boolean autoMax = s == null || s.autoMax;
        boolean autoMajor = s == null || s.autoMajorUnit;
        boolean autoMinor = s == null || s.autoMinorUnit;
        double[] range = getDataRange();
        double lo = autoMin ? range[0] : axis.min;
        double hi = autoMax ? range[1] : axis.max;
        // Like a spreadsheet, start at zero unless all values lie far from it.
        if (autoMin && lo > 0 && lo < hi * 5 / 6) {
            lo = 0;
        }
        if (autoMax && hi < 0 && hi > lo * 5 / 6) {
            hi = 0;
        }
        if (hi == lo) {
            hi = lo + 1;
        }
        double major = autoMajor ? niceStep((hi - lo) / 5) : axis.majorUnit;
        if (!(major > 0)) {
            major = niceStep((hi - lo) / 5);
        }
        axis.majorUnit = major;
        axis.min = autoMin ? Math.floor(lo / major) * major : lo;
        axis.max = autoMax ? Math.ceil(hi / major) * major : hi;
        if (axis.max <= axis.min) {
            axis.max = axis.min + major;
        }
        if (autoMinor || !(axis.minorUnit > 0)) {
            axis.minorUnit = major / 5;
        }
    }

    @Override
    public void adjustUnit(int unit) {
        double span = Math.abs(axis.max - axis.min);
        if (unit > 0 && axis.majorUnit > 0 && span / axis.majorUnit > unit) {
            axis.majorUnit = niceStep(span / unit);
            axis.min = Math.floor(axis.min / axis.majorUnit) * axis.majorUnit;
            axis.max = Math.ceil(axis.max / axis.majorUnit) * axis.majorUnit;
            axis.minorUnit = axis.majorUnit / 5;
        }
    }
}
