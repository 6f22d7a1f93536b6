/*
 * Chart image helper that also exposes the chart's data as raw bytes.
 */
package com.tf.spreadsheet.dex;

import com.tf.drawing.openxml.drawingml.im.chart.ChartImageHelper;

public interface ChartData extends ChartImageHelper {
	byte[] getBytes();
}
