package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tf.base.DebugLog;
import com.tf.cvchart.doc.ChartContainer;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CVWorkbookContext;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.ContextHolder;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.util.TextUtils2;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.FocusChangeCallback;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;

/**
 * BookView 는 a book(Workbook)에 대한 뷰.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class BookView extends ViewGroup implements GestureDetector.OnGestureListener,
                                                   ScaleGestureDetector.OnScaleGestureListener,java.beans.PropertyChangeListener {

	/** Whether the selection mode has been switched on by a "selectionMode" event. */
	public boolean selectionEnabled;

    /**
     * The four sheet panes, as onLayout places them for left-to-right sheets: sheetView0 is the
     * frozen top-left block, sheetView1 the frozen rows to its right, sheetView2 the frozen
     * columns below it and sheetView3 the main scrolling pane; right-to-left sheets mirror them
     * horizontally.
     */
    protected SheetView sheetView0;
    protected SheetView sheetView1;
    protected SheetView sheetView2;
    protected SheetView sheetView3;
    /**
     * The frozen headers cover only the frozen rows or columns, so layoutAndShow hides them
     * whenever the frozen span is zero; the other headers cover the scrolling segment.
     */
    protected ColHeaderView colHeader;
    protected ColHeaderView colHeaderFrozen;
    protected RowHeaderView rowHeader;
    protected RowHeaderView rowHeaderFrozen;
    protected SheetHeaderView sheetHeader;
    public SelectionView selectionView;
    protected HelperLayerView helperLayer;

    /**
     * Output buffer of computeViewBounds, overwritten on each call: the header-free part of this
     * view that the finder does not cover, read right afterwards by scrollToShowCell.
     */
    protected Rectangle viewBounds = new Rectangle();
    /**
     * Shared by all panes and headers. In its per-segment arrays, index 0 belongs to the frozen
     * segment and index 1 to the scrolling one, which is why saving, restoring and the scroll bar
     * methods read only index 1.
     */
    public SheetViewport scrollState;
    protected FinderView finderView;
    /**
     * Nearest common ancestor of this view and the finder, found by setFinder; computeViewBounds
     * measures both views against it so their rectangles share one coordinate space.
     */
    protected ViewParent finderParent;

    /**
     * Reused result buffer for scrollToShowCell, avoiding an allocation on each call.
     */
    private Point scrollPoint = new Point();
    /**
     * Created lazily by startPivotZoom or onScaleBegin and then reused; onScale and onScaleEnd do
     * nothing while it is still null.
     */
    private PivotState pivotState;
    private Rect layoutRect = new Rect();
    /**
     * Default zoom limits; setZoomLimits replaces them and clampZoom applies them, so
     * setZoomFactor and both pinch handlers never pass a zoom outside this range.
     */
    private float minZoom = 0.25f;
    private float maxZoom = 4.0f;
    
    private GestureDetector gestureDetector;
    /**
     * Built in initViews with the child views registered as listeners; propertyChange fires every
     * event it did not consume to them.
     */
    private PropertyChangeSupport changeSupport;
    /**
     * Null until setEventNotifier runs; notifyEvent drops events while it is.
     */
    private EventNotifier eventNotifier;
    public CVWorkbook book;
    public CVSheet sheet;
    /** The selection edge whose handle is being dragged. */
    public boolean draggingLeftEdge = false;
    public boolean draggingRightEdge = false;
    public boolean draggingTopEdge = false;
    public boolean draggingBottomEdge = false;
    public float pendingZoom;
    /**
     * Set by setFindHighlight so that the selection overlay stays visible for a found cell even
     * when the selection mode is off.
     */
    boolean findHighlight;
    /** pivot zoom 중인지의 여부. */
    private boolean pivotZooming = false;
    
    /** 쉐이프의 정보를 캐쉬. */
    private SheetViewport cachedShapeState = null;

    /**
     * Constructor
     * 
     * @param context
     */
    public BookView(Context context) {
        super(context);
        // Each constructor ends here, so every child view, the viewport and both gesture detectors
        // exist before any other method of the view can run.
        initViews(context);
    }

    /**
     * Construct with attributes.
     * 
     * @param context
     * @param attrs
     */
    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Construct with attributes.
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Stub method.
     */
    private void checkSheetType() {
        if (sheet.getSheetType() == 2) {
            // do nothing yet
        }
    }

    /**
     * Computes the sheet area that is left visible beside the finder view.
     */
    private void computeViewBounds() {

        // read absolute bounds of this book-view.
        final int bookWidth = getWidth();
        // All four sizes are read now, so this only gives useful bounds after a layout pass has
        // sized this view and its headers.
        final int bookHeight = getHeight();
        final int headerWidth = rowHeader.getWidth();
        final int headerHeight = colHeader.getHeight();

        // Results are written into the shared viewBounds field rather than returned, so a caller
        // must read it before the next call.
        final Rectangle result = viewBounds;

        // Without a finder the result is this view's size minus the headers, anchored at 0,0; for
        // example an 800 by 1200 view with a 60-pixel row header and 40-pixel column header gives
        // 0,0,740,1160.
        if (!isFinderShown()) {
            // result is same with BookView.
            result.x = 0;
            result.y = 0;
            result.width  = bookWidth - headerWidth;
            result.height = bookHeight - headerHeight;
        } else {
            // read absolute bounds of the finder-view.
            getRelativeBounds(finderParent, finderView, result);
            // The finder's rectangle is copied out first because the next getRelativeBounds call
            // reuses the same result rectangle for this view.
            int finderLeft = result.x;
            int finderTop = result.y;
            int finderWidth = result.width;
            int finderHeight = result.height;
            // read finder-view bounds relative to the book-view.
            getRelativeBounds(finderParent, this, result);
            // Both rectangles are measured from finderParent; if the finder is not entirely inside
            // this view, the finder is ignored and the whole header-free area is used.
            if (!result.contains(finderLeft, finderTop, finderWidth, finderHeight)) {
                // fall back to BookView
                result.x = 0;
                result.y = 0;
                result.width  = bookWidth - headerWidth;
                result.height = bookHeight - headerHeight;
            } else {
                // adjust offset to book's top-left.
                finderLeft -= result.x;
                finderTop -= result.y;
                // find largest block of space.
                if (bookHeight - finderHeight > bookWidth - finderWidth) {
                    result.width = bookWidth;
                    if (finderTop > bookHeight - finderTop - finderHeight) {
                        result.y = 0;
                        result.x = 0;
                        result.height = finderTop;
                    } else {
                        result.x = 0;
                        result.y = finderTop + finderHeight;
                        result.height = bookHeight - (finderTop + finderHeight);
                    }
                } else {
                    result.height = bookHeight;
                    if (finderLeft > bookWidth - finderLeft - finderWidth) {
                        result.y = 0;
                        result.x = 0;
                        result.width = finderLeft;
                    } else {
                        result.x = finderLeft + finderWidth;
                        result.y = 0;
                        result.width = bookWidth - (finderLeft + finderWidth);
                    }
                }
                // clip the rectangle to the header area.
                if (result.x < headerWidth) {
                    result.width -= headerWidth - result.x;
                    result.x = 0;
                }
                if (result.y < headerHeight) {
                    result.height -= headerHeight - result.y;
                    result.y = 0;
                }
            }
        }
    }

    /**
     * Returns clamped zoom factor.
     * 
     * @param zoom Zoom factor.
     * @return Clamped zoom factor.
     */
    private float clampZoom(float zoom) {
        // Validates before clamping, so 0, negative, infinite or NaN input throws instead of being
        // clamped; with the default limits 5.0 gives 4.0 and 0.1 gives 0.25.
        checkZoomValue(zoom);
        return zoom < minZoom ? minZoom : (zoom > maxZoom ? maxZoom : zoom);
    }

    /**
     * Creates a sheet view for the specified tab index.
     * 
     * @param context
     * @param tabIndex
     *            Tab index of the sheet view.
     * @return Sheet view.
     */
    private SheetView createSheetView(Context context, int tabIndex) {
        return new SheetView(this, context, tabIndex);
    }

    /**
     * Update view states: for shapes.
     * 
     * @param state
     *            The state to be updated.
     * @param sheet
     *            Sheet for which the state gets attached to.
     * @param zoomFactor
     *            Zoom factor of the sheet.
     * @return Updated state.
     */
    private SheetViewport updateViewState(SheetViewport state, CVSheet sheet,
            float zoomFactor) {
        // Reuses the cached viewport when there is one. Either way it is attached at zoom 1.0, so
        // updateShapes gets shape rectangles in unzoomed sheet pixels whatever the sheet's current
        // scale.
        if (state == null) {
            state = new SheetViewport(this, sheet, 1.0f);
        } else {
            state.attach(this, sheet, 1.0f);
        }
        return state;
    }

    /**
     * Reads the relative bounds of a child view with respect to an ancestor.
     * 
     * @param ancestor
     *            The ancestor view.
     * @param child
     *            The child view.
     * @param dest
     *            The destination rectangle or null to allocate a new one.
     * @return The destination rectangle.
     */
    private static Rectangle getRelativeBounds(ViewParent ancestor, View child,
            Rectangle dest) {
        if (dest == null) {
            dest = new Rectangle();
        }
        // Starts from the child's position inside its direct parent, then adds the left and top of
        // each parent up to, but not including, the ancestor; the walk also stops at the first
        // parent that is not a View. Only layout positions are summed.
        int childLeft = child.getLeft();
        int childTop = child.getTop();
        dest.setBounds(childLeft, childTop, child.getRight() - childLeft, child
                .getBottom()
                - childTop);
        for (View iter = (View) child.getParent(); iter != ancestor;) {
            dest.x += iter.getLeft();
            dest.y += iter.getTop();
            if (iter.getParent() instanceof View) {
                iter = (View) iter.getParent();
            } else {
                break;
            }
        }
        return dest;
    }

    /**
     * Initializes the receiver.
     * 
     * @param context
     */
    private void initViews(Context context) {
        // ViewGroup skips its own drawing by default; clearing the flag lets this view draw.
        setWillNotDraw(false);

        // The viewport is created unattached; applySheet attaches it to a sheet once setBook
        // activates one.
        scrollState = new SheetViewport(context);

        sheetHeader = new SheetHeaderView(context, this);
        helperLayer = new HelperLayerView(context);
        selectionView = new SelectionView(this, context);
        sheetView0 = createSheetView(context, 0);
        sheetView1 = createSheetView(context, 1);
        sheetView2 = createSheetView(context, 2);
        sheetView3 = createSheetView(context, 3);
        // The numbers passed here are segment identifiers of the header views; the frozen and
        // scrolling headers are then told their role explicitly with setFrozen.
        colHeaderFrozen = createColHeader(context, 0);
        colHeader = createColHeader(context, 1);
        rowHeaderFrozen = createRowHeader(context, 0);
        rowHeader = createRowHeader(context, 2);

        colHeaderFrozen.setFrozen(true);
        rowHeaderFrozen.setFrozen(true);
        colHeader.setFrozen(false);
        rowHeader.setFrozen(false);

        // Register the child views as change listeners.
        final PropertyChangeSupport changes = new PropertyChangeSupport(this);
        // The selection view, the corner header and this view itself are not registered, so
        // propertyChange updates them directly instead.
        changes.addPropertyChangeListener(helperLayer);
        changes.addPropertyChangeListener(sheetView0);
        changes.addPropertyChangeListener(sheetView1);
        changes.addPropertyChangeListener(sheetView2);
        changes.addPropertyChangeListener(sheetView3);
        changes.addPropertyChangeListener(rowHeaderFrozen);
        changes.addPropertyChangeListener(rowHeader);
        changes.addPropertyChangeListener(colHeaderFrozen);
        changes.addPropertyChangeListener(colHeader);
        changeSupport = changes;

        // the other views are added when a book is set.
        addView(sheetHeader);

        // Only the corner header is attached now; setBook adds the other children the first time a
        // book is set, so none of them is laid out or drawn before there is a sheet.
        setDrawingCacheEnabled(false);
        // Both detectors report back to this view, which implements their listener interfaces;
        // onTouchEvent decides which of them sees each event.
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        
        selectionEnabled = false;

        // In selection mode the overlay starts hidden; setFindHighlight or a
        // cellSelectionVisibility event shows it later.
        if (CalcViewerActivity.usesSelectionMode()) {
        	selectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out a view and shows it only when its box has positive width and height; with no frozen
     * columns onLayout passes equal left and right for sheetView0, so that pane becomes GONE
     * instead of keeping stale content.
     */
    private static void layoutAndShow(View v, int left, int top, int right, int bottom) {
        v.layout(left, top, right, bottom);
        if (left < right && top < bottom) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bounds of a shape and, recursively, of its children.
     * 
     * @param state
     *            State of the CVSheet.
     * @param shape
     *            The shape.
     * @param shapeBounds
     *            Target rectangle.
     * @param referenceGroupRect
     *            Rectangle of the parent group, or null for a top-level shape.
     */
    private static void setShapeBounds(SheetViewport state, IShape shape,
            Rectangle shapeBounds, Rectangle referenceGroupRect) {

        // Rotation by a multiple of 90 degrees swaps width and height here before the children are
        // placed, so group children are positioned inside the swapped rectangle.
        if (TransformUtil.isVerticalAngle(shape.getRotation())) {
            // width and height of the shape and rectangle should be swapped, if
            // the shape is rotated by multiple of 90 degrees.
            TransformUtil.rotateRectangle(shapeBounds);
        }

        // Set bounds for the grouped shapes in the coordinate space of the group rectangle.
        if (shape instanceof GroupShape) {
            // Each child's ChildBounds is converted into a rectangle inside this group's
            // rectangle, and the recursion passes that rectangle as the reference, so nested
            // groups are placed level by level before this shape's own bounds are set.
            final GroupShape group = (GroupShape) shape;
            final ShapeRange childRange = group.getChildren();
            for (int i = 0; i < childRange.size(); i++) {
                final IShape child = childRange.takeAt(i);
                final ChildBounds cbound = (ChildBounds) child.getBounds();
                final Rectangle newBox = cbound.convertRectangle(shapeBounds);
                setShapeBounds(state, child, newBox, shapeBounds);
            }
        }
        // As for CVHostControlShape, set bounds for the shapes of the chart data.
        else if (shape instanceof CVHostControlShape) {
            // Chart shapes of a host control are placed the same way as group children, inside the
            // control's rectangle; a control without chart data only gets its own bounds.
            final CVHostControlShape control = (CVHostControlShape) shape;
            final ChartContainer chart = control.getChartData();
            if (chart != null) {
                final ShapeList children = chart.getShapes();
                for (int i = 0, max = children.size(); i < max; i++) {
                    final IShape child = children.takeAt(i);
                    final ChildBounds cbound = (ChildBounds) child.getBounds();
                    final Rectangle newBox = cbound.convertRectangle(shapeBounds);
                    setShapeBounds(state, child, newBox, shapeBounds);
                }
            }
        }

        // A top-level shape is anchored to cells through the viewport, while a child gets ratio
        // bounds relative to its parent's rectangle, so it follows the parent when the parent
        // moves or is resized.
        final Bounds bounds;
        if (referenceGroupRect == null) {
            bounds = state.rectToCellBounds(shapeBounds, true);
        } else {
            final RatioBounds ratio = DrawingUtil.toRatioBounds(referenceGroupRect, shapeBounds);
            bounds = new ChildBounds(ratio);
        }
        shape.setBounds(bounds);
    }

    private static ColHeaderView createColHeader(Context context,
            int segment) {
        return new ColHeaderView(context, segment);
    }

    private static RowHeaderView createRowHeader(Context context,
            int segment) {
        return new RowHeaderView(context, segment);
    }

    /**
     * Checks whether a specified zooming value valid and throws
     * IllegalArgumentException, when not.
     * 
     * @param value
     *            Zoom value.
     */
    private static void checkZoomValue(float value) {
        // Negative infinity is already caught by the first test, so only positive finite numbers
        // pass.
        if (value <= 0 || value == Float.POSITIVE_INFINITY || Float.isNaN(value)) {
            throw new IllegalArgumentException("invalid zoom value: " + value);
        }
    }

    /**
     * False while no finder has been set, and also while the finder or any of its ancestors is not
     * visible.
     */
    public final boolean isFinderShown() {
        return finderView != null && finderView.isShown();
    }

    /**
     * Makes the given sheet the active one of this view.
     * 
     * @param newActiveSheet
     */
    private void setActiveSheet(CVSheet newActiveSheet) {
    	if (sheet == newActiveSheet && sheet.indexInBook() != newActiveSheet.indexInBook()) {
    		// 같은 시트고 탭의 인덱스가 틀린 경우 없음.
    		return;
    	}
    	// The field is updated before applySheet and the activity callback, so anything that reads
    	// getActiveSheet during them, and the layout requested afterwards, sees the new sheet.
    	final CVSheet currSheet = sheet;
        if (currSheet != null) {
            checkSheetType();
        }
        sheet = newActiveSheet;
        applySheet(newActiveSheet);
        ((CalcViewerActivity) getContext()).onActiveSheetChanged();
        // A new sheet can have other frozen spans and reading direction, so the panes must be
        // placed again.
        requestLayout();
    }

    /**
     * Internal. Called from {@link FinderView}.
     */
    protected static void resetFinderState() {
    }

    /**
     * Get the height of the sheet.
     * 
     * @param tabIndex
     *            Tab-index of the sheet.
     * @return Height of the sheet.
     */
    public final int getSheetHeight(int tabIndex) {
        // Tab indices 0 to 3 select the matching pane; any other index yields 0.
        if (tabIndex == 3) {
            return sheetView3.getHeight();
        } else if (tabIndex == 1) {
            return sheetView1.getHeight();
        } else if (tabIndex == 2) {
            return sheetView2.getHeight();
        } else if (tabIndex == 0) {
            return sheetView0.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * get sheetIndex of SheetView
     * 
     * @param sheetView
     *            View.
     * @return tabIndex of sheetView.
     */
    public final int getSheetIndex(SheetView sheetView) {
        // Any view other than the first three, including null or a foreign view, is reported as 3.
        if (sheetView0 == sheetView) {
            return 0;
        } else if (sheetView1 == sheetView) {
            return 1;
        } else if (sheetView2 == sheetView) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Translates the absolute coordinate(From left-top of sheet) rectangle to a
     * cell range.
     * 
     * @param absBounds
     *            The rectangle.(Absolute coordinate for BookView)
     * @return A cell range that the rectangle covered.
     */
    public final ShapeBounds getCellRange(Rectangle absBounds) {
        if (absBounds == null) {
            return null;
        }

        // Turns a view coordinate into a sheet coordinate. The headers are subtracted first; a
        // point inside the frozen span is shifted by the frozen segment's offset, other points by
        // the scrolling offset minus the frozen span.
        final SheetViewport state = scrollState;
        final int absLeft = absBounds.x - state.view.rowHeader.getWidth();
        final int absTop = absBounds.y - state.view.colHeader.getHeight();
        // Example: row header 60, frozen span 200, scrolling offset 1000; x 400 gives absLeft 340,
        // which is past 200, so the sheet x is 340 plus 800, that is 1140. With no frozen columns
        // every point takes the scrolling branch.
        final int scrollOffsetX = state.frozenColsSpan <= 0 || absLeft >= state.frozenColsSpan ? absLeft
                + (state.scrollOffsetX[1] - state.frozenColsSpan)
                : absLeft + state.scrollOffsetX[0];
        final int scrollOffsetY = state.frozenRowsSpan <= 0 || absTop >= state.frozenRowsSpan ? absTop
                + (state.scrollOffsetY[1] - state.frozenRowsSpan)
                : absTop + state.scrollOffsetY[0];
        // The caller's rectangle is changed in place, so its x and y are sheet coordinates after
        // this call.
        absBounds.x = scrollOffsetX;
        absBounds.y = scrollOffsetY;
        return state.rectToCellBounds(absBounds, false);
    }

    /**
     * Constructs the point for cell.
     * 
     * @param row
     *            Row-index.
     * @param col
     *            Column-index.
     * @param dest
     *            Destination point, or null to allocate a new one.
     * @return Point.
     */
    public final Point getPointForCell(int row, int col, Point dest) {
        if (dest == null) {
            dest = new Point();
        }
        final CVSheet sheet = this.sheet;
        final SheetViewport state = scrollState;
        // Starts from the cell's offset inside its segment plus the header sizes.
        int cx = rowHeader.getWidth() + state.columnOffsetInSegment(col);
        int cy = colHeader.getHeight() + state.rowOffsetInSegment(row);
        // 프리징 된 부분인 경우, 오른쪽으로 이동한다.(x축만)   
        if (col >= sheet.getScrollX()) {
            // For a column at or past the sheet's scroll column, the width of sheetView2 is added
            // while that pane is visible, and the height of sheetView1 is added below for rows at
            // or past the scroll row.
            if (sheetView2.getVisibility() == View.VISIBLE) {
                cx += sheetView2.getWidth(); 
            }
        }
        // 프리징 된 부분인 경우, 아래로 이동한다.(y축만)
        if (row >= sheet.getScrollY()) {
            if (sheetView1.getVisibility() == View.VISIBLE) {
                 cy += sheetView1.getHeight();
            }
        }
        dest.x = cx;
        dest.y = cy;
        
        return dest;
    }

    /**
     * Inverse of getCellRange: returns a new rectangle in this view's coordinates, or null for
     * null input.
     */
    public final Rectangle getRectForCell(final ShapeBounds cellBounds) {
        if (cellBounds == null) {
            return null;
        }
        final SheetViewport sheetState = this.scrollState;
        final Rectangle rectangle = sheetState.cellBoundsToRect(cellBounds, false);
        final int rectLeft = rectangle.x;
        final int rectTop = rectangle.y;
        // A left edge before the frozen span plus the leading span is shifted by the frozen
        // offset, any other by the frozen span minus the scrolling offset. With the getCellRange
        // numbers, sheet x 1140 becomes 1140 plus 200 minus 1000, that is 340, plus the 60-pixel
        // header: 400 again.
        final int x = rectLeft < sheetState.frozenColsSpan + sheetState.leadingColSpan ? rectLeft
                - sheetState.scrollOffsetX[0]
                : rectLeft + (sheetState.frozenColsSpan - sheetState.scrollOffsetX[1]);
        final int y = rectTop < sheetState.frozenRowsSpan + sheetState.leadingRowSpan ? rectTop
                - sheetState.scrollOffsetY[0]
                : rectTop + (sheetState.frozenRowsSpan - sheetState.scrollOffsetY[1]);
        rectangle.x = (x + sheetState.view.rowHeader.getWidth());
        rectangle.y = (y + sheetState.view.colHeader.getHeight());
        return rectangle;
    }

    /**
     * Starts pivot zoom.
     * 
     * @param x
     *            X-coordinate of the zoom-pivot point.
     * @param y
     *            Y-coordinate of the zoom-pivot point.
     * @param baseZoom
     *            Zoom factor before scaling.
     * @param zoom
     *            Zoom factor after scaling.
     */
    public final void startPivotZoom(int x, int y, float baseZoom, float zoom) {
        // Zoom for a known point without a pinch, for example from a button.
        if (pivotState == null) {
            pivotState = new PivotState();
        }
        // Only the base zoom and the point are set; flags, col, row and the in-cell offsets keep
        // what an earlier onScaleBegin stored.
        pivotState.baseZoom = baseZoom;
        pivotState.x = x;
        pivotState.y = y;

        // fire events
        notifyEvent(mutableEvent.update("pivotZoomStarted", null, pivotState));
        // Started and adjusted are posted back to back, so the zoom is meant to finish in one
        // step; propertyChange applies the zoom on pivotZoomAdjusted and clears its pivot-zooming
        // flag.
        notifyEvent(mutableEvent.update("pivotZoomAdjusted", null, zoom));
    }

    /**
     * Scrolls so that the specified cell is at the start of the scroll area.
     * 
     * @param startRow
     *            the index of candidate start row.
     * @param startCol
     *            the index of candidate start column.
     * @param scrollSmoothly
     *            true for slow scrolling mode, false otherwise.
     */
    public final void scrollToCell(int startRow, int startCol, boolean scrollSmoothly) {

        final SheetViewport state = scrollState;
        // Targets are pixel positions of the cell's start in the scrolling segment, so the cell
        // lands at the top-left of the main pane.
        final int targetScrollX = state.columnStartPixel(startCol, false);
        final int targetScrollY = state.rowStartPixel(startRow, false);

        // The smooth mode only differs in handing sheetView3 instead of this view to the
        // viewport's scrollTo.
        if (scrollSmoothly) {
            state.scrollTo(sheetView3, targetScrollX, targetScrollY);
        } else {
            state.scrollTo(this, targetScrollX, targetScrollY);
        }
    }

    /**
     * Saves the view state into a Bundle instance.
     * 
     * @param saveTo
     *            Bundle instance.
     */
    public final void saveScrollState(Bundle saveTo) {
        final SheetViewport state = scrollState;
        // Only the scrolling segment's offsets are stored, because the frozen segment does not
        // scroll; restoreScrollState reads the same two keys.
        saveTo.putInt("scrollX", state.scrollOffsetX[1]);
        saveTo.putInt("scrollY", state.scrollOffsetY[1]);
    }

    /**
     * Applies the sheet to views. For example, it updates the scrollState and the
     * content of the header-row and -column. It has nothing to do with the active
     * tab of the sheet view.
     */
    public final void applySheet(CVSheet theSheet) {
        final float zoom = theSheet.getScale();
        final SheetViewport state = scrollState;
        // The viewport takes the sheet's own scale as zoom, so switching sheets restores each
        // sheet's zoom.
        state.attach(this, theSheet, zoom);

        // If the sheet is not of type 2, update the selection view.
        if (theSheet.getSheetType() != 2) {
            // Sheets of type 2 keep whatever range the selection view had.
            selectionView.setRange(theSheet.getOrCreateSelection());
        }

        // All panes and headers receive the same viewport object, so a scroll or zoom change in it
        // is seen by every one of them.
        sheetView0.setSheetLayout(state);
        sheetView1.setSheetLayout(state);
        sheetView2.setSheetLayout(state);
        sheetView3.setSheetLayout(state);
        rowHeaderFrozen.setModel(state);
        rowHeader.setModel(state);
        colHeaderFrozen.setModel(state);
        colHeader.setModel(state);
        sheetHeader.invalidate();
    }

    /**
     * Passes an event to the event notifier.
     * 
     * @param event
     *            The event that gets posted.
     */
    protected final void notifyEvent(PropertyChangeEvent event) {
        // Posting goes through the notifier rather than straight to propertyChange; with no
        // notifier set the event is dropped.
        if (eventNotifier != null) {
            eventNotifier.postEvent(event);
        }
    }

    /**
     * Sets the finder shown state.
     *
     * @param shown
     *            true to show the finder, false to hide it.
     */
    public final void setFinderShown(boolean shown) {
        // The buttons are reset on both showing and hiding; computeViewBounds only takes the
        // finder into account while it is shown.
        if (finderView != null) {
            finderView.resetButtons();
            finderView.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** Shows the cell the finder found as the selection. */
    public final void setFindHighlight(boolean highlight) {
        findHighlight = highlight;
        // The overlay stays visible while either the find highlight or the selection mode is on,
        // so turning one off does not hide it while the other still needs it.
        setCellSelectionVisible(highlight || selectionEnabled);
    }

    /** Shows the scroll bars for the new scroll position. */
    public final void updateScrollBars() {
        awakenScrollBars();
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Scrolls to show the specified cell into the worksheet view.
     * 
     * @param fromRow Row-index.
     * @param fromCol Column-index.
     * @return <Code>true</Code> if any scrolling has been done.
     */
    public final boolean scrollToShowCell(int fromRow, int fromCol) {
        // Fills viewBounds with the area not covered by the finder, which is where the cell must
        // become visible.
        computeViewBounds();

        final Rectangle viewBounds = this.viewBounds;
        final SheetViewport scrollState = this.scrollState;
        Point scrollPoint = this.scrollPoint;
        
        if (scrollPoint == null) {
            scrollPoint = new Point();
        }

        // left and top begin as view-area offsets; below they are shifted into the chosen segment,
        // and absRight and absBottom start as the area's width and height before being trimmed to
        // that segment.
        int left = viewBounds.x;
        int top = viewBounds.y;
        int absRight = viewBounds.width;
        int absBottom = viewBounds.height;

        int colSegment;
        int rowSegment;

        // get segment index that specified area is located
        if (fromCol < scrollState.frozenCols) {
            colSegment = 0;
            // For a frozen column the usable width is colVersion[0] minus left, as the code treats
            // colVersion[colSegment] as the segment's width.
            absRight = scrollState.colVersion[0] - left;
        } else {
            colSegment = 1;
            // For a scrolling column, an area starting inside the frozen segment loses the overlap
            // and starts at 0; one starting past it is shifted by the frozen width.
            if (left < scrollState.colVersion[0]) {
                absRight -= scrollState.colVersion[0] - left;
                left = 0;
            } else {
                left -= scrollState.colVersion[0];
            }
        }
        if (fromRow < scrollState.frozenRows) {
            rowSegment = 0;
            absBottom = scrollState.rowVersion[0] - top;
        } else {
            rowSegment = 1;
            if (top < scrollState.rowVersion[0]) {
                absBottom -= scrollState.rowVersion[0] - top;
                top = 0;
            } else {
                top -= scrollState.rowVersion[0];
            }
        }

        final int segmentWidth = scrollState.colVersion[colSegment];
        final int segmentHeight = scrollState.rowVersion[rowSegment];
        final int segmentScrollX = scrollState.scrollOffsetX[colSegment];
        final int segmentScrollY = scrollState.scrollOffsetY[rowSegment];

        // scroll to make cursor flicker inside of given viewport.
        if (left <= segmentWidth && top <= segmentHeight && absRight > 0 && absBottom > 0) {
            int scrollOffsetX = segmentScrollX + left;
            int scrollOffsetY = segmentScrollY + top;
            int col = fromCol;
            int row = fromRow;
            final int w;
            final int h;
            // A merged cell is treated as its whole merged block, measured from its first row and
            // column, so the full block is brought into view.
            if (scrollState.sheet.isMergedCell(row, col)) {
                final CellRange merge = scrollState.sheet.getMergedRange(row, col);
                row = merge.getFirstRow();
                col = merge.getFirstCol();
                h = scrollState.pixelSpan(row, merge.getLastRow(), false);
                w = scrollState.columnSpanWidth(col, merge.getLastCol(), false);
            } else {
                h = scrollState.rowHeight(row, false);
                w = scrollState.columnWidth(col, false);
            }

            final int fromRowPosNat = scrollState.rowStartPixel(row, false);
            // When the cell ends below the area and fits, it is centred vertically. Example: area
            // height 400, cell height 20, cell top 1000: the test is 1000 greater than 0 plus 400
            // minus 20, so the offset becomes (20 minus 400) divided by 2 plus 1000, that is 810.
            // A taller cell is aligned to its top.
            if (fromRowPosNat > scrollOffsetY + absBottom - h) {
                if (h < absBottom) {
                    scrollOffsetY = (h - absBottom) / 2 + fromRowPosNat;
                } else {
                    scrollOffsetY = fromRowPosNat;
                }               
            } else if (fromRowPosNat < scrollOffsetY) {
                scrollOffsetY = fromRowPosNat;
            }
            
            final int fromColPosNat = scrollState.columnStartPixel(col, false);
            // Horizontally the cell's right edge is aligned with the area's right edge instead:
            // area width 600, cell width 80, left 2000 gives 80 minus 600 plus 2000, that is 1480,
            // and 1480 plus 600 equals 2000 plus 80.
            if (fromColPosNat > scrollOffsetX + absRight - w) {
                if (w < absRight) {
                    scrollOffsetX = w - absRight + fromColPosNat;
                } else {
                    scrollOffsetX = fromColPosNat;
                }               
            } else if (fromColPosNat < scrollOffsetX) {
                scrollOffsetX = fromColPosNat;
            }
            
            // The target offsets are measured from the area's start, so the area's offset is
            // subtracted to get the offset of the whole segment.
            if (top > 0) {
                scrollPoint.y = scrollOffsetY - top;
            } else {
                scrollPoint.y = scrollOffsetY;
            }
            if (left > 0) {
                scrollPoint.x = scrollOffsetX - left;
            } else {
                scrollPoint.x = scrollOffsetX;
            }
        } else {
            scrollPoint.x = segmentScrollX;
            scrollPoint.y = segmentScrollY;
        }

        // scroll only if necessary
        boolean scrolled = false;
        // Compared with the scrolling segment's offsets, so the return value is true only when a
        // scroll was actually requested.
        boolean needX = scrollState.scrollOffsetX[1] != scrollPoint.x;
        boolean needY = scrollState.scrollOffsetY[1] != scrollPoint.y;
        if (needX || needY) {
            scrollState.scrollTo(sheetView3, scrollPoint.x, scrollPoint
                    .y);
            scrolled = true;
        }
        return scrolled;
    }

    /**
     * Gets the width of the sheet.
     * 
     * @param tabIndex
     *            Tab index of the sheet.
     * @return Width of the sheet.
     */
    public final int getSheetWidth(int tabIndex) {
        // Tab indices 0 to 3 select the matching pane; any other index yields 0.
        if (tabIndex == 3) {
            return sheetView3.getWidth();
        } else if (tabIndex == 1) {
            return sheetView1.getWidth();
        } else if (tabIndex == 2) {
            return sheetView2.getWidth();
        } else if (tabIndex == 0) {
            return sheetView0.getWidth();
        } else {
            return 0;
        }
    }

    /**
     * Gets the sheet-header view.
     * 
     * @return SheetHeaderView.
     */
    public final SheetHeaderView getSheetHeader() {
        return sheetHeader;
    }

    /**
     * Restores the view state from a Bundle instance
     * 
     * @param restoreFrom
     *            Bundle instance.
     */
    public final void restoreScrollState(Bundle restoreFrom) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without saved state scrolls to
        // the start.
        final int scrollX = restoreFrom.getInt("scrollX");
        final int scrollY = restoreFrom.getInt("scrollY");
        final SheetViewport state = scrollState;
        state.scrollTo(this, scrollX, scrollY);
    }

    public final void updateShapes(CVSheet sheet) {
        // Shape bounds are recomputed only for sheets not of type 2 and only when there are
        // shapes, so an empty sheet neither creates nor refreshes the cached viewport.
        if (sheet.getSheetType() == 2) {
            checkSheetType();
        } else {
            final ShapeList shapes = sheet.getShapes();
            final int totalShapes = shapes.size();
            if (totalShapes > 0) {
                // The cached viewport is attached at zoom 1.0, so the rectangles below are in
                // unzoomed sheet pixels.
                cachedShapeState = updateViewState(cachedShapeState,
                        sheet, 1.0f);
                for (int i = 0; i < totalShapes; i++) {
                    final IShape child = shapes.takeAt(i);
                    // Each top-level shape's rectangle is read and written back through
                    // setShapeBounds, which re-anchors it to cells and re-derives its children's
                    // ratio bounds.
                    final Rectangle childBound = cachedShapeState.shapeRect(child, true);
                    setShapeBounds(cachedShapeState, child, childBound, null);
                }
            }
        }
    }

    public final void postCellSelectionVisibility(boolean makesVisible) {
        // Routed through the notifier, and applied when propertyChange receives the event, rather
        // than by calling setCellSelectionVisible directly.
        notifyEvent(CVMutableEvent.obtain(this, "cellSelectionVisibility",
                null, makesVisible));
    }

    public final void relayout() {
        // Forces layout on and replays the bounds of the last onLayout pass; before any pass those
        // bounds are all 0.
        layoutReady = true;
        onLayout(true, savedLeft, savedTop, savedRight, savedBottom);
    }

    public final void scrollToStart(int standard) {
        // Does nothing while the selection overlay is hidden; otherwise it scrolls back to column
        // 0 and keeps the vertical offset.
        if (isCellSelectionVisible()) {
            computeViewBounds();
            final int x = scrollState.columnStartPixel(0, true);
            scrollState.scrollTo(sheetView3, x, scrollState
                    .scrollOffsetY[1]);
        }
    }

    boolean selectionMode = false;

    /**
     * Shared by every pivot-zoom post of this view; each post refills it through update.
     */
    protected CVMutableEvent mutableEvent = new CVMutableEvent(this);

    @Override
    protected int computeHorizontalScrollExtent() {
        // The scroll bar methods work on the scrolling segment only: extent is its visible size
        // and offset is measured from its minimum offset.
        return scrollState.colVersion[1];
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return scrollState.scrollOffsetX[1] - scrollState.minOffsetX[1];
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The range is the larger of the visible end and the viewport's scroll limit, minus the
        // minimum offset. Example: offset 500 and extent 700 give 1200; with a limit of 3000 and
        // minimum 0 the range is 3000, so the bar never ends before the visible end.
        final int columnWidth = scrollState.scrollOffsetX[1]
                + scrollState.colVersion[1];
        final int max = columnWidth > scrollState.scrollX ? columnWidth
                : scrollState.scrollX;
        return max - scrollState.minOffsetX[1];
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return scrollState.rowVersion[1];
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scrollState.scrollOffsetY[1] - scrollState.minOffsetY[1];
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Same rule vertically: the visible end and the viewport's vertical limit, whichever is
        // larger, minus the minimum offset.
        final int rowNum = scrollState.scrollOffsetY[1]
                + scrollState.rowVersion[1];
        final int max = rowNum > scrollState.scrollY ? rowNum
                : scrollState.scrollY;
        return max - scrollState.minOffsetY[1];
    }

    public final CVWorkbook getBook() {
        return book;
    }

    public final void activateSheet(int tabIndex) {
        // The workbook does the switch; this view follows when propertyChange receives
        // activeSheet.
        book.activateSheet(sheet, tabIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The flag is cleared before the children see the event; if no child route reached
        // onTouchEvent, it is called directly, so the gesture detectors see every event.
        touchSeen = false;
        super.dispatchTouchEvent(event);
        if (!touchSeen) {
            this.onTouchEvent(event);
        }
        // Always claiming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Whether onTouchEvent has already run for the event being dispatched. */
    private boolean touchSeen;
    
    /**
     * Gets the ratio of the current sheet.
     * 
     * @return Zoom factor.
     */
    public final float getZoomFactor() {
        return sheet.getScale();
    }

    public final SheetViewport getViewState() {
        return scrollState;
    }

    public final void scrollStepLeft() {
        scrollState.scrollLeftByColumns();
    }

    public final void scrollStepRight() {
        scrollState.scrollRightByColumns();
    }

    public final void scrollStepTop() {
        scrollState.scrollUpSmall();
    }

    public final void scrollStepBottom() {
        scrollState.scrollDownSmall();
    }

    public final void scrollPrevPage() {
        scrollState.scrollUpByRows();
    }

    public final void scrollNextPage() {
        scrollState.scrollDownByRows();
    }

    /**
     * Returns the active sheet.
     * 
     * @return CVSheet The active spreadsheet.
     */
    public final CVSheet getActiveSheet() {
        return sheet;
    }

    public final int getScrollXOffset() {
        return scrollState.getScrollOffsetX();
    }

    public final int getScrollYOffset() {
        return scrollState.getScrollOffsetY();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture so the detector keeps reporting scrolls; it also makes
        // onTouchEvent skip the scale detector for the down event.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        // Only scroll actions are consumed; the vertical wheel axis scrolls by columns, positive
        // values to the left and negative ones to the right.
        if (action == MotionEvent.ACTION_SCROLL) {
            float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (vScroll > 0) {
                scrollState.scrollLeftByColumns();
            } else if (vScroll < 0) {
                scrollState.scrollRightByColumns();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the default handling.
        return false;
    }

    /**
     * Bounds of the last onLayout pass, replayed by relayout.
     */
    private int savedLeft;
    
    private int savedTop;
    
    private int savedRight;
    
    private int savedBottom;
    
    /**
     * Stays false until setBook or relayout, so onLayout does nothing before a sheet exists.
     */
    private boolean layoutReady;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Before a book is set there is no sheet whose reading direction could be read.
        if (!layoutReady) {
            return;
        }

        // Saved before any work, so relayout repeats this pass with the same bounds.
        savedLeft = left;
        savedTop = top;
        savedRight = right;
        savedBottom = bottom;
        int windowWidth = right - left;
        int windowHeight = bottom - top;

        final Rect mainViewRect = layoutRect;
        final SheetViewport viewState = scrollState;

        // header sizes and the spans of the frozen area
        final int sheetTop = colHeader.getHeaderSize();
        // freezeBottom and freezeRight are the outer edges of the frozen block; without frozen
        // panes they equal the header sizes.
        final int freezeBottom = viewState.frozenRowsSpan + sheetTop;
        // The row header's width depends on the height left below the frozen rows, so it is
        // computed here rather than read from its last layout.
        final int sheetLeft = rowHeader.computeWidth(windowHeight - freezeBottom);
        final int freezeRight = viewState.frozenColsSpan + sheetLeft;

        // Example: 1080 by 1920, column header 40, row header 60, frozen spans 200 by 100 give a
        // frozen block from 60,40 to 260,140.
        mainViewRect.left   = sheetLeft;
        mainViewRect.top    = sheetTop;
        mainViewRect.right  = freezeRight;
        mainViewRect.bottom = freezeBottom;

        final int mainX = mainViewRect.left;
        final int mainY = mainViewRect.top;
        final int mainRight = mainViewRect.right;
        final int mainBottom = mainViewRect.bottom;

        // Layout views
        helperLayer.layout(0, 0, windowWidth, windowHeight);
        // Right-to-left sheets mirror every box horizontally by measuring from windowWidth;
        // vertical positions are the same as for left-to-right.
        if (sheet.isRightToLeft()) {
            selectionView.layout(0, mainY, windowWidth, windowHeight);
            sheetHeader.layout(windowWidth - mainX, 0, windowWidth, mainY);
            rowHeader.layout(windowWidth - mainX, mainBottom, windowWidth, windowHeight);
            colHeader.layout(0, 0, windowWidth - mainRight, mainY);
            sheetView3.layout(0, mainBottom, windowWidth - mainRight, windowHeight);
        } else {
            // With the example numbers, sheetView3 gets 260,140 to 1080,1920 and the headers fill
            // the strips above and left of the panes.
            selectionView.layout(mainX, mainY, windowWidth, windowHeight);
            sheetHeader.layout(0, 0, mainX, mainY);
            rowHeader.layout(0, mainBottom, mainX, windowHeight);
            colHeader.layout(mainRight, 0, windowWidth, mainY);
            sheetView3.layout(mainRight, mainBottom, windowWidth, windowHeight);
        }

        // The optional views follow the frozen block; in the example sheetView0 is 60,40 to
        // 260,140, sheetView1 260,40 to 1080,140 and sheetView2 60,140 to 260,1920, and any of
        // them with no area is hidden.
        if (sheet.isRightToLeft()) {
            layoutAndShow(colHeaderFrozen, windowWidth - mainRight, 0, windowWidth - mainX, mainY);
            layoutAndShow(rowHeaderFrozen, windowWidth - mainX, mainY, windowWidth, mainBottom);
            layoutAndShow(sheetView2, windowWidth - mainRight, mainBottom, windowWidth - mainX, windowHeight);
            layoutAndShow(sheetView1, 0, mainY, windowWidth - mainRight, mainBottom);
            layoutAndShow(sheetView0, windowWidth - mainRight, mainY, windowWidth - mainX, mainBottom);
            // The helper layer gets the mirrored frozen edges, or 0 on an axis with nothing
            // frozen.
            helperLayer.setFrozenPoint(mainRight == mainX ? 0 : windowWidth - mainRight,
                    mainBottom != mainY ? mainBottom : 0);
        } else {
            layoutAndShow(colHeaderFrozen, mainX, 0, mainRight, mainY);
            layoutAndShow(rowHeaderFrozen, 0, mainY, mainX, mainBottom);
            layoutAndShow(sheetView2, mainX, mainBottom, mainRight, windowHeight);
            layoutAndShow(sheetView1, mainRight, mainY, windowWidth, mainBottom);
            layoutAndShow(sheetView0, mainX, mainY, mainRight, mainBottom);
            // On an axis with nothing frozen, 0 is passed instead of the header edge.
            helperLayer.setFrozenPoint(mainRight == mainX ? 0 : mainRight,
                    mainBottom != mainY ? mainBottom : 0);
        }

        // Both overlays depend on the frozen block, so they are redrawn after every pass.
        helperLayer.invalidate();
        selectionView.invalidate();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * True only between onScaleBegin and onScaleEnd; isScaling reports it.
     */
    private boolean scaling = false;
    /**
     * Finger span at the start of the pinch; onScale divides by it and may shrink it to compensate
     * at the minimum zoom.
     */
    private float initialSpan;
    private boolean zoomSuppressed;
    public boolean pinchPending;
    private ScaleGestureDetector scaleDetector;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
    	// While suppressed the pinch is ignored, and onScaleEnd clears the flag.
    	if (zoomSuppressed) {
    		return false;
    	}
    	pinchPending = false;
        // Nothing is zoomed while the activity is loading or before onScaleBegin has set up the
        // pivot.
        if (!((CalcViewerActivity) getContext()).isLoading() && pivotState != null) {
            // The zoom follows the span ratio against the base zoom: twice the starting span
            // doubles it.
            float factor = detector.getCurrentSpan() / initialSpan;
            float zoom = pivotState.baseZoom * factor;
            // Below the minimum, the starting span is shrunk so the minimum maps to the current
            // span. Example: base zoom 1, start span 400, span 80 give 0.2, and the start span
            // becomes 320; spreading the fingers again zooms in at once instead of first covering
            // the lost distance.
            if (zoom < minZoom && zoom > 0) {
                // compensate the factor for minimal value.
                initialSpan *= zoom / minZoom;
            }
            zoom = clampZoom(zoom);
            // The zoom is posted, not set; propertyChange applies it through setZoomFactor on
            // pivotZoomAdjusting.
            notifyEvent(mutableEvent.update("pivotZoomAdjusting", null, zoom));

            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // While loading, refusing the pinch means no further scale callbacks come for it.
        if (((CalcViewerActivity) getContext()).isLoading()) {
            return false;
        }
    	pinchPending = false;
        // Set before the pivot work so isScaling already reports true for the whole gesture.
        scaling = true;

        final SheetViewport state = scrollState;
        final int focusX = (int) detector.getFocusX();
        final int focusY = (int) detector.getFocusY();

        if (pivotState == null) {
            pivotState = new PivotState();
        }
        final PivotState pivot = pivotState;
        // The base is the viewport's zoom at the start of the pinch; onScale and onScaleEnd scale
        // from it.
        pivot.baseZoom = state.zoom;
        pivot.x = focusX;
        pivot.y = focusY;
        // Flags are rebuilt for every pinch: bit 0x1 when the focus is right of the row header and
        // sheetView0, that is past the frozen columns, and bit 0x2 when it is below the column
        // header and sheetView0.
        pivot.flags = 0;
        if (focusX > rowHeader.getWidth() + getSheetWidth(0)) {
            pivot.flags |= 0x1;
        }

        if (focusY > colHeader.getHeight() + getSheetHeight(0)) {
            pivot.flags |= 0x2;
        }

        // In page view no pivot cell is computed and the pivot keeps its previous cell.
        if (!sheet.isPageView()) {
            final float actualXInSheet;
            final float actualYInSheet;
            // Right-to-left sheets clamp the focus x into 0 to width minus the row header without
            // rounding; left-to-right ones subtract the header and add 0.5, so x 300 with a
            // 60-pixel header gives 240.5 and then 240.
            if (sheet.isRightToLeft()) {
                actualXInSheet = Math.max(0, Math.min(pivot.x, getWidth() - rowHeader.getWidth()));
                actualYInSheet = pivot.y - colHeader.getHeight() + 0.5f;
            } else {
                actualXInSheet = 0.5f + (pivot.x - rowHeader.getWidth());
                actualYInSheet = pivot.y - colHeader.getHeight() + 0.5f;
            }

            // find the column under the focus point and the offset inside of it.
            final short colFlags = pivot.flags;
            final int focusColX = (int) actualXInSheet;
            SmallElement adjCol = new SmallElement();
            // Bit 0x1 picks the scrolling column segment, otherwise the frozen one.
            final int colSegment = (colFlags & 1) != 0 ? 1 : 0;
            final SmallElement colStart = state.columnPositions[colSegment];
            // The running edge starts at minus the segment start's offset, so edges are measured
            // from the segment's left border.
            int colEdge = -colStart.offset;
            findColumn: {
                int col;
                if (focusColX >= 0) {
                    final SmallElementPool pool = state.columnCells[colSegment];
                    final int count = pool.count;
                    // With no columns in the pool no pivot column is found, and the pivot keeps
                    // its previous cell.
                    if (count <= 0) {
                        adjCol = null;
                        break findColumn;
                    }
                    int index = 0;
                    while (true) {
                        // Each pool element's offset is read as the column number and its index is
                        // added to the running edge. Example: start offset 10, elements (5, 80)
                        // and (6, 80), focus 100: the edge becomes 70, then 150, so column 6 is
                        // chosen.
                        final SmallElement element = (SmallElement) pool.elements[index];
                        index++;
                        col = element.offset;
                        colEdge = element.index + colEdge;
                        // Past the last element the edge keeps growing by one column width per
                        // step until it reaches the focus.
                        if (index >= count) {
                            for (; focusColX > colEdge; colEdge += state.columnWidth(col, false)) {
                                col++;
                            }
                            break;
                        }
                        // Stops at the first element whose right edge reaches the focus; an
                        // element is kept when the focus sits exactly on its edge.
                        if (focusColX <= colEdge) {
                            break;
                        }
                    }
                } else {
                    // A focus left of the segment walks backwards from the column before the
                    // segment start, one width at a time.
                    col = colStart.index - 1;
                    colEdge -= state.columnWidth(col, false);
                    for (; focusColX <= colEdge; colEdge -= state.columnWidth(col, false)) {
                        col--;
                    }
                }
                // The column is clamped to 0 through maxColIndex before its in-cell offset is
                // taken.
                if (col < 0) {
                    col = 0;
                } else if (col > state.maxColIndex) {
                    col = state.maxColIndex;
                }
                adjCol.index = col;
                // Offset from the column's left edge; in the example, if column 6 is 80 pixels
                // wide, 100 minus (150 minus 80) gives 30.
                adjCol.offset = focusColX - (colEdge - state.columnWidth(col, false));
            }

            // find the row under the focus point and the offset inside of it.
            final short rowFlags = pivot.flags;
            final int focusRowY = (int) actualYInSheet;
            LargeElement adjRow = new LargeElement();
            // Rows are searched the same way, with bit 0x2 choosing the segment and the row
            // clamped to visibleLimit.
            final int rowSegment = (rowFlags & 2) != 0 ? 1 : 0;
            final LargeElement rowStart = state.rowPositions[rowSegment];
            int row = rowStart.index;
            int rowEdge = -rowStart.offset;
            findRow: {
                if (focusRowY >= 0) {
                    final LargeElementPool pool = state.rowCells[rowSegment];
                    final int count = pool.count;
                    if (count <= 0) {
                        adjRow = null;
                        break findRow;
                    }
                    int index = 0;
                    while (true) {
                        final LargeElement element = (LargeElement) pool.elements[index];
                        index++;
                        row = element.offset;
                        rowEdge = element.index + rowEdge;
                        if (index >= count) {
                            for (; focusRowY > rowEdge; rowEdge += state.rowHeight(row, false)) {
                                row++;
                            }
                            break;
                        }
                        if (focusRowY <= rowEdge) {
                            break;
                        }
                    }
                } else {
                    // For a focus above the segment, row begins at the segment start's index and
                    // counts down.
                    for (; focusRowY <= rowEdge; rowEdge -= state.rowHeight(row, false)) {
                        row--;
                    }
                }
                if (row < 0) {
                    row = 0;
                } else if (row > state.visibleLimit) {
                    row = state.visibleLimit;
                }
                adjRow.index = row;
                adjRow.offset = focusRowY - (rowEdge - state.rowHeight(row, false));
            }

            // The pivot cell is only stored when both searches found something.
            if (adjCol != null && adjRow != null) {
                pivot.col = adjCol.index;
                pivot.row = adjRow.index;

                // In-cell offsets are stored as 1024ths of the width and 256ths of the height,
                // with 0 for an empty cell. Example: 30 of 60 pixels gives 30 times 1024 divided
                // by 60, that is 512; 10 of 20 gives 128.
                int w = state.columnWidth(adjCol.index, false);
                int h = state.rowHeight(adjRow.index, false);

                // offsets inside the cell, in 1/1024 of the column width and 1/256 of the row height.
                pivot.colOffset = w > 0 ? (int) ((adjCol.offset << 10) / w + 0.5) : 0;
                pivot.rowOffset = h > 0 ? (int) ((adjRow.offset << 8) / h + 0.5) : 0;
            }
        }
        // The span is cut to a whole number before it becomes the base for later ratios.
        initialSpan = (int) detector.getCurrentSpan();
        // propertyChange sets its pivot-zooming flag when this event returns, so zoom events are
        // held back from the children during the pinch.
        notifyEvent(mutableEvent.update("pivotZoomStarted", null, pivot));
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        // Cleared first, so isScaling is false even when the method returns early.
        scaling = false;

        // A suppressed pinch ends here without posting a final zoom, and the flag is reset for the
        // next one.
        if (zoomSuppressed) {
        	// reset flag and ignore the situation where ACTION_UP occurred at scale gesture.
        	zoomSuppressed = false;
        	return;
        }
        
        if(((CalcViewerActivity) getContext()).isLoading()) {
            return;
        }
        if (pivotState == null) {
            return;
        }

    	pinchPending = false;
        
        // The final zoom uses the same ratio as onScale; it is clamped and posted as
        // pivotZoomAdjusted, which ends the pivot zoom in propertyChange.
        final float factor = detector.getCurrentSpan() / initialSpan;
        float zoom = pivotState.baseZoom * factor;
        zoom = clampZoom(zoom);
        notifyEvent(mutableEvent.update("pivotZoomAdjusted", null, zoom));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll starting below the top edge asks for full-screen mode; returning false leaves
        // the event unconsumed.
        FullScreener fullScreener = ((CalcViewerActivity)getContext()).fullScreener;
        if (fullScreener.isBelowTopEdge(e1)) {
			fullScreener.requestFullScreen(true);
		}
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        
        // Runs only when the new size is not square and its aspect ratio differs from the old one.
        // Example: 1080 by 1920 after 1920 by 1080 compares 0.5625 with 1.78 and refreshes; on the
        // first size change both old sizes are 0, 0 divided by 0 is NaN, and NaN differs from
        // everything.
        final float origRatio = (float) w / h;
        final float currRatio = 1;
        if (origRatio != currRatio) {
            final float prevRatio = (float) ow / oh;
            if (origRatio != prevRatio) {
            	final CalcViewerActivity context = (CalcViewerActivity) getContext();
                // Posted to the UI handler, so the padding refresh runs after the current size
                // change has finished.
                context.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        context.fullScreener.refreshContentPadding();
                    }
                });
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tells dispatchTouchEvent that this method already ran for the event.
        touchSeen = true;
        try {
            // The scale detector only sees events the gesture detector did not consume; the result
            // is true when either of them handled the event.
            boolean result = gestureDetector.onTouchEvent(event);
            if (!result) {
            	result = result | scaleDetector.onTouchEvent(event);
            }
            return result;
        } catch (Exception e) {
            // Any exception is logged with the event and pointer count and the event is reported
            // unhandled, so one bad event does not end the gesture.
            e.printStackTrace();
            DebugLog.printLine("TouchEvent :: " + event.toString() + " pointer=" + event.getPointerCount());
        }

        return false;
    }

    /**
     * Gets the width of the row-header.
     * 
     * @return The width of the row-header.
     */
    public final int getRowHeaderWidth() {
        return rowHeader.getWidth();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // processed decides whether the event is also forwarded to the viewport and the child
        // views at the end.
        final String eventName = event.getPropertyName();
        boolean processed = false;
        
        // After a scroll the bars are shown again and the overlay is redrawn at its new position.
        if ("movedBy".equals(eventName)) {
            awakenScrollBars();
            selectionView.invalidate();
        } else if ("selction".equals(eventName)) {
            selectionView.setRange(sheet.getOrCreateSelection());
            selectionView.invalidate();
        } else if ("activeSheet".equals(eventName)) {
            // A null new sheet is ignored.
            final CVSheet newSheet = (CVSheet) event.getNewValue();
            if (newSheet != null) {
                setActiveSheet(newSheet);
            }
        } else if ("activeBook".equals(eventName)) {
            // While the activity is loading the headers are not refreshed, but the event is still
            // consumed and the shape cache is cleared.
            if (!((CalcViewerActivity) getContext()).isLoading()) {
                colHeaderFrozen.refresh();
                colHeader.refresh();
                rowHeaderFrozen.refresh();
                rowHeader.refresh();
                
                colHeaderFrozen.refresh();
                rowHeaderFrozen.refresh();
                colHeader.refresh();
                rowHeader.refresh();
            }
            // Consumed here and not forwarded; the cached shape viewport belongs to the old book,
            // so it is dropped before bookPostprocessed is posted.
            processed = true;
            cachedShapeState = null;
            notifyEvent(CVMutableEvent.obtain(book,
                    "bookPostprocessed", null, null));
        } else if ("zoom".equals(eventName)) {
            // A zoom event is consumed only while a pivot zoom runs, so the children see no zoom
            // changes during a pinch.
            processed = pivotZooming;
        } else if ("pivotZoomStarted".equals(eventName)) {
            // Set here and cleared by pivotZoomAdjusted; the pivot events themselves are still
            // forwarded.
            pivotZooming = true;
        } else if ("pivotZoomAdjusting".equals(eventName)) {
        	// Each intermediate pinch step is applied, clamped, through setZoomFactor.
        	setZoomFactor((Float) event.getNewValue());
        } else if ("pivotZoomAdjusted".equals(eventName)) {
        	// The final zoom is applied before the flag is cleared.
        	setZoomFactor((Float) event.getNewValue());
            pivotZooming = false;
        } else if ("cellSelectionVisibility".equals(eventName)) {
            setCellSelectionVisible((Boolean) event.getNewValue());
        } else if ("x".equals(eventName) || "y".equals(eventName) || "sheetFrozen".equals(eventName)) {
            // A scroll position or freeze change moves the frozen block, so the panes are laid out
            // again.
            requestLayout();
        } else if ("selectionMode".equals(eventName)){
        	// Only the flag is stored; the overlay's visibility changes through setFindHighlight
        	// or a cellSelectionVisibility event.
        	selectionEnabled = ((Boolean) event.getNewValue()).booleanValue();
        } else if ("cellContent".equals(eventName)) {
            requestLayout();  
        } else if ("autofilterConditionChanged".equals(eventName)) {
            // The viewport is attached again before layout, so panes and headers work on the
            // filtered rows.
            applySheet(sheet);
            requestLayout();
        }

        // Unconsumed events go to the viewport first and then to all registered children;
        // firePropertyChange skips events whose old and new values are equal and non-null.
        if (!processed) {
            scrollState.propertyChange(event);
            changeSupport.firePropertyChange(event);
        }
    }

    /**
     * Gets the height of the column-header.
     * 
     * @return The height of the column-header.
     */
    public final int getColHeaderHeight() {
        return colHeader.getHeight();
    }

    /**
     * When the active sheet is hidden, activates the nearest sheet that may be
     * shown, searching forward first and then backward.
     */
    public final void activateVisibleSheet() {
        // Nothing happens while the active sheet is shown.
        if (sheet.isHiddenSheet()) {
            final int current = sheet.indexInBook();
            final SpreadsheetDocument doc = book;
            final boolean showHidden = CalcPreferences.isShowHiddenSheets(getContext());
            final int count = doc.getSheetCount();
            // The forward search starts at the current sheet itself, so with hidden sheets shown
            // it picks the current sheet again.
            int target = Math.max(0, current);
            while (true) {
                if (target >= count) {
                    target = -1;
                    break;
                }
                // Example: five sheets, current 2; if sheets 2 and 3 are hidden and 4 is not, 4 is
                // chosen; if 4 is hidden as well, the backward search from 1 runs.
                if (showHidden || !doc.isSheetHidden(target)) {
                    break;
                }
                target++;
            }
            // The backward search starts just before the current sheet; when no sheet qualifies,
            // target stays -1 and is passed to activateSheet as is.
            if (target < 0) {
                final SpreadsheetDocument backwardDoc = book;
                final boolean backwardShowHidden = CalcPreferences.isShowHiddenSheets(getContext());
                target = current - 1;
                while (true) {
                    if (target < 0) {
                        target = -1;
                        break;
                    }
                    if (backwardShowHidden || !backwardDoc.isSheetHidden(target)) {
                        break;
                    }
                    target--;
                }
            }
            activateSheet(target);
        }
    }

    /**
     * Sets the book
     * 
     * @param book
     */
    public void setBook(CVWorkbook book) {
        // A null book is refused before any state changes.
        if (book == null) {
            throw new NullPointerException();
        }
        // add the child views only for the first book
    	if (this.book == null) {
            // Children added later are drawn above earlier ones, so the helper layer is topmost,
            // the overlay is above the panes and the frozen corner pane is above the other panes;
            // sheetHeader, added in initViews, is lowest.
            addView(sheetView3);
            addView(colHeader);
            addView(rowHeader);
            addView(sheetView2);
            addView(colHeaderFrozen);
            addView(sheetView1);
            addView(rowHeaderFrozen);
            addView(sheetView0);
            addView(selectionView);
            addView(helperLayer);
        }

        this.book = book;
        
        // A book without a workbook context gets one, stored in its settings, so the next call
        // finds it.
        CVWorkbookContext context = this.book.getDocView();
        if (context == null) {
            context = new CVWorkbookContext(this.book);
            ((SpreadsheetDocument) this.book).settings = context;
        }
        // The context is registered with the active WorkbookContext before the sheet is activated.
        WorkbookContext.getActive().addSheet(new ContextHolder(context));
        // Activating runs applySheet and requests layout; layout is only enabled below.
        this.setActiveSheet(book.getActiveSheet2());

        // From here on onLayout places the children.
        if (!layoutReady) {
            layoutReady = true;
        }
    }

    /**
     * 셀 컨텐츠용 세터.
     * 
     * @param row
     *            row 번호.
     * @param col
     *            column 번호.
     * @param value
     *            값.
     */
    public void setCellContent(int row, int col, Object value) {
    }

    /**
     * Sets cell selection visibility.
     * 
     * @param visible {@code true} to show the cell-selection-view, {@code
     *            false} to hide it.
     */
    public void setCellSelectionVisible(boolean visible) {
        // Hiding uses GONE, which also makes isCellSelectionVisible report false and scrollToStart
        // do nothing.
        selectionView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets event notifier.
     * 
     * @param eventNotifier
     *            The event notifier.
     */
    public void setEventNotifier(EventNotifier eventNotifier) {
        // The notifier is handed to every header and pane so their events take the same route as
        // those of this view.
        this.eventNotifier = eventNotifier;

        rowHeaderFrozen.setEventNotifier(eventNotifier);
        rowHeader.setEventNotifier(eventNotifier);
        colHeaderFrozen.setEventNotifier(eventNotifier);
        colHeader.setEventNotifier(eventNotifier);

        sheetView0.setEventNotifier(eventNotifier);
        sheetView1.setEventNotifier(eventNotifier);
        sheetView2.setEventNotifier(eventNotifier);
        sheetView3.setEventNotifier(eventNotifier);

        sheetHeader.setEventNotifier(eventNotifier);
    }

    /**
     * Sets text finder view.
     * 
     * @param finder
     *            The finder view.
     */
    public void setFinder(FinderView finder) {
        // Setting the same finder again, or null, keeps the current finder and its common
        // ancestor.
        if (finder != null && finder != finderView) {
            finderView = finder;
            // The callback only calls resetFinderState when the finder's text field gains or loses
            // focus.
            finder.setOnEditTextFocusListener(new FocusChangeCallback() {
                @Override
                public void onFocusChanged(boolean hasFocus) {
                    resetFinderState();
                }
            });
            // find the nearest common ancestor of this view and the finder.
            ViewParent commonParent = null;
            if (this != null && finder != null) {
                // Collects every ancestor of this view, then walks up from the finder's parent;
                // the first shared view becomes finderParent, which stays null when there is none.
                final HashSet<View> hierarchy = new HashSet<View>();
                ViewParent iter = getParent();
                while (iter instanceof View) {
                    hierarchy.add((View) iter);
                    iter = iter.getParent();
                }
                iter = ((View) finder).getParent();
                while (iter instanceof View) {
                    if (hierarchy.contains(iter)) {
                        commonParent = iter;
                        break;
                    }
                    iter = iter.getParent();
                }
            }
            // computeViewBounds measures both views against this ancestor.
            finderParent = commonParent;
        }
    }

    public void setFreezePanes(boolean bFreeze) {
        final CVSheet sheet = this.sheet;
        // Page view cannot keep frozen panes, so they are switched off there.
        if (sheet.isPageView()) {
            sheet.setFrozenPanes(false, 0, 0);
        } else {
            final SheetSelection sel = sheet.getOrCreateSelection();
            final int actRow = sel.getActiveRow();
            final int actCol = sel.getActiveCol();
            checkSheetType();
            // With the cursor at the first cell, the freeze point is put halfway through the
            // visible cells instead of at the cursor.
            if (actRow == 0 && actCol == 0) {
                // freeze at the middle of the visible cells.
                final SheetViewport state = scrollState;
                // Halfway between the offsets of the first and the current entries of the
                // scrolling segment's pools; first 3 and current 13 give 8.
                final int firstCol = ((SmallElement) state.columnCells[1].elements[0]).offset;
                final int x = (((SmallElement) state.columnCells[1].getCurrent()).offset + firstCol) / 2;
                final int firstRow = ((LargeElement) state.rowCells[1].elements[0]).offset;
                final int y = (((LargeElement) state.rowCells[1].getCurrent()).offset + firstRow) / 2;
                final Point p = new Point(x, y);
                sheet.setFrozenPanes(true, p.x, p.y);
            } else {
                // setFrozenPanes takes the column before the row.
                sheet.setFrozenPanes(true, actCol, actRow);
            }
        }
        this.applySheet(sheet);
        this.requestLayout();
    }

    /**
     * Sets selection mode.
     * 
     * @param selectionMode
     *            <Code>true</Code> to work in the selection mode.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Sets the shape-tracker target.
     * 
     * @param trackerTarget
     *            The IShape container.
     */
    public void setShapeTrackerTarget(ShapeList trackerTarget) {
        // Each pane's shape tracker ends its drag with the same target list.
        sheetView0.getShapeTracker().onDragFinish(trackerTarget);
        sheetView1.getShapeTracker().onDragFinish(trackerTarget);
        sheetView2.getShapeTracker().onDragFinish(trackerTarget);
        sheetView3.getShapeTracker().onDragFinish(trackerTarget);
    }

    /**
     * Sets zoom factor.
     * 
     * @param value
     *            Zoom value.
     */
    public void setZoomFactor(float value) {
        // Values outside the limits are clamped; invalid ones throw from clampZoom.
        sheet.setZoom(clampZoom(value));
    }

    /**
     * Limit zooming range.
     * 
     * @param min
     *            minimal zoom value.
     * @param max
     *            maximal zoom value.
     * @exception IllegalArgumentException
     *                when min is greater than max.
     */
    public void setZoomLimits(float min, float max) {
        // Each limit must be a positive finite number and min may not exceed max; min 0.5 with max
        // 0.25 throws, and the old limits stay.
        checkZoomValue(min);
        checkZoomValue(max);
        if (min > max) {
            throw new IllegalArgumentException("min value greater than max value: " + min + " > " + max);
        }

        this.minZoom = min;
        this.maxZoom = max;
    }

    /**
     * Gets the cell selection visibility status.
     * 
     * @return Cell selection visibility.
     */
    public final boolean isCellSelectionVisible() {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return selectionView.getVisibility() == VISIBLE;
    }

    /**
     * Gets the scaling state.
     * 
     * @return <Code>true</Code> if the view is scaling, <Code>false</Code>
     *         otherwise.
     */
    public final boolean isScaling() {
        return scaling;
    }

    /**
     * Gets current sheet-view.
     * 
     * @return Sheet-view depends on the sheet's display mode.
     */
    public final SheetView getCurrentSheetView() {
        short mode = sheet.getDisplayMode();

        // Display modes 0 to 2 select the matching pane; any other mode yields sheetView3.
        return mode == 0 ? sheetView0
                : (mode == 1 ? sheetView1
                        : (mode == 2 ? sheetView2
                                : sheetView3));
    }

    /**
     * Hands each shape tracker its current shapes again.
     */
    public final void refreshShapeTrackers() {
        // Each tracker's target is read back as a ShapeList and handed to it again, so the
        // trackers rebuild from their current shapes.
        final ShapeSelectionTracker tracker0 = sheetView0.getShapeTracker();
        tracker0.setShapes((ShapeList) tracker0.getTarget());
        final ShapeSelectionTracker tracker1 = sheetView1.getShapeTracker();
        tracker1.setShapes((ShapeList) tracker1.getTarget());
        final ShapeSelectionTracker tracker2 = sheetView2.getShapeTracker();
        tracker2.setShapes((ShapeList) tracker2.getTarget());
        final ShapeSelectionTracker tracker3 = sheetView3.getShapeTracker();
        tracker3.setShapes((ShapeList) tracker3.getTarget());
    }

    /**
     * Gets the shape container.
     * 
     * @return IShape container.
     */
    public final ShapeList getShapeContainer() {
        // The container comes from the hosting activity.
        return ((CalcViewerActivity) getContext()).getShapeContainer();
    }

    /**
     * @return true, when the selection mode is on and may be used.
     */
    public final boolean isSelectionActive() {
        // All three must hold: the selection mode was switched on by an event, the activity uses
        // selection mode and no editing is in progress.
        return selectionEnabled && CalcViewerActivity.usesSelectionMode()
                && !((CalcViewerActivity) getContext()).isEditing();
    }
}
