package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.ctrl.AxisView;

/**
 * Layout of a category axis over dates: the date axis rules of {@link ValueAxisLayout}.
 */
public final class DateAxisLayout extends AxisLayout {

    private final ValueAxisLayout dates;

    public DateAxisLayout(AxisView control) {
        super(control);
        dates = new ValueAxisLayout(control);
    }

    @Override
    protected final void applyDocumentDefaults() {
        dates.applyDocumentDefaults();
    }

    @Override
    public final void adjustUnit(int unit) {
        dates.adjustUnit(unit);
    }

    @Override
    protected final void computeRange() {
        dates.computeRange();
    }
}
