/*
 * Draws the column header strip for a sheet viewport and turns touches on it into whole-column
 * selection or column-width changes. Touch down finds the touched column. It uses the sheet's
 * protection format and lock state to decide whether the gesture may select or resize, and anchors
 * a full-height range at that column. Moves extend the anchor and fire "selectionAdjusting", or,
 * while resizing, fire the guide line position as "colWidthAdjusting". Touch up commits the
 * selection or writes the new width into the sheet's size table. A long press starts a resize, or
 * auto-fits when it comes soon after the previous gesture; property events reload the visible
 * columns and redraw, with each label recorded once into a cached Picture.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.base.DebugLog;
import com.tf.common.util.algo.SparseArray;
import com.tf.cvcalc.doc.AxisSizeTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellFormat;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.data.SmallElement;
import com.tf.thinkdroid.calc.view.data.SmallElementPool;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

import java.beans.PropertyChangeEvent;
import java.lang.ref.WeakReference;

/**
 * HeaderView.onTouchEvent routes down, move and up actions to the three handle methods below
 * unless gesture mode is on and its GestureDetector consumes the event; onLongPress is called by
 * that detector.
 */
public class ColHeaderView extends HeaderView {
	/** Column header height in millimetres at zoom 1 (the sheet model keeps no header size). */
	private static final double DEFAULT_HEADER_SIZE = 5.0;
    
    /**
     * Reused holder passed to columnCellsFor on every reload; onDraw reads its offset to shift the
     * first visible column left by that many pixels.
     */
    private SmallElement dataBuffer = new SmallElement();

    /**
     * Set from "cellSelectionVisibility" events and combined in onDraw with the book view's own
     * flag, so both must be true for the highlight.
     */
    private boolean cellSelectionVisible = true;

    /** Stores the cell data for the sheet columns */
    protected SmallElementPool cellData;
    
    /** The touch down x. */
    protected float touchDownX;
    
    /** The touch down y. */
    protected float touchDownY;
    
    /** The position of the resized column's right edge */
    protected int baseWidth;
    
    /** The element's resize limit */
    protected int dragLimit;
    
    /** The selection start. */
    protected int selectionStart;
    
    /** The selection end. */
    protected int selectionEnd;
    
    /** Indicates whether dragging extends the column selection. */
    protected boolean selectionArmed;
    
    /** Indicates whether a long press may resize the columns. */
    protected boolean selectable;
    
    /** Indicates whether the header gesture changes the cell selection. */
    protected boolean longPressSelects;
    
    /** Time in milliseconds of finger down */
    protected long downTime;
    
    /** keeps track of whether a finger down event has registered a drag. */
    protected boolean dragMoved;
    
    /** Indicates whether drag-resize mode is on */
    protected boolean resizing;
    
    /** The index of the resized element */
    protected int resizeIndex;
    
    /** Indicates whether selected shapes were cleared on touch down. */
    protected boolean menuShown = false;
    
    /** The header axis. */
    protected int axisIndex;
    
    /** The columns selected by the header gesture. */
    protected CellRange selectionAnchor;

    /** Stores row/column header auto fit selection */
    protected CellRange autoFitSelection;
    
    /** Time in milliseconds for tracking double tap */
    protected int doubleTapTimeout;
    
