/*
 * Creates the up-bar format for the current chart group. A default-styled BarsDoc takes the shared
 * upDownBarGap as its value and is attached as errorBarPlus of the group's last series, so the
 * group must already hold at least one series.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.ChartGroupModel;

import org.xml.sax.Attributes;

class TagUpBarsAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagUpBarsAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        ChartGroupModel chart =
            drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        BarsDoc bar = new BarsDoc(drawingMLChartImporter.chartDoc);
        drawingMLChartImporter.applyDefaultStyleToUpDownBars(bar, true);
        bar.options.value = drawingMLChartImporter.axisInformation.upDownBarGap;
        int dataLabel = chart.seriesList.size();
        chart.getSeries(dataLabel - 1).errorBarPlus = bar;
    }
}
