/*
 * Parses a log base from val. If the base is at least 2, it turns on logarithmic scaling for the
 * axis named by the enclosing ancestor. valAx uses the current axis document's scale record. catAx
 * and serAx use the current group's category or series axis, and only when that axis already has a
 * scale record. Only the flag is set; the base itself is not stored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagLogBaseAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLogBaseAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        double logBase = 0;
        try {
            logBase = Double.parseDouble(atts.getValue("val"));
            // Bases below 2, such as 1.5 or 0, return here and the axis scale is left unchanged.
            if (logBase < 2) {
                return;
            }
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }
        if (drawingMLChartImporter.getAncestor().equals("valAx")) {
            drawingMLChartImporter.axisInformation.currentAxisDoc.plotFormat.logScale = true;
        } else if (drawingMLChartImporter.getAncestor().equals("catAx") && drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .getCategoryAxis().plotFormat != null) {

            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis().plotFormat.logScale = true;

        } else if (drawingMLChartImporter.getAncestor().equals("serAx") && drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .getSeriesAxis().plotFormat != null) {

            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis().plotFormat.logScale = true;
        }
    }

}
