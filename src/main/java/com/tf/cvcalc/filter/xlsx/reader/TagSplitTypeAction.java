/*
 * Maps val to a style kind on the SeriesStyleRecord of the current group's last series: cust to 3,
 * percent to 2, pos to 0 and val to 1, each also setting enabled to false. Any other or missing
 * value sets enabled to true and keeps the kind already there.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;

import org.xml.sax.Attributes;

class TagSplitTypeAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSplitTypeAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
    @Override
    public void start(String rawName, Attributes att) {
        String splitType = att.getValue("val");
        ChartGroupModel series = drawingMLChartImporter.chartDoc.getSeries((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        SeriesStyleRecord rec = (SeriesStyleRecord) series.getSeries(series.seriesList.size()-1).getChartType();
        // These kinds decide which field TagSplitPosAction writes; kind 3 has no branch there, so
        // a position read after cust is not stored.
        if (splitType != null && splitType.equals("cust")) {
            rec.enabled = false;
            rec.setStyleKind((short) 3);
        } else if (splitType != null && splitType.equals("percent")) {
            rec.enabled = false;
            rec.setStyleKind((short) 2);
        } else if (splitType != null && splitType.equals("pos")) {
            rec.enabled = false;
            rec.setStyleKind((short) 0);
        } else if (splitType != null && splitType.equals("val")) {
            rec.enabled = false;
            rec.setStyleKind((short) 1);
        } else {
            rec.enabled = true;
        }
    }
}
