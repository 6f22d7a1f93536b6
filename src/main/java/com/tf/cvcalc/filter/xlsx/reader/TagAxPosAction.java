/*
 * Records where an axPos element places the current axis, using only the first letter of val. On a
 * category or date axis, 'b' or 'l' sets slot 1 of isAxisAtMaximum to false and 'r' or 't' sets it
 * to true. On a value axis the slot is chosen from the letter and the chart type. On a series axis
 * the same letters set axis C's hasLegend flag instead. In every case the letter is then stored in
 * axPosition for the current group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.rec.charttype.ChartRecordBase;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

import org.xml.sax.Attributes;

class TagAxPosAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAxPosAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {

        String value = available.getValue("val");
        // A missing or empty val is ignored, leaving any earlier position values in place.
        if (value == null || value.length() == 0) {
            return;
        }

        if (drawingMLChartImporter.getParent().equals("catAx")
                || drawingMLChartImporter.getParent().equals("dateAx")) {

            if (value.charAt(0) == 'b' || value.charAt(0) == 'l') {
                drawingMLChartImporter.axisInformation.isAxisAtMaximum[drawingMLChartImporter.axisInformation.currentChartGroupIndex][1] = false;
            } else if (value.charAt(0) == 'r' || value.charAt(0) == 't') {
                drawingMLChartImporter.axisInformation.isAxisAtMaximum[drawingMLChartImporter.axisInformation.currentChartGroupIndex][1] = true;
            }

        } else if (drawingMLChartImporter.getParent().equals("valAx")) {

            // Slot 1 is used only for 't' or 'b' on a chart whose first series is not a
            // ThreeFieldFlagRecord with flag one set (barDir sets that flag for "bar"). For
            // example, a column chart with "b" gets slot 1 set to false, while the same chart with
            // "l", or a bar chart with "b", gets slot 0 set to false.
            int orientation = 1;

            ChartRecordBase chartTypeRec = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                    .getSeries(0).getChartType();

            // horizontal bars and left/right positions use the first slot
            if ((chartTypeRec instanceof ThreeFieldFlagRecord && ((ThreeFieldFlagRecord) chartTypeRec)
                    .isFlagOne())
                    || (value.charAt(0) != 't' && value.charAt(0) != 'b')) {
                orientation = 0;
            }

            // Letters other than b, l, r and t change no flag here but are still stored in
            // axPosition below.
            if (value.charAt(0) == 'b' || value.charAt(0) == 'l') {
                drawingMLChartImporter.axisInformation.isAxisAtMaximum[drawingMLChartImporter.axisInformation.currentChartGroupIndex][orientation] = false;
            } else if (value.charAt(0) == 'r' || value.charAt(0) == 't') {
                drawingMLChartImporter.axisInformation.isAxisAtMaximum[drawingMLChartImporter.axisInformation.currentChartGroupIndex][orientation] = true;
            }

        } else if (drawingMLChartImporter.getParent().equals("serAx")) {
            ChartGroup axisC = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                    .getAxisC();
            if (value.charAt(0) == 'b' || value.charAt(0) == 'l') {
                axisC.chartRecord.hasLegend = false;
            } else if (value.charAt(0) == 'r' || value.charAt(0) == 't') {
                axisC.chartRecord.hasLegend = true;
            }

        }

        // The letter goes to slot 1 only when the group already has both axis A and axis B; for
        // example, the second value axis of a two-value-axis chart lands in slot 1, and a lone
        // axis lands in slot 0.
        int axisIndex = 0;

        // dual axis case
        if (drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .getAxisA() != null
                && drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                        .getAxisB() != null)
            axisIndex = 1;

        drawingMLChartImporter.axisInformation.axPosition[drawingMLChartImporter.axisInformation.currentChartGroupIndex][axisIndex] = value
                .charAt(0);
    }
}
