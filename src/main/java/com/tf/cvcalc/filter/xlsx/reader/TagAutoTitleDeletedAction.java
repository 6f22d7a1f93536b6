/*
 * When an autoTitleDeleted element's val is true, rebuilds the chart document's trendLine entry
 * with a new legend model, position and flag records and automatic colour. A false val or a null
 * trendLine leaves the document unchanged.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.PosRec;

import org.xml.sax.Attributes;

class TagAutoTitleDeletedAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAutoTitleDeletedAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {
        boolean isMissingGraphTitle = XlsxReadUtil.isTrue(available
                .getValue("val"));

        if (isMissingGraphTitle) {
            ChartSeries chartSeries = drawingMLChartImporter.chartDoc.trendLine;
            if (chartSeries != null) {
                // The previous label, format and cellRef are replaced rather than merged, so
                // values set before this element are discarded.
                chartSeries.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
                chartSeries.format = new PosRec((short) 0x2, (short) 0x2);
                chartSeries.cellRef = new ChartFlagRec((short) 0x1, (short) 0, (short) 0);
                chartSeries.chartOptions.autoColor = true;
            }
        }
    }
}
