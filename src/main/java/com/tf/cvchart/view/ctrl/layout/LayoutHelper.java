package com.tf.cvchart.view.ctrl.layout;

import com.tf.cvchart.view.abs.AbstractChartView;

/**
 * Text measures for laying a chart out, in pixels at the view's scale.
 */
public final class LayoutHelper {

    private final AbstractChartView view;

    public LayoutHelper(AbstractChartView view) {
        this.view = view;
    }

    public final int lineHeight(int fontIndex) {
        return (int) Math.ceil(view.getPainter().measureText("Mg", fontIndex, false, false));
    }

    public final int textWidth(int fontIndex, String text) {
        return text == null ? 0 : view.getPainter().measureString(fontIndex, text);
    }
}
