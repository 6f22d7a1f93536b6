/*
 * Parses a minimum from val and applies it by the enclosing ancestor. Under catAx or dateAx it is
 * truncated to int and stored as index on the category axis' SeriesOptions record, with showValue
 * cleared. Under valAx it becomes min of the current axis document's scale, and the automatic
 * minimum is switched off.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagMinAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagMinAction(DrawingMLChartImporter drawingMLChartImporter) {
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

        if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx")) {

            // Example: "3.6" becomes 3. No SeriesOptions is created here, so the category axis
            // must already have one.
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.index = (int) value;

            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().seriesRecord.showValue = false;

        } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
            // The current axis document must already carry a scale record, as none is created in
            // this branch.
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.min = value;
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.autoMin = false;
        } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {

        }
    }

}
