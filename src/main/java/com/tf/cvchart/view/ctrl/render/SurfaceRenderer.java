/*
 * Base for 3D renderers that turn every visible, non-empty data cell into a CubeModel polygon and
 * then into depth-ordered child views. buildSlices fixes the order of calls. maxPointLength
 * allocates a polygon row for each visible series, and fillAll creates, flags and fills each cell
 * through overridable hooks. sortIfNeeded then calls buildGeometry and, for clustered, stacked or
 * overlaid data, quicksorts the children by depth and row. Subclasses change the vertex count and
 * the face hooks. The isBarStacked chart type chooses between the bottom-face and top-face
 * variants throughout.
 */
package com.tf.cvchart.view.ctrl.render;

import java.util.ArrayList;

import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.constant.ChartGeometryIndices;
import com.tf.cvchart.view.ctrl.Chart3dElementView;
import com.tf.cvchart.view.ctrl.ChartPlot;
import com.tf.cvchart.view.ctrl.data.DataSet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SurfaceRenderer extends ChartRenderer {

    /**
     * Indexed [series][category]. A null row means a hidden series; a null cell means an empty
     * point.
     */
    public com.tf.cvchart.view.ctrl.chart3d.CubeModel[][] polygons;

    /**
     * number of vertices of one face
     */
    protected int segments = 4;

    /**
     * index of the first vertex of the first face
     */
    protected int offset = 0;

    public SurfaceRenderer(ChartPlot chartCtrl) {
        super(chartCtrl);
    }

    @Override
    public void buildSlices() {
        // Subclasses set segments inside maxPointLength, so it must run before fillAll calls
        // createVertexList.
        maxPointLength();
        fillAll();
        sortIfNeeded();
    }

    /**
     * check if axis is inverted.
     * 
     * @return
     */
    private boolean isInverted() {
        // Reads reverseOrder of the parent chart group's series axis. compareEntries calls this on
        // every tie in depth.
        return ((ChartGroupModel) getChartCtrl().parent.data).getSeriesAxis().plotFormat.reverseOrder;
    }

    /**
     * Compares two entries with following priorities: <br>
     * 1. depth <br>
     * 2. row index <br>
     * 
     * @param entry1
     * @param entry2
     * @return 1 - entry1 > entry2 <br>
     *         -1 - entry1 < entry2 <br>
     *         0 - entry1 = entry2
     */
    private byte compareEntries(Chart3dElementView entry1, Chart3dElementView entry2) {
        byte result = 1;

        if (entry1.depth > entry2.depth) {
            result = 1;
        } else if (entry1.depth < entry2.depth) {
            result = -1;
        } else {
            // When depths are equal, row index decides, and the order flips when the series axis
            // is reversed. For example, rows 2 and 1 compare as 1 normally and as −1 when
            // reversed.
            if (entry1.rowIndex > entry2.rowIndex) {
                if (isInverted()) {
                    result = -1;
                }
            } else if (entry1.rowIndex < entry2.rowIndex) {
                if (!isInverted()) {
                    result = -1;
                }
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * finds the child view with the specified index
     * 
     * @param index
     * @return
     */
    private Chart3dElementView entryAt(int index) {
        return (Chart3dElementView) view.getChildren().get(index);
    }

    /**
     * quickSort of the child views by depth
     * 
     * @param low
     * @param high
     */
    private void quickSort(int low, int high) {

        // The left partition is sorted recursively; the right partition is handled by moving low
        // and looping again instead of recursing. An empty child list returns at once.
        while (view.getChildCount() != 0) {
            Chart3dElementView e;
            int sortLo = low;
            int sortHi = high;
            // The pivot is held by reference, so later swaps that move it do not change the pivot
            // value.
            Chart3dElementView midpoint = entryAt((sortLo + sortHi) / 2);

            do {
                while (compareEntries(entryAt(sortLo), midpoint) < 0) {
                    sortLo++;
                }
                while (compareEntries(entryAt(sortHi), midpoint) > 0) {
                    sortHi--;
                }
                if (sortLo < sortHi) {
                    e = entryAt(sortLo);
                    ArrayList list = view.getChildren();
                    list.set(sortLo, entryAt(sortHi));
                    list.set(sortHi, e);
                    sortHi--;
                    sortLo++;
                } else if (sortLo == sortHi) {
                    sortHi--;
                    sortLo++;
                }
            } while (sortLo <= sortHi);

            if (low < sortHi) {
                quickSort(low, sortHi);
            }

            if (sortLo < high) {
                low = sortLo;
            } else {
                break;
            }
        }
    }

    /**
     * By default the geometry is handed to RandomAccessSource.build, which receives this renderer.
     */
    protected void buildGeometry() {
        RandomAccessSource.build(this);
    }

    protected void fillTopFace(int b, int j) {
    }

    /**
     * creates and fills the polygons of all visible cells
     */
    public void fillAll() {
        DataSet data = getChartCtrl().data2;
        int rowCount = getRowCount();
        int colCount = getColumnCount();

        for (int i = 0; i < rowCount; i++) {
            if (data.isSeriesHidden(i)) {
                continue;
            }

            for (int j = 0; j < colCount; j++) {
                // Empty points get no polygon, so their cell stays null.
                if (data.isPointEmpty(i, j)) {
                    continue;
                }

                // The polygon must exist before updateVisibility sets its showX flag and fillCell
                // writes its vertices.
                createVertexList(i, j);
                updateVisibility(i, j);
                fillCell(i, j);
            }
        }
    }

    /**
     * Fills the bottom face of the cube
     * 
     * @param a series index
     * @param b category index
     */
    protected void fillBottomFace(int a, int b) {
    }

    /**
     * allocates the polygon arrays of the visible rows
     */
    protected void maxPointLength() {
        // One row slot per series. Hidden series keep a null row, and fillAll skips them with the
        // same check, so it never indexes into one.
        polygons = new com.tf.cvchart.view.ctrl.chart3d.CubeModel[getRowCount()][];
        DataSet data = getChartCtrl().data2;

        for (int index = 0; index < polygons.length; index++) {
            if (!data.isSeriesHidden(index)) {
                polygons[index] = new com.tf.cvchart.view.ctrl.chart3d.CubeModel[getColumnCount()];
            }
        }
    }

    /**
     * Initializes single polygon.
     * 
     * @param rowIndex
     * @param colIndex
     */
    protected void createVertexList(int rowIndex, int colIndex) {
        // Eight vertices per cell by default; subclasses override this count.
        polygons[rowIndex][colIndex] = new com.tf.cvchart.view.ctrl.chart3d.CubeModel(8);
    }

    /**
     * Builds the geometry and sorts the child views by depth when needed.
     */
    protected final void sortIfNeeded() {
        // Without a polygon row for any visible series, neither geometry nor sorting happens.
        if (polygons == null) {
            return;
        }
        boolean hasRow = false;
        for (com.tf.cvchart.view.ctrl.chart3d.CubeModel[] row : polygons) {
            if (row != null) {
                hasRow = true;
                break;
            }
        }
        if (!hasRow) {
            return;
        }

        buildGeometry();
        if (getChartCtrl().data2.isClustered() || getChartCtrl().hasOverlay() || getChartCtrl().data2.isStacked()) {
            // Other data keeps the children in creation order.
            quickSort(0, view.getChildCount() - 1);
        }
    }

    protected void fillCell(int a, int b) {
        // The stacked-bar type fills the bottom-face variant, every other type the top face.
        if (getChartType().isBarStacked()) {
            fillBottomFace(a, b);
        } else {
            fillTopFace(a, b);
        }
    }

    protected void updateVisibility(int rowIndex, int colIndex) {
        boolean visiblity;

        if (getChartType().isBarStacked()) {
            // Visibility compares x against the value-axis baseline for the stacked-bar type, and
            // y otherwise. For example, y 40 against a baseline y of 50 sets showX to false.
            visiblity = getPoint(rowIndex, colIndex).x >= getValueCoordinate().x;
        } else {
            visiblity = getPoint(rowIndex, colIndex).y >= getValueCoordinate().y;
        }

        polygons[rowIndex][colIndex].showX = visiblity;
    }

    protected int[][] getIndexTable() {
        // The face index table follows the same stacked-bar switch.
        return getChartType().isBarStacked() ? ChartGeometryIndices.quadFaces
                : ChartGeometryIndices.sideFaces;
    }

    protected final com.tf.cvchart.view.ctrl.coordinates.Point3D getCoordinate(int rowIndex, int colIndex) {
        // This cast requires the points entries to be Point3D; any other type throws
        // ClassCastException.
        return (com.tf.cvchart.view.ctrl.coordinates.Point3D) points[rowIndex][colIndex];
    }

    protected final boolean isVertical() {
        return getChartType().isBarStacked();
    }

    protected final boolean isStacked() {
        return getChartCtrl().data2.isStacked();
    }

    protected final boolean isClustered() {
        return getChartCtrl().data2.isClustered();
    }

    protected final DataSet getDataModel() {
        return getChartCtrl().data2;
    }

    protected byte getPriority() {
        return 100;
    }

}
