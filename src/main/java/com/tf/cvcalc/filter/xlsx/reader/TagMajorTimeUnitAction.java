/*
 * Converts a time unit from val into a code: days, a missing value or any unknown unit give 0,
 * months 1 and years 2. The code is stored as type on the SeriesOptions record of the current
 * group's category axis, which also clears showSeriesName.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.SeriesOptions;

import org.xml.sax.Attributes;

class TagMajorTimeUnitAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMajorTimeUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        String val = atts.getValue("val");
        int optVal = 0;
        if (val != null && !val.equals("days")) {
            if (val.equals("months")) {
                optVal = 1;
            } else if (val.equals("years")) {
                optVal = 2;
            }
        }
        ChartGroup axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();

        // Without a category axis the unit is dropped.
        if (axis != null) {
            // A missing record is created and seeded with the importer's default units before type
            // is written.
            if (axis.seriesRecord == null) {
                axis.seriesRecord = new SeriesOptions();
                drawingMLChartImporter.setAxcExtRecDefaultUnit(axis.seriesRecord);
            }
            axis.seriesRecord.showSeriesName = false;
            axis.seriesRecord.type = (short)optVal;
        }

    }

}
