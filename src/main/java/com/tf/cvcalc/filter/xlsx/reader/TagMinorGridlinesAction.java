/*
 * Resolves an axis of the current chart group from the parent element, with catAx and dateAx
 * sharing the category axis. It makes sure that axis holds a DisplayState in its category-axis
 * slot and sets that state's default flag to true. Any other parent leaves the chart unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.DisplayState;

import org.xml.sax.Attributes;

class TagMinorGridlinesAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMinorGridlinesAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {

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
        // An existing display state is reused; a new one is created with code 2 only when the slot
        // is empty.
        if (axis.getCategoryAxis() == null) {
            axis.setCategoryAxis(new DisplayState((short) 2));
        }
        axis.getCategoryAxis().setDefaultState(true);
    }

}
