/*
 * Switches markers on or off for the series model at the current chartOrder. It edits the marker
 * record held in that series' dataLabels.wallFormat and creates one if absent. Elements under dPt,
 * pivotFmt or ser are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.MarkerFormatRec;

import org.xml.sax.Attributes;

class TagMarkerAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMarkerAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        if (drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("pivotFmt") || drawingMLChartImporter.getParent().equals("ser")) {
            return;
        }
        boolean value = XlsxReadUtil.isTrue(atts.getValue("val"));

        MarkerFormatRec marker = drawingMLChartImporter.chartDoc.getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder).dataLabels.wallFormat;

        if (marker == null) {
            marker = new MarkerFormatRec();
            drawingMLChartImporter.chartDoc.getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder).dataLabels.wallFormat = marker;
        }

        // Turning markers on only sets a type when none was set yet.
        if (!value) {
            // Switching off sets type 0 and clears auto, so a later "on" element picks type 1
            // again through the branch below.
            marker.markerType = 0;
            marker.auto = false;
        } else if (marker.markerType == 0) {
            marker.markerType = 1;
        }
    }

}
