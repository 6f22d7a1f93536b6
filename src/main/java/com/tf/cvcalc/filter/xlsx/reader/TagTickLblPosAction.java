/*
 * Applies a tick label position to one axis of the current chart group, treating an absent or
 * empty val as nextTo. The enclosing axis element picks the axis: catAx and dateAx use axis A,
 * valAx axis B, serAx axis C, and any other parent ends the call. A missing tick record is created
 * with defaults before labelPosition is set. With none on a category or date axis, every series
 * whose chart type is a single-flag record first has its flag cleared.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecord;
import com.tf.cvchart.doc.rec.charttype.SingleFlagRecordB;

import org.xml.sax.Attributes;

class TagTickLblPosAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTickLblPosAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        boolean flag = false;
        TickRec axisInfo = null;

        final String value = atts.getValue("val");
        String tickLblPos = value;
        if (tickLblPos == null || tickLblPos.length() == 0) {
            tickLblPos = "nextTo";
        }

        final ChartGroupModel chart =
                drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex);

        // This loop only detects whether any series in the group uses a single-flag chart type;
        // flag ends true if at least one matches.
        for (int i = 0; i < chart.seriesList.size(); i++) {
            if (chart.getSeries(i).getChartType() instanceof SingleFlagRecordB ||
                chart.getSeries(i).getChartType() instanceof SingleFlagRecord) {
                flag = true;
            }
        }

        if (flag) {
            if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
                if (tickLblPos.equals("none")) {
                    for (int i = 0; i < chart.seriesList.size(); i++) {
                        if (chart.getSeries(i).getChartType() instanceof SingleFlagRecordB) {
                            ((SingleFlagRecordB)chart.getSeries(i).getChartType()).setFlagOne(false);
                        } else if (chart.getSeries(i).getChartType() instanceof SingleFlagRecord) {
                            ((SingleFlagRecord)chart.getSeries(i).getChartType()).setFlagOne(false);
                        }
                    }
                }
            }
        }

        ChartGroup ax = null;
        if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
            ax = chart.getAxisA();
        } else if (drawingMLChartImporter.getParent().equals("serAx")) {
            ax = chart.getAxisC();
        } else if (drawingMLChartImporter.getParent().equals("valAx")) {
            ax = chart.getAxisB();
        } else {
            return;
        }

        axisInfo = ax.axisInfo;
        if (axisInfo == null) {
            // Same default tick record as TagTickLblSkipAction creates, so whichever element
            // arrives first yields an identical record.
            axisInfo = new TickRec( (byte)2, (byte)0, (byte)3 );
            ax.axisInfo = axisInfo;
        }

        // Mapping: high 2, low 1, nextTo 3, none 0; any other text keeps the existing
        // labelPosition.
        if (tickLblPos.equals("high")) {
            axisInfo.labelPosition = 2;
        } else if (tickLblPos.equals("low")) {
            axisInfo.labelPosition = 1;
        } else if (tickLblPos.equals("nextTo")) {
            axisInfo.labelPosition = 3;
        } else if (tickLblPos.equals("none")) {
            axisInfo.labelPosition = 0;
        }
    }
}
