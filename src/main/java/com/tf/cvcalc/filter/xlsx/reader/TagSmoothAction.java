/*
 * Applies a boolean val in one of two places depending on the parent element. Under ser it sets
 * flag one on the ChartOptionsRec of the last entry's series group, creating group and record when
 * absent. Elsewhere it sets printable on the position flags of the chart root's dataLabels group,
 * building that group with ChartSeriesUtil.copyGroup and its flags with copyMissingParts when
 * needed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.OptionFlags;
import com.tf.cvchart.doc.util.ChartSeriesUtil;

import org.xml.sax.Attributes;

class TagSmoothAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSmoothAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String rawName, Attributes att) {
        // Unlike the label handlers, false is written too, so an explicit false is stored rather
        // than ignored.
        boolean smooth = XlsxReadUtil.isTrue(att.getValue("val"));
        if (drawingMLChartImporter.getParent().equals("ser")) {
            ChartData data = drawingMLChartImporter.chartDoc.getEntryAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1);
            if (data.seriesGroup == null) {
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
           
            if (data.seriesGroup.gridFormat == null) {
                data.seriesGroup.gridFormat = new ChartOptionsRec();
            }
            ChartOptionsRec rec = data.seriesGroup.gridFormat;           
            rec.setFlagOne(smooth);
        } else {
            ChartDocument chartDoc = drawingMLChartImporter.chartDoc;
            SeriesModel m = ChartSeriesUtil.getChartRoot(chartDoc);
            PlotAreaModel f = m.dataLabels;
            if (f == null) {
                f = ChartSeriesUtil.copyGroup(chartDoc, null, (short)-1, (short)0);
                // The new group is stored on the root so later tags reuse it instead of copying
                // again.
                m.dataLabels = f;
            }
            
            OptionFlags flag = f.getPosition();
            if (flag == null) {
                // getPosition is read a second time after copyMissingParts fills in absent parts.
                ChartSeriesUtil.copyMissingParts(f, null);
                flag = f.getPosition();
            }
            flag.setPrintable(smooth);
        }
    }
}
