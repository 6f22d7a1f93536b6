/*
 * Sets the regression type of the last secondary entry from the trendline type value. Names map to
 * alignment types passed to ChartSeriesUtil.applyAlignmentType: linear 0, log 1, poly 2, power 3,
 * exp 4, movingAvg 5. A missing or empty value counts as linear. An unrecognized name leaves the
 * record as it was.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.doc.util.ChartSeriesUtil;

import org.xml.sax.Attributes;

class TagTrendlineTypeAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTrendlineTypeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        String type = atts.getValue("val");
        
        // Takes the last secondary entry as the trendline being built, so it relies on that entry
        // existing when this child element is read.
        int secondaryEntryCount = drawingMLChartImporter.chartDoc.getSecondaryEntries().size() - 1;
        ChartValueRangeRec chartValueRangeRecord = drawingMLChartImporter.chartDoc.getSecondaryEntry(secondaryEntryCount).legendRecord;
        int alignmentType = 0;
        
        if (type == null || (type != null && type.length() == 0) || type.equals("linear")) {
            alignmentType = 0;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        } else if (type.equals("log")) {
            alignmentType = 1;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        } else if (type.equals("poly")) {
            alignmentType = 2;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        } else if (type.equals("power")) {
            alignmentType = 3;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        } else if (type.equals("exp")) {
            alignmentType = 4;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        } else if (type.equals("movingAvg")) {
            alignmentType = 5;
            ChartSeriesUtil.applyAlignmentType(chartValueRangeRecord, (byte) alignmentType);
        }
    }
}
