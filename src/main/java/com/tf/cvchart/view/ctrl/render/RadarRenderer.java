package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.chart3d.CubeModel;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

/**
 * Radar renderer
 */
public final class RadarRenderer extends SurfaceRenderer {

    /**
     * Creates a radar renderer
     * 
     * @param c
     *        the chart controller
     */
    public RadarRenderer(ChartPlot c) {
        super(c);
    }

    /**
     * Creates the geometry
     */
    @Override
    protected final void buildGeometry() {
        RandomAccessSource.build(this);
    }

    /**
     * Fills the top face of a particular geometry
     * 
     * @param seriesIndex
     * @param categoryIndex
     */
    @Override
    protected final void fillTopFace(int seriesIndex, int categoryIndex) {

        Point3D coor = (getCoordinate(seriesIndex, categoryIndex));
        double x = coor.x;
        double y0 = getValueCoordinate().y;
        double z = coor.z;
        double r = getScaleX() / 2d;
        double q = getScaleY() / 2d;

        x += r;
        z += q;

        CubeModel p = polygons[seriesIndex][categoryIndex];
        // Index segments (36 here) is the apex at the point's own height. Indices 0..35 form the
        // ring at the value-axis height y0.
        p.setVertex(segments, x, ((getCoordinate(seriesIndex, categoryIndex)).y), z);
        // 10 degrees per segment
        for (int i = 0; i < segments; i++) {
            // The ring is an ellipse centred on the shifted (x, z) with half-axes r and q. i = 9
            // gives 90 degrees, so that vertex lies at (x + r, y0, z).
            p.setVertex(i, x + (Math.sin(0.17453292519943295 * i) * r), y0, z - (Math.cos(0.17453292519943295 * i) * q));
        }
    }

    @Override
    protected final void fillBottomFace(int b, int j) {
        double xBase = getValueCoordinate().x;
        double r = getScaleX() / 2d;
        double q = getScaleY() / 2d;
        double y = (getCoordinate(b, j).y) + r;
        double z = (getCoordinate(b, j).z) + q;
        CubeModel p = polygons[b][j];
        p.setVertex(segments, getCoordinate(b, j).x, y, z);
        for (int i = 0; i < segments; i++) {
            // The same ellipse in the y-z plane at the value-axis x, used for bar-stacked charts.
            p.setVertex(i, xBase, y + (Math.sin(0.17453292519943295 * i) * r), z + (Math.cos(0.17453292519943295 * i) * q));
        }
    }

    /**
     * count of segments to which line is divided along ellipse perimeter
     */
    @Override
    protected final void maxPointLength() {
        // Must be set before super.maxPointLength and before createVertexList sizes the models. 36
        // segments of 10 degrees span the full 360.
        segments = 36;
        super.maxPointLength();
    }

    /**
     * Initializes single polygon.
     * 
     * @param rowIndex
     * @param colIndex
     */
    @Override
    protected final void createVertexList(int rowIndex, int colIndex) {
        // 36 ring vertices plus the apex gives 37.
        polygons[rowIndex][colIndex] = new CubeModel(segments + 1);
    }
}
