package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.constant.ChartConstants;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.chart3d.CubeModel;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

/**
 * Builds each point as a five-vertex pyramid: a square base on the value-axis crossing and an apex
 * at the data value.
 */
final public class Column3DRenderer extends SurfaceRenderer {
    /**
     * ctor
     *
     * @param plotView the plot view context instance.
     */
    public Column3DRenderer(ChartPlot plotView) {
        super(plotView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void fillTopFace(int rowIndex, int columnIndex) {
        final Point3D point = getCoordinate(rowIndex, columnIndex);

        // The base corner of the face.
        final double x = point.x;
        // The base lies on the value-axis crossing; the point's own y becomes the apex height in
        // ze.
        final double y = getValueCoordinate().y;
        final double z = point.z;

        final double scaleX = getScaleX();
        final double scaleY = getScaleY();

        final double ze = point.y;

        final CubeModel top = polygons[rowIndex][columnIndex]; // Instance

        // The front node
        top.setVertex(0, x, y, z);
        // The right node
        top.setVertex(1, x + scaleX, y, z);
        // The back node
        top.setVertex(2, x + scaleX, y, z + scaleY);
        // The left node
        top.setVertex(3, x, y, z + scaleY);
        //The center node
        top.setVertex(4, x + scaleX / 2.0, ze, z + scaleY / 2.0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void fillBottomFace(int rowIndex, int columnIndex) {
        final Point3D point = getCoordinate(rowIndex, columnIndex);

        // The base corner of the face.
        final double x = getValueCoordinate().x;
        final double y = point.y;
        final double z = point.z;

        final double scaleX = getScaleX();
        final double scaleY = getScaleY();

        final double xe = point.x;

        final CubeModel left = polygons[rowIndex][columnIndex]; // Instance

        // The front node
        left.setVertex(0, x, y, z);
        // The right node
        left.setVertex(1, x, y + scaleX, z);
        // The back node
        left.setVertex(2, x, y + scaleX, z + scaleY);
        // The left node
        left.setVertex(3, x, y, z + scaleY);
        //The center node
        left.setVertex(4, xe, y + scaleX / 2.0, z + scaleY / 2.0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void createVertexList(int rowIndex, int columnIndex) {
        // 5 vertices include the center.
        polygons[rowIndex][columnIndex] = new CubeModel(5);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int[][] getIndexTable() {
        return isVertical() ? ChartConstants.PYRAMID_VERTICAL_INDICES : ChartConstants.PYRAMID_HORIZONTAL_INDICES;
    }
}
