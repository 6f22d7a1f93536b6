/*
 * Processes an axId element in one of two roles, depending on its parent. Inside catAx, dateAx,
 * valAx or serAx it looks up the chart group and format registered for the id, builds a new axis
 * ChartGroup for that axis kind, and installs it as axis A, B or C of the group. It then applies
 * 3D or 2D tick defaults and the default axis-line style, and publishes the axis as currentAxisDoc
 * for the axis's later child elements. Under any other parent it registers a first-seen id; if the
 * id is already registered to a different group, it merges the second group's first series into
 * group 0. The axis lookups therefore depend on the ids having been registered earlier by the
 * chart-type elements.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.ChartValue;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.AxisScale;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.MarkerRec;
import com.tf.cvchart.doc.rec.SeriesOptions;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.drawing.DefaultShape;

import org.xml.sax.Attributes;

class TagAxIdAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAxIdAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String gotElementName, Attributes available) {

        int axId;
        // A non-numeric or absent val is logged at debug level and the whole element is skipped.
        try {
            axId = Integer.parseInt(available.getValue("val"));
        } catch (NumberFormatException ex) {
            TFLog.debug(TFLog.Category.FILTER, ex.getMessage(), ex);
            return;
        }

        if (drawingMLChartImporter.getParent().equals("catAx")
                || drawingMLChartImporter.getParent().equals("dateAx")
                || drawingMLChartImporter.getParent().equals("valAx")
                || drawingMLChartImporter.getParent().equals("serAx")) {
            // These fields are shared with the other tag actions; for example, axPos reads
            // currentChartGroupIndex to decide which group's position arrays it updates.
            drawingMLChartImporter.axisInformation.currentAxisId = axId;
            drawingMLChartImporter.axisInformation.currentChartGroupIndex = ((Short) drawingMLChartImporter.axisInformation.axIdChartGroupTable
                    .get(axId)).shortValue();
            drawingMLChartImporter.axisInformation.currentChartFormatIndex = ((Short) drawingMLChartImporter.axisInformation.axIdChartFormatTable
                    .get(axId)).shortValue();
            // A negative group index means the id is not tied to a usable group, so processing
            // stops and currentAxisDoc keeps its previous axis.
            if (drawingMLChartImporter.axisInformation.currentChartGroupIndex < 0) {
                TFLog.debug(TFLog.Category.FILTER, "axId : id mismatch.");
                return;
            }
            // Create axis groups for each type
            ChartGroup newAxisGroup = null;
            if (drawingMLChartImporter.getParent().equals("catAx")
                    || drawingMLChartImporter.getParent().equals("dateAx")) {
                SeriesOptions axcExtRec;
                // A date axis gets default SeriesOptions, while a category axis gets the variant
                // built with false.
                if (drawingMLChartImporter.getParent().equals("dateAx")) {
                    axcExtRec = new SeriesOptions();
                    // Only when both checks pass, every String value in slice 2 of the data grid
                    // is replaced by its parsed number with the same type; for example, "45123"
                    // becomes 45123.0. Text that does not parse, such as "Q1", is logged and left
                    // as it is.
                    if (drawingMLChartImporter.isAnotherModuleSupported() && drawingMLChartImporter.haveNoXLSX()) {
                        // convert textual category values into numbers
                        ChartValue[][][] categoryValues = drawingMLChartImporter.chartDoc.dataGrid.cells;
                        ChartValue[][] xValue = categoryValues[2];
                        if (xValue != null) {
                            for (int i = 0; i < xValue.length; i++) {
                                ChartValue[] values = xValue[i];
                                if (values != null) {
                                    for (int j = 0; j < values.length; j++) {
                                        ChartValue value = values[j];
                                        if (value != null && value.value instanceof String) {
                                            try {
                                                xValue[i][j] = new ChartValue(Double.parseDouble(value.getText()),
                                                        value.type);
                                            } catch (NumberFormatException e) {
                                                TFLog.debug(TFLog.Category.FILTER, e.getMessage(), e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    axcExtRec = new SeriesOptions(false);
                }

                // The default unit is set on the options before they are handed to the new group's
                // constructor.
                drawingMLChartImporter.setAxcExtRecDefaultUnit(axcExtRec);

                newAxisGroup = new ChartGroup(drawingMLChartImporter.chartDoc,
                        (short) 0, new MarkerRec(), axcExtRec);

                newAxisGroup.dataSource = null;
                newAxisGroup.chartRecord.hasTitle = false;
                newAxisGroup.chartRecord.format = 1;

                newAxisGroup.axisInfo = new TickRec((byte) 2, (byte) 0, (byte) 3);

                if (drawingMLChartImporter.axisInformation.currentChartType == 10) {

                    newAxisGroup.chartRecord.hasTitle = false;
                    newAxisGroup.chartRecord.format = 1;

                }
                // In 3D the fill is first hidden with width 0; transfer3DFormat then replaces it
                // with the old axis A's fill if that one exists, and also carries over the label,
                // line style and text format.
                if (drawingMLChartImporter.axisInformation.is3d) {
                    ChartGroup axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                            .getAxisA();
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                            .setAxisA(newAxisGroup);
                    newAxisGroup.fillStyle = new AnchorRec();
                    newAxisGroup.fillStyle.visible = false;
                    newAxisGroup.fillStyle.width = 0;

                    transfer3DFormat(newAxisGroup, axis);
                } else {
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                            .setAxisA(newAxisGroup);
                }

            } else if (drawingMLChartImporter.getParent().equals("valAx")) {

                // A value axis gets a fill effect whose shape is contained in the current sheet,
                // plus an AnchorRec fill style, which is hidden just below.
                FillEffectRec fillEffect = new FillEffectRec();
                fillEffect.shape = new DefaultShape();
                fillEffect.shape.setContainer(drawingMLChartImporter.sheet);

                newAxisGroup = new ChartGroup(drawingMLChartImporter.chartDoc,
                        (short) 1, new AxisScale(), null, new TickRec(),
                        null, new DisplayState((short) 0), null, null, null, new AnchorRec(),
                        fillEffect, null);

                newAxisGroup.axisInfo.majorType = 2;

                newAxisGroup.fillStyle.visible = false;
                newAxisGroup.fillStyle.width = 0;

                // The first value axis in a group becomes axis B. A second value axis either
                // replaces B, copying the old B's 3D formats, or in 2D pushes the old B down to
                // axis A.
                if (drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                        .getAxisB() == null) {
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                            .setAxisB(newAxisGroup);
                } else {
                    if (drawingMLChartImporter.axisInformation.is3d) {
                        ChartGroup axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .getAxisB();
                        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .setAxisB(newAxisGroup);

                        transfer3DFormat(newAxisGroup, axis);
                    } else {
                        // the former value axis becomes axis A
                        ChartGroup axis = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .getAxisB();
                        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .setAxisB(newAxisGroup);

                        // The moved axis gets index 0 to match its new A slot, the axis count
                        // drops by one, and any axis B format follows it to axis A, leaving B's
                        // format null.
                        axis.index = 0;
                        drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .setAxisA(axis);
                        drawingMLChartImporter.chartDoc.chartInfo.axisCount--;
                        // if an axis B format exists, move it to axis A.
                        if (drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                .getAxisBFormat() != null) {
                            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                    .setAxisAFormat(drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                            .getAxisBFormat());
                            drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                                    .setAxisBFormat((ChartSeries) null);
                        }
                    }
                }

            } else if (drawingMLChartImporter.getParent().equals("serAx")) {
                // A series axis is created with index 2 and installed as axis C; for chart type
                // 10, or type 6 in 3D, its series record is removed.
                newAxisGroup = new ChartGroup(drawingMLChartImporter.chartDoc,
                        (short) 2, new MarkerRec(), null);

                if (drawingMLChartImporter.axisInformation.currentChartType == 10
                        || (drawingMLChartImporter.axisInformation.currentChartType == 6 && drawingMLChartImporter.axisInformation.is3d)) {
                    // these chart types have no series record
                    newAxisGroup.seriesRecord = null;
                }
                newAxisGroup.axisInfo = new TickRec((byte) 2, (byte) 0, (byte) 3);

                drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                        .setAxisC(newAxisGroup);
            } else {
                return;
            }

            // The shared 3D tick defaults are applied. labelAxis and fillStyle are created only
            // when absent, so the value axis's own fill and any formats carried over by
            // transfer3DFormat are kept.
            if (drawingMLChartImporter.axisInformation.is3d) {
                newAxisGroup.axisInfo.backMode = 1;
                newAxisGroup.axisInfo.labelPosition = 3;
                newAxisGroup.axisInfo.majorType = 2;
                newAxisGroup.axisInfo.minorType = 0;
                if (newAxisGroup.labelAxis == null) {
                    newAxisGroup.labelAxis = new DisplayState((short) 3);
                }

                if (newAxisGroup.fillStyle == null) {
                    newAxisGroup.fillStyle = new AnchorRec();
                }
            } else {
                newAxisGroup.axisInfo.majorType = 2;
            }

            // currentAxisDoc is assigned last, so the early returns above leave it pointing at the
            // previous axis.
            drawingMLChartImporter.applyDefaultStyleToAxisLine(newAxisGroup);
            drawingMLChartImporter.axisInformation.currentAxisDoc = newAxisGroup;
        } else {

            // Outside an axis element, an id not yet in the table is registered for the chart
            // currently being built.
            if (((Short) drawingMLChartImporter.axisInformation.axIdChartGroupTable.get(axId)) == null) {
                drawingMLChartImporter.axisInformation.registerAxId(axId);
            } else if (((Short) drawingMLChartImporter.axisInformation.axIdChartGroupTable.get(axId))
                    .shortValue() != drawingMLChartImporter.axisInformation.currentChartGroupIndex) {
                // merge two chart into group list 0
                drawingMLChartImporter.chartDoc.getChartGroup(0)
                        .addSeries(drawingMLChartImporter.chartDoc.getChartGroup(1).getSeries(0));

                // remove unneeded chart
                drawingMLChartImporter.chartDoc.series.remove(1);

                // reset index
                drawingMLChartImporter.axisInformation.currentChartGroupIndex = 0;
                drawingMLChartImporter.axisInformation.currentChartFormatIndex = (short) (drawingMLChartImporter.chartDoc.getChartGroup(0).seriesList
                        .size() - 1);
            }
        }
    }

    /**
     * Copies the fill, label and text format only when the source has them, while lineStyle is
     * always copied, even when it is null.
     */
    private void transfer3DFormat(ChartGroup axis, ChartGroup axisSrc) {
        if (axisSrc.fillStyle != null) {
            axis.fillStyle = axisSrc.fillStyle;
        }
        if (axisSrc.labelAxis != null) {
            axis.labelAxis = axisSrc.labelAxis;
        }
        axis.lineStyle = axisSrc.lineStyle;
        if (axisSrc.textFormat != null) {
            axis.textFormat = axisSrc.textFormat;
        }
    }
}
