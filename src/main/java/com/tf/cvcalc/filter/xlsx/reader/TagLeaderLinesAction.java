/*
 * Creates a line object with type code 3 and gives its line format the importer's default style.
 * It then attaches the line as leader lines to the series model at the current chartOrder,
 * replacing any already there.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartLineDoc;

import org.xml.sax.Attributes;

class TagLeaderLinesAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    public TagLeaderLinesAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        ChartLineDoc line = new ChartLineDoc((short) 3);
        drawingMLChartImporter.applyDefaultStyleToOtherLines(line.lineFormat);
        drawingMLChartImporter.chartDoc.getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder).leaderLines = line;
    }
}
