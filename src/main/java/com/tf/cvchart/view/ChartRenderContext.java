/*
 * The services a view layer asks of the chart view that owns it: the model and the view tree
 * nodes, the book's font and number format tables, the formatter, scale and painter, and the text
 * of labels, categories and series.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.PlotView;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.format.NumberFormatTable;

/**
 * What the view layers ask of the chart view that owns them: the model, the book's tables and
 * formatter, and the painter.
 */
public interface ChartRenderContext {

	ChartTextLayout createTextLayout();

	ChartTextLayout getTextLayout();

	String formatValue(int index, boolean bLabels);

	/**
	 * AxisTitleView reads index 0 with errorCheck true for category names, and copes with a null
	 * array, null entries or fewer names than categories.
	 */
	String[] getLabels(int index, boolean errorCheck);

	String[] getCategoryNames(int index, boolean errorCheck);

	Double[] getCategoryValues(int index, boolean errorCheck);

	String getSeriesName(int index, boolean bLabels);

	ChartDocument getModel();

	ChartDocument getChart();

	ChartViewController getContext();

	ChartViewController getRootNode();

	ChartViewController getChartNode();

	PlotView getPlotArea();

	AbstractChartPainter getPainter();

	float getScale();

	FontTable getFontTable();

	/**
	 * Callers such as AxisTitleView treat a null table as having no number formats.
	 */
	NumberFormatTable getNumberFormats();

	/**
	 * A null formatter makes AxisTitleView fall back to plain number text.
	 */
	LocaleFormatter getFormatter();

	short getFormatIndex(byte[] formatBytes, int pointIndex);

	short getStyleIndex(byte[] formatBytes, int pointIndex);

	boolean isDate1904();

	boolean isDateFormat();

	boolean isDateFormat(byte[] formatBytes);

	int measureSize(float fontSize, int size);
}
