/*
 * Sets the size field of the FlagGroupRecord chart type on the most recent series of the current
 * chart group: 2 when val is "w", and 1 for any other or missing value.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.charttype.FlagGroupRecord;

import org.xml.sax.Attributes;

class TagSizeRepresentsAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSizeRepresentsAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
    @Override
    public void start(String rawName, Attributes att) {
        String sizeType = att.getValue("val");
        // Needs at least one series in the current group and a FlagGroupRecord chart type on the
        // last one, or the index or cast fails.
        ChartGroupModel series = drawingMLChartImporter.chartDoc.getSeries((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        if (sizeType != null && sizeType.equals("w")) {
            ((FlagGroupRecord)series.getSeries(series.seriesList.size()-1).getChartType()).size = 2;
        } else {
            ((FlagGroupRecord)series.getSeries(series.seriesList.size()-1).getChartType()).size = 1;
        }
    }
}
