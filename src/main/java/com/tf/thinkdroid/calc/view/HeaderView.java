package com.tf.thinkdroid.calc.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.tf.common.util.algo.SparseArray;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.drawing.view.PaintFactory;

/**
 * An abstract base for the row and column headers.
 */
public abstract class HeaderView extends View implements GestureDetector.OnGestureListener, View.OnLongClickListener, java.beans.PropertyChangeListener {
    
    /** The event notifier */
	protected EventNotifier eventNotifier;

	/** The page layout view mode (2) is not modelled by the sheet, so views always show the normal view. */
	static boolean isPageLayoutView() {
		return false;
	}

	/** Whether a cell of the sheet's used area inside the given bounds is locked (protection keeps it from selection). */
	static boolean hasLockedCells(com.tf.cvcalc.doc.CVSheet sheet, int firstRow, int firstCol, int lastRow, int lastCol) {
		lastRow = Math.min(lastRow, sheet.getLastRowIndex());
		lastCol = Math.min(lastCol, sheet.getLastColIndex());
		for (int r = Math.max(0, firstRow); r <= lastRow; r++) {
			for (int c = Math.max(0, firstCol); c <= lastCol; c++) {
				com.tf.spreadsheet.doc.format.CellFormat f = sheet.getCellFormat(r, c);
				if (f != null && f.isLocked()) {
					return true;
				}
			}
		}
		return false;
	}

    /** The viewport state. */
    protected SheetViewport sheetState;

    /** Indicates whether the frozen area should be updated independent of the actual sheet's scroll position. */
    protected boolean frozen;

    /** Indicates whether the auto-fit action was triggered. */
    protected boolean autoFitTriggered = false;

    /** The text paint. */
    protected Paint textPaint;
    /**
     * Kept alongside textPaint, which is set to the same color.
     */
    protected int headerTextColor;
    
    /** The line color. */
    protected Paint linePaint;
    
    /** The selection icon paint. */
    protected Paint highlightPaint;
    
    /** The pixel threshold of touch events. */
    protected int touchSlop;
    
    /** The area cache. */
    protected SparseArray pictureCache;
    
    /** The reusable bounds instance. */
    protected RectF drawBounds;
    
    /** The gesture detector */
	private GestureDetector gestureDetector;

    
    /**
     * Initializes the instance.
     *
     * @param   ctx  The context.
     */
    public HeaderView(Context ctx) {
        super(ctx);

        Resources r = getResources();

        // Colors and the highlight alpha come from integer resources.
        setBackgroundColor(r.getInteger(R.integer.calc_header_color_background));

        setFocusable(true);
        setFocusableInTouchMode(true);
        setDrawingCacheEnabled(false);

        Paint tpnt = PaintFactory.createPaint();
        this.textPaint = tpnt;
        tpnt.setAntiAlias(true);
        int fg  = r.getInteger(R.integer.calc_header_color_text);
        headerTextColor = fg;
        tpnt.setColor(fg);

        Paint ppnt = PaintFactory.createPaint();
        linePaint = ppnt;
        int fgColor  = r.getInteger(R.integer.calc_header_color_line);
        ppnt.setColor(fgColor);

        Paint hpnt = PaintFactory.createPaint();
        highlightPaint = hpnt;
        // In gesture mode the highlight uses the selection handle color, as HelperLayerView's drag
        // line does.
        if(CalcViewerActivity.isGestureMode()){
        	hpnt.setColor(TextSelectionResources.getHandleColor(1));
        }else{
        	int hlColor = r.getInteger(R.integer.calc_header_color_selection);
        	hpnt.setColor(hlColor);
        }
        
        // Must follow setColor, because setColor also replaces the alpha.
        int hlAlpha = r.getInteger(R.integer.calc_header_color_selection_alpha);
        hpnt.setAlpha(hlAlpha);

        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();

        // Subclasses key this by column index and store WeakReference-wrapped Pictures.
        pictureCache = new SparseArray();
        drawBounds = new RectF();
        gestureDetector = new GestureDetector(ctx, this);
    }
    

