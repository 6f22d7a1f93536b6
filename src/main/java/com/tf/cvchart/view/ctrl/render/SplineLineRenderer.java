/*
 * Draws line, scatter and bubble series as markers joined by straight segments or by smoothed
 * Bézier curves. buildSlices first attaches one SeriesPointController for each drawable point,
 * holding its screen origin. Then, per series, it either gives each marker a straight Line2D from
 * the previous marker, or collects runs of consecutive markers in the static pointBuffer and
 * passes each run to smoothCurve. smoothCurve computes control points into the static splineCache
 * and gives each marker after the run's first a path for its incoming curve. The marker pass must
 * come first, because the line pass finds markers through findMarker.
 */
package com.tf.cvchart.view.ctrl.render;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.lang.reflect.Array;
import java.util.ArrayList;

import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.SeriesController;
import com.tf.cvchart.view.ctrl.SeriesPointController;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.DataSet;
import com.tf.cvchart.view.ctrl.util.SplineCurve;

/**
 * Line renderer with support of spline curves
 */
public class SplineLineRenderer extends ChartRenderer {

    /**
     * Spline curve
     */
    private static final SplineCurve splineCache = new SplineCurve();

    /**
     * buffer used for calculations
     */
    private static final ArrayList pointBuffer = new ArrayList<>();

    /**
     * Constructor of the Line Charts renderer
     * 
     * @param chartCtrl
     *        The controller of the Line Charts
     */
    public SplineLineRenderer(ChartPlot chartCtrl) {
        super(chartCtrl);
    }

