/*
 * Reads the boolean val of an auto element and, only when the parent is a date axis, stores it in
 * the showBubble flag of the series record of the current chart group's axis A; under any other
 * parent the value is ignored.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class TagAutoAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAutoAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {

        boolean isAutoCat = XlsxReadUtil.isTrue(available.getValue("val"));

        if (drawingMLChartImporter.getParent().equals("dateAx")) {
            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                    .getAxisA().seriesRecord.showBubble = isAutoCat;
        }
    }
}