    /**
     * Updates the view text size.
     *
     * @param   textSize  The text size.
     */
    protected void updateTextSize(float textSize) {
        Paint p = textPaint;
        // The argument is a zoom factor applied to the default font height. A layout is requested
        // because the header height depends on zoom.
        p.setTextSize(FontFormat.computePixels(FontTable.defaultHeight, textSize));
        requestLayout();
    }


    /**
     * Sets the model for the view.
     *
     * @param   vstate  The viewport state.
     */
    public void setModel(SheetViewport vstate) {
        // sheetState must be set before updateTextSize, since subclass overrides read it. Lock
        // mode 2 turns off long clicks.
        sheetState = vstate;
        updateTextSize(vstate.zoom);
        boolean lockOut = true; // sheet protection is not modelled: no sheet is locked
        setLongClickable(lockOut);
		
    }
    
    /**
     * Notifies the eventNotifier of changes in the sheet.
     *
     * @param   obj  The object that changed.
     * @param   prName  The property name.
     * @param   oldValue  The old value.
     * @param   value  The new value.
     */
    protected final void fireEvent(Object obj, String prName, Object oldValue, Object value) {
        // The event is recycled right after firing, so handlers must not keep it.
        CVMutableEvent ev = CVMutableEvent.obtain(obj, prName, oldValue, value);
        eventNotifier.fireEvent(ev);
        ev.recycle();
    }
    
    
    protected abstract boolean handleTouchDown(MotionEvent event);


    protected abstract boolean handleTouchMove(MotionEvent event);


    protected abstract boolean handleTouchUp(MotionEvent event);


    /**
     * Registers this view as its own long-click listener.
     */
    /** Measures and draws the header again, as after a new book or zoom. */
    public final void refresh() {
        requestLayout();
        invalidate();
    }

    public final void registerLongClick() {
    	setOnLongClickListener(this);
    }

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
	 */
	public boolean onDown(MotionEvent e) {
		// Returning false makes the detector report the down as unhandled, so onTouchEvent still
		// runs handleTouchDown.
		return false;
	}

	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	
	/**
	 * Hides the soft input when the view gains focus.
	 *
	 * @param gainFocus - gain focus
	 * @param direction - focus direction
	 * @param previouslyFocusedRect - previous focus rectangle 
	 */
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        
        if(gainFocus){
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so it does not stay open over the sheet when the header gets
            // focus.
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        
    }


    /* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
	 */
	public void onLongPress(MotionEvent e) {
		
	}

	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}


	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	public void onShowPress(MotionEvent e) {
		
	}


	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


    /**
     * Handles touch events.
     *
     * @param   event  The touch event.
     * @return  true if the event is responded, false otherwise.
     */
    public boolean onTouchEvent(MotionEvent event) {

        CalcViewerActivity activity = (CalcViewerActivity) getContext();

        // In gesture mode the detector sees every event first, and only events it consumes skip
        // the checks below. A non-editable or input-locked activity refuses the touch.
        if (CalcViewerActivity.isGestureMode() && gestureDetector.onTouchEvent(event)){
        	return true;
        } else if (!activity.isEditable()) {
            return false;
        } else if (activity.isInputLocked()) {
            return false;
        }

        boolean handled;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Passing down and up to View keeps its press and long-click tracking; moves are
                // not passed.
                super.onTouchEvent(event);
                handled = handleTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handled = handleTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                super.onTouchEvent(event);
                handled = handleTouchUp(event);
                break;

            default:
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }
	
    /**
     * Sets the event notifier.
     *
     * @param   eventNotifier  The event notifier.
     */
    public void setEventNotifier(EventNotifier eventNotifier) {
        this.eventNotifier = eventNotifier;
    }


	/**
	 * Indicates whether updates for this header need to be applied if the sheet is frozen.
	 *
	 * @param flag - true if this header will exclude updates when a sheet is frozen
	 */
	public void setFrozen(boolean flag) {
		// Checked by propertyChange in subclasses.
		this.frozen = flag;
	}
}
