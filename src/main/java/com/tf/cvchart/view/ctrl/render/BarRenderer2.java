/*
 * Builds 3D bar and column geometry as one four-vertex CubeModel per data cell.
 * SurfaceRenderer.buildSlices drives it. fillAll calls createVertexList and then fillCell for each
 * visible, non-empty cell, and fillCell writes two vertex pairs through addSideQuad. sortIfNeeded
 * then calls buildGeometry, which adds face views for every row that has at least one polygon.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.chart3d.CubeModel;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

/**
 * Renderer for Bar/Column Chart
 */
public final class BarRenderer2 extends SurfaceRenderer {

    /**
     * constructor initializes
     * 
     * @param chartCtrl
     */
    public BarRenderer2(ChartPlot chartCtrl) {
        super(chartCtrl);
        // With segments at 2, fillCell's second addSideQuad call writes vertices 2 and 3, after
        // the first call writes 0 and 1 (offset is 0). Together they fill the four vertices that
        // createVertexList allocates.
        segments = 2;
    }

    /**
     * Sets two vertices of a particular polygon
     * 
     * @param seriesIndex
     *        the series index
     * @param categoryIndex
     *        the category index
     * @param offset
     *        the offset
     */
    private void addSideQuad(int seriesIndex, int categoryIndex, int offset) {

        // Both vertices sit at the cell's coordinate and are spread along z by half the Y scale.
        // For example, z 10 with scaleY 4 gives z 8 and z 12.
        Point3D point = getCoordinate(seriesIndex, categoryIndex);
        double x = point.x;
        double y = point.y;
        double z = point.z;
        double q = getScaleY() / 2.0d;

        CubeModel p = polygons[seriesIndex][categoryIndex];
        p.setVertex(offset, x, y, z - q);
        p.setVertex(offset + 1, x, y, z + q);
    }

    @Override
    protected final void buildGeometry() {

        CubeModel[][] polygons = this.polygons;
        for (int i = 0; i < polygons.length; i++) {
            // A null row (hidden series) or a row whose cells are all null (every point empty)
            // leaves this true, so no faces are created for it.
            boolean emptyArray = true;

            if (polygons[i] != null) {
                for (int j = 0; (polygons[i] != null) && (j < polygons[i].length); j++) {
                    if (polygons[i][j] != null) {
                        emptyArray = false;
                        break;
                    }
                }
            }

            if (emptyArray) {
                continue;
            }

            // Each populated row gets two createFaces passes, with the byte 4 and then 5. The
            // resulting views are appended to the view's children, which sortIfNeeded may later
            // reorder.
            view.getChildren()
                .addAll(RandomAccessSource.createFaces(i, polygons[i], this, (byte) 4, true));

            view.getChildren()
                .addAll(RandomAccessSource.createFaces(i, polygons[i], this, (byte) 5, true));
        }
    }

    /**
     * four vertices for each cell
     */
    @Override
    protected final void createVertexList(int rowIndex, int colIndex) {
        polygons[rowIndex][colIndex] = new CubeModel(4);
    }

    /**
     * Fills the cell indicated by seriesIndex and categoryIndex
     */
    @Override
    protected final void fillCell(int seriesIndex, int categoryIndex) {

        addSideQuad(seriesIndex, categoryIndex, offset);
        addSideQuad(seriesIndex, categoryIndex, segments);
    }

}
