/*
 * Handles a surface chart element. On start it builds one hidden series model with a surface chart
 * type and adds it to the chart group at currentChartGroupIndex. On end it advances the shared
 * chartOrder counter and applies the importer's default 3D fill and data-label adjustments. The
 * order matters: the new series copies chartOrder before end increments it, so the next chart
 * element gets the next order value.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.SurfaceTypeRec;

import org.xml.sax.Attributes;

class TagSurfaceChartAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagSurfaceChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        // The same byte 10 is passed to create3DRec below, so the group format index and the
        // series' 3D record use one value.
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 10, null);

        SeriesModel currentEntry = new SeriesModel(drawingMLChartImporter.chartDoc);
        currentEntry.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        currentEntry.setChartType(new SurfaceTypeRec());
        ((SurfaceTypeRec) currentEntry.getChartType()).setFlags((short) 0x2);
        currentEntry.textFormat = drawingMLChartImporter.create3DRec((byte) 10);
        currentEntry.textFormat.stride = 100;
        currentEntry.setHidden(true);
        currentEntry.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        currentEntry.dataLabels.gridFormat = new ChartOptionsRec();

        drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addSeries(currentEntry);
    }

    @Override
    public void end(String uri) {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }

}