    /**
     * Initializes the view.
     *
     * @param   ctx  The context.
     * @param   axisIdx  The orientation axis.
     */
    public ColHeaderView(Context ctx, int axisIdx) {
        super(ctx);
        axisIndex = axisIdx;
        // Both ranges are allocated once and mutated in place by every gesture.
        selectionAnchor = new CellRange();
        autoFitSelection = new CellRange();
        // Compared in onLongPress with the down time saved by the previous touch up to detect the
        // auto-fit double press.
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }
    
    
    /**
     * Loads the columns' data.
     *
     * @param   area   The visible width.
     */
    private void loadCellData(int area) {
        // Each element of the returned pool holds a column index in offset and its pixel width in
        // index, which is how onDraw reads them; a width of zero or less marks a hidden column.
        cellData = sheetState.columnCellsFor(axisIndex, area, dataBuffer);
    }
    
    
    /**
     * Handles the touch down on the header.
     */
    @Override
    protected final boolean handleTouchDown(MotionEvent event) {
        
        // gets the references.
        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        BookView bookView = sheetState.view;
        ShapeList selShapes = activity.getSelectedShapes();
       
        if (DebugLog.isDebugEnabled()) {
            Log.i("Calcdroid", "Show Context Menu Location" + " RawX : " + (int) event.getRawX() + " RawY : " + (int)event.getRawY());
        }
        
        // Touching the header clears any shape selection; menuShown then makes handleTouchUp's
        // finally block turn cell selection visibility back on.
        if (selShapes != null && selShapes.size() > 0) {
            CalcUtil.setAllShapesSelected(selShapes, false);
            activity.setSelectedShapes((ShapeList) null);
            menuShown = true;
        } else {
            menuShown = false;
        }

        final int x = (int) event.getX();
        
        int x1 = x + 0, x2 = x + 0;
        
        boolean isRTL = bookView.getActiveSheet().isRightToLeft();
        
        // In a right-to-left sheet, columns start at the right edge, so x is mirrored: with a
        // width of 800, a touch at x 100 looks up position 700.
        if (isRTL) {
            x1 = getWidth() - x2;
        }
        
        final CVSheet vmodel = sheetState.sheet;
        
        final int colIdx = sheetState.columnAt(axisIndex, x1);

        // Both flags start true and are narrowed only when the sheet's protection has a format.
        // Without flag 8 a long press cannot resize. Without 16384 the gesture never selects. With
        // 16384 and 1024 it always selects. Otherwise it does not select for a general format or
        // an integer format whose style contains the column.
        selectable = true;
        longPressSelects = true;
        CellFormat fmt = vmodel.getProtection();
        if (fmt != null && fmt.hasFormat()) {
            if (!fmt.hasFlag(8)) {
                selectable = false;
            }
            if (!fmt.hasFlag(16384)) {
                longPressSelects = false;
            }else {
            	if (fmt.hasFlag(1024)) {
            		longPressSelects = true;
            	}else {
					// hasLockedCells scans only cells inside the sheet's used area in this column,
					// from row 0 down; one locked cell is enough to stop selection here.
					if ((fmt!=null && fmt.hasFormat()) && (fmt.isGeneral() || (fmt.isIntegerFormat() && hasLockedCells(vmodel, 0, colIdx, vmodel.getMaxRow(), colIdx)))) {
						longPressSelects = false;
					}else {
						longPressSelects = true;
					}
				}
            }
        }
        
        // A locked sheet overrides every outcome of the protection checks above.
        if (activity.isSheetLocked()) {
            longPressSelects = false;
        }
        
        // Per-gesture flags are cleared so a resize, auto-fit or drag from an earlier gesture does
        // not carry into this one.
        resizing = false;
        autoFitTriggered = false;
        selectionArmed = false;
        
        final int rightedX = sheetState.columnAt(axisIndex, x1);
        
        // anchors the selection at the touched column over all rows.
        selectionAnchor.setCellAtRow(0, vmodel.getMaxRow());
        selectionAnchor.setSingleCol(rightedX);
        
        // Dragging is armed only when selection is allowed, a context menu exists, the view is in
        // selection mode, the current range spans every row and the active column is the touched
        // one, so a drag can only grow a column selection started from the active column.
        if (longPressSelects && activity.contextMenu != null) {
        	if(bookView.isSelectionMode()){
                SheetSelection selectionModel = vmodel.getOrCreateSelection();
                CellRange selRange = selectionModel.getCurrentRange();
                int activeColumn    = selectionModel.getActiveCol();
                if (selRange.coversRowsOf(vmodel) && activeColumn == colIdx) {
                	selectionArmed = true;
                }
        	}
        }
        return true;
    }

