package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.view.ctrl.Chart3dElementView;
import com.tf.cvchart.view.ctrl.chart3d.CubeModel;
import com.tf.cvchart.view.ctrl.chart3d.Projection3D;
import com.tf.cvchart.view.ctrl.coordinates.CoordinateConverter;
import com.tf.cvchart.view.ctrl.coordinates.Point3D;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the solids of a 3-D chart (one CubeModel per data point) into face views of the plot.
 */
final class RandomAccessSource {

    private RandomAccessSource() {
    }

    /** Adds the faces of every visible solid of the renderer to its plot. */
    static void build(SurfaceRenderer renderer) {
        if (renderer.polygons == null) {
            return;
        }
        for (int i = 0; i < renderer.polygons.length; i++) {
            if (renderer.polygons[i] != null) {
                renderer.view.getChildren().addAll(createFaces(i, renderer.polygons[i], renderer, (byte) 0, false));
            }
        }
    }

    /**
     * Face views of the solids of one series: each face of the renderer's index table, projected
     * to the screen, with its mean depth; kind 4 marks tops and 5 fronts.
     */
    static List createFaces(int row, CubeModel[] cells, SurfaceRenderer renderer, byte kind, boolean visibleOnly) {
        List faces = new ArrayList();
        CoordinateConverter converter = renderer.getAxisCoordinates();
        Projection3D projection = converter.projection;
        int[][] table = renderer.getIndexTable();
        for (int j = 0; j < cells.length; j++) {
            CubeModel cell = cells[j];
            if (cell == null || (visibleOnly && !cell.showX)) {
                continue;
            }
            for (int f = 0; f < table.length; f++) {
                int[] face = table[f];
                GeneralPath path = new GeneralPath();
                double depth = 0;
                boolean complete = true;
                for (int v = 0; v < face.length; v++) {
                    if (face[v] >= cell.getVertexCount() || cell.getVertex(face[v]) == null) {
                        complete = false;
                        break;
                    }
                    Point3D vertex = cell.getVertex(face[v]);
                    Point2D p = converter.toShape(vertex);
                    depth += vertex.z;
                    if (v == 0) {
                        path.moveTo((float) p.getX(), (float) p.getY());
                    } else {
                        path.lineTo((float) p.getX(), (float) p.getY());
                    }
                }
                if (!complete) {
                    continue;
                }
                path.closePath();
                Chart3dElementView view = new Chart3dElementView(renderer.getChartCtrl().getCell(row, j), renderer.view);
                view.setShape3d(row, j, path, (float) (depth / face.length), kind == 0 ? (byte) f : kind, projection);
                faces.add(view);
            }
        }
        return faces;
    }
}
