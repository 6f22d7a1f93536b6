/*
 * Imports a 2D area chart element. start() registers chart format 6 for the current group and
 * appends a visible series model of TwoFlagRecord type with fresh data-label formatting. end()
 * advances the shared chart order and applies the 2D default fills and data-label visibility.
 * Unlike the 3D handler, it attaches no 3D record.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;

import org.xml.sax.Attributes;

class TagAreaChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAreaChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 6,
                null);

        SeriesModel seriesModel = new SeriesModel(drawingMLChartImporter.chartDoc);

        seriesModel.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        seriesModel.setChartType(new TwoFlagRecord());
        seriesModel.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        seriesModel.dataLabels.gridFormat = new ChartOptionsRec();

        seriesModel.chartTypeCode = 6;
        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .addSeries(seriesModel);
    }

    @Override
    public void end(String gotElementName) {
        // The order is bumped only when the element closes, so the value stored in start()
        // identifies this chart for the whole element.
        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }
}
