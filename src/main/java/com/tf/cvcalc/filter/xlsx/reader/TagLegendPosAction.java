/*
 * Maps the val attribute onto the position byte and auto-position flag of the legend. The legend
 * must already exist, because the getLegend() result is used directly.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class TagLegendPosAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagLegendPosAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String name, Attributes atts) {
        int position = 0;
        boolean autoPosition = true;

        // Bottom ("b") keeps position 0; top and bottom switch the flag off.
        String value = atts.getValue("val");
        // Mapping: "tr" gives 1, "b" 0, "t" 2, "l" 4, "r" 3; any other string gives 7, as does a
        // missing attribute in the else branch below.
        if (value != null) {
            if (value.equals("tr")) {
                position = 1;
            } else if (value.equals("b")) {
                autoPosition = false;
            } else if (value.equals("t")) {
                position = 2;
                autoPosition = false;
            } else if (value.equals("l")) {
                position = 4;
            } else if (value.equals("r")) {
                position = 3;
            } else {
                position = 7;
            }
        } else {
            position = 7;
        }
        drawingMLChartImporter.chartDoc.getLegend().legendRecord.position = (byte) position;
        drawingMLChartImporter.chartDoc.getLegend().legendRecord.setAutoPosition(autoPosition);
    }
}
