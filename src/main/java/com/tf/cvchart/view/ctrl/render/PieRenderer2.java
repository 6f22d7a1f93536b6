/*
 * Turns each series that is not excluded into pie slice views. Within a series, angles are scaled
 * so the series total spans 360 degrees. PieLayout lays out each point's absolute value from where
 * the previous slice ended, and a PieShapeView carrying the slice's outline, sweep and radius is
 * attached to the view. The layout rectangle comes from the label series view of the grandparent
 * axis group. Start angle and hole size come from the pie chart-type record, or from a default
 * record when the type is not pie.
 */
package com.tf.cvchart.view.ctrl.render;

import java.awt.Rectangle;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecordB;
import com.tf.cvchart.view.ctrl.AxisGroupView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.PlotCtrl;
import com.tf.cvchart.view.ctrl.PieShapeView;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.util.PieLayout;
import com.tf.cvchart.view.ctrl.util.PieSlice;

/**
 * Builds the slices of pie and doughnut charts
 */
public final class PieRenderer2 extends ChartRenderer {

    /**
     * constructor init
     * 
     * @param chartCtrl
     */
    public PieRenderer2(ChartPlot chartCtrl) {
        super(chartCtrl);

    }

    /**
     * Creates shapes to represent slices of the pie. <BR>
     */
    @Override
    public final void buildSlices() {
        DataSet data = getChartCtrl().data2;
        // Empty data produces no slices at all.
        if (data.isEmpty()) {
            return;
        }
        ThreeFieldFlagRecordB pieRecB;
        if (getChartType().isPieType()) {
            pieRecB = (ThreeFieldFlagRecordB) getChartType().getChartType();
        } else {
            // For a non-pie chart type, the hole size and start angle come from a
            // default-constructed record.
            pieRecB = new ThreeFieldFlagRecordB();
        }

        data.getSeriesTotal(0);
        int i, j;
        short default_point_type = getMaxSerial();

        // generate shapes
        int numberOfSeries = data.getSeriesCount();
        // The cast requires the controller's grandparent to be an AxisGroupView; otherwise a
        // ClassCastException is thrown.
        PlotCtrl labelView = ((AxisGroupView) getChartCtrl().parent.parent).getLabelSeriesView();
        PieLayout ar2 = new PieLayout(new Rectangle(0, 0, labelView.width, labelView.height),
                      getMaxSerial(),
                      pieRecB.holeSize,
                      numberOfSeries);

        ar2.startAngle = pieRecB.startAngle;

        ar2.setCached(getChartCtrl().hasCache());
        for (i = 0; i < numberOfSeries; i++) {
            if (data.isSeriesExcluded(i)) {
                continue;
            }

            double base = 0;
            // Degrees per unit of this series. For example, a total of 200 gives 1.8, so a point
            // of 50 sweeps 90 degrees.
            double scale = 360d / data.getSeriesTotal(i);

            for (j = 0; j < data.getPointCount(i); j++) {
                PlotAreaModel dataLabelModel = getChartCtrl().getCell(i, j);
                LegendRecord dataLabExtContentsRecord = null;
                if (dataLabelModel != null) {
                    dataLabExtContentsRecord = dataLabelModel.plotAxes;
                }
                // The point type comes from the cell's plotAxes record when there is one,
                // otherwise from getMaxSerial.
                short point_type = (dataLabExtContentsRecord != null) ? dataLabExtContentsRecord.pointType : default_point_type;

                // only the outermost of several pies keeps its point type
                if ((i < (numberOfSeries - 1)) && (numberOfSeries > 1)) {
                    // For example, with three series, series 0 and 1 get 0 and series 2 keeps its
                    // type.
                    point_type = 0;
                }

                double value;
                if (data.getValue((byte) 0, i, j) != null) {
                    // The absolute value gives negative points a positive sweep. A null value
                    // becomes 0, which still creates and attaches a zero-width slice.
                    value = Math.abs(data.getValue((byte) 0, i, j).doubleValue());
                } else {
                    value = 0;
                }
                double kf = value * scale;

                // base is the running start angle within this series; kf is the sweep.
                PieSlice PieNYcon = ar2.layoutSlice(base,
                                                                 kf,
                                                                 point_type,
                                                                 i,
                                                                 false);
                PieShapeView pie = new PieShapeView(dataLabelModel, this.view);
                pie.sliceType = 5;
                pie.outline = PieNYcon.outline;
                pie.sweepAngle = PieNYcon.arc.getAngleExtent();
                pie.radius = PieNYcon.arc.getWidth() / 2;

                pie.setShapeAt(i, j, PieNYcon.shape);
                this.view.attachView(pie);

                // The next slice starts where this one ends. For example, sweeps of 90 and 45
                // start at 0 and then 90, and the following slice starts at 135.
                base += kf;

            }
        }

    }

}
