/*
 * Parses val as a double and writes it into the SeriesStyleRecord of the current group's last
 * series, with the target field chosen by the record's style kind: kind 0 to sizeA, 1 to value, 2
 * to sizeB. A missing or unparsable val is logged at debug level and the tag is ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;

import org.xml.sax.Attributes;

class TagSplitPosAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSplitPosAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String rawName, Attributes att) {
        double splitPos = 0d;
        try {
            String val = att.getValue("val");
            splitPos = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
            return;
        }
        
        ChartGroupModel series = drawingMLChartImporter.chartDoc.getSeries((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        SeriesStyleRecord rec = (SeriesStyleRecord) series.getSeries(series.seriesList.size()-1).getChartType();
        // The kind comes from setStyleKind, which TagSplitTypeAction calls, so the split type
        // decides the field. Example: kind 0 with "3.7" stores 3; kind 3 matches no branch and
        // stores nothing.
        if (rec.getStyleKind() == 0) {
            rec.sizeA = (short)splitPos;
        } else if (rec.getStyleKind() == 1) {
            rec.value = splitPos;
        } else if (rec.getStyleKind() == 2) {
                rec.sizeB = (short)splitPos;
        }   
    }
}