    /**
     * Method to smooth lines
     * 
     * @param points
     *        points with the line
     * @param table
     *        the series index
     * @param from
     *        index of the point before the first smoothed segment
     * @param to
     *        index of the last point
     */
    private void smoothCurve(Point2D[] points, int table, int from, int to) {
        // splineCache is static and shared by all instances, so the class lock guards it.
        // buildSlices already holds this lock when it calls here, and Java monitors are reentrant.
        synchronized (SplineLineRenderer.class) {
            splineCache.points = points;
            if (splineCache.points != null) {
                if (splineCache.points.length < 3) {
                    // With exactly two points, both inner control points are the midpoint, so the
                    // cubic drawn below is a straight segment.
                    if (splineCache.points.length == 2) {
                        // a single segment: both control points lie in its middle
                        int[] dims = {splineCache.points.length, 2};
                        splineCache.controlPoints = (Point2D[][]) Array.newInstance(Point2D.class, dims);
                        splineCache.controlPoints[0][1] = splineCache.controlPoints[1][0] = new Point2D.Double(
                            (splineCache.points[0].getX() + splineCache.points[1].getX()) / 2.0,
                            (splineCache.points[0].getY() + splineCache.points[1].getY()) / 2.0);
                    }
                } else {
                    // mids[k] is the midpoint of segment k. For points (0,0), (4,0) and (4,3),
                    // mids are (2,0) and (4,1.5).
                    Point2D[] mids = new Point2D[splineCache.points.length - 1];
                    for (int k = 0; k < mids.length; k++) {
                        mids[k] = new Point2D.Double((splineCache.points[k].getX() + splineCache.points[k + 1].getX()) / 2.0,
                            (splineCache.points[k].getY() + splineCache.points[k + 1].getY()) / 2.0);
                    }
                    // Segment lengths: 4 and 3 for the example points.
                    double[] lengths = new double[splineCache.points.length - 1];
                    for (int k = 0; k < lengths.length; k++) {
                        lengths[k] = Point2D.distance(splineCache.points[k].getX(), splineCache.points[k].getY(),
                            splineCache.points[k + 1].getX(), splineCache.points[k + 1].getY());
                    }
                    // points on the lines between the midpoints, weighted by the segment lengths
                    Point2D[] weighted = new Point2D[splineCache.points.length - 1];
                    for (int k = 1; k < weighted.length; k++) {
                        double ratio;
                        if (lengths[k - 1] + lengths[k] > 0.0) {
                            // The ratio places the weighted point on the line between neighbouring
                            // midpoints, in proportion to the segment lengths. In the example the
                            // ratio is 4/7, so weighted[1] is (3.143, 0.857). weighted[0] is never
                            // set or read.
                            ratio = lengths[k - 1] / (lengths[k - 1] + lengths[k]);
                        } else {
                            // When both neighbouring segments have zero length (a repeated point),
                            // the ratio is 0 instead of 0/0.
                            ratio = 0.0;
                        }
                        double x = mids[k - 1].getX() + (mids[k].getX() - mids[k - 1].getX()) * ratio;
                        double prevY = mids[k - 1].getY();
                        double y = ratio * (mids[k].getY() - mids[k - 1].getY()) + prevY;
                        weighted[k] = new Point2D.Double(x, y);
                    }
                    int[] dims = {splineCache.points.length, 2};
                    splineCache.controlPoints = (Point2D[][]) Array.newInstance(Point2D.class, dims);
                    for (int k = 1; k < splineCache.controlPoints.length - 1; k++) {
                        // Point k's control points are the neighbouring midpoints shifted so the
                        // weighted point lands on points[k], then scaled by 0.8 toward it. For
                        // (4,0) this gives an incoming (3.086, −0.686) and an outgoing (4.686,
                        // 0.514).
                        double x1 = splineCache.points[k].getX() + (mids[k - 1].getX() - weighted[k].getX()) * 0.8;
                        double y1 = splineCache.points[k].getY() + (mids[k - 1].getY() - weighted[k].getY()) * 0.8;
                        splineCache.controlPoints[k][0] = new Point2D.Double(x1, y1);
                        double x2 = splineCache.points[k].getX() + (mids[k].getX() - weighted[k].getX()) * 0.8;
                        double y2 = splineCache.points[k].getY() + (mids[k].getY() - weighted[k].getY()) * 0.8;
                        splineCache.controlPoints[k][1] = new Point2D.Double(x2, y2);
                    }
                    // Endpoints need only one control point, the adjacent midpoint.
                    // controlPoints[0][0] and the last [1] stay null and are never read by the
                    // drawing loop.
                    splineCache.controlPoints[0][1] = mids[0];
                    splineCache.controlPoints[splineCache.controlPoints.length - 1][0] = mids[mids.length - 1];
                }
            }

            ChartPlot view = this.view;
            GeneralPath path;
            // Markers from+1 through to each get the curve of segment k arriving at them. The
            // run's first marker (index from) gets no path. Every index in this range has a
            // marker, because a missing marker ends a run.
            int i = from + 1;
            for (int k = 0; i <= to; k++) {
                SeriesPointController spc = (SeriesPointController) view.findMarker(table, i);

                path = com.tf.common.util.PathUtils.newPath();
                if (splineCache.points != null) {
                    int k1, k2;

                    k1 = k;
                    if (k1 < 0) {
                        k1 = 0;
                    }
                    k2 = k;
                    if (k2 > (splineCache.points.length - 1)) {
                        k2 = splineCache.points.length - 1;
                    }
                    path.moveTo((float) splineCache.points[k1].getX(), (float) splineCache.points[k1].getY());

                    // an endpoint so there is no bezier curve to draw
                    if (k1 != splineCache.points.length - 1) {
                        // rendering the bezier curves
                        for (int i1 = k1; i1 <= k2; i1++) {
                            double tlX = splineCache.points[i1].getX();
                            double tlY = splineCache.points[i1].getY();
                            // These are the power-basis coefficients of the cubic through
                            // points[i1], controlPoints[i1][1], controlPoints[i1+1][0] and
                            // points[i1+1], so P(t) = br·t³ + ctrl2·t² + ctrl1·t + tl.
                            double ctrl1X = (3.0 * (splineCache.controlPoints[i1][1].getX() - splineCache.points[i1]
                                .getX()));
                            double ctrl1Y = (3.0 * (splineCache.controlPoints[i1][1].getY() - splineCache.points[i1]
                                .getY()));
                            double ctrl2X = (3.0 * (splineCache.points[i1].getX() - (2.0 * splineCache.controlPoints[i1][1].getX()) + splineCache.controlPoints[i1 + 1][0].getX()));
                            double ctrl2Y = (3.0 * (splineCache.points[i1].getY() - (2.0 * splineCache.controlPoints[i1][1].getY()) + splineCache.controlPoints[i1 + 1][0].getY()));
                            double brX = (-splineCache.points[i1].getX() + (3.0 * splineCache.controlPoints[i1][1].getX())
                                - (3.0 * splineCache.controlPoints[i1 + 1][0].getX()) + splineCache.points[i1 + 1]
                                .getX());
                            double brY = (-splineCache.points[i1].getY() + (3.0 * splineCache.controlPoints[i1][1].getY())
                                - (3.0 * splineCache.controlPoints[i1 + 1][0].getY()) + splineCache.points[i1 + 1]
                                .getY());

                            int steps;
                            // If the x plus y distance between the ends is under 4, the curve gets
                            // 5 line steps, otherwise 25. For example, (0,0) to (2,1) sums to 3,
                            // so it gets 5 steps.
                            if ((int) (Math.abs(splineCache.points[i1].getX() - splineCache.points[i1 + 1]
                                .getX()) + Math.abs(splineCache.points[i1].getY() - splineCache.points[i1 + 1]
                                .getY())) < 4) {
                                steps = 5;
                            } else {
                                steps = 25;
                            }

                            // start at 1 since 0 is the origin
                            for (int step = 1; step <= steps; step++) {
                                double alpha = (double) step / steps;
                                // Horner evaluation of the cubic. At alpha 1 the coefficients sum
                                // to points[i1+1], so each curve ends exactly on the next point.
                                double x = ((brX * alpha + ctrl2X) * alpha + ctrl1X) * alpha + tlX;
                                double y = alpha * ((brY * alpha + ctrl2Y) * alpha + ctrl1Y) + tlY;

                                path.lineTo((float) x, (float) y);
                            }
                        }
                    }
                }
                spc.setShape(path);
                i++;
            }
        }
    }

