package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.rec.FormatRec;

import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecordB;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.PieSliceElement;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.ShapedElementView;
import com.tf.cvchart.view.ctrl.PlotCtrl;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.util.PieLayout;
import com.tf.cvchart.view.ctrl.util.PieSlice;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * This renderer is responsible to build up pie chart shapes. And every pie
 * slice will be processed at this point.
 */
final public class PieRenderer3 extends ChartRenderer {
    /**
     * ctor
     *
     * @param plotView
     * the plot view context instance.
     */
    public PieRenderer3(ChartPlot plotView) {
        super(plotView);
    }

    /**
     * Returns whether the first slice side lies below the second one,
     * comparing the sine of their edge angles.
     * <p>
     * Sides 1 and 3 are measured at the end of their arc, the other sides at
     * its start.
     * </p>
     * */
    private static boolean isBefore(ShapedElementView lhs, ShapedElementView rhs) {
        // A pair that is not two slice elements is never reported as ordered, so the sort leaves
        // such a pair where it is.
        boolean shouldSwap = false;

        if (lhs instanceof PieSliceElement && rhs instanceof PieSliceElement) {
            PieSliceElement lhsPie = (PieSliceElement) lhs, rhsPie = (PieSliceElement) rhs;

            // Sides 1 and 3 use the arc's end edge: a slice starting at 30 with extent 60 is
            // measured at 90 degrees; other sides use 30.
            double startAngle1 = lhsPie.side == 1
                    || lhsPie.side == 3 ? Math.toRadians(lhsPie.startAngle + lhsPie.extent)
                    : Math.toRadians(lhsPie.startAngle);
            double startAngle2 = rhsPie.side == 1
                    || rhsPie.side == 3 ? Math.toRadians(rhsPie.startAngle + rhsPie.extent)
                    : Math.toRadians(rhsPie.startAngle);

            // The result is true when the left sine is smaller: at 270 degrees -sin is 1, at 90
            // degrees it is -1, so a 270 side is before a 90 side.
            shouldSwap = -Math.sin(startAngle1) > -Math.sin(startAngle2);
        }

        return shouldSwap;
    }

    /**
     * Constructs the pie slices and their side faces.
     */
    @Override
    public final void buildSlices() {
        final DataSet dataModel = getChartCtrl().data2;
        // An empty data model builds no elements at all.
        if (!dataModel.isEmpty()) {
            // to retrieve the plot information we get chart start angle
            final boolean hasChartType = getChartType().isPieType();
            final ThreeFieldFlagRecordB pieChart = hasChartType ? (ThreeFieldFlagRecordB) getChartType()
                    .getChartType()
                    : new ThreeFieldFlagRecordB();

            final double scaleY = 360.0;
            // Degrees per data unit: values 1, 1 and 2 sum to 4, giving 90 per unit and slices of
            // 90, 90 and 180.
            final double scaling = scaleY / dataModel.getSum(0);
            // The largest explosion among the group default and all visible points is passed to
            // the layout.
            final short seriesIndex = getMaxSerial();
            // Points without their own format fall back to this group explosion, which is 0 when
            // the group has no default format.
            final short defaultPointSerial = getChartType().dataLabels != null
                    && getChartType().dataLabels.plotAxes != null ? getChartType().dataLabels.plotAxes.explosion
                    : 0;

            // get the view estimated space.
            final PlotCtrl labelRect = ((AxisGroupView) getChartCtrl().parent.parent).getLabelSeriesView();
            final Rectangle bounds = new Rectangle(0, 0, labelRect.width, labelRect.height);
            final PieLayout layoutHelper = new PieLayout(bounds,
                    seriesIndex);

            // startAngle should be applied
            layoutHelper.startAngle = pieChart.startAngle;

            // Only in the cached mode are the text format's top, bottom and left values passed to
            // the layout.
            if (getChartCtrl().hasCache()) {
                final FormatRec textFormat = getChartType().textFormat;
                layoutHelper.parentAreaTop = textFormat.top;
                layoutHelper.parentAreaBottom = textFormat.bottom;
                layoutHelper.parentAreaLeft = textFormat.left;
            }

            // The same hasCache flag that feeds the text offsets also switches the layout to 3D.
            layoutHelper.setThreeD(getChartCtrl().hasCache());

            double angle;
            double sliceOffset = 0;
            for (int i = 0; i < dataModel.getLength(0); i++) {
                final PlotAreaModel series = getChartCtrl().getCell(0, i);

                // format of the point if it exists
                final LegendRecord shape = series != null ? series.plotAxes : null;

                final short angleInDegree = shape != null ? shape.explosion : defaultPointSerial;

                // A null value takes no angle, and negative values take the angle of their
                // absolute value.
                angle = (dataModel.getValue((byte) 0, 0, i) != null
                        ? Math.abs(dataModel.getValue((byte) 0, 0, i).doubleValue()) : 0.0) * scaling;

                final PieSlice slice = layoutHelper.layoutSlice(sliceOffset,
                        angle, angleInDegree, i, getChartCtrl().hasCache());

                // Slices are laid end to end: angles 90, 90 and 180 start at offsets 0, 90 and
                // 180.
                sliceOffset += angle;

                final PlotAreaModel point = getChartCtrl().getCell(0, i);

                // 1. Create the pie shape.
                PieSliceElement pie = new PieSliceElement(
                        point, view);

                pie.setShape(0, i, slice.shape);
                // sortElements tells the top face from the side faces by this value 4.
                pie.side = 4; // Just mark the top
                pie.labelAnchor = slice.labelAnchor;
                pie.labelBounds = slice.labelBounds;

                // isBefore compares these arc angles, so every face of a slice carries the same
                // start and extent.
                pie.startAngle = slice.arc.getAngleStart();
                pie.extent = slice.arc.getAngleExtent();

                view.attachView(pie);

                // 2. Create side 2 if it exists.

                if (slice.sides[2] != null) {
                    pie = new PieSliceElement(point, view);

                    pie.setShape(0, i, slice.sides[2]);
                    pie.side = 2;
                    pie.startAngle = slice.arc.getAngleStart();
                    pie.extent = slice.arc.getAngleExtent();

                    view.attachView(pie);
                }

                // 3. Create side 3 if it exists.

                if (slice.sides[3] != null) {
                    pie = new PieSliceElement(point, view);

                    pie.setShape(0, i, slice.sides[3]);
                    pie.side = 3;
                    pie.startAngle = slice.arc.getAngleStart();
                    pie.extent = slice.arc.getAngleExtent();

                    view.attachView(pie);
                }

                // 4. Create side 0 if it exists.

                if (slice.sides[0] != null) {
                    pie = new PieSliceElement(point, view);

                    pie.setShape(0, i, slice.sides[0]);
                    pie.side = 0;
                    pie.startAngle = slice.arc.getAngleStart();
                    pie.extent = slice.arc.getAngleExtent();

                    view.attachView(pie);
                }

                // 5. Create side 1 if it exists.

                if (slice.sides[1] != null) {
                    pie = new PieSliceElement(point, view);

                    pie.setShape(0, i, slice.sides[1]);
                    pie.side = 1;
                    pie.startAngle = slice.arc.getAngleStart();
                    pie.extent = slice.arc.getAngleExtent();

                    view.attachView(pie);
                }
            }
        }
    }

