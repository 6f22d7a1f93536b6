/*
 * Reads a marker symbol value and writes it into the marker format of a plot-area model; pivot
 * charts skip all of it. When the enclosing element is a series, the target is the last entry's
 * series-level group. Otherwise it is the data-point format for currentDataIdx, which is created
 * if absent. Each known symbol name sets a numeric markerType.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;

import org.xml.sax.Attributes;

class TagSymbolAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagSymbolAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        if (!drawingMLChartImporter.axisInformation.isPivot) {
            String symbol = atts.getValue("val");
            // A missing or empty val leaves the marker untouched, so defaults set elsewhere stay
            // in place.
            if (symbol == null || symbol.length() == 0) {
                return;
            }
            
            PlotAreaModel modelSeries = null;
            
            // Both branches read the last entry, so they rely on the enclosing series' entry
            // having been added before this child is parsed.
            if (drawingMLChartImporter.getAncestor().equals("ser")) {
                modelSeries = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1).seriesGroup;
            } else {
                modelSeries = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1)
                        .findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            
                if (modelSeries == null) {
                    modelSeries = drawingMLChartImporter.makeDataPointFormat(
                            drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1));
                }
            }

            // The default marker record is created here if absent, so none of the assignments
            // below hit a null wallFormat.
            if (modelSeries.wallFormat == null) {
                modelSeries.wallFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
            }

            if (symbol.equals("circle")) {
                modelSeries.wallFormat.markerType = 8;
            } else if (symbol.equals("dash")) {
                modelSeries.wallFormat.markerType = 7;
            } else if (symbol.equals("diamond")) {
                modelSeries.wallFormat.markerType = 2;
            } else if (symbol.equals("dot")) {
                modelSeries.wallFormat.markerType = 6;
            } else if (symbol.equals("none")) {
                modelSeries.wallFormat.markerType = 0;
                modelSeries.wallFormat.pictureFill = false;
            } else if (symbol.equals("picture")) {
                // picture only turns pictureFill on and keeps whatever markerType was already set.
                modelSeries.wallFormat.pictureFill = true;
            } else if (symbol.equals("plus")) {
                modelSeries.wallFormat.markerType = 9;
            } else if (symbol.equals("square")) {
                modelSeries.wallFormat.markerType = 1;
            } else if (symbol.equals("star")) {
                modelSeries.wallFormat.markerType = 5;
            } else if (symbol.equals("triangle")) {
                modelSeries.wallFormat.markerType = 3;
            } else if (symbol.equals("x")) {
                modelSeries.wallFormat.markerType = 4;
            }

            // Only these three shapes set noBackColor; other symbols leave the record's current
            // value.
            if (symbol.equals("plus") || symbol.equals("star") || symbol.equals("x")) {
                modelSeries.wallFormat.noBackColor = true;
            }
            // Any value except none, including an unrecognized name, turns off automatic marker
            // formatting.
            if (!symbol.equals("none")) {
                modelSeries.wallFormat.auto = false;
            }
        }
    }
}
