package com.tf.cvchart.view.ctrl.layout;

/**
 * Places the layers of a chart in the chart's current size.
 */
public interface LayoutManager {
    void layout();
}
