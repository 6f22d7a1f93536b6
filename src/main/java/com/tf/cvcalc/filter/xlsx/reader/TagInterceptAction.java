/*
 * Parses val as a double and stores it in legendRecord.minimum of the trendline series at index
 * size() - 1, the one added most recently, so a trendline must already exist when this element
 * starts.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagInterceptAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagInterceptAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        double value = 0;
        try {
            value = Double.parseDouble(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }

        drawingMLChartImporter.chartDoc.getTrendlineSeries(drawingMLChartImporter.chartDoc.getTrendlines().size() - 1).legendRecord.minimum = value;
    }

}