    /**
     * Converts to a "primitive" array of points
     * 
     * @param list
     * @return
     */
    private static Point2D[] toPointArray(ArrayList list) {
        // Copies the list in order, casting each element. A non-Point2D element would throw
        // ClassCastException.
        Point2D[] result;
        int size = list.size();
        result = new Point2D[size];
        for (int i = 0; i < size; i++) {
            result[i] = (Point2D) (list.get(i));
        }
        return result;
    }

    /**
     * add Point view, then add line view
     */
    @Override
    public final void buildSlices() {
        CoordinateConverter points = getAxisCoordinates();
        DataSet data = getChartCtrl().data2;
        int numberOfSeries = getRowCount();

        // Markers
        for (int i = 0; i < numberOfSeries; i++) {
            if (data.isSeriesHidden(i)) {
                continue;
            }

            for (int j = 0; j < data.getPointCount(i); j++) {
                // check input data
                // zero values get no marker on a logarithmic secondary axis.
                if (((getChartType().isScatterType()) || (getChartType().isBubbleType())
                    || (!data.isPointEmpty(i, j)))
                    && (!isSecondaryLog() || (data.getDouble(i, j) != 0.0))) {
                    PlotPoint point = getPoint(i, j);
                    // A null point gets no marker, which later ends a spline run or drops the
                    // straight segments touching it.
                    if (point != null) {
                        Point2D coord = points.toShape(point);

                        SeriesPointController marker = new SeriesPointController(getChartCtrl().getCell(i, j), this.view);
                        marker.rowIndex = i;
                        marker.columnIndex = j;
                        marker.origin = coord;
                        this.view.attachView(marker);
                    }
                }
            }
        }

        int seriesCount = getChartCtrl().data2.getSeriesCount();
        boolean hasDropLines = getChartCtrl().hasDropLines();

        for (int table = 0; table < seriesCount; table++) {
            // when hasDropLines is true, straight lines are always used.
            boolean showAsSpline = false;
            // When drop lines are shown, showAsSpline stays false, so every series takes the
            // straight-segment branch.
            if (!hasDropLines) {
                PlotAreaModel labelModel = getChartCtrl().getCell(table, -1);
                if (labelModel.gridFormat != null) {
                    showAsSpline = labelModel.gridFormat.isFlagOne();
                } else {
                    // without an own setting, the setting of the series model applies.
                    SeriesModel seriesModel = ((SeriesModel) (getChartCtrl().data));
                    PlotAreaModel labelParent = seriesModel.dataLabels;
                    if ((labelParent != null) && (labelParent.gridFormat != null)) {
                        showAsSpline = labelParent.gridFormat.isFlagOne();
                    }
                }
            }

            if (showAsSpline) {
                int progPoint = 0;
                // initPoint is the index of the current run's first marker, or −1 between runs.
                // progPoint is the index of the last marker buffered.
                int initPoint = -1;

                ChartPlot view = this.view;
                int maxLength = getChartCtrl().data2.getPointCount(table);

                // The lock covers the static pointBuffer for the whole series, including the calls
                // into toPointArray and smoothCurve.
                synchronized (SplineLineRenderer.class) {
                pointBuffer.clear();
                for (int i = 0; i < maxLength; i++) {
                    SeriesPointController prev = (SeriesPointController) view.findMarker(table, i);

                    if (initPoint < 0) {
                        initPoint = i;
                    }

                    // Example: with markers at 0, 1 and 2, none at 3, and markers at 4 and 5, the
                    // run 0–2 is smoothed at i 3 and the run 4–5 after the loop. A lone marker
                    // between gaps is dropped without any line.
                    if (prev == null) {
                        // a missing point ends the current curve
                        if (pointBuffer.size() > 1) {
                            Point2D[] smoothedPoints = toPointArray(pointBuffer);
                            smoothCurve(smoothedPoints, table, initPoint, progPoint);
                            pointBuffer.clear();
                            initPoint = -1;
                        } else {
                            pointBuffer.clear();
                            initPoint = -1;
                        }
                    } else {
                        // Need to save the points.
                        progPoint = i;
                        pointBuffer.add(prev.origin);
                    }
                }

                // draw the last curve when there is more than one point.
                if (pointBuffer.size() > 1) {
                    Point2D[] smoothedPoints = toPointArray(pointBuffer);
                    smoothCurve(smoothedPoints, table, initPoint, progPoint);
                    pointBuffer.clear();
                }
                }

            } else {
                SeriesController controller = getChartCtrl();
                // Straight segments look up markers in the plot returned by getAaItem.
                ChartPlot view = controller.getAaItem();

                int last = controller.data2.getPointCount(table);
                // With drop lines there is one extra pass where i equals last, and i % last is 0.
                // For example, with last 4, i runs 1 to 4 and the final segment joins marker 3 to
                // marker 0. With zero points the loop never runs, so the modulo never divides by
                // zero.
                int maxLength = (controller.hasDropLines()) ? last + 1 : last;

                for (int i = 1; i < maxLength; i++) {
                    SeriesPointController prev = (SeriesPointController) view.findMarker(table, i - 1);
                    // wraps to the first point to close the line
                    SeriesPointController curr = (SeriesPointController) view.findMarker(table, i % last);

                    // A missing marker at either end skips that segment and leaves a gap.
                    if ((prev == null) || (curr == null)) {
                        continue;
                    }

                    java.awt.geom.Line2D.Double lineSeg = new java.awt.geom.Line2D.Double(prev.origin, curr.origin);
                    // The segment is stored on the marker it ends at, so the first marker gets no
                    // line shape here.
                    curr.setShape(lineSeg);
                }
            }
        }
    }
}