    /**
     * Move cell(column) selection.
     */
    @Override
    protected final boolean handleTouchMove(MotionEvent event) {
    	// While armed, each move that lands on a new column makes it the anchor's last column;
    	// moves inside one column fire nothing.
    	if (selectionArmed) {
        	int x = (int) event.getX();
            int x1 = x + 0, x2 = x + 0;
            BookView bookView = sheetState.view;
            boolean isRTL = bookView.getActiveSheet().isRightToLeft();
            if (isRTL) {
            	x1 = getWidth() - x2;
            }
        	int colIdx = sheetState.columnAt(axisIndex, x1);
            CellRange selectionAnchor = this.selectionAnchor;
            if (selectionAnchor.getLastCol() != colIdx) {
            	selectionAnchor.setLastColRaw(colIdx);
                Object[] values = new Object[2];
                int firstRow = sheetState.getFirstVisibleRow();
                // values[0] is a single cell at the first visible row of the new column, and
                // values[1] a new selection built from the anchor, which propertyChange reads to
                // update the highlighted bounds.
                values[0] = new CellRange(firstRow, colIdx, firstRow, colIdx);
                values[1] = new SheetSelection(selectionAnchor);
                fireEvent(this, "selectionAdjusting", null, values);
            }
		 }
     
        if (DebugLog.isDebugEnabled()) {
        	Log.i("Calcdroid", "moved x " + (int)event.getX() + " y " + (int)event.getY());
        }
        
        // resize column width.
        final int x = (int) event.getX();
        // While resizing, the dragged edge moves by the finger's travel since the long press and
        // cannot pass dragLimit, the column's left edge (or its mirror in right-to-left). Example
        // left-to-right: baseWidth 300, touchDownX 290, x 250 gives 260; with dragLimit 280 it is
        // clamped to 280.
        if (resizing) {
        	int adjustVal = (int) (x - touchDownX);
            int columWidth = adjustVal + baseWidth;
            
            if (sheetState.view.getActiveSheet().isRightToLeft() && columWidth >= dragLimit) {
            	columWidth  = dragLimit;
            }else if (!sheetState.view.getActiveSheet().isRightToLeft() && columWidth <= dragLimit) {
            	columWidth  = dragLimit;
            }
            
    		// Adding getLeft() turns the header-relative edge into the parent's x coordinate for
    		// the guide line.
    		fireEvent(this, "colWidthAdjusting", null, Integer.valueOf(columWidth + getLeft()));
        } else if (!dragMoved) {
            CVSheet sheet = sheetState.view.getBook().getActiveSheet2();
            CellFormat protection = sheet.getProtection();
            if (!protection.hasFormat()) {
            	int sqrt = (int) Math.hypot(x - touchDownX, event.getY() - touchDownY);
                if (sqrt >= touchSlop) {
                    dragMoved = true;
                }
            }
        }
        
        return true;
    }

    
    /**
     * Applies the column selection or the column resize at the end of the gesture.
     */
    @Override
    protected final boolean handleTouchUp(MotionEvent event) {

        BookView bookView = sheetState.view;
        
        try {
        	
        	// The up event carries this gesture's down time; the next onLongPress compares its own
        	// down time with it. Example: this gesture went down at 1000 ms, the next long press
        	// goes down at 1250 ms, timeout 300 ms, so 250 <= 300 triggers auto-fit.
        	downTime = event.getDownTime();
        	
            // Commits a selection of every row across the anchor's columns, with the range anchor
            // at the first visible row of the first column; the "selction" event is also handled
            // by propertyChange here to refresh the highlight.
            if (!resizing && (selectionArmed || longPressSelects)) {
            	SheetViewport vstate = sheetState;
                CVSheet vmodel = vstate.sheet;
                // selects the whole columns of the anchor range.
                SheetSelection selectionModel = vmodel.getOrCreateSelection();
                int prevAnchor = selectionAnchor.getFirstCol();
                selectionAnchor.setFirstCol(prevAnchor);
                selectionModel.setArea(0, selectionAnchor.getFirstCol(), vmodel.getMaxRow(),
                selectionAnchor.getLastCol());
                selectionModel.setRangeAnchor(vstate.getFirstVisibleRow(), prevAnchor);
                fireEvent(vmodel, "selction", null, selectionModel);
            }
            
            final int x = (int) event.getX();
            
            // "colWidthAdjusted" is fired first so the drag guide is cleared whatever happens
            // next.
            if (resizing) {
                fireEvent(this, "colWidthAdjusted", null, null);
                // The width change is the finger's travel, negated in right-to-left because
                // dragging left widens the column there; a travel of zero writes nothing.
                int v = (int) (x - touchDownX);
                if (bookView.getActiveSheet().isRightToLeft()) {
                	v = (int) (touchDownX - x);
                }
                if (v != 0) {
                    final int idx = resizeIndex;
                    final int newWidth = sheetState.columnWidth(idx, false) + v;
                    final CVSheet model = sheetState.sheet;
                    CellRange range = model.getOrCreateSelection().getCurrentRange();
                    int first = range.getFirstCol();
                    int last = range.getLastCol();
                    // When the resized column lies inside a current range that spans every row,
                    // every column of that range gets the same new width; otherwise only the
                    // resized column changes.
                    if (idx >= first && idx <= last && range.coversRowsOf(model)) {
                        for (int i = first; i <= last; i++) {
                            setColumnWidth(i, newWidth);
                        }
                        // A layout pass is requested when a changed column index is below the
                        // sheet's horizontal scroll position.
                        if (first < sheetState.sheet.getScrollX()) {
                            requestLayout();
                        }
                    } else {
                        setColumnWidth(idx, newWidth);
                        if (idx < sheetState.sheet.getScrollX()) {
                            requestLayout();
                        }
                    }
                }
            }

        } catch(Exception e) {
        	return true;
        }
        finally {
        	// Restores cell selection visibility only when touch down had cleared a shape
        	// selection.
        	if(menuShown){
        		bookView.postCellSelectionVisibility(true);
        	}
        }
        
        return true;
    }
    
    
    /**
     * Updates the column width at <code>col</code> to <code>value</code>
     * @param col the column of the cell to be changed.
     * @param value the width to change to.
     */
    private void setColumnWidth(int col, int value) {
        // value is a pixel width at the current zoom.
        SheetViewport vs = sheetState;
        CVSheet model = vs.sheet;
        AxisSizeTable table = model.getSheetModel();
        OutlineRange outlineRange = table.getOrCreateRange(col);
        // A width of zero or less hides the column instead of storing a size, and reports a
        // full-height selection of that column as hidden.
        if (value <= 0) {
        	outlineRange.setHidden(true);
        	fireEvent(model, "hiddenAttributeChanged", null, new SheetSelection(0, col, model.getMaxRow(), col));
        } else {
            // Any positive width makes a hidden column visible again.
            if (outlineRange.isHidden()) {
            	outlineRange.setHidden(false);
            }
            
            SheetSelection sel = model.getOrCreateSelection();
            // Sizes are stored unzoomed, truncated to a short: a value of 150 at zoom 1.5 stores
            // 100.
            float zoom = vs.zoom;
            // Selection scope picks the columns written: all columns when the selection covers the
            // sheet, the selection's ranges when it spans the rows at this column, otherwise only
            // this column.
            if (sel.coversSheet(model)) {
            	table.setSize(0, model.getMaxColumn(), (short) (int) (value / zoom));
            }else if (sel.coversRowsAt(model, col)) {
                table.setRangeSizes(sel, (short) (int) (value / zoom));
            }else {
                table.setSize(col, col, (short) (int) (value / zoom));
            }
            // "sizeChanged" is also handled in propertyChange, which reloads the columns and drops
            // the cached labels.
            fireEvent(model, "sizeChanged", null, null);
        }
        
    }
    
