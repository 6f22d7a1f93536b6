/*
 * Adds one vertical segment per data point of the parent series, placed at the x of the plotted
 * point and running from the projected end value to the projected start value. It reads the series
 * data and the ChartPlot from its SeriesController parent and the converter from the AxisGroupView
 * three levels up, so the plot must be built before this layer.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.DataSet;

import java.awt.geom.Point2D;

/**
 * Builds one vertical line per data point, using the drop line format of the series.
 */
public final class DataPointLayer extends ShapeListCtrl {
    
    public DataPointLayer(ChartModelBase ctx, LayoutNode layout) {
        super(ctx, layout);
    }

    public final void build() {
        this.shapes.clear();
        DataSet data = ((SeriesController) this.parent).data2;
        CoordinateConverter coo = ((AxisGroupView) this.parent.parent.parent).coordinates;
        int cnt = data.getCount();
        ChartPlot plot = ((SeriesController) this.parent).getAaItem(); 
        PlotPoint end, start, center;
        for(int i = 0; i < cnt; i++) {
            // Positions come from series 0 of the plot for every point.
            center = plot.findCoordinate(0, i, false);
            // A missing category value is treated as 0.0 when projecting both ends.
            Double category = data.getValue((byte) 1, 0, i);
            end = coo.toPoint3D(category == null ? 0.0 : category.doubleValue(), 0, data.getEndValue(i), true, false);
            start = coo.toPoint3D(category == null ? 0.0 : category.doubleValue(), 0, data.getStartValue(i), true, false);
            
            Point2D pt2, pt1;
            pt1 = coo.toShape(end);
            pt2 = coo.toShape(start);
            Point2D centerPt = coo.toShape(center);
            this.addBounds(-1, centerPt.getX(), Math.min(pt1.getY(), pt1.getY()), centerPt.getX(), pt2.getY());
        }        
    }

    @Override
    public final LineFormatRec getLineFormat() {
        return ((SeriesModel) this.data).dropLines.lineFormat;      
    }
}
