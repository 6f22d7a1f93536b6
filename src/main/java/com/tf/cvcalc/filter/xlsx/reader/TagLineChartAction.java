/*
 * Creates a line-chart series when the element opens, and advances chartOrder and applies line and
 * marker defaults when it closes. start selects chart group format index 2 and sets
 * chartLineVisible. The series is not marked hidden. Its data labels carry chart options, a line
 * format of weight 1 and a marker record, and the series is appended to the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;

import org.xml.sax.Attributes;

class TagLineChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLineChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void end(String name) {
        handleEnd();
    }

    private void handleEnd() {
        // Incrementing only on close keeps chartOrder equal to this series' order while nested
        // elements are handled.
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();
    }

    @Override
    public void start(String name, Attributes atts) {

        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 2, null);

        drawingMLChartImporter.axisInformation.chartLineVisible = true;

        SeriesModel series = new SeriesModel(drawingMLChartImporter.chartDoc);
        series.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        series.setChartType(new TwoBitFlagRecord());
        series.chartTypeCode = 2;
        series.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        series.dataLabels.gridFormat = new ChartOptionsRec();
        series.dataLabels.chartFormat = new LineFormatRec();
        series.dataLabels.chartFormat.lineWeight = 1;
        // The marker action later reads and edits this record through
        // getSeriesModel(chartOrder).dataLabels.wallFormat; it creates a fresh one only if this
        // slot is null.
        series.dataLabels.wallFormat = new MarkerFormatRec();

        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).addSeries(series);
    }
}
