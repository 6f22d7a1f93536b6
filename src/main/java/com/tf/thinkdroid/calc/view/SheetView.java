/*
 * Shows one pane of a spreadsheet sheet and turns touch gestures into cell selection, shape
 * selection, hyperlink launches, combo-box lists and zoom requests. setSheetLayout binds the
 * viewport and its sheet. updateMetrics then works out the visible rows and columns into
 * viewState, and onDraw paints the grid renderer, the shape renderer and, while a selection is
 * active, the selection tracker on top. onTouchEvent hit-tests shapes first and stores
 * touchedShape, which the gesture callbacks read. onDown records the touch point and seeds
 * anchorRange, and onScroll either scrolls or resizes the selection through "selectionAdjusting"
 * events. Layout events arrive through propertyChange, which recomputes metrics and clears
 * renderer caches. The touch handlers dereference selectionDoc and sheetLayout, so setSheetLayout
 * must run before any touch input is handled.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.common.util.PathPool;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.AutoFilterCondition;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellAnchor;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.CellBoundsData;
import com.tf.cvcalc.doc.CellRecord;
import com.tf.cvcalc.doc.Copyable;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;

/**
 * A pane view whose sheetIndex picks which pane of the sheetLayout it maps; pane 0 is the main
 * pane. Gesture state lives in fields shared between the callbacks below, so the order in which
 * onTouchEvent, onDown and onScroll run matters.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SheetView extends AbsSheetView {

    /**
     * Carries the pane index, the visible row and column element pools, the scrolled-off margins
     * and the listener; both renderers draw from it in onDraw.
     */
    protected SheetDisplay viewState = new SheetDisplay();

    /**
     * Draws after the grid; its showSelection flag is switched by setDrawingComment and by the
     * "shapeSelectionUpdate" event.
     */
    protected ShapeRenderer headerRenderer;

    /**
     * Draws the cells; its merge-rect cache is cleared on freeze and zoom changes, and its other
     * caches on content and size changes.
     */
    protected CellGridRenderer gridRenderer;

    /**
     * Reused as out-parameters for rowCellsFor and columnCellsFor: after a call, index holds the
     * first visible row or column, and offset the pixels of it scrolled off.
     */
    protected LargeElement headerMetrics = new LargeElement();
    protected SmallElement columnMetrics = new SmallElement();
    /**
     * Set in onDown and already mirrored for right-to-left sheets, so they are left-to-right pane
     * coordinates; handleTap picks its cell from them and the drag code tests them against
     * selection bounds.
     */
    protected float touchX, touchY;
    /**
     * The top-left corner of the merged selection, captured on ACTION_DOWN and ACTION_UP in
     * onTouchEvent; drags keep this corner fixed and move the opposite one.
     */
    protected int firstRow,firstCol;

    /**
     * Seeded in onDown from the active range, widened to any merged block over it; the drag code
     * then rewrites it on each move, so it carries the current extent from one scroll event to the
     * next.
     */
    protected CellRange anchorRange = new CellRange();


    /** the range that we're going to extend user selection till the range. */
    protected CellRange   extendRange = new CellRange();


    /**
     * Snapshot of the sheet's merged-cell ranges taken in onDown; handed with the dragged range to
     * CalcUtil.mergeRanges, and null skips that step.
     */
    protected CellRange[] selectedRanges;

    /**
     * flinging is set only by onFling for fast flings; both flags are cleared on ACTION_DOWN while
     * selection is inactive and on ACTION_UP while it is active.
     */
    protected boolean flinging = false;
    protected boolean scrolling = false;

    /**
     * The sheet taken from the layout in setSheetLayout; the source of selection, protection,
     * shapes, merged cells and cell records for every handler.
     */
    protected CVSheet selectionDoc;

    /**
     * Converts between pane pixels and row or column indices, and owns the scroller that onDown
     * stops.
     */
    protected SheetViewport sheetLayout;

    /**
     * Shared with the other panes: holds the selection mode, scaling state, pending zoom and the
     * four edge-drag flags that onScroll reads and writes.
     */
    protected BookView bookView;

    /**
     * Passed to every layout lookup; onScroll reads bits 0 and 1 of it to find the partner pane
     * that shares a row or column band.
     */
    protected int sheetIndex;
    /**
     * True only for pane 0; propertyChange drops events for this pane while its sheet is not the
     * active one, and it skips redrawing this pane on scroll events.
     */
    protected boolean isMainSheet;

    /** the tracker view for selection */
    protected CalcTrackerView selectionTracker;

    /**
     * The tracker taken from selectionTracker in the constructor; it gets touch events while a
     * shape container is open, and onDown sets its multiSelectMode.
     */
    protected ShapeSelectionTracker shapeTracker;

    /**
     * Receives the viewport in setSheetLayout before the sheet is bound, and is shared with
     * selectionTracker.
     */
    protected ShapeBoundsEditor shapeBoundsAdapter;

    /**
     * When set, a "cheeeeeezzzzze" event carrying TRUE clears it and triggers one invalidate.
     */
    private boolean pendingRedraw;

    /**
     * Expects value[0] to be the single-cell range under the pointer and value[1] the new
     * SheetSelection. The selection is stored on the sheet before the event fires, so listeners
     * already read the new selection.
     */
    private void notifySelectionAdjusting(Object[] value){
        // value[1] must be a SheetSelection, or the cast throws ClassCastException before anything
        // is stored.
        selectionDoc.setSelection((SheetSelection)value[1]);
        // The same two-element array is the event value, so listeners get both the pointer cell
        // and the new selection.
        eventNotifier.fireEvent(CVMutableEvent.obtain(this, "selectionAdjusting", null, value));
    }

    /**
     * Creates a sheet view for the given pane of the book view.
     *
     * @param context the current context of this view
     */
    public SheetView(BookView bookView, Context context, int sheetIndex) {

        super(context);

        this.bookView = bookView;

        this.sheetIndex = sheetIndex;
        // viewState carries the pane index as well, so the renderers know which pane they draw.
        viewState.paneIndex = sheetIndex;
        // initialize renderers
        gridRenderer = new CellGridRenderer(context);
        viewState.resetSelection(-1);

        // Only pane 0 is the main pane; every other index leaves isMainSheet false.
        if (sheetIndex == 0) {
            this.isMainSheet = true;
        }

        headerRenderer = new ShapeRenderer(context, sheetIndex);

        pendingRedraw = false;
        // The tracker view is created before the bounds adapter is attached to it, and the cast
        // below requires getTracker to return a ShapeSelectionTracker.
        selectionTracker = new CalcTrackerView(getContext());

        shapeBoundsAdapter = new ShapeBoundsEditor(this);
        selectionTracker.setShapeBoundsAdapter(shapeBoundsAdapter);

        shapeTracker =  (ShapeSelectionTracker) selectionTracker.getTracker();
        // With this view as callback, the tracker reports shape changes back to this pane.
        shapeTracker.setCallback(this);

    }

    /**
     * Truncates the scroll distances toward zero (12.7 becomes 12, -3.4 becomes -3) and fires a
     * "movedBy" event with them; listeners do the scrolling. It always returns true, so onScroll
     * reports the event as consumed.
     */
    private boolean moveSelectionBy(float dx, float dy) {
        int offsetX = (int) dx;
        int offsetY = (int) dy;

        Math.abs(offsetX << 2);
        Math.abs(offsetY);

        eventNotifier.fireEvent(eventBuilder.update("movedBy", null, new Point(offsetX, offsetY)));

        return true;
    }

    /**
     * @param e
     */
    private boolean handleTap(MotionEvent e) {
        
        // Takes one of two paths: a shape under the finger (touchedShape, set by onTouchEvent) or
        // the cell at touchX and touchY. It returns false only when sheet protection refuses the
        // cell; every other path reports the tap as consumed.
        boolean eventEaten = false;

        // The context must be a CalcViewerActivity, or this cast throws.
        CalcViewerActivity activity = (CalcViewerActivity) this.getContext();
        if (touchedShape != null) {
            eventEaten = true;

            // Shapes are acted on only while no shape container is open; with one open the tap is
            // consumed with no further action.
            if (bookView.getShapeContainer() == null) {
                if (touchedShape instanceof CVHostControlShape) {
                    CVHostControlShape controlShape = (CVHostControlShape) touchedShape;

                    Copyable hostControl = controlShape.getHostControl();
                    if (hostControl != null && hostControl instanceof AutoFilterCondition) {
                        // An auto-filter button opens its drop-down list and returns at once,
                        // without passing the tap to the shape tracker.
                        AutoFilterCondition comboBox = (AutoFilterCondition) hostControl;
                        // The list gets the width of the linked cell's column and opens at the top
                        // of the row after the touched one, which is just under the touched row.
                        // comboBox.column is an offset from the filter range's first column.
                        CellRange dataRange = comboBox.sheetHost.getDataRange();
                        // Example: a data range starting at column 3 with comboBox.column 2 gives
                        // column 5, and width is columnOffset(6) minus columnOffset(5); with no
                        // data range the offset counts from column 0.
                        int column = (dataRange != null ? dataRange.firstCol : 0) + comboBox.column;
                        int left = sheetLayout.columnOffset(column);
                        int width = sheetLayout.columnOffset(column + 1) - left;

                        // Uses the raw event y, so y ends up as the pixel top of the row after the
                        // touched one.
                        int row = sheetLayout.rowAt(sheetIndex, (int) e.getY());
                        int y = sheetLayout.rowOffset(row + 1);

                        // The list opens only once the document is loaded and no dialog is
                        // showing; the tap is consumed either way.
                        if (activity.isDocumentLoaded()) {
                            if (!activity.isDialogShowing()) {
                                activity.showComboBoxList(touchedShape, comboBox, left, y, width);
                            }
                        }
                        return true;
                    }
                } else {
                    // Tapping any other shape closes an open combo-box popup first.
                    if (activity.getComboBoxPopup() != null && activity.getComboBoxPopup().isShowing()) {
                        activity.getComboBoxPopup().dismiss();
                    }
                }

                // With no protection record, or one with no format, every shape can be selected;
                // otherwise protection flag bit 1 decides.
                com.tf.cvcalc.doc.CellFormat protection = selectionDoc.getProtection();
                // drag the shape only if the sheet allows it
                if (protection == null || !protection.hasFormat()
                        || protection.hasFlag(1)) {
                    // selectAt picks the shape at the point, onTouch then replays the same event,
                    // and the tracker's target is set again as a ShapeList, so that target must be
                    // a ShapeList.
                    shapeTracker.selectAt(e.getX(), e.getY());
                    shapeTracker.onTouch(this, e);
                    shapeTracker.setTarget((ShapeList) shapeTracker.getTarget());
                }

            }
        } else {
            SheetSelection selection = selectionDoc.getOrCreateSelection();
            // touchX is already mirrored for right-to-left sheets in onDown, so columnAt gets a
            // left-to-right position.
            int row = sheetLayout.rowAt(sheetIndex, (int) touchY);
            int col = sheetLayout.columnAt(sheetIndex, (int) touchX);

            // Hides the row and column indicator; onTouchEvent shows it again on ACTION_UP in
            // viewer mode.
            if (activity.getCellRowCol().getVisibility() == View.VISIBLE) {
                activity.getCellRowCol().setVisibility(View.INVISIBLE);
            }

            eventEaten = true;

            com.tf.cvcalc.doc.CellFormat protection = selectionDoc.getProtection();
            // With a protection format present, the tap is refused when flag 16384 is clear, and
            // refused on a locked cell when flag 1024 is clear; the false result tells the caller
            // nothing changed.
            if( protection != null && protection.hasFormat() ) {
                if( !protection.hasFlag(16384) ) {
                    return false;
                }

                if(!protection.hasFlag(1024) && selectionDoc.getCellAt(row, col).isLocked()) {
                    return false;
                }
            }

            // Example: on a sheet whose last indices are row 99 and column 25, canSortDataRange is
            // true only when the merged selection spans rows 0 to 99 and columns 0 to 25.
            CellRange rng = selection.mergeItems();
            // the whole sheet is selected
            boolean canSortDataRange = (rng.getFirstCol() == 0 &&
                    rng.getFirstRow() == 0 &&
                    selectionDoc.getLastColumnIndex() == rng.getLastCol() &&
                    selectionDoc.getLastRowIndex() == rng.getLastRow());

            // A tap inside a partial selection leaves it untouched; a tap outside it, or any tap
            // on a whole-sheet selection, goes on to the branch below.
            if (selection != null && selection.containsCell(row, col) && !canSortDataRange) {
                ;
            }
            else {
                // Set selection mode off if selection is single cell mode.
                bookView.setSelectionMode(false);

                SheetViewport layoutCtrllr = sheetLayout;
                // While the layout is range-selecting or auto-filling, the selection is not
                // changed at all.
                if (!layoutCtrllr.rangeSelecting && !layoutCtrllr.autoFilling) {
                    if (canSortDataRange) {
                        // A whole-sheet selection keeps its range, and only its active cell moves,
                        // in place on the stored selection object.
                        selection.setActiveCell(row, col);
                        return true;
                    } else {
                        // reselect a single cell.
                        if (selection.containsCell(row, col)) {
                            if (row != selection.getActiveRow() || col != selection.getActiveCol()) {
                                // The active cell is changed on a copy, which then replaces the
                                // stored selection through setSelection.
                                SheetSelection newSel = selection.copySelection();
                                newSel.setActiveCell(row, col);
                                selectionDoc.setSelection(newSel);
                            }
                        } else {
                            // Replaces the selection with the single tapped cell; an exception is
                            // logged rather than thrown, so the tap still counts as consumed.
                            try {
                                selectionDoc.setSelection(new SheetSelection(row, col));
                            } catch (Exception ex) {
                                TFLog.e(TFLog.Category.CALC, ex.getMessage(), ex);
                            }
                        }
                    }
                }
            }
        }

        return eventEaten;

    }

    /**
     * @param e
     * @param dx
     * @param dy
     * @return
     */
    private boolean handleDrag(MotionEvent e, float dx, float dy, SheetSelection currentSelection, Rect rectSelectionBound) {


        // Extends the selection from its bottom-right handle, or scrolls when the touch misses the
        // handle. A null currentSelection or bounds is derived from the sheet; the bounds are
        // those of the merged block at the first range's last cell. It returns true when the touch
        // was taken as a selection drag.
        if (currentSelection == null)
            currentSelection = selectionDoc.getOrCreateSelection().copySelection();
        Rect selectionBounds = null;
        if (rectSelectionBound == null) {
            selectionBounds = new Rect();
            sheetLayout.cellRangeToRect(sheetIndex,
                                         selectionDoc.getMergedRange(currentSelection.getRange(0).getLastRow(), currentSelection.getRange(0).getLastCol()),
                                         selectionBounds);
        }
        else {
            // The caller's Rect is copied, so the offset below never changes the caller's bounds.
            selectionBounds = new Rect(rectSelectionBound);
        }

        selectionBounds.offset(-1, -1);
        boolean selectionModified = false;
        // The handle zone is a 100-pixel square centred on the bottom-right corner: with right at
        // 300 after the offset, touchX must lie in 250..349. Selection mode skips the zone test so
        // a drag already under way goes on.
        if ((touchX + 50 >= selectionBounds.right && touchY + 50 >= selectionBounds.bottom &&
                touchX < (selectionBounds.right + 50)
                && touchY < (selectionBounds.bottom + 50)) || bookView.isSelectionMode()) {

            // get the event positon in document coordination
            int pointerX = (int) e.getX();
            int pointerY = (int) e.getY();

            SheetViewport layoutCtrllr = sheetLayout;

            // Mirrors the pointer so columnAt gets a left-to-right x, matching how onDown stores
            // touchX.
            if(selectionDoc.isRightToLeft()) {
                pointerX = getWidth() - pointerX;
            }

            int col = layoutCtrllr.columnAt(sheetIndex, pointerX);
            int row = layoutCtrllr.rowAt(sheetIndex, pointerY);

            com.tf.cvcalc.doc.CellFormat protection = selectionDoc.getProtection();
            // When protection refuses cell selection (flag 16384 clear), or refuses the locked
            // cell under the pointer (flag 1024 clear), the drag turns into a scroll and selection
            // mode is turned off.
            if( protection != null && protection.hasFormat() ) {
                if( !protection.hasFlag(16384) ) {
                    moveSelectionBy(dx, dy);
                    // Set selection mode off if selection is single cell mode.
                    bookView.setSelectionMode(false);
                    return false;
                }

                if(!protection.hasFlag(1024) && selectionDoc.getCellAt(row, col).isLocked()) {
                    moveSelectionBy(dx, dy);
                    // Set selection mode off if selection is single cell mode.
                    bookView.setSelectionMode(false);
                    return false;
                }
            }

            // From here the drag counts as a selection gesture, so later scroll events bypass the
            // handle-zone test.
            bookView.setSelectionMode(true);

            int action = e != null ? e.getAction() : 0;

            // Only move events change the range; other actions fall through and return true
            // without firing anything.
            if (action == MotionEvent.ACTION_MOVE) {


                // An event fires only when the moving corner enters a new cell; movement inside
                // the same cell changes nothing.
                if (anchorRange.getLastCol() != col || anchorRange.getLastRow() != row) {
                    // The fixed corner is firstRow and firstCol, captured on ACTION_DOWN in
                    // onTouchEvent.
                    anchorRange.setFirstRow(firstRow);
                    anchorRange.setFirstCol(firstCol);
                    anchorRange.setLastRow(row);
                    anchorRange.setLastCol(col);
                    CellRange adjustedRange = anchorRange;
                    if (selectedRanges != null) {
                        int topRow = anchorRange.getFirstRow();
                        int leftCol = anchorRange.getFirstCol();

                        adjustedRange = extendRange;
                        // Build the range with the moving corner as last and pass it to
                        // mergeRanges, then swap the row bounds when the drag went up (topRow 10,
                        // pointer row 4) and the column bounds when it went left.
                        extendRange.setRange(topRow, leftCol, row, col);

                        CalcUtil.mergeRanges(extendRange, selectedRanges , 0, selectedRanges.length);

                        // reorder the topRow/bottomRow
                        if(topRow > row){
                            int temp = extendRange.getFirstRow();
                            extendRange.setFirstRow(extendRange.getLastRow());
                            extendRange.setLastRow(temp);
                        }
                        if(leftCol > col){
                            int temp = extendRange.getFirstCol();
                            extendRange.setFirstCol(extendRange.getLastCol());
                            extendRange.setLastCol(temp);
                        }
                    }

                    // Holds the pointer cell and the new selection; fired directly, so unlike
                    // notifySelectionAdjusting the selection is not stored on the sheet first.
                    Object _param[] = {
                            new CellRange(row, col, row, col),
                            new SheetSelection(adjustedRange)
                        };

                    eventNotifier.fireEvent(CVMutableEvent.obtain(this,
                                                      "selectionAdjusting", null,
                                                      _param));
                    return true;
                }

            }
            selectionModified = true;
        } else {
            // Outside the handle and not in selection mode, the drag scrolls the sheet instead.
            moveSelectionBy(dx, dy);
        }

        return selectionModified;

    }



    /**
     * Recomputes the visible rows and columns for the given size into viewState, reusing the two
     * metric objects as out-parameters. Scroll, zoom, size and content events call it before
     * invalidate, so the next draw uses current metrics.
     */
    private void updateMetrics(int width, int height) {
        SheetDisplay vs = viewState;
        SmallElement cachedMetrics = columnMetrics;
        LargeElement headMetrics = headerMetrics;
        vs.largeElements = sheetLayout.rowCellsFor(sheetIndex, height, headMetrics);
        vs.smallElements = sheetLayout.columnCellsFor(sheetIndex, width, cachedMetrics);

        // startOffset gets the first visible row index and scale the first visible column index,
        // both read from the out-parameters.
        vs.startOffset = headMetrics.index;
        vs.scale = cachedMetrics.index;
        // the pixels of the first column and row that are scrolled off, as the headers draw them
        vs.setLeftMargin(cachedMetrics.offset);
        vs.setTopMargin(headMetrics.offset);
    }

    /**
     * Used for zoom events: if the shape tracker has a target, it is retargeted to the activity's
     * shape container, and then the metrics are recomputed so the next draw uses the new scale.
     */
    private void refreshView() {
        if (shapeTracker.getTarget() != null) {
            CalcViewerActivity cActivity = (CalcViewerActivity) (this.getContext());
            shapeTracker.setTarget(cActivity.getShapeContainer());
        }

        // Merged-cell rectangles are in pixels and become invalid when the zoom changes.
        gridRenderer.clearMergeRects();

        int width = this.getWidth();
        int height = this.getHeight();

        updateMetrics(width, height);

        invalidate();
    }

    public final int getSheetIndex() {
        return sheetIndex;
    }

    /**
     * Returns the first shape, scanning from the end of the shape list, whose hit area contains
     * the view point (x, y), or null. Rotated shapes test the point rotated back into the anchor
     * rectangle; two auto-shape types test a stroked outline; all other shapes test the anchor
     * rectangle.
     */
    public final IShape findShapeAt(int x, int y) {
        final ShapeList shapes = selectionDoc.getShapes();
        final int count = shapes.getCount();

        if (count <= 0)
            return null;

        // note that the Rectangle is reused for optimization purpose
        final int sheetIndex = this.sheetIndex;
        SheetViewport pageLayout = sheetLayout;
        SmallElement columns = this.columnMetrics;
        LargeElement rows = this.headerMetrics;
        // These calls reuse the same out-parameters as updateMetrics; afterwards index gives the
        // first visible row or column and the pool's current element's offset the last.
        SmallElementPool metrics = pageLayout.columnCellsFor(sheetIndex, getWidth(), columns);
        LargeElementPool rowMetrics = pageLayout.rowCellsFor(sheetIndex, getHeight(), rows);

        final Rect rect = new Rect();
        Matrix matrixPool = null;
        float[] originalPointPool = null;
        final int firstVisibleRow = rows.index;
        final int lastVisibleRow = ((LargeElement) rowMetrics.getCurrent()).offset;
        final int firstVisibleColumn = columns.index;
        final int lastVisibleColumn = ((SmallElement) metrics.getCurrent()).offset;

        // traverse in reverse drawing order so that the topmost shape wins.

        CVAutoShape autoShape = null;
        CVHostControlShape hostControlShape = null;
        Copyable hostControl = null;

        for (int counter = count - 1; counter >= 0; counter--) {

            IShape shape = shapes.takeAt(counter);
            // A shape is skipped only when its HIDDEN property is present and isHidden also
            // reports true.
            if (shape.get(IShape.HIDDEN) != null && shape.isHidden()) {
                continue;
            }
            ShapeBounds bounds = (ShapeBounds) shape.getBounds();
            CellBoundsData anchor = bounds.getAnchor();
            boolean isRotated = shape.getRotation() != 0;

            int startRow, startColumn, endRow, endColumn;

            // Rotated shapes are not culled by their anchor cells, since rotation about the centre
            // can carry the drawn area outside those cells.
            if (isRotated) {
                startRow = anchor.startRow;
                startColumn = anchor.startCol;
                endRow = anchor.endRow;
                endColumn = anchor.endCol;
            }
            else {
                // skip shapes outside the visible rows and columns
                startRow = anchor.startRow;
                startColumn = anchor.startCol;
                // Example: a shape anchored from row 50 is skipped when the last visible row is
                // 40, and one ending at row 3 is skipped when the first visible row is 5.
                if (startRow > lastVisibleRow || startColumn > lastVisibleColumn) {
                    continue;
                }

                endRow = anchor.endRow;
                endColumn = anchor.endCol;
                if ((endRow < firstVisibleRow) || (endColumn < firstVisibleColumn)) {
                    continue;
                }

            }

            int layoutStartPosition = pageLayout.columnOffset(startColumn);
            int layoutTopPosition = pageLayout.rowOffset(startRow);
            int startColumnWidth = pageLayout.columnWidth(startColumn, false);
            int startRowHeight = pageLayout.rowHeight(startRow, false);

            // Column offsets are in 1/1024 of the column width and row offsets in 1/256 of the row
            // height: a 64-pixel column with startColOffset 512 gives 64*512>>10 = 32 pixels, and
            // a 20-pixel row with offset 128 gives 10.
            rect.left = layoutStartPosition
                        + ((startColumnWidth * anchor.startColOffset) >> 10);
            rect.top = layoutTopPosition
                       + ((startRowHeight * anchor.startRowOffset) >> 8);

            int layoutEndPosition = pageLayout.columnOffset(endColumn);
            int layoutBottomPosition = pageLayout.rowOffset(endRow);
            int endColumnWidth = pageLayout.columnWidth(endColumn, false);
            int endRowHeight = pageLayout.rowHeight(endRow,
                                            false);
            rect.right = layoutEndPosition + ((endColumnWidth * anchor.endColOffset) >> 10);
            rect.bottom = layoutBottomPosition + ((endRowHeight * anchor.endRowOffset) >> 8);

            // Mirrors the rectangle across the view width: with width 400, left 10 and right 60
            // become left 340 and right 390.
            if (selectionDoc.isRightToLeft()) {
                int left = rect.left;
                int right = rect.right;
                rect.left = this.getWidth() - (right + 0);
                rect.right = this.getWidth() - (left + 0);
            }
            if (shape instanceof CVHostControlShape) {
                hostControlShape = (CVHostControlShape) shape;

                hostControl = hostControlShape.getHostControl();
                // An auto-filter button in a column whose outline entry is a summary is skipped;
                // otherwise the hit area becomes a square at the rectangle's right edge, or its
                // left edge for right-to-left sheets.
                if (hostControl != null && hostControl instanceof AutoFilterCondition) {

                    OutlineRange outlineEntry = selectionDoc.getSheetModel()
                            .findRangeAt(anchor.startCol, anchor.startCol);
                    if (outlineEntry != null && outlineEntry.isSummary()) {
                        continue;
                    }
                    // resize touch area to default size
                    int height = rect.bottom - rect.top;
                    // Resources come through viewState's listener, which is only set by
                    // setSheetLayout.
                    Resources resources = this.viewState.listener.getView().getContext().getResources();
                    int maxHeight = resources
                            .getDimensionPixelSize(R.dimen.arrow_button_max_size);
                    // Example: a 40-pixel-high button with a 30-pixel maximum keeps its bottom,
                    // gets top = bottom - 30, and the square then spans 30 pixels from the right
                    // edge.
                    if (height > maxHeight) {
                        rect.top = rect.bottom - maxHeight;
                    }

                    if (selectionDoc.isRightToLeft()) {
                        rect.right = rect.left + (rect.bottom - rect.top);
                    } else {
                        rect.left = rect.right - (rect.bottom - rect.top);
                    }
                }
            }

            boolean isContained = false;

            if (isRotated) {
                // The point array and matrix are created on the first rotated shape and reused for
                // later ones in the loop.
                if (originalPointPool == null)
                    originalPointPool = new float[2];

                if (matrixPool == null) {
                    matrixPool = new Matrix();
                } else {
                    matrixPool.reset();
                }

                originalPointPool[0] = x;
                originalPointPool[1] = y;

                // Rotating the touch point by the negative angle about the rectangle's centre lets
                // the unrotated rectangle serve as the hit test.
                matrixPool.postRotate(
                    -(float) shape.getRotation(),
                    rect.centerX(), rect.centerY());

                matrixPool.mapPoints(originalPointPool);

                if (rect.contains((int) originalPointPool[0],
                                (int) originalPointPool[1])) {
                    isContained = true;

                }
            }

            // lines and connectors are hit-tested against their stroked outline.
            else if (shape instanceof CVAutoShape ) {
                autoShape = (CVAutoShape)shape;
                // These two shape types are hit-tested by their stroked outline against a small
                // square around the point; every other auto shape uses the plain rectangle.
                if (shape.getShapeType() == 20 ||
                	shape.getShapeType() == 32) {
	
	                Rectangle bound = new Rectangle();
	                bound.x = rect.left;
	                bound.y = rect.top;
	                bound.width = rect.right - rect.left;
	                bound.height = rect.bottom - rect.top;
	            	
                	// The flip transform is built about the bound's centre and applied to the fill
                	// and stroke paths only when it is not the identity.
                	AffineTransform flipTransform = TransformUtil.createFlipTransformAt(autoShape, bound.getCenterX(), bound.getCenterY());
	
		            GeneralPath fillShape = autoShape.getPath().getFillPath(autoShape,bound);
		            if(fillShape != null && !flipTransform.isIdentity()){
		                fillShape.transform(flipTransform);
		            }
		            
		            GeneralPath strokeShape = autoShape.getPath().getStrokePath(autoShape, bound);
		            if(strokeShape != null && !flipTransform.isIdentity()){
		                strokeShape.transform(flipTransform);
		            }
	
		            // The result starts as a pooled empty path, is replaced by a clone of the fill
		            // path when there is one, and has the stroke path appended unconnected; each
		            // source path goes back to the pool after use.
		            GeneralPath shapePath = PathPool.obtain();
		            if(fillShape != null){
		                shapePath = (GeneralPath)fillShape.clone();
		                PathPool.recycle(fillShape);
		            }
		            if(strokeShape != null){
		                shapePath.append(strokeShape, false);
		                PathPool.recycle(strokeShape);
		            }
	
		            Rectangle2D.Float bound2d = new Rectangle2D.Float();
		            bound2d.x  = bound.x;
		            bound2d.y  = bound.y;
		            bound2d.width  = bound.width;
		            bound2d.height  = bound.height;
		
		            
		            CoordinateSpace space = new CoordinateSpace(bound);
		            // Maps the shape-relative path into the absolute rectangle the shape occupies
		            // on screen.
		            GeneralPath absolutePath = space.toPath(shapePath, bound2d);
		            PathPool.recycle(shapePath);
		
		            // The line width is converted to pixels, and the path's outline at that width
		            // becomes an Area for the intersection test.
		            BasicStroke stroke =  new BasicStroke(PaintFactory.toPixels(shape.getLineFormat().getWidth(), 1.0F));
		            Shape outline = stroke.createStrokedShape(absolutePath);
	                
		            Area compactBound = new Area(outline);
		            PathPool.recycle(absolutePath);
		            
		            final int SAMLLRECTSIZE = 10;
	                if (compactBound.intersects(x - SAMLLRECTSIZE, y - SAMLLRECTSIZE,  SAMLLRECTSIZE*2, SAMLLRECTSIZE*2)){
	                    isContained = true;
	                }
                } else {
                	if (rect.contains(x, y)) {
                		isContained = true;   
                	}
                }
            } 
            else {
                if (rect.contains(x, y)){
                    isContained = true;
                }
            }

            if (isContained == true) {
                return shape;
            }
        }

        return null;

    }

    /**
     * Set the document layout in this page.
     *
     * @param pLayout the document layout which keeps the document's layout information.
     */
    public final void setSheetLayout(SheetViewport pLayout) {

        // The adapter gets the geometry first; the sheet and layout fields must be assigned before
        // updateMetrics, which reads sheetLayout, and the listener set here is what findShapeAt
        // later uses to reach resources.
        shapeBoundsAdapter.setGeometry(pLayout);

        selectionDoc = pLayout.sheet;
        this.sheetLayout = pLayout;

        viewState.setDocument(this.selectionDoc);
        headerRenderer.setViewSettings(pLayout);

        viewState.setListener(pLayout);

        updateMetrics(getWidth(), getHeight());
        
        invalidate();


    }

    public final CVSheet getSelectionDoc() {
        return selectionDoc;
    }

    public final ShapeSelectionTracker getShapeTracker() {
        return shapeTracker;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Acts only in editor mode with zoom allowed; otherwise it returns false and the double
        // tap is not consumed.
        boolean eventHandled = false;
        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        if (!CalcViewerActivity.isEditorMode() || activity.isZoomDisabled()) {
            return eventHandled;
        }

        int action = e.getAction();
        // Each ACTION_DOWN flips bookView.pinchPending: when it was clear, the sheet's zoom ratio
        // is saved as pendingZoom and passed before 1.0; when it was set, 1.0 is passed before the
        // saved pendingZoom.
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) e.getX();
            if (selectionDoc.isRightToLeft()) {
                // Right-to-left sheets mirror x so the pivot is in left-to-right coordinates.
                x = (int) TextUtils2.distanceFrom(x, 0, this.getWidth());
            }
            if (bookView.pinchPending) {
                // zoom back out.
                bookView.pinchPending = false;
                bookView.startPivotZoom(x, (int) e.getY(), (float) 1.0,
                        bookView.pendingZoom);
            } else {

                // zoom in.
                bookView.pinchPending = true;
                bookView.pendingZoom = (float) selectionDoc.getZoomRatio();
                bookView.startPivotZoom(x, (int) e.getY(),
                                                             bookView.pendingZoom, (float) 1.0);

            }
        }
        // Every action of a double tap in editor mode is reported as consumed, not only
        // ACTION_DOWN.
        eventHandled = true;

        return eventHandled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops any running scroll, so a new touch halts fling motion before anything else
        // happens.
        sheetLayout.scroller.stop();
        touchX = e.getX();
        touchY = e.getY();

        if (selectionDoc.isRightToLeft()) {
            // touchX is stored mirrored for right-to-left sheets; the drag and tap code relies on
            // this.
            touchX = TextUtils2.distanceFrom(touchX, 0, this.getWidth());
        }

        int action = e.getAction();

        SheetSelection currentSelection = selectionDoc.getOrCreateSelection().copySelection();

        Rect selectionBounds = new Rect();

        CellRange tRange = new CellRange();


        tRange.setRange(currentSelection.getRange(0).getFirstRow(), currentSelection
            .getRange(0).getFirstCol(),
                        currentSelection.getRange(0).getLastRow(), currentSelection
                            .getRange(0).getLastCol());

        // Bounds of the first selected range, converted here without a pane index.
        sheetLayout.rangeToRect(tRange, selectionBounds);
        if (action == MotionEvent.ACTION_DOWN) {

            // Test selection area.

            int x = selectionBounds.right;
            if(selectionDoc.isRightToLeft()) {
                x = selectionBounds.left;
             }

            // The handle zone here is 30 pixels on each side of the bottom corner, at the right
            // edge or the left edge for right-to-left; example: with right 300 and bottom 200,
            // touchX must lie in 270..329 and touchY in 170..229.
            if (touchX + 30 >= x && touchY + 30 >= selectionBounds.bottom
                   && touchX < (x + 30)
                   && touchY < (selectionBounds.bottom + 30)) {
                // touched the selection handle; keep the selection mode.
            } else {
                // Set selection mode off if selection is single cell
                // mode.
                bookView.setSelectionMode(false);
            }
            // A second finger down puts the shape tracker into multi-select mode.
            if (e.getPointerCount() > 1) {
                shapeTracker.multiSelectMode = true;
            } else {
                shapeTracker.multiSelectMode = false;
            }

            CellRange sRange = selectionDoc.getOrCreateSelection().getActiveRange();

            // The active range is widened to an overlapping merged block when there is one, and
            // that block seeds both anchorRange and extendRange.
            CellRange mRange = selectionDoc.getMergedCells().findOverlapping(sRange);
            if(mRange == null) {
                mRange = sRange;
            }

            // The merged-cell ranges are copied out once per gesture for the drag code to merge
            // against.
            selectedRanges = selectionDoc.getMergedCells().nonNullRanges();

            anchorRange.copyFrom(mRange);
            extendRange.copyFrom(mRange);

        }
        CalcViewerActivity activity1 = (CalcViewerActivity) this.getContext();
        // Any open combo-box popup is closed on every down event.
        if (activity1.getComboBoxPopup() != null && activity1.getComboBoxPopup().isShowing()) {
            activity1.getComboBoxPopup().dismiss();

        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a non-zero size.
        if ((this.getWidth() == 0) || (this.getHeight() == 0)) {
            return;
        }

        try {
            // The grid is painted first, then the shape renderer, then the selection tracker, so
            // later layers cover earlier ones.
            gridRenderer.draw(canvas, viewState);

            headerRenderer.draw(canvas, viewState);

            CalcViewerActivity activity = (CalcViewerActivity) this.getContext();
            // While the activity is capturing the view, the selection tracker is left out of the
            // picture.
            if (!activity.isCapturing()) {

                if(!bookView.isSelectionActive()) {
                    // .. do nothing
                }
                else {

                    selectionTracker.draw(canvas);
                }

            }

        } catch (NullPointerException e) {
            // A NullPointerException or IndexOutOfBoundsException during drawing is logged and
            // ends the frame early instead of propagating.
            Log.e("View", e.getMessage(), e);

        }
        catch (IndexOutOfBoundsException e) {
            Log.e("View", e.getMessage(), e);

        }
    }

    /**
     * Store the last action code what we used to process the drag(move) event.
     */
    protected int lastAction = 0;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // flinging is set only when either velocity exceeds 200 pixels per second, but every fling
        // is still passed on.
        if (Math.abs(velocityX) > 200.0F
            || Math.abs(velocityY) > 200.0F) {
            this.flinging = true;
        }

        // Velocities are negated to turn finger motion into scroll motion: velocityX -800 becomes
        // 800.
        sheetLayout.fling(this, -velocityX, -velocityY);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Returns false for every key, so key events go on to other handlers.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        // Long presses are ignored in viewer mode, while the selection is locked, or during a
        // pinch.
        if (!CalcViewerActivity.isEditorMode() || activity.isSelectionLocked() || bookView.isScaling()) {
            return;
        }

        // Selects the pressed cell or shape first, then announces selection mode to listeners and
        // the activity.
        handleTap(e);

        // fire selection mode on.
        eventNotifier.fireEvent(CVMutableEvent.obtain(this, "selectionMode", null, Boolean.TRUE));

        activity.onSelectionModeStarted();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // Return false and let onScale routine working if it is scaling state.
        if (bookView.isScaling()) {
            return false;
        }

        // Without an active selection a scroll just moves the sheet; with one it resizes the
        // selection, as below.
        if(!bookView.isSelectionActive()) {
            // this is move
            return moveSelectionBy(distanceX, distanceY);

        } else {
            // resize selected range

            SheetSelection currentSelection = selectionDoc.getOrCreateSelection().copySelection();
            CellRange currentRange = currentSelection.getRange(0);

            // anchorDirection is the anchorRange field itself, so edits made here persist across
            // scroll events.
            CellRange anchorDirection = anchorRange;

            int pointerX = (int) e2.getX();
            int pointerY = (int) e2.getY();

            SheetViewport layoutCtrllr = sheetLayout;
            if(selectionDoc.isRightToLeft()) {

                pointerX =  this.getWidth() - pointerX;
            }

            int col = layoutCtrllr.columnAt(sheetIndex, pointerX);
            int row = layoutCtrllr.rowAt(sheetIndex, pointerY);

            CellRange cellArea = new CellRange(row, col, row, col);
            Object _param[] = { cellArea, null };

            // isTop is true when the first range spans whole columns and isBottom when it spans
            // whole rows; each turns on edge dragging along that axis.
            boolean isTop = selectionDoc.getOrCreateSelection().getRange(0).isWholeColumn();
            boolean isBottom = selectionDoc.getOrCreateSelection().getRange(0).isWholeRow();

            Rect selectionBounds = new Rect();
            sheetLayout.cellRangeToRect(sheetIndex, currentRange, selectionBounds);

            if (isTop) {

                int touch = (int) touchY;

                // In page view the bounds cover this pane plus its partner pane (sheetIndex ^ 2,
                // so pane 1 pairs with 3); a pane with bit 2 set adds frozenRowsSpan so the touch
                // is measured from the top of the upper pane.
                if (selectionDoc.isPageView()) {
                    selectionBounds.bottom = bookView.getSheetHeight(sheetIndex)
                            + bookView.getSheetHeight(sheetIndex ^ 2);
                    selectionBounds.top = 0;

                    if((sheetIndex & 2) != 0) {
                        touch += sheetLayout.frozenRowsSpan;
                    }

                } else {
                    selectionBounds.bottom = bookView.getSheetHeight(sheetIndex);
                }

                // A right-edge drag starts when the touch is within 100 pixels of the right edge
                // and of the vertical midpoint and is nearer the right edge than the left;
                // example: right 400 and bottom 600 need touchX in 300..500 and touch in 200..400.
                // Once draggingRightEdge is set, the test is skipped.
                if (bookView.draggingRightEdge
                        || (bookView.draggingLeftEdge == false && (touchX - 100 <= selectionBounds.right
                            && touchX + 100 >= selectionBounds.right
                            && touch - 100 <= selectionBounds.bottom / 2
                        && touch + 100 >= selectionBounds.bottom / 2) && (selectionBounds.right
                            - touchX < touchX - selectionBounds.left))) {

                    // drag the right edge.
                    int row1 = currentRange.getFirstCol();
                    int col1 = layoutCtrllr.columnAt(sheetIndex, pointerX);

                    anchorDirection.setFirstCol(row1);
                    anchorDirection.setLastCol(col1);

                    currentSelection.setArea(0, anchorDirection.getFirstCol(), selectionDoc
                        .getLastRowIndex(), anchorDirection
                            .getLastCol());

                    currentSelection.setActiveCell(selectionDoc.getOrCreateSelection()
                            .getActiveRow(), row1);

                    _param[1] = currentSelection;

                    notifySelectionAdjusting(_param);

                    // When the pointer has moved to or past the fixed column, that column is on
                    // screen, and the pointer is nearer the left edge, later events take the
                    // left-edge branch.
                    if (row1 >= layoutCtrllr.getFirstVisibleColumn() && row1 >= col1
                        && (Math.abs(selectionBounds.left - e2.getX()) < Math
                            .abs(selectionBounds.right - e2.getX()))) {
                        bookView.draggingLeftEdge = true;
                        bookView.draggingRightEdge = false;
                    } else {
                        bookView.draggingLeftEdge = false;
                        bookView.draggingRightEdge = true;
                    }
                } else if (bookView.draggingLeftEdge
                           || (bookView.draggingRightEdge == false && (touchX - 100 <= selectionBounds.left
                               && touchX + 100 >= selectionBounds.left
                           && touch - 100 <= selectionBounds.bottom / 2 && touch + 100 >= selectionBounds.bottom / 2))) {
                    // drag the left edge.

                    int scol = currentRange.getLastCol();
                    int srow = layoutCtrllr.columnAt(sheetIndex, pointerX);

                    Log.d("test", "#2 col1 = " + scol + ", col2 = " + srow);

                    anchorDirection.setLastCol(scol);
                    anchorDirection.setFirstCol(srow);

                    currentSelection.setArea(0, anchorDirection.getFirstCol(), selectionDoc
                        .getLastRowIndex(), anchorDirection
                            .getLastCol());
                    currentSelection.setActiveCell(selectionDoc.getOrCreateSelection()
                            .getActiveRow(), scol);

                    _param[1] = currentSelection;
                    notifySelectionAdjusting(_param);

                    // Switches back to right-edge dragging when the fixed column is at or before
                    // the offset of columnCells[1]'s current element, the pointer column is at or
                    // past it, and the pointer is nearer the right edge.
                    if (scol <= ((SmallElement) layoutCtrllr.columnCells[1].getCurrent()).offset && scol <= srow
                        && (Math.abs(selectionBounds.left - e2.getX()) > Math
                            .abs(selectionBounds.right - e2.getX()))) {
                        bookView.draggingLeftEdge = false;
                        bookView.draggingRightEdge = true;
                    } else {
                        bookView.draggingLeftEdge = true;
                        bookView.draggingRightEdge = false;
                    }

                } else {
                    // A touch near neither edge falls back to the ordinary handle drag.
                    return handleDrag(e2, distanceX, distanceY, null, null);
                }

            } else if (isBottom) {
                int touch = (int) touchX;

                // Mirror of the column case with widths: the partner pane is sheetIndex ^ 1, and a
                // pane with bit 1 set adds frozenColsSpan to the touch x.
                if (selectionDoc.isPageView()) {
                    selectionBounds.right = bookView.getSheetWidth(sheetIndex)
                            + bookView.getSheetWidth(sheetIndex ^ 1);
                    selectionBounds.left = 0;

                    if((sheetIndex & 1) != 0) {
                        touch += sheetLayout.frozenColsSpan;
                    }

                } else {
                    selectionBounds.right = bookView.getSheetWidth(sheetIndex);
                }

                // The top edge is chosen when the touch is within 100 pixels of the top edge and
                // of the horizontal midpoint and is nearer the top than the bottom;
                // draggingTopEdge skips the test once set.
                if (bookView.draggingTopEdge
                        || (bookView.draggingBottomEdge == false && (touchY - 100 <= selectionBounds.top
                            && touchY + 100 >= selectionBounds.top
                            && touch - 100 <= selectionBounds.right / 2 && touch + 100 >= selectionBounds.right / 2) && (touchY
                            - selectionBounds.top < selectionBounds.bottom - touchY))) {
                    // select top row

                    int col1 = currentRange.getLastRow();
                    int row1 = layoutCtrllr.rowAt(sheetIndex, pointerY);

                    anchorDirection.setLastRow(col1);
                    anchorDirection.setFirstRow(row1);

                    currentSelection.setArea(anchorDirection.getFirstRow(), 0, anchorDirection
                        .getLastRow(), selectionDoc
                            .getLastColumnIndex());

                    currentSelection.setActiveCell(col1,
                                        selectionDoc.getOrCreateSelection().getActiveCol());

                    _param[1] = currentSelection;

                    notifySelectionAdjusting(_param);

                    // When the pointer row reaches or passes the fixed row and the pointer is
                    // nearer the bottom edge, dragging switches to the bottom edge.
                    if (row1 >= col1
                        && Math.abs(selectionBounds.top - e2.getY()) > Math
                            .abs(selectionBounds.bottom - e2.getY())) {
                        bookView.draggingTopEdge = false;
                        bookView.draggingBottomEdge = true;
                    } else {
                        bookView.draggingTopEdge = true;
                        bookView.draggingBottomEdge = false;
                    }
                } else if (bookView.draggingBottomEdge
                           || (bookView.draggingTopEdge == false && (touchY - 100 <= selectionBounds.bottom
                               && touchY + 100 >= selectionBounds.bottom
                           && touch - 100 <= selectionBounds.right / 2 && touch + 100 >= selectionBounds.right / 2))) {
                    // select BottomRow

                    int col1 = currentRange.getFirstRow();
                    int row1 = layoutCtrllr.rowAt(sheetIndex, pointerY);

                    anchorDirection.setFirstRow(col1);
                    anchorDirection.setLastRow(row1);

                    currentSelection.setArea(anchorDirection.getFirstRow(), 0, anchorDirection
                        .getLastRow(), selectionDoc
                            .getLastColumnIndex());

                    currentSelection.setActiveCell(col1,
                                        selectionDoc.getOrCreateSelection().getActiveCol());

                    _param[1] = currentSelection;
                    notifySelectionAdjusting(_param);

                    // When the pointer goes above the fixed row and is nearer the top edge,
                    // dragging switches back to the top edge.
                    if (row1 < col1
                        && Math.abs(selectionBounds.top - e2.getY()) < Math
                            .abs(selectionBounds.bottom - e2.getY())) {
                        bookView.draggingTopEdge = true;
                        bookView.draggingBottomEdge = false;
                    } else {
                        bookView.draggingTopEdge = false;
                        bookView.draggingBottomEdge = true;
                    }
                } else {
                    return handleDrag(e2, distanceX, distanceY, null, null);
                }

            } else {

                // && binds tighter than ||, so selection mode alone is enough to enter; otherwise
                // the touch must be within 50 pixels of the bottom-right corner.
                if (touchX + 50 >= selectionBounds.right && touchY + 50 >= selectionBounds.bottom &&
                        touchX < (selectionBounds.right + 50)
                        && touchY < (selectionBounds.bottom + 50)
                                        || bookView.isSelectionMode()) {



                    bookView.setSelectionMode(true);

                    if (e2 != null) {
                        lastAction = e2.getAction();
                    }

                    CellRange sRange = currentSelection.getActiveRange();
                    // lastAction keeps the previous action when e2 is null, so a move still counts
                    // until a non-null event replaces it.
                    if (lastAction == MotionEvent.ACTION_MOVE) {



                        // The range is rebuilt each move from the fixed corner to the pointer cell
                        // with no same-cell check, so every move event fires a new selection.
                        anchorDirection.setFirstRow(firstRow);
                        anchorDirection.setFirstCol(firstCol);
                        anchorDirection.setLastRow(row);
                        anchorDirection.setLastCol(col);

                        if (selectedRanges != null) {
                            CalcUtil.mergeRanges(anchorDirection, selectedRanges , 0, selectedRanges.length);
                        }

                        SheetSelection fillSelection = new SheetSelection(anchorDirection);
                        // If the new range still contains the old active range, the active cell
                        // stays at its top-left; otherwise it moves to the new range's top-left.
                        if(anchorDirection.containsCells(sRange)) {
                            fillSelection.setActiveCell(sRange.getFirstRow(), sRange.getFirstCol());
                        }
                        else {

                            fillSelection.setActiveCell(anchorDirection.getFirstRow(), anchorDirection.getFirstCol());
                        }
                        _param[1] = fillSelection;

                        notifySelectionAdjusting(_param);
                    }

                    return true;
                } else {
                    // Outside the handle the copied selection and bounds go to handleDrag, which
                    // copies the Rect and scrolls; selection mode is then turned off and the
                    // method returns false.
                    this.handleDrag(e2, distanceX, distanceY,
                                    currentSelection, selectionBounds);

                    bookView.setSelectionMode(false);
                }
            }
        }
        return false;

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A hyperlink cell takes priority: if the tapped cell opens a link, nothing else happens.
        super.onSingleTapConfirmed(e);

        boolean eventHandled = false;

        int x = (int) e.getX();
        if (selectionDoc.isRightToLeft()) {
            x = (int) TextUtils2.distanceFrom(x, 0, this.getWidth());
        }

        int col = sheetLayout.columnAt(sheetIndex, x);
        int row = sheetLayout.rowAt(sheetIndex, (int) e.getY());

        // An empty cell has no record, so the tap goes straight to the toolbar and full-screen
        // handling below.
        CellRecord cell = selectionDoc.cellRecords.findAt(row, col);
        if (cell != null) {
            String data;

            // Text values are used as they are, formulas by their value, and other cells by their
            // default value, or by their text when that is null.
            if (cell.hasStringValue) {
                data = cell.getText();
            } else if (cell.hasFormula()) {
                data = cell.getFormulaValue();
            } else {
                data = cell.getDefaultValue();
                if( data == null ) {
                    data = cell.getText();
                }
            }

            // We're currently interested in the links of the below patterns.
            // http://"url", mailto:"mail address"
            CalcViewerActivity activity = (CalcViewerActivity) getContext();
            boolean foundHyperlinkPattern = data != null && (data.startsWith("http://") || data.startsWith("mailto"));
            if (foundHyperlinkPattern) {
                // 1. make an intent to execute a common web or mail browser.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setData(Uri.parse(data));
                
                IntentUtils.startActivitySafely(activity, launchBrowser);
                // 2. specify that the link(hyperlink) cell is visited
                cell.markSynced(true);

                // 3. notify to repaint renderer
                CVMutableEvent event = CVMutableEvent.obtain(selectionDoc, "cellFormat", null, Boolean.FALSE);
                activity.propertyChange(event);
                event.recycle();

                eventHandled = true;
            }
        }
        if (eventHandled) {
            return eventHandled;
        }

        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        // With an active selection the tap toggles the toolbars only when no shape was touched,
        // and only once the document is loaded with no dialog showing.
        if (bookView.isSelectionActive()) {
            if (activity.isDocumentLoaded()) {
                if (!activity.isDialogShowing()) {
                    if (touchedShape == null) {
                        activity.toggleToolbars();
                    }

                    eventHandled = true;
                }
            }
        } else {

            if (CalcViewerActivity.isEditorMode() && !activity.isSelectionLocked()) {

                CalcViewerActivity activity1 = ((CalcViewerActivity) this.getContext());
                boolean isHostContrlExisted = false;
                // Only an auto-filter button tap counts as a host control here, which keeps the
                // combo-box popup focusable.
                if (touchedShape != null && bookView.getShapeContainer() == null
                        && touchedShape instanceof CVHostControlShape) {
                    CVHostControlShape controlShape = (CVHostControlShape) touchedShape;
                    Copyable hostControl = controlShape.getHostControl();
                    if (hostControl != null && hostControl instanceof AutoFilterCondition) {
                        isHostContrlExisted = true;
                    }
                }

                if (isHostContrlExisted == false) {
                    activity1.getComboBoxPopup().setFocusable(false);
                }

                // The full-screen action runs unless the popup is showing or the tap hit an
                // auto-filter button.
                if (!((activity1.getComboBoxPopup().isShowing())
                   || (isHostContrlExisted == true))) {
                    activity1.getAction(R.id.calc_menu_full_screen).perform(null);
                }
            }

            // With selection inactive, every tap is reported as consumed.
            eventHandled = true;
        }

        return eventHandled;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // While selection is off and the sheet has no auto filter, taps are consumed without
        // selecting anything.
        if (!(bookView.isSelectionActive())
            && selectionDoc.getAutoFilter() == null) {

            // Such taps are consumed without reaching handleTap.
            return true;
        }

        return this.handleTap(e);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The renderers get the new size before the metrics are recomputed for it.
        gridRenderer.setViewSize(w, h);
        headerRenderer.setViewportSize(w, h);

        updateMetrics(w, h);

        invalidate();
    }

    /**
     * Rewritten on every touch event by onTouchEvent; null while scaling, or when an open shape
     * container's tracker declines the event.
     */
    protected IShape touchedShape;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Context ctx  = this.getContext();

        if(!bookView.isScaling()){

            // With no shape container open, every touch event, whatever its action, is hit-tested
            // from raw view coordinates; findShapeAt mirrors rectangles itself for right-to-left
            // sheets.
            if (bookView.getShapeContainer() == null) {
                // detect the top shape
                touchedShape = findShapeAt((int) e.getX(), (int) e.getY());

            } else {

                // While a container is open, moves of an already touched shape go straight to the
                // tracker and are consumed.
                if (touchedShape != null && e.getAction() == MotionEvent.ACTION_MOVE ){

                    shapeTracker.onTouch(this, e);
                    return true;
                }
                // If the tracker takes the event, its target becomes the touched shape and the
                // event is consumed here.
                if(shapeTracker.onTouch(this, e)) {
                    touchedShape = (IShape) shapeTracker.getTarget();
                    return true;
                }
                touchedShape = null;
            }
        } else {
            touchedShape = null;
        }




        boolean changeMode = true;

        if (!(bookView.isSelectionActive())) {
            super.onTouchEvent(e);
            // A new touch while selection is inactive clears the fling and scroll flags and
            // redraws the whole book view.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this.flinging = this.scrolling = false;
                bookView.invalidate();
            }

        } else {
            super.onTouchEvent(e);
            if (DebugLog.isDebugEnabled())
                Log.i("Calcdroid", "onTouchEvent x " + (int) e.getX() + " y " + (int) e.getY());
            if (e.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger ends the selection gesture: selection mode and all four edge
                // flags are cleared, so the next drag chooses its edge again.
                bookView.setSelectionMode(false);
                bookView.draggingRightEdge = false;
                bookView.draggingLeftEdge = false;
                bookView.draggingTopEdge = false;
                bookView.draggingBottomEdge = false;
                // In viewer mode, with no shape touched, the row and column indicator hidden by
                // handleTap is shown again.
                if (!CalcViewerActivity.isEditorMode() && (touchedShape == null)) {
                    ((CalcViewerActivity) getContext()).getCellRowCol().setVisibility(View.VISIBLE);
                }

                this.flinging = scrolling = false;
                // The fixed corner for the next drag is the top-left of the merged selection, read
                // again on both down and up.
                firstRow = selectionDoc.getOrCreateSelection().mergeItems().getFirstRow();
                firstCol = selectionDoc.getOrCreateSelection().mergeItems().getFirstCol();
                bookView.invalidate();
            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                firstRow = selectionDoc.getOrCreateSelection().mergeItems().getFirstRow();
                firstCol = selectionDoc.getOrCreateSelection().mergeItems().getFirstCol();


            }
        }

        // Every touch event is reported as handled.
        return changeMode;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        if (event == null) {
            return;
        }

        String property = event.getPropertyName();
        // The main pane ignores events while its layout's sheet is not the book's active sheet;
        // other panes always process them.
        if (isMainSheet && sheetLayout != null && sheetLayout.getSheet() != bookView.getActiveSheet()) {
            // it's not active sheet.
            return;
        }

        if ("sheetFrozen".equals(property)) {

                // Only the merge-rect cache is cleared here; no redraw is requested.
                gridRenderer.clearMergeRects();

        } else if ("movedBy".equals(property)
                   || "x".equals(property)
                   || "y".equals(property)
                   || "rowTop".equals(property)
                   || "colLeft".equals(property)) {
            // Scroll events recompute and redraw only the non-main panes; every pane updates the
            // scroll bars.
            if (!isMainSheet) {
                int width = this.getWidth();
                int height = this.getHeight();

                updateMetrics(width, height);
                invalidate();
            }

            bookView.updateScrollBars();
        } else if ("sizeChanged".equals(property)) {
            int width = this.getWidth();
            int height = this.getHeight();

            updateMetrics(width, height);
            // A size change clears the caches of both renderers, while the content events below
            // clear only the grid's caches.
            headerRenderer.clearAllCaches();
            gridRenderer.clearCaches();
            this.invalidate();
        } else if ("hiddenAttributeChanged".equals(property) || "cellDataShifted".equals(property)
                || "cellContent".equals(property) /* redraw when to insert text */) {
            int width = this.getWidth();
            int height = this.getHeight();

            updateMetrics(width, height);
            gridRenderer.clearCaches();
            invalidate();
        } else if ("activeSheet".equals(property)) {


            int width = this.getWidth();
            int height = this.getHeight();

            updateMetrics(width, height);
            gridRenderer.clearCaches();
            this.headerRenderer.clearAllCaches();
            this.invalidate();

            // After a full reset for the new active sheet, listeners get "sheetComplete" with that
            // sheet as the value.
            CVMutableEvent evt = CVMutableEvent.obtain(this, "sheetComplete", null,
                    selectionDoc);
            eventNotifier.fireEvent(evt);


        } else if ("zoom".equals(property)
                   || "pivotZoomAdjusted".equals(property)) {
            // The new value must be a Float or the cast throws; the final zoom also clears the
            // picture cache and updates the scroll bars, while "pivotZoomAdjusting" below only
            // refreshes the view.
            float newVal = ((Float) event.getNewValue()).floatValue();
            refreshView();
            headerRenderer.clearPictureCache();
            bookView.updateScrollBars();
        } else if ("pivotZoomAdjusting".equals(property)) {
            float newVal = ((Float) event.getNewValue()).floatValue();
            refreshView();
        }

        else if ("shapeListChanged".equals(property)
            || "shapeSelection".equals(property) || "shapeBounds".equals(property)) {

                this.invalidate();
        } else if ("cheeeeeezzzzze".equals(property)) {
            // The new value must be a non-null Boolean, or the unboxing throws.
            Boolean on = (Boolean) event.getNewValue();

            if (on.booleanValue() == true && pendingRedraw) {
                pendingRedraw = false;
                this.invalidate();
            }
        } else if ("shapeSelectionUpdate".equals(property)) {
            // Hides the shape renderer's selection; the change shows at the next draw.
            this.headerRenderer.showSelection = false;
        }
    }

  public void setDrawingComment(boolean selected)
  {
      // Sets the flag without invalidating, so it takes effect at the next draw.
      headerRenderer.showSelection = selected;
  }

}
