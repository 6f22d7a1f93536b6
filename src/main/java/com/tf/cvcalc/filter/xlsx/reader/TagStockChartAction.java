/*
 * On start, builds a SeriesModel with a TwoBitFlagRecord chart type, type code 2 and fresh
 * data-label records, and adds it to the current chart group. On end, it advances the shared chart
 * order counter and applies default line and marker styling to data points. The order stamped at
 * start is the value before end increments it, so start must precede end for each element.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;

import org.xml.sax.Attributes;

class TagStockChartAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagStockChartAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void end(String rawName) {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();
    }

    @Override
    public void start(String rawName, Attributes att) {
        // Runs before currentChartGroupIndex is read below, so any change it makes to the axis
        // information is in place when the group is looked up.
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte)2, "col");
        SeriesModel series = new SeriesModel(drawingMLChartImporter.chartDoc);
        // Each chart element gets the current chartOrder; end() increments it so the next element
        // gets the following number.
        series.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        series.setChartType(new TwoBitFlagRecord());
        series.chartTypeCode = 2;
        // Data labels receive new option and line format records, and the line format's default
        // flag is switched off.
        series.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        series.dataLabels.gridFormat = new ChartOptionsRec();
        series.dataLabels.chartFormat = new LineFormatRec();
        series.dataLabels.chartFormat.setDefault(false);
        ChartGroupModel sg = drawingMLChartImporter.chartDoc.getSeries((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        sg.addSeries(series);
    }
}
