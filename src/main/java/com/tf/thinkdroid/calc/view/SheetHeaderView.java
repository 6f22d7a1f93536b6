/*
 * Draws a header strip with a light background and gridline edges, and turns touches on it into
 * selection changes. In handle mode a GestureDetector sees each touch first: a long press selects
 * the whole sheet, fires a selection event and a selectionMode event through eventNotifier, then
 * calls onSelectAll. Other touches pass through the same protection-flag checks as SelectionView.
 * They then store a selection built from the active cell and bounds running from 0 to the sheet's
 * max row and column. setEventNotifier must be called before a long press can occur in handle
 * mode.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellFormat;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * Base view for the sheet headers.
 * 
 */
public class SheetHeaderView extends View implements GestureDetector.OnGestureListener {
    /** BookView */
	protected BookView bookView;
    /** EventNotifier object*/
	protected EventNotifier eventNotifier;
	
    /** grid paint */
    private Paint gridPaint;
    /** GestureDetector	*/
    private GestureDetector gestureDetector;
    
    /**  Constructor of SheetHeaderView	*/
    public SheetHeaderView(Context c, BookView book) {
        super(c);
        bookView = book;        
        // The header is drawn with the drawing cache enabled, on a fixed light grey background,
        // with gridlines in gridPaint.
        setDrawingCacheEnabled(true);
        setBackgroundColor(0xFFF7F7F7);
        
        gridPaint = PaintFactory.createPaint();        
        gridPaint.setColor(0xFFE7E7E7);
        
        // This view is its own listener; only onLongPress does anything, and the other callbacks
        // return false.
        gestureDetector = new GestureDetector(c, this);
    }    
    
