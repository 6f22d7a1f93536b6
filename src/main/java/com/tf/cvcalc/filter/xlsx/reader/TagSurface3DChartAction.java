/*
 * Sets up a surface chart group. start sets group format index 10, creates a series model with a
 * SurfaceTypeRec, a 3D record and data-label options, and adds it to the current chart group. end
 * advances the shared chart order, applies default 3D fills to data points and then adjusts data
 * label visibility for the whole chart.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceTypeRec;

import org.xml.sax.Attributes;

class TagSurface3DChartAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagSurface3DChartAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void end(String rawName) {
        // The series already took the old order in start; the increment gives the next chart
        // element the following number.
        drawingMLChartImporter.axisInformation.chartOrder++;
        
        // Apply default chart style
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
        // Label visibility is adjusted after the default fills, as the last step for this group.
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }

    @Override
    public void start(String rawName, Attributes att) {
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte)10, null);
        SeriesModel series = new SeriesModel(drawingMLChartImporter.chartDoc);
        series.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        // Flags are set on the chart type right after it is attached to the series.
        series.setChartType(new SurfaceTypeRec());
        ((SurfaceTypeRec)series.getChartType()).setFlags((short) 0x3);
        
        series.setHidden(true);
        // create3DRec receives the same 10 passed to setChartGroupFormatIndex above.
        series.textFormat = drawingMLChartImporter.create3DRec((byte)10);
        
        series.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        series.dataLabels.gridFormat = new ChartOptionsRec();
        // The group is looked up after setChartGroupFormatIndex has run, so it uses whatever index
        // that call left.
        ChartGroupModel sg = drawingMLChartImporter.chartDoc.getSeries((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        sg.addSeries(series);
    }
}
