/*
 * Builds a hidden series for a 3D line chart when the element opens and finishes it when the
 * element closes. start selects chart group format index 2 and creates the series with its order
 * taken from chartOrder. It gets a TwoBitFlagRecord chart type, the record from create3DRec((byte)
 * 2) and fresh data-label options, then joins the current chart group. end advances chartOrder and
 * applies the 3D fill and data-label defaults.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;

import org.xml.sax.Attributes;

class TagLine3DChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLine3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void end(String name) {
        handleEnd();
    }

    private void handleEnd() {
        // chartOrder is bumped only on close, so child handlers that index getSeriesModel by
        // chartOrder read the same value stored as this series' order.
        drawingMLChartImporter.axisInformation.chartOrder++;

        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }

    @Override
    public void start(String name, Attributes atts) {

        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 2, null);

        SeriesModel series = new SeriesModel(drawingMLChartImporter.chartDoc);
        series.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        series.setChartType(new TwoBitFlagRecord());
        series.setHidden(true);
        series.textFormat = drawingMLChartImporter.create3DRec((byte) 2);
        series.chartTypeCode = 2;
        series.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        series.dataLabels.gridFormat = new ChartOptionsRec();

        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).addSeries(series);

    }
}
