package com.tf.cvchart.doc;

/**
 * The drawing layer of a chart sheet that has no chart drawing of its own: an empty shape
 * container.
 */
public class ChartLayer extends ChartContainer {

    public ChartLayer() {
        super();
    }
}
