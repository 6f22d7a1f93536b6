/*
 * Imports a 3D area chart element. start() registers chart format 6 for the current chart group,
 * builds a hidden series model with a 3D record from create3DRec and fresh data-label formatting,
 * and appends it to that group. end() advances the shared chart order so the next chart element
 * gets the next value, then applies the 3D default fills and data-label visibility.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;

import org.xml.sax.Attributes;

class TagArea3DChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagArea3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 6,
                null);

        SeriesModel seriesModel = new SeriesModel(drawingMLChartImporter.chartDoc);

        // The order is read here but only incremented in end(), so it stays the same for the whole
        // element.
        seriesModel.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        seriesModel.setChartType(new TwoFlagRecord());
        // Hiding the series and attaching a 3D record with the same code 6 is what separates this
        // handler from the 2D area handler, which does neither.
        seriesModel.setHidden(true);
        seriesModel.textFormat = drawingMLChartImporter.create3DRec((byte) 6);
        seriesModel.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        seriesModel.dataLabels.gridFormat = new ChartOptionsRec();
        seriesModel.chartTypeCode = 6;
        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .addSeries(seriesModel);
    }

    @Override
    public void end(String gotElementName) {
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }
}