    /**
     * This routine reorders the slices for correct painting. The logic of this
     * bubble sorting code is based on the sides of the elements.
     */
    @Override
    public final void sortElements() {
        // Children are only reordered in the cached mode; otherwise they stay in the order
        // buildSlices attached them.
        if (getChartCtrl().hasCache()) {
            final ChartPlot pieChart = view;
            final int bubbleSortIterations = pieChart.getChildCount();

            // Just grab the current children of this chart.
            ArrayList<Object> elements = new ArrayList<>(bubbleSortIterations);

            for (int i = 0; i < bubbleSortIterations; i++) {
                // Every child must be a PieSliceElement or this cast fails.
                elements.add((PieSliceElement) pieChart.getChild(i));
            }

            int topLimit = bubbleSortIterations;
            for (int i = 0; i < bubbleSortIterations; i++) {
                // the next pass ends at the last swap of this pass
                int lastSwap = topLimit;

                for (int j = 1; j < topLimit; j++) {
                    PieSliceElement pie1 = (PieSliceElement) elements.get(j - 1);
                    PieSliceElement pie2 = (PieSliceElement) elements.get(j);

                    int pos;

                    // the top will be always compared to other element.
                    if (pie1.side == 4) {
                        pos = 1;
                    } else if (pie2.side == 4) {
                        pos = -1;
                    } else if (pie1.side == 3
                            || pie1.side == 2) {
                        // Sides 2 and 3 are ordered among themselves by sine; a side 0 or 1 that
                        // follows them is moved ahead of them.
                        if ((pie2.side == 3 || pie2.side == 2)) {
                            pos = isBefore(pie1, pie2) ? 1 : -1;
                        } else {
                            pos = 1;
                        }
                    } else if (pie1.side == 1
                            || pie1.side == 0) {
                        if ((pie2.side == 1 || pie2.side == 0)) {
                            pos = isBefore(pie1, pie2) ? 1 : -1;
                        } else {
                            pos = -1;
                        }
                    } else {
                        // Sides other than 0 to 4 never swap with a following element.
                        pos = 0;
                    }

                    if (pos > 0) {
                        elements.set(j - 1, pie2);
                        elements.set(j, pie1);
                        lastSwap = j;
                    }
                }

                // When a pass swaps nothing the bound stays as it was, and the outer loop still
                // caps the passes at the child count.
                topLimit = lastSwap;
            }

            // The sorted list was copied out first, so clearing the children does not lose any
            // element.
            pieChart.clearChildren();

            for (int i = 0; i < bubbleSortIterations; i++) {
                pieChart.attachView((PieSliceElement) elements.get(i));
            }
        }
    }
}
