/*
 * When another module is supported and haveNoXLSX is true, resets a ShapeDataRec of the last entry
 * to auto format and drops its cached bytes. Under tx the source record is used, but only when the
 * element four names back in trace is ser; under cat or xVal the title record is used. Other
 * ancestors return without change.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.rec.ShapeDataRec;

import org.xml.sax.Attributes;

class TagStrCacheAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagStrCacheAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String rawName, Attributes att) {
        if (drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.haveNoXLSX()) {
            ShapeDataRec shape = null;
            if (drawingMLChartImporter.getAncestor().equals("tx")) {
                // In series title
                if (drawingMLChartImporter.trace.size() > 4 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("ser")) { 
                    ChartData data = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1);
                    shape = data.sourceRecord; 
                } else {
                    return;
                }
            } else if (drawingMLChartImporter.getAncestor().equals("cat") || drawingMLChartImporter.getAncestor().equals("xVal")) {
                // X values
                ChartData data = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1);
                shape = data.titleRecord;
            } else {
                return;
            }
           
            // Chart types 11 and 5 keep their cached x values
            if (shape != null && (drawingMLChartImporter.axisInformation.currentChartType != 11
                    && drawingMLChartImporter.axisInformation.currentChartType != 5
                    || !drawingMLChartImporter.getAncestor().equals("xVal"))) {
                // Reset to auto format
                shape.autoFormat = 1;
                // For tx and cat records the reset happens for every chart type; only xVal under
                // types 11 or 5 is left as is.
                shape.setDataBytes(null);
            }
        }
    }
}
