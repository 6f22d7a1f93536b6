/*
 * Parses a backward element's val as a double and stores it as majorUnit in the legend record of
 * the last trendline series in the chart document. A non-numeric val is logged at debug level and
 * ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagBackwardAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBackwardAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {

        double dBackw;
        try {
            dBackw = Double.parseDouble(available.getValue("val"));
        } catch (NumberFormatException ex) {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }

        // The last index is size minus one, so with three trendlines only the one at index 2 is
        // updated.
        int formatCount = drawingMLChartImporter.chartDoc.getTrendlines().size();
        drawingMLChartImporter.chartDoc.getTrendlineSeries(formatCount - 1).legendRecord.majorUnit = dBackw;
    }
}
