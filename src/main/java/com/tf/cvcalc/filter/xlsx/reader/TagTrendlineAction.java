/*
 * Creates a trendline entry and appends it to the chart document's entries when a trendline
 * element starts. The entry points to its parent through a SerParentRec. It starts with alignment
 * type 0, the value TagTrendlineTypeAction writes for linear. Its group is numbered from the
 * current trend count and gets a default-styled line format.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerParentRec;
import com.tf.cvchart.doc.util.ChartSeriesUtil;

import org.xml.sax.Attributes;

class TagTrendlineAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTrendlineAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        final ChartDocument chartDocument = drawingMLChartImporter.chartDoc;
        int secondaryEntryCount = drawingMLChartImporter.chartDoc.getEntryCount() - 1;
        ChartData trendline = new ChartData(chartDocument);
        SerParentRec serParentRecord = new SerParentRec();
        ChartValueRangeRec chartValueRangeRecord = new ChartValueRangeRec();
        ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) 0);
        // Adding 1 back to getEntryCount() - 1 gives the entry count before this entry is added;
        // with 3 entries the stored index is 3.
        serParentRecord.parentIndex = (short) (secondaryEntryCount + 1);
        trendline.seriesGroup =
            ChartSeriesUtil.newGroup(chartDocument, (short) chartDocument.getTrendCount(), (short) -1);
        trendline.axisRecord = serParentRecord;
        trendline.legendRecord = chartValueRangeRecord;
        trendline.header.rowFactor = 1;
        trendline.titleRecord.autoFormat = 1;

        trendline.seriesGroup.chartFormat = new LineFormatRec();
        drawingMLChartImporter.applyDefaultStyleToOtherLines(trendline.seriesGroup.chartFormat);
        
        drawingMLChartImporter.chartDoc.addEntry(trendline);
    }
}
