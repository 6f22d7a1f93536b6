/*
 * Reads a numeric val as a marker size and stores it, multiplied by 20, in the marker format of
 * either the last entry's series group or one data point's format. Missing groups and formats are
 * created on the way, and any other ancestor ignores the tag.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.PlotAreaModel;

import org.xml.sax.Attributes;

class TagSizeAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSizeAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String rawName, Attributes att) {
        // 100 is the fallback when val is missing or not a short integer, and it is not scaled.
        // Example: "7" gives 140, "x" keeps 100. The product is narrowed back to short, so values
        // above 1638 wrap around.
        short markerSize = 100;
        try {
            markerSize = Short.parseShort(att.getValue("val"));
            markerSize *= 20;
        } catch (NumberFormatException e) {}
        ChartData data = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1);  
        
        PlotAreaModel sf = null;
        // Under ser the size lives on the last entry's seriesGroup; under dPt the format for
        // currentDataIdx is found or made by the importer.
        if (drawingMLChartImporter.getAncestor().equals("ser")) {
            sf = data.seriesGroup;
            if (sf == null) {
                sf = new PlotAreaModel(drawingMLChartImporter.chartDoc);
                data.seriesGroup = sf;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("dPt")) {
            sf = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if (sf == null) {
                sf = drawingMLChartImporter.makeDataPointFormat(data);
            }
        } else {
            return;
        }

        // A default marker format record is created on first use so the size has a place to be
        // stored.
        if (sf.wallFormat == null) {
            sf.wallFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
        }
        sf.wallFormat.markerSize = markerSize;                  
    }
}
