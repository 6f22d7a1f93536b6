/*
 * Parses a major unit from val and writes it according to the parent element. Under dateAx it is
 * truncated to int and goes into groupId of the category axis' SeriesOptions record, with
 * showSeriesName cleared. Under valAx it becomes majorUnit of the current axis document's scale,
 * and the automatic major unit is switched off.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.AxisScale;

import org.xml.sax.Attributes;

class TagMajorUnitAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMajorUnitAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        double value = 0;
        try {
            value = Double.parseDouble(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }

        if (drawingMLChartImporter.getParent().equals("dateAx")) {

            // The cast truncates, so 2.9 becomes 2. This branch creates no SeriesOptions, so the
            // category axis must already hold one.
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.groupId = (int) value;

            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.showSeriesName = false;

        } else if (drawingMLChartImporter.getParent().equals("valAx")) {
            if (drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat == null) {
                // Here a missing scale record is created before the unit is written.
                drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat = new AxisScale();
            }
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.majorUnit = value;
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.autoMajorUnit = false;
        }

    }

}
