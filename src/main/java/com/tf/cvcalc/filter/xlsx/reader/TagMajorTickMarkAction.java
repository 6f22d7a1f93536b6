/*
 * Maps a tick-mark style from val onto majorType in the axisInfo of one of the current group's
 * axes, chosen by the parent element. catAx or dateAx select the category axis, serAx the series
 * axis and valAx the value axis; other parents are ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;

import org.xml.sax.Attributes;

class TagMajorTickMarkAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMajorTickMarkAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {

        String value = atts.getValue("val");
        // An absent or empty value returns before any axis lookup, so nothing is touched.
        if (value == null || value.length() == 0) {
            return;
        }

        ChartGroup axis;

        if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {

            axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();

        } else if (drawingMLChartImporter.getParent().equals("serAx")) {

            axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis();

        } else if (drawingMLChartImporter.getParent().equals("valAx")) {

            axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getValueAxis();

        } else {
            return;
        }

        // Mapping: cross 3, in 1, none 0, out 2; any other string leaves majorType as it was.
        if (value.equals("cross")) {
            axis.axisInfo.majorType = 3;
        } else if (value.equals("in")) {
            axis.axisInfo.majorType = 1;
        } else if (value.equals("none")) {
            axis.axisInfo.majorType = 0;
        } else if (value.equals("out")) {
            axis.axisInfo.majorType = 2;
        }
    }

}
