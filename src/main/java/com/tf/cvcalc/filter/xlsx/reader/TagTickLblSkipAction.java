/*
 * Stores the tick label skip interval for a category or series axis of the current chart group.
 * The val is parsed as a short; a missing, non-numeric or out-of-range value is logged at debug
 * level and ignored. The value goes into the axis chartRecord type field. When it differs from 1,
 * the axis also gets an extra data block built from default records if it has none yet.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartSeriesGroup;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.DataPointRecord;
import com.tf.cvchart.doc.rec.LegendRec;
import com.tf.cvchart.doc.rec.SecondEndRec;
import com.tf.cvchart.doc.rec.TickRec;

import org.xml.sax.Attributes;

class TagTickLblSkipAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTickLblSkipAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        short tickLblSkip;

        try {
            tickLblSkip = Short.parseShort(atts.getValue("val"));
        } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
            return;
        }

        ChartGroup ax;

        // Only catAx (axis A) and serAx (axis C) are handled; dateAx and valAx parents end the
        // call, unlike the label position handler.
        if (drawingMLChartImporter.getParent().equals("catAx")) {
            ax = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisA();
        } else if (drawingMLChartImporter.getParent().equals("serAx")) {
            ax = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisC();
        } else {
            return;
        }

        if (ax.axisInfo == null) {
            ax.axisInfo = new TickRec( (byte)2, (byte)0, (byte)3 );
        }

        ax.chartRecord.type = tickLblSkip;

        // A skip other than 1 needs the extra axis data block, created with defaults
        if (tickLblSkip != 1 && ax.extraData == null) {
        	ChartDocument chartDocument = drawingMLChartImporter.chartDoc;
            ChartSeriesGroup daox = new ChartSeriesGroup(chartDocument);
            daox.header = new DataLabelRec();
            daox.addItem(new DataPointRecord());
            daox.addItem(new DataPointRecord());
            daox.addItem(new DataPointRecord());
            daox.legend = new LegendRec();
            daox.layout = new SecondEndRec();

            // Only items 0 and 2 get explicit value types; item 1 keeps what its constructor set.
            daox.getItem(0).valueType = 13;
            daox.getItem(2).valueType = 4;
            daox.legend.width = 100;
            daox.legend.spacing = 2;
            daox.legend.offset = -31976 ;
            daox.layout.mode = 4;
            ax.extraData = daox;
        }
    }
}
