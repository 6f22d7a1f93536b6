/*
 * Pushes the shared upDownBarGap onto the chart at the current chartOrder when the up/down bars
 * element ends, after its children have been read; start does nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class TagUpDownBarsAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagUpDownBarsAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
    }

    @Override
    public void end(String uri) {
        // A gap of 0 is skipped, so a zero gap never overwrites values already on the up bars or
        // the series group.
        if (drawingMLChartImporter.axisInformation.upDownBarGap != 0) {
            if (drawingMLChartImporter.chartDoc.getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder).errorBarPlus != null) {
                drawingMLChartImporter.chartDoc.getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder).errorBarPlus.options.value =
                    drawingMLChartImporter.axisInformation.upDownBarGap;
            }
            // The same gap is also written as gapWidth of the entry's seriesGroup bounds when that
            // group exists.
            if (drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.axisInformation.chartOrder).seriesGroup != null) {
                drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.axisInformation.chartOrder).seriesGroup.plotAreaBounds.gapWidth =
                    drawingMLChartImporter.axisInformation.upDownBarGap;
            }
        }
    }
}
