/*
 * Draws the user's selection over the sheet grid. setRange stores two ranges: the current range,
 * and the active range widened to any merged area that overlaps it. onDraw turns both into screen
 * rectangles through bookView.scrollState, fills the current range with a translucent paint except
 * where the active range lies, strokes its border and draws drag handles. The constructor chooses
 * once between bitmap handles and density-scaled circle handles, from
 * CalcViewerActivity.isHandleMode(). Right-to-left sheets are mirrored about the book width minus
 * the row header width. Sheet protection flags and page layout view can suppress all drawing.
 */
package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellFormat;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.MergedCells;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * A representation of user-selected, active region in the active sheet.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SelectionView extends View {

    /** previous selection rectangle */
    protected Rect previousRect = new Rect();
    /** range set by user */
    protected CellRange range;
    /** the range for a rectangle */
    protected Rect rangeRect;
    
    /** the active range */
    protected CellRange selectionRange;
    /** the range for a rectangle */
    protected Rect selectionRect;

    /** fill paint */
    protected Paint fillPaint;
    /** stroke paint */
    protected Paint strokePaint;        
    /** BookView */    
    protected final BookView bookView;
    
    /**
     * Bitmap from calc_handler_normal, used when no edge is being dragged and selection mode is
     * off; loaded only when handleMode is false, so it stays null in handle mode.
     */
    protected BitmapDrawable handleLeftDrawable;
    /**
     * Bitmap from calc_handler_selected, used while an edge is dragged or in selection mode; like
     * handleLeftDrawable it is only loaded outside handle mode.
     */
    protected BitmapDrawable handleRightDrawable;
    
    /**
     * Both handle paints are created only in handle mode and stay null otherwise, so they must
     * only be used on handle-mode paths.
     */
    protected Paint handlePaint = null;
    protected Paint handleInnerPaint = null;
    /**
     * Read once in the constructor; a later change of the activity's mode does not restyle an
     * existing view.
     */
    boolean handleMode;
    /** True while the selection's cell actions (copy, share, freeze) are offered. */
    boolean cellActionsEnabled;
    /**
     * Pixel radii set only in handle mode. With density 2, the handle is 14 px, the selected outer
     * circle 16 px and the white inner circle 12 px, leaving a 4 px coloured ring.
     */
    protected float handleRadius;
    protected float handleRadiusSelected;
    protected float handleInnerRadius;
    
    /**
     * Constructor of selection view
     * @param book {@link BookView} object,
     * @param context Context object,
     */ 
    public SelectionView(BookView book, Context context) {
        // The paints and rectangles are allocated here once, so onDraw can reuse them on every
        // frame without allocating.
        super(context);
        
        this.bookView = book;        
        
        handleMode = CalcViewerActivity.isHandleMode();
        
        fillPaint = PaintFactory.createPaint();
        if (handleMode) {
            fillPaint.setColor(TextSelectionResources.getHandleColor(1));
        } else {
            fillPaint.setColor(0xFF8CB5F3);
        }
        // setColor replaces the whole ARGB value including alpha, so the alpha must be set
        // afterwards; 25 out of 255 keeps the cell contents visible under the fill.
        fillPaint.setAlpha(25);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = PaintFactory.createPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        
        if (handleMode) {
            strokePaint.setColor(TextSelectionResources.getHandleColor(1));
            // In handle mode the stroke is 2 dp scaled by screen density; otherwise it is a fixed
            // 3 pixels whatever the density.
            strokePaint.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
        } else {
            strokePaint.setColor(0xFF73BA53);
            strokePaint.setStrokeWidth(3);
        }
        
        range = new CellRange();
        rangeRect = new Rect();
        
        selectionRange = new CellRange();
        selectionRect = new Rect();
          
        if (!handleMode) {
	   	    Resources res = getResources();
		    // The casts assume both resources are bitmap drawables, because onDraw calls
		    // getBitmap() on them.
		    handleRightDrawable = (BitmapDrawable) res.getDrawable(R.drawable.calc_handler_selected);
		    handleLeftDrawable = (BitmapDrawable) res.getDrawable(R.drawable.calc_handler_normal);
        } else {   
        	DisplayMetrics displaymetrics = new DisplayMetrics();
        	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        	handleRadius = 7.0f * displaymetrics.density;
        	handleRadiusSelected = 8.0f * displaymetrics.density;
        	handleInnerRadius = 6.0f * displaymetrics.density;
        	handlePaint = PaintFactory.createPaint();
    		handlePaint.setStyle(Paint.Style.FILL);
    		// ORing in 0xFF000000 forces the handle fully opaque whatever alpha the handle colour
    		// carries.
    		handlePaint.setColor(0xFF000000 | TextSelectionResources.getHandleColor(1));
    		handleInnerPaint = PaintFactory.createPaint();
    		handleInnerPaint.setStyle(Paint.Style.FILL);
    		handleInnerPaint.setColor(0xFFFFFFFF);
        }
    }

    /**
     * @param c a canvas
     * @param r a rect
     * @return 'isDrawn' flag
     */
    private boolean drawRange(Canvas c, Rect r) {
        boolean isDrawn = false;
        // Returns false and leaves r untouched when it is empty. Otherwise r is changed in place,
        // so the caller sees the mirrored bounds afterwards.
        if (!r.isEmpty()) {    	   
            if (bookView.getActiveSheet().isRightToLeft()) {
                // Mirroring the rectangle bounds to handle right to left style sheet
                int left = r.left;
                int right = r.right;
                // Mirrors r about the sheet area. With width 800 and row header 40, left 100 and
                // right 200 become left 560 and right 660.
                r.left = bookView.getWidth() - bookView.getRowHeaderWidth() - (right + 0);
                r.right = bookView.getWidth() - bookView.getRowHeaderWidth() - (left + 0);
            }
            // Adds 1 to right and bottom so that the last pixel row and column of the rectangle
            // are filled too.
            c.drawRect(r.left, r.top, r.right + 1, r.bottom + 1, fillPaint);
            isDrawn = true;
        }
        return isDrawn;
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     * @param c a canvas
     */
    @Override
    protected final void onDraw(Canvas c) {
        
        // r aliases the rangeRect field and is refilled from range on every draw, so changes made
        // to it below last only for this frame.
        final Rect r = rangeRect;
        bookView.scrollState.rangeToRect(range, r);        
        
        // Shifts the rectangle one pixel up and left before any other adjustment; drawRange and
        // the clip later add 1 back on the far edges.
        r.offset(-1, -1);
        
        // Only the first range of the sheet selection decides this. For a whole column, the bottom
        // is replaced by the sum of the sheet heights BookView reports for indexes 3 and 1.
        if (bookView.getActiveSheet().getOrCreateSelection().getRange(0).isWholeColumn()) {
            r.bottom = (bookView.getSheetHeight(3) + bookView.getSheetHeight(1));
        }
        
        if (bookView.getActiveSheet().getOrCreateSelection().getRange(0).isWholeRow()) {
            // Same for a whole row: the right edge becomes the sum of the sheet widths for indexes
            // 3 and 2.
            r.right = (bookView.getSheetWidth(3) + bookView.getSheetWidth(2));            
        }
        
        CVSheet sheet = bookView.getBook().getActiveSheet2();        
        CellFormat protection = sheet.getProtection();
        // With a formatted protection nothing is drawn unless flag 16384 is set. Nothing is
        // drawn either when flag 1024 is clear and the active cell is locked. previousRect is not
        // updated on these early returns.
        if(protection != null && protection.hasFormat()) {
        	if(!protection.hasFlag(16384)) {
        		return;
        	}
        	if(!protection.hasFlag(1024) && sheet.getCellFormat(sheet.getOrCreateSelection().getActiveRow(),sheet.getOrCreateSelection().getActiveCol()).isLocked()) {
        		return;
        	}
        }
        
        // In page layout view nothing is drawn at all, not even the fill.
        if (HeaderView.isPageLayoutView()) {
            /*ignore selection*/
        } else {
            /*
             Previous selection
             */
	        previousRect.set(r);
	        /*
	         Current selection.
	         */
	        
	        if (!((CalcViewerActivity) getContext()).isEditing() && bookView.isSelectionActive()) {

                // Both flags true means the whole sheet is selected, which suppresses the circle
                // handles below.
                boolean selOneCol = bookView.getActiveSheet().getOrCreateSelection().getRange(0).isWholeColumn();
                boolean selOneRow = bookView.getActiveSheet().getOrCreateSelection().getRange(0).isWholeRow();
                 
                /*
        		  original border  
                */                
                if (!r.isEmpty()) {
                    // r2 is the active (merge-expanded) range; drawRange mirrors only r, so r2 is
                    // mirrored here by hand with the same formula.
                    final Rect r2 = selectionRect;
                    bookView.scrollState.rangeToRect(selectionRange, r2);
                    // Care should be given for the rectangles having right to left style    
                    if (bookView.getActiveSheet().isRightToLeft()) {
                        // Swap bounds of r2 with respect to sheet width    
                        int left = r2.left;
                        int right = r2.right;
                        r2.left = bookView.getWidth() - bookView.getRowHeaderWidth() - (right + 0);
                        r2.right = bookView.getWidth() - bookView.getRowHeaderWidth() - (left + 0);
                    }
                    r2.offset(-1, -1);
                    int restoreCount = -1;
                    
                    // An empty active rectangle skips the save, so restoreCount stays -1 and the
                    // restore below is skipped as well.
                    if (!r2.isEmpty()) {
                        restoreCount = c.save(Canvas.CLIP_SAVE_FLAG);
                        // DIFFERENCE clipping keeps the fill off the active range, leaving it
                        // unshaded inside the shaded selection. The clip is undone before the
                        // border is stroked.
                        c.clipRect(r2.left, r2.top, r2.right + 1, r2.bottom + 1, Region.Op.DIFFERENCE);
                    }
                    // drawRange mirrors r for right-to-left sheets, so the border and the handles
                    // below use the mirrored bounds.
                    drawRange(c, r);
                    if (restoreCount >= 0) {
                        c.restoreToCount(restoreCount);
                    }
                    bookView.getActiveSheet().isRightToLeft();
                   
                    c.drawRect(r, strokePaint);
                }
                /*
        		 current cell
        		 */
                 if (!r.isEmpty()) {
	                // previousRect holds r before mirroring. When the selection ends at the last
	                // pixel of the sheet width, r grows 8 pixels to the right; only otherwise is
	                // the bottom-edge case checked, so at most one edge grows.
	                if (!bookView.getBook().getActiveSheet2().isPageView() && previousRect.right == bookView.getSheetWidth(bookView.getCurrentSheetView().getSheetIndex())- 1) {
	                	r.right += 8;
                    } else if (!bookView.getBook().getActiveSheet2().isPageView() && previousRect.bottom == bookView.getSheetHeight(bookView.getCurrentSheetView().getSheetIndex()) - 1) {
	                	r.bottom += 8;
                    }
                    if (!handleMode) {
                    	SheetViewport viewState = bookView.getViewState();

                        // Whole-column handles sit at half of r.bottom, centred on the right and
                        // left edges.
                        if (selOneCol) {
                            BitmapDrawable handleDrawable = null;
                            if (bookView.draggingRightEdge||bookView.draggingLeftEdge) {
                                handleDrawable = handleRightDrawable;
                            } else {
                                handleDrawable = handleLeftDrawable;
                            }
                            Bitmap bitmap = handleDrawable.getBitmap();
                            c.drawBitmap(bitmap,
                                    r.right - bitmap.getWidth() / 2,
                                    r.bottom / 2,
                                    null);
                            // The left handle is skipped only when it would not start right of x =
                            // 0 and columns are scrolled. With a 20 px bitmap and r.left 5, 5 - 10
                            // is not above 0: it is skipped if the first visible column is 3, and
                            // drawn if it is 0.
                            if (!(r.left - bitmap.getWidth()/2 > 0) && viewState.getFirstVisibleColumn() != 0) {
                            } else {
                            c.drawBitmap(bitmap,
                                    r.left - bitmap.getWidth() / 2,
                                    r.bottom / 2,
                                    null);
                            }
                        } else if (selOneRow) {
                        	// Whole-row handles sit at half of r.right, centred on the top and
                        	// bottom edges. The top one uses the same scrolled-off test against
                        	// the first visible row.
                        	BitmapDrawable handleDrawable = null;
                            if (bookView.draggingTopEdge||bookView.draggingBottomEdge) {
                                handleDrawable = handleRightDrawable;
                            } else {
                                handleDrawable = handleLeftDrawable;
                            }
                            Bitmap bitmap = handleDrawable.getBitmap();
                            if (!(r.top - bitmap.getHeight() / 2 > 0) && viewState.getFirstVisibleRow() != 0) {
                            } else {
                            	c.drawBitmap(bitmap,
                        				r.right / 2,
                        				r.top
                        				- bitmap.getHeight() / 2,
                        				null);
                            }
            				c.drawBitmap(bitmap,
                        			r.right / 2,
                        			r.bottom
                        			- bitmap.getHeight() / 2,
                        			null);
                        } else {
	                        // For an ordinary range a single handle is centred on the bottom-right
	                        // corner, or the bottom-left corner for right-to-left sheets.
	                        Bitmap bitmap = null;
	                        if (bookView.isSelectionMode() ) {
	                        	bitmap = handleRightDrawable.getBitmap();
	                        } else {
	                        	bitmap = handleLeftDrawable.getBitmap();
	                        }
	                        if (bookView.getActiveSheet().isRightToLeft()) {
				                c.drawBitmap(bitmap, 
				                		r.left
				                        - bitmap.getWidth() / 2,
				                		r.bottom
				                        - bitmap.getHeight() / 2,
				                        null);
		                    } else {
		                    	c.drawBitmap(bitmap, 
		                    			r.right
		                    			- bitmap.getWidth() / 2,
		                    			r.bottom
		                    			- bitmap.getHeight() / 2, 
		                    			null);
		                    }
                        }
                    } else {
                    	SheetViewport viewState = bookView.getViewState();

                    	// no handles when the whole sheet is selected
                    	if (!selOneCol || !selOneRow) {
                    	if (selOneCol) {
                            // While an edge is dragged, a larger circle with a white inner circle
                            // is drawn, which leaves a ring 2 dp wide.
                            if (bookView.draggingRightEdge||bookView.draggingLeftEdge) {
                            	c.drawCircle(r.right, r.bottom / 2, handleRadiusSelected, handlePaint);
                    			c.drawCircle(r.right, r.bottom / 2, handleInnerRadius, handleInnerPaint);
                    			// Same rule as the bitmap case: the left circle is drawn if its
                    			// radius fits right of x = 0 or the view shows column 0.
                    			if (r.left - handleRadiusSelected > 0 || viewState.getFirstVisibleColumn() == 0) {
                    				c.drawCircle(r.left, r.bottom / 2, handleRadiusSelected, handlePaint);
                    				c.drawCircle(r.left, r.bottom / 2, handleInnerRadius, handleInnerPaint);
                    			}
                            } else {
                            	c.drawCircle(r.right, r.bottom / 2, handleRadius, handlePaint);
                            	if (r.left - handleRadius > 0 || viewState.getFirstVisibleColumn() == 0) {
                            		c.drawCircle(r.left, r.bottom / 2, handleRadius, handlePaint);
                            	}
                            }
                        } else if (selOneRow) {
                            if (bookView.draggingTopEdge||bookView.draggingBottomEdge) {
                            	if (r.top - handleRadiusSelected > 0 || viewState.getFirstVisibleRow() == 0) {
                            		c.drawCircle(r.right / 2, r.top, handleRadiusSelected, handlePaint);
                            		c.drawCircle(r.right / 2, r.top, handleInnerRadius, handleInnerPaint);
                            	}
                            	c.drawCircle(r.right / 2, r.bottom, handleRadiusSelected, handlePaint);
                            	c.drawCircle(r.right / 2, r.bottom, handleInnerRadius, handleInnerPaint);
                            } else {
                            	if (r.top - handleRadius > 0 || viewState.getFirstVisibleRow() == 0) {
                            		c.drawCircle(r.right / 2, r.top, handleRadius, handlePaint);
                            	}
                            	c.drawCircle(r.right / 2, r.bottom, handleRadius, handlePaint);
                            }
                        } else {
                        	// In selection mode the corner handle is drawn as the larger ringed
                        	// circle; otherwise it is a plain filled circle.
                        	if (bookView.isSelectionMode() ) {
								if (bookView.getActiveSheet().isRightToLeft()) {
									c.drawCircle(r.left, r.bottom, handleRadiusSelected, handlePaint);
									c.drawCircle(r.left, r.bottom, handleInnerRadius, handleInnerPaint);												
								} else {
    								c.drawCircle(r.right, r.bottom, handleRadiusSelected, handlePaint);
    								c.drawCircle(r.right, r.bottom, handleInnerRadius, handleInnerPaint);	      					
	    						}
							} else {
								if (bookView.getActiveSheet().isRightToLeft()) {
									c.drawCircle(r.left, r.bottom, handleRadius, handlePaint);
								} else {
									c.drawCircle(r.right, r.bottom, handleRadius, handlePaint);				
								}

							}
		                }
                    	}
                    }
                 }                 
             } else {
            	// While a cell is being edited or the selection is inactive, only the fill is
            	// drawn: no border and no handles.
            	drawRange(c, r);
            }            
        }
    }
    
    /**
     * set range
     * @param r the range that encompasses all selection
     */    
    public final void setCellActionsEnabled(boolean enabled) {
        // invalidate() requests a redraw so the view repaints after the flag changes.
        cellActionsEnabled = enabled;
        invalidate();
    }

    /**
     * Copies the bounds into this view's own range, so later changes to r do not reach it. A null
     * range resets it to the single cell at row 0, column 0. Nothing is redrawn here; the caller
     * must invalidate.
     */
    public void setRange(CellRange r) {
        if (r == null) {
            range.setSingleCell(0, 0);
        } else {
            range.setRange(r.getFirstRow(), r.getFirstCol(), r.getLastRow(), r.getLastCol());
        }
    }
    
    /**
     * @param s selection
     */
    public void setRange(SheetSelection s) {

        // The current range becomes the filled area, while the active range, widened to an
        // overlapping merged area, becomes the unfilled hole.
        final CellRange r = s.getCurrentRange();
        setRange(r);

        final MergedCells mc = bookView.book.getActiveSheet2().getMergedCells();
        final CellRange arr = s.getActiveRange();
        CellRange mr = null;
        try {
            // findOverlapping returns null, or throws NullPointerException, when there is no
            // merged area to use; either way the active range itself is copied.
            mr = mc.findOverlapping(arr);
        }catch (NullPointerException e) {
        	// falls back to the active range
        }
        selectionRange.copyFrom((mr == null)? arr : mr);
    }
}