    /**
     * @see android.view.GestureDetector.OnGestureListener#onDown(MotionEvent)
     */
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false from onDown means the detector does not report the down event as
		// handled. onTouchEvent then goes on to apply the selection, while a long press is still
		// detected from the same gesture.
		return false;
	}
    
    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas c) {
    	// The superclass drawing step is skipped in page layout view; the grid lines below are
    	// drawn in both modes.
    	if(!HeaderView.isPageLayoutView()) {
    		super.onDraw(c);
    	}
        
        // w and h are the last pixel coordinates of the view.
        int w = getWidth() - 1;
        int h = getHeight() - 1;

        // Right-to-left sheets get an extra line on the left edge; the bottom, right and top lines
        // are always drawn.
        if (((CalcViewerActivity) getContext()).getWorkbook().getActiveSheet2().isRightToLeft()) {
            c.drawLine(0, 0, 0, h, gridPaint);
        }
        c.drawLine(0, h, w + 1, h, gridPaint);
        c.drawLine(w, 0, w, h, gridPaint);

        c.drawLine(0, 0, w, 0, gridPaint);
    }

    /**
     * @see android.view.GestureDetector.OnGestureListener#onFling(MotionEvent, MotionEvent, float, float)
     */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

    /**
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(MotionEvent)
     */
	@Override
	public void onLongPress(MotionEvent arg0) {
		CalcViewerActivity calcActivity = (CalcViewerActivity)getContext();
		// A long press acts only in handle mode, with no popup showing and the selection not
		// locked.
		if( CalcViewerActivity.isHandleMode() && 
			!calcActivity.isPopupShowing() &&
			!calcActivity.isSelectionLocked() )
		{
			CVSheet sheet = calcActivity.getBookView().getActiveSheet();
		    SheetSelection selection = sheet.getOrCreateSelection();
		    
		    // select the whole sheet
		    selection.setArea(0, 0, sheet.getMaxRow(), sheet.getMaxColumn());
		    // The whole sheet is selected from (0, 0) to the max row and column, with the anchor
		    // at the first cell.
		    selection.setRangeAnchor(0, 0);
		    
		    // The property name "selction" is used exactly as written; listeners must match this
		    // spelling.
		    CVMutableEvent selResetEvent = CVMutableEvent.obtain(sheet, "selction", null, selection);
			eventNotifier.fireEvent(selResetEvent);
			// Events come from a pool and are recycled right after firing, so listeners must not
			// keep a reference to them.
			selResetEvent.recycle();
			
		    // turn on selection mode
		    CVMutableEvent event = CVMutableEvent.obtain(this, "selectionMode", null, Boolean.TRUE);
            eventNotifier.fireEvent(event);
            event.recycle();
			
            calcActivity.onSelectAll(); 
		}
	}

    /**
     * @see android.view.GestureDetector.OnGestureListener#onScroll(MotionEvent, MotionEvent, float, float)
     */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

    /**
     * @see android.view.GestureDetector.OnGestureListener#onShowPress(MotionEvent)
     */
	@Override
	public void onShowPress(MotionEvent e) {
	}

    /**
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(MotionEvent)
     */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Selects the range of the touched header.
	 * @see android.view.View#onTouchEvent(MotionEvent)
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        // When the detector reports the event as handled, the selection logic below is skipped.
        if(CalcViewerActivity.isHandleMode()) {
        	if(gestureDetector.onTouchEvent(event)) {
        		return true;
        	}
        }
    	// When the selection is inactive the event is consumed and nothing changes.
    	if (!bookView.isSelectionActive()) {
            return true;
        }
        
        CVSheet celledit = bookView.getBook().getActiveSheet2();       
        CellFormat protection = celledit.getProtection();
        
        // The same protection flags as in SelectionView decide here. Returning false hands
        // the event back without changing the selection.
        if(protection != null && protection.hasFormat()) {
            if(!protection.hasFlag(16384)) {
            	return false;
            }
            if(!protection.hasFlag(1024)) {
            	// type starts at 1 and becomes 0 when the protection is general. It also becomes 0
            	// when the protection uses an integer format and HeaderView finds a locked cell
            	// anywhere in the sheet. A 0 refuses the touch by returning false.
            	int type = 1;
            	if(protection != null && protection.hasFormat()){
        	        if(protection.isGeneral()){
        	        	type = 0;
        	        }else{
					    CVSheet sheet = bookView.getBook().getActiveSheet2();
						type = 1;
						if(protection.isIntegerFormat() && HeaderView.hasLockedCells(sheet, 0, 0, sheet.getMaxRow(), sheet.getMaxCol())) {
							type = 0;
						}
        	        }
        	    }
            	if(type == 0) {
            		return false;
            	}
            }
        }

        // In page layout view the touch is refused and the selection stays as it is.
        if (HeaderView.isPageLayoutView()) {
            /*ignore selection*/
            return false;
        }
	
	    CVSheet sheet = bookView.getActiveSheet();
	    // The selection is read from the book's active sheet, and from bookView's active sheet
	    // only if that returns null; the result is stored on bookView's active sheet.
	    SheetSelection sheetSelection = celledit.getOrCreateSelection();
	    
	    CVSheet activeSheet = bookView.getActiveSheet();
	    if (sheetSelection == null) {
	        sheetSelection = activeSheet.getOrCreateSelection();
	    }
	    
	    // The active row and column are kept, and the bounds passed run from 0, 0 to the sheet's
	    // max row and max column.
	    sheetSelection.setSelection(
	            sheetSelection.getActiveRow(), sheetSelection.getActiveCol(), false,
	            0, true,
	            0, false,
	            activeSheet.getMaxRow(), true,
	            activeSheet.getMaxCol()
	            );

	    sheet.setSelection(sheetSelection);
	    
        return true;
    }
    
    /**
     * @param eventNotifier EventNotifier object
     */
    public void setEventNotifier(EventNotifier eventNotifier) {
    	// Must be set before a long press in handle mode, because onLongPress fires its events
    	// through this notifier.
    	this.eventNotifier = eventNotifier;
    }
}
