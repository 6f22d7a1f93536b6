/*
 * Builds 3D cylinder geometry from two rings of 36 ellipse points per data cell. maxPointLength
 * raises segments to 36 before the base class allocates polygon rows, so createVertexList later
 * gives each cell 72 vertices. SurfaceRenderer.fillCell picks fillTopFace or fillBottomFace by the
 * stacked-bar flag. Each fills one ring at the value-axis baseline and one at the data coordinate.
 * buildGeometry then hands the filled polygons to RandomAccessSource.build.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.chart3d.CubeModel;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

/**
 * Cylinder renderer
 */
public final class CylinderRenderer extends SurfaceRenderer {

    /**
     * Creates a Cylinder renderer
     * 
     * @param chartCtrl
     *        chart controll
     */
    public CylinderRenderer(ChartPlot chartCtrl) {
        super(chartCtrl);
    }

    /**
     * builds its own geometry
     */
    @Override
    protected final void buildGeometry() {
        RandomAccessSource.build(this);
    }

    /**
     * fills the top face
     */
    @Override
    protected final void fillTopFace(int seriesIndex, int categoryIndex) {
        Point3D coor = (getCoordinate(seriesIndex, categoryIndex));
        double x = coor.x;
        double y0 = getValueCoordinate().y;
        double z = coor.z;
        double r = getScaleX() / 2d;
        double q = getScaleY() / 2d;
        // The ellipse centre is moved from the cell coordinate by the half-widths r and q.
        x += r;
        z += q;
        double y = coor.y;
        CubeModel p = polygons[seriesIndex][categoryIndex];
        // 10 degrees per segment
        for (int i = 0; i < segments; i++) {
            // At i 0, sin is 0 and cos is 1, so the first vertex is (x, z − q). At i 9 the vertex
            // is (x + r, z). Thirty-six steps of 10 degrees go once around.
            double vx = x + (Math.sin(0.17453292519943295 * i) * r);
            double vz = z - (Math.cos(0.17453292519943295 * i) * q);
            // The baseline ring takes vertices offset+i and the data-height ring takes segments+i.
            // With offset 0 these are 0–35 and 36–71.
            p.setVertex(offset + i, vx, y0, vz);
            p.setVertex(segments + i, vx, y, vz);
        }
    }

    /**
     * Fills the bottom face of the form
     */
    @Override
    protected final void fillBottomFace(int seriesIndex, int categoryIndex) {
        // In the stacked variant the cylinder runs along x, from the value baseline xBase to the
        // point's x, with its rings in the y-z plane.
        double xBase = getValueCoordinate().x;
        double r = getScaleX() / 2d;
        double q = getScaleY() / 2d;
        double y = getCoordinate(seriesIndex, categoryIndex).y + r;
        double z = getCoordinate(seriesIndex, categoryIndex).z + q;
        double x = getCoordinate(seriesIndex, categoryIndex).x;
        CubeModel p = polygons[seriesIndex][categoryIndex];
        for (int i = 0; i < segments; i++) {
            double vy = y + (Math.sin(0.17453292519943295 * i) * r);
            double vz = z + (Math.cos(0.17453292519943295 * i) * q);
            p.setVertex(offset + i, xBase, vy, vz);
            p.setVertex(segments + i, x, vy, vz);
        }
    }

    /**
     * sets the number of segments of a face
     */
    @Override
    protected final void maxPointLength() {
        // This is set here because buildSlices calls maxPointLength before fillAll. That way
        // createVertexList sees 36 when it allocates.
        segments = 36;
        super.maxPointLength();
    }

    /**
     * override - creates a polygon with 2 x segmentCount
     */
    @Override
    protected final void createVertexList(int rowIndex, int colIndex) {
        // Two rings of segments vertices each, which is 72 at 36 segments.
        polygons[rowIndex][colIndex] = new CubeModel(2 * segments);
    }
}
