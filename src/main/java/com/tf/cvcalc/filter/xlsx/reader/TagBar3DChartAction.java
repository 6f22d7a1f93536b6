/*
 * Imports a 3D bar chart element. start() does nothing; all the work happens in end(), after child
 * elements such as barDir have created the series model. end() makes sure a plot-area layout
 * exists, copies its overlap and gap into the spacing of matching series models, and may add a
 * default axis C with floor and wall styling. It then advances the chart order and applies the 3D
 * default fills and data-label visibility.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ExtraRec;
import com.tf.cvchart.doc.rec.MarkerRec;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

import org.xml.sax.Attributes;

class TagBar3DChartAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBar3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {
    }

    @Override
    public void end(String gotElementName) {
        // chartOrder is still the value barDir stored in the new model, because it is only
        // incremented at the end of this method.
        SeriesModel seriesModel = drawingMLChartImporter.chartDoc
                .getSeriesModel(drawingMLChartImporter.axisInformation.chartOrder);

        ExtraRec plotAreaLayout = seriesModel.dataLabels.plotAreaLayout;
        // A default layout is created when no child element set one, so the loop below always has
        // overlap and gap values to copy.
        if (plotAreaLayout == null) {
            plotAreaLayout = new ExtraRec();
            seriesModel.dataLabels.plotAreaLayout = plotAreaLayout;
        }

        // Spacing is copied only to models whose yErrorBars presence matches the last model's. For
        // example, if the last model's yErrorBars is null, only other models with null yErrorBars
        // receive the values.
        for (short i = 0; i < drawingMLChartImporter.chartDoc.getSeriesModelCount(); i++) {
            if ((drawingMLChartImporter.chartDoc.getSeriesModel(i)
                    .yErrorBars != null) == (drawingMLChartImporter.chartDoc.getSeriesModel(
                            (short) (drawingMLChartImporter.chartDoc.getSeriesModelCount() - 1))
                            .yErrorBars != null)) {
                drawingMLChartImporter.chartDoc.getSeriesModel(i).errorBarMinus.spacing.overlap = plotAreaLayout.overlap;
                drawingMLChartImporter.chartDoc.getSeriesModel(i).errorBarMinus.spacing.gap = plotAreaLayout.gap;
            }
        }

        // The casts rely on the series type being the ThreeFieldFlagRecord that barDir sets. An
        // axis C is added only when the 3D record is unlocked, flags two and three are both clear,
        // and the group has no axis C yet.
        if (!seriesModel.textFormat.isLocked()
                && !((ThreeFieldFlagRecord) seriesModel.getChartType()).isFlagThree()
                && !((ThreeFieldFlagRecord) seriesModel.getChartType()).isFlagTwo()) {
            if (drawingMLChartImporter.chartDoc
                    .getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                    .getAxisC() == null) {
                ChartGroup axisC = new ChartGroup(drawingMLChartImporter.chartDoc,
                        (short) 2, new MarkerRec(), null);
                drawingMLChartImporter.chartDoc
                        .getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                        .setAxisC(axisC);
                // These are the same 3D tick defaults that the axId handler applies to a new axis.
                axisC.axisInfo.backMode = 1;
                axisC.axisInfo.labelPosition = 3;
                axisC.axisInfo.majorType = 2;
                axisC.axisInfo.minorType = 0;
                axisC.labelAxis = new DisplayState((short) 3);
                axisC.fillStyle = new AnchorRec();

                drawingMLChartImporter.applyDefaultStyleToFloorAndWalls(axisC);
            }
        }

        drawingMLChartImporter.axisInformation.chartOrder++;
        drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
        drawingMLChartImporter.adjustVisibleEntireDataLabel();
    }
}