    /**
     * Orders the range's columns so selectionStart <= selectionEnd, since a leftward drag leaves
     * lastCol below firstCol; a range from 7 to 3 gives bounds 3 to 7. A null range leaves the
     * bounds unchanged.
     */
    private void updateSelectionBounds(CellRange range) {
        if (range != null) {
            int first = range.getFirstCol();
            int last = range.getLastCol();
            if (last >= first) {
                selectionStart = first;
                selectionEnd = last;
            } else {
                selectionStart = last;
                selectionEnd = first;
            }
        }
    }
    
    
    /**
     * Returns the header size.
     *
     * @return  The header size.
     */
    public final int getHeaderSize() {
        // Passes the constant through UnitConverter.pointsToMillimeters, scales it by the viewport
        // zoom and rounds to the nearest pixel by adding 0.5 before truncating.
        return 
        (int)(UnitConverter.pointsToMillimeters((DEFAULT_HEADER_SIZE)) *
        		sheetState.zoom + 0.5); 
    }


    @Override
    protected final void updateTextSize(float zoom) {
        // The base sets the text size from the zoom and requests layout; this override also
        // reloads the visible columns for the current width and redraws.
        super.updateTextSize(zoom);
        loadCellData(getWidth());
        invalidate();
    }


    @Override
    public final void setModel(SheetViewport state) {
        // The base stores the state and sets the text size; the highlight bounds are then taken
        // from the model's selection so the first draw matches it.
        super.setModel(state);

        CVSheet model = state.sheet;

        SheetSelection selection = model.getOrCreateSelection();
        CellRange range = selection.getCurrentRange();
        updateSelectionBounds(range);

        loadCellData(getWidth());

        invalidate();
    }


