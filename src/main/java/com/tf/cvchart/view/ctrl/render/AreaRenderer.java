package com.tf.cvchart.view.ctrl.render;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.ShapedElementView;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.data.DataSet;

/**
 * Exports Area chart information to shapes in order to be able to render into java.awt.Graphics2D.
 */
public final class AreaRenderer extends ChartRenderer {

    /**
     * constructor
     * 
     * @param chartCtrl
     */
    public AreaRenderer(ChartPlot chartCtrl) {
        super(chartCtrl);
    }

    /**
     * Creates one closed path for each visible series that has points. <BR>
     */
    @Override
    public final void buildSlices() {

        CoordinateConverter points = getAxisCoordinates();
        DataSet data = getChartCtrl().data2;
        int numberOfSeries = getRowCount();

        // One closed path for each visible series that has at least one point. A series without
        // points gets no view.
        for (int i = 0; i < numberOfSeries; i++) {

            if (data.isSeriesHidden(i)) {
                continue;
            }

            GeneralPath path = com.tf.common.util.PathUtils.newPath();
            int numberOfCategories = data.getPointCount(i);

            if (numberOfCategories > 0) {
                for (int j = 0; j < numberOfCategories; j++) {
                    // calculate the point on the Area chart
                    Point2D pointOnSerie = points.toShape(getPoint(i, j));

                    // The call depends on c(): a(...) while it is null, b(...) otherwise, both
                    // with float coordinates.
                    if (path.getCurrentPoint() == null) {
                        path.moveTo((float) pointOnSerie.getX(), (float) pointOnSerie.getY());
                    } else {
                        path.lineTo((float) pointOnSerie.getX(), (float) pointOnSerie.getY());
                    }
                }
                // line closing
                path.closePath();
                // Column -1 selects the series-level cell, and the shape is stored at that same
                // index.
                ShapedElementView shape = new ShapedElementView(getChartCtrl().getCell(i, -1), view);
                shape.setShapeAt(i, -1, path);
                view.attachView(shape);
            }
        }
    }

}
