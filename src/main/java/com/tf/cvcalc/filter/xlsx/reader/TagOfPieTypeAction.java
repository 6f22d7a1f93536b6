/*
 * Sets the mode of the SeriesStyleRecord on the last series of the current chart group from the
 * ofPieType value. bar gives 2, pie gives 1, and any other non-empty word gives 0. The cast
 * requires that series' chart type to be a SeriesStyleRecord, as TagOfPieChartAction creates it.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;

import org.xml.sax.Attributes;

class TagOfPieTypeAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagOfPieTypeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        String val = attributes.getValue("val");
        // A missing or empty value is treated as pie, so it yields mode 1, not the 0 of an unknown
        // word.
        if (val == null || val.length() == 0)
            val = "pie";
        if (val.equals("bar")) {
            ((SeriesStyleRecord) drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeries(drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).seriesList.size() - 1).getChartType()).mode = 2;
        } else if (val.equals("pie")) {
            // pie and pie of pie
            ((SeriesStyleRecord) drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeries(drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).seriesList.size() - 1).getChartType()).mode = 1;
        } else {
            ((SeriesStyleRecord) drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeries(drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).seriesList.size() - 1).getChartType()).mode = 0;
        }
    }
}
