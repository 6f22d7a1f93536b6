/*
 * Reads an index from val and routes it by the parent element. Under ser it becomes the current
 * series index and is stamped into the newest series' error-bar and data-label formats. Under dPt,
 * dLbl or bandFmt it becomes the current data-point index, and under legendEntry the current
 * index. Pivot charts are skipped entirely.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;

import org.xml.sax.Attributes;

class TagIdxAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagIdxAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        if (drawingMLChartImporter.axisInformation.isPivot == true) {
            return;
        }
        short value = -1;
        try {
            value = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }

        if (drawingMLChartImporter.getParent().equals("ser")) {
            drawingMLChartImporter.axisInformation.currentIdx = value;
            // The error-bar format comes from the document's last series model, while the next
            // line takes the data-label format from the current group's last series; both get the
            // same index.
            drawingMLChartImporter.chartDoc.getSeriesModel((short) (drawingMLChartImporter.chartDoc.getSeriesModelCount() - 1)).errorBarMinus.getDataFormat().seriesIndex = value;
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeries(drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).seriesList.size() - 1).dataLabels.getDataFormat().seriesIndex = value;
        } else if (drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("dLbl") || drawingMLChartImporter.getParent().equals("bandFmt")) {
            drawingMLChartImporter.axisInformation.currentDataIdx = value;
        } else if (drawingMLChartImporter.getParent().equals("legendEntry")) {
            drawingMLChartImporter.axisInformation.currentIdx = value;
        }

        // This runs for every parsed value whatever the parent, so indices 0, 3, 2 leave the
        // maximum at 3.
        if (drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs < value) {
            drawingMLChartImporter.highestIdxOfAllSeriesOnAllGraphs = value;
        }
    }

}
