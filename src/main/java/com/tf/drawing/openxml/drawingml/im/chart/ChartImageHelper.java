package com.tf.drawing.openxml.drawingml.im.chart;

/**
 * Helper handed to a ChartImageMaker.
 */
public interface ChartImageHelper {
}
