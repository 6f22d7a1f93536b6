/*
 * Converts a shape's cell anchor into view pixel bounds through the sheet viewport and sheet view,
 * and filters hit tests so that auto-filter host shapes cannot be picked. setGeometry must be
 * called before getShapeBounds, because every coordinate comes from geometry.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.RectF;

import com.tf.cvcalc.doc.AutoFilterCondition;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.Copyable;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.TrackHandler;
import com.tf.thinkdroid.drawing.edit.ShapeBoundsAdapter;

/**
 * An implementation of {@link TrackHandler} for shapes.
 * 
 */
public final class ShapeBoundsEditor extends ShapeBoundsAdapter implements
        TrackHandler {

    /**
     * SheetViewport.
     */
    protected SheetViewport geometry;

    /**
     * SheetView.
     */
    protected SheetView sheetView;

    /**
     * Bounds to retrieve shape bounds.
     */
    private RectF bounds = new RectF();

    /**
     * Constructor
     * @param sheetView - the SheetView to use
     */
    public ShapeBoundsEditor(SheetView sheetView) {
        this.sheetView = sheetView;
    }

    /**
     * {@inheritDoc}
     */
    public RectF getShapeBounds(Object object) {
        // Each corner is the anchor cell's pixel offset plus a fraction of that cell's size. For
        // example, with a column 80 px wide and firstColOffset 512, left is the column offset plus
        // 80 × 512 / 1024 = 40 px.
        IShape shape = (IShape)object;
        RectF rectF = bounds;
        CellBoundsData cellBoundsData = ((ShapeBounds)shape.getBounds()).getAnchor();

        int sheet = sheetView.getSheetIndex();
        int startRow = cellBoundsData.firstRow;
        int startColumn = cellBoundsData.firstCol;
        int endRow = cellBoundsData.lastRow;
        int endColumn = cellBoundsData.lastCol;

        int xOffset1 = geometry.columnOffset(startColumn);
        int yOffset1 = geometry.rowOffset(startRow);
        int width = geometry.columnWidth(startColumn, false);
        int height = geometry.rowHeight(startRow, false);

        // Column offsets are in 1/1024 of a cell width, row offsets in 1/256 of a cell height.
        rectF.left = width * cellBoundsData.firstColOffset / 1024.0F + xOffset1;
        rectF.top = height * cellBoundsData.firstRowOffset / 256.0F + yOffset1;

        int xOffset2 = geometry.columnOffset(endColumn);
        int yOffset2 = geometry.rowOffset(endRow);
        width = geometry.columnWidth(endColumn, false);
        height = geometry.rowHeight(endRow, false);

        rectF.right = xOffset2 + width * cellBoundsData.lastColOffset / 1024.0F;
        rectF.bottom = height * cellBoundsData.lastRowOffset / 256.0F + yOffset2;

        // In right-to-left sheets the box is mirrored across the view width. In a 1000 px view,
        // left 100 and right 300 become left 700 and right 900. Both edges are truncated to int
        // before mirroring.
        if (geometry.getSheet().isRightToLeft()) {
            float modLeft = rectF.left;
            int modRight = (int)rectF.right;
            rectF.left = sheetView.getWidth() - (modRight + 0);
            rectF.right = sheetView.getWidth() - ((int)modLeft + 0);
        }
        // A new RectF is returned so callers don't keep a reference to the reused bounds field.
        return new RectF(rectF);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object hitTest(float x, float y) {
        IShape object = sheetView.findShapeAt((int)x, (int)y);

        // Host-control shapes whose control is an AutoFilterCondition return null, just like a
        // miss, so they are never selected.
        if (object instanceof CVHostControlShape) {
            Copyable control = ((CVHostControlShape)object).getHostControl();
            if (control != null && control instanceof AutoFilterCondition) {
                //이 Shape는 Filter를 위한것이다. 선택이 되면 않된다.
                object = null;
            }
        }
        return object;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyRotation(IShape shape, float degree, float snappedDegree) {
        super.applyRotation(shape, degree, snappedDegree);
    }

    /**
     * Set the sheet viewport.
     * 
     * @param geometry - the sheet viewport to set
     */
    public void setGeometry(SheetViewport geometry) {
        this.geometry = geometry;
    }

}
