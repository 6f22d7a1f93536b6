/*
 * Stores the tick mark skip interval in the chartRecord size field of the current chart group's
 * catAx (axis A) or serAx (axis C). A val that Short.parseShort rejects, including a missing one,
 * is logged and dropped. Any other parent element ends the call without change.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;

import org.xml.sax.Attributes;

class TagTickMarkSkipAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTickMarkSkipAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        short tickMarkSkip;

        try {
            tickMarkSkip = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
            return;
        }

        ChartGroup ax;

        if (drawingMLChartImporter.getParent().equals("catAx")) {
            ax = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisA();
        } else if (drawingMLChartImporter.getParent().equals("serAx")) {
            ax = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisC();
        } else {
            return;
        }

        // No tick record or extra data block is created here, unlike the label skip handler; the
        // chosen axis must already carry a chartRecord.
        ax.chartRecord.size = tickMarkSkip;
    }
}
