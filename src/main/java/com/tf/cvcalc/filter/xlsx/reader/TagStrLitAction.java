/*
 * Resets the last entry's title record to auto format when a literal string block starts, without
 * clearing its data bytes and without the module or chart-type checks done for cached strings.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.rec.ShapeDataRec;

import org.xml.sax.Attributes;

class TagStrLitAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagStrLitAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String rawName, Attributes att) {
        ChartData data = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1);                 
        // An entry with a non-null titleRecord must exist; neither is checked.
        ShapeDataRec shape = data.titleRecord;  // X values

        // Reset to auto format
        shape.autoFormat = 1;
    }
}
