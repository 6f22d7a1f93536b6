/*
 * Places values on decades: the range becomes whole base-ten exponents with one-decade units, and
 * each value is positioned by its logarithm.
 */
package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.ctrl.AxisView;

/**
 * Layout of a logarithmic value axis: bounds and units are powers of ten, kept as exponents.
 */
public final class DisplayAxisLayout extends PlotAxisLayout {

    public DisplayAxisLayout(AxisView control) {
        super(control);
    }

    @Override
    protected final void computeRange() {
        double[] range = getDataRange();
        double lo = range[0] > 0 ? range[0] : 1;
        double hi = range[1] > lo ? range[1] : lo * 10;
        // Data from 3 to 250 gives exponents 0 and 3; a non-positive minimum becomes 1.
        axis.min = Math.floor(Math.log10(lo));
        axis.max = Math.ceil(Math.log10(hi));
        if (axis.max <= axis.min) {
            axis.max = axis.min + 1;
        }
        axis.majorUnit = 1;
        axis.minorUnit = 1;
    }

    @Override
    public final void adjustUnit(int unit) {
    }

    @Override
    public final double scale(double value) {
        // Non-positive values have no logarithm, so they sit at the axis minimum.
        return normalizedPosition(value > 0 ? Math.log10(value) : axis.min);
    }
}
