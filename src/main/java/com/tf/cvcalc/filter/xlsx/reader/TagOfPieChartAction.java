/*
 * Sets up an of-pie chart. On start it registers chart group format code 15, then adds a new
 * series model to the current chart group with a SeriesStyleRecord chart type and an empty data
 * label model. On end, after the child elements are read, it advances the shared chartOrder
 * counter and applies default fills and data label visibility.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.SeriesStyleRecord;

import org.xml.sax.Attributes;

class TagOfPieChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagOfPieChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void end(String nsURI) {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 15, null);
        
        SeriesModel sm = new SeriesModel(drawingMLChartImporter.chartDoc);
        // The series takes the current chartOrder, and the counter advances only in end, so the
        // next chart element gets the next number.
        sm.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        SeriesStyleRecord ior = new SeriesStyleRecord();
        ior.enabled = true;
        // The record starts enabled with sizeC 75 and sizeD 100; TagOfPieTypeAction later sets its
        // mode on this same series.
        ior.sizeC = 75;
        ior.sizeD = 100;
        sm.setChartType(ior);
        sm.chartTypeCode = 15;
        
        PlotAreaModel dLbls = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        dLbls.gridFormat = new ChartOptionsRec();
        sm.dataLabels = dLbls;
        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).addSeries(sm);
        // The group's legend text flags are reset to 0 once the new series is in place.
        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).plotArea.legendText.setFlags((short) 0);        
    }

}
