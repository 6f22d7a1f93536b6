/*
 * Parses the val attribute as a short and writes it to holeSize on the chart-type record of the
 * newest series in the current chart group, but only when that record is a ThreeFieldFlagRecordB.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecordB;

import org.xml.sax.Attributes;

class TagHoleSizeAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagHoleSizeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        short value = -1;
        try {
            // A value that is not a whole number in short range, such as 40000, throws here; it is
            // logged at debug level and the series is left unchanged.
            value = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }

        ChartGroupModel group = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        SeriesModel seriesDoc = group.getSeries(group.seriesList.size() - 1);
        if (seriesDoc.getChartType() instanceof ThreeFieldFlagRecordB) {
            ((ThreeFieldFlagRecordB) seriesDoc.getChartType()).holeSize = value;
        }
    }

}
