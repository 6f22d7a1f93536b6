/*
 * Creates the series model for a bar chart from a barDir element. It registers chart format 0 with
 * the direction for the current group and builds a ThreeFieldFlagRecord series, hidden and with a
 * 3D record when the parent is bar3DChart. It appends the series to the group, then sets flag one
 * to false for "col" or true for "bar". The bar3DChart end handler and axPos later read this
 * model's type and flag.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

import org.xml.sax.Attributes;

class TagBarDirAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagBarDirAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {
        String direction = available.getValue("val");
        if (direction == null || direction.length() == 0) {
            // A missing or empty val is treated as a column chart.
            direction = "col";
        }
        drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 0,
                direction);

        SeriesModel seriesModel = new SeriesModel(drawingMLChartImporter.chartDoc);

        seriesModel.properties.order = drawingMLChartImporter.axisInformation.chartOrder;
        seriesModel.setChartType(new ThreeFieldFlagRecord());
        if (drawingMLChartImporter.getParent().equals("bar3DChart")) {
            seriesModel.setHidden(true);
            seriesModel.textFormat = drawingMLChartImporter.create3DRec((byte) 0);
        }
        seriesModel.chartTypeCode = 0;
        seriesModel.dataLabels = new PlotAreaModel(drawingMLChartImporter.chartDoc);
        seriesModel.dataLabels.gridFormat = new ChartOptionsRec();

        ((ThreeFieldFlagRecord) seriesModel.getChartType()).sizeValue = 150;
        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .addSeries(seriesModel);

        // Any direction other than "col" or "bar" leaves flag one as the constructor set it and
        // does not touch isBarDirectionX.
        ChartGroupModel chartGroop = drawingMLChartImporter.chartDoc
                .getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        // for bar and column property change
        if (chartGroop.getSeries(chartGroop.seriesList.size() - 1)
                .getChartType() instanceof ThreeFieldFlagRecord) {
            if (direction.equals("col")) {
                ((ThreeFieldFlagRecord) chartGroop.getSeries(chartGroop.seriesList.size() - 1)
                        .getChartType()).setFlagOne(false);
            } else if (direction.equals("bar")) {
                ((ThreeFieldFlagRecord) chartGroop.getSeries(chartGroop.seriesList.size() - 1)
                        .getChartType()).setFlagOne(true);
                // Only the "bar" direction sets this field; "col" does not clear it.
                drawingMLChartImporter.axisInformation.isBarDirectionX = true;
            }
        }
    }
}
