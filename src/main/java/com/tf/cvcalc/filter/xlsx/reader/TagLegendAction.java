/*
 * Builds a default legend only when the chart document reports none, so a repeated legend element
 * leaves earlier settings alone.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.LegendModel;

import org.xml.sax.Attributes;

class TagLegendAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLegendAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        if (drawingMLChartImporter.chartDoc.getLegend() == null) {
            // The legend is an AxisFormatModel whose axisTicks get the default font color and
            // whose dataFormat is a LegendModel framed with no line, fill or effect, attached to
            // the first series of chart group 0.
            AxisFormatModel axisFormatModel = new AxisFormatModel(drawingMLChartImporter.chartDoc);
            drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axisFormatModel.axisTicks);
            axisFormatModel.dataFormat = new LegendModel(drawingMLChartImporter.chartDoc);
            drawingMLChartImporter.applyDefaultStyleNoLineNoFillNoEffectToFrame(axisFormatModel.dataFormat);
            axisFormatModel.legendRecord.flags = 0x1F;
            axisFormatModel.legendRecord.spacing = 1;
            // Position 3 with auto positioning is the same value the legend-position action writes
            // for "r"; that action overwrites it when a position element follows.
            axisFormatModel.legendRecord.position = 3;
            axisFormatModel.legendRecord.setAutoPosition(true);
            drawingMLChartImporter.chartDoc.getChartGroup(0).getSeries(0).axisFormat = axisFormatModel;
        }
    }
}