    /**
     * @see android.view.View#getSuggestedMinimumHeight()
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return getHeaderSize();
    }

    
    /**
     * Draws the view.
     */
    @Override
    protected void onDraw(Canvas c) {

        
        int w = getWidth();
        int h = getHeight();
        // Top and bottom border lines are drawn even when there is no column data.
        Paint p = linePaint;
        c.drawLine(0, 0, w, 0, p);
        c.drawLine(0, h - 1, w, h - 1, p);

        SmallElementPool sed = cellData;
        if (sed == null) {
            return;
        }

        int n = sed.count;
        if (n <= 0) {
            return;
        }
        
        SparseArray cache = pictureCache;
        Paint tpnt = textPaint;
        Paint hpnt = highlightPaint;

        SheetViewport vstate = sheetState;
        boolean selectionVisible = this.cellSelectionVisible && vstate.view.isCellSelectionVisible();
        boolean rtl = vstate.sheet.isRightToLeft();

        // Inclusive column bounds of the highlight, kept ordered by updateSelectionBounds.
        int selBegin = selectionStart, selEnd = selectionEnd;

        // Drawing starts one pixel left of the first column's shifted position, so each column's
        // fill and label begin at x + 1.
        int x = 0 - dataBuffer.offset - 1;
        
        int col = ((SmallElement) sed.elements[0]).offset;

        // When the column before the first visible one is hidden, a line at the left edge marks
        // it.
        if (col > 0 && vstate.columnWidth(col-1, false) <= 0) {
        	c.drawLine(x + 1, 0, x + 1, h, p);
		}
        
        for (int i = 0; i < n; i++) {
            SmallElement se = (SmallElement) sed.elements[i];
            col = se.offset;
            int colWidth= se.index;
            // A hidden column is drawn as a single line and does not advance x.
            if (colWidth <= 0) {
                c.drawLine(x + 1, 0, x + 1, h, p);
			} else {
				// cell highlight in select mode. 
				if (selectionVisible && col >= selBegin && col <= selEnd) {
					
					// The protection is read from the workbook's active sheet, not from the
					// viewport's sheet.
					CalcViewerActivity cva = (CalcViewerActivity) getContext();
					CVSheet activeSheet = cva.getWorkbook().getActiveSheet2();
					CellFormat fmt = activeSheet.getProtection();
					
					// When the sheet's protection has a format, there is no highlight without flag
					// 16384. Without flag 1024, there is also none when the active cell is hidden.
					boolean highlight = true;
					if (fmt != null && fmt.hasFormat()) {
						if (!fmt.hasFlag(16384)) {
							highlight = false;
						} else if (!fmt.hasFlag(1024)) {
							SheetSelection sel = activeSheet.getOrCreateSelection();
							if (activeSheet.getCellAt(sel.getActiveRow(), sel.getActiveCol()).isHidden()) {
								highlight = false;
							}
						}
					}
					
					if (highlight) {
						int spos = x;
						
						// In right-to-left, the column's span is mirrored: with width 800, x 100
						// and colWidth 60 the highlight covers 640 to 700.
						if (sheetState.sheet.isRightToLeft()) {
							spos = (getWidth() - (x + colWidth));
						}
		                
						c.drawRect(spos + 1, 0, spos + colWidth, h, hpnt);
					}
				}
				
                // header picture drawing.
                c.save(Canvas.CLIP_SAVE_FLAG);
                // Left-to-right clips to the column's own cell; right-to-left clips to the whole
                // view.
                if (rtl) {
                    c.clipRect(0, 0, w, h);
                } else {
                    c.clipRect(x, 0, x + colWidth, h);
                }
                   
		        Picture pict = null;
		        // Labels are cached per column index behind weak references, so the collector may
		        // drop them and they are recorded again on demand at colWidth by h.
		        WeakReference pref = (WeakReference) cache.get(col);
		        if (pref != null) {
		            pict = (Picture) pref.get();
		        }
		        if (pict == null) {
		            pict = new Picture();
		            Canvas gc_pic = pict.beginRecording(colWidth, h);
		            PaintUtils.drawCenteredText(gc_pic, tpnt, CalcUtil.toColumnName(col), 0,
		                    0, colWidth, h);
		            cache.put(col, new WeakReference(pict));
		        }
		        // drawPicture scales the recording into drawBounds, mirrored in right-to-left the
		        // same way as the highlight.
		        if (rtl) {
		            int pictRight = w - (x + colWidth);
		            drawBounds.set(pictRight, 0, (pictRight + colWidth), h);
		        } else {
		            drawBounds.set(x, 0, (x + colWidth), h);
		        }
		        c.drawPicture(pict, drawBounds);
		        c.restore();
                
                // x advances only after the label, then the column's right border is drawn at the
                // new x.
                x += colWidth;
                if (rtl) {
                	c.drawLine(w - (0 + x), 0, w - (0 + x), h, p);
                } else {
                	c.drawLine(x, 0, x, h, p);
				}
            }
        }
        
    }

    
    /**
     * A PropertyChange handler.
     */
    @Override
    public final void propertyChange(PropertyChangeEvent ev) {
        String pname = ev.getPropertyName();
        
        // A frozen header ignores every event while the viewport has no frozen panes.
        if (frozen && sheetState!=null && !sheetState.hasFrozenPanes()) {
            return;
        }
        
        if ("activeSheet".equals(pname)) {

            // A new sheet may have different columns, so every cached label is dropped before
            // reloading.
            pictureCache.clear();
            loadCellData(getWidth());
            invalidate();

        } else if ("movedBy".equals(pname)
                || "x".equals(pname)
                || "y".equals(pname)
                || "rowTop".equals(pname)
                || "colLeft".equals(pname)) {
            // Scroll events leave a frozen header unchanged because its columns do not scroll.
            if (!frozen) {
                loadCellData(getWidth());
                invalidate();
            }
        } else if ("selectionAdjusting".equals(pname)) {
            // The new value is the two-element array fired by handleTouchMove; index 1 holds the
            // selection.
            Object[] objs = (Object[]) ev.getNewValue();
            updateSelectionBounds(((SheetSelection) objs[1]).getCurrentRange());
            loadCellData(getWidth());
            invalidate();
        } else if ("selction".equals(pname)) {
            CVSheet model = sheetState.sheet;
            updateSelectionBounds(model.getOrCreateSelection().getCurrentRange());
            loadCellData(getWidth());
            invalidate();
        } else if ("multiSheetSelectionChanged".equals(pname)) {
        } else if ("zoom".equals(pname)
                || "pivotZoomAdjusting".equals(pname)
                || "pivotZoomAdjusted".equals(pname)) {
            // The zoom events must carry a Float value.
            updateTextSize(((Float) ev.getNewValue()).floatValue());
        } else if ("cellSelectionVisibility".equals(pname)) {
            boolean visible = (Boolean) ev.getNewValue();
            // Repaints only when the visibility actually changes.
            if (visible != cellSelectionVisible) {
                cellSelectionVisible = visible;
                loadCellData(getWidth());
                invalidate();
            }
        } else if ("sizeChanged".equals(pname) 
        		|| "hiddenAttributeChanged".equals(pname) 
        		|| "cellDataShifted".equals(pname)
                || "cellData".equals(pname)
                || "cellFormat".equals(pname)
                || "activeSheet".equals(pname)) {

            loadCellData(getWidth());
            invalidate();

            // Cached labels are dropped so they are recorded again at the new widths or contents.
            pictureCache.clear();
        }
        
    }

    
    @Override
    public boolean onLongClick(View v) {
    	// Consuming the long click stops further long-click handling; long presses are acted on in
    	// onLongPress.
    	return true;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
        
    	CalcViewerActivity activity = (CalcViewerActivity) getContext();
    	final int x = (int) e.getX();
    	
    	// Long presses act only in gesture mode and on an unlocked sheet.
    	if (!CalcViewerActivity.isGestureMode() || activity.isSheetLocked()) {
			return;
		}
    	
        // column width.
        int v = x + 0, v2 = x + 0;
        if (sheetState.view.getActiveSheet().isRightToLeft()) {
            v = getWidth() - v2;
        }
        SheetViewport vs = sheetState;
        // columnAtCoordinate returns -1 when no column lies under the point; resizing is then left
        // as touch down set it.
        int col = vs.columnAtCoordinate(axisIndex, v);
        if (col != -1) {
            resizing = true;
        }
        
        if (resizing) {
            // The auto-fit target is the whole pressed column, every row.
            autoFitSelection.setCellAtRow(0, vs.sheet.getMaxRow());
            autoFitSelection.setSingleCol(col);
        }
        
        if (resizing && selectable) {
            // a second long press within the double tap timeout auto-fits the column.
            if(e.getDownTime()-downTime <= doubleTapTimeout){
                autoFitTriggered = true;
                
                BookView bookView = sheetState.view;
                CVWorkbook workbook = bookView.getBook();
                CVSheet activeSheet = bookView.getActiveSheet();
                
                SheetSelection selectionModel = new SheetSelection(autoFitSelection);
                
                selectionModel.sheetIndex = CalcUtil.getStyleIndexAt(activeSheet);
                
                AutoHeightSheetMeasurer autoHeightSheetMeasurer = new AutoHeightSheetMeasurer(workbook);
                autoHeightSheetMeasurer.updateLayout(selectionModel, true);
                
                fireEvent(activeSheet, "autofit", null, null);
            }
            
            int v1 = (x + 0); 
            if (sheetState.view.getActiveSheet().isRightToLeft()) {
                v1 = (getWidth() - v2);
            }
            
            // The press point is the origin for the travel measured in handleTouchMove and
            // handleTouchUp.
            touchDownX = e.getX();
            touchDownY = e.getY();
            dragMoved = false;
            SheetViewport vstate = sheetState;
            
            int cdAt = vstate.columnAtCoordinate(axisIndex, v1);
            if (cdAt >= 0) {
                resizeIndex = cdAt;
                // The column's left edge within its segment becomes the lower bound for the
                // dragged edge.
                dragLimit = vstate.columnOffsetInSegment(cdAt);
                int nIdx = cdAt + 1;
                // segment 0 holds the frozen columns, segment 1 the scrolling ones
                int nSeg = (vstate.hasFrozenCols && nIdx - 1 < vstate.frozenCols) ? 0 : 1;
                SmallElement polar = vstate.columnPositions[nSeg];
                
                // The pixel distance from the segment start to the next column's start is the
                // resized column's right edge, which the drag moves.
                baseWidth = (vstate.pixelDelta(nIdx, polar.index, polar.offset));
                
                boolean isRTL = sheetState.view.getActiveSheet().isRightToLeft();
                
                // Mirroring both positions in right-to-left makes the clamp in handleTouchMove
                // work from the opposite side.
                if (isRTL) {
                	
                	dragLimit = (getWidth() - (dragLimit + 0));
                	baseWidth = (getWidth() - (baseWidth + 0)); 
            	}
                
                // The guide line appears at the column's current right edge unless an auto-fit
                // just ran.
                if (!autoFitTriggered) {
                	fireEvent(this, "colWidthAdjusting", null, Integer.valueOf(baseWidth + getLeft()));
				}
            }
        }else {
			resizing = false;
            dragMoved = false;
            if (!vs.view.selectionEnabled) {
                CVSheet vmodel = vs.sheet;
                // selects the whole columns of the anchor range.
                SheetSelection selectionModel = vmodel.getOrCreateSelection();
                int prevAnchor = selectionAnchor.getFirstCol();
                selectionAnchor.setFirstCol(prevAnchor);
                selectionModel.setArea(0, selectionAnchor.getFirstCol(), vmodel.getMaxRow(),
                selectionAnchor.getLastCol());
                selectionModel.setRangeAnchor(vs.getFirstVisibleRow(), prevAnchor);
                fireEvent(vmodel, "selction", null, selectionModel);
                eventNotifier.fireEvent(CVMutableEvent.obtain(this, "selectionMode", null, Boolean.TRUE));
                activity.showCellMenu();
			}
		}
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width offered by the parent regardless of spec mode, with the header size as
        // height.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), getSuggestedMinimumHeight());
    }
}
