/*
 * Draws the row-number strip beside a sheet grid and turns touches on it into whole-row selections
 * and row-height changes. computeWidth fills rowData with the visible rows, each with its height
 * and index, and sizes the strip so the largest visible row number fits; onDraw then paints from
 * that same pool, so a width update must come before drawing. A tap selects a full row, and a drag
 * extends it when that row is already the active full-width selection. A long press on a divider
 * starts a height drag, or an auto-fit when it follows the previous gesture within the double-tap
 * timeout; touch-up commits the new height. propertyChange reacts to sheet and book events by
 * refreshing the selection bounds, the width, the cached number pictures and the repaint.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.base.DebugLog;
import com.tf.common.util.algo.SparseArray;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.cvcalc.doc.CellFormat;
import com.tf.cvcalc.doc.Row;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.data.LargeElement;
import com.tf.thinkdroid.calc.view.data.LargeElementPool;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

import java.beans.PropertyChangeEvent;
import java.lang.ref.WeakReference;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RowHeaderView extends HeaderView {

    /**
     * Measured in updateTextSize so that textWidths[d] holds the drawn width of digit d.
     */
    private static final char[] digitChars = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
	};


    /**
     * The sheet index is passed to every rowAt and rowCellsFor lookup, so this header always reads
     * one pane of the sheet.
     */
    public RowHeaderView(Context context, int sheetIndex) {
    	super(context);
        this.sheetIndex = sheetIndex;
        selection = new CellRange();
    	doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    	tempSelection = new CellRange();
    }

	/**
	 * Width of each decimal digit at the current text size, indexed by digit; computeWidth sums
	 * these per digit instead of measuring a string.
	 */
	private float[] textWidths = new float[10];
	/**
	 * Visible-row pool from the last computeWidth call; onDraw reads only this and does nothing
	 * while it is null or empty.
	 */
	private LargeElementPool rowData;

	
    /**
     * Width of one digit plus a margin on each side; measured widths never go below it.
     */
    private int suggestedWidth;
    
    /**
     * Filled by rowCellsFor together with rowData; onDraw uses its offset to place the first row's
     * top edge.
     */
    private LargeElement headerCache = new LargeElement();
    
	/**
	 * Set once a finger moves at least touchSlop from the down point while no height drag is
	 * active.
	 */
	protected boolean moved;
	protected boolean selectionStarted;
	/**
	 * Decides on touch-down, from sheet protection and whether a message is shown, if touch-up may
	 * commit a row selection.
	 */
	protected boolean selectionEnabled;
	/**
	 * True when touch-down cleared a shape selection; touch-up then shows the cell selection again
	 * in its finally block.
	 */
	protected boolean selectionCleared;

	protected int sheetIndex;
	protected boolean adjusting;
	protected int adjustingRow;
	
	/** lower bound of the row height while it is being adjusted */
	protected int   minRowHeight;
	/**
	 * Divider position in pixels from the start of its segment, measured on long press; drag
	 * feedback adds the finger's travel to it.
	 */
	protected int   rowAdjustOffset;
	protected float downX;
	protected float downY;
	/**
	 * Set on touch-up from the event's down time, so the next long press can tell whether it
	 * follows that gesture within the double-tap timeout.
	 */
	protected long  downTime;
	
	/** cell selection start row index */
	protected int selectionStart;
	/** cell selection end row index */
	protected int selectionEnd;
	
	/**
	 * The row under the divider found on long press, spanning all columns, used as the target
	 * range for an auto-fit.
	 */
	protected CellRange tempSelection;
	/**
	 * True only when the tapped row is already the active full-width selection in selection mode;
	 * touch moves then drag the last row of the selection.
	 */
	protected boolean rowSelected = false;
	/**
	 * Row range built by this header, always spanning every column, and copied into the sheet
	 * selection on touch-up.
	 */
	protected CellRange selection;
	protected int doubleTapTimeout;
	private boolean cellSelectionVisible = true;
	/** Set once an auto-fit of the row ran during this gesture; no resize feedback is sent then. */
	private boolean autofitTriggered;
	
	/**
	 * Set row height on the selected sheet. A height of zero or less hides the row.
	 * @param activeRow row to adjust
	 * @param activeHeight it's height, in pixels at current zoom
	 */
    private void setRowHeight(int activeRow, int activeHeight) {
    	// The height arrives in pixels at the current zoom; it is divided by the zoom before
    	// conversion, so 40 px at zoom 2.0 stores the twips of 20 px.
    	SheetViewport sv = sheetState;
		CVSheet sheet = sv.sheet;
		Row row = sheet.getRowAt(activeRow);
		if (row == null) {
			row = sheet.getOrCreateRowAt(activeRow);
		}
		if (activeHeight <= 0) {
			row.setHidden(true);
			fireEvent(sheet, "hiddenAttributeChanged", null,
				new SheetSelection(activeRow, 0, activeRow, sheet.getMaxColumn()));
		} else {
		    if (row.isHidden()) {
				row.setHidden(false);
		    }
		    row.setFlagCustom(true);
		    row.setRowStyle((short) (int) UnitConverter.pixelsToTwipsExact((double) activeHeight / sv.zoom));
			fireEvent(sheet, "sizeChanged", null, null);
		}
    }
	
    /**
     * updates cell range selection
     * @param range selected cell range.
     */
	private void updateSelection(CellRange range) {
        // Stores the range in ascending order so that onDraw's start-to-end test works for
        // selections dragged upward.
        int r1 = range.getFirstRow();
        int r2 = range.getLastRow();
        if (r2 >= r1) {
	        selectionStart = r1;
	        selectionEnd = r2;
        } else {
	        selectionStart = r2;
	        selectionEnd = r1;
        }
    }
	
	/**
	 * Calling computeWidth also refills rowData, so this step is needed even when the width stays
	 * the same.
	 */
	private void updateWidth(int height) {
		int width = computeWidth(height);
		if (getWidth() != width) {
			requestLayout();
		}
	}
	
	/**
	 * Counts the digits of (offset of the pool's current element + 1) and adds up their widths. An
	 * offset of 99 gives 100, so textWidths[0]*2 + textWidths[1], then minSpan on each side,
	 * rounded, plus one, and never less than suggestedWidth.
	 */
	public final int computeWidth(int visibleHeight) {
		LargeElementPool p = rowData = sheetState.rowCellsFor(sheetIndex, visibleHeight, headerCache);
		//get the max row index and add 1 to include the last row.
		int width = 1;
		width += (p != null && p.count > 0) ? ((LargeElement) p.getCurrent()).offset : 0;
		
		if (width < 0) {
			throw new IllegalArgumentException("negative number: " + width);
		}
		float t;
		// A width of zero still takes the width of one '0' digit; the loop below would add nothing
		// for it.
		if (width == 0) {
			t = textWidths[0];
		} else {
			t = 0;
			float[]tw = textWidths;
			do {
				t += tw[width % 10];
				width /= 10;
			} while (width > 0);
		}
		//margin of minSpan on each side
		float mrg = sheetState.minSpan * 2f;
		width = (int) (t + mrg + 0.5f) + 1;
		
		return (width < suggestedWidth) ? suggestedWidth : width;
	}

	@Override
	protected final void updateTextSize(float zoom) {
		super.updateTextSize(zoom);
		textPaint.getTextWidths(digitChars, 0, 10, textWidths);
		// With a '0' width of 7 and a minSpan of 3 this gives (7+3)*2 rounded, plus one, or 21
		// pixels.
		suggestedWidth = (int) ((textWidths[0] + sheetState.minSpan) * 2f + 0.5f) + 1;
		updateWidth(getHeight());
		invalidate();
	}

	
    @Override
    public final void setModel(SheetViewport model) {
    	// The text size must be set before the selection and width are computed, since
    	// computeWidth relies on textWidths and suggestedWidth.
    	super.setModel(model);

        updateTextSize(model.zoom);
        updateSelection(model.sheet.getOrCreateSelection().getCurrentRange());

		updateWidth(getHeight());
		invalidate();
    }    


	@Override
	protected final boolean handleTouchDown(MotionEvent event) {
		if(DebugLog.isDebugEnabled()) {
			Log.i("Calcdroid", "Show Context Menu Location RawX : " + (int)event.getRawX() + " RawY : " + (int)event.getRawY());
		}
		// Any shape selection is cleared first, so a header tap always works on cells.
		CalcViewerActivity activity = (CalcViewerActivity) getContext();
		BookView bookView = sheetState.view;
		ShapeList selectionList = activity.getSelectedShapes();
		if (selectionList != null && selectionList.size() > 0) {
			CalcUtil.setAllShapesSelected(selectionList, false);
			activity.setSelectedShapes((ShapeList) null);
			selectionCleared = true;
		} else {
		    selectionCleared = false;
		}
		int row = sheetState.rowAt(sheetIndex, (int) event.getY());
		CVSheet sheet = sheetState.sheet;

	    // Both flags start true; the protection checks below can only turn them off, apart from
	    // the branch that sets selectionEnabled back to true.
	    selectionEnabled = selectionStarted = true;
	    CellFormat model = sheet.getProtection();
	    // Only when the sheet's protection has a format do its flags decide whether a header tap may
	    // start or extend a selection.
	    if (model != null && model.hasFormat()) {
			if (!model.hasFlag(16)) {
				selectionStarted = false;
			}
		    if (model.hasFlag(16384)) {
				if (model.hasFlag(1024)) {
			    	selectionEnabled = true;		    		
		    	} else {
			    	// The outer test is always true inside this block, so this takes the inner
			    	// branch: a general format disables selection; otherwise it stays enabled
			    	// unless the format is an integer format and the row has locked cells.
			    	selectionEnabled = model != null && model.hasFormat() ? !model.isGeneral()
									    						   ? !model.isIntegerFormat() || !hasLockedCells(sheet, row, 0, row, sheet.getMaxCol())
									    						   : false
									    						   : true;
		    	}
			} else {
			    selectionEnabled = false;
			}
	    }

	    if (activity.isMessageShown()) {
	    	selectionEnabled = false;
	    }
		
		adjusting = false;
		autofitTriggered = false;
		SheetViewport sv = sheetState;
		int activeRow = sv.rowAt(sheetIndex, (int)event.getY());
		
		rowSelected = false;
		CellRange s = selection;
		// The pending selection is always the whole tapped row, set here before touch-up commits
		// it.
		s.setColRange(0, sv.sheet.getMaxColumn());
		s.setSingleRow(activeRow);
		if (selectionEnabled 
				&& activity.clipboard != null 
				&& bookView.isSelectionMode()) {
			SheetSelection sel = sheet.getOrCreateSelection();
			if (sel.getCurrentRange().coversColumnsOf(sheet) 
					&& sel.getActiveRow() == activeRow) {
				rowSelected = true;
			}
		}		
		return true;
	}

	@Override
	protected final boolean handleTouchMove(MotionEvent event) {
		// Moving the last row also fires a selectionAdjusting event, carrying a one-cell range at
		// the first visible column and a copy of the range, which propertyChange uses to repaint
		// the highlight.
		if (rowSelected) {
			int row = sheetState.rowAt(sheetIndex, (int) event.getY());
			CellRange range = selection;
			if (range.getLastRow() != row) {
				range.setLastRowRaw(row);
				int column = sheetState.getFirstVisibleColumn();
				fireEvent(this, "selectionAdjusting", null, new Object[] {new CellRange(row, column, row, column), new SheetSelection(range)});
			}
		}
		if(DebugLog.isDebugEnabled()) {
			Log.i("Calcdroid", "moved x " + (int)event.getX() + " y " + (int)event.getY());
		}
		if (adjusting) {
			// New height is the finger's travel plus the divider offset, clamped to minRowHeight;
			// it is sent as a y position relative to the parent by adding getTop().
			int newRowHeight = (int) (event.getY() - downY) + rowAdjustOffset;
			if (newRowHeight <= minRowHeight) {
				newRowHeight = minRowHeight;
			}
			fireEvent(this, "rowHeightAdjusting", null, Integer.valueOf(getTop() + newRowHeight));
		} else if (!moved && !sheetState.view.getBook().getActiveSheet2().getProtection().hasFormat()){
			// With a 3 px horizontal and 4 px vertical travel the distance is 5, which marks the
			// gesture as moved once touchSlop is 5 or less.
			moved = ((int)Math.hypot(event.getX() - downX, event.getY() - downY)) >= super.touchSlop;
		}
		return true;
	}
	@Override
	protected final boolean handleTouchUp(MotionEvent event) {
		BookView b = sheetState.view;
		try {
			this.downTime = event.getDownTime();
			// Copies the pending row range into the sheet selection across every column, anchored
			// at the first visible column; propertyChange listens for this same event name, so
			// both must stay spelled alike.
			if (!adjusting && (rowSelected || selectionEnabled)) {
				SheetViewport sheetViewport = sheetState;
				CVSheet sheet = sheetViewport.sheet;
				SheetSelection selection = sheet.getOrCreateSelection();
				CellRange range = this.selection;
				int anchorRow = range.getFirstRow();
				range.setFirstRow(anchorRow);
				selection.setArea(range.getFirstRow(), 0, range.getLastRow(), sheet.getMaxColumn());
				selection.setRangeAnchor(anchorRow, sheetViewport.getFirstVisibleColumn());
				fireEvent(sheet, 
					"selction",
					null,
					selection);
			}

			float upY = event.getY();
			if (adjusting) {
				fireEvent(this, "rowHeightAdjusted", null, null);

				// Only the vertical travel between down and up counts, added to the row's current
				// height; a 30 px row dragged up 35 px ends at -5 and becomes hidden.
				int newRowHeight = (int) (upY - downY);

				if (newRowHeight != 0) {
					int activeRow = this.adjustingRow;
					int activeHeight = sheetState.rowHeight(activeRow, false) + newRowHeight;//may be zero or negative (hiding case)
					CVSheet sheet = sheetState.sheet;
					SheetSelection sel = sheet.getOrCreateSelection();
					CellRange range = sel.getCurrentRange();
					int firstRow = range.getFirstRow();
					int lastRow  = range.getLastRow();
	
					//is there a selection,and does it contain active row and fit the sheet?
					if (activeRow >= firstRow && activeRow <= lastRow && range.coversColumnsOf(sheet)) {
						for (int row = firstRow; row <= lastRow; row++) {
							setRowHeight(row, activeHeight);
						}
						// A layout is requested when a changed row lies above the scroll position,
						// since the rows below it move.
						if (firstRow < sheet.getScrollY()) {
							requestLayout();
						}
					} else {
						setRowHeight(activeRow, activeHeight);
						if (activeRow < sheetState.sheet.getScrollY()) {
							requestLayout();
						}
					}
				} //else nothing's changed
			}
			return true;
		} catch (Exception e) {
			// Any exception still reports the event as handled, and the finally block still runs.
			return true;
		} finally {
			if (selectionCleared) {
				b.postCellSelectionVisibility(true);
			}
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getSuggestedMinimumWidth() {
		return suggestedWidth;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {       
		// Nothing is drawn in page layout view.
		if (HeaderView.isPageLayoutView()) {
			return;
		}

		int w = getWidth();
		int h = getHeight();
		Paint lp = linePaint;
		if (sheetState.sheet.isRightToLeft()) {
			canvas.drawLine(0, 0, 0, h, lp);
		} else {
			canvas.drawLine(w - 1, 0, w - 1, h, lp);
		}

		LargeElementPool p = rowData;
		if (p == null) {
			return;
		}
		int count = p.count;
		if (count <= 0) {
			return;
		}

		SparseArray cache = pictureCache;
		Paint tp = textPaint;
        Paint cellPaint = this.highlightPaint;
        boolean selectionVisible = cellSelectionVisible && sheetState.view.isCellSelectionVisible();
        boolean isRTL = sheetState.sheet.isRightToLeft();
        int start = selectionStart, end = selectionEnd;
		// The first row's top edge sits at -headerCache.offset, one pixel below this value.
		int headerBottom = -headerCache.offset - 1;
        int firstRowIndex = ((LargeElement) p.elements[0]).offset;
        int headerTextColor = this.headerTextColor;

        CellRange filterRange = null;
        AutoFilter autoFilter = sheetState.sheet.getAutoFilter();
        if (autoFilter != null && autoFilter.isFiltered()) {
        	filterRange = autoFilter.getFilterRange();
        }

        // the row above the first visible one is hidden
        if (firstRowIndex > 0 && sheetState.rowHeight(firstRowIndex - 1, false) <= 0) {
        	canvas.drawLine(0, headerBottom + 1, w, headerBottom + 1, lp);
        }
        for (int i = 0; i < count; i++) {
        	LargeElement e = (LargeElement) p.elements[i];
        	int rowHeight = e.index;
    		// A stored height of zero or less is a hidden row: it gets only a divider line and no
    		// space.
    		if (rowHeight <= 0) {
    			canvas.drawLine(0, headerBottom + 1, w, headerBottom + 1, lp);
    			continue;
    		}
        	int rowIndex = e.offset;
            /*
             * highlight the header of a row that falls into the selection
             */
            if (selectionVisible && rowIndex >= start && rowIndex <= end) {
            	// With sheet protection that has a format, the highlight needs flag 16384, and
            	// without flag 1024 it also needs a non-blank active cell; an unprotected sheet
            	// always highlights.
            	CVSheet sheet = ((CalcViewerActivity) getContext()).getWorkbook().getActiveSheet2();
            	CellFormat protection = sheet.getProtection();
            	if (protection != null && protection.hasFormat()) {
            		if (protection.hasFlag(16384)) {
            			if (!protection.hasFlag(1024)) {
            				SheetSelection s = sheet.getOrCreateSelection();
            				if (!com.tf.spreadsheet.doc.Sheet.isBlank(sheet.getCellAt(s.getActiveRow(), s.getActiveCol()))) {
            					canvas.drawRect(0, headerBottom + 1, w, headerBottom + rowHeight, cellPaint);
            				}
            			} else {
            				canvas.drawRect(0, headerBottom + 1, w, headerBottom + rowHeight, cellPaint);
            			}
            		}
            	} else {
            		canvas.drawRect(0, headerBottom + 1, w, headerBottom + rowHeight, cellPaint);
            	}
            }
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            int bottom = headerBottom + rowHeight;
            if (isRTL) {
            	// Right-to-left sheets clip from this row's top to the bottom of the view, not to
            	// the row's bottom.
            	canvas.clipRect(0, headerBottom, w, h);
            } else {
            	canvas.clipRect(0, headerBottom, w, bottom);
            }

            Picture picture;
        	// Row-number pictures are cached by row index behind weak references, so one reclaimed
        	// by the garbage collector is recorded again here.
        	WeakReference<Picture> ref = (WeakReference<Picture>) cache.get(e.offset);
    	    picture = (ref != null) ? ref.get() : null;
            if (picture == null) {
            	// Filtered rows below the filter's first row get blue numbers; autoFilterApplied
            	// clears the cache so the color is refreshed.
            	if (filterRange != null && rowIndex != filterRange.getFirstRow()
            			&& filterRange.containsRow(rowIndex)) {
            		tp.setColor(Color.BLUE);
            	} else {
            		tp.setColor(headerTextColor);
            	}
            	picture = new Picture();
            	Canvas c = picture.beginRecording(w, rowHeight);
            	PaintUtils.drawCenteredText(c, tp, String.valueOf(rowIndex + 1), 0, 0, w, rowHeight);
        	    ref = new WeakReference(picture);
        	    cache.put(e.offset, ref);
            }

            //Compute horizontal margin keeping the picture's aspect ratio.
            float originalWidth = picture.getWidth();
            float originalHeight = picture.getHeight();
            // Scaling a cached picture to the current row height keeps its shape: a 40x20 picture
            // in a 10 px row is 20 wide, leaving a 15 px margin in a 50 px header.
            float scale = (float)rowHeight / originalHeight;
            float scaledWidth = originalWidth * scale;
            float margin = (w - scaledWidth) / 2f;
            drawBounds.set(margin, headerBottom, w - margin, bottom);
            canvas.drawPicture(picture, drawBounds);
            
            // restore...
            canvas.restore();
            headerBottom += rowHeight;
            // draw grid
            canvas.drawLine(0, headerBottom, w, headerBottom, lp);
        }
	}
	
	

	
	
	@Override
    public final void propertyChange(PropertyChangeEvent evt) {
    	String propertyName = evt.getPropertyName();
    	// A frozen header ignores every event while the sheet has no frozen panes.
    	if (frozen && sheetState != null && !sheetState.hasFrozenPanes()) {
    		return;
    	}
    	if ("activeSheet".equals(propertyName)) {
    		pictureCache.clear();
    		updateWidth(getHeight());
    		invalidate();
    	} else if ("movedBy".equals(propertyName) || "x".equals(propertyName) || "y".equals(propertyName) || "rowTop".equals(propertyName) || "colLeft".equals(propertyName)) {
    		if (!frozen) {
    			updateWidth(getHeight());
    			invalidate();
    		}
    	} else if ("selectionAdjusting".equals(propertyName)) {
    		Object[] rangeAndSelection = (Object[]) evt.getNewValue();
    		SheetSelection sel = (SheetSelection) rangeAndSelection[1];
    		updateSelection(sel.getCurrentRange());
    		updateWidth(getHeight());
    		invalidate();
        } else if ("selction".equals(propertyName)) {
    		updateSelection(sheetState.sheet.getOrCreateSelection().getCurrentRange());
    		updateWidth(getHeight());
    		invalidate();
    	} else if ("multiSheetSelectionChanged".equals(propertyName)) {
    		//nothing to do here...
    	} else if ("zoom".equals(propertyName)
                || "pivotZoomAdjusting".equals(propertyName)
                || "pivotZoomAdjusted".equals(propertyName)) {
    		// Zoom events carry the new zoom as a Float; updateTextSize also updates the width and
    		// repaints.
    		updateTextSize(((Float) evt.getNewValue()).floatValue());
        } else if ("cellSelectionVisibility".equals(propertyName)) {
        	boolean visible = (Boolean) evt.getNewValue();
        	if (visible != cellSelectionVisible) {
				cellSelectionVisible = visible;
				updateWidth(getHeight());
				invalidate();
        	}
        } else if ("sizeChanged".equals(propertyName)
        		|| "hiddenAttributeChanged".equals(propertyName)
        		|| "cellDataShifted".equals(propertyName)
        		|| "cellData".equals(propertyName)
        		|| "cellFormat".equals(propertyName)
        		|| "activeSheet".equals(propertyName)) {
            updateWidth(getHeight());
            invalidate();
    		pictureCache.clear();
        } else if ("autoFilterApplied".equals(propertyName)) {
    		pictureCache.clear();
    	}
    }

	@Override
    public boolean onLongClick(View v) {
        return true;
    }
	
    @Override
    public void onLongPress(MotionEvent event) {
        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        // Long presses do nothing unless header adjust mode is on and no message is shown.
        if (!(CalcViewerActivity.isHeaderAdjustMode() && !activity.isMessageShown())) {
            return;
        }
        SheetViewport sv = sheetState;
        adjusting = false;
        // See if we are on a row divider
        int nearestRowDivider = sv.rowAtCoordinate(sheetIndex, (int) event.getY());
        if (nearestRowDivider != -1) {
        	adjusting = true;
        }
        
        if (adjusting) {
            tempSelection.setColRange(0, sv.sheet.getMaxColumn());
            tempSelection.setSingleRow(nearestRowDivider);
        }

        // selection type is changed, only if we are not long clicking on a divider.
        if (!(adjusting && selectionStarted)) {
            adjusting = false;
            moved = false;
            if (!sv.view.selectionEnabled) {
				CVSheet sheet = sv.sheet;
				SheetSelection selection = sheet.getOrCreateSelection();
				CellRange r = this.selection;
				int anchorRow = r.getFirstRow();
				r.setFirstRow(anchorRow);
				selection.setArea(r.getFirstRow(), 0, r.getLastRow(), sheet.getMaxColumn());
				selection.setRangeAnchor(anchorRow, sv.getFirstVisibleColumn());
				fireEvent(sheet, "selction", null, selection);
			    eventNotifier.fireEvent(CVMutableEvent.obtain(this, "selectionMode", null, Boolean.TRUE));
			    activity.onSelectionModeStarted();
            }
            return;
        }

        // downTime still holds the down time of the previous gesture from touch-up, so a long
        // press soon after a tap auto-fits the divider's row.
        if((event.getDownTime() - downTime) <= doubleTapTimeout) {
        	autofitTriggered = true;
            // in this case autofit-view is invoked.
            BookView b = ((CalcViewerActivity) getContext()).getBookView();
            CVWorkbook workbook = b.getBook();
            CVSheet sheet = b.getActiveSheet();

            SheetSelection styles = new SheetSelection(tempSelection);
            styles.sheetIndex = CalcUtil.getStyleIndexAt(sheet);
             
            new RowHeightAdjuster(workbook).updateRowHeights(styles);
            fireEvent(sheet, "autofit", null, null);
        }
        downX = event.getX();
	    downY = event.getY();
        moved = false;
        sv = sheetState;
        int firstFrozenRow = (int) downY;
        int row = sv.rowAt(sheetIndex, firstFrozenRow);
        int index = sv.rowAtCoordinate(sheetIndex, (int) event.getY());
        // Past the visible limit, adjusting keeps the value it already has; a negative index
        // leaves without starting a drag.
        if (row > sv.visibleLimit) {
        	int limit = sv.visibleLimit;
        } else if(index >= 0){
        	adjusting = true;
        } else if(index < 0){
        	return;
        }
        adjustingRow = index;

        int activeRow = adjustingRow;
        minRowHeight = sv.rowOffsetInSegment(activeRow);
        activeRow++;//from index to count
        // Frozen rows measure from the first segment and scrolling rows from the second, so the
        // offset is relative to the part of the view that holds the row.
        boolean processingFrozenRows = sv.hasFrozenRows && (activeRow - 1 < sv.frozenRows);
        LargeElement segmentOffsets = sv.rowPositions[processingFrozenRows ? 0 : 1];
        rowAdjustOffset = sv.columnSpanPixels(activeRow, segmentOffsets.index, segmentOffsets.offset);

		// No drag feedback is sent once an auto-fit has run.
		if (!autofitTriggered) {
		    fireEvent(this, "rowHeightAdjusting", null, Integer.valueOf(getTop() + rowAdjustOffset));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The height is taken from the spec as given, while the width comes from computeWidth for
    	// that height.
    	int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(computeWidth(h), h);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        invalidate();
    }
}
